/*
 * Edits the user's occupation. The current value arrives as the "work" intent extra and is shown
 * in an EditText. The save action sends the edited text back to the caller under "change_work"
 * with RESULT_OK. getChangeWorkOkGo posts whatever the work field holds at call time. Through
 * MyHandler, it returns that same result after a successful reply, or opens LoginActivity on a
 * token error. Both paths depend on the work and result fields being set before they are read.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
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

public class ChangeWorkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    /**
     * Holds the value passed in, and then the edited text once save is pressed. Both the result
     * extra and the request body read it.
     */
    private String work;
    private JsonResult result;
    private RelativeLayout right_tv_click;
    private TextView right_tv;
    private EditText work_et;
    /**
     * Main-thread handler that acts on codes 0 and 2 sent from the network reply.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before the layout is set. initValue later writes it into work_et.
        work = intent.getStringExtra("work");
        setContentView(R.layout.activity_changework);
        initView();
        initValue();

    }

    private void initView() {
        back = (LinearLayout) this.findViewById(R.id.back);
        title = (TextView) this.findViewById(R.id.title);
        right_tv_click = (RelativeLayout) this.findViewById(R.id.right_tv_click);
        right_tv = (TextView) this.findViewById(R.id.right_tv);
        work_et = (EditText) this.findViewById(R.id.work_et);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("修改信息");
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv_click.setOnClickListener(this);
        right_tv.setText("保存");
        // Pre-fills the field so the user edits the existing value. A missing extra leaves the
        // field blank.
        work_et.setText(work);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_tv_click:
                // Overwrites the work field before validation, so even a rejected empty entry
                // replaces the earlier value.
                work = work_et.getText().toString();
                // Input for which isEmptyOrNull is true only shows a toast and keeps the screen
                // open, so no result is set.
                if (ClassPathResource.isEmptyOrNull(work)) {
                    ToastUtils.showToast(ChangeWorkActivity.this, "请填写您的职业");
                    return;
                } else {
                    // Accepted text is returned at once through setResult with RESULT_OK under
                    // "change_work", and the activity closes without a server call.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("change_work", work);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Builds a JSON body from the stored userId and token plus the current work value. The work
     * value goes under the key nickName, and the body is posted to updateNickName.
     */
    private void getChangeWorkOkGo() {
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");

        HashMap<String , String> map = new HashMap<String, String>();
        map.put("userId",userid);
        map.put("nickName",work);
        map.put("token",token);
        JSONObject jsonObject = new JSONObject(map);

        // Loading is shown at subscription and hidden in onError or onComplete. Replies are
        // handled on the main thread.
        OkGo.<String>post("https://api.example/loveHomeService/userService/updateNickName")
                .tag(this)
                .cacheKey("changework")//设置Cache的Key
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
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        Logger.d("changename" + response.body().toString());
                        result = Json.json_message(response.body().toString());
                        // Only the success and token-error states are acted on. Any other state
                        // leaves the screen open with no message.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(0);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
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
     * Cancels OkGo requests tagged with this activity, the tag set in getChangeWorkOkGo.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                Intent intent = null;
                switch (msg.what) {
                    // Code 0: returns the same "change_work" result as the local save path, shows
                    // the server message, then finishes.
                    case 0:
                        Intent intents = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("change_work", work);
                        intents.putExtras(bundle);
                        setResult(RESULT_OK, intents);
                        ToastUtils.showToast(ChangeWorkActivity.this,result.getMessage().toString());
                        finish();
                        break;
                    // Code 2: shows the server message and opens LoginActivity with a "tokenerr"
                    // extra. This activity is not finished.
                    case 2:
                        ToastUtils.showToast(ChangeWorkActivity.this, result.getMessage().toString());
                        intent = new Intent(ChangeWorkActivity.this,LoginActivity.class);
                        intent.putExtra("tokenerr","tokenerr");
                        startActivity(intent);
                        break;
                }
            }
        }
    }
}
