/*
 * Lists the user's relatives and manages them. Each onResume posts the stored user id and token to
 * the member-list service, and the parsed QinTreeListBean goes to MyHandler, which installs a new
 * FamilyTreeAdapter with click and long-click listeners. A tap opens FamilyDetailActivity for that
 * member's id. A long press opens a confirm dialog whose OK button calls getDelete, and a
 * successful delete sends message 3 with the member id, which removes the row locally and fetches
 * the list again. The list, bean, adapter and result fields are shared between the network
 * callbacks and the handler, and both run on the main thread.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.adapter.FamilyTreeAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.QinTreeListBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 家谱列表
 */

public class FamilyTreeManagementActivity extends BaseActivity implements View.OnClickListener {
  private Context context;
  private LinearLayout back;
  private TextView title;
  private RelativeLayout right_tv_click;
  private TextView right_tv;
  private ListView family_lv;
  /**
   * Rows currently shown. It starts empty and is replaced by the server list in message 1;
   * list-view positions from clicks and long presses are looked up here.
   */
  private List<QinTreeListBean.ResultBean.ListBean> list = new ArrayList<>();
  private String id;

  /**
   * Views are bound and listeners attached once here; the list itself loads in onResume.
   */
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_familytreemangement);
    context = this;
    id = getIntent().getStringExtra("id");

    initView();
    initValue();
  }

  /**
   * Reloads on every return to this screen, so members added in AddFamilyActivity or changed from
   * the detail screen appear.
   */
  @Override protected void onResume() {
    super.onResume();
    getFamilyOkGo();
  }

  /**
   * 调用布局
   */
  private void initView() {
    back = (LinearLayout) findViewById(R.id.back);
    title = (TextView) findViewById(R.id.title);
    right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
    right_tv = (TextView) findViewById(R.id.right_tv);
    family_lv = (ListView) findViewById(R.id.family_lv);
  }

  /**
   * 初始化数据
   */
  private void initValue() {
    back.setOnClickListener(this);
    title.setText("管理家谱");

    right_tv_click.setVisibility(View.VISIBLE);
    right_tv.setText("添加");

    right_tv_click.setOnClickListener(this);
  }

  /**
   * Back closes the screen; the add button opens AddFamilyActivity with no extras.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.right_tv_click:
        openActivity(AddFamilyActivity.class);
        break;
    }
  }

  /**
   * 请求亲属列表
   */
  private void getFamilyOkGo() {
    // Both values fall back to an empty string when nothing has been stored.
    String userId = (String) SPUtils.get(FamilyTreeManagementActivity.this, "userid", "");
    String token = (String) SPUtils.get(FamilyTreeManagementActivity.this, "token", "");

    HashMap<String, String> map = new HashMap<>();
    map.put("userId", userId);
    map.put("token", token);
    JSONObject json = new JSONObject(map);
    // The tag lets onDestroy cancel this request; cacheKey names its cache entry.
    OkGo.<String>post("https://api.service.example/loveHomeService/familyTreeService/getFamilyMemberList").tag(this)
        .cacheKey("familytree")
        .upJson(json)
        .converter(new StringConvert())
        .adapt(new ObservableResponse<String>())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Consumer<Disposable>() {
          // Runs at subscription, before the request executes, so the loading indicator shows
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

          // Delivered on the main thread by observeOn, so writing result and qinTreeListBean here
          // cannot race with MyHandler.
          @Override public void onNext(@NonNull Response<String> response) {
            result = Json.json_message(response.body().toString());
            Logger.d("亲属列表" + response.body().toString());
            if (result.getState().equals(getString(R.string.network_ok))) {
              Gson gson = new Gson();
              qinTreeListBean = gson.fromJson(response.body().toString(), new TypeToken<QinTreeListBean>() {
              }.getType());
              // Message 1 is sent whenever the parsed list is non-null, including when it is
              // empty; the size check happens in the handler.
              if (qinTreeListBean.getResult().getList() != null) {
                handler.sendEmptyMessage(1);
              }
            } else {
              // A tokenerr state leads to the login redirect, and other failure states only toast
              // the server message. Message 0 matches no case in handleMessage.
              if (result.getState().equals(getString(R.string.tokenerr))) {
                handler.sendEmptyMessage(2);
              } else {
                ToastUtils.showToast(context, result.getMessage());
              }
              handler.sendEmptyMessage(0);
            }
          }

          // Errors skip onComplete, so the loading indicator is dismissed here too.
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
   * Turns message codes into UI work on the thread it was created on: 1 shows the list, 2
   * redirects to login, 3 applies a deletion. It does nothing once the weakly held activity has
   * been collected.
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
          case 1://展示列表
            // Only a non-empty list replaces the field and gets a new adapter and listeners; for
            // an empty list the views stay as they are.
            if (qinTreeListBean.getResult().getList().size() > 0) {
              list = qinTreeListBean.getResult().getList();
              adapter = new FamilyTreeAdapter(FamilyTreeManagementActivity.this, list);
              family_lv.setAdapter(adapter);

              // The position i indexes the list field, which is the same list object handed to the
              // adapter just above.
              family_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                  Bundle bundle = new Bundle();
                  bundle.putString("id", list.get(i).getMemberId());
                  openActivity(FamilyDetailActivity.class, bundle);
                }
              });

              // Returning true consumes the long press, so it does not also fire the item click.
              family_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                  showDeleteAlert(i);
                  return true;
                }
              });
            }
            break;
          case 2://登录过期 抛出提示 跳转登录页
            ToastUtils.showToast(context, result.getMessage().toString());
            Intent intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            break;

          case 3://删除成功
            //移除列表
            String deletedId = (String) msg.obj;
            for (int k = 0; k < list.size(); k++) {
              if (deletedId != null && deletedId.equals(list.get(k).getMemberId())) {
                list.remove(k);
                break;
              }
            }
            //返回刷新
            getFamilyOkGo();

            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
            break;
        }
      }
    }
  }

  /**
   * Built at instance construction and bound to the constructing thread; the network callbacks
   * post to it.
   */
  private final MyHandler handler = new MyHandler(this);//内部类MyHandler

  /**
   * Written in onNext and read by MyHandler; adapter stays null until the first non-empty list
   * arrives.
   */
  private QinTreeListBean qinTreeListBean;
  private FamilyTreeAdapter adapter;
  private JsonResult result;

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels OkGo requests tagged with this activity.
    OkGo.getInstance().cancelTag(this);//取消网络请求
  }

  /**
   * 删除确认框
   */
  private void showDeleteAlert(final int i) {
    // The dialog is shown before its window content is replaced by the custom layout, and the OK
    // and cancel views are then found through that window.
    final AlertDialog dlg = new AlertDialog.Builder(context).create();
    dlg.show();
    Window window = dlg.getWindow();
    window.setContentView(R.layout.delete_qintreelist);

    LinearLayout tv_ok = (LinearLayout) window.findViewById(R.id.tv_ok);
    tv_ok.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dlg.dismiss();
        // The member id is read when OK is tapped, from the row at the long-pressed position i.
        String memberId = list.get(i).getMemberId();
        getDelete(memberId);
      }
    });

    LinearLayout tv_cancel = (LinearLayout) window.findViewById(R.id.tv_cancel);
    tv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dlg.cancel();
      }
    });
  }

  /**
   * 删除
   */
  private void getDelete(final String memberId) {
    // memberId is final so the observer below can attach it to message 3.
    String userId = (String) SPUtils.get(FamilyTreeManagementActivity.this, "userid", "");
    String token = (String) SPUtils.get(FamilyTreeManagementActivity.this, "token", "");

    HashMap<String, String> map = new HashMap<>();
    map.put("userId", userId);
    map.put("token", token);
    map.put("memberId", memberId);
    JSONObject json = new JSONObject(map);
    // Tagged with this, so the delete is cancelled along with the list request in onDestroy.
    OkGo.<String>post("https://api.service.example/loveHomeService/familyTreeService/deleteFamilyMenber").tag(this)
        .cacheKey("treedelete")
        .upJson(json)
        .converter(new StringConvert())
        .adapt(new ObservableResponse<String>())
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Consumer<Disposable>() {
          @Override public void accept(@NonNull Disposable disposable) throws Exception {
            showLoading();
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Response<String>>() {
          @Override public void onSubscribe(@NonNull Disposable d) {
            addDisposable(d);
          }

          @Override public void onNext(@NonNull Response<String> response) {
            result = Json.json_message(response.body().toString());
            Logger.d("删除" + response.body().toString());

            // On success, message 3 carries the deleted member id as its obj so the handler can
            // find the matching row.
            if (result.getState().equals(getString(R.string.network_ok))) {
              handler.obtainMessage(3, memberId).sendToTarget();
            } else {
              // A tokenerr state redirects to login, and any other failure shows the server
              // message; the row stays in the list either way.
              if (result.getState().equals(getString(R.string.tokenerr))) {
                handler.sendEmptyMessage(2);
              } else {
                ToastUtils.showToast(FamilyTreeManagementActivity.this,
                    result.getMessage().toString());
              }
              handler.sendEmptyMessage(0);
            }
          }

          // Errors skip onComplete, so the loading indicator is dismissed here; the list is left
          // unchanged.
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
}
