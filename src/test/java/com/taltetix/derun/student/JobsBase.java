package com.taltetix.derun.student;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.taltetix.derun.AppTest;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.student.frament.StudentDataFragment;
import com.taltetix.first.util.SharedUtil;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the course and my-course job tests (shared by student/ and mycourse/). */
public abstract class JobsBase extends AppTest {
    private ActivityController<MainActivity> home;

    /** Gives the prefs that login saves for a member, then opens the home screen as login does. */
    protected MainActivity home(String uid, String groupId) {
        prefs(uid, groupId);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    protected ActivityController<MainActivity> homeController() {
        return home;
    }

    /** Ends the home screen so its subscribers leave the event bus. */
    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    /** A fresh member signs in (role 0 student, 1 parent) and completes the profile with a name; returns its id. */
    protected static String fresh(String phone, int role, String name) {
        Activity message = signIn(phone, role);
        ((EditText) message.findViewById(R.id.et_real_name)).setText(name);
        click(message, R.id.tv_last);
        waitFor(message::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
        return SharedUtil.getString("uid");
    }

    /** Relates a student and a parent through the backend stand-in's API, as the relation screens do. */
    protected static void relate(String studentUid, String parentUid, String parentPhone, String parentName) {
        api("Member/addRelations", "uid", studentUid, "nickname", parentName, "name", parentPhone);
        api("Member/updateRelations", "u_id", studentUid, "r_id", parentUid, "type", "1");
    }

    /** The n-th fragment of the class anywhere under the activity (pages included). */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type, int n) {
        List<Fragment> found = new ArrayList<>();
        waitFor(() -> {
            found.clear();
            collect(activity.getSupportFragmentManager().getFragments(), type, found);
            return found.size() > n && found.get(n).getView() != null;
        });
        return (F) found.get(n);
    }

    private static void collect(List<Fragment> list, Class<?> type, List<Fragment> found) {
        if (list == null) return;
        for (Fragment f : list) {
            if (f == null) continue;
            if (type.isInstance(f)) found.add(f);
            collect(f.getChildFragmentManager().getFragments(), type, found);
        }
    }

    /** Opens a course's detail with the extras the app's lists give it. */
    protected static VideoDataActivity detail(String id, String type, int role, String mediaType) {
        Bundle extras = new Bundle();
        extras.putString("id", id);
        extras.putString("type", type);
        extras.putInt("role", role);
        extras.putString("mediaType", mediaType);
        return open(VideoDataActivity.class, extras);
    }

    /** Waits until the detail has arrived and its tabs are built. */
    protected static VideoDataActivity loaded(VideoDataActivity detail) {
        fragment(detail, StudentDataFragment.class, 0);
        return detail;
    }

    /** The texts of each row a list shows, visible TextViews joined by "|". */
    protected static List<String> rows(View list) {
        List<String> rows = new ArrayList<>();
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(texts(recycler.getChildAt(i)));
        return rows;
    }

    /** Waits until the list shows n rows. */
    protected static List<String> rows(View list, int n) {
        waitFor(() -> rows(list).size() == n);
        return rows(list);
    }

    /** The first text of each row (course rows: the title). */
    protected static List<String> titles(View list) {
        List<String> titles = new ArrayList<>();
        for (String row : rows(list)) titles.add(row.split("\\|")[0]);
        return titles;
    }

    /** Waits for the row whose texts start with the given text and returns it. */
    protected static View row(View list, String text) {
        RecyclerView recycler = (RecyclerView) list;
        waitFor(() -> rows(list).stream().anyMatch(r -> r.startsWith(text)));
        for (int i = 0; ; i++) if (texts(recycler.getChildAt(i)).startsWith(text)) return recycler.getChildAt(i);
    }

    /** Pulls up once and waits until the load has ended. */
    protected static void loadMore(TwinklingRefreshLayout refresh) {
        refresh.startLoadMore();
        waitFor(() -> refresh.getChildAt(1).getVisibility() == View.GONE);
    }

    protected static void tap(View list, String text) {
        row(list, text).performClick();
    }

    protected static int resId(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String t = texts(((ViewGroup) view).getChildAt(i));
                if (!t.isEmpty()) b.append(b.length() == 0 ? "" : "|").append(t);
            }
        }
        return b.toString();
    }

    protected static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    protected static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }
}
