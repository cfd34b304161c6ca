/*
 * Lists the users invited by the signed-in user, with their total and a search box that filters by
 * keyword, using paged loading and pull-to-refresh. getWoInfluence posts page, page size, user id,
 * token and keyword as JSON, parses the reply and sends MyHandler code 1 to render, 0 to show the
 * "no invitees" placeholder or 2 to open login on a token error. The fields page, keyword,
 * invitationBean, result, List and tempList are shared between the request callbacks and the
 * handler. Unlike the points screen, the first load happens once in onCreate rather than on every
 * resume.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.InvitationAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.MyInvitationBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.XEditText;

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
import java.util.Map;

import org.json.JSONObject;

//我的邀请
public class MyInvitationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private TextView title, influence_num, influence_num1, influence_num2;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    private RecyclerView influence_rv;
    private XEditText search;
    private SmartRefreshLayout refresh;
    /**
     * One-based page index sent as startNum. It is reset to 1 by refresh and by a new search, and
     * increased by load-more.
     */
    private int page = 1;
    /**
     * Text of the last search. It stays null until the user submits one, while the first load in
     * onCreate passes an empty string directly.
     */
    private String keyword;
    private InvitationAdapter adapter;
    /**
     * Last parsed reply; the handler reads the total and the list from it.
     */
    private MyInvitationBean invitationBean;
    private JsonResult result;
    /**
     * Adapter's backing list. Page 1 replaces it; later pages are appended.
     */
    private List<MyInvitationBean.ResultBean.ListBean> List = new ArrayList<>();
    private List<MyInvitationBean.ResultBean.ListBean> tempList = new ArrayList<>();
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvitation);
        initView();
        initValue();
        initRefresh();
        // Loads the first page once with no keyword. Returning to this screen does not reload it.
        getWoInfluence("");
        initSearch();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        influence_num = findViewById(R.id.invitation_num);
        influence_rv = findViewById(R.id.influence_rv);
        refresh = findViewById(R.id.refresh);
        search = findViewById(R.id.search);
        data_no = findViewById(R.id.data_no);
        no_iv = findViewById(R.id.no_iv);
        no_tv = findViewById(R.id.no_tv);
        no_iv.setImageResource(R.mipmap.yaoqing_no);
        no_tv.setText("暂无邀请人");


    }

    private void initValue() {
        back.setOnClickListener(this);

        title.setText("我的邀请");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        influence_rv.setLayoutManager(linearLayoutManager);

    }

    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh and load-more reuse the stored keyword, so paging stays within the
                // current search results.
                page = 1;
                getWoInfluence(keyword);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getWoInfluence(keyword);
            }
        });
    }

    //获取我的影响力
    private void getWoInfluence(String keyword) {
        // Missing preferences fall back to empty strings, and the server decides whether they are
        // accepted.
        String userid = (String) SPUtils.get(MyInvitationActivity.this, "userid", "");
        String token = (String) SPUtils.get(MyInvitationActivity.this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("userId", userid);
        map.put("token", token);
        // The keyword travels in the same JSON body as the paging fields.
        map.put("keyword", keyword);
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this activity for cancellation in onDestroy; the work runs on IO and the
        // results on the main thread.
        OkGo.<String>post("https://www.sample-host.example/loveHomeService/userService/getInfluenceList")
                .tag(this)
                .cacheKey("MYINFLUENCE")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The loading view is shown for every request, including during a
                        // pull-to-refresh.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept by the base activity so dispose() can end it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("MYINFLUENCE列表" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            invitationBean = gson.fromJson(response.body().toString(), new TypeToken<MyInvitationBean>() {
                            }.getType());
                            // A null list sends no message, so the current rows stay and
                            // onComplete only stops the indicators.
                            if (invitationBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // A token error queues code 2 and then 0, so login is opened and the
                            // placeholder is shown behind it.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(MyInvitationActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After an error onComplete is not called, so both indicators are stopped
                        // here.
                        e.printStackTrace();
                        dismissLoading();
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
        }
    }

    private void initSearch() {
        //输入监听
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key-down, so one Enter press starts one search rather than two.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏软键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MyInvitationActivity.this.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Stores the submitted text and restarts at page 1, so the results replace the
                    // current list.
                    keyword = search.getText().toString();
                    page = 1;
                    getWoInfluence(keyword);
                }
                // Returning false lets the edit text handle the key as well.
                return false;
            }

        });

        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field restores the cursor and focus so the user can type again.
                search.setCursorVisible(true);// 再次点击显示光标
                search.setFocusable(true);
                search.setFocusableInTouchMode(true);
                search.requestFocus();
            }
        });
    }

    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores the message once the weakly held activity is gone.
            if (reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Shows the server's total, which can differ from the number of rows loaded so
                    // far.
                    influence_num.setText(String.valueOf(invitationBean.getResult().getTotalAmount()));
                    // For an empty page tempList is not reassigned, but it was cleared after the
                    // previous merge, so nothing is added.
                    if (invitationBean.getResult().getList().size() > 0) {
                        tempList = invitationBean.getResult().getList();
                    }
                    // For example, a new search whose first page returns 0 rows clears the list
                    // and shows the placeholder.
                    if (page == 1) {
                        List.clear();
                        List.addAll(tempList);
                        if (List.size() > 0) {
                            data_no.setVisibility(View.GONE);
                        } else {
                            data_no.setVisibility(View.VISIBLE);
                        }
                        adapter = new InvitationAdapter(MyInvitationActivity.this, List);
                        influence_rv.setAdapter(adapter);
                        tempList.clear();
                    } else {
                        List.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        // Clearing may also empty the bean's list when it is the same object; List
                        // keeps its own copies.
                        tempList.clear();
                    }
                    // The last page switches load-more to no-more-data, so further pull-ups send
                    // no request.
                    if (invitationBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 0:
                    data_no.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    // Shows the server's message and opens LoginActivity with the "tokenerr"
                    // extra.
                    ToastUtils.showToast(MyInvitationActivity.this, result.getMessage().toString());
                    Intent intent = new Intent(MyInvitationActivity.this, LoginActivity.class);
                    intent.putExtra("tokenerr", "tokenerr");
                    startActivity(intent);
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose();//取消rx订阅
        OkGo.getInstance().cancelTag(this);
    }
}
