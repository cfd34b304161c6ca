// Stand-in for videocache (com.danikula.videocache), not served by any registry here; the app uses
// a fork of it with the same API, so these types extend the fork's stand-in (com.ajds.videocache).
package com.danikula.videocache;

public interface CacheListener extends com.ajds.videocache.CacheListener {
}
