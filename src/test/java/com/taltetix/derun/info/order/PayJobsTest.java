/*
 * Drives the pay screen and its result screens. Each test buys a course or paper, picks a method
 * in the pay screen's list and presses pay. The outcome is set through static fields on PayTask
 * and WXAPIFactory and through the wechat.installed system property. After each test the After
 * method puts all three back, so one test's paid or success setting cannot reach the next. A
 * success opens PaidSuccessActivity and is expected to finish the screens that led there: the pay
 * screen, the order detail or a list opened earlier.
 */
package com.taltetix.derun.info.order;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.taltetix.derun.R;
import com.taltetix.derun.info.order.course.CourseActivity;
import com.taltetix.derun.info.order.course.CourseDataActivity;
import com.taltetix.derun.info.order.course.PaidSuccessActivity;
import com.taltetix.derun.info.order.course.ParentPayActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.derun.question.QuestionDataActivity;
import com.taltetix.derun.student.CourseLifeActivity;
import com.taltetix.derun.student.VideoDataActivity;
import com.taltetix.derun.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order with the payment stand-ins (unpaid unless a test says paid) and the result screens. */
public class PayJobsTest extends Orders {

    @After
    public void resetPayments() {
        PayTask.testPaid = false;
        WXAPIFactory.testPayErrCode = -2;
        System.clearProperty("wechat.installed");
    }

    @Test
    public void alipayAnswersUnpaidUntilPaid() {
        member("13740000020", 0);
        PayActivity pay = buy("106");
        assertEquals("支付订单 初二数学几何专题 ¥ 129.00", text(pay, R.id.tv_title) + " " + text(pay, R.id.tv_content) + " " + text(pay, R.id.tv_money));
        RecyclerView methods = (RecyclerView) pay.findViewById(R.id.recycler);
        assertEquals("支付宝支付", text(row(methods, 0), R.id.tv_item_name));
        // The first method, Alipay, starts selected, which the parent_select_up icon shows.
        assertEquals(R.drawable.parent_select_up, icon(row(methods, 0), R.id.iv_pay));
        click(pay, R.id.tv_pay);
        // With testPaid false, Alipay answers as a cancel: the toast says 取消支付 and the pay screen
        // stays open.
        waitForToast("取消支付");
        assertFalse(pay.isFinishing());
        PayTask.testPaid = true;
        // Once paid, the tap starts PaidSuccessActivity with state 1 and finishes the pay screen.
        PaidSuccessActivity done = tap(pay, pay.findViewById(R.id.tv_pay), PaidSuccessActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(1, done.getIntent().getIntExtra("state", 0));
    }

    @Test
    public void weChatNeedsTheAppAndUnionPayStartsNothing() {
        String uid = member("13740000021", 0);
        PayActivity pay = buy("107");
        RecyclerView methods = (RecyclerView) pay.findViewById(R.id.recycler);
        // Tapping row 1 moves the selection, so the icons of the first two rows swap.
        row(methods, 1).performClick();
        assertEquals(R.drawable.parent_select, icon(row(methods, 0), R.id.iv_pay));
        assertEquals(R.drawable.parent_select_up, icon(row(methods, 1), R.id.iv_pay));
        click(pay, R.id.tv_pay);
        // Without the property, pressing pay with WeChat only asks the user to install the client.
        waitForToast("请先安装微信客户端");
        System.setProperty("wechat.installed", "true");
        // With WeChat set as installed, the answer arrives at WXPayEntryActivity, which finishes
        // after its toast; the default code -2 reads as a cancel.
        WXPayEntryActivity answer = tap(pay, pay.findViewById(R.id.tv_pay), WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        // Row 2 starts nothing: after settle, no toast is added and no activity is started.
        row(methods, 2).performClick();
        int shown = ShadowToast.shownToastCount();
        click(pay, R.id.tv_pay);
        settle();
        assertEquals(shown, ShadowToast.shownToastCount());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        // This member's only order is 107, so index 0 of Order/index is that order. It is
        // cancelled so the next press is refused.
        api("Order/cancel", "id", api("Order/index", "uid", uid).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
        click(pay, R.id.tv_pay);
        waitForToast("该订单已支付或已取消");
    }

    @Test
    public void weChatPayAnswers() {
        member("13740000022", 0);
        System.setProperty("wechat.installed", "true");
        PayActivity pay = buy("108");
        row((RecyclerView) pay.findViewById(R.id.recycler), 1).performClick();
        // The codes run in this order on one pay screen: -2 gives 取消支付, -1 支付失败, 0 支付成功. Success
        // must come last because it finishes the pay screen.
        for (int code : new int[]{-2, -1, 0}) {
            WXAPIFactory.testPayErrCode = code;
            WXPayEntryActivity answer = tap(pay, pay.findViewById(R.id.tv_pay), WXPayEntryActivity.class);
            assertTrue(answer.isFinishing());
            assertEquals(code == -2 ? "取消支付" : code == 0 ? "支付成功" : "支付失败", ShadowToast.getTextOfLatestToast());
            if (code == 0) {
                assertTrue(pay.isFinishing());
                // The result screen is started from the entry activity, not from the pay screen,
                // so next reads it from answer.
                assertEquals(1, next(answer, PaidSuccessActivity.class).getIntent().getIntExtra("state", 0));
            } else {
                assertFalse(pay.isFinishing());
            }
        }
    }

    @Test
    public void submittedParentPayClosesTheCourseList() {
        String student = member("13740000023", 0);
        parentOf(student, "13740000024");
        Bundle life = new Bundle();
        life.putInt("upLive", 1);
        life.putString("type", "1");
        life.putString("role_id", "1");
        life.putString("cate_1", "2");
        // A course list is opened first, so the test can check that submitting a parent-pay
        // request finishes it.
        CourseLifeActivity list = open(CourseLifeActivity.class, life);
        VideoDataActivity v = detail("106");
        ParentPayActivity ask = tap(v, v.findViewById(R.id.tv_sure_parent), ParentPayActivity.class);
        RecyclerView parents = (RecyclerView) ask.findViewById(R.id.recycler);
        // The linked parent is the only row in the choice list; it is picked, and then tv_sure
        // submits the request.
        waitFor(() -> laidOut(parents).getChildCount() == 1);
        row(parents, 0).performClick();
        PaidSuccessActivity done = tap(ask, ask.findViewById(R.id.tv_sure), PaidSuccessActivity.class);
        // PaidSuccessActivity also serves as the submit result, titled 提交成功.
        assertEquals("提交成功", text(done, R.id.tv_title));
        assertTrue(list.isFinishing());
    }

    @Test
    public void paymentFromTheOrderDetailClosesIt() {
        member("13740000025", 0);
        String sn = buy("106").getIntent().getStringExtra("orderSn");
        CourseActivity c = orders();
        CourseDataActivity d = tap(c, row(tab(c, 0), 0), CourseDataActivity.class);
        // The detail is ready once its state text is filled; only then is its pay button tapped.
        waitFor(() -> !text(d, R.id.tv_ke).isEmpty());
        PayActivity pay = tap(d, d.findViewById(R.id.tv_pay), PayActivity.class);
        PayTask.testPaid = true;
        PaidSuccessActivity done = tap(pay, pay.findViewById(R.id.tv_pay), PaidSuccessActivity.class);
        assertEquals("支付成功 订单交易成功 卖家将收到你的货款", text(done, R.id.tv_title) + " " + text(done, R.id.tv_name) + " " + text(done, R.id.tv_message));
        assertEquals(R.drawable.pay_success, icon(done.getWindow().getDecorView(), R.id.iv_icon));
        // A success reached from the detail finishes both the detail and the pay screen.
        assertTrue(d.isFinishing() && pay.isFinishing());
        // The order is marked paid on the server so that the finished tab shows it.
        assertTrue(server.markPaid(sn));
        assertEquals("已完成", text(row(tab(orders(), 2), 0), R.id.tv_buy_state));
    }

    @Test
    public void paperPaymentClosesTheQuestionCentre() {
        member("13740000026", 0);
        Bundle centre = new Bundle();
        centre.putInt("upLive", 0);
        CourseLifeActivity list = open(CourseLifeActivity.class, centre);
        Bundle paper = new Bundle();
        paper.putString("id", "202");
        QuestionDataActivity q = open(QuestionDataActivity.class, paper);
        // The paper detail is ready once its price is filled, and its buy button opens the same
        // PayActivity as a course does.
        waitFor(() -> !text(q, R.id.tv_money).isEmpty());
        PayActivity pay = tap(q, q.findViewById(R.id.tv_sure_buy), PayActivity.class);
        PayTask.testPaid = true;
        tap(pay, pay.findViewById(R.id.tv_pay), PaidSuccessActivity.class);
        // Paying for the paper finishes the CourseLifeActivity opened with upLive 0.
        assertTrue(list.isFinishing());
    }
}
