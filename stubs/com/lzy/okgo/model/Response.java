// Stand-in for OkGo 3's Response: the converted body or the exception, plus the HTTP status.
package com.lzy.okgo.model;

public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final okhttp3.Response raw;

    private Response(T body, Throwable exception, okhttp3.Response raw) {
        this.body = body;
        this.exception = exception;
        this.raw = raw;
    }

    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, null, raw);
    }

    /** raw is null when no HTTP reply arrived. */
    public static <T> Response<T> error(okhttp3.Response raw, Throwable exception) {
        return new Response<>(null, exception, raw);
    }

    public T body() {
        return body;
    }

    /** The HTTP status, or -1 when no reply arrived. */
    public int code() {
        return raw == null ? -1 : raw.code();
    }

    public String message() {
        return raw == null ? null : raw.message();
    }

    public Throwable getException() {
        return exception;
    }
}
