// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: POST. The body is the JSON
// given to upJson, else multipart when files were added, else a form of the text params.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the POST body from one source, chosen in this order: the upJson text, then multipart when
 * any file param exists, then a URL-encoded form of the text params.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        json = jsonObject == null ? null : jsonObject.toString();
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(HttpUrl httpUrl) {
        RequestBody body;
        // Once upJson has been given a non-null value, the text and file params are left out of
        // the body.
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) mb.addFormDataPart(e.getKey(), v);
            }
            for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
                for (File f : e.getValue()) {
                    // Names with an unknown extension give null here, so the part falls back to
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                    mb.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(mediaType, f));
                }
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) fb.add(e.getKey(), v);
            }
            body = fb.build();
        }
        return new okhttp3.Request.Builder().url(httpUrl).post(body);
    }
}
