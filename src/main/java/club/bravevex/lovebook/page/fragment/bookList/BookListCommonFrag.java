/*
 * Shows a paged list of books for the type id passed in its arguments, with a sort selector and a
 * filter popup. The query state lives in fields: page number, finished filter, label, sort field
 * and direction. The sort selector and filter popup change that state and call autoRefresh, and
 * the refresh layout's refresh and load-more callbacks send it to the presenter. The presenter
 * answers through getList or onLoadError, which choose the visible layout and replace or append
 * rows, while onLoading ends the refresh animations. About a second after each result, initGuide
 * may lay a hint over the first row's add button.
 */
package club.bravevex.lovebook.page.fragment.bookList;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.CommonBookListManageAdapter;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.dto.CommonBookListBean;
import club.bravevex.lovebook.page.bookList.BookListActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.widget.GuideView;
import club.bravevex.lovebook.widget.LanguasgePopup;
import club.bravevex.lovebook.widget.ListConditionOrderSelectView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import razerdp.util.SimpleAnimationUtils;

/**
 * 绘本列表的子碎片
 */
@Presenter(BookListPresenter.class)
public class BookListCommonFrag extends BaseMVPFragment<IBookListCommonFrag.Presenter> implements IBookListCommonFrag.View {
    /**
     * Argument key under which newInstance stores the type id; onCreate reads it back and every
     * request sends it.
     */
    public static final String TYPEID = "typeId"; // 区别加载内容

    private static final int PAGE_SIZE = 10;//每次加载的数量

    /**
     * One-based page number: set to 1 on refresh and by the filter, raised by one on each load
     * more; parseData and getList treat page 1 as a fresh list.
     */
    private int startNum = 1; //页数
    /**
     * Finished filter sent with each request, "0" by default; the filter popup sets it.
     */
    private String isFinish = "0";//是否已学习
    /**
     * Sort field sent as text: 1 for the first order option, 2 for the other; sequence holds the
     * direction.
     */
    private int orderBy = 1;//排序方式
    private String sequence = "DESC"; //排序
    private String typeId = "";


    private ListConditionOrderSelectView listConditionSelectView; //自定义的状态控件
    /**
     * Filter groups handed to the popup; initConditions fills it with one group.
     */
    private List<Map<String, List<BookModuleListBean.BookLabelListBean>>> conditions;
    private SmartRefreshLayout mRefresh;
    private RecyclerView bookRecycler;
    private LanguasgePopup languasgePopup;
    private CommonBookListManageAdapter<CommonBookListBean.ResultBean.ListBean> commonAdapter;
    private LinearLayout noBook;
    private CommonBookListBean commonBookListBean;
    private LinearLayout networkerr;
    private LinearLayout data_no;

    /**
     * Inflated in onCreateView; onInitViews finds every child view through it, so it must be set
     * first.
     */
    android.view.View rootView;

    private GuideView guideView;

    /**
     * Label filter, "0" when none is chosen; together with isFinish it decides which of the two
     * empty layouts getList shows.
     */
    private String labelId = "0";
    /**
     * Kept between guide attempts, so a call that finds no laid-out row reuses the button found on
     * an earlier call.
     */
    private android.view.View targetView = null;

    /**
     * Puts the type id in the arguments, where onCreate picks it up and where it is kept if the
     * fragment is recreated.
     */
    public static BookListCommonFrag newInstance(String typeId, String title) {
        BookListCommonFrag fragment = new BookListCommonFrag();
        Bundle args = new Bundle();
        args.putString(TYPEID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            typeId = getArguments().getString(TYPEID);
        }
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        listConditionSelectView = rootView.findViewById(R.id.listConditionSelectView);
        mRefresh = rootView.findViewById(R.id.mRefresh);
        bookRecycler = rootView.findViewById(R.id.method_condition_select_view_container2);
        noBook = rootView.findViewById(R.id.noBook);
        networkerr = rootView.findViewById(R.id.netWorkErr1);
        data_no = rootView.findViewById(R.id.data_no);
        // Tapping the network error view retries by starting a refresh, which reloads from page 1.
        networkerr.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mRefresh.autoRefresh();
            }
        });
        bookRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data; rows arrive through parseData.
        commonAdapter = new CommonBookListManageAdapter<>(null, typeId);
        bookRecycler.setAdapter(commonAdapter);

        listConditionSelectView.setLeftTextVisibilty(android.view.View.VISIBLE);
        initConditions();
        languasgePopup = new LanguasgePopup(mActivity, conditions);
        languasgePopup
                .setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1f, 0f, 500))
                .setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, -1f, 500));
        languasgePopup.setAlignBackground(true);
        attachScrollerToMediaPlayerController(bookRecycler);
        initListener();
    }

    private void initConditions() {
        // An existing list is cleared rather than replaced, so the same list object is kept.
        if (conditions == null)
            conditions = new ArrayList<>();
        else
            conditions.clear();

        List<BookModuleListBean.BookLabelListBean> labelNames = new ArrayList<>();
        String[] labelsName = getResources().getStringArray(R.array.conditionTexts);
        String[] labelsId = getResources().getStringArray(R.array.conditionIds);
        // Names and ids come from two parallel resource arrays matched by index; the loop follows
        // the id array, so the name array needs at least as many entries.
        for (int i = 0; i < labelsId.length; i++) {
            BookModuleListBean.BookLabelListBean bookLabelListBean = new BookModuleListBean.BookLabelListBean();
            bookLabelListBean.labelId = labelsId[i];
            bookLabelListBean.labelName = labelsName[i];
            labelNames.add(bookLabelListBean);
        }
        Map<String, List<BookModuleListBean.BookLabelListBean>> map = new HashMap<>();
        map.put("学习情况", labelNames);
        conditions.add(map);
    }

    private void initListener() {
        // Option 0 sorts by field 1, ascending when the arrow points up and descending otherwise;
        // any other option sorts by field 2, always descending. The refresh then reloads from page
        // 1.
        listConditionSelectView.setOnOrderSelected((sequence, isUpRotate) -> {
            if (sequence == 0) {
                orderBy = 1;
                if (isUpRotate) {
                    this.sequence = "ASC";
                } else {
                    this.sequence = "DESC";
                }
            } else {
                orderBy = 2;
                this.sequence = "DESC";
            }
            mRefresh.autoRefresh();

        });
        listConditionSelectView.setOnRightTextClickListener(view -> {
            languasgePopup.showPopupWindow(listConditionSelectView);
        });


        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull @NotNull RefreshLayout refreshLayout) {
                // The page number is raised before the request, and every query field is sent as
                // text.
                startNum++;
                getPresenter().getListData(String.valueOf(PAGE_SIZE), typeId, String.valueOf(startNum), isFinish, String.valueOf(orderBy), sequence, labelId);

            }

            @Override
            public void onRefresh(@NonNull @NotNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 with the current filters, so getList replaces
                // the rows rather than appending.
                startNum = 1;
                getPresenter().getListData(String.valueOf(PAGE_SIZE), typeId, String.valueOf(startNum), isFinish, String.valueOf(orderBy), sequence, labelId);

            }
        });

        // Element 1 of each entry is the chosen id; the filter marker is switched on when any
        // group holds something other than "0".
        languasgePopup.setOnConditionsChangedListener(map -> {
            boolean isDefault = true;
            for (int i = 0; i < map.size(); i++) {
                String[]类型 = map.get(i);
                if (!类型[1].equals("0")) {
                    isDefault = false;
                }
            }

            if (isDefault)
                listConditionSelectView.OnScreenResult(false);
            else
                listConditionSelectView.OnScreenResult(true);

            // With two groups, group 0 gives the label and group 1 the finished filter; with one
            // group only the finished filter is read and the label goes back to "0". Example: {0:
            // [_, "5"], 1: [_, "1"]} gives labelId "5" and isFinish "1".
            if (map.size() == 2) {
                isFinish = map.get(1)[1];
                labelId = map.get(0)[1];
            } else if (map.size() == 1) {
                isFinish = map.get(0)[1];
                labelId = "0";
            }

            startNum = 1;
            mRefresh.autoRefresh();
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getParentFragment();

    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frist_inner_frag_layout, container, false);
        return rootView;
    }

    /**
     * 展示数据到列表
     */
    private void parseData() {
        // Page 1 replaces the rows and any later page appends them; it reads the response that
        // getList stored.
        if (startNum == 1) {
            commonAdapter.setNewData(commonBookListBean.data.getList());
        } else {
            commonAdapter.addData(commonBookListBean.data.getList());
        }
    }

    //在列表第一项的添加按钮上展示引导
    public void initGuide() {
        //判断本地是否已引导过该内容
        boolean is3200_7 = (boolean) SPUtils.get(mActivity, "_guide3200_7", true);
        if (is3200_7) {
            return;
        }

        //判断本地是否需要调取引导
        boolean is3200_8 = (boolean) SPUtils.get(mActivity, "_guide3200_8", false);
        if (!is3200_8) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = bookRecycler.getLayoutManager();
        if (null == layoutManager) {
            return;
        }
        // The hint targets the add button in the first row currently laid out, reached through
        // that row's view holder.
        if (layoutManager.getChildCount() != 0) {
            android.view.View childAt = layoutManager.getChildAt(0);
            if (null != childAt) {
                BaseViewHolder holder = (BaseViewHolder) bookRecycler.getChildViewHolder(childAt);
                targetView = holder.getView(R.id.add_playlist_ll);
            }

        }
        if (null == targetView) {
            return;
        }

        ImageView guiteImageView = new ImageView(mActivity);
        guiteImageView.setImageResource(R.mipmap.guide_add_playlist_alert_2);

        // Decoding only the bounds reads the image's pixel size without loading the bitmap, and
        // that size becomes the hint's width and height.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.guide_add_playlist_alert_2, o);

        int viewWidth = o.outWidth;
        int viewHeight = o.outHeight;

        // Any earlier guide is removed from its parent so repeated calls do not stack overlays.
        if (null != guideView) {
            if (null != guideView.getParent()) {
                ((ViewGroup) guideView.getParent()).removeView(guideView);
            }
            guideView = null;
        }
        // The hint is moved up by twice the target's height.
        guideView = new GuideView.Builder(mActivity)
                .setTargetView(targetView)
                .setHintView(guiteImageView)
                .setWidth(viewWidth)
                .setHeight(viewHeight)
                .setHintViewDirection(55)
                .setmForm(1122)
                .setDy(-2 * targetView.getHeight())
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        //更新SP,指定已引导过该内容
                        SPUtils.put(mActivity, "_guide3200_8", false);
                        guideView.hide();
                        targetView.performClick();
                        ((BookListActivity) mActivity).initGuideForManagerList();
                    }
                }).create();
        guideView.show();
    }

    @Override
    public void doSomeThing() {
        super.doSomeThing();
        // Tries the guide here as well as in the delayed attempt after each list load.
        initGuide();
    }

    @Override
    public void getList(@NotNull CommonBookListBean model) {
        commonBookListBean = model;
        networkerr.setVisibility(android.view.View.GONE);
        // An empty result hides the list only on page 1, so rows already shown stay when a later
        // page is empty. With no filter (both "0") noBook is shown, otherwise data_no.
        if (commonBookListBean.data.getList() == null || commonBookListBean.data.getList().size() == 0) {
            if (startNum == 1) {
                bookRecycler.setVisibility(android.view.View.GONE);
                if ("0".equals(isFinish) && "0".equals(labelId)) {
                    noBook.setVisibility(android.view.View.VISIBLE);
                    data_no.setVisibility(android.view.View.GONE);
                } else {
                    data_no.setVisibility(android.view.View.VISIBLE);
                    noBook.setVisibility(android.view.View.GONE);
                }
            }
        } else {
            bookRecycler.setVisibility(android.view.View.VISIBLE);
            noBook.setVisibility(android.view.View.GONE);
            data_no.setVisibility(android.view.View.GONE);
            parseData();
        }
        // On the last page the refresh layout is told there is no more data to load.
        if (commonBookListBean.data.isIsLastPage()) {
            mRefresh.finishLoadMoreWithNoMoreData();
        }

        // The guide waits a second so the new rows are laid out before the first row is looked up.
        bookRecycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initGuide();
            }
        }, 1000);
    }

    @Override
    public void onLoadError(Throwable e) {
        // A failure hides the list and shows the network error view, whose click starts a retry.
        super.onLoadError(e);
        showToast(mActivity.getResources().getString(R.string.okgofail));
        bookRecycler.setVisibility(android.view.View.GONE);
        networkerr.setVisibility(android.view.View.VISIBLE);
    }

    @Override
    public void autoRefresh() {
        mRefresh.autoRefresh();

    }


    @Override
    public void onLoading(boolean show) {
        super.onLoading(show);
        if (!show) {
            // The null check skips calls that arrive before onInitViews has found the views;
            // otherwise both animations are ended, whichever of the two started the load.
            if (listConditionSelectView == null) {
                return;
            }

            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();

            // The filter entry is shown only when CommonUtils.getUserLocal returns true.
            if (!CommonUtils.getUserLocal(mActivity)) {
                listConditionSelectView.setRightTextVisibilty(android.view.View.GONE);
            } else {
                listConditionSelectView.setRightTextVisibilty(android.view.View.VISIBLE);
            }

        }
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }
}
