/*
 * Drives the course detail screen through three purchase paths: a parent assigning a course to a
 * child through the child-picking dialog, a student buying directly, and a student sending the
 * bill to a related parent. Each test creates members with fresh(), links them with relate() where
 * needed, then opens VideoDataActivity through detail() and loaded(). Results are read from toasts
 * or from the screen the detail launches and its intent extras. prefs() switches the signed-in
 * member between steps, so later screens load as that member.
 */
package com.taltetix.derun.student;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltetix.derun.R;
import com.taltetix.derun.dialog.VideoDialog;
import com.taltetix.derun.info.order.course.CourseActivity;
import com.taltetix.derun.info.order.course.PaidSuccessActivity;
import com.taltetix.derun.info.order.course.ParentPayActivity;
import com.taltetix.derun.info.order.course.fragment.CourseAllFragment;
import com.taltetix.derun.info.order.course.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A parent assigns a course to a child, buying for oneself, asking a parent to pay. */
public class BuyJobsTest extends JobsBase {

    /** The parent picks a child in the dialog; free → assigned, paid → PayActivity with the new order. */
    @Test
    public void parentAssignsCourseToChild() {
        // fresh() leaves the new member's uid in prefs, so the parent, created second, is the
        // signed-in member when the detail opens below.
        String child = fresh("13720000011", 0, "陈小雨");
        String parent = fresh("13720000012", 1, "陈大山");
        relate(child, parent, "13720000012", "陈大山");

        // Course 104 is free, so both the buy button and the dialog's confirm label read as a
        // sign-up, yet a parent gets the child-picking dialog instead of signing up.
        VideoDataActivity free = loaded(detail("104", "0", 0, "livestream"));
        assertEquals("立即报名", text(free, R.id.tv_sure_buy));
        click(free, R.id.tv_sure_buy);
        Dialog dialog = children();
        assertEquals("三年级语文阅读直播 0.00 确定报名", text(dialog, R.id.tv_dialog_name) + " " + text(dialog, R.id.tv_dialog_money) + " " + text(dialog, R.id.tv_dialog_parent));
        // Confirming before any child is picked is refused with a toast and leaves the dialog
        // open; only the second tap assigns.
        dialog.findViewById(R.id.tv_dialog_parent).performClick();
        waitForToast("请选择那位孩子学习");
        tap(dialog.findViewById(R.id.recycler), "陈小雨");
        dialog.findViewById(R.id.tv_dialog_parent).performClick();
        waitForToast("指派成功");
        assertTrue(!dialog.isShowing() && free.isFinishing());

        // Course 102 is paid: the same dialog now confirms a purchase, and picking a child creates
        // an order instead of assigning.
        VideoDataActivity paid = loaded(detail("102", "0", 0, "livestream"));
        click(paid, R.id.tv_sure_buy);
        Dialog buy = children();
        assertEquals("确定购买", text(buy, R.id.tv_dialog_parent));
        tap(buy.findViewById(R.id.recycler), "陈小雨");
        buy.findViewById(R.id.tv_dialog_parent).performClick();
        waitFor(() -> !buy.isShowing());
        PayActivity pay = next(paid, PayActivity.class);
        // The state extra is 1 on this parent-for-child path; buyForOneself below sees 0 on the
        // same screen.
        assertEquals("初一英语直播精讲 ¥ 99.00 1", text(pay, R.id.tv_content) + " " + text(pay, R.id.tv_money) + " " + pay.getIntent().getIntExtra("state", -1));
        assertTrue(pay.getIntent().getStringExtra("orderSn").matches("\\d{14}"));

        // Reopening free course 104 as the child shows the assignment took effect: the buy bar is
        // hidden.
        prefs(child, "1");
        assertEquals(View.GONE, loaded(detail("104", "0", 0, "livestream")).findViewById(R.id.ly_sure_buy).getVisibility());
    }

    /** A student buys a course: the detail closes and PayActivity opens with the new order. */
    @Test
    public void buyForOneself() {
        // Course 106 is paid and on demand; a student's tap goes straight to payment with no
        // dialog and finishes the detail.
        fresh("13720000021", 0, "林小北");
        VideoDataActivity detail = loaded(detail("106", "1", 0, "videoondemand"));
        click(detail, R.id.tv_sure_buy);
        waitFor(detail::isFinishing);
        PayActivity pay = next(detail, PayActivity.class);
        Bundle extras = pay.getIntent().getExtras();
        assertEquals("初二数学几何专题 ¥ 129.00 0", text(pay, R.id.tv_content) + " " + text(pay, R.id.tv_money) + " " + extras.getInt("state"));
        assertTrue(extras.getString("orderSn").matches("\\d{14}"));
        assertEquals("http://app.example/img/course106.png", extras.getString("url"));
    }

    /** A student asks a parent to pay; refused with no parent and with none picked; the parent sees the order. */
    @Test
    public void askParentToPay() {
        // The parent is created first so that the student, created second, is the signed-in member
        // for the requests below.
        String parent = fresh("13720000032", 1, "赵大海");
        String student = fresh("13720000031", 0, "赵小溪");
        ParentPayActivity alone = askParent();
        click(alone, R.id.tv_sure);
        waitForToast("还没有添加你的家长！");

        // Once related, the request screen lists the parent, but confirming stays refused until
        // that row is tapped.
        relate(student, parent, "13720000032", "赵大海");
        ParentPayActivity ask = askParent();
        assertEquals("初一英语直播精讲 ¥ 99.00", text(ask, R.id.tv_content) + " " + text(ask, R.id.tv_money));
        click(ask, R.id.tv_sure);
        waitForToast("请选择代付的家长！");
        tap(ask.findViewById(R.id.recycler), "赵大海");
        click(ask, R.id.tv_sure);
        waitFor(ask::isFinishing);
        PaidSuccessActivity sent = next(ask, PaidSuccessActivity.class);
        assertEquals("提交成功 代付申请已提交", text(sent, R.id.tv_title) + " " + text(sent, R.id.tv_name));

        // As the parent, the first row of the all-orders tab must be the pending order for the
        // student's course, with its price and the parent-pays mark.
        prefs(parent, "2");
        CourseActivity orders = open(CourseActivity.class, null);
        String row = rows(view(fragment(orders, CourseAllFragment.class, 0), R.id.recycler), 1).get(0);
        assertTrue(row, row.startsWith("待付款|初一英语直播精讲|") && row.contains("|¥ 99.00|家长代付"));
    }

    /**
     * Taps ask-a-parent on paid course 102, which finishes the detail at once, and returns the
     * launched request screen after letting it settle.
     */
    private ParentPayActivity askParent() {
        VideoDataActivity detail = loaded(detail("102", "0", 0, "livestream"));
        click(detail, R.id.tv_sure_parent);
        assertTrue(detail.isFinishing());
        ParentPayActivity ask = next(detail, ParentPayActivity.class);
        settle();
        return ask;
    }

    /** The child-picking dialog, once it lists the children. */
    private static Dialog children() {
        // Keeps the last shown dialog that is a VideoDialog and still showing, so dismissed
        // dialogs of earlier steps are skipped; if none matches, the next line throws.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof VideoDialog && shown.isShowing()) dialog = shown;
        // Waits until the dialog lists exactly one row, the single related child in these tests.
        rows(dialog.findViewById(R.id.recycler), 1);
        return dialog;
    }

    /**
     * Reads a TextView's text out of a dialog, since the inherited text helpers take other kinds
     * of parent.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
