/*
 * Drives the login screen, the account-binding screen, the change-phone screen and the profile
 * screen through Robolectric. It asserts on toasts, labels, dialogs and the values written to the
 * "userInfo" shared preferences. Each test builds screens through login() or the inherited open
 * and signIn helpers, types and clicks as a user would, then waits with waitFor until the
 * asynchronous replies arrive. Controllers built by login() are kept in screens so closeScreens
 * can tear them down after every test; the wechat.openid property the WeChat tests set is cleared
 * there too. Codes are typed from server.lastCode, so a code has to be requested before it is
 * read.
 */
package com.taltetix.derun.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.taltetix.derun.AppTest;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.info.UpdatePhoneActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher LoginActivity, its bind-account and profile screens. */
public class LoginJobsTest extends AppTest {
    /**
     * Phones the tests sign in with; the assertions show LIMING ends with uid 1001 and WANGFANG
     * with 1003.
     */
    private static final String LIMING = "13800000001", WANGFANG = "13800000002";
    /**
     * Every controller built by login(), in creation order, so closeScreens can end each one;
     * screens reached through open or signIn are not listed here.
     */
    private final List<ActivityController<LoginActivity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Cleared after every test, because weChatCancelledStaysOnLogin expects the WeChat click
        // to run with this property unset.
        System.clearProperty("wechat.openid");
        // An open login screen would take WeChat answers meant for other tests' screens.
        for (ActivityController<LoginActivity> c : screens) c.pause().stop().destroy();
    }

    private LoginActivity login() {
        // setup() runs create, start and resume, so the returned activity is resumed and its views
        // exist.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        // Recorded before returning, so the screen is torn down in closeScreens even if the test
        // fails later.
        screens.add(c);
        return c.get();
    }

    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        // Focus goes to the field before its whole text is replaced; typing "" clears it, which is
        // how submitEnabledOnlyWithPhoneCodeAndRole empties the phone.
        field.requestFocus();
        field.setText(text);
    }

    private static void askCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_code);
        // The wait ends once tv_code leaves its idle label, that is, once the countdown has
        // started; only then is the server's last code for this phone read and typed.
        waitFor(() -> !"获取验证码".equals(text(screen, R.id.tv_code)));
        type(screen, R.id.et_code, server.lastCode(phone));
    }

    private static AlertDialog dialog(String title) {
        // Waits until the newest dialog is showing and has this title; an older dialog with
        // another title keeps the wait going, and on timeout waitFor throws AssertionError.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String pref(String key) {
        // Mode 0 is the private mode; the result is null when the key was never written, which
        // keeps a missing value apart from the empty string checked in anotherGradeDropsTheClass.
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString(key, null);
    }

    @Test
    public void codeButtonCountsDown() {
        LoginActivity login = login();
        // With the phone field empty, the click only shows a toast and starts no countdown.
        click(login, R.id.tv_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, "13700000001");
        click(login, R.id.tv_code);
        // The label reads 60s once the request goes through, and the button stays disabled while
        // the countdown runs.
        waitFor(() -> "60s".equals(text(login, R.id.tv_code)));
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        // The server recorded a six-digit code for this phone.
        assertTrue(server.lastCode("13700000001").matches("\\d{6}"));
        // Idling the main looper 30 s brings the label to 30s; 31 s more (61 s in all) runs past
        // zero, restoring the idle label and enabling the button again.
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s", text(login, R.id.tv_code));
        shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("获取验证码", text(login, R.id.tv_code));
        assertTrue(login.findViewById(R.id.tv_code).isEnabled());
        // The bind-account and change-phone screens have the same button.
        for (Activity other : new Activity[]{open(AccountActivity.class, null), open(UpdatePhoneActivity.class, null)}) {
            // Each screen, opened with no extras, repeats the empty-phone toast and then counts
            // down from 60s after askCode.
            click(other, R.id.tv_code);
            assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
            askCode(other, "13700000001");
            assertEquals("60s", text(other, R.id.tv_code));
        }
    }

    @Test
    public void refusalsOfTheStandInAreShown() {
        LoginActivity login = login();
        // A three-digit phone gets past the empty check but is refused with a toast, and the
        // button keeps its idle label.
        type(login, R.id.et_phone, "123");
        click(login, R.id.tv_code);
        waitForToast("请输入正确的手机号码");
        assertEquals("获取验证码", text(login, R.id.tv_code));
        askCode(login, WANGFANG);
        // Seven digits replace the code askCode typed, so the login is refused with a code error
        // and no activity starts.
        type(login, R.id.et_code, "1234567");
        click(login, R.id.tv_role);
        pick(0);
        click(login, R.id.tv_last);
        waitForToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rolePickerSetsTheRole() {
        LoginActivity login = login();
        // The role picker lists two roles; picking index 1 writes that role's name into tv_role.
        click(login, R.id.tv_role);
        AlertDialog picker = dialog("角色选择");
        assertArrayEquals(new CharSequence[]{"学生", "家长"}, shadowOf(picker).getItems());
        pick(1);
        assertEquals("家长", text(login, R.id.tv_role));
        // A parent signing up gets the profile screen without the school rows, and role "2".
        Activity message = signIn("13700000002", 1);
        assertTrue(message instanceof MessageActivity);
        assertEquals(View.GONE, message.findViewById(R.id.ly_school_grade).getVisibility());
        assertEquals(View.GONE, message.findViewById(R.id.ly_school_name).getVisibility());
        assertEquals("2", pref("groupId"));
    }

    @Test
    public void submitEnabledOnlyWithPhoneCodeAndRole() {
        LoginActivity login = login();
        // The submit button depends on phone, code and role together.
        View last = login.findViewById(R.id.tv_last);
        type(login, R.id.et_phone, LIMING);
        type(login, R.id.et_code, "123456");
        // Phone and code alone leave it disabled, because no role has been picked yet.
        assertFalse(last.isEnabled());
        click(login, R.id.tv_role);
        pick(0);
        assertTrue(last.isEnabled());
        // A code of only spaces counts as empty, so blanks are ignored in the check.
        type(login, R.id.et_code, "  ");
        assertFalse(last.isEnabled());
        type(login, R.id.et_code, "123456");
        assertTrue(last.isEnabled());
        // Clearing the phone disables it again, even though code and role are still set.
        type(login, R.id.et_phone, "");
        assertFalse(last.isEnabled());
    }

    @Test
    public void labelsFlipAndBothModesLogIn() {
        LoginActivity login = login();
        // Each click on tv_login_zc swaps the mode, changing its own label, the title and the
        // submit label (written with a space in the login mode).
        click(login, R.id.tv_login_zc);
        assertEquals("登录", text(login, R.id.tv_login_zc));
        assertEquals("注 册", text(login, R.id.tv_title));
        assertEquals("下一步", text(login, R.id.tv_last));
        click(login, R.id.tv_login_zc);
        assertEquals("注册", text(login, R.id.tv_login_zc));
        assertEquals("登录", text(login, R.id.tv_title));
        assertEquals("登 录", text(login, R.id.tv_last));
        // A third click returns to the register mode, and an already known phone still reaches
        // home with uid 1003 stored.
        click(login, R.id.tv_login_zc);
        askCode(login, WANGFANG);
        click(login, R.id.tv_role);
        pick(0);
        click(login, R.id.tv_last);
        // peek leaves the started intent in place, so next() can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, MainActivity.class);
        assertEquals("1003", pref("uid"));
    }

    @Test
    public void knownMemberLandsOnHome() {
        // The code and the login go over HTTPS.
        noPlainHttp();
        Activity home = signIn(LIMING, 0);
        assertTrue(home instanceof MainActivity);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The fields of the login reply are copied into userInfo: uid, phone and nickname.
        assertEquals("1001", pref("uid"));
        assertEquals(LIMING, pref("phone"));
        assertEquals("李明", pref("nickname"));
    }

    @Test
    public void agreementDialogShowsItsPage() {
        LoginActivity login = login();
        assertEquals("登录即表示同意《用户协议》", text(login, R.id.tv_agreement));
        // The click shows the dialog at once, so it can be read without waiting.
        click(login, R.id.tv_agreement);
        AlertDialog protocol = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        WebView web = protocol.findViewById(R.id.web);
        // The WebView inside the dialog loads the agreement page.
        assertEquals("http://app.example/index.html", shadowOf(web).getLastLoadedUrl());
        protocol.findViewById(R.id.tv_sure).performClick();
        assertFalse(protocol.isShowing());
        // A second click shows the same dialog instance again rather than building a new one;
        // tv_sure and iv_close both only dismiss it.
        click(login, R.id.tv_agreement);
        assertSame(protocol, ShadowDialog.getLatestDialog());
        assertTrue(protocol.isShowing());
        protocol.findViewById(R.id.iv_close).performClick();
        assertFalse(protocol.isShowing());
    }

    @Test
    public void shareOpensTheShareBoard() {
        LoginActivity login = login();
        // tv_qq opens a share board with two items, and picking one dismisses it.
        click(login, R.id.tv_qq);
        AlertDialog board = dialog("分享");
        assertArrayEquals(new CharSequence[]{"微信", "QQ"}, shadowOf(board).getItems());
        pick(0);
        assertFalse(board.isShowing());
    }

    @Test
    public void weChatLoginOfAKnownAccount() {
        // The openid is read during the WeChat login, and closeScreens clears it afterwards.
        System.setProperty("wechat.openid", "wx-openid-liming");
        LoginActivity login = login();
        click(login, R.id.tv_wx);
        // The login ends asynchronously with home, storing the member's uid and WeChat name.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        next(login, MainActivity.class);
        assertEquals("1001", pref("uid"));
        assertEquals("明明", pref("wxName"));
    }

    @Test
    public void weChatCancelledStaysOnLogin() {
        LoginActivity login = login();
        // With no openid property set, the authorisation is reported as cancelled and no screen
        // starts.
        click(login, R.id.tv_wx);
        waitForToast("取消授权");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownWeChatBindsAPhone() {
        String phone = "13700000009";
        // The phone is registered first, so the bind below succeeds; bindRefusals shows the
        // refusal for a phone that was never registered.
        signIn(phone, 0);
        // This openid matches no member, so the WeChat login opens AccountActivity instead of
        // home.
        System.setProperty("wechat.openid", "wx-openid-b9");
        LoginActivity login = login();
        click(login, R.id.tv_wx);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("授权成功，绑定账号", ShadowToast.getTextOfLatestToast());
        AccountActivity account = next(login, AccountActivity.class);
        assertEquals("绑定账号", text(account, R.id.tv_title));
        type(account, R.id.et_phone, phone);
        // Clicked directly, so the loading dialog is checked while it is still up and before
        // anything waits.
        account.findViewById(R.id.tv_code).performClick();
        // The code's reply is awaited under the loading dialog, so no bind can be taken for it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(account, R.id.et_code, server.lastCode(phone));
        click(account, R.id.tv_submit);
        waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        next(account, MainActivity.class);
        // Binding also finishes the login screen and stores the openid as wxId.
        assertTrue(login.isFinishing());
        assertEquals("wx-openid-b9", pref("wxId"));
    }

    @Test
    public void bindRefusals() {
        Bundle extras = new Bundle();
        // AccountActivity reads the openid from the "wx" extra.
        extras.putString("wx", "wx-openid-none");
        AccountActivity account = open(AccountActivity.class, extras);
        // Submit checks the phone and then the code, with a toast for each, before it sends
        // anything.
        click(account, R.id.tv_submit);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(account, R.id.et_phone, "13700000099");
        click(account, R.id.tv_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        askCode(account, "13700000099");
        click(account, R.id.tv_submit);
        // An unregistered phone is refused after the request, and the bind screen finishes.
        waitForToast("账号还未注册！");
        assertTrue(account.isFinishing());
    }

    @Test
    public void newMemberCompletesTheProfile() {
        // A new phone leads to the profile screen, titled for completing the profile, instead of
        // home.
        Activity message = signIn("13700000010", 0);
        assertTrue(message instanceof MessageActivity);
        assertEquals("完善资料", text(message, R.id.tv_title));
        click(message, R.id.tv_grade);
        AlertDialog grades = dialog("年级选择");
        assertArrayEquals(new CharSequence[]{"小学", "初中", "高中"}, shadowOf(grades).getItems());
        // Grade index 0 decides the class list; class index 2 is the third entry in that list.
        pick(0);
        click(message, R.id.tv_class);
        assertEquals("三年级", String.valueOf(shadowOf(dialog("班级选择")).getItems()[2]));
        pick(2);
        type(message, R.id.et_real_name, "赵六");
        type(message, R.id.et_school_name, "实验小学");
        click(message, R.id.tv_last);
        waitFor(() -> shadowOf(message).peekNextStartedActivity() != null);
        MainActivity home = next(message, MainActivity.class);
        click(home, R.id.radio_me);
        // MineFragment is added only when its tab is first chosen, so the test waits for it before
        // reading the name.
        waitFor(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineFragment));
        assertEquals("赵六", text(home, R.id.tv_name));
        // Both picks are saved by name, along with the class's id.
        assertEquals("小学", pref("tvGrade"));
        assertEquals("三年级", pref("tvClass"));
        assertEquals("13", pref("classId"));
    }

    @Test
    public void anotherGradeDropsTheClass() {
        Activity message = signIn("13700000011", 0);
        click(message, R.id.tv_grade);
        dialog("年级选择");
        pick(0);
        click(message, R.id.tv_class);
        dialog("班级选择");
        pick(2);
        // Choosing another grade after a class must drop that class before submitting.
        click(message, R.id.tv_grade);
        pick(1);
        type(message, R.id.et_real_name, "钱七");
        click(message, R.id.tv_last);
        waitFor(() -> shadowOf(message).peekNextStartedActivity() != null);
        signIn("13700000011", 0);
        assertEquals("2", pref("stageId"));
        // An empty string, not null, shows that classId was written as cleared.
        assertEquals("", pref("classId"));
    }

    @Test
    public void profileRules() {
        Bundle extras = new Bundle();
        // upState 0 and uid "0" open the profile screen directly, with the school rows visible.
        extras.putInt("upState", 0);
        extras.putString("uid", "0");
        MessageActivity message = open(MessageActivity.class, extras);
        assertEquals(View.VISIBLE, message.findViewById(R.id.ly_school_grade).getVisibility());
        // Picking a class before a grade, and submitting without a real name, are each refused
        // with a toast.
        click(message, R.id.tv_class);
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
        click(message, R.id.tv_last);
        assertEquals("请输入你的真实姓名！", ShadowToast.getTextOfLatestToast());
        click(message, R.id.tv_grade);
        dialog("年级选择");
        pick(0);
        click(message, R.id.tv_class);
        dialog("班级选择");
        pick(0);
        assertEquals("一年级", text(message, R.id.tv_class));
        // Picking the same grade keeps the class; another grade clears it and lists its own classes.
        click(message, R.id.tv_grade);
        pick(0);
        assertEquals("一年级", text(message, R.id.tv_class));
        click(message, R.id.tv_grade);
        pick(1);
        assertEquals("初中", text(message, R.id.tv_grade));
        assertEquals("", text(message, R.id.tv_class));
        click(message, R.id.tv_class);
        assertArrayEquals(new CharSequence[]{"初一", "初二", "初三"}, shadowOf(dialog("班级选择")).getItems());
    }
}
