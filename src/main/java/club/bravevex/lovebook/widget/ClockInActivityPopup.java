/*
 * Builds and shows a share card for a clock-in activity, then lets the user send it to WeChat,
 * WeChat Moments or QQ, or save it as a JPEG. The constructor only resolves views, so setData must
 * run before the popup is useful. setData fills the avatar, honour badge, nickname, activity
 * image, bolded activity text and QR code from a ReadClockShareBean, and wires the four buttons.
 * Each share button renders the pop_share layout to a bitmap and hands it to Umeng's ShareAction;
 * the shared listener closes the popup on any result. The save button renders the same bitmap and
 * writes it through SaveImageTask, asking for storage permission first when needed. Both onDismiss
 * and a finished save call the optional OnSelectedListener.
 */
package club.bravevex.lovebook.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ReadClockShareBean;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.ImageUtil;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ClockInActivityPopup extends BasePopupWindow{
    private Context mContext;
    private TextView tv_wx,tv_qq,tv_friends,tv_save,pop_share_name, pop_share_activityName, pop_share_activityContent;
    private LinearLayout pop_share;
    private CircleImageView pop_share_head;
    private ImageView pop_share_qrcode;
    /**
     * bitmap is overwritten by the save button and read later by the permission callback, so it
     * must stay a field; resultBitmap and canvasTemp are only written by getBitmapBg.
     */
    private Bitmap bitmap, resultBitmap;
    private Canvas canvasTemp;
    private OnSelectedListener onSelectedListener;
    private final ImageView pop_share_activityIv;
    private final ImageView pop_share_activityLevel;
    private final ImageView pop_share_dismiss;
    /**
     * Translucent black backdrop drawn behind the card while the popup is showing.
     */
    private int color = Color.parseColor("#cc000000");
    /**
     * Success, error and cancel all close the popup, so a share attempt always ends with onDismiss
     * and the listener callback; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismiss();
        }
    };

    /**
     * Views can be looked up right after super because the content layout from onCreateContentView
     * is already in place; click listeners and content are attached later in setData.
     */
    public ClockInActivityPopup(Context context) {
        super(context);
        this.mContext = context;
        setBackgroundColor(color);
        // Taps outside do not close the card, so it closes only through the dismiss icon, a share
        // callback or the save button.
        setOutSideDismiss(false);
        tv_wx = (TextView)findViewById(R.id.pop_share_wx);
        tv_qq = (TextView)findViewById(R.id.pop_share_qq);
        tv_friends = (TextView)findViewById(R.id.pop_share_friends);
        tv_save = (TextView)findViewById(R.id.pop_share_save);
        pop_share = (LinearLayout)findViewById(R.id.pop_share);
        pop_share_head = (CircleImageView) findViewById(R.id.pop_share_head);
        pop_share_name = (TextView) findViewById(R.id.pop_share_name);
        pop_share_activityName = (TextView) findViewById(R.id.pop_share_activityName);
        pop_share_activityContent = (TextView) findViewById(R.id.pop_share_activityContent);
        pop_share_qrcode = (ImageView) findViewById(R.id.pop_share_qrcode);
        pop_share_activityIv = (ImageView) findViewById(R.id.pop_share_activityIv);
        pop_share_activityLevel = (ImageView) findViewById(R.id.pop_share_activityLevel);
        pop_share_dismiss = (ImageView) findViewById(R.id.pop_share_dismiss);
    }
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_clockinactivity_share);
    }
    @SuppressLint("CheckResult")
    public void setData(ReadClockShareBean readClockShareBean) {
        // Only Resources.NotFoundException is caught, so a missing string or dimension stops the
        // remaining setup, while any other exception reaches the caller.
        try {
            pop_share_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // 设置个人圆形图片
            RequestOptions userHeadOptions = new RequestOptions().placeholder(R.mipmap.default_userhead);
            ImageLoader.loadImage(mContext, readClockShareBean.getAvatarUrl(), userHeadOptions, pop_share_head);
            ImageLoader.loadImage(mContext, readClockShareBean.getHonourImgUrl(), userHeadOptions, pop_share_activityLevel);
            // The stored "_nickname" preference is used as a fallback and defaults to the app
            // name; the bean's own nickname wins whenever it is non-empty.
            String nickNames = (String) SPUtils.get(mContext, "_nickname", mContext.getResources().getString(R.string.appName));
            String displayNickName = !TextUtils.isEmpty(readClockShareBean.getNickName()) ? readClockShareBean.getNickName() : nickNames;
            if (!TextUtils.isEmpty(displayNickName)) {
                pop_share_name.setText(displayNickName);
            } else {
                pop_share_name.setText(nickNames);
            }
            // 设置活动图片，圆角，110:250 宽高比
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pop_share_activityIv.getLayoutParams();
            // The image spans the screen width minus dp_90, and its height keeps a 110:250 ratio;
            // for example, on a 1080 px screen where dp_90 is 270 px, the width is 810 and the
            // height is (int)(810 * 110 / 250) = 356.
            layoutParams.width = ScreenUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_90);
            layoutParams.height = (int) (layoutParams.width * 110.0f / 250.0f);
            pop_share_activityIv.setLayoutParams(layoutParams);
            // CenterInside runs first and then the corner transform, so the rounding of dp_3 is
            // applied to the already fitted image.
            CornerTransform transformation = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
            RequestOptions activityOptions = new RequestOptions().placeholder(R.mipmap.no_default1_1);
            activityOptions.placeholder(R.mipmap.no_default1_1).error(R.mipmap.no_default1_1).transform(new MultiTransformation(new CenterInside(), transformation));
            ImageLoader.loadImage(mContext, readClockShareBean.getSubjectImg(), activityOptions, pop_share_activityIv);
            // 设置活动内容
            pop_share_activityName.setText(readClockShareBean.getSubjectName());
            // The template's arguments are filled in order: subject name, then points.
            SpannableString spannableString = new SpannableString(String.format(mContext.getResources().getString(R.string.popShareActivityContent),
                    readClockShareBean.getSubjectName(),
                    readClockShareBean.getSendPoints()));
            // 加粗
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 12 + readClockShareBean.getSubjectName().length(), 15 + readClockShareBean.getSubjectName().length() + readClockShareBean.getSendPoints().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            pop_share_activityContent.setText(spannableString);
            // 设置二维码
            userHeadOptions.placeholder(R.drawable.share).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.share);
            ImageLoader.loadImage(mContext, readClockShareBean.getQrcode(), userHeadOptions, pop_share_qrcode);
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card is rendered at click time, so the shared image shows whatever
                    // images have finished loading by then; the same UMImage also serves as its
                    // own thumbnail.
                    UMImage image = new UMImage(mContext, getLinearLayoutBitmap(pop_share));
                    //压缩格式设置
                    image.setThumb(image);
                    // The cast needs the popup to be created with an Activity context; any other
                    // Context throws ClassCastException on click.
                    new ShareAction((Activity) mContext).withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .share();
                    RecordUtils.recordShare("15");
                }
            });
            // Same flow as the WeChat button, but targets WeChat Moments.
            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UMImage image = new UMImage(mContext, getLinearLayoutBitmap(pop_share));
                    //压缩格式设置
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .share();
                    RecordUtils.recordShare("15");
                }
            });
            // Same flow as the WeChat button, but targets QQ.
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UMImage image = new UMImage(mContext, getLinearLayoutBitmap(pop_share));
                    //压缩格式设置
                    image.setThumb(image);
                    new ShareAction((Activity) mContext).withMedia(image)
                            .setCallback(umShareListener)
                            .setPlatform(SHARE_MEDIA.QQ)
                            .share();
                    RecordUtils.recordShare("15");
                }
            });
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The render is kept in the field so the permission callback, which may run
                    // after this method returns, saves the same image.
                    bitmap = getLinearLayoutBitmap(pop_share);
                    // 检查权限
                    if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (!TextUtils.isEmpty(bitmap.toString())) {
                            new SaveImageTask().execute(bitmap);
                        } else {
                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                        }
                    } else {
                        // When permission is missing, a request is made; granting runs the same
                        // save path, and denying only shows an error toast.
                        PermissionUtils.permission("android.permission.WRITE_EXTERNAL_STORAGE")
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
                                    public void onDenied(List<String> permissionsGranted, List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                                        ToastTintUtils.error("请打开您的存储权限");
                                    }
                                }).request((Activity) mContext);
                    }
                    // The popup closes right away, without waiting for the permission answer or
                    // for the save task to finish.
                    dismiss();
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Every dismissal, whether from sharing, saving or the close icon, notifies the listener when
     * one is set.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (onSelectedListener != null) {
            onSelectedListener.onSelect();
        }
    }
    /**
     * 给LinearLayout设置白色画布背景
     *
     * @param scrollView
     * @return 绘制后的位图
     */
    private Bitmap getBitmapBg(LinearLayout scrollView) {
        // The view is measured with UNSPECIFIED specs, so it takes its natural content size, and
        // laid out at the origin before its drawing cache is read. The cache is then drawn over a
        // white fill, so any transparent areas come out white.
        scrollView.setDrawingCacheEnabled(true);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
        scrollView.setGravity(Gravity.CENTER_HORIZONTAL);
        // 创建对应大小的bitmap
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }
        resultBitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        canvasTemp.drawColor(Color.WHITE);
        // 获取截屏的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getDrawingCache());
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        scrollView.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    /**
     * 将LinearLayout转换成bitmap
     *
     */
    private Bitmap getLinearLayoutBitmap(LinearLayout shareView){
        // Uses the view's current laid-out size, so the card must already have been laid out on
        // screen; a width or height of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);
        //利用bitmap生成画布
        Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        shareView.draw(canvas);
        bitmap = ImageUtil.resizeImage(bitmap, shareView.getWidth(), shareView.getHeight());
       return bitmap;
    }

    /**
     * Writes the bitmap off the main thread and returns a message for the toast. The result starts
     * as the failure string and is replaced only after the file is written and closed, so any
     * exception leaves the failure text.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        protected String doInBackground(Bitmap... params) {
            String fileName;
            String result = mContext.getResources().getString(R.string.save_picture_failed);
            try {
                String sdcardDir = Environment.getExternalStorageDirectory().toString();
                File file = new File(sdcardDir + "/Download");
                // Creates the Download folder under external storage on first use.
                if (!file.exists()) {
                    file.mkdirs();
                }
                Date date = new Date();
                // The file is named after the current time in milliseconds, so each save produces
                // a new file instead of overwriting an earlier one.
                fileName = date.getTime() + ".jpg";
                File imageFile = new File(file.getAbsolutePath(), fileName);
                FileOutputStream fos = new FileOutputStream(imageFile);
                Bitmap bitmap = params[0];
                // Quality 100 keeps the JPEG at maximum quality; the JPEG format has no alpha, so
                // any transparent pixels are not kept.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // The success message is formatted with the folder path, not the full file path.
                result = mContext.getResources().getString(R.string.save_picture_success, file.getAbsolutePath());
                // 通知系统，刷新媒体库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(imageFile));
                mContext.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The application context is used because the popup has usually been dismissed by the
            // time the task finishes.
            Toast.makeText(mContext.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            if (onSelectedListener != null) {
                onSelectedListener.onSelect();
            }
        }
    }
    /**
     * Optional; it is called on each dismissal and again after each save finishes.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
    public interface OnSelectedListener {
        void onSelect();
    }
}
