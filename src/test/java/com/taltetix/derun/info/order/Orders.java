package com.taltetix.derun.info.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltetix.derun.AppTest;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.custom.PagerAdapter;
import com.taltetix.derun.info.order.course.CourseActivity;
import com.taltetix.derun.info.order.course.PayActivity;
import com.taltetix.derun.info.order.course.fragment.CourseAllFragment;
import com.taltetix.derun.student.VideoDataActivity;




import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order and payment tests: members, the buy path, the order list and its rows. */
abstract class Orders extends AppTest {

    /** A related parent (made on the login screen, accepted through the stand-in's API); the prefs stay the student's. */
    static String parentOf(String studentUid, String parentPhone) {
        String parent = member(parentPhone, 1);
        api("Member/addRelations", "uid", studentUid, "name", parentPhone, "nickname", "");
        api("Member/updateRelations", "u_id", studentUid, "r_id", parent, "type", "1");
        prefs(studentUid, "1");
        return parent;
    }

    static Bundle course(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("type", "1");
        b.putInt("role", 0);
        return b;
    }

    /** Opens a paid course's detail screen and waits for it. */
    static VideoDataActivity detail(String id) {
        VideoDataActivity v = open(VideoDataActivity.class, course(id));
        waitFor(() -> ((ViewPager) v.findViewById(R.id.pager)).getAdapter() != null);
        return v;
    }

    /** Buys the course from its detail screen as a student does; returns the pay screen it opens. */
    static PayActivity buy(String id) {
        VideoDataActivity v = detail(id);
        return tap(v, v.findViewById(R.id.tv_sure_buy), PayActivity.class);
    }

    /** Taps the view and opens the screen the tap starts, as Android would. */
    static <A extends Activity> A tap(Activity from, View view, Class<A> expected) {
        while (shadowOf(from).getNextStartedActivity() != null) ;
        view.performClick();
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** Mine → course orders, as the user gets there; waits for the first tab's list. */
    static CourseActivity orders() {
        Activity main = open(MainActivity.class, null);
        click(main, R.id.radio_me);
        waitFor(() -> main.findViewById(R.id.tv_course) != null);
        CourseActivity c = tap(main, main.findViewById(R.id.tv_course), CourseActivity.class);
        tab(c, 0);
        return c;
    }

    /** Shows the tab and waits for its list or its empty message. */
    static CourseAllFragment tab(CourseActivity c, int i) {
        ViewPager pager = (ViewPager) c.findViewById(R.id.pager);
        pager.setCurrentItem(i);
        CourseAllFragment f = (CourseAllFragment) ((PagerAdapter) pager.getAdapter()).getItem(i);
        waitFor(() -> f.getView() != null && (list(f).getChildCount() > 0 || shown(f.getView(), R.id.ly_message)));
        return f;
    }

    static RecyclerView list(CourseAllFragment f) {
        return laidOut((RecyclerView) f.getView().findViewById(R.id.recycler));
    }

    static RecyclerView laidOut(RecyclerView r) {
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        r.layout(0, 0, 1080, r.getMeasuredHeight());
        return r;
    }

    static View row(RecyclerView r, int i) {
        return laidOut(r).findViewHolderForAdapterPosition(i).itemView;
    }

    static View row(CourseAllFragment f, int i) {
        return row(list(f), i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The row's buttons that show, by their labels. */
    static String buttons(View row) {
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.tv_cancel_order, R.id.tv_parent_pay, R.id.tv_delete_order, R.id.tv_payment,
                R.id.tv_order, R.id.tv_paid, R.id.tv_delete, R.id.tv_pay}) {
            View v = row.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) b.append(b.length() == 0 ? "" : " ").append(((TextView) v).getText());
        }
        return b.toString();
    }

    static int icon(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
