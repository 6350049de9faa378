/*
 * Exercises a member's course screens on a 1280dp-tall screen: the weekly live timetable and its
 * paging by week, the my-videos list, a parent switching to a child's courses and back, a course's
 * chapter catalog, and the network rules for playback. Timetable cells are read back as "<day>
 * <start> <hours> <titles>" by measuring each cell's top margin and height against the grid's row
 * height, so the expectations check placement and not just text. The network type is set on the
 * shadow ConnectivityManager before a lesson is tapped, and the "inter" value in SharedUtil
 * decides how mobile data is handled. Helpers such as home, fragment, rows, tap and fresh come
 * from JobsBase.
 */
package com.taltetix.derun.mycourse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.VideoView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.home.MyCourseFragment;
import com.taltetix.derun.info.item.ParentActivity;
import com.taltetix.derun.info.item.SetActivity;
import com.taltetix.derun.live.education.activity.ChatRoomActivity;
import com.taltetix.derun.login.LoginActivity;
import com.taltetix.derun.student.JobsBase;
import com.taltetix.derun.student.VideoDataActivity;
import com.taltetix.derun.student.frament.StudentCatalogFragment;
import com.taltetix.derun.yunxin.NEVideoPlayerActivity;
import com.taltetix.first.util.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live timetable, my videos, a parent looking at a child, the catalog and playback. */
@Config(qualifiers = "h1280dp")
public class MyCourseJobsTest extends JobsBase {
    /** 1001's live lessons this week (courses 101 and 104, relative to Monday in the seed). */
    private static final List<String> WEEK = Arrays.asList("周一 19:00 1.0 小学数学思维直播课",
            "周三 19:00 1.0 小学数学思维直播课+三年级语文阅读直播", "周五 19:00 1.5 小学数学思维直播课", "周六 10:00 1.0 三年级语文阅读直播");

    /** Day headers, sessions placed by their times, previous and next week, the empty week. */
    @Test
    public void weeklyTimetable() {
        LiveFragment live = fragment(home("1001", "1"), LiveFragment.class, 0);
        View table = view(live, R.id.layout_course);
        cells(table, WEEK);
        // Child 0 of the table is the header row; the | that texts puts between children is
        // removed.
        assertEquals("周一周二周三周四周五周六周日", texts(((ViewGroup) table).getChildAt(0)).replace("|", ""));
        assertTrue(text(live, R.id.tv_month).matches("\\d{4}年\\d{1,2}月"));
        // ly_message stays hidden while the week has sessions.
        assertEquals(View.GONE, view(live, R.id.ly_message).getVisibility());
        settle();
        // tv_last goes back a week (one session); tv_lower then moves forward to this week, to
        // next week (one session), and to an empty week that shows the empty message.
        view(live, R.id.tv_last).performClick();
        cells(table, Arrays.asList("周一 19:00 1.0 小学数学思维直播课"));
        view(live, R.id.tv_lower).performClick();
        cells(table, WEEK);
        view(live, R.id.tv_lower).performClick();
        cells(table, Arrays.asList("周一 19:00 1.0 小学数学思维直播课"));
        view(live, R.id.tv_lower).performClick();
        cells(table, new ArrayList<>());
        assertEquals(View.VISIBLE, view(live, R.id.ly_message).getVisibility());
        assertEquals("暂无直播课程信息", text(live, R.id.tv_message));
    }

    /** A session before 09:00 sits at its own hour. */
    @Test
    public void earlySession() {
        String uid = fresh("13760000001", 0, "周小晨");
        // confirmbuy returns an order number, and marking it paid adds course 102 to the new
        // member's timetable.
        assertTrue(server.markPaid(api("Course/confirmbuy", "uid", uid, "id", "102").get("order_sn").getAsString()));
        // The 8:30 session sits half a row below the grid's 8:00 top, by the arithmetic in
        // cells().
        cells(view(fragment(home(uid, "1"), LiveFragment.class, 0), R.id.layout_course), Arrays.asList(
                "周二 20:00 1.0 初一英语直播精讲", "周四 20:00 1.0 初一英语直播精讲", "周日 8:30 1.5 初一英语直播精讲"));
    }

    /** A cell opens its lesson's course; a cell of two opens the chooser first. */
    @Test
    public void openLiveLesson() {
        MainActivity main = home("1001", "1");
        View table = view(fragment(main, LiveFragment.class, 0), R.id.layout_course);
        cells(table, WEEK);
        // A cell with a single lesson opens that course's detail at once.
        cell(table, "周一").performClick();
        assertCourse(next(main, VideoDataActivity.class), "101 0 0 livestream");
        cell(table, "周三").performClick();
        // The Wednesday cell holds two lessons, so it opens a chooser listing both; cancel
        // dismisses it, and picking a row dismisses it and opens that course.
        Dialog chooser = ShadowDialog.getLatestDialog();
        View list = chooser.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("小学数学思维直播课", "三年级语文阅读直播"), rows(list, 2));
        chooser.findViewById(R.id.tv_dlg_cancel).performClick();
        assertFalse(chooser.isShowing());
        cell(table, "周三").performClick();
        tap(list, "三年级语文阅读直播");
        assertFalse(chooser.isShowing());
        assertCourse(next(main, VideoDataActivity.class), "104 0 0 livestream");
    }

    /** My video courses with what is left of each; an expired one is refused; paging. */
    @Test
    public void myVideos() {
        MainActivity main = home("1001", "1");
        ((ViewPager) view(fragment(main, MyCourseFragment.class, 0), R.id.pager)).setCurrentItem(1);
        VideoFragment videos = fragment(main, VideoFragment.class, 0);
        View list = view(videos, R.id.recycler);
        List<String> rows = rows(list, 3);
        // Each row reads "title|status"; the expired course shows its expired label, and the
        // others show the days left.
        assertEquals("初二数学几何专题|已过期", rows.get(0));
        assertTrue(rows.toString(), rows.get(1).matches("小学英语自然拼读\\|剩余\\d+天") && rows.get(2).matches("三年级语文同步精讲\\|剩余\\d+天"));
        // An expired course only shows a toast, and no screen opens.
        tap(list, "初二数学几何专题");
        waitForToast("课程已过期!");
        assertNull(shadowOf(main).getNextStartedActivity());
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) view(videos, R.id.refresh);
        // Loading more adds nothing, so the list fits on one page.
        loadMore(refresh);
        assertEquals(rows, rows(list));
        tap(list, "三年级语文同步精讲");
        // The extras read as id, type, role and mediaType.
        assertCourse(next(main, VideoDataActivity.class), "105 1 0 videoondemand");
    }

    /** A parent picks a child in ParentActivity (above the stopped home screen); tab 1 shows the child's; tv_class returns, from page 1 after a pull-up. */
    @Test
    public void parentLooksAtChild() {
        // Member 1002 is a parent with no live lessons, so the empty message shows first.
        MainActivity main = home("1002", "2");
        MyCourseFragment my = fragment(main, MyCourseFragment.class, 0);
        LiveFragment live = fragment(main, LiveFragment.class, 0);
        waitFor(() -> view(live, R.id.ly_message).getVisibility() == View.VISIBLE);
        click(main, R.id.radio_me);
        tap(view(fragment(main, MineFragment.class, 0), R.id.ry_select), "我的孩子");
        // Home is paused and stopped as if ParentActivity covered it, then restarted once a child
        // is picked.
        homeController().pause().stop();
        // ParentActivity is built from the intent home started, so it gets the same extras.
        ActivityController<ParentActivity> children = Robolectric.buildActivity(ParentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        tap(children.get().findViewById(R.id.recycler), "李明|13800000001");
        assertTrue(children.get().isFinishing());
        children.pause().stop().destroy();
        homeController().restart().resume();

        // Coming back lands on the course tab, showing the child's name and the tv_class button
        // that returns to the parent's own view.
        assertTrue(((RadioButton) main.findViewById(R.id.radio_class_me)).isChecked());
        assertFalse(my.isHidden());
        assertEquals("李明", text(my, R.id.tv_title));
        assertEquals(View.VISIBLE, view(my, R.id.tv_class).getVisibility());
        cells(view(live, R.id.layout_course), WEEK);
        // childrenUid holds the chosen child, and the live table now shows that child's week.
        assertEquals("1001", SharedUtil.getString("childrenUid"));
        ((ViewPager) view(my, R.id.pager)).setCurrentItem(1);
        VideoFragment videos = fragment(main, VideoFragment.class, 0);
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) view(videos, R.id.refresh);
        // A refresh followed by load-more leaves three rows; tv_class must still reset the list
        // from its first page.
        refresh.startRefresh();
        rows(view(videos, R.id.recycler), 3);
        loadMore(refresh);

        settle();
        // Going back clears childrenUid, hides tv_class, and empties both lists, since the parent
        // has no courses.
        view(my, R.id.tv_class).performClick();
        waitFor(() -> "我的课程".equals(text(my, R.id.tv_title)) && view(live, R.id.ly_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(my, R.id.tv_class).getVisibility());
        rows(view(videos, R.id.recycler), 0);
        assertEquals("暂无课程信息", text(videos, R.id.tv_message));
        assertEquals("", SharedUtil.getString("childrenUid"));
    }

    /** A parent who picked a child logs out: the child is forgotten; the next member's videos are their own. */
    @Test
    public void nextMemberAfterLogOutSeesOwnVideos() {
        MainActivity main = (MainActivity) signIn("13900000001", 1);
        click(main, R.id.radio_me);
        View menu = view(fragment(main, MineFragment.class, 0), R.id.ry_select);
        tap(menu, "我的孩子");
        // Picking the child sets childrenUid, which logging out must forget.
        tap(next(main, ParentActivity.class).findViewById(R.id.recycler), "李明|13800000001");
        tap(menu, "设置");
        SetActivity set = next(main, SetActivity.class);
        // tv_out logs out and opens the login screen.
        click(set, R.id.tv_out);
        next(set, LoginActivity.class);
        MainActivity other = (MainActivity) signIn("13800000002", 0);
        ((ViewPager) view(fragment(other, MyCourseFragment.class, 0), R.id.pager)).setCurrentItem(1);
        VideoFragment videos = fragment(other, VideoFragment.class, 0);
        // The next member has no video courses, so the list must show the empty message rather
        // than the child's videos.
        waitFor(() -> view(videos, R.id.ly_message).getVisibility() == View.VISIBLE);
        assertEquals("暂无课程信息", text(videos, R.id.tv_message));
    }

    /** Chapters expand into lessons with dates and states; on Wi-Fi a past lesson plays its recording, a coming one opens the class room. */
    @Test
    public void chapterCatalog() {
        // prefs stores the uid and role directly, without logging in.
        prefs("1001", "1");
        VideoDataActivity detail = loaded(detail("101", "0", 0, "livestream"));
        View list = catalog(detail);
        assertEquals(Arrays.asList("第一章 数的认识", "第二章 简单推理"), rows(list, 2));
        // With both chapters expanded there are 7 rows: the first chapter's header and two
        // lessons, then the second chapter's header and lessons 3 to 5.
        tap(list, "第一章 数的认识");
        tap(list, "第二章 简单推理");
        List<String> rows = rows(list, 7);
        // A lesson row reads "name|state|date<TAB>time span"; lesson 1 is over and lesson 5 has
        // not started.
        assertTrue(rows.get(1), rows.get(1).matches("第1讲 万以内的数\\|已结束\\|\\d{4}-\\d\\d-\\d\\d\t19:00-20:00"));
        assertTrue(rows.get(6), rows.get(6).matches("第5讲 综合练习\\|未开始\\|\\d{4}-\\d\\d-\\d\\d\t19:00-20:00"));
        network(ConnectivityManager.TYPE_WIFI, 0);
        lesson(list, "第1讲");
        // A past lesson starts the player with its recording's url, its name and the videoondemand
        // type.
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(NEVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://app.example/video/101-1.mp4 第1讲 万以内的数 videoondemand",
                player.getStringExtra("url") + " " + player.getStringExtra("urlName") + " " + player.getStringExtra("mediaType"));
        lesson(list, "第5讲");
        // A lesson still to come opens ChatRoomActivity, and its room and name are handed over
        // through SharedUtil instead of extras.
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("room-101-5 第5讲 综合练习", SharedUtil.getString("urlPath") + " " + SharedUtil.getString("urlName"));
        tap(list, "第一章 数的认识");
        rows(list, 5);
    }

    /** Playback only when bought; Wi-Fi only refuses mobile data; 4G asks first; other networks do nothing. */
    @Test
    public void playbackRules() {
        prefs("1001", "1");
        network(ConnectivityManager.TYPE_WIFI, 0);
        // Course 102 has not been bought by 1001, so its lesson is refused even on Wi-Fi.
        View notBought = catalog(loaded(detail("102", "0", 0, "livestream")));
        tap(notBought, "Unit 1");
        lesson(notBought, "第1讲");
        waitForToast("请先购买或者报名！");

        VideoDataActivity detail = loaded(detail("105", "1", 0, "videoondemand"));
        View list = catalog(detail);
        tap(list, "第一单元");
        // Course 105 has been bought; its first unit expands to a header and three lessons.
        assertEquals("第1课 古诗三首", rows(list, 4).get(1));
        // On LTE, inter 1 refuses mobile data with a toast, while inter 2 asks first and starts
        // the player once confirmed.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        SharedUtil.saveInt("inter", 1);
        lesson(list, "第1课");
        waitForToast("请连接wifi后再播放!");
        SharedUtil.saveInt("inter", 2);
        // Toasts are reset, so the last assertion can show that nothing was toasted on UMTS.
        ShadowToast.reset();
        lesson(list, "第2课");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定用流量查看该视频吗？", ((TextView) ask.findViewById(R.id.tv_dialog_pro)).getText().toString());
        ask.findViewById(R.id.tv_dialog_sure).performClick();
        assertEquals("http://app.example/video/105-2.mp4", shadowOf(detail).getNextStartedActivity().getStringExtra("url"));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        // On UMTS nothing starts, the old dialog stays closed and no toast appears.
        lesson(list, "第1课");
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(ask.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The player shows the lesson and plays its url; the class room shows the live lesson's name and plays its room. */
    @Test
    public void playerAndClassRoom() {
        prefs("1001", "1");
        network(ConnectivityManager.TYPE_WIFI, 0);
        VideoDataActivity vod = loaded(detail("105", "1", 0, "videoondemand"));
        View lessons = catalog(vod);
        tap(lessons, "第二单元");
        lesson(lessons, "第3课");
        // The player shows the lesson's name and plays its recording url.
        assertPlays(next(vod, NEVideoPlayerActivity.class), "第3课 铺满金色巴掌的水泥道", "http://app.example/video/105-3.mp4");

        VideoDataActivity live = loaded(detail("101", "0", 0, "livestream"));
        View rooms = catalog(live);
        tap(rooms, "第二章");
        lesson(rooms, "第5讲");
        assertPlays(next(live, ChatRoomActivity.class), "第5讲 综合练习", "room-101-5");
    }

    private static void assertPlays(NEVideoPlayerActivity player, String name, String url) {
        // Child 0 of the player's content root is the name label and child 1 the VideoView; the
        // shadow reports the URI it was given and whether start was called.
        ViewGroup screen = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(name, ((TextView) screen.getChildAt(0)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) screen.getChildAt(1));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    private static void assertCourse(VideoDataActivity detail, String extras) {
        android.os.Bundle x = detail.getIntent().getExtras();
        // Joins the extras into one string; role is read with getInt, so it is 0 when the extra is
        // missing.
        assertEquals(extras, x.getString("id") + " " + x.getString("type") + " " + x.getInt("role") + " " + x.getString("mediaType"));
    }

    /** The catalog tab of a course detail, swiped to, once it lists its chapters. */
    private static View catalog(VideoDataActivity detail) {
        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(1);
        return view(fragment(detail, StudentCatalogFragment.class, 0), R.id.recycler);
    }

    /** Taps the lesson row's ry_two, where the catalog listens. */
    private static void lesson(View list, String name) {
        row(list, name).findViewById(R.id.ry_two).performClick();
        // A single waitFor with a condition that is already true, so the work it runs between
        // checks happens after the click.
        waitFor(() -> true);
    }

    private static void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network with a connected one of this type and subtype; Wi-Fi is
        // given subtype 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits until the timetable shows these cells: "<day> <start> <hours> <titles joined by +>". */
    private static void cells(View table, List<String> expected) {
        try {
            // On timeout waitFor throws AssertionError; it is caught and replaced by assertEquals
            // so the failure shows expected and actual cells.
            waitFor(() -> cells(table).equals(expected));
        } catch (AssertionError e) {
            assertEquals(expected, cells(table));
        }
    }

    private static List<String> cells(View table) {
        // Child 1 of the table wraps the grid; the grid's first child gives one hour's row height
        // in its first cell, and its children 1 to 7 are Monday to Sunday.
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) table).getChildAt(1)).getChildAt(0);
        int row = ((ViewGroup) grid.getChildAt(0)).getChildAt(0).getLayoutParams().height;
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<String> cells = new ArrayList<>();
        for (int d = 1; d <= 7; d++) {
            ViewGroup day = (ViewGroup) grid.getChildAt(d);
            for (int i = 0; i < day.getChildCount(); i++) {
                TextView cell = (TextView) day.getChildAt(i);
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) cell.getLayoutParams();
                // The top margin becomes minutes after 8:00 (480); with a 120 px row, a 60 px
                // margin gives 480 + 30 = 510, printed as 8:30, and a 180 px height prints 1.5.
                int minutes = 480 + p.topMargin * 60 / row;
                // Empty cells are skipped; the lines of a shared cell are joined with + so two
                // lessons in one slot read as one cell.
                if (cell.length() > 0) cells.add(String.format(Locale.ROOT, "%s %d:%02d %.1f %s", days[d - 1], minutes / 60, minutes % 60,
                        p.height / (double) row, cell.getText().toString().replace('\n', '+')));
            }
        }
        return cells;
    }

    private static View cell(View table, String day) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) ((ViewGroup) table).getChildAt(1)).getChildAt(0);
        // indexOf + 1 skips the grid's first child; the first non-empty cell of the day is
        // returned, or null when the day has none.
        ViewGroup column = (ViewGroup) grid.getChildAt(Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日").indexOf(day) + 1);
        for (int i = 0; i < column.getChildCount(); i++) if (((TextView) column.getChildAt(i)).length() > 0) return column.getChildAt(i);
        return null;
    }
}
