/*
 * Shows the parent-child reading book list by requesting bookType "1" from the book list service,
 * with pull-to-refresh and paged load-more. onActivityCreated registers the fragment on EventBus
 * and wires the refresh listeners. getParentChildOkGo posts the stored user id, token, page and
 * sort order, and its callbacks pass results to a Handler. The Handler rebuilds or appends the
 * adapter's rows and switches the empty and network-error views. A BookOrderByEvent changes the
 * sort order through message 3 and starts a refresh, while onDestroy cancels pending requests and
 * unregisters from EventBus.
 */
package club.bravevex.lovebook.fragment.booklistfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.BookListAdapter;
import club.bravevex.lovebook.base.BaseFragment;
import club.bravevex.lovebook.bean.BookListBean;
import club.bravevex.lovebook.contants.BookOrderByEvent;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @class 亲子共读
 */

public class ParentChildFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private View view;
    private SmartRefreshLayout refresh;
    private ListView parentchild_lv;

    private LinearLayout playlist_no;
    private LinearLayout networkerr;
    /**
     * eventmsg holds the last sort order received in a BookOrderByEvent until message 3 applies
     * it.
     */
    private String eventmsg,how;
    /**
     * 1-based page number sent as startNum; refresh sets it to 1 and load-more adds 1.
     */
    int page = 1;
    private BookListAdapter adapter;
    /**
     * Sort order sent with every request. It starts at "1" and is replaced by any non-empty event
     * message.
     */
    private String orderBy = "1";
    /**
     * Rows behind the adapter, also indexed by onItemClick. The field is named List like its type,
     * and Java resolves the field name and the type name separately.
     */
    private List<BookListBean.ResultBean.ListBean> List = new ArrayList<>();

    /**
     * Holds one response's rows until they are copied into List.
     */
    private List<BookListBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * Latest parsed response, written in onSuccess and read by handleMessage case 1.
     */
    private BookListBean bookListBean;
    /**
     * Latest status wrapper; case 2 shows its message.
     */
    private JsonResult result;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps a repeated call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initRefresh reads refresh, so bindViews must have assigned it before this point.
        initRefresh();

    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, which handleMessage treats as replace rather
                // than append.
                page = 1;
                 getParentChildOkGo();

             }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so it asks for the next page.
                page ++;
                getParentChildOkGo();

            }
        });

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // autoRefresh fires the refresh listener for the first load. finishRefresh(1500) closes
        // the header after 1500 ms, and onFinish closes it when the request ends.
        refresh.autoRefresh();
        refresh.finishRefresh(1500);
    }

    /**
     * Runs on the main thread. The new order is stored and applied later through Handler message 3
     * rather than here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BookOrderByEvent event) {
        Logger.d("msg"+event.getMessage());
        eventmsg = event.getMessage();
        handler.sendEmptyMessage(3);

    }


    private void getParentChildOkGo() {
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        HashMap map = new HashMap();
        map.put("userId", userid);
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("orderBy", orderBy );
        // bookType is fixed at "1" rather than taken from an argument. pageSize is fixed at 10,
        // and startNum carries the page number itself.
        map.put("bookType", "1");
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this fragment so onDestroy can cancel it; responses are cached under
        // "ParentChild".
        OkGo.<String>post("https://www.books.example/loveHomeService/bookService/getBookListByType")
                .tag(this)
                .cacheKey("ParentChild")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body());
                        Logger.d("ParentChildbook" + response.body());
                        // The success state is compared with the network_ok string resource, not a
                        // literal.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            bookListBean = gson.fromJson(response.body(), new TypeToken<BookListBean>() {
                            }.getType());
                            // A null list sends no message, so the views keep their previous
                            // state.
                            if (bookListBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // A state equal to the tokenerr resource sends message 2, which opens
                            // LoginActivity. Message 0 follows in both branches and adds the
                            // failure toast and the empty view.
                            if (result.getState().equals(getString(R.string.tokenerr))){
                                handler.sendEmptyMessage(2);
                            }else {
                                ToastUtils.showToast(mContext, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Message 4 shows the network-error view; onFinish closes the header and
                        // footer.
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

    private void initEnent() {
        // The click listener is attached only when rows exist; an empty list shows the no-data
        // view.
        if (List.size() > 0) {
            parentchild_lv.setOnItemClickListener(this);
            playlist_no.setVisibility(View.GONE);
            networkerr.setVisibility(View.GONE);
        } else {
            playlist_no.setVisibility(View.VISIBLE);
            networkerr.setVisibility(View.GONE);
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without attaching to container; the view is kept in the field as well as
        // returned.
        view = inflater.inflate(R.layout.fragment_parentchild, container, false);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        refresh = (SmartRefreshLayout)view.findViewById(R.id.refresh);
        parentchild_lv = (ListView) view.findViewById(R.id.parentchild_lv);
        playlist_no = (LinearLayout) view.findViewById(R.id.playlist_no);
        networkerr = (LinearLayout) view.findViewById(R.id.networkerr);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this fragment before unregistering, mirroring the
        // registration in onActivityCreated.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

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
                    networkerr.setVisibility(View.GONE);
                    break;
                case 1:
                    // An empty page becomes a fresh empty list. Otherwise tempList refers to the
                    // response's own list.
                    if (bookListBean.getResult().getList().size() > 0) {
                        tempList = bookListBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // Page 1 replaces the rows and builds a new adapter over List. A later page
                    // also lands here while no adapter exists yet.
                    if (page == 1 || adapter == null) {
                        List.clear();
                        List.addAll(tempList);
                        adapter = new BookListAdapter(mContext, List);
                        parentchild_lv.setAdapter(adapter);
                        initEnent();
                        // Clearing tempList empties the response's list object too, but only after
                        // List has copied the row references.
                        tempList.clear();
                    } else {
                        List.addAll(tempList);
                        // The append branch runs once an earlier response has created the adapter.
                        // It does not call initEnent, so the empty and error views stay as that
                        // response left them.
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }
                    // On the last page, load-more stops and shows the no-more-data footer.
                    if (bookListBean.getResult().isIsLastPage()){
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    ToastUtils.showToast(mContext, result.getMessage());
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // A null or empty event message is ignored. Otherwise a refresh is started and
                    // orderBy is assigned after the autoRefresh call. getParentChildOkGo reads
                    // orderBy when it builds its body, so later loads send the new value, for
                    // example "2".
                    if (!ClassPathResource.isEmptyOrNull(eventmsg)) {
                        refresh.autoRefresh();
                        refresh.finishRefresh(1500);
                        orderBy= eventmsg;
                    }
                    break;
                case 4:
                    // Shows the network-error view and hides the no-data view, the opposite of
                    // case 0.
                    networkerr.setVisibility(View.VISIBLE);
                    playlist_no.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {

    }

    /**
     * 监听用户选择
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row missing its book id or name shows a data-error toast instead of opening the detail
        // screen.
        if (ClassPathResource.isEmptyOrNull(List.get(position).getBookId()) || ClassPathResource.isEmptyOrNull(List.get(position).getBookName())) {
            ToastUtils.showToast(mContext, getString(R.string.data_err));
        } else {
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            // BookDetailActivity receives the id and title under the keys "_bookId" and "_title".
            intent.putExtra("_bookId", List.get(position).getBookId());
            intent.putExtra("_title", List.get(position).getBookName());
            startActivity(intent);
        }

    }
}
