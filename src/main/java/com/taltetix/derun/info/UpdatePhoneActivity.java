/*
 * Lets the user change their phone number in two requests: the code button sends the new number to
 * s=/Public/sendCode, and the save view sends uid, code and number to s=/Member/codePhone. Each
 * request method fills the shared hashMap and httpUrl, sets upState and then calls
 * userPresenter.getUser(); getUrl and getHashMap hand those fields out. success branches on
 * upState. After a code request it starts the countdown on the code button, and after a change
 * request it stores the number, posts an EventBean and closes.
 */
package com.taltetix.derun.info;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetix.derun.R;
import com.taltetix.derun.base.AppActivity;
import com.taltetix.first.bean.DataSource;
import com.taltetix.first.bean.EventBean;
import com.taltetix.first.bean.UserData;
import com.taltetix.first.custom.StartTime;
import com.taltetix.first.util.SharedUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class UpdatePhoneActivity extends AppActivity<DataSource<UserData>, Nullable> {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_code)
    TextView tvCode;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initView() {
        init(getString(R.string.my_life));
        SharedUtil.userInfo(this);
        // This countdown drives tvCode; success starts it only after a code request, and onDestroy
        // cancels it.
        startTime = new StartTime(60000,1000,tvCode,this,R.drawable.code_bg,R.drawable.code_bg);
    }

    StartTime startTime;
    // The new phone as sent with the change request.
    String phone;
    @Override
    public String getUrl() {
        return httpUrl;
    }

    @Override
    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    @OnClick({R.id.tv_code, R.id.tv_keep})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (!StringUtils.isEmpty(etPhone.getText())) {
                    gainCode();
                } else
                    ToastUtils.showShort("请输入手机号码");
                break;
            // The code is checked before the phone, so when both are empty only the code prompt
            // appears and nothing is sent.
            case R.id.tv_keep:
                if (StringUtils.isEmpty(etCode.getText())) {
                    ToastUtils.showShort("请输入验证码");
                    break;
                }
                if (StringUtils.isEmpty(etPhone.getText())) {
                    ToastUtils.showShort("请输入手机号码");
                    break;
                }
                updatePhone();
                break;

        }
    }
    public void gainCode() {
        // Clearing first keeps keys left from an earlier change request, such as uid and code, out
        // of the code request.
        hashMap.clear();
        upState = 0;
        httpUrl = "s=/Public/sendCode";
        hashMap.put("phone", etPhone.getText().toString());
        userPresenter.getUser();
    }
    public void updatePhone() {
        hashMap.clear();
        upState = 1;
        httpUrl = "s=/Member/codePhone";
        hashMap.put("uid", SharedUtil.getString("uid"));
        hashMap.put("code", etCode.getText().toString());
        // The new number goes under the key name, and the same assignment records it in phone for
        // success to use.
        hashMap.put("name", phone = etPhone.getText().toString());
        userPresenter.getUser();
    }
    @Override
    public void success(DataSource<UserData> user) {
        super.success(user);
        if (upState == 0) {
            startTime.start();
        } else {
            // The saved phone is the one sent, whatever the field holds when the reply arrives.
            SharedUtil.saveString("phone", phone);
            EventBean eventBean = new EventBean();
            eventBean.setPhone(phone);
            EventBus.getDefault().post(eventBean);
            ToastUtils.showShort("修改成功");
            finish();
        }
    }

    /**
     * The loading dialog covers the screen while a request is out, so no save goes out before the
     * code request's reply, which success() would otherwise take for the change's.
     */
    @Override
    public boolean Loading() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initView always sets startTime, so it can be cancelled here to stop it once the screen
        // is gone.
        startTime.cancel();
    }
}
