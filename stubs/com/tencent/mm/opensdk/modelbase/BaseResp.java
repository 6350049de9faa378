// Stand-in for WeChat OpenSDK's BaseResp: WeChat's answer; errCode 0 done, -2 cancelled by the user.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
