/*
 * Writes a bitmap as a JPEG file, then asks the media scanner to index it so gallery apps list it.
 */
package club.bravevex.lovebook.utils;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import club.bravevex.lovebook.base.App;

/**
 * 图片保存
 */
public class FileUtils {

    /**
     * 保存为 dirPath/fileName.jpg，并通知相册扫描
     */
    public static void saveImg(Bitmap bitmap, String dirPath, String fileName) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        File dir = new File(dirPath);
        // A missing directory is created with its parents. A null bitmap or a failed mkdirs
        // surfaces as IOException to the caller.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        File file = new File(dir, fileName + ".jpg");
        // A file of the same name is overwritten, and the stream closes in finally even if
        // compress throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        MediaScannerConnection.scanFile(App.sApplicationContext, new String[]{file.getAbsolutePath()}, null, null);
    }
}
