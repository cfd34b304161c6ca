/*
 * Runs the settings screen. It shows the cache size and either the app version or a new-version
 * hint, and sends taps on its rows to the profile, change-password, cache-clearing, upgrade-check
 * and login or logout actions. Logout goes through three steps: the confirm dialog calls
 * getExitOkGo, a server state equal to network_ok posts message 1 to the handler, and the handler
 * clears third-party auth and player data and then opens the login screen. The userid field is
 * filled in onResume while logged in and is read when the logout request is built.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.contants.ijkPlayerExitEvent;
import club.bravevex.lovebook.page.changePassword.ChangePasswordActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.personal.PersonalActivity;
import club.bravevex.lovebook.utils.CacheUtils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.PhoneUtil;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ScreenSizeUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.bugly.beta.Beta;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 设置界面显示
 */

@Route(path = "/setting/SettingActivity")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private RelativeLayout personalmessage;
    private RelativeLayout changepassword;
    private RelativeLayout settingclean;
    private TextView setting_num,setting_version;
    private TextView login_bt;
    private String userid;
    /**
     * Holds the activity weakly; the logout success callback sends it message 1 so the local
     * cleanup runs from the handler's message queue.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * Replaced by each successful logout response; only its state is read.
     */
    private JsonResult result;
    private RelativeLayout rl_update;//检测更新


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, and initView before initValue, because
        // initValue uses the views that initView looks up.
        setContentView(R.layout.activity_setting);
        initView();
        initValue();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        personalmessage = (RelativeLayout) findViewById(R.id.setting_rl);//个人信息点击
        changepassword = (RelativeLayout) findViewById(R.id.setting_rl2);//修改密码点击
        settingclean = (RelativeLayout) findViewById(R.id.setting_rl3);//设置清理
        setting_num = (TextView) findViewById(R.id.setting_tv);//清理数字展示
        setting_version = (TextView) findViewById(R.id.setting_tv1);//版本展示
        login_bt = (TextView) findViewById(R.id.login_bt);//退出登录
        rl_update = (RelativeLayout) findViewById(R.id.setting_rl4);
    }
    private void initValue() {
        back.setOnClickListener(this);
        title.setText("设置");
        personalmessage.setOnClickListener(this);
        changepassword.setOnClickListener(this);
        settingclean.setOnClickListener(this);
        login_bt.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        // If reading the cache size throws, the trace is printed and the label keeps the text from
        // the layout.
        try {
            setting_num.setText(CacheUtils.getInstance().getCacheSize(this));//缓存读取展示
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the stored string "1" shows the red "有新版本" hint. Any other value, or a missing key,
        // shows "V" plus the version name in gray, so the two else branches give the same result.
        if (SPUtils.contains(this, "_isNewVersion")) {
            String _isNewVersion = (String)SPUtils.get(SettingActivity.this,"_isNewVersion","0");
            if (_isNewVersion.equals("1")){
                setting_version.setText("有新版本");
                setting_version.setTextColor(getResources().getColor(R.color.red_color));
            }else {
                setting_version.setText("V" + PhoneUtil.getVerName(this));//当前版本展示
                setting_version.setTextColor(getResources().getColor(R.color.text_gray));
            }

        } else {
            setting_version.setText("V" + PhoneUtil.getVerName(this));//当前版本展示
            setting_version.setTextColor(getResources().getColor(R.color.text_gray));
        }

    }
    @Override
    protected void onResume() {
        // Runs each time the screen comes back to the front, for example after returning from the
        // login page, so the button text and userid follow the current login state. While logged
        // out, userid keeps whatever value it had before.
        super.onResume();
        //设置界面 根据登录状态
        if (CommonUtils.getUserLocal(this)){
            userid = (String) SPUtils.get(getApplicationContext(),"userid","");
            login_bt.setText("退出登录");
        }else{
            login_bt.setText("登录");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back: {
                finish();
            }break;
            // Profile and change-password both check the login state and send a logged-out user to
            // LoginActivity instead.
            case R.id.setting_rl: {
                //跳转个人界面
                if (CommonUtils.getUserLocal(this)){
                    openActivity(PersonalActivity.class);
                }else{
                    openActivity(LoginActivity.class);
                }

            }break;
            case R.id.setting_rl2: {
                //跳转修改密码
                if (CommonUtils.getUserLocal(this)){
                    openActivity(ChangePasswordActivity.class);
                }else{
                    openActivity(LoginActivity.class);
                }
            }break;
            case R.id.setting_rl3: {
                //清除缓存
                ToastUtils.showToast(this,"清除缓存成功");
                CacheUtils.getInstance().clearImageAllCache(this);
                setting_num.setText("0.00M");
            }break;
            case R.id.setting_rl4: {
                //检测更新
                Beta.checkUpgrade();
            }break;
            // The button text set in onResume matches this branch: logged in opens the logout
            // confirm dialog, logged out goes to the login flow.
            case R.id.login_bt: {
                //退出登录
                if (CommonUtils.getUserLocal(this)){
                    showDialog();
                }else{
                    CommonUtils.toLogin(this);
                }
            }break;

        }
    }

    /**
     * Sizes the dialog from the screen: the window is 75% of the screen width and the content is
     * at least 23% of the height. On a 1080x1920 screen that gives a width of 810 and a minimum
     * height of 441, since 441.6 is truncated by the int cast.
     */
    public void showDialog() {
        int width = ScreenSizeUtils.getInstance(this).getScreenWidth();
        int height = ScreenSizeUtils.getInstance(this).getScreenHeight();
        final Dialog dialog = new Dialog(this, R.style.ShowDialogStyle);
        View view1 = View.inflate(this, R.layout.dialog_normal, null);
        TextView cancel = (TextView) view1.findViewById(R.id.cancel);
        TextView confirm = (TextView) view1.findViewById(R.id.confirm);
        TextView dialogtitle = (TextView) view1.findViewById(R.id.title);
        TextView content = (TextView) view1.findViewById(R.id.content);
        TextView view_line = (TextView) view1.findViewById(R.id.view);
        dialogtitle.setText("提示");
        content.setText("您确定要退出吗");
        dialog.setContentView(view1);
        // A touch outside the dialog closes it just like cancel, so no request is sent.
        dialog.setCanceledOnTouchOutside(true);
        view1.setMinimumHeight((int) (height * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (width * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request starts. Local logout cleanup happens
                // only if the server later answers with the ok state.
                dialog.dismiss();
                getExitOkGo();
            }
        });
        dialog.show();
    }

    /**
     * Posts the JSON body {"userId": userid, "token": ""}. The request is tagged with this
     * activity and uses the cache key "exit".
     */
    private void getExitOkGo() {
        //采用OkGoJson的形式提交复杂数据给后台
        //退出
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userid);
        map.put("token", "");
        JSONObject param = new JSONObject(map);
        OkGo.<String>post("https://www.app.example/loveHomeService/userService/loginOut")
                .tag(this)
                .cacheKey("exit")
                .upJson(param)
                .execute (new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("exit"+response.body().toString());
                        result = Json.json_message(response.body().toString());
                        // The state is compared with the network_ok string resource. Any other
                        // state gives no toast and no cleanup, and onError only calls the base
                        // class, so a failed request leaves the user logged in with no message.
                        if (result.getState().equals(getString(R.string.network_ok))){
                            ToastUtils.showToast(SettingActivity.this,"退出成功");
                            // Message 1 is the only case the handler acts on.
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * The weak reference is only used to skip work once the activity is gone. The actions
     * themselves call the enclosing SettingActivity.
     */
    public class MyHandler extends Handler {

        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what){
                    case 1:{
                        // Removes the WeChat and QQ authorizations first, then clears player data
                        // and posts the "stop" exit event, and only after that opens
                        // LoginActivity.
                        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, authListener) ;
                        UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.QQ, authListener) ;
                        CommonUtils.clearPlayerData(SettingActivity.this);
                        EventBus.getDefault().post(new ijkPlayerExitEvent("stop"));
                        //登录
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }break;
                }
            }
        }

    }
    /**
     * Only onComplete does anything, and it just logs the platform. Start, error and cancel are
     * ignored, so a failed de-authorization does not stop the logout.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Logger.i("data=" + platform.toString());

        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

}
