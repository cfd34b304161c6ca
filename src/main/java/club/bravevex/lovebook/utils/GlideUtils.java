/*
 * Forwards loadImage with its Context, url, RequestOptions and ImageView unchanged to
 * ImageLoader.loadImage, so both class names reach the same loader.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide加载网络图片（旧名，同 ImageLoader.loadImage）
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, RequestOptions options, ImageView imageView) {
        ImageLoader.loadImage(context, url, options, imageView);
    }
}
