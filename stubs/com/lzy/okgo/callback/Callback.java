// Stand-in for OkGo 3's Callback: convertResponse runs off the main thread, the rest on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Turns the raw reply into the body handed to onSuccess; a throw makes the call end in onError. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
