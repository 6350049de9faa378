// Stand-in for UMeng share's UMShareConfig: the stand-in never asks the user, so the setting changes nothing.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
