// Stand-in for UMeng share's WXCallbackActivity: the screen WeChat returns to; sign-in answers come
// straight from UMShareAPI here, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
