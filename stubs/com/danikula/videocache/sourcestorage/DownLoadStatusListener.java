// Stand-in for videocache (com.danikula.videocache), not served by any registry here: download
// state of a URL (2 downloading, 3 paused, 4 failed, 5 finished), as in the fork's stand-in.
package com.danikula.videocache.sourcestorage;

public interface DownLoadStatusListener extends com.ajds.videocache.sourcestorage.DownLoadStatusListener {
}
