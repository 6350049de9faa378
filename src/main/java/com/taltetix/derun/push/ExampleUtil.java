/*
 * Two static checks for the push code: whether a network connection is up, and whether a string
 * may serve as an alias or tag.
 */
package com.taltetix.derun.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class ExampleUtil {
    /**
     * The characters push aliases and tags may hold: letters, digits, Chinese characters and
     * _ ! @ # $ & * + = . |
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\\u4E00-\\u9FA5\\w!@#$&*+=.|]+$");

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network yields null, read as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isValidTagAndAlias(String s) {
        // The whole string must match, and the + rejects an empty one.
        return TAG_ALIAS.matcher(s).matches();
    }
}
