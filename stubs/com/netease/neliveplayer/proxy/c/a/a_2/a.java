// Stand-in for the NetEase live player SDK's device info (obfuscated name a): device id, network, carrier.
package com.netease.neliveplayer.proxy.c.a.a_2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.netease.neliveplayer.d;

public final class a {
    /** The device id (ANDROID_ID). */
    public static String g() {
        return Settings.Secure.getString(d.a().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The connected network's type name, e.g. "WIFI" or "MOBILE", or "none". */
    public static String e() {
        ConnectivityManager cm = (ConnectivityManager) d.a().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    /** The mobile carrier's name, or null without telephony. */
    public static String f() {
        TelephonyManager tm = (TelephonyManager) d.a().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }
}
