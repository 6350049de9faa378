// Stand-in for NetEase IM's StatusCode: the online states the stand-in reports.
package com.netease.nimlib.sdk;

public enum StatusCode {
    LOGINED,
    /** Another client logged in with this account. */
    KICKOUT;

    /** True for states the SDK does not leave by logging in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT;
    }
}
