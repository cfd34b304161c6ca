/*
 * Popup that renders a clock-in record as a share poster. From it the user can send a snapshot of
 * the poster to WeChat, WeChat Moments or QQ, or save it as a JPEG. setData fills the poster views
 * from a ShareClockBean and loads the avatar, book cover and QR code through ImageLoader. It then
 * installs the click handlers, so no button works before it has run. Each share or save turns the
 * on-screen pop_share layout into a bitmap with getLinearLayoutBitmap, and saving runs
 * SaveImageTask off the main thread after a storage permission check.
 */
package club.bravevex.lovebook.widget;

import android.annotation.SuppressLint;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Placeholder;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.dto.ShareClockBean;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.ImageUtil;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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

public class ShareClockInPopup extends BasePopupWindow {
    private int color = Color.parseColor("#cc000000");
    private OnSelectedListener onSelectedListener;
    private Context mContext;
    private String shareurl;//链接
    private CircleImageView img_head;
    private TextView tv_name;
    private TextView clock_author_data;
    private TextView share_content;
    private ImageView pop_book_bg;
    private TextView pop_share_book_name;
    private TextView pop_share_book_author;
    private TextView share_name;
    private TextView share_bookname;
    private TextView pop_share_day;
    private ImageView img_qrCode;
    private TextView tv_wx;
    private TextView tv_qq;
    private TextView tv_friends;
    private TextView tv_save;
    private RelativeLayout pop_share_info;
    private LinearLayout pop_share;
    private ScrollView scrollView;
    private LinearLayout ll_share_books;
    private View view_share_books_line;
    private Placeholder ph_book;
    private LinearLayout sharePostersLayout;
    private RequestOptions options;
    /**
     * Holds the latest snapshot. The save handler writes it, and the permission callback reads it
     * back after the user answers the request. getBitmapBg also overwrites it with its
     * drawing-cache copy.
     */
    private Bitmap bitmap;
    /**
     * resultBitmap and canvasTemp are written only by getBitmapBg, which reallocates both on every
     * call.
     */
    private Bitmap resultBitmap; //最后合成的图
    private Canvas canvasTemp; // 画布

    public ShareClockInPopup(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(color);
        sharePostersLayout = findViewById(R.id.sharePostersLayout);
        scrollView = findViewById(R.id.share_scrollView);

        pop_share = findViewById(R.id.pop_share);
        pop_share_info = findViewById(R.id.pop_share_info);
        img_head = findViewById(R.id.clock_share_author_img);
        tv_name = findViewById(R.id.clock_author_name);
        clock_author_data = findViewById(R.id.clock_author_data);
        share_content = findViewById(R.id.opo_shareposters_content);

        pop_book_bg = findViewById(R.id.pop_book_bg);
        pop_share_book_name = findViewById(R.id.pop_share_book_name);
        pop_share_book_author = findViewById(R.id.pop_share_book_author);
        share_name = findViewById(R.id.pop_share_name);
        share_bookname = findViewById(R.id.pop_share_book_name);
        pop_share_day = findViewById(R.id.pop_share_day);
        img_qrCode = findViewById(R.id.pop_share_img);

        tv_wx = findViewById(R.id.pop_share_wx);
        tv_qq = findViewById(R.id.pop_share_qq);
        tv_friends = findViewById(R.id.pop_share_friends);

        ll_share_books = findViewById(R.id.ll_share_books);
        ph_book = findViewById(R.id.ph_book);
        tv_save = findViewById(R.id.pop_share_save);
        view_share_books_line = findViewById(R.id.view_share_books_line);

        // Glide options with a placeholder and error image, full disk caching, center crop and
        // 10-pixel rounded corners. setData replaces this object before its first image load.
        options = new RequestOptions()
                .placeholder(R.mipmap.no_image21)
                .error(R.mipmap.no_image21)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        options.transforms(new CenterCrop(), new RoundedCorners(10));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popu_shareclockin);
    }

    /**
     * Every step, including the listener setup at the end, sits in one try block. A null bean or
     * null recordType throws; the trace is printed, and every step after that point is skipped, so
     * the share and save buttons then have no listeners.
     */
    @SuppressLint("CheckResult")
    public void setData(ShareClockBean bean) {
        try {
            //头像
            options = new RequestOptions().placeholder(R.mipmap.default_userhead);
            ImageLoader.loadImage(mContext, bean.getAvatarUrl(), options, img_head);
            //用户
            if (!TextUtils.isEmpty(bean.getNickName())) {
                tv_name.setText(bean.getNickName());
                tv_name.setVisibility(View.VISIBLE);
            } else {
                // Text fields go INVISIBLE so they keep their slot in the poster layout, while the
                // cover and author go GONE and collapse.
                tv_name.setText(bean.getNickName());
                tv_name.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getRecordDate())) {
                clock_author_data.setText(String.format(mContext.getResources().getString(R.string.xieYu), bean.getRecordDate()));
                clock_author_data.setVisibility(View.VISIBLE);
            } else {
                clock_author_data.setVisibility(View.INVISIBLE);
            }
            //打卡内容
            if (!TextUtils.isEmpty(bean.getPunchRecord())) {
                share_content.setText(bean.getPunchRecord());
                share_content.setVisibility(View.VISIBLE);
            } else {
                share_content.setVisibility(View.INVISIBLE);
            }
            //打卡图书
            options.placeholder(R.mipmap.no_booklist).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.mipmap.no_booklist);
            ImageLoader.loadImage(mContext, bean.getImageUrl(), options, pop_book_bg);
            // Visibility follows only whether the URL is empty; a URL that fails to load still
            // shows the error image.
            if (TextUtils.isEmpty(bean.getImageUrl())) {
                pop_book_bg.setVisibility(View.GONE);
            } else {
                pop_book_bg.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(bean.getBookName())) {
                pop_share_book_name.setText(bean.getBookName());
                pop_share_book_name.setVisibility(View.VISIBLE);
            } else {
                pop_share_book_name.setVisibility(View.INVISIBLE);
            }

            //如果recordType为2，就是自由打卡，自由打卡没有图书信息
            if (bean.getRecordType().equals("2")) {
                view_share_books_line.setVisibility(View.GONE);
                ll_share_books.setVisibility(View.GONE);
                ph_book.setVisibility(View.VISIBLE);
            } else {
                view_share_books_line.setVisibility(View.VISIBLE);
                ll_share_books.setVisibility(View.VISIBLE);
                ph_book.setVisibility(View.VISIBLE);
            }

            //图书
            if (!TextUtils.isEmpty(bean.getBookAuthor())) {
                pop_share_book_author.setText(bean.getBookAuthor());
                pop_share_book_author.setVisibility(View.VISIBLE);
            } else {
                pop_share_book_author.setVisibility(View.GONE);
            }

            // The inviter line uses the locally stored nickname, not the bean's. A stored
            // "reader1" is substituted into invitation_name, and an empty value falls back to the
            // fixed guoShiShuYou text.
            String userName = (String) SPUtils.get(mContext, "_nickname", "");
            if (TextUtils.isEmpty(userName)) {
                share_name.setText(mContext.getResources().getString(R.string.guoShiShuYou));
            } else {
                share_name.setText(String.format(mContext.getResources().getString(R.string.invitation_name), userName));
            }
            // sumSignCount is passed through as a string, so "12" is placed into the
            // pop_share_posters format unchanged. Empty falls back to the YaoQingListen text.
            if (!TextUtils.isEmpty(bean.getSumSignCount())) {
                String clockDay = bean.getSumSignCount();
                pop_share_day.setText(String.format(mContext.getResources().getString(R.string.pop_share_posters), clockDay));
            } else {
                pop_share_day.setText(mContext.getResources().getString(R.string.YaoQingListen));
            }
            options.placeholder(R.drawable.share).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.share);
            ImageLoader.loadImage(mContext, bean.getQrcode(), options, img_qrCode);
            // Listeners are reinstalled on each setData call and replace the earlier ones.
            tv_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The snapshot is taken at click time, so it includes any images loaded since
                    // setData. pop_share must already be shown and laid out, because
                    // Bitmap.createBitmap rejects a zero width or height, and this handler is
                    // outside setData's try block.
                    UMImage umImage = new UMImage(mContext, getLinearLayoutBitmap(pop_share));
                    // The shared image doubles as its own thumbnail.
                    umImage.setThumb(umImage);
                    new ShareAction((Activity) mContext).withMedia(umImage).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN).share();
                    // All three platforms record the share with the same code.
                    RecordUtils.recordShare("15");
                }
            });

            tv_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage umImage = new UMImage(mContext, getLinearLayoutBitmap(pop_share));
                    umImage.setThumb(umImage);
                    new ShareAction((Activity) mContext).withMedia(umImage).setCallback(umShareListener).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                    RecordUtils.recordShare("15");
                }
            });
            tv_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UMImage umImage = new UMImage(mContext, getLinearLayoutBitmap(pop_share));
                    umImage.setThumb(umImage);
                    new ShareAction((Activity) mContext).withMedia(umImage).setCallback(umShareListener).setPlatform(SHARE_MEDIA.QQ).share();
                    RecordUtils.recordShare("15");
                }
            });
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The snapshot goes into the field so the permission callback, which runs
                    // later, saves this same image.
                    bitmap = getLinearLayoutBitmap(pop_share);
                    // With storage access already granted the task starts at once; otherwise the
                    // request below runs first and saves only on grant.
                    if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                        if (!TextUtils.isEmpty(bitmap.toString())) {
                            new SaveImageTask().execute(bitmap);
                        } else {
                            ToastManager.getInstance().show(mContext.getResources().getString(R.string.data_errs));
                        }

                    } else {
                        // The permission request needs the context to be an Activity; denial shows
                        // an error toast and saves nothing.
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
                            public void onDenied(List<String> permissionsDenied, List<String> permissionsRefuse, List<String> permissionRefuseAsked) {
                                ToastTintUtils.error("请打开您的存储权限");
                            }
                        }).request((Activity) mContext);
                    }
                }
            });

            // Tapping the outer layout is the only dismiss call in this class.
            sharePostersLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public interface OnSelectedListener {
        void onSelect(String value);
    }

    /**
     * Unlike a successful share, error and cancel show a toast. No callback closes the popup, so
     * the user can share again or save.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, " 取消分享", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Measuring with UNSPECIFIED lets the view take its full content size, so content taller than
     * the screen is not clipped. The layout call then applies that size before the drawing cache
     * is read.
     */
    private Bitmap getBitmapBg(LinearLayout view) {
        //打开图片缓存
        view.setDrawingCacheEnabled(true);
        //必须调用measure和layout方法才能成功保存可视化图片
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //组件在其父组件中的位置。
        //一个矩形的左边界，右边界，上边界和底部边界。
        // 将绘图缓存指定大小的bitMap
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 这句代码可有可无，
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        //设置合成图的背景色，
        //如果以背景色的大小来合成，这样保存下来的背景色
        // 有可能会是图片的大小，而不是合成图原本的大小！
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap = null;
        }
        resultBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        canvasTemp = new Canvas(resultBitmap);
        // The white fill sits under the cached drawing, so transparent areas of the view come out
        // white.
        canvasTemp.drawColor(Color.WHITE);
        // 将view里面内容加载到bitmap中
        bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // 调用Canvas的drawBitmap方法，将主图以背景原点坐标覆盖进去。
        canvasTemp.drawBitmap(bitmap, 0, 0, new Paint());
        // 释放内存
        view.setDrawingCacheEnabled(false);
        return resultBitmap;
    }

    /**
     * Uses the layout's current on-screen size without re-measuring, so the snapshot matches what
     * is displayed. The copy is then passed to ImageUtil.resizeImage with that same width and
     * height.
     */
    private Bitmap getLinearLayoutBitmap(LinearLayout layout) {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout.draw(canvas);
        // 处理图片
        return ImageUtil.resizeImage(bitmap, layout.getWidth(), layout.getHeight());
    }

    private Bitmap bitmapLog = null;

    /**
     * Takes one bitmap, writes it to external storage on a background thread and returns the
     * message for the toast.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            // Starts as the failure message, so any exception below leaves it in place and the
            // toast reports failure.
            String result = mContext.getResources().getString(R.string.save_picture_failed);
            try {
                String sdcard = Environment.getExternalStorageDirectory().toString();
                // Saves into a Download folder under the external storage root. If it cannot be
                // created, opening the stream throws and the failure message is returned.
                File file = new File(sdcard + "/Download");
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The file is named by the current time in milliseconds with a .jpg suffix.
                File bitmapFile = new File(file.getAbsolutePath(), new Date().getTime() + ".jpg");
                FileOutputStream out = new FileOutputStream(bitmapFile);
                // Quality 100 is the highest JPEG setting.
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);

                out.flush();
                out.close();

                // The success text is formatted with the folder path, not the file name.
                result = mContext.getResources().getString(R.string.save_picture_success, file.getAbsolutePath());

                // The media scanner broadcast makes the new file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(bitmapFile));
                mContext.sendBroadcast(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after doInBackground; the application context is used for
            // the toast.
            Toast.makeText(mContext.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
        }
    }
}
