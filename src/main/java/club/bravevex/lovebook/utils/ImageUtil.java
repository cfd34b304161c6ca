/*
 * Scales a Bitmap to an exact size with filtering. It returns the input itself when the input is
 * null, a target side is zero or negative, or the size already matches.
 */
package club.bravevex.lovebook.utils;

import android.graphics.Bitmap;

/**
 * 图片缩放
 */
public class ImageUtil {

    public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
