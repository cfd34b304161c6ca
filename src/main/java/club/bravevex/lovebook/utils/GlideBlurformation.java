/*
 * Glide blur transformation with a capped radius.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide高斯模糊。radius大于25时先缩小图片再以25模糊，效果相当
 */
public class GlideBlurformation extends BlurTransformation {

    public GlideBlurformation(Context context, int radius) {
        // Radius 60 becomes radius 25 with sampling 2, while radius 10 stays 10 with sampling 1.
        super(Math.min(radius, 25), Math.max(1, radius / 25));
    }
}
