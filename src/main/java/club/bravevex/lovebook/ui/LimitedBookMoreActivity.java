/*
 * Shows a paged list of limited-time free books and lets the user add checked books to a play
 * list. getLimitedOkGo posts the current page number with the saved user id and token, parses the
 * reply with Gson on the main thread, and signals MyHandler by message code. MyHandler then builds
 * or extends the adapter over the shared List. Pull-to-refresh resets page to 1, and load-more
 * advances it. Manage mode shows check boxes; the add button joins the checked book ids and posts
 * them through getPlayData, whose success opens the play list manager screen.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.managerPlayList.ManagerPlayListActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.adapter.LimitedMoreBookAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.LimitedBookMoreBean;
import club.bravevex.lovebook.bean.LimitedMoreBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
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

import org.json.JSONObject;

/**
 * 限时免费更多
 */
public class LimitedBookMoreActivity extends BaseActivity
         implements View.OnClickListener, LimitedMoreBookAdapter.CheckInterface, AdapterView.OnItemClickListener {
    private LinearLayout back;
    private TextView title;
    private RelativeLayout rightBtn_click;
    private ImageView rightBtn;
    private RelativeLayout right_tv_click;
    private JsonResult result;
    /**
     * Backing list shown by the adapter, which receives this same instance. Every page is merged
     * into it, and selection state lives on its items.
     */
    private List<LimitedMoreBean.ResultBean.ListBean> List = new ArrayList<>();
    /**
     * Holds only the newest page between parsing and merging; MyHandler empties it after each
     * merge.
     */
    private List<LimitedMoreBean.ResultBean.ListBean> tempList = new ArrayList<>();
    private LinearLayout left_tv;
    private CheckBox left_select;
    private RelativeLayout limited_add;
    private ListView limited_lv;
    private SmartRefreshLayout refresh;
    /**
     * Page number sent as startNum; it starts at 1 and is rolled back after a failed load-more.
     */
    int page = 1;
    private LimitedBookMoreBean limitedBookMoreBean;
    List<LimitedBookMoreBean> list_limited;
    private LimitedMoreBean limitedMoreBean;
    /**
     * Network callbacks post message codes here rather than touching the list directly: 1 merges a
     * page, 2 sends the user to log in, 3 reports a play list save.
     */
    private final MyHandler handler = new MyHandler(this);
    private LimitedMoreBookAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initValue, because initValue attaches listeners to the views it
        // looks up. The first page is requested before the refresh listeners exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limitedmorebook);
        initView();
        initValue();
        getLimitedOkGo();
        initRefresh();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightBtn_click = (RelativeLayout) findViewById(R.id.rightBtn_click);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        left_tv = (LinearLayout) findViewById(R.id.left_tv);
        left_select = (CheckBox) findViewById(R.id.left_select);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        limited_add = (RelativeLayout) findViewById(R.id.limited_add);
        limited_lv = (ListView) findViewById(R.id.limited_lv);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("限时免费");
        rightBtn_click.setOnClickListener(this);
        right_tv_click.setOnClickListener(this);
        left_tv.setOnClickListener(this);
        limited_add.setOnClickListener(this);
        left_select.setOnClickListener(this);

    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at the first page, so MyHandler replaces the list
                // instead of appending to it.
                page = 1;
                getLimitedOkGo();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the request so the request asks for the next page; on failure
                // getLimitedOkGo undoes this.
                page += 1;
                getLimitedOkGo();
            }
        });
    }

    /**
     * 网络请求
     */
    private void getLimitedOkGo() {
        String _userId = (String) SPUtils.get(this, "userid", "");
        String _token = (String) SPUtils.get(this, "token", "");

        // The body is a JSON object built from string pairs, so page and size travel as strings,
        // for example page 3 becomes "startNum":"3" with "pageSize":"10".
        HashMap<String, String> map = new HashMap();
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("userId", _userId);
        map.put("token", _token);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://service.example/loveHomeService/bookService/getAllBookFreeList")
                .tag(this)
                .cacheKey("jpushlist")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("限时免费更多" + response.body().toString());
                        // The state field decides the branch: the success state parses the full
                        // bean, the token error state forces a new login, and any other state
                        // shows the server message.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            limitedMoreBean = gson.fromJson(response.body().toString(), new TypeToken<LimitedMoreBean>() {
                            }.getType());
                            // A success with no list sends no message, so nothing is redrawn;
                            // onComplete still stops the spinners.
                            if (limitedMoreBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(LimitedBookMoreActivity.this, result.getMessage());
                            }
                            // Undoes the increment from onLoadMore so the next load-more retries
                            // the same page, for example 2 to 3 fails and page returns to 2. Page
                            // 1 is never lowered.
                            if (page > 1) {
                                page -= 1;
                            }
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoading();
                        // In RxJava, onError ends the stream without onComplete, so the spinners
                        // and loading view must be stopped here as well.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        if (page > 1) {
                            page -= 1;
                        }
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //后退
                finish();
                break;
            case R.id.rightBtn_click:
                //点击管理
                if (adapter == null) {
                    break;
                }
                back.setVisibility(View.GONE);
                rightBtn_click.setVisibility(View.GONE);
                left_tv.setVisibility(View.VISIBLE);
                right_tv_click.setVisibility(View.VISIBLE);
                limited_add.setVisibility(View.VISIBLE);
                left_select.setText("全选");
                // Tells the adapter to show its selection boxes; cancel mode passes false to hide
                // them again.
                adapter.setSelectPosition(true);
                break;
            case R.id.right_tv_click:
                //点击取消管理
                rightBtn_click.setVisibility(View.VISIBLE);
                right_tv_click.setVisibility(View.GONE);
                left_tv.setVisibility(View.GONE);
                limited_add.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                // Leaving manage mode clears every item's choice, so a later manage session starts
                // with nothing selected.
                if (List.size() != 0) {
                    for (int i = 0; i < List.size(); i++) {
                        List.get(i).setChoosed(false);
                        Logger.d("选择");
                    }

                    adapter.setList(List);
                    adapter.notifyDataSetChanged();
                    left_select.setText("取消全选");
                }

                adapter.setSelectPosition(false);
                break;
            case R.id.left_select:
                //全选
                if (List.size() != 0) {
                    // A CheckBox flips its checked state before onClick runs, so isChecked here is
                    // already the new state: checked selects every item, unchecked clears them.
                    if (left_select.isChecked()) {
                        for (int i = 0; i < List.size(); i++) {
                            List.get(i).setChoosed(true);
                            Logger.d("选择");
                        }
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        left_select.setText("取消全选");

                    } else {
                        for (int i = 0; i < List.size(); i++) {
                            List.get(i).setChoosed(false);
                            Logger.d("未选择");
                        }
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        left_select.setText("全选");
                    }
                }

                break;
            case R.id.limited_add:
                //添加
                String bookIds = "";
                for (int i = 0; i < List.size(); i++) {
                    if (List.get(i).isChoosed) {
                        bookIds += List.get(i).getBookId() + ";";
                    }
                }
                if (bookIds.length() > 0) {
                    getPlayData(bookIds);
                }
                break;
            default:
                break;
        }


    }

    /**
     * Reports whether every item is chosen. An empty list returns true because the loop never
     * finds an unchosen item.
     */
    private boolean isAllCheck() {
        for (LimitedMoreBean.ResultBean.ListBean group : List) {
            if (!group.isChoosed()) {
                return false;
            }

        }
        return true;
    }

    //checkbox的点击
    @Override
    public void checkGroup(int position, boolean isChecked) {
        // Called by the adapter when a row's box changes. It stores the choice and keeps the
        // select-all box in step, for example with three items, checking the last unchecked one
        // checks the select-all box and sets its text to 取消全选.
        List.get(position).setChoosed(isChecked);
        if (isAllCheck()) {
            left_select.setChecked(true);
            left_select.setText("取消全选");
        } else {
            left_select.setChecked(false);
            left_select.setText("全选");
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 网络请求,添加到播放列表
     */
    private void getPlayData(String bookIds) {
        String _userId = (String) SPUtils.get(this, "userid", "");
        String _token = (String) SPUtils.get(this, "token", "");
        // Same body shape as the list request, but bookIds carries the joined id string built in
        // onClick.
        HashMap<String, String> map = new HashMap();
        map.put("bookIds", bookIds);
        map.put("userId", _userId);
        map.put("token", _token);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://service.example/loveHomeService/bookService/saveBookVideoPlay")
                .tag(this)
                .cacheKey("playlist")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("添加列表" + response.body().toString());

                        // On success, message 3 shows the server message and opens the play list
                        // manager. A token error routes to login through message 2.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);

                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(LimitedBookMoreActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        // Only the loading view is dismissed here; this request does not use the
                        // refresh layout.
                        dismissLoading();
                    }
                });

    }

    /**
     * 监听事件
     */
    private void initEnent() {
        // Registers the check callback and row clicks only once there is data. The method is
        // called after every merge, so the listeners are set again with the same targets.
        if (List.size() > 0) {
            adapter.setCheckInterface(LimitedBookMoreActivity.this);
            adapter.notifyDataSetChanged();
            limited_lv.setOnItemClickListener(this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both requests are tagged with this activity, so cancelling the tag stops any request
        // still in flight when the screen closes.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen only when the row has both a book id and a name, passing them as
        // _bookId and _title; otherwise it shows a data error toast.
        if (!ClassPathResource.isEmptyOrNull(List.get(position).getBookId())
                && !ClassPathResource.isEmptyOrNull(List.get(position).getBookName())
                ) {
            Intent intent = new Intent(LimitedBookMoreActivity.this, BookDetailActivity.class);
            intent.putExtra("_bookId", List.get(position).getBookId());
            intent.putExtra("_title", List.get(position).getBookName());
            startActivity(intent);
        } else {
            //数据异常
            ToastUtils.showToast(this, getString(R.string.data_err));
        }
    }


    public class MyHandler extends Handler {

        /**
         * A weak reference lets messages that arrive after the activity is collected be ignored by
         * the null check in handleMessage.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            this.reference = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {

            if (reference.get() != null) {
                switch (msg.what) {
                    case 1:
                //限时免费更多
                        if (limitedMoreBean.getResult().getList().size() > 0) {
                            tempList = limitedMoreBean.getResult().getList();
                        }
                        // A later page also builds the adapter when none exists yet, after the
                        // first page failed.
                        if (page == 1 || adapter == null) {
                            // The first page replaces List and gets a new adapter, for example 10
                            // items after a refresh. Later pages append, so a second page of 10
                            // brings List to 20.
                            List.clear();
                            List.addAll(tempList);

                            adapter = new LimitedMoreBookAdapter(LimitedBookMoreActivity.this, List);
                            limited_lv.setAdapter(adapter);
                            initEnent();
                            // Clearing tempList clears the list it currently points to, which is
                            // the one taken from limitedMoreBean; List already holds its own
                            // copies of the references.
                            tempList.clear();
                        } else {
                            List.addAll(tempList);
                            adapter.setList(List);
                            adapter.notifyDataSetChanged();
                            initEnent();
                            tempList.clear();
                        }
                        // On the last page, further load-more attempts are switched off and the
                        // footer shows no more data.
                        if (limitedMoreBean.getResult().isIsLastPage()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 2:
                //重新登陆
                        ToastUtils.showToast(LimitedBookMoreActivity.this, result.getMessage().toString());
                        openActivity(LoginActivity.class);
                        break;
                    case 3:
                //点击的列表
                        ToastUtils.showToast(LimitedBookMoreActivity.this, result.getMessage().toString());
                        openActivity(ManagerPlayListActivity.class);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
