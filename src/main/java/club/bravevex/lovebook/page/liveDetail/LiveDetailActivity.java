/*
 * Shows the detail page of one live-stream lesson. Through the view interface, setData supplies
 * the stream record and setLiveStreamCampList supplies the attached training camps; the activity
 * fills the cover, title, description, embedded info page and countdown from them. The stream id
 * it exposes comes from the launch intent via ARouter injection. setData stores the record that
 * the share, buy and join clicks and setBottomButton read later, so those paths need it to have
 * arrived first. A Handler ticks a seconds counter once per second until the start time, scrolling
 * fades a top title in, and EventBus payment or player-exit events recompute the join button.
 */
package club.bravevex.lovebook.page.liveDetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.LiveDetailDto;
import club.bravevex.lovebook.dto.XunLianYingBean;
import club.bravevex.lovebook.dto.XunLianYingListBean;
import club.bravevex.lovebook.eventBus.PaySuccessEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.FileUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.CenterAlignImageSpan;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.LivePushGoodsPopup;
import club.bravevex.lovebook.widget.MarqueeTextView;
import club.bravevex.lovebook.widget.ShareDialog;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import permissions.dispatcher.OnPermissionDenied;

/**
 * Registered on EventBus and routed under the path below; the other annotations name the layout
 * and the presenter class for the base activity.
 */
@EnableEventBus
@Route(path = "/page/liveDetail/LiveDetailActivity")
@ContentView(layoutId = R.layout.activity_live_detail)
@Presenter(value = LiveDetailActivityPresenter.class)
public class LiveDetailActivity extends BaseMVPActivity<ILiveDetailActivity.Presenter>
        implements ILiveDetailActivity.View, View.OnClickListener {


    @BindView(R.id.topTitle)
    MarqueeTextView topTitle;
    @BindView(R.id.liveCoverImage)
    ImageView liveCoverImage;
    @BindView(R.id.liveTitletV)
    TextView liveTitletV;
    @BindView(R.id.liveTimeTv)
    TextView liveTimeTv;
    @BindView(R.id.etv)
    ExpandableTextView etv;
    @BindView(R.id.contentWeb)
    WebView contentWeb;
    @BindView(R.id.xunLianFree)
    TextView xunLianFree;
    @BindView(R.id.xunLianPay)
    LinearLayout xunLianPay;
    @BindView(R.id.courseLayout)
    LinearLayout courseLayout;
    @BindView(R.id.joinLiveTv)
    TextView joinLiveTv;
    @BindView(R.id.countDownDayTv)
    TextView countDownDayTv;
    @BindView(R.id.countDownHourTv)
    TextView countDownHourTv;
    @BindView(R.id.countDownMinuteTv)
    TextView countDownMinuteTv;
    @BindView(R.id.countDownSecondTv)
    TextView countDownSecondTv;
    @BindView(R.id.countDownLayout)
    LinearLayout countDownLayout;
    @BindView(R.id.myScroll)
    NestedScrollView myScroll;
    @BindView(R.id.middleShareTv)
    TextView middleShareTv;
    @BindView(R.id.yuanPrice)
    TextView yuanPrice;
    @BindView(R.id.yuan)
    TextView yuan;
    @BindView(R.id.nowPrice)
    TextView nowPrice;
    @BindView(R.id.image_bg)
    ImageView imageBg;

    @BindView(R.id.payTitle)
    TextView payTitle;
    /**
     * Camps from setLiveStreamCampList; the courseMore popup lists them only when there are not
     * exactly one.
     */
    private List<XunLianYingBean> goodsList;
    /**
     * Scroll distance in pixels over which the top title fades in, read from dp_240 in initViews;
     * it stays zero until then.
     */
    private int liveTitle = 0;

    /**
     * Last record from setData; setBottomButton and the buy and join clicks read it without
     * checking, so they require it to be set.
     */
    private LiveDetailDto.Data data;
    /**
     * Seconds left until the stream starts; each mHander tick takes one off.
     */
    private long countDownTime = 0L;
    //观看回放
    public static final String ONE = "1";
    //回放需开通VIP，跳转开通vip
    public static final String TWO = "2";
    //直接进入直播间
    public static final String THREE = "3";
    //直播需开通VIP，跳转开通vip
    public static final String FOUR = "4";
    /**
     * Extra key shared with the generated injector, so it must match the key that launchers put on
     * the intent.
     */
    public static final String STREAMID = "steamId";


    /**
     * Filled from the intent by ARouter injection before getStreamId is asked for it.
     */
    @Autowired(name = STREAMID)
    String id;
    /**
     * Holds one of ONE to FOUR once setBottomButton has run and null before that; it decides what
     * a tap on joinLiveTv opens.
     */
    private String buttonType;
    private ShareDialog shareDialog;

    @SuppressLint("HandlerLeak")
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                countDownTime--;
                startCountDwon();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initViews() {
        super.initViews();
        initWebView();
        // Converted to pixels so it can be compared directly with the scroll offsets the listener
        // reports.
        liveTitle = getResources().getDimensionPixelOffset(R.dimen.dp_240);

        myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changeTitleUi(scrollY, liveTitle);
            }
        });

    }

    /**
     * Turns the scroll offset into title opacity. Example with liveTitle 480: scrollY 240 gives
     * caculateAlpha 0.5, so opacity is 0.5 and the title is hidden; scrollY 450 gives 0.0625, so
     * opacity is 0.9375 and the title is shown because the value is below 0.1; any scrollY past
     * 480 gives 0, so the title is fully opaque and shown.
     */
    private void changeTitleUi(int scrollY, int liveTitle) {
        float alpha = caculateAlpha(scrollY, liveTitle);
        topTitle.setAlpha(1 - alpha);
        //这里取多少时排除错位的标记，要根据UI哪里去调
        if (alpha < 0.1) {
            topTitle.setVisibility(View.VISIBLE);
        } else {
            topTitle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                break;
            // Both share controls reach here. The dialog is built once and reused, and its
            // callback reports the share to the presenter.
            case R.id.btn_share:
            case R.id.middleShareTv:
                if (this.shareDialog == null) {
                    this.shareDialog = new ShareDialog(mContext, "5");
                    this.shareDialog.setOnShareClick(new ShareDialog.OnShareClick() {
                        @Override
                        public void shareClick() {
                            getPresenter().userShareLiveStream();
                        }
                    });
                    this.shareDialog.setPopupGravity(Gravity.BOTTOM);
                }
                // Nothing is shown until a record with a share URL has arrived.
                if (data != null && !TextUtils.isEmpty(data.shareUrl)) {
                    // When getUserLocal holds and the record names a school, the title is built
                    // from the school name and the stored nickname, and the school name is saved
                    // to preferences; otherwise the stream's own name and description are shared.
                    if (CommonUtils.getUserLocal(App.sApplicationContext) && !TextUtils.isEmpty(data.schoolInfo.schoolId)) {
                        SPUtils.put(App.sApplicationContext, "_schoolName", data.schoolInfo.schoolName);
                        String shareTitle = data.schoolInfo.schoolName + " " + (String) SPUtils.get(App.sApplicationContext, "_nickname", "") + "邀请您一起观看直播课程";

                        this.shareDialog.setData(CommonUtils.formatShareUrl(data.shareUrl), shareTitle,
                                data.liveImgurl, data.liveName, null, true, "5");
                    } else {
                        //设置分享的数据源
                        this.shareDialog.setData(CommonUtils.formatShareUrl(data.shareUrl), data.liveName,
                                data.liveImgurl, data.liveDesc, null, true, "5");
                    }
                    this.shareDialog.showPopupWindow();
                }
                break;
            case R.id.buyLayout:
                // Requires data and its campDetail to have been set by setData.
                NavigationController.goToTrainingListPage(data.campDetail.campId);

                break;
            case R.id.joinLiveTv:
                //防止重复点击
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Pauses any playback held by getService before another player or page opens.
                if (getService() != null) {
                    getService().pausePlay();
                }

                // buttonType picks the target: the replay player with the record URL, VIP purchase
                // for both VIP cases, or the live player for the stream. With a null buttonType
                // the tap does nothing.
                if (this.buttonType != null && !TextUtils.isEmpty(this.buttonType)) {
                    switch (buttonType) {
                        case ONE:
                            NavigationController.goToFfCoursePlayActivity(data.liveRecordUrl,
                                    data.liveName, data.liveImgurl, "");
                            break;
                        case TWO:
                        case FOUR:
                            //开通VIP会员
                            NavigationController.goToOpenVipOrderActivity();
                            break;
                        case THREE:
                            NavigationController.goToLivePlayPage(data.shareUrl, data.liveStreamName,
                                    "", data.liveDesc, "0", data.liveUserAmount, data.liveName, data.liveImgurl);
                            break;
                    }
                }
                break;
            case R.id.courseMore:
                // The popup opens whenever the count is not exactly one, an empty list included; a
                // single camp is already shown inline.
                if (null != goodsList && goodsList.size() != 1) {
                    LivePushGoodsPopup livePushGoodsPopup = new LivePushGoodsPopup(mContext, goodsList, "1");
                    livePushGoodsPopup.setPopupGravity(Gravity.BOTTOM);
                    livePushGoodsPopup.showPopupWindow();
                }
                break;
        }
    }

    @NotNull
    @Override
    public String getStreamId() {
        // Null if the launch intent had no steamId extra.
        return id;
    }

    @Override
    public void setData(@NotNull LiveDetailDto.Data data) {

        // Stored first because setBottomButton and the later clicks read this field.
        this.data = data;
        topTitle.setText(data.liveName);
        ImageLoader.loadImage(this, data.liveImgurl, null, liveCoverImage);


        // isAllWatch "3" is the same case that setBottomButton routes to the VIP buttons, so the
        // title gets a VIP badge.
        if ("3".equals(data.isAllWatch)) {
            // The three leading spaces give the badge span a character to cover at index 0 and
            // leave a gap before the name.
            String str = "   " + data.liveName;
            final SpannableString spannableString = new SpannableString(str);
            Drawable vipDrawable = ContextCompat.getDrawable(mContext, R.mipmap.vip_zb);
            if (vipDrawable != null) {
                // A drawable paints within its bounds, so they are set to its minimum size before
                // the span uses it.
                vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
                CenterAlignImageSpan span = new CenterAlignImageSpan(vipDrawable);
                spannableString.setSpan(span, 0, 1, 1);
            }
            liveTitletV.setText(spannableString);
        } else {
            liveTitletV.setText(data.liveName);
        }


        etv.setText(data.liveDesc);
        liveTimeTv.setText("直播时间：" + data.liveStartTime);
        // isLiving "2" or "3" is treated as already over: no countdown and no inline share.
        if ("2".equals(data.isLiving) || "3".equals(data.isLiving)) {
            //已经结束处理
            countDownLayout.setVisibility(View.GONE);
            middleShareTv.setVisibility(View.GONE);
        } else {
            //显示倒计时
            countDownLayout.setVisibility(View.VISIBLE);
            long time = 0;
            // A missing or non-numeric diffSecond leaves time at 0, and a negative value is
            // clamped to 0; either way the countdown and inline share are hidden.
            try {
                time = Long.parseLong(data.diffSecond);
            } catch (NumberFormatException e) {
            }
            if (time < 0) {
                time = 0;
            }
            if (time != 0L) {
                // Example: diffSecond "90061" starts the display at 1 day, 1 hour, 1 minute and 1
                // second.
                countDownTime = time;
                startCountDwon();
            } else {
                countDownLayout.setVisibility(View.GONE);
                middleShareTv.setVisibility(View.GONE);
            }
        }
        // The info page is loaded and shown only when a URL is present; otherwise the WebView
        // keeps its layout visibility.
        if (data.infoUrl != null && !TextUtils.isEmpty(data.infoUrl)) {
            setWebViewUrl(data.infoUrl);
            contentWeb.setVisibility(View.VISIBLE);
        }
        // Runs last so the button reflects the record just stored.
        setBottomButton();
    }

    /**
     * Sets the join button's label, look and buttonType. A record with isLiving "3" (compared
     * through THREE, which is also "3") and a replay URL gets a replay button; anything else gets
     * a join-live button. In both cases, when isAllWatch is "3", only a stored identity of "2"
     * gets the plain button; any other identity gets the VIP variant, TWO or FOUR. Example:
     * isLiving "3", replay URL set, isAllWatch "3", identity "1" gives the VIP replay label and
     * TWO. Identity is reread on each call.
     */
    private void setBottomButton() {
        if (THREE.equals(data.isLiving) && !TextUtils.isEmpty(data.liveRecordUrl)) {
            if ("3".equals(data.isAllWatch)) {
                if ("2".equals((String) SPUtils.get(mContext, "identity", ""))) {
                    joinLiveTv.setText("观看回放");
                    joinLiveTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_join_live));
                    joinLiveTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    this.buttonType = ONE;
                } else {
                    joinLiveTv.setText("去开通VIP，观看回放");
                    joinLiveTv.setBackground(mContext.getResources().getDrawable(R.mipmap.djs_yqhy_icon));
                    joinLiveTv.setTextColor(mContext.getResources().getColor(R.color.color_836323));
                    this.buttonType = TWO;
                }
            } else {
                joinLiveTv.setText("观看回放");
                joinLiveTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_join_live));
                joinLiveTv.setTextColor(mContext.getResources().getColor(R.color.white));
                this.buttonType = ONE;
            }
        } else {
            //进入直播
            if ("3".equals(data.isAllWatch)) {
                if ("2".equals((String) SPUtils.get(mContext, "identity", ""))) {
                    joinLiveTv.setText("进入直播");
                    joinLiveTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_join_live));
                    joinLiveTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    this.buttonType = THREE;
                } else {
                    joinLiveTv.setText("去开通VIP，观看直播");
                    joinLiveTv.setBackground(mContext.getResources().getDrawable(R.mipmap.djs_yqhy_icon));
                    joinLiveTv.setTextColor(mContext.getResources().getColor(R.color.color_836323));
                    this.buttonType = FOUR;
                }
            } else {
                joinLiveTv.setText("进入直播");
                joinLiveTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_join_live));
                joinLiveTv.setTextColor(mContext.getResources().getColor(R.color.white));
                this.buttonType = THREE;
            }
        }
    }

    private void setWebViewUrl(String infoUrl) {
        contentWeb.loadUrl(infoUrl);
        contentWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("重定向");
                if (url.startsWith("http://www.site-one.example/") || url.startsWith("http://www.site-two.example/")) {
                    view.loadUrl(url);
                    return true;
                } else {
                    contentWeb.setVisibility(View.GONE);
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Draws countDownTime split into day, hour, minute and second fields, then schedules the next
     * tick only while time remains, so a zero count is drawn once and the chain stops.
     */
    private void startCountDwon() {
        long[] times = countDownFormat(countDownTime);
        countDownDayTv.setText("" + times[0]);
        countDownHourTv.setText("" + times[1]);
        countDownMinuteTv.setText("" + times[2]);
        countDownSecondTv.setText("" + times[3]);

        if (countDownTime > 0) {
            mHander.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Splits seconds into whole days, hours within the day, minutes within the hour and seconds.
     * Example: 90061 gives 90061/86400 = 1 day, 3661/3600 = 1 hour, 61/60 = 1 minute and 1 second.
     */
    private long[] countDownFormat(long countDownTime) {
        long day = countDownTime / (24 * 60 * 60);
        long hour = (countDownTime % (24 * 60 * 60)) / (60 * 60);
        long minute = (countDownTime % (60 * 60)) / 60;
        long second = countDownTime % 60;
        return new long[]{day, hour, minute, second};
    }

    private void initWebView() {
        WebSettings webSetting = contentWeb.getSettings();
        // JavaScript and DOM storage are on so that scripted info pages run; zoom is disabled
        // entirely.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setDomStorageEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        // Long-pressing an image offers to save it. Returning true consumes the press, while false
        // leaves other long presses to the default handling.
        contentWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = contentWeb.getHitTestResult();
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取图片地址
                            String url = hitTestResult.getExtra();
                            if (!TextUtils.isEmpty(url)) {
                                downloadFile(url, Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi", new Date().getTime() + "");
                            } else {
                                showToast(getResources().getString(R.string.data_errs));
                            }
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    // 显示
                    builder.create().show();
                    return true;
                }
                return false;
            }
        });
    }


    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    private void downloadFile(String url, String savePath, String fileName) {
        // The request runs on the IO scheduler and its result is handled on a new thread, so
        // decoding and writing stay off the main thread and no UI is touched here.
        RequestLoader.getApi().downloadImg(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {

                        Bitmap bitmap = null;
                        try {
                            // The whole body is read into memory before decoding; a body that is
                            // not a decodable image yields a null bitmap.
                            byte[] b = responseBody.bytes();
                            bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                            try {
                                FileUtils.saveImg(bitmap, savePath, fileName);
                                final String filePath = savePath + File.separator + fileName + ".jpg";
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The bitmap is recycled once the save call has returned.
                        if (bitmap != null)
                            bitmap.recycle();

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.shareDialog != null) {
            this.shareDialog = null;
        }

        if (contentWeb != null) {
            // The WebView is emptied, detached from its parent and then destroyed, so it stops
            // loading and is removed from the layout before destroy.
            contentWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            contentWeb.clearHistory();
            ((ViewGroup) contentWeb.getParent()).removeView(contentWeb);
            contentWeb.destroy();
            contentWeb = null;
            // Removing pending tick messages stops the countdown from touching views after
            // teardown; this runs only when the WebView was still set.
            mHander.removeMessages(0);
        }
    }

    @Override
    public void setLiveStreamCampList(@NotNull XunLianYingListBean data) {
        // A null list leaves the course section as it was.
        if (data.getList() != null) {
            goodsList = data.getList();
            // The more button is hidden only for exactly one camp, which matches the courseMore
            // click check.
            if (goodsList.size() == 1) {
                findViewById(R.id.courseMoreBt).setVisibility(View.GONE);
            } else {
                findViewById(R.id.courseMoreBt).setVisibility(View.VISIBLE);
            }
            // Only the first camp is shown inline; an empty list, or a first camp without an id,
            // hides the section.
            XunLianYingBean xunLianYingBean = data.getList().isEmpty() ? null : data.getList().get(0);
            if (xunLianYingBean != null && !TextUtils.isEmpty(xunLianYingBean.getCampId())) {
                courseLayout.setVisibility(View.VISIBLE);
                try {
                    if ("1".equals(xunLianYingBean.isFree())) {
                        //免费
                        xunLianFree.setVisibility(View.VISIBLE);
                        xunLianPay.setVisibility(View.GONE);
                    } else {
                        //消费
                        xunLianFree.setVisibility(View.GONE);
                        xunLianPay.setVisibility(View.VISIBLE);
                    }
                    payTitle.setText(xunLianYingBean.getCampName());
                    // A discount of zero, such as "0" or "0.00", shows the free label in smaller
                    // text without the currency mark. A value that does not parse hides the whole
                    // section through the catch below, after the free and paid views were already
                    // switched.
                    if (Float.parseFloat(xunLianYingBean.getDiscountMoney()) == 0) {
                        nowPrice.setText(mContext.getResources().getString(R.string.free));
                        nowPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_12));
                        yuan.setVisibility(View.GONE);
                    } else {
                        nowPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sp_15));
                        nowPrice.setText(xunLianYingBean.getDiscountMoney());
                        yuan.setVisibility(View.VISIBLE);
                    }
                    CornerTransform cornerTransform = new CornerTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_3));
                    // Rounded corners of dp_3, with the same image for placeholder and error.
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_default1_1).error(R.mipmap.no_default1_1).transform(cornerTransform);
                    ImageLoader.loadImage(mContext, xunLianYingBean.getCampImgurl(), options, imageBg);
                } catch (NumberFormatException e) {
                    courseLayout.setVisibility(View.GONE);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }


            } else {
                courseLayout.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent messageEvent) {
        String message = messageEvent.getMessage();
        // Only the message "stop" triggers a recompute, and setBottomButton needs data to have
        // been set.
        if (!ClassPathResource.isEmptyOrNull(message)) {
            if (message.equals("stop")) {
                setBottomButton();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent messageEvent) {
        String message = messageEvent.getMessage();
        // setBottomButton rereads the stored identity, so recomputing on message "1" lets a
        // changed identity show in the button.
        if (!TextUtils.isEmpty(message)) {
            if (message.equals("1")) {
                //支付成功
                setBottomButton();

            }
        }
    }

    /**
     * Returns the share of the fade distance still to go: 1 at the top, falling to 0 at liveTitle,
     * and 0 beyond it or while liveTitle is 0. The initial 1f is always overwritten or bypassed.
     */
    private float caculateAlpha(int scrollY, int liveTitle) {
        float alpha = 1f;
        if (scrollY <= liveTitle && liveTitle != 0) {
            alpha = scrollY / (float) liveTitle;
            return (1 - alpha) * 1f;
        } else {
            return 0f;
        }
    }

}
