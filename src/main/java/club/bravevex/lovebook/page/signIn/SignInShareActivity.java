/*
 * Shows a sign-in share card and lets the user share it to WeChat friends, WeChat Moments or QQ
 * through the UMeng share SDK, or save it as a JPEG. onCreate reads the card data from intent
 * extras, and initView fills the views and wires the click handlers. Every share or save click
 * renders the pop_share layout into a fresh bitmap with getBitmapBg. Share outcomes arrive in
 * umShareListener, which can report the share through getShareNum and then closes the screen.
 * Saving runs in SaveImageTask off the main thread, and the field bitmap is shared between the
 * save click, its permission callback and getBitmapBg.
 */
package club.bravevex.lovebook.page.signIn;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.activity.ActivityStack;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SignInShareActivity extends AppCompatActivity {
    private RelativeLayout pop_share;
    private RelativeLayout pop_share_rl;
    private LinearLayout pop_share_info;

    private ImageView img_cancel;
    private TextView tv_wx;
    private TextView tv_qq;
    private TextView tv_friends;
    private TextView tv_save;
    private TextView share_time;
    private TextView share_date;
    private TextView share_day;
    private CircleImageView share_head;

    private LinearLayout signShareLayout;

    /**
     * Holds the latest snapshot. getBitmapBg first sets it to a copy of the drawing cache, then
     * the save click replaces it with the white-backed result, which the permission callback reads
     * later.
     */
    private Bitmap bitmap;
    public Context mContext;
    private TextView pop_share_dismiss_tv;

    /**
     * These strings stay null when the intent or an extra is missing. Only the two count fields
     * get a default in initView; the others go to setText and the image loader unchanged.
     */
    private String avatarUrl;
    private String sumSignCount;
    private String signCount;
    private String time;
    private String date;
    private String week;
    private String qrCode;
    private String bgUrl;
    private String bgUrlId;
    private ImageView img_qrCode;
    private ImageView img_pop_share_bg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window finishes the activity, which matches the tap-to-close
        // handlers set up in initView.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_signinnewshare);
        // Stretches the window to fill the screen, so the outer signShareLayout covers it and can
        // take the tap that closes the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = this;
        Intent intent = getIntent();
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
        // Registers with ActivityStack; onDestroy makes the matching ActivityStack call.
        ActivityStack.getInstance().addActivity(this);
        initView();
    }

    @SuppressLint("CheckResult")
    private void initView() {
        pop_share = findViewById(R.id.pop_share);
        pop_share_rl = findViewById(R.id.pop_share_rl);
        pop_share_info = findViewById(R.id.pop_share_info);

        share_time = findViewById(R.id.pop_share_time);
        share_date = findViewById(R.id.pop_share_date);
        share_head = findViewById(R.id.sign_head);
        share_day = findViewById(R.id.pop_share_day);

        tv_wx = findViewById(R.id.pop_share_wx);
        tv_qq = findViewById(R.id.pop_share_qq);
        tv_friends = findViewById(R.id.pop_share_friends);
        tv_save = findViewById(R.id.pop_share_save);

        img_cancel = findViewById(R.id.pop_share_dismiss);
        img_pop_share_bg = findViewById(R.id.pop_share_bg);
        img_qrCode = findViewById(R.id.pop_share_img);
        pop_share_dismiss_tv = findViewById(R.id.pop_share_dismiss_tv);

        signShareLayout = findViewById(R.id.signShareLayout);

        // Empty or missing counts become "0" before parsing. Integer.valueOf throws
        // NumberFormatException on non-numeric text, so both extras must be digit strings.
        if (TextUtils.isEmpty(sumSignCount)) {
            sumSignCount = "0";
        }
        // Large counts are capped for display, so "1234" becomes "999+". The span lengths below
        // are taken from the string after this change.
        if (Integer.valueOf(sumSignCount) > 999) {
            sumSignCount = "999+";
        }
        if (TextUtils.isEmpty(signCount)) {
            signCount = 0 + "";
        }
        if (Integer.valueOf(signCount) > 999) {
            signCount = "999+";
        }

        // The span offsets depend on this exact text: the prefix before the first %s is 5
        // characters, and the text between the two placeholders is 6 characters.
        String signText = String.format("已连续签到%s天，累计签到%s天，扫码一起学习", signCount, sumSignCount);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(signText);
        RelativeSizeSpan signCountSpan = new RelativeSizeSpan(1.5f);
        RelativeSizeSpan sumSignCountSpan = new RelativeSizeSpan(1.5f);

        // The first count starts at index 5, and the second starts at 5 + signCount.length() + 6.
        // For example, signCount "12" and sumSignCount "999+" enlarge ranges 5–7 and 13–17 to 1.5
        // times the size. Editing the format text means recomputing these numbers.
        spannableString.setSpan(signCountSpan, 5, 5 + signCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sumSignCountSpan, 11 + signCount.length(), 11 + signCount.length() + sumSignCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        share_day.setText(spannableString);
        share_time.setText(time);
        // The sign_data string resource must take two arguments, the date first and then the
        // weekday.
        share_date.setText(String.format(getResources().getString(R.string.sign_data), date, week));//格式化日期
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image);
        // Placeholder and error images make sure a null or failing avatar, QR code or background
        // URL still shows a picture.
        ImageLoader.loadImage(mContext, avatarUrl, requestOptions, share_head);

        RequestOptions requestOptions2 = new RequestOptions()
                .placeholder(R.drawable.share)
                .error(R.drawable.share);
        ImageLoader.loadImage(mContext, qrCode, requestOptions2, img_qrCode);

        //设置圆角
        CornerTransform transformation = new CornerTransform(mContext, ScreenUtils.dip2px(mContext, 4));
        transformation.setExceptCorner(false, false, true, true);

        RequestOptions requestOptions3 = new RequestOptions()
                .error(R.mipmap.no_default1_1)
                .placeholder(R.mipmap.no_default1_1);
        ImageLoader.loadImage(mContext, bgUrl, requestOptions3, img_pop_share_bg);

        // Three separate controls close the screen without sharing: the outer layout, the cancel
        // icon and the dismiss text.
        signShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //这是关闭按钮的点击监听事件
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });
        pop_share_dismiss_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //微信好友
        tv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each share click takes a new snapshot of pop_share, so the shared image matches
                // what is on screen at that moment. The same image also serves as its own
                // thumbnail.
                UMImage image = new UMImage(mContext, getBitmapBg(pop_share));

                //缩略图
                image.setThumb(image);
                // The result of the share arrives asynchronously in umShareListener. The
                // recordShare call below runs as soon as the share is launched, whatever the
                // outcome.
                new ShareAction(SignInShareActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                //用户行为
                RecordUtils.recordShare("8");
            }
        });
        //微信朋友圈
        tv_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(mContext, getBitmapBg(pop_share));

                //缩略图
                image.setThumb(image);
                new ShareAction(SignInShareActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                //用户行为
                RecordUtils.recordShare("8");
            }
        });
        //QQ
        tv_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                //缩略图
                image.setThumb(image);
                new ShareAction(SignInShareActivity.this).withMedia(image).setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share();
                //用户行为
                RecordUtils.recordShare("8");
            }
        });
        //保存
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取Bitmap
                bitmap = getBitmapBg(pop_share);
                //判断权限
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //存储图片
                    if (!TextUtils.isEmpty(bitmap.toString())) {
                        SaveImageTask task = new SaveImageTask();
                        task.execute(bitmap);
                    } else {
                        ToastManager.getInstance().show(getResources().getString(R.string.data_errs));
                    }
                } else {
                    // When permission is missing, the save runs only from onGranted. A denial
                    // shows an error toast and writes nothing.
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callBack(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    if (!TextUtils.isEmpty(bitmap.toString())) {
                                        SaveImageTask task = new SaveImageTask();
                                        task.execute(bitmap);
                                    } else {
                                        ToastManager.getInstance().show(getResources().getString(R.string.data_errs));
                                    }
                                }

                                @Override
                                public void onDenied(List<String> deniedForever, List<String> denied, List<String> granted) {
                                    ToastTintUtils.error("请打开您的存储权限");
                                }
                            }).request(SignInShareActivity.this);
                }
            }
        });
    }

    private Bitmap resultBitmap;
    private Canvas canvasTemp;

    /**
     * Renders a layout offscreen into a new bitmap of its natural size. UNSPECIFIED measure specs
     * let the view pick its own width and height, and layout at the origin fixes that size before
     * the drawing cache is read.
     */
    private Bitmap getBitmapBg(RelativeLayout view) {
        view.setDrawingCacheEnabled(true);   //开启绘图缓存，下面才能通过 getDrawingCache 取到内容
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setGravity(Gravity.CENTER_HORIZONTAL);

        // Any earlier snapshot is only dereferenced here; a caller that still holds it keeps a
        // usable bitmap.
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }

        resultBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);

        // Painting white first turns transparent parts of the layout white, so the JPEG saved from
        // this bitmap has no black areas.
        canvasTemp.drawColor(Color.WHITE);
        // The cache is copied because disabling the drawing cache below releases it. The copy is
        // drawn onto the white canvas at 0,0.
        bitmap = Bitmap.createBitmap(view.getDrawingCache());
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());

        view.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    //存储图片
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Starts with the failure message and replaces it only after the file is written. Any
            // exception, from mkdirs through the media broadcast, is printed and leaves the
            // failure text, or the success text if it was already set.
            String result = getResources().getString(R.string.save_picture_failed);
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Download");

                if (!myDir.exists()) {
                    myDir.mkdirs();
                }


                Long time = new Date().getTime();


                // The file name is the current time in milliseconds, so saves made in different
                // milliseconds do not overwrite each other.
                File file = new File(myDir.getAbsolutePath(), time + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; compress ignores alpha, which is why
                // getBitmapBg paints a white background first.
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                // The success string resource takes the download directory path as its argument.
                result = getResources().getString(R.string.save_picture_success, myDir.getAbsolutePath());
                // 最后通知图库更新
                Intent intentscan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intentscan.setData(uri);
                mContext.sendBroadcast(intentscan);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享监听
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("plat", "platform" + share_media.toString());
            // With no bgUrlId there is no image to report, so no request is made.
            if (!TextUtils.isEmpty(bgUrlId)) {
                getShareNum(share_media.toString());
            }
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(mContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
            finish();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, " 取消分享", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the UMeng SDK so it can deliver the outcome of the external share
        // screen to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a share report as a JSON body. The user id and token come from SPUtils and default to
     * empty strings. shareType is the SHARE_MEDIA name, such as WEIXIN or QQ.
     */
    private void getShareNum(String shareType) {
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");

        Map map = new HashMap();
        map.put("userId", userid);
        map.put("token", token);
        map.put("imgId", bgUrlId);
        map.put("shareSource", "1");
        map.put("shareType", shareType);
        map.put("shareChannel", "android");
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json"),
                        new JSONObject(map).toString());

        Single<BaseDto> shareNumRequest = RequestLoader.getApi().getShareNum(body);
        // The request runs on the io scheduler and is observed on the main thread. Success and
        // errors are both ignored, so a failed report has no visible effect.
        shareNumRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<BaseDto>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(BaseDto dto) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate; super.onDestroy runs first.
        ActivityStack.getInstance().finishActivity();
    }
}
