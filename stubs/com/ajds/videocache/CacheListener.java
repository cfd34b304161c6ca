// Stand-in for the videocache fork com.ajds.videocache (not on any registry): told how much of a
// URL is in the cache: percent, bytes cached so far, total bytes (-1 if unknown).
package com.ajds.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable, long cachedBytes, long totalBytes);
}
