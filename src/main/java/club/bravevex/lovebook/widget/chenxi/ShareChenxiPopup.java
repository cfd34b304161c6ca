/*
 * Builds a share poster popup from progress numbers, a background image and the saved avatar and
 * QR code, then lets the user check in, share or save the poster. setLivePushBean stores timeStr
 * and imgUrl before calling setData, which fills the texts, starts the image loads and wires every
 * click handler. Each action rasterizes pop_share through getBitmapBg at tap time, so the image is
 * whatever is on screen then. Saving runs in SaveImageTask off the main thread, and with goDaka
 * set it also opens ChenxiDakaActivity with the saved file. Two button rows swap visibility:
 * check-in by default, share after btn_share_img, and every close restores the default.
 */
package club.bravevex.lovebook.widget.chenxi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.ChenxiListBean;
import club.bravevex.lovebook.page.chenxiDaka.ChenxiDakaActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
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

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import razerdp.basepopup.BasePopupWindow;

public class ShareChenxiPopup extends BasePopupWindow {
    private String timeStr;
    private String shareurl;
    private int color;
    private final RelativeLayout pop_share;
    private final FrameLayout pop_share_rl;
    private final RelativeLayout pop_share_info;
    private final TextView tv_wx;
    private final TextView tv_qq;
    private final TextView tv_friends;
    private final TextView tv_save;
    private final ImageView img_cancel;
    private final TextView tv_cancel;
    private final ImageView img_pop_share_bg;
    private final ImageView img_qrCode;

    /**
     * Last capture shared by the handlers; getBitmapBg first sets it to the raw drawing-cache
     * copy, and the check-in and save handlers then overwrite it with the white-backed result they
     * pass to SaveImageTask.
     */
    private Bitmap bitmap;
    /**
     * White-backed capture returned by getBitmapBg; each call replaces it with a newly created
     * bitmap.
     */
    private Bitmap resultBitmap;
    private Canvas canvasTemp;
    private OnSelectedListener onSelectedListener;
    private Context mContext;

    private final RelativeLayout sharePostersLayout;
    private final LinearLayout ll_daka_buttons;
    private final LinearLayout ll_share_buttons;
    private final Button btn_daka;
    private final Button btn_share_img;
    private String imgUrl;
    private final TextView tv_chenxi_learn_time;
    private final TextView tv_chenxi_learn_hour;
    private final TextView tv_chenxi_learn_day;
    private final TextView tv_share_current_time;
    private final ImageView iv_share_icon;


    /**
     * Looks up every view once, and the fields are final, so setData only rebinds content and
     * listeners. The 0xcc alpha makes the backdrop about 80% opaque black.
     */
    public ShareChenxiPopup(Context context) {
        super(context);
        color = Color.parseColor("#cc000000");
        mContext = context;
        setBackgroundColor(color);

        // pop_share is the region captured for every share, save and check-in.
        pop_share = findViewById(R.id.pop_share);
        pop_share_rl = findViewById(R.id.pop_share_rl);
        pop_share_info = findViewById(R.id.pop_share_info);
        tv_wx = findViewById(R.id.pop_share_wx);
        tv_qq = findViewById(R.id.pop_share_qq);
        tv_friends = findViewById(R.id.pop_share_friends);
        tv_save = findViewById(R.id.pop_share_save);
        img_cancel = findViewById(R.id.pop_share_dismiss);
        tv_cancel = findViewById(R.id.pop_share_dismiss_tv);
        img_pop_share_bg = findViewById(R.id.pop_share_bg);
        img_qrCode = findViewById(R.id.pop_share_img);
        sharePostersLayout = findViewById(R.id.sharePostersLayout);
        ll_daka_buttons = findViewById(R.id.ll_daka_buttons);
        ll_share_buttons = findViewById(R.id.ll_share_buttons);
        btn_daka = findViewById(R.id.btn_daka);
        btn_share_img = findViewById(R.id.btn_share_img);
        tv_chenxi_learn_time = findViewById(R.id.tv_chenxi_learn_time);
        tv_chenxi_learn_hour = findViewById(R.id.tv_chenxi_learn_hour);
        tv_chenxi_learn_day = findViewById(R.id.tv_chenxi_learn_day);
        tv_share_current_time = findViewById(R.id.tv_share_current_time);
        iv_share_icon = findViewById(R.id.iv_share_icon);
    }

    /**
     * Stores timeStr and imgUrl first because setData reads both fields. connectTime and
     * connectDay swap places in the call to match setData's parameter order.
     */
    public void setLivePushBean(ChenxiListBean.Data bean, String timeStr, String imgurl, String connectTime, String connectDay) {
        this.timeStr = timeStr;
        this.imgUrl = imgurl;
        setData(bean, connectDay, connectTime);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_share_chenxi);
    }

    @SuppressLint("CheckResult")
    public void setData(ChenxiListBean.Data liveBean, String connectDays, String connectTime) {
        // 学习时长与天数，优先使用接口数据
        if (liveBean != null && !ClassPathResource.isEmptyOrNull(liveBean.connectTime)) {
            tv_chenxi_learn_time.setText(liveBean.connectTime);
        } else {
            tv_chenxi_learn_time.setText(connectTime);
        }
        tv_chenxi_learn_hour.setText("小时");
        // Days come from the bean when there is one, otherwise from the argument; in both cases a
        // null or empty value shows "*".
        if (liveBean == null) {
            tv_chenxi_learn_day.setText(connectDays==null||connectDays.equals("")?"*":connectDays);
        } else if (liveBean!= null) {
            String connectDay = liveBean.connectDay;
            tv_chenxi_learn_day.setText(connectDay==null||connectDay.equals("")?"*":connectDay);
        }

        // Shared by the background and QR loads: the same default image shows while loading and on
        // failure, and skipMemoryCache makes each load bypass Glide's memory cache.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.no_default1_1)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.no_default1_1);
        // Both callbacks return false, so Glide still puts the loaded image or the error drawable
        // into img_pop_share_bg itself.
        Glide.with(mContext).load(imgUrl).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

        }).into(img_pop_share_bg);

        // 加载头像
        String avatar = (String) SPUtils.get(App.sApplicationContext, "_avatarurl", "");
        // Avatar and QR code URLs come from SPUtils, not from the bean; the avatar goes through
        // ImageLoader with R.mipmap.mrtx as default and a white color argument.
        ImageLoader.loadRoundImage(avatar,iv_share_icon,R.mipmap.mrtx,1, ContextCompat.getColor(mContext, R.color.white));
        // 加载二维码
        String qrcode = (String) SPUtils.get(App.sApplicationContext, "_qrcode","");
        Glide.with(mContext).load(qrcode).apply(requestOptions).into(img_qrCode);

        // Keeps the number before the minutes or seconds unit, e.g. "25分钟" gives "25". If timeStr
        // has neither unit, s stays empty and the spans below cover nothing. timeStr must already
        // be non-null here.
        String string = this.timeStr;
        String s = "";
        if (string.contains("分钟")) {
            s = string.substring(0, string.indexOf("分钟"));
        } else if (string.contains("秒钟")) {
            s = string.substring(0, string.indexOf("秒钟"));
        }
        SpannableString strText = new SpannableString(String.format(mContext.getResources().getString(R.string.share_learn_time_note), timeStr));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(UIUtil.dip2px(mContext, 15));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_dark));
        // The three spans start at the fixed offset 13 of the formatted share_learn_time_note text
        // and run for the length of s. With s = "25", characters 13 and 14 become bold, text_dark
        // and 15dp. They mark the number only when the template puts timeStr at that index.
        strText.setSpan(styleSpan, 13, 13 + s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        strText.setSpan(foregroundColorSpan, 13, 13 + s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        strText.setSpan(absoluteSizeSpan1, 13, 13 + s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_share_current_time.setText(strText);

        btn_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打卡：保存截图后跳转打卡页
                bitmap = getBitmapBg(pop_share);
                // With permission already granted, the save starts at once with goDaka true, so
                // the task opens ChenxiDakaActivity after writing and shows no toast.
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (!TextUtils.isEmpty(bitmap.toString())) {
                        new SaveImageTask(true).execute(bitmap);
                    } else {
                        ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                    }
                } else {
                    // 申请存储权限
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callBack(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void onGranted() {
                                    if (!TextUtils.isEmpty(bitmap.toString())) {
                                        new SaveImageTask(true).execute(bitmap);
                                    } else {
                                        ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever, List<String> permissionsGranted) {
                                    ToastTintUtils.error("请打开您的存储权限");
                                }
                            }).request((Activity) mContext);
                    // Runs as soon as the request is made, not after the user answers, so on this
                    // path the popup closes while the permission prompt is up. The granted
                    // callback still saves the bitmap captured before the close.
                    dismiss();
                }
            }
        });

        // Swaps the check-in row for the share row; the cancel paths and the dismiss listener swap
        // them back.
        btn_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_daka_buttons.setVisibility(View.GONE);
                ll_share_buttons.setVisibility(View.VISIBLE);
            }
        });

        // Each setData call installs new listeners, replacing any set by an earlier call.
        try {
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures pop_share anew on each tap and uses that image as its own
                    // thumbnail. The three share handlers differ only in their SHARE_MEDIA target,
                    // and each records the share with code "14". mContext must be an Activity for
                    // this cast and for the permission requests.
                    UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN)
                            .share();
                    RecordUtils.recordShare("14");
                }
            });
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .share();
                    RecordUtils.recordShare("14");
                }
            });
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(pop_share));
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image).setCallback(umShareListener).setPlatform(SHARE_MEDIA.QQ).share();
                    RecordUtils.recordShare("14");
                }
            });

            // Uses the same permission flow as the check-in button but a plain SaveImageTask, so
            // the outcome is shown by toast. The popup stays open while permission is requested.
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bitmap = getBitmapBg(pop_share);
                    if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (!TextUtils.isEmpty(bitmap.toString())) {
                            new SaveImageTask().execute(bitmap);
                        } else {
                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                        }
                    } else {
                        // 申请存储权限
                        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
                                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever, List<String> permissionsGranted) {

                                        ToastTintUtils.error("请打开您的存储权限");
                                    }
                                }).request((Activity) mContext);
                    }
                }
            });

            // img_cancel, tv_cancel and a tap on sharePostersLayout all reset the rows and close
            // the popup.
            img_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_daka_buttons.setVisibility(View.VISIBLE);
                    ll_share_buttons.setVisibility(View.GONE);
                    dismiss();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_daka_buttons.setVisibility(View.VISIBLE);
                    ll_share_buttons.setVisibility(View.GONE);
                    dismiss();
                }
            });

            sharePostersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_daka_buttons.setVisibility(View.VISIBLE);
                    ll_share_buttons.setVisibility(View.GONE);
                    dismiss();
                }
            });

            onDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the check-in row on every close, including closes not made through the cancel
        // handlers, so the next show starts with the check-in buttons.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ll_daka_buttons.setVisibility(View.VISIBLE);
                ll_share_buttons.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Created before the constructor body runs, but mContext is read only inside the callbacks, by
     * which time it is set. Start and result are silent; only error and cancel show a toast.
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
        }
    };

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onSelect(String times);
    }

    /**
     * Renders a layout at its natural size. UNSPECIFIED measure specs let the content choose its
     * own width and height, and layout at the origin gives it those bounds. The drawing cache is
     * then drawn onto a white ARGB_8888 bitmap, so transparent areas come out white in the saved
     * JPEG.
     */
    private Bitmap getBitmapBg(RelativeLayout mLayout) {
        mLayout.setDrawingCacheEnabled(true);
        mLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mLayout.layout(0, 0, mLayout.getMeasuredWidth(), mLayout.getMeasuredHeight());
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 用Canvas把布局绘制成白底截图

        if (resultBitmap != null && !resultBitmap.isRecycled()) {// 如果已经存在则丢弃
            resultBitmap = null;
        }
        resultBitmap = Bitmap.createBitmap(mLayout.getMeasuredWidth(),
                mLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        canvasTemp.drawColor(Color.WHITE);
        // Copies the cache into a bitmap of its own before caching is switched off below.
        bitmap = Bitmap.createBitmap(mLayout.getDrawingCache());
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        mLayout.setDrawingCacheEnabled(false);

        return resultBitmap;
    }

    /**
     * Writes one bitmap to external storage off the main thread. goDaka chooses between showing a
     * toast with the outcome and opening the check-in page with the saved file.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        boolean goDaka = false;

        public SaveImageTask() {
        }

        public SaveImageTask(boolean goDaka) {
            this.goDaka = goDaka;
        }

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // The failure text is the default and is replaced only after the file is written and
            // closed, so an exception at any step returns the failure message.
            String message = mContext.getResources().getString(R.string.save_picture_failed);
            try {
                String sdPath = Environment.getExternalStorageDirectory().toString();
                File downloadDir = new File(sdPath + "/Download");
                // 如果文件夹不存在则创建
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // Named by the current time in milliseconds, so saves made in different
                // milliseconds get distinct files in Download.
                File filePic = new File(downloadDir.getAbsolutePath(), new Date().getTime() + ".jpg");
                FileOutputStream fos = new FileOutputStream(filePic);
                // Quality 100 is the highest JPEG setting.
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                message = mContext.getResources().getString(R.string.save_picture_success, downloadDir.getAbsolutePath());
                // Asks the media scanner to index the new file so gallery apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(filePic);
                intent.setData(uri);
                mContext.sendBroadcast(intent);
                // Reached only after a successful write, since any earlier exception jumps to the
                // catch. Passes timeStr and the saved path as extras and starts the activity from
                // the background thread.
                if (goDaka) {
                    Intent i = new Intent(mContext, ChenxiDakaActivity.class);
                    i.putExtra("timeStr", timeStr);
                    i.putExtra("url",filePic.getAbsolutePath());
                    getContext().startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d("gggg"+e.toString());
            }
            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            // The toast shows only for plain saves; with goDaka the outcome is not displayed.
            if(!goDaka) {
                Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
