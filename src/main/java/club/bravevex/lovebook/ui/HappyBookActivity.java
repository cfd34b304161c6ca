/*
 * Shows a paged course list in a ListView with pull-to-refresh and load-more. getBookInfoList
 * posts the stored userid and token with the current page number and a page size of 10, and turns
 * each reply into a message for the handler field. Message 1 either replaces or extends list,
 * which the adapter shares, and stops load-more on the last page; the other messages switch
 * between the empty view, the network-error view and the login screen. page is the shared state:
 * refresh resets it to 1, and load-more increments it before requesting. Tapping a row opens
 * BookDetailActivity with that row's book id and name.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.adapter.HappyBookListAdapter;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.BookListBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 如此幸福课程列表
 */
public class HappyBookActivity extends BasesActivity implements AdapterView.OnItemClickListener {
    private LinearLayout netWorkErr;
    private LinearLayout playlist_no;
    private ListView listView;
    /**
     * One-based page number sent as startNum; a value of 1 makes the handler replace list instead
     * of appending to it.
     */
    int page = 1;  //从第几页开始
    private SmartRefreshLayout refresh;
    private BookListBean bookListBean;
    private String orderBy = "1";
    private JsonResult result;
    /**
     * list is the list given to the adapter and indexed by onItemClick; tempList only carries one
     * page from the parsed reply into it.
     */
    private List<BookListBean.ResultBean.ListBean> list = new ArrayList<>();//原始集合
    private List<BookListBean.ResultBean.ListBean> tempList = new ArrayList<>();//过渡集合
    private HappyBookListAdapter adapter;

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_happy_book;
    }

    @Override
    public void initView() {
        AppTitleView viewById = getTitleView();
        viewById.initViewsVisible(true, true, false, false);
        // Left button clicks come back to onLeftButtonClick, which finishes the screen.
        viewById.setOnLeftButtonClickListener(this);
        viewById.setAppTitle("如此幸福");
        refresh = findViewById(R.id.happy_refresh);
        listView = findViewById(R.id.happy_lv);
        playlist_no = findViewById(R.id.playlist_no);
        netWorkErr = findViewById(R.id.net_error_lv);
    }

    /**
     * 刷新
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down always restarts from the first page, which the handler treats as a
                // replacement of the whole list.
                page = 1;
                getBookInfoList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, so the reply for page 2 is appended to the
                // rows already shown.
                page++;
                getBookInfoList();
            }
        });
    }

    @Override
    public void initData() {
        initRefresh();
        // Listeners are attached first, then the first page is fetched with page still 1.
        getBookInfoList();
    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    //联网请求数据
    private void getBookInfoList() {
        // userid and token come from SPUtils with "" as the default, so a missing login sends
        // empty strings rather than failing here.
        String userid = (String) SPUtils.get(HappyBookActivity.this, "userid", "");
        String token = (String) SPUtils.get(HappyBookActivity.this, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        // startNum carries the page number rather than an item offset, and pageSize is fixed at
        // "10".
        params.put("startNum", page + "");
        params.put("pageSize", "10");
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);
        // tag(this) lets onDestroy cancel this request through cancelTag; the body is the JSON
        // object built above.
        PostRequest<String> req = OkGo.<String>post("https://www.api-host.example/loveHomeService/bookService/getCourseList")
                .tag(this)
                .cacheKey("HappyBookList")
                .upJson(jsonObject);
        req.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result = Json.json_message(response.body().toString());
                Logger.d("book====" + response.body().toString());
                // On network_ok the whole body is parsed again with Gson into BookListBean;
                // message 1 is sent only if its list is non-null, so a null list leaves the screen
                // unchanged.
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    bookListBean = gson.fromJson(response.body().toString(), new TypeToken<BookListBean>() {
                    }.getType());
                    if (bookListBean.getResult().getList() != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // Any other state ends with message 0 (generic failure toast and empty view);
                    // a tokenerr state first posts 2, which also opens LoginActivity, and other
                    // states first toast the server message.
                    if (result.getState().equals(getString(R.string.tokenerr))) {
                        handler.sendEmptyMessage(2);
                    } else {
                        ToastUtils.showToast(HappyBookActivity.this, result.getMessage());
                    }
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Both refresh and load-more indicators are stopped here, and onFinish repeats
                // these calls; message 4 shows the network-error view instead of the empty view.
                refresh.finishRefresh();
                refresh.finishLoadMore();
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showToast(getResources().getString(R.string.okgofail));
                    playlist_no.setVisibility(View.VISIBLE);
                    netWorkErr.setVisibility(View.GONE);
                    break;
                case 1:
                    // An empty page becomes a fresh empty list, so the code below always has a
                    // list to add.
                    if (bookListBean.getResult().getList().size() > 0) {
                        tempList = bookListBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // A first page, or any page before an adapter exists, clears list and builds a
                    // new adapter; later pages append and refresh the existing one.
                    if (page == 1 || adapter == null) { //加载第一页为刷新
                        list.clear();
                        list.addAll(tempList);
                        adapter = new HappyBookListAdapter(HappyBookActivity.this, list);
                        listView.setAdapter(adapter);
                        initEvent();
                        // tempList is the bean's own list object, so clearing it also empties that
                        // list inside bookListBean; list already holds the elements through
                        // addAll, so it is unaffected.
                        tempList.clear();
                    } else { //加载第2页为在listview后添加
                        list.addAll(tempList);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        initEvent();
                        tempList.clear();
                    }
                    // On the last page the layout is told there is no more data, which stops
                    // further load-more requests.
                    if (bookListBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    ToastUtils.showToast(HappyBookActivity.this, result.getMessage().toString());
                    Intent intent = new Intent(HappyBookActivity.this, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 4:
                    netWorkErr.setVisibility(View.VISIBLE);
                    playlist_no.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * 采用列表加载框架，初始化
     */
    private void initEvent() {
        // Row clicks are enabled only once list has rows; an empty list shows playlist_no, and
        // both branches hide the network-error view.
        if (list.size() > 0) {
            listView.setOnItemClickListener(this);
            playlist_no.setVisibility(View.GONE);
            netWorkErr.setVisibility(View.GONE);
        } else {
            playlist_no.setVisibility(View.VISIBLE);
            netWorkErr.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any course-list request still tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes list, the same list the adapter shows; a row whose book id or name is
        // empty or null toasts data_err instead of opening details.
        if (ClassPathResource.isEmptyOrNull(list.get(position).getBookId()) || ClassPathResource.isEmptyOrNull(list.get(position).getBookName())) {
            ToastUtils.showToast(this, getString(R.string.data_err));
        } else {
            Intent intent = new Intent(HappyBookActivity.this, BookDetailActivity.class);
            // BookDetailActivity receives the id as "_bookId" and the name as "_title".
            intent.putExtra("_bookId", list.get(position).getBookId());
            intent.putExtra("_title", list.get(position).getBookName());
            startActivity(intent);
        }
    }
}
