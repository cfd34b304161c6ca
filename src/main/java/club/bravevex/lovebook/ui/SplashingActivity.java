/*
 * Runs the launch screen: it reads stored credentials, tries a phone-and-password auto-login, else
 * a third-party login, else skips login, and turns every outcome into a numbered message for
 * MyHandler. Successful logins save the returned account, upload the push registration id on a
 * background thread, then call isWelcometGuide. That method opens the guide on a first run, or
 * otherwise shows a cached advertisement with a countdown before MainActivity. Network callbacks
 * set shared fields (result, loginBean, the splash fields, recLen) that the handler cases read
 * later, so each message must only be sent after the fields its case uses are set.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.ActivityStackManager;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.AdvertisingBean;
import club.bravevex.lovebook.bean.LoginBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.mvp.manager.GetSplashManger;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.PhoneUtil;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class SplashingActivity extends BaseActivity {
    /**
     * Request code for the web page opened from the advertisement; onActivityResult continues to
     * MainActivity only when this code returns with RESULT_OK.
     */
    private static final int ADVERTISING_GREQUEST_CODE = 10002;
    /**
     * Filled by getLogin; the country defaults are replaced only when both stored country keys
     * exist.
     */
    private String password,token,userid,tel,thirdId,thirdType,countryName="中国",countryCode="86";
    /**
     * Parsed state and message of the latest login response; case 2 shows its message.
     */
    private JsonResult result;
    private LoginBean loginBean;
    private AdvertisingBean advertisingBean;
    /**
     * Filled from the cached "advertisingput" JSON in isWelcometGuide; a non-empty splashurl
     * decides whether the advertisement is shown.
     */
    private String  splashurl,splashTitle,splashType,splashCommonId,splashInfo,splashFullLink;
    private TextView tv;//显示剩余时间
    private ImageView advertising_bg;
    private RelativeLayout advertising_rl;
    private Intent intent;
    /**
     * getCount decrements before the text is shown, so the first value shown is 3.
     */
    private int recLen=4;//跳过倒计时
    /**
     * Bound to this activity; its pending messages are cleared in onDestroy.
     */
    private final SplashingActivity.MyHandler handlers=new SplashingActivity.MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The bar is destroyed and built again as a full-screen layout with the system bars
        // hidden.
        ImmersionBar.with(this).destroy();
        ImmersionBar.with(this).titleBar(null,false)
                .transparentBar().fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
        // Starts the whole flow; every later step is driven by handler messages.
        getLogin();
    }
    //登录
    private void getAutoLoginOkGo() {
        // The body is a JSON object holding mobile, passwd and areaCode, all taken from the fields
        // set in getLogin.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile",tel);
        map.put("passwd",password);
        map.put("areaCode",countryCode);
        JSONObject jsonObject = new JSONObject(map);
        // Tagging with the activity lets onDestroy cancel this request through cancelTag.
        PostRequest request= OkGo.<String>post("https://www.app.example/loveHomeService/userService/userLoginMobile")
                .tag(this)
                .cacheKey("autologin")
                .upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The state string is compared with string resources to choose the handler
                // message.
                result=Json.json_message(response.body());
                if(result.getState().equals(getString(R.string.network_ok))){//成功
                    Gson g = new Gson();
                    loginBean = g.fromJson(response.body(),new TypeToken<LoginBean>(){}.getType());
                    if(loginBean!=null){
                        // Message 3 is sent only when mobile, password and user id are all
                        // non-null; case 3 then checks them again, together with the token and
                        // nickname.
                        if(loginBean.getResult().getMobile()!=null&&loginBean.getResult().getPasswd()!=null&&loginBean.getResult().getUserId()!=null) {
                            handlers.sendEmptyMessage(3);
                        }
                    }
                } else if(result.getState().equals(getString(R.string.no_user))){
                    // An unknown user is treated like having no stored login: message 8 goes
                    // straight to the guide or advertisement check.
                    handlers.sendEmptyMessage(8);
                }else if(result.getState().equals(getString(R.string.user_err))){
                    // Message 2 shows the server's message and opens MainActivity.
                    handlers.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(SplashingActivity.this, "登录失败请重新登录");
                // A network failure sends message 5, which opens MainActivity without the guide or
                // advertisement step.
                handlers.sendEmptyMessage(5);
            }
        });
    }
    //第三方登录
    private void getAutoThridLogin() {
        // Same request shape as the phone login, but it sends thirdType and thirdId in place of
        // mobile and password.
        HashMap<String, String> map = new HashMap<>();
        map.put("thirdType",thirdType);
        map.put("thirdId",thirdId);
        map.put("areaCode",countryCode);
        JSONObject jsonObject = new JSONObject(map);
        PostRequest request= OkGo.<String>post("https://www.app.example/loveHomeService/userService/loginThrid")
                .tag(this)
                .cacheKey("thridlogin")
                .upJson(jsonObject);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result=Json.json_message(response.body());
                if(result.getState().equals(getString(R.string.network_ok))){//成功
                    Gson g = new Gson();
                    loginBean = g.fromJson(response.body(),new TypeToken<LoginBean>(){}.getType());
                    // Only a non-empty result is checked here; the field-by-field checks happen in
                    // case 4.
                    if(loginBean.getResult()!=null&&loginBean.getResult().toString().length()>0) {
                        handlers.sendEmptyMessage(4);
                    }
                }else if(result.getState().equals(getString(R.string.no_user))){
                    handlers.sendEmptyMessage(8);
                }else if(result.getState().equals(getString(R.string.user_err))){
                    handlers.sendEmptyMessage(2);
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(SplashingActivity.this, "登录失败请重新登录");
                handlers.sendEmptyMessage(5);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * 第一次打开应用跳转到引导界面
     */
    private void isWelcometGuide() {
        // A missing "first_open" key reads as false, so it counts as a first run.
        Boolean is_Guide= (Boolean) SPUtils.get(SplashingActivity.this,"first_open",false);
        if(!is_Guide){//没启动过程序
            // getSplash is called on both branches of this method.
            GetSplashManger.getInstance().getSplash(SplashingActivity.this);
            intent = new Intent(SplashingActivity.this,WelcomeGuideActivity.class);
            // The 500 ms delay is posted on the parent view; the version code is stored before the
            // screen finishes.
            findViewById(R.id.parent).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    SPUtils.put(SplashingActivity.this,"version",PhoneUtil.getVersionCode(SplashingActivity.this));
                    finish();//关闭当前界面
                }
            }, 500);
        }else{
            // The cached advertisement is parsed only when the key exists and is not empty;
            // otherwise the splash fields stay null and message 7 is chosen below.
            if(SPUtils.contains(SplashingActivity.this, "advertisingput")){
                String savecountry=(String)SPUtils.get(SplashingActivity.this, "advertisingput", "");
                if(!TextUtils.isEmpty(savecountry)){
                    Gson g = new Gson();
                    AdvertisingBean.ResultBean resultBean = g.fromJson(savecountry,new TypeToken<AdvertisingBean.ResultBean>(){}.getType());
                    splashurl=resultBean.getImgUrl();
                    splashTitle=resultBean.getPageTitle();
                    splashType=resultBean.getPageType();
                    splashCommonId=resultBean.getCommonId();
                    splashInfo=resultBean.getPageInfo();
                    splashFullLink=resultBean.getFullLink();
                }
            }
            // Message 6 shows the advertisement and starts the countdown; message 7 goes straight
            // to MainActivity.
            GetSplashManger.getInstance().getSplash(SplashingActivity.this);            if(!ClassPathResource.isEmptyOrNull(splashurl)){
                handlers.sendEmptyMessage(6);
            }else{
                handlers.sendEmptyMessage(7);
            }
        }
    }

    /**
     * The registration id is read and posted on a new thread; the request itself runs through
     * OkGo's callback.
     */
    private void ImPush(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                //上传极光推送注册ID
                String registrationId = JPushInterface.getRegistrationID(SplashingActivity.this);
                Logger.i("registrationId"+ registrationId.toString());
                HashMap<String, String> map = new HashMap<>();
                // userid and token are the values read in getLogin before the login request, not
                // the ones returned by the login response.
                map.put("userId",userid);
                map.put("jpushType", "Android");
                map.put("registrationId", registrationId);
                map.put("token",token);
                JSONObject jsonObject = new JSONObject(map);
                // Inside the Runnable, this refers to the Runnable, so this request carries that
                // tag and not the activity's tag.
                PostRequest request= OkGo.<String>post("https://www.app.example/loveHomeService/userService/saveJpushRegisterId")
                        .tag(this)
                        .cacheKey("articledelete")
                        .upJson(jsonObject);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {}

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing messages first stops a pending countdown tick from touching views after the
        // screen is gone.
        handlers.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);//取消Okhttp请求
        ActivityStackManager.getManager().finishActivity(this);
        ImmersionBar.with(this).destroy();
    }

    /**
     * Loads the stored login values and picks the login path.
     */
    private void getLogin() {
        tel = (String) SPUtils.get(SplashingActivity.this, "tel", "");
        password = (String) SPUtils.get(SplashingActivity.this, "password","");
        token = (String) SPUtils.get(SplashingActivity.this, "token","");
        userid = (String) SPUtils.get(SplashingActivity.this, "userid","");
        thirdId = (String) SPUtils.get(SplashingActivity.this, "thirdId","");
        thirdType = (String) SPUtils.get(SplashingActivity.this, "thirdType","");
        // Both country keys must exist; with only one of them stored, the defaults are kept.
        if(SPUtils.contains(SplashingActivity.this, "countryName")&&SPUtils.contains(SplashingActivity.this, "countryCode")){
            countryName=(String) SPUtils.get(SplashingActivity.this, "countryName","中国");
            countryCode=(String) SPUtils.get(SplashingActivity.this, "countryCode","86");
        }
        // Phone login wins over third-party login. For example, with tel set, password empty, and
        // thirdId and thirdType set, the third-party login runs.
        if(!ClassPathResource.isEmptyOrNull(tel)&&!ClassPathResource.isEmptyOrNull(password)){//有登录
            getAutoLoginOkGo();
        }else if(!ClassPathResource.isEmptyOrNull(thirdId)&&!ClassPathResource.isEmptyOrNull(thirdType)){//第三方
            getAutoThridLogin();
        }else{//代表没有登录过
            handlers.sendEmptyMessage(8);
        }
        // The country keys are read once and then removed, so they only affect this launch; the
        // request body has already taken countryCode.
        if(SPUtils.contains(SplashingActivity.this, "countryName")&&SPUtils.contains(SplashingActivity.this, "countryCode")){
            SPUtils.remove(SplashingActivity.this, "countryName");
            SPUtils.remove(SplashingActivity.this, "countryCode");
        }
    }

    /**
     * Binds the advertisement views and loads the image; the container becomes visible on the
     * first countdown tick.
     */
    private void initAdvertising() {
        tv = (TextView) findViewById(R.id.advertising_tv);
        advertising_bg=(ImageView)findViewById(R.id.advertising_bg);
        advertising_rl=(RelativeLayout)findViewById(R.id.advertising_rl);
        GlideUtils.loadImage(this,splashurl,null,advertising_bg);
        // Tapping the container skips the advertisement: it stops the countdown and opens
        // MainActivity.
        advertising_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(SplashingActivity.this, MainActivity.class);
                    startActivity(intent);
                    handlers.removeMessages(9);
                    finish();
            }
        });
        advertising_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick ignores rapid repeat taps, so a double tap does not open two pages.
                if (!ClassPathResource.isFastClick()){
                    // Types 2 and 3 both open the web page for a result and differ only in _name,
                    // which is empty or the title. The countdown stops but this screen stays open
                    // until onActivityResult runs.
                    if(splashType.equals("2")&&!TextUtils.isEmpty(splashFullLink)){//2第三方类型，其他类型
                        Intent intent = new Intent(SplashingActivity.this, WebViewActivity.class);
                        intent.putExtra("_name","");
                        intent.putExtra("_url",splashFullLink);
                        intent.putExtra("_img",splashurl);
                        intent.putExtra("_des",splashInfo);
                        intent.putExtra("form","advertising");
                        startActivityForResult(intent,ADVERTISING_GREQUEST_CODE);
                        handlers.removeMessages(9);
                    }else if(splashType.equals("3")&&!TextUtils.isEmpty(splashFullLink)){//H5
                        Intent intent = new Intent(SplashingActivity.this, WebViewActivity.class);
                        intent.putExtra("_name",splashTitle);
                        intent.putExtra("_url",splashFullLink);
                        intent.putExtra("_img",splashurl);
                        intent.putExtra("_des",splashInfo);
                        intent.putExtra("form","advertising");
                        startActivityForResult(intent,ADVERTISING_GREQUEST_CODE);
                        handlers.removeMessages(9);
                    }else if(splashType.equals("4")&&!TextUtils.isEmpty(splashCommonId)){//绘本
                        handlers.removeMessages(9);
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        intent.putExtra("_bookId",splashCommonId);
                        intent.putExtra("_title",splashTitle);
                        intent.putExtra("form","advertising");
                        TaskStackBuilder.create(mContext)
                                .addParentStack(BookDetailActivity.class)
                                .addNextIntent(intent)
                                .startActivities();
                        finish();
                    }else if(splashType.equals("5")&&!TextUtils.isEmpty(splashCommonId)){//专题
                        handlers.removeMessages(9);
                        Intent intent = new Intent(mContext, SelectedTopicsActivity.class);
                        intent.putExtra("subjectId",splashCommonId);
                        intent.putExtra("selectTitle","");
                        TaskStackBuilder.create(mContext)
                                .addParentStack(SelectedTopicsActivity.class)
                                .addNextIntent(intent)
                                .startActivities();
                        finish();
                    }else{
                        // Any other type, or a missing link or id, only shows a toast while the
                        // countdown keeps running.
                        ToastUtils.showToast(SplashingActivity.this,getResources().getString(R.string.data_err));
                    }
                }
            }
        });
    }
    // 跳过倒计时
    private int getCount() {
        recLen--;
        if (recLen == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return recLen;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result leaves this screen showing.
        if(requestCode==ADVERTISING_GREQUEST_CODE&&resultCode==RESULT_OK){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
    /**
     * Runs each message on the thread that owns the handler's looper; messages are ignored once
     * the weak reference is cleared, and the cases read the outer fields directly.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;
        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 2://2-报错
                    {
                        // result here is the response that chose this message.
                        ToastUtils.showToast(SplashingActivity.this, result.getMessage());
                        Intent intent = new Intent(SplashingActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 3://3-密码和账号成功
                        // All of password, mobile, user id, token and nickname must be non-empty
                        // before the account is saved; if any is empty, saving and the push upload
                        // are skipped, but the flow still goes on to the guide check.
                        if (!ClassPathResource.isEmptyOrNull(loginBean.getResult().getPasswd()) && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getMobile())
                                && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getUserId()) && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getToken())
                                && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getMobile())&& !ClassPathResource.isEmptyOrNull(loginBean.getResult().getNickName())){
                            // Clearing first means no stale keys from an earlier account stay next
                            // to the new one.
                            CommonUtils.ClearUserAccont(SplashingActivity.this);//清空全部 ***然后再保存 账号和密码
                            CommonUtils.SaveUserAccont(SplashingActivity.this,loginBean);
                            ImPush();//极光IM推送
                            isWelcometGuide();
                        } else {
                            isWelcometGuide();
                        }
                        break;
                    case 4://4-三方账号成功
                        // The third-party check requires identity in place of password.
                        if (!ClassPathResource.isEmptyOrNull(loginBean.getResult().getMobile()) && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getUserId())
                                && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getToken()) && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getIdentity())
                                && !ClassPathResource.isEmptyOrNull(loginBean.getResult().getNickName())){
                            CommonUtils.ClearUserAccont(SplashingActivity.this);//清空全部 ***然后再保存 账号和密码
                            CommonUtils.SaveUserAccont(SplashingActivity.this,loginBean);
                            ImPush();//极光IM推送
                            isWelcometGuide();
                        } else {
                            isWelcometGuide();
                        }
                        break;
                    case 5:
                    {
                        Intent intent = new Intent(SplashingActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    }
                    // The first countdown tick arrives one second after the advertisement is set
                    // up.
                    case 6://6-有广告页面
                        initAdvertising();
                        handlers.sendEmptyMessageDelayed(9, 1000);//倒计时提示
                        break;
                    case 7:
                    {
                        Intent intent = new Intent(SplashingActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case 8:
                        isWelcometGuide();
                        break;
                    case 9:
                        // The container is made visible on every tick; the first tick reveals it.
                        advertising_rl.setVisibility(View.VISIBLE);
                        tv.setText(getCount() + "S  关闭 ");
                        // Reschedules itself each second until a tap removes message 9 or
                        // onDestroy clears the queue.
                        handlers.sendEmptyMessageDelayed(9, 1000);//倒计时提示
                        break;
                    case 10:
                    {
                        // Opens the book detail with the advertisement's id and title.
                        Intent intent = new Intent(SplashingActivity.this, BookDetailActivity.class);
                        intent.putExtra("_bookId",splashCommonId);
                        intent.putExtra("_title",splashTitle);
                        intent.putExtra("form","advertising");
                        startActivityForResult(intent,ADVERTISING_GREQUEST_CODE);
                        startActivity(intent);
                        break;
                    }
                }
            }
        }
    }
}
