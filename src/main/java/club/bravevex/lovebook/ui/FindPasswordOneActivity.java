/*
 * Runs the first step of password recovery: the user enters a phone number and picks a calling
 * code, requests an SMS code, and verifies it before moving on to step two. The phone field is
 * prefilled from the stored "tel". The country name and code come from stored preferences on
 * create and on each resume, or from CountryCodeActivity's result. A successful send starts a
 * 60-second TimeCount that disables the send button. A successful check opens
 * FindPasswordTwoActivity with the phone, code and country code. Both requests are tagged with
 * this activity, cancelled in onDestroy, and their subscriptions are handed to addDisposable.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.BaseResultBean;
import club.bravevex.lovebook.bean.RegisterBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FindPasswordOneActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private RelativeLayout right_tv_click;
    private TextView right_tv;
    /**
     * These are filled from the trimmed inputs when a button is clicked. getCheckCode and its
     * onNext read them, so they must be set before the check request is sent.
     */
    private String tel, code;
    private EditText find_code_et, find_tel;
    private TextView find_code_bt;
    private RegisterBean registerBean;
    /**
     * Holds the parsed response of the latest send-SMS request.
     */
    private JsonResult result;
    private String password;
    private TimeCount time;
    /**
     * Holds the activity only through a WeakReference. handleMessage checks that the activity is
     * still reachable before switching on msg.what.
     */
    private final MyHandler handler = new MyHandler(this);
    private TextView tv_switch, tv_country;
    /**
     * These defaults are shown unless both preference keys exist or a country is picked.
     */
    String countryName = "中国", countryCode = "86";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpasswordone);
        initView();
        initValue();
        // This local variable shadows the field and only prefills the view. The field stays unset
        // until a button click reads the input.
        String tel = (String) SPUtils.get(this, "tel", "");
        if (!ClassPathResource.isEmptyOrNull(tel)) {
            find_tel.setText(tel);
        }
    }

    private void initView() {
        tv_switch = findViewById(R.id.find_switch);
        tv_country = findViewById(R.id.find_tv_country);
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv.setText("下一步");
        find_code_bt = (TextView) findViewById(R.id.find_code_bt);
        find_code_et = findViewById(R.id.find_code_et);
        find_tel = findViewById(R.id.find_tel);
    }

    private void initValue() {
        tv_switch.setOnClickListener(this);
        title.setText(getResources().getText(R.string.find_password));
        back.setOnClickListener(this);
        find_code_bt.setOnClickListener(this);
        right_tv_click.setOnClickListener(this);
        // Total time is 60000 ms with a tick every 1000 ms, so the button counts down about 60
        // seconds.
        time = new TimeCount(60000, 1000);
        //当SPUtils中有地区码获取时，赋值设置区号
        if (SPUtils.contains(this, "countryName") && SPUtils.contains(this, "countryCode")) {
            countryName = (String) SPUtils.get(this, "countryName", "中国");
            countryCode = (String) SPUtils.get(this, "countryCode", "86");
            tv_country.setText("+" + countryCode + "   " + countryName);
        } else {
            tv_country.setText("+" + countryCode + "   " + countryName);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.find_code_bt:
                tel = find_tel.getText().toString().trim();//手机号码
                // An empty number stops here with a toast, and no SMS request is sent.
                if (ClassPathResource.isEmptyOrNull(tel)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.register_number));
                    return;
                }
                getMessageOkGo();
                break;
            case R.id.right_tv_click:
                tel = find_tel.getText().toString().trim();
                code = find_code_et.getText().toString().trim();
                if (ClassPathResource.isEmptyOrNull(tel)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.register_number));
                    return;
                }
                // The check needs both values. The first empty one shows its own toast and stops
                // the click.
                if (ClassPathResource.isEmptyOrNull(code)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.register_message));
                    return;
                }
                getCheckCode();
                break;
            case R.id.find_switch:

                // Request code 1 is the one handled in onActivityResult.
                startActivityForResult(new Intent(this, CountryCodeActivity.class), 1);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A missing intent or a cancelled pick leaves the current country unchanged.
        // onActivityResult is delivered before onResume, which replaces these values with the
        // stored ones whenever both preference keys exist.
        if (data == null) return;
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                countryName = data.getStringExtra("name");
                countryCode = data.getStringExtra("code");
                tv_country.setText("+" + countryCode + "   " + countryName);

                break;
            default:
                break;
        }
    }

    /*countdown timer*/
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Ends the countdown by restoring the button's label, enabled state and click listener
            // so another code can be requested.
            find_code_bt.setText("重新获取");
            find_code_bt.setEnabled(true);
            find_code_bt.setOnClickListener(FindPasswordOneActivity.this);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button disabled and shows whole seconds, using integer division.
            // For example, 59999 / 1000 shows "59s".
            find_code_bt.setEnabled(false);
            find_code_bt.setText(millisUntilFinished / 1000 + "s");
        }
    }

    public class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 1:
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /*
     * okgo get Message
     * */
    private void getMessageOkGo() {
        // The number is re-read here, so this request does not depend on the field set in onClick.
        tel = find_tel.getText().toString().trim();//手机号码
        Map<String, String> map = new HashMap<>();
        map.put("mobile", tel);
        // The mark value is sent unchanged together with the number and the selected calling code.
        map.put("mark", "2");
        map.put("areaCode", countryCode);
        JSONObject jsonObject = new JSONObject(map);
        // The request runs on the io scheduler. doOnSubscribe shows the loading indicator, and
        // observeOn moves the result callbacks to the main thread.
        OkGo.<String>post("https://www.app-service.example/loveHomeService/commonService/sendSMS")
                .tag(this)
                .cacheKey("message")//添加上一个缓存key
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
                .observeOn(AndroidSchedulers.mainThread())//请求回来之后发挥主线程刷新UI
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body().toString());
                        // Success is decided by comparing the parsed state with the network_ok
                        // string resource. Only then does the countdown start. The server message
                        // is toasted in both branches.
                        if (result.getState().equals(getString(R.string.network_ok))) {//发送信息成功
                            //显示倒计时并倒数
                            time.start();
                            ToastUtils.showToast(FindPasswordOneActivity.this, result.getMessage().toString());
                        } else {
                            ToastUtils.showToast(FindPasswordOneActivity.this, result.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /*
     * 校验验证码
     * */
    private void getCheckCode() {
        // The stored user id and token fall back to their defaults when absent, and are sent along
        // with the phone, code and area code.
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        map.put("token", token);
        map.put("mobile", tel);
        map.put("smsCode", code);
        map.put("areaCode", countryCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<LzyResponse<BaseResultBean.ResultBean>>post("https://www.app-service.example/loveHomeService/userService/forgetPasswordCheck")
                .tag(this)
                .cacheKey("checkcode")//添加上一个缓存key
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<BaseResultBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<BaseResultBean.ResultBean>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<BaseResultBean.ResultBean>, BaseResultBean.ResultBean>() {
                    @Override
                    public BaseResultBean.ResultBean apply(@NonNull LzyResponse<BaseResultBean.ResultBean> resultResp) throws Exception {
                        // The wrapper is unwrapped to its result field. If that field is null,
                        // RxJava 2 rejects it, and the error reaches onError, which shows the
                        // generic failure toast.
                        return resultResp.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//请求回来之后发挥主线程刷新UI
                .subscribe(new Observer<BaseResultBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResultBean.ResultBean result) {
                        // Any result value counts as a passed check. The entered phone, code and
                        // country code are then forwarded to step two.
                        Log.e("mm", result.toString());
                        Bundle bundle = new Bundle();
                        bundle.putString("tel", tel);
                        bundle.putString("code", code);
                        bundle.putString("countryCode", countryCode);
                        openBottomActivity(FindPasswordTwoActivity.class, bundle);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                        // The error message is compared with codes "107" and "118". For these, the
                        // cause's message is shown, and "118" also opens LoginActivity. Any other
                        // error gets the generic failure text.
                        if ("107".equals(e.getMessage())) {
                            showToast(e.getCause().getMessage());
                        } else if ("118".equals(e.getMessage())) {
                            openActivity(LoginActivity.class);
                            ToastUtils.showToast(FindPasswordOneActivity.this, e.getCause().getMessage());
                        } else {
                            showToast(getResources().getString(R.string.okgofail));
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity so that no response arrives after
        // destroy.
        OkGo.getInstance().cancelTag(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //当SPUtils中有地区码获取时，赋值设置区号
        if (SPUtils.contains(this, "countryName") && SPUtils.contains(this, "countryCode")) {
            countryName = (String) SPUtils.get(this, "countryName", "中国");
            countryCode = (String) SPUtils.get(this, "countryCode", "86");
            tv_country.setText("+" + countryCode + "   " + countryName);
        } else {
            tv_country.setText("+" + countryCode + "   " + countryName);
        }
        // For code "86" the phone field is limited to 11 characters. Any other code gets
        // Integer.MAX_VALUE, which in practice means no limit. Each call replaces the whole filter
        // array.
        if (countryCode.equals("86")) {
            find_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            find_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }
    }
}
