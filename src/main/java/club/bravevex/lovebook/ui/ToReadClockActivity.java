/*
 * Shows the reading check-in screen. On every resume it posts the stored user id, token and page
 * to a punch-record endpoint through OkGo wrapped in an RxJava Observable, parses the reply with
 * Gson, and passes the outcome to a Handler as a message code. The Handler fills in the two
 * counters and the list, shows an empty or no-signal placeholder, or opens the login screen on a
 * token error. The fields toReadClockBean, result and List are written in the network callback and
 * read later by the Handler and by item clicks. Header buttons open the share and check-in
 * screens.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.managerPlayList.ManagerPlayListActivity;
import club.bravevex.lovebook.page.readClock.ReadClockActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.adapter.ToReadClockAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.ToReadClockBean;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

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

import org.json.JSONObject;

/**
 * 去读书打卡页面
 */

public class ToReadClockActivity extends BaseActivity implements View.OnClickListener, ToReadClockAdapter.OnItemClickListener{
    private LinearLayout back, data_no;
    private TextView title,toclock_name, toclock_num, toclock_allnum, no_tv;
    private Button clock_bt;
    private RecyclerView clock_lv;
    private RelativeLayout rightBtn_click;
    private ToReadClockAdapter adapter;
    /**
     * Rows currently bound to the adapter. Each successful load replaces this reference with the
     * server's list rather than copying into it, and onItemClick indexes into it by adapter
     * position.
     */
    private List<ToReadClockBean.ResultBean.ListBean> List = new ArrayList<>();
    private List<ToReadClockBean.ResultBean.ListBean> tempList = new ArrayList<>();
    private ToReadClockBean toReadClockBean;
    private JsonResult result;
    private ImageView no_iv;
    /**
     * Sent as startNum. Nothing in this class changes it, so every load asks for startNum 1 with
     * pageSize 10.
     */
    int page = 1;
    private SmartRefreshLayout refresh;
    /**
     * Network callbacks never touch views directly. They post a code here: 0 shows the no-signal
     * placeholder, 1 binds the data, 2 sends the user to login, 3 toasts and opens the playlist
     * manager.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toreadclock);
        initView();
        initValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not only on creation, so the counts and list refresh
        // after returning from the check-in or share screens.
        getToReadClockOkGo();
    }

    private void initView(){
        back = (LinearLayout)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        rightBtn_click = (RelativeLayout)findViewById(R.id.rightBtn_click);
        clock_bt = (Button)findViewById(R.id.clock_bt);
        clock_lv = (RecyclerView)findViewById(R.id.clock_lv);
        toclock_name = (TextView)findViewById(R.id.toclock_name);
        toclock_num = (TextView)findViewById(R.id.toclock_num);
        toclock_allnum = (TextView)findViewById(R.id.toclock_allnum);
        data_no = (LinearLayout)findViewById(R.id.data_no);
        no_iv = (ImageView)findViewById(R.id.no_iv);
        no_tv = (TextView) findViewById(R.id.no_tv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        clock_lv.addItemDecoration(divider);
        clock_lv.setLayoutManager(linearLayoutManager);
        clock_lv.setNestedScrollingEnabled(false);
    }

    private void initValue(){
        back.setOnClickListener(this);
        title.setText("读书打卡");
        rightBtn_click.setOnClickListener(this);
        rightBtn_click.setVisibility(View.VISIBLE);
        clock_bt.setOnClickListener(this);

        // Reads the nickname from SharedPreferences with an empty default. With no stored name,
        // only the trailing comma is shown.
        String nickName = (String) SPUtils.get(this,"nickname","");
        toclock_name.setText(nickName+"，");
    }

    @Override
    public void onClick(View View) {
        switch (View.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightBtn_click:     //打卡分享
                openActivity(ReadClockShareActivity.class);
                break;
            case R.id.clock_bt:          //去打卡
                openActivity(ReadClockActivity.class);
                break;
        }
    }

    /**
     * Builds a JSON body from the stored credentials and page, then posts it. A state matching
     * network_ok with a non-null list becomes message 1. A token error becomes messages 2 then 0,
     * and any other failure shows a toast and then message 0.
     */
    private void getToReadClockOkGo() {
        final String userId = (String)SPUtils.get(this,"userid","");
        final String token = (String)SPUtils.get(this,"token","");
        // All values go into the body as strings. pageSize is fixed at "10", and an empty string
        // is sent when userid or token is not stored.
        HashMap map = new HashMap();
        map.put("userId",userId);
        map.put("startNum",String.valueOf(page));
        map.put("pageSize","10");
        map.put("token",token);

        JSONObject json = new JSONObject(map);

        // tag(this) lets onDestroy cancel this request with cancelTag, and cacheKey names the OkGo
        // cache entry for the response.
        PostRequest<String> stringPostRequest = OkGo.<String>post("https://www.service.example/loveHomeService/homeService/getPunchRecordIndex").tag(this).cacheKey("ToReadClock");
        PostRequest<String> stringPostRequest1 = stringPostRequest.upJson(json);
        PostRequest<String> stringPostRequest2 = stringPostRequest1.converter(new StringConvert());
        Observable<Response<String>> stringObservableResponse = stringPostRequest2.adapt(new ObservableResponse<String>());

        Observable<Response<String>> stringResponse = stringObservableResponse;
        // subscribeOn moves the HTTP call to the IO scheduler. doOnSubscribe comes after it, so
        // showLoading runs on the subscribing thread, the main thread from onResume. observeOn
        // then returns results to the main thread for the callbacks below.
        stringResponse.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Hands the subscription to BaseActivity's addDisposable so it is tracked
                        // together with the activity's other subscriptions.
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // The body is parsed twice: first into a JsonResult for its state and
                        // message, then, on success only, into the full ToReadClockBean.
                        result = Json.json_message(stringResponse.body().toString());
                        Logger.d("ToReadClock列表" + stringResponse.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson g = new Gson();
                            toReadClockBean = g.fromJson(stringResponse.body().toString(), new TypeToken<ToReadClockBean>() {}.getType());
                            // When the result has no list, no message is sent, so the counters and
                            // placeholder keep whatever they showed before.
                            if(toReadClockBean.getResult().getList() !=null){
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // On a token error, message 2 and then message 0 are both queued. The
                            // Handler processes them in order: it toasts and starts login, then
                            // shows the no-signal placeholder behind it.
                            if(result.getState().equals(getString(R.string.tokenerr))){
                                handler.sendEmptyMessage(2);
                            }else{
                                ToastUtils.showToast(ToReadClockActivity.this,result.getMessage());
                            }
                            // Every non-success state, token error included, ends by showing the
                            // no-signal placeholder.
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // onComplete is not called after onError, so the loading indicator has to
                        // be dismissed here as well.
                        dismissLoading();
                        showToast(getResources().getString(R.string.okgofail));
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }

    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The Activity is held through a WeakReference, and messages are ignored once it has
            // been collected.
            final Activity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        // Returns straight away. The view stays visible until a later message 1
                        // with a non-empty list hides it.
                        data_no.setVisibility(View.VISIBLE);
                        no_iv.setImageResource(R.mipmap.no_signal);
                        no_tv.setText("信号走丢啦~");
                        return;
                    case 1:
                        // Both counters come straight from the parsed result and are written
                        // before the list-size check, so they update even when the list is empty.
                        toclock_num.setText(toReadClockBean.getResult().getPunchRecordAmount());
                        toclock_allnum.setText(toReadClockBean.getResult().getPunchRecordUserAmount());
                        if(toReadClockBean.getResult().getList().size()>0){
                            data_no.setVisibility(View.GONE);
                            // A new adapter is built on every successful load instead of notifying
                            // the old one, and the click listener is reattached to it.
                            List = toReadClockBean.getResult().getList();
                            adapter = new ToReadClockAdapter(ToReadClockActivity.this, List);
                            clock_lv.setAdapter(adapter);
                            adapter.setOnItemClickListener(ToReadClockActivity.this);
                            break;
                        }else{
                            // An empty list reuses the same placeholder view with a different
                            // image and text, meaning "no check-ins yet" rather than a network
                            // problem.
                            no_iv.setImageResource(R.mipmap.no_card);
                            no_tv.setText("您还没有打过卡啦~");
                            data_no.setVisibility(View.VISIBLE);
                            break;
                        }

                    case 2:
                        // Uses the message kept in result by the most recent failed response.
                        ToastUtils.showToast(ToReadClockActivity.this,result.getMessage().toString());
                        Intent intent =new Intent(ToReadClockActivity.this,LoginActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        ToastUtils.showToast(ToReadClockActivity.this,result.getMessage().toString());
                        openActivity(ManagerPlayListActivity.class);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo request still tagged with this activity, so a late response does not
        // reach a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onItemClick(int position) {
        // position refers to the List field bound in message 1. A row missing either its book id
        // or its name shows data_err instead of opening details, because both values are needed
        // below.
        if(ClassPathResource.isEmptyOrNull(List.get(position).getBookId()) || ClassPathResource.isEmptyOrNull(List.get(position).getBookName())){
            ToastUtils.showToast(this,getString(R.string.data_err));
        }else{
            Bundle bookBundle = new Bundle();
            // The book detail screen receives the id and name under the keys "_bookId" and
            // "_title".
            bookBundle.putString("_bookId",List.get(position).getBookId());
            bookBundle.putString("_title",List.get(position).getBookName());
            openActivity(BookDetailActivity.class,bookBundle);
        }

    }
}
