// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: the common part of GET and
// POST requests. execute(callback) runs the call asynchronously through OkHttp (retrying failed
// connections OkGo.getRetryCount() times) and delivers the callbacks on the main thread;
// executeSync() runs it on the calling thread (used by OkRx2).
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected String cacheKey;
    /**
     * In this stub cacheMode and cacheKey are only stored, and no response is ever read from or
     * written to a cache, unlike OkGo, which applies the request's cache mode.
     */
    protected CacheMode cacheMode;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        headers.put(okGo.getCommonHeaders());
        cacheMode = okGo.getCacheMode();
        retryCount = okGo.getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    /** Builds the OkHttp request: URL, headers and (for POST) the body. */
    protected abstract okhttp3.Request.Builder generateRequest(okhttp3.HttpUrl httpUrl);

    protected Call newCall() {
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.get(url); // IllegalArgumentException for a bad URL
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            hb.addUnsafeNonAscii(e.getKey(), e.getValue());
        }
        okhttp3.Request request = generateRequest(httpUrl).headers(hb.build()).tag(tag).build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    private Response<T> parse(Call call, okhttp3.Response raw, Converter<T> conv) {
        try {
            if (!raw.isSuccessful()) {
                return Response.error(new HttpException(raw.code(), raw.message()), call, raw);
            }
            return Response.success(conv.convertResponse(raw), call, raw);
        } catch (Throwable t) {
            return Response.error(t, call, raw);
        } finally {
            raw.close();
        }
    }

    /** Runs the request on the calling thread; never throws, the failure is in the Response. */
    public Response<T> executeSync() {
        if (converter == null) {
            return Response.error(new IllegalStateException("converter == null"), null, null);
        }
        Call call;
        try {
            call = newCall();
        } catch (Throwable t) {
            return Response.error(t, null, null);
        }
        for (int attempt = 0; ; attempt++) {
            try {
                return parse(call, call.execute(), converter);
            } catch (IOException e) {
                if (call.isCanceled() || attempt >= retryCount) return Response.error(e, call, null);
                call = call.clone();
            }
        }
    }

    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        Call call;
        try {
            call = newCall();
        } catch (Throwable t) {
            deliver(delivery, callback, Response.<T>error(t, null, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            private int attempt;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (attempt++ < retryCount) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(delivery, callback, Response.<T>error(e, call, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                deliver(delivery, callback, parse(call, response, callback));
            }
        });
    }

    private void deliver(Handler delivery, final Callback<T> callback, final Response<T> response) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }
}
