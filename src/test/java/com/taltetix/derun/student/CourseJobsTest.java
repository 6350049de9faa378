/*
 * Exercises course browsing on the student side: the live and video lists of the home course tab,
 * the level browser with its sort, level and price filters, the detail's buy bar per member and
 * course, the favourite toggle in the detail's menu, and free sign-up. Lists are read through
 * rows() and titles(), each row being its visible texts joined by "|", so assertions match whole
 * rows, often with regular expressions. Tests needing a new member call fresh(); the others sign
 * in an existing member id through home() or prefs().
 */
package com.taltetix.derun.student;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.home.StudentFragment;
import com.taltetix.derun.student.frament.StudentDataFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Featured courses, browsing by level, course detail, favourites, free sign-up. */
public class CourseJobsTest extends JobsBase {

    /** The banner of Abc/index autoplays, then the hot courses; free ones labelled; refresh and load more; the video page has no banner, yet lists its courses. */
    @Test
    public void featuredCourses() {
        // home() saves member 1001's prefs and builds MainActivity; the radio button switches to
        // the course tab, whose first StudentLiveFragment is the live list.
        MainActivity main = home("1001", "1");
        click(main, R.id.radio_class_student);
        StudentLiveFragment live = fragment(main, StudentLiveFragment.class, 0);
        View list = view(live, R.id.recycler);
        // hot keeps the four rows so they can be compared after the refresh and the load-more
        // below.
        List<String> hot = rows(list, 4);
        assertEquals(Arrays.asList("三年级语文阅读直播", "小学数学思维直播课", "初一英语直播精讲", "高一数学函数专题直播"), titles(list));
        // A free course's row ends with the free label; a paid one ends with the currency sign and
        // the price as two separate texts, as the third row shows.
        assertTrue(hot.get(0), hot.get(0).matches("三年级语文阅读直播\\|[^|]+\\|\\d+人在学习\\|免费"));
        assertTrue(hot.get(2), hot.get(2).endsWith("人在学习|¥|99.00"));
        // The banner view's first child is its ViewPager, expected to hold two pages.
        ViewPager banner = (ViewPager) ((ViewGroup) view(live, R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        waitFor(() -> ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        // Moving the main looper's clock on by two seconds must turn the banner from page 0 to
        // page 1; the wait above makes sure the first image is in before the clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, banner.getCurrentItem());

        // Child 0 of the refresh layout is its header, which goes GONE once the refresh ends; the
        // rows must be identical after both the refresh and the load-more.
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) view(live, R.id.refresh);
        refresh.startRefresh();
        waitFor(() -> refresh.getChildAt(0).getVisibility() == View.GONE);
        assertEquals(hot, rows(list));
        loadMore(refresh);
        assertEquals(hot, rows(list));

        ((ViewPager) view(fragment(main, StudentFragment.class, 0), R.id.pager)).setCurrentItem(1);
        // Switching the outer pager to page 1 builds a second StudentLiveFragment, found as
        // instance 1; its rows show chapter count and minutes in place of the learner count.
        StudentLiveFragment videos = fragment(main, StudentLiveFragment.class, 1);
        assertEquals("热门课程", text(videos, R.id.tv_ry_title));
        assertTrue(rows(view(videos, R.id.recycler), 4).get(0).startsWith("三年级语文同步精讲|2章节/83分钟|"));
    }

    /** A row opens the course's detail with its id, page type, role and media type. */
    @Test
    public void openCourse() {
        MainActivity main = home("1001", "1");
        click(main, R.id.radio_class_student);
        tap(view(fragment(main, StudentLiveFragment.class, 0), R.id.recycler), "小学数学思维直播课");
        // The tapped row launches the detail; the extras checked are the same four that detail()
        // passes.
        VideoDataActivity detail = next(main, VideoDataActivity.class);
        Bundle extras = detail.getIntent().getExtras();
        assertEquals("101 0 0 livestream", extras.getString("id") + " " + extras.getString("type") + " " + extras.getInt("role") + " " + extras.getString("mediaType"));
        StudentDataFragment data = fragment(detail, StudentDataFragment.class, 0);
        assertEquals("小学数学思维直播课", text(data, R.id.tv_title));
        // Course 101 is free: the free label shows and the price block is hidden.
        assertEquals(View.VISIBLE, view(data, R.id.tv_free).getVisibility());
        assertEquals(View.GONE, view(data, R.id.ly_money).getVisibility());
        assertTrue(text(data, R.id.tv_sum).matches("\\d+人在学习"));
        // The time line is matched by shape only: a date, a 19:00 start and an end time.
        assertTrue(text(data, R.id.tv_time), text(data, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d 19:00-\\d\\d:\\d\\d"));
        // 1001 has signed up: no buy bar, lessons can be played.
        assertEquals(View.GONE, detail.findViewById(R.id.ly_sure_buy).getVisibility());
    }

    /** Level → grade → subject, sort and price filters, each from page 1 after a pull-up; paging, the empty text. */
    @Test
    public void browseByLevel() {
        MainActivity main = home("1001", "1");
        click(main, R.id.radio_class_student);
        view(fragment(main, StudentLiveFragment.class, 0), R.id.ly_primary).performClick();
        CourseLifeActivity life = next(main, CourseLifeActivity.class);
        assertEquals("直播课程", text(life, R.id.tv_title));
        View list = life.findViewById(R.id.recycler);
        rows(list, 2);
        assertEquals(Arrays.asList("小学数学思维直播课", "三年级语文阅读直播"), titles(list));
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) life.findViewById(R.id.refresh);
        // A load-more comes before each filter change, so the expected lists only appear if the
        // filter reloads from the first page instead of appending to a later one.
        loadMore(refresh);
        click(life, R.id.tv_sort);
        tap(life.findViewById(R.id.ry_sort), "人气排序");
        // Sorting by popularity reverses the two courses.
        waitFor(() -> titles(list).equals(Arrays.asList("三年级语文阅读直播", "小学数学思维直播课")));

        loadMore(refresh);
        click(life, R.id.tv_all);
        // Level, grade and subject are picked in order; after the subject is picked the grade
        // panel is closed.
        tap(life.findViewById(R.id.ry_student), "小学");
        tap(life.findViewById(R.id.ry_grade), "三年级");
        tap(life.findViewById(R.id.ry_subject), "数学");
        waitFor(() -> titles(list).equals(Arrays.asList("小学数学思维直播课")));
        assertEquals(View.GONE, life.findViewById(R.id.ly_grade).getVisibility());

        loadMore(refresh);
        click(life, R.id.tv_screen);
        // Only paid courses leaves nothing at this level, so the empty panel and text show and no
        // row is left; picking all again restores the one course and hides the panel.
        tap(life.findViewById(R.id.ry_screen), "收费");
        waitFor(() -> life.findViewById(R.id.ly_message).getVisibility() == View.VISIBLE);
        assertEquals("暂无直播课程", text(life, R.id.tv_message));
        assertEquals(0, rows(list).size());
        click(life, R.id.tv_screen);
        tap(life.findViewById(R.id.ry_screen), "全部");
        waitFor(() -> titles(list).equals(Arrays.asList("小学数学思维直播课")));
        assertEquals(View.GONE, life.findViewById(R.id.ly_message).getVisibility());
        loadMore(refresh);
        assertEquals(Arrays.asList("小学数学思维直播课"), titles(list));
    }

    /** The buy bar as the role and the course's state decide; price or free label. */
    @Test
    public void buyBarFollowsRoleAndState() {
        // prefs() signs in member 1003 without opening home; the fragment() call just below waits
        // for the detail's data in place of loaded().
        prefs("1003", "1");
        VideoDataActivity paid = detail("103", "0", 0, "livestream");
        StudentDataFragment data = fragment(paid, StudentDataFragment.class, 0);
        assertEquals("159.00", text(data, R.id.tv_money));
        assertEquals(View.GONE, view(data, R.id.tv_free).getVisibility());
        // As 1003, paid 103 offers buy plus ask-a-parent, free 101 only sign-up, and 102 no bar at
        // all.
        assertBar(paid, true, "立即购买");
        assertBar(loaded(detail("101", "0", 0, "livestream")), false, "立即报名");
        assertEquals(View.GONE, loaded(detail("102", "0", 0, "livestream")).findViewById(R.id.ly_sure_buy).getVisibility());
        // As 1002 with group 2, course 102 does show a buy button without ask-a-parent, and free
        // 101 opened with role 1 still shows sign-up.
        prefs("1002", "2");
        assertBar(loaded(detail("102", "0", 0, "livestream")), false, "立即购买");
        assertBar(loaded(detail("101", "0", 1, "livestream")), false, "立即报名");
    }

    /** The dot menu favourites the course and un-favourites it; the detail remembers it. */
    @Test
    public void favouriteCourse() {
        // A new member, so the course starts unfavourited and the icon shows the collect picture.
        fresh("13720000001", 0, "孙小月");
        ImageView icon = more(loaded(detail("105", "1", 0, "videoondemand")));
        assertEquals(R.drawable.collect, resId(icon));
        ((View) icon.getParent()).performClick();
        waitFor(() -> resId(icon) == R.drawable.up_collect);
        // Reopening the detail shows the favourite was kept; toggling again turns it back.
        ImageView again = more(loaded(detail("105", "1", 0, "videoondemand")));
        assertEquals(R.drawable.up_collect, resId(again));
        ((View) again.getParent()).performClick();
        waitFor(() -> resId(again) == R.drawable.collect);
        // Tapping ry_more in the menu dialog closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ry_more).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    /** A student signs up for a free course; it then counts as bought. */
    @Test
    public void freeSignUp() {
        fresh("13720000002", 0, "孙小星");
        VideoDataActivity detail = loaded(detail("101", "0", 0, "livestream"));
        assertBar(detail, false, "立即报名");
        click(detail, R.id.tv_sure_buy);
        waitForToast("报名成功");
        // Sign-up finishes the detail, and on reopening the course counts as owned, so no buy bar
        // shows.
        assertTrue(detail.isFinishing());
        assertEquals(View.GONE, loaded(detail("101", "0", 0, "livestream")).findViewById(R.id.ly_sure_buy).getVisibility());
    }

    /**
     * The bar must always be visible here; askParent says whether the ask-a-parent button must
     * show, and buy is the expected button text.
     */
    private static void assertBar(VideoDataActivity detail, boolean askParent, String buy) {
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ly_sure_buy).getVisibility());
        assertEquals(askParent ? View.VISIBLE : View.GONE, detail.findViewById(R.id.tv_sure_parent).getVisibility());
        assertEquals(buy, text(detail, R.id.tv_sure_buy));
    }

    /**
     * Opens the dot menu with iv_right and returns its favourite icon, taking the latest shown
     * dialog as that menu.
     */
    private static ImageView more(VideoDataActivity detail) {
        click(detail, R.id.iv_right);
        return ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.iv_dialog_collect);
    }
}
