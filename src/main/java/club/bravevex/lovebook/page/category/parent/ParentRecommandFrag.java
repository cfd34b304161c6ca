/*
 * Builds the parent-oriented recommendation home page: a banner carousel, a weekly new book, a
 * featured training camp, and several book, activity and course lists, all inside a
 * pull-to-refresh scroll view. Pulling to refresh, or a tap that asks for a reload, calls the
 * presenter, and the presenter answers through loadData, loadBannerData and refreshLoveData. Each
 * answer shows a section only when its data is present and hides or leaves it otherwise. Banner
 * taps read the shared dataList at click time and open a screen chosen by the entry's link type. A
 * floating listen icon slides right as the user scrolls down and back as they scroll up; its slide
 * distance is measured once after the first layout. Login state, a stored alert timestamp and a
 * stored identity value decide whether the VIP banner shows and which container holds the
 * free-book section.
 */
package club.bravevex.lovebook.page.category.parent;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ExcellentCourseAdapter;
import club.bravevex.lovebook.adapter.FirstActAdapter;
import club.bravevex.lovebook.adapter.FirstFreeBookAdapter;
import club.bravevex.lovebook.adapter.FirstRecommendBookAdapter;
import club.bravevex.lovebook.adapter.ParentLatestBookAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.ActiveListBean;
import club.bravevex.lovebook.dto.BookInfoBean;
import club.bravevex.lovebook.dto.BookRandomListBean;
import club.bravevex.lovebook.dto.CircleFormWebBean;
import club.bravevex.lovebook.dto.ExcellentCourse;
import club.bravevex.lovebook.dto.NewBookListBean;
import club.bravevex.lovebook.dto.ParentHomeInfoBean;
import club.bravevex.lovebook.dto.YouLoveNewBean;
import club.bravevex.lovebook.eventBus.ParentModleEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.bookList.BookListNewActivity;
import club.bravevex.lovebook.page.category.ModuleActivity;
import club.bravevex.lovebook.page.feedback.FeedBackActivity;
import club.bravevex.lovebook.page.limitList.LimitedBookMoreNewActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GallerySnapHelper;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.GetVipBannerView;
import club.bravevex.lovebook.widget.SugarWaveView;
import club.bravevex.lovebook.widget.decoration.GridItemDecoration;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout resource and the presenter type come from these annotations rather than from code
 * here. Every data request goes through getPresenter(), and results come back through the
 * IParentFragment.View callbacks below.
 */
@ContentView(layoutId = R.layout.fragment_parent_recommend)
@Presenter(value = ParentFragmentPresenter.class)
public class ParentRecommandFrag extends BaseMVPFragment<IParentFragment.Presenter> implements IParentFragment.View {
    /**
     * Visibility is set in both checkNewUser and changeFreeBookLayoutLocation. It is shown only to
     * users who are not logged in and whose stored alert time is more than a day old.
     */
    @BindView(R.id.alertImage)
    GetVipBannerView alertImage;
    //顶部banner
    @BindView(R.id.banner_normal)
    MZBannerView mNormalBanner;
    //每周新书
    @BindView(R.id.newbook__layout)
    LinearLayout newbook__layout;
    //每周新书--更新时间
    @BindView(R.id.newbook_updateTime)
    TextView newbook_updateTime;
    //每周新书--书名
    @BindView(R.id.newbook_name)
    TextView newbook_name;
    //每周新书--介绍人
    @BindView(R.id.newbook_Interpreter)
    TextView newbook_Interpreter;
    //每周新书--点击率
    @BindView(R.id.newbook_read)
    TextView newbook_read;
    //每周新书-- bookImage
    @BindView(R.id.weeks_book_iv)
    ImageView weeks_book_iv;
    //每周新书--标签
    @BindView(R.id.weekbookTag)
    TextView weekbookTag;
    //每周新书--描述
    @BindView(R.id.newBookDes)
    TextView newBookDes;
    //切换为听
    @BindView(R.id.changeTypeListen)
    ImageView changeTypeListen;
    //滑动的控件
    @BindView(R.id.myScroll)
    NestedScrollView myScroll;
    /**
     * Gets a click listener only inside parseHomeData, and only when the training camp list is
     * non-empty.
     */
    @BindView(R.id.moreLl)
    LinearLayout moreLl;

    //最新上架布局
    @BindView(R.id.latestBookLayout)
    LinearLayout latestBookLayout;
    //小白数据
    @BindView(R.id.noVipFrameLayout)
    FrameLayout noVipFrameLayout;
    //会员数据
    @BindView(R.id.vipFrameLayout)
    FrameLayout vipFrameLayout;
    //限免列表布局
    @BindView(R.id.freeBookLayout)
    LinearLayout freeBookLayout;
    //心理师
    @BindView(R.id.monthreadView)
    LinearLayout monthreadView;
    //每月限免列表
    @BindView(R.id.freeBookRecycler)
    RecyclerView freeBookRecycler;
    //动起来布局
    @BindView(R.id.actLayout)
    LinearLayout actLayout;
    //好习惯recycle
    @BindView(R.id.goodActsRecycler)
    RecyclerView goodActsRecycler;

    /**
     * Shown by both parseHomeData and refreshLoveData, so the random recommendation list can
     * change without a full page reload.
     */
    @BindView(R.id.recommendLoveLayout)
    LinearLayout recommendLoveLayout;

    @BindView(R.id.recommendLoveRecycler)
    RecyclerView recommendLoveRecycler;

    /**
     * parseHomeData always sets this section to GONE, whatever data arrives.
     */
    @BindView(R.id.xueFaZhuanLanLayout)
    LinearLayout xueFaZhuanLanLayout;

    @BindView(R.id.xueFaRv)
    RecyclerView xueFaRv;


    /**
     * Vertical list of newly listed books. onInitViews gives it a divider decoration.
     */
    @BindView(R.id.latestBookRecycler)
    RecyclerView latestBookRecycler;

    //精品课
    @BindView(R.id.excellentCourseLayout)
    LinearLayout excellentCourseLayout;
    @BindView(R.id.exellentCourseRecycler)
    RecyclerView exellentCourseRecycler;

    /**
     * Shows the user count of the first training camp, not a book count.
     */
    @BindView(R.id.month_readNum)
    TextView tv_learn_book_num;

    @BindView(R.id.bookCoverImage)
    ImageView bookCoverImage;

    @BindView(R.id.bookTitleTv)
    TextView bookTitleTv;

    /**
     * Used for pull-down only; load-more is turned off in onInitViews, and finishRefresh is called
     * from loadData.
     */
    @BindView(R.id.refreshLayout)
    com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    /**
     * Replaced by a new adapter each time parseHomeData receives a non-empty new-book list.
     */
    private ParentLatestBookAdapter parentLatestBookAdapter;
    /**
     * Slides the listen icon right. It is created lazily on the first animToRight call, so its
     * start and end values are fixed at that moment and reused for every later run.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Slides the listen icon back to translation 0. Like objectAnimator, it is built once on first
     * use and then reused.
     */
    private ObjectAnimator objectAnimator1;
    /**
     * How far the listen icon slides right, in pixels. It stays 0 until the global layout listener
     * in onInitViews sees a non-zero width.
     */
    private float readClockViewMaxTransX = 0;
    /**
     * Argument key for the module id passed through newInstance.
     */
    public static final String MODULEID = "moduleId";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Replaced in onCreate by Bundle.getString. That call returns null if the arguments lack the
     * key, so this field can become null.
     */
    private String moduleId = "";
    private String mParam2 = "";

    /**
     * Banner entries in page order. The banner click listener indexes this list by page position,
     * and loadBannerData replaces it only when the new list is non-empty.
     */
    private List<CircleFormWebBean.ResultBean.ListBean> dataList = new ArrayList<>();

    @BindView(R.id.waveView)
    SugarWaveView waveView;

    /**
     * Creates the fragment with both values stored in its arguments bundle, so they survive
     * fragment recreation and are read back in onCreate.
     */
    public static ParentRecommandFrag newInstance(String moduleId, String param2) {
        ParentRecommandFrag parentRecommandFrag = new ParentRecommandFrag();
        Bundle args = new Bundle();
        args.putString(MODULEID, moduleId);
        args.putString(ARG_PARAM2, param2);
        parentRecommandFrag.setArguments(args);
        return parentRecommandFrag;
    }

    /**
     * 设置轮播图点击跳转
     */
    private void initClick() {
        // The listener reads dataList at the moment of the click, so it follows any later
        // replacement by loadBannerData without being set again.
        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                MobClickUtil.singleTon().mobClick("click_parent_banner_ad");
                MobClickUtil.singleTon().mobClick("click_ad_total");
                // 点击轮播图统计
                if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getLinkType())) {
                    // Records the click for this carousel id before routing, so it is counted even
                    // when the target data is missing and only a toast appears.
                    RecordUtils.carouselClickAmount(dataList.get(position).getCarouselId());
                    // Link types "1" and "3" do the same thing: open the web view with the
                    // carousel URL, image and description.
                    if (dataList.get(position).getLinkType().equals("1")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getCarouselUrl())) {
                            String urlFormIntent = dataList.get(position).getCarouselUrl();
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("_url", urlFormIntent);
                            intent.putExtra("_img", dataList.get(position).getImageUrl());
                            intent.putExtra("_des", dataList.get(position).getCarouselInfo());
                            startActivity(intent);
                        } else {
                            ToastManager.getInstance().show(R.string.data_err);
                        }
                    } else if (dataList.get(position).getLinkType().equals("2")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getLinkId())) {
                            String bookId = dataList.get(position).getLinkId();
                            Intent intent = new Intent(mActivity, BookDetailActivity.class);
                            intent.putExtra("_bookId", bookId);
                            startActivity(intent);
                        } else {
                            ToastManager.getInstance().show(R.string.data_err);
                        }
                    } else if (dataList.get(position).getLinkType().equals("3")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getCarouselUrl())) {
                            String urlFormIntent = dataList.get(position).getCarouselUrl();
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("_url", urlFormIntent);
                            intent.putExtra("_img", dataList.get(position).getImageUrl());
                            intent.putExtra("_des", dataList.get(position).getCarouselInfo());
                            startActivity(intent);
                        } else {
                            ToastManager.getInstance().show(R.string.data_err);
                        }
                    } else if (dataList.get(position).getLinkType().equals("4")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getLinkId())) {
                            String topicsId = dataList.get(position).getLinkId();
                            Intent intent = new Intent(mActivity, SelectedTopicsActivity.class);
                            intent.putExtra("subjectId", topicsId);
                            intent.putExtra("selectTitle", "");
                            startActivity(intent);
                        } else {
                            ToastManager.getInstance().show(R.string.data_err);
                        }
                    } else if (dataList.get(position).getLinkType().equals("5")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getLinkId())) {
                            Intent intent = new Intent(mActivity, TrainingListActivity.class);
                            intent.putExtra("campId", dataList.get(position).getLinkId());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Both the page delay and the scroll duration are set to 3 × 1000 = 3000 milliseconds.
        mNormalBanner.setDelayedTime(3 * 1000); //设置banner滚动速度
        mNormalBanner.setDuration(3 * 1000);
    }

    /**
     * Creates one banner page. createView inflates the item and keeps its image view, and onBind
     * then loads that entry's image into it, so createView must run before onBind on the same
     * holder.
     */
    public class BannerViewHolder implements MZViewHolder<CircleFormWebBean.ResultBean.ListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding1, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CircleFormWebBean.ResultBean.ListBean data) {
            // Glide applies MultiTransformation in order: the image is center-cropped first, then
            // its corners are rounded by the dp_3 radius. The banner placeholder is also shown on
            // load errors.
            CornerTransform transformation = new CornerTransform(mApplicationContext, getResources().getDimension(R.dimen.dp_3));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_banner)
                    .error(R.mipmap.no_banner)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transformation));
            ImageLoader.loadImage(context, data.getImageUrl(), options, mImageView);
        }
    }


    /**
     * Sets up the layout managers, snap helpers, icon listeners and banner click handling once per
     * view. No data is loaded here; it arrives through the refresh listener.
     */
    @Override
    protected void onInitViews() {
        super.onInitViews();
        // 下拉刷新
        refreshLayout.setEnableLoadMore(false);
        // Each pull-down asks the presenter for all home data. The refresh indicator is stopped
        // later, in loadData, when the result arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().getHomeData();
            }
        });
        // The divider drawable separates the vertical items of the latest-book list.
        latestBookRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        //添加分割线
        latestBookRecycler.addItemDecoration(new RecycleViewDivider(mActivity,
                LinearLayoutManager.HORIZONTAL, R.drawable.divider_dp35));

        // Each of these three horizontal lists gets its own GallerySnapHelper below.
        recommendLoveRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        freeBookRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        goodActsRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Excellent courses are shown in a 2-column grid, with GridItemDecoration spacing the
        // items.
        exellentCourseRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        exellentCourseRecycler.addItemDecoration(new GridItemDecoration(10f, 0f));
        xueFaRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // Separate helper instances are used because a SnapHelper serves one RecyclerView at a
        // time; attaching the same instance to a second list detaches it from the first.
        GallerySnapHelper snapHelper = new GallerySnapHelper();
        snapHelper.attachToRecyclerView(freeBookRecycler);
        GallerySnapHelper snapHelper2 = new GallerySnapHelper();
        snapHelper2.attachToRecyclerView(goodActsRecycler);
        GallerySnapHelper snapHelper3 = new GallerySnapHelper();
        snapHelper3.attachToRecyclerView(recommendLoveRecycler);
        // The wave widget reports its height, and the listen icon moves vertically with it.
        waveView.setOnWaveChangeListerner(new SugarWaveView.OnWaveChangeListener() {
            @Override
            public void onWaveHeightChange(float height) {
                changeTypeListen.setTranslationY(height);
            }
        });
        // The width is 0 until the icon has been measured, so the listener returns early until a
        // real width appears. It then stores the slide distance and removes itself, so the
        // calculation runs only once.
        changeTypeListen.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = changeTypeListen.getWidth();
                        if (width == 0)
                            return;
                        // The first term uses integer division: a width of 100 px gives 100 * 2 /
                        // 3 = 66, plus dp_15 converted to pixels. At density 3 that is 66 + 45 =
                        // 111 px.
                        readClockViewMaxTransX = width * 2 / 3 + getResources().getDimension(R.dimen.dp_15);
                        changeTypeListen.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });


        // 当scrollView滑动时，听图标出现
        myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A positive difference means the content moved up, that is, the user scrolled
                // down. The view's tag records the direction: false while scrolling down, and true
                // while scrolling up or once back at the top.
                int difY = scrollY - oldScrollY;
                if (difY > 0) {
                    myScroll.setTag(false);
                } else if (difY < 0 || scrollY == 0) {
                    myScroll.setTag(true);
                }

                // The scroll callback can fire when the bound icon is null; this guard returns
                // before any animation in that case.
                if (changeTypeListen == null) {
                    return;
                }
                // Scrolling down slides the icon right. Any other change, including a zero
                // difference, slides it back. runOnUiThread runs the action at once when it is
                // already called on the main thread.
                if (difY > 0) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animToRight(changeTypeListen);
                        }
                    });
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animToLeft(changeTypeListen);
                        }
                    });
                }
            }
        });
        // 每特色新书
        weekbookTag.setText(R.string.parentModule);
        weekbookTag.setBackgroundResource(R.drawable.bg_round_newbook_parent);
        weekbookTag.setTextColor(ContextCompat.getColor(mActivity, R.color.parentsListenTv));
        // The banner listener is set once here. Because it reads dataList at click time, banner
        // data loaded later is still handled correctly.
        initClick();
        attachScrollerToMediaPlayerController(myScroll);
    }


    /**
     * Copies the two arguments into fields before the view is created, so later code can rely on
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            moduleId = getArguments().getString(MODULEID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Runs in this order: publish the module list, stop the refresh spinner, move the free-book
     * section, then fill every section from the result.
     */
    @Override
    public void loadData(ParentHomeInfoBean.ResultBean result) {
        ParentModleEvent modleEvent = new ParentModleEvent();
        modleEvent.bookModuleList = result.getBookModuleList();

        // Posts the module list on the event bus, where any subscriber can use it without this
        // fragment knowing who listens.
        sendBusEvent(modleEvent);
        refreshLayout.finishRefresh();
        changeFreeBookLayoutLocation(result);
        parseHomeData(result);
    }

    /**
     * Builds the shared request options used for the weekly book cover in parseHomeData, so this
     * must run before the first data arrives. Images get a center crop and dp_3 rounded corners,
     * with the book-list placeholder shown on errors.
     */
    @Override
    protected void onInit() {
        super.onInit();
        CornerTransform transformation = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist) // 占位图
                .error(R.mipmap.no_booklist) // 错误图片，显示也加载失败
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transformation));
    }

    /**
     * Starts the refresh programmatically, which goes through the same OnRefreshListener as a
     * manual pull and so requests the home data.
     */
    @Override
    public void autoLoad() {
        refreshLayout.autoRefresh();
    }

    /**
     * Makes the scroll view visible even when the banner list is empty. An empty or null list
     * leaves the previous banner pages and dataList as they were.
     */
    @Override
    public void loadBannerData(CircleFormWebBean.ResultBean results) {
        myScroll.setVisibility(View.VISIBLE);
        if (results.getList() != null && results.getList().size() > 0) {
            dataList = results.getList();
            mNormalBanner.setIndicatorVisible(true);  //设置指示器是否可见
            mNormalBanner.setIndicatorRes(R.drawable.banner_indicator_normal, R.drawable.banner_indicator_select);
            // Expects the indicator container's parent to be a RelativeLayout. Its bottom margin
            // is set to dp_6 so the dots sit slightly above the bottom edge.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).getLayoutParams();
            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_6));
            ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).setLayoutParams(layoutParams);
            // dataList and the banner pages are set from the same list, so a page position matches
            // an index in dataList when clicked.
            mNormalBanner.setPages(dataList, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });
            mNormalBanner.start();
        }
    }

    /**
     * Replaces the random recommendation list after a reload tap. Unlike parseHomeData, an empty
     * result neither hides the section nor clears the old adapter.
     */
    @Override
    public void refreshLoveData(YouLoveNewBean.ResultBean loveBookBean) {
        if (loveBookBean.getBookRandomList() != null && loveBookBean.getBookRandomList().size() != 0) {
            recommendLoveLayout.setVisibility(View.VISIBLE);
            FirstRecommendBookAdapter firstRecommendBookAdapter = new FirstRecommendBookAdapter(mActivity, loveBookBean.getBookRandomList());
            recommendLoveRecycler.setAdapter(firstRecommendBookAdapter);
        }

    }

    //向右平移
    private void animToRight(View view) {
        // The animator is built on the first call, from the current translation to
        // readClockViewMaxTransX, and then reused. If it is built before the width is measured,
        // its end value is whatever readClockViewMaxTransX held at that time.
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(view, "translationX",
                    view.getTranslationX(), readClockViewMaxTransX);
            objectAnimator.setDuration(300);
        }

        // Scroll events arrive many times per gesture; skipping while the animation runs stops it
        // from restarting on each event.
        if (objectAnimator.isRunning()) {
            return;
        }

        // An icon already at the full offset needs no animation.
        if (view.getTranslationX() == readClockViewMaxTransX)
            return;
        objectAnimator.start();
    }

    //向左平移
    private void animToLeft(View view) {
        // Built once, from the current translation to 0, and reused on later calls.
        if (objectAnimator1 == null) {
            objectAnimator1 = ObjectAnimator.ofFloat(view, "translationX",
                    view.getTranslationX(), 0);
            objectAnimator1.setDuration(300);
        }

        // Both guards keep repeated scroll-up events from restarting the slide or running it when
        // the icon is already at rest.
        if (objectAnimator1.isRunning()) {
            return;
        }

        if (view.getTranslationX() == 0) {
            return;
        }
        objectAnimator1.start();
    }

    //控制banner的开始/停止
    @Override
    public void onResume() {
        // Each time the page becomes visible, the carousel restarts, a page-view event is logged
        // and the VIP banner rule is checked again.
        super.onResume();
        mNormalBanner.start();
        MobClickUtil.singleTon().mobClick("page_parentRecommend_total");
        checkNewUser();
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms. The product fits in an int before it is widened to
     * long.
     */
    private static final long ONE_DAY_LONG = 24 * 60 * 60 * 1000;
    /**
     * Assigned in onInit and used for the weekly new book cover.
     */
    private RequestOptions options;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel while the page is hidden; onResume starts it again.
        if (mNormalBanner != null) {
            //结束轮播
            mNormalBanner.pause();
        }
    }

    /**
     * One handler for all the listed view ids, dispatched by the clicked view's id.
     */
    @OnClick({R.id.backTop,
            R.id.changeTypeListen, R.id.newbook__layout, R.id.extracurricularReadingsMore, R.id.freeBookMore, R.id.goodActsMore, R.id.latestNewMore, R.id.opinionImage, R.id.loveRecommendrefresh})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.backTop:    //返回顶部
                myScroll.fling(0);
                myScroll.smoothScrollTo(0, 0);
                break;
            case R.id.changeTypeListen: //切换听
                // When the icon is slid right, the first tap only brings it back. A tap on the
                // resting icon switches the content.
                if (changeTypeListen.getTranslationX() != 0) {
                    animToLeft(changeTypeListen);
                    return;
                }

                // Casts the host to ModuleActivity, so this case works only in that activity. It
                // switches the host to type "2" and swaps its content fragment.
                if (mActivity != null) {
                    ((ModuleActivity) mActivity).setTypeId("2");
                    ((ModuleActivity) mActivity).changeContentFragment("2");
                    MobClickUtil.singleTon().mobClick("page_childRecommond_parent");

                }
                break;
            case R.id.opinionImage:
                // Feedback is open only to logged-in users; others are sent to login.
                if (CommonUtils.getUserLocal(mActivity)) {
                    MobClickUtil.singleTon().mobClick("click_davice_parent");
                    startActivity(new Intent(mActivity, FeedBackActivity.class));
                } else {
                    //去登录
                    CommonUtils.toLogin(mActivity);
                }

                break;
            case R.id.newbook__layout:    //每周新书
                // Rapid repeated taps are ignored so the detail page is not opened twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // The tag holds the weekly book id set in parseHomeData. It is null before any
                // data or when no book is configured, and TextUtils.isEmpty treats both as no
                // target.
                String bookId = (String) newbook__layout.getTag();
                //未配置图书,则不做任何跳转
                if (TextUtils.isEmpty(bookId)) {
                    return;
                }
                Intent intent = new Intent(mActivity, BookDetailActivity.class);
                intent.putExtra("_bookId", bookId);
                startActivity(intent);
                break;
            case R.id.latestNewMore:  //更多
                Intent intent1 = new Intent(mActivity, BookListNewActivity.class);
                intent1.putExtra("_typeId", "1");
                intent1.putExtra("_moduleId", "");
                // Request code 1231 makes onActivityResult reload the home data when the list page
                // returns.
                startActivityForResult(intent1, 1231);
                break;
            case R.id.freeBookMore:
                Intent intent2 = new Intent(mActivity, LimitedBookMoreNewActivity.class);
                intent2.putExtra("_limitedModuleTypeId", "1");
                startActivity(intent2);
                break;
            case R.id.extracurricularReadingsMore:
                Intent intent3 = new Intent(mActivity, BookListNewActivity.class);
                intent3.putExtra("_typeId", "2");
                intent3.putExtra("_moduleId", "10");
                startActivity(intent3);
                break;
            // Navigates to the activity list and then finishes the host activity, so Back does not
            // return here.
            case R.id.goodActsMore:
                NavigationController.goTojchd();
                mActivity.finish();
                break;
            case R.id.loveRecommendrefresh:
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // Asks only for a new random list, which arrives through refreshLoveData and
                // leaves other sections untouched.
                getPresenter().getLoveData();
                break;
        }
    }

    /**
     * The banner shows only when the user is not logged in and more than a day has passed since
     * the stored _vipAlertTime. With the default of 0, a user who has never seen it always sees
     * it.
     */
    private void checkNewUser() {
        if (alertImage == null) {
            return;
        }
        if (!CommonUtils.getUserLocal(App.sApplicationContext)) {//没登录
            // The 0l default makes SPUtils return a Long, which is unboxed here. For example, a
            // time stored 25 hours ago gives a difference of 90,000,000 ms, which exceeds
            // ONE_DAY_LONG, so the banner shows.
            long globalAlertTime = (long) SPUtils.get(App.sApplicationContext, "_vipAlertTime", 0l);
            if ((System.currentTimeMillis() - globalAlertTime) > ONE_DAY_LONG) {
                alertImage.setVisibility(View.VISIBLE);
            } else {
                alertImage.setVisibility(View.GONE);
            }
        } else {
            alertImage.setVisibility(View.GONE);
        }
    }

    /**
     * A view can have only one parent, and addView on a view that already has one throws
     * IllegalStateException. So the free-book section is detached first, then added to the
     * container chosen by identity.
     */
    private void changeFreeBookLayoutLocation(ParentHomeInfoBean.ResultBean result) {
        //限免移动位置
        if (freeBookLayout.getParent() != null) {
            ((ViewGroup) freeBookLayout.getParent()).removeView(freeBookLayout);
        }
        // Only an identity of exactly "2" uses the non-VIP container. Any other value, including
        // the empty default, uses the VIP container. The unused container is hidden.
        if ("2".equals((String) SPUtils.get(mActivity, "identity", ""))) {
            noVipFrameLayout.setVisibility(View.VISIBLE);
            noVipFrameLayout.addView(freeBookLayout);
            vipFrameLayout.setVisibility(View.GONE);
        } else {
            vipFrameLayout.setVisibility(View.VISIBLE);
            vipFrameLayout.addView(freeBookLayout);
            noVipFrameLayout.setVisibility(View.GONE);
        }
        //判断是否是新用户
        if (!CommonUtils.getUserLocal(App.sApplicationContext)) {//没登录
            // Applies the same one-day rule as checkNewUser, so the VIP banner is right again
            // after each data load as well as on resume.
            long globalAlertTime = (long) SPUtils.get(mActivity, "_vipAlertTime", 0l);
            if ((System.currentTimeMillis() - globalAlertTime) > ONE_DAY_LONG) {
                alertImage.setVisibility(View.VISIBLE);
            } else {
                alertImage.setVisibility(View.GONE);
            }
        } else {
            alertImage.setVisibility(View.GONE);

        }
    }

    /**
     * Fills every section from one result. Each section is shown when its data is present and set
     * to GONE when it is null or empty, so a reload that drops a section also hides it.
     */
    private void parseHomeData(ParentHomeInfoBean.ResultBean result) {
        if (result == null) {
            return;
        }
        ParentHomeInfoBean.ResultBean.NewBookInfoBean newBookInfo = result.getNewBookInfo(); //每周新书
        if (newBookInfo != null) {
            newbook__layout.setVisibility(View.VISIBLE);
            // Stores the book id on the layout so the click handler can open it without keeping
            // the result object.
            newbook__layout.setTag(newBookInfo.getBookId());
            newBookDes.setText(newBookInfo.getSpread()); //设置描述文字

            ImageLoader.loadImage(mActivity, newBookInfo.getImageUrl(), options, weeks_book_iv);
            // Only an isFinish value of 1 shows newbook_read. INVISIBLE keeps its space, so the
            // layout does not shift between books.
            if (newBookInfo.getIsFinish() == 1) {
                newbook_read.setVisibility(View.VISIBLE);
            } else {
                newbook_read.setVisibility(View.INVISIBLE);
            }
            newbook_name.setText(newBookInfo.getBookName()); //设置书名
            newbook_Interpreter.setText(newBookInfo.getClickRate()); //设置讲述人以及点击率

            // Fills the happy_time format string with the book's update time.
            newbook_updateTime.setText(String.format(getString(R.string.happy_time), newBookInfo.getUpTime())); //设置更新时间
        } else {
            newbook__layout.setVisibility(View.GONE);
        }

        //心理师布局
        List<ParentHomeInfoBean.ResultBean.NewCampInfoBean> monthChoicenessList = result.monthChoicenessList;
        if (monthChoicenessList != null && monthChoicenessList.size() > 0) {
            // Only the first camp in the list is shown; any others are ignored.
            ParentHomeInfoBean.ResultBean.NewCampInfoBean newCampInfoBean = monthChoicenessList.get(0);
            monthreadView.setVisibility(View.VISIBLE);
            monthreadView.setTag(newCampInfoBean.campId);
            bookTitleTv.setText(newCampInfoBean.campName);
            tv_learn_book_num.setText(newCampInfoBean.campUserAmount);
            CornerTransform transformation = new CornerTransform(getActivity(), getResources().getDimension(R.dimen.dp_7));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_banner) // 占位图
                    .error(R.mipmap.no_banner) // 错误图片，显示也加载失败
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), transformation));
            ImageLoader.loadImage(getActivity(), newCampInfoBean.campImgurl, options, bookCoverImage);

            // The listeners are set again on every parse, and each captures the camp of that
            // result, so taps always follow the latest data.
            monthreadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    //跳转详情
                    NavigationController.goToTrainingListPage(newCampInfoBean.campId);
                    MobClickUtil.singleTon().mobClick("click_monthread_parent");
                }
            });
            // Opens the item class page with the fixed id "10"; this link is wired up only when a
            // camp is present.
            moreLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isFastClick()) {
                        return;
                    }
                    NavigationController.goToItemClassActivity("10");
                }
            });
        } else {
            monthreadView.setVisibility(View.GONE);
        }
        //每周上架
        List<NewBookListBean> newBookList = result.getNewBookList();
        if (newBookList != null && newBookList.size() != 0) {
            latestBookLayout.setVisibility(View.VISIBLE);
            // A new adapter is made on every non-empty result instead of updating the old one in
            // place.
            parentLatestBookAdapter = new ParentLatestBookAdapter(
                    R.layout.item_newbook3, newBookList);
            latestBookRecycler.setAdapter(parentLatestBookAdapter);
        } else {
            latestBookLayout.setVisibility(View.GONE);
        }


        //每周限免
        List<BookInfoBean> bookFreeList = result.getBookFreeList();
        if (bookFreeList != null && bookFreeList.size() != 0) {
            freeBookLayout.setVisibility(View.VISIBLE);
            FirstFreeBookAdapter firstFreeBookAdapter = new FirstFreeBookAdapter(mActivity, bookFreeList);
            freeBookRecycler.setAdapter(firstFreeBookAdapter);
        } else {
            freeBookLayout.setVisibility(View.GONE);
        }

        // Always hidden here; nothing in this method fills xueFaRv.
        xueFaZhuanLanLayout.setVisibility(View.GONE);
        //活动
        List<ActiveListBean> lists = result.getActiveList();
        if (lists != null && lists.size() != 0) {
            actLayout.setVisibility(View.VISIBLE);
            FirstActAdapter firstActAdapter = new FirstActAdapter(mActivity, lists);
            goodActsRecycler.setAdapter(firstActAdapter);
        } else {
            actLayout.setVisibility(View.GONE);
        }
        // The home data also carries the random list, which refreshLoveData can later replace on
        // its own.
        List<BookRandomListBean> randomList = result.getBookRandomList();
        if (randomList != null && randomList.size() != 0) {
            recommendLoveLayout.setVisibility(View.VISIBLE);
            FirstRecommendBookAdapter firstRecommendBookAdapter = new FirstRecommendBookAdapter(mActivity, randomList);
            recommendLoveRecycler.setAdapter(firstRecommendBookAdapter);
        } else {
            recommendLoveLayout.setVisibility(View.GONE);
        }

        List<ExcellentCourse> excellentCourseList = result.getExcellentCourseList();
        if (excellentCourseList != null && excellentCourseList.size() != 0) {
            excellentCourseLayout.setVisibility(View.VISIBLE);
            ExcellentCourseAdapter excellentCourseAdapter = new ExcellentCourseAdapter(excellentCourseList);
            exellentCourseRecycler.setAdapter(excellentCourseAdapter);
        } else {
            excellentCourseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any result for request 1231 reloads all home data, whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1231) {
            getPresenter().getHomeData();
        }
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    /**
     * Pager adapter over a fixed list of views. Each view is both the page and its key, and pages
     * are 90% wide so the next one peeks in.
     */
    private class BookStoryPageAdapter extends PagerAdapter {
        private List<? extends View> views;

        public BookStoryPageAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the view itself as the page key, which is why isViewFromObject compares
            // references.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Skips removal when the position is past the end of the list, so a position outside
            // the list does not cause an index error.
            if (position >= views.size()) return;
            container.removeView(views.get(position));
        }

        @Override
        public float getPageWidth(int position) {
            // 0.9 of the pager width per page leaves 10% showing the neighbouring page.
            return 0.9f;
        }
    }

    /**
     * Indents items by column: the left offset is space times the item's column index. For
     * example, with space 10 and 3 columns, position 5 is in column 5 % 3 = 2 and gets a left
     * offset of 20.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;
        private final int column;

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int columnIndex = parent.getChildAdapterPosition(view) % column;
            outRect.left = space * (columnIndex);
        }
    }
}
