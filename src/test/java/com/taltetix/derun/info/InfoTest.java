package com.taltetix.derun.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltetix.derun.AppTest;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.info.item.ParentActivity;
import com.taltetix.derun.info.item.parent.MyParentActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the people, profile and message tests: fresh members, the Mine tab, list rows and
 * screens held by their controllers (so a screen can be stopped under the one opened above it).
 */
public abstract class InfoTest extends AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Screens that subscribe to events end with the test, so no later test reaches them; the
     * looper runs first, so ButterKnife's click guard is re-enabled for the next test.
     */
    @After
    public void destroyScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : opened) if (!screen.get().isDestroyed()) screen.destroy();
    }

    /** Signs up on a new phone (role 0 student, 1 parent), completes the profile, returns home. */
    static MainActivity member(String phone, int role, String name) {
        Activity form = signIn(phone, role);
        type(form, R.id.et_real_name, name);
        type(form, R.id.et_school_name, "育才小学");
        click(form, R.id.tv_last);
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form, MainActivity.class);
    }

    /** Shows the Mine tab and waits for its counts. */
    static MineFragment mine(Activity main) {
        click(main, R.id.radio_me);
        MineFragment mine = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) mine = (MineFragment) f;
        View stats = mine.getView().findViewById(R.id.recycler);
        waitFor(() -> count(stats) == 4);
        return mine;
    }

    /** Taps row i of Mine's menu (2 address, 4 my parents / my children). */
    static void menu(Activity main, int i) {
        row(mine(main).getView().findViewById(R.id.ry_select), i).performClick();
    }

    /** Mine, then "my parents" / "my children". */
    ActivityController<ParentActivity> relations(Activity main) {
        menu(main, 4);
        return screen(main, ParentActivity.class);
    }

    /** The request form filled in and sent; after the answer the user leaves the list. */
    MyParentActivity request(Activity main, String name, String phone, String answer) {
        ActivityController<ParentActivity> list = relations(main);
        click(list.get(), R.id.tv_add);
        MyParentActivity form = next(list.get(), MyParentActivity.class);
        type(form, R.id.et_name, name);
        type(form, R.id.et_phone, phone);
        click(form, R.id.tv_keep);
        waitForToast(answer);
        list.destroy();
        return form;
    }

    /** The screen that from started, opened with a controller that the test ends. */
    <A extends Activity> ActivityController<A> screen(Activity from, Class<A> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Opens what the screen under started, stopping the screen under as Android does. */
    <A extends Activity> A above(ActivityController<?> under, Class<A> screen) {
        under.pause().stop();
        return next(under.get(), screen);
    }

    /** A tap, and what it posts (ButterKnife takes no second tap before its guard runs again). */
    static int count(View recycler) {
        return ((RecyclerView) recycler).getAdapter().getItemCount();
    }

    /** Row i of a list, laid out as the screen shows it. */
    static View row(View recycler, int i) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return ((RecyclerView) recycler).getLayoutManager().findViewByPosition(i);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
