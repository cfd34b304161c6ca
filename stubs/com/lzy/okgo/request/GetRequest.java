// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: GET, text params go to the
// query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl httpUrl) {
        HttpUrl.Builder ub = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) ub.addQueryParameter(e.getKey(), v);
        }
        return new okhttp3.Request.Builder().url(ub.build()).get();
    }
}
