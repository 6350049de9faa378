/*
 * Drives the course order screens as a user does. Each test makes a member and places orders,
 * either through the buy path or straight through api calls. It then opens the order list through
 * Mine and reads rows, tabs and the detail screen. The inherited helpers tie these together:
 * orders() reaches the CourseActivity, tab() switches the pager and waits for content, row() lays
 * the list out before reading a holder, and buttons() joins the labels of visible buttons in a
 * fixed id order. Several tests switch the saved user between a student and a parent with prefs,
 * to see each side of a parent-pay order.
 */
package com.taltetix.derun.info.order;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.info.order.buy.OrderCenterActivity;
import com.taltetix.derun.info.order.course.CourseActivity;
import com.taltetix.derun.info.order.course.CourseDataActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.derun.info.order.course.fragment.CourseAllFragment;
import com.taltetix.first.util.SharedUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course order list, the order detail and the shop pages, for orders made on the buy paths. */
public class OrderJobsTest extends Orders {

    @Test
    public void courseOrderListShowsTheBoughtCourse() {
        // Each test uses a distinct phone number, so each works with its own member and its own
        // orders.
        member("13740000001", 0);
        // buy opens course 106's detail screen and taps its buy button, which places the order
        // before the list is opened.
        buy("106");
        CourseActivity c = orders();
        assertEquals("订单中心", text(c, R.id.tv_title));
        assertEquals("2", SharedUtil.getString("payState"));
        android.support.v4.view.PagerAdapter tabs = ((ViewPager) c.findViewById(R.id.pager)).getAdapter();
        // The three page titles are joined with spaces, so one assertion checks both their text
        // and their order.
        assertEquals("全部 待付款 已完成", tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
        View row = row(tab(c, 0), 0);
        assertEquals("初二数学几何专题", text(row, R.id.tv_content));
        assertEquals("¥ 129.00", text(row, R.id.tv_money));
        assertEquals("待付款", text(row, R.id.tv_buy_state));
        // Only the shape of the count is checked: digits, 章节/, digits, 课时.
        assertTrue(text(row, R.id.tv_sum), text(row, R.id.tv_sum).matches("\\d+章节/\\d+课时"));
        // buttons reads the ids in a fixed order, so an unpaid course order lists cancel before
        // pay.
        assertEquals("取消订单 去付款", buttons(row));
        // The finished tab shows its empty message because the only order is still unpaid.
        assertEquals("暂无订单信息", text(tab(c, 2).getView(), R.id.tv_message));
    }

    @Test
    public void listRowsFollowStateTypeAndTab() {
        String uid = member("13740000002", 0);
        // Four orders are placed through the api: 106 stays unpaid, 107 is marked paid, 108 is
        // cancelled and 202 is placed with type 2. The assertions below expect them newest first,
        // which puts 202 at row 0.
        api("Course/confirmbuy", "id", "106", "uid", uid, "type", "1");
        // markPaid takes the order_sn that confirmbuy returns and must answer true, or the
        // finished tab below would read an unpaid order.
        assertTrue(server.markPaid(api("Course/confirmbuy", "id", "107", "uid", uid, "type", "1").get("order_sn").getAsString()));
        // Cancel takes the order id, not the order_sn, so the id field of the inner confirmbuy
        // result is passed on.
        api("Order/cancel", "id", api("Course/confirmbuy", "id", "108", "uid", uid, "type", "1").get("id").getAsString());
        api("Course/confirmbuy", "id", "202", "uid", uid, "type", "2");
        CourseActivity c = orders();
        CourseAllFragment all = tab(c, 0);
        // Rows 0 to 2 are 202, the cancelled 108 and the paid 107; row 3 is the unpaid 106.
        View paper = row(all, 0), cancelled = row(all, 1), paid = row(all, 2);
        assertEquals("待付款 取消订单 去付款", text(paper, R.id.tv_buy_state) + " " + buttons(paper));
        // A type 2 row hides both the lesson count and the time, unlike the course rows below.
        assertFalse(shown(paper, R.id.tv_sum) || shown(paper, R.id.tv_time));
        assertEquals("已取消 删除订单", text(cancelled, R.id.tv_buy_state) + " " + buttons(cancelled));
        assertEquals("已完成 删除订单", text(paid, R.id.tv_buy_state) + " " + buttons(paid));
        assertTrue(shown(paid, R.id.tv_time) && shown(paid, R.id.tv_sum));
        // The first tab shows all four orders, whatever their state.
        assertEquals(4, list(all).getChildCount());
        CourseAllFragment toPay = tab(c, 1), finished = tab(c, 2);
        // The to-pay tab holds the two unpaid orders, 202 and 106, and the finished tab only 107;
        // the cancelled 108 is on neither.
        assertEquals(2, list(toPay).getChildCount());
        assertEquals("待付款", text(row(toPay, 1), R.id.tv_buy_state));
        assertEquals(1, list(finished).getChildCount());
        assertEquals("已完成", text(row(finished, 0), R.id.tv_buy_state));
    }

    @Test
    public void anotherPayRowsForStudentAndParent() {
        // parentOf makes the parent, links it to the student and saves the student in prefs again,
        // so the first list opens as the student.
        String student = member("13740000003", 0), parent = parentOf(student, "13740000004");
        // anotherpay_uid asks the parent to pay; the order_sn is kept to check what the parent's
        // pay screen receives.
        String sn = api("Course/confirmbuy", "id", "106", "uid", student, "type", "1", "anotherpay_uid", parent).get("order_sn").getAsString();
        View row = row(tab(orders(), 0), 0);
        assertEquals("待付款", text(row, R.id.tv_buy_state));
        // While the parent has not answered, the student's row shows no buttons at all.
        assertEquals("", buttons(row));
        // Switching the saved user to the parent with role "2" and calling orders() again gives a
        // list loaded for that user.
        prefs(parent, "2");
        CourseActivity c = orders();
        row = row(tab(c, 0), 0);
        assertEquals("家长代付", buttons(row));
        // The parent-pay button opens PayActivity with this order's sn in its orderSn extra.
        PayActivity pay = tap(c, row.findViewById(R.id.tv_parent_pay), PayActivity.class);
        assertEquals(sn, pay.getIntent().getStringExtra("orderSn"));
        // After the parent refuses through the api and the saved user is the student again with
        // role "1", the row shows the refused state and only delete.
        api("Member/rejectPayment", "order_sn", sn);
        prefs(student, "1");
        row = row(tab(orders(), 0), 0);
        assertEquals("拒绝代付 删除订单", text(row, R.id.tv_buy_state) + " " + buttons(row));
    }

    @Test
    public void pagingLoadsMoreAndRefreshStartsAgain() {
        String uid = member("13740000005", 0);
        // Eleven cancelled orders are one more than the ten rows of the first load, so page 2
        // holds exactly one order.
        for (int i = 0; i < 11; i++) api("Order/cancel", "id", api("Course/confirmbuy", "id", "106", "uid", uid, "type", "1").get("id").getAsString());
        CourseAllFragment f = tab(orders(), 0);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) f.getView().findViewById(R.id.refresh);
        assertEquals(10, list(f).getChildCount());
        // Waiting for translationY to return to 0 waits for the refresh layout to finish its
        // animation, not only for the new row.
        refresh.startLoadMore();
        waitFor(() -> list(f).getChildCount() == 11 && list(f).getTranslationY() == 0);
        // A second pull-up finds nothing more: the list keeps eleven rows and the empty message
        // stays hidden.
        refresh.startLoadMore();
        waitFor(() -> list(f).getTranslationY() == 0);
        assertEquals(11, list(f).getChildCount());
        assertFalse(shown(f.getView(), R.id.ly_message));
        // A pull-down starts again from page 1, so the list drops back to ten rows.
        refresh.startRefresh();
        waitFor(() -> list(f).getChildCount() == 10 && list(f).getTranslationY() == 0);
    }

    /** After a pull-up that finds no more orders: each reload after an action starts from page 1. */
    @Test
    public void cancelThenDeleteFromTheList() {
        member("13740000006", 0);
        buy("106");
        CourseAllFragment f = tab(orders(), 0);
        ((TwinklingRefreshLayout) f.getView().findViewById(R.id.refresh)).startLoadMore();
        // With one order this pull-up brings nothing, and the test waits for it to settle before
        // acting on the row.
        waitFor(() -> list(f).getTranslationY() == 0);
        // Cancel asks through a dialog; confirm() presses its sure button and returns the question
        // text.
        row(f, 0).findViewById(R.id.tv_cancel_order).performClick();
        assertEquals("你确定要取消该订单吗？", confirm());
        // The row turns to cancelled in place, once the list has reloaded after the confirmed
        // action.
        waitFor(() -> "已取消".equals(text(row(f, 0), R.id.tv_buy_state)));
        row(f, 0).findViewById(R.id.tv_delete_order).performClick();
        assertEquals("你确定要删除该订单吗？", confirm());
        // Deleting the only order empties the list, so the fragment shows its empty message.
        waitFor(() -> shown(f.getView(), R.id.ly_message));
        assertEquals("暂无订单信息", text(f.getView(), R.id.tv_message));
    }

    @Test
    public void dialogClosesWithoutActingAndARefusedCancelIsToldTwice() {
        String uid = member("13740000007", 0);
        String id = api("Course/confirmbuy", "id", "107", "uid", uid, "type", "1").get("id").getAsString();
        CourseAllFragment f = tab(orders(), 0);
        // Both the close icon and the cancel text dismiss the dialog. The loop checks each in
        // turn, and since nothing is confirmed the row keeps its unpaid state.
        for (int close : new int[]{R.id.iv_dialog_close, R.id.tv_dialog_cancel}) {
            row(f, 0).findViewById(R.id.tv_cancel_order).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(close).performClick();
            assertFalse(dialog.isShowing());
        }
        // The order is cancelled on the server while the list still shows it unpaid, so the tap
        // below tries to cancel an order that can no longer be cancelled.
        api("Order/cancel", "id", id);
        // The count is taken before the tap, so the check below counts only the toasts this
        // refused cancel makes, expected to be two.
        int shown = ShadowToast.shownToastCount();
        row(f, 0).findViewById(R.id.tv_cancel_order).performClick();
        confirm();
        waitForToast("该订单不能取消");
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        // The row stays unpaid because a refused cancel does not reload the list.
        assertEquals("待付款", text(row(f, 0), R.id.tv_buy_state));
    }

    @Test
    public void orderDetailForTheBuyer() {
        member("13740000008", 0);
        buy("106");
        // The second order's sn comes from the pay screen that buy opens, and that order is marked
        // paid. Row 0 of the list is then the paid 107 and row 1 the unpaid 106.
        String sn = buy("107").getIntent().getStringExtra("orderSn");
        assertTrue(server.markPaid(sn));
        CourseActivity c = orders();
        CourseDataActivity d = detailOf(c, 1);
        assertEquals("订单详情 待付款 初二数学几何专题 ¥ 129.00", text(d, R.id.tv_title) + " " + text(d, R.id.tv_ke) + " "
                + text(d, R.id.tv_content) + " " + text(d, R.id.tv_money));
        // An order the buyer placed alone shows no applicant block.
        assertFalse(shown(d.getWindow().getDecorView(), R.id.ly_proposer));
        // icon returns the resource id the image was created from, so the unpaid detail must show
        // pay_code.
        assertEquals(R.drawable.pay_code, icon(d.getWindow().getDecorView(), R.id.iv_pay));
        assertEquals("取消订单 去付款", buttons(d.getWindow().getDecorView()));
        RecyclerView info = (RecyclerView) d.findViewById(R.id.recycler);
        // An unpaid order's info list has two rows, and the second is the order time.
        assertEquals(2, laidOut(info).getChildCount());
        assertEquals("下单时间", text(row(info, 1), R.id.tv_item_name));
        d = detailOf(c, 0);
        assertEquals("已付款 亲,去看看还有什么需要的吧!", text(d, R.id.tv_ke) + " " + text(d, R.id.tv_time));
        assertEquals(R.drawable.order_success, icon(d.getWindow().getDecorView(), R.id.iv_pay));
        assertEquals("删除订单", buttons(d.getWindow().getDecorView()));
        info = laidOut((RecyclerView) d.findViewById(R.id.recycler));
        assertEquals("订单编号 " + sn, text(row(info, 0), R.id.tv_item_name) + " " + text(row(info, 0), R.id.tv_item_content));
        // The pay time is checked by format only: year-month-day hours:minutes.
        assertTrue(text(row(info, 2), R.id.tv_item_content).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The fourth info row names the payer by the buyer's phone number.
        assertEquals("付款人 13740000008", text(row(info, 3), R.id.tv_item_name) + " " + text(row(info, 3), R.id.tv_item_content));
    }

    @Test
    public void parentAskedToPaySeesTheApplicantAndRefuses() {
        String student = member("13740000009", 0), parent = parentOf(student, "13740000010");
        api("Course/confirmbuy", "id", "106", "uid", student, "type", "1", "anotherpay_uid", parent);
        CourseDataActivity d = detailOf(orders(), 0);
        // Seen by the student who asked, the detail shows the parent's phone after 已申请代付 and
        // offers no buttons.
        assertEquals("已申请代付 13740000010", text(d, R.id.tv_proposer) + " " + text(d, R.id.tv_name));
        assertEquals("", buttons(d.getWindow().getDecorView()));
        // Switched to the parent, the same detail shows the applicant's phone twice and offers
        // refuse or pay.
        prefs(parent, "2");
        d = detailOf(orders(), 0);
        assertEquals("申请人：13740000009 13740000009", text(d, R.id.tv_proposer) + " " + text(d, R.id.tv_phone));
        assertEquals("拒绝代付 去付款", buttons(d.getWindow().getDecorView()));
        // tv_paid is the refuse button here; on success the detail finishes.
        click(d, R.id.tv_paid);
        waitForToast("拒绝支付成功");
        assertTrue(d.isFinishing());
        // Back as the student, the detail shows the refused state with only delete.
        prefs(student, "1");
        d = detailOf(orders(), 0);
        assertEquals("拒绝代付 删除订单", text(d, R.id.tv_ke) + " " + buttons(d.getWindow().getDecorView()));
    }

    @Test
    public void cancelPayAndDeleteFromTheDetail() {
        String uid = member("13740000011", 0);
        // buy places 106 and 107 is placed after it through the api, so row 0 is 107 and row 1 is
        // 106.
        String sn = buy("106").getIntent().getStringExtra("orderSn");
        String id = api("Course/confirmbuy", "id", "107", "uid", uid, "type", "1").get("id").getAsString();
        CourseActivity c = orders();
        CourseDataActivity d = detailOf(c, 1);
        PayActivity pay = tap(d, d.findViewById(R.id.tv_pay), PayActivity.class);
        // From the detail, pay forwards the order sn and a state extra of 2.
        assertEquals(sn + " 2", pay.getIntent().getStringExtra("orderSn") + " " + pay.getIntent().getIntExtra("state", 0));
        // Cancelling 106 from its detail is expected to show 拒绝支付成功 and finish the screen.
        click(d, R.id.tv_order);
        waitForToast("拒绝支付成功");
        assertTrue(d.isFinishing());
        d = detailOf(c, 0);
        // 107 is cancelled on the server first, so the detail's cancel is refused with two toasts
        // and the screen stays open.
        api("Order/cancel", "id", id);
        int shown = ShadowToast.shownToastCount();
        click(d, R.id.tv_order);
        waitForToast("该订单不能取消");
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertFalse(d.isFinishing());
        ((TwinklingRefreshLayout) tab(c, 0).getView().findViewById(R.id.refresh)).startRefresh();
        waitFor(() -> "已取消".equals(text(row(tab(c, 0), 0), R.id.tv_buy_state)));
        d = detailOf(c, 0);
        // Deleting the cancelled order from its detail finishes the screen with the same toast
        // text.
        click(d, R.id.tv_delete);
        waitForToast("拒绝支付成功");
        assertTrue(d.isFinishing());
    }

    @Test
    public void shopPagesOpenInTheWebPage() {
        // Saves user 1001 with role 1 before MainActivity opens.
        prefs("1001", "1");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.radio_me);
        // The Mine menu appears only after the tab switch, so its view is waited for.
        waitFor(() -> main.findViewById(R.id.ry_select) != null);
        RecyclerView menu = (RecyclerView) main.findViewById(R.id.ry_select);
        // Both menu rows and the buy text open OrderCenterActivity, each with its own shop URL.
        assertEquals("http://shop.example/index.php/Mobile/User/account.html", page(tap(main, row(menu, 0), OrderCenterActivity.class)));
        assertEquals("http://shop.example/index.php/Mobile/User/comment/status/1.html", page(tap(main, row(menu, 1), OrderCenterActivity.class)));
        OrderCenterActivity shop = tap(main, main.findViewById(R.id.tv_buy), OrderCenterActivity.class);
        assertEquals("http://shop.example/index.php/Mobile/User/order_list.html", page(shop));
        // Back on the shop screen finishes it.
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
    }

    private static String page(OrderCenterActivity shop) {
        ViewGroup frame = (ViewGroup) shop.findViewById(R.id.id_fragment);
        // The web view is added to the frame after the screen starts, so the helper waits for a
        // child before reading the last URL it loaded.
        waitFor(() -> frame.getChildCount() > 0);
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    /** Taps the list row and waits for its detail. */
    private static CourseDataActivity detailOf(CourseActivity c, int i) {
        // tap clears earlier started activities, clicks the row on the first tab and returns the
        // detail the click starts. The detail counts as ready once its state text is filled.
        CourseDataActivity d = tap(c, row(tab(c, 0), i), CourseDataActivity.class);
        waitFor(() -> !text(d, R.id.tv_ke).isEmpty());
        return d;
    }

    /** Confirms the dialog that shows; returns its question. */
    private static String confirm() {
        // It reads the latest dialog Robolectric recorded, so it must be called right after the
        // click that opens the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) dialog.findViewById(R.id.tv_dialog_pro)).getText().toString();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        return question;
    }

}
