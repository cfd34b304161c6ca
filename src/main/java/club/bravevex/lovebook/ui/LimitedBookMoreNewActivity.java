/*
 * Shows a paged list of free books in a pull-to-refresh RecyclerView and opens a book's detail
 * screen when a row is tapped. initData builds the list, loads the first page and wires the
 * refresh listeners, and each later load goes through getLimitedOkGo. That method posts the
 * current page number with the stored user id and token, then unwraps the reply on the main
 * thread. Page 1 replaces the rows and later pages append to them. The shared page counter and
 * list field link the refresh listeners, the network callbacks and the item click handler.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.LimitedBookMoreAdapter;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.LimitedMoreBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LimitedBookMoreNewActivity extends BasesActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LimitedBookMoreAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout playlist_no, networkerr;

    /**
     * One-based page number sent as startNum; pull-to-refresh resets it to 1 and load-more
     * increments it before the request is made.
     */
    private int page = 1;

    /**
     * Rows the adapter shows, so a click position indexes straight into it; a first-page result
     * replaces this reference with the response's own list, which later pages then extend.
     */
    private List<LimitedMoreBean.ResultBean.ListBean> list = new ArrayList<>();

    @Override
    public int setViewLayout() {
        return R.layout.activity_limitedmorenewbook;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, true);
        titleView.setAppTitle("免费体验");
        titleView.setOnLeftButtonClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.limited_rv);
        smartRefreshLayout = (SmartRefreshLayout) getViewID(R.id.refreshLayout);
        playlist_no = findViewById(R.id.playlist_no);
        networkerr = findViewById(R.id.networkerr);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data, and rows arrive only through setNewData in the request
        // callback.
        adapter = new LimitedBookMoreAdapter(R.layout.item_allbook, null);

        recyclerView.setAdapter(adapter);

        // The first load runs with page still 1, so its result takes the replace branch and hides
        // the empty and error views.
        getLimitedOkGo();

        initRefresh();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(LimitedBookMoreNewActivity.this, BookDetailActivity.class);
                // This relies on list being the same object last passed to setNewData, so position
                // here matches the tapped row.
                intent.putExtra("_bookId", list.get(position).getBookId());
                intent.putExtra("_title", list.get(position).getBookName());
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes onNext take the page == 1 branch and replace
                // the rows instead of appending.
                page = 1;
                getLimitedOkGo();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the call because the request reads page; for example, going
                // from page 2 to 3 sends startNum "3", and onError steps it back to 2 if that load
                // fails.
                page++;
                getLimitedOkGo();
            }
        });
    }


    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void getLimitedOkGo() {
        // Missing preferences fall back to "", so the request is still sent with empty
        // credentials.
        String userId = (String) SPUtils.get(LimitedBookMoreNewActivity.this, "userid", "");
        String token = (String) SPUtils.get(LimitedBookMoreNewActivity.this, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("startNum", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("userId", userId);
        params.put("token", token);

        // The map is wrapped as a JSON object and posted as the request body via upJson, for
        // example {"startNum":"1","pageSize":"10",...} for the first page.
        JSONObject jsonObject = new JSONObject(params);

        // The chain converts the body into LzyResponse, runs the request on the IO scheduler,
        // unwraps result, and delivers it on the main thread so the callbacks can touch views.
        OkGo.<LzyResponse<LimitedMoreBean.ResultBean>>post("https://www.bookservice.example/loveHomeService/bookService/getAllBookFreeList")
                .tag(this)
                .cacheKey("limited")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<LimitedMoreBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<LimitedMoreBean.ResultBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Shows the progress indicator when the chain is subscribed; onComplete
                        // and onError are the only places that hide it again.
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<LimitedMoreBean.ResultBean>, LimitedMoreBean.ResultBean>() {
                    @Override
                    public LimitedMoreBean.ResultBean apply(@io.reactivex.annotations.NonNull LzyResponse<LimitedMoreBean.ResultBean> resultBeanLzyResponse) throws Exception {
                        // Only the payload is passed on; in RxJava 2 a null result here makes map
                        // throw, so the chain ends in onError instead of onNext.
                        return resultBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LimitedMoreBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Handing the subscription to the base class lets the dispose() call in
                        // onDestroy reach a request still in flight.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull LimitedMoreBean.ResultBean limitedBean) {
                        Log.e("mm", limitedBean.toString());
                        // A null list changes nothing; the loading indicator and refresh state are
                        // still cleared later by onComplete.
                        if (limitedBean.getList() != null) {
                            if (limitedBean.getList().size() > 0) {
                                if (page == 1) {
                                    playlist_no.setVisibility(View.GONE);
                                    networkerr.setVisibility(View.GONE);
                                    list.clear();
                                    // Clearing first empties the old list object, then the field
                                    // points at the response list so later appends grow that list.
                                    list = limitedBean.getList();
                                    adapter.setNewData(list);
                                } else {
                                    list.addAll(limitedBean.getList());
                                    adapter.setNewData(list);
                                }
                                // Once the server flags the last page, the footer switches to its
                                // no-more-data state and stops offering load-more.
                                if (limitedBean.isIsLastPage()) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // An empty first page shows the empty-list view, while an empty
                                // later page leaves the current rows and views unchanged.
                                if (page == 1) {
                                    playlist_no.setVisibility(View.VISIBLE);
                                    networkerr.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        // A failed load-more steps the page back so a retry asks for the same page.
                        if (page > 1) {
                            page--;
                        }
                        // Both finish calls are made because the failed request may have been
                        // started by either a refresh or a load-more.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        playlist_no.setVisibility(View.GONE);
                        networkerr.setVisibility(View.VISIBLE);
                        // The exception message is compared to the literal "118"; on a match the
                        // login screen is opened and the toast text comes from the exception's
                        // cause.
                        if ("118".equals(e.getMessage())) {
                            //跳转到登录页面
                            openActivity(LoginActivity.class);
                            ToastUtils.showToast(LimitedBookMoreNewActivity.this, e.getCause().getMessage());
                        } else {
                            // Any other failure shows the generic request-failed string resource.
                            showToast(getResources().getString(R.string.okgofail));
                        }

                    }

                    @Override
                    public void onComplete() {
                        // The indicator and both refresh animations are cleared only here on
                        // success, after onNext has already updated the rows.
                        dismissLoading();
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so any pending request is disposed and no callback writes
        // to this screen's views afterwards.
        dispose();
    }
}
