/*
 * Shows a filterable, paged list of activities below a three-tab drop-down menu for type, time and
 * city. Views are built first: the bundled province list is read from assets, then the selectors
 * and list container are attached to the menu. Filter options are then requested and pushed into
 * the selectors. Closing the menu stores the chosen conditions and restarts at page 1. Refresh and
 * load-more reuse those conditions, and the shared page counter decides whether results replace or
 * extend the list.
 */
package club.bravevex.lovebook.page.fragment.circle;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.fragment.BaseMVPFragment;
import club.bravevex.lovebook.dto.ActivityBean1;
import club.bravevex.lovebook.dto.ActivityListDato;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.ConditionTypeBean;
import club.bravevex.lovebook.dto.ProvinceBean;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.ActivitiesContainer;
import club.bravevex.lovebook.widget.DropDownMenu;
import club.bravevex.lovebook.widget.TypeCitySelecter;
import club.bravevex.lovebook.widget.TypeViewSelecter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 活动
 */
@ContentView(layoutId = R.layout.fragment_activities)
@Presenter(ActFragmentPresenter.class)
public class ActivitiesFragment extends BaseMVPFragment<IActFragment.Presenter> implements IActFragment.View, DropDownMenu.OnMenuClosedListener
        , OnRefreshListener, OnLoadMoreListener {

    private List<String> titles = new ArrayList<>();
    private List<ProvinceBean> areas = new ArrayList<>();
    private List<View> popupViews = new ArrayList<>();
    private List<ActivityBean1> activitisData = new ArrayList<>();
    private ActivitiesContainer activitiesContainer;
    private TypeViewSelecter timeViewSelecter;
    private TypeViewSelecter typeViewSelecter;
    private TypeCitySelecter typeCitySelecter;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * One slot per menu position, in the order type, time, city, matching the argument order of
     * getActivitiesData. Slots stay null until the menu first closes and are sent as empty
     * strings.
     */
    private String[] curCondition = new String[3];
    /**
     * One-based page sent as startNum; 1 means results replace the list, anything higher means
     * they are appended.
     */
    private int page = 1;

    @Override
    public void onClosed(String[] condition) {
        activitiesContainer.hideRefreshLayout();
        // Keeps the array handed over by the menu, so later refreshes and load-mores reuse the
        // same filters.
        curCondition = condition;
        page = 1;
        activitiesContainer.doRefresh();

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; onLoadError undoes it if the request fails.
        page++;
        getPresenter().getActivitiesData(curCondition[0] == null ? "" : curCondition[0],
                curCondition[1] == null ? "" : curCondition[1],
                curCondition[2] == null ? "" : curCondition[2]);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        //获取活动数据(网络数据，每次不同)
        getPresenter().getActivitiesData(curCondition[0] == null ? "" : curCondition[0],
                curCondition[1] == null ? "" : curCondition[1],
                curCondition[2] == null ? "" : curCondition[2]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes an open drop-down when the page comes back to the front.
        if (mDropDownMenu != null && mDropDownMenu.isShowing()) mDropDownMenu.closeMenu(-1, null);
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        titles = Arrays.asList(getResources().getStringArray(R.array.dropDownMenuTitle));
        //读取地址信息，解析

        getAddress();
        addListView();
        mDropDownMenu.setOnMenuClosedListener(this);
    }

    @Override
    protected void onInit() {
        super.onInit();
        //获取筛选条件数据(网络数据，每次不同)
        getPresenter().getConditionsData();
    }

    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // Rolls back the increment from onLoadMore so a retry asks for the same page; page 1 is
        // never lowered.
        if (page > 1) {
            page--;
        }
        activitiesContainer.hideRefreshLayout();
        ToastManager.getInstance().show(mActivity.getResources().getString(R.string.okgofail));
    }

    @Override
    public void parseError(String code, String msg, BaseDto baseDto) {
        super.parseError(code, msg, baseDto);
        activitiesContainer.hideRefreshLayout();
        //   118  登陆失效
        if(code.equals("118")){
            activitiesContainer.showNoDataUi();
            CommonUtils.toLogin(mActivity);
            ToastManager.getInstance().show(msg);
        }else {
            ToastManager.getInstance().show(R.string.okgofail);
            activitiesContainer.showNetErrorUi();
        }
    }

    private void addListView() {
        //类型选择
        typeViewSelecter = new TypeViewSelecter.Builder<>(mActivity)
                .setPosition(0)
                .setDropMenu(mDropDownMenu)
                .build();
        //时间选择
        timeViewSelecter = new TypeViewSelecter.Builder<>(mActivity)
                .setPosition(1)
                .setDropMenu(mDropDownMenu)
                .build();

        typeCitySelecter = new TypeCitySelecter.Builder(mActivity)
                .setData(areas)
                .setPosition(2)
                .setDropMenu(mDropDownMenu)
                .build();


        // Added in the same order as positions 0, 1 and 2 passed to the builders.
        popupViews.add(typeViewSelecter);
        popupViews.add(timeViewSelecter);
        popupViews.add(typeCitySelecter);

        activitiesContainer = new ActivitiesContainer.Builder(mActivity)
                .setData(activitisData)
                .applyFragment(this)
                .build();

        mDropDownMenu.setDropDownMenu(titles, popupViews, activitiesContainer);
        attachScrollerToMediaPlayerController(activitiesContainer.getRecyler());
    }


    /**
     * 获取地址json,并且解析
     */
    private void getAddress() {
        // 打开assets 目录下的province.json 文件
        try {
            InputStream inputStream = getResources().getAssets().open("province.json");
            String json = readTextFromSDcard(inputStream);

            // 用gson解析json
            areas = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
            }.getType());
            // An extra entry named 全部 with an empty city list goes in at index 0, ahead of the
            // parsed provinces.
            ProvinceBean provinceBean = new ProvinceBean("全部",new ArrayList<>());
             areas.add(0, provinceBean);


        } catch (Exception e) {
            // The failure is only printed, so the screen still builds with whatever areas holds.
            e.printStackTrace();
            System.out.println("解析出错");
        }

    }

    /**
     * 逐行读取输入流中的文本
     *
     * @param inputStream
     * @return
     */
    private String readTextFromSDcard(InputStream inputStream) throws Exception {
        InputStreamReader reader = new InputStreamReader(inputStream, "utf-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str = null;
        // Each line is appended with a trailing newline, so the result ends with one extra line
        // break.
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    public void loadConditionDataSuccess(ConditionTypeBean conditionTypeBean) {
        typeViewSelecter.notify(conditionTypeBean.getActType());
        timeViewSelecter.notify(conditionTypeBean.getActTimeType());
        typeCitySelecter.notify(conditionTypeBean.getActCity());

    }

    @Override
    public void loadActivitiesDataSuccess(ActivityListDato activityListDato) {
        activitiesContainer.checkIsNormalUi();
        // Page 1 replaces the container's items; later pages are appended.
        if (page == 1) {

            activitiesContainer.notify(activityListDato.data.getList());
        } else {
            activitiesContainer.notifyAdd(activityListDato.data.getList());

        }
        // Marks load-more as exhausted when the server reports the last page.
        if (activityListDato.data.isLastPage()) {
            activitiesContainer.finishLoadMoreWithNoMoreData();
        }
        activitiesContainer.hideRefreshLayout();

        //判断是否有推荐书籍
        String classbookRecommend = activityListDato.data.isClassbookRecommend();
        // An empty or null recommendation is skipped.
        if (!TextUtils.isEmpty(classbookRecommend)) {
            setRecommendedBookEvent(classbookRecommend);
        }
    }

    @Override
    public String getPage() {
        // Returned as text because the presenter puts it straight into the request map.
        return String.valueOf(page);
    }
}
