// Stand-in for NetEase IM's OnlineClient: another client logged in with the same account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
}
