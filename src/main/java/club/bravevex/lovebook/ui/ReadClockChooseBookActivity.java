/*
 * Shows a paged list of the user's book history so the user can pick one book and return it to the
 * calling screen. onCreate sets up the views, requests page 1, and then installs pull-to-refresh
 * and load-more listeners that call getChooseListOkGo again with an updated page. Each response is
 * parsed on the main thread and passed to MyHandler as a message code. MyHandler rebuilds or
 * extends the shared List, rolls page back after a failure, or opens login on a token error.
 * Tapping a row stores its index in pos, and the confirm button puts the book at pos into the
 * result Intent.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.ReadClockChooseBookAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.dto.PlayHistoryBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class ReadClockChooseBookActivity extends BaseActivity implements View.OnClickListener, ReadClockChooseBookAdapter.OnItemClickListener {


    private RecyclerView choose_book;
    private TextView title;
    private TextView right_tv;
    private RelativeLayout right_tv_click;
    private LinearLayout back;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    private SmartRefreshLayout refresh;
    private JsonResult result;
    private PlayHistoryBean playHistoryBean;
    /**
     * Backing list shared with the adapter. Page 1 replaces its contents and later pages append to
     * it, so the adapter must be built on this same instance for notifyDataSetChanged to show
     * appended rows.
     */
    private List<PlayHistoryBean.ResultBean.ListBean> List = new ArrayList<>();
    /**
     * Holds the rows of the latest response only between parsing and being copied into List.
     */
    private List<PlayHistoryBean.ResultBean.ListBean> tempList = new ArrayList<>();
    /**
     * One-based page counter sent as startNum. Load-more raises it, and MyHandler lowers it again
     * when that request fails.
     */
    int page = 1;
    private ReadClockChooseBookAdapter adapter;
    /**
     * Index into List of the selected row. It is reset to 0 on every page-1 load, so the first
     * book is the default choice.
     */
    private int pos = 0;
    /**
     * Created with the activity on the main thread, so its messages are handled there.
     */
    private final MyHandler handler = new MyHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_readclockchoosebook);

        //初始化控件
        initView();
        //初始化数据
        initValue();
        //请求历史数据
        getChooseListOkGo();
        //下拉刷新
        initRefresh();


    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv = (TextView) findViewById(R.id.right_tv);
        choose_book = (RecyclerView) findViewById(R.id.choose_book);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        data_no = (LinearLayout) findViewById(R.id.data_no);
        no_iv = (ImageView) findViewById(R.id.no_iv);
        no_tv = (TextView) findViewById(R.id.no_tv);
        no_iv.setImageResource(R.mipmap.no_history);
        no_tv.setText("没有找到任何书籍~");
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("选择书籍");
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        right_tv_click.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        choose_book.setLayoutManager(manager);
    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-down always restarts at page 1, which MyHandler treats as a full
                // replacement of the list.
                page = 1;
                getChooseListOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Until the first page has produced an adapter, load-more repeats the current page
                // instead of moving ahead.
                if (adapter != null) {
                    // Example: with page 1 shown this asks for page 2; if that request fails,
                    // message 0 or 4 sets page back to 1.
                    page++;
                }
                getChooseListOkGo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_tv_click:


                // Guards List.get(pos) against an empty list; pos is 0 after each page-1 load and
                // otherwise the last tapped row.
                if (List.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("book_name", List.get(pos).getBookName());
                    bundle.putString("book_iv", List.get(pos).getImageUrl());
                    bundle.putString("book_type", List.get(pos).getTypeName());
                    bundle.putString("book_author", List.get(pos).getBookAuthor());
                    bundle.putString("book_click", List.get(pos).getClickRate());
                    bundle.putString("book_id", List.get(pos).getBookId());
                    intent.putExtras(bundle);
                    // The caller reads these six string extras by key from the returned Intent.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(ReadClockChooseBookActivity.this, "没有找到任何书籍~");
                }


                break;
        }

    }


    /**
     * 请求历史数据
     */
    private void getChooseListOkGo() {

        // Both values default to an empty string when nothing is stored, and are sent as they are.
        String userId = (String) SPUtils.get(ReadClockChooseBookActivity.this, "userid", "");
        String token = (String) SPUtils.get(ReadClockChooseBookActivity.this, "token", "");

        Map<String, String> map = new HashMap<>();
        // startNum carries the page counter itself (1, 2, 3 ...), paired with a fixed pageSize of
        // 10.
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("userId", userId);
        map.put("token", token);

        /**
         * post方式提交json串
         */
        JSONObject jsonObject = new JSONObject(map);


        // The request runs on the io scheduler and is observed on the main thread, so onNext,
        // onError and onComplete can touch views directly.
        OkGo.<String>post("https://www.readingapp.example/loveHomeService/bookService/getBookVideoHistoryList")
                .tag(this)
                .cacheKey("Chooselist")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())//请求在io线程执行
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The full-screen loading indicator is skipped while the refresh layout is
                        // already animating a pull or load-more, so only one progress indicator
                        // shows.
                        if (refresh.getState() != RefreshState.Loading && refresh.getState() != RefreshState.Refreshing) {
                            showLoading();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//操作在主线程执行
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Registers the subscription with the base class; onDestroy's dispose() is
                        // its counterpart.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        //解析数据
                        result = Json.json_message(response.body().toString());
                        Logger.d("历史列表" + response.body().toString());
                        // Only a state equal to the network_ok string counts as success, and the
                        // body is then parsed a second time into PlayHistoryBean.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            playHistoryBean = gson.fromJson(response.body().toString(), new TypeToken<PlayHistoryBean>() {
                            }.getType());
                            // A null list sends no message, so onComplete only stops the
                            // animations and page keeps its current value.
                            if (playHistoryBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // A token error posts 2 and then 0 as well, so page is rolled back in
                            // both failure branches.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(ReadClockChooseBookActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // Both refresh animations are stopped here because onComplete is not
                        // called after onError.
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(4);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }


    @Override
    public void onItemClick(int pos) {
        // The adapter marks the row as selected, and pos keeps the same index for the confirm
        // button.
        adapter.setSelectPosition(pos);
        this.pos = pos;
    }

    /**
     * Message codes: 1 applies a parsed page, 0 and 4 undo the page increment after a failed
     * request, and 2 shows the server message and opens LoginActivity.
     */
    public class MyHandler extends Handler {
        //持有弱引用
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the activity has been garbage collected.
            if (reference.get() != null) {
                switch (msg.what) {
                    case 1:

                        if (playHistoryBean.getResult().getList().size() > 0) {
                            tempList = playHistoryBean.getResult().getList();
                        } else {
                            tempList = new ArrayList<>();
                        }
                        // Page 1 builds a fresh adapter over List, resets the selection and
                        // toggles the empty view. Later pages append and only notify the existing
                        // adapter.
                        if (page == 1) {
                            List.clear();
                            List.addAll(tempList);
                            adapter = new ReadClockChooseBookAdapter(ReadClockChooseBookActivity.this, List);
                            choose_book.setAdapter(adapter);
                            pos = 0;
                            adapter.setOnItemClickListener(ReadClockChooseBookActivity.this);
                            tempList.clear();
                            if (List.size() > 0) {
                                data_no.setVisibility(View.GONE);
                            } else {
                                data_no.setVisibility(View.VISIBLE);
                            }
                        } else {
                            List.addAll(tempList);
                            adapter.notifyDataSetChanged();
                            tempList.clear();
                        }
                        // On the last page, load-more switches to its no-more-data state.
                        if (playHistoryBean.getResult().isIsLastPage()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 0:
                    case 4:
                        // Never drops below 1. Example: a failed page 2 goes back to 1, while a
                        // failed page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        break;
                    case 2:
                        ToastUtils.showToast(ReadClockChooseBookActivity.this, result.getMessage().toString());
                        Intent intent = new Intent(ReadClockChooseBookActivity.this, LoginActivity.class);
                        // Passes a tokenerr extra to LoginActivity along with the navigation.
                        intent.putExtra("tokenerr", "tokenerr");
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();
    }
}
