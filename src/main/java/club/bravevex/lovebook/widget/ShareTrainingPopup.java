/*
 * Builds a share card from the user's avatar, nickname, QR code, school logo and school name read
 * from SPUtils, plus five caller values laid out either as a study summary (type "1") or as an
 * achievement summary. The constructor only binds views and keeps the record tag, so setData must
 * run before the popup is useful, because every share and save listener is attached there. Each
 * share or save tap renders shareDrawBgRl into a bitmap through getBitmapBg. For a share, the
 * bitmap is handed to the share SDK for WeChat, WeChat Moments or QQ. For a save, it is written as
 * a JPEG by a background SaveImageTask.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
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

/**
 * popupwindow学练赢和成就分享
 */
public class ShareTrainingPopup extends BasePopupWindow {
    /**
     * Cast to Activity in the share listeners and the permission request, so the popup must be
     * created with an Activity context or those taps throw ClassCastException.
     */
    private Context mContext;

    private final ImageView pop_head;
    private final TextView pop_name;
    /**
     * Gets the type-specific background in setData and dismisses the popup when tapped;
     * shareDrawBgRl below is the view captured into the shared or saved image.
     */
    private final RelativeLayout shareBgRl;
    private final RelativeLayout shareDrawBgRl;
    private final ImageView companyImage;
    private final ImageView pop_share_qrcode;
    private final LinearLayout pop_share_container;

    private final LinearLayout layout1;//我在 部分
    private final LinearLayout layout2;//学练赢分享+成就分享部分
    private final LinearLayout layout3;//学练赢分享+成就分享部分
    private final LinearLayout layout4;//学练赢分享+成就分享部分
    private final LinearLayout layout5;//学练赢分享+成就分享部分

    private final TextView tv_wx;//微信
    private final TextView tv_qq;//qq
    private final TextView tv_friends;//微信朋友圈
    private final TextView tv_save;//保存到本地
    private int color = Color.parseColor("#cc000000");
    /**
     * After a save tap this ends up holding the composed result: getBitmapBg first stores the raw
     * drawing-cache copy here, then the assignment in the save listener replaces it with the
     * returned resultBitmap.
     */
    private Bitmap bitmap;
    private Bitmap resultBitmap;//用于图片合成
    private Canvas canvasTemp;//用于图片合成
    /**
     * Chooses the layout in setData, while shareType from the constructor is the tag sent to
     * RecordUtils.recordShare; the two are set separately and need not match.
     */
    private String type;//分享类型 1：学练赢  其他：成就分享
    /**
     * Meaning depends on type: for "1", firstValue is the study amount with fifthValue as its
     * unit, the second and third values are day counts and the fourth is a finished-lesson count;
     * for other types only the first three are shown.
     */
    private String firstValue;
    private String secondValue;
    private String thirdValue;
    private String fourthValue;
    private String fifthValue;
    private String shareType = null;

    /**
     * The type given here is used only as the record tag; the card content and all button
     * listeners come later from setData.
     */
    public ShareTrainingPopup(Context context, String type) {
        super(context);
        mContext = context;
        setBackgroundColor(color);
        pop_head = findViewById(R.id.pop_share_head);
        pop_name = findViewById(R.id.pop_share_name);

        shareBgRl = findViewById(R.id.shareBgRl);//分享布局最外层
        shareDrawBgRl = findViewById(R.id.shareDrawBgRl);//分享布局剪裁布局
        companyImage = findViewById(R.id.companyImage);//校徽
        pop_share_qrcode = findViewById(R.id.pop_share_qrcode);//二维码
        pop_share_container = findViewById(R.id.pop_share_container);//最外层布局

        layout1 = findViewById(R.id.layout1);
        layout2 = findViewById(R.id.layout2);
        layout3 = findViewById(R.id.layout3);
        layout4 = findViewById(R.id.layout4);
        layout5 = findViewById(R.id.layout5);

        tv_wx = findViewById(R.id.pop_share_wx);
        tv_qq = findViewById(R.id.pop_share_qq);
        tv_friends = findViewById(R.id.pop_share_friends);
        tv_save = findViewById(R.id.pop_share_save);

        shareType = type;
        // Tapping anywhere on the outer container closes the popup.
        pop_share_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_training_share);
    }

    /**
     * Stores the values, loads the images, fills the five rows and wires the buttons, in that
     * order. Any exception is printed and swallowed, so a failure partway leaves later steps,
     * including the button listeners, undone.
     */
    public void setData(final String type, final String firstValue, final String secondValue, final String thirdValue,
                        final String fourthValue, final String fifthValue) {
        this.type = type;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
        try {
            //加载文字和图片，赋值相关属性
            RequestOptions headOptions = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);//避免内存
            // The avatar is circle-cropped with disk and memory caching off, so each call fetches
            // the image at the stored URL again.
            Glide.with(mContext).load((String) SPUtils.get(App.sApplicationContext, "_avatarurl", "")).apply(headOptions).into(pop_head);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.share).error(R.drawable.share).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

            // options2 applies CenterCrop and then CornerTransform, built with the dp_3 dimension
            // in pixels; book_no shows while loading or on failure.
            CornerTransform cornerTransform = new CornerTransform(getContext(),
                    getContext().getResources().getDimension(R.dimen.dp_3));
            RequestOptions options2 = new RequestOptions()
                    .placeholder(R.mipmap.book_no)
                    .error(R.mipmap.book_no)
                    .transform(new MultiTransformation(new CenterCrop(), cornerTransform));
            /**加载二维码**/
            Glide.with(mContext).load((String) SPUtils.get(App.sApplicationContext, "_qrcode", "")).apply(options).into(pop_share_qrcode);
            pop_name.setText((String) SPUtils.get(App.sApplicationContext, "_nickname", ""));
            ImageLoader.loadImage(mContext, (String) SPUtils.get(App.sApplicationContext, "_schoolLogoUrl", ""),options2, companyImage);
            // Both a missing key (through the default) and a stored empty string end up showing
            // the same default school name.
            String schoolName = (String) SPUtils.get(App.sApplicationContext, "_schoolName", "示例书院");
            if (TextUtils.isEmpty(schoolName)) {
                schoolName = "示例书院";
            }
            // Each row layout is read as three TextViews: label, value and unit. Type "1" fills
            // rows two to five with values. The other branch turns row two into a heading by
            // hiding its value and unit, and then fills only rows three to five.
            if ("1".equals(this.type)) {
                //学练赢
                shareBgRl.setBackgroundResource(R.mipmap.xlyfx_bg);
                ((TextView) layout1.getChildAt(0)).setText("我在");
                ((TextView) layout1.getChildAt(1)).setText(schoolName);//校名
                //这里设置具体数据
                ((TextView) layout2.getChildAt(0)).setText("学习");
                ((TextView) layout2.getChildAt(1)).setText(firstValue);
                ((TextView) layout2.getChildAt(2)).setText(fifthValue);
                ((TextView) layout3.getChildAt(0)).setText("连续学习");
                ((TextView) layout3.getChildAt(1)).setText(secondValue);
                ((TextView) layout3.getChildAt(2)).setText("天");
                ((TextView) layout4.getChildAt(0)).setText("累计学习");
                ((TextView) layout4.getChildAt(1)).setText(thirdValue);
                ((TextView) layout4.getChildAt(2)).setText("天");
                ((TextView) layout5.getChildAt(0)).setText("已学完");
                ((TextView) layout5.getChildAt(1)).setText(fourthValue);
                ((TextView) layout5.getChildAt(2)).setText("讲音视频");

            } else {
                //成就分享
                shareBgRl.setBackgroundResource(R.mipmap.cjfx_bg);
                ((TextView) layout1.getChildAt(0)).setText("我在");
                ((TextView) layout1.getChildAt(1)).setText(schoolName);//校名

                ((TextView) layout2.getChildAt(0)).setText("的学习成果：");
                ((TextView) layout2.getChildAt(1)).setVisibility(View.GONE);
                ((TextView) layout2.getChildAt(2)).setVisibility(View.GONE);

                ((TextView) layout3.getChildAt(0)).setText("已读完");
                ((TextView) layout3.getChildAt(1)).setText(firstValue);
                ((TextView) layout3.getChildAt(2)).setText("本书");

                ((TextView) layout4.getChildAt(0)).setText("解惑了");
                ((TextView) layout4.getChildAt(1)).setText(secondValue);
                ((TextView) layout4.getChildAt(2)).setText("条问题");

                ((TextView) layout5.getChildAt(0)).setText("学完了");
                ((TextView) layout5.getChildAt(1)).setText(thirdValue);
                ((TextView) layout5.getChildAt(2)).setText("节线上课程");
            }
            // Each share button captures a fresh image of shareDrawBgRl at tap time and uses it as
            // its own thumbnail. The share is recorded right after launching, whatever the outcome
            // reported to umShareListener.
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(shareDrawBgRl));//bitmap文件
                    image.setThumb(image);
                    new ShareAction((Activity) mContext)
                            .withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .share();


                    RecordUtils.recordShare(shareType);


                }
            });
            // Same flow as the WeChat button, sent to WeChat Moments.
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(shareDrawBgRl));//bitmap文件
                    image.setThumb(image);
                    new ShareAction((Activity) mContext)
                            .withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .share();


                    RecordUtils.recordShare(shareType);



                }
            });
            // Same flow as the WeChat button, sent to QQ.
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage image = new UMImage(mContext, getBitmapBg(shareDrawBgRl));//bitmap文件
                    image.setThumb(image);
                    new ShareAction((Activity) mContext)
                            .withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .share();


                    RecordUtils.recordShare(shareType);



                }
            });
            // The card is rendered before the permission check, so the bitmap saved from onGranted
            // is the one captured at tap time, not one taken after the permission dialog closes.
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bitmap = getBitmapBg(shareDrawBgRl);
                    if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (!TextUtils.isEmpty(bitmap.toString())) {
                            new SaveImageTask().execute(bitmap);
                        } else {
                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                        }
                    } else {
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
                            public void onDenied(List<String> deniedForever, List<String> denied, List<String> granted) {
                                // Denial only shows an error toast; the popup stays open and
                                // nothing is saved.
                                ToastTintUtils.error("请打开您的存储权限");
                            }
                        }).request((Activity) mContext);
                    }
                }
            });
            // Tapping the card itself also dismisses, like the outer container.
            shareBgRl.setOnClickListener(new View.OnClickListener() {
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
     * Shared by the three bitmap share buttons. An error shows a toast only, and a cancel shows a
     * toast and dismisses. Start and success do nothing, so the popup stays open after a
     * successful share.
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

    //保存图片
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        /**
         * Runs off the main thread. It writes params[0] as a quality-100 JPEG into Download under
         * external storage, creating the folder if needed, and returns a message for
         * onPostExecute. Any exception leaves the preset failure message as the result.
         */
        @Override
        protected String doInBackground(Bitmap... params) {
            String result = mContext.getResources().getString(R.string.save_picture_failed);
            try {
                String path = Environment.getExternalStorageDirectory().toString();
                File file = new File(path + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The name is the current time in milliseconds plus .jpg, for example
                // 123456789.jpg.
                File savedFile = new File(file.getAbsolutePath(), new Date().getTime() + ".jpg");
                FileOutputStream fos = new FileOutputStream(savedFile);
                //通过io流的方式以最高质量压缩保存图片
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();

                // The success message is formatted with the folder path, not the file name.
                result = mContext.getResources().getString(R.string.save_picture_success,
                        file.getAbsolutePath());
                // 通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // The media-scanner broadcast for this file URI makes the new image appear in the
                // gallery.
                Uri uri = Uri.fromFile(savedFile);
                intent.setData(uri);
                mContext.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        //将返回值在Toast中显示
        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread with the task's result, using the application context for
            // the toast.
            Toast.makeText(mContext.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    //截图获取bitmap
    private Bitmap getBitmapBg(RelativeLayout relativeLayout) {
        // Measures the layout with UNSPECIFIED specs so it takes its natural size, and lays it out
        // at the origin at that size. It then draws a copy of its drawing cache onto a white
        // ARGB_8888 bitmap of the same size, so transparent parts come out white. Side effects:
        // the layout's gravity is set, and the bitmap, resultBitmap and canvasTemp fields are all
        // replaced.
        relativeLayout.setDrawingCacheEnabled(true);
        relativeLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        relativeLayout.layout(0, 0, relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight());
        relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 合成图片
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }
        // 创建一张bitmap，然后利用canvas对bitmap进行填充
        resultBitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap); // 新建一个canvas
        canvasTemp.drawColor(Color.WHITE);// 设置画布背景颜色
        // The copy is taken while the drawing cache is still enabled, before it is turned off on
        // the next lines.
        bitmap = Bitmap.createBitmap(relativeLayout.getDrawingCache());
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        relativeLayout.setDrawingCacheEnabled(false);
        return resultBitmap;
    }
}
