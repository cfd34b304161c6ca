/*
 * Shows one topic module: a header with an image, an expandable intro and a list heading, followed
 * by a paged RecyclerView of book items; tapping an item opens BookDetailActivity. The presenter
 * named by @Presenter reads the module id and page number through getModuleId and getStartNum,
 * then calls back loadData with the result. Pull-to-refresh resets startNum to 1 and load-more
 * increments it. loadData uses startNum == 1 to decide whether to redraw the header and replace
 * the list, or only append items. The subjectListType value picks which heading view is shown and
 * the type given to each item.
 */
package club.bravevex.lovebook.page.fragment.xingfu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SelectTopicsAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.SelectedTopicsBean;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.singleModle.SingleModuleBookListActivity;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.RecycleViewDivider;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

/**
 * 专题Frag
 */
@ContentView(layoutId = R.layout.activity_selecttopics)
@Presenter(XingfuFragmentPresenter.class)
public class FirstSubjectFrag extends BaseMVPFragment<IXingfuFragment.Presenter> implements IXingfuFragment.View {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    public static final String MODULEID = "moduleId";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Stays empty when the fragment is created without arguments.
     */
    private String moduleId = "";
    private String mParam2 = "";
    /**
     * 1-based page number shared by the refresh and load-more listeners, the presenter and
     * loadData. It is changed before each request, so loadData compares against the page that was
     * just requested.
     */
    private int startNum = 1;
    @BindView(R.id.select_rv)
    RecyclerView select_rv;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;

    /**
     * This id comes from another library's R class, and the view is also handed to
     * attachScrollerToMediaPlayerController.
     */
    @BindView(dev.utils.R.id.scrollView)
    NestedScrollView myScroll;

    @BindView(R.id.selecttopics_iv)
    ImageView selecttopics_iv;

    @BindView(R.id.selecttopics_title)
    LinearLayout selecttopics_title;

    @BindView(R.id.expandable_text)
    ExpandableTextView expand_text_view;

    private SelectTopicsAdapter adapter;

    @BindView(R.id.select_other_title)
    TextView select_other_title;
    @BindView(R.id.select_huiben)
    TextView select_huiben;

    /**
     * Puts both values into the fragment's arguments Bundle, which Android restores when it
     * re-creates the fragment, so they survive that re-creation.
     */
    public static FirstSubjectFrag newInstance(String moduleId, String param2) {
        FirstSubjectFrag fragment = new FirstSubjectFrag();
        Bundle args = new Bundle();
        args.putString(MODULEID, moduleId);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            moduleId = getArguments().getString(MODULEID);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Both analytics events are recorded on every resume, not only on the first one.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobClickUtil.singleTon().mobClick("page_suchHappy_total");
        MobClickUtil.singleTon().mobClick("page_suchHappy_parent");
    }


    @Override
    protected void onInitViews() {
        super.onInitViews();
        select_rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // The adapter starts with no data; items arrive later in loadData through setNewData or
        // addData.
        adapter = new SelectTopicsAdapter(null);
        // 该模块不显示展开收起
        if ("14".equals(moduleId)) {
            adapter.setShowSpread(false);
        }
        select_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A null item is ignored. Otherwise the item's book id goes to BookDetailActivity
                // under the key "_bookId".
                SelectedTopicsBean.ResultBean.ListBean item = (SelectedTopicsBean.ResultBean.ListBean) adapter.getItem(position);
                if (null == item) {
                    return;
                }
                Intent intent = new Intent(mActivity, BookDetailActivity.class);
                intent.putExtra("_bookId", item.getBookId());
                startActivity(intent);
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes loadData redraw the header and replace the list, not
                // append to it.
                startNum = 1;
                getPresenter().getData();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page. For example, after a refresh and two load-more pulls
                // startNum is 3, and loadData appends that page.
                startNum++;
                getPresenter().getData();
            }
        });
        attachScrollerToMediaPlayerController(myScroll);
    }



    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @Override
    public void autoLoad() {
        // autoRefresh shows the refresh header and fires the refresh listener above, which resets
        // the page and asks the presenter for data.
        mRefresh.autoRefresh();
    }

    @NotNull
    @Override
    public String getModuleId() {
        return moduleId;
    }

    @NotNull
    @Override
    public String getStartNum() {
        // The page number is sent to the presenter as a string, for example "1" right after a
        // refresh.
        return startNum + "";
    }

    @Override
    public void loadData(@NotNull SelectedTopicsBean.ResultBean dto) {

        // The module name is applied as a title only when the host is
        // SingleModuleBookListActivity.
        if (getActivity() instanceof SingleModuleBookListActivity) {
            ((SingleModuleBookListActivity) getActivity()).setTitle(dto.getModuleName());
        }

        // Both indicators are finished whichever one started the request, so the spinner stops
        // even if a refresh and a load-more overlap.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();

        // The header depends only on the topic detail, so it is drawn for page 1 only and later
        // pages leave it unchanged.
        if (startNum == 1) {
            //展示专题信息
            RequestOptions errorOption = new RequestOptions()
                    .error(R.mipmap.no_image21)
                    .placeholder(R.mipmap.no_image21);
            // The same image serves as both placeholder and error image, so the header never shows
            // a blank while loading or after a failed load.
            ImageLoader.loadImage(mActivity, dto.getDetail().getSubjectImg(), errorOption, selecttopics_iv);
            if (!TextUtils.isEmpty(dto.getDetail().getSubjectIntro())) {
                selecttopics_title.setVisibility(View.VISIBLE);
                try {
                    // Literal backslash-n sequences in the intro become real line breaks. If
                    // setText throws, the catch block retries with every line break removed.
                    expand_text_view.setText(dto.getDetail().getSubjectIntro().replace("\\n", "\n"));
                } catch (Exception e) {
                    expand_text_view.setText(dto.getDetail().getSubjectIntro().replace("\\n", "\n").replace("\n", ""));
                }

            } else {
                selecttopics_title.setVisibility(View.GONE);
            }

            // Type 1 and any unrecognised type use select_other_title with the selected_happy
            // default. Types 2 and 4 use select_huiben with selected_child, and type 3 uses
            // select_other_title with selected_other. A non-empty subjectListName replaces the
            // default, and the unused heading is hidden.
            if (String.valueOf(1).equals(dto.getDetail().getSubjectListType())) {
                if (TextUtils.isEmpty(dto.getDetail().getSubjectListName())) {
                    select_other_title.setText(getResources().getString(R.string.selected_happy));
                } else {
                    select_other_title.setText(dto.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.GONE);
                select_other_title.setVisibility(View.VISIBLE);
            } else if (String.valueOf(2).equals(dto.getDetail().getSubjectListType())) {
                if (TextUtils.isEmpty(dto.getDetail().getSubjectListName())) {
                    select_huiben.setText(getResources().getString(R.string.selected_child));
                } else {
                    select_huiben.setText(dto.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.VISIBLE);
                select_other_title.setVisibility(View.GONE);
            } else if (String.valueOf(3).equals(dto.getDetail().getSubjectListType())) {
                if (TextUtils.isEmpty(dto.getDetail().getSubjectListName())) {
                    select_other_title.setText(R.string.selected_other);
                } else {
                    select_other_title.setText(dto.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.GONE);
                select_other_title.setVisibility(View.VISIBLE);
            } else if (String.valueOf(4).equals(dto.getDetail().getSubjectListType())) {
                if (TextUtils.isEmpty(dto.getDetail().getSubjectListName())) {
                    select_huiben.setText(getResources().getString(R.string.selected_child));
                } else {
                    select_huiben.setText(dto.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.VISIBLE);
                select_other_title.setVisibility(View.GONE);
            } else {
                // Missing or unknown list types get the same heading as type 1.
                if (TextUtils.isEmpty(dto.getDetail().getSubjectListName())) {
                    select_other_title.setText(getResources().getString(R.string.selected_happy));
                } else {
                    select_other_title.setText(dto.getDetail().getSubjectListName());
                }
                select_huiben.setVisibility(View.GONE);
                select_other_title.setVisibility(View.VISIBLE);
            }

        }

        // A null list leaves the adapter untouched. An empty list shows the no-data view only on
        // page 1, so an empty later page keeps the items already loaded.
        if (dto.getList() != null) {
            if (dto.getList().size() > 0) {
                //1：公用列表样式  ，2：绘本带标题列表样式，3：文本列表样式
                if (String.valueOf(2).equals(dto.getDetail().getSubjectListType()) || String.valueOf(4).equals(dto.getDetail().getSubjectListType())) {
                    // Types 2 and 4 both mark items as type 2, type 3 marks them as type 3, and
                    // everything else marks them as type 1. The mark is stored on each item before
                    // it reaches the adapter.
                    for (int i = 0; i < dto.getList().size(); i++) {
                        dto.getList().get(i).setItemType(2);
                    }
                } else if (String.valueOf(3).equals(dto.getDetail().getSubjectListType())) {
                    for (int i = 0; i < dto.getList().size(); i++) {
                        dto.getList().get(i).setItemType(3);
                    }
                } else {
                    for (int i = 0; i < dto.getList().size(); i++) {
                        dto.getList().get(i).setItemType(1);
                    }
                    // 分割线只添加一次，避免每次加载叠加
                    if (select_rv.getItemDecorationCount() == 0) {
                        // The divider is added only for the type-1 style. Because of the count
                        // check, a divider added once stays on the RecyclerView for later loads.
                        select_rv.addItemDecoration(new RecycleViewDivider(mActivity, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
                    }
                }
                // Page 1 replaces whatever the adapter held; later pages are appended after the
                // existing items.
                if (startNum == 1) {
                    adapter.setNewData(dto.getList());
                } else {
                    adapter.addData(dto.getList());
                }
            } else {
                if (startNum == 1) {
                    adapter.setEmptyView(R.layout.activity_new_nodata);
                }
            }
        }
        // On the last page, load-more switches to its no-more-data state, and further pulls stop
        // requesting pages.
        if (dto.isIsLastPage()) {
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }


}
