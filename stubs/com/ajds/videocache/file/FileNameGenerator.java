// Stand-in for the videocache fork com.ajds.videocache (not on any registry): names the cache
// file of a URL.
package com.ajds.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
