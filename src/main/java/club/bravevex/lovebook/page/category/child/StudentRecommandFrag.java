/*
 * Shows the children's study recommendation page: a carousel of ads, a featured new book, and rows
 * of picture books, poems, textbooks, extra reading, free books and activities. Pull-to-refresh
 * asks the presenter for data, and the presenter calls back into loadBannerData and loadData.
 * loadData posts a ChildModleEvent, ends the refresh, moves the free-book section into the frame
 * that matches the stored identity, and then fills or hides each section. A floating switch button
 * slides off to the right while the user scrolls up and comes back on a downward scroll. Tapping
 * that button while it is fully in view switches the ModuleActivity host to type "1".
 */
package club.bravevex.lovebook.page.category.child;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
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
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.FirstActAdapter;
import club.bravevex.lovebook.adapter.FirstDepartmentLanguageNewAdapter;
import club.bravevex.lovebook.adapter.FirstFreeBookAdapter;
import club.bravevex.lovebook.adapter.FirstPoetryAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.ActiveListBean;
import club.bravevex.lovebook.dto.BookInfoBean;
import club.bravevex.lovebook.dto.CircleFormWebBean;
import club.bravevex.lovebook.dto.StudentRecommendDto;
import club.bravevex.lovebook.eventBus.ChildModleEvent;
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.bookList.BookListNewActivity;
import club.bravevex.lovebook.page.category.ModuleActivity;
import club.bravevex.lovebook.page.feedback.FeedBackActivity;
import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.page.limitList.LimitedBookMoreNewActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GallerySnapHelper;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecordUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.BookStoryItem;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.CustomViewPager;
import club.bravevex.lovebook.widget.GetVipBannerView;
import club.bravevex.lovebook.widget.SugarWaveView;
import club.bravevex.lovebook.widget.decoration.GridItemDecoration;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习
 */
@Presenter(StudentFragmentPresenter.class)
@EnableEventBus
@ContentView(layoutId = R.layout.student_recommand_frag_layout)
public class StudentRecommandFrag extends BaseMVPFragment<IStudentFragment.Presenter> implements IStudentFragment.View {
    /**
     * Shown only when the user is not logged in and more than 24 hours have passed since the time
     * stored under "_vipAlertTime". checkNewUser and changeFreeBookLayoutLocation both set it.
     */
    @BindView(R.id.alertImage)
    GetVipBannerView alertImage;
    /**
     * Built in onInit and used for the new-book cover in parseHomeData: a placeholder and error
     * image, then a center crop followed by rounded corners of dp_3.
     */
    private RequestOptions options;
    @BindView(R.id.weeks_book_iv)
    ImageView weeks_book_iv;
    @BindView(R.id.newbook_read)
    TextView newbook_read;
    @BindView(R.id.newbook_name)
    TextView newbook_name;
    @BindView(R.id.newbook_Interpreter)
    TextView newbook_Interpreter;
    @BindView(R.id.newbook_updateTime)
    TextView newbook_updateTime;
    @BindView(R.id.newBookDes)
    TextView newBookDes;
    @BindView(R.id.weekbookTag)
    TextView weekbookTag;
    /**
     * Floating button. It moves horizontally with the scroll animations and vertically with the
     * wave amplitude, and it is hidden unless the host is a ModuleActivity.
     */
    @BindView(R.id.changeTypeListen)
    ImageView changeTypeListen;
    /**
     * Its tag holds the featured book's id string. parseHomeData sets it and the newbook__layout
     * click reads it.
     */
    @BindView(R.id.newbook__layout)
    LinearLayout newbook__layout;
    /**
     * Its tag becomes Boolean true on a downward scroll or at the top, and false on an upward
     * scroll.
     */
    @BindView(R.id.myScroll)
    NestedScrollView myScroll;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bookStoryLayout)
    LinearLayout bookStoryLayout;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.extracurricularReadingsLayout)
    LinearLayout extracurricularReadingsLayout;
    @BindView(R.id.mExtracurricularReadingsViewPager)
    CustomViewPager mExtracurricularReadingsViewPager;
    @BindView(R.id.departmentLanguageRecycler)
    RecyclerView departmentLanguageRecycler;
    @BindView(R.id.goodActsRecycler)
    RecyclerView goodActsRecycler;
    @BindView(R.id.departmentLanguageLayout)
    LinearLayout departmentLanguageLayout;
    @BindView(R.id.freeBookRecycler)
    RecyclerView freeBookRecycler;
    @BindView(R.id.poetryLayout)
    LinearLayout poetryLayout;
    @BindView(R.id.poetryRecycler)
    RecyclerView poetryRecycler;
    @BindView(R.id.xueFaZhuanLanLayout)
    LinearLayout xueFaZhuanLanLayout;
    @BindView(R.id.xueFaRv)
    RecyclerView xueFaRv;
    @BindView(R.id.exellentCourseLayout)
    LinearLayout excellentCourseLayout;
    @BindView(R.id.freeBookLayout)
    LinearLayout freeBookLayout;
    /**
     * The free-book section is placed in this frame when the stored identity is anything but "2".
     */
    @BindView(R.id.vipFrameLayout)
    FrameLayout vipFrameLayout;
    /**
     * When the stored identity is "2", this frame is made visible and receives the free-book
     * section.
     */
    @BindView(R.id.noVipFrameLayout)
    FrameLayout noVipFrameLayout;
    @BindView(R.id.actLayout)
    LinearLayout actLayout;
    @BindView(R.id.exellentCourseRecycler)
    RecyclerView exellentCourseRecycler;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.banner_normal)
    MZBannerView mNormalBanner;
    @BindView(R.id.waveView)
    SugarWaveView waveView;

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    public static final String ARG_PARAM2 = "param2";
    public static final String MODULEID = "moduleId";
    private String moduleId = "";
    private String mParam2 = "";
    /**
     * Stays 0 until changeTypeListen has a measured width. It then becomes dp_15 plus two thirds
     * of that width, which is the right-hand end point for animToRight.
     */
    private float readClockViewMaxTransX = 0;

    /**
     * Stores both values in the argument Bundle so they survive the fragment being recreated.
     * onCreate copies them into fields.
     */
    public static StudentRecommandFrag newInstance(String moduleId, String param2) {
        StudentRecommandFrag fragment = new StudentRecommandFrag();
        Bundle args = new Bundle();
        args.putString(MODULEID, moduleId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Banner items in display order. The banner click position indexes into this list.
     * loadBannerData replaces it only when the new list is non-empty.
     */
    private List<CircleFormWebBean.ResultBean.ListBean> dataList = new ArrayList<>();

    /**
     * Wires banner taps to destinations by link type and sets the carousel timing.
     */
    private void initClick() {
        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Both analytics events are recorded for every tap, even when the item has no link
                // type.
                MobClickUtil.singleTon().mobClick("click_child_banner_ad");
                MobClickUtil.singleTon().mobClick("click_ad_total");
                // A click is counted only when a link type is present. Types "1" and "3" both open
                // the web view with url, image and description. "2" opens book detail, "4" a
                // selected topic, and "5" a training camp. Any other value only records the click
                // count.
                if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getLinkType())) {
                    RecordUtils.carouselClickAmount(dataList.get(position).getCarouselId());
                    if (dataList.get(position).getLinkType().equals("1")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getCarouselUrl())) {
                            String urlStr = dataList.get(position).getCarouselUrl();
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("_url", urlStr);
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
                            String urlStr = dataList.get(position).getCarouselUrl();
                            Intent intent = new Intent(mActivity, WebViewActivity.class);
                            intent.putExtra("_url", urlStr);
                            intent.putExtra("_img", dataList.get(position).getImageUrl());
                            intent.putExtra("_des", dataList.get(position).getCarouselInfo());
                            startActivity(intent);
                        } else {
                            ToastManager.getInstance().show(R.string.data_err);
                        }
                    } else if (dataList.get(position).getLinkType().equals("4")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(position).getLinkId())) {
                            String subjectId = dataList.get(position).getLinkId();
                            Intent intent = new Intent(mActivity, SelectedTopicsActivity.class);
                            intent.putExtra("subjectId", subjectId);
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
        // A 3000 ms delay between pages and a 3000 ms page transition.
        mNormalBanner.setDelayedTime(3000);
        mNormalBanner.setDuration(3000);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        // The presenter is expected to answer through loadData, which calls finishRefresh to stop
        // the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPresenter().getHomeData();
            }
        });
        // Three columns with scrolling disabled in both directions, so every row is laid out and
        // the enclosing NestedScrollView does all the scrolling.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        int screenWidth = ScreenSizeUtils.getInstance(mActivity).getScreenWidth();
        // Width taken up by two dp_15 outer margins plus three dp_80 items.
        int sum = (int) (getResources().getDimension(R.dimen.dp_15) * 2) + (int) (getResources().getDimension(R.dimen.dp_80) * 3);
        // The leftover width is split into six units. Example: a 1080 px screen with dp_15 = 45
        // and dp_80 = 240 gives sum = 90 + 720 = 810, and (1080 - 810) / 6 = 45.
        int divider = (screenWidth - sum) / (3 * 2);
        // With a divider of 45, SpaceItemDecoration shifts the second column left offset by 45 and
        // the third by 90.
        departmentLanguageRecycler.addItemDecoration(new SpaceItemDecoration(divider, 3));
        departmentLanguageRecycler.setLayoutManager(gridLayoutManager);
        goodActsRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        freeBookRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        poetryRecycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        exellentCourseRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        exellentCourseRecycler.addItemDecoration(new GridItemDecoration(10, 0));
        xueFaRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        new GallerySnapHelper().attachToRecyclerView(freeBookRecycler);
        new GallerySnapHelper().attachToRecyclerView(poetryRecycler);
        new GallerySnapHelper().attachToRecyclerView(goodActsRecycler);

        // The switch button moves up and down with the wave amplitude the view reports.
        waveView.setOnWaveChangeListerner(new SugarWaveView.OnWaveChangeListener() {
            @Override
            public void onWaveHeightChange(float maxAmp) {
                changeTypeListen.setTranslationY(maxAmp);
            }
        });

        // Width is 0 before measurement, so the listener waits for a non-zero width. It then
        // removes itself, which means the end point is computed only once.
        changeTypeListen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = changeTypeListen.getWidth();
                if (width != 0) {
                    // Integer division on the width: a width of 100 px gives 66. With dp_15 = 45
                    // px the result is 111.
                    readClockViewMaxTransX = getResources().getDimension(R.dimen.dp_15) + width * 2 / 3;
                    changeTypeListen.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });


        myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Positive means the content moved up (scrolling down the page); negative means it
                // moved back toward the top.
                int dis = scrollY - oldScrollY;
                if (dis > 0) {   //新老坐标，向上滑动
                    myScroll.setTag(false);
                } else if (dis < 0 || scrollY == 0) {    //新<老，向下滑动
                    myScroll.setTag(true);
                }

                // Scroll callbacks can arrive after the bound views are cleared, so the animation
                // is skipped then.
                if (changeTypeListen == null) {
                    return;
                }

                // Any dis that is not positive, including 0, takes the slide-back branch.
                // animToLeft then does nothing if the button is already at 0.
                if (dis > 0) {// 上滑隐藏
                    // runOnUiThread runs the Runnable immediately when the caller is already on
                    // the UI thread, and posts it otherwise.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animToRight(changeTypeListen);
                        }
                    });

                } else {// 下滑显示
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animToLeft(changeTypeListen);
                        }
                    });

                }
            }
        });


        // Default label and colors for the featured-book tag. parseHomeData replaces the text when
        // new-book data arrives.
        weekbookTag.setText(R.string.studentModule);
        weekbookTag.setBackgroundResource(R.drawable.bg_round_newbook_child);
        weekbookTag.setTextColor(ContextCompat.getColor(mActivity, R.color.childListenTv));

        initClick();


        attachScrollerToMediaPlayerController(myScroll);
        // The button's click branch casts the host to ModuleActivity, so the button stays hidden
        // in any other host.
        if (!(getActivity() instanceof ModuleActivity)) {
            changeTypeListen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their "" defaults. With arguments, a missing key
        // yields null from getString.
        if (getArguments() != null) {
            moduleId = getArguments().getString(MODULEID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    /**
     * Pages over views built ahead of time. Each page takes 0.9 of the pager width, so part of the
     * next page shows.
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
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same view instance is added each time. destroyItem must remove it before it can
            // be re-added, because a view can have only one parent.
            container.addView(views.get(position));

            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Positions past the end of the list are ignored so that get does not throw.
            if (position >= views.size()) {
                return;
            }
            container.removeView(views.get(position));
        }

        @Override
        public float getPageWidth(int position) {
            return 0.9f;
        }
    }

    /**
     * Created on the first call. Its start value is the button's translationX at that moment and
     * its end value is the current readClockViewMaxTransX. Later calls replay those same fixed
     * values.
     */
    private ObjectAnimator objectAnimator;

    private void animToRight(View view) {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), readClockViewMaxTransX);//从当前位置移到右边
            objectAnimator.setDuration(300);
        }

        // Skips the start while the animation is running or the button already sits at the end
        // point, so the stream of scroll events does not restart it.
        if (!objectAnimator.isRunning() && view.getTranslationX() != readClockViewMaxTransX) {
            objectAnimator.start();
        }
    }

    /**
     * Same pattern as objectAnimator, but the end value is always 0.
     */
    private ObjectAnimator objectAnimator1;

    private void animToLeft(View view) {
        if (objectAnimator1 == null) {
            objectAnimator1 = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), 0);//从当前位置移回左边
            objectAnimator1.setDuration(300);
        }

        // Runs only when the button is off its resting position and not already animating back.
        if (!objectAnimator1.isRunning() && view.getTranslationX() != 0) {
            objectAnimator1.start();
        }
    }

    @Override
    protected void onInit() {
        super.onInit();

        CornerTransform cornerTransform = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));
        options = new RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist)
                .transform(new MultiTransformation(new CenterCrop(), cornerTransform));
    }

    private void initSkeleton() {

    }

    /**
     * Creates one image view per banner page and loads the item's image into it.
     */
    public class BannerViewHolder implements MZViewHolder<CircleFormWebBean.ResultBean.ListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding1, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CircleFormWebBean.ResultBean.ListBean data) {
            // Each bind builds fresh request options with the no_banner placeholder and a dp_3
            // corner, then center crop.
            CornerTransform cornerTransform = new CornerTransform(mApplicationContext, getResources().getDimension(R.dimen.dp_3));
            //圆角
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.no_banner)
                    .error(R.mipmap.no_banner)
                    .transform(new MultiTransformation(new CenterCrop(), cornerTransform));
            // 数据绑定
            ImageLoader.loadImage(context, data.getImageUrl(), options, mImageView);
        }
    }

    @Override
    public void loadBannerData(CircleFormWebBean.ResultBean webBean) {
        // The scroll view is made visible even when the list is empty. In that case the early
        // return keeps the previous dataList and banner pages.
        myScroll.setVisibility(View.VISIBLE);
        if (webBean.getList() == null || webBean.getList().size() <= 0) {
            return;
        }
        dataList = webBean.getList();
        mNormalBanner.setIndicatorVisible(true);
        mNormalBanner.setIndicatorRes(R.drawable.banner_indicator_normal, R.drawable.banner_indicator_select);
        // The indicator container's parent is cast to RelativeLayout, and a dp_6 bottom margin
        // lifts the dots above the banner's lower edge.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_6));
        ((RelativeLayout) mNormalBanner.getIndicatorContainer().getParent()).setLayoutParams(layoutParams);
        //设置数据
        mNormalBanner.setPages(dataList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        // Starts autoplay once pages are set. onResume and onPause start and pause it again as the
        // fragment is shown and hidden.
        mNormalBanner.start();
    }


    /**
     * One handler for every button in the id list, dispatched on the clicked view's id.
     */
    @OnClick({R.id.freeBookMore, R.id.bookStoryMore, R.id.backTop, R.id.departmentLanguageMore, R.id.extracurricularReadingsMore,
            R.id.goodActsMore, R.id.opinionImage, R.id.poetryMore, R.id.newbook__layout, R.id.changeTypeListen, R.id.studentSearch})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.newbook__layout:
                // Repeated quick taps are dropped so the detail page does not open twice.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                // A null or empty tag means parseHomeData has not set a book yet, so nothing
                // opens.
                String _bookId = (String) newbook__layout.getTag();
                if (TextUtils.isEmpty(_bookId)) {
                    return;
                }
                Intent intent = new Intent(mActivity, BookDetailActivity.class);
                intent.putExtra("_bookId", _bookId);
                startActivity(intent);
                break;
            case R.id.changeTypeListen:
                // If the button is slid out, the first tap only brings it back. A tap while it
                // rests at 0 switches the host module to type "1".
                if (changeTypeListen.getTranslationX() != 0) {//当前到了右边
                    animToLeft(changeTypeListen);
                } else {
                    if (mActivity != null) {
                        //去切换
                        ((ModuleActivity) mActivity).setTypeId("1");
                        ((ModuleActivity) mActivity).changeContentFragment("1");
                        MobClickUtil.singleTon().mobClick("page_parentRecommend_classify");
                    }
                }

                break;
            // Feedback requires a logged-in user. Otherwise the login flow starts.
            case R.id.opinionImage:
                if (CommonUtils.getUserLocal(mActivity)) {
                    MobClickUtil.singleTon().mobClick("click_davice_child");
                    startActivity(new Intent(mActivity, FeedBackActivity.class));
                } else {
                    //请先登录
                    CommonUtils.toLogin(mActivity);
                }

                break;
            // Each "more" button opens its list with fixed type and module ids: free books use
            // limited type "2", and the book lists use type "2" with module "8", "7", "9" or "10".
            case R.id.freeBookMore:
                Intent intent_fr = new Intent(mActivity, LimitedBookMoreNewActivity.class);
                intent_fr.putExtra("_limitedModuleTypeId", "2");
                startActivity(intent_fr);

                break;
            case R.id.bookStoryMore:
                Intent intent_bs = new Intent(mActivity, BookListNewActivity.class);
                intent_bs.putExtra("_typeId", "2");
                intent_bs.putExtra("_moduleId", "8");
                startActivity(intent_bs);

                break;
            case R.id.poetryMore:
                Intent intent_po = new Intent(mActivity, BookListNewActivity.class);
                intent_po.putExtra("_typeId", "2");
                intent_po.putExtra("_moduleId", "7");
                startActivity(intent_po);

                break;
            case R.id.departmentLanguageMore:
                Intent intent_dl = new Intent(mActivity, BookListNewActivity.class);
                intent_dl.putExtra("_typeId", "2");
                intent_dl.putExtra("_moduleId", "9");
                startActivity(intent_dl);

                break;
            case R.id.extracurricularReadingsMore:
                Intent intent_er = new Intent(mActivity, BookListNewActivity.class);
                intent_er.putExtra("_typeId", "2");
                intent_er.putExtra("_moduleId", "10");
                startActivity(intent_er);

                break;
            case R.id.goodActsMore:
                // Inside MainActivity this uses the navigation controller. From any other host it
                // starts MainActivity with fragment 0 and finishes the current activity.
                if (getActivity() instanceof MainActivity) {
                    NavigationController.goTojchd();
                } else {
                    Intent _intent = new Intent(mActivity, MainActivity.class);
                    _intent.putExtra("chooseWhichFragment", 0);
                    startActivity(_intent);
                    mActivity.finish();
                }

                break;
            case R.id.backTop:
                // fling(0) is called first, then the scroll view smooth-scrolls to the top.
                myScroll.fling(0);
                myScroll.smoothScrollTo(0, 0);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mNormalBanner.start();
        MobClickUtil.singleTon().mobClick("page_childRecommond_total");

        // Re-checks the alert on every resume, so logging in or letting 24 hours pass is picked up
        // when the page returns.
        checkNewUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNormalBanner != null) {
            mNormalBanner.pause();
        }
    }

    @Override
    public void autoLoad() {

    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @Override
    public void loadData(StudentRecommendDto.Data recommendData) {
        // The event is posted before any view work. The refresh spinner stops before the sections
        // are rebuilt.
        ChildModleEvent event = new ChildModleEvent();
        event.bookModuleList = recommendData.bookModuleList;
        sendBusEvent(event);
        refreshLayout.finishRefresh();
        changeFreeBookLayoutLocation(recommendData);
        parseHomeData(recommendData);

        // Forwarded only when the flag string is non-empty.
        if (!TextUtils.isEmpty(recommendData.isClassbookRecommend)) {
            setRecommendedBookEvent(recommendData.isClassbookRecommend);
        }
    }

    private void checkNewUser() {
        // Returns early if the view is not bound.
        if (alertImage == null) {
            return;
        }

        if (!CommonUtils.getUserLocal(App.sApplicationContext)) { //未登录
            // With no stored time the default 0L makes the gap huge, so a logged-out user sees the
            // alert the first time.
            long last = (long) SPUtils.get(App.sApplicationContext, "_vipAlertTime", 0L);
            // 86400000 ms is 24 hours. For example, a time stored 25 hours ago shows the alert,
            // and one stored 2 hours ago hides it.
            if (System.currentTimeMillis() - last > 86400000L) { //更新展示内容
                alertImage.setVisibility(View.VISIBLE);
            } else {
                alertImage.setVisibility(View.GONE);
            }
        } else {
            alertImage.setVisibility(View.GONE);
        }
    }

    /**
     * Sticky delivery on the main thread means an event posted before this page registered is
     * still received.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String messageTag = event.getMessage();
        if (!ClassPathResource.isEmptyOrNull(messageTag)) {
            if (messageTag.equals("stop")) {
                /**
                 * 需要自动加载
                 */
                autoLoad();
            }
        }
    }

    /**
     * Detaches the free-book section from whichever frame holds it before adding it again, because
     * a view cannot have two parents. This lets every loadData place it anew.
     */
    private void changeFreeBookLayoutLocation(StudentRecommendDto.Data recommendData) {
        if (freeBookLayout.getParent() != null) {
            ((ViewGroup) freeBookLayout.getParent()).removeView(freeBookLayout);
        }
        String _identity = (String) SPUtils.get(mActivity, "identity", "");
        // Identity "2" puts the section in the no-VIP frame and shows that frame. Any other value,
        // including the "" default, uses the VIP frame without changing the no-VIP frame's
        // visibility.
        if ("2".equals(_identity)) {
            noVipFrameLayout.setVisibility(View.VISIBLE);
            noVipFrameLayout.addView(freeBookLayout);
        } else {
            vipFrameLayout.addView(freeBookLayout);
        }

        // Same 24-hour rule as checkNewUser, reading the stored time through the activity context.
        if (!CommonUtils.getUserLocal(App.sApplicationContext)) { //未登录
            long last = (long) SPUtils.get(mActivity, "_vipAlertTime", 0L);
            if (System.currentTimeMillis() - last > 86400000L) { //更新展示内容
                alertImage.setVisibility(View.VISIBLE);
            } else {
                alertImage.setVisibility(View.GONE);
            }
        } else {
            alertImage.setVisibility(View.GONE);
        }
    }

    /**
     * Fills or hides each section from one response. Hidden sections keep their previous adapters.
     */
    private void parseHomeData(StudentRecommendDto.Data recommendData) {
        if (recommendData == null) {
            return;
        }

        //绘本故事
        List<StudentRecommendDto.Data.PictureBookListBean> totalPictureBooks = recommendData.pictureBookList;
        if (totalPictureBooks != null && totalPictureBooks.size() != 0) {
            // Pages hold two books each, so an odd count drops its last item. This removes it from
            // the response list itself. Example: 5 books become 4, giving 2 pages; 1 book becomes
            // 0 and the section is hidden.
            if (totalPictureBooks.size() % 2 != 0) {
                totalPictureBooks.remove(totalPictureBooks.size() - 1);
            }
            if (totalPictureBooks.size() == 0) {
                bookStoryLayout.setVisibility(View.GONE);
            } else {
                bookStoryLayout.setVisibility(View.VISIBLE);
                List<BookStoryItem> bookStoryPageViews = new ArrayList<>();
                for (int currentItemIndex = 0; currentItemIndex < totalPictureBooks.size(); currentItemIndex += 2) {
                    BookInfoBean book1 = totalPictureBooks.get(currentItemIndex).convert();
                    BookInfoBean book2 = totalPictureBooks.get(currentItemIndex + 1).convert();
                    BookStoryItem bookStoryItem = new BookStoryItem(mActivity);
                    bookStoryItem.setData(book1, book2);
                    // The first page gets dp_15 on its left and dp_5 on its right, which lines it
                    // up with the screen margin.
                    if (currentItemIndex == 0) {//第一个
                        bookStoryItem.setPadding((int) mActivity.getResources().getDimension(R.dimen.dp_15), 0, (int) mActivity.getResources().getDimension(R.dimen.dp_5), 0);
                    } else if (currentItemIndex == totalPictureBooks.size() - 1) {
                        bookStoryItem.setPadding((int) mActivity.getResources().getDimension(R.dimen.dp_5), 0, (int) mActivity.getResources().getDimension(R.dimen.dp_15), 0);
                    } else {
                        bookStoryItem.setPadding((int) mActivity.getResources().getDimension(R.dimen.dp_10), 0, (int) mActivity.getResources().getDimension(R.dimen.dp_10), 0);
                    }
                    bookStoryPageViews.add(bookStoryItem);
                }
                mViewPager.setAdapter(new BookStoryPageAdapter(bookStoryPageViews));
            }
        } else {
            bookStoryLayout.setVisibility(View.GONE);
        }
        //诗歌
        List<BookInfoBean> books = new ArrayList<>();
        // Poems are converted to BookInfoBean for the horizontal adapter, and the row is hidden
        // when none arrive.
        for (int poetryIndex = 0; poetryIndex < recommendData.poemBookList.size(); poetryIndex++) {
            books.add(recommendData.poemBookList.get(poetryIndex).convert());
        }

        if (books.size() == 0) {
            poetryLayout.setVisibility(View.GONE);
        } else {
            poetryLayout.setVisibility(View.VISIBLE);
            poetryRecycler.setAdapter(new FirstPoetryAdapter(mActivity, books));
        }


        //部编教材
        List<StudentRecommendDto.Data.TextBookListBean> departmentLanguageBooks = recommendData.textBookList;
        // Textbooks go straight to the three-column grid adapter without conversion.
        if (departmentLanguageBooks != null && departmentLanguageBooks.size() != 0) {
            departmentLanguageLayout.setVisibility(View.VISIBLE);
            departmentLanguageRecycler.setAdapter(new FirstDepartmentLanguageNewAdapter(R.layout.item_language_classnew,
                    departmentLanguageBooks));
        } else {
            departmentLanguageLayout.setVisibility(View.GONE);
        }
        //课外阅读
        List<BookInfoBean> totalExtracurricularReadings = new ArrayList<>();
        for (int currentItemIndex = 0; currentItemIndex < recommendData.outsideBookList.size(); currentItemIndex++) {
            totalExtracurricularReadings.add(recommendData.outsideBookList.get(currentItemIndex).convert());
        }
        if (totalExtracurricularReadings.size() != 0) {
            // Unlike the picture books, an odd count here is padded by repeating the first book.
            // Example: [a, b, c] becomes [a, b, c, a], giving 2 pages.
            if (totalExtracurricularReadings.size() % 2 != 0) {
                totalExtracurricularReadings.add(totalExtracurricularReadings.get(0));
            }
            if (totalExtracurricularReadings.size() == 0) {
                extracurricularReadingsLayout.setVisibility(View.GONE);
            } else {
                extracurricularReadingsLayout.setVisibility(View.VISIBLE);
                List<BookStoryItem> extracurricularReadingsPageViews = new ArrayList<>();
                for (int currentItemIndex = 0; currentItemIndex < totalExtracurricularReadings.size(); currentItemIndex += 2) {
                    BookInfoBean book1 = totalExtracurricularReadings.get(currentItemIndex);
                    BookInfoBean book2 = totalExtracurricularReadings.get(currentItemIndex + 1);
                    BookStoryItem bookStoryItem = new BookStoryItem(mActivity);
                    bookStoryItem.setData(book1, book2);
                    if (currentItemIndex == 0) {//第一个
                        bookStoryItem.setPadding((int) getResources().getDimension(R.dimen.dp_15), 0, (int) getResources().getDimension(R.dimen.dp_5), 0);
                    } else if (currentItemIndex == totalExtracurricularReadings.size() - 1) {
                        bookStoryItem.setPadding((int) getResources().getDimension(R.dimen.dp_5), 0, (int) getResources().getDimension(R.dimen.dp_15), 0);
                    } else {
                        bookStoryItem.setPadding((int) getResources().getDimension(R.dimen.dp_10), 0, (int) getResources().getDimension(R.dimen.dp_10), 0);
                    }
                    extracurricularReadingsPageViews.add(bookStoryItem);
                }
                mExtracurricularReadingsViewPager.setAdapter(new BookStoryPageAdapter(extracurricularReadingsPageViews));
            }
        } else {
            extracurricularReadingsLayout.setVisibility(View.GONE);
        }
        //限免
        List<BookInfoBean> totalFreeBooks = new ArrayList<>();
        // Visibility is set on freeBookLayout itself, which changeFreeBookLayoutLocation has
        // already placed in one of the two frames.
        for (int currentItemIndex = 0; currentItemIndex < recommendData.bookFreeList.size(); currentItemIndex++) {
            totalFreeBooks.add(recommendData.bookFreeList.get(currentItemIndex).convert());
        }

        if (totalFreeBooks.size() == 0) {
            freeBookLayout.setVisibility(View.GONE);
        } else {
            freeBookLayout.setVisibility(View.VISIBLE);
            freeBookRecycler.setAdapter(new FirstFreeBookAdapter(mActivity, totalFreeBooks));
        }
        // These two sections are hidden on every load, whatever the response holds.
        xueFaZhuanLanLayout.setVisibility(View.GONE);
        excellentCourseLayout.setVisibility(View.GONE);


        // Activities are converted to ActiveListBean, and the row is hidden when the list is
        // empty.
        List<ActiveListBean> actList = new ArrayList<>();
        for (int i = 0; i < recommendData.activeList.size(); i++) {
            actList.add(recommendData.activeList.get(i).convert());
        }

        if (actList.size() == 0) {
            actLayout.setVisibility(View.GONE);
        } else {
            actLayout.setVisibility(View.VISIBLE);
            goodActsRecycler.setAdapter(new FirstActAdapter(mActivity, actList));
        }

        StudentRecommendDto.Data.NewChildrenBookInfoBean newChildrenBookInfoBean = recommendData.newChildrenBookInfo;
        // Without new-book info the whole featured block is hidden.
        if (newChildrenBookInfoBean != null) {
            newbook__layout.setVisibility(View.VISIBLE);
            // The tag stores the book id for the click handler.
            newbook__layout.setTag(newChildrenBookInfoBean.bookId);
            newBookDes.setText(newChildrenBookInfoBean.spread);
            ImageLoader.loadImage(mActivity, newChildrenBookInfoBean.imageUrl, options, weeks_book_iv);
            // isFinish 1 shows the read marker. Any other value uses INVISIBLE, which keeps the
            // marker's space in the layout.
            if (newChildrenBookInfoBean.isFinish == 1) {
                newbook_read.setVisibility(View.VISIBLE);
            } else {
                newbook_read.setVisibility(View.INVISIBLE);
            }

            newbook_name.setText(newChildrenBookInfoBean.bookName);
            newbook_Interpreter.setText(newChildrenBookInfoBean.clickRate);
            // The update time is formatted into the happy_time string.
            newbook_updateTime.setText(String.format(getString(R.string.happy_time), newChildrenBookInfoBean.upTime));

            // Replaces the label set in onInitViews.
            weekbookTag.setText("孩子听");
        } else {
            newbook__layout.setVisibility(View.GONE);
        }
    }


    /**
     * Adds left spacing that grows with the column index. Column 0 gets none, and no right, top or
     * bottom offsets are set.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;
        private final int column;

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            // Example with space 45 and 3 columns: position 4 is column 1 and gets 45; position 5
            // is column 2 and gets 90; position 3 is column 0 and keeps 0.
            if (position % column != 0) {
                outRect.left = space * (position % column);
            }
        }
    }
}
