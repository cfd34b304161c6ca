/*
 * Home screen of the reading app. It builds the home page from four server requests (carousel,
 * home data, poster, random picks), and runs a small player bar tied to the audio service. Each
 * request callback stores its parsed bean in a field and sends a numbered message to the handler,
 * which fills the views on the main thread. The player bar follows the bound AudioService through
 * completion, prepare and buffer callbacks, and through EventBus events. The first-run guide
 * overlay and the poster dialog are sequenced through isShowAdvise and isGuideViewFinished, so the
 * poster appears only after both the home data and the guide are done.
 */
package club.bravevex.lovebook.fragment.mainfragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.HorRecyclerViewAdapter;
import club.bravevex.lovebook.adapter.HuibenBookAdapter;
import club.bravevex.lovebook.adapter.LimitedTimeAdapter;
import club.bravevex.lovebook.adapter.LimitedTimeAdapters;
import club.bravevex.lovebook.adapter.LoveSelectAdapter;
import club.bravevex.lovebook.adapter.NewBookAdapter;
import club.bravevex.lovebook.adapter.OfflineActivitiesAdapter;
import club.bravevex.lovebook.adapter.WeeksBookAdapter;
import club.bravevex.lovebook.adapter.YouLoveNewAdapter;
import club.bravevex.lovebook.adapter.YouLoveNewAdapters;
import club.bravevex.lovebook.base.BaseNewFragment;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.AddPlayListBean;
import club.bravevex.lovebook.bean.AdvertisingPageBean;
import club.bravevex.lovebook.bean.CircleFormWebBean;
import club.bravevex.lovebook.bean.FirstFragmentDataBean;
import club.bravevex.lovebook.bean.YouLoveBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.contants.PlayerAnimationEvent;
import club.bravevex.lovebook.contants.ijkPlayerExitEvent;
import club.bravevex.lovebook.mvp.manager.GetBookDetailManger;
import club.bravevex.lovebook.mvp.manager.PlayServiceActionManager;
import club.bravevex.lovebook.mvp.presenter.GetPlayListPresenter;
import club.bravevex.lovebook.mvp.view.GetPlayListView;
import club.bravevex.lovebook.service.AudioService;
import club.bravevex.lovebook.service.BufferStatusCallBack;
import club.bravevex.lovebook.service.CompletionCallBack;
import club.bravevex.lovebook.service.PrepareCallBack;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.bookList.BookListNewActivity;
import club.bravevex.lovebook.ui.ChildrenBooksActivity;
import club.bravevex.lovebook.page.scan.CommonScanActivity;
import club.bravevex.lovebook.page.limitList.LimitedBookMoreNewActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.ui.LoveSelectActivity;
import club.bravevex.lovebook.page.playHistory.PlayHistoryActivity;
import club.bravevex.lovebook.page.feedback.FeedBackActivity;
import club.bravevex.lovebook.page.login.LoginMobileActivity;
import club.bravevex.lovebook.page.search.SearchActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.signIn.SignInNewActivity;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.page.notice.NoticeActivity;
import club.bravevex.lovebook.utils.AnimationUtil;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DateUtils;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.CommomDialog;
import club.bravevex.lovebook.widget.ConsumeDialogView;
import club.bravevex.lovebook.widget.GuideView;
import club.bravevex.lovebook.widget.MyListView;
import club.bravevex.lovebook.widget.RecycleViewDivider;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every header, section and player-bar button. It is also the
 * service's completion, prepare and buffer listener, and a global-layout listener that is
 * registered only between onResume and onPause.
 */
public class FragFirst extends BaseNewFragment implements View.OnClickListener, CompletionCallBack, ViewTreeObserver.OnGlobalLayoutListener, PrepareCallBack, BufferStatusCallBack {
    private View view;

    /**
     * Shared parse result of the most recent response. Each request callback overwrites it, so
     * handler message 4 shows the message of whichever response was parsed last.
     */
    private JsonResult result;

    private CircleFormWebBean circleFormWebBean;

    private String userid;

    private String token;

    /**
     * Carousel items in page order. Handler message 3 replaces it with the server list, so the
     * banner click handler can index it by page position. A pull-to-refresh clears it.
     */
    private List<CircleFormWebBean.ResultBean.ListBean> dataList = new ArrayList<>();

    private RelativeLayout head_search;

    private MZBannerView mNormalBanner;

    private ImageView frag_head_jpush, frag_head_history, frag_head_scan, read_book, refresh_icon, new_features, play_status_invisible, play_status_previous,
            play_status_next, play_status_icon, uptotop;

    private RoundImageView play_iv;

    private TextView new_book_more, change_love, activity_more, weeks_time, new_huiben_more, love_select_more, home_red;

    private TextView play_name, play_time, play_time1;

    private RelativeLayout change_refresh, play_status, huiben_book, weeks_book, read_book_rl, limited_time;

    private ListView home_new_book;

    private RecyclerView home_you_love, activity_rv, home_limited_time;

    private MyListView home_weeks_book, home_huiben_book;

    private LoveSelectAdapter loveSelectAdapter;
    private RecyclerView love_select_rv;
    private RelativeLayout love_select;

    private LinearLayout play_status_detail;

    private YouLoveBean youLoveBean;

    private ServiceConnection serviceConnection;

    private Intent intent;
    GridLayoutManager gridLayoutManager;
    private LimitedTimeAdapter limitedTimeAdapter;
    private LimitedTimeAdapters limitedTimeAdapters;
    private RecyclerView home_limited_times;
    List<FirstFragmentDataBean.ResultBean.BookTypeListBean> listBookType;

    private AudioService playerServices;

    private List<FirstFragmentDataBean.ResultBean.NewBookInfoListBean> list_newbook = new ArrayList<>();
    private WeeksBookAdapter weeksBookAdapter;
    private LinearLayout limited_time_ll, limited_time_rl;
    private List<FirstFragmentDataBean.ResultBean.ActiveListBean> list_activity = new ArrayList<>();
    private List<FirstFragmentDataBean.ResultBean.NewBookInfoBean> list_weeksbook = new ArrayList<>();
    private List<FirstFragmentDataBean.ResultBean.ChildrenBookBean.ChildrenBookListBean> list_huibenbook = new ArrayList<>();

    /**
     * False once the user hides the player bar or an exit event arrives. While false, onResume
     * skips updateBottomUi and showBottomPlayerBar keeps the bar gone. A later "playing" animation
     * event sets it back to true.
     */
    private boolean playStatusVisible = true;

    private OfflineActivitiesAdapter activitiesAdapter;
    private NewBookAdapter newBookAdapter;

    private HuibenBookAdapter huibenBookAdapter;

    private FirstFragmentDataBean firstFragmentDataBean;

    private TextView limited_time_more, limited_time_mores;

    private YouLoveNewAdapter youLoveNewAdapter;
    private YouLoveNewAdapters youLoveNewAdapters;

    private boolean banner;

    private AdvertisingPageBean advertisingPageBean;

    /**
     * Scroll direction flag: false after scrolling down, true after scrolling up or reaching the
     * top. The scroller's touch listener reads it on finger-up to decide where to move the player
     * bar.
     */
    private boolean vis;

    private NestedScrollView scroller;
    HorRecyclerViewAdapter horRecyclerViewAdapter;
    private RecyclerView hor_recyclerView;

    /**
     * Local view of whether playback is running. The play button toggles it, and the "playing" and
     * "pausing" events set it. showBottomPlayerBar uses it to choose between sliding the detail
     * panel and showing the hide button.
     */
    private boolean isPlaying = false;
    private ObjectAnimator animator;

    /**
     * These two flags order the poster dialog after the guide. If the poster response arrives
     * before the guide is finished, isShowAdvise records that it is pending. Once the guide is
     * finished, isGuideViewFinished lets a later poster response trigger message 9 at once.
     */
    private boolean isShowAdvise = false;
    private RelativeLayout offline_activities;
    /**
     * One field reused for three grids. After initView it refers to the home_you_love manager, not
     * the limited-time ones.
     */
    private GridLayoutManager gridLayoutManager1;
    private GuideView guideView;
    private boolean isGuideViewFinished = false;
    /**
     * Height last seen by needResizeChildOfContent. It starts at 0, so the first layout pass
     * always counts as a change.
     */
    private int usableHeightPrevious;
    /**
     * -1 means not yet measured. The first onGlobalLayout call stores the usable height here once.
     */
    private int isLayoutSizeChanged = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_first, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters here. Views must exist before initValue attaches listeners, and before
        // initClick and playerStatues use the banner and scroller. Only the carousel is fetched
        // now; onResume fetches the home data and poster.
        super.onActivityCreated(savedInstanceState);
        // Registered before any request is sent, so player animation and exit events posted from
        // now on reach this fragment. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initValue();
        initRefresh();
        initClick();
        getCircleFromWeb();
        initGetPlayList();
        playerStatues();
        // Binding with BIND_AUTO_CREATE starts AudioService if needed. The player bar stays
        // unfilled until onServiceConnected sets playerServices.
        bindService();
        // The loading indicator shown here is dismissed at the end of handler message 7. With no
        // network, a retry dialog is shown instead, and confirming only dismisses it.
        if (CommonUtils.isNetworkConnected(mContext)) {
            showLoading();
        } else {
            new CommomDialog(mContext, R.style.custom_dialog, "发生网络异常，是否重试？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    }
                }
            }).setTitle("").show();
        }
    }

    /**
     * serviceConnection() must run first because it creates the connection object passed to
     * bindService. The host is cast to MainActivity, so this fragment expects to live in that
     * activity.
     */
    private void bindService() {
        Intent intent = new Intent(mContext, AudioService.class);
        serviceConnection();
        ((MainActivity) mContext).bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private GetPlayListPresenter playListPresenter;

    private void updateBottomUi() {
        // Hides the bar when there is no service, no current book, or checkAudioPlayer() is false.
        // Otherwise it fills the cover, title, current position and total duration. Both times are
        // formatted by DateUtils.generateTimes.
        if (playerServices == null || playerServices.getMediaBook() == null || !playerServices.checkAudioPlayer()) {
            play_status.setVisibility(View.GONE);
            return;
        }
        play_status.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_booklist) //加载成功之前占位图
                .error(R.mipmap.no_booklist);          //加载错误之后的错误图
        if (!TextUtils.isEmpty(playerServices.getMediaBook().getImageUrl())) {
            GlideUtils.loadImage(mContext, playerServices.getMediaBook().getImageUrl(), options, play_iv);
        }
        play_name.setText(playerServices.getMediaBook().getBookName());
        // Only the current-position read is guarded; an exception there is logged and the duration
        // is still set.
        try {
            play_time.setText(DateUtils.generateTimes(playerServices.getCurrentPosition()));
        } catch (Exception e) {
            Log.e("nxb", e.getMessage());
        }
        play_time1.setText(DateUtils.generateTimes(playerServices.getDuration()));
    }

    private void initGetPlayList() {
        // The presenter is attached, then created, then started. Its success callback refreshes
        // the previous/next buttons, and onDestroy releases it.
        playListPresenter = new GetPlayListPresenter();
        playListPresenter.attachView(getPlayListView);
        playListPresenter.onCreate();
        playListPresenter.onStart();
    }

    private void serviceConnection() {
        // On connect, the fragment registers itself for completion, prepare and buffer callbacks.
        // It creates the app-wide PlayServiceActionManager if none exists, then fills the player
        // bar.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                playerServices = ((AudioService.MyBinder) service).getService();
                playerServices.addOnCompletionListener(FragFirst.this);
                playerServices.addOnPreparedListener(FragFirst.this);
                playerServices.addOnBufferStatusChangedListener(FragFirst.this);
                if (App.getInstance().getManager() == null) {
                    App.getInstance().setManager(new PlayServiceActionManager(playerServices));
                }
                updateBottomUi();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        mNormalBanner = view.findViewById(R.id.banner_normal);

        frag_head_jpush = view.findViewById(R.id.frag_head_jpush);
        head_search = view.findViewById(R.id.head_search);
        frag_head_history = view.findViewById(R.id.frag_head_history);
        frag_head_scan = view.findViewById(R.id.frag_head_scan);

        read_book = view.findViewById(R.id.read_book);
        read_book_rl = view.findViewById(R.id.read_book_rl);

        limited_time = view.findViewById(R.id.limited_time);

        new_book_more = view.findViewById(R.id.new_book_more);
        home_new_book = view.findViewById(R.id.home_new_book);

        change_love = view.findViewById(R.id.change_love);
        home_you_love = view.findViewById(R.id.home_you_love);
        change_refresh = view.findViewById(R.id.change_refresh);
        refresh_icon = view.findViewById(R.id.refresh_icon);
        home_red = view.findViewById(R.id.home_red);
        limited_time_rl = view.findViewById(R.id.limited_time_rl);
        limited_time_ll = view.findViewById(R.id.limited_time_ll);
        limited_time_mores = view.findViewById(R.id.limited_time_mores);
        limited_time_more = view.findViewById(R.id.limited_time_more);
        home_limited_times = view.findViewById(R.id.home_limited_times);


        activity_rv = view.findViewById(R.id.activity_rv);
        activity_more = view.findViewById(R.id.activity_more);
        offline_activities = view.findViewById(R.id.offline_activities);
        // Offline activities scroll horizontally. SpacesItemDecoration adds 23 px to the right of
        // every item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity_rv.setLayoutManager(layoutManager);
        activity_rv.setNestedScrollingEnabled(false);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(23);
        activity_rv.addItemDecoration(spacesItemDecoration);

        // This manager's span count is changed to 4 or 5 by handler message 7, depending on how
        // many book types arrive.
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        hor_recyclerView = view.findViewById(R.id.first_hor_recyclerView);
        hor_recyclerView.setLayoutManager(gridLayoutManager);
        hor_recyclerView.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) hor_recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Grid adapters start with a null list and are filled later through setList or
        // setDataTuiList in the handler.
        horRecyclerViewAdapter = new HorRecyclerViewAdapter(null, mContext);
        hor_recyclerView.setAdapter(horRecyclerViewAdapter);

        gridLayoutManager1 = new GridLayoutManager(mContext, 4);
        home_limited_time = view.findViewById(R.id.home_limited_time);
        home_limited_time.setLayoutManager(gridLayoutManager1);
        home_limited_time.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) home_limited_time.getItemAnimator()).setSupportsChangeAnimations(false);
        limitedTimeAdapter = new LimitedTimeAdapter(null, mContext);
        home_limited_time.setAdapter(limitedTimeAdapter);

        gridLayoutManager1 = new GridLayoutManager(mContext,4);
        home_limited_times.setLayoutManager(gridLayoutManager1);
        home_limited_times.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator)home_limited_times.getItemAnimator()).setSupportsChangeAnimations(false);
        limitedTimeAdapters = new LimitedTimeAdapters(null,mContext);
        home_limited_times.setAdapter(limitedTimeAdapters);

        gridLayoutManager1 = new GridLayoutManager(mContext, 4);
        home_you_love.setLayoutManager(gridLayoutManager1);
        home_you_love.setNestedScrollingEnabled(false);
        ((SimpleItemAnimator) home_you_love.getItemAnimator()).setSupportsChangeAnimations(false);
        // This is the initial adapter for the random-pick grid. Handler message 8 replaces it with
        // a YouLoveNewAdapters after a "change batch" request.
        youLoveNewAdapter = new YouLoveNewAdapter(null, mContext);
        home_you_love.setAdapter(youLoveNewAdapter);


        new_features = view.findViewById(R.id.new_features);

        play_status = view.findViewById(R.id.play_status);
        play_status_invisible = view.findViewById(R.id.play_status_invisible);
        play_status_previous = view.findViewById(R.id.play_status_previous);
        play_status_icon = view.findViewById(R.id.play_status_icon);
        play_status_next = view.findViewById(R.id.play_status_next);
        play_status_detail = view.findViewById(R.id.play_status_detail);
        play_iv = view.findViewById(R.id.play_iv);
        play_name = view.findViewById(R.id.play_name);
        play_time = view.findViewById(R.id.play_time);
        play_time1 = view.findViewById(R.id.play_time1);
        uptotop = view.findViewById(R.id.uptotop);

        weeks_book = view.findViewById(R.id.weeks_book);
        weeks_time = view.findViewById(R.id.weeks_time);
        home_weeks_book = view.findViewById(R.id.home_weeks_book);

        huiben_book = view.findViewById(R.id.huiben_book);
        new_huiben_more = view.findViewById(R.id.new_huiben_more);
        home_huiben_book = view.findViewById(R.id.home_huiben_book);

        love_select = view.findViewById(R.id.love_select);
        love_select_more = view.findViewById(R.id.love_select_more);
        love_select_rv = view.findViewById(R.id.love_select_rv);
        love_select_rv.setLayoutManager(new LinearLayoutManager(mContext));
        love_select_rv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_dp20));
        // Adapter for selected topics. Handler message 7 fills it with setNewData and sets its
        // item click listener.
        loveSelectAdapter = new LoveSelectAdapter(R.layout.item_love_select,null);
        love_select_rv.setAdapter(loveSelectAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void playerStatues() {
        scroller = view.findViewById(R.id.myScroll);
        if (scroller != null) {
            scroller.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A positive delta means the content moved down the page. For example, scrollY
                    // 300 after 250 gives +50, and vis becomes false. Zero delta away from the top
                    // leaves vis unchanged.
                    int scrollDelta = scrollY - oldScrollY;
                    if (scrollDelta > 0) {
                        vis = false;
                    } else if (scrollDelta < 0 || scrollY == 0) {
                        vis = true;

                    }
                }
            });
            scroller.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The bar is moved only on finger-up, so it follows the last scroll direction
                    // once per gesture and not on every scroll step.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (vis == false) {
                            AnimationUtil.MoveToBottom(play_status, mContext);
                        } else {
                            AnimationUtil.MoveToLocation(play_status);
                        }
                    }
                    // Returning false leaves the touch unconsumed, so NestedScrollView still
                    // scrolls normally.
                    return false;
                }
            });
        }
    }

    private void initValue() {
        // Every header, section "more" button and player-bar control is routed to onClick below,
        // which switches on the view id.
        frag_head_jpush.setOnClickListener(this);
        head_search.setOnClickListener(this);
        frag_head_history.setOnClickListener(this);
        frag_head_scan.setOnClickListener(this);

        read_book.setOnClickListener(this);
        new_book_more.setOnClickListener(this);

        change_love.setOnClickListener(this);
        change_refresh.setOnClickListener(this);

        activity_more.setOnClickListener(this);

        new_features.setOnClickListener(this);

        uptotop.setOnClickListener(this);

        new_huiben_more.setOnClickListener(this);

        limited_time_more.setOnClickListener(this);
        limited_time_mores.setOnClickListener(this);

        love_select_more.setOnClickListener(this);

        play_status_invisible.setOnClickListener(this);
        play_status_previous.setOnClickListener(this);
        play_status_icon.setOnClickListener(this);
        play_status_next.setOnClickListener(this);
        play_status.setOnClickListener(this);
    }

    private void initRefresh() {
        // The refresh layout belongs to the host activity, not to this fragment's view, so it is
        // looked up through getActivity().
        final RefreshLayout refreshLayout = (RefreshLayout) getActivity().findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                // The reload starts after a 1000 ms delay. finishRefresh is called right after the
                // requests are sent, not when their responses arrive.
                refreshLayout1.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list_newbook.clear();
                        list_activity.clear();
                        dataList.clear();
                        // Message 5 tells the new-book and activity adapters that the lists just
                        // cleared are empty, before fresh data arrives through messages 3 and 7.
                        handler.sendEmptyMessage(5);
                        getCircleFromWeb();
                        getOtherDataOkGo();
                        getAdvertising();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that go through openActivity require CommonUtils.getUserLocal to be true;
        // otherwise the user is sent to login. Search and the "more" lists open directly.
        switch (v.getId()) {
            case R.id.frag_head_jpush:
                openActivity(NoticeActivity.class);
                break;
            case R.id.head_search:
                intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.frag_head_history:
                openActivity(PlayHistoryActivity.class);
                break;
            case R.id.frag_head_scan:
                openActivity(CommonScanActivity.class);
                break;

            case R.id.read_book:
                // When getUserLocal is true, the sign-in page opens. Otherwise the mobile login
                // opens with extra flag "1".
                if (CommonUtils.getUserLocal(mContext)) {
                    intent = new Intent(mContext, SignInNewActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mContext, LoginMobileActivity.class);
                    intent.putExtra("flag", "1");
                    startActivity(intent);
                }
                break;
            case R.id.new_book_more:
                //首页 最新出版更多
                if (listBookType != null) {
                    // listBookType is set only by handler message 7. Before that response arrives,
                    // or when the list is empty, the button does nothing.
                    if (listBookType.size() > 0) {
                        intent = new Intent(mContext, BookListNewActivity.class);
                        intent.putExtra("where", "0");
                        intent.putExtra("list", (Serializable) listBookType);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.change_love:
                //换一批
                Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                // The rotate animation plays on the refresh icon. It is cleared after 500 ms
                // whether or not the new batch has arrived.
                if (rotateAnimation != null) {
                    refresh_icon.startAnimation(rotateAnimation);
                } else {
                    refresh_icon.setAnimation(rotateAnimation);
                    refresh_icon.startAnimation(rotateAnimation);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_icon.clearAnimation();
                    }
                }, 500);//指定的停止时间(毫秒)
                // The response arrives as handler message 8, which swaps in a new adapter for the
                // grid.
                getLoveData();
                break;
            case R.id.activity_more:
                //活动更多，跳转到活动页面
                ((MainActivity) getActivity()).skipToActFragment(0);
                break;
            case R.id.new_features:
                //跳转问题反馈
                openActivity(FeedBackActivity.class);
                break;

            case R.id.new_huiben_more:
                //绘本分类
                if (firstFragmentDataBean == null) {
                    break;
                }
                // Needs the home data to have loaded. The children-book type id comes from that
                // response.
                String typeId = firstFragmentDataBean.getResult().getChildrenBook().getTypeId();
                intent = new Intent(mContext, ChildrenBooksActivity.class);
                intent.putExtra("typeId", typeId);
                mContext.startActivity(intent);
                break;
            case R.id.uptotop:
                // fling(0) stops any fling in progress, so smoothScrollTo reaches the top without
                // being overridden by leftover momentum.
                scroller.fling(0);
                scroller.smoothScrollTo(0, 0);
                break;

            case R.id.limited_time_more:
                // When CommonUtils.isFastClick() returns true, the click is ignored. The same
                // guard wraps the other "more" buttons and the player controls.
                if (CommonUtils.isFastClick()) {

                } else {
                    intent = new Intent(mContext, LimitedBookMoreNewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.limited_time_mores:
                if (CommonUtils.isFastClick()) {

                } else {
                    intent = new Intent(mContext, LimitedBookMoreNewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.love_select_more:
                if (CommonUtils.isFastClick()) {

                } else {
                    intent = new Intent(mContext, LoveSelectActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.play_status_invisible:
                // The bar slides down, and after 600 ms it is set to GONE. The delay gives the
                // animation time to finish before the view disappears.
                playStatusVisible = false;
                AnimationUtil.MoveToBottom(play_status, mContext);
                play_status.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        play_status.setVisibility(View.GONE);
                    }
                }, 600);
                break;
            case R.id.play_status:
                // Opens the detail page of the book now loaded in the service. It does nothing
                // until the service is bound and checkAudioPlayer() is true.
                if (playerServices != null) {
                    if (playerServices.checkAudioPlayer()) {
                        intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("_bookId", playerServices.getMediaBook().getBookId());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.play_status_previous:
                if (CommonUtils.isFastClick()) {

                } else {
                    if (null != playerServices) {
                        if (playerServices.checkAudioPlayer()) {
                            // The manager is created on demand here and on service connect.
                            // Whichever runs first creates it, and later calls reuse the same
                            // instance from App.
                            if (App.getInstance().getManager() == null) {
                                App.getInstance().setManager(new PlayServiceActionManager(playerServices));
                            }
                            App.getInstance().getManager().onPreviousClicked();
                        }
                    }
                }
                break;
            case R.id.play_status_icon:
                if (CommonUtils.isFastClick()) {

                } else {
                    // isPlaying is flipped before acting. For example, true becomes false and
                    // playback pauses; false becomes true and playback starts.
                    isPlaying = !isPlaying;
                    if (isPlaying == false) {
                        playerServices.pausePlay();
                    } else {
                        String identity = (String) SPUtils.get(mContext, "identity", "");
                        // When the current book is not free, is local, and the stored identity is
                        // not "2", the button simulates a click on next instead of starting
                        // playback. The next-button path then goes through the manager.
                        if (!playerServices.getMediaBook().isFree() && playerServices.getMediaBook().isLocal() && !"2".equals(identity)) {
                            play_status_next.performClick();
                        } else {
                            playerServices.startPlay(null);
                        }
                    }
                }
                break;
            case R.id.play_status_next:
                if (CommonUtils.isFastClick()) {

                } else {
                    if (playerServices != null) {
                        if (playerServices.checkAudioPlayer()) {
                            if (App.getInstance().getManager() == null) {
                                App.getInstance().setManager(new PlayServiceActionManager(playerServices));
                            }
                            App.getInstance().getManager().onNextClicked();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 跳转界面 带BUNDLE
     */
    private void openActivityWithBundle(Class<?> clazz, String where) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra("where", where);
        startActivity(intent);
    }

    /**
     * 跳转界面
     */
    private void openActivity(Class<?> clazz) {
        // Starts the activity only when CommonUtils.getUserLocal is true; otherwise it hands off
        // to CommonUtils.toLogin.
        if (CommonUtils.getUserLocal(mContext)) {
            startActivity(new Intent(mContext, clazz));
        } else {
            CommonUtils.toLogin(mContext);
        }
    }

    /**
     * 获取轮播图
     */
    private void getCircleFromWeb() {
        // The user id and token are reread from SharedPreferences on every request, so a login or
        // logout since the last call is picked up. The request asks for the first page of up to 10
        // carousel items.
        userid = (String) SPUtils.get(mContext, "userid", "");
        token = (String) SPUtils.get(mContext, "token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userid);
        hashMap.put("pageSize", "10");
        hashMap.put("isCarousel", "1");
        hashMap.put("startNum", "1");
        hashMap.put("token", token);
        JSONObject jsonObject = new JSONObject(hashMap);
        // Tagging with this fragment lets onDestroy cancel all four request kinds with one
        // cancelTag call.
        PostRequest<String> request = OkGo.<String>post("https://api.readingapp.example/loveHomeService/commonService/getCarouselList")
                .tag(this)
                .cacheKey("CircleFromWeb");
        request.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d("轮播图" + response.body());
                result = Json.json_message(response.body());
                // State "1" means success, and the body is parsed into CircleFormWebBean. State
                // "118" sends message 4, which shows the server message and opens login. Any other
                // state sends message 0, which matches no case in the handler.
                if (result.getState().equals("1")) {
                    Gson gson = new Gson();
                    circleFormWebBean = gson.fromJson(response.body(), new TypeToken<CircleFormWebBean>() {
                    }.getType());
                    // A non-empty list sets banner and posts message 3. A null list clears banner.
                    // An empty list changes nothing, so the previous pages stay.
                    if (null != circleFormWebBean.getResult().getList()) {
                        if (circleFormWebBean.getResult().getList().size() > 0) {
                            banner = true;
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        banner = false;
                    }
                } else if (result.getState().equals("118")) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(mContext, getString(R.string.okgofail));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取活动
     */
    private void getAdvertising() {
        // Fetches the poster settings for the popup dialog, sending the same user id and token
        // pair as the other requests.
        userid = (String) SPUtils.get(mContext, "userid", "");
        token = (String) SPUtils.get(mContext, "token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userid);
        hashMap.put("token", token);
        JSONObject jsonObject = new JSONObject(hashMap);
        PostRequest<String> request = OkGo.<String>post("https://api.readingapp.example/loveHomeService/commonService/getPoster")
                .tag(this)
                .cacheKey("Advertising");
        request.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.d("活动页权限" + response.body());
                result = Json.json_message(response.body());
                if (result.getState().equals("1")) {
                    Gson gson = new Gson();
                    advertisingPageBean = gson.fromJson(response.body(), new TypeToken<AdvertisingPageBean>() {
                    }.getType());
                    // A null result means there is no poster data. Neither flag is touched, so no
                    // dialog is queued.
                    if (advertisingPageBean.getResult() == null) {
                    } else {
                        // If the guide already finished, the flag is reset and the dialog is shown
                        // now through message 9. Otherwise isShowAdvise makes verifyShowAdv show
                        // it once the guide is done. Because of the reset, the next poster
                        // response waits for the next verifyShowAdv.
                        if (isGuideViewFinished) {
                            isGuideViewFinished = false;
                            handler.sendEmptyMessage(9);
                        } else {
                            isShowAdvise = true;
                        }
                    }
                } else if (result.getState().equals("118")) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(mContext, getString(R.string.okgofail));
            }
        });
    }

    /**
     * 获取限时免费、机构免费、新书
     */
    private void getOtherDataOkGo() {
        userid = (String) SPUtils.get(mContext, "userid", "");
        token = (String) SPUtils.get(mContext, "token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userid);
        hashMap.put("token", token);
        JSONObject jsonObject = new JSONObject(hashMap);
        // Loads the main home data: book types, random picks, activities, free books, new books,
        // message count and topics.
        PostRequest<String> postRequest = OkGo.<String>post("https://api.readingapp.example/loveHomeService/bookService/firstInfo")
                .tag(this)
                .cacheKey("fragData");
        postRequest.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body().toString());
                if (result.getState().equals("1")) {
                    Gson gson = new Gson();
                    firstFragmentDataBean = gson.fromJson(response.body().toString(), new TypeToken<FirstFragmentDataBean>() {
                    }.getType());
                    // Message 7 is posted only when the result is non-null and its string form is
                    // not empty. Otherwise the loading indicator started in onActivityCreated
                    // stays on.
                    if (firstFragmentDataBean.getResult() != null && firstFragmentDataBean.getResult().toString().length() > 0) {
                        handler.sendEmptyMessage(7);
                    }

                } else {
                    // Every non-"1" state, including "118", posts message 0 here. Unlike the other
                    // requests, this one does not send message 4.
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Throwable exception = response.getException();
                if (exception != null) {
                    Logger.d("xxx" + exception.getMessage());
                }
            }
        });
    }

    /**
     * 获取你的喜爱
     */
    private void getLoveData() {
        // Requests a new random batch for the "guess you like" grid, triggered by the change-batch
        // button.
        userid = (String) SPUtils.get(mContext, "userid", "");
        token = (String) SPUtils.get(mContext, "token", "");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", userid);
        hashMap.put("token", token);
        JSONObject jsonObject = new JSONObject(hashMap);
        PostRequest<String> post = OkGo.<String>post("https://api.readingapp.example/loveHomeService/bookService/getBookRandomList")
                .tag(this).cacheKey("loveData");
        post.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body().toString());
                Logger.d("猜你喜欢" + response.body().toString());
                if (result.getState().equals("1")) {
                    Gson gson = new Gson();
                    youLoveBean = gson.fromJson(response.body().toString(), new TypeToken<YouLoveBean>() {
                    }.getType());
                    // A null random list posts nothing. An empty list posts message 8, which then
                    // changes nothing because it checks the size.
                    if (null != youLoveBean.getResult().getBookRandomList()) {
                        handler.sendEmptyMessage(8);
                    }
                } else if (result.getState().equals("118")) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 轮播图
     */
    private void setBanner(List<CircleFormWebBean.ResultBean.ListBean> circleList) {
        // 设置banner的数据
        mNormalBanner.setIndicatorVisible(true); // 是否显示指示器
        // The negative bottom padding of -12 is passed straight to the banner's indicator padding.
        mNormalBanner.setIndicatorPadding(0, 0, 0, -12);
        // Each page gets a new BannerViewHolder, and start() begins the auto-scroll. onPause and
        // onResume pause and restart it.
        mNormalBanner.setPages(circleList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mNormalBanner.start();
    }

    private void initClick() {
        // 设置banner轮播事件
        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                // The banner reports a page index. Indexes outside dataList are ignored, so a
                // click during a refresh, while the list is being replaced, cannot throw.
                if (i < 0 || i >= dataList.size()) {
                    return;
                }
                // An empty link type does nothing. Types "1" and "3" open the carousel URL in
                // WebViewActivity, "2" opens a book by linkId, and "4" opens a topic by linkId.
                // Other values are ignored.
                if (!ClassPathResource.isEmptyOrNull(dataList.get(i).getLinkType())) {
                    if (dataList.get(i).getLinkType().equals("1")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(i).getCarouselUrl())) {
                            String url = dataList.get(i).getCarouselUrl();
                            intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("_name", "");
                            intent.putExtra("_url", url);
                            intent.putExtra("_img", dataList.get(i).getImageUrl());
                            intent.putExtra("_des", dataList.get(i).getCarouselInfo());
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.data_err));
                        }
                    } else if (dataList.get(i).getLinkType().equals("2")) {
                        // When the id is empty, a data-error toast is shown instead of opening an
                        // empty page.
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(i).getLinkId())) {
                            String bookId = dataList.get(i).getLinkId();
                            intent = new Intent(mContext, BookDetailActivity.class);
                            intent.putExtra("_bookId", bookId);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.data_err));
                        }
                    } else if (dataList.get(i).getLinkType().equals("3")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(i).getCarouselUrl())) {
                            String url = dataList.get(i).getCarouselUrl();
                            intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("_name", "");
                            intent.putExtra("_url", url);
                            intent.putExtra("_img", dataList.get(i).getImageUrl());
                            intent.putExtra("_des", dataList.get(i).getCarouselInfo());
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.data_err));
                        }
                    } else if (dataList.get(i).getLinkType().equals("4")) {
                        if (!ClassPathResource.isEmptyOrNull(dataList.get(i).getLinkId())) {
                            String subjectId = dataList.get(i).getLinkId();
                            intent = new Intent(mContext, SelectedTopicsActivity.class);
                            intent.putExtra("subjectId", subjectId);
                            intent.putExtra("selectTitle", "");
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(mContext, getString(R.string.data_err));
                        }
                    }
                }
            }
        });
        //监控banner 滚动事件
        mNormalBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onCompletion() {
        // Runs when a track finishes. When there is no network and the current book is not local,
        // playback pauses with a toast; otherwise the manager decides what plays next.
        if (null != playerServices) {
            if (App.getInstance().getManager() == null) {
                App.getInstance().setManager(new PlayServiceActionManager(playerServices));
            }

            if (!CommonUtils.isNetworkConnected(mContext) && !playerServices.getMediaBook().isLocal()) {
                playerServices.pausePlay();
                Toast.makeText(mContext, "请检查网络连接", Toast.LENGTH_SHORT).show();
            } else {
                App.getInstance().getManager().onAutoPlay();
            }
        } else {
            Toast.makeText(mContext, "error!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still in flight, so no callback touches views or posts to the
        // handler after destruction.
        OkGo.getInstance().cancelTag(this);
        playListPresenter.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The service is paused and told to exit before unbinding, so playback does not go on once
        // this fragment is destroyed.
        if (serviceConnection != null) {
            MainActivity mainActivity = (MainActivity) this.mContext;
            if (playerServices != null) {
                playerServices.pausePlay();
                playerServices.exit();
            }

            mainActivity.unbindService(serviceConnection);
        }
        // Pairs with startTimer in onResume; the timer drives updateTime.
        stopTimer();
    }

    @Override
    public void updateTime() {
        // While playing, the elapsed time is rewritten and the icon is kept in the playing state.
        // While paused, the text is rewritten only when the formatted time differs, which avoids
        // needless redraws.
        if (null != playerServices) {
            if (playerServices.isPlaying()) {
                play_time.setText(DateUtils.generateTimes(playerServices.getCurrentPosition()));
                changeImageSource(1);
            } else {
                // The position goes through a string and back to long, then is formatted and
                // compared with the trimmed text on screen.
                String currentPosition = String.valueOf(playerServices.getCurrentPosition());
                if (!DateUtils.generateTimes(Long.parseLong(currentPosition)).equals(play_time.getText().toString().trim())) {
                    play_time.setText(DateUtils.generateTimes(Long.parseLong(currentPosition)));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the layout listener here stops onGlobalLayout from resizing the guide while the
        // fragment is not in front.
        getActivity().findViewById(R.id.main_container).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mNormalBanner.pause();//暂停轮播
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().findViewById(R.id.main_container).getViewTreeObserver().addOnGlobalLayoutListener(this);
        mNormalBanner.start();//开始轮播
        // Home data and poster are fetched on every resume while online. Each success then runs
        // message 7, and the guide and poster checks, again.
        if (CommonUtils.isNetworkConnected(mContext)) {
            getOtherDataOkGo();
            getAdvertising();
        }
        // The timer starts before the bar is refreshed, so time updates begin as soon as the page
        // is visible.
        startTimer();
        getPlayNextStatues();
        showBottomPlayerBar();
        // updateBottomUi can make the bar visible, so it is skipped once the user has hidden it.
        if (playStatusVisible) {
            updateBottomUi();
        }
        // The sign-in banner shows only when getUserLocal is false.
        if (!CommonUtils.getUserLocal(mContext)) {
            read_book_rl.setVisibility(View.VISIBLE);
        } else {
            read_book_rl.setVisibility(View.GONE);
        }
    }


    private void getPlayNextStatues() {
        // Decides which of the previous and next buttons to show from the stored play list (JSON)
        // and the current book id. Both come from SharedPreferences.
        String playListLocal = (String) SPUtils.get(mContext, "_playListLocal", "");
        String playBookId = (String) SPUtils.get(mContext, "_bookId", "");
        if (!TextUtils.isEmpty(playBookId)) {
            Gson gson = new Gson();
            // A missing or empty stored string gives a null list, which is handled like an empty
            // one in the else branch below.
            List<AddPlayListBean.ResultBean.ListBean> dataList = gson.fromJson(playListLocal, new TypeToken<List<AddPlayListBean.ResultBean.ListBean>>() {
            }.getType());
            if (dataList != null && dataList.size() > 0) {
                // With a single entry there is nothing to step to, so both buttons are hidden.
                if (dataList.size() != 1) {
                    int index = -1;
                    for (int i = 0; i < dataList.size(); i++) {
                        AddPlayListBean.ResultBean.ListBean bean = dataList.get(i);
                        if (playBookId.equals(bean.getBookId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        // For a list of three, index 0 shows only next, index 2 shows only
                        // previous, and index 1 shows both.
                        if (index == 0) {
                            play_status_previous.setVisibility(View.GONE);
                            play_status_next.setVisibility(View.VISIBLE);
                        } else if (index == dataList.size() - 1) {
                            play_status_previous.setVisibility(View.VISIBLE);
                            play_status_next.setVisibility(View.GONE);
                        } else {
                            play_status_previous.setVisibility(View.VISIBLE);
                            play_status_next.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // When the current book is not in the stored list, both buttons are
                        // hidden.
                        play_status_previous.setVisibility(View.GONE);
                        play_status_next.setVisibility(View.GONE);
                    }
                } else {
                    play_status_previous.setVisibility(View.GONE);
                    play_status_next.setVisibility(View.GONE);
                }
            } else {
                // Without a usable list, showBottomPlayerBar runs first to set the bar itself,
                // then both step buttons are hidden.
                showBottomPlayerBar();
                play_status_previous.setVisibility(View.GONE);
                play_status_next.setVisibility(View.GONE);
            }
        } else {
            showBottomPlayerBar();
            play_status_previous.setVisibility(View.GONE);
            play_status_next.setVisibility(View.GONE);
        }
    }


    /**
     * Static, so a holder keeps no reference to the fragment. The banner creates one holder per
     * page through the creator in setBanner.
     */
    public static class BannerViewHolder implements MZViewHolder<CircleFormWebBean.ResultBean.ListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            // The image view is kept for onBind, which loads that page's picture into it.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CircleFormWebBean.ResultBean.ListBean data) {
            // 数据绑定
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.no_banner)
                    .placeholder(R.mipmap.no_banner);
            // Glide loads the carousel image with the no_banner placeholder shown until it
            // arrives.
            Glide.with(context).load(data.getImageUrl()).apply(options).into(mImageView);
        }
    }

    private void showBottomPlayerBar() {
        // Hides the bar when there is no service, no book, or the user hid it. The bar is first
        // moved back to its normal spot, so the next reveal starts from there.
        if (null == playerServices || playerServices.getMediaBook() == null || !playStatusVisible) {
            AnimationUtil.MoveToLocation(play_status);
            play_status.setVisibility(View.GONE);
        } else {
            // Only a bar that is not already visible is shown and repositioned, so repeated
            // resumes do not restart the move.
            if (play_status.getVisibility() != View.VISIBLE) {
                play_status.setVisibility(View.VISIBLE);
                AnimationUtil.MoveToLocation(play_status);
            }
            // While playing, the detail panel slides left after 600 ms. While paused, the hide
            // button is made visible.
            if (isPlaying) {
                play_status_invisible.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimationUtil.MoveToLeft(play_status_detail, mContext, play_status_invisible);
                    }
                }, 600);

            } else {
                play_status_invisible.setVisibility(View.VISIBLE);
            }
        }
    }

    // status: 0 加载中, 1 播放中, 2 暂停
    private void changeImageSource(int status) {
        // The icon maps 0 to a loading image with a spinning animation, 1 to the playing image and
        // 2 to the paused image. The new status is copied to the service when it differs there.
        if (null == play_status_icon) {
            return;
        }
        // Repeated calls with the same status return early, so the loading animation is not
        // restarted on every buffer or timer tick.
        if (curStatus == status) return;
        if (status == 1) {
            stopAnimation();
            play_status_icon.setImageResource(R.mipmap.play_status_start);
        } else if (status == 0) {
            play_status_icon.setImageResource(R.mipmap.first_loding);
            startLoadingAnimation();
        } else if (status == 2) {
            stopAnimation();
            play_status_icon.setImageResource(R.mipmap.play_status_stop);
        }
        curStatus = status;
        if (playerServices != null) {
            if (playerServices.getCurStatus() != status) {
                playerServices.setCurStatus(curStatus);
            }
        }
    }

    /**
     * -1 matches none of 0, 1 or 2, so the first call to changeImageSource always applies.
     */
    private int curStatus = -1;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onplayerAnimationEvent(PlayerAnimationEvent event) {
        // Only events of type "animation" whose state string is "playing" or "pausing" change
        // anything; other values are ignored.
        String type = event.getEventType();
        String state = (String) event.getObject();
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(state)) {
            if (type.equals("animation")) {
                if (state.equals("playing")) {
                    updateBottomUi();
                    playStatusVisible = true;
                    play_status_invisible.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtil.MoveToLeft(play_status_detail, mContext, play_status_invisible);
                        }
                    }, 600);
                    play_status_invisible.setVisibility(View.INVISIBLE);

                    changeImageSource(1);
                    isPlaying = true;
                    getPlayNextStatues();
                } else if (state.equals("pausing")) {
                    // Pausing slides the detail panel back to the right after 600 ms, shows the
                    // hide button, and switches the icon to paused.
                    play_status_invisible.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AnimationUtil.MoveToRight(play_status_detail);
                        }
                    }, 600);
                    play_status_invisible.setVisibility(View.VISIBLE);
                    changeImageSource(2);
                    isPlaying = false;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String message = event.getMessage();
        // A "stop" message pauses playback and keeps the bar hidden. It also reloads the current
        // book's detail through GetBookDetailManger with the App sync flag set.
        if (!ClassPathResource.isEmptyOrNull(message) && message.equals("stop")) {
            if (null != playerServices) {
                playerServices.pausePlay();
                playStatusVisible = false;
                if (playerServices.getMediaBook() != null) {
                    App.getInstance().setSyncServiceData(true);
                    GetBookDetailManger.getInstance().getBookDetail(mContext, playerServices.getMediaBook().getBookId(), false, false);
                }
            }
        }
    }

    private void initGuide() {
        // If the stored _guide1 flag is false, the guide is skipped and verifyShowAdv runs at
        // once. If it is true, the flag is cleared so the guide appears only once, and the overlay
        // is built and shown.
        boolean firstBookInGuide = (boolean) SPUtils.get(mContext, "_guide1", false);
        if (!firstBookInGuide) {
            verifyShowAdv();
        } else {
            SPUtils.put(mContext, "_guide1", false);
            ImageView hintView = new ImageView(mContext);
            hintView.setImageResource(R.mipmap.guide_src_2_1_1);
            // The guide view is built once and reused. Its click listener hides it and calls
            // verifyShowAdv.
            if (guideView == null) {
                guideView = new GuideView.Builder(mContext).setTargetView(R.id.tab_4_rl).setHintView(hintView)
                        .setDx((int) getResources().getDimension(R.dimen.dp_15)).setDy((int) getResources().getDimension(R.dimen.dp_10))
                        .setHintViewDirection(50).setmForm(1122).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                guideView.hide();
                                verifyShowAdv();
                            }
                        }).create();
            }
            // When the guide is already marked as shown, it is treated as finished.
            if (guideView.isShowed()) {
                verifyShowAdv();
            } else {
                guideView.show();
            }
        }
    }

    private void verifyShowAdv() {
        // Marks the guide as finished. A poster response that arrived earlier is then shown
        // through message 9, and its pending flag is cleared.
        isGuideViewFinished = true;
        if (isShowAdvise) {
            isShowAdvise = false;
            handler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onPrepared() {
        // The service callbacks map to icon states: prepared gives playing (1), and start of
        // preparing or buffering gives loading (0).
        changeImageSource(1);
    }

    @Override
    public void onStartPrepare() {
        changeImageSource(0);
    }

    @Override
    public void onStartBuffering() {
        changeImageSource(0);
    }

    @Override
    public void onStopBuffering() {
        // When buffering stops, the icon goes back to playing or paused, depending on the
        // service's own state.
        if (playerServices.isPlaying()) {
            changeImageSource(1);
        } else {
            changeImageSource(2);
        }
    }

    /**
     * Callback for the play-list presenter. On success the previous/next buttons are recomputed;
     * failures are ignored.
     */
    private GetPlayListView getPlayListView = new GetPlayListView() {
        @Override
        public void success() {
            getPlayNextStatues();
        }

        @Override
        public void failure(String message) {

        }
    };

    private void startLoadingAnimation() {
        // The returned animator is kept so stopAnimation can end that same animator.
        animator = AnimationUtil.startLoadingAnimation(play_status_icon);
    }


    private void stopAnimation() {
        AnimationUtil.stopAnimation(animator, play_status_icon);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //轮播图
                case 3:
                    // dataList is replaced before the banner is set, so the click index and the
                    // page index refer to the same list.
                    dataList = circleFormWebBean.getResult().getList();
                    setBanner(dataList);
                    break;
                //跳转登陆页面
                case 4:
                    // Shows the message of whatever response last set result, then opens the login
                    // page.
                    ToastUtils.showToast(mContext, result.getMessage());
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    // The adapters may not exist yet when refreshing before the first data
                    // arrives, so each one is checked for null.
                    if (null != newBookAdapter) {
                        newBookAdapter.notifyDataSetChanged();
                    }
                    if (null != activitiesAdapter) {
                        activitiesAdapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    // Opens login without showing a message.
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 7:
                    // Runs the guide check first. Its verifyShowAdv marks the guide finished,
                    // which is what lets a poster response received earlier or later be shown.
                    initGuide();
                    if (null != firstFragmentDataBean.getResult().getBookTypeList()) {
                        if (null != firstFragmentDataBean.getResult().getBookTypeList() && firstFragmentDataBean.getResult().getBookTypeList().size() > 0) {
                            listBookType = new ArrayList<>();
                            listBookType = firstFragmentDataBean.getResult().getBookTypeList();
                            // The number of book types sets the grid columns. Four or fewer use 4
                            // columns, five or more use 5. For example, 7 types give 5 columns and
                            // 3 types give 4.
                            if (firstFragmentDataBean.getResult().getBookTypeList().size() == 4) {
                                gridLayoutManager.setSpanCount(4);
                            } else if (firstFragmentDataBean.getResult().getBookTypeList().size() >= 5) {
                                gridLayoutManager.setSpanCount(5);
                            } else {
                                gridLayoutManager.setSpanCount(4);
                            }
                            horRecyclerViewAdapter.setList(firstFragmentDataBean.getResult().getBookTypeList());
                        }
                    }
                    // The random-pick list only fills youLoveNewAdapter. If message 8 already
                    // swapped the grid's adapter, this update does not reach the screen.
                    if (null != firstFragmentDataBean.getResult().getBookRandomList()) {
                       if (firstFragmentDataBean.getResult().getBookRandomList().size() > 0) {
                          youLoveNewAdapter.setList(firstFragmentDataBean.getResult().getBookRandomList());
                       }
                    }
                    //活动
                    if (null != firstFragmentDataBean.getResult().getActiveList()) {
                        // A non-null activity list shows the section. The adapter is replaced only
                        // when the list is non-empty, and a null list hides the section.
                        offline_activities.setVisibility(View.VISIBLE);
                        activity_rv.setVisibility(View.VISIBLE);
                        if (firstFragmentDataBean.getResult().getActiveList().size() > 0) {
                            list_activity = firstFragmentDataBean.getResult().getActiveList();
                            activitiesAdapter = new OfflineActivitiesAdapter(mContext, list_activity);
                            activity_rv.setAdapter(activitiesAdapter);
                        }
                    } else {
                      offline_activities.setVisibility(View.GONE);
                      activity_rv.setVisibility(View.GONE);
                    }
                    // Both limited-time grids get the same free list. Which of the two containers
                    // shows depends on the user's state and stored identity.
                    if (null != firstFragmentDataBean.getResult().getBookFreeList()) {
                        if (firstFragmentDataBean.getResult().getBookFreeList().size() > 0) {
                            limitedTimeAdapter.setDataTuiList(firstFragmentDataBean.getResult().getBookFreeList());
                            limitedTimeAdapters.setDataTuiList(firstFragmentDataBean.getResult().getBookFreeList());
                            // When getUserLocal is true, identity "1" shows limited_time_rl and
                            // "2" shows limited_time_ll; any other identity leaves both as they
                            // were. When it is false, limited_time_rl is shown. An empty free list
                            // hides both.
                            if (CommonUtils.getUserLocal(mContext)) {
                                String identity = (String) SPUtils.get(mContext, "identity", "");
                                if (identity.equals("1")) {
                                    limited_time_rl.setVisibility(View.VISIBLE);
                                    limited_time_ll.setVisibility(View.GONE);
                                } else if (identity.equals("2")) {
                                    limited_time_rl.setVisibility(View.GONE);
                                    limited_time_ll.setVisibility(View.VISIBLE);
                                }
                            } else {
                                limited_time_rl.setVisibility(View.VISIBLE);
                                limited_time_ll.setVisibility(View.GONE);
                            }
                        } else {
                            limited_time_rl.setVisibility(View.GONE);
                            limited_time_ll.setVisibility(View.GONE);
                        }
                    }
                    if (null != firstFragmentDataBean.getResult().getNewBookInfo()) {
                        if (firstFragmentDataBean.getResult().getNewBookInfo().size() > 0) {
                            // The first new-book entry's creation time labels the whole weekly
                            // section.
                            weeks_time.setText(firstFragmentDataBean.getResult().getNewBookInfo().get(0).getCreateTime());
                            list_weeksbook = firstFragmentDataBean.getResult().getNewBookInfo();
                            weeksBookAdapter = new WeeksBookAdapter(mContext, list_weeksbook);
                            home_weeks_book.setAdapter(weeksBookAdapter);
                        }
                        home_weeks_book.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The listener reads list_weeksbook when the item is clicked, so
                                // it always uses the latest list. An entry missing its id or name
                                // shows a data-error toast.
                                if (!ClassPathResource.isEmptyOrNull(list_weeksbook.get(position).getBookId())
                                        && !ClassPathResource.isEmptyOrNull(list_weeksbook.get(position).getBookName())) {
                                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                                    intent.putExtra("_bookId", list_weeksbook.get(position).getBookId());
                                    intent.putExtra("_title", list_weeksbook.get(position).getBookName());
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(mContext, getString(R.string.data_err));
                                }
                            }
                        });
                    }
                    //最新出版
                    if (null != firstFragmentDataBean.getResult().getNewBookInfoList()) {
                        // Same pattern as the weekly list. list_newbook is replaced, and a refresh
                        // clears that same list before reloading.
                        if (firstFragmentDataBean.getResult().getNewBookInfoList().size() > 0) {
                            list_newbook = firstFragmentDataBean.getResult().getNewBookInfoList();
                            newBookAdapter = new NewBookAdapter(mContext, list_newbook);
                            home_new_book.setAdapter(newBookAdapter);
                        }
                        home_new_book.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (!ClassPathResource.isEmptyOrNull(list_newbook.get(position).getBookId())
                                        && !ClassPathResource.isEmptyOrNull(list_newbook.get(position).getBookName())) {
                                    Intent intent = new Intent(mContext, BookDetailActivity.class);
                                    intent.putExtra("_bookId", list_newbook.get(position).getBookId());
                                    intent.putExtra("_title", list_newbook.get(position).getBookName());
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showToast(mContext, getString(R.string.data_err));
                                }
                            }
                        });
                    }
                    //消息数量
                    if (firstFragmentDataBean.getResult().getMessageAmount() > 0) {
                        // The unread count is capped for display. 0 hides the badge, 42 shows
                        // "42", and 150 shows "99+".
                        home_red.setVisibility(View.VISIBLE);
                        if (firstFragmentDataBean.getResult().getMessageAmount() > 99) {
                            home_red.setText(String.valueOf("99+"));
                        } else {
                            home_red.setText(String.valueOf(firstFragmentDataBean.getResult().getMessageAmount()));
                        }
                    } else {
                        home_red.setVisibility(View.INVISIBLE);
                    }

                    if (null != firstFragmentDataBean.getResult().getSubjectList()
                        && firstFragmentDataBean.getResult().getSubjectList().size() > 0) {
                      // A non-empty topic list shows the section. The click listener is set again
                      // on each load and reads the current bean when clicked.
                      love_select.setVisibility(View.VISIBLE);
                      love_select_rv.setVisibility(View.VISIBLE);
                      loveSelectAdapter.setNewData(firstFragmentDataBean.getResult().getSubjectList());
                      loveSelectAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                          @Override
                          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                              // isOutLink 1 opens the topic's external link in WebViewActivity.
                              // Otherwise it opens SelectedTopicsActivity by subject id. An empty
                              // link or id shows a toast.
                              if (firstFragmentDataBean.getResult().getSubjectList().get(position).getIsOutLink() == 1) {
                                  if (!TextUtils.isEmpty(firstFragmentDataBean.getResult().getSubjectList().get(position).getOutLink())) {
                                      Intent intent = new Intent(mContext, WebViewActivity.class);
                                      intent.putExtra("_name",
                                           firstFragmentDataBean.getResult().getSubjectList().get(position).getSubjectName());
                                      intent.putExtra("_url",
                                           firstFragmentDataBean.getResult().getSubjectList().get(position).getOutLink());
                                      intent.putExtra("_img",
                                          firstFragmentDataBean.getResult().getSubjectList().get(position).getSubjectImg());
                                      intent.putExtra("_des",
                                          firstFragmentDataBean.getResult().getSubjectList().get(position).getSubjectDetails());
                                      startActivity(intent);
                                  } else {
                                      ToastUtils.showToast(mContext, getResources().getString(R.string.data_err));
                                  }
                              } else {
                                  if (!TextUtils.isEmpty(firstFragmentDataBean.getResult().getSubjectList().get(position).getSubjectId())) {
                                      Intent intent = new Intent(mContext, SelectedTopicsActivity.class);
                                      intent.putExtra("subjectId",
                                          firstFragmentDataBean.getResult().getSubjectList().get(position).getSubjectId());
                                      intent.putExtra("selectTitle",
                                          firstFragmentDataBean.getResult().getSubjectList().get(position).getSubjectName());
                                      startActivity(intent);
                                  } else {
                                      ToastUtils.showToast(mContext, getResources().getString(R.string.okgofail));
                                  }
                              }
                          }
                      });
                  } else {
                      love_select.setVisibility(View.GONE);
                      love_select_rv.setVisibility(View.GONE);
                  }
                    // Ends the loading indicator started in onActivityCreated, but only after a
                    // successful home-data response.
                    dismissLoading();
                    break;
                //猜你喜欢
                case 8:
                    // Each batch installs a new YouLoveNewAdapters on the grid, replacing the
                    // adapter set up in initView.
                    if (youLoveBean.getResult().getBookRandomList().size() > 0) {
                        youLoveNewAdapters = new YouLoveNewAdapters(null, mContext);
                        home_you_love.setAdapter(youLoveNewAdapters);
                        youLoveNewAdapters.setList(youLoveBean.getResult().getBookRandomList());
                    }
                    break;
                case 9:
                    // A poster is shown when isShowPoster is 1 and posId is not empty. Its id is
                    // stored under advertisingPage, so the same poster is not shown twice. A
                    // repeated id may show the sign window instead, when signWindowIsShow is "1".
                    if (null != advertisingPageBean.getResult()) {
                        if (null != advertisingPageBean.getResult().getPoster()) {
                            if (advertisingPageBean.getResult().getIsShowPoster() == 1
                                && !TextUtils.isEmpty(advertisingPageBean.getResult().getPoster().getPosId())) {
                                String fullLink = advertisingPageBean.getResult().getPoster().getFullLink();
                                String imgUrl = advertisingPageBean.getResult().getPoster().getImgUrl();
                                String posInfo = advertisingPageBean.getResult().getPoster().getPosInfo();
                                String posTitle = advertisingPageBean.getResult().getPoster().getPosTitle();
                                String posType = advertisingPageBean.getResult().getPoster().getPosType();
                                String commonId = advertisingPageBean.getResult().getPoster().getCommonId();
                                // Before the poster dialog, the guide is hidden if it is still on
                                // screen, so the two overlays never stack.
                                if (SPUtils.contains(mContext, "advertisingPage")) {
                                    String adId = (String) SPUtils.get(mContext, "advertisingPage", "");
                                    if (!adId.equals(advertisingPageBean.getResult().getPoster().getPosId())) {
                                        ConsumeDialogView consumeDialogView = new ConsumeDialogView(mContext, fullLink, imgUrl, posInfo, posTitle, posType, commonId);
                                        if (guideView != null && guideView.isShowing()) {
                                            guideView.hide();
                                        }
                                        consumeDialogView.showDialog();
                                        SPUtils.put(mContext, "advertisingPage", advertisingPageBean.getResult().getPoster().getPosId());
                                    }else{
                                        // When the poster was already seen, the sign window is
                                        // shown with a fixed type "6" and only its image.
                                        if (!TextUtils.isEmpty(advertisingPageBean.getResult().getSignWindowIsShow()) && advertisingPageBean.getResult().getSignWindowIsShow().equals("1")){
                                            ConsumeDialogView consumeDialogView = new ConsumeDialogView(mContext, "", advertisingPageBean.getResult().getSignWidowImg(), "", "", "6", "");
                                            consumeDialogView.showDialog();
                                        }
                                    }

                                } else {
                                    ConsumeDialogView consumeDialogView = new ConsumeDialogView(mContext, fullLink, imgUrl, posInfo, posTitle, posType, commonId);
                                    if (guideView != null && guideView.isShowing()) {
                                        guideView.hide();
                                    }
                                    consumeDialogView.showDialog();
                                    SPUtils.put(mContext, "advertisingPage", advertisingPageBean.getResult().getPoster().getPosId());
                                }
                            }else{
                                // This branch reads the home-data bean. Message 9 is sent only
                                // after verifyShowAdv, which first runs from handler message 7, so
                                // the bean is already loaded here.
                                if (firstFragmentDataBean.getResult().getActiveInfo().getIsShowActivity().equals("0")){
                                    System.out.println("not show");
                                    if (!TextUtils.isEmpty(advertisingPageBean.getResult().getSignWindowIsShow()) && advertisingPageBean.getResult().getSignWindowIsShow().equals("1")){
                                        ConsumeDialogView consumeDialogView = new ConsumeDialogView(mContext, "", advertisingPageBean.getResult().getSignWidowImg(), "", "", "6", "");
                                        consumeDialogView.showDialog();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Adds a fixed right margin after each item. Given 23, every activity card is followed by 23
     * px of space.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;


        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Only the right edge is set; the other offsets stay 0.
            outRect.right = space;
        }
    }

    @Override
    public void onGlobalLayout() {
        // The first pass records the usable height once. After that, the guide's hint view is
        // resized whenever the visible window height changes.
        if (isLayoutSizeChanged == -1) {
            isLayoutSizeChanged = computeUsableHeight();
        }
        if (needResizeChildOfContent() && guideView != null) {
            if (guideView.isShowing()) {
                guideView.reSizeHintView();
            }
        }
    }

    private boolean needResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // For example, a frame that shrinks from 1920 to 1100 returns true and stores 1100, and
        // the next pass at 1100 returns false.
        if (usableHeightNow != usableHeightPrevious) {
            usableHeightPrevious = usableHeightNow;
            return true;
        }
        return false;

    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        getActivity().findViewById(R.id.main_container).getWindowVisibleDisplayFrame(r);
        // The usable height is the visible window frame of main_container, bottom minus top. The
        // visible frame shrinks when the system covers part of the window.
        return r.bottom - r.top;
    }

}
