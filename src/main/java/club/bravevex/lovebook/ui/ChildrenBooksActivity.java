/*
 * Shows a paged list of books for the typeId passed in the intent, using pull-to-refresh and
 * load-more over getBookListByType in pages of ten. The shared page field drives the paging:
 * refresh resets it to 1, load-more increments it, and a failed load-more steps it back so the
 * same page is requested again. Replies are unwrapped from LzyResponse on an io thread and handled
 * on the main thread. There, page 1 replaces the adapter data and later pages are appended to the
 * list field. The empty view and the network error view are switched depending on whether page 1
 * came back empty or the request failed.
 */
package club.bravevex.lovebook.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.BookListAdapter;
import club.bravevex.lovebook.adapter.ChildrenBooksAdapter;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.BookListBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;

import club.bravevex.lovebook.utils.RecycleViewDivider;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChildrenBooksActivity extends BasesActivity{

    /**
     * Page number starting at 1, sent as startNum. It is shared by the refresh listeners, the
     * request builder and the reply handlers.
     */
    int page = 1;
    private BookListAdapter adapter;
    private ChildrenBooksAdapter childrenBooksAdapter;
    private BookListBean bookListBean;
    private SmartRefreshLayout refresh;
    private RecyclerView listView;
    private LinearLayout playlist_no;
    private LinearLayout networkerr;
    /**
     * Sent as orderBy, and always "1" here.
     */
    private String orderBy = "1";//排序
    /**
     * Rows shown by childrenBooksAdapter. After a first-page load it is the list object from the
     * reply itself, and later pages are appended to it.
     */
    private List<BookListBean.ResultBean.ListBean> list = new ArrayList<>();
    private List<BookListBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * Filled from the "typeId" extra in initData and sent with every page request.
     */
    String typeId = "";
    private JsonResult result;

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("儿童绘本");
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        listView = (RecyclerView) findViewById(R.id.allbook_lv);
        playlist_no = (LinearLayout) findViewById(R.id.playlist_no);
        networkerr = (LinearLayout) findViewById(R.id.network_err);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.view_color)));
        // Starts with no data. The first non-empty page fills it through setNewData.
        childrenBooksAdapter = new ChildrenBooksAdapter(null);
        listView.setAdapter(childrenBooksAdapter);

        initRefresh();
    }

    private void initRefresh() {

        // Pull-to-refresh starts over from page 1, so the reply handler replaces the rows instead
        // of appending.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getBookInfoList();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page. For example, after two pages have loaded, page
                // goes from 2 to 3 and the reply is appended.
                page++;
                getBookInfoList();
            }
        });

    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and that value then goes into the
        // request map.
        if(getIntent() != null){
            typeId = getIntent().getStringExtra("typeId");
        }
        getBookInfoList();
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_childrenbooks;
    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }


    private void getBookInfoList() {
        String userid = (String) SPUtils.get(ChildrenBooksActivity.this, "userid", "");
        String token = (String) SPUtils.get(ChildrenBooksActivity.this, "token", "");


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", userid);
        // startNum is given the page number itself, for example "3" for the third page, alongside
        // a pageSize that is always "10".
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("orderBy", orderBy);
        map.put("typeId",typeId);

        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);

        OkGo.<LzyResponse<BookListBean.ResultBean>>post(
                "https://api.example/loveHomeService/bookService/getBookListByType")
                .tag(this)
                .cacheKey("BookList")//设置Cache的Key
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<BookListBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<BookListBean.ResultBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<BookListBean.ResultBean>, BookListBean.ResultBean>() {
                    @Override
                    public BookListBean.ResultBean apply(@NonNull LzyResponse<BookListBean.ResultBean> response) throws Exception {
                        return response.result;//获取需要的数据
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookListBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull BookListBean.ResultBean response) {

                        Log.e("mm", response.toString());

                        // A non-empty page is shown. Page 1 hides both the empty and error views
                        // and replaces the data, while later pages append. For example, page 1
                        // with 10 rows followed by page 2 with 4 rows leaves 14 rows.
                        if (response.getList() != null && response.getList().size() > 0) {
                            if (page == 1) {
                                playlist_no.setVisibility(View.GONE);
                                networkerr.setVisibility(View.GONE);
                                list.clear();
                                // After the clear, the field points at the reply's own list, which
                                // later pages append to.
                                list = response.getList();
                                childrenBooksAdapter.setNewData(list);
                            } else {
                                list.addAll(response.getList());
                                childrenBooksAdapter.setList(list);
                            }

                            // When the reply marks the last page, the load-more footer is switched
                            // to its no-more-data state.
                            if (response.isIsLastPage()) {
                                refresh.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            // An empty page 1 shows the empty view. An empty later page changes
                            // nothing on screen, and page keeps its increased value.
                            if (page == 1) {
                                playlist_no.setVisibility(View.VISIBLE);
                                networkerr.setVisibility(View.GONE);
                            }

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        // Steps page back after a failed load-more, so the next attempt asks for
                        // the same page. For example, a failure on page 3 leaves page at 2, and
                        // the next load-more requests 3 again. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // An error whose message is "118" shows the empty view, calls
                        // CommonUtils.toLogin and toasts the message of the error's cause. Any
                        // other failure toasts okgofail and shows the network error view.
                        if ("118".equals(e.getMessage())) {
                            playlist_no.setVisibility(View.VISIBLE);
                            networkerr.setVisibility(View.GONE);
                            CommonUtils.toLogin(ChildrenBooksActivity.this);
                            ToastUtils.showToast(ChildrenBooksActivity.this,e.getCause().getMessage());
                        } else {
                            showToast(getResources().getString(R.string.okgofail));
                            playlist_no.setVisibility(View.GONE);
                            networkerr.setVisibility(View.VISIBLE);
                        }


                    }

                    // Closes both the refresh and the load-more indicators, whichever of them
                    // started the request.
                    @Override
                    public void onComplete() {
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });

    }

    /**
     * Cancels OkGo requests tagged with this activity, then calls the base dispose().
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        dispose();
    }
}
