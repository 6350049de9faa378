// Stand-in for OkGo 3's Request: url, tag and form params; execute sends it through OkHttp and reports
// to the Callback on the main thread (convertResponse runs on OkHttp's thread).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    /** Entries with a null key or value are not sent. */
    protected final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params) {
        this.params.putAll(params);
        return (R) this;
    }

    /** The OkHttp request for this method, url and params. */
    protected abstract okhttp3.Request.Builder build();

    /** A new OkHttp call of this request, tagged for OkGo.cancelTag. */
    public Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(build().tag(tag).build());
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(this));
        final Call call;
        try {
            call = getRawCall();
        } catch (RuntimeException e) { // a malformed url
            main.post(() -> {
                callback.onError(Response.<T>error(null, e));
                callback.onFinish();
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(main, c, callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    if (raw.isSuccessful()) {
                        result = Response.success(callback.convertResponse(raw), raw);
                    } else {
                        result = Response.error(raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
                    }
                } catch (Throwable t) {
                    result = Response.error(raw, t);
                } finally {
                    raw.close();
                }
                deliver(main, c, callback, result);
            }
        });
    }

    private static <T> void deliver(Handler main, final Call call, final Callback<T> callback, final Response<T> result) {
        main.post(() -> {
            if (call.isCanceled()) return;
            if (result.getException() == null) callback.onSuccess(result);
            else callback.onError(result);
            callback.onFinish();
        });
    }
}
