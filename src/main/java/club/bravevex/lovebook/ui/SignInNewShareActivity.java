/*
 * Shows a full-screen sign-in share card built from intent extras: streak counts, time, date,
 * avatar, QR code and background image. The share buttons snapshot the card layout into a bitmap
 * with getBitmapBg and hand it to the share SDK for the WEIXIN, WEIXIN_CIRCLE or QQ targets. The
 * save button writes a copy of the same snapshot to the Download folder on a background task. A
 * successful share reports the platform to the server through getShareNum when a background id was
 * supplied, and every share outcome closes the activity.
 */
package club.bravevex.lovebook.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignInNewShareActivity extends AppCompatActivity {

    public Context mContext;
    private RelativeLayout pop_share;
    private RelativeLayout pop_share_rl;
    private TextView tv_wx;
    private TextView tv_friends;
    private TextView tv_qq;
    private TextView tv_save;
    /**
     * resultBitmap is replaced on each capture, and bitmap first holds the raw drawing-cache copy
     * and then, after a save click, the independent copy passed to SaveImageTask.
     */
    private Bitmap resultBitmap, bitmap;
    private Canvas canvasTemp;
    private String avatarUrl;//头像
    private TextView share_day;//天数
    private String sumSignCount;//总签到天数
    private String signCount;//连续签到
    private ImageView img_pop_share_bg;//图片
    private LinearLayout pop_share_info;
    private CircleImageView share_head;
    private TextView share_time;
    private String time;
    private TextView share_date;
    private String date;
    private String week;
    private String qrCode;//二维码
    private ImageView img_qrCode;
    /**
     * bgUrlId decides whether a successful share is reported to the server, and it is sent as the
     * imgId field.
     */
    private String bgUrl, bgUrlId;//背景，id

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // 分享开始的回调
        }

        // Only a successful share with a non-empty bgUrlId triggers the share-count request, and
        // the activity finishes whether or not that request is sent.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform.toString());
            if (!TextUtils.isEmpty(bgUrlId)) {
                getShareNum(platform.toString());
            }
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SignInNewShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SignInNewShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    private ImageView img_cancel;//取消分享
    private TextView pop_share_dismiss_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window ends the activity, which together with the MATCH_PARENT
        // layout below makes it behave as an overlay.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_signinnewshare);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mContext = this;
        Intent intent = getIntent();
        // Every extra may be null; initView replaces null or empty counts with "0", while the
        // other values pass through to the views and image loads as they are.
        if (intent != null) {
            avatarUrl = intent.getStringExtra("avatarUrl");
            sumSignCount = intent.getStringExtra("sumSignCount");
            signCount = intent.getStringExtra("signCount");
            time = intent.getStringExtra("time");
            date = intent.getStringExtra("date");
            week = intent.getStringExtra("week");
            qrCode = intent.getStringExtra("qrCode");
            bgUrl = intent.getStringExtra("bgUrl");
            bgUrlId = intent.getStringExtra("bgUrlId");
        }
        // This registers the activity with the shared stack manager, and onDestroy makes the
        // matching finishActivity call.
        ActivityStackManager.getManager().addActivity(this);
        initView();

    }

    @SuppressLint("CheckResult")
    private void initView() {
        pop_share = (RelativeLayout) findViewById(R.id.pop_share);
        pop_share_rl = (RelativeLayout) findViewById(R.id.pop_share_rl);
        pop_share_info = (LinearLayout) findViewById(R.id.pop_share_info);
        share_time = (TextView) findViewById(R.id.pop_share_time);
        share_date = (TextView) findViewById(R.id.pop_share_date);
        share_head = (CircleImageView) findViewById(R.id.sign_head);
        share_day = (TextView) findViewById(R.id.pop_share_day);
        tv_wx = (TextView) findViewById(R.id.pop_share_wx);
        tv_qq = (TextView) findViewById(R.id.pop_share_qq);
        tv_friends = (TextView) findViewById(R.id.pop_share_friends);
        tv_save = (TextView) findViewById(R.id.pop_share_save);
        img_cancel = (ImageView) findViewById(R.id.pop_share_dismiss);
        img_pop_share_bg = findViewById(R.id.pop_share_bg);
        img_qrCode = findViewById(R.id.pop_share_img);
        pop_share_dismiss_tv = findViewById(R.id.pop_share_dismiss_tv);

        if (TextUtils.isEmpty(sumSignCount)){
            sumSignCount="0";
        }
        // The counts are parsed as integers, so they are expected to be numeric strings, and
        // values above 999 are shown as "999+" to keep the text short.
        if (Integer.valueOf(sumSignCount) > 999) {
            sumSignCount = "999+";
        }
        if (TextUtils.isEmpty(signCount)){
            signCount="0";
        }
        if (Integer.valueOf(signCount) > 999) {
            signCount = "999+";
        }
        String str = String.format("已连续签到%s天，累计签到%s天，扫描领取VIP", signCount, sumSignCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
        RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1.5f);
        // The spans enlarge only the two numbers. The fixed prefix is five characters, so the
        // first number starts at index 5. Six more characters separate the two numbers, so the
        // second starts at 11 plus the length of the first. With signCount "12" and sumSignCount
        // "345", the spans cover 5..7 and 13..16.
        builder.setSpan(sizeSpan, 5, 5 + signCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(sizeSpan1, 11 + signCount.length(), 11 + signCount.length() + sumSignCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        share_day.setText(builder);
        share_time.setText(time);
        share_date.setText(String.format(getResources().getString(R.string.sign_data), date, week));

        // The same options object is changed again before the QR code load, so the avatar and the
        // QR code get different placeholder and error images.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image);
        GlideUtils.loadImage(mContext, avatarUrl, options, share_head);

        options.placeholder(R.drawable.share)
                .error(R.drawable.share);
        GlideUtils.loadImage(mContext, qrCode, options, img_qrCode);

        // Only the last two corners passed to setExceptCorner are rounded, using a 4dp radius
        // converted to pixels for this screen.
        CornerTransform transformation = new CornerTransform(mContext, ScreenUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions options2 = new RequestOptions();
        options2.error(R.mipmap.sign_in_default).
                transform(transformation).
                placeholder(R.mipmap.sign_in_default);
        GlideUtils.loadImage(mContext, bgUrl, options2, img_pop_share_bg);


        // Giving these inner views a click listener makes them clickable, so taps on the card are
        // consumed here and never reach the dismissing parent.
        pop_share_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //避免点击item，中间区域消失
            }
        });
        pop_share_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //避免点击item，中间区域消失
            }
        });

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pop_share_dismiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share captures the current card layout again, and the same image is used as
                // its own thumbnail.
                UMImage image = new UMImage(SignInNewShareActivity.this.mContext, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(SignInNewShareActivity.this).withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
            }
        });

        tv_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(SignInNewShareActivity.this.mContext, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(SignInNewShareActivity.this).withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
            }
        });

        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(SignInNewShareActivity.this.mContext, getBitmapBg(pop_share));
                image.setThumb(image);
                new ShareAction(SignInNewShareActivity.this).withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The copy is taken because the next getBitmapBg call recycles resultBitmap, and a
                // later capture would otherwise invalidate the bitmap the save task is still
                // writing.
                bitmap = getBitmapBg(pop_share).copy(Bitmap.Config.ARGB_8888, false);
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!TextUtils.isEmpty(bitmap.toString())) {
                        new SaveImageTask().execute(bitmap);
                    } else {
                        ToastUtils.showToast(mContext, getResources().getString(R.string.data_errs));
                    }
                } else {
                    // Without storage permission the save waits for the request result, and the
                    // copied bitmap saved when permission arrives is the one captured on this
                    // click.
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callBack(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void onGranted(PermissionUtils permissionUtils) {
                            if (!TextUtils.isEmpty(bitmap.toString())) {
                                new SaveImageTask().execute(bitmap);
                            } else {
                                ToastUtils.showToast(mContext, getResources().getString(R.string.data_errs));
                            }
                        }

                        @Override
                        public void onDenied(PermissionUtils permissionUtils) {
                            ToastTintUtils.error("请打开您的存储权限");
                        }
                    }).request();
                }
            }
        });

    }

    /**
     * Writes one bitmap to disk off the main thread and returns a message for a toast. The text
     * stays the failure message unless every step through the flush and close succeeds.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            String result = getResources().getString(R.string.save_picture_failed);
            try {
                // 保存下来的图片存在的位置
                String dir = Environment.getExternalStorageDirectory().toString();
                // Files go into a Download folder under the external storage root, and the folder
                // is created when it is missing.
                File pictureDir = new File(dir + "/Download");
                if (!pictureDir.exists()) {
                    pictureDir.mkdirs();
                }
                // The file name is the current time in milliseconds, so separate saves do not
                // overwrite each other unless they happen in the same millisecond.
                File file = new File(pictureDir.getAbsolutePath(), (new Date()).getTime() + ".jpg");
                FileOutputStream fos = new FileOutputStream(file);
                // 将图片压缩到流中
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // 保存成功
                result = getResources().getString(R.string.save_picture_success, pictureDir.getAbsolutePath());

                //通知相册更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The scan broadcast asks the media scanner to index the new file so it appears in
                // the gallery.
                intent.setData(Uri.fromFile(file));
                mContext.sendBroadcast(intent);
            } catch (Exception e) {
                // Any failure, including a missing permission or a full disk, leaves the failure
                // message as the result.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // onPostExecute runs on the main thread, so the toast uses the application context and
            // does not depend on the activity still being shown.
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 截图空间，生产图片
     */
    private Bitmap getBitmapBg(RelativeLayout view) {
        // Measuring with UNSPECIFIED on both axes lets the view take its natural content size.
        // Laying it out at the origin gives the drawing cache that size before it is read.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        // Only one composed bitmap is kept, so a previous capture is recycled here and must not be
        // used by callers after a new capture.
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        resultBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        // The white fill shows through any transparent areas of the cached view, so the exported
        // image has an opaque background.
        canvasTemp.drawColor(Color.WHITE);
        bitmap = Bitmap.createBitmap(view.getDrawingCache());
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        // Turning the cache off after copying it means each capture rebuilds the cache from the
        // current layout.
        view.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK finish the flow it started in another app and
        // then call umShareListener.
        UMShareAPI.get(SignInNewShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 分享的数量
     */
    private void getShareNum(String platform) {
        // Missing stored credentials become empty strings rather than null, so the JSON body
        // always carries all six keys.
        String userId = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("imgId", bgUrlId);
        // shareSource and shareChannel are fixed values, and shareType is the platform enum name
        // passed from onResult, for example WEIXIN or QQ.
        map.put("shareSource", "1");
        map.put("shareType", platform);
        map.put("shareChannel", "android");
        JSONObject jsonObject = new JSONObject(map);
        // The request is tagged with this activity and uses a fixed cache key, and both callbacks
        // ignore the response, so the share flow never waits on or reacts to the outcome.
        OkGo.<String>post("https://www.service.example/loveHomeService/signinService/saveUserShareSign")
                .tag(SignInNewShareActivity.this)
                .cacheKey("num")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is the stack-manager call paired with the addActivity registration in onCreate.
        ActivityStackManager.getManager().finishActivity();
    }
}
