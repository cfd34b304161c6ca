/*
 * Shows one module's book list as a paged, sortable and filterable list in an MVP fragment. The
 * module and type ids come from the fragment arguments. The presenter reads paging, sort and
 * filter state back through the getters and returns results through one of three loadData
 * callbacks. Sort changes, filter changes and the retry view all update those fields and call
 * autoRefresh, whose listener sets startNum before calling getPresenter().getData().
 * CommonBookListAdapter.getCurItemType(moduleId) decides which adapter is shown: 3 uses
 * BBYWAdapter, 4 the English adapter, and any other value commonAdapter.
 */
package club.bravevex.lovebook.page.fragment.common;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.BBYWAdapter;
import club.bravevex.lovebook.adapter.CommonBookListAdapter;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.BookModuleListBean;
import club.bravevex.lovebook.dto.CommonBookListBean;
import club.bravevex.lovebook.dto.DepartmentLanguageBookListBean;
import club.bravevex.lovebook.dto.EnglishDto;
import club.bravevex.lovebook.dto.TextBookListBean;
import club.bravevex.lovebook.page.singleModle.SingleModuleBookListActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.utils.mobClick.MobClickUtil;
import club.bravevex.lovebook.widget.LanguasgePopup;
import club.bravevex.lovebook.widget.ListConditionOrderSelectView;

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
 * Implements ICommonFragment.View, so the presenter builds each request from the string getters
 * below and returns results to loadData, loadData2 or loadData3.
 */
@ContentView(layoutId = R.layout.frist_inner_frag_layout)
@Presenter(CommonFragmentPresenter.class)
public class FirstCommonFrag extends BaseMVPFragment<ICommonFragment.Presenter> implements ICommonFragment.View {

    @BindView(R.id.listConditionSelectView)
    ListConditionOrderSelectView listConditionSelectView;
    @BindView(R.id.SmartRefreshLayout)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.bookRecycler)
    RecyclerView bookRecycler;

    @BindView(R.id.noBook)
    LinearLayout noBook;
    @BindView(R.id.netWorkErr1)
    LinearLayout networkerr;
    @BindView(R.id.data_no)
    LinearLayout data_no;

    /**
     * Replaced in onCreate by the MODULEID argument; it selects the adapter, the filter groups and
     * the analytics events.
     */
    private String moduleId = "";
    /**
     * One-based page number: onRefresh and filter changes set it to 1, onLoadMore adds 1, and
     * results for any page above 1 are appended rather than replacing the list.
     */
    private int startNum = 1;
    /**
     * Selected id of the study-status filter; "0" is the default, and the empty-list check in
     * loadData* treats it as no filter.
     */
    private String isFinish = "0";
    /**
     * 1 when the first sort option is chosen and 2 for any other option, set in the onOrdered
     * callback.
     */
    private int orderBy = 1;
    private String sequence = "DESC";
    /**
     * Selected label id; "0" matches the "全部" entry that initConditions puts first in the label
     * group.
     */
    private String labelId = "0";
    private String moduleTypeId = "0";
    private CommonBookListAdapter<TextBookListBean> textBookAdapter;
    private BBYWAdapter bbywAdapter;
    private CommonBookListAdapter<CommonBookListBean.ResultBean.ListBean> commonAdapter;
    private CommonBookListAdapter<EnglishDto.Data.ListBean> englishBookAdapter;
    private List<TextBookListBean> tbList = new ArrayList<>();
    /**
     * Backing list shared with bbywAdapter; loadData refills this same instance, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<TextBookListBean> bbywList = new ArrayList<>();

    private LanguasgePopup languasgePopup;
    /**
     * Filter groups in popup order, each a one-entry map from group title to options; it is built
     * once, on the first page that returns with the list still empty.
     */
    private List<Map<String, List<BookModuleListBean.BookLabelListBean>>> conditions;

    /**
     * Stores both ids as arguments so that onCreate can restore them when the fragment is
     * recreated.
     */
    public static FirstCommonFrag newInstance(String moduleId, String type) {
        FirstCommonFrag secondInnerFrag = new FirstCommonFrag();
        Bundle bundle = new Bundle();
        bundle.putString(MODULEID, moduleId);
        bundle.putString(TYPEID, type);
        secondInnerFrag.setArguments(bundle);
        return secondInnerFrag;
    }

    public static final String MODULEID = "moduleId";
    public static final String TYPEID = "typeId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            moduleId = getArguments().getString(MODULEID);
            moduleTypeId = getArguments().getString(TYPEID);
        }
    }


    @Override
    protected void onInitViews() {
        super.onInitViews();
        // All four adapters are created, but only the one chosen by item type is attached; the
        // other adapters are kept only as fields.
        bookRecycler.setLayoutManager(new LinearLayoutManager(mActivity));

        commonAdapter = new CommonBookListAdapter<>(null, moduleId);
        textBookAdapter = new CommonBookListAdapter<>(tbList, moduleId);
        englishBookAdapter = new CommonBookListAdapter<>(null, moduleId);
        bbywAdapter = new BBYWAdapter(getActivity(), bbywList, moduleId, 10082);

        // Types 3 and 4 hide the left text of the condition view, and every other type shows it.
        if (CommonBookListAdapter.getCurItemType(moduleId) == 3) {
            bookRecycler.setAdapter(bbywAdapter);
            listConditionSelectView.setLeftTextVisibilty(View.GONE);
        } else if (CommonBookListAdapter.getCurItemType(moduleId) == 4) {
            bookRecycler.setAdapter(englishBookAdapter);
            listConditionSelectView.setLeftTextVisibilty(View.GONE);
        } else {
            bookRecycler.setAdapter(commonAdapter);
            listConditionSelectView.setLeftTextVisibilty(View.VISIBLE);
        }
        initListener();
    }

    /**
     * Builds the filter popup from the server's label list plus a local study-status group, and
     * maps the popup's selections back to labelId and isFinish.
     */
    private void initConditions(List<BookModuleListBean.BookLabelListBean> list) {
        //init conditions
        if (conditions == null) {
            conditions = new ArrayList<>();
        }

        if (list != null) {
            {
                // The "全部" option with id "0" is inserted at index 0 of the list passed in, so
                // that list is changed for the caller too.
                BookModuleListBean.BookLabelListBean all = new BookModuleListBean.BookLabelListBean();
                all.labelId = "0";
                all.labelName = "全部";
                list.add(0, all);
                Map<String, List<BookModuleListBean.BookLabelListBean>> typeBean = new HashMap<>();
                // A label group is added only for modules "8", "7" and "9"; the label list is
                // dropped for any other module.
                if ("8".equals(moduleId)) {
                    typeBean.put("选择分类", list);
                    conditions.add(typeBean);
                } else if ("9".equals(moduleId) || "7".equals(moduleId)) {
                    typeBean.put("选择年级", list);
                    conditions.add(typeBean);
                }
            }
        }
        BookModuleListBean.BookLabelListBean label;

        // The study-status group exists only for item types other than 3 and 4. Its options pair
        // conditionIds and conditionTexts entries by index.
        if (CommonBookListAdapter.getCurItemType(moduleId) != 3 && CommonBookListAdapter.getCurItemType(moduleId) != 4) {
            List<BookModuleListBean.BookLabelListBean> studyList = new ArrayList<>();
            String[] text = getResources().getStringArray(R.array.conditionTexts);
            String[] ids = getResources().getStringArray(R.array.conditionIds);
            for (int i = 0; i < ids.length; i++) {
                label = new BookModuleListBean.BookLabelListBean();
                label.labelId = ids[i];
                label.labelName = text[i];
                studyList.add(label);
            }

            Map<String, List<BookModuleListBean.BookLabelListBean>> studyBook = new HashMap<>();
            studyBook.put("学习情况", studyList);
            conditions.add(studyBook);
        }


        // A new popup replaces any earlier one each time this method runs.
        languasgePopup = new LanguasgePopup(mActivity, conditions);

        // Slides the popup in from above and back out over 500 ms.
        languasgePopup
                .setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1f, 0f, 500))
                .setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0f, -1f, 500));
        languasgePopup.setAlignBackground(true);


        attachScrollerToMediaPlayerController(bookRecycler);
        languasgePopup.setOnConditionsChangedListener(new LanguasgePopup.OnConditionsChangedListener() {
            @Override
            public void onConditionsChanged(List<String[]> conditions) {

                // Element 1 of each selection array is compared with "0", the id of each group's
                // default option; any other value marks the filter bar as active.
                boolean isAllDefault = true; //是否全部选用默认
                for (int i = 0; i < conditions.size(); i++) {
                    if (!conditions.get(i)[1].equals("0")) {
                        isAllDefault = false;
                    }
                }
                if (isAllDefault) {
                    listConditionSelectView.OnScreenResult(false);
                } else {
                    listConditionSelectView.OnScreenResult(true);
                }
                // The selections arrive in group order. For module "8" of a common type the label
                // group comes first and the study group second, so index 0 gives labelId and index
                // 1 gives isFinish.
                if (conditions.size() == 2) {
                    isFinish = conditions.get(1)[1];
                    labelId = conditions.get(0)[1];
                } else if (conditions.size() == 1) {
                    // With one group, types 3 and 4 can only have the label group, and other types
                    // can only have the study group. Whichever value is not selected is reset to
                    // "0".
                    if (CommonBookListAdapter.getCurItemType(moduleId) == 3 || CommonBookListAdapter.getCurItemType(moduleId) == 4) {
                        labelId = conditions.get(0)[1];
                        isFinish = "0";
                    } else {
                        isFinish = conditions.get(0)[1];
                        labelId = "0";
                    }
                }
                // Sets the first page before refreshing, so the new filter never resumes from a
                // later page.
                startNum = 1;
                mRefresh.autoRefresh();
            }
        });


    }


    private void initListener() {
        listConditionSelectView.setOnOrderSelected(new ListConditionOrderSelectView.OnOrderSelected() {
            @Override
            public void onOrdered(int whitch, boolean isUp) {
                // Option 0 sorts by orderBy 1 in the direction the view reports. Any other option
                // uses orderBy 2 and is always DESC.
                if (whitch == 0) {
                    orderBy = 1;
                    if (isUp) {
                        sequence = "ASC";
                    } else {
                        sequence = "DESC";
                    }
                } else {
                    orderBy = 2;
                    sequence = "DESC";
                }
                // startNum is not reset here because the refresh this starts runs onRefresh, which
                // sets it to 1.
                mRefresh.autoRefresh();
            }
        });
        //筛选
        listConditionSelectView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // languasgePopup is assigned only in initConditions, which runs when the first
                // page has loaded.
                languasgePopup.showPopupWindow(listConditionSelectView);
            }
        });


        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Type 3 has no further pages: its loadData replaces the whole list, so load more
                // ends at once.
                if (CommonBookListAdapter.getCurItemType(moduleId) != 3) {
                    // The page number must be raised before getData because the presenter reads it
                    // through getStartNum.
                    startNum++;
                    getPresenter().getData();
                } else {
                    mRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                startNum = 1;
                getPresenter().getData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records two analytics events for each known module id each time the page resumes; any id
        // not listed records nothing.
        switch (moduleId) {
            case "1"://亲子
                MobClickUtil.singleTon().mobClick("page_qinzi_total");
                MobClickUtil.singleTon().mobClick("page_qinzi_parent");
                Log.d("FirstCommonFrag", "当前type:" + moduleId);
                break;
            case "2"://亲密
                MobClickUtil.singleTon().mobClick("page_qinmi_total");
                MobClickUtil.singleTon().mobClick("page_qinmi_parent");
                break;
            case "3"://自我成长
                MobClickUtil.singleTon().mobClick("page_ziwochengzhang_total");
                MobClickUtil.singleTon().mobClick("page_ziwochengzhang_parent");
                break;
            case "4"://时间管理
                MobClickUtil.singleTon().mobClick("page_timeManage_total");
                MobClickUtil.singleTon().mobClick("page_timeManage_parent");
                break;
            case "6"://ALL  OTHER
                MobClickUtil.singleTon().mobClick("page_parentOther_total");
                MobClickUtil.singleTon().mobClick("page_parentOther_parent");
                break;
            case "8":
                MobClickUtil.singleTon().mobClick("page_huibengushi_total");
                MobClickUtil.singleTon().mobClick("page_huibengushi_child");
                break;
            case "7":
                MobClickUtil.singleTon().mobClick("page_lovePoem_total");
                MobClickUtil.singleTon().mobClick("page_lovePoem_child");
                break;
            case "9"://部编语文
                MobClickUtil.singleTon().mobClick("page_bubianyuwen_total");
                MobClickUtil.singleTon().mobClick("page_bubianyuwen_child");
                break;
            case "10":
                MobClickUtil.singleTon().mobClick("page_eduRecommand_child");
                MobClickUtil.singleTon().mobClick("page_eduRecommand_total");
                break;
            default:
                break;
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.netWorkErr1})
    public void onClicked(View view) {
        // Tapping the network-error view retries by starting a refresh, which reloads page 1.
        switch (view.getId()) {
            case R.id.netWorkErr1:
                mRefresh.autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean enterPageNeedRefresh() {
        return false;
    }

    @Override
    public void autoLoad() {
        // Goes through the refresh listener, so the first request also starts with startNum at 1.
        mRefresh.autoRefresh();
    }

    @NotNull
    @Override
    public String getModuleId() {
        return this.moduleId;
    }

    @NotNull
    @Override
    public String getStartNum() {
        // Sent as a decimal string; the third page gives "3".
        return startNum + "";
    }

    @NotNull
    @Override
    public String getIsFinish() {
        return isFinish;
    }

    @NotNull
    @Override
    public String getOrderBy() {
        // Gives "1" or "2", matching the values set in onOrdered.
        return orderBy + "";
    }

    @NotNull
    @Override
    public String getSequence() {
        return sequence;
    }

    @NotNull
    @Override
    public String getLabelId() {
        return labelId;
    }


    @NotNull
    @Override
    public String getModuleTypeId() {
        return moduleTypeId;
    }

    /**
     * Handles type 3 results: it sets the activity title, builds the filters once, then shows the
     * list, an empty state or the end of paging.
     */
    @Override
    public void loadData(@NotNull DepartmentLanguageBookListBean.ResultBean result) {
        if (getActivity() instanceof SingleModuleBookListActivity) {
            ((SingleModuleBookListActivity) getActivity()).setTitle(result.getModuleName());
        }
        //初始化筛选列表
        if (startNum == 1 && (conditions == null || conditions.size() == 0)) {
            initConditions(result.getModuleLabelList());
        }
        // views may already be unbound
        if (listConditionSelectView == null)
            return;

        // This variant hides the whole sort and filter bar.
        listConditionSelectView.setVisibility(View.GONE);
        networkerr.setVisibility(View.GONE);


        // Both are finished because this result may answer either a refresh or a load more.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // An empty later page leaves the rows already shown. An empty first page shows noBook when
        // no filter is set, otherwise data_no; for example, isFinish "0" with labelId "5" shows
        // data_no.
        if (result.getList() == null || result.getList().size() == 0) {
            if (startNum == 1) {
                bookRecycler.setVisibility(View.GONE);
                if ("0".equals(isFinish) && "0".equals(labelId)) {
                    noBook.setVisibility(View.VISIBLE);
                    data_no.setVisibility(View.GONE);
                } else {
                    data_no.setVisibility(View.VISIBLE);
                    noBook.setVisibility(View.GONE);
                }
            }
        } else {
            bookRecycler.setVisibility(View.VISIBLE);
            noBook.setVisibility(View.GONE);
            data_no.setVisibility(View.GONE);
            // The whole list is replaced on every result, whatever the page number.
            bbywList.clear();
            bbywList.addAll(result.getList());
            bbywAdapter.notifyDataSetChanged();
        }

        // Stops further load-more requests once the server marks the last page.
        if (result.isIsLastPage()) {
            mRefresh.finishLoadMoreWithNoMoreData();
        }


    }

    /**
     * Handles results for common item types; the flow matches loadData, but the filter button
     * depends on the user setting and pages are appended.
     */
    @Override
    public void loadData2(@NotNull CommonBookListBean.ResultBean result) {
        if (getActivity() instanceof SingleModuleBookListActivity) {
            ((SingleModuleBookListActivity) getActivity()).setTitle(result.getModuleName());
        }
        //初始化筛选列表
        if (startNum == 1 && (conditions == null || conditions.size() == 0)) {
            initConditions(result.getModuleLabelList());
        }

        networkerr.setVisibility(View.GONE);


        if (listConditionSelectView == null)
            return;
        // The filter entry is shown only when CommonUtils.getUserLocal(mActivity) returns true.
        if (!CommonUtils.getUserLocal(mActivity)) {
            listConditionSelectView.setRightTextVisibilty(View.GONE);
        } else {
            listConditionSelectView.setRightTextVisibilty(View.VISIBLE);
        }

        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (result.getList() == null || result.getList().size() == 0) {
            if (startNum == 1) {
                bookRecycler.setVisibility(View.GONE);
                if ("0".equals(isFinish) && "0".equals(labelId)) {
                    noBook.setVisibility(View.VISIBLE);
                    data_no.setVisibility(View.GONE);
                } else {
                    data_no.setVisibility(View.VISIBLE);
                    noBook.setVisibility(View.GONE);
                }
            }
        } else {
            bookRecycler.setVisibility(View.VISIBLE);
            noBook.setVisibility(View.GONE);
            data_no.setVisibility(View.GONE);
            // Page 1 replaces the adapter data and later pages append, so page 2 adds its rows
            // after those of page 1.
            if (startNum == 1) {
                commonAdapter.setNewData(result.getList());
            } else {
                commonAdapter.addData(result.getList());
            }
        }

        if (result.isIsLastPage()) {
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * After the base handling it shows a toast, hides the list and shows the network-error view,
     * whose tap runs onClicked to retry.
     */
    @Override
    public void parseError(String code, String msg, BaseDto dto) {
        super.parseError(code, msg, dto);

        ToastManager.getInstance().show(R.string.okgofail);
        bookRecycler.setVisibility(View.GONE);

        networkerr.setVisibility(View.VISIBLE);
    }

    /**
     * Handles English (type 4) results, which use the same paging and empty-state rules as
     * loadData2.
     */
    @Override
    public void loadData3(@NotNull EnglishDto.Data result) {
        if (getActivity() instanceof SingleModuleBookListActivity) {
            ((SingleModuleBookListActivity) getActivity()).setTitle(result.moduleName);
        }
        if (startNum == 1 && (conditions == null || conditions.size() == 0)) {
            initConditions(result.moduleLabelList);
        }
        networkerr.setVisibility(View.GONE);


        if (listConditionSelectView == null)
            return;
        // The filter entry is also hidden when no popup exists or the popup reports zero condition
        // groups, for example in a type-4 module that received no label group.
        if (!CommonUtils.getUserLocal(mActivity) || languasgePopup == null || languasgePopup.getConditionTypeSize() == 0) {
            listConditionSelectView.setRightTextVisibilty(View.GONE);
        } else {
            listConditionSelectView.setRightTextVisibilty(View.VISIBLE);
        }

        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (result.list == null || result.list.size() == 0) {
            if (startNum == 1) {
                bookRecycler.setVisibility(View.GONE);
                if ("0".equals(isFinish) && "0".equals(labelId)) {
                    noBook.setVisibility(View.VISIBLE);
                    data_no.setVisibility(View.GONE);
                } else {
                    data_no.setVisibility(View.VISIBLE);
                    noBook.setVisibility(View.GONE);
                }
            }
        } else {
            bookRecycler.setVisibility(View.VISIBLE);
            noBook.setVisibility(View.GONE);
            data_no.setVisibility(View.GONE);
            if (startNum == 1) {
                // First page replaces the English list, and any later page is appended by addData.
                englishBookAdapter.setNewData(result.list);

            } else {
                englishBookAdapter.addData(result.list);
            }
        }

        if (result.isLastPage) {
            mRefresh.finishLoadMoreWithNoMoreData();
        }
    }
}
