/*
 * Shows a paged, checkable list of books fetched from the server, lets the user tick some or all
 * of them, and posts the chosen book ids to a second endpoint, finishing with RESULT_OK when that
 * save succeeds. onCreate reads the book type, wires the views, fires the first page request and
 * then installs pull-to-refresh and load-more handlers; these reset or advance the shared page
 * counter and call the same request. Both requests deliver their results on the main thread to
 * RxJava observers, which store the parsed response in fields and post a message code to
 * MyHandler. The handler replaces or extends the backing list, toggles the empty placeholder,
 * sends token errors to login, and closes the screen after a save. Selection lives in each item's
 * choosed flag, and onClick and checkGroup keep it in step with the select-all checkbox.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.adapter.BookListMangerAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.LimitedBookMoreBean;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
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

/**
 *
 *播单管理中间新增页面
 */
public class BookListMangerActivity extends BaseActivity implements View.OnClickListener, BookListMangerAdapter.CheckInterface {

    private LinearLayout back;
    private TextView title;
    private ListView limited_lv;
    private ImageView rightBtn;
    private RelativeLayout rightBtn_click;
    private BookListMangerAdapter adapter;
    private LimitedBookMoreBean limitedBookMoreBean;
    private JsonResult result;
    private RelativeLayout limited_add;
    private LinearLayout left_tv;
    private CheckBox left_select;
    private RelativeLayout right_tv_click; //右上角点击事件
    /**
     * 1-based page number sent as startNum: refresh resets it to 1, load-more increments it, and a
     * failed request steps it back when it is above 1.
     */
    int page=1;
    private LinearLayout playlist_no;
    /**
     * Backing list handed to the adapter; each item carries its own selection flag, which
     * select-all and the save step both read.
     */
    private List<LimitedBookMoreBean.ResultBean.ListBean> List = new ArrayList<>();
    /**
     * Holds the newest page between its arrival and the merge in the handler, and is cleared after
     * every merge.
     */
    private List<LimitedBookMoreBean.ResultBean.ListBean> tempList = new ArrayList<>();
    public static final int ADD_BOOK_TO_LIST_REQUEST_CODE=16;
    private SmartRefreshLayout refresh;
    /**
     * Created on the main thread, so handleMessage runs there and may touch views.
     */
    private final MyHandler handler = new MyHandler(this); //主线程更新UI
    /**
     * Equals "1" for picture books, which picks the title and is sent as isPictureBook; it is
     * never null after onCreate.
     */
    private String bookType;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booklistmanger);
        Intent intent = getIntent();
        // A missing or empty extra becomes "", so the equals call in initValue and the request map
        // never receive null.
        if(!TextUtils.isEmpty(intent.getStringExtra("bookType"))) {
            bookType = intent.getStringExtra("bookType");
        }else {
            bookType="";
        }
        // initView must come first, because the other steps use the views it looks up.
        initView();
        initValue();
        getManagerListOkGo();
        initRefresh();
    }

    private void initView() {
        refresh = this.findViewById(R.id.fresh);
        left_tv = this.findViewById(R.id.left_tv);
        left_select = this.findViewById(R.id.left_select);
        right_tv_click = this.findViewById(R.id.right_tv_click);
        limited_add = this.findViewById(R.id.limited_add);
        limited_lv = this.findViewById(R.id.limited_lv);
        playlist_no = this.findViewById(R.id.playlist_no);
        title = this.findViewById(R.id.title);
    }

    private void initValue() {
        right_tv_click.setOnClickListener(this);
        left_tv.setOnClickListener(this);
        limited_add.setOnClickListener(this);
        left_select.setOnClickListener(this);
        if(bookType.equals("1")){
            title.setText("儿童绘本");
        }else{
            title.setText("书籍列表");
        }

    }
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 so the handler replaces the list instead of
                // appending, and the select-all box is reset to match the rebuilt list.
                page=1;
                getManagerListOkGo();
                left_select.setText("全选");
                left_select.setChecked(false);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request; onError steps it back so the next
                // load-more asks for the same page again.
                page++;
                getManagerListOkGo();
            }
        });
    }
    /**
     * Builds a JSON body from the stored user id and token, the current page, a fixed page size of
     * 10 and bookType, then posts it; on page 3 it sends startNum "3" and pageSize "10". The
     * response is parsed here and handed to MyHandler as message 1 (data), 2 (token error) or 0
     * (show empty view).
     */
    private void getManagerListOkGo() {
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", 10 + "");
        map.put("isPictureBook", bookType);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        // Tagging the request with this activity lets onDestroy cancel it through cancelTag.
        OkGo.<String>post("https://www.bravevex.club/loveHomeService/bookService/getBookListPage")
                .tag(this)
                .cacheKey("mangerlist")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())//网络请求提前执行
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // The loading dialog appears only for a request not started by a gesture,
                        // since a pull or load-more already shows the refresh layout's own
                        // indicator.
                        if(refresh.getState()!= RefreshState.Loading && refresh.getState()!=RefreshState.Refreshing){
                            showLoading();
                        }
                    }
                })  //请求与ProgressBar同时处理
                .observeOn(AndroidSchedulers.mainThread())//回到主线程时处理进度提示框
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> response) {

                        // result must be set before message 2 is sent, because the handler reads
                        // its message for the toast.
                        result = Json.json_message(response.body().toString());
                        Logger.d("列表" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            limitedBookMoreBean = gson.fromJson(response.body().toString(), new TypeToken<LimitedBookMoreBean>() {
                            }.getType());
                            // Message 1 is sent only when the list is non-null; a success with a
                            // null list leaves the screen unchanged.
                            if (limitedBookMoreBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(BookListMangerActivity.this, result.getMessage());
                            }
                            // Every non-ok state, token error included, also makes the empty
                            // placeholder visible.
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        // Rolls back the load-more increment so a retry fetches the same page;
                        // page 1 never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        dismissLoading();
                        // Both finish calls are made because either a refresh or a load-more may
                        // be the one in progress.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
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
                finish();
                break;
            case R.id.right_tv_click: //取消按钮
                finish();
                break;
            case R.id.left_select: //全选与取消选择项
                if (List.size() != 0) {
                    // A CheckBox toggles before its click listener runs, so isChecked already
                    // holds the new state the user asked for.
                    if (left_select.isChecked()) {
                        for (int i = 0; i < List.size(); i++) {
                            List.get(i).setChoosed(true);
                            Logger.d("选择");
                        }
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        left_select.setText("取消全选");

                    } else {
                        for (int j = 0; j < List.size(); j++) {
                            List.get(j).setChoosed(false);
                            Logger.d("未选择");
                        }
                        adapter.setList(List);
                        adapter.notifyDataSetChanged();
                        left_select.setText("全选");
                    }
                }
                break;
            case R.id.limited_add: //新增推荐至列表
                // Joins the ids of the ticked items, each followed by ";", so ids 5 and 9 give
                // "5;9;"; when nothing is ticked the string stays empty and no request is sent.
                String bookIds="";
                for (int i = 0; i < List.size(); i++) {
                    if (List.get(i).isChoosed) {
                        bookIds+=List.get(i).getBookId()+";";
                    }
                }
                if(bookIds.length()>0){
                    getPlayData(bookIds);
                }
                break;
        }
    }
    //判断全选是否选中
    private boolean isAllCheck() {
        // Returns true for an empty list, because the loop finds no unticked item.
        for (LimitedBookMoreBean.ResultBean.ListBean group : List) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }
    @Override
    public void checkGroup(int position, boolean isChecked) {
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
     * Posts the ';'-joined ids with the stored user id and token; success sends message 3, which
     * sets RESULT_OK and finishes, and a token error sends message 2.
     */
    private void getPlayData(String bookIds) {
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("bookIds", bookIds);
        map.put("userId", userId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.bravevex.club/loveHomeService/bookService/saveBookVideoPlay")
                .tag(this)
                .cacheKey("playlist")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())//网络请求提前执行
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                            // Unlike the list request, this always shows the loading dialog,
                            // because no refresh gesture is involved.
                            showLoading();
                    }
                })  //请求与ProgressBar同时处理
                .observeOn(AndroidSchedulers.mainThread())//回到主线程时处理进度提示框
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("添加列表" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(BookListMangerActivity.this, result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }
    /**
     * Called after every merge: with items it registers this activity as the adapter's row
     * callback, hides the empty placeholder and shows the select-all bar; with none it does the
     * reverse.
     */
    private void initEnent() {
        if (List.size() > 0) {
            adapter.setCheckInterface(this);
            adapter.notifyDataSetChanged();
            playlist_no.setVisibility(View.GONE);
            left_tv.setVisibility(View.VISIBLE);
        } else {
            playlist_no.setVisibility(View.VISIBLE);
            left_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under this activity's tag, so no response is delivered
        // after the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
    /**
     * Message codes are 0 show placeholder, 1 merge the latest page, 2 token error to login, 3
     * save done. As an inner class it reads the activity's fields directly; the weak reference
     * only decides whether a message is processed.
     */
    public class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the referenced activity has been collected.
            if (reference.get() != null) {
                switch (msg.what) {
                    case 0:
                        playlist_no.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // An empty page leaves tempList as it was, which after the previous
                        // merge's clear is empty, so nothing is added.
                        if (limitedBookMoreBean.getResult().getList().size() > 0) {
                            tempList = limitedBookMoreBean.getResult().getList();
                        }
                        // The first page, or a state with no adapter yet, replaces the list and
                        // builds a new adapter; later pages append, so 10 rows plus a second page
                        // of 10 gives 20.
                        if (page == 1 || adapter == null) {
                            List.clear();
                            List.addAll(tempList);
                            adapter = new BookListMangerAdapter(BookListMangerActivity.this, List);
                            limited_lv.setAdapter(adapter);
                            initEnent();
                            tempList.clear();
                        } else {
                            List.addAll(tempList);
                            adapter.setList(List);
                            adapter.notifyDataSetChanged();
                            initEnent();
                            tempList.clear();
                        }
                        // When the server marks the last page, further load-more is turned off
                        // until the next refresh.
                        if (limitedBookMoreBean.getResult().isIsLastPage()) {
                            refresh.finishLoadMoreWithNoMoreData();
                        }
                        break;
                    case 2:
                        ToastUtils.showToast(BookListMangerActivity.this, result.getMessage().toString());
                        Intent intent1 = new Intent(BookListMangerActivity.this, LoginActivity.class);
                        startActivity(intent1);
                        break;
                    case 3:
                    // Reports success to the screen that started this one before closing.
                    setResult(RESULT_OK);
                    finish();
                    break;
                }
            }
        }
    }
}
