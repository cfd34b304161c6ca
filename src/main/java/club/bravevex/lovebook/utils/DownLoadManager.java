/*
 * Saves a web image into an external "guoshi" folder. A background thread loads the URL as a
 * bitmap through Glide, and FileUtils.saveImg writes it as a JPEG named by the current
 * milliseconds. A success or failure toast is then posted back to the main thread.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 网页图片下载到相册（guoshi目录）
 */
public class DownLoadManager {

    public static void downLoadImage(final Context context, final String url) {
        // The thread holds only the application context, not the calling page.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    // submit().get() blocks until loading ends, which is why this runs off the
                    // main thread. Any load or write exception leads to the failure toast.
                    Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                    FileUtils.saveImg(bitmap, Environment.getExternalStorageDirectory().toString()
                            + File.separator + "guoshi", String.valueOf(System.currentTimeMillis()));
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                final String msg = ok ? "图片已保存到相册" : "图片保存失败";
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.getInstance().show(msg);
                    }
                });
            }
        }).start();
    }
}
