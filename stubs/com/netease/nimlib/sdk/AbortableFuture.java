// Stand-in for NetEase IM's AbortableFuture: the pending login.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
}
