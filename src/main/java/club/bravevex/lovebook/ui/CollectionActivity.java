/*
 * Shows the user's collected books in a paged list with pull-to-refresh, and lets the user open a
 * book or remove it from the collection. Each request reads the user id and token from shared
 * preferences and posts them as JSON through OkGo, wrapped as an RxJava Observable that runs on
 * the io scheduler and is observed on the main thread. On success the reply handlers send a
 * numeric code to MyHandler, which updates List, the adapter and the empty-state panel. The page
 * field is shared by refresh, load-more, the error handler and message 1, so it must be set before
 * getCollectOkGo runs.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.CollectionAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.dto.CollectionBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the hidden clear action, the empty-state
 * button, list rows and the adapter's per-row remove callback.
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener ,
        AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener , CollectionAdapter.OnItemClickListeners{

    private LinearLayout back;
    private TextView title,right_tv;
    /**
     * 1-based page number sent as startNum. Refresh resets it to 1, load-more increments it, and
     * message 1 reads it to decide between replacing the list and appending to it.
     */
    private int page=1;
    /**
     * Holds one page from the latest reply between onNext and MyHandler case 1, and is emptied
     * after each merge.
     */
    private List<CollectionBean.ResultBean.ListBean> tempList=new ArrayList<>();
    /**
     * Rows currently shown. The adapter is built over this same list, so a change here appears
     * after notifyDataSetChanged.
     */
    private List<CollectionBean.ResultBean.ListBean> List=new ArrayList<>();
    private ListView collection_lv;
    private SmartRefreshLayout refresh;
    private CollectionAdapter adapter;
    private RelativeLayout right_tv_click;
    private CollectionBean collectionBean;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    private Button no_bt;
    /**
     * Last parsed state and message from any of the three requests. MyHandler reads its message
     * for codes 2, 4 and 5, so it must be assigned before the code is sent.
     */
    private JsonResult result;
    private final MyHandler handler=new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Views are bound and listeners set before the first load so that MyHandler can use them.
        // The first request goes out with page 1, and the refresh listeners are attached after it.
        initView();
        initValue();
        getCollectOkGo();
        initRefresh();
    }
    private void initView() {

        back= (LinearLayout) findViewById(R.id.back);
        title= (TextView) findViewById(R.id.title);
        collection_lv= (ListView) findViewById(R.id.collection_lv);
        refresh= (SmartRefreshLayout) findViewById(R.id.refresh);
        right_tv_click= (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv= (TextView) findViewById(R.id.right_tv);
        data_no= (LinearLayout) findViewById(R.id.data_no);
        no_iv= (ImageView) findViewById(R.id.no_iv);
        no_tv= (TextView) findViewById(R.id.no_tv);
        no_bt= (Button) findViewById(R.id.no_bt);
        no_bt.setText("书籍列表");
    }
    private void initValue() {

        back.setOnClickListener(this);
        title.setText("我的收藏");
        // The clear action is hidden but still wired to onClick.
        right_tv_click.setVisibility(View.INVISIBLE);
        right_tv_click.setOnClickListener(this);
        right_tv.setText("清空");
        no_bt.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back://返回键
                finish();
                break;
            case R.id.no_bt://书籍列表
                openActivity(BookListActivity.class);
                // finish removes this screen from the back stack after the book list is started.
                finish();
                break;
            case R.id.right_tv_click://清空
                // Shows a toast when there is nothing to clear. No request is made from this
                // branch.
                if(List.size()<=0){
                    ToastUtils.showToast(CollectionActivity.this,"没有可清空的数据");
                }
                break;
        }
    }
    private void initRefresh() {
        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts from the first page, which makes case 1 replace the list
                // instead of appending to it.
                page=1;
                getCollectOkGo();
            }
        });
        //上拉加载
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page advances before the request, and onError steps it back. Example: on page 2,
                // load-more sends startNum 3; a network error sets page back to 2, so the next
                // pull asks for 3 again.
                page++;
                getCollectOkGo();
            }
        });
    }

    /**
     * 收藏删除
     */
    private void getCollectDelete() {
        // Missing preferences give empty strings, so the request is still sent and the reply's
        // state decides the outcome.
        String userId= (String) SPUtils.get(CollectionActivity.this, "userid","");
        String token= (String) SPUtils.get(CollectionActivity.this, "token","");
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);
        // The tag ties the request to this activity so that onDestroy can cancel it.
        Observable<Response<String>> observable= OkGo.<String>post("https://www.service.example/loveHomeService/bookService/deleteBookCollect")
                .tag(this)
                .cacheKey("collectdelete")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> responses) {
                        // A state equal to network_ok sends code 4, which clears the list.
                        // tokenerr sends 2, and any other state shows the server message; both of
                        // these failure branches then also send 0 to show the no-signal panel.
                        result= Json.json_message(responses.body().toString());
                        Logger.d("收藏删除"+responses.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(4);
                        }else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            }else {
                                ToastUtils.showToast(CollectionActivity.this,result.getMessage().toString());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }
                    // On a network or parse failure, the loading dialog and both refresh
                    // indicators are stopped before the error panel is shown.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        showToast("" + getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }
                    @Override
                    public void onComplete() {
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * 收藏列表
     */
    private void getCollectOkGo() {
        String userId= (String) SPUtils.get(CollectionActivity.this,"userid","");
        String token= (String) SPUtils.get(CollectionActivity.this,"token","");

        final HashMap<String, String> map = new HashMap<>();
        // The page number goes out as startNum, with a fixed page size of 10.
        map.put("startNum",String.valueOf(page));
        map.put("pageSize","10");
        map.put("userId",userId);
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);
        Observable<Response<String>> observable= OkGo.<String>post("https://www.service.example/loveHomeService/bookService/getBookCollentList")
                .tag(this)
                .cacheKey("collectlist")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {
                        // The loading dialog appears only for a load that is not driven by a
                        // gesture; during a pull, the refresh header or footer already shows
                        // progress.
                        if (refresh.getState() != RefreshState.Loading&&refresh.getState() != RefreshState.Refreshing) {
                            showLoading();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> responses) {
                        result= Json.json_message(responses.body().toString());
                        Logger.d("收藏列表"+responses.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson=new Gson();
                            // The body is parsed a second time into CollectionBean. Code 1 is sent
                            // only when its list is non-null; with a null list the screen stays as
                            // it was once onComplete stops the indicators.
                            collectionBean=gson.fromJson(responses.body().toString(), new TypeToken<CollectionBean>() {}.getType());
                            if(collectionBean.getResult().getList()!=null){
                                handler.sendEmptyMessage(1);
                            }
                        }else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            }else {
                                ToastUtils.showToast(CollectionActivity.this,result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // Undoes the page++ from load-more so the same page is requested next
                        // time. Page 1 is left as is because refresh sets it anyway.
                        if(page>1){
                            page--;
                        }
                        dismissLoading();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        showToast("" + getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }
                    @Override
                    public void onComplete() {
                        dismissLoading();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }

    /**
     * 去除收藏
     */

    private void getQuCollect(String bookId) {
        // Sends bookId with the user id and token to cancel one collection entry. onItemClick has
        // already removed the row locally, so on success code 5 only shows the message and checks
        // for an empty list.
        String userId= (String) SPUtils.get(CollectionActivity.this, "userid","");
        String token= (String) SPUtils.get(CollectionActivity.this, "token","");
        final HashMap<String, String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("token",token);
        map.put("bookId",bookId);
        JSONObject jsonObject = new JSONObject(map);
        Observable<Response<String>> observable= OkGo.<String>post("https://www.service.example/loveHomeService/bookService/bookCollectCancel")
                .tag(this)
                .cacheKey("quzan")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(@NonNull io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull io.reactivex.disposables.Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> responses) {
                        result= Json.json_message(responses.body().toString());
                        Logger.d("取消收藏"+responses.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(5);
                        }else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }else {
                            // Unlike the other two requests, a state that is neither ok nor
                            // tokenerr sends only 0, with no toast.
                            handler.sendEmptyMessage(0);
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        showToast("" + getResources().getString(R.string.okgofail));
                        dismissLoading();
                        handler.sendEmptyMessage(0);
                    }
                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }


    /**
     * 取消收藏点击事件
     */
    @Override
    public void onItemClick(int position) {
        // The book id is read before the row is removed. The row disappears at once, without
        // waiting for the reply, and returns only when the list is refreshed from the server.
        getQuCollect(List.get(position).getBookId());
        List.remove(position);
        adapter.notifyDataSetChanged();
    }


    /**
     * 列表点击事件与空数据提示
     */
    private void initEnent() {
            // Runs after every merge. With rows, it wires row taps and hides the empty panel;
            // otherwise it shows the empty-collection image and text. Repeated calls simply
            // replace the same listeners.
            if(List.size()>0){
                collection_lv.setOnItemClickListener(this);
                collection_lv.setOnItemLongClickListener(this);
                data_no.setVisibility(View.GONE);
            }else {
                no_iv.setImageResource(R.mipmap.no_collection);
                no_tv.setText("您还没有收藏书籍哦~");
                data_no.setVisibility(View.VISIBLE);
            }
        }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row missing either its id or its name gets a data-error toast instead of opening the
        // detail screen, which receives both values under the keys _bookId and _title.
        if(ClassPathResource.isEmptyOrNull(List.get(position).getBookId())||ClassPathResource.isEmptyOrNull(List.get(position).getBookName())){
            ToastUtils.showToast(CollectionActivity.this,getString(R.string.data_err));
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("_bookId", List.get(position).getBookId());
            bundle.putString("_title", List.get(position).getBookName());
            openActivity(BookDetailActivity.class, bundle);
        }
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so no click is delivered after it.
        List.size();
       return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, which covers all three requests
        // made here.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Created together with the activity, so it handles messages on the main thread and can touch
     * views. It applies reply codes: 0 shows the no-signal panel, 1 loads a page, 2 handles an
     * expired token, 4 clears the list, and 5 removes one entry.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;//弱引用
        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the referenced activity has been garbage collected.
            if (reference.get() != null) {
                switch (msg.what){
                    case 0://数据异常
                        data_no.setVisibility(View.VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText("信号走丢啦~");
                        break;
                    case 1:
                        // When the page has no rows, tempList stays empty from the last merge, so
                        // an empty page 1 clears List and shows the empty panel.
                        if(collectionBean.getResult().getList().size()>0){
                            tempList= collectionBean.getResult().getList();
                        }
                        // Page 1 rebuilds the adapter over List and registers this activity for
                        // its remove buttons. Later pages append to List and hand it to the
                        // existing adapter.
                        if(page == 1){
                            List.clear();
                            List.addAll(tempList);
                            adapter=new CollectionAdapter(CollectionActivity.this, List);
                            collection_lv.setAdapter(adapter);
                            adapter.setOnItemClickListener(CollectionActivity.this);
                            initEnent();
                            tempList.clear();
                        }else {
                            List.addAll(tempList);
                            adapter.setList(List);
                            adapter.notifyDataSetChanged();
                            initEnent();
                            tempList.clear();
                        }
                        // On the last page the footer switches to no-more-data, so further pulls
                        // no longer trigger onLoadMore.
                        if(collectionBean.getResult().isIsLastPage()){
                            //最后一页，不再加载更多
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 2://token失效
                        ToastUtils.showToast(CollectionActivity.this,result.getMessage().toString());
                        // LoginActivity receives the tokenerr extra. This screen is not finished,
                        // so it stays on the back stack.
                        Intent intent = new Intent(CollectionActivity.this, LoginActivity.class);
                        intent.putExtra("tokenerr", "tokenerr");
                        CollectionActivity.this.startActivity(intent);
                        break;
                    case 4://清空
                        ToastUtils.showToast(CollectionActivity.this,result.getMessage());
                        List.clear();
                        // The adapter exists only after a page has loaded, hence the null check.
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                        if(List.size()==0){
                            no_iv.setImageResource(R.mipmap.no_collection);
                            no_tv.setText("您还没有收藏书籍哦~");
                            data_no.setVisibility(View.VISIBLE);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 5://取消了收藏
                        ToastUtils.showToast(CollectionActivity.this,result.getMessage());
                        // The row was already removed in onItemClick, so here only the empty case
                        // needs handling, which also stops load-more.
                        if(List.size()==0){
                            no_iv.setImageResource(R.mipmap.no_collection);
                            no_tv.setText("您还没有收藏书籍哦~");
                            data_no.setVisibility(View.VISIBLE);
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                }
            }
        }
    }
}
