package com.taltetix.derun.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.home.MineFragment;
import com.taltetix.derun.info.item.AddressActivity;
import com.taltetix.derun.info.item.address.AddressDataActivity;
import com.taltetix.derun.info.item.address.CityActivity;
import com.taltetix.first.util.SharedUtil;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile from Mine's header, the address book and the address form. */
public class ProfileJobsTest extends InfoTest {

    @After
    public void noWeChatAccount() {
        System.clearProperty("wechat.openid");
    }

    /** Name, grade and class edited and saved; Mine's header and the reopened profile follow. */
    @Test
    public void editingTheProfile() {
        Activity main = member("13750000101", 0, "周杰");
        MineFragment mine = mine(main);
        Activity info = profile(main).get();
        assertEquals("个人资料", text(info, R.id.tv_title));
        assertEquals("保存", text(info, R.id.tv_right));
        assertEquals("周杰", text(info, R.id.et_real_name));
        assertEquals("育才小学", text(info, R.id.et_school_name));
        type(info, R.id.et_real_name, "周小杰");
        click(info, R.id.tv_grade);
        picker("小学");
        pick(1);
        click(info, R.id.tv_class);
        picker("初一");
        pick(0);
        click(info, R.id.tv_right);
        waitForToast("修改成功");
        assertTrue(info.isFinishing());
        assertEquals("周小杰", text(mine.getView(), R.id.tv_name));
        Activity again = profile(main).get();
        assertEquals("周小杰", text(again, R.id.et_real_name));
        assertEquals("初中", text(again, R.id.tv_grade));
        assertEquals("初一", text(again, R.id.tv_class));
        // Saved again without picking: the grade and class ids stay.
        click(again, R.id.tv_right);
        waitFor(again::isFinishing);
        assertEquals("2", SharedUtil.getString("stageId"));
        assertEquals("21", SharedUtil.getString("classId"));
    }

    /** Profile rules: an empty name is refused, the class needs a grade, a new grade clears the class. */
    @Test
    public void profileRules() {
        Activity info = profile(member("13750000141", 0, "何静")).get();
        type(info, R.id.et_real_name, "");
        click(info, R.id.tv_right);
        waitForToast("真实姓名不能为空");
        click(info, R.id.tv_class);
        waitForToast("请先选择年级");
        click(info, R.id.tv_grade);
        picker("小学");
        pick(0);
        click(info, R.id.tv_class);
        pick(2);
        assertEquals("三年级", text(info, R.id.tv_class));
        click(info, R.id.tv_grade);
        pick(2);
        assertEquals("高中", text(info, R.id.tv_grade));
        assertEquals("", text(info, R.id.tv_class));
        assertFalse(info.isFinishing());
        // Saved so, the new grade goes without the old grade's class.
        type(info, R.id.et_real_name, "何静");
        click(info, R.id.tv_right);
        waitForToast("修改成功");
        signIn("13750000141", 0);
        assertEquals("3", SharedUtil.getString("stageId"));
        assertEquals("", SharedUtil.getString("classId"));
    }

    /** A picture picked in the gallery goes up as the `face` file with the save; its URL is kept. */
    @Test
    public void newAvatarUploadedWithTheSave() throws Exception {
        Activity main = member("13750000111", 0, "吴昊");
        Activity info = profile(main).get();
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(info, R.id.ry_head);
        ShadowActivity.IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, gallery.intent).setup().get();
        ((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The picture goes up over HTTPS.
        noPlainHttp();
        click(info, R.id.tv_right);
        waitForToast("修改成功");
        BackendServer.Upload upload = null;
        for (BackendServer.Upload sent : server.uploads()) if (sent.files.containsKey("face")) upload = sent;
        assertEquals("吴昊", upload.fields.get("nickname"));
        assertTrue(upload.fileNames.get("face").matches("head\\d{6}\\.jpg"));
        assertTrue(upload.files.get("face").length > 0);
        assertTrue(SharedUtil.getString("face").startsWith("http://app.example/upload/face"));
    }

    /** WeChat bound through the sign-in stand-in; cancelled first, bound next, shown bound when reopened and after a new login. */
    @Test
    public void bindingWeChat() {
        Activity main = member("13750000121", 0, "郑爽");
        Activity info = profile(main).get();
        click(info, R.id.tv_wx);
        waitForToast("取消授权");
        assertTrue(info.findViewById(R.id.tv_wx).isEnabled());
        System.setProperty("wechat.openid", "wx-openid-13750000121");
        click(info, R.id.tv_wx);
        waitFor(() -> "微信已绑定".equals(text(info, R.id.tv_wx)));
        assertFalse(info.findViewById(R.id.tv_wx).isEnabled());
        System.clearProperty("wechat.openid");
        Activity reopened = profile(main).get();
        assertEquals("微信已绑定", text(reopened, R.id.tv_wx));
        assertFalse(reopened.findViewById(R.id.tv_wx).isEnabled());
        Activity again = profile(signIn("13750000121", 0)).get();
        assertEquals("微信已绑定", text(again, R.id.tv_wx));
        assertFalse(again.findViewById(R.id.tv_wx).isEnabled());
    }

    /** A new phone with its SMS code; the profile under it and Mine show the new number. */
    @Test
    public void changingThePhone() {
        Activity main = member("13750000131", 0, "冯程");
        MineFragment mine = mine(main);
        ActivityController<?> info = profile(main);
        click(info.get(), R.id.ry_phone);
        Activity update = above(info, UpdatePhoneActivity.class);
        assertEquals("修改手机号", text(update, R.id.tv_title));
        type(update, R.id.et_phone, "13750000132");
        click(update, R.id.tv_code);
        waitFor(() -> !"获取验证码".equals(text(update, R.id.tv_code)));
        type(update, R.id.et_code, server.lastCode("13750000132"));
        click(update, R.id.tv_keep);
        waitForToast("修改成功");
        assertTrue(update.isFinishing());
        info.restart().resume();
        assertEquals("13750000132", text(info.get(), R.id.tv_phone));
        assertEquals("13750000132", text(mine.getView(), R.id.tv_phone));
    }

    /** Phone change rules: the code is asked for first, then the phone; a number in use is refused by the server. */
    @Test
    public void phoneRules() {
        Activity info = profile(member("13750000151", 1, "韩梅")).get();
        assertEquals(View.GONE, info.findViewById(R.id.ly_school_name).getVisibility());
        click(info, R.id.ry_phone);
        Activity update = next(info, UpdatePhoneActivity.class);
        click(update, R.id.tv_keep);
        waitForToast("请输入验证码");
        type(update, R.id.et_code, "123456");
        click(update, R.id.tv_keep);
        waitForToast("请输入手机号码");
        type(update, R.id.et_phone, "13800000001");
        click(update, R.id.tv_keep);
        waitForToast("该手机号已被其他账号使用");
        assertFalse(update.isFinishing());
        // A code asked for covers the screen until its reply, so no save can be taken for it.
        type(update, R.id.et_phone, "13750000152");
        update.findViewById(R.id.tv_code).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(update, R.id.tv_keep);
        waitForToast("验证码错误");
        assertFalse(update.isFinishing());
    }

    /** Mine's address row shows the address book page; back closes it. */
    @Test
    public void addressBook() {
        Activity main = signIn("13800000002", 0);
        menu(main, 2);
        AddressActivity address = next(main, AddressActivity.class);
        WebView page = (WebView) ((ViewGroup) address.findViewById(R.id.id_fragment)).getChildAt(0);
        assertEquals("http://app.example/index.php/Mobile/User/address_list.html", shadowOf(page).getLastLoadedUrl());
        address.onBackPressed();
        assertTrue(address.isFinishing());
    }

    /** Never started by the app: the new-address form and its region list. */
    @Test
    public void addressForm() {
        AddressDataActivity form = open(AddressDataActivity.class, null);
        assertEquals("新增收货地址", text(form, R.id.tv_title));
        click(form, R.id.tv_keep);
        assertNull(shadowOf(form).getNextStartedActivity());
        click(form, R.id.ry_region);
        CityActivity regions = next(form, CityActivity.class);
        assertEquals("选择地区", text(regions, R.id.tv_title));
        View list = regions.findViewById(R.id.recycler);
        assertEquals(10, count(list));
        assertEquals("重庆", text(row(list, 9), R.id.tv_city));
        row(list, 0).performClick();
        assertNull(shadowOf(regions).getNextStartedActivity());
        click(form, R.id.ry_street);
        next(form, CityActivity.class);
    }

    /** Mine's header opens the profile. */
    private ActivityController<?> profile(Activity main) {
        mine(main).getView().findViewById(R.id.ry_message).performClick();
        return screen(main, UserInfoActivity.class);
    }

    /** Waits for the picker, whose first item is given. */
    private static void picker(String first) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        assertEquals(first, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
    }
}
