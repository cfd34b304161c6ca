// Stand-in for OkGo (com.lzy.okgo), not served by any registry here: cache modes. This stand-in
// keeps no response cache, which is what NO_CACHE (the mode the app sets) asks for.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
