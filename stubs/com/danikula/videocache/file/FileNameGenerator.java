// Stand-in for videocache (com.danikula.videocache), not served by any registry here: names the
// cache file of a URL.
package com.danikula.videocache.file;

public interface FileNameGenerator extends com.ajds.videocache.file.FileNameGenerator {
}
