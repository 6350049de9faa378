/*
 * Reuses Umeng's WeChat callback activity as is and adds no code.
 */
package com.taltetix.derun.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
