// Stand-in for videocache (com.danikula.videocache), not served by any registry here: cache size
// policy (see the fork's stand-in com.ajds.videocache.file.LruDiskUsage).
package com.danikula.videocache.file;

public abstract class LruDiskUsage extends com.ajds.videocache.file.LruDiskUsage {
}
