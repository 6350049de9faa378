/*
 * Runs phone-and-code login or registration, a two-entry role choice and a WeChat sign-in. Text
 * and focus changes in the two input fields, plus role picks, go to LoginHelp.upLast, so tvLast is
 * enabled only once phone, code and role are filled. gainCode, upLogin and upWx each clear and
 * refill the inherited hashMap, set httpUrl and upState, and call userPresenter.getUser; success
 * and failed branch on upState (0 code, 1 register, 2 WeChat id check). The WeChat id arrives as
 * an EventBus event, which reaches this screen only between onStart and onStop.
 */
package com.taltetix.derun.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.custom.StartTime;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.Prompt;
import com.taltetix.first.util.SharedUtil;
import com.taltetix.first.util.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends AppActivity<DataSource<UserData>, Nullable> {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_role)
    TextView tvRole;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.tv_last)
    TextView tvLast;
    @Bind(R.id.tv_login_zc)
    TextView tv_login_zc;
    /**
     * Built in initView and started in success after a code request succeeds.
     */
    StartTime startTime;
    /**
     * Built on the first role click and reused for later ones.
     */
    OptionsPickerView savePicker;
    /**
     * The order of entries matters: index 0 maps to groupId "1" and any other index to "2".
     */
    ArrayList<String> saveStr;
    /**
     * 0 until a field reports focus, 1 for the phone field, 2 for the code field. onTextChanged
     * uses it to decide which field the new text belongs to.
     */
    int whoHasFocus = 0;
    /**
     * Stays null until a role is picked and is then sent as groupid.
     */
    String groupId = null;
    /**
     * Created on the first agreement click and kept for later clicks.
     */
    AlertDialog dlgProtocol;
    WebView webView;
    /**
     * The WeChat id from the last event. It is set to an empty string once handed to
     * AccountActivity, so later register requests leave openid out.
     */
    String wx;
    /**
     * True while the screen shows the login labels; tv_login_zc flips it. It only changes texts:
     * tv_last always calls upLogin(), so both modes send the same request.
     */
    boolean upLogin=true;//登录状态

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        init("登录");
        tv_login_zc.setVisibility(View.VISIBLE);
        saveStr = new ArrayList<>();
        // The config is applied here, before any tv_wx click can call getPlatformInfo.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(LoginActivity.this).setShareConfig(config);
        SharedUtil.userInfo(LoginActivity.this);

        // Only two roles are offered, so onOptionsSelect can treat every index other than 0 as the
        // second one.
        saveStr.add("学生");
        saveStr.add("家长");

        startTime = new StartTime(60 * 1000, 1000, tvCode, this,R.drawable.code_bg, R.drawable.code_bg);
        // R.string.agreement is parsed as HTML, so markup in the string is shown styled.
        tvAgreement.setText(Html.fromHtml(getString(R.string.agreement)));
        // Both fields report text and focus changes to this activity, which keeps the tvLast state
        // current.
        etCode.addTextChangedListener(this);
        etCode.setOnFocusChangeListener(this);
        etPhone.addTextChangedListener(this);
        etPhone.setOnFocusChangeListener(this);
    }

    @OnClick({R.id.tv_code, R.id.tv_role, R.id.tv_wx, R.id.tv_qq, R.id.tv_agreement, R.id.tv_last,R.id.tv_login_zc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (!StringUtils.isEmpty(etPhone.getText())) {
                    gainCode();
                } else {
                    ToastUtils.showShort("请输入手机号码");
                }
                break;
            // Toggles labels only. Starting from true, one click shows the login label on this
            // button, the register title and the next-step text on tvLast, and sets the flag to
            // false; a second click restores the login labels.
            case R.id.tv_login_zc:
                if(upLogin){
                    tv_login_zc.setText("登录");
                    tvTitle.setText("注 册");
                    tvLast.setText("下一步");
                }else{
                    tv_login_zc.setText("注册");
                    tvTitle.setText("登录");
                    tvLast.setText("登 录");
                }
                upLogin=!upLogin;
                break;
            case R.id.tv_last:
                upLogin();
                break;
            // Authorization results come back through onActivityResult, which passes them on to
            // UMShareAPI.
            case R.id.tv_wx:
                //微信登录
                UMShareAPI.get(LoginActivity.this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener(LoginActivity.this));
                break;
            // Opens a share prompt for a fixed web page, using the launcher icon.
            case R.id.tv_qq:
                Prompt.getPrompt().share(this, "https://www.baidu.com/", "分享", "网页", R.drawable.ic_launcher).open();
                break;
            case R.id.tv_role:
                // Hides the soft keyboard before the picker is shown.
                hintKeyboard();
                if (savePicker == null) {
                    // this is passed as the picker's listener, so picks arrive in onOptionsSelect.
                    savePicker = Help.getHelp().initPicker(this, "角色选择", saveStr, this);
                }
                savePicker.show();
                break;
            case R.id.tv_agreement:
                // The first click builds the dialog through showDialog, loads the agreement page
                // and wires both the confirm and close controls to dismiss. Later clicks only show
                // the kept dialog, so the page is not loaded again.
                if(dlgProtocol==null){
                    dlgProtocol = Help.getHelp().showDialog(R.layout.dialog_protocol, this, R.style.DialogStyle1);
                    webView = dlgProtocol.findViewById(R.id.web);
                    webView.loadUrl("http://app.example/index.html");
                    dlgProtocol.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dlgProtocol.dismiss();
                        }
                    });
                    dlgProtocol.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dlgProtocol.dismiss();
                        }
                    });
                }else{
                    dlgProtocol.show();
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard only when the input manager is active and a focused view with a
     * window token exists; otherwise it does nothing.
     */
    private void hintKeyboard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3, View v) {
        // options1 indexes saveStr. Picking index 1 shows the second label and sets groupId to
        // "2".
        tvRole.setText(saveStr.get(options1));
        if (options1 == 0) {
            groupId = "1";
        } else {
            groupId = "2";
        }
        // The button state is checked again because the role is one of the three required values.
        LoginHelp.getLoginHelp().upLast(etPhone.getText().toString(), etCode.getText().toString(), tvRole.getText().toString(), tvLast);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The edited field's text is taken from s and the other field's text from its view. With
        // whoHasFocus still 0, no update is made.
        switch (whoHasFocus) {
            case 1:
                //手机号码
                LoginHelp.getLoginHelp().upLast(s.toString(), etCode.getText().toString(), tvRole.getText().toString(), tvLast);
                break;
            case 2:
                //验证码
                LoginHelp.getLoginHelp().upLast(etPhone.getText().toString(), s.toString(), tvRole.getText().toString(), tvLast);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result on lets UMShareAPI complete the WeChat authorization started in
        // onViewClicked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取验证码
     */
    public void gainCode() {
        // Sends only the phone number; a successful response starts startTime in success.
        hashMap.clear();
        upState=0;//提交状态
        httpUrl = "s=/Public/sendCode";
        hashMap.put("phone", etPhone.getText().toString());
        userPresenter.getUser();
    }

    /**
     * 绑定登录
     */
    void upLogin() {
        // Sends the phone number as name, the code and groupid, plus openid when wx is not blank.
        // Success then branches on the returned state.
        hashMap.clear();
        upState=1;//提交状态
        httpUrl = "s=/Public/registerPost";
        hashMap.put("name", etPhone.getText().toString());
        hashMap.put("code", etCode.getText().toString());
        hashMap.put("groupid", groupId);
        // isSpace is true for null, empty or whitespace-only text, so the emptied wx set in failed
        // drops the openid key.
        if (!StringUtils.isSpace(wx)) {
            hashMap.put("openid", wx);
        }
        userPresenter.getUser();
    }

    /**
     * 微信Id是否存在
     */
    void upWx(String openid) {
        // A success of this check logs the user in through the else branch of success. A failure
        // makes failed open AccountActivity with the id.
        hashMap.clear();
        upState=2;//提交状态
        httpUrl = "s=/Member/isOpenid";
        hashMap.put("openid", openid);
        userPresenter.getUser();
    }

    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        if (upState == 0) {
            startTime.start();
        } else if (upState == 1) {
            // A returned state of "0" sends the user to MessageActivity with the uid, plus an
            // upState of 0 for group "1" or 1 for any other group. Any other state logs in
            // directly.
            if (user.getData().getState().equals("0")) {
                Bundle bundle = new Bundle();
                if (user.getData().getGroupid().equals("1")) {
                    // Group "1" stores the user info with a second argument of 1; all other groups
                    // use 0.
                    saveUserInfo(user.getData(), 1);
                    bundle.putInt("upState", 0);
                } else {
                    saveUserInfo(user.getData(), 0);
                    bundle.putInt("upState", 1);
                }
                finish();
                // Adds this screen to the same ActivityManager that AccountActivity calls
                // finishAllActivity on after a bind.
                ActivityManager.getInstance().addActivity(this);
                bundle.putString("uid", user.getData().getId());
                Help.getHelp().Jump(this, MessageActivity.class, bundle);
            } else {
                saveUserInfo(user.getData(), 0);
                Jump();
            }
        } else {
            // The else branch covers upState 2, the WeChat id check, whose success logs in
            // directly.
            saveUserInfo(user.getData(), 0);
            Jump();
        }

    }

    /**
     * Shared by both direct login paths: it shows a toast, finishes this screen and opens
     * MainActivity without extras.
     */
    public void Jump() {
        ToastUtils.showShort("登录成功");
        finish();
        Help.getHelp().Jump(this, MainActivity.class, null);
    }

    @Override
    public boolean Loading() {
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        switch (v.getId()) {
            case R.id.et_phone:
                whoHasFocus = 1;
                break;
            case R.id.et_code:
                whoHasFocus = 2;
                break;
        }
    }

    /**
     * EventBus delivers this on the main thread. Events with a blank wx are ignored; wx is stored
     * before upWx so that failed can pass it on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(EventBean eventBean) {
        if (!StringUtils.isSpace(eventBean.getWx())) {
            wx = eventBean.getWx();
            upWx(wx);
        }
    }

    @Override
    public void failed(String message) {
        super.failed(message);
        // Only a failed WeChat id check is handled here; failed code and register requests get
        // only super.failed. The id goes out in the "wx" extra that AccountActivity reads, and wx
        // is then cleared.
        if(upState==2){
            ToastUtils.showShort("授权成功，绑定账号");
            ActivityManager.getInstance().addActivity(this);
            Bundle bundle=new Bundle();
            bundle.putString("wx",wx);
            wx="";
            Help.getHelp().Jump(this, AccountActivity.class,bundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events reach this screen only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
