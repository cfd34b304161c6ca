/*
 * Home-screen fragment that renders the data the presenter delivers and routes taps on that
 * content to other screens. A pull-to-refresh asks the presenter for home data, and loadData then
 * fills each section, hiding any section whose data is absent or empty. Taps on banners, grid
 * items, ads and popups are routed by numeric link-type codes through skipPage2, skipPage and
 * skipLocalPage into NavigationController. Sticky EventBus events refresh the page or update the
 * shared bottom player bar, and setAdvData shows at most one popup per call, using dates and ids
 * stored in SharedPreferences. The field shareDes is set by click handlers just before skipPage2
 * reads it, and myAdvertisementView is one dialog reused across popups.
 */
package club.bravevex.lovebook.page.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.dto.HomeDtoNew;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.eventBus.PaySuccessEvent;
import club.bravevex.lovebook.eventBus.PlayerAnimationEvent;
import club.bravevex.lovebook.eventBus.SignInEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.liveService.MLVBLiveRoom;
import club.bravevex.lovebook.manager.PlayManager.upLoadData.UpLoadDataManger;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommentUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Constants;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.ConsumeDialogView;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.CustomRecommendBookPopup;
import club.bravevex.lovebook.widget.CustomRecommendCampPopup;
import club.bravevex.lovebook.widget.guoShi.BackToTheTopView;
import club.bravevex.lovebook.widget.home.AgencyCourseView;
import club.bravevex.lovebook.widget.home.ChenXiShiView;
import club.bravevex.lovebook.widget.home.ClassificationView;
import club.bravevex.lovebook.widget.home.CustomizeView1;
import club.bravevex.lovebook.widget.home.GuoShiFmView;
import club.bravevex.lovebook.widget.home.GuoShiLiveView;
import club.bravevex.lovebook.widget.home.MonthReadView;
import club.bravevex.lovebook.widget.home.RecentUpdatesView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import dev.utils.app.BarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The presenter class named here is reached through getPresenter(). It serves getHomeData and
 * getWebViewContent and answers through the View methods loadData, setResult, setAdvData and
 * onLoadError.
 */
@ContentView(layoutId = R.layout.fragment_home_new)
@EnableEventBus
@Presenter(HomeFragmentNewPresenter.class)
public class HomeFragNew extends BaseMVPFragment<IHomeFragmentNew.Presenter>
        implements IHomeFragmentNew.View {

    /**
     * Exactly one of the two toolbars is visible after loadData. This one is chosen when the
     * school name is non-empty.
     */
    @BindView(R.id.specialToolBar)
    LinearLayout specialToolBar;
    /**
     * Shown instead of specialToolBar when the home data carries an empty or null school name.
     */
    @BindView(R.id.normalToolBar)
    LinearLayout normalToolBar;

    /**
     * Receives text only in the branch that shows specialToolBar, so it keeps its old text while
     * hidden.
     */
    @BindView(R.id.schoolName)
    TextView schoolName;
    /**
     * A pull calls getHomeData. Both loadData and onLoadError call finishRefresh, so the spinner
     * stops whether the request succeeds or fails; autoRefresh from the event handlers goes
     * through the same listener.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Autoplay is paused in onPause, and restarted from page 0 in onResume and when the fragment
     * is shown again.
     */
    @BindView(R.id.banner_normal)
    MZBannerView mNormalBanner;    //普通指示器
    @BindView(R.id.recentUpdatesView)
    RecentUpdatesView recentUpdatesView;

    @BindView(R.id.monthreadView)
    MonthReadView monthreadView;

    @BindView(R.id.frag_container)
    View rootView;
    /**
     * Its tag is used as a Boolean flag: false after a downward scroll, true after an upward
     * scroll or at the top. The view is handed to attachScrollerToMediaPlayerController on every
     * load.
     */
    @BindView(R.id.myScroll)
    NestedScrollView myScroll;
    /**
     * Tapping it smooth-scrolls myScroll back to the top; the listener is installed in
     * addBottomImage.
     */
    @BindView(R.id.backToTheTopView)
    BackToTheTopView backToTheTopView;
    @BindView(R.id.classificationView)
    ClassificationView classificationView;
    /**
     * Container whose child views are looked up by id on every load in addRecommendView; tapping
     * the whole card opens the recommended item.
     */
    @BindView(R.id.todayRecommand)
    LinearLayout todayRecommand;
    @BindView(R.id.guoShiLiveView)
    GuoShiLiveView guoShiLiveView;
    @BindView(R.id.guoShiFmView)
    GuoShiFmView guoShiFmView;
    @BindView(R.id.agencyCourseView)
    AgencyCourseView agencyCourseView;
    /**
     * Visible only when CommonUtils.getUserLocal is false and more than a day has passed since the
     * stored alert time.
     */
    @BindView(R.id.newUserVip)
    RelativeLayout newUserVip;
    @BindView(R.id.topToolBar)
    RelativeLayout topToolBar;
    /**
     * The two sign-in images are always given the same selected state, by loadData and by
     * onReceiveSignInEvent.
     */
    @BindView(R.id.signImage1)
    ImageView signImage1;
    @BindView(R.id.signImage)
    ImageView signImage;
    @BindView(R.id.iv_image_ad)
    ImageView ivImageAd;
    /**
     * Shows the user-favorite list with fixed title and right-hand label strings.
     */
    @BindView(R.id.customizeView1)
    CustomizeView1 customizeView1;
    @BindView(R.id.chenXiShiView)
    ChenXiShiView chenXiShiView;
    @BindView(R.id.data_no)
    LinearLayout data_no;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Built once in onInitViews with center-crop followed by rounded corners. The section methods
     * build their own local options, which shadow this field.
     */
    private RequestOptions options;

    /**
     * Created lazily on the first showAdvising call and then reused for every later popup.
     */
    private ConsumeDialogView myAdvertisementView;
    /**
     * Written by the ad and recommendation click handlers right before skipPage2, which sends it
     * as the share text for web links (type "3"). It is never cleared, so a later skipPage2 call
     * that does not set it reuses the last stored value; when empty, the app_des string is used
     * instead.
     */
    private String shareDes = "";

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Issues the splash-data request through the upload manager each time the views are
        // initialised.
        UpLoadDataManger.getInstance().getSplash();
        // Pads the top toolbar by the status-bar height so its content sits below the system
        // status bar.
        topToolBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        //图片圆角
        CornerTransform transformation = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));

        // The rounded-corner transform runs after CenterCrop, so corners are cut on the already
        // cropped image.
        options = new RequestOptions()
                //设置占位图片
                .placeholder(R.mipmap.no_booklist)
                //设置错误图片
                .error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), transformation));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The result arrives later through loadData on success or onLoadError on failure.
                getPresenter().getHomeData();
            }
        });
        // Runs only once per view creation, not on each refresh.
        getClipboardData();
    }

    @OnClick({R.id.head_search_iv, R.id.head_search, R.id.signImage, R.id.signImage1})
    public void onClicked(View view) {
        // When CommonUtils.isFastClick reports a rapid repeat, the tap is dropped, so a double tap
        // does not open two screens.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.head_search_iv:
            case R.id.head_search:
                NavigationController.goToSearchActivity();
                MobClickUtil.singleTon().mobClick("click_search");
                break;
            // Both sign-in images lead to the same screen and log two analytics events.
            case R.id.signImage1:
            case R.id.signImage:
                NavigationController.goToSignInActivity();
                MobClickUtil.singleTon().mobClick("click_Sign_main");
                MobClickUtil.singleTon().mobClick("click_Sign_total");
                break;
        }
    }


    /**
     * Sticky, so a SignInEvent posted before this fragment registered is still delivered on
     * registration. No thread mode is given, so it runs on the posting thread.
     */
    @Subscribe(sticky = true)
    public void onReceiveSignInEvent(SignInEvent event) {
        signImage.setSelected(true);
        signImage1.setSelected(true);
        // The static flag on MainActivity is the sign-in state other code reads; loadData
        // overwrites it from server data.
        MainActivity.isSignIn = true;
    }

    @Override
    public void loadData(HomeDtoNew.Data homeDto) {
        // Stores the server's new-user flag under "_isNewUser" before anything else, so it is
        // saved even if a later section throws.
        SPUtils.put(App.sApplicationContext, "_isNewUser", homeDto.isNewUser);
        refresh.finishRefresh();
        // Only the string "1" counts as signed in; null or any other value clears the selection.
        signImage.setSelected("1".equals(homeDto.isSignin));
        signImage1.setSelected("1".equals(homeDto.isSignin));
        MainActivity.isSignIn = "1".equals(homeDto.isSignin);
        // homeDto.schoolInfo is dereferenced without a check, so the response must always include
        // it; addAgencyCourseView relies on it too.
        if (TextUtils.isEmpty(homeDto.schoolInfo.schoolName)) {
            normalToolBar.setVisibility(View.VISIBLE);
            specialToolBar.setVisibility(View.GONE);
        } else {
            normalToolBar.setVisibility(View.GONE);
            specialToolBar.setVisibility(View.VISIBLE);
            schoolName.setText(homeDto.schoolInfo.schoolName);
        }
        // Each section method hides its view when its data is missing, so a refresh that returns
        // less data hides sections that an earlier load showed.
        addBannerView(homeDto);
        addModuleGrid(homeDto);
        addBuyDiscountVipImage();
        addGuoShiLive(homeDto);
        addRecommendView(homeDto);
        addGuoShiFm(homeDto);
        addImageAdv(homeDto);
        addRecentUpdatesView(homeDto);

        addMonthreadView(homeDto);
        addAgencyCourseView(homeDto);
        addUserEnjoyed(homeDto);
        addBottomImage();
        addChenXiShi(homeDto);
        // The recommend flag is passed on only when it is a non-empty string.
        if (!TextUtils.isEmpty(homeDto.isClassbookRecommend)) {
            setRecommendedBookEvent(homeDto.isClassbookRecommend);
        }
        // A new listener is set on every load and replaces the previous one.
        myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: a scroll from 200 to 300 gives delta 100 and sets the tag to false.
                // From 300 to 200 gives -100 and sets it to true. Reaching scrollY 0 sets true
                // even when delta is 0.
                int delta = scrollY - oldScrollY;
                if (delta > 0) {//向下滑动时隐藏
                    myScroll.setTag(false);
                } else if (delta < 0 || scrollY == 0) {//向上滑动到顶部时显示
                    myScroll.setTag(true);
                }
            }
        });

        attachScrollerToMediaPlayerController(myScroll);
    }

    private void addMonthreadView(HomeDtoNew.Data homeDto) {
        // A null or empty month list hides the section; otherwise the list is bound and the view
        // shown.
        if (homeDto.monthChoicenessList != null && homeDto.monthChoicenessList.size() > 0) {
            monthreadView.setVisibility(View.VISIBLE);
            monthreadView.setData(homeDto.monthChoicenessList);
        } else {
            monthreadView.setVisibility(View.GONE);
        }
    }


    /**
     * 未登录且距上次提醒超过一天时显示开通会员入口
     */
    private void addBuyDiscountVipImage() {
        // The first branch covers the case where getUserLocal is false; when it is true the entry
        // is always hidden.
        if (!CommonUtils.getUserLocal(App.sApplicationContext)) {
            // Defaults to 0L, so when nothing is stored the difference is huge and the entry is
            // shown.
            long vipAlertTime = (long) SPUtils.get(App.sApplicationContext, "_vipAlertTime", 0l);
            long newTime = System.currentTimeMillis();
            // The threshold is 86,400,000 ms. For example, a time stored 25 hours ago (90,000,000
            // ms) shows the entry, and one stored 23 hours ago hides it.
            if ((newTime - vipAlertTime) > (24 * 60 * 60 * 1000)) {
                newUserVip.setVisibility(View.VISIBLE);
            } else {
                newUserVip.setVisibility(View.GONE);
            }
        } else {
            newUserVip.setVisibility(View.GONE);
        }
    }


    private void initSkeleton() {
    }


    @Override
    public void autoLoad() {

    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }


    private void addRecentUpdatesView(HomeDtoNew.Data homeDto) {
        // Only hides the view. When the map is present, visibility is left as the layout or an
        // earlier load set it.
        if (homeDto.lastUpdateMap == null) {
            recentUpdatesView.setVisibility(View.GONE);
        }
    }

    private void addAgencyCourseView(HomeDtoNew.Data homeDto) {
        // Requires getUserLocal to be true and a non-empty course-type list; every other case
        // hides the view.
        if (CommonUtils.getUserLocal(App.sApplicationContext)) {
            if (homeDto.tutoringCourseTypeList != null && homeDto.tutoringCourseTypeList.size() > 0) {
                agencyCourseView.setVisibility(View.VISIBLE);
                // The data is bound before the check below, so the view is filled even when it
                // ends up hidden.
                agencyCourseView.setData(homeDto.tutoringCourseTypeList, homeDto.schoolInfo.schoolName, homeDto.schoolInfo.schoolId);
                // A single course type with a null entry or no courses counts as empty. For
                // example, [typeA with 0 courses] hides the view, while [typeA with 0 courses,
                // typeB with 3] keeps it visible.
                if (homeDto.tutoringCourseTypeList.size() == 1 && (homeDto.tutoringCourseTypeList.get(0) == null || homeDto.tutoringCourseTypeList.get(0).tutoringCourseList == null
                        || homeDto.tutoringCourseTypeList.get(0).tutoringCourseList.size() <= 0)) {
                    agencyCourseView.setVisibility(View.GONE);
                }
            } else {
                agencyCourseView.setVisibility(View.GONE);
            }
        } else {
            agencyCourseView.setVisibility(View.GONE);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String message = event.getMessage();
        // Only the exact message "stop" acts; null, empty or any other text is ignored.
        if (!ClassPathResource.isEmptyOrNull(message) && message.equals("stop")) {
            // Reloads home data through the refresh listener before the player is reset.
            refresh.autoRefresh();
            // getActivity() is cast to MainActivity, so the host must be a MainActivity and the
            // fragment must still be attached.
            if (((MainActivity) getActivity()).getService() != null) {
                ((MainActivity) getActivity()).getService().pausePlay();
                // The shared bottom player bar on App is reset after playback pauses, and then the
                // service is synced with network data.
                App.mediaControllerView.reset();
                ((MainActivity) getActivity()).getService().asyncWithNetData();

            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onplayerAnimationEvent(PlayerAnimationEvent event) {
        String eventType = event.getEventType();
        // The event object is cast to String, so a PlayerAnimationEvent carrying any other type
        // throws here.
        String eventMessage = (String) event.getObject();
        if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(eventMessage)) {
            // "animation" always makes the bar visible. "playing" and "pausing" pick image source
            // 1 and 2, and any other message only shows the bar and refreshes the FM rows.
            if (eventType.equals("animation")) {
                App.mediaControllerView.setVisibility(View.VISIBLE);
                if (eventMessage.equals("playing")) {
                    App.mediaControllerView.updateBottomUi();
                    App.mediaControllerView.changeConfigPlay();
                    App.mediaControllerView.showBottomPlayerBar();
                    App.mediaControllerView.changeImageSource(1);
                } else if (eventMessage.equals("pausing")) {
                    App.mediaControllerView.changeConfigPause();
                    App.mediaControllerView.showBottomPlayerBar();
                    App.mediaControllerView.changeImageSource(2);
                }
                // Pushes the service's current play state and id into the FM section so its rows
                // match the new state.
                setRefreshFm();
            } else if (eventType.equals("videoShow")) {
                App.mediaControllerView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        String eventMessage = event.getMessage();
        // Only the message "1" triggers a reload; autoRefresh fires the refresh listener, which
        // calls getHomeData.
        if (!TextUtils.isEmpty(eventMessage) && eventMessage.equals("1")) {
            refresh.autoRefresh();
        }
    }

    /**
     * 未登录时剪贴板有内容则跳转登录
     */
    private void getClipboardData() {
        // Skipped when getUserLocal is true.
        if (!CommonUtils.getUserLocal(mActivity)) {
            // The read is posted to the decor view, so it runs on a later main-loop pass after the
            // window has been set up rather than during view initialisation.
            mActivity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    String clipboardData = CommentUtils.clipboardPaste(mActivity);
                    // Any non-empty clipboard text, whatever it contains, opens the login screen.
                    if (!TextUtils.isEmpty(clipboardData)) {
                        NavigationController.goToLogin();
                    }
                }
            });
        }
    }

    private void addBottomImage() {
        // Reinstalled on every load; each call replaces the previous listener.
        backToTheTopView.setOnSelectedListener(new BackToTheTopView.OnSelectedListener() {
            @Override
            public void onSelect() {
                myScroll.smoothScrollTo(0, 0);
            }
        });

    }


    private void addChenXiShi(HomeDtoNew.Data homeDto) {
        // Shown on every load regardless of the data passed in.
        chenXiShiView.setVisibility(View.VISIBLE);
    }


    private void addImageAdv(HomeDtoNew.Data bean) {
        // Any of a missing map, image url or id hides the ad and stops before a click listener is
        // set.
        if (bean.acrossColumnInfoMap == null || bean.acrossColumnInfoMap.acrossImgurl == null || TextUtils.isEmpty(bean.acrossColumnInfoMap.acrossImgurl) || bean.acrossColumnInfoMap.acrossId == null || TextUtils.isEmpty(bean.acrossColumnInfoMap.acrossId)) {
            ivImageAd.setVisibility(View.GONE);
            return;
        }
        ivImageAd.setVisibility(View.VISIBLE);

        CornerTransform transform = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));


        RequestOptions options = new RequestOptions()
                //设置占位图片
                .placeholder(R.mipmap.no_banner)
                //设置错误图片
                .error(R.mipmap.no_banner)
                .transform(new MultiTransformation(new CenterCrop(), transform));

        // Uses the local no_banner options, not the field set up in onInitViews.
        ImageLoader.loadImage(mActivity, bean.acrossColumnInfoMap.acrossImgurl, options, ivImageAd);
        ivImageAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this load's bean, so a tap uses the data from the most
                // recent load that set the listener.
                shareDes = bean.acrossColumnInfoMap.acrossDesc;
                skipPage2(bean.acrossColumnInfoMap.linkType, bean.acrossColumnInfoMap.linkId, bean.acrossColumnInfoMap.linkUrl, bean.acrossColumnInfoMap.acrossImgurl, bean.acrossColumnInfoMap.acrossTitle);
                MobClickUtil.singleTon().mobClick("click_horizontal_ad");
                MobClickUtil.singleTon().mobClick("click_ad_total");
            }
        });

    }


    private void addGuoShiLive(HomeDtoNew.Data bean) {
        // A null or empty stream list hides the section.
        if (bean.liveStreamList == null || bean.liveStreamList.size() <= 0) {
            guoShiLiveView.setVisibility(View.GONE);
            return;
        }
        guoShiLiveView.setVisibility(View.VISIBLE);
        // Only the first stream is used: its converted room info is added to the shared live room
        // before the view is bound and its name is used for navigation.
        App.mLiveRoom.addRoomInfo(bean.liveStreamList.get(0).convert());
        guoShiLiveView.setData(bean.liveStreamList.get(0));
        guoShiLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToLiveDetail(bean.liveStreamList.get(0).liveStreamName);
            }
        });
    }

    private void addGuoShiFm(HomeDtoNew.Data homeDto) {
        // A null or empty FM list hides the section and skips the play-state refresh.
        if (homeDto.fmList == null || homeDto.fmList.size() <= 0) {
            guoShiFmView.setVisibility(View.GONE);
            return;
        }
        guoShiFmView.setVisibility(View.VISIBLE);
        // The play state is stored before the rows bind, as they compare it with each fmId.
        setRefreshFm();
        guoShiFmView.setData(homeDto.fmList);
    }

    private void addUserEnjoyed(HomeDtoNew.Data data) {

        // A null or empty favorite list hides the section.
        if (data.userFavoriteList != null && data.userFavoriteList.size() > 0) {
            customizeView1.setVisibility(View.VISIBLE);
            customizeView1.setRightText("换一换");
            // Empty strings are passed for the first and last text arguments.
            customizeView1.setData(data.userFavoriteList, "", "猜你喜欢", "");
        } else
            customizeView1.setVisibility(View.GONE);
    }

    private void addRecommendView(HomeDtoNew.Data bean) {
        // A null recommendation hides the card; no other field of it is checked before the views
        // are filled.
        if (bean.recommendEverydayInfo == null) {
            todayRecommand.setVisibility(View.GONE);
            return;
        }
        todayRecommand.setVisibility(View.VISIBLE);

        //图片圆角
        CornerTransform transform = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));

        RequestOptions options = new RequestOptions()
                //设置占位图片
                .placeholder(R.mipmap.no_banner)
                //设置错误图片
                .error(R.mipmap.no_banner)
                .transform(new MultiTransformation(new CenterCrop(), transform));
        // These child views are looked up inside the card on every load rather than being bound.
        LinearLayout moreLl = todayRecommand.findViewById(R.id.top_layout);
        ImageView recommendImage = todayRecommand.findViewById(R.id.recommendImage);
        TextView topTitleTv = todayRecommand.findViewById(R.id.topTitleTv);
        TextView recommendTitle = todayRecommand.findViewById(R.id.recommendTitle);
        TextView recommendDesc = todayRecommand.findViewById(R.id.recommendDesc);
        topTitleTv.setText(bean.recommendEverydayInfo.columnsName);
        ImageLoader.loadImage(mActivity, bean.recommendEverydayInfo.recommendImgurl, options, recommendImage);
        recommendTitle.setText(bean.recommendEverydayInfo.recommendTitle);
        recommendDesc.setText(bean.recommendEverydayInfo.recommendDesc);
        // The "more" row has its own listener, so taps on it open the recommended list instead of
        // the card target.
        moreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationController.goToRecommendedListActivity();
            }
        });
        todayRecommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The description becomes the share text used by skipPage2 when the link type is
                // "3".
                shareDes = bean.recommendEverydayInfo.recommendDesc;
                skipPage2(bean.recommendEverydayInfo.linkType, bean.recommendEverydayInfo.linkId, bean.recommendEverydayInfo.linkUrl, bean.recommendEverydayInfo.recommendImgurl, bean.recommendEverydayInfo.recommendTitle);
                // Records the click for this recommendation id after navigation starts.
                RecordUtils.dayRecommendClickAmount(bean.recommendEverydayInfo.recommendId);
            }
        });
    }

    private void addModuleGrid(HomeDtoNew.Data homeDto) {
        if (homeDto.appbarCustomList == null || homeDto.appbarCustomList.size() <= 0) {
            classificationView.setVisibility(View.GONE);
            return;
        }
        classificationView.setVisibility(View.VISIBLE);
        classificationView.setData(homeDto.appbarCustomList);
        classificationView.setOnSelectedListener(new ClassificationView.OnSelectedListener() {
            @Override
            public void onSelect(@NotNull HomeDtoNew.Data.AppbarCustomListBean bean) {
                // The item's image and name are passed as skipPage2's image and title arguments.
                skipPage2(bean.linkType, bean.linkId, bean.linkUrl, bean.appbarImgurl, bean.appbarName);
                RecordUtils.appbarClickAmount(bean.appbarId);
                // Navigation and the click count happen for every item; only ids "2", "3", "7"
                // and "9" send extra analytics events.
                if(!"1".equals(bean.linkId)){
                    if("2".equals(bean.linkId)){
                        MobClickUtil.singleTon().mobClick("click_xuefa_total");
                        MobClickUtil.singleTon().mobClick("click_xuefa_main");
                    }else if("3".equals(bean.linkId)){
                        MobClickUtil.singleTon().mobClick("click_timeManage_total");
                        MobClickUtil.singleTon().mobClick("click_timeManage_main");
                    }else if("7".equals(bean.linkId)){
                        MobClickUtil.singleTon().mobClick("click_xueke_total");
                        MobClickUtil.singleTon().mobClick("click_xueke_main");
                    }else if("9".equals(bean.linkId)){
                        MobClickUtil.singleTon().mobClick("click_interest_main");
                        MobClickUtil.singleTon().mobClick("click_interest_total");
                    }
                }
            }
        });

    }


    private void addBannerView(HomeDtoNew.Data bean) {
        // carouseInfo itself is dereferenced without a check; only its list may be null or empty,
        // which hides the banner.
        if (bean.carouseInfo.carouselList == null || bean.carouseInfo.carouselList.size() <= 0) {
            mNormalBanner.setVisibility(View.GONE);
            return;
        }
        mNormalBanner.setVisibility(View.VISIBLE);
        //调整指示器的底部边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).getLayoutParams();
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_6));

        ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).setLayoutParams(params);
        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Only carousel type "2" navigates. Other types still record the click and log
                // both analytics events.
                if (!TextUtils.isEmpty(bean.carouseInfo.carouseType) && "2".equals(bean.carouseInfo.carouseType)) {
                    // position indexes straight into the list captured from this load.
                    skipPage(bean.carouseInfo.carouselList.get(position));
                }
                RecordUtils.carouselClickAmount(bean.carouseInfo.carouselList.get(position).carouselId);
                MobClickUtil.singleTon().mobClick("click_main_banner_ad");
                MobClickUtil.singleTon().mobClick("click_ad_total");
            }
        });
        // Both the page delay and the duration are set to 3000 ms.
        mNormalBanner.setDelayedTime(3000);
        mNormalBanner.setDuration(3000);
        mNormalBanner.setIndicatorVisible(true);

        mNormalBanner.setIndicatorRes(R.drawable.banner_indicator_normal, R.drawable.banner_indicator_select);
        // One BannerViewHolder is created through the creator, and each binds a CarouselListBean
        // from the list.
        mNormalBanner.setPages(bean.carouseInfo.carouselList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Autoplay starts here; onPause and onResume then pause and restart it.
        mNormalBanner.start();
    }

    /**
     * 轮播图的ViewHolder
     */
    public class BannerViewHolder implements MZViewHolder<HomeDtoNew.Data.CarouseInfoBean.CarouselListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the banner library supplies the layout params when
            // it adds the view.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeDtoNew.Data.CarouseInfoBean.CarouselListBean data) {
            // Banner images are center-cropped only, with no rounded corners, and use their own
            // placeholder.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_default2_1)
                    .error(R.mipmap.no_default2_1)
                    .transform(new CenterCrop());
            ImageLoader.loadImage(context, data.imageUrl, options, mImageView);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // The null check covers onPause arriving before views are bound.
        if (mNormalBanner != null) {
            mNormalBanner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNormalBanner != null) {
            // Returning to the page always restarts the banner from its first page.
            mNormalBanner.getViewPager().setCurrentItem(0);
            mNormalBanner.start();
        }

        setRefreshFm();
        // Requests the live-room list from the MLVBLiveRoom singleton on every resume, passing 1,
        // 10 and no callback.
        MLVBLiveRoom.sharedInstance(mActivity).getRoomList(1, 10, null);

    }

    public void setRefreshFm() {
        // mActivity is cast to MainActivity. Nothing happens until the activity, its service and
        // the FM view all exist.
        MainActivity mainActivity = (MainActivity) mActivity;
        if (mainActivity != null && mainActivity.getService() != null && guoShiFmView != null) {
            guoShiFmView.setRefresh(mainActivity.getService().isPlaying(), mainActivity.getService().getCurId());
        }
    }

    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // Stops the spinner; sections keep whatever the last successful load showed.
        refresh.finishRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible acts. Hiding does not pause the banner here, because hide
        // and show do not go through onPause.
        if (!hidden) {
            if (mNormalBanner != null) {
                mNormalBanner.getViewPager().setCurrentItem(0);
                mNormalBanner.start();
            }
        }
    }

    private void skipPage2(String linkType, String linkId, String url, String image, String title) {
        // A null linkType throws here, since switching on a null String fails. Unknown codes do
        // nothing. The codes differ from skipPage's: here "2" is training, while in skipPage it is
        // book detail.
        switch (linkType) {
            case "1"://书籍详情
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToBookDetailPage(linkId, "");
                break;
            case "2"://培训详情
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToTrainingListPage(linkId);
                break;
            case "3"://网页
                if (TextUtils.isEmpty(url)) return;
                // The share text falls back to the app_des string when no click handler has stored
                // a description.
                if (TextUtils.isEmpty(shareDes)) {
                    NavigationController.goToWebViewActivity("", url, image, getString(R.string.app_des), "9");
                } else {
                    NavigationController.goToWebViewActivity("", url, image, shareDes, "9");
                }
                break;
            case "4"://本地页面
                if (TextUtils.isEmpty(linkId)) return;
                skipLocalPage(linkId);
                break;
            case "5"://图文详情
                if (TextUtils.isEmpty(linkId)) return;
                // Does not navigate directly: the presenter fetches the image-text content, and
                // setResult opens the web view.
                getPresenter().getWebViewContent(linkId, url);
                break;
            case "6":
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToCustomViewListActivity(linkId);
                break;
            case "7":
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToSingleModuleListActivity(linkId);
                break;
            // Types "8" and "9" have no empty check and pass linkId or url through as they are.
            case "8":
                NavigationController.goToItemClassActivity(linkId);
                break;
            case "9":
                NavigationController.goToWebViewDangActivity(url, "当当");
                break;

        }
    }

    @Override
    public void setResult(WebViewContentDto.Data data, String msg) {
        // Sets the shared static flag before opening the web view, and passes type "4" where the
        // other web links pass "9".
        Constants.webViewTuWen = true;
        NavigationController.goToWebViewActivity(data.imagetextTitle, data.imagetextUrl, data.imgageUrl, data.imgTextDesc, "4");
    }

    @Override
    public void setAdvData(AdvDto.Data data) {
        // Each stored value defaults to an empty string, so with nothing stored every date or id
        // comparison below counts as changed.
        String lastSignPopupDate = (String) SPUtils.get(App.sApplicationContext, "advertisingsign", "");//签到广告
        String lastPosterId = (String) SPUtils.get(App.sApplicationContext, "advertising", "");//弹窗广告
        String lastCampId = (String) SPUtils.get(App.sApplicationContext, "advertis_camp_id", "");//弹窗广告的id
        String lastClassBookId = (String) SPUtils.get(App.sApplicationContext, "advertis_school_id", "");//弹窗广告的id
        String lastPosterDate = (String) SPUtils.get(App.sApplicationContext, "advertisingtime", "");
        String lastCampPosterDate = (String) SPUtils.get(App.sApplicationContext, "advertising_camp_time", "");
        String lastClassBookPosterDate = (String) SPUtils.get(App.sApplicationContext, "advertising_shool_time", "");
        // Priority order: camp poster, then class-book poster, then the general poster, and
        // finally the sign-in popup. Each branch that shows something returns, so at most one
        // popup appears per call. The campId is read only when the flag is 1, because &&
        // short-circuits.
        if (data.isShowCampPoster == 1 && (!lastCampPosterDate.equals(DateUtils.getTodayDateTimess()) || !data.campPoster.campId.equals(lastCampId))) {
            // Stores the date and id before showing. A later call that returns the same date value
            // and the same id skips this poster, while a new id shows it again even on the same
            // date.
            SPUtils.put(App.sApplicationContext, "advertising_camp_time", DateUtils.getTodayDateTimess());//存入弹窗广告时间
            SPUtils.put(App.sApplicationContext, "advertis_camp_id", data.campPoster.campId);
            CustomRecommendCampPopup customRecommendCampPopup = new CustomRecommendCampPopup(mActivity);
            customRecommendCampPopup.setData(data.campPoster);
            customRecommendCampPopup.showPopupWindow();
            return;
        }
        // Same rule as the camp poster, keyed on the class book's bookId and its own date key.
        if (data.isShowClassBookPoster == 1 && (!lastClassBookPosterDate.equals(DateUtils.getTodayDateTimess()) || !data.classBookPoster.bookId.equals(lastClassBookId))) {
            SPUtils.put(App.sApplicationContext, "advertising_shool_time", DateUtils.getTodayDateTimess());//存入弹窗广告时间
            SPUtils.put(App.sApplicationContext, "advertis_school_id", data.classBookPoster.bookId);
            CustomRecommendBookPopup customRecommendBookPopup = new CustomRecommendBookPopup(mActivity);
            customRecommendBookPopup.setData(data.classBookPoster);
            customRecommendBookPopup.showPopupWindow();
            return;
        }
        if (data.isShowPoster == 1) {
            String linkUrl = data.poster.linkUrl;
            String elasticUrl = data.poster.elasticUrl;
            String elasticInfo = data.poster.elasticInfo;
            String elasticName = data.poster.elasticName;
            String linkType = data.poster.linkType;
            String linkId = data.poster.linkId;
            // A date matching the stored one shows the general poster again only when its id
            // changed. When the date differs, the poster is shown whatever its id.
            if (lastPosterDate.equals(DateUtils.getTodayDateTimess())) {
                if (!lastPosterId.equals(data.poster.elasticId)) {
                    showAdvising(mActivity, linkUrl, elasticUrl, elasticInfo, elasticName, linkType, linkId);
                    SPUtils.put(App.sApplicationContext, "advertising", data.poster.elasticId);//存入弹窗广告id
                    SPUtils.put(App.sApplicationContext, "advertisingtime", DateUtils.getTodayDateTimess());//存入弹窗广告时间
                } else {
                    // The sign-in popup is reached only when the general poster is not shown in
                    // this call and isSign is "2". It is limited to once per date value through
                    // its own key.
                    if ("2".equals(data.isSign)) {//签到弹窗,一天展示一次
                        if (!lastSignPopupDate.equals(DateUtils.getTodayDateTimess())) {
                            showAdvising(mActivity, "", data.signWidowImg, "", "", "sign", "");//签到弹窗展示
                            SPUtils.put(App.sApplicationContext, "advertisingsign", String.valueOf(DateUtils.getTodayDateTimess()));//存入签到广告的时间
                        }
                    }
                }
            } else {
                // A new date value always shows the poster and resets both the stored id and the
                // date.
                showAdvising(mActivity, linkUrl, elasticUrl, elasticInfo, elasticName, linkType, linkId);
                SPUtils.put(App.sApplicationContext, "advertising", data.poster.elasticId);//存入弹窗广告id
                SPUtils.put(App.sApplicationContext, "advertisingtime", DateUtils.getTodayDateTimess());//存入弹窗广告时间
            }
        } else {
            // When there is no general poster, the sign-in popup follows the same once-per-date
            // rule.
            if ("2".equals(data.isSign)) {//签到弹窗,一天展示一次
                if (!lastSignPopupDate.equals(DateUtils.getTodayDateTimess())) {
                    showAdvising(mActivity, "", data.signWidowImg, "", "", "sign", "");//签到弹窗展示
                    SPUtils.put(App.sApplicationContext, "advertisingsign", String.valueOf(DateUtils.getTodayDateTimess()));//存入签到广告的时间
                }
            }
        }
    }

    /**
     * 轮播图点击跳转
     *
     * @param bean
     */
    private void skipPage(HomeDtoNew.Data.CarouseInfoBean.CarouselListBean bean) {
        // Carousel codes: "1" and "3" open a web view with carouselInfo as the share text, "4" and
        // unknown codes do nothing, and "11" opens a live room by linkId. Unlike skipPage2, no id
        // or url is checked for emptiness.
        switch (bean.linkType) {
            case "1":
            case "3"://网页
                NavigationController.goToWebViewActivity("", bean.carouselUrl, bean.imageUrl, bean.carouselInfo, "9");
                break;
            case "2"://书籍
                NavigationController.goToBookDetailPage(bean.linkId, "");
                break;
            case "5"://培训
                NavigationController.goToTrainingListPage(bean.linkId);
                break;
            case "6"://图文详情页
                // As in skipPage2, the result arrives later in setResult.
                getPresenter().getWebViewContent(bean.linkId, bean.carouselUrl);
                break;
            case "7"://本地页面
                skipLocalPage(bean.linkId);
                break;
            case "8"://模块
                NavigationController.goToSingleModuleListActivity(bean.linkId);
                break;
            case "9"://自定义专栏
                NavigationController.goToCustomViewListActivity(bean.linkId);
                break;
            case "10":
                NavigationController.goToItemClassActivity(bean.linkId);
                break;
            case "11"://直播
                NavigationController.goToLiveDetail(bean.linkId);
                break;
        }
    }

    private void skipLocalPage(String linkId) {
        // Maps local page ids to screens; unknown ids do nothing, and only "1" logs an analytics
        // event.
        switch (linkId) {
            case "1":
                MobClickUtil.singleTon().mobClick("page_parentRecommend_main");
                NavigationController.goToModulePage("1");
                break;
            case "2":
                NavigationController.goToModulePage("2");
                break;
            case "3":
                NavigationController.goToSignInActivity();
                break;
            case "4":
                //跳转开通会员页
                NavigationController.goToNewUserOrderActivity();
                break;
            case "5":
                //跳转邀请分享
                NavigationController.goToInvitationShareActivity();
                break;
            case "2002":
                ((MainActivity) getActivity()).skipToHomeFragment(4);
                break;
            case "6":
                //跳转开通会员页
                NavigationController.goToOpenVipOrderActivity();
                break;
            case "7":
                //跳转兑换
                NavigationController.goToExchangeActivity();
                break;
            case "8":
                //跳转兑换码
                NavigationController.goToConversionCodeActivity();
                break;
            case "9":
                NavigationController.goTojchd();
                break;
            case "10":
                //跳转推荐列表
                NavigationController.goToRecommendedListActivity();
                break;
            case "11":
                //跳转限免
                NavigationController.goToLimitFreeNew();
                break;
            case "12":
                //跳转分类
                NavigationController.goToBookAllClassifyActivity();
                break;
            case "13":
                //跳转我的积分
                NavigationController.goToMyIntegralActivity("");
                break;
            case "14":
                NavigationController.goToXuefaListPage("1");
                break;
            case "15":
                NavigationController.goToXuefaListPage("2");
                break;
            case "16":
                NavigationController.goToLiveListPage();
                break;
            case "17":
                NavigationController.goTaoBaoActivity();
                break;
            case "18":
                NavigationController.goToXlyActivityToFragment();
                break;
        }
    }

    public void showAdvising(Context context, String linkUrl, String elasticUrl, String elasticInfo, String elasticName, String linkType, String linkId) {
        // While a popup is showing, a new request is dropped rather than replacing it.
        if (myAdvertisementView != null && myAdvertisementView.isShowing()) {
            return;
        }
        // The dialog is built with the first context passed in and reused afterwards; both
        // branches set fresh data before showing.
        if (myAdvertisementView == null) {
            myAdvertisementView = new ConsumeDialogView(context);
            myAdvertisementView.setData(linkUrl, elasticUrl, elasticInfo, elasticName, linkType, linkId);
            myAdvertisementView.showDialog();
        } else {
            myAdvertisementView.setData(linkUrl, elasticUrl, elasticInfo, elasticName, linkType, linkId);
            myAdvertisementView.showDialog();
        }

        // Reassigned on each show, so a click uses this call's arguments as passed back by the
        // dialog.
        myAdvertisementView.setAdvClickListener(new ConsumeDialogView.AdvClickListener() {
            @Override
            public void onClick(String linkUrl, String elasticUrl, String elasticInfo, String elasticName, String linkType, String linkId) {
                // Type "3" opens the web view directly with elasticInfo as the share text, so
                // shareDes is not used for it. "sign" opens sign-in, and every other type goes
                // through skipPage2 with the popup name as title.
                if (linkType.equals("3")) {
                    NavigationController.goToWebViewActivity("", linkUrl, elasticUrl, elasticInfo, "9");
                } else if (linkType.equals("sign")) {
                    NavigationController.goToSignInActivity();
                } else {
                    skipPage2(linkType, linkId, linkUrl, elasticUrl, elasticName);
                }
                // Both analytics events are logged for every popup click, whichever branch ran.
                MobClickUtil.singleTon().mobClick("click_ad_total");
                MobClickUtil.singleTon().mobClick("click_pop_ad");
            }
        });
    }
}
