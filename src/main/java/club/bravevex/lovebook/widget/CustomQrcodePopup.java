/*
 * Displays a QR code image in a popup over a dimmed background and lets the user save a snapshot
 * of it with a long press. setData loads the image and wires the close and long-press listeners,
 * so it must be called after construction for either to work. A long press renders the saveRl
 * layout to a bitmap through getBitmapBg, makes sure external-storage write permission is held,
 * then hands the bitmap to SaveImageTask. That task writes a JPEG to the Downloads folder off the
 * main thread and reports the outcome in a toast. The bitmap fields are reused across long
 * presses.
 */
package club.bravevex.lovebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.ToastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 分享二维码弹出视图
 */
public class CustomQrcodePopup extends BasePopupWindow {
    /**
     * ARGB color with alpha 0xcc, about 80 percent, over black, used as the dimmed backdrop.
     */
    private int color = Color.parseColor("#cc000000");
    private final RelativeLayout saveRl;
    private final LinearLayout shareBgRl;
    private final ImageView closeImage;
    private final ImageView qrcode;

    private Context mContext;
    private Bitmap bitmap;
    private Bitmap resultBitmap;
    private Canvas canvasTemp;

    public CustomQrcodePopup(Context context) {
        super(context);
        this.mContext = context;
        setBackgroundColor(color);
        saveRl = findViewById(R.id.saveRl);
        shareBgRl = findViewById(R.id.shareBgRl);
        closeImage = findViewById(R.id.closeImage);
        qrcode = findViewById(R.id.qrcode);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_custom_qrcode);
    }

    public void setData(String imageUrl) {
        try {
            // Disk and memory caches are both skipped, so every call fetches the image again and a
            // changed image is never shown from a stale cache.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(mContext)
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(qrcode);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            shareBgRl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The snapshot is taken before the permission check, so the same bitmap is
                    // saved whether permission was already held or granted afterwards.
                    bitmap = getBitmapBg(saveRl);
                    if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (!TextUtils.isEmpty(bitmap.toString())) {
                            new SaveImageTask().execute(bitmap);
                        } else {
                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                        }
                    } else {
                        // Casting mContext to Activity requires the popup to be built with an
                        // Activity context; any other context throws ClassCastException here.
                        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE").callBack(new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void onGranted() {
                                if (!TextUtils.isEmpty(bitmap.toString())) {
                                    new SaveImageTask().execute(bitmap);
                                } else {
                                    ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissionsGranted, List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                                ToastTintUtils.error("请打开您的存储权限");
                            }
                        }).request(((Activity) mContext));
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Show and dismiss use mirrored start and end values, so the popup slides in and out along
        // the same vertical path over 100 ms.
        return getTranslateVerticalAnimation(1, 0, 100);
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 100);
    }


    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Starts as the failure message and is replaced only after the file has been written
            // and closed, so any exception along the way reports failure.
            String result = mContext.getResources().getString(R.string.save_picture_failed);
            try {
                String rootDir = Environment.getExternalStorageDirectory()
                        .toString();
                File saveFile = new File(rootDir + "/" + Environment.DIRECTORY_DOWNLOADS);
                if (!saveFile.exists()) {
                    saveFile.mkdirs();
                }

                // Named by the current time in milliseconds, so successive saves get distinct
                // names unless two fall in the same millisecond.
                File file = new File(saveFile.getAbsolutePath(), new Date().getTime()
                        + ".jpg");

                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; JPEG keeps no alpha, which is why
                // getBitmapBg paints a white base first.
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                result = mContext.getResources().getString(R.string.save_picture_success, saveFile.getAbsolutePath());

                //最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                // The media-scanner broadcast makes the new file show up in gallery apps.
                mContext.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once the background work ends and shows whichever message
            // doInBackground returned.
            Toast
                    .makeText(mContext.getApplicationContext(), result,
                            Toast.LENGTH_SHORT).show();
        }
    }

    //截屏，获取BackBitmap;
    private Bitmap getBitmapBg(RelativeLayout boardLayout) {
        //开启bitmap 控件缓存
        boardLayout.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the layout report its natural size rather than one bounded by its
        // parent, and laying it out at the origin gives the drawing cache those bounds.
        boardLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //获取到 控件的大小
        boardLayout.layout(0, 0, boardLayout.getMeasuredWidth(),
                boardLayout.getMeasuredHeight());

        boardLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (null != resultBitmap && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }
        // A white ARGB_8888 canvas the size of the layout is the base onto which the cached
        // drawing is copied.
        resultBitmap = Bitmap.createBitmap(boardLayout.getMeasuredWidth(),
                boardLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        canvasTemp.drawColor(Color.WHITE);

        // The cache is copied before caching is switched off below, because disabling it destroys
        // the cache bitmap.
        bitmap = Bitmap.createBitmap(boardLayout.getDrawingCache());
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());

        //关闭控件缓存
        boardLayout.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

}
