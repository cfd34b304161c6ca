/*
 * Shows the signed-in user's points total and a paged history of point entries, with a "no points"
 * placeholder when the history is empty. getIntegral posts the page number, page size, user id and
 * token, read from SPUtils, as JSON, parses the reply and passes it to MyHandler through message
 * codes. Code 1 renders data, 0 shows the placeholder and 2 sends the user to login on a token
 * error. The fields page, myIntegralBean, result, List and tempList are shared between the request
 * callbacks and the handler.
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
import club.bravevex.lovebook.adapter.IntegralAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.dto.MyIntegralBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.ui.kotlin.ExchangeActivity;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.GuideView;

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

//我的积分
public class MyIntegralActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title, right_tv, integral_tv, exchangeTv;
    private LinearLayout data_no;
    private ImageView no_iv;
    private TextView no_tv;
    private RecyclerView intagral_rv;
    private RelativeLayout right_tv_click;
    private SmartRefreshLayout refresh;
    /**
     * One-based page index sent as startNum. It is reset to 1 by onResume and pull-to-refresh, and
     * increased by load-more before each request.
     */
    private int page = 1;
    private IntegralAdapter adapter;
    /**
     * Last parsed reply, written in onNext and read by handler case 1, so the handler always
     * renders the most recent response.
     */
    private MyIntegralBean myIntegralBean;
    /**
     * Last reply envelope; handler case 2 reads its message for the login toast.
     */
    private JsonResult result;
    /**
     * Backing list given to the adapter. Page 1 replaces its contents and builds a new adapter;
     * later pages append and notify the existing adapter.
     */
    private List<MyIntegralBean.ResultBean.ListBean> List = new ArrayList<>();
    /**
     * Items of the page being merged, held between parsing and the handler's merge into List.
     */
    private List<MyIntegralBean.ResultBean.ListBean> tempList = new ArrayList<>();
    private GuideView guideView;

    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        initView();
        initValue();
        initRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getIntegral();
    }

    private void initView() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        right_tv_click = findViewById(R.id.right_tv_click);
        right_tv = findViewById(R.id.right_tv);
        integral_tv = findViewById(R.id.integral_tv);
        intagral_rv = findViewById(R.id.intagral_rv);
        refresh = findViewById(R.id.refresh);
        exchangeTv = findViewById(R.id.exchangeTv);
        data_no = findViewById(R.id.data_no);
        no_iv = findViewById(R.id.no_iv);
        no_tv = findViewById(R.id.no_tv);
        no_iv.setImageResource(R.mipmap.no_content);
        no_tv.setText("暂无积分");


    }

    private void initValue() {
        back.setOnClickListener(this);
        exchangeTv.setOnClickListener(this);
        title.setText("我的积分");
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv.setText("规则说明");
        right_tv_click.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        intagral_rv.setLayoutManager(linearLayoutManager);

    }

    /**
     * Both gestures share getIntegral; only the page value differs, and it decides in the handler
     * whether the list is replaced or extended.
     */
    private void initRefresh() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getIntegral();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request, e.g. after page 1 loads, a pull-up sends
                // startNum "2" with pageSize "10".
                page++;
                getIntegral();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the exchange button opens ExchangeActivity, and the header's
        // right button opens the rules page.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exchangeTv:
                openActivity(ExchangeActivity.class, null);
                break;
            case R.id.right_tv_click:
                // WebViewRulesActivity receives the page address under "url" and the header text
                // under "title".
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://www.sample-host.example/ajdswebmanager/statics/html/rule/credit-rule.html");
                bundle.putString("title", "规则说明");
                openActivity(WebViewRulesActivity.class, bundle);
                break;
        }
    }

    //获取我的积分列表
    private void getIntegral() {
        // Missing preferences fall back to empty strings, so the request is still sent and the
        // server's reply decides the outcome.
        String userid = (String) SPUtils.get(MyIntegralActivity.this, "userid", "");
        String token = (String) SPUtils.get(MyIntegralActivity.this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("startNum", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("userId", userid);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this activity so onDestroy can cancel it; the network call runs on the IO
        // scheduler and the callbacks run on the main thread.
        OkGo.<String>post("https://www.sample-host.example/loveHomeService/signinService/getPointsList")
                .tag(this)
                .cacheKey("integral")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The full-screen loading view is shown only for a plain load; during a
                        // pull-to-refresh or load-more the refresh layout already shows its own
                        // indicator.
                        if (MyIntegralActivity.this.refresh.getState() != RefreshState.Loading && MyIntegralActivity.this.refresh.getState() != RefreshState.Refreshing) {
                            showLoading();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered with the base activity so dispose() in onDestroy ends the
                        // subscription.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        // The body is read twice, first as a generic envelope to check the state
                        // and then as MyIntegralBean for the data.
                        result = Json.json_message(response.body().toString());
                        Logger.d("积分列表" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            myIntegralBean = gson.fromJson(response.body().toString(), new TypeToken<MyIntegralBean>() {
                            }.getType());
                            // If the list is null, no message is sent, so the screen keeps its
                            // previous content; onComplete still stops the indicators.
                            if (myIntegralBean.getResult().getList() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // On a token error, code 2 and then code 0 are queued, so the handler
                            // shows the login toast before it shows the placeholder.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(MyIntegralActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request stops both refresh indicators itself, because
                        // onComplete is not called after onError.
                        e.printStackTrace();
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        // Ends whichever indicator was active, so the pull or load-more animation
                        // stops after every successful reply.
                        dismissLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });

    }

    /**
     * Receives the codes sent from the request callbacks and applies them to the views on the main
     * thread.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity referenced weakly has already been collected.
            if (reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    integral_tv.setText(String.valueOf(myIntegralBean.getResult().getTotalPoints()));
                    // An empty page becomes a new empty list, so the merge below always works on a
                    // non-null list.
                    if (myIntegralBean.getResult().getList().size() > 0) {
                        tempList = myIntegralBean.getResult().getList();
                    } else {
                        tempList = new ArrayList<>();
                    }
                    // Page 1 replaces everything. For example, 10 earlier rows followed by a fresh
                    // 3-row page leaves exactly 3 rows and hides the placeholder.
                    if (page == 1) {
                        List.clear();
                        List.addAll(tempList);
                        if (List.size() > 0) {
                            data_no.setVisibility(View.GONE);
                        } else {
                            data_no.setVisibility(View.VISIBLE);
                        }
                        adapter = new IntegralAdapter(MyIntegralActivity.this, List);
                        intagral_rv.setAdapter(adapter);
                        // tempList may be the same object as the bean's list, so clearing it also
                        // empties that list; List has already copied the items, so the adapter
                        // keeps them.
                        tempList.clear();
                    } else {
                        List.addAll(tempList);
                        adapter.notifyDataSetChanged();
                        tempList.clear();
                    }
                    // On the last page, load-more is switched to its no-more-data state, so
                    // further pull-ups send no request.
                    if (myIntegralBean.getResult().isIsLastPage()) {
                        refresh.finishLoadMoreWithNoMoreData();
                    }
                    break;
                case 0:
                    data_no.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Shows the server's message, then opens LoginActivity with the "tokenerr"
                    // extra.
                    ToastUtils.showToast(MyIntegralActivity.this, result.getMessage().toString());
                    Intent intent = new Intent(MyIntegralActivity.this, LoginActivity.class);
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

    // Shows the exchange button guide only the first time
    private void initGuide() {
        if (!(Boolean) SPUtils.get(this, "_guide5", true)) {
            return;
        }
        SPUtils.put(this, "_guide5", false);
        ImageView hintView = new ImageView(this);
        hintView.setImageResource(R.mipmap.guide_src_2_1_2_5);
        // The guide is built once, anchored to the exchange button, and reused afterwards; show()
        // is skipped while it is already visible.
        if (guideView == null) {
            guideView = new GuideView.Builder(this)
                    .setTargetView(R.id.exchangeTv)
                    .setHintView(hintView)
                    .setHintViewDirection(52)
                    .setmForm(1122)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the guide hides it.
                            guideView.hide();
                        }
                    })
                    .create();
        }
        if (!guideView.isShowed()) {
            guideView.show();
        }
    }


}
