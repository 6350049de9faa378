/*
 * Stores two strings in the private "chat" preferences file, opened through DemoCache's context,
 * which must be set before any call here.
 */
package com.taltetix.derun.live.im.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltetix.derun.live.DemoCache;

/**
 * The chat account and token of the last chat login.
 */
public class AuthPreferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        // null until a token has been saved.
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("chat", Context.MODE_PRIVATE);
    }
}
