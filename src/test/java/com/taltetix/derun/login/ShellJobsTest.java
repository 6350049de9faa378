/*
 * Checks the home screen reached through signIn: the tabs each role sees, that switching tabs
 * hides and reshows the same fragments, the double back press that exits, the IM login and its
 * kick-out handling, and the push alias and tags set after login. NIMClient.reset runs before and
 * after each test, so IM logins and kick-out observers from one test do not reach another. The
 * exit is observed through a temporary security manager that records the status and throws; the
 * previous manager is restored in finally.
 */
package com.taltetix.derun.login;

import android.app.Application;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.taltetix.derun.AppTest;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.home.MyCourseFragment;
import com.taltetix.derun.util.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The home screen a login opens, and what the login sets up with the IM and push services. */
public class ShellJobsTest extends AppTest {
    /**
     * By the tab assertions, LIMING signs in with role index 0 as a student and LIHUA with index 1
     * as a parent.
     */
    private static final String LIMING = "13800000001", LIHUA = "13900000001";

    @Before
    @After
    public void forgetImLogins() {
        NIMClient.reset();
    }

    private static MainActivity home(String phone, int role) {
        // signIn returns whichever screen the login lands on, so the cast holds only for phones
        // whose profile is already complete.
        return (MainActivity) signIn(phone, role);
    }

    /**
     * Returns the first added fragment of that class, or null while it has not been added, which
     * tabsKeepTheirState waits on.
     */
    private static <F extends Fragment> F tab(MainActivity home, Class<F> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static String chatAccount() {
        // The IM account saved in the "chat" file; it is null until the IM login has stored it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("chat", 0).getString("account", null);
    }

    @Test
    public void homeShowsTheTabsTheRoleAllows() {
        MainActivity home = home(LIMING, 0);
        // A student gets only the student class tab; a parent gets both tabs.
        assertEquals(View.GONE, home.findViewById(R.id.radio_class_parent).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.radio_class_student).getVisibility());
        assertTrue(tab(home, MyCourseFragment.class).isVisible());
        assertEquals("我的课程", text(home, R.id.tv_title));
        MainActivity parent = home(LIHUA, 1);
        assertEquals(View.VISIBLE, parent.findViewById(R.id.radio_class_parent).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.radio_class_student).getVisibility());
    }

    @Test
    public void tabsKeepTheirState() {
        MainActivity home = home(LIMING, 0);
        MyCourseFragment courses = tab(home, MyCourseFragment.class);
        ViewPager pages = courses.getView().findViewById(R.id.pager);
        // Page 1 is selected before switching tabs, so finding it still there later shows the
        // fragment was hidden rather than rebuilt.
        pages.setCurrentItem(1);
        click(home, R.id.radio_me);
        waitFor(() -> tab(home, MineFragment.class) != null);
        MineFragment mine = tab(home, MineFragment.class);
        assertTrue(mine.isVisible());
        assertTrue(courses.isHidden());
        assertEquals("李明", ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString());
        click(home, R.id.radio_class_me);
        waitFor(() -> courses.isVisible());
        assertTrue(mine.isHidden());
        // The same instance comes back, and its pager is still on page 1.
        assertSame(courses, tab(home, MyCourseFragment.class));
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void backTwiceEndsTheProcess() {
        MainActivity home = home(LIMING, 0);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows a toast and leaves the activity running.
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press calls System.exit(0); a security manager refuses it so this JVM lives on.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // Both checkPermission overloads are empty, so every other check passes; only checkExit
        // acts, recording the status and throwing.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            home.dispatchKeyEvent(back);
            // Reaching this line means no exit was attempted.
            fail("no exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
        // The activity is also finishing after the exit attempt.
        assertTrue(home.isFinishing());
    }

    @Test
    public void imLoginAfterLogin() {
        MainActivity home = home(LIMING, 0);
        // The IM account is the uid prefixed with derun, and the saved token is not empty.
        waitFor(() -> "derun1001".equals(chatAccount()));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("chat", 0).getString("token", "").isEmpty());
        // An empty password for the IM login is rejected with a toast.
        home.login("derun1001", "", home);
        waitForToast("帐号或密码错误");
    }

    @Test
    public void anotherClientSignsThisOneOut() {
        Application app = RuntimeEnvironment.getApplication();
        // The login flag is set first so the test can see that the kick-out clears it.
        Preference.saveBoolLogin(app, true);
        MainActivity home = home(LIMING, 0);
        waitFor(() -> "derun1001".equals(chatAccount()));
        // Another device logging in makes home show a toast, finish, and clear the login flag.
        NIMClient.kickOutByOtherClient();
        waitForToast("退出登录 了");
        assertTrue(home.isFinishing());
        assertFalse(Preference.getBoolLogin(app));
        // Signed in again and kicked out again: signed out once, not once more for each earlier observer.
        home(LIMING, 0);
        int shown = ShadowToast.shownToastCount();
        NIMClient.kickOutByOtherClient();
        waitForToast("退出登录 了");
        // Exactly one more toast means the observer of the first home screen no longer reacts.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void pushTagsAndAliasFromTheLogin() {
        MainActivity home = home(LIMING, 0);
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("cn.jpush.android", 0);
        // The push alias is the uid, and the tags are the role and the stage.
        assertEquals("1001", push.getString("alias", null));
        assertEquals(new HashSet<>(Arrays.asList("student", "stage1")), push.getStringSet("tags", null));
        // setTag refuses an empty list, a list of only separators, and a tag containing a space,
        // each with a toast.
        home.setTag(2, "", false);
        assertEquals("tag不能为空", ShadowToast.getTextOfLatestToast());
        home.setTag(2, ",", false);
        assertEquals("tag不能为空", ShadowToast.getTextOfLatestToast());
        home.setTag(2, "class 1", false);
        assertEquals("格式不对", ShadowToast.getTextOfLatestToast());
    }
}
