/*
 * Shows a paged list of books for one type id. SmartRefreshLayout's pull-to-refresh and load-more
 * gestures set the page number and call getBookInfoList, which uses OkGo to post a JSON body with
 * the stored user id and token. Each response is parsed into shared fields and handed to a Handler
 * as a message. handleMessage then replaces or extends the rows behind BookListAdapter and
 * switches the empty and network-error views. Tapping a row opens BookDetailActivity with that
 * book's id and title.
 */
package club.bravevex.lovebook.fragment.booklistfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.BookListAdapter;
import club.bravevex.lovebook.base.LazyLoadFragment;
import club.bravevex.lovebook.bean.BookListBean;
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

import org.json.JSONObject;

/**
 * @class 所有书籍
 */

public class PageFragment extends LazyLoadFragment implements AdapterView.OnItemClickListener {
    /**
     * 1-based page number sent as startNum. Refresh resets it to 1 and load-more adds 1. A failed
     * request above page 1 takes 1 off, so a load-more from 2 to 3 that fails goes back to 2.
     */
    int page = 1;
    private SmartRefreshLayout refresh;
    private BookListAdapter adapter;
    private String orderBy = "1";
    private ListView listView;
    /**
     * Rows shown by the adapter. The adapter is built over this same list, so changing it and
     * calling notifyDataSetChanged updates the screen, and onItemClick indexes into it by
     * position.
     */
    private List<BookListBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Latest parsed response, written in onSuccess and read later by handleMessage case 1.
     */
    private BookListBean bookListBean;
    /**
     * Latest status wrapper; case 2 reads its message for the toast.
     */
    private JsonResult result;
    /**
     * Holds one response's rows until they are copied into list, then is cleared.
     */
    private List<BookListBean.ResultBean.ListBean> tempList = new ArrayList<>();
    private LinearLayout playlist_no;
    private LinearLayout networkerr;
    //一级分类
    String typeId = "";
    /**
     * Stores the type id in the fragment arguments under "typeId" so init can read it back.
     */
    public static PageFragment getInstance(String position) {
        PageFragment sf = new PageFragment();
        Bundle args = new Bundle();
        args.putString("typeId", position);
        sf.setArguments(args);
        return sf;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // A missing key gives an empty typeId, which is still sent in the request body.
        typeId = arguments.getString("typeId","");
        refresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        listView = (ListView) rootView.findViewById(R.id.allbook_lv);
        playlist_no = (LinearLayout) rootView.findViewById(R.id.playlist_no);
        networkerr = (LinearLayout) rootView.findViewById(R.id.networkerr);
        // Attaches the listeners that lazyLoad's autoRefresh relies on to issue the first request.
        initRefresh();

    }

    @Override
    protected void lazyLoad() {
        // autoRefresh fires the refresh listener, which resets page to 1 and loads.
        // finishRefresh(1500) closes the header after 1500 ms, and onFinish also closes it when
        // the request ends.
        refresh.autoRefresh();
        refresh.finishRefresh(1500);

    }

    @Override
    public int setContentView() {
        return R.layout.fragment_allbook;
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at the first page, which handleMessage treats as replace
                // rather than append.
                page = 1;
                 getBookInfoList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request so it asks for the next page; the failure paths
                // take the increment back.
                page++;
                getBookInfoList();

            }
        });

    }


    /**
     * 监听用户选择
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row missing its book id or name shows a data-error toast instead of opening the detail
        // screen.
        if (ClassPathResource.isEmptyOrNull(list.get(position).getBookId()) || ClassPathResource.isEmptyOrNull(list.get(position).getBookName())) {
            ToastUtils.showToast(mContext, getString(R.string.data_err));
        } else {
            Intent intent = new Intent(mContext, BookDetailActivity.class);
            intent.putExtra("_bookId", list.get(position).getBookId());
            intent.putExtra("_title", list.get(position).getBookName());
            startActivity(intent);
        }

    }







    /*
    * 获取所有书籍
    * */
    private void getBookInfoList() {
        // Both values come from SPUtils with empty defaults, so the request is still sent with an
        // empty userId and token when nothing is stored.
        String userid = (String) SPUtils.get(mContext, "userid", "");
        String token = (String) SPUtils.get(mContext, "token", "");
        HashMap map = new HashMap();
        map.put("userId", userid);
        map.put("startNum", String.valueOf(page));
        // startNum carries the page number itself, for example "3" on the third page, with a fixed
        // page size of 10.
        map.put("pageSize", "10");
        map.put("orderBy", orderBy);
        map.put("typeId", typeId);
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this fragment so onDestroy can cancel it. The cache key "BookList" is the
        // same for every type id and page.
        OkGo.<String>post("https://www.books.example/loveHomeService/bookService/getBookListByType")
                .tag(this)
                .cacheKey("BookList")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body());
                        Logger.d("book====" + response.body());
                        // State "1" parses the whole body into BookListBean. A null list sends no
                        // message, so the views stay as they were, apart from onFinish closing the
                        // header.
                        if (result.getState().equals("1")) {
                            Gson gson = new Gson();
                            bookListBean = gson.fromJson(response.body(), new TypeToken<BookListBean>() {
                            }.getType());
                            if (bookListBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // Taking back the load-more increment makes the next load-more ask for
                            // the same page again.
                            if (page > 1) {
                                page--;
                            }
                            // State "118" sends message 2, which toasts and opens LoginActivity.
                            // Message 0 follows in both branches, so the failure toast and the
                            // empty view appear as well.
                            if (result.getState().equals("118")){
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
                        if (page > 1) {
                            page--;
                        }
                        // Closes the header and footer here as well as in onFinish; message 4
                        // shows the network-error view.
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
                    networkerr.setVisibility(View.GONE);
                    break;
                case 1:
                    // An empty page becomes a fresh empty list. Otherwise tempList refers to the
                    // response's own list until it is cleared below.
                    if (bookListBean.getResult().getList().size() > 0) {
                        tempList = bookListBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // Page 1 replaces the rows. A later page also takes this branch while no
                    // adapter exists yet.
                    if (page == 1 || adapter == null) {
                        list.clear();
                        list.addAll(tempList);
                        // Every page-1 response, and the first page that loads, builds a new
                        // adapter over the shared list.
                        adapter = new BookListAdapter(mContext, list);
                        listView.setAdapter(adapter);
                        initEvent();
                        // Clearing tempList also empties the response's list, since both are the
                        // same object, but list already holds its own copies of the row
                        // references.
                        tempList.clear();
                    } else {
                        list.addAll(tempList);
                        // Passes the appended list back to the adapter and redraws; initEvent then
                        // sets the click listener and view visibility.
                        if (adapter != null&&list!=null&&list.size()>0) {
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();

                        }
                        initEvent();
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
                case 4:
                    networkerr.setVisibility(View.VISIBLE);
                    playlist_no.setVisibility(View.GONE);
                    break;
            }
        }
    };
    private void initEvent() {
        // The click listener is attached only when rows exist. An empty list shows the no-data
        // view and hides the network-error view.
        if (list.size()>0){
            listView.setOnItemClickListener(PageFragment.this);
            playlist_no.setVisibility(View.GONE);
            networkerr.setVisibility(View.GONE);
        }else{
            playlist_no.setVisibility(View.VISIBLE);
            networkerr.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
