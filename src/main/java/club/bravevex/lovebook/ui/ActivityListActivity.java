/*
 * Screen that shows a paged list of activities fetched from a remote service, with pull-to-refresh
 * and load-more. getListActivity posts the current page with the saved user id and token, parses
 * the reply on the main thread, and hands an outcome code to MyHandler. MyHandler then fills or
 * extends the RecyclerView, or shows the empty view, the network-error view or the login screen.
 * The page field is the shared state: a refresh resets it to 1, which rebuilds the adapter, and a
 * load-more increments it, which appends to List. Tapping a row opens its link in WebViewActivity.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ActivityAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.ActivityBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ActivityListActivity extends BaseActivity implements View.OnClickListener,ActivityAdapter.OnItemClickListener {

    private TextView title;
    private LinearLayout back;
    /**
     * A 1-based page number sent as startNum; page 1 replaces the list, and higher pages append to
     * it.
     */
    private int page=1;
    private RecyclerView activity_rv;
    private SmartRefreshLayout refresh;
    private ActivityAdapter adapter;
    /**
     * Holds the current response's items between parsing and the merge into List, and is cleared
     * after each merge.
     */
    private List<ActivityBean.ResultBean.ListBean> tempList=new ArrayList<>();
    /**
     * The backing list given to ActivityAdapter; onItemClick indexes into it, so it must stay in
     * step with the adapter's rows.
     */
    private List<ActivityBean.ResultBean.ListBean> List=new ArrayList<>();
    /**
     * Set in onNext and read afterwards by MyHandler, so the handler always sees the most recent
     * response.
     */
    private JsonResult result;
    private ActivityBean activityBean;
    private LinearLayout data_no,networkerr;
    private ImageView no_iv;
    private TextView no_tv;
    /**
     * Created in a field initialiser while the activity is built on the main thread, so its
     * messages are handled on the main looper.
     */
    private final MyHandler handler=new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listactivity);
        // initView must run first, because initValue and the network callbacks use the views it
        // looks up.
        initView();
        initValue();
        getListActivity();
        initRefresh();
    }

    private void initView(){
        title=(TextView)findViewById(R.id.title);
        back=(LinearLayout)findViewById(R.id.back);
        activity_rv=(RecyclerView)findViewById(R.id.activity_rv);
        refresh=(SmartRefreshLayout)findViewById(R.id.refresh);
        data_no=(LinearLayout)findViewById(R.id.data_no);
        no_iv=(ImageView)findViewById(R.id.no_iv);
        no_tv=(TextView)findViewById(R.id.no_tv);
        no_tv.setText("没有找到相关活动");
        networkerr=(LinearLayout)findViewById(R.id.networkerr);
    }

    private void initValue(){
        title.setText("精彩活动");
        back.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        activity_rv.setLayoutManager(manager);
        activity_rv.addItemDecoration(new SpacesItemDecoration(30));
    }

    private void initRefresh(){
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to the first page makes the handler rebuild the adapter instead of
                // appending to it.
                page=1;
                getListActivity();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advance the page before fetching, because the request reads page when it builds
                // its body; after two load-mores, for example, page is 3 and startNum is "3".
                page++;
                getListActivity();
            }
        });
    }
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The same gap goes on all four sides; with 30 from initValue, two neighbouring items
            // end up 60 pixels apart (a bottom of 30 plus a top of 30).
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    /*精彩活动*/
    private void getListActivity(){
        // Credentials come from SPUtils, with an empty value used when nothing is stored.
        String userid=(String)SPUtils.get(this,"userid","");
        String token=(String)SPUtils.get(this,"token","");
        HashMap<String,String> map=new HashMap<>();
        // startNum carries the page number itself, not an item offset, and pageSize fixes each
        // page at 10 items.
        map.put("startNum",String.valueOf(page));
        map.put("pageSize","10");
        map.put("userId",userid);
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);

        // The request is tagged with this activity and run through RxJava: the network call runs
        // on an io thread and results arrive on the main thread.
        OkGo.<String>post("https://api.service.example/loveHomeService/activeService/getActiveList")
                .tag(this)
                .cacheKey("searchlist")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Because this sits after subscribeOn, it runs on the subscribing thread, here
                    // the main thread, which lets showLoading touch the UI.
                    @Override public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    // Hands the subscription to BaseActivity's addDisposable.
                    @Override public void onSubscribe(@NonNull Disposable d) {addDisposable(d); }

                    @Override public void onNext(@NonNull Response<String> stringResponse) {
                        // Only the state and message are read first; the full ActivityBean is
                        // parsed only when the state matches network_ok.
                        result = Json.json_message(stringResponse.body().toString());
                        Logger.d("活动列表"+stringResponse.body().toString());
                        if(result.getState().equals(getString(R.string.network_ok))){
                            Gson gson=new Gson();
                            activityBean = gson.fromJson(stringResponse.body().toString(), new TypeToken<ActivityBean>(){}.getType());
                            // A success whose list is null sends no message, so the current views
                            // stay as they are.
                            if(activityBean.getResult().getList()!=null){
                                handler.sendEmptyMessage(1);
                            }
                        }else{
                            if(result.getState().equals(getString(R.string.tokenerr))){
                                // A token error also falls through to code 0 below, so the empty
                                // view shows behind the login screen.
                                handler.sendEmptyMessage(2);
                            }else{
                                ToastUtils.showToast(ActivityListActivity.this,result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    // Both refresh animations are finished, because either a refresh or a
                    // load-more may have started this request.
                    @Override public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        // Code 3 swaps the empty view for the network-error view.
                        handler.sendEmptyMessage(3);
                    }

                    @Override public void onComplete() {
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Message codes are 0 for an empty result, 1 for data ready, 2 for a rejected token and 3 for
     * a failed request.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message is dropped if the activity has already been collected.
            Activity activity = reference.get();
            if(activity==null){
                return;
            }
            switch (msg.what){
                case 0:
                    data_no.setVisibility(View.VISIBLE);
                    networkerr.setVisibility(View.GONE);
                    break;
                case 1:
                    //拿到数据
                    if(activityBean.getResult().getList().size()>0){
                        // tempList now refers to the bean's own list, so clearing it later also
                        // empties that list; List keeps the items because addAll copied them
                        // first.
                        tempList=activityBean.getResult().getList();
                    }else{
                        tempList=new ArrayList<>();
                    }

                    if(page==1){
                        List.clear();
                        //初始化数据
                        List.addAll(tempList);
                        // Each first-page load builds a new adapter over List and registers the
                        // click listener again.
                        adapter=new ActivityAdapter(ActivityListActivity.this,List);
                        activity_rv.setAdapter(adapter);
                        adapter.setOnItemClickListener(ActivityListActivity.this);
                        if(List.size()>0){
                            data_no.setVisibility(View.GONE);
                            networkerr.setVisibility(View.GONE);
                        }else{
                            data_no.setVisibility(View.VISIBLE);
                            networkerr.setVisibility(View.GONE);
                        }
                        tempList.clear();
                    }else{
                        //加载下一页数据
                        List.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }
                    // Once the server marks this page as the last, no further load-more is
                    // triggered.
                    if(activityBean.getResult().isIsLastPage()){
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    ToastUtils.showToast(ActivityListActivity.this,result.getMessage().toString());
                    Intent intent=new Intent(ActivityListActivity.this,LoginActivity.class);
                    intent.putExtra("tokenerr","tokenerr");
                    startActivity(intent);
                    break;
                case 3:
                    networkerr.setVisibility(View.VISIBLE);
                    data_no.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onItemClick(int i) {
        // i is a row position in List; a row without a link only shows a data error toast.
        if(!TextUtils.isEmpty(List.get(i).getFullLink())){
            Intent intent=new Intent(this,WebViewActivity.class);
            intent.putExtra("_name",List.get(i).getHeadTitle());
            intent.putExtra("_url",List.get(i).getFullLink());
            intent.putExtra("_img",List.get(i).getImageUrl());
            intent.putExtra("_des",List.get(i).getActivityDesc());
            startActivity(intent);
        }else{
            ToastUtils.showToast(this,getResources().getString(R.string.data_err));
        }
    }
}
