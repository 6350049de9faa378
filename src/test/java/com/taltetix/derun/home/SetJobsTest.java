/*
 * Robolectric tests that drive the settings, feedback and post-sign-in screens through the Mine
 * tab of the main screen. Each test signs a member in, either a fresh account or the shared
 * student. It then opens a screen with menu, which waits for the six Mine rows, taps one and
 * builds the activity that tap started. It checks views, toasts and stored preferences. The cache
 * tests first write files of known size into the app cache folder, and prefs reads the userInfo
 * preferences that sign-in, the Wi-Fi switch and log-out write.
 */
package com.taltetix.derun.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.suke.widget.SwitchButton;
import com.taltetix.derun.AppTest;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.info.item.OpinionActivity;
import com.taltetix.derun.info.item.SetActivity;
import com.taltetix.derun.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.taltetix.derun.home.HomeJobsTest.STUDENT;
import static com.taltetix.derun.home.HomeJobsTest.fresh;
import static com.taltetix.derun.home.HomeJobsTest.mine;
import static com.taltetix.derun.home.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, log out, feedback and the upgrade check, reached from the Mine menu. */
@Config(qualifiers = "w360dp-h1000dp")
public class SetJobsTest extends AppTest {

    @Test
    public void settingsShowTheCacheSize() throws Exception {
        MainActivity main = fresh("13710000011", 0, "赵一").get();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        write(new File(cache, "a"), 1024);
        write(new File(cache, "dir/b"), 1536);
        // 1024 + 1536 = 2560 bytes, which is 2.5 × 1024, so the size shown is 2.50KB. The second
        // file sits in a subfolder, so the size counts nested folders too.
        assertEquals("2.50KB", text(menu(main, 5, SetActivity.class), R.id.tv_m));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        MainActivity main = fresh("13710000012", 0, "赵二").get();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        write(new File(cache, "dir/b"), 4096);
        Activity set = menu(main, 5, SetActivity.class);
        assertEquals("4.00KB", text(set, R.id.tv_m));
        click(set, R.id.ry_m);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // An emptied cache shows 0KB, not the two-decimal form 0.00KB that the size above would
        // suggest.
        assertEquals("0KB", text(set, R.id.tv_m));
        // list() counts entries directly in the cache folder, so the subfolder made by write must
        // be gone as well as its file.
        assertEquals(0, cache.list().length);
    }

    @Test
    public void wifiOnlySwitchIsSavedForTheCatalog() {
        MainActivity main = (MainActivity) signIn(STUDENT, 0);
        Activity set = menu(main, 5, SetActivity.class);
        SwitchButton button = set.findViewById(R.id.switch_button);
        assertFalse(button.isChecked());
        button.toggle();
        // Switching on stores 1; the default 0 keeps a missing key from passing.
        waitFor(() -> prefs().getInt("inter", 0) == 1);
        set.finish();
        button = (SwitchButton) menu(main, 5, SetActivity.class).findViewById(R.id.switch_button);
        assertTrue(button.isChecked());
        button.toggle();
        // Switching off stores 2, not 0, so 0 only means never set; the reopened screen above
        // showed the stored 1 as checked.
        waitFor(() -> prefs().getInt("inter", 0) == 2);
    }

    @Test
    public void logOutClosesAllAndForgetsTheMember() {
        MainActivity main = (MainActivity) signIn(STUDENT, 0);
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("cn.jpush.android", 0);
        assertEquals(prefs().getString("uid", null), push.getString("alias", null));
        // Sign-in set the push alias to the member's uid and added a student tag; log-out must
        // undo both.
        assertTrue(push.getStringSet("tags", null).contains("student"));
        Activity set = menu(main, 5, SetActivity.class);
        click(set, R.id.tv_out);
        assertTrue(main.isFinishing() && set.isFinishing());
        assertFalse(prefs().contains("uid") || prefs().contains("name"));
        // The default true makes this fail unless is_login was written as false; a removed key
        // would not pass.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("app_name", 0).getBoolean("is_login", true));
        assertNull(push.getString("alias", null));
        // The tag set must be present but empty; a null set would fail this line with an
        // exception.
        assertTrue(push.getStringSet("tags", null).isEmpty());
        next(set, LoginActivity.class);
    }

    @Test
    public void feedbackNeedsTitleAndContent() {
        MainActivity main = fresh("13710000013", 0, "赵三").get();
        Activity opinion = menu(main, 3, OpinionActivity.class);
        click(opinion, R.id.tv_submit);
        // The title is checked before the content: with both empty only the title message appears.
        waitForToast("标题不能为空");
        ((EditText) opinion.findViewById(R.id.et_title)).setText("播放卡顿");
        click(opinion, R.id.tv_submit);
        waitForToast("内容不能为空");
        ((EditText) opinion.findViewById(R.id.et_content)).setText("视频课第二讲总是卡住");
        click(opinion, R.id.tv_submit);
        waitForToast("提交成功");
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void upgradeCheckFindsNone() {
        MainActivity main = (MainActivity) signIn(STUDENT, 0);
        // No dialog owned by the main screen and no started screen mean the check offered no
        // upgrade.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertNotSame(main, dialog.getOwnerActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Taps row i of the Mine menu and opens the screen it starts. */
    private static <A extends Activity> A menu(MainActivity main, int row, Class<A> screen) {
        View mine = mine(main);
        RecyclerView menu = mine.findViewById(R.id.ry_select);
        waitFor(() -> menu.getChildCount() == 6);
        // getChildAt indexes laid-out child views, not adapter positions, so row numbers match
        // only while all six rows are laid out from the top; the tall qualifier on the class gives
        // them room.
        menu.getChildAt(row).performClick();
        return next(main, screen);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
    }

    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A zeroed array of size bytes, so the file length is exactly size.
            out.write(new byte[size]);
        }
    }
}
