/*
 * Builds a scrolling home page from one GuoShiHomeBean.Data payload and sends taps on its items to
 * other screens. A pull-to-refresh, or autoLoad calling autoRefresh, asks the presenter for home
 * data. loadData then fills each section in a fixed order and hides any section whose list is null
 * or empty. Taps pass string link codes to skipPage, skipPage2 or skipLocalPage, which pick a
 * NavigationController target and sometimes log MobClickUtil events. Sign-in state is also written
 * to the static MainActivity.isSignIn. The two auto-playing banners are paused and restarted with
 * the fragment's lifecycle, and sticky EventBus events for player exit or payment trigger a fresh
 * load.
 */
package club.bravevex.lovebook.page.fragment.guoShi;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.HomeModuleAdapter1;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.dto.GuoShiHomeBean;
import club.bravevex.lovebook.dto.WebViewContentDto;
import club.bravevex.lovebook.eventBus.PaySuccessEvent;
import club.bravevex.lovebook.eventBus.SignInEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Constants;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.CustomViewPager;
import club.bravevex.lovebook.widget.guoShi.AppBarView;
import club.bravevex.lovebook.widget.guoShi.BackToTheTopView;
import club.bravevex.lovebook.widget.guoShi.ClassificationView;
import club.bravevex.lovebook.widget.guoShi.GuoShiCustom;
import club.bravevex.lovebook.widget.guoShi.LimitExcellentView;
import club.bravevex.lovebook.widget.guoShi.SubjectSupermarketView;
import club.bravevex.lovebook.widget.guoShi.TimeManagementView;
import club.bravevex.lovebook.widget.guoShi.XueFaZhuanLanView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import dev.utils.app.BarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 国试Fragment
 */

@ContentView(layoutId = R.layout.fragment_guoshi)
@Presenter(GuoShiFragmentPresenter.class)
@EnableEventBus
public class GuoShiFrag extends BaseMVPFragment<IGuoShiFragment.Presenter> implements IGuoShiFragment.View {

    /**
     * Selected state means the user has signed in today's check-in sense used here. loadData sets
     * it from data.isSignin, and onReceiveSignInEvent forces it to true.
     */
    @BindView(R.id.signImage2)
    ImageView signImage2;
    @BindView(R.id.topToolBar1)
    RelativeLayout topToolBar;
    /**
     * Pull-to-refresh container. Its listener is the only place getHomeData is requested. Both
     * loadData and onLoadError call finishRefresh so the spinner stops whether the load works or
     * fails.
     */
    @BindView(R.id.guoShiRefresh)
    SmartRefreshLayout refresh;
    /**
     * Scrollable page body. loadData stores the last scroll direction in its tag as a Boolean, and
     * the back-to-top button scrolls it to 0.
     */
    @BindView(R.id.myScroll)
    NestedScrollView myScroll;
    /**
     * Content container that loadData makes visible once data has arrived.
     */
    @BindView(R.id.contentLl1)
    LinearLayout contentLl1;
    @BindView(R.id.banner_normal)
    MZBannerView mNormalBanner;
    /**
     * VIP promotion block. addBuyDiscountVipImage decides whether it is visible on each load.
     */
    @BindView(R.id.newUserVip)
    RelativeLayout newUserVip;
    @BindView(R.id.guoShiClassificationView)
    ClassificationView guoShiClassificationView;
    @BindView(R.id.guoShiAppBarView)
    AppBarView guoShiAppBarView;
    @BindView(R.id.guoShiLimitExcellentView)
    LimitExcellentView guoShiLimitExcellentView;
    /**
     * Horizontal pager of custom columns. addCustomViewPagerView gives it a new adapter on every
     * load.
     */
    @BindView(R.id.guoShiCustomViewPager)
    CustomViewPager guoShiCustomViewPager;
    @BindView(R.id.guoShiXueFaZhuanLanView)
    XueFaZhuanLanView guoShiXueFaZhuanLanView;
    @BindView(R.id.guoShiTimeManagementView)
    TimeManagementView guoShiTimeManagementView;
    @BindView(R.id.guoShiSubjectSupermarketView)
    SubjectSupermarketView guoShiSubjectSupermarketView;

    @BindView(R.id.guoShiBackToTheTopView)
    BackToTheTopView guoShiBackToTheTopView;

    /**
     * Share description handed to web pages opened by link type "3" in skipPage2. While it is
     * empty, the R.string.app_des text is sent instead.
     */
    private String shareDes = "";

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // Adds top padding equal to the status bar height, so the toolbar's content sits below the
        // status bar rather than under it.
        topToolBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        // A pull gesture, or autoRefresh from autoLoad and the event handlers, ends up here and
        // requests the home data. The result arrives through loadData, or through onLoadError on
        // failure.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().getHomeData();
            }
        });

        // Wires the back-to-top button once, at view setup, rather than on each data load.
        BackToTheTopView();
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @OnClick({R.id.signImage2, R.id.head_search1})
    public void onClicked(View view) {
        //快速连击会产生重复事件，防止暴击
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.head_search1:
                NavigationController.goToSearchActivity();
                break;
            case R.id.signImage2:
                NavigationController.goToSignInActivity();
                break;
        }
    }

    /**
     * Sticky subscription, so a SignInEvent posted before this fragment registered is still
     * delivered once it registers. No threadMode is given, so EventBus uses its default POSTING
     * mode and runs this on the posting thread.
     */
    @Subscribe(sticky = true)
    public void onReceiveSignInEvent(SignInEvent eventObject) {
        signImage2.setSelected(true);
        MainActivity.isSignIn = true;
    }

    @Override
    public void autoLoad() {
        // Starts the refresh animation programmatically. This fires the OnRefreshListener
        // registered in onInitViews, which calls getHomeData.
        refresh.autoRefresh();
    }

    @Override
    public void setAdvData(AdvDto.Data result) {

    }

    @Override
    public void setResult(WebViewContentDto.Data result, String url) {
        // Raises the static webViewTuWen flag first, then opens the web view with the title, URL,
        // image and description carried in result. The tag "4" is passed as the last argument.
        Constants.webViewTuWen = true;
        NavigationController.goToWebViewActivity(
                result.imagetextTitle,
                result.imagetextUrl,
                result.imgageUrl,
                result.imgTextDesc,
                "4");
    }

    @Override
    public void loadData(GuoShiHomeBean.Data data) {
        //记录滚动方向：向下滑动时标记为false，向上滑动或回到顶部时标记为true
        myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int scrollY, int oldX, int oldY) {
                // Positive differY means the content moved down the page. For example, oldY 100
                // and scrollY 140 gives 40, and the tag becomes false. A change of 0 still sets
                // true when scrollY is 0, so resting at the top counts as upward. The listener is
                // replaced on every loadData call because setOnScrollChangeListener keeps only
                // one.
                int differY = scrollY - oldY;

                if (differY > 0) {
                    myScroll.setTag(false);
                } else if (differY < 0 || scrollY == 0) {
                    myScroll.setTag(true);
                }
            }
        });
        this.attachScrollerToMediaPlayerController(myScroll);
        // Ends the pull-to-refresh spinner before the sections are rebuilt.
        refresh.finishRefresh();


        contentLl1.setVisibility(View.VISIBLE);
        // "1".equals(...) is null-safe, so a missing isSignin value reads as not signed in. Both
        // the icon and the static MainActivity.isSignIn flag get the same value.
        signImage2.setSelected("1".equals(data.isSignin));
        MainActivity.isSignIn = "1".equals(data.isSignin);

        //最上面的滑动按钮,精品课,阅读,考点......
        addClassificationView(data);

        //感兴趣,考研书籍.......
        addAppBarView(data);

        //banner轮播图
        addBannerView(data);

        //首页VIP广告
        addBuyDiscountVipImage();

        //精品,1,2,3,4,5,时间管理/学习方法.......
        addLimitExcellentView(data);

        //Y代谢病,面试辅导.......
        addCustomViewPagerView(data);

        //轻松学专栏...........
        addXueFaZhuanLanView(data);

        //时间管理课程.........
        addTimeManagementView(data);

        //学科超市......
        addSubjectSupermarketView(data);
    }

    /**
     * 最上面的滑动按钮,精品课,阅读,考点
     *
     * @param data
     */
    private void addClassificationView(GuoShiHomeBean.Data data) {
        // Hidden when the list is null or empty. Otherwise the list is bound, and each selection
        // goes through skipPage2 and then a click-count record.
        if (data.appbarBigFourList == null || data.appbarBigFourList.size() <= 0)
            guoShiClassificationView.setVisibility(View.GONE);
        else {
            guoShiClassificationView.setVisibility(View.VISIBLE);
            guoShiClassificationView.setData(data.appbarBigFourList);
            guoShiClassificationView.setOnSelectedListener(new ClassificationView.OnSelectedListener() {
                @Override
                public void onSelect(@NotNull GuoShiHomeBean.Data.AppbarBigFourListBean bean) {
                    // Classification items use the skipPage2 code table, not the carousel table in
                    // skipPage.
                    skipPage2(bean.linkType,
                            bean.linkId,
                            bean.linkUrl,
                            bean.appbarImgurl,
                            bean.appbarName);

                    RecordUtils.appbarClickAmount(bean.appbarId);

                    // Analytics here branch on linkId, not linkType. For example, an item with
                    // linkId "3" logs both time-management events, whatever its link type is. Ids
                    // other than 2, 3 and 7 log nothing extra.
                    if ("2".equals(bean.linkId)) {
                        MobClickUtil.singleTon().mobClick("click_xuefa_total");
                        MobClickUtil.singleTon().mobClick("click_xuefa_guoshi");
                    } else if ("3".equals(bean.linkId)) {
                        MobClickUtil.singleTon().mobClick("click_timeManage_total");
                        MobClickUtil.singleTon().mobClick("click_timeManage_guoshi");
                    } else if ("7".equals(bean.linkId)) {
                        MobClickUtil.singleTon().mobClick("click_xueke_total");
                        MobClickUtil.singleTon().mobClick("click_xueke_guoshi");
                    }
                }
            });
        }
    }

    /**
     * 感兴趣,考研书籍.......
     *
     * @param data
     */
    private void addAppBarView(GuoShiHomeBean.Data data) {
        // Only a null map hides this section. An existing map is always bound, even if its lists
        // are empty.
        if (data.appbarMap == null)
            guoShiAppBarView.setVisibility(View.GONE);
        else {
            guoShiAppBarView.setVisibility(View.VISIBLE);
            guoShiAppBarView.setData(data.appbarMap, new HomeModuleAdapter1.OnModuleItemClick() {
                @Override
                public void onItemClick(GuoShiHomeBean.Data.AppbarMapBean.AppbarListBean bean) {
                    skipPage2(bean.linkType,
                            bean.linkId,
                            bean.linkUrl,
                            bean.appbarImgurl,
                            bean.appbarName);

                    RecordUtils.appbarClickAmount(bean.appbarId);
                }
            });
        }
    }

    /**
     * banner轮播图
     *
     * @param bean
     */
    private void addBannerView(GuoShiHomeBean.Data bean) {
        // Moves the indicator container's parent up by a dp_6 bottom margin. The params are read,
        // changed and set back so the layout picks up the new margin.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).getLayoutParams();
        params1.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_6));
        ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).setLayoutParams(params1);

        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The page position i indexes straight into carouselList, so the click record and
                // the navigation both use the same carousel entry that was shown.
                RecordUtils.carouselClickAmount(bean.carouselList.get(i).carouselId);
                skipPage(bean.carouselList.get(i));
                MobClickUtil.singleTon().mobClick("click_guoshi_banner_ad");
                MobClickUtil.singleTon().mobClick("click_ad_total");
            }
        });
        // The delay and the duration are both set to 3000 ms, and the page indicator uses the
        // normal and selected drawables given below.
        mNormalBanner.setDelayedTime(3000);
        mNormalBanner.setDuration(3000);
        mNormalBanner.setIndicatorVisible(true);
        mNormalBanner.setIndicatorRes(R.drawable.banner_indicator_normal1, R.drawable.banner_indicator_select);
        // Each page gets a new BannerViewHolder from the factory lambda, and then start begins the
        // auto-play. onPause, onResume and onHiddenChanged pause or restart it later.
        mNormalBanner.setPages(bean.carouselList, () -> new BannerViewHolder());
        mNormalBanner.start();
    }

    /**
     * 首页VIP广告
     */
    private void addBuyDiscountVipImage() {
        // The block shows only when getUserLocal returns false and more than 24 hours have passed
        // since the stored _vipAlertTime. In every other case it is hidden.
        if (!CommonUtils.getUserLocal(App.sApplicationContext)) {
            long value = (long) SPUtils.get(App.sApplicationContext, "_vipAlertTime", 0L);
            long currentTime = System.currentTimeMillis();

            // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int. With no stored value the
            // default 0L makes the difference the whole current epoch time, so the block shows. A
            // time stored 2 hours ago gives 7,200,000, so it stays hidden.
            if (currentTime - value > 1000 * 60 * 60 * 24) {
                newUserVip.setVisibility(View.VISIBLE);
            } else {
                newUserVip.setVisibility(View.GONE);
            }
        } else {
            newUserVip.setVisibility(View.GONE);
        }
    }

    /**
     * 精品,1,2,3,4,5,时间管理/学习方法.......
     */
    private void addLimitExcellentView(GuoShiHomeBean.Data data) {
        // Hidden when the free-book list is null or empty. Otherwise it is bound with the fixed
        // heading "限免精品".
        if (data.bookFreeList == null || data.bookFreeList.size() <= 0)
            guoShiLimitExcellentView.setVisibility(View.GONE);
        else {
            guoShiLimitExcellentView.setVisibility(View.VISIBLE);
            guoShiLimitExcellentView.setData(data.bookFreeList, "限免精品");
        }
    }

    /**
     * Y代谢病,面试辅导.......
     */
    private void addCustomViewPagerView(GuoShiHomeBean.Data data) {
        // Creates one GuoShiCustom view per column, each filled with that column's book list,
        // title, description and id, all in list order.
        if (data.customColumnList == null || data.customColumnList.size() <= 0)
            guoShiCustomViewPager.setVisibility(View.GONE);
        else {
            guoShiCustomViewPager.setVisibility(View.VISIBLE);
            List<View> views = new ArrayList<>();
            for (int i = 0; i < data.customColumnList.size(); i++) {
                // New views are built on every load, so the old pages are dropped when the new
                // adapter replaces the old one.
                GuoShiCustom custom = new GuoShiCustom(mActivity);

                custom.setData(data.customColumnList.get(i).bookList,
                        data.customColumnList.get(i).columnsTitle,
                        data.customColumnList.get(i).columnsDesc,
                        data.customColumnList.get(i).columnsId);

                views.add(custom);
            }
            guoShiCustomViewPager.setCurrentItem(data.customColumnList.size());
            // Adds a dp_15 pixel gap between neighbouring pages, used together with the 0.85 page
            // width in CustomViewPageAdapter.
            guoShiCustomViewPager.setPageMargin(this.getResources().getDimensionPixelOffset(R.dimen.dp_15));
            // The adapter gets the finished list. Its getCount is the number of columns.
            guoShiCustomViewPager.setAdapter(new CustomViewPageAdapter(views));
        }
    }

    /**
     * 轻松学专栏...........
     *
     * @param data
     */
    private void addXueFaZhuanLanView(GuoShiHomeBean.Data data) {
        // Hidden when the list is null or empty. Otherwise the list is bound as it stands.
        if (data.learningMethodList == null || data.learningMethodList.size() <= 0)
            guoShiXueFaZhuanLanView.setVisibility(View.GONE);
        else {
            guoShiXueFaZhuanLanView.setVisibility(View.VISIBLE);
            guoShiXueFaZhuanLanView.setData(data.learningMethodList);
        }
    }

    /**
     * 时间管理课程.........
     *
     * @param data
     */
    private void addTimeManagementView(GuoShiHomeBean.Data data) {
        // The check uses timeManageList, but the whole data object is passed on to setBannerView.
        if (data.timeManageList == null || data.timeManageList.size() <= 0)
            guoShiTimeManagementView.setVisibility(View.GONE);
        else {
            guoShiTimeManagementView.setVisibility(View.VISIBLE);
            guoShiTimeManagementView.setBannerView(data);
        }
    }

    /**
     * 学科超市......
     *
     * @param data
     */
    private void addSubjectSupermarketView(GuoShiHomeBean.Data data) {
        // Hidden when the market list is null or empty. Otherwise the list is bound as it stands.
        if (data.subjectMarketList == null || data.subjectMarketList.size() <= 0)
            guoShiSubjectSupermarketView.setVisibility(View.GONE);
        else {
            guoShiSubjectSupermarketView.setVisibility(View.VISIBLE);
            guoShiSubjectSupermarketView.setData(data.subjectMarketList);
        }
    }

    private void BackToTheTopView() {
        guoShiBackToTheTopView.setOnSelectedListener(new BackToTheTopView.OnSelectedListener() {
            @Override
            public void onSelect() {
                // Animates the scroll back to the top. The scroll listener then sees scrollY 0 and
                // sets the tag to true.
                myScroll.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both banners from auto-playing while the fragment is not in the foreground. The
        // inner banner is checked for null because getBannerView may return none.
        if (mNormalBanner != null) {
            mNormalBanner.pause();
        }
        if (guoShiTimeManagementView.getBannerView() != null)
            guoShiTimeManagementView.getBannerView().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNormalBanner != null) {
            // Jumps back to the first page before restarting the banner, so a returning user
            // always starts at item 0. onHiddenChanged repeats this same step.
            mNormalBanner.getViewPager().setCurrentItem(0);
            mNormalBanner.start();
        }
        if (guoShiTimeManagementView.getBannerView() != null) {
            guoShiTimeManagementView.getBannerView().getViewPager().setCurrentItem(0);
            guoShiTimeManagementView.getBannerView().start();
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        super.onLoadError(e);
        // Stops the spinner on failure. Otherwise a failed load would leave the refresh layout
        // still refreshing.
        refresh.finishRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only when the fragment becomes visible again, for example after a hide/show switch
        // between tabs. Hiding it does not pause the banners here.
        if (!hidden) {
            if (mNormalBanner != null) {
                mNormalBanner.getViewPager().setCurrentItem(0);
                mNormalBanner.start();
            }
            if (guoShiTimeManagementView.getBannerView() != null) {
                guoShiTimeManagementView.getBannerView().getViewPager().setCurrentItem(0);
                guoShiTimeManagementView.getBannerView().start();
            }
        }
    }

    /**
     * 跳转页面
     */
    private void skipPage(GuoShiHomeBean.Data.CarouselListBean carouselListBean) {
        // Carousel link codes map to screens. "6" fetches web content through the presenter, "1"
        // and "3" open carouselUrl directly, and "7" uses the local page table. Codes with no case
        // do nothing, and a null linkType would throw a NullPointerException from the String
        // switch.
        switch (carouselListBean.linkType) {
            case "6":
                getPresenter().getWebViewContent(carouselListBean.linkId, carouselListBean.carouselUrl);
                break;
            case "9":
                NavigationController.goToCustomViewListActivity(carouselListBean.linkId);
                break;
            case "8":
                NavigationController.goToSingleModuleListActivity(carouselListBean.linkId);
                break;
            case "10":
                NavigationController.goToItemClassActivity(carouselListBean.linkId);
                break;
            case "1":
            case "3":
                // The title is passed as an empty string. The carousel's info text is sent as the
                // description, with tag "9".
                NavigationController.goToWebViewActivity("", carouselListBean.carouselUrl, carouselListBean.imageUrl, carouselListBean.carouselInfo, "9");
                break;
            case "11":
                NavigationController.goToLiveDetail(carouselListBean.linkId);
                break;
            case "7":
                skipLocalPage(carouselListBean.linkId);
                break;
            case "5":
                NavigationController.goToTrainingListPage(carouselListBean.linkId);
                break;
            case "2":
                NavigationController.goToBookDetailPage(carouselListBean.linkId, "");
                break;
        }
    }

    /***按链接类型跳转，类型9为当当网页*/
    private void skipPage2(String linkType, String linkId, String linkUrl, String imageUrl, String appbarName) {
        // Uses a second code table, different from skipPage: here "1" is a book, "2" is training,
        // "3" is a web URL and "4" is a local page. Most cases return early on an empty id or URL.
        // Types "8" and "9" navigate without that check.
        switch (linkType) {
            case "1":
                if (TextUtils.isEmpty(linkId))
                    return;
                NavigationController.goToBookDetailPage(linkId, "");
                break;
            case "2":
                if (TextUtils.isEmpty(linkId))
                    return;
                NavigationController.goToTrainingListPage(linkId);
                break;
            case "3":
                if (TextUtils.isEmpty(linkUrl))
                    return;
                // Types that need content fetched first ("5") go through the presenter and come
                // back in setResult. Type "3" opens the URL right away.
                if (TextUtils.isEmpty(shareDes)) {
                    NavigationController.goToWebViewActivity("", linkUrl, imageUrl, getString(R.string.app_des), "9");
                } else {
                    NavigationController.goToWebViewActivity("", linkUrl, imageUrl, shareDes, "9");
                }
                break;
            case "5":
                if (TextUtils.isEmpty(linkId))
                    return;
                getPresenter().getWebViewContent(linkId, linkUrl);
                break;
            case "4":
                if (TextUtils.isEmpty(linkId))
                    return;
                skipLocalPage(linkId);
                break;
            case "6":
                if (TextUtils.isEmpty(linkId))
                    return;
                //自定义分类详情
                NavigationController.goToCustomViewListActivity(linkId);
                break;
            case "7":
                if (TextUtils.isEmpty(linkId))
                    return;
                NavigationController.goToSingleModuleListActivity(linkId);
                break;
            // This is the only type in this table that also logs the interest-recommendation
            // events, after navigating.
            case "8":
                NavigationController.goToItemClassActivity(linkId);
                //mb统计 兴趣推荐--总量--click
                MobClickUtil.singleTon().mobClick("click_interest_total");
                //mb统计 兴趣推荐--国试--click
                MobClickUtil.singleTon().mobClick("click_interest_guoshi");
                break;
            case "9":
                NavigationController.goToWebViewDangActivity(linkUrl, "当当");
                break;
        }
    }

    private void skipLocalPage(String sort) {
        // Maps local page codes "1" to "18" to app screens. Codes 1, 15 and 17 also log analytics,
        // and code 1 logs before it navigates. Any other code, for example "19", does nothing.
        switch (sort) {
            case "1":
                MobClickUtil.singleTon().mobClick("page_parentRecommend_guoshi");
                NavigationController.goToModulePage("1");
                break;
            case "2":
                NavigationController.goToModulePage("2");
                break;
            case "3":
                NavigationController.goToSignInActivity();
                break;
            case "4":
                NavigationController.goToNewUserOrderActivity();
                break;
            case "5":
                NavigationController.goToInvitationShareActivity();
                break;
            case "6":
                NavigationController.goToOpenVipOrderActivity();
                break;
            case "7":
                NavigationController.goToExchangeActivity();
                break;
            case "8":
                NavigationController.goToConversionCodeActivity();
                break;
            case "9":
                NavigationController.goTojchd();
                break;
            case "10":
                NavigationController.goToRecommendedListActivity();
                break;
            case "11":
                //限免精品列表
                NavigationController.goToLimitFreeNew();
                break;
            case "12":
                //全部分类
                NavigationController.goToBookAllClassifyActivity();
                break;
            case "13":
                NavigationController.goToMyIntegralActivity("");
                break;
            case "14":
                NavigationController.goToXuefaListPage("1");
                break;
            case "15":
                NavigationController.goToXuefaListPage("2");
                //mb统计 学法专栏--总量--click
                MobClickUtil.singleTon().mobClick("click_xuefa_total");
                //mb统计 学法专栏--国试--click
                MobClickUtil.singleTon().mobClick("click_xuefa_guoshi");
                break;
            case "16":
                //直播列表
                NavigationController.goToLiveListPage();
                break;
            case "17":
                NavigationController.goTaoBaoActivity();
                MobClickUtil.singleTon().mobClick("click_taobao");
                break;
            case "18":
                NavigationController.goToXlyActivityToFragment();
                break;
        }
    }

    /**
     * Sticky and run on the main thread. A player-exit message of exactly "stop" reloads the page,
     * and any other message is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String msg = event.getMessage();
        if (!ClassPathResource.isEmptyOrNull(msg)) {
            if (msg.equals("stop")) {
                refresh.autoRefresh();
            }
        }
    }

    /**
     * Sticky and run on the main thread. Only the message "1" reloads the page, so that bought
     * content shows at once, and any other message is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        String msg = event.getMessage();
        if (!TextUtils.isEmpty(msg)) {
            if (msg.equals("1")) {
                refresh.autoRefresh();
            }
        }
    }

    /**
     * Banner page holder. createView must run before onBind, because onBind draws into the
     * ImageView that createView stores.
     */
    public class BannerViewHolder implements MZViewHolder<GuoShiHomeBean.Data.CarouselListBean> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflates with a null parent, so the root's layout params from the XML are not
            // applied here. The banner places the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding1, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, GuoShiHomeBean.Data.CarouselListBean data) {
            // The same drawable is used while loading and on error, so a failed URL looks like a
            // loading page.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_default2_1)
                    .error(R.mipmap.no_default2_1);

            CornerTransform cornerTransform = new CornerTransform(context, context.getResources().getDimension(R.dimen.dp_3));
            // Transformations run in order. The image is center-cropped first, then its corners
            // are rounded with a dp_3 radius, so the rounding fits the cropped frame.
            options = options.transform(new MultiTransformation(new CenterCrop(), cornerTransform));
            ImageLoader.loadImage(context, data.imageUrl, options, mImageView);
        }

    }

    /**
     * Pager adapter over a fixed, ready-built list of views. Each page object is the View itself.
     */
    private class CustomViewPageAdapter extends PagerAdapter {
        private List<? extends View> views;

        public CustomViewPageAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the same View it added.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt view for this position. Each view must not already have a parent,
            // or addView would throw.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Positions at or past the end of the list are ignored, so get() is only called with a
            // valid index.
            if (position >= views.size())
                return;
            container.removeView(views.get(position));
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 85% of the pager width, so the next column shows at the edge.
            return 0.85F;
        }
    }
}
