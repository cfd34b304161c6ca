/*
 * Android screen that searches books by a keyword and shows the results in a paged list with
 * pull-to-refresh and load-more, opening a detail screen when a row is tapped. The keyword arrives
 * in the intent extra "name" and can be replaced by typing and pressing Enter. getSearchListOkGo
 * posts the page number, a page size of 10, the stored user id and token, and the keyword as JSON,
 * then reports the outcome to MyHandler as a message code: 1 for a parsed list, 0 for failure, 2
 * for a token error. The handler replaces the list when page is 1 and appends otherwise, so page
 * must be set before each request. Requests are tagged with the activity and cancelled in
 * onDestroy.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.adapter.SearchListAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.dto.SearchListBean;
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
import com.lzy.okgo.request.PostRequest;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SearchListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Last parsed state and message, set in onNext before message 2 is sent, because case 2 reads
     * its message.
     */
    private JsonResult result;

    private String search;
    /**
     * One-based page number sent as startNum. Pull-down and a new Enter search reset it to 1, and
     * load-more increments it.
     */
    private int page = 1;

    private RelativeLayout titlelayout_abstract;
    private TextView search_text;
    private SmartRefreshLayout refresh;
    private ListView search_lv;
    private SearchListAdapter searchListAdapter;
    private SearchListBean searchListBean;
    /**
     * Holds only the page just received, and is emptied after its items are copied into List.
     */
    private List<SearchListBean.ResultBean.ListBean> tempList = new ArrayList<>();//临时list
    /**
     * Accumulated results that the adapter displays and that onItemClick indexes by position. Page
     * 1 hands this same instance to a new adapter, so later appends show up after
     * notifyDataSetChanged.
     */
    private List<SearchListBean.ResultBean.ListBean> List = new ArrayList<>();//总共list
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views.
     */
    private final MyHandler handler = new MyHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        search = getIntent().getStringExtra("name");

        // Views must be looked up before initValue and initRefresh use them, and the first request
        // goes out with page still at 1.
        initView();
        initValue();
        initRefresh();
        getSearchListOkGo();//用okgo
        initSearch();
    }
    private void initView() {
        titlelayout_abstract = (RelativeLayout) findViewById(R.id.titlelayout_abstract);
        search_text = (TextView) findViewById(R.id.search_text);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        search_lv = (ListView) findViewById(R.id.search_lv);
        data_no = (LinearLayout) findViewById(R.id.data_no);
        no_iv = (ImageView) findViewById(R.id.no_iv);
        no_tv = (TextView) findViewById(R.id.no_tv);

        search_lv.setOnItemClickListener(this);
    }

    private void initValue() {
        titlelayout_abstract.setOnClickListener(this);
        search_text.setText(search);
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes the handler replace the list rather than append to
                // it.
                page = 1;
                getSearchListOkGo();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after pages 1 and 2 are shown, page becomes 3 and its items are
                // appended.
                page++;
                getSearchListOkGo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlelayout_abstract) {
            finish();
        }
    }

    /**
     * 输入法搜索并隐藏掉输入法键盘
     */
    private void initSearch() {
        search_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter is handled, so a single press starts one search,
                // not two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The typed text becomes the keyword for this and every later page request.
                    search = search_text.getText().toString();
                    page  = 1;
                    // Old results are dropped at once. The adapter is still null until the first
                    // page-1 response has arrived.
                    List.clear();
                    if (searchListAdapter != null) {
                        searchListAdapter.notifyDataSetChanged();
                    }
                    getSearchListOkGo();  //用okgo
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * 获取列表的OkGo网络请求
     */
    private void getSearchListOkGo() {
        // Both values fall back to an empty string when nothing is stored.
        String userid = (String) SPUtils.get(SearchListActivity.this, "userid", "");
        String token = (String) SPUtils.get(SearchListActivity.this, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("startNum",String.valueOf(page));
        params.put("pageSize","10");
        params.put("userId",userid);
        params.put("token", token);
        params.put("searchKey",search);
        JSONObject jsonObject = new JSONObject(params);
        // tag(this) is what lets onDestroy cancel this request.
        Observable<Response<String>> observable = OkGo.<String>post("https://www.app.example/loveHomeService/bookService/getBookListBySearch")
                .tag(this)
                .cacheKey("searchlist") // 设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())  // 子线程访问网络
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    // The loading dialog appears only for the first load and Enter searches,
                    // because pull-down and load-more already show their own indicators.
                    if (refresh.getState() != RefreshState.Loading &&
                            refresh.getState() != RefreshState.Refreshing) {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to BaseActivity through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body().toString());
                        Logger.d("搜索列表" + stringResponse.body().toString());
                        // Success is judged by comparing the response state with the network_ok
                        // string resource.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            searchListBean = gson.fromJson(stringResponse.body().toString(), new TypeToken<SearchListBean>() {
                            }.getType());
                            // If the list is null, no message is sent, so the screen keeps its
                            // current rows and no empty view appears.
                            if (searchListBean.getResult().getList() != null){
                                //有数据
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // A token error sends 2 and then 0. Any other error state shows the
                            // server message and then sends 0. Both paths end with the no-signal
                            // view visible.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(SearchListActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // onComplete does not follow an error, so the dialog and both refresh
                        // indicators are stopped here too.
                        dismissLoading();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        // Both indicators are finished whichever one was running. Finishing one
                        // that is not active is harmless here.
                        dismissLoading();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();

                    }
                });
    }

    /**
     * 只在Activity仍被引用时处理消息
     */
    public class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the weakly held activity has been collected.
            if (reference.get() != null){
                switch (msg.what){
                    case 0:
                        // The no-signal view is shown over the list, which keeps its current rows.
                        data_no.setVisibility(View.VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText("信号走丢啦~");
                        break;
                    case 1:
                        // An empty page gets a fresh list, so the clear() calls below never touch
                        // the response object for this case.
                        if (searchListBean.getResult().getList().size() > 0){
                            tempList = searchListBean.getResult().getList();
                        }else {
                            tempList = new ArrayList<>();
                        }
                        // Page 1 rebuilds the adapter around List. Later pages reuse the existing
                        // adapter, which by then was created by a page-1 response.
                        if (page == 1){
                            List.clear();
                            List.addAll(tempList);
                            searchListAdapter = new SearchListAdapter(SearchListActivity.this,List);
                            search_lv.setAdapter(searchListAdapter);
                            // Clearing is done only after List has copied the items, so the
                            // displayed rows stay.
                            tempList.clear();
                            // A page-1 result with no items shows the no-books message instead of
                            // the list.
                            if (List.size() > 0){
                                data_no.setVisibility(View.GONE);
                            }else{
                                no_iv.setImageResource(R.mipmap.no_books);
                                no_tv.setText("没有找到任何书籍~");
                                data_no.setVisibility(View.VISIBLE);
                            }
                        }else{
                            List.addAll(tempList);
                            searchListAdapter.notifyDataSetChanged();
                            tempList.clear();
                        }
                        // On the server's last page, load-more is switched off. Pull-to-refresh
                        // also works on the next page-1 load.
                        if (searchListBean.getResult().isIsLastPage()){
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 2:
                        ToastUtils.showToast(SearchListActivity.this, result.getMessage().toString());
                        Intent intent = new Intent(SearchListActivity.this, LoginActivity.class);
                        // The "tokenerr" extra tells LoginActivity why it was opened.
                        intent.putExtra("tokenerr", "tokenerr");
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * ListView的每项Item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes List directly. The detail screen opens only when both the book id and
        // the name are non-empty according to ClassPathResource.isEmptyOrNull.
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getBookId()) && !ClassPathResource.isEmptyOrNull(List.get(position).getBookName())) {
            Bundle bundle = new Bundle();
            bundle.putString("_bookId", List.get(position).getBookId());
            bundle.putString("_title", List.get(position).getBookName());
            openActivity(BookDetailActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, so no response arrives after the
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
