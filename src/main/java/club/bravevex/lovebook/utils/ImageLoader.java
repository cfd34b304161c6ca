/*
 * Wraps Glide image loading and the Matisse picker behind static helpers and a small builder. Each
 * loader except the resource-id loadImage first checks the context. A null context or a finishing
 * or destroyed Activity returns without loading, while loadRoundImage checks the view and url
 * instead. load and Builder.build request a fit-centered bitmap that uses one resource as both
 * placeholder and error image. Builder collects transformations, and build applies them in the
 * order they were added.
 */
package club.bravevex.lovebook.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {
    private static ImageLoader sInstance;

    /**
     * The instance is created on first call, and the second null check under the class lock stops
     * two threads that both saw null from each creating one; every other member is static, so the
     * instance holds no state.
     */
    public static ImageLoader getInstance(){
        if (sInstance == null) {
            synchronized (ImageLoader.class){
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, Object url, int defaultImageRes) {
        boolean validContextForGlide = isValidContextForGlide(context);
        if (!validContextForGlide) {// context is null or activity is finishing/destroyed
            return;
        }
        // An empty string is swapped for the bundled image before the null check below, so ""
        // shows that image while a null url loads nothing at all.
        if (url instanceof String && TextUtils.isEmpty((String) url)) {
            url = R.mipmap.no_default1_1;// if url is empty
        }
        // A zero default is replaced by the bundled image, used as placeholder and error image.
        if (defaultImageRes == 0) {
            defaultImageRes = R.mipmap.no_default1_1;// if defaultImageRes is 0
        }
        if (url == null) {
            return;// if url is null
        }
        // The placeholder shows while the bitmap loads and the error image replaces it if the load
        // fails; both come from defaultImageRes.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .fitCenter()
                .into(view);
    }

    public static Builder newBuilder(Context context, ImageView view, Object url, int defaultImageRes) {
        return new ImageLoader.Builder(context, view, url, defaultImageRes);
    }

    /**
     * Lets the user pick up to maxSelectable items of any MIME type, numbered in selection order,
     * or take a photo shared through the given file provider authority; the result returns to the
     * activity under requestCode.
     */
    public static void openGallery(Activity activity, int maxSelectable, int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.allOf())
                .countable(true)
                .maxSelectable(maxSelectable)
                .capture(true)
                .captureStrategy(//option to capture photo
                        new CaptureStrategy(true, "com.guotai.fileprovider"))
                .imageEngine(new MatisseGlideEngine())
                .forResult(requestCode);
    }

    /**
     * Only an Activity can fail the lifecycle test; any other non-null context, such as the
     * application, always passes.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    public static void loadImage(Context context, String url, @Nullable RequestOptions options, ImageView view) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        // AUTOMATIC disk caching is set before options are applied, so a disk cache strategy
        // inside options overrides it.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        if (options != null)
            requestBuilder = requestBuilder.apply(options);
        requestBuilder.into(view);
    }

    /**
     * The int is passed to Glide as a resource id; when options is null the request uses Glide's
     * defaults.
     */
    public static void loadImage(Context context, int resId, @Nullable RequestOptions options, ImageView view) {
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(resId);
        if (options != null)
            requestBuilder = requestBuilder.apply(options);
        requestBuilder.into(view);
    }

    public static void loadRoundImage(String url, ImageView view, int defaultImgId, int boardSize, int boardColor) {
        if (view == null || TextUtils.isEmpty(url)) return;

        String s;
        if (Build.VERSION.SDK_INT < 21) {
            s = url.replace("https://", "http://");
        } else s = url;
        // The request is bound to the application instance rather than a view's context, so it
        // needs no Activity lifecycle check; DiskCacheStrategy.ALL caches both the source and the
        // transformed image.
        GlideApp.with(App.getInstance())
                .load(s)
                .placeholder(defaultImgId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(boardSize, boardColor))
                .into(view);

    }

    /**
     * Holds one request's target, source and default image plus the transformations to apply, and
     * loads nothing until build is called.
     */
    public static class Builder {
        private Context mContext;
        private ImageView mTarget;
        private Object mResource;
        private int mDefaultResource;
        private List<Transformation> list;

        public Builder(Context context, ImageView view, Object resource, int defaultResource) {
            mContext = context;
            mTarget = view;
            mResource = resource;
            mDefaultResource = defaultResource;

            list = new ArrayList<>();
        }

        /**
         * The value is treated as dp and converted to pixels with the application context, then
         * every corner is rounded with no margin.
         */
        public Builder roundCorner(int resource) {
            return roundCorner(AppUtils.dip2px(App.sApplicationContext, resource),
                    0,
                    RoundedCornersTransformation.CornerType.ALL);
        }

        public Builder roundCorner(int resource, RoundedCornersTransformation.CornerType cornerType) {
            return roundCorner(AppUtils.dip2px(App.sApplicationContext, resource),
                    0,
                    cornerType);
        }

        /**
         * Unlike the two overloads above, the radius is used as given in pixels; each call adds
         * another transformation instead of replacing an earlier one.
         */
        public Builder roundCorner(int resource, int margin, RoundedCornersTransformation.CornerType cornerType) {
            list.add(new RoundedCornersTransformation(resource, margin, cornerType));
            return this;
        }

        public Builder circle() {
            list.add(new CircleCrop());
            return this;
        }

        @SuppressLint({"CheckResult", "UnChecked"})
        public void build() {
            if (!isValidContextForGlide(mContext)) { //in some cases context may be released
                return;
            }
            GlideRequest<Bitmap> request = GlideApp.with(mContext)
                    .asBitmap()
                    .load(mResource)
                    .placeholder(mDefaultResource)
                    .error(mDefaultResource)
                    .fitCenter();
            // Transformations run in list order, so calling circle() before roundCorner() crops
            // the image to a circle before rounding its corners.
            if (!list.isEmpty()) {
                for (Transformation transformation : list)
                    request.transform(transformation);
            }
            // The request only starts here, after every transformation has been added.
            request.into(mTarget);
        }
    }
}
