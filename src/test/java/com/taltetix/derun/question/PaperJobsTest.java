/*
 * Covers the screens around papers rather than the exam itself: the exercises count in
 * MainActivity's mine tab and the tabbed MyQuestionActivity it opens, the exercise centre
 * (CourseLifeActivity) with its sort, filter and grade and subject pickers, and
 * QuestionDataActivity, where a paper is signed up for, bought, passed to a parent or assigned to
 * a child. It uses the same QuestionTest helpers as the exam tests, and its assertions fix the
 * names and prices of papers 201, 202 and 203. The private helpers centre and detail open a screen
 * and wait until its first reply has filled it, so callers can read it at once.
 */
package com.taltetix.derun.question;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.dialog.VideoDialog;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.info.order.course.ParentPayActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.derun.student.CourseLifeActivity;
import com.taltetix.first.util.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My exercises, the exercise centre and the paper detail screen. */
public class PaperJobsTest extends QuestionTest {
    /**
     * Name of paper 202, checked both as the detail screen's name and as the title passed on to
     * ParentPayActivity.
     */
    static final String ENGLISH = "初一英语期中模拟";

    @Test
    public void myExercisesListsThePapersSatInTabs() {
        member("13730000201", 0);
        signUp("201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radio_me)).performClick();
        // The mine tab's fragment exists only after the radio tap, so the wait checks for null
        // before counting its 4 rows.
        waitFor(() -> mineTab(main) != null && count(mineTab(main)) == 4);
        View stats = mineTab(main);
        // Row 1 of the mine tab is the exercises count.
        row(stats, 1).performClick();
        MyQuestionActivity mine = next(main, MyQuestionActivity.class);
        ViewGroup tabs = (ViewGroup) mine.findViewById(R.id.tab_strip);
        assertEquals(3, tabs.getChildCount());
        assertEquals("错题本", text(tabs.getChildAt(1)));
        View history = history(mine, 0);
        // With nothing sat yet, the history tab shows its empty message.
        waitFor(() -> history.findViewById(R.id.ly_message).getVisibility() == View.VISIBLE);
        assertEquals("暂无习题信息", text(history, R.id.tv_message));

        // Starting the exam creates a history entry; a pull-to-refresh is needed before the tab
        // shows it.
        WriteActivity exam = start("201", MATHS);
        ((TwinklingRefreshLayout) history.findViewById(R.id.refresh)).startRefresh();
        waitFor(() -> count(tab(mine, 0)) == 1);
        assertEquals(MATHS, text(row(tab(mine, 0), 0), R.id.tv_item_question));
        // The sum reads answered over total, "0/4" here and "1/4" after one answer.
        assertEquals("0/4", text(row(tab(mine, 0), 0), R.id.tv_item_sum));
        assertEquals(View.GONE, history.findViewById(R.id.ly_message).getVisibility());
        // A second page holds nothing more: the row stays.
        ((TwinklingRefreshLayout) history.findViewById(R.id.refresh)).startLoadMore();
        settle();
        assertEquals(1, count(tab(mine, 0)));
        assertEquals(View.GONE, history.findViewById(R.id.ly_message).getVisibility());
        // An answer in the exam above shows here; the unfinished paper opens its overview, answered numbers marked.
        answer(exam, 0, 1);
        // The exam is still open above, yet the history row picks up the new answer.
        waitFor(() -> "1/4".equals(text(row(tab(mine, 0), 0), R.id.tv_item_sum)));
        row(tab(mine, 0), 0).performClick();
        QuestionListActivity overview = next(mine, QuestionListActivity.class);
        View cells = overview.findViewById(R.id.recycler);
        waitFor(() -> count(cells) == 4);
        // The overview opened from history marks question 1 as answered and question 2 as not.
        assertEquals(R.drawable.write_red, res(row(cells, 0).findViewById(R.id.tv_item_answer).getBackground()));
        assertEquals(R.drawable.question_grey, res(row(cells, 1).findViewById(R.id.tv_item_answer).getBackground()));

        // Parents get no errors tab.
        SharedUtil.saveString("groupId", "2");
        MyQuestionActivity parents = open(MyQuestionActivity.class, null);
        ViewGroup two = (ViewGroup) parents.findViewById(R.id.tab_strip);
        // With groupId "2" saved, the tab strip has two tabs and the second is "我的收藏".
        assertEquals(2, two.getChildCount());
        assertEquals("我的收藏", text(two.getChildAt(1)));
    }

    @Test
    public void exerciseCentreSortsAndFiltersPapers() {
        member("13730000202", 0);
        MyQuestionActivity mine = open(MyQuestionActivity.class, null);
        // The right-hand title button opens the exercise centre.
        click(mine, R.id.tv_right);
        CourseLifeActivity centre = next(mine, CourseLifeActivity.class);
        View list = centre.findViewById(R.id.recycler);
        waitFor(() -> count(list) == 3);
        assertEquals("习题中心", text(centre, R.id.tv_title));
        View free = row(list, 0);
        assertEquals(MATHS, text(free, R.id.tv_item_question));
        // A free paper shows its free tag and hides its time line.
        assertTrue(text(free, R.id.tv_item_sum).endsWith("人在学习"));
        assertEquals(View.VISIBLE, free.findViewById(R.id.tv_item_free).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.tv_item_time).getVisibility());
        assertEquals("19.90", text(row(list, 1), R.id.tv_item_money));

        click(centre, R.id.tv_sort);
        // The fourth sort option puts the English paper first; the wait covers both the count and
        // the new order.
        row(centre.findViewById(R.id.ry_sort), 3).performClick();
        waitFor(() -> count(list) == 3 && ENGLISH.equals(text(row(list, 0), R.id.tv_item_question)));
        click(centre, R.id.tv_screen);
        // The second filter option leaves 2 of the 3 papers.
        row(centre.findViewById(R.id.ry_screen), 1).performClick();
        waitFor(() -> count(list) == 2);
        // Junior school, first grade, English: no free paper there.
        click(centre, R.id.tv_all);
        waitFor(() -> count(centre.findViewById(R.id.ry_student)) == 3);
        row(centre.findViewById(R.id.ry_student), 1).performClick();
        row(centre.findViewById(R.id.ry_grade), 0).performClick();
        row(centre.findViewById(R.id.ry_subject), 2).performClick();
        waitFor(() -> centre.findViewById(R.id.ly_message).getVisibility() == View.VISIBLE);
        assertEquals("暂无题库信息", text(centre, R.id.tv_message));
        assertEquals(0, count(list));
        click(centre, R.id.tv_screen);
        // The first filter option then brings back the one matching paper.
        row(centre.findViewById(R.id.ry_screen), 0).performClick();
        waitFor(() -> count(list) == 1);
        // A paper not bought opens its detail screen.
        row(list, 0).performClick();
        // A paper that is not bought opens QuestionDataActivity with its id as a string extra.
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(QuestionDataActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("202", detail.getStringExtra("id"));
    }

    @Test
    public void freePaperSignUpClosesTheCentre() {
        member("13730000203", 0);
        CourseLifeActivity centre = centre();
        row(centre.findViewById(R.id.recycler), 0).performClick();
        QuestionDataActivity detail = next(centre, QuestionDataActivity.class);
        // The buy button reads "立即报名" once the free paper's details have arrived.
        waitFor(() -> "立即报名".equals(text(detail, R.id.tv_sure_buy)));
        assertEquals("习题详情", text(detail, R.id.tv_title));
        assertEquals(MATHS, text(detail, R.id.tv_name));
        assertEquals("0.00", text(detail, R.id.tv_money));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_sure_parent).getVisibility());
        // The description is loaded into the WebView as data with a base URL and must contain the
        // unit title.
        assertTrue(shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("第一单元测试"));
        click(detail, R.id.tv_sure_buy);
        waitForToast("报名成功");
        // Signing up closes both the detail screen and the centre beneath it.
        assertTrue(detail.isFinishing() && centre.isFinishing());
        // Signed up, the paper opens its overview from the centre.
        CourseLifeActivity again = centre();
        row(again.findViewById(R.id.recycler), 0).performClick();
        // After sign-up the same row opens the overview instead of the detail screen.
        assertEquals(QuestionListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidPaperIsBoughtOrPassedToAParent() {
        member("13730000204", 0);
        QuestionDataActivity detail = detail("202");
        // A paid paper shows the button for passing it to a parent.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_sure_parent).getVisibility());
        click(detail, R.id.tv_sure_buy);
        waitFor(detail::isFinishing);
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Buying finishes the detail screen and starts PayActivity with the price "19.90" and a
        // non-empty order number.
        assertEquals("19.90", pay.getStringExtra("price"));
        assertTrue(pay.getStringExtra("orderSn").length() > 0);

        QuestionDataActivity again = detail("202");
        click(again, R.id.tv_sure_parent);
        // Passing to a parent starts ParentPayActivity with type "2" and the paper name as title,
        // and finishes the detail screen at once, without waiting.
        Intent parent = shadowOf(again).getNextStartedActivity();
        assertEquals(ParentPayActivity.class.getName(), parent.getComponent().getClassName());
        assertEquals("2", parent.getStringExtra("type"));
        assertEquals(ENGLISH, parent.getStringExtra("title"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void buyTappedBeforeTheDetailsArriveDoesNothing() throws Exception {
        member("13730000207", 0);
        QuestionDataActivity detail = beforeReplies(QuestionDataActivity.class, paper("202", null, 0));
        // A buy tap before the details arrive starts nothing; only the tap made after the name has
        // arrived leads to PayActivity.
        click(detail, R.id.tv_sure_buy);
        settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(ENGLISH, text(detail, R.id.tv_name));
        click(detail, R.id.tv_sure_buy);
        waitFor(detail::isFinishing);
        assertEquals(PayActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentAssignsAFreePaperToAChild() {
        // The second argument differs between the two members, 0 for the child and 1 for the
        // parent; the two api calls then link them.
        String child = member("13730000205", 0), parent = member("13730000206", 1);
        api("Member/addRelations", "uid", parent, "name", "13730000205");
        api("Member/updateRelations", "u_id", parent, "r_id", child, "type", "1");
        QuestionDataActivity detail = detail("203");
        // The parent button stays hidden for free paper 203.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_sure_parent).getVisibility());
        click(detail, R.id.tv_sure_buy);
        android.app.Dialog dialog = null;
        // The last shown VideoDialog is taken as the child picker.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof VideoDialog) dialog = d;
        assertEquals("确定报名", ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_parent)).getText().toString());
        View children = dialog.findViewById(R.id.recycler), confirm = dialog.findViewById(R.id.tv_dialog_parent);
        waitFor(() -> count(children) == 1);
        confirm.performClick();
        // Confirming before a child is picked only shows a toast.
        assertEquals("请选择那位孩子学习", ShadowToast.getTextOfLatestToast());
        row(children, 0).performClick();
        settle();
        confirm.performClick();
        // After a child is picked, confirming toasts "指派成功" and finishes the detail screen.
        waitForToast("指派成功");
        assertTrue(detail.isFinishing());
        // The child now holds the paper.
        SharedUtil.saveString("uid", child);
        QuestionListActivity overview = open(QuestionListActivity.class, paper("203", "高一数学函数练习", 0));
        waitFor(() -> count(overview.findViewById(R.id.recycler)) == 2);
    }

    /**
     * Opens the centre with upLive 0 and waits until all 3 papers are listed.
     */
    private static CourseLifeActivity centre() {
        android.os.Bundle b = new android.os.Bundle();
        b.putInt("upLive", 0);
        CourseLifeActivity centre = open(CourseLifeActivity.class, b);
        waitFor(() -> count(centre.findViewById(R.id.recycler)) == 3);
        return centre;
    }

    /**
     * Opens a paper's detail screen and waits until its sum text is filled, that is, until the
     * details have arrived.
     */
    private static QuestionDataActivity detail(String id) {
        QuestionDataActivity detail = open(QuestionDataActivity.class, paper(id, null, 0));
        waitFor(() -> text(detail, R.id.tv_sum).length() > 0);
        return detail;
    }

    /** The counts of the mine tab: videos, exercises, live lessons, messages. */
    private static View mineTab(FragmentActivity main) {
        // Returns null until a MineFragment with a created view is attached; the caller's wait
        // depends on that null.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler);
        return null;
    }

    /**
     * Reads a view that is itself a TextView, such as a tab strip child; any other view fails the
     * cast.
     */
    private static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }
}
