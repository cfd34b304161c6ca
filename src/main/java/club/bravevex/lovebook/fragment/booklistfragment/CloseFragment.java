/*
 * Shows a paged, pull-to-refresh list of books requested with book type "2" and opens the detail
 * screen for a tapped book. Refresh and load-more gestures adjust page and call getCloseOkGo. Its
 * callback parses the reply and posts a numbered message to handler, which on the main thread
 * replaces or extends List and updates the adapter and the status views. BookOrderByEvent messages
 * also pass through handler, which stores a new orderBy and triggers a refresh. initRefresh runs
 * from onActivityCreated, so refresh must already be bound by then.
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
 * Holds its own page counter, list and handler, so its paging does not depend on AllBookFragment.
 */
public class CloseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    private View view;

    private JsonResult result;

    private SmartRefreshLayout refresh;

    private String how;

    /**
     * playlist_no is the empty-list view and networkerr the network-error view; every branch that
     * shows one hides the other.
     */
    private LinearLayout playlist_no, networkerr;

    //排序规则
    private String orderBy = "1";

    private ListView close_lv;
    private BookListAdapter adapter;

    /**
     * Page counter sent as startNum: reset to 1 on refresh, raised on load-more, and lowered again
     * after a failed request when above 1.
     */
    int page = 1;
    /**
     * Assigned in onSuccess before message 1 is sent, and read by that message.
     */
    private BookListBean bookListBean;


    //总List
    private List<BookListBean.ResultBean.ListBean> List = new ArrayList<>();
    /**
     * Holds one parsed page until it is copied into List; cleared right after the copy.
     */
    private List<BookListBean.ResultBean.ListBean> tempList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Guarded so a repeated call does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //初始化Refresh
        initRefresh();
    }

    /**
     * 初始化Refresh
     */
    private void initRefresh() {
        //Refresh控制
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at the first page, so message 1 replaces List.
                page = 1;
                getCloseOkGo();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; both failure paths in the callback step it back.
                page++;
                getCloseOkGo();
            }
        });
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Fires onRefresh to load the first page, and closes the header after 1.5 s even without a
        // reply.
        refresh.autoRefresh();
        refresh.finishRefresh(1500);
    }

    /**
     * Delivered on the main thread; it stores the order value and defers the reload to handler
     * message 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BookOrderByEvent event) {

        Logger.d("msg" + event.getMessage());

        eventmsg = event.getMessage();
        handler.sendEmptyMessage(3);

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Shows the failure text and the empty view, and hides the network-error view.
                    showToast(getResources().getString(R.string.okgofail));
                    playlist_no.setVisibility(View.VISIBLE);
                    networkerr.setVisibility(View.GONE);

                    break;
                case 1:
                    //正常加载书籍
                    //获取当前数据
                    if (bookListBean.getResult().getList().size() > 0) {
                        // When the page is non-empty, tempList refers to the parsed list itself,
                        // so the clear below empties it inside bookListBean too.
                        tempList = bookListBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // The first page that loads replaces the list and gets a fresh adapter, and
                    // initEnent sets the empty-view state from it.
                    if (page == 1 || adapter == null) {

                        List.clear();
                        List.addAll(tempList);
                        adapter = new BookListAdapter(mContext, List);
                        close_lv.setAdapter(adapter);
                        initEnent();
                        tempList.clear();
                    } else {
                        // The append path does not call initEnent, so the views keep the state set
                        // after the first page; e.g. 10 existing plus 10 new gives 20 items with
                        // no view change.
                        List.addAll(tempList);
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        tempList.clear();

                    }

                    //设置加载完了没
                    if (bookListBean.getResult().isIsLastPage()) {
                        // After the last page, the footer stops offering load-more.
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 2:
                    //Token失效
                    ToastUtils.showToast(mContext, result.getMessage());
                    // Opens the login screen after the toast; the fragment is not closed here.
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    //重置列表
                    //重新将参数传入，并刷新页面
                    if (!ClassPathResource.isEmptyOrNull(eventmsg)) {
                        // A non-empty order value triggers a reload from page 1 through onRefresh.
                        refresh.autoRefresh();
                        refresh.finishRefresh(1500);
                        orderBy = eventmsg;
                    }
                    break;
                case 4:
                    // A transport-level error shows the network-error view in place of the empty
                    // view.
                    networkerr.setVisibility(View.VISIBLE);
                    playlist_no.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last order value from BookOrderByEvent, read by handler message 3.
     */
    private String eventmsg;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Not attached here because the fragment host adds the returned view to container.
        view = inflater.inflate(R.layout.fragment_close, container, false);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        // Must be bound before onActivityCreated calls initRefresh and before any handler message
        // runs.
        refresh = view.findViewById(R.id.refresh);
        close_lv = view.findViewById(R.id.close_lv);
        playlist_no = view.findViewById(R.id.playing_list_no);
        networkerr = view.findViewById(R.id.network_err);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //界面销毁，请求也跟着销毁
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * ListView子项目点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Requires both an id and a name before opening details; position indexes List, the
        // adapter's own data.
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getBookId()) &&
                !ClassPathResource.isEmptyOrNull(List.get(position).getBookName())) {

            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("_bookId", List.get(position).getBookId());
            intent.putExtra("_title", List.get(position).getBookName());
            startActivity(intent);

        } else {

            ToastUtils.showToast(mContext, getString(R.string.data_err));
        }
    }


    /**
     * 从服务器获取数据
     */
    private void getCloseOkGo() {

        // User id and token default to empty strings when not stored.
        String userID = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        //设置参数
        HashMap map = new HashMap<>();
        map.put("userId", userID);
        // startNum is the page counter itself, e.g. "2" for the second page with pageSize "10".
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("orderBy", orderBy);
        // Book type "2" is what separates this list from AllBookFragment's, which sends an empty
        // type.
        map.put("bookType", "2");
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);

        // Tagged with this fragment for cancelTag in onDestroy.
        OkGo.<String>post("https://books.example/loveHomeService/bookService/getBookListByType")
                .tag(this)
                .cacheKey("Close")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //返回消息
                        result = Json.json_message(response.body());

                        Logger.d("Closebook" + response.body());
                        // Only a network_ok state is parsed; if the parsed list is null, no
                        // message is sent.
                        if (result.getState().equals(getString(R.string.network_ok))) {

                            Gson gson = new Gson();
                            bookListBean = gson.fromJson(response.body(), new TypeToken<BookListBean>() {
                            }.getType());
                            //传递
                            if (bookListBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }

                        } else {
                            // A token-error state sends message 2 and then message 0; any other
                            // failure state first toasts the server's message.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                //Token失效
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(mContext, result.getMessage());
                            }
                            // On a failure state above page 1, the counter steps back so the next
                            // load-more asks for the same page.
                            if (page > 1) {
                                page--;
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        // Undoes the load-more increment after a transport error; page 1 is kept.
                        if (page > 1) {
                            page--;
                        }
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, closing the header and the footer.
                        super.onFinish();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                });
    }


    /**
     * 初始化事件
     */
    private void initEnent() {
        // Picks the list or the empty view from the total List size; the click listener is
        // attached only when items exist.
        if (List.size() > 0) {
            //设置点击事件
            close_lv.setOnItemClickListener(this);
            playlist_no.setVisibility(View.GONE);
            networkerr.setVisibility(View.GONE);
        } else {
            playlist_no.setVisibility(View.VISIBLE);
            networkerr.setVisibility(View.GONE);
        }
    }

}
