/*
 * Runs the daily sign-in screen, which is an MVP view driven by its presenter. autoLoad asks the
 * presenter for the share backgrounds with the activity list and for the sign-in record; the
 * results come back through getDignInList and getSignIn and fill the header, points, streak,
 * calendar and activity row. The refresh control cycles through the background list with Glide,
 * and tapping the background image navigates according to the shown item's link type. When the
 * record reports the user was not yet signed in, a success popup scales in, and after three
 * seconds the share screen opens, but only while this screen is resumed. As the page scrolls, the
 * title bar fades in and the floating back and share buttons fade out.
 */
package club.bravevex.lovebook.page.signIn;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SignInAdapter;
import club.bravevex.lovebook.adapter.SingInActivityListAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.InviteQrCodeBean;
import club.bravevex.lovebook.dto.SignInDataBean;
import club.bravevex.lovebook.dto.SingInListPictureBean;
import club.bravevex.lovebook.dto.TeacherClassBean;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.eventBus.SignInEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.GallerySnapHelper;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.MyGridView;
import club.bravevex.lovebook.widget.MysigninView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Layout, presenter class and ARouter path are declared by annotation. The class serves as the
 * ISignInActivity view, receiving presenter callbacks, and as the click listener for the header
 * controls.
 */
@ContentView(layoutId = R.layout.activity_sign_in)
@Presenter(value = SignInPresenter.class)
@Route(path = "/signIn/SignInActivity")
public class SignInActivity extends BaseMVPActivity<ISignInActivity.Presenter> implements ISignInActivity.View, View.OnClickListener {

    /**
     * Calendar entries for the sign-in dialog and the MysigninView. getSignIn replaces this only
     * with a non-empty list, so an empty server list keeps the previous entries, and the streak
     * tap opens the dialog only when entries exist.
     */
    List<SignInDataBean.ResultBean.SignListBean> listCalendar = new ArrayList<>();
    /**
     * Part of dateTime after its first space, forwarded to the share screen.
     */
    private String time;
    /**
     * Part of dateTime before its first space, forwarded to the share screen.
     */
    private String date;
    TextView tv_time;
    TextView tv_date;
    TextView tv_sign_days;
    private MysigninView sign;
    ImageView sign_shares;
    LinearLayout tv_refresh;
    ImageView img_refresh;
    ImageView img_share_bg;
    private RelativeLayout signIn_titles;
    private ImageView sign_new_tv_sign_backs;
    private BottomSheetDialog bottomSheetDialog;
    private RecyclerView activity_rv;
    TextView titleTv;
    private SingInActivityListAdapter adapter;
    private NestedScrollView scrollView;
    private TextView activity_more;
    private RelativeLayout offline_activities;
    /**
     * Bottom edge of the title bar in pixels, captured once after layout. While it is still 0 the
     * scroll listener skips the fade entirely.
     */
    private int signInTitleheigth = 0;
    private TextView signAlert;
    private TextView sign_integal;
    private LinearLayout sign_integal_rl;

    RelativeLayout mSignInSuccessLayout;
    RelativeLayout mSignInSuccessBgLayout;
    TextView mSignClearedTv;
    private TextView scoreNumAddTv;

    /**
     * Most recent sign-in record from the presenter. It stays null until getSignIn runs, and
     * clickShare and the points tap both check for that.
     */
    private SignInDataBean signInDataBean;
    /**
     * Raw date-time text from the server, split into date and time in getSignIn.
     */
    private String dateTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent with dark icons. The title bar's top padding in
        // initViews compensates for content drawn under it.
        ImmersionBar.with(this).titleBar(null, false).transparentBar().statusBarDarkFont(true).navigationBarColor(R.color.virtual_buttons).init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv = findViewById(R.id.titleTv);
        tv_time = findViewById(R.id.sign_new_tv_time);
        tv_date = findViewById(R.id.sign_new_tv_date);
        tv_sign_days = findViewById(R.id.sign_new_tv_sign_days);
        sign_shares = findViewById(R.id.sign_new_tv_sign_share);
        tv_refresh = findViewById(R.id.sign_new_tv_sign_change);
        img_refresh = findViewById(R.id.sign_new_tv_sign_change_img);
        img_share_bg = findViewById(R.id.sign_new_share_bg);
        signIn_titles = findViewById(R.id.signIn_titles);
        scrollView = findViewById(R.id.scrollView);
        sign_new_tv_sign_backs = findViewById(R.id.sign_new_tv_sign_backs);
        activity_more = findViewById(R.id.activity_more);
        sign_integal_rl = findViewById(R.id.sign_integal_rl);

        scoreNumAddTv = findViewById(R.id.scoreNumAddTv);


        offline_activities = findViewById(R.id.offline_activities);
        signAlert = findViewById(R.id.signAlert);
        activity_rv = findViewById(R.id.activity_rv);
        sign = findViewById(R.id.sign);
        sign_integal = findViewById(R.id.sign_integal);
        // The activity cards scroll horizontally. Nested scrolling is turned off so vertical drags
        // go to the enclosing NestedScrollView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity_rv.setLayoutManager(linearLayoutManager);
        activity_rv.setNestedScrollingEnabled(false);
        // Adds a 23 px gap to the right of every card.
        SpacesItemDecoration decoration = new SpacesItemDecoration(23);
        activity_rv.addItemDecoration(decoration);
        // The adapter starts without data, and getDignInList fills it once the presenter responds.
        adapter = new SingInActivityListAdapter(R.layout.item_firstfrag_activity, null);
        activity_rv.setAdapter(adapter);
        // Snaps the horizontal list so one card settles in place after a fling.
        new GallerySnapHelper().attachToRecyclerView(activity_rv);

        mSignInSuccessLayout = findViewById(R.id.signInSuccessLayout);
        mSignInSuccessBgLayout = findViewById(R.id.signInSuccessBgLayout);
        mSignClearedTv = findViewById(R.id.signClearedTv);
        // Tapping the dimmed backdrop dismisses the success popup, the same as the close text.
        mSignInSuccessBgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animOut();

            }
        });

        // Each of these controls is dispatched by view id in onClick(View).
        tv_sign_days.setOnClickListener(this);
        sign_shares.setOnClickListener(this);
        tv_refresh.setOnClickListener(this);
        mSignClearedTv.setOnClickListener(this);
        sign_new_tv_sign_backs.setOnClickListener(this);
        activity_more.setOnClickListener(this);
        sign_integal_rl.setOnClickListener(this);
        //设置沉浸式
        signIn_titles.setPadding(0, getStatusBarHeight(), 0, 0);
        // The title background starts fully transparent at the top of the page, and the scroll
        // listener raises its alpha.
        signIn_titles.getBackground().setAlpha(0);
        // getBottom can still be 0 on early layout passes, so the listener stays registered until
        // a real height is seen.
        signIn_titles.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                signInTitleheigth = signIn_titles.getBottom();
                if (signInTitleheigth != 0) {
                    //只能调用一次，否则会不停的回调这个接口
                    signIn_titles.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // The fade spans twice the title height. With a title bottom of 150 px, for example,
        // maxDistance is 300: at scrollY 150 the alpha is 127 and the title text stays hidden,
        // while at scrollY 180 the alpha is 153 and the text appears.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (signInTitleheigth != 0) {
                    //设置透明度渐变
                    int alpha = caculateAlpha(scrollY, signInTitleheigth * 2);
                    signIn_titles.getBackground().setAlpha(alpha);
                    // mutate gives these buttons their own drawable state, so changing their alpha
                    // does not leak into other views that share the same resource.
                    Drawable drawable1 = sign_shares.getBackground().mutate();
                    drawable1.setAlpha(255 - alpha);
                    Drawable drawable2 = sign_new_tv_sign_backs.getBackground().mutate();
                    drawable2.setAlpha(255 - alpha);
                    if (alpha > 127) {
                        titleTv.setVisibility(View.VISIBLE);
                    } else {
                        titleTv.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The stored identity picks both the message template and the number filled into it: "2"
        // gets sign_getIntegal with 5, and any other value, including a missing one, gets
        // sign_getIntegal1 with 3.
        if ("2".equals((String) SPUtils.get(mContext, "identity", ""))) {
            signAlert.setText(String.format(mContext.getResources().getString(R.string.sign_getIntegal), "5"));
        } else {
            signAlert.setText(String.format(mContext.getResources().getString(R.string.sign_getIntegal1), "3"));
        }
    }

    @Override
    public void autoLoad() {
        // Both requests are fired together. Their results arrive separately in getDignInList and
        // getSignIn.
        getPresenter().getDignInListData();
        getPresenter().getSignInData();
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * @Describe: 控制切换图片
     */
    @SuppressLint("CheckResult")
    private void changeShareBgs() {
        if (nextBgIndex < list.size()) {
            // skipMemoryCache forces each background change to bypass Glide's memory cache. The
            // mipmap stands in while the image loads and when it fails.
            RequestOptions options = new RequestOptions().error(R.mipmap.no_default1_1).skipMemoryCache(true).placeholder(R.mipmap.no_default1_1);
            Glide.with(SignInActivity.this).load(list.get(nextBgIndex).getImgUrl()).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Both outcomes restore img_refresh clickability and hide the loading
                    // indicator started in onClick. Returning false lets Glide still apply the
                    // error or loaded drawable to the target.
                    img_refresh.setClickable(true);
                    dismissLoading();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    img_refresh.setClickable(true);
                    dismissLoading();
                    return false;
                }
            }).into(img_share_bg);

        } else {
            // Past the end, the index resets so the cycle restarts from the first background.
            nextBgIndex = 0;
            RequestOptions options = new RequestOptions().error(R.mipmap.no_default1_1).skipMemoryCache(true).placeholder(R.mipmap.no_default1_1);
            Glide.with(SignInActivity.this).load(list.get(nextBgIndex).getImgUrl()).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    img_refresh.setClickable(true);
                    dismissLoading();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    img_refresh.setClickable(true);
                    dismissLoading();
                    return false;
                }
            }).into(img_share_bg);
        }
        // currentBgIndex must be set before the click listener below reads it, and clickShare also
        // uses it to choose which background to share.
        currentBgIndex = nextBgIndex;
        nextBgIndex = nextBgIndex + 1;


        // The listener is re-attached on every change and reads currentBgIndex when tapped, so it
        // always acts on the image currently shown.
        img_share_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, even one with no usable link type.
                MobClickUtil.singleTon().mobClick("click_daily_sign_ad");
                // A missing link type does nothing. Unlisted types such as "3" fall through the
                // switch without navigating.
                if (!TextUtils.isEmpty(list.get(currentBgIndex).getLinkType())) {
                    switch (list.get(currentBgIndex).getLinkType()) {
                        case "1":
                            //去详情
                            NavigationController.goToBookDetailPage(list.get(currentBgIndex).getLinkId(), "");
                            break;
                        case "2":
                            //外网网址  h5链接
                            NavigationController.goToWebViewActivity("", list.get(currentBgIndex).getLinkUrl(), list.get(currentBgIndex).getImgUrl(), list.get(currentBgIndex).getImgInfo(), "");
                            break;
                        case "4":
                            NavigationController.goToTrainingListPage(list.get(currentBgIndex).getLinkId());
                            break;
                        // Types 5 to 9 all need a link id, and an empty one ends the tap without
                        // navigation.
                        case "5":
                            //本地业务页链接
                            if (TextUtils.isEmpty(list.get(currentBgIndex).getLinkId())) {
                                return;
                            }
                            skipLocalPage(list.get(currentBgIndex).getLinkId());
                            break;
                        case "6":
                            if (TextUtils.isEmpty(list.get(currentBgIndex).getLinkId())) {
                                return;
                            }
                            // The presenter fetches the page content asynchronously, and the
                            // result comes back through setResult.
                            getPresenter().getWebViewContent(list.get(currentBgIndex).getLinkId());
                            break;
                        case "7":
                            if (TextUtils.isEmpty(list.get(currentBgIndex).getLinkId())) {
                                return;
                            }
                            NavigationController.goToCustomViewListActivity(list.get(currentBgIndex).getLinkId());
                            break;
                        case "8":
                            if (TextUtils.isEmpty(list.get(currentBgIndex).getLinkId())) {
                                return;
                            }
                            NavigationController.goToSingleModuleListActivity(list.get(currentBgIndex).getLinkId());
                            break;
                        case "9":
                            if (TextUtils.isEmpty(list.get(currentBgIndex).getLinkId())) {
                                return;
                            }
                            NavigationController.goToItemClassActivity(list.get(currentBgIndex).getLinkId());
                            break;
                    }
                }
            }
        });
    }

    /**
     * Maps a local page code to a navigation target. Code "3" reopens this sign-in page, and any
     * code outside "1" to "18" does nothing.
     */
    private void skipLocalPage(String linkId) {
        switch (linkId) {
            case "1":
                NavigationController.goToModulePage("1");
                break;
            case "2":
                NavigationController.goToModulePage("2");
                break;
            case "3":
                NavigationController.goToSignInActivity();
                break;
            case "4":
                //支付页面
                NavigationController.goToNewUserOrderActivity();
                break;
            case "5":
                //邀请得会员
                NavigationController.goToInvitationShareActivity();
                break;
            case "6":
                //开通会员
                NavigationController.goToOpenVipOrderActivity();
                break;
            case "7":
                //积分兑换页面
                NavigationController.goToExchangeActivity();
                break;
            case "8":
                //兑换码兑换
                NavigationController.goToConversionCodeActivity();
                break;
            case "9":
                //精彩活动
                NavigationController.goTojchd();
                break;
            case "10":
                //推荐书单列表
                NavigationController.goToRecommendedListActivity();
                break;
            case "11":
                //限免
                NavigationController.goToLimitFreeNew();
                break;
            case "12":
                //所有分类
                NavigationController.goToBookAllClassifyActivity();
                break;
            case "13":
                //我的积分
                NavigationController.goToMyIntegralActivity("");
                break;
            case "14":
                //最新学法
                NavigationController.goToXuefaListPage("1");
                break;
            case "15":
                //最热学法
                NavigationController.goToXuefaListPage("2");
                break;
            case "16":
                NavigationController.goToLiveListPage();
                break;
            case "17":
                //进入淘宝界面
                NavigationController.goTaoBaoActivity();
                break;
            case "18":
                NavigationController.goToXlyActivityToFragment();
                break;
        }
    }

    @Override
    public void setResult(@NotNull WebViewContentDto.Data data) {
        NavigationController.goToWebViewActivity(data.imagetextTitle, data.imagetextUrl, data.imgageUrl, data.imgTextDesc, "4");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //今日分享
            case R.id.sign_new_tv_sign_share:
                clickShare();
                break;
            case R.id.sign_new_tv_sign_days:
                //签到
                if (listCalendar != null && listCalendar.size() > 0) {
                    showBottomDialog();
                }
                break;
            case R.id.sign_new_tv_sign_change:
                //换一张图片
                if (CommonUtils.isFastClick()) {
                    return;
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                if (loadAnimation != null) {
                    img_refresh.startAnimation(loadAnimation);
                } else {
                    img_refresh.setAnimation(loadAnimation);
                    img_refresh.startAnimation(loadAnimation);
                }
                //500毫秒后停止旋转
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        img_refresh.clearAnimation();
                    }
                }, 500);

                //显示加载动画
                if (list != null && list.size() > 0) {
                    changeShareBgs();
                    showLoading();
                }
                img_refresh.setClickable(false);
                break;
            case R.id.signClearedTv:
                animOut();
                break;
            case R.id.sign_new_tv_sign_backs:
                // The back button hands the base class the same "webView" flag as the hardware
                // back key, then closes this screen.
                Bundle bundle = new Bundle();
                bundle.putString("webView", "ok");
                backActivity(bundle);
                finish();
                break;
            case R.id.activity_more:
                // Opens the activities page and closes this screen, so back from there does not
                // return here.
                NavigationController.goTojchd();
                finish();
                break;
            case R.id.sign_integal_rl:

                // The total points value is passed on as text. String.valueOf turns a null object
                // into "null" rather than an empty string, so the "0" fallbacks apply mainly when
                // the record or its data is missing.
                if (signInDataBean != null && signInDataBean.data != null) {

                    if (!TextUtils.isEmpty(String.valueOf(signInDataBean.data.getTotalPoints()))) {
                        NavigationController.goToMyIntegralActivity(String.valueOf(signInDataBean.data.getTotalPoints()));
                    } else {
                        NavigationController.goToMyIntegralActivity("0");
                    }
                } else {
                    NavigationController.goToMyIntegralActivity("0");
                }
                break;
        }
    }

    /**
     * True only between onResume and onPause. clickShare clears it before opening the share
     * screen, so the delayed call from animIn and repeated taps start at most one share screen
     * until this activity resumes again.
     */
    private boolean isVisiable = false;

    /**
     * @Describe: 处理分享
     */
    private void clickShare() {
        if (!isVisiable) {
            return;
        }
        if (signInDataBean != null) {
            Intent intent = new Intent(mContext, SignInShareActivity.class);
            intent.putExtra("avatarUrl", signInDataBean.data.getAvatarUrl());
            intent.putExtra("sumSignCount", String.valueOf(signInDataBean.data.getSumSignCount()));
            intent.putExtra("signCount", String.valueOf(signInDataBean.data.getSignDays()));
            intent.putExtra("time", time);
            intent.putExtra("date", String.valueOf(date));
            intent.putExtra("week", signInDataBean.data.getDayOfWeek());
            intent.putExtra("qrCode", signInDataBean.data.getQrcode());
            if (list.size() > 0) {
                intent.putExtra("bgUrl", list.get(currentBgIndex).getImgUrl());
                intent.putExtra("bgUrlId", list.get(currentBgIndex).getImgId());
            } else {
                intent.putExtra("bgUrl", "");
                intent.putExtra("bgUrlId", "");
            }
            isVisiable = false;
            startActivity(intent);

            // The share screen slides in from the bottom.
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        } else {
            showToast(getResources().getString(R.string.data_errs));
        }

    }

    @Override
    public void getSignIn(@NotNull SignInDataBean signInDataBean) {

        this.signInDataBean = signInDataBean;
        if (!TextUtils.isEmpty(signInDataBean.data.getIsAlerdySign()) && signInDataBean.data.getIsAlerdySign().equals("0")) {
            scoreNumAddTv.setText(String.format(getResources().getString(R.string.sign_integal_num), String.valueOf(signInDataBean.data.getPoints())));
            sendBusEvent(new SignInEvent());
            animIn();
        }


        if (!ClassPathResource.isEmptyOrNull(signInDataBean.data.getNowDateNew())) {
            if (!TextUtils.isEmpty(signInDataBean.data.getNowDateNew())) {
                dateTime = signInDataBean.data.getNowDateNew();
            } else {
                dateTime = DateUtils.getDateNow("yyyy年M月d日 HH:mm");
            }
            try {
                // Splits at the first space. A value without a space makes indexOf return -1, so
                // substring(0, -1) throws and the catch block shows the whole string in the date
                // field.
                date = dateTime.substring(0, dateTime.indexOf(" "));
                time = dateTime.substring(dateTime.indexOf(" ") + 1, dateTime.length());
                tv_time.setText(time);
                tv_date.setText(date);
            } catch (Exception e) {
                tv_date.setText(dateTime);
            }
        } else {
            tv_time.setText("");
            tv_date.setText("");
        }
        // Total points are shown whatever the sign-in state.
        sign_integal.setText(String.format(getResources().getString(R.string.sign_num), String.valueOf(signInDataBean.data.getTotalPoints())));
        if (!ClassPathResource.isEmptyOrNull(String.valueOf(signInDataBean.data.getSignDays()))) {
            tv_sign_days.setText(String.valueOf(signInDataBean.data.getSignDays()));
        }

        // An empty or missing list leaves the current calendar entries in place.
        if (signInDataBean.data.getSignList() != null && signInDataBean.data.getSignList().size() > 0) {
            listCalendar = signInDataBean.data.getSignList();
            sign.setStepNum(listCalendar);
        }

    }

    /**
     * Index of the background currently shown, used by the image tap and by clickShare.
     */
    private int currentBgIndex;
    /**
     * Index of the background changeShareBgs will load next. It may equal list.size(), in which
     * case the next call wraps back to 0.
     */
    private int nextBgIndex = 0;
    /**
     * Share backgrounds. getDignInList replaces this only with a non-empty list.
     */
    private List<SingInListPictureBean.ResultBean.ListBean> list = new ArrayList<>();

    @Override
    public void getClassList(@NotNull TeacherClassBean teacherClassBean) {
    }

    @Override
    public void getDignInList(@NotNull SingInListPictureBean list) {

        if (list.data.getList() != null && list.data.getList().size() > 0) {
            this.list = list.data.getList();
            changeShareBgs();
        }

        if (list.data.getActiveList() != null) {
            if (list.data.getActiveList().size() > 0) {
                offline_activities.setVisibility(View.VISIBLE);
                adapter.setNewData(list.data.getActiveList());
            } else {
                offline_activities.setVisibility(View.GONE);
            }
        } else {
            offline_activities.setVisibility(View.GONE);
        }

    }

    @Override
    public void getShareNum(@NotNull BaseDto<Object> shareNum) {

    }

    @Override
    public void getInvitation(@NotNull InviteQrCodeBean shareDto) {

    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    //弹出底部日历的弹框
    private void showBottomDialog() {
        //1、使用Dialog、设置style
        //2、设置布局
        View contentView = View.inflate(mContext, R.layout.dialog_calendar, null);
        bottomSheetDialog = new BottomSheetDialog(mContext);
        bottomSheetDialog.setContentView(contentView);
        TextView cancelTv = contentView.findViewById(R.id.cancel);
        MyGridView gridView = contentView.findViewById(R.id.sign_content);
        SignInAdapter signInAdapter = new SignInAdapter(this, listCalendar);
        gridView.setAdapter(signInAdapter);
        /*
         * 4、设置dialog的布局，并显示
         */
        //获得dialog的view：
        View parentView = (View) contentView.getParent();
        //获得dialog的behavior
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parentView);
        // The peek height is 80% of the display height, for example 1600 px on a 2000 px display.
        int peekHeight = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        //设置弹出高度
        behavior.setPeekHeight(peekHeight);
        //设置dialog背景
        bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(R.color.transparent));
        Window window = bottomSheetDialog.getWindow();
        window.setWindowAnimations(R.style.bottomDialogAnim);
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Scales the success card from 0 to 1 over 500 ms, with both the card and its backdrop made
     * visible when the animation starts. Three seconds later both are hidden without animation and
     * clickShare runs, which opens the share screen only if this activity is still resumed.
     */
    private void animIn() {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleX", 0f, 1f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleY", 0f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(oa1).with(oa2);
        animSet.setDuration(500);
        animSet.setStartDelay(10);
        animSet.start();
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mSignInSuccessLayout.setVisibility(View.VISIBLE);
                mSignInSuccessBgLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSignInSuccessLayout.setVisibility(View.GONE);
                mSignInSuccessBgLayout.setVisibility(View.GONE);
                clickShare();
            }
        }, 3000);
    }

    /**
     * Shrinks the success card back to 0 and hides the card and backdrop once the animation ends.
     * It runs from either a backdrop tap or the close text.
     */
    private void animOut() {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleX", 1.0f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(mSignInSuccessLayout, "scaleY", 1.0f, 0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(oa1).with(oa2);
        animSet.setDuration(500);
        animSet.setStartDelay(10);
        animSet.start();
        oa1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mSignInSuccessLayout.setVisibility(View.GONE);
                mSignInSuccessBgLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng share SDK so it can complete share and login
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisiable = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisiable = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putString("webView", "ok");
            backActivity(bundle);
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Adds a fixed right margin after each item in the activity row, the last item included. The
     * other sides get no offset.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.right = space;
        }
    }

    /**
     * Maps scroll distance linearly onto an alpha from 0 to 255. For example, dx 60 with
     * maxDistance 300 gives k = 0.2 and alpha 51. Any distance past the maximum, or a maximum of
     * 0, returns the fully opaque 255.
     */
    private int caculateAlpha(int dx, int maxDistance) {
        if (dx > maxDistance || maxDistance == 0) {
            return 255;
        }
        float k = (float) dx / maxDistance;
        return (int) (255 * k);
    }
}
