/*
 * Glide bitmap transformation that draws the image through a shader onto a rounded rectangle,
 * leaving the area outside each rounded corner transparent, then paints chosen corners back
 * square. The radius and the four corner flags make up its identity. equals, hashCode and
 * updateDiskCacheKey all build on them, so Glide's memory and disk caches keep results for
 * different settings apart. Flags set with setExceptCorner change that identity, so they belong
 * before the transformation is handed to Glide.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.target.Target;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the image with the given radius in pixels.
 * When the bitmap does not match the target size yet it is center-cropped to it first.
 * setExceptCorner marks corners that stay square.
 */
public class CornerTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key; together with the settings it separates these results from those of
     * other transformations.
     */
    private static final String ID = "club.bravevex.lovebook.widget.CornerTransform";

    /**
     * Corner radius in pixels of the output bitmap, used for both the x and y radius.
     */
    private final float radius;
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /**
     * Corners passed as true are not rounded.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.exceptLeftTop = leftTop;
        this.exceptRightTop = rightTop;
        this.exceptLeftBottom = leftBottom;
        this.exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform;
        // Cropping only happens when Glide asked for a concrete size and both source dimensions
        // differ from it; otherwise the source is rounded at its own size.
        if (outWidth != Target.SIZE_ORIGINAL && outHeight != Target.SIZE_ORIGINAL
                && source.getWidth() != outWidth && source.getHeight() != outHeight) {
            source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // The output takes the source's size; ARGB_8888 with alpha lets the cut-off corners stay
        // transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader maps source pixels one to one onto the canvas, so any shape drawn with
        // this paint shows the image beneath it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Paint the excepted corners square again.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            // Each square is radius by radius over its corner and repaints it with the image,
            // hiding the rounding; e.g. with radius 12 on a 100 x 80 image the bottom right square
            // runs from (88, 68) to (100, 80).
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // Detaches the result from the canvas before it is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        // Compares exactly the fields that hashCode and the disk key use, keeping the three
        // consistent.
        return other.radius == radius && other.exceptLeftTop == exceptLeftTop
                && other.exceptRightTop == exceptRightTop && other.exceptLeftBottom == exceptLeftBottom
                && other.exceptRightBottom == exceptRightBottom;
    }

    @Override
    public int hashCode() {
        return (ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Same string as hashCode, encoded as UTF-8 so the disk key does not depend on the
        // platform charset.
        messageDigest.update((ID + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom)
                .getBytes(Charset.forName("UTF-8")));
    }
}
