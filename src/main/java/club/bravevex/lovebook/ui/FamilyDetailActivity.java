/*
 * Shows one family member's details. The member id comes from the "id" intent extra, and each
 * onResume posts it, with the stored user id and token, to the detail service. On the main thread
 * the response is parsed into result and familyDetailBean. It is then handed to MyHandler by
 * message code: code 1 fills the avatar and text fields, and code 2 sends the user to the login
 * screen when the token has expired. The edit button opens EditorFamilyDetailActivity with the
 * same id, so coming back from it runs onResume and reloads the data.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.FamilyDetailBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 亲属详情
 */

public class FamilyDetailActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Activity context set in onCreate; MyHandler uses it for toasts, for Glide and for the login
   * intent.
   */
  private Context context;
  private LinearLayout back;
  private TextView title;
  private RelativeLayout right_tv_click;
  private TextView right_tv;
  private View bottom_view;
  private ImageView bottom_cancel;
  private RelativeLayout bottom_choose;
  private TextView add_et1;
  private TextView add_day, add_tv3;
  private RelativeLayout perfect_rl2;
  private RelativeLayout perfect_rl3;
  private TextView add_et2;
  private CircleImageView head;
  /**
   * Member id read from the "id" extra; it is sent as memberId in the detail request and passed on
   * to the edit screen under the same key.
   */
  private String id;

  /**
   * initView must run before initValue, because initValue attaches texts and listeners to the
   * views it finds; the request waits for onResume.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_familydetail);
    context = this;
    id = getIntent().getStringExtra("id");

    initView();
    initValue();
  }

  /**
   * Runs after onCreate and again on every return to this screen, so each time the screen
   * reappears it fetches the details again.
   */
  @Override protected void onResume() {
    super.onResume();
    getDetailOkGo();
  }

  /**
   * 调用布局
   */
  private void initView() {
    back = (LinearLayout) findViewById(R.id.back);
    title = (TextView) findViewById(R.id.title);
    right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
    right_tv = (TextView) findViewById(R.id.right_tv);
    add_et1 = (TextView) findViewById(R.id.add_et1);
    add_day = (TextView) findViewById(R.id.add_day);
    perfect_rl2 = (RelativeLayout) findViewById(R.id.perfect_rl2);
    perfect_rl3 = (RelativeLayout) findViewById(R.id.perfect_rl3);
    add_et2 = (TextView) findViewById(R.id.add_et2);
    bottom_view = findViewById(R.id.bottom_view);
    bottom_choose = (RelativeLayout) findViewById(R.id.bottom_choose);
    bottom_cancel = (ImageView) findViewById(R.id.bottom_cancel);
    head = (CircleImageView) findViewById(R.id.head);
    add_tv3 = (TextView) findViewById(R.id.add_tv3);
  }

  /**
   * 初始化数据
   */
  private void initValue() {
    back.setOnClickListener(this);
    title.setText("家谱详情");

    // The right-hand title-bar button is made visible and labelled as the way into editing.
    right_tv_click.setVisibility(View.VISIBLE);
    right_tv.setText("编辑");

    bottom_cancel.setOnClickListener(this);
    perfect_rl2.setOnClickListener(this);
    perfect_rl3.setOnClickListener(this);
    right_tv_click.setOnClickListener(this);
  }

  /**
   * Back closes the screen; the edit button forwards the current id under the "id" key this
   * activity itself reads.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.right_tv_click:
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        openActivity(EditorFamilyDetailActivity.class, bundle);
        break;
    }
  }

  /**
   * 请求详情
   */
  private void getDetailOkGo() {
    // Both values fall back to an empty string when nothing has been stored.
    String userId = (String) SPUtils.get(FamilyDetailActivity.this, "userid", "");
    String token = (String) SPUtils.get(FamilyDetailActivity.this, "token", "");

    HashMap<String, String> map = new HashMap<>();
    map.put("memberId", id);
    map.put("userId", userId);
    map.put("token", token);
    // The map becomes the JSON request body passed to upJson.
    JSONObject json = new JSONObject(map);
    // The tag lets onDestroy cancel this request through cancelTag; cacheKey names the cache entry
    // for this call.
    OkGo.<String>post("https://api.service.example/loveHomeService/familyTreeService/getFamilyMenberDetail").tag(this)
        .cacheKey("detail")
        .upJson(json)
        .converter(new StringConvert())
        .adapt(new ObservableResponse<String>())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Consumer<Disposable>() {
          // Runs at subscription, before the request executes, so the loading indicator appears
          // first.
          @Override public void accept(@NonNull Disposable disposable) throws Exception {
            showLoading();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Response<String>>() {
          @Override public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
          }

          // Runs on the main thread because of observeOn, so it can write the result and
          // familyDetailBean fields that MyHandler later reads on that thread.
          @Override public void onNext(@NonNull Response<String> response) {
            result = Json.json_message(response.body().toString());
            Logger.d("个人关系详情" + response.body().toString());
            // Success means the state equals the network_ok string resource. Only then is the full
            // body parsed into FamilyDetailBean, and message 1 is sent only when that bean carries
            // a result object.
            if (result.getState().equals(getString(R.string.network_ok))) {
              Gson gson = new Gson();
              familyDetailBean = gson.fromJson(response.body().toString(), new TypeToken<FamilyDetailBean>() {
              }.getType());
              if (familyDetailBean.getResult() != null) {
                handler.sendEmptyMessage(1);
              }
            } else {
              // A tokenerr state goes to the login redirect, and any other failure state only
              // shows the server's message. Message 0 follows in both cases and matches no case in
              // handleMessage.
              if (result.getState().equals(getString(R.string.tokenerr))) {
                handler.sendEmptyMessage(2);
              } else {
                ToastUtils.showToast(context, result.getMessage());
              }
              handler.sendEmptyMessage(0);
            }
          }

          // Errors end here instead of in onComplete, so the loading indicator has to be dismissed
          // here as well.
          @Override public void onError(@NonNull Throwable e) {
            e.printStackTrace();
            dismissLoading();
            showToast(getResources().getString(R.string.okgofail));
            handler.sendEmptyMessage(0);
          }

          @Override public void onComplete() {
            dismissLoading();
          }
        });
  }

  /**
   * Handles the codes sent from onNext on the thread it was created on. The activity is held
   * weakly, and messages are ignored once it has been collected.
   */
  public class MyHandler extends Handler {
    private WeakReference<Activity> reference;

    public MyHandler(Activity activity) {
      reference = new WeakReference<Activity>(activity);
    }

    @Override public void handleMessage(Message msg) {
      if (reference.get() != null) {
        // 接收到UI请求
        switch (msg.what) {
          case 1://展示详情
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.no_image);
            options.error(R.mipmap.no_image);
            // The member's image URL is loaded straight into the circular head view.
            Glide.with(context).load(familyDetailBean.getResult().getMemberImageUrl()).into(head);

            // Each field is set only when its value is non-empty, so a missing value leaves
            // whatever text the view already shows.
            if (!ClassPathResource.isEmptyOrNull(familyDetailBean.getResult().getMemberName())) {
              add_et1.setText(familyDetailBean.getResult().getMemberName());
            }

            if (!ClassPathResource.isEmptyOrNull(familyDetailBean.getResult().getBirthday())) {
              add_day.setText(familyDetailBean.getResult().getBirthday());
            }
            if (!ClassPathResource.isEmptyOrNull(familyDetailBean.getResult().getIdentity())) {
              add_tv3.setText(familyDetailBean.getResult().getIdentity());
            }
            if (!ClassPathResource.isEmptyOrNull(familyDetailBean.getResult().getMobile())) {
              add_et2.setText(familyDetailBean.getResult().getMobile());
            }

            break;
          // Shows the server's message and starts LoginActivity without finishing this one, so
          // this screen stays in the back stack.
          case 2://登录过期 抛出提示 跳转登录页
            ToastUtils.showToast(context, result.getMessage().toString());
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            break;
        }
      }
    }
  }

  /**
   * Built when the activity instance is constructed, so messages are handled on the thread that
   * constructed it.
   */
  private final MyHandler handler = new MyHandler(this);//内部类MyHandler

  /**
   * Both are written in onNext and read by MyHandler for codes 1 and 2.
   */
  private FamilyDetailBean familyDetailBean;
  private JsonResult result;

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels OkGo requests tagged with this activity.
    OkGo.getInstance().cancelTag(this);//取消网络请求
  }

  /**
   * 底部选择框 出动画
   */
  private void bottomOut() {
    // The overlay and the panel are hidden before the exit animation starts on the panel.
    bottom_view.setVisibility(View.GONE);
    bottom_choose.setVisibility(View.GONE);
    Animation translateAnimation =
        AnimationUtils.loadAnimation(FamilyDetailActivity.this, R.anim.scale_out_2);
    bottom_choose.startAnimation(translateAnimation);
  }

  /**
   * 底部选择框 进动画
   */
  private void bottomIn() {
    // Both views are made visible first so the entrance animation plays on a shown panel.
    bottom_view.setVisibility(View.VISIBLE);
    bottom_choose.setVisibility(View.VISIBLE);
    Animation translateAnimation =
        AnimationUtils.loadAnimation(FamilyDetailActivity.this, R.anim.scale_in_2);
    bottom_choose.startAnimation(translateAnimation);
  }
}
