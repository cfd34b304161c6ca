// Stand-in for videocache (com.danikula.videocache), not served by any registry here: the same
// local caching proxy as the fork's stand-in (com.ajds.videocache.HttpProxyCacheServer, which does
// the work), built through this package's Builder. OnShutDown is inherited from it.
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.LruDiskUsage;

public class HttpProxyCacheServer extends com.ajds.videocache.HttpProxyCacheServer {
    private HttpProxyCacheServer(Builder builder) {
        super(builder);
    }

    public static class Builder extends com.ajds.videocache.HttpProxyCacheServer.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public Builder cacheDownloadDirectory(Context context) {
            super.cacheDownloadDirectory(context);
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            super.fileNameGenerator(generator);
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            super.maxCacheFilesCount(count);
            return this;
        }

        public Builder diskUsage(LruDiskUsage usage) {
            super.diskUsage(usage);
            return this;
        }

        @Override
        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
