// Stand-in for the videocache fork com.ajds.videocache (not on any registry): cache size policy.
// After a file is completed, files are walked newest first and every file that accept() refuses
// (given the running total size and count including it) is deleted.
package com.ajds.videocache.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class LruDiskUsage {
    protected abstract boolean accept(File file, long totalSize, int totalCount);

    public void trim(File cacheRoot) {
        File[] files = cacheRoot.listFiles();
        if (files == null) return;
        List<File> list = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && !f.getName().endsWith(".download")) list.add(f);
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        int count = 0;
        for (File f : list) {
            total += f.length();
            count++;
            if (!accept(f, total, count)) {
                total -= f.length();
                count--;
                f.delete();
            }
        }
    }
}
