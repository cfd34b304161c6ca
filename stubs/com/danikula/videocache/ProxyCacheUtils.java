// Stand-in for videocache (com.danikula.videocache), not served by any registry here: same
// helpers as the fork's stand-in (computeMD5).
package com.danikula.videocache;

public class ProxyCacheUtils extends com.ajds.videocache.ProxyCacheUtils {
    private ProxyCacheUtils() {
    }
}
