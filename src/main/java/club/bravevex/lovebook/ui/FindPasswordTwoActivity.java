/*
 * Second step of password recovery: takes the phone number, SMS code and country code passed in by
 * the previous screen, checks a new password typed twice, and posts it to the retrievePassword
 * endpoint. onClick validates the two fields and calls getFindOkGo. getFindOkGo builds the JSON
 * body and runs the request through an RxJava chain on the io scheduler, with results observed on
 * the main thread. The reply is stored in the result field and mapped to a message number for
 * MyHandler, which reads result back to show a toast. On success it closes both this screen and
 * FindPasswordActivity. onDestroy cancels any request tagged with this activity.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.findPassword.FindPasswordActivity;
import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.RegisterBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.StringUtil;
import club.bravevex.lovebook.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//找回密码第二步
public class FindPasswordTwoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private RelativeLayout right_tv_click;
    private TextView right_tv;
    private EditText find_password_et, tv_pwd_sure;
    private RegisterBean registerBean;
    /**
     * tel, code and countryCode come from the launching Intent and are sent unchanged as mobile,
     * smsCode and areaCode; password and password_sure hold the trimmed text of the two input
     * fields.
     */
    private String password, password_sure, tel, code,countryCode;
    /**
     * Last parsed server reply; written in onNext before a message is posted, and read by
     * MyHandler when it handles that message.
     */
    private JsonResult result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpasswordtwo);
        // A missing extra leaves the matching field null, and that null is what goes into the
        // request map.
        Intent intent = getIntent();
        tel = intent.getStringExtra("tel");
        code = intent.getStringExtra("code");
        countryCode = intent.getStringExtra("countryCode");
        initView();
        initValue();
    }

    //得到控件
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv = (TextView) findViewById(R.id.right_tv);
        // The right title-bar slot is made visible and labelled as the confirm button; its click
        // starts validation and submission.
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv.setText("确认");
        find_password_et = (EditText) findViewById(R.id.find_password_et);
        tv_pwd_sure = (EditText) findViewById(R.id.find_password_sure);
    }

    //配置界面
    private void initValue() {
        title.setText(getResources().getText(R.string.find_password));
        back.setOnClickListener(this);
        right_tv_click.setOnClickListener(this);
    }

    //点击事件集合
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_tv_click:
                // Both entries are trimmed, so surrounding spaces neither count toward the length
                // nor break the match.
                password = find_password_et.getText().toString().trim();
                password_sure = tv_pwd_sure.getText().toString().trim();
                // Checks run in order and stop at the first failure: the new password must pass
                // ClassPathResource.isEmptyOrNull and be at least 6 characters, so "abc12" (5) is
                // rejected while "abc123" goes on to the confirmation checks.
                if (ClassPathResource.isEmptyOrNull(password) || password.length() < 6) {
                    ToastUtils.showToast(FindPasswordTwoActivity.this, getString(R.string.toast_login_pwd));
                    return;
                }
                if (TextUtils.isEmpty(password_sure)) {
                    ToastUtils.showToast(FindPasswordTwoActivity.this, getString(R.string.toast_login_pwd_sure));
                    return;
                }
                // Comparison is case-sensitive String.equals on the trimmed values; only a full
                // match reaches getFindOkGo.
                if (!password.equals(password_sure)) {
                    ToastUtils.showToast(FindPasswordTwoActivity.this, "两次密码不一致");
                    return;
                } else {
                    getFindOkGo();
                }
                break;
        }
    }

    //连接网络
    private void getFindOkGo() {
        // The new password is read from the field again, trimmed the same way, and only the value
        // returned by StringUtil.makeMd5 is placed in the body as newPasswd.
        password = find_password_et.getText().toString().trim();
        String md5 = StringUtil.makeMd5(password);
        Map<String, String> params = new HashMap<>();
        params.put("mobile", tel);
        params.put("newPasswd", md5);
        params.put("smsCode", code);
        params.put("areaCode",countryCode);
        JSONObject jsonObject = new JSONObject(params);
        // tag(this) links the request to this activity so onDestroy's cancelTag can find it;
        // StringConvert turns the body into a String and ObservableResponse wraps the call as an
        // Observable emitting the Response.
        Observable<Response<String>> observable1 = OkGo.<String>post("https://www.api-host.example/loveHomeService/userService/retrievePassword")
                .tag(this)
                .cacheKey("getFindOkGo")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        // Work runs on Schedulers.io(); observeOn moves onNext, onError and onComplete to the main
        // thread, so the toasts and loading calls in them run on the UI thread.
        observable1.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {

                        // The loading view opened here is closed by dismissLoading in both onError
                        // and onComplete, so it is hidden whether the request fails or finishes.
                        showLoading();

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The subscription is handed to BaseActivity's addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        Logger.d("找回密码" + response.body().toString());
                        // result must be assigned before any sendEmptyMessage below, because
                        // MyHandler reads this field when the message arrives.
                        result = Json.json_message(response.body().toString());

                        // The state is compared with string resources and the literal "101":
                        // network_ok posts 1, no_user posts 2, "101" posts 3; any other state
                        // shows the server message straight away without going through the
                        // handler.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(1);
                        } else if (result.getState().equals(getString(R.string.no_user))) {
                            handler.sendEmptyMessage(2);
                        } else if (result.getState().equals("101")) {
                            handler.sendEmptyMessage(3);
                        } else {
                            ToastUtils.showToast(FindPasswordTwoActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // A transport or conversion failure shows the generic okgofail text, since
                        // no reply was parsed.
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
     * Receives the numbered results from onNext and toasts the server message; message 1 also
     * closes FindPasswordActivity through ActivityStackManager and then this activity, so the user
     * leaves both recovery steps.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            super();
            // Holds the activity weakly; messages are ignored once it has been collected.
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 1:
                        ToastUtils.showToast(FindPasswordTwoActivity.this, result.getMessage().toString());
                        ActivityStackManager.getManager().finishActivity(FindPasswordActivity.class);
                        finish();
                        break;
                    case 2:
                        ToastUtils.showToast(FindPasswordTwoActivity.this, result.getMessage().toString());

                        break;
                    case 3:
                        ToastUtils.showToast(FindPasswordTwoActivity.this, result.getMessage().toString());
                        break;

                }
            }
        }
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler constructor binds
     * it to the main Looper and handleMessage runs there.
     */
    private final MyHandler handler = new MyHandler(this);
    //销毁界面，解除网络
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo request still tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }
}
