/*
 * Builds and refreshes the home screen. A pull-to-refresh asks the presenter for home data, and
 * loadData then rebuilds a new scroll view holding one block per plate, chosen by plateType, plus
 * an optional VIP view after the second plate and a back-to-top image at the end. Taps on banners,
 * ads, grid items and recommendations go through skipPage or skipPage2, which map string link
 * codes to NavigationController screens or fetch image-text content that comes back through
 * setResult. setAdvData shows at most one popup per call, using dates and ids stored in SPUtils to
 * limit repeats within a day. EventBus handlers refresh the list or sync the sign icons, the
 * shared media controller and the FM block with events from elsewhere.
 */
package club.bravevex.lovebook.page.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.HomeModuleAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.EnableEventBus;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.AdvDto;
import club.bravevex.lovebook.dto.HomeDto;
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
import club.bravevex.lovebook.widget.ConsumeDialogView;
import club.bravevex.lovebook.widget.CornerTransform;
import club.bravevex.lovebook.widget.CustomRecommendBookPopup;
import club.bravevex.lovebook.widget.CustomRecommendCampPopup;
import club.bravevex.lovebook.widget.home.AppBarView;
import club.bravevex.lovebook.widget.home.CustomizeView1;
import club.bravevex.lovebook.widget.home.CustomizeView2;
import club.bravevex.lovebook.widget.home.CustomizeView3;
import club.bravevex.lovebook.widget.home.GuoShiFmView;
import club.bravevex.lovebook.widget.home.GuoShiLiveView;
import club.bravevex.lovebook.widget.home.LimiteExcellentView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import dev.utils.app.BarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@ContentView(layoutId = R.layout.fragment_home)
@EnableEventBus
@Presenter(HomeFragmentPresenter.class)
public class HomeFrag extends BaseMVPFragment<IHomeFragment.Presenter> implements IHomeFragment.View {

    /**
     * Banner from the most recent type-1 plate. Only the last one built is kept, and onPause,
     * onResume and onHiddenChanged act on that instance. It stays null until a banner plate has
     * been loaded.
     */
    private MZBannerView mNormalBanner;
    /**
     * Built once in onInitViews with the no_booklist placeholder and error image, a center crop
     * and 3dp rounded corners.
     */
    private RequestOptions options;

    /**
     * New instance on every loadData. Its tag holds a Boolean kept by the scroll listener: false
     * while the content moves down, true while it moves up or sits at the top.
     */
    private NestedScrollView myScroll;

    /**
     * Vertical column inside myScroll that every add method appends to. loadData creates it before
     * the plate loop, so those methods must not run before that point.
     */
    private LinearLayout childLl;

    /**
     * Ad dialog created lazily by the first showAdvising call and reused afterwards.
     */
    private ConsumeDialogView myAdvertisementView;

    /**
     * Share text for the H5 branch of skipPage2. Ad and recommendation clicks set it just before
     * navigating, and it keeps its value between calls, so a later grid click reuses the last
     * text. When it is empty, the app_des string is used instead.
     */
    private String shareDes = "";
    /**
     * FM block from the latest type-8 plate. setRefreshFm keeps its play state in step with the
     * player service.
     */
    private GuoShiFmView guoShiFmView;
    /**
     * Live block from the latest type-9 plate.
     */
    private GuoShiLiveView guoShiLiveView;

    /**
     * Shown when the school name is empty.
     */
    @BindView(R.id.normalToolBar)
    LinearLayout normalToolBar;

    /**
     * Shown instead of normalToolBar when the data carries a school name, with the name written
     * into schoolName.
     */
    @BindView(R.id.specialToolBar)
    LinearLayout specialToolBar;

    @BindView(R.id.schoolName)
    TextView schoolName;

    /**
     * Selected means signed in. Kept in the same state as signImage1 because only one toolbar is
     * visible at a time.
     */
    @BindView(R.id.signImage)
    ImageView signImage;
    @BindView(R.id.signImage1)
    ImageView signImage1;
    /**
     * Its listener is the path that requests home data. finishRefresh runs in both loadData and
     * onLoadError, so the header stops on success and on failure.
     */
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * Emptied and refilled with a fresh scroll view on each loadData.
     */
    @BindView(R.id.contentLl)
    LinearLayout contentLl;

    /**
     * Top bar padded by the status bar height in onInitViews.
     */
    @BindView(R.id.topToolBar)
    RelativeLayout topToolBar;

    /**
     * Runs the one-time view setup and installs the refresh listener. autoLoad and the event
     * handlers call autoRefresh, which goes through that listener, so every reload ends up in
     * getPresenter().getHomeData().
     */
    @Override
    protected void onInitViews() {
        super.onInitViews();
        UpLoadDataManger.getInstance().getSplash();

        // Top padding equal to the status bar height keeps the bar's content out of the status bar
        // area.
        topToolBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        CornerTransform transformation = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));
        RequestOptions options1 = new RequestOptions()
                //设置图片加载失败显示的图片
                .placeholder(R.mipmap.no_booklist).error(R.mipmap.no_booklist);
        // MultiTransformation applies the center crop first and the 3dp corner rounding second, so
        // the corners are cut on the already cropped image.
        options = options1.transform(new MultiTransformation(new CenterCrop(), transformation));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The presenter answers through loadData on success or onLoadError on failure.
                getPresenter().getHomeData();
            }
        });
        // Runs the clipboard check once per view setup.
        getClipboardData();
    }

    /**
     * Both search views lead to search and both sign images lead to sign-in, because either
     * toolbar may be the one showing.
     */
    @OnClick({R.id.head_search, R.id.head_search_iv, R.id.signImage, R.id.signImage1})
    public void onClicked(View v) {
        // isFastClick drops rapid repeat taps, so a double tap cannot open the same screen twice.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.head_search:
            case R.id.head_search_iv:
                NavigationController.goToSearchActivity();
                break;
            case R.id.signImage:
            case R.id.signImage1:
                NavigationController.goToSignInActivity();
                break;
        }
    }

    /**
     * Sticky, so a sign-in event posted before this fragment registers is still delivered when it
     * does. It marks both icons and the shared MainActivity.isSignIn flag.
     */
    @Subscribe(sticky = true)
    public void onReceiveSignInEvent(SignInEvent event) {
        signImage.setSelected(true);
        signImage1.setSelected(true);
        MainActivity.isSignIn = true;
    }

    /**
     * Rebuilds the whole screen from one home response: flags and toolbar first, then a new scroll
     * view filled plate by plate, then the listeners on the new view.
     */
    @Override
    public void loadData(HomeDto.Data data) {

        // Stores isNewUser under "_isNewUser" before any view work.
        SPUtils.put(App.sApplicationContext, "_isNewUser", data.isNewUser);

        refresh.finishRefresh();
        // Only the exact string "1" counts as signed in. Null or any other value clears the
        // selection and sets isSignIn to false.
        signImage.setSelected("1".equals(data.isSignin));
        signImage1.setSelected("1".equals(data.isSignin));
        MainActivity.isSignIn = ("1".equals(data.isSignin));
        //有学校名时显示学校工具栏
        if (TextUtils.isEmpty(data.schoolInfo.schoolName)) {
            normalToolBar.setVisibility(View.VISIBLE);
            specialToolBar.setVisibility(View.GONE);
        } else {
            normalToolBar.setVisibility(View.GONE);
            specialToolBar.setVisibility(View.VISIBLE);
            schoolName.setText(data.schoolInfo.schoolName);
        }

        //判断板块类型 1.轮播图plateType  2.四大模块plateType 3.今日推荐plateType 4.限时好书plateType
        contentLl.removeAllViews();
        // removeAllViews has already detached the previous scroll view, so old blocks and their
        // click listeners go with it.
        myScroll = new NestedScrollView(mActivity);
        // The same match-parent parameters are applied to both the scroll view and its column.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        myScroll.setLayoutParams(scrollParams);
        //滚轴下子视图
        childLl = new LinearLayout(mActivity);
        childLl.setOrientation(LinearLayout.VERTICAL);
        childLl.setGravity(Gravity.CENTER_HORIZONTAL);
        childLl.setLayoutParams(scrollParams);
        //将子视图添加到滚轴中
        myScroll.addView(childLl);
        // Plates appear in server order, and an unknown plateType adds nothing. For example, types
        // "1", "2", "3" give a banner, the module grid, the possible VIP view, then the
        // recommendation card.
        for (int i = 0; i < data.plateList.size(); i++) {
            String plateType = data.plateList.get(i).plateType;
            if ("1".equals(plateType)) {//轮播图
                addBannerView(data.plateList.get(i));
            } else if ("2".equals(plateType)) {//四大金刚
                addModuleGrid(data.plateList.get(i));
            } else if ("3".equals(plateType)) {//今日推荐
                addRecommendView(data.plateList.get(i));
            } else if ("4".equals(plateType)) {//限时免费
                addLimitExcellentView(data.plateList.get(i));
            } else if ("5".equals(plateType)) {//用户常听
                addUserEnjoyed(data.plateList.get(i));
            } else if ("6".equals(plateType)) {//自定义列表
                addCustomizeView(data.plateList.get(i));
            } else if ("7".equals(plateType)) {//跨栏广告
                addImageAdv(data.plateList.get(i));
            } else if ("8".equals(plateType)) {//国史FM
                addGuoShiFm(data.plateList.get(i));
            } else if ("9".equals(plateType)) {//国史直播
                addGuoShiLive(data.plateList.get(i));
            }

            // Runs after the plate at index 1 has been handled, whatever its type and whether it
            // added a view. With fewer than two plates, the VIP view is never considered.
            if (i == 1) {
                addBuyDiscountVipImage();
            }
        }
        // The back-to-top image is appended after all plates, so it is the last child.
        addBottomImage();
        //给滚轴添加子视图
        contentLl.addView(myScroll);
        if (!TextUtils.isEmpty(data.isClassbookRecommend)) {
            // Called only when isClassbookRecommend is non-empty.
            setRecommendedBookEvent(data.isClassbookRecommend);
        }
        myScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, moving from scrollY 200 to 300 gives +100, so the tag becomes
                // false. Returning to 0 sets it to true even when the difference is zero.
                if (scrollY - oldScrollY > 0) {//向下滑动
                    myScroll.setTag(false);
                } else if (scrollY - oldScrollY < 0 || scrollY == 0) {//向上滑动
                    myScroll.setTag(true);
                }
            }
        });
        // Must run on every load because myScroll is a new object each time; the previous instance
        // is no longer on screen.
        attachScrollerToMediaPlayerController(myScroll);
    }

    @Override
    public void autoLoad() {
        // autoRefresh shows the header and fires the refresh listener, which in turn requests home
        // data.
        refresh.autoRefresh();
    }

    /**
     * Adds the new-user VIP view only when getUserLocal returns false and more than 24 hours
     * (86,400,000 ms) have passed since the millis stored under "_vipAlertTime". With the default
     * 0, the check passes at once. This method reads the key but does not write it.
     */
    private void addBuyDiscountVipImage() {
        if (!CommonUtils.getUserLocal(App.sApplicationContext)) {
            // The 0l default is a long, so the cast to Long holds even when the key has never been
            // written.
            long saveTime = (Long) SPUtils.get(App.sApplicationContext, "_vipAlertTime", 0l);

            if (System.currentTimeMillis() - saveTime > 24 * 60 * 60 * 1000) {
                //没有弹层
                View view = LayoutInflater.from(mActivity).inflate(R.layout.home_frag_new_user_vip, null);
                childLl.addView(view);
            }
        }
    }

    /**
     * Back-to-top image with an 8dp top and 16dp bottom margin. A tap smooth-scrolls myScroll to
     * the origin.
     */
    private void addBottomImage() {
        ImageView imageView = new ImageView(mActivity);
        imageView.setImageResource(R.mipmap.back_top_icon);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_8), 0, (int) getResources().getDimension(R.dimen.dp_16));
        imageView.setLayoutParams(mParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, which is the scroll view this image was built into,
                // because both are replaced together on reload.
                myScroll.smoothScrollTo(0, 0);
            }
        });
        childLl.addView(imageView);
    }

    /**
     * Full-width ad image, 120dp high with 12dp side and 8dp vertical margins. It uses the
     * no_banner placeholder instead of the field options.
     */
    private void addImageAdv(HomeDto.Data.PlateListBean bean) {
        //设置跨栏广告
        ImageView imageView = new ImageView(mActivity);
        CornerTransform transformation = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));
        RequestOptions options1 = new RequestOptions()
                //设置图片加载失败显示的图片
                .placeholder(R.mipmap.no_banner).error(R.mipmap.no_banner);
        RequestOptions options2 = options1.transform(new MultiTransformation(new CenterCrop(), transformation));
        String url = bean.acrossColumnInfoMap.acrossImgurl;
        ImageLoader.loadImage(mActivity, url, options2, imageView);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8));
        mParams.height = (int) getResources().getDimension(R.dimen.dp_120);
        imageView.setLayoutParams(mParams);
        childLl.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before skipPage2 so that an H5 link shares this ad's description.
                shareDes = bean.acrossColumnInfoMap.acrossDesc;
                skipPage2(bean.acrossColumnInfoMap.linkType, bean.acrossColumnInfoMap.linkId, bean.acrossColumnInfoMap.linkUrl, bean.acrossColumnInfoMap.acrossImgurl, bean.acrossColumnInfoMap.acrossTitle);
            }
        });
    }

    /**
     * Uses only the first stream. Its converted room info is registered with App.mLiveRoom before
     * the block is built. A null or empty list adds nothing.
     */
    private void addGuoShiLive(HomeDto.Data.PlateListBean bean) {
        if (bean.liveStreamList != null && bean.liveStreamList.size() > 0) {
            App.mLiveRoom.addRoomInfo(bean.liveStreamList.get(0).convert());
            guoShiLiveView = new GuoShiLiveView(getActivity());
            guoShiLiveView.setData(bean.liveStreamList.get(0));
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(R.dimen.dp_8));
            guoShiLiveView.setLayoutParams(mParams);
            childLl.addView(guoShiLiveView);

            guoShiLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the first stream's liveStreamName to goToLiveDetail.
                    NavigationController.goToLiveDetail(bean.liveStreamList.get(0).liveStreamName);
                }
            });
        }
    }

    /**
     * A null or empty fmList adds nothing.
     */
    private void addGuoShiFm(HomeDto.Data.PlateListBean bean) {
        if (bean.fmList != null && bean.fmList.size() > 0) {
            guoShiFmView = new GuoShiFmView(getActivity());
            guoShiFmView.setData(bean.fmList);
            // Runs right after setData so that the play state shown matches the service at build
            // time.
            setRefreshFm();
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(R.dimen.dp_8));
            guoShiFmView.setLayoutParams(mParams);
            childLl.addView(guoShiFmView);
        }
    }

    /**
     * Reads the service's current id and playing flag and passes both to the FM block. It does
     * nothing when the activity, the service or the FM block is null. The cast requires the host
     * activity to be a MainActivity.
     */
    public void setRefreshFm() {
        if (mActivity != null) {
            MainActivity mainActivity = (MainActivity) mActivity;
            if (mainActivity.getService() != null && guoShiFmView != null) {
                String curId = mainActivity.getService().getCurId();
                if (mainActivity.getService().isPlaying()) {
                    guoShiFmView.setRefresh(true, curId);
                } else {
                    guoShiFmView.setRefresh(false, curId);
                }
            }
        }
    }

    /**
     * homePageStyle "1", "2" and "3" pick CustomizeView1, CustomizeView2 and CustomizeView3. All
     * three receive the book list, description, title and plateCommonId, in that order.
     */
    private void addCustomizeView(HomeDto.Data.PlateListBean bean) {
        View view = null;
        if ("2".equals(bean.customColumnMap.homePageStyle)) {
            //横榜
            view = new CustomizeView2(getActivity());
            ((CustomizeView2) view).setData(bean.customColumnMap.bookList, bean.customColumnMap.columnsDesc, bean.customColumnMap.columnsTitle, bean.plateCommonId);
        } else if ("1".equals(bean.customColumnMap.homePageStyle)) {
            //竖榜
            view = new CustomizeView1(getActivity());
            ((CustomizeView1) view).setData(bean.customColumnMap.bookList, bean.customColumnMap.columnsDesc, bean.customColumnMap.columnsTitle, bean.plateCommonId);
        } else if ("3".equals(bean.customColumnMap.homePageStyle)) {
            //3*3
            view = new CustomizeView3(getActivity());
            ((CustomizeView3) view).setData(bean.customColumnMap.bookList, bean.customColumnMap.columnsDesc, bean.customColumnMap.columnsTitle, bean.plateCommonId);
        }
        //未知样式不添加
        if (view == null) {
            // Any other style, including null, leaves the column unchanged.
            return;
        }
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8));
        view.setLayoutParams(mParams);
        childLl.addView(view);
    }

    /**
     * Built with CustomizeView1 using the favourites list, an empty description and id, and the
     * plate name as title. Unlike the free-book and FM plates, it has no empty-list check.
     */
    private void addUserEnjoyed(HomeDto.Data.PlateListBean bean) {
        //用户常听
        CustomizeView1 userEnjoyedView1 = new CustomizeView1(getActivity());
        userEnjoyedView1.setRightText("换一换");
        userEnjoyedView1.setData(bean.userFavoriteList, "", bean.plateName, "");
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8));
        userEnjoyedView1.setLayoutParams(mParams);
        childLl.addView(userEnjoyedView1);
    }

    /**
     * A null or empty bookFreeList adds nothing.
     */
    private void addLimitExcellentView(HomeDto.Data.PlateListBean bean) {
        //限时好书
        if (bean.bookFreeList != null && bean.bookFreeList.size() > 0) {
            LimiteExcellentView excellentView = new LimiteExcellentView(getActivity());
            excellentView.setData(bean.bookFreeList, bean.plateName);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                    (int) getResources().getDimension(R.dimen.dp_8));
            excellentView.setLayoutParams(mParams);
            childLl.addView(excellentView);
        }
    }

    /**
     * Builds its own no_banner options. The local variable options hides the field of the same
     * name inside this method.
     */
    private void addRecommendView(HomeDto.Data.PlateListBean bean) {
        CornerTransform transformation = new CornerTransform(mActivity, getResources().getDimension(R.dimen.dp_3));
        RequestOptions options1 = new RequestOptions()
                //设置图片加载失败显示的图片
                .placeholder(R.mipmap.no_banner).error(R.mipmap.no_banner);
        RequestOptions options = options1.transform(new MultiTransformation(new CenterCrop(), transformation));

        //今日推荐
        View view = LayoutInflater.from(mActivity).inflate(R.layout.today_recommand_item, null);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8));
        view.setLayoutParams(mParams);
        childLl.addView(view);
        LinearLayout moreRecommendTv = (LinearLayout) view.findViewById(R.id.moreRecommedTv);
        //推荐图片
        ImageView recommendImage = ((ImageView) view.findViewById(R.id.recommendImage));
        //今日推荐标题
        TextView topTitleTv = ((TextView) view.findViewById(R.id.topTitleTv));
        //推荐语
        TextView recommendTitle = ((TextView) view.findViewById(R.id.recommendTitle));
        TextView recommendDesc = ((TextView) view.findViewById(R.id.recommendDesc));
        topTitleTv.setText(bean.recommendEverydayInfo.columnsName);
        ImageLoader.loadImage(mActivity, bean.recommendEverydayInfo.recommendImgurl, options, recommendImage);
        recommendTitle.setText(bean.recommendEverydayInfo.recommendTitle);
        recommendDesc.setText(bean.recommendEverydayInfo.recommendDesc);

        moreRecommendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" link opens the recommended list, while a tap on the card itself goes
                // through skipPage2.
                NavigationController.goToRecommendedListActivity();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recommendation's description becomes the share text before navigating.
                shareDes = bean.recommendEverydayInfo.recommendDesc;
                skipPage2(bean.recommendEverydayInfo.linkType, bean.recommendEverydayInfo.linkId,
                        bean.recommendEverydayInfo.linkUrl, bean.recommendEverydayInfo.recommendImgurl,
                        bean.recommendEverydayInfo.recommendTitle);
            }
        });
    }

    /**
     * Returns when appbarList is null. An empty list still adds the grid view.
     */
    private void addModuleGrid(HomeDto.Data.PlateListBean bean) {
        if (bean.appbarList == null) return;

        AppBarView appBarView = new AppBarView(getActivity());
        appBarView.setData(bean, new HomeModuleAdapter.OnModuleItemClick() {
            @Override
            public void onItemClick(HomeDto.Data.PlateListBean.AppbarListBean appbarListBean) {
                // Grid items route through skipPage2 without setting shareDes, so the H5 branch
                // uses whatever text is left from earlier.
                skipPage2(appbarListBean.linkType, appbarListBean.linkId, appbarListBean.linkUrl, appbarListBean.appbarImgurl, appbarListBean.appbarName);
            }
        });
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams.setMargins((int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8), (int) getResources().getDimension(R.dimen.dp_12),
                (int) getResources().getDimension(R.dimen.dp_8));
        appBarView.setLayoutParams(mParams);
        childLl.addView(appBarView);
    }

    /**
     * Inflates the banner at 150dp high with an 8dp bottom margin, and raises the indicator row by
     * 6dp through its parent's layout params.
     */
    private void addBannerView(HomeDto.Data.PlateListBean bean) {
        mNormalBanner = (MZBannerView) LayoutInflater.from(mActivity).inflate(R.layout.home_banner_view, null);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dp_150));
        mParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_8));
        mNormalBanner.setLayoutParams(mParams);
        //设置轮播图指示器位置
        RelativeLayout infoParent = (RelativeLayout) mNormalBanner.getIndicatorContainer().getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoParent.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_6));
        infoParent.setLayoutParams(layoutParams);

        mNormalBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Records the click with the carousel id before navigating. position indexes
                // carouselList, the same list given to setPages.
                RecordUtils.carouselClickAmount((bean.carouselList.get(position).carouselId));
                skipPage(bean.carouselList.get(position));
            }
        });

        // 3000 ms between pages and 3000 ms for each page transition.
        mNormalBanner.setDelayedTime(3000);
        mNormalBanner.setDuration(3000);
        mNormalBanner.setIndicatorVisible(true);
        mNormalBanner.setIndicatorRes(R.drawable.banner_indicator_normal, R.drawable.banner_indicator_select);
        // The factory returns a new BannerViewHolder per call, which the holder relies on because
        // it stores a single image view.
        mNormalBanner.setPages(bean.carouselList, () -> new BannerViewHolder());
        mNormalBanner.start();
        childLl.addView(mNormalBanner);
    }

    /**
     * Pauses the auto-scrolling banner while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mNormalBanner != null) {
            mNormalBanner.pause();
        }
    }

    /**
     * Puts the banner back on page 0 and restarts it, syncs the FM block, and asks the shared
     * MLVBLiveRoom for its room list with a null callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mNormalBanner != null) {
            mNormalBanner.getViewPager().setCurrentItem(0);
            mNormalBanner.start();
        }
        setRefreshFm();
        MLVBLiveRoom.sharedInstance(mActivity).getRoomList(1, 10, null);
    }

    /**
     * Stopping the header lets the user pull again after a failed load.
     */
    @Override
    public void onLoadError(Throwable error) {
        super.onLoadError(error);
        refresh.finishRefresh();
    }

    /**
     * Only the hidden-to-shown change restarts the banner from page 0. Hiding does nothing here;
     * pausing happens in onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mNormalBanner != null) {
                mNormalBanner.getViewPager().setCurrentItem(0);
                mNormalBanner.start();
            }
        }
    }

    /**
     * Link codes here: "0" does nothing, "1" book detail, "2" training list, "3" H5 web view, "4"
     * local page, "5" image-text via the presenter, "6" custom list, "7" single module list, "8"
     * item class, "9" web view titled 当当. Codes "1" to "7" return early when the id or url they
     * need is empty, while "8" and "9" pass values unchecked. Unknown codes do nothing. These
     * codes differ from the carousel codes in skipPage.
     */
    private void skipPage2(String linkType, String linkId, String linkUrl, String imageUrl, String shareTitle) {
        switch (linkType) {
            case "0":
                break;
            case "1":
                //书籍详情
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToBookDetailPage(linkId, "");
                break;
            case "2":
                //训练营
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToTrainingListPage(linkId);
                break;
            case "3":
                //H5页面
                if (TextUtils.isEmpty(linkUrl)) return;
                // The share text is shareDes if set, and otherwise the app_des string.
                if (TextUtils.isEmpty(shareDes)) {
                    NavigationController.goToWebViewActivity("", linkUrl, imageUrl, getString(R.string.app_des), "9");
                } else {
                    NavigationController.goToWebViewActivity("", linkUrl, imageUrl, shareDes, "9");
                }
                break;
            case "5":
                //图文
                if (TextUtils.isEmpty(linkId)) return;
                // The presenter fetches the content, and the result arrives in setResult.
                getPresenter().getWebViewContent(linkId, linkUrl);
                break;
            case "4":
                //各个模块
                if (TextUtils.isEmpty(linkId)) return;
                skipLocalPage(linkId);
                break;
            case "6":
                //自定义列表
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToCustomViewListActivity(linkId);
                break;
            case "7":
                //单模块列表
                if (TextUtils.isEmpty(linkId)) return;
                NavigationController.goToSingleModuleListActivity(linkId);
                break;
            case "8":
                //内容分类列表
                NavigationController.goToItemClassActivity(linkId);
                break;
            case "9":
                //当当
                NavigationController.goToWebViewDangActivity(linkUrl, "当当");
                break;
        }
    }

    @Override
    public void setResult(WebViewContentDto.Data data, String des) {
        // Sets the global image-text flag before opening the web view with the fetched title, url,
        // image and description, and type "4".
        Constants.webViewTuWen = true;
        NavigationController.goToWebViewActivity(data.imagetextTitle, data.imagetextUrl, data.imgageUrl, data.imgTextDesc, "4");
    }

    /**
     * Chooses at most one popup, in this priority: camp poster, class-book poster, general poster,
     * then sign window. The first two show when their flag is 1 and either today's date string
     * differs from the stored one or the id differs from the stored id. Showing stores both. For
     * example, camp "A" shown today is skipped on a second call the same day, but camp "B" would
     * show.
     */
    @Override
    public void setAdvData(AdvDto.Data data) {
        CustomRecommendBookPopup popupWindow1;
        String advertisingsign = (String) SPUtils.get(App.sApplicationContext, "advertisingsign", "");
        String advertising = (String) SPUtils.get(App.sApplicationContext, "advertising", "");
        String advertising_camp_id = (String) SPUtils.get(App.sApplicationContext, "advertis_camp_id", "");
        String advertising_shool_id = (String) SPUtils.get(App.sApplicationContext, "advertis_school_id", "");
        String advertising_time = (String) SPUtils.get(App.sApplicationContext, "advertisingtime", "");
        String advertising_camp_time = (String) SPUtils.get(App.sApplicationContext, "advertising_camp_time", "");
        String advertising_shool_time = (String) SPUtils.get(App.sApplicationContext, "advertising_shool_time", "");
        if (data.isShowCampPoster == 1 && (!advertising_camp_time.equals(DateUtils.getTodayDateTimess()) || !data.campPoster.campId.equals(advertising_camp_id))) {
            //训练营海报优先级最高
            SPUtils.put(App.sApplicationContext, "advertising_camp_time", DateUtils.getTodayDateTimess());
            SPUtils.put(App.sApplicationContext, "advertis_camp_id", data.campPoster.campId);

            CustomRecommendCampPopup popupWindow = new CustomRecommendCampPopup(mActivity);
            popupWindow.setData(data.campPoster);
            popupWindow.showPopupWindow();
        } else if (data.isShowClassBookPoster == 1 && (!advertising_shool_time.equals(DateUtils.getTodayDateTimess()) || !data.classBookPoster.bookId.equals(advertising_shool_id))) {
            //学校推荐书籍次之
            SPUtils.put(App.sApplicationContext, "advertising_shool_time", DateUtils.getTodayDateTimess());
            SPUtils.put(App.sApplicationContext, "advertis_school_id", data.classBookPoster.bookId);

            popupWindow1 = new CustomRecommendBookPopup(mActivity);
            popupWindow1.setData(data.classBookPoster);
            popupWindow1.showPopupWindow();
        } else if (data.isShowPoster == 1) {
            String url = data.poster.linkUrl;
            String imageUrl = data.poster.elasticUrl;
            String information = data.poster.elasticInfo;
            String title = data.poster.elasticName;
            String linkType = data.poster.linkType;
            String linkId = data.poster.linkId;
            if (advertising_time.equals(DateUtils.getTodayDateTimess())) {
                if (!advertising.equals(data.poster.elasticId)) {
                    // The poster's linkType goes in the sixth argument, which the dialog's click
                    // handler uses to route.
                    showAdvising(mActivity, url, imageUrl, information, title, linkType, linkId);
                    SPUtils.put(App.sApplicationContext, "advertising", data.poster.elasticId);
                    SPUtils.put(App.sApplicationContext, "advertisingtime", DateUtils.getTodayDateTimess());
                } else if ("2".equals(data.isSign)) {//需要签到
                    if (!advertisingsign.equals(DateUtils.getTodayDateTimess())) {
                        // Passes "sign" as the sixth argument so that a tap leads to sign-in. The
                        // advertisingsign date caps this window at once per day.
                        showAdvising(mActivity, "", data.signWidowImg, "", "", "sign", "");
                        SPUtils.put(App.sApplicationContext, "advertisingsign", String.valueOf(DateUtils.getTodayDateTimess()));
                    }
                }
            } else {//上传时间不为当天的才去显示
                showAdvising(mActivity, url, imageUrl, information, title, linkType, linkId);
                SPUtils.put(App.sApplicationContext, "advertising", data.poster.elasticId);
                SPUtils.put(App.sApplicationContext, "advertisingtime", DateUtils.getTodayDateTimess());
            }
        } else if ("2".equals(data.isSign)) {//需要签到
            // With no poster shown, the sign window still appears at most once per day when isSign
            // is "2".
            if (!advertisingsign.equals(DateUtils.getTodayDateTimess())) {
                showAdvising(mActivity, "", data.signWidowImg, "", "", "sign", "");
                SPUtils.put(App.sApplicationContext, "advertisingsign", String.valueOf(DateUtils.getTodayDateTimess()));
            }
        }
    }

    /**
     * Carousel codes: "0" and "4" do nothing, "1" and "3" H5, "6" image-text, "2" book, "5"
     * training, "7" local page, "8" single module, "9" custom list, "10" item class, "11" live
     * detail. Unlike skipPage2, no branch checks for an empty id.
     */
    private void skipPage(HomeDto.Data.PlateListBean.CarouselListBean carouselListBean) {
        switch (carouselListBean.linkType) {
            case "0":
            case "4":
                break;
            case "1":
            case "3":
                //H5页面
                NavigationController.goToWebViewActivity("", carouselListBean.carouselUrl, carouselListBean.imageUrl, carouselListBean.carouselInfo, "9");
                break;
            case "6":
                //图文
                getPresenter().getWebViewContent(carouselListBean.linkId, carouselListBean.carouselUrl);
                break;
            case "2":
                //书籍详情
                NavigationController.goToBookDetailPage(carouselListBean.linkId, "");
                break;
            case "5":
                //训练营
                NavigationController.goToTrainingListPage(carouselListBean.linkId);
                break;
            case "7":
                //各个模块
                skipLocalPage(carouselListBean.linkId);
                break;
            case "8":
                //单模块列表
                NavigationController.goToSingleModuleListActivity(carouselListBean.linkId);
                break;
            case "9":
                //自定义列表
                NavigationController.goToCustomViewListActivity(carouselListBean.linkId);
                break;
            case "10":
                //内容分类列表
                NavigationController.goToItemClassActivity(carouselListBean.linkId);
                break;
            case "11":
                //直播详情
                NavigationController.goToLiveDetail(carouselListBean.linkId);
                break;
        }
    }

    /**
     * Shared by both link routers. Ids "1", "2" and "12" open module pages "1", "2" and "3"; the
     * other listed ids open fixed screens, and unknown ids do nothing.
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
                //签到
                NavigationController.goToSignInActivity();
                break;
            case "4":
                //新人礼包
                NavigationController.goToNewUserOrderActivity();
                break;
            case "5":
                //邀请好友
                NavigationController.goToInvitationShareActivity();
                break;
            case "6":
                //开通会员
                NavigationController.goToOpenVipOrderActivity();
                break;
            case "7":
                //兑换
                NavigationController.goToExchangeActivity();
                break;
            case "8":
                //兑换码
                NavigationController.goToConversionCodeActivity();
                break;
            case "9":
                NavigationController.goTojchd();
                break;
            case "10":
                //今日推荐
                NavigationController.goToRecommendedListActivity();
                break;
            case "11":
                //限时免费
                NavigationController.goToLimitFreeNew();
                break;
            case "12":
                NavigationController.goToModulePage("3");
                break;
            case "13":
                //我的积分
                NavigationController.goToMyIntegralActivity("");
                break;
            case "14":
                //学法
                NavigationController.goToXuefaListPage("1");
                break;
            case "15":
                //学法
                NavigationController.goToXuefaListPage("2");
                break;
            case "16":
                //直播列表
                NavigationController.goToLiveListPage();
                break;
            case "17":
                //淘宝
                NavigationController.goTaoBaoActivity();
                break;
        }
    }

    /**
     * createView stores the page's image view and onBind loads into it, so each holder serves one
     * page. The factory in addBannerView therefore creates a new holder for every page.
     */
    public class BannerViewHolder implements MZViewHolder<HomeDto.Data.PlateListBean.CarouselListBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item_padding, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeDto.Data.PlateListBean.CarouselListBean data) {
            // Per-bind options with the no_default2_1 placeholder and a plain center crop, without
            // rounded corners.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_default2_1).error(R.mipmap.no_default2_1);
            options = options.transform(new CenterCrop());
            ImageLoader.loadImage(context, data.imageUrl, options, mImageView);
        }
    }

    //首页广告
    public void showAdvising(Context context, String imageUrl, String signWindowImg, String title,
                             String desc, String sign, String url) {

        // While the dialog is on screen, the new ad is dropped. Otherwise the single instance is
        // created on first use, or refilled with the new data, and then shown.
        if (myAdvertisementView == null || !myAdvertisementView.isShowing()) {
            if (myAdvertisementView == null) {
                myAdvertisementView = new ConsumeDialogView(context);
                myAdvertisementView.setData(imageUrl, signWindowImg, title, desc, sign, url);
                myAdvertisementView.showDialog();
            } else {
                myAdvertisementView.setData(imageUrl, signWindowImg, title, desc, sign, url);
                myAdvertisementView.showDialog();
            }

            // The listener is set again on each show. Sign "3" opens a web view, "sign" opens
            // sign-in, and any other value goes through skipPage2 as the link code, so a poster
            // code "3" bypasses skipPage2's shareDes handling.
            myAdvertisementView.setAdvClickListener(new ConsumeDialogView.AdvClickListener() {
                @Override
                public void onClick(String url, String signWindowImg,
                                    String title, String desc, String sign, String linkid) {
                    if (sign.equals("3")) {
                        NavigationController.goToWebViewActivity("", url, signWindowImg, title, "9");
                    } else if (sign.equals("sign"))
                        NavigationController.goToSignInActivity();
                    else
                        skipPage2(sign, linkid, url, signWindowImg, desc);
                }
            });
        }
    }

    /**
     * Sticky and on the main thread. A "stop" message refreshes the home data, and if the player
     * service exists it pauses playback, resets the shared media controller, and then resyncs the
     * service with network data in that order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(ijkPlayerExitEvent event) {
        String message = event.getMessage();
        if (!ClassPathResource.isEmptyOrNull(message) && message.equals("stop")) {
            refresh.autoRefresh();
            if (((MainActivity) getActivity()).getService() != null) {
                ((MainActivity) getActivity()).getService().pausePlay();
                App.mediaControllerView.reset();
                ((MainActivity) getActivity()).getService().asyncWithNetData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressLint("CheckResult")
    public void onplayerAnimationEvent(PlayerAnimationEvent event) {
        String eventType = event.getEventType();
        // The event object must be a String, or this cast throws.
        String message = (String) event.getObject();
        // Only "animation" events with a non-empty message are handled. "playing" and "pausing"
        // update the shared controller, and any such message then resyncs the FM block.
        if (!TextUtils.isEmpty(eventType) && !TextUtils.isEmpty(message) && eventType.equals("animation")) {
            if (message.equals("playing")) {
                App.mediaControllerView.updateBottomUi();
                App.mediaControllerView.changeConfigPlay();
                App.mediaControllerView.showBottomPlayerBar();
                App.mediaControllerView.changeImageSource(1);
            } else if (message.equals("pausing")) {
                App.mediaControllerView.changeConfigPause();
                App.mediaControllerView.showBottomPlayerBar();
                App.mediaControllerView.changeImageSource(2);
            }
            setRefreshFm();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent event) {
        String message = event.getMessage();
        // Only the message "1" triggers a reload, so purchased content shows after payment.
        if (!TextUtils.isEmpty(message) && message.equals("1"))
            refresh.autoRefresh();
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        // Answers false to the base class hook of this name.
        return false;
    }

    /**
     * Runs only when getUserLocal returns false. Posting to the decor view defers the read until
     * the window is processing its message queue. Any non-empty clipboard text opens login; the
     * text itself is not passed on.
     */
    private void getClipboardData() {
        if (!CommonUtils.getUserLocal(mActivity)) {
            mActivity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    String clipboardText = CommentUtils.clipboardPaste(mActivity);
                    if (!TextUtils.isEmpty(clipboardText)) {
                        NavigationController.goToLogin();
                    }
                }
            });
        }
    }
}
