/*
 * Builds a reading check-in share screen that shows the user's nickname over one of ten background
 * images picked at random. The user can share an image of that card through the share library.
 * onCreate must run initView before initValue, which wires the listeners and renders share_ll into
 * bitmap. initShare then prepares the share board, and initData picks and loads the background.
 * Every share path, both direct buttons and the board, wraps the same bitmap in a UMImage and
 * reports to umShareListener, while onActivityResult forwards results to UMShareAPI.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.ShareBgBean;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.CornerTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReadClockShareActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private TextView title;
    private RelativeLayout right_tv_click;
    private TextView right_tv;
    private LinearLayout share_ll;
    private TextView share_name;
    private TextView wechat_share;
    private TextView friends_share;
    private ImageView share_bg;
    private final MyHandler handler = new MyHandler(this);
    /**
     * Ten background entries, indexed by randomIndex.
     */
    private List<ShareBgBean> bglist;
    private int randomIndex;
    /**
     * Snapshot of share_ll taken once in initValue; every share action sends this same image.
     */
    private Bitmap bitmap;
    private UMWeb web;
    private ShareAction mShareAction;
    private String sharedes;
    private String sharename;
    private String sharesrc;
    private String shareurl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_readclockshare);

        //初始化控件
        initView();
        //初始化数据
        initValue();
        //分享
        initShare();
        //获取数据
        initData();

    }


    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        share_ll = (LinearLayout) findViewById(R.id.share_ll);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv = (TextView) findViewById(R.id.right_tv);
        share_name = (TextView) findViewById(R.id.share_name);
        friends_share = (TextView) findViewById(R.id.friends_share);
        wechat_share = (TextView) findViewById(R.id.wechat_share);
        share_bg = (ImageView) findViewById(R.id.share_bg);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("读书打卡分享");

        right_tv_click.setOnClickListener(this);
        right_tv.setText("分享");

        // The nickname defaults to an empty string, so the text reads just "我是 " when nothing is
        // stored.
        String nickname = (String) SPUtils.get(ReadClockShareActivity.this, "nickname", "");
        share_name.setText("我是 " + nickname);

        friends_share.setOnClickListener(this);
        wechat_share.setOnClickListener(this);


        //测量使得view指定大小
        share_ll.setDrawingCacheEnabled(true);

        // UNSPECIFIED with size 0 lets share_ll report its natural content size, because the
        // window has not laid it out yet during onCreate.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        share_ll.measure(width, height);
        //调用layout方法布局后，可以得到view的尺寸大小
        share_ll.layout(0, 0, share_ll.getMeasuredWidth(), share_ll.getMeasuredHeight());

        // The snapshot is taken while the cache is enabled; the next line turns caching off again
        // for normal drawing.
        bitmap = Bitmap.createBitmap(share_ll.getDrawingCache());

        share_ll.setDrawingCacheEnabled(false);
    }


    private void initData() {
        bglist = new ArrayList<>();
        bglist.add(new ShareBgBean(R.mipmap.clockshare_01, R.mipmap.clockshare_01));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_02, R.mipmap.clockshare_02));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_03, R.mipmap.clockshare_03));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_04, R.mipmap.clockshare_04));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_05, R.mipmap.clockshare_05));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_06, R.mipmap.clockshare_06));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_07, R.mipmap.clockshare_07));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_08, R.mipmap.clockshare_08));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_09, R.mipmap.clockshare_09));
        bglist.add(new ShareBgBean(R.mipmap.clockshare_10, R.mipmap.clockshare_10));
        Random rand = new Random();
        // nextInt(10) yields 0 to 9, matching the ten entries above. Changing the number of
        // backgrounds means changing this bound too.
        randomIndex = rand.nextInt(10);


        // A 4dp radius, converted to pixels for the current screen density.
        CornerTransform transformation = new CornerTransform(ReadClockShareActivity.this, ScreenUtils.dip2px(ReadClockShareActivity.this, 4));
        //只是绘制左上角和右上角圆角
        transformation.setExceptCorner(false, false, true, true);
        RequestOptions options = new RequestOptions();
        // The same image is shown while loading and on error, and skipMemoryCache keeps the
        // decoded background out of Glide's memory cache.
        options.error(R.mipmap.no_image21)
                .skipMemoryCache(true)
                .transform(transformation)
                .placeholder(R.mipmap.no_image21);

        Glide.with(ReadClockShareActivity.this)
                .load(bglist.get(randomIndex).getBg())
                .apply(options)
                .into(share_bg);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_tv_click:
                //显示自定义样式的分享界面
                ShareBoardConfig def = new ShareBoardConfig();
                def.setShareboardBackgroundColor(Color.WHITE);
                //设置分享界面的位置
                def.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                //设置分享界面的指示器
                def.setIndicatorVisibility(false);
                //设置分享界面的取消按钮
                def.setCancelButtonText("取消");
                //设置分享界面的标题
                def.setTitleText("分享");
                //显示自定义样式的分享界面
                mShareAction.open(def);
                break;
            case R.id.friends_share:
                // Shares straight to WEIXIN_CIRCLE without the board; the outcome goes to
                // umShareListener.
                UMImage image2 = new UMImage(ReadClockShareActivity.this, bitmap);
                new ShareAction(ReadClockShareActivity.this)
                        .withMedia(image2)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share();
                break;
            case R.id.wechat_share:
                // Shares straight to WEIXIN without the board, with the same bitmap and callback.
                UMImage image = new UMImage(ReadClockShareActivity.this, bitmap);
                new ShareAction(ReadClockShareActivity.this)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**result 回调
         */
        UMShareAPI.get(ReadClockShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared callback for every share action here: success is only logged, errors and cancels show
     * a toast naming the platform, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ReadClockShareActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The Throwable may be null, so only a non-null one is logged.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ReadClockShareActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    };

    //分享的方法
    private void initShare() {
        // The board displays WEIXIN and WEIXIN_CIRCLE. Its click callback starts a separate
        // ShareAction for the tapped platform carrying the bitmap image.
        mShareAction = new ShareAction(ReadClockShareActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // Each case builds a fresh ShareAction with a new UMImage of bitmap,
                        // targeted at the tapped share_media.
                        switch (share_media) {
                            case WEIXIN:
                                web = new UMWeb(shareurl);
                                web.setTitle(sharename);//标题
                                web.setDescription(sharedes);//描述
                                UMImage image1 = new UMImage(ReadClockShareActivity.this, bitmap);
                                new ShareAction(ReadClockShareActivity.this)
                                        .withMedia(image1)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                            case WEIXIN_CIRCLE:
                                web = new UMWeb(shareurl);
                                web.setTitle(sharename);//标题
                                web.setDescription(sharedes);//描述
                                UMImage image = new UMImage(ReadClockShareActivity.this, bitmap);
                                new ShareAction(ReadClockShareActivity.this)
                                        .withMedia(image)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                            case QQ:
                                web = new UMWeb(shareurl);
                                web.setTitle(sharename);//标题
                                web.setDescription(sharedes);//描述
                                UMImage image2 = new UMImage(ReadClockShareActivity.this, bitmap);
                                new ShareAction(ReadClockShareActivity.this)
                                        .withMedia(image2)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                            case QZONE:
                                web = new UMWeb(shareurl);
                                web.setTitle(sharename);//标题
                                web.setDescription(sharedes);//描述
                                UMImage image3 = new UMImage(ReadClockShareActivity.this, bitmap);
                                new ShareAction(ReadClockShareActivity.this)
                                        .withMedia(image3)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public class MyHandler extends Handler {
        //持有弱引用
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with all four corners rounded by roundPx
     * pixels, leaving the input untouched. Example: a 200x100 input with roundPx 10 gives a
     * 200x100 output whose corners are 10px arcs and transparent outside them.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {

        //创建新图片
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //构造新图片的画布
        Canvas canvas = new Canvas(output);

        //画笔
        final Paint paint = new Paint();

        //矩形区域(左，上，右，下)
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        //浮点型矩形对象
        final RectF rectF = new RectF(rect);

        //使用抗锯齿（边缘平滑处理）
        paint.setAntiAlias(true);

        //清空画布为透明
        canvas.drawARGB(0, 0, 0, 0);
        // Only the alpha of this opaque colour matters, because it marks the rounded shape that
        // SRC_IN keeps.
        paint.setColor(0xff424242);

        //画一个圆角矩形
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        //取两层绘制的交集显示上层
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //使用paint，把bitmap画到canvas上面
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
