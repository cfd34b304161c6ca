/*
 * Passes radius and margin straight to the rounded-corners transformation of the Glide
 * transformations library. The Context parameter is accepted but not used.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide圆角（像素），margin为四周留白
 */
public class GlideRoundTransform extends RoundedCornersTransformation {

    public GlideRoundTransform(Context context, int radius, int margin) {
        super(radius, margin);
    }
}
