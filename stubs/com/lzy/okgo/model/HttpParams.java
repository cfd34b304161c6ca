// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: request parameters (text
// values and files; a key may repeat).
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /**
     * Each put appends another value under a repeated key in this stub, whereas OkGo's put by
     * default replaces the values already stored for that key.
     */
    public void put(String key, String value) {
        if (key == null || value == null) return;
        List<String> list = urlParamsMap.get(key);
        if (list == null) urlParamsMap.put(key, list = new ArrayList<>());
        list.add(value);
    }

    public void put(String key, File file) {
        if (key == null || file == null) return;
        List<File> list = fileParamsMap.get(key);
        if (list == null) fileParamsMap.put(key, list = new ArrayList<>());
        list.add(file);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (java.util.Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) put(e.getKey(), v);
        }
        for (java.util.Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File f : e.getValue()) put(e.getKey(), f);
        }
    }
}
