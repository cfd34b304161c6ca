// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: the result of one request,
// holding either the converted body or the exception that ended it.
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * Holds either a converted body or the exception that ended one request, plus the raw OkHttp call
 * and response; isSuccessful() checks only that no exception was kept.
 */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final Call rawCall;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawCall = rawCall;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawCall, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, Call rawCall, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawCall, rawResponse);
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }

    public Call getRawCall() {
        return rawCall;
    }

    @Override
    public String toString() {
        return "Response{code=" + code() + ", body=" + body + ", exception=" + exception + "}";
    }
}
