package com.taltetix.derun.question;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.taltetix.derun.AppTest;
import com.taltetix.derun.R;

import backend.BackendServer;

import java.lang.reflect.Field;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the exercise and exam tests: fresh members, signing up, starting and answering an exam. */
abstract class QuestionTest extends AppTest {
    static final String MATHS = "三年级数学单元测试";

    static Bundle paper(String id, String title, int state) {
        Bundle b = new Bundle();
        b.putString("id", id);
        if (title != null) b.putString("title", title);
        b.putInt("state", state);
        return b;
    }

    /** "立即报名" on the detail screen of a free paper. */
    static void signUp(String id) {
        QuestionDataActivity data = open(QuestionDataActivity.class, paper(id, null, 0));
        waitFor(() -> "立即报名".equals(text(data, R.id.tv_sure_buy)));
        click(data, R.id.tv_sure_buy);
        waitForToast("报名成功");
    }

    /** "start" on the paper overview, as the centre opens it. */
    static WriteActivity start(String id, String title) {
        QuestionListActivity list = open(QuestionListActivity.class, paper(id, title, 0));
        waitFor(() -> count(list.findViewById(R.id.recycler)) > 0);
        click(list, R.id.tv_start);
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        return ready(next(list, WriteActivity.class));
    }

    /**
     * Opens a screen while the server is slow: its calls (synchronized on the Api) wait until the
     * screen is up, then their replies come but are not handled yet, so the next tap comes before
     * them, as a quick user's would.
     */
    static <A extends Activity> A beforeReplies(Class<A> screen, Bundle extras) throws Exception {
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        A opened;
        synchronized (api.get(server)) {
            opened = open(screen, extras);
        }
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 30000; calls.runningCallsCount() + calls.queuedCallsCount() > 0; Thread.sleep(20))
            assertTrue("timed out", System.currentTimeMillis() < end);
        return opened;
    }

    /** Waits until every question page shows its options. */
    static <A extends Activity> A ready(A write) {
        ViewPager pager = (ViewPager) write.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            int n = i;
            waitFor(() -> count(page(write, n).findViewById(R.id.recycler)) > 0);
        }
        return write;
    }

    /** The list of tab i of my exercises. */
    static View tab(MyQuestionActivity mine, int i) {
        return history(mine, i).findViewById(R.id.recycler);
    }

    static View history(MyQuestionActivity mine, int i) {
        return ((android.support.v4.app.FragmentStatePagerAdapter) ((ViewPager) mine.findViewById(R.id.pager)).getAdapter()).getItem(i).getView();
    }

    static View page(Activity write, int i) {
        return ((FragmentPagerAdapter) ((ViewPager) write.findViewById(R.id.pager)).getAdapter()).getItem(i).getView();
    }

    static int current(Activity write) {
        return ((ViewPager) write.findViewById(R.id.pager)).getCurrentItem();
    }

    static int count(View recycler) {
        RecyclerView.Adapter<?> a = ((RecyclerView) recycler).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    static View row(View recycler, int i) {
        RecyclerView r = (RecyclerView) recycler;
        waitFor(() -> r.findViewHolderForAdapterPosition(i) != null);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The resource a view's background or an image view's picture was made from. */
    static int res(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** Answers on page i: taps the option rows, then "确认答案" for a multiple choice, and waits for the pager. */
    static void answer(WriteActivity write, int i, int... rows) {
        View page = page(write, i);
        for (int r : rows) row(page.findViewById(R.id.recycler), r).performClick();
        if (page.findViewById(R.id.tv_sure_answer).getVisibility() == View.VISIBLE) click(page, R.id.tv_sure_answer);
        waitFor(() -> current(write) == i + 1 || write.findViewById(R.id.ly_answer_card).getVisibility() == View.VISIBLE);
    }

    static int bg(View row) {
        return res(row.findViewById(R.id.tv_select_item).getBackground());
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    /** Maths paper 201: B (right), AC (wrong, ACE), × (wrong, √), C (right): 50 points. */
    static void answerAll(WriteActivity write) {
        answer(write, 0, 1);
        answer(write, 1, 0, 2);
        answer(write, 2, 1);
        answer(write, 3, 2);
    }
}
