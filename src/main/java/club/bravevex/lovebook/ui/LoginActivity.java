/*
 * Runs the sign-in screen, which supports phone-and-password login and QQ or WeChat login, then
 * closes once a complete account has been saved. onClick checks the typed input and calls
 * getLoginOkGo. For third-party login, authListener stores the platform identity and calls
 * getOrLogin, which either opens binding registration or calls getThridLogin. Each network
 * observer runs on the main thread, stores its parsed reply in the shared fields result and
 * loginBean, and then posts a numbered message to MyHandler. The handler reads those fields, so
 * each message code depends on the matching callback having filled them first.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.LoginBean;
import club.bravevex.lovebook.bean.OrLoginBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.contants.ijkPlayerExitEvent;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.StringUtil;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.XEditText;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @desc 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView tv_switch;
    private TextView tv_country;
    private ImageView img_hidden_pwd;
    private TextView login_rules_tv;
    private Button login_bt;
    private XEditText login_tel;
    private EditText login_password;
    private ImageView qq;
    private ImageView weixin;
    private TextView login_register;
    private TextView login_findpassword;
    /**
     * Holds the most recently parsed response envelope. Every request overwrites it, including the
     * push-registration reply, and handler cases 0 and 3 read its message.
     */
    private JsonResult result;
    /**
     * Holds the full login reply parsed by getLoginOkGo or getThridLogin. Handler cases 0 and 3
     * and ImPush read it, and they assume it is non-null by the time they run.
     */
    private LoginBean loginBean;
    private OrLoginBean orLoginBean;
    private String tel, password;
    /**
     * Set in authListener.onComplete, then sent by getOrLogin and getThridLogin and passed to
     * binding registration in handler case 1.
     */
    private String thirdId;
    private String thirdType;
    private String unionid;
    private String nickName, avatarUrl;

    boolean pwdIsVisible = false;
    //默认的地区
    String countryName = "中国";
    /**
     * Sent as areaCode on phone login. In onResume, the value "86" limits the phone field to 11
     * characters.
     */
    String countryCode = "86";

    /**
     * Created during field initialisation on the main thread, so its messages are handled on the
     * main looper. The network observers also run there, which means a posted message runs after
     * the current onNext returns.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_login);
        // Stretches the window to fill the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Runs SPUtils.doClean before initValue reads the saved phone number and area keys from
        // the same store.
        SPUtils.doClean(this);
        // initView must run before initValue, because initValue attaches listeners to the views
        // that initView looks up.
        initView();
        initValue();
    }

    /**
     * @desc布置View
     */
    private void initView() {
        img_back = (ImageView) this.findViewById(R.id.login_new_close);
        tv_switch = (TextView) this.findViewById(R.id.login_new_switch);
        tv_country = (TextView) this.findViewById(R.id.login_new_tv_country);
        img_hidden_pwd = (ImageView) this.findViewById(R.id.login_new_password_visible);
        login_rules_tv = (TextView) this.findViewById(R.id.login_rules_tv);
        login_tel = (XEditText) this.findViewById(R.id.login_tel_et);
        login_password = (EditText) this.findViewById(R.id.login_password_et);
        login_bt = (Button) findViewById(R.id.login_bt);
        qq = (ImageView) findViewById(R.id.login_iv9);
        weixin = (ImageView) findViewById(R.id.login_iv10);
        login_register = (TextView) findViewById(R.id.login_register);
        login_findpassword = (TextView) findViewById(R.id.login_findpassword);
        //文字添加下划线
        SpannableString spannableString = new SpannableString("立即注册>");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines the whole label from index 0 to its length, which is 5 characters here.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        login_register.setText(spannableString);
    }

    /**
     * @desc 加载数据
     */
    private void initValue() {

        //OnClick属性
        img_back.setOnClickListener(this);
        // Every clickable view routes to this activity's onClick, which picks the action by view
        // id.
        tv_switch.setOnClickListener(this);
        img_hidden_pwd.setOnClickListener(this);
        login_bt.setOnClickListener(this);
        qq.setOnClickListener(this);
        weixin.setOnClickListener(this);
        login_rules_tv.setOnClickListener(this);
        login_register.setOnClickListener(this);
        login_findpassword.setOnClickListener(this);

        //判断sharedPerences是不是有东西 有就用上次输入的手机号
        String tel_sp = (String) SPUtils.get(this, "tel", "");
        // Fills in the last phone number only when the stored value is non-empty. Otherwise the
        // field keeps whatever the layout gives it.
        if (!ClassPathResource.isEmptyOrNull(tel_sp)) {
            login_tel.setText(tel_sp);
        }
        //读取本地地区缓存
        if (SPUtils.contains(LoginActivity.this, "countryName") && SPUtils.contains(LoginActivity.this, "countryCode")) {
            // The stored pair is used only when both keys exist. Both branches then write the
            // label in the form "+86   中国", built from the current fields.
            countryName = (String) SPUtils.get(LoginActivity.this, "countryName", "中国");
            countryCode = (String) SPUtils.get(LoginActivity.this, "countryCode", "86");
            //设置字样
            tv_country.setText("+"+countryCode+"   "+countryName);
        }else{
            tv_country.setText("+"+countryCode+"   "+countryName);
        }

    }

    /**
     * @desc 各个点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.login_new_close:
                finish();
                break;
            //切换地区
            case R.id.login_new_switch:
                //跳转到选择地区页面
                Intent intent_switch = new Intent(LoginActivity.this, CountryCodeActivity.class);
                // Request code 1 is the one that onActivityResult treats as a country pick.
                startActivityForResult(intent_switch, 1);
                break;
            //密码显示
            case R.id.login_new_password_visible:
                // Flips between showing and hiding the password and swaps the eye icon to match.
                pwdIsVisible = !pwdIsVisible;
                if (pwdIsVisible) {
                    //设置EditText文本为可见的
                    login_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_hidden_pwd.setImageResource(R.mipmap.login_img_visible);
                } else {
                    //设置EditText文本为隐藏的
                    login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_hidden_pwd.setImageResource(R.mipmap.login_img_gone);
                }
                // Puts the cursor after the last character so typing continues at the end after
                // the display changes.
                login_password.setSelection(login_password.getText().length());
                break;
            //用户协议
            case R.id.login_rules_tv:
                //传值、协议号码
                Bundle bundle_login = new Bundle();
                bundle_login.putString("url", "http://www.service-host.example/ajdswebmanager/statics/html/rule/fuwu-rule.html");
                bundle_login.putString("title", "协议规则");
                // Passes the page address and title in the bundle to WebViewRulesActivity.
                openActivity(WebViewRulesActivity.class, bundle_login);
                break;
            //登录
            case R.id.login_bt:
                // Both inputs are trimmed first. An empty phone number shows one toast, and a
                // password that is empty or shorter than 6 characters after trimming shows
                // another. For example, "12345" has length 5 and is rejected. Only input that
                // passes both checks reaches getLoginOkGo.
                tel = login_tel.getText().toString().trim();
                password = login_password.getText().toString().trim();
                //判断手机号
                if (ClassPathResource.isEmptyOrNull(tel)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.toast_login));
                } else
                //判断密码
                if (ClassPathResource.isEmptyOrNull(password) || password.length() < 6) {
                    ToastUtils.showToast(this, getString(R.string.toast_login_pwd));
                } else {
                    //登录跳转
                    getLoginOkGo();
                }
                break;
            case R.id.login_iv9:
                // Asks the Umeng SDK for the QQ profile. The outcome arrives in authListener, and
                // onActivityResult forwards the platform's result to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.login_iv10:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            //跳到注册页面
            case R.id.login_register:
                Intent intent_register = new Intent(this, RegisterActivity.class);
                startActivity(intent_register);
                // Starts registration with a bottom-enter animation.
                overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
                break;
            //跳到找回密码
            case R.id.login_findpassword:
                openActivity(FindPasswordOneActivity.class);
                break;
            //其他
            default:
                break;
        }
    }

    //登录接口
    private void getLoginOkGo() {
        // Reads the fields again itself rather than relying on the copies taken in onClick.
        tel = login_tel.getText().toString().trim();
        password = login_password.getText().toString().trim();

        // The password is sent as the hash returned by StringUtil.makeMd5, not as typed.
        String m_password = StringUtil.makeMd5(password);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", tel);
        params.put("passwd", m_password);
        //设置参数
        params.put("areaCode", countryCode);
        // The login request always sends an empty token.
        params.put("token", "");
        // The map becomes the JSON body sent by upJson. The request is tagged with this activity
        // so that onDestroy can cancel it.
        JSONObject jsonObject = new JSONObject(params);
        //rx+okgo
        OkGo.<String>post("https://www.service-host.example/loveHomeService/userService/userLoginMobile")
                .tag(this)
                .cacheKey("login")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Shows the loading indicator once the subscription starts. Either onError
                        // or onComplete hides it again, and RxJava delivers exactly one of those
                        // terminal calls.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Registers the subscription through addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        // Parses the common envelope first and compares its state with the
                        // network_ok string. Only on a match is the same body parsed again as a
                        // full LoginBean. Any other state shows the server's message instead.
                        result = Json.json_message(stringResponse.body().toString());
                        //请求成功
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            loginBean = gson.fromJson(stringResponse.body().toString(), new TypeToken<LoginBean>() {}.getType());
                            // Sends message 0 only when mobile, passwd and userId are all
                            // non-null. Otherwise nothing is shown, and onComplete just hides the
                            // loading indicator.
                            if (!(loginBean.getResult().getMobile() == null) && !(loginBean.getResult().getPasswd() == null) && !(loginBean.getResult().getUserId() == null)) {
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            ToastUtils.showToast(LoginActivity.this, result.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a network or parse failure, shows the generic failure text and hides
                        // the loading indicator.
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
     * @desc 判断微信、qq是否已经注册
     */
    private void getOrLogin() {
        // Sends the thirdType and thirdId that authListener saved. The server says whether this
        // third-party account is already registered.
        Map<String, Object> params = new HashMap<>();
        params.put("thirdType", thirdType);
        params.put("thirdId", thirdId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.service-host.example/loveHomeService/userService/isThirdRegister")
                .tag(this)
                .cacheKey("orlogin")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Nothing happens at subscription, so no loading indicator is shown for this
                    // check, although both terminal callbacks still call dismissLoading.
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        Logger.d("orlogin" + stringResponse.body().toString());
                        Gson gson = new Gson();
                        // A status equal to no_user sends message 1, which leads to binding
                        // registration. A status equal to user_exit sends message 2, which logs in
                        // directly. Any other status is ignored.
                        orLoginBean = gson.fromJson(stringResponse.body().toString(), new TypeToken<OrLoginBean>() {}.getType());
                        //没有用此账号登录过--去三方绑定注册
                        if (orLoginBean.getStatus().equals(getString(R.string.no_user))) {
                            //去第三方绑定注册
                            handler.sendEmptyMessage(1);
                        } else if (orLoginBean.getStatus().equals(getString(R.string.user_exit))) {
                            //直接登录
                            handler.sendEmptyMessage(2);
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
     * @desc 微信，qq 登录
     *
     */
    private void getThridLogin() {
        // Sends the same payload as getOrLogin to a different endpoint, and is called only from
        // handler case 2.
        Map<String, Object> params = new HashMap<>();
        params.put("thirdType", thirdType);
        params.put("thirdId", thirdId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.service-host.example/loveHomeService/userService/loginThrid")
                .tag(this)
                .cacheKey("thridlogin")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            loginBean = gson.fromJson(stringResponse.body().toString(), new TypeToken<LoginBean>() {}.getType());
                            // Treats the login as successful only when result is non-null and its
                            // string form is non-empty. Only then is message 3 sent.
                            if (!(loginBean.getResult() == null) && !(loginBean.getResult().toString().length() <= 0)) {
                                //成功
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            ToastUtils.showToast(LoginActivity.this, result.getMessage());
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

    //第三方登录
    UMAuthListener authListener = new UMAuthListener() {
        // Receives the Umeng authorisation outcome for the QQ and WEIXIN requests made in onClick.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //openid
            if (platform.toString().equals("WEIXIN")) {
                thirdId = data.get("openid");
                thirdType = "weChat";
                unionid = data.get("unionid");
                nickName = data.get("name");
                avatarUrl = data.get("iconurl");
            } else if (platform.toString().equals("QQ")) {
                thirdId = data.get("openid");
                thirdType = "QQ";
                nickName = data.get("name");
                avatarUrl = data.get("iconurl");
                unionid = data.get("uid");
            }
            //联网
            getOrLogin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the SDK's error message together with the failure text.
            Toast.makeText(getApplicationContext(), "授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI before the null check, so the SDK receives results
        // even when no Intent comes back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Accepts the picked "name" and "code" only for request 1 with RESULT_OK. onResume runs
        // after this method and, if both country keys are stored, replaces these values with the
        // stored ones.
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            countryName = data.getStringExtra("name");
            countryCode = data.getStringExtra("code");
            tv_country.setText("+"+countryCode+"   "+countryName);
        }
        Logger.d("requestCode" + requestCode);
        Logger.d("resultCode" + resultCode);
        Logger.d("data" + data.toString());
    }

    /**
     * Handles the message codes sent by the network observers. Code 0 means phone login succeeded,
     * 1 means the account must be bound, 2 means an existing third-party account should log in,
     * and 3 means third-party login succeeded.
     */
    public class MyHandler extends Handler {

        /**
         * A weak reference, so the handler does nothing once the activity is no longer reachable.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 0://登录
                        // Shows the server's message, then accepts the account only if mobile,
                        // passwd, userId, token, identity and nickName are all non-empty. Then, in
                        // order, it clears the stored account, saves the new one, registers for
                        // push, clears player data, posts a stop event to the player and finishes.
                        ToastUtils.showToast(LoginActivity.this, result.getMessage().toString());
                        //判断返回的用户数据是否完整
                        if (!ClassPathResource.isEmptyOrNull(loginBean.getResult().getMobile()) && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getPasswd()) && !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getUserId())&& !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getToken())&& !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getIdentity())&& !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getNickName())) {
                            //清除库里面的用户信息
                            CommonUtils.ClearUserAccont(LoginActivity.this);
                            //保存用户信息
                            CommonUtils.SaveUserAccont(LoginActivity.this, loginBean);
                            //调用极光推送接口
                            ImPush();
                            //清除无赖录时候的播放历史记录
                            CommonUtils.clearPlayerData(LoginActivity.this);
                            //Eventbus停止播放
                            EventBus.getDefault().post(new ijkPlayerExitEvent("stop"));
                            finish();
                        } else {
                            //数据错误
                            ToastUtils.showToast(LoginActivity.this, getString(R.string.data_err));
                        }
                        break;
                    case 1://绑定
                        // Passes the third-party identity collected in authListener to
                        // ThridRegisterActivity so the user can bind a phone number.
                        Bundle bundle_thrid = new Bundle();
                        bundle_thrid.putString("thirdId", thirdId);
                        bundle_thrid.putString("thirdType", thirdType);
                        bundle_thrid.putString("unionid", unionid);
                        bundle_thrid.putString("nickName", nickName);
                        bundle_thrid.putString("avatarUrl", avatarUrl);
                        openActivity(ThridRegisterActivity.class, bundle_thrid);
                        //成功登录
                        if (thirdType.equals("weChat")) {
                            ToastUtils.showToast(LoginActivity.this, "微信登录授权成功，请绑定手机号");
                        } else {
                            ToastUtils.showToast(LoginActivity.this, "QQ登录授权成功，请绑定手机号");
                        }
                        break;
                    case 2://登录
                        // The account already exists, so this goes straight to third-party login,
                        // which later sends code 3.
                        getThridLogin();
                        break;
                    case 3://登录
                        // Works like case 0 but does not require passwd, and it does not clear
                        // player data or post the stop event.
                        ToastUtils.showToast(LoginActivity.this, result.getMessage().toString());
                        //判断返回的用户数据是否完整
                        if (!ClassPathResource.isEmptyOrNull(loginBean.getResult().getMobile()) && !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getUserId())&& !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getToken())&& !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getIdentity())&& !ClassPathResource
                                .isEmptyOrNull(loginBean.getResult().getNickName())) {
                            //清除库里面的用户信息
                            CommonUtils.ClearUserAccont(LoginActivity.this);
                            //保存用户信息
                            CommonUtils.SaveUserAccont(LoginActivity.this, loginBean);

                            ImPush();

                            finish();

                        } else {
                            //数据错误
                            ToastUtils.showToast(LoginActivity.this, getString(R.string.data_err));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Reads the user id from loginBean, so it may only run after a successful login has filled
     * loginBean.
     */
    private void ImPush() {
        String userId = loginBean.getResult().getUserId();
        //极光推送N
        String registrationID = JPushInterface.getRegistrationID(this);
        String token = (String) SPUtils.get(this, "token", "");
        Logger.i("registrationId" + registrationID.toString());
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("jpushType", "Android");
        params.put("registrationId", registrationID);
        params.put("token", token);

        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.service-host.example/loveHomeService/userService/saveJpushRegisterId")
                .tag(this)
                .cacheKey("jpush")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Shows the loading indicator for this request as well. The terminal
                        // callbacks below hide it.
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
                    public void onNext(@NonNull Response<String> stringResponse) {
                        result = Json.json_message(stringResponse.body().toString());
                        Logger.i("极光" + result.getMessage());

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
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, which covers all four posts made
        // here.
        OkGo.getInstance().cancelTag(this);

    }

    //覆写finish结束动画
    @Override
    public void finish() {
        super.finish();
        // Every finish, including the ones after a successful login, closes with no enter
        // animation and dialog_exit_anim as the exit animation.
        overridePendingTransition(0, R.anim.dialog_exit_anim);
    }

    @Override
    protected void onResume() {
        // Reloads the country from storage each time the screen returns, then sets the phone
        // length limit to match.
        super.onResume();
        //读取本地地区缓存
        if (SPUtils.contains(LoginActivity.this, "countryName") && SPUtils.contains(LoginActivity.this, "countryCode")) {
            countryName = (String) SPUtils.get(LoginActivity.this, "countryName", "中国");
            countryCode = (String) SPUtils.get(LoginActivity.this, "countryCode", "86");
            //设置字样
            tv_country.setText("+"+countryCode+"   "+countryName);
        }else{
            tv_country.setText("+"+countryCode+"   "+countryName);
        }
        // With code "86" the phone field accepts at most 11 characters. For any other code, such
        // as "852", the limit is Integer.MAX_VALUE, which leaves length effectively uncapped.
        // setFilters replaces any filters already on the field.
        if (countryCode.equals("86")) {
            //定义输入长度
            login_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        } else {
            //定义输入长度
            int mAX_VALUE = Integer.MAX_VALUE;
            login_tel.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mAX_VALUE)});
        }
    }


}
