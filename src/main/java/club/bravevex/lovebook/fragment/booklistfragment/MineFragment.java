/*
 * Shows a paged, pull-to-refresh list of books of type "3" for the stored user, and opens a book's
 * detail page when a row is tapped. The refresh layout's listeners set or raise page and call
 * getMineOkGo. Its OkGo callback parses the reply and posts an int code to handler. The handler
 * then fills the shared List and adapter, shows the empty or network-error panel, or opens the
 * login page. A BookOrderByEvent replaces orderBy and starts a new refresh, and onDestroy cancels
 * pending requests and leaves EventBus.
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

public class MineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The 1-based page number sent as startNum. It is reset to 1 on pull-down, raised on pull-up,
     * and stepped back in handler cases 0 and 4 when a load fails.
     */
    int page = 1;
    private View view;
    private BookListAdapter adapter;
    private BookListBean bookListBean;
    private JsonResult result;
    /**
     * The sort key sent with every request. It starts at "1" and is replaced by the message of a
     * non-empty BookOrderByEvent in handler case 3.
     */
    private String orderBy = "1";
    /**
     * The rows the adapter shows. The adapter is built on this same list object, and onItemClick
     * reads from it by row position.
     */
    private List<BookListBean.ResultBean.ListBean> List = new ArrayList<>();
    /**
     * Holds the rows of the latest page until handler case 1 merges them into List. It is always
     * empty between passes.
     */
    private List<BookListBean.ResultBean.ListBean> tempList = new ArrayList<>();

    private ListView mine_lv;
    private SmartRefreshLayout refresh;
    private LinearLayout playlist_no, networkerr;
    private String how, eventmsg;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        return view;
    }

    @Override
    protected void bindViews(View view) {
        refresh = view.findViewById(R.id.refresh);
        mine_lv = view.findViewById(R.id.mine_lv);
        playlist_no = view.findViewById(R.id.playlist_no);
        networkerr = view.findViewById(R.id.networkerr);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a repeated onActivityCreated from registering this fragment
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefresh();
    }


    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 makes handler case 1 replace List instead of appending to
                // it.
                page = 1;
                getMineOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request is built, so the request asks for the next
                // page. If that load fails, page is stepped back.
                page++;
                getMineOkGo();
            }
        });
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // autoRefresh runs the refresh listener, which loads page 1. finishRefresh(1500) closes
        // the header after 1.5 s, and onFinish also closes it when the request ends.
        refresh.autoRefresh();
        refresh.finishRefresh(1500);
    }

    /**
     * Runs on the main thread. It stores the message and leaves the orderBy change and the refresh
     * to handler case 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onMessageEvent(BookOrderByEvent event) {
        Logger.d("msg" + event.getMessage());
        eventmsg = event.getMessage();
        handler.sendEmptyMessage(3);
    }

    /**
     * Reads userid and token from SPUtils, with "" when absent, and posts them as JSON with page,
     * a page size of 10, orderBy and bookType "3". Results reach the views only through handler
     * messages.
     */
    private void getMineOkGo() {
        String userId = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("startNum", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("orderBy", this.orderBy);
        params.put("bookType", "3");
        params.put("token", token);

        JSONObject jsonObject = new JSONObject(params);
        // Tagging the request with this fragment lets onDestroy cancel it through cancelTag.
        OkGo.<String>post("https://books.example/loveHomeService/bookService/getBookListByType").tag(this)
                .cacheKey("videodetail")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body());
                        Logger.d("Minebook" + response.body());
                        // The reply's state is compared with the network_ok string resource. Any
                        // other state counts as a failure.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            bookListBean = gson.fromJson(response.body(), new TypeToken<BookListBean>() {
                            }.getType());
                            // Message 1 is posted only when the list is non-null. With a null list
                            // nothing is posted, but onFinish still closes the header and footer.
                            if (bookListBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // A token error posts 2 and then 0. The user gets the login page as
                            // well as the failure toast and the empty panel.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(mContext, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and error, so the pull-down header and the
                        // load-more footer always stop.
                        super.onFinish();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Codes: 0 is a failed state, 1 is page data, 2 is a token error that opens login, 3 is a sort
     * change, and 4 is a network error.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showToast(getResources().getString(R.string.okgofail));
                    // Example: a pull-up from page 2 asks for page 3. If that fails, page goes
                    // back to 2, and the next pull-up asks for 3 again. Page 1 never goes below 1.
                    if (page > 1) {
                        page--;
                    }
                    playlist_no.setVisibility(View.VISIBLE);
                    networkerr.setVisibility(View.GONE);
                    break;
                case 1:
                    // When the page is empty, tempList is left as the list cleared at the end of
                    // the last pass, so nothing is added.
                    if (bookListBean.getResult().getList().size() > 0) {
                        tempList = bookListBean.getResult().getList();
                    }
                    // Example: page 1 with 10 rows sets List to 10 rows and builds the adapter.
                    // Page 2 with 10 rows takes the else branch and List grows to 20.
                    if (page == 1 || adapter == null) {
                        List.clear();
                        List.addAll(tempList);
                        // The first page that loads builds the adapter. Later pages reuse it.
                        adapter = new BookListAdapter(mContext, List);
                        mine_lv.setAdapter(adapter);
                        // Item clicks are attached and the empty panel is chosen only here, when
                        // the adapter is built.
                        initEnent();
                        // tempList is the parsed bean's own list, so clearing it after the copy
                        // also empties that list.
                        tempList.clear();
                    } else {
                        List.addAll(tempList);
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }
                    // On the last page the footer shows that there is no more data and stops
                    // further load-more.
                    if (bookListBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }

                    break;
                case 2://跳登录页
                    ToastUtils.showToast(mContext, result.getMessage());
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:

                    // A null or empty event message is ignored, so orderBy keeps its value and no
                    // refresh starts.
                    if (!ClassPathResource.isEmptyOrNull(eventmsg)) {
                        refresh.autoRefresh();
                        refresh.finishRefresh(1500);
                        orderBy = eventmsg;//记录当前选择的排序字段
                    }

                    break;
                case 4:
                    if (page > 1) {
                        page--;
                    }
                    // Shows the network-error panel in place of the empty panel. Rows already in
                    // the list stay as they are.
                    networkerr.setVisibility(View.VISIBLE);
                    playlist_no.setVisibility(View.GONE);
                    break;
            }


        }
    };


    /**
     * Enables row clicks only when List has rows. Otherwise it shows the empty panel and hides the
     * error panel.
     */
    private void initEnent() {
        if (List.size() > 0) {
            mine_lv.setOnItemClickListener(this);
            playlist_no.setVisibility(View.GONE);
            networkerr.setVisibility(View.GONE);

        } else {
            playlist_no.setVisibility(View.VISIBLE);
            networkerr.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling requests tagged with this fragment keeps their callbacks from touching views
        // after destroy. EventBus is left only if the fragment is registered.
        OkGo.getInstance().cancelTag(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row opens the detail page only when both its book id and its name are non-empty. They
        // are passed as "_bookId" and "_title", and other rows show a data error toast.
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getBookId()) && !ClassPathResource.isEmptyOrNull(List.get(position).getBookName())) {
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("_bookId", List.get(position).getBookId());
            intent.putExtra("_title", List.get(position).getBookName());
            startActivity(intent);
        }else{
            ToastUtils.showToast(mContext,getString(R.string.data_err));
        }
    }

    @Override
    public void onClick(View view) {
    }

}
