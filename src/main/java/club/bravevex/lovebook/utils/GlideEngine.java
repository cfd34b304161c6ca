/*
 * Implements the picture selector's ImageEngine by sending each request to Glide. Plain, GIF,
 * folder-cover and grid images load straight into an ImageView. The preview overload first decodes
 * a Bitmap so that showBitmap can choose between the normal ImageView and a
 * SubsamplingScaleImageView. Every loader returns early when ImageLoader.isValidContextForGlide
 * rejects the context. One shared instance is handed out by createGlideEngine.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎，用Glide加载
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created lazily and assigned only inside the synchronized block of createGlideEngine.
     */
    private static GlideEngine instance;

    /**
     * Double-checked creation. The outer null test skips locking once the instance exists. The
     * inner test, under the class lock, keeps two threads that both saw null from building two
     * engines.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ImageLoader.isValidContextForGlide(context)) return;
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图：长图交给 longImageView 显示
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // This returns before onShowLoading, so an invalid context calls neither callback method.
        if (!ImageLoader.isValidContextForGlide(context)) return;
        if (callback != null) callback.onShowLoading();
        // The image is decoded as a Bitmap so that showBitmap can read its width and height and
        // choose the view.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.onHideLoading();
                showBitmap(resource, imageView, longImageView);
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                // Loading is hidden on failure too, so the callback is not left in the loading
                // state. Neither view gets an image.
                if (callback != null) callback.onHideLoading();
            }

            @Override
            public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        // This takes the same path with no callback, which the null checks in the five-argument
        // overload allow.
        loadImage(context, url, imageView, longImageView, null);
    }

    private void showBitmap(Bitmap resource, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // An image counts as long only when a long-image view was supplied and
        // MediaUtils.isLongImg accepts the decoded size. Without longImageView, every bitmap goes
        // to imageView.
        boolean isLong = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
        // Exactly one of the two views is left visible, so a view reused after an earlier long or
        // short image is switched back.
        if (longImageView != null) longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
        imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
        if (isLong) {
            // Quick-scale and zoom let the user move through a tall image. Center-crop as the
            // minimum scale makes the image fill the view at its smallest zoom.
            longImageView.setQuickScaleEnabled(true);
            longImageView.setZoomEnabled(true);
            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            // cachedBitmap tells the view not to recycle this Bitmap, because Glide still manages
            // it.
            longImageView.setImage(ImageSource.cachedBitmap(resource));
        } else {
            imageView.setImageBitmap(resource);
        }
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ImageLoader.isValidContextForGlide(context)) return;
        // Folder covers are decoded at 180x180 and center-cropped, with the library's placeholder
        // shown until they are ready.
        Glide.with(context).asBitmap().load(url)
                .apply(new RequestOptions().override(180, 180).centerCrop()
                        .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ImageLoader.isValidContextForGlide(context)) return;
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ImageLoader.isValidContextForGlide(context)) return;
        // Grid cells use 200x200 center-cropped images with the same placeholder.
        Glide.with(context).load(url).override(200, 200).centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
