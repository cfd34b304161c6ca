/*
 * Shows a dimmed popup that fills a personal share card with an avatar, a nickname, a QR code, a
 * description and one highlighted value, then shares a snapshot of the card or saves it as a JPEG.
 * The type value chooses which layout block is shown, the format string and the background image.
 * setData must run after construction, because it both fills the views and attaches the click
 * handlers. Each share or save click renders pop_share into a new white-backed bitmap through
 * getBitmapBg. That bitmap goes to a UMeng ShareAction, or to SaveImageTask on a background
 * thread. Here the share listener closes the popup only when the user cancels.
 */
package club.bravevex.lovebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShareMinePopup extends BasePopupWindow {
    private Context mContext;
    /**
     * Semi-transparent black (alpha 0xcc, about 80% opaque) that the constructor sets as the popup
     * background, dimming the screen behind the card.
     */
    private int color = Color.parseColor("#cc000000");
    private OnSelectedListener onSelectedListener;

    private Bitmap resultBitmap; //图片
    private Canvas canvasTemp;
    /**
     * getBitmapBg first stores its raw drawing-cache copy here, then the save handler overwrites
     * it with the finished snapshot, which the asynchronous permission callback later reads.
     */
    private Bitmap bitmap;
    /**
     * Only "1" selects the day layout; any other value, including null, selects the time layout.
     */
    private String type; //类型（1为约天）
    /**
     * Inserted into the chosen format string and highlighted; it must be non-null when setData
     * runs, because its length sets where the spans end.
     */
    private String data; //时间
    private String img; //头像地址
    private String qrcode; //二维码地址
    private String nickname; //昵称
    private String content; //介绍

    private final RelativeLayout pop_share; //截取view
    private final LinearLayout pop_share_container;
    private final ImageView pop_head; //头像
    private final TextView pop_name; //昵称
    private final ImageView pop_share_qrcode; //二维码
    private final LinearLayout pop_share_day_ll; //约天的时间ll
    private final LinearLayout pop_share_time_ll;
    private final TextView pop_share_day; //约天的时间
    private final TextView opo_share_content; //介绍
    private final ImageView pop_share_bg; //背景
    private final TextView tv_wx; //分享微信
    private final TextView tv_qq; //分享qq
    private final TextView tv_friends; //分享朋友圈
    private final TextView tv_save;   //保存相册

    /**
     * Calls super first so that the content from onCreateContentView exists before the
     * findViewById lookups below read views from it.
     */
    public ShareMinePopup(Context context) {
        super(context);
        this.mContext = context;
        setBackgroundColor(color);
        pop_share = findViewById(R.id.pop_share);
        pop_share_container = findViewById(R.id.pop_share_container);
        pop_head = findViewById(R.id.pop_share_head);
        pop_name = findViewById(R.id.pop_share_name);
        pop_share_qrcode = findViewById(R.id.pop_share_qrcode);
        pop_share_day_ll = findViewById(R.id.pop_share_day_ll);
        pop_share_time_ll = findViewById(R.id.pop_share_time_ll);
        pop_share_day = findViewById(R.id.pop_share_day);
        opo_share_content = findViewById(R.id.opo_share_content);
        pop_share_bg = findViewById(R.id.pop_share_bg);
        tv_wx = findViewById(R.id.pop_share_wx);
        tv_qq = findViewById(R.id.pop_share_qq);
        tv_friends = findViewById(R.id.pop_share_friends);
        tv_save = findViewById(R.id.pop_share_save);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_mine_share);
    }

    /**
     * Stores the six values, fills the card and wires the click handlers, all in one try block. An
     * exception, such as a null data reaching data.length(), is printed, and every remaining step
     * is skipped, including the listeners.
     */
    public void setData(String type, String data, String img, String qrcode, String nickname, String content) {
        this.type = type;
        this.data = data;
        this.img = img;
        this.qrcode = qrcode;
        this.nickname = nickname;
        this.content = content;
        try {
            // The avatar is cropped to a circle, with disk and memory caching off, so each call
            // fetches img again.
            RequestOptions options = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(mContext).load(this.img).apply(options).into(pop_head);
            // The QR image shows the share drawable while it loads and when loading fails, also
            // without caching.
            RequestOptions options1 = new RequestOptions()
                    .placeholder(R.drawable.share)
                    .error(R.drawable.share)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);
            Glide.with(mContext).load(this.qrcode).apply(options1).into(pop_share_qrcode);
            pop_name.setText(this.nickname);
            opo_share_content.setText(this.content);
            // Calling equals on the literal lets a null type fall into the else branch instead of
            // throwing.
            if ("1".equals(this.type)) {
                pop_share_day_ll.setVisibility(View.VISIBLE);
                pop_share_time_ll.setVisibility(View.GONE);
                // Both spans cover the characters from index 9 for the length of data. Example:
                // data "15" covers indices 9 to 11, end exclusive, which are drawn 1.4 times
                // larger and in bold. The formatted text must be at least 9 plus that length long,
                // or setSpan throws and the try block stops here.
                SpannableString styledText = new SpannableString(String.format(mContext.getResources().getString(R.string.pop_mine_share_day), this.data));
                styledText.setSpan(new RelativeSizeSpan(1.4f), 9, 9+this.data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 9, 9+this.data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                pop_share_day.setText(styledText);
                // The background image follows the branch: share_mineday_bg here, and
                // share_mineday_bgs in the else branch.
                pop_share_bg.setImageResource(R.mipmap.share_mineday_bg);
            } else {
                pop_share_day_ll.setVisibility(View.GONE);
                pop_share_time_ll.setVisibility(View.VISIBLE);
                // Same highlighting, applied to the time format string; the result is still
                // written to pop_share_day.
                SpannableString styledText = new SpannableString(String.format(mContext.getResources().getString(R.string.pop_mine_share_time), this.data));
                styledText.setSpan(new RelativeSizeSpan(1.4f), 9, 9+this.data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new StyleSpan(Typeface.BOLD), 9, 9+this.data.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                pop_share_day.setText(styledText);
                pop_share_bg.setImageResource(R.mipmap.share_mineday_bgs);
            }
            // Each share button snapshots the card at click time, so the image holds whatever
            // Glide has loaded by then. The image is set as its own thumbnail. The cast of
            // mContext to Activity means the popup must be built with an Activity context.
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .share();
                    // Recorded on every click, independent of the result the listener reports
                    // later.
                    RecordUtils.recordShare("11");
                }
            });

            // Same flow as the WeChat button, aimed at the WeChat Moments platform.
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .share();
                    RecordUtils.recordShare("11");
                }
            });

            // Same flow again, aimed at QQ.
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .share();
                    RecordUtils.recordShare("11");
                }
            });

            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The snapshot is taken before the permission check and kept in the field, so
                    // the later onGranted callback saves this same image.
                    bitmap = getBitmapBg(pop_share);
                    // If storage permission is already granted the save starts at once; otherwise
                    // a request is made, and the save runs only from onGranted.
                    if (PermissionUtils.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (!TextUtils.isEmpty(bitmap.toString())) {
                            new SaveImageTask().execute(bitmap);
                        } else {
                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                        }
                    } else {
                        PermissionUtils.permission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .callBack(new PermissionUtils.PermissionCallBack() {
                                    @Override
                                    public void onGranted() {
                                        if (!TextUtils.isEmpty(bitmap.toString())) {
                                            new SaveImageTask().execute(bitmap);
                                        } else {
                                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> deniedForeverPermissions, List<String> successPermissions, List<String> refusePermissions) {
                                        // On denial nothing is saved, and an error toast asks the
                                        // user to enable storage permission.
                                        ToastTintUtils.error("请打开您的存储权限");
                                    }
                                })
                                .request((Activity) mContext);
                    }
                }
            });

            // Tapping the outer container closes the popup.
            pop_share_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three share buttons use this listener. onResult does nothing and onError only shows a
     * toast, so the popup stays open after both; onCancel shows a toast and then dismisses.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, " 取消分享", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };

    /**
     * Renders the view off-screen. It measures with UNSPECIFIED specs so the view takes its
     * natural size, lays it out at that size, copies the drawing cache and paints the copy onto a
     * white bitmap of the same size. Example: a card that measures 720x1280 gives a 720x1280
     * ARGB_8888 bitmap of 3,686,400 bytes.
     */
    private Bitmap getBitmapBg(RelativeLayout view) {
        // The cache must be enabled before getDrawingCache is read below; it is disabled again
        // after the copy.
        view.setDrawingCacheEnabled(true);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setGravity(Gravity.CENTER_HORIZONTAL);// 设置生成的图片居中
        // Drops the reference to the previous snapshot, because a new bitmap is created below on
        // every call.
        if (null != resultBitmap && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }
        resultBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        // 白色底色，避免生成的图片背景透明
        canvasTemp.drawColor(Color.WHITE);
        // Copying the cache keeps the pixels usable after setDrawingCacheEnabled(false) below
        // discards the cache.
        bitmap = Bitmap.createBitmap(view.getDrawingCache());// 从视图中拷贝产生图片
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        view.setDrawingCacheEnabled(false);

        return resultBitmap;
    }

    /**
     * Writes the bitmap to the Download folder on external storage on a worker thread, then shows
     * a success or failure message on the main thread.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... params) {
            // Starts as the failure message, so any exception inside the try leaves that text as
            // the result.
            String result = mContext.getResources().getString(R.string.save_picture_failed);

            try {
                String sdCard = Environment.getExternalStorageDirectory().toString();
                File directory = new File(sdCard + "/Download");
                // Creates the Download directory, and any missing parents, on first use.
                if (!directory.exists()) directory.mkdirs();
                // The file name is the current time in milliseconds plus ".jpg", so successive
                // saves get different names unless two fall in the same millisecond.
                File file = new File(directory.getAbsolutePath(), (new Date()).getTime() + ".jpg");
                FileOutputStream fos = new FileOutputStream(file);
                // 100 is the highest JPEG quality setting.
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                // The success message receives the directory path as its format argument, so the
                // user sees where the file went.
                result = mContext.getResources().getString(R.string.save_picture_success, directory.getAbsolutePath());
                //通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                mContext.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Uses the application context for the toast, which runs after doInBackground returns.
            Toast.makeText(mContext.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * 设置可选择事件
     */
    public interface OnSelectedListener {
        void onSelect(String date);

    }
}
