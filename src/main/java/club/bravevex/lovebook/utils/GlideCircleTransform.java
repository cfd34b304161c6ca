/*
 * Glide transformation that crops the source to its centered square, paints it as a circle, and
 * can ring it with a stroke. equals, hashCode and updateDiskCacheKey all use the same border width
 * and color. Glide's memory and disk caches therefore treat transforms with different borders as
 * different results.
 */
package club.bravevex.lovebook.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide圆形裁剪，外加一圈边框（宽度像素、颜色）
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key; changing it gives every cached result a new key.
     */
    private static final String ID = "club.bravevex.lovebook.utils.GlideCircleTransform";
    private final int mBorderWidth;
    private final int mBorderColor;

    public GlideCircleTransform(int borderWidth, int borderColor) {
        this.mBorderWidth = Math.max(borderWidth, 0);
        this.mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // A 200x100 source gives size 100 with offsets x=50 and y=0, keeping the middle.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // Takes a bitmap from Glide's pool, reused when one of this size and config is free.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // With width 4 and r 50, the image circle has radius 46. The stroke is centered at 48 and
        // covers 46 to 50, so the ring stays inside the bitmap edge.
        canvas.drawCircle(r, r, r - mBorderWidth, paint);
        if (mBorderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(mBorderWidth);
            border.setColor(mBorderColor);
            canvas.drawCircle(r, r, r - mBorderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform
                && ((GlideCircleTransform) o).mBorderWidth == mBorderWidth
                && ((GlideCircleTransform) o).mBorderColor == mBorderColor;
    }

    @Override
    public int hashCode() {
        return (ID + mBorderWidth + "_" + mBorderColor).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + mBorderWidth + "_" + mBorderColor).getBytes(StandardCharsets.UTF_8));
    }
}
