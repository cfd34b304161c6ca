// Stand-in for the videocache fork com.ajds.videocache (not on any registry): download state of
// a URL: 2 downloading, 3 paused, 4 failed, 5 finished.
package com.ajds.videocache.sourcestorage;

public interface DownLoadStatusListener {
    void onCacheStatusChanged(int status, String url);
}
