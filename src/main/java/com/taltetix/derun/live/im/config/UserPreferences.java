package com.taltetix.derun.live.im.config;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The chat notification settings. The app has no screen to change them, so they are the defaults.
 */
public class UserPreferences {

    public static boolean getNotificationToggle() {
        return true;
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        return new StatusBarNotificationConfig();
    }
}
