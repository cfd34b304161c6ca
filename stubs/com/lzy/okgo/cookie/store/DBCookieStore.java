// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: a persistent cookie store.
// Cookies are kept in memory and written to SharedPreferences (one Set-Cookie line per cookie),
// so they survive restarts until they expire.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private static final String KEY = "cookies";
    private final SharedPreferences prefs;
    /** key = domain|path|name */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        // Cookies persist to SharedPreferences in this stub, unlike OkGo's DBCookieStore, which
        // keeps them in its SQLite database (OkGo's SharedPreferences store is SPCookieStore).
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
        for (String line : prefs.getStringSet(KEY, new HashSet<String>())) {
            int sep = line.indexOf('\n');
            if (sep < 0) continue;
            HttpUrl url = HttpUrl.parse(line.substring(0, sep));
            Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(sep + 1));
            if (cookie != null) cookies.put(key(cookie), cookie);
        }
    }

    private static String key(Cookie c) {
        return c.domain() + "|" + c.path() + "|" + c.name();
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        for (Cookie c : list) cookies.put(key(c), c);
        Set<String> out = new HashSet<>();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies.values()) {
            if (c.persistent() && c.expiresAt() > now) {
                String origin = (c.secure() ? "https://" : "http://") + c.domain() + c.path();
                out.add(origin + "\n" + c.toString());
            }
        }
        prefs.edit().putStringSet(KEY, out).apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies.values()) {
            if (c.expiresAt() > now && c.matches(url)) result.add(c);
        }
        return result;
    }
}
