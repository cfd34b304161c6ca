/*
 * Shows the user's daily sign-in screen. On creation it binds the views, picks a random share
 * background and posts the stored user id and token as JSON to the sign-in endpoint. Responses
 * arrive on the main thread and are checked against the network_ok and tokenerr state strings.
 * They become numbered messages for MyHandler, which fills the points, date, day count, remind
 * switch and sign grid from the parsed SignInDataBean. Toggling the switch posts the remind
 * setting to a second endpoint through the same message path.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.adapter.SignInAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.ShareBgBean;
import club.bravevex.lovebook.bean.SignInDataBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.StatusBarUtil;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.MyGridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.suke.widget.SwitchButton;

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
import java.util.Random;

import org.json.JSONObject;

/**
 *
 * 签到
 *
 */
public class SignInActivity extends BaseActivity implements View.OnClickListener {
    private SwitchButton switchButton;
    private ImageView back,share,share_bg;

    private RelativeLayout integral_rl;
    private TextView signin_days,signin_integral,signin_time;
    private MyGridView gridview;
    /**
     * Index into bglist of the background chosen once per screen in initData.
     */
    private int bgIndex;
    private List<ShareBgBean> bglist;
    /**
     * Last successfully parsed sign-in response; stays null until a load succeeds, which the share
     * button checks before opening the share screen.
     */
    private SignInDataBean signInDataBean;
    /**
     * State and message of the most recent response from either request; MyHandler reads its
     * message when handling an expired token.
     */
    private JsonResult result;

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the main looper where views may be touched.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        setContentView(R.layout.activity_signin);
        // Views must be found before listeners and the background image are set, and before the
        // request whose results are written into them.
        initView();
        initValue();
        initData();
        getSignInDataOkGo();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        switchButton= (SwitchButton) findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked maps to remind value "1" and unchecked to "2", the same codes MyHandler
                // reads back from the sign-in response.
                if (view.isChecked()) {
                    getSwitchOkGo("1");
                } else {
                    getSwitchOkGo("2");
                }
            }
        });
        back= (ImageView) findViewById(R.id.back);
        share= (ImageView) findViewById(R.id.share);

        signin_days= (TextView) findViewById(R.id.signin_days);
        signin_integral= (TextView) findViewById(R.id.signin_integral);
        signin_time= (TextView) findViewById(R.id.signin_time);
        gridview= (MyGridView) findViewById(R.id.gridview);
        share_bg= (ImageView) findViewById(R.id.share_bg);
        integral_rl= (RelativeLayout) findViewById(R.id.integral_rl);
    }

    private void initValue(){
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        integral_rl.setOnClickListener(this);
    }

    private void initData(){
        bglist=new ArrayList<>();
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_1,R.mipmap.sign_in_new_1));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_2,R.mipmap.sign_in_new_2));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_3,R.mipmap.sign_in_new_3));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_4,R.mipmap.sign_in_new_4));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_5,R.mipmap.sign_in_new_5));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_6,R.mipmap.sign_in_new_6));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_7,R.mipmap.sign_in_new_7));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_8,R.mipmap.sign_in_new_8));
        bglist.add(new ShareBgBean(R.mipmap.sign_in_new_9,R.mipmap.sign_in_new_9));

        // With nine entries nextInt(9) yields 0 to 8; for example 4 shows sign_in_new_5. The list
        // must not be empty, since nextInt(0) throws.
        bgIndex=new Random().nextInt(bglist.size());
        share_bg.setImageResource(bglist.get(bgIndex).getBg());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.share:
                // Opens the share screen only after a loaded response holds a date and a day
                // count, passing them as the "time" and "day" extras; otherwise the generic
                // failure text is shown.
                if (signInDataBean != null && signInDataBean.getResult() != null
                        && !ClassPathResource.isEmptyOrNull(signInDataBean.getResult().getNowDate())&& !ClassPathResource.isEmptyOrNull(String.valueOf(signInDataBean.getResult().getSignDays()))) {
                    Bundle bundle=new Bundle();
                    bundle.putString("time",signInDataBean.getResult().getNowDate());
                    bundle.putString("day",String.valueOf(signInDataBean.getResult().getSignDays()));
                    openActivity(SignInShareActivity.class,bundle);
                }else {
                    ToastUtils.showToast(SignInActivity.this,getResources().getString(R.string.okgofail));
                }
                break;
            case R.id.integral_rl:
                openActivity(MyIntegralActivity.class);
                break;
        }
    }

    /**
     * Loads today's sign-in data; onNext below decides which handler message, if any, updates the
     * screen.
     */
    private void getSignInDataOkGo() {
        // Missing preferences fall back to empty strings, which are sent as they are.
        String userId = (String) SPUtils.get(SignInActivity.this, "userid", "");
        String token = (String) SPUtils.get(SignInActivity.this, "token", "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId",userId);
        hashMap.put("token",token);
        JSONObject jsonObject = new JSONObject(hashMap);
        // The request is tagged with this activity and cached under the key "signin"; the body
        // comes back as a raw string wrapped in an Observable.
        Observable<Response<String>> observable = OkGo.<String>post("https://api.example/loveHomeService/signinService/userSign")
                .tag(this)
                .cacheKey("signin")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        // The call runs on an IO thread and results are delivered on the main thread, so the
        // callbacks below can write fields and show toasts directly.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The loading indicator appears when the request is subscribed and is
                        // hidden again in onComplete or onError.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        // The body is first read only for its state and message; the full bean is
                        // parsed only when the state equals network_ok.
                        result = Json.json_message(response.body().toString());
                        Logger.d("签到数据"+response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            signInDataBean = gson.fromJson(response.body().toString(), new TypeToken<SignInDataBean>() {
                            }.getType());
                            // View updates are posted as message 1 only when the response carries
                            // a result object; otherwise the screen keeps its current values.
                            if (signInDataBean.getResult()!=null){
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            // A token error becomes message 2, which shows the message and opens
                            // the login screen; any other state shows the server message here.
                            // Message 0 is posted in both cases.
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(SignInActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // A failed request hides the loading indicator, shows the generic failure
                        // text and posts message 0.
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
    /**
     * Sends the remind setting ("1" on, "2" off) with the stored credentials; unlike the sign-in
     * load, it does not show the loading indicator.
     */
    private void getSwitchOkGo(String signRemind) {
        String userId = (String) SPUtils.get(SignInActivity.this, "userid", "");
        String token = (String) SPUtils.get(SignInActivity.this, "token", "");
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("userId",userId);
        hashMap.put("token",token);
        hashMap.put("signRemind",signRemind);
        JSONObject jsonObject = new JSONObject(hashMap);
        // Same request shape as the sign-in load, cached under its own key so the two responses
        // are kept apart.
        Observable<Response<String>> observable = OkGo.<String>post("https://api.example/loveHomeService/signinService/updateSignRemind")
                .tag(this)
                .cacheKey("swith")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("开关"+response.body().toString());
                        // A saved change posts message 3; a rejected one goes through the same
                        // token-error handling as the sign-in load and then posts 4, which
                        // unchecks the switch.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(3);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(SignInActivity.this, result.getMessage());
                            }
                            handler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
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

    /**
     * Runs the view work for numbered messages: 1 fills the screen from signInDataBean, 2 handles
     * an expired token, 3 follows a saved switch change and 4 unchecks the switch. It holds the
     * activity weakly and does nothing once it is gone, while the updates themselves use the outer
     * activity's fields.
     */
    public class MyHandler extends Handler {
        // WeakReference to the outer class's instance.
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = reference.get();
            if (activity == null) {
            } else {
                switch (msg.what) {
                    case 1:
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(signInDataBean.getResult().getTotalPoints()))) {
                            // Points are shown with a trailing ">" and underlined, so 120 becomes
                            // "120>".
                            signin_integral.setText(String.valueOf(signInDataBean.getResult().getTotalPoints()+">"));
                            signin_integral.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
                        }
                        // A non-empty msg in the response, such as a sign-in notice, is shown as a
                        // toast alongside the data.
                        if (!TextUtils.isEmpty(signInDataBean.getMsg())){
                            ToastUtils.showToast(SignInActivity.this, signInDataBean.getMsg());
                        }
                        if (!ClassPathResource.isEmptyOrNull(signInDataBean.getResult().getNowDate())) {
                            signin_time.setText(signInDataBean.getResult().getNowDate());
                        }
                        if (!ClassPathResource.isEmptyOrNull(String.valueOf(signInDataBean.getResult().getSignDays()))) {
                            signin_days.setText(String.valueOf(signInDataBean.getResult().getSignDays()));
                        }
                        // Only "1" and "2" move the switch; any other remind value leaves it in
                        // its current state.
                        if (!ClassPathResource.isEmptyOrNull(signInDataBean.getResult().getSignRemind())) {
                            if (signInDataBean.getResult().getSignRemind().equals("1")){
                                switchButton.setChecked(true);
                            }else if (signInDataBean.getResult().getSignRemind().equals("2")){
                                switchButton.setChecked(false);
                            }
                        }
                        // The grid adapter is replaced only when the sign list has entries; an
                        // empty or missing list keeps whatever the grid showed before.
                        if (signInDataBean.getResult().getSignList()!=null&& signInDataBean.getResult().getSignList().size()>0){
                            List<SignInDataBean.ResultBean.SignListBean> signListBeans=new ArrayList<>();
                            signListBeans= signInDataBean.getResult().getSignList();
                            SignInAdapter signInAdapter=new SignInAdapter(SignInActivity.this,signListBeans);
                            gridview.setAdapter(signInAdapter);
                        }


                        break;
                    case 2:
                        // Reads the message that the posting callback stored in result just before
                        // sending 2, then sends the user to the login screen.
                        ToastUtils.showToast(SignInActivity.this, result.getMessage().toString());
                        Intent intent = new Intent(SignInActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                    case 3:

                        break;
                    case 4:
                        // A rejected update always leaves the switch off, whichever state was
                        // requested.
                        switchButton.setChecked(false);
                        break;
                }
            }
        }
    }
}
