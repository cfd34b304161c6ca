/*
 * Binds a phone number to an account that came from a third-party sign-in. The third-party
 * identity arrives as Intent extras, and the area code comes from stored preferences or from the
 * country picker. A tap on the code button sends an SMS request, and a success starts a 60-second
 * countdown that locks that button. Submitting sends the phone, the SMS code and the identity to
 * the register endpoint, and a valid reply is parsed into loginBean. Message 1 then goes to the
 * handler, which saves the account, registers the push id and closes both this screen and the
 * login screen.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.login.CountryCodeActivity;
import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.LoginBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThridRegisterActivity extends BaseActivity implements View.OnClickListener{
    private TextView title, tv_switch, tv_country;
    private EditText binding_tel, binding_code, binding_code_et;
    private TextView binding_code_bt;
    private Button binding_bt;
    private LinearLayout back;
    private Context context;
    /**
     * Defaults used when the preferences do not hold both "countryName" and "countryCode".
     * initValue and onResume overwrite them from preferences, and onActivityResult overwrites them
     * from the picker.
     */
    String countryName="中国";
    String countryCode="86";
    private String tel, code;
    /**
     * Countdown for the SMS button, created in initValue with a 60000 ms total and a 1000 ms tick.
     */
    private TimeCount time;
    /**
     * Holds the last parsed reply from any of the three requests. The handler's toast reads it
     * before ImPush is even called, so that toast shows the registration message.
     */
    private JsonResult result;
    /**
     * Set only by a successful registration reply. The handler and ImPush both read it, so neither
     * may run before that reply is parsed.
     */
    private LoginBean loginBean;
    /**
     * Copied from the launching Intent in onCreate and sent unchanged in the register body. A
     * missing extra leaves its field null.
     */
    private String thirdId,thirdType,unionid,avatarUrl,nickName;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast(context, result.getMessage().toString());
                    // All five fields (mobile, userId, token, identity, nickName) must be
                    // non-empty before the account is replaced. If any is missing, a data-error
                    // toast shows and the screen stays open.
                    if (!ClassPathResource.isEmptyOrNull(loginBean.getResult().getMobile()) && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getUserId())
                            && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getToken()) && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getIdentity())
                            && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getNickName())) {
                        // The stored account is cleared first, so nothing from a previous user
                        // stays next to the new bean.
                        CommonUtils.ClearUserAccont(ThridRegisterActivity.this);
                        CommonUtils.SaveUserAccont(ThridRegisterActivity.this, loginBean);
                        // Runs only after the account is saved. It sends loginBean's userId and
                        // the "token" preference.
                        ImPush();
                        // Removes the login screen from the stack as well, so that finishing here
                        // does not go back to it.
                        ActivityStackManager.getManager().finishActivity(LoginActivity.class);
                        ThridRegisterActivity.this.finish();
                    } else {
                        ToastUtils.showToast(context, getString(R.string.data_err));
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_thridregister);
        context = this;
        // initValue attaches listeners to the views and writes to them, so initView must run
        // first.
        initView();
        initValue();
        // The extras are read after the views are set up. They are needed only when the register
        // body is built.
        Intent intent=getIntent();
        thirdId=intent.getStringExtra("thirdId");
        thirdType=intent.getStringExtra("thirdType");
        unionid=intent.getStringExtra("unionid");
        avatarUrl=intent.getStringExtra("avatarUrl");
        nickName=intent.getStringExtra("nickName");
    }
    private void initView() {
        tv_switch = (TextView) findViewById(R.id.binding_switch);
        tv_country = (TextView) findViewById(R.id.binding_tv_country);
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        binding_tel = (EditText) findViewById(R.id.binding_tel_et);
        binding_code = (EditText) findViewById(R.id.binding_code_et);
        binding_code_bt = (TextView) findViewById(R.id.binding_code_bt);
        binding_bt = (Button) findViewById(R.id.binding_bt);
    }

    private void initValue() {
        tv_switch.setOnClickListener(this);
        title.setText("绑定手机号");
        binding_code_bt.setOnClickListener(this);
        binding_bt.setOnClickListener(this);
        back.setOnClickListener(this);
        // With a 1000 ms interval, onTick shows whole seconds by integer division, so 45300 ms
        // left reads "45秒".
        time = new TimeCount(60000, 1000);//构造大定时器
        // Both keys must be present to use the stored pair. Otherwise the field defaults are
        // shown, in the same "+code   name" format.
        if (SPUtils.contains(ThridRegisterActivity.this, "countryName")&& SPUtils.contains(ThridRegisterActivity.this, "countryCode")) {
            countryName = (String) SPUtils.get(ThridRegisterActivity.this, "countryName", "中国");
            countryCode = (String) SPUtils.get(ThridRegisterActivity.this, "countryCode", "86");
            tv_country.setText("+" +countryCode + "   " + countryName);

        }else{
            tv_country.setText("+" +countryCode + "   " + countryName);

        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.binding_switch: //国家
                // Request code 1 is matched in onActivityResult to read the chosen country.
                startActivityForResult(new Intent(this, CountryCodeActivity.class), 1);
                break;
            case R.id.back://返回
                this.finish();
                break;
            case R.id.binding_code_bt://获取验证码
                // Only emptiness is checked here. The length limit comes from the filter set in
                // onResume.
                tel = binding_tel.getText().toString().trim();
                if (ClassPathResource.isEmptyOrNull(tel)) {
                    ToastUtils.showToast(ThridRegisterActivity.this, getResources().getString(R.string.register_number));
                    return;
                }
                // getMessageOkGo reads the phone field again itself.
                getMessageOkGo();
                break;
            case R.id.binding_bt://提交
                tel = binding_tel.getText().toString().trim();
                code = binding_code.getText().toString().trim();
                if (ClassPathResource.isEmptyOrNull(tel)) {
                    ToastUtils.showToast(ThridRegisterActivity.this, getResources().getString(R.string.register_number));
                    return;
                }
                if (ClassPathResource.isEmptyOrNull(code)) {
                    ToastUtils.showToast(ThridRegisterActivity.this, getResources().getString(R.string.register_message));
                    return;
                }
                getThridRegisterOkGo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result Intent gives null data, and the current country is
        // kept.
        if (null == data) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Reads the "name" and "code" extras. onResume runs after this and reloads
                    // both values from preferences first when both keys are stored, then sets the
                    // phone length limit from countryCode.
                    countryName = data.getStringExtra("name");
                    countryCode = data.getStringExtra("code");
                    tv_country.setText("+" + countryCode + "   " + countryName);
                    break;
            }
        }
    }
    /**
     * Inner class, so it can reach the activity's button. It locks the button while counting and
     * unlocks it in onFinish.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownIntervals) {
            super(millisInFuture, countDownIntervals);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            binding_code_bt.setText("重新获取");
            binding_code_bt.setEnabled(true);
            binding_code_bt.setOnClickListener(ThridRegisterActivity.this);//重新获得点击
        }
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabled on every tick, so the button cannot start another SMS request until
            // onFinish enables it again.
            binding_code_bt.setEnabled(false);
            binding_code_bt.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    private void getMessageOkGo() {
        // Re-reads the field, so the number sent is the one on screen when the request starts.
        tel = binding_tel.getText().toString().trim();
        Map<String,Object> map=new HashMap<>();
        map.put("mobile",tel);
        // Sent as given, together with the number and the current area code.
        map.put("mark","3");
        map.put("areaCode",countryCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://service.example/loveHomeService/commonService/sendSMS")
                .tag(this)
                .cacheKey("message")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                }).observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to the base activity through addDisposable.
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        // Only a state equal to the network_ok string starts the countdown. A
                        // user_exit state just shows the server message, and any other state shows
                        // nothing.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            ToastUtils.showToast(ThridRegisterActivity.this, result.getMessage().toString());
                            time.start();
                        }else if(result.getState().equals(getString(R.string.user_exit))){
                            ToastUtils.showToast(ThridRegisterActivity.this, result.getMessage().toString());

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
    private void getThridRegisterOkGo() {
        // Both fields are read again even though onClick has just checked them, so the values sent
        // match the screen.
        tel = binding_tel.getText().toString().trim();
        code = binding_code.getText().toString().trim();
        Map<String,Object> map=new HashMap<>();
        map.put("mobile",tel);
        map.put("smsCode",code);
        map.put("thirdType",thirdType);
        map.put("thirdId",thirdId);
        map.put("unionid",unionid);
        map.put("avatarUrl",avatarUrl);
        map.put("nickName",nickName);
        // countryCode is whatever onResume or the picker last set.
        map.put("areaCode",countryCode);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://service.example/loveHomeService/userService/registerThrid")
                .tag(this)
                .cacheKey("thridregister")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                }).observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        // Reads result.getMessage() before the state is checked, as in the toasts
                        // below.
                        Logger.i("三方登录"+result.getMessage().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            // The full body is parsed a second time, now into LoginBean,
                            // separately from the JsonResult above.
                            loginBean = gson.fromJson(response.body().toString(), new TypeToken<LoginBean>() {
                            }.getType());
                            // The handler is only signalled when the result is non-null and its
                            // toString is non-empty. Otherwise a success state shows no toast and
                            // nothing happens.
                            if (loginBean.getResult() != null && loginBean.getResult().toString().length() > 0) {
                                // The message is queued, so this toast runs before the handler's
                                // code. The handler's toast then shows the same text again.
                                handler.sendEmptyMessage(1);
                                ToastUtils.showToast(ThridRegisterActivity.this,result.getMessage());
                            }
                        }else{
                            ToastUtils.showToast(ThridRegisterActivity.this,result.getMessage());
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
    /**
     *销毁执行
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, which are the SMS and register calls.
        // The push-id request is tagged with the application context, so this call does not target
        // it.
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * 极光推送
     */
    private void ImPush(){
        // Called only from the handler after a valid registration, so loginBean.getResult() is
        // non-null here.
        String userId=loginBean.getResult().getUserId();
        String registrationId = JPushInterface.getRegistrationID(this);
        // Defaults to an empty string when no "token" preference is stored.
        String token = (String) SPUtils.get(this, "token", "");
        Logger.i("registrationId" + registrationId.toString());
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("userId",userId);
        map.put("jpushType","Android");
        map.put("registrationId",registrationId);
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://service.example/loveHomeService/userService/saveJpushRegisterId")
                .tag(getApplicationContext())
                .cacheKey("jpush")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                }).observeOn(AndroidSchedulers.mainThread())//在主线程回调
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }
                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        // The reply is only parsed and logged. Its state is not checked, and
                        // nothing else changes on the screen.
                        result = Json.json_message(response.body().toString());
                        Logger.i("极光"+result.getMessage());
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
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including after the country picker. It reloads
        // the stored country when both keys exist.
        if (SPUtils.contains(ThridRegisterActivity.this, "countryName")&& SPUtils.contains(ThridRegisterActivity.this, "countryCode")){
            countryName = (String) SPUtils.get(ThridRegisterActivity.this, "countryName", "中国");
            countryCode = (String) SPUtils.get(ThridRegisterActivity.this, "countryCode", "86");
            tv_country.setText("+" + countryCode+ "   " + countryName);
        }else{
            tv_country.setText("+" + countryCode + "   " + countryName);
        }
        // The string comparison picks the limit. Code "86" caps the number at 11 characters, and
        // any other code uses Integer.MAX_VALUE, which in effect means no cap. setFilters replaces
        // any earlier filter.
        if (countryCode.equals("86")){
            binding_tel.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        }else{
            binding_tel.setFilters(new InputFilter[] {new InputFilter.LengthFilter(Integer.MAX_VALUE)});
        }
    }
}
