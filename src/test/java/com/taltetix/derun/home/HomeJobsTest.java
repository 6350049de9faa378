/*
 * Drives MainActivity after a login, either through the login screen alone (signIn) or with the
 * profile completed (fresh). Tabs are switched by clicking their radio buttons, and tab content is
 * found by looking up fragments in the support fragment manager and searching their shown view
 * trees for exact texts. Server state is changed directly through api and server.markPaid, or
 * through screens opened above MainActivity. Each check on changed data first switches away from
 * Mine and back, then waits with waitFor because replies land on the main looper.
 */
package com.taltetix.derun.home;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taltetix.derun.AppTest;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs and the Mine dashboard, from MainActivity after a login. */
@Config(qualifiers = "w360dp-h1000dp")
public class HomeJobsTest extends AppTest {
    /**
     * These two numbers are reused by several tests, while fresh members each get their own
     * number.
     */
    static final String STUDENT = "13800000001", PARENT = "13900000001";

    @Test
    public void myCoursesTabShowsLiveAndVideoPages() {
        MainActivity main = (MainActivity) signIn(STUDENT, 0);
        View tab = fragment(main, MyCourseFragment.class);
        assertTrue(shows(tab, "我的课程") && shows(tab, "直播课程") && shows(tab, "视频课程"));
        // M is unpadded, so the third month reads 3月, not 03月; the check depends on the clock not
        // crossing a month during the run.
        String month = new SimpleDateFormat("yyyy年M月").format(new Date());
        waitFor(() -> month.equals(((TextView) tab.findViewById(R.id.tv_month)).getText().toString()));
        // tap runs the looper, so the page switch happens before find, which only matches shown
        // views.
        tap(find(tab, "视频课程"));
        waitFor(() -> shows(tab, "三年级语文同步精讲"));
    }

    @Test
    public void courseCentreForAStudent() {
        MainActivity main = (MainActivity) signIn(STUDENT, 0);
        // A role 0 login hides the parent course tab.
        assertEquals(View.GONE, main.findViewById(R.id.radio_class_parent).getVisibility());
        click(main, R.id.radio_class_student);
        View tab = fragment(main, StudentFragment.class);
        assertTrue(shows(tab, "课程中心"));
        waitFor(() -> shows(tab, "高一数学函数专题直播"));
        tap(find(tab, "视频课程"));
        waitFor(() -> shows(tab, "热门课程") && shows(tab, "2章节/83分钟"));
    }

    @Test
    public void courseCentreForAParent() {
        MainActivity main = (MainActivity) signIn(PARENT, 1);
        click(main, R.id.radio_class_parent);
        View tab = fragment(main, ParentFragment.class);
        assertTrue(shows(tab, "课程中心"));
        waitFor(() -> shows(tab, "初一英语直播精讲"));
        // The parent's list must not contain the course that the student's list shows.
        assertFalse("a student-only course", shows(tab, "高一数学函数专题直播"));
        tap(find(tab, "视频课程"));
        waitFor(() -> shows(tab, "热门课程") && shows(tab, "2章节/83分钟"));
    }

    @Test
    public void mallTabShowsTheShopHomePage() {
        MainActivity main = (MainActivity) signIn(STUDENT, 0);
        click(main, R.id.radio_mall);
        View tab = fragment(main, MallFragment.class);
        // The Mall fragment's root view is itself the WebView, so the cast needs that layout.
        assertEquals("http://shop.example/", shadowOf((WebView) tab).getLastLoadedUrl());
    }

    @Test
    public void mineDashboardFollowsTheMembersState() throws Exception {
        MainActivity main = fresh("13710000001", 0, "张小明").get();
        View mine = mine(main);
        assertEquals("张小明", text(mine, R.id.tv_name));
        assertEquals("13710000001", text(mine, R.id.tv_phone));
        // The grid reads videos, papers, live courses, messages; a just-completed member starts
        // with one message and nothing else.
        waitFor(() -> counts(mine).equals("0 0 0 1"));
        RecyclerView grid = mine.findViewById(R.id.recycler);
        // An empty cell is grey and a non-empty one red: here cell 0 holds 0 and cell 3 holds 1.
        assertEquals(main.getColor(R.color.font_grey_bit), num(grid, 0).getCurrentTextColor());
        assertEquals(main.getColor(R.color.red), num(grid, 3).getCurrentTextColor());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_course_message).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_buy_message).getVisibility());

        String uid = uid();
        // Signs up for three courses, then confirmbuy creates an order for course 107 whose
        // order_sn is used below.
        for (String id : new String[]{"105", "101", "201"}) api("Course/signup", "uid", uid, "id", id);
        String sn = api("Course/confirmbuy", "uid", uid, "id", "107").get("order_sn").getAsString();
        click(main, R.id.radio_class_me);
        click(main, R.id.radio_me);
        // After the sign-ups and the unpaid order, every cell reads 1 and the course badge shows
        // 1.
        waitFor(() -> counts(mine).equals("1 1 1 1"));
        assertEquals("1", text(mine, R.id.tv_course_message));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_course_message).getVisibility());

        // Once the order is paid, the counts become 2 1 1 2 and the course badge hides again.
        assertTrue(server.markPaid(sn));
        click(main, R.id.radio_mall);
        click(main, R.id.radio_me);
        waitFor(() -> counts(mine).equals("2 1 1 2"));
        assertEquals(View.GONE, mine.findViewById(R.id.tv_course_message).getVisibility());
    }

    @Test
    public void mineShortcutsForAStudent() {
        shortcuts((MainActivity) signIn(STUDENT, 0), "我的家长");
    }

    @Test
    public void mineShortcutsForAParent() {
        shortcuts((MainActivity) signIn(PARENT, 1), "我的孩子");
    }

    /** MineFragment listens from create to destroy: changes made on screens above it reach it while it is stopped. */
    @Test
    public void screensAboveMineReachItsHeaderAndCounters() {
        ActivityController<MainActivity> main = fresh("13710000002", 0, "李四");
        View mine = mine(main.get());
        waitFor(() -> counts(mine).equals("0 0 0 1"));

        // The header row opens the profile screen. MainActivity is paused and stopped before that
        // screen is built, as Android would do when covering it.
        tap(mine.findViewById(R.id.ry_message));
        main.pause().stop();
        Activity info = next(main.get(), com.taltetix.derun.info.UserInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_real_name)).setText("李小四");
        click(info, R.id.tv_right);
        waitForToast("修改成功");
        // The new name reaches the header while MainActivity is still stopped.
        assertEquals("李小四", text(mine, R.id.tv_name));
        main.restart().resume();

        ((RecyclerView) mine.findViewById(R.id.recycler)).getChildAt(3).performClick();
        main.pause().stop();
        Activity messages = next(main.get(), com.taltetix.derun.info.message.MessageCenterActivity.class);
        RecyclerView rows = messages.findViewById(R.id.recycler);
        // A fresh member has exactly one message row to delete.
        waitFor(() -> rows.getChildCount() == 1);
        // tv_right, then the row's ly_default, then ly_delete select and remove that single
        // message.
        click(messages, R.id.tv_right);
        tap(rows.getChildAt(0).findViewById(R.id.ly_default));
        click(messages, R.id.ly_delete);
        waitForToast("删除成功");
        main.restart();
        // With the message gone, the last counter drops from 1 to 0.
        waitFor(() -> counts(mine).equals("0 0 0 0"));
    }

    /** Every Mine shortcut: stat cells, menu rows, header, shop and course orders. */
    private static void shortcuts(MainActivity main, String relations) {
        View mine = mine(main);
        RecyclerView grid = mine.findViewById(R.id.recycler), menu = mine.findViewById(R.id.ry_select);
        // Waits for all four stat cells and for the loaded avatar before any click.
        waitFor(() -> grid.getChildCount() == 4 && ((ImageView) mine.findViewById(R.id.iv_head)).getDrawable() != null);
        // The fifth menu row names the relation, which depends on the login role.
        assertEquals(relations, ((TextView) menu.getChildAt(4).findViewById(R.id.tv_list)).getText().toString());
        ViewPager pager = fragment(main, MyCourseFragment.class).findViewById(R.id.pager);
        // These are parallel arrays over the four stat cells. A null cell entry switches to the
        // course tab, and pages gives the pager page it must land on: cell 0 gives page 1 and cell
        // 2 gives page 0. Otherwise the cell opens a screen with that title, and its -1 page is
        // never read.
        int[] pages = {1, -1, 0, -1};
        String[] cells = {null, "我的习题", null, "信息中心"};
        for (int i = 0; i < 4; i++) {
            grid.getChildAt(i).performClick();
            if (cells[i] != null) {
                assertEquals(cells[i], shown(started(main)));
                continue;
            }
            // Both the checked course tab and a shown pager are needed before the page index means
            // anything.
            waitFor(() -> ((RadioButton) main.findViewById(R.id.radio_class_me)).isChecked() && pager.isShown());
            assertEquals(pages[i], pager.getCurrentItem());
            // Returns to Mine so the next cell click lands on a shown grid.
            click(main, R.id.radio_me);
            waitFor(grid::isShown);
        }
        String shop = "http://shop.example/index.php/Mobile/User/";
        // Menu rows in order: three web pages, then three screens identified by title.
        String[] rows = {shop + "account.html", shop + "comment/status/1.html",
                "http://app.example/index.php/Mobile/User/address_list.html", "意见反馈", relations, "设置"};
        for (int i = 0; i < rows.length; i++) {
            menu.getChildAt(i).performClick();
            assertEquals(rows[i], shown(started(main)));
        }
        // The header, the shop orders link and the course orders link each start one screen.
        int[] views = {R.id.ry_message, R.id.tv_buy, R.id.tv_course};
        String[] screens = {"个人资料", shop + "order_list.html", "订单中心"};
        for (int i = 0; i < views.length; i++) {
            tap(mine.findViewById(views[i]));
            assertEquals(screens[i], shown(started(main)));
        }
    }

    /** Logs a new member in and completes the profile as LoginJobsTest.newMemberCompletesTheProfile does; returns the home screen it opens. */
    static ActivityController<MainActivity> fresh(String phone, int role, String name) {
        // For a new member the login opens the profile screen, where the name is filled in and
        // submitted.
        Activity message = signIn(phone, role);
        ((EditText) message.findViewById(R.id.et_real_name)).setText(name);
        click(message, R.id.tv_last);
        waitFor(() -> shadowOf(message).peekNextStartedActivity() != null);
        // Builds the home screen from the intent the profile screen started, and returns its
        // controller so tests can pause and restart it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(message).getNextStartedActivity()).setup();
    }

    /** Taps the Mine tab and returns its view. */
    static View mine(MainActivity main) {
        click(main, R.id.radio_me);
        // The fragment may only be added once the looper runs, hence the wait.
        waitFor(() -> fragment(main, MineFragment.class) != null);
        return fragment(main, MineFragment.class);
    }

    static View fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // Returns the view of the first fragment of that type, or null when there is none or the
        // manager returns null.
        if (all != null) for (Fragment f : all) if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** The page a screen shows: its web page, or else its title. */
    static String shown(Activity screen) {
        View page = fragment((FragmentActivity) screen, WebFragment.class);
        // A screen hosting WebFragment is identified by its last loaded URL, any other by its
        // tv_title text.
        return page != null ? shadowOf((WebView) page).getLastLoadedUrl() : text(screen, R.id.tv_title);
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The shown text view with this text, or null. */
    static View find(View view, String text) {
        // The search is depth-first, skips views that are not shown along with their children, and
        // returns the first match.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A tap, and the looper run after it (ButterKnife takes no other tap until then). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView num(RecyclerView grid, int i) {
        return grid.getChildAt(i).findViewById(R.id.tv_num);
    }

    /** The stats grid: my videos, papers, live courses, messages. */
    private static String counts(View mine) {
        RecyclerView grid = mine.findViewById(R.id.recycler);
        StringBuilder b = new StringBuilder();
        // Joins the cells' numbers with single spaces, e.g. cells 0, 0, 0, 1 give "0 0 0 1".
        for (int i = 0; i < grid.getChildCount(); i++) b.append(i == 0 ? "" : " ").append(num(grid, i).getText());
        return b.toString();
    }

    private static String uid() {
        // Reads the same prefs file that SharedUtil writes, and gives "" when no uid is saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("uid", "");
    }
}
