/*
 * Lets the user request a verification code and submit it with their phone number to finish a
 * WeChat sign-in. onViewClicked checks the inputs, then gainCode or upLogin fills the shared
 * request fields and calls userPresenter.getUser, which reads them back through getUrl and
 * getHashMap. success and failed then branch on the upState that the last request set: 0 for the
 * code request and 1 for the bind.
 */
package com.taltetix.derun.login;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.MainActivity;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.custom.StartTime;
import com.taltetix.first.util.ActivityManager;
import com.taltetix.first.util.Help;
import com.taltetix.first.util.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

/**
 * Binds a phone number to the WeChat id passed in the "wx" extra. The code request and the bind
 * request share the inherited hashMap, httpUrl and upState, so only one can be in flight at a
 * time: the loading dialog covers the screen while one is out.
 */
public class AccountActivity extends AppActivity<DataSource<UserData>, Nullable> {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;
    /**
     * Created in initView and started in success only after a code request succeeds.
     */
    StartTime startTime;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView() {
        init(getString(R.string.bind_account));

        // Built once here, so each successful code request restarts the same instance on tvCode.
        startTime = new StartTime(60 * 1000, 1000, tvCode, this
                ,R.drawable.code_bg, R.drawable.code_bg);
    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Each button checks its own inputs before sending anything. On submit the phone is
        // checked first, so with both fields empty only the phone prompt appears.
        switch (view.getId()) {
            case R.id.tv_code:
                if (!StringUtils.isEmpty(etPhone.getText())) {
                    gainCode();
                } else {
                    ToastUtils.showShort("请输入手机号码");
                }
                break;
            case R.id.tv_submit:
                if (StringUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showShort("请输入手机号码");
                }else if (StringUtils.isEmpty(etCode.getText())) {
                    ToastUtils.showShort("请输入验证码");
                }else{
                    upLogin();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void gainCode() {
        // Clearing first keeps the keys of an earlier bind request out of the code request.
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
        hashMap.clear();
        upState=1;//提交状态
        httpUrl = "s=/Public/registerPost";
        // The phone number is sent under the key name, not phone.
        hashMap.put("name", etPhone.getText().toString());
        hashMap.put("code", etCode.getText().toString());
        hashMap.put("openid", getIntent().getExtras().getString("wx"));
        userPresenter.getUser();
    }

    @Override
    public String getUrl() {
        // Returns the path set by whichever request method ran last.
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @Override
    public boolean Loading() {
        // Returns true on every call.
        return true;
    }

    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        // upState still holds the value of the request that just returned, because each request
        // method sets it before calling getUser.
        if (upState==0) {
            startTime.start();
        } else if (upState == 1) {
            // Stores the returned user data with a second argument of 0. Then it calls
            // finishAllActivity on ActivityManager, finishes this screen and opens MainActivity.
            saveUserInfo(user.getData(), 0);
            ActivityManager.getInstance().finishAllActivity();
            ToastUtils.showShort("授权成功");
            finish();
            Help.getHelp().Jump(this, MainActivity.class, null);
        }

    }

    @Override
    public void failed(String message) {
        super.failed(message);
        // Any failure of the bind request gets a fixed not-registered message, drops the WeChat
        // authorization through deleteOauth and closes this screen. A failed code request instead
        // shows the server's message and keeps the screen open.
        if (upState == 1) {
            ToastUtils.showShort("账号还未注册！");
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener(this));
            finish();
        }else{
            ToastUtils.showShort(message);
        }
    }
}
