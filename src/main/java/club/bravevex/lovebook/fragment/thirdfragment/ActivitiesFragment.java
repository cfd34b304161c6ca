/*
 * Hosts an activity list under a drop-down filter menu with three columns: activity type, time
 * period and province-city area. On lazyLoad it reads the menu titles from resources and parses a
 * bundled province.json into area options, with an "all" entry in front. It then builds the three
 * selectors and the list container, and requests the filter options and the first page of
 * activities. Closing the menu, pulling to refresh and loading more all call getActivitiesData
 * with the last chosen conditions held in curCondition and the shared page counter. The
 * isLoadingData flag lets a menu close cancel an in-flight list request tagged getActList before
 * starting a new one.
 */
package club.bravevex.lovebook.fragment.thirdfragment;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.base.BaseLazyLoad;
import club.bravevex.lovebook.bean.kotlin.ActivityBean1;
import club.bravevex.lovebook.bean.kotlin.ActivityListBean;
import club.bravevex.lovebook.bean.kotlin.ConditionTypeBean;
import club.bravevex.lovebook.bean.kotlin.ProvinceBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.DropDownMenu;
import club.bravevex.lovebook.widget.TypeViewSelecter;
import club.bravevex.lovebook.widget.kotlin.ActivitiesContainer;
import club.bravevex.lovebook.widget.kotlin.TypeCitySelecter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//活动列表ui
public class ActivitiesFragment extends BaseLazyLoad implements DropDownMenu.OnMenuClosedListener,OnRefreshListener,OnLoadMoreListener {

    /**
     * Argument keys used by newInstance; onCreate reads the values back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private DropDownMenu mDropDownMenu;
    /**
     * Column titles for the menu; lazyLoad replaces this with a fixed-size list from the
     * dropDownMenuTitle array.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Province entries parsed from province.json with an added "全部" entry at index 0; if reading
     * or parsing throws before the assignment, it keeps its initial empty list.
     */
    private List<ProvinceBean> areas=new ArrayList<>();
    /**
     * Popup views in menu column order, index 0 type, 1 time, 2 area, matching each selector's
     * setPosition value.
     */
    private List<View> popupViews = new ArrayList<>();
    private TypeViewSelecter typeViewSelecter,timeViewSelecter;
    private TypeCitySelecter typeCitySelecter;
    private ActivitiesContainer activitiesContainer;
    /**
     * Backing list handed to the activity container when it is built.
     */
    private List<ActivityBean1> activitisData = new ArrayList<>();
    /**
     * Last conditions reported by the menu, indexed like the columns: 0 activity type, 1 time
     * type, 2 area. Entries may be null, and every caller sends a null entry as an empty string.
     */
    private String [] curCondition=new String[3];
    /**
     * One-based page sent as startNum; menu close and refresh reset it to 1, and load-more
     * increments it.
     */
    private int page=1;
    /**
     * True while a request is outstanding; set before each request and cleared in the list
     * request's onNext or onError.
     */
    private boolean isLoadingData=false;

    /**
     * Stores both parameters as fragment arguments so they are kept across recreation and read in
     * onCreate.
     */
    public static ActivitiesFragment newInstance(String param1, String param2) {
        ActivitiesFragment fragment = new ActivitiesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
//      加载布局文件
        View view = inflater.inflate(R.layout.fragment_activities, container, false);
        //初始化dropDownMenu
        mDropDownMenu = view.findViewById(R.id.dropDownMenu);
        // The fragment receives onClosed with the chosen conditions whenever the menu closes.
        mDropDownMenu.setOnMenuClosedListener(this);
        return view;
    }

    /**
     * Reads province.json from assets and parses it with Gson into a ProvinceBean list; any
     * exception is printed and swallowed, so the city selector is built with whatever areas holds.
     */
    private void getAddress(){
        //解析assets中省市区域的JSON文件
        try{
            //直接解析assert里面的json文件
            String jsonText = readTextFromSDcard(getResources().getAssets().open("province.json"));
            Gson gson=new Gson();
            areas = gson.fromJson(jsonText,new TypeToken<List<ProvinceBean>>(){}.getType());
            //添加全部
            ProvinceBean allCity=new ProvinceBean("全部",new ArrayList<>());//构建全部List<>
            // Inserts an "all" province with an empty city list at the front so it is listed
            // first.
            areas.add(0,allCity);
        }catch(Exception e){
            e.printStackTrace();
            System.out.println("解析出错");
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and appends a newline after each line, so two input
     * lines "a" and "b" give "a\nb\n".
     */
    private String readTextFromSDcard(InputStream is) throws Exception{
        InputStreamReader reader = new InputStreamReader(is,"utf-8");
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String lineTxt;
        while((lineTxt = bufferedReader.readLine()) != null){
            buffer.append(lineTxt);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    @Override
    protected void lazyLoad() {
        // Arrays.asList gives a fixed-size list backed by the string array.
        titles= Arrays.asList(getResources().getStringArray(R.array.dropDownMenuTitle));
        // Areas must be loaded before addListView, because the city selector takes the list when
        // it is built.
        getAddress();
        addListView();

        // The selectors already exist at this point, so the condition response can notify them;
        // both requests then run at the same time.
        getConditionsData();
        // First page with no filters and a loading dialog; every later load passes false and
        // relies on the refresh indicator.
        getActivitiesData("","","",true);
    }

    /**
     * Builds the two list selectors and the city selector bound to columns 0, 1 and 2 of
     * mDropDownMenu, then hands titles, popups and the activity container to the menu.
     */
    private void addListView(){
        typeViewSelecter= new TypeViewSelecter.Builder<String>(mContext)
                .setPosition(0)
                .setDropMenu(mDropDownMenu)
                .build();

        timeViewSelecter= new TypeViewSelecter.Builder<String>(mContext)
                .setPosition(1)
                .setDropMenu(mDropDownMenu)
                .build();

        typeCitySelecter= new TypeCitySelecter.Builder(mContext)
                .setData(areas)
                .setPosition(2)
                .setDropMenu(mDropDownMenu)
                .build();

        popupViews.add(typeViewSelecter);
        popupViews.add(timeViewSelecter);
        popupViews.add(typeCitySelecter);

        // The container is given this fragment through applyFragment; the fragment implements the
        // refresh and load-more listeners.
        activitiesContainer = new ActivitiesContainer.Builder(mContext)
                .setData(activitisData)
                .applyFragment(this)
                .build();
        mDropDownMenu.setDropDownMenu(titles,popupViews,activitiesContainer);
    }

    /**
     * Forwards the uri only when a listener is set; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * If a list request is still in flight, it is cancelled by its getActList tag and the refresh
     * indicator is hidden before the new filter is requested. Then the conditions are stored and
     * page 1 is fetched without a dialog.
     */
    @Override
    public void onClosed(String curConditions[]) {
        if(isLoadingData){//如果列表正在刷新数据，则中断网络请求
            isLoadingData=false;
            OkGo.getInstance().cancelTag("getActList");
            activitiesContainer.hideRefreshLayout();
        }
        // Keeps the array so that refresh and load-more reuse these filters.
        curCondition=curConditions;
        page=1;
        getActivitiesData(curCondition[0]==null?"":curCondition[0],
                curCondition[1]==null?"":curCondition[1],
                curCondition[2]==null?"":curCondition[2],
                false);
    }

    /**
     * 下拉刷新时重新加载第一页数据
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Page 1 makes onNext replace the container's list instead of appending.
        page=1;
        getActivitiesData(curCondition[0]==null?"":curCondition[0],
                          curCondition[1]==null?"":curCondition[1],
                          curCondition[2]==null?"":curCondition[2],
                          false);
    }

    //此方法设置底部刷新的时候开始加载一个页面的数据，成功了就把数据加入adapter而且一页页加载

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Advanced before the request so getActivitiesData sends the next startNum and onNext
        // appends the result.
        page+=1;
        getActivitiesData(curCondition[0]==null?"":curCondition[0],
                curCondition[1]==null?"":curCondition[1],
                curCondition[2]==null?"":curCondition[2],
                false);
    }

    /**
     * Fetches the type, time and city options using the stored user id and token, and passes each
     * part to its selector; errors are ignored, so the selectors keep their current content.
     */
    private void getConditionsData(){
        /**
         * 进入页面时获取对应的活动类型，活动区域，活动时间段
         */
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);
        isLoadingData=true;
        OkGo.<LzyResponse<ConditionTypeBean>>post("https://www.app-service.example/loveHomeService/activeService/getActiveType")
                .tag("getCondition")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<ConditionTypeBean>>(){})
                .adapt(new ObservableBody<LzyResponse<ConditionTypeBean>>())
                //请求在io线程中进行
                .subscribeOn(Schedulers.io())
                .map(new Function<LzyResponse<ConditionTypeBean>, ConditionTypeBean>() {
                    @Override
                    public ConditionTypeBean apply(@NonNull LzyResponse<ConditionTypeBean> response) throws Exception {
                        return response.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ConditionTypeBean>() {

                    // Subscriptions are registered with the hosting BaseActivity, so mContext must
                    // be a BaseActivity or the cast throws.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((BaseActivity) mContext).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull ConditionTypeBean res) {
                        // Each selector receives its own part of the response: activity types,
                        // time types and cities.
                        typeViewSelecter.notify(res.getActType());
                        timeViewSelecter.notify(res.getActTimeType());
                        typeCitySelecter.notify(res.getActCity());
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Splits area on "-": "A-B" sends province A and city B, a single value "B" sends only city B
     * with an empty province, and an empty area sends both as empty. Three or more parts are
     * handled like a single value, and only the first part is sent, as the city.
     */
    private void getActivitiesData(String activityType,String actTimeType,String area,boolean isShowLoadingDialog){
        String userId = (String) SPUtils.get(getActivity(), "userid", "");
        String token = (String) SPUtils.get(getActivity(), "token", "");
        String[] provinceCity={"",""};
        if (!TextUtils.isEmpty(area)){
            String [] areaCondition=area.split("-");
            if (areaCondition.length==2){
                provinceCity[0]=areaCondition[0];
                provinceCity[1]=areaCondition[1];
            }else {
                provinceCity[1]= areaCondition[0];
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("startNum",String.valueOf(page));
        params.put("pageSize","10");//每页条数可以在这里去更改
        params.put("actTimeType",actTimeType);
        params.put("activityType",activityType);
        params.put("province",provinceCity[0]);
        params.put("city",provinceCity[1]);
        JSONObject jsonObject = new JSONObject(params);
        // Marks a request in flight so onClosed knows to cancel it.
        isLoadingData=true;
        OkGo.<LzyResponse<ActivityListBean>>post("https://www.app-service.example/loveHomeService/activeService/getActiveList")
                .tag("getActList")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<ActivityListBean>>(){})
                .adapt(new ObservableBody<LzyResponse<ActivityListBean>>())
                //请求在io线程中进行
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Only the first load from lazyLoad passes true; menu, refresh and
                        // load-more requests show no dialog.
                        if (isShowLoadingDialog){
                            ((BaseActivity)mContext).showLoading();
                        }
                    }
                })
                .map(new Function<LzyResponse<ActivityListBean>, ActivityListBean>() {
                    @Override
                    public ActivityListBean apply(@NonNull LzyResponse<ActivityListBean> response) throws Exception {
                        // Unwraps the response envelope to its result payload.
                        return response.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ActivityListBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        ((BaseActivity)mContext).addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull ActivityListBean res) {
                        activitiesContainer.checkIsNormalUi();
                        // Page 1 replaces the list through notify; later pages append through
                        // notifyAdd.
                        if (page==1){
                            activitiesContainer.notify(res.getList());
                        }else {
                            activitiesContainer.notifyAdd(res.getList());
                        }
                        // On the last page the footer is switched to no-more-data.
                        if (res.isLastPage()){
                            activitiesContainer.finishLoadMoreWithNoMoreData();
                        }
                        // Cleared on success so a later menu close does not try to cancel a
                        // finished request; dismissLoading runs even when no dialog was shown.
                        isLoadingData=false;
                        ((BaseActivity)mContext).dismissLoading();
                        activitiesContainer.hideRefreshLayout();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Clears the flag and stops the dialog and refresh indicator before
                        // choosing which error UI to show.
                        isLoadingData=false;
                        ((BaseActivity)mContext).dismissLoading();
                        activitiesContainer.hideRefreshLayout();
                        // A message equal to "118" shows the no-data UI, opens login through
                        // CommonUtils.toLogin and toasts the cause's message; any other error
                        // toasts a generic failure and shows the network-error UI.
                        if ("118".equals(e.getMessage())) {
                            activitiesContainer.showNoDataUi();
                            CommonUtils.toLogin(mContext);
                            ToastUtils.showToast(mContext, e.getCause().getMessage());
                        } else {
                            ToastUtils.showToast(mContext, getResources().getString(R.string.okgofail));
                            activitiesContainer.showNetErrorUi();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 切换fragment时若dropMenu正在显示则将其关闭
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls that arrive before onCreateView has assigned the menu;
        // closeMenu is given -1 and null.
        if(!isVisibleToUser&&(mDropDownMenu!=null&&mDropDownMenu.isShowing())){
            mDropDownMenu.closeMenu(-1,null);
        }
    }

    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending list and condition requests by their tags.
        OkGo.getInstance().cancelTag("getActList");
        OkGo.getInstance().cancelTag("getCondition");
    }
}
