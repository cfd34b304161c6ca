/*
 * Shows a paged list of subjects in a RecyclerView inside a SmartRefreshLayout and opens the
 * tapped subject. initView builds the list, wires the refresh listeners and triggers an automatic
 * refresh, which sets page to 1 and calls getLoveSelect; pulling up for more increments page and
 * calls it again. getLoveSelect posts the stored user id and token with the page number and size
 * as JSON. It unwraps the result on an IO thread, then updates the adapter, the empty-state views
 * and the refresh indicators on the main thread. A tapped item opens a web page or a subject
 * screen, chosen by its isOutLink flag.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.webView.WebViewActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.adapter.LoveSelectMoreAdapter;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.LoveSelectBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.RecycleViewDivider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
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

import org.json.JSONObject;

/**
 * 查询主题列表
 */
public class LoveSelectActivity extends BasesActivity {

    private RecyclerView love_select_rv;
    private SmartRefreshLayout refresh;
    private LoveSelectMoreAdapter adapter;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    /**
     * Shared page counter: onRefresh resets it to 1, onLoadMore raises it before the request, and
     * onNext reads it to choose between replacing and appending rows.
     */
    private int page = 1;

    @Override
    public int setViewLayout() {
        return R.layout.activity_loveselect;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        AppTitleView titleView = getTitleView();
        titleView.initViewsVisible(true, true, false, false);
        // Left-button taps reach onLeftButtonClick, which finishes the activity.
        titleView.setOnLeftButtonClickListener(this);
        titleView.setAppTitle("爱家精选");

        love_select_rv = findViewById(R.id.love_select_rv);
        refresh = findViewById(R.id.refresh);

        love_select_rv.setLayoutManager(new LinearLayoutManager(mContext));
        love_select_rv.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.HORIZONTAL, R.drawable.divider_dp20));
        // The adapter starts with no data; the first successful page fills it through setNewData.
        adapter = new LoveSelectMoreAdapter(R.layout.item_love_select, null);
        love_select_rv.setAdapter(adapter);

        data_no = findViewById(R.id.data_no);
        no_iv = findViewById(R.id.no_iv);
        no_tv = findViewById(R.id.no_tv);

        // The listeners must be in place before autoRefresh so that the automatic refresh reaches
        // getLoveSelect.
        initRefresh();

        refresh.autoRefresh();

    }

    @Override
    public void initData() {

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LoveSelectBean.ResultBean.ListBean item = (LoveSelectBean.ResultBean.ListBean) adapter.getItem(position);
                // Only the value "1" marks an H5 link; any other value leads to the subject
                // screen.
                if (item.getIsOutLink().equals("1")) {// 1 H5链接
                    // An empty link shows the data error toast instead of opening the web view.
                    if (!TextUtils.isEmpty(item.getOutLink())){
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("_name", item.getSubjectName());
                        intent.putExtra("_url", item.getOutLink());
                        intent.putExtra("_img", item.getSubjectImg());
                        intent.putExtra("_des", item.getSubjectDetails());
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(mContext,getResources().getString(R.string.data_err));
                    }
                } else {
                    // Without a subject id the detail screen is not opened and a failure toast is
                    // shown.
                    if (!TextUtils.isEmpty(item.getSubjectId())){
                        Intent intent = new Intent(mContext, SelectedTopicsActivity.class);
                        intent.putExtra("subjectId", item.getSubjectId());
                        intent.putExtra("selectTitle", item.getSubjectName());
                        startActivity(intent);
                    }else {
                        ToastUtils.showToast(mContext,getResources().getString(R.string.okgofail));
                    }
                }
            }
        });
    }


    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onNext replace the list instead of appending.
                page = 1;
                getLoveSelect();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getLoveSelect();
            }
        });

    }

    @Override
    public void onLeftButtonClick(View view) {
        finish();
    }

    /**
     * 查询主题列表
     */
    private void getLoveSelect() {
        // Missing stored values come back as empty strings, so both keys are always sent.
        String userId = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");

        final HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        // startNum carries the page counter itself, not an item offset: the second load-more after
        // a refresh sends "3" with pageSize "10".
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");

        JSONObject jsonObject = new JSONObject(map);

        // The empty anonymous JsonConvert subclass keeps the full generic response type available
        // at runtime for parsing the body.
        PostRequest<LzyResponse<LoveSelectBean.ResultBean>> tLzyPostRequest = OkGo.<LzyResponse<LoveSelectBean.ResultBean>>post("https://www.app.example/loveHomeService/subjectService/getSubjectList")
                .tag(this)
                .cacheKey("loveselect")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<LoveSelectBean.ResultBean>>() {
                });
        // The request runs on the IO scheduler and shows the loading indicator on subscribe, then
        // map keeps only the result part. observeOn moves onNext, onError and onComplete to the
        // main thread, where the views are touched.
        Observable<LoveSelectBean.ResultBean> subscribe = tLzyPostRequest
                .adapt(new ObservableBody<LzyResponse<LoveSelectBean.ResultBean>>()).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<LoveSelectBean.ResultBean>, LoveSelectBean.ResultBean>() {
                    @Override
                    public LoveSelectBean.ResultBean apply(@NonNull LzyResponse<LoveSelectBean.ResultBean> searchBeanLzyResponse)
                            throws Exception {
                        // In RxJava 2 a null returned from map is an error, so a response without
                        // a result ends in onError.
                        return searchBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        subscribe.subscribe(new Observer<LoveSelectBean.ResultBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {
                // The subscription is handed to the base class through addDisposable.
                addDisposable(disposable);
            }

            @Override
            public void onNext(
                    @NonNull LoveSelectBean.ResultBean loveSelectBean) {
                // Cases: a non-empty first page replaces the rows and hides the empty view, and a
                // non-empty later page is appended. An empty first page shows the no-content view,
                // while an empty later page or a null list leaves the rows as they are.
                if (loveSelectBean.getList() != null) {
                    if (loveSelectBean.getList().size() > 0) {
                        if (page == 1) {
                            data_no.setVisibility(View.GONE);
                            love_select_rv.setVisibility(View.VISIBLE);
                            adapter.setNewData(loveSelectBean.getList());
                        } else {
                            adapter.addData(loveSelectBean.getList());
                        }

                    } else {
                        if (page == 1) {
                            data_no.setVisibility(View.VISIBLE);
                            love_select_rv.setVisibility(View.GONE);
                            no_iv.setImageResource(R.mipmap.no_content);
                            no_tv.setText(getResources().getString(R.string.no_content));
                        }
                    }
                }

                // The last-page flag is checked even when the list is null or empty, and it stops
                // further load-more for this list.
                if (loveSelectBean.isIsLastPage()) {
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Both refresh and load-more indicators are closed, since either one may have
                // started this request.
                e.printStackTrace();
                dismissLoading();

                refresh.finishRefresh();
                refresh.finishLoadMore();

                // On any failure the list is hidden behind the no-signal view, including when only
                // a later page failed.
                data_no.setVisibility(View.VISIBLE);
                love_select_rv.setVisibility(View.GONE);
                no_iv.setImageResource(R.mipmap.no_signal);
                no_tv.setText("信号走丢啦~");

                // When the error message is exactly "118", the login screen is opened and the
                // message of the error's cause is shown. Any other error shows the generic failure
                // text.
                if ("118".equals(e.getMessage())) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast(mContext, e.getCause().getMessage());
                } else {
                    showToast(getResources().getString(R.string.okgofail));
                }
            }

            @Override
            public void onComplete() {
                // Both indicators are closed here as well, because one request may come from
                // either a refresh or a load-more.
                dismissLoading();
                refresh.finishRefresh();
                refresh.finishLoadMore();
            }
        });

    }


}
