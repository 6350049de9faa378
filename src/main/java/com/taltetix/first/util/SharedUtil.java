package com.taltetix.first.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's saved state, in one preferences file. userInfo(Context) opens it and keeps
 * it, so the other methods need no Context afterwards (the Application opens it at start).
 */
public class SharedUtil {
    private static SharedPreferences sharedPreferences;

    public static SharedPreferences userInfo(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * A null value removes the key.
     */
    public static void saveString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Never null: a missing key reads as "".
     */
    public static String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static void saveInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
