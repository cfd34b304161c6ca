/*
 * Lets a signed-in user change their password. The confirm action in the title bar checks the
 * three fields, then posts the old and new passwords, each hashed with StringUtil.makeMd5,
 * together with the stored userId and token. The RxJava chain sends the request on an io thread
 * and handles the parsed JsonResult on the main thread, where it is kept in the result field.
 * Outcomes that need navigation go to MyHandler as message codes 0 and 2. The handler reads that
 * same result field, so result has to be assigned before the message is sent.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.StringUtil;
import club.bravevex.lovebook.utils.ToastUtils;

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

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private Context context;
    private EditText change_old;
    private EditText change_new;
    private EditText change_sure;
    private Button change_bt;
    private RelativeLayout right_tv_click;
    private TextView right_tv;
    /**
     * Last parsed server reply. onNext writes it, and MyHandler reads it later to show the
     * message.
     */
    private JsonResult result;
    /**
     * Created while the activity is constructed on the main thread, so the handler is bound to the
     * main Looper. handleMessage therefore runs only after the current onNext has returned.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // Kept so the anonymous observer and MyHandler can pass a Context to SPUtils and
        // ToastUtils.
        context = this;
        initView();
        // initView must run first, because initValue sets text and listeners on the views it looks
        // up.
        initValue();

    }

    private void initView() {
        back = (LinearLayout) this.findViewById(R.id.back);
        title = (TextView) this.findViewById(R.id.title);
        change_old = (EditText) this.findViewById(R.id.change_old);
        change_new = (EditText) this.findViewById(R.id.change_new);
        change_sure = (EditText) this.findViewById(R.id.change_sure);
        change_bt = (Button) this.findViewById(R.id.change_bt);
        right_tv_click = (RelativeLayout) this.findViewById(R.id.right_tv_click);
        right_tv = (TextView) this.findViewById(R.id.right_tv);

    }


    private void initValue() {
        title.setText("修改密码");
        back.setOnClickListener(this);
        change_bt.setOnClickListener(this);
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv_click.setOnClickListener(this);
        right_tv.setText("确认");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The confirm text in the title bar, made visible in initValue, is what submits the
            // change.
            case R.id.right_tv_click:
                String old_pw = change_old.getText().toString();
                String new_pw = change_new.getText().toString();
                String sure_pw = change_sure.getText().toString();

                // Checks run in order and stop at the first failure, so only one toast shows. For
                // example, old "a" with new "abc12" fails on the new password, because five
                // characters is under six.
                if (ClassPathResource.isEmptyOrNull(old_pw)) {
                    ToastUtils.showToast(ChangePasswordActivity.this, "请输入原密码");
                    return;
                } else if (ClassPathResource.isEmptyOrNull(new_pw) || new_pw.length() < 6) {
                    ToastUtils.showToast(ChangePasswordActivity.this, "请输入6位以上新密码");
                    return;
                } else if (ClassPathResource.isEmptyOrNull(sure_pw) || sure_pw.length() < 6) {
                    ToastUtils.showToast(ChangePasswordActivity.this, "请输入6位以上新密码");
                    return;
                } else if (!new_pw.equals(sure_pw)) {
                    ToastUtils.showToast(ChangePasswordActivity.this, "两次密码输入不一致");
                    return;
                }
                getChangeOkGo();


                break;
        }
    }

    /**
     * Reads the fields again instead of using the values checked in onClick. userid and token fall
     * back to an empty string when nothing is stored.
     */
    private void getChangeOkGo() {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        String oldpw = change_old.getText().toString();
        String newpw = change_new.getText().toString();
        String surepw = change_sure.getText().toString();

        // Only these two hashes go into the request body; the confirm field is not sent.
        String oldMd5 = StringUtil.makeMd5(oldpw);
        String newMd5 = StringUtil.makeMd5(newpw);

        HashMap<String , String> map = new HashMap<String, String>();
        map.put("userId",userid);
        map.put("newPasswd",newMd5);
        map.put("oldPasswd",oldMd5);
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);

        // showLoading runs at subscription time, before the network call. The loading view is
        // dismissed in onError or onComplete, whichever one ends the stream.
        OkGo.<String>post("https://api.example/loveHomeService/userService/updatePassword")
                .tag(this)
                .cacheKey("changepassword")//设置Cache的Key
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
                        // Registers the subscription with BaseActivity through addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        // The body is parsed into JsonResult, and its state is compared with
                        // resource strings rather than literals.
                        result = Json.json_message(response.body().toString());
                        Logger.d("result" + result.toString());
                        // On success the handler clears the stored password and returns to login.
                        // This toast is shown before that message is handled.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(0);
                            ToastUtils.showToast(context,result.getMessage().toString());
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        } else {
                            ToastUtils.showToast(context,result.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing failures end here instead of in onComplete, which is
                        // why loading is dismissed in both places.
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
     * Turns message codes into navigation on the main thread. It does nothing if the weak
     * reference to the activity has been cleared.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 0:
                        // Code 0, success: the stored password is removed before LoginActivity
                        // opens. This screen then finishes, so Back does not return to it.
                        SPUtils.remove(context, "password");
                        openActivity(LoginActivity.class);
                        finish();
                        break;
                    case 2:
                        // Code 2, token error: shows the server message and opens LoginActivity.
                        // This activity is not finished.
                        ToastUtils.showToast(context, result.getMessage().toString());
                        Intent intent = new Intent(context,LoginActivity.class);
                        startActivity(intent);

                        break;
                }
            }

        }
    }
}
