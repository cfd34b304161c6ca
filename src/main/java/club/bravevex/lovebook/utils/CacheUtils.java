/*
 * Measures and clears the app's cache directories through one shared instance. getCacheSize sums
 * the internal cache directory and, when present, the external one, then formats the byte total.
 * clearImageAllCache empties Glide's memory cache on the calling thread. A new thread then clears
 * Glide's disk cache and deletes the contents of both cache directories.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 缓存大小统计与清理（应用缓存目录，含Glide图片缓存）
 */
public class CacheUtils {

    private static final CacheUtils instance = new CacheUtils();

    public static CacheUtils getInstance() {
        return instance;
    }

    private CacheUtils() {
    }

    /**
     * 缓存大小，如 "12.50MB"
     */
    public String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return FileSizeUtil.formatFileSize(size, false);
    }

    /**
     * 清除图片内存缓存与全部磁盘缓存
     */
    public void clearImageAllCache(final Context context) {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split
        // across threads.
        Glide.get(context).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
                deleteFolderFile(context.getCacheDir());
                deleteFolderFile(context.getExternalCacheDir());
            }
        }).start();
    }

    private long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private void deleteFolderFile(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // the cache roots themselves stay.
                if (f.isDirectory()) {
                    deleteFolderFile(f);
                }
                f.delete();
            }
        }
    }
}
