package com.taltetix.first.util;

import android.app.Activity;

import com.taltetix.first.bean.EventBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Answers the WeChat authorisation: the user's openid and name go out as an EventBean (wx, wxName)
 * to the screen that asked. A call without user data (removing the authorisation) posts nothing.
 */
public class UMAuthListener implements com.umeng.socialize.UMAuthListener {
    private Activity activity;

    public UMAuthListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (data != null) {
            EventBean eventBean = new EventBean();
            eventBean.setWx(data.get("openid"));
            eventBean.setWxName(data.get("name"));
            EventBus.getDefault().post(eventBean);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtil.showShort(activity, "取消授权");
    }
}
