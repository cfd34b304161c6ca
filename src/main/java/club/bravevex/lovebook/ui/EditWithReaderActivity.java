/*
 * Edits the motto of a reader profile and sends it to be saved. initData takes the image URL,
 * reader id and current motto from the intent extras and shows the image with Glide. The save
 * button checks that the motto is not empty. save then posts the motto together with the unchanged
 * image URL and id, and a loading indicator stays up until the request ends. Success closes the
 * screen, and a token error opens login.
 */
package club.bravevex.lovebook.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑带读师资料：改格言后重新提交审核（readerService/saveReaderManage），照片沿用原来的
 */
public class EditWithReaderActivity extends BasesActivity implements View.OnClickListener {
    private EditText edit_reader_motto;
    /**
     * imgUrl and readerId come only from the intent. save sends them back as they are, because
     * this screen cannot change them.
     */
    private String imgUrl;
    private String readerId;

    @Override
    public int setViewLayout() {
        return R.layout.activity_edit_with_reader;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void initView() {
        getTitleView().initViewsVisible(true, true, false, false);
        getTitleView().setAppTitle("编辑资料");
        edit_reader_motto = (EditText) findViewById(R.id.edit_reader_motto);
        findViewById(R.id.edit_reader_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        imgUrl = getIntent().getStringExtra("_img");
        readerId = getIntent().getStringExtra("_readerid");
        edit_reader_motto.setText(getIntent().getStringExtra("_motto"));
        // no_image is both the placeholder and the error image, so it also shows when the URL is
        // missing or fails to load.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_image).error(R.mipmap.no_image);
        GlideUtils.loadImage(this, imgUrl, options, (ImageView) findViewById(R.id.edit_reader_img));
    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_reader_save) {
            // isEmpty only catches an empty field. A motto made only of spaces passes and is sent
            // as typed, since save does not trim it.
            if (TextUtils.isEmpty(edit_reader_motto.getText())) {
                ToastUtils.showToast(this, "请输入格言");
                return;
            }
            save();
        }
    }

    private void save() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", (String) SPUtils.get(this, "userid", ""));
        map.put("token", (String) SPUtils.get(this, "token", ""));
        // The motto is sent under the key readerFlag.
        map.put("readerFlag", edit_reader_motto.getText().toString());
        map.put("imgUrl", imgUrl);
        map.put("readerId", readerId);
        // showLoading here is matched by dismissLoading in onFinish, which OkGo calls after both
        // success and error.
        showLoading();
        OkGo.<String>post("https://api.service.example/loveHomeService/readerService/saveReaderManage")
                .tag(this)
                .upJson(new JSONObject(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JsonResult result = Json.json_message(response.body());
                        // The server's message is shown for every state, so on success it appears
                        // just before the screen closes.
                        ToastUtils.showToast(EditWithReaderActivity.this, result.getMessage());
                        if (getString(R.string.network_ok).equals(result.getState())) {
                            finish();
                        } else if (getString(R.string.tokenerr).equals(result.getState())) {
                            CommonUtils.toLogin(EditWithReaderActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a failed request the screen stays open with the motto kept, so the
                        // user can press save again.
                        ToastUtils.showToast(EditWithReaderActivity.this, getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag drops a save still in flight when the screen goes away.
        OkGo.getInstance().cancelTag(this);
    }
}
