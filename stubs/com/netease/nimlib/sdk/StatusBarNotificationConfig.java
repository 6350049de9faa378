// Stand-in for NetEase IM's StatusBarNotificationConfig: no messages arrive here, so it carries no settings.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
