/*
 * Shows one topic's detail screen: the launching intent supplies the title and subject id, the
 * views and refresh listeners are set up, then page 1 is requested. getSelectedTopics posts a JSON
 * request for the current page and handles the reply on the main thread. For page 1 it fills the
 * header image, title, intro, subtitle and share fields. For every page it tags each list item
 * with the subject's list type, then either replaces or appends the adapter data. The page field
 * is the shared cursor: refresh resets it to 1, load-more increments it before the request, and a
 * failed later page decrements it again. Scrolling the NestedScrollView fades in the title bar
 * background and swaps the icon set once it is past half opacity.
 */
package club.bravevex.lovebook.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SelectTopicsAdapter;
import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.dto.SelectedTopicsBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.RecycleViewDivider;
import club.bravevex.lovebook.widget.ShareDialog;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 精选专题
 */
public class SelectedTopicsActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra keys; both are read with getStringExtra, so callers must put String values.
     */
    public static final String SELECTTITLE = "selectTitle";
    public static final String SELECTID = "subjectId";

    private RelativeLayout select_titles;//标题栏
    private ImageView select_backs,select_shares;
    private TextView titleTv;
    private ExpandableTextView expand_text_view;
    private NestedScrollView scrollView;//底部滑动控件
    private RecyclerView select_rv;//内容列表
    private TextView select_huiben,select_other_title; //绘本类型  <!--2代表绘本小标题  3.代表其他类型-->
    private SmartRefreshLayout refresh;//列表刷新
    private SelectTopicsAdapter adapter;
    private ImageView selecttopics_iv;//顶部大图
    private LinearLayout selecttopics_title;

    /**
     * Sent as startNum with a fixed pageSize of 10, and checked in onNext to decide between
     * filling the header and replacing the data (1) or appending (above 1).
     */
    private int page = 1;//默认List的第一页
    /**
     * The share fields stay null until a page-1 response arrives; until shareurl is non-empty, the
     * share button only shows an error toast.
     */
    private String select_title,select_id,shareurl,sharename,sharesrc,sharedes;
    /**
     * Bottom of the title bar in pixels, including the status bar padding; it stays 0 until the
     * first layout pass, and the scroll listener does nothing while it is 0.
     */
    private int selectTitleheigth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecttopics);

        //设置沉浸式通知栏
        ImmersionBar.with(this).destroy();
        // Clears this activity's bar settings, then reapplies dark status bar text and the
        // navigation bar colour.
        ImmersionBar.with(this)
                .titleBar(null,false)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.virtual_buttons)
                .init();
        //获取上级页面传过来得值
        Intent intent = getIntent();
        if(intent != null){
            select_title = intent.getStringExtra(SelectedTopicsActivity.SELECTTITLE);
            select_id = intent.getStringExtra(SelectedTopicsActivity.SELECTID);
        }
        // Order matters: initView creates the views that initValue and initRefresh use, and the
        // first request runs last with page still 1; select_id is null if the extra was absent.
        initView();
        initValue();
        initRefresh();
        getSelectedTopics(select_id);
    }

    private void initView(){
        select_backs = (ImageView)findViewById(R.id.select_backs);
        select_backs.setOnClickListener(this);
        titleTv = (TextView)findViewById(R.id.titleTv);
        titleTv.setOnClickListener(this);
        select_shares = (ImageView)findViewById(R.id.select_shares);
        select_shares.setOnClickListener(this);

        select_titles = (RelativeLayout)findViewById(R.id.select_titles);
        select_titles.setOnClickListener(this);
        expand_text_view = (ExpandableTextView)findViewById(R.id.expand_text_view);
        scrollView = (NestedScrollView)findViewById(R.id.scrollView);
        refresh = (SmartRefreshLayout)findViewById(R.id.refresh);
        selecttopics_iv = (ImageView)findViewById(R.id.selecttopics_iv);
        selecttopics_title = (LinearLayout)findViewById(R.id.selecttopics_title);
        select_huiben = (TextView)findViewById(R.id.select_huiben);
        select_other_title = (TextView)findViewById(R.id.select_other_title);
        select_rv = (RecyclerView)findViewById(R.id.select_rv);
        select_rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // Starts empty; onNext later supplies the data through setNewData or addData.
        adapter = new SelectTopicsAdapter(null);
        select_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SelectedTopicsBean.ResultBean.ListBean clickItem = (SelectedTopicsBean.ResultBean.ListBean) adapter.getItem(position);
                // Ignores a click on a position that has no item.
                if(null==clickItem){return;}
                ActivityStackManager.getManager().finishActivity(BookDetailActivity.class);
                // The preference values and the App flag are written before startActivity, so they
                // are in place when BookDetailActivity starts.
                SPUtils.put(mContext,"_listType", "2");
                SPUtils.put(mContext,"_subjectId", select_id);
                App.getInstance().setChangeDetailUi(true);
                Intent intent = new Intent(mContext,BookDetailActivity.class);
                intent.putExtra("_subjectDetail",true);
                intent.putExtra("_bookId",clickItem.getBookId());
                intent.putExtra("_title",clickItem.getBookName());
                startActivity(intent);
            }
        });

    }

    private void initRefresh(){
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes onNext reload the header and replace the list rather than
                // append.
                page = 1;
                getSelectedTopics(select_id);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; onError decrements it on failure, so the next
                // load-more asks for the same page again.
                ++page;
                getSelectedTopics(select_id);
            }
        });
    }

    /**
     * Must run after initView, since it configures select_titles, scrollView and titleTv.
     */
    private void initValue(){
        //沉浸式状态栏 - toolbar占位
        select_titles.setPadding(0,getStatusBarHeight(),0,0);
        //setBackgroundAlpha
        select_titles.getBackground().setAlpha(0);
        //toolbar滑动渐变
        select_titles.getViewTreeObserver().addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The bottom edge includes the status bar padding set above; the listener stays
                // registered on passes where this is still 0.
                selectTitleheigth = select_titles.getBottom();//就获取到了控件的高度
                if (selectTitleheigth != 0) {
                    //防止重复回调
                    select_titles.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // This guard also ensures that caculateAlpha never receives a zero fade range from
                // here.
                if(selectTitleheigth != 0){
                    //1.计算透明度
                    int alpha = caculateAlpha(scrollY, selectTitleheigth*2);
                    // The fade range is twice the bar height: with a height of 200, scrollY 100
                    // gives 100/400 = 0.25, which becomes alpha 63; any scrollY of 400 or more
                    // gives 255.
                    select_titles.getBackground().setAlpha(alpha);

                    // Above 127, roughly half opaque, the dark icons and the title replace the
                    // white icons that sit over the header image.
                    if (alpha > 127){
                        select_backs.setImageResource(R.mipmap.back);
                        select_shares.setImageResource(R.mipmap.share);
                        titleTv.setVisibility(View.VISIBLE);
                    }else{
                        select_backs.setImageResource(R.mipmap.back_white);
                        select_shares.setImageResource(R.mipmap.share_white);
                        titleTv.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Initial title from the intent; a page-1 response overwrites it with the server's subject
        // name.
        titleTv.setText(select_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.select_backs: //返回
                finish();
                break;
            case R.id.select_shares: //分享
                // shareurl is set only by a successful page-1 response.
                if(!TextUtils.isEmpty(shareurl)){
                    ShareDialog sharedialog = new ShareDialog(mContext);
                    sharedialog.share(shareurl,sharename,sharesrc,sharedes,null,true);
                    sharedialog.show();
                }else{
                    ToastUtils.showToast(mContext,getString(R.string.data_err));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取状态栏高度（沉浸式通知栏）
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        // Stays 0 if the platform dimension is not found, which leaves the title bar without top
        // padding.
        int result = 0;
        Context appContext = getApplicationContext();
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addDisposable in the request observer, so a request still pending when the
        // screen closes is released.
        dispose();
        ImmersionBar.with(this).destroy();
    }



    //精选专题接口
    private void getSelectedTopics(String select_id){
        //1.解析参数
        String userId = (String) SPUtils.get(mContext,"userid", "");
        // Missing credentials fall back to empty strings rather than skipping the request.
        String token = (String) SPUtils.get(mContext,"token", "");
        //2.拼接服务器参数
        Map<String, String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("token",token);
        // startNum carries the page counter (1, 2, 3 …), not an item offset.
        params.put("startNum",String.valueOf(page));
        params.put("pageSize","10");
        params.put("subjectId",select_id);
        // The map becomes the JSON body sent by upJson; a null subjectId goes in as a null value.
        JSONObject jsonobject = new JSONObject(params);
        // The request runs on the io scheduler. The loading indicator is shown on subscribe, the
        // response wrapper is reduced to its result, and delivery happens on the main thread.
        Observable<SelectedTopicsBean.ResultBean> observable = OkGo.<LzyResponse<SelectedTopicsBean.ResultBean>>post("https://www.service.example/loveHomeService/subjectService/getSubjectDetail")
                .tag(this)
                .cacheKey("selectedtopics")
                .upJson(jsonobject)
                .converter(new JsonConvert<LzyResponse<SelectedTopicsBean.ResultBean>>() {})
                .adapt(new ObservableBody<LzyResponse<SelectedTopicsBean.ResultBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<SelectedTopicsBean.ResultBean>, SelectedTopicsBean.ResultBean>() {
                    @Override
                    public SelectedTopicsBean.ResultBean apply(@NonNull LzyResponse<SelectedTopicsBean.ResultBean> stringLzyResponse) throws Exception {
                        // Only the result payload reaches the observer; the wrapper is dropped
                        // here.
                        return stringLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

        observable.subscribe(new Observer<SelectedTopicsBean.ResultBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                // Registered so onDestroy's dispose can cancel an in-flight request.
                addDisposable(disposable);
            }
            @Override
            public void onNext(@NonNull SelectedTopicsBean.ResultBean selectedbean) {
                // The header and share data are set only on page 1; later pages only add list
                // items.
                if(page == 1){
                    //顶部大图
                    RequestOptions options = new RequestOptions().error(R.mipmap.no_image21).placeholder(R.mipmap.no_image21);
                    GlideUtils.loadImage(mContext, selectedbean.getDetail().getSubjectImg(),options,selecttopics_iv);
                    titleTv.setText(selectedbean.getDetail().getSubjectName());//标题
                    if(!TextUtils.isEmpty(selectedbean.getDetail().getSubjectIntro())){
                        selecttopics_title.setVisibility(View.VISIBLE);
                        // The server intro contains literal backslash-n sequences, which are
                        // turned into real line breaks here.
                        expand_text_view.setText(selectedbean.getDetail().getSubjectIntro().replace("\\n","\n"));//介绍语
                    }else{
                        selecttopics_title.setVisibility(View.GONE);
                    }
                    // List type "1" shows select_other_title, defaulting to selected_happy, and
                    // "2" shows select_huiben, defaulting to selected_child. "3" shows
                    // select_other_title, defaulting to selected_other. Any other value leaves
                    // both subtitle views as they were.
                    if(selectedbean.getDetail().getSubjectListType().equals(String.valueOf(1))){ //绘本类型  <!--2代表绘本小标题  3.代表其他小标题-->
                        //小标题为空用默认值
                        if(TextUtils.isEmpty(selectedbean.getDetail().getSubjectListName())){
                            select_other_title.setText(getResources().getString(R.string.selected_happy));
                        }else{
                            select_other_title.setText(selectedbean.getDetail().getSubjectListName());
                        }
                        select_huiben.setVisibility(View.GONE);
                        select_other_title.setVisibility(View.VISIBLE);

                    }else if(selectedbean.getDetail().getSubjectListType().equals(String.valueOf(2))){
                        //小标题为空用默认值
                        if(TextUtils.isEmpty(selectedbean.getDetail().getSubjectListName())){
                            select_huiben.setText(getResources().getString(R.string.selected_child));
                        }else{
                            select_huiben.setText(selectedbean.getDetail().getSubjectListName());
                        }
                        select_huiben.setVisibility(View.VISIBLE);
                        select_other_title.setVisibility(View.GONE);
                    }else if(selectedbean.getDetail().getSubjectListType().equals(String.valueOf(3))){
                        //小标题为空用默认值
                        if(TextUtils.isEmpty(selectedbean.getDetail().getSubjectListName())){
                            select_other_title.setText(R.string.selected_other);
                        }else{
                            select_other_title.setText(selectedbean.getDetail().getSubjectListName());
                        }
                        select_huiben.setVisibility(View.GONE);
                        select_other_title.setVisibility(View.VISIBLE);
                    }

                    //分享URL
                    shareurl = selectedbean.getSubjectShareUrl();
                    //分享标题
                    sharename = selectedbean.getDetail().getSubjectName();
                    //分享图片
                    sharesrc = selectedbean.getDetail().getSubjectImg();
                    //分享描述
                    if(!TextUtils.isEmpty(selectedbean.getDetail().getSubjectDetails())){
                        sharedes = selectedbean.getDetail().getSubjectDetails();
                    }else{
                        // This fallback strips the literal backslash-n sequences instead of
                        // converting them to line breaks as the intro text does.
                        sharedes = selectedbean.getDetail().getSubjectIntro().replace("\\n","");
                    }

                }
                // A null list leaves the adapter as it is.
                if(selectedbean.getList()!=null){
                    if(selectedbean.getList().size() > 0){
                        // The item type copies the subject's list type, one of 1 to 3; items under
                        // any other list type keep whatever type they had.
                        if(selectedbean.getDetail().getSubjectListType().equals(String.valueOf(1))){
                            for (int i = 0;i<selectedbean.getList().size();i++){
                                selectedbean.getList().get(i).setItemType(1);
                            }
                            // The divider is added only once, so refresh and load-more on type "1"
                            // don't stack dividers.
                            if(select_rv.getItemDecorationCount() == 0){
                                select_rv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
                            }
                        }else if(selectedbean.getDetail().getSubjectListType().equals(String.valueOf(2))){
                            for (int i = 0;i<selectedbean.getList().size();i++){
                                selectedbean.getList().get(i).setItemType(2);
                            }
                        }else if(selectedbean.getDetail().getSubjectListType().equals(String.valueOf(3))){
                            for (int i = 0;i<selectedbean.getList().size();i++){
                                selectedbean.getList().get(i).setItemType(3);
                            }
                        }
                        if(page == 1){
                            Logger.d("lll"+selectedbean.getList().toString());
                            // Page 1 replaces the adapter data, and later pages append to it.
                            adapter.setNewData(selectedbean.getList());
                        }else{
                            adapter.addData(selectedbean.getList());
                        }
                    }else{
                        // An empty later page leaves the existing items alone; an empty first page
                        // sets the no-data layout as the adapter's empty view.
                        if(page == 1){
                            adapter.setEmptyView(R.layout.activity_new_nodata,select_rv);
                        }
                    }
                }

                // Marks the list as having no more data so load-more stops; onComplete still ends
                // the refresh and load-more states.
                if(selectedbean.isIsLastPage()){
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
                // Under the RxJava contract onError and onComplete are exclusive, so the loading
                // and refresh states must also be cleared here.
                dismissLoading();
                refresh.finishRefresh();
                refresh.finishLoadMore();
                // Undoes the load-more increment, so retrying requests the same page; page 1 is
                // never lowered.
                if(page > 1){
                    --page;
                }
                adapter.setEmptyView(R.layout.activity_new_networkerr,select_rv);
                // An error whose message is "118" opens LoginActivity and toasts the message of
                // its cause; any other error shows the generic failure text.
                if("118".equals(throwable.getMessage())){
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast(mContext,throwable.getCause().getMessage());
                }else{
                    showToast(getResources().getString(R.string.okgofail));
                }
            }

            @Override
            public void onComplete() {
                // Runs after a successful onNext and clears the loading dialog and both refresh
                // indicators.
                dismissLoading();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    /**
     * 计算透明度
     */
    private int caculateAlpha(int scrollY, int homeTitle2) {
        float alpha;
        // Alpha rises linearly from 0 at scrollY 0 to 255 at homeTitle2; past that point, or when
        // homeTitle2 is 0, it is fully opaque (255).
        if (scrollY <= homeTitle2 && homeTitle2 != 0) {
            alpha = scrollY / ((float) homeTitle2);
            return (int) (alpha * 255);
        } else {
            return 255;
        }
    }

}
