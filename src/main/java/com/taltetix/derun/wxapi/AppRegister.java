/*
 * Registers the app ID with the WeChat SDK whenever this receiver gets a broadcast, building a
 * fresh API handle each time and never reading the intent.
 */
package com.taltetix.derun.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		msgApi.registerApp("YOUR_WX_APP_ID");
	}

}
