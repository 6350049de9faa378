// Stand-in for NetEase IM's InvocationFuture: a pending request; the answer goes to the callback set here.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
