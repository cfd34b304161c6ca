/*
 * Edits the user's email and saves it on the server. initView sets up the title bar with a 保存
 * button on the right. initData fills the field from the launching intent. The right button checks
 * the address, posts it, and on success returns it through setResult before finishing. Requests
 * are tagged with the activity so that onDestroy can cancel any still running.
 */
package club.bravevex.lovebook.ui;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改邮箱：extra "email" 是当前邮箱；保存（userService/perfectInformation）成功后以 "change_email" 返回新邮箱
 */
public class ChangeEmailActivity extends BasesActivity {
    private EditText change_email_et;

    @Override
    public int setViewLayout() {
        return R.layout.activity_change_email;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        getTitleView().initViewsVisible(true, true, false, true);
        getTitleView().setAppTitle("修改邮箱");
        getTitleView().setRightTitle("保存");
        change_email_et = (EditText) findViewById(R.id.change_email_et);
    }

    @Override
    public void initData() {
        // A missing extra leaves the field empty, because TextView treats null text as empty.
        change_email_et.setText(getIntent().getStringExtra("email"));
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void OnRightButtonClick(View v) {
        // The text is trimmed first, so leading or trailing spaces neither fail the check nor get
        // sent.
        final String email = change_email_et.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            ToastUtils.showToast(this, "请输入正确的邮箱");
            return;
        }
        // The body is one JSON object holding the stored login pair and the new email.
        Map<String, String> map = new HashMap<>();
        map.put("userId", (String) SPUtils.get(this, "userid", ""));
        map.put("token", (String) SPUtils.get(this, "token", ""));
        map.put("email", email);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/perfectInformation")
                .tag(this)
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result = Json.json_message(response.body());
                        // The reply state is compared with the network_ok string resource.
                        // tokenerr sends the user to log in, and any other state shows the
                        // server's message.
                        if (getString(R.string.network_ok).equals(result.getState())) {
                            Intent intent = new Intent();
                            // The final local email is the value that was sent, not whatever the
                            // field holds when the reply arrives.
                            intent.putExtra("change_email", email);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else if (getString(R.string.tokenerr).equals(result.getState())) {
                            CommonUtils.toLogin(ChangeEmailActivity.this);
                        } else {
                            ToastUtils.showToast(ChangeEmailActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP failure shows the generic okgofail text, and the
                        // screen stays open.
                        ToastUtils.showToast(ChangeEmailActivity.this, getString(R.string.okgofail));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops a save still in flight, so its callbacks do not run against a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}
