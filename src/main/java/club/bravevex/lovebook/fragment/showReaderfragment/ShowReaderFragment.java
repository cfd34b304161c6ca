/*
 * Shows a paged two-column staggered grid of readers filtered by the level passed in as typeId,
 * loaded from a remote service through OkGo and RxJava. Loading starts when the lazy-load base
 * calls lazyLoad, which triggers an automatic refresh. The refresh and load-more listeners set the
 * shared page counter, and both then call getReaderInfoList. Its observer replaces or appends
 * adapter data depending on whether page is 1, toggles the empty and network-error panels, and
 * reports the current user's own reader status back to the hosting ShowReaderActivity. Tapping a
 * card opens DdsDetailActivity with that reader's mobile and id.
 */
package club.bravevex.lovebook.fragment.showReaderfragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ShowReaderAdapter;
import club.bravevex.lovebook.base.LazyLoadFragment;
import club.bravevex.lovebook.bean.ShowReaderBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.ui.GridViewDivider;
import club.bravevex.lovebook.ui.ShowReaderActivity;
import club.bravevex.lovebook.ui.kotlin.DdsDetailActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类 名：绘本达人列表
 */
public class ShowReaderFragment extends LazyLoadFragment {
    /**
     * Pull-to-refresh container; the request callbacks end both its refresh and its load-more
     * animations once a request completes or fails.
     */
    private SmartRefreshLayout refresh;
    /**
     * One-based page number sent as startNum; reset to 1 on refresh, incremented on load-more, and
     * stepped back by one when a later page fails.
     */
    int page = 1;
    private RecyclerView reader_rv;
    private ShowReaderAdapter showReaderAdapter;
    /**
     * Empty-result panel and network-error panel; the request callbacks show at most one of them
     * at a time.
     */
    private LinearLayout content_no, networkerr;
    private TextView no_tv;
    /**
     * Reader level sent as readerLevel and used by alertNoContent to pick the empty-state text; it
     * stays empty when no arguments are supplied.
     */
    String typeId = "";

    /**
     * Stores funid under the typeId argument key, which init reads back; for example
     * getInstance("2") makes requests with readerLevel 2 and shows the second empty message.
     */
    public static ShowReaderFragment getInstance(String funid) {
        ShowReaderFragment sf = new ShowReaderFragment();
        Bundle b = new Bundle();
        b.putString("typeId", funid);
        sf.setArguments(b);
        return sf;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_showreader;
    }

    /**
     * Binds the views, sets up a 2-column vertical staggered grid with a 15dp divider, attaches an
     * initially empty adapter and registers the refresh listeners; lazyLoad relies on refresh
     * being bound here.
     */
    @Override
    protected void init() {
        if (getArguments() != null) {
            typeId = getArguments().getString("typeId", "");
        }
        refresh = rootView.findViewById(R.id.refresh);
        reader_rv = rootView.findViewById(R.id.reader_rv);
        content_no = rootView.findViewById(R.id.content_no);
        networkerr = rootView.findViewById(R.id.networkerr);
        no_tv = rootView.findViewById(R.id.content_no_tv);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        reader_rv.setLayoutManager(manager);
        reader_rv.addItemDecoration(new GridViewDivider(mContext, 0,
                (int) mContext.getResources().getDimension(R.dimen.dp_15),
                getResources().getColor(R.color.view_color)));
        // Starts with no data; rows arrive only through setNewData or addData in the request
        // observer.
        showReaderAdapter = new ShowReaderAdapter(null);
        showReaderAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data list, so the extras come from
                // the row as it is currently shown.
                Intent i = new Intent(mContext, DdsDetailActivity.class);
                i.putExtra("_mobile", showReaderAdapter.getData().get(position).getReaderMobile());
                i.putExtra("_readerId", showReaderAdapter.getData().get(position).getReaderId());
                startActivity(i);
            }
        });
        reader_rv.setAdapter(showReaderAdapter);
        initRefresh();
    }

    @Override
    protected void lazyLoad() {
        // autoRefresh fires the OnRefreshListener, so the first page is fetched through the same
        // path as a manual pull.
        refresh.autoRefresh();
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always restarts at page 1 so onNext replaces the list instead of
                // appending to it.
                page = 1;
                getReaderInfoList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Advanced before the request; onError undoes this so the next load-more retries
                // the same page.
                page++;
                getReaderInfoList();
            }
        });
    }

    private void getReaderInfoList() {
        // User id, token and phone are read through SPUtils with empty-string defaults; Id is
        // final because onNext reads it to decide what to report to the activity.
        final String Id = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        String phone = (String) SPUtils.get(mContext, "tel", "");
        Map<String, String> params_login = new HashMap<>();
        params_login.put("userId", Id);
        params_login.put("startNum", String.valueOf(page));
        // Ten rows per page; startNum carries the page counter itself (1, 2, 3...), not a value
        // multiplied by pageSize.
        params_login.put("pageSize", "10");
        params_login.put("readerLevel", typeId);
        params_login.put("token", token);
        params_login.put("mobile", phone);
        JSONObject j1 = new JSONObject(params_login);
        //调用
        OkGo.<LzyResponse<ShowReaderBean.ResultBean>>post("https://www.app-service.example/loveHomeService/readerService/readerManageList")
                .tag(this)
                .cacheKey("showreader")
                .upJson(j1)
                .converter(new JsonConvert<LzyResponse<ShowReaderBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<ShowReaderBean.ResultBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<LzyResponse<ShowReaderBean.ResultBean>, ShowReaderBean.ResultBean>() {
                    @Override
                    public ShowReaderBean.ResultBean apply(@NonNull LzyResponse<ShowReaderBean.ResultBean>
                                                                   checkVersionLzyResponse) throws Exception {
                        // Unwraps the response envelope so the observer only sees the result
                        // payload; delivery to the main thread comes after this map.
                        return checkVersionLzyResponse.result;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShowReaderBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Registers the subscription with the base class so dispose() in onDestroy
                        // can cancel it.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull ShowReaderBean.ResultBean readerinfo) {
                        // A non-empty page hides both status panels and replaces the list on page
                        // 1, or appends on later pages. An empty page clears the list and shows
                        // the level-specific message only on page 1; an empty later page leaves
                        // the list as it is.
                        if (readerinfo.getList() != null && readerinfo.getList().size() > 0) {
                            if (page == 1) {
                                content_no.setVisibility(View.GONE);
                                networkerr.setVisibility(View.GONE);
                                showReaderAdapter.setNewData(readerinfo.getList());
                            } else {
                                showReaderAdapter.addData(readerinfo.getList());
                            }
                        } else {
                            if (page == 1) {
                                showReaderAdapter.setNewData(null);
                                alertNoContent();
                                content_no.setVisibility(View.VISIBLE);
                                networkerr.setVisibility(View.GONE);
                            }

                        }
                        // Switches the footer to no-more-data so further load-more gestures stop;
                        // this is checked for every page, page 1 included.
                        if (readerinfo.isIsLastPage()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        // With a stored user id and reader info in the response, the activity gets
                        // check status, reader flag, id and mobile; otherwise it gets empty
                        // strings and false. mContext must be a ShowReaderActivity or the cast
                        // throws.
                        if (!TextUtils.isEmpty(Id) && readerinfo.getReaderInfo() != null) {
                            ((ShowReaderActivity) mContext).showReader(readerinfo.getReaderInfo().getCheckStatus(),
                                    readerinfo.getReaderInfo().isReader(), readerinfo.getReaderInfo().getReaderId(),
                                    readerinfo.getReaderInfo().getReaderMobile());
                        } else {
                            ((ShowReaderActivity) mContext).showReader("", false, "", "");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Stops both animations whichever gesture started the request.
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        // Rolls back the load-more increment; for example a failure on page 3
                        // leaves page at 2, so the next load-more asks for page 3 again. Page 1 is
                        // never decremented.
                        if (page > 1) {
                            page--;
                        }
                        // An error whose message is the string "118" shows the empty panel, opens
                        // login through CommonUtils.toLogin and toasts the cause's message; any
                        // other error shows a generic failure toast and the network-error panel.
                        if ("118".equals(e.getMessage())) {
                            alertNoContent();
                            content_no.setVisibility(View.VISIBLE);
                            networkerr.setVisibility(View.GONE);
                            CommonUtils.toLogin(mContext);
                            ToastUtils.showToast(mContext, e.getCause().getMessage());
                        } else {
                            showToast(getResources().getString(R.string.okgofail));
                            content_no.setVisibility(View.GONE);
                            networkerr.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext on success, so finishing the animations here
                        // covers successful loads.
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });

    }

    /**
     * typeId "1" and "2" each map to their own string; any other value, the empty default
     * included, falls back to no_showreader3.
     */
    private void alertNoContent() {
        if (typeId.equals("1")) {
            no_tv.setText(getResources().getString(R.string.no_showreader1));
        } else if (typeId.equals("2")) {
            no_tv.setText(getResources().getString(R.string.no_showreader2));
        } else {
            no_tv.setText(getResources().getString(R.string.no_showreader3));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this fragment and disposes the Rx
        // subscriptions collected through addDisposable.
        OkGo.getInstance().cancelTag(this);
        dispose();
    }
}
