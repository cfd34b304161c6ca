/*
 * Renders the user's profile page: name, motto, avatar, VIP status, reading stats, points, an
 * unread-message badge and a settings icon that marks an available update. Each time the page is
 * resumed or shown again, it either resets the views to a logged-out look or starts OkGo POST
 * requests. Each request's success callback parses the JSON with Gson into a shared bean field and
 * posts a numbered message to the handler, which updates views on the handler's thread and writes
 * values to SPUtils preferences. Taps open other screens, most of them only after the stored-login
 * check CommonUtils.getUserLocal passes, and onDestroy cancels every request by the shared tag.
 */
package club.bravevex.lovebook.fragment.mainfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.page.home.MainActivity;
import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.AppManager;
import club.bravevex.lovebook.base.App;
import club.bravevex.lovebook.bean.MyOtherBean;
import club.bravevex.lovebook.bean.MyThreeDataBean;
import club.bravevex.lovebook.bean.PersonalMessageBean;
import club.bravevex.lovebook.bean.VersionCodeBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.page.motto.MottoActivity;
import club.bravevex.lovebook.page.collection.CollectionActivity;
import club.bravevex.lovebook.page.conversionCode.ConversionCodeActivity;
import club.bravevex.lovebook.page.download.DownloadsActivity;
import club.bravevex.lovebook.page.webView.HelpWebViewActivity;
import club.bravevex.lovebook.page.invitation.InvitationShareActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.myIntegral.MyIntegralActivity;
import club.bravevex.lovebook.page.personal.PersonalActivity;
import club.bravevex.lovebook.page.managerPlayList.ManagerPlayListActivity;
import club.bravevex.lovebook.page.playHistory.PlayHistoryActivity;
import club.bravevex.lovebook.ui.SettingActivity;
import club.bravevex.lovebook.page.signIn.SignInNewActivity;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.page.notice.NoticeActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.GuideView;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 个人相关功能界面
 */
public class FragFour extends Fragment implements View.OnClickListener{
    /**
     * Set in onAttach and used as the context for preferences, intents, Glide and toasts; the cast
     * there assumes the host is an Activity.
     */
    protected Activity mActivity;
    private View view;
    private ImageView setIcon,discount_image,sign_in_no,sign_in_yes;
    private RelativeLayout mine_message,rightBtn,mine_collect,mine_play,mine_rl4,vip_rl,invitation_rl,mine_rl9,mine_rl10,mine_rl11;
    private TextView home_red,mine_motto,readbook, learningtime,integral,vip_yes,vip_time,vip_type,sign_in_tv,vip_type_alert;
    private LinearLayout integral_ll,sign_in;
    private CircleImageView mine_head;
    private TextView mine_name,invitation_tv;
    /**
     * userid and tel are read from preferences in initEvent; tel is later passed to the login
     * screen when a login expires. imageUrl keeps the last non-empty avatar URL from the profile
     * reply.
     */
    private String userid,tel,imageUrl;
    /**
     * One Intent field shared by the click handler and the handler; every branch overwrites it
     * before starting a screen.
     */
    private Intent intent;
    /**
     * The bean fields below are written by the network callbacks and read by the matching handler
     * case, so each case sees the latest parsed reply.
     */
    private PersonalMessageBean personalMessageBean;
    private MyThreeDataBean myThreeDataBean;
    private MyOtherBean otherBean;
    /**
     * Written by all three request callbacks; case 2 shows the message of whichever reply assigned
     * it last.
     */
    private JsonResult result;
    //新手引导
    private GuideView guideView;
    private VersionCodeBean versionCodeBean;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 profile, 1 logout, 2 expired login, 3 invitation count, 4 stats and
            // badge, 5 version check.
            switch (msg.what) {
                case 0:

                    // imageUrl is only replaced when the reply has an avatar, so an empty avatar
                    // keeps any earlier URL for the Glide load below.
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getAvatarUrl())) {
                        imageUrl = personalMessageBean.getResult().getAvatarUrl();
                    }
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getNickName())) {
                        mine_name.setText(personalMessageBean.getResult().getNickName());
                    }else{
                        mine_name.setText("");
                    }
                    if(!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getMotto())) {
                        mine_motto.setText(personalMessageBean.getResult().getMotto());
                    } else {
                        mine_motto.setText("");
                    }
                    // An empty identity leaves both the stored "identity" key and the VIP views as
                    // they were.
                    if(!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getIdentity())) {
                        // The old value is removed before the new one is put, so onResume later
                        // reads this reply's identity.
                        if (SPUtils.contains(mActivity, "identity")){
                            SPUtils.remove(mActivity, "identity");
                        }
                        SPUtils.put(mActivity, "identity", personalMessageBean.getResult().getIdentity());
                        // The identity is compared with the R.string.vip text. On a match, the end
                        // time fills the vipEnd_Time format and the VIP mark is shown. Any other
                        // identity shows the "开通VIP" prompt and hides the mark.
                        if (personalMessageBean.getResult().getIdentity().equals(getContextResource(R.string.vip))) {
                            vip_type.setText(getContextResource(R.string.vip_xue));
                            vip_type_alert.setVisibility(View.INVISIBLE);
                            vip_time.setText(String.format(getContextResource(R.string.vipEnd_Time),
                                    personalMessageBean.getResult().getEndTime()));
                            vip_yes.setVisibility(View.VISIBLE);
                        } else {
                            vip_type.setText("开通VIP");
                            vip_type_alert.setVisibility(View.VISIBLE);
                            vip_time.setText("");
                            vip_yes.setVisibility(View.GONE);
                        }
                    }
                    // Fallback avatar from the "avatarurl" preference, used when no server URL has
                    // been kept; both loads show no_image while loading and on error.
                    String userHead = (String) SPUtils.get(mActivity, "avatarurl", "");
                    if(!TextUtils.isEmpty(imageUrl)){
                        RequestOptions options=new RequestOptions().placeholder(R.mipmap.no_image).error(R.mipmap.no_image);
                        GlideUtils.loadImage(mActivity, imageUrl,options,mine_head);
                    }else {
                        RequestOptions options=new RequestOptions().placeholder(R.mipmap.no_image).error(R.mipmap.no_image);
                        GlideUtils.loadImage(mActivity, userHead,options,mine_head);
                    }
                    //保存会员到期时间
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getEndTime())) {
                        SPUtils.remove(mActivity,"endtime");
                        SPUtils.put(mActivity,"endtime", personalMessageBean.getResult().getEndTime());
                    }
                    // isGiveVip is stored under "_isgiveup". A null VIP day count is stored as the
                    // string "-1" instead of being skipped, so the key always holds this reply's
                    // value.
                    SPUtils.put(getActivity(),"_isgiveup",personalMessageBean.getResult().isGiveVip());
                    if(  personalMessageBean.getResult().getVIPDayCount()==null){
                        SPUtils.put(getActivity(),"_vipdaycount","-1");
                    }else{
                        SPUtils.put(getActivity(),"_vipdaycount",personalMessageBean.getResult().getVIPDayCount());
                    }
                    break;
                case 1:
                    // Logout: clears the stored password, userid and token, opens the login screen
                    // and finishes both the host activity and MainActivity. It then asks
                    // UMShareAPI to delete the WeChat and QQ authorizations, reporting to
                    // authListener.
                    mine_name.setText("");
                    SPUtils.remove(mActivity, "password");
                    SPUtils.remove(mActivity, "userid");
                    SPUtils.remove(mActivity, "token");
                    intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                    mActivity.finish();
                    AppManager.getAppManager().finishActivity(MainActivity.class);
                    UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, authListener);
                    UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.QQ, authListener);
                    break;
                case 2:
                    // The first expired-login reply clears the stored login, as logging out does,
                    // and opens the login screen; the replies after it find no token and stop here.
                    if (!CommonUtils.getUserLocal(mActivity)) {
                        break;
                    }
                    // Same credential keys as logout; the expired session's phone number is passed
                    // as "tel" to the login screen.
                    SPUtils.remove(mActivity, "password");
                    SPUtils.remove(mActivity, "userid");
                    SPUtils.remove(mActivity, "token");
                    ToastUtils.showToast(mActivity,result.getMessage());
                    intent=new Intent(mActivity, LoginActivity.class);
                    intent.putExtra("tel",tel);
                    startActivity(intent);
                    break;
                case 3: //取邀请数据
                    // The count goes through String.valueOf, so the text shows whatever the bean
                    // returns.
                    if (!ClassPathResource.isEmptyOrNull(String.valueOf(otherBean.getResult().getInfluenceAmount()))) {
                        invitation_tv.setText(String.valueOf(otherBean.getResult().getInfluenceAmount()));
                    }
                    break;
                case 4:
                    // Each stat keeps its previous text when the reply field is empty.
                    if (!ClassPathResource.isEmptyOrNull(myThreeDataBean.getResult().getBookFinishAmount())){
                        readbook.setText(myThreeDataBean.getResult().getBookFinishAmount());
                    }
                    if (!ClassPathResource.isEmptyOrNull(myThreeDataBean.getResult().getRunningTime())){
                        learningtime.setText(myThreeDataBean.getResult().getRunningTime());
                    }
                    if (!ClassPathResource.isEmptyOrNull(String.valueOf(myThreeDataBean.getResult().getTotalPoints()))){
                        integral.setText(String.valueOf(myThreeDataBean.getResult().getTotalPoints()));
                    }
                    // The discount image is shown only when getVipGiveYear is exactly "2"; any
                    // other value hides it.
                    if (!ClassPathResource.isEmptyOrNull(String.valueOf(myThreeDataBean.getResult().getVipGiveYear()))
                            && myThreeDataBean.getResult().getVipGiveYear().equals("2")) {
                        discount_image.setVisibility(View.VISIBLE);
                    } else {
                        discount_image.setVisibility(View.GONE);
                    }
                    // "1" means signed in today and "2" means not yet. Other values leave the
                    // label unchanged.
                    if (!ClassPathResource.isEmptyOrNull(myThreeDataBean.getResult().getIsSignin())){
                        if (myThreeDataBean.getResult().getIsSignin().equals("1")) {
                            sign_in_tv.setText("签到完成");
                        } else if (myThreeDataBean.getResult().getIsSignin().equals("2")) {
                            sign_in_tv.setText("签到打卡");
                        }
                    }
                    // Badge example: 5 shows "5", 150 shows "99+", and 0 hides it; INVISIBLE keeps
                    // its space in the layout.
                    if (myThreeDataBean.getResult().getMessageAmount() > 0) {
                        home_red.setVisibility(View.VISIBLE);
                        if (myThreeDataBean.getResult().getMessageAmount() > 99) {
                            home_red.setText(String.valueOf("99+"));
                        } else {
                            home_red.setText(String.valueOf(myThreeDataBean.getResult().getMessageAmount()));
                        }
                    } else {
                        home_red.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    // 0 shows the plain settings icon. 1 shows the marked icon and stores
                    // "_isNewVersion" = "1". Other values change nothing.
                    if (!TextUtils.isEmpty(String.valueOf(versionCodeBean.getResult().getIsNewVersion()))){
                        if (versionCodeBean.getResult().getIsNewVersion()==0){ //最新版本
                            setIcon.setImageResource(R.mipmap.set_icon);
                        }else if (versionCodeBean.getResult().getIsNewVersion()==1){ //有新的版本
                            setIcon.setImageResource(R.mipmap.set_icons);
                            SPUtils.put(mActivity,"_isNewVersion","1");//保存新版本信息
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept before any view exists, so later callbacks can use the activity without calling
        // getActivity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored so initView can look up child views after onActivityCreated.
        view = inflater.inflate(R.layout.fragment_four, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView must run before initValue, because initValue sets listeners on the references
        // it fills.
        super.onActivityCreated(savedInstanceState);
        initView();
        initValue();
    }

    /**
     * Binds every widget field to its layout id; note mine_collect is mine_rl2 and mine_play is
     * mine_rl3, the ids onClick switches on.
     */
    private void initView() {
        mine_message=view.findViewById(R.id.mine_message);
        home_red=view.findViewById(R.id.home_red);
        rightBtn=view.findViewById(R.id.rightBtn);
        mine_head=view.findViewById(R.id.mine_head);
        mine_name=view.findViewById(R.id.mine_name);
        mine_motto=view.findViewById(R.id.mine_motto);

        mine_collect=view.findViewById(R.id.mine_rl2);
        mine_play=view.findViewById(R.id.mine_rl3);
        setIcon=view.findViewById(R.id.setIcon);
        mine_rl4=view.findViewById(R.id.mine_rl4);
        invitation_tv=view.findViewById(R.id.invitation_tv);
        vip_yes=view.findViewById(R.id.vip_yes);
        sign_in_no=view.findViewById(R.id.sign_in_no);
        discount_image=view.findViewById(R.id.discount_image);
        sign_in_yes=view.findViewById(R.id.sign_in_yes);
        sign_in=view.findViewById(R.id.sign_in);
        sign_in_tv=view.findViewById(R.id.sign_in_tv);

        readbook=view.findViewById(R.id.readbook);
        learningtime=view.findViewById(R.id.learningtime);
        integral=view.findViewById(R.id.integral);
        integral_ll=view.findViewById(R.id.integral_ll);
        vip_rl=view.findViewById(R.id.vip_rl);
        vip_type=view.findViewById(R.id.vip_type);
        vip_time=view.findViewById(R.id.vip_time);
        vip_type_alert=view.findViewById(R.id.vip_type_alert);
        invitation_rl=view.findViewById(R.id.invitation_rl);
        mine_rl9=view.findViewById(R.id.mine_rl9);
        mine_rl10=view.findViewById(R.id.mine_rl10);
        mine_rl11=view.findViewById(R.id.mine_rl11);
    }

    /**
     * Registers this fragment as the click listener for fifteen views; onClick dispatches by view
     * id.
     */
    private void initValue() {
        mine_message.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        mine_collect.setOnClickListener(this);
        mine_play.setOnClickListener(this);
        mine_motto.setOnClickListener(this);
        mine_rl4.setOnClickListener(this);
        vip_rl.setOnClickListener(this);
        integral_ll.setOnClickListener(this);
        mine_rl9.setOnClickListener(this);
        invitation_rl.setOnClickListener(this);
        sign_in.setOnClickListener(this);
        mine_head.setOnClickListener(this);
        mine_name.setOnClickListener(this);
        mine_rl10.setOnClickListener(this);
        mine_rl11.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in: fetch fresh data and show the motto. Logged out: reset stats to "0", hide the
        // badge and VIP mark, show the default avatar and the "您好，请登录" prompt.
        if (CommonUtils.getUserLocal(mActivity)) {
            initEvent();
            mine_motto.setVisibility(View.VISIBLE);
        } else {
            home_red.setVisibility(View.INVISIBLE);
            readbook.setText("0");
            learningtime.setText("0");
            integral.setText("0");
            mine_motto.setText("");
            mine_head.setImageResource(R.mipmap.no_image);
            vip_yes.setVisibility(View.GONE);
            mine_motto.setVisibility(View.GONE);
            mine_name.setText("您好，请登录");
            sign_in_no.setVisibility(View.VISIBLE);
            sign_in_yes.setVisibility(View.GONE);

        }
        // The VIP line is drawn from stored values right away. Identity "1" shows the open-VIP
        // prompt. "2" shows "VIP续费", and if endtime holds X it shows "X到期". Empty shows the
        // prompt; any other value leaves the views as they were.
        String endTime=(String)SPUtils.get(mActivity, "endtime","");
        String identity=(String)SPUtils.get(mActivity, "identity","");
        if (!ClassPathResource.isEmptyOrNull(identity)) {
            if(identity.equals("1")){
                //"开通VIP"
                vip_type.setText("开通VIP");
                vip_type_alert.setVisibility(View.VISIBLE);
                vip_time.setText("");
            }else if(identity.equals("2")) {
                //VIP续费"
                vip_type.setText("VIP续费");
                vip_type_alert.setVisibility(View.INVISIBLE);
                vip_time.setText(endTime+"到期");
            }
        }else {
            vip_type.setText("开通VIP");
            vip_type_alert.setVisibility(View.VISIBLE);
            vip_time.setText("");
        }
        // Runs whether or not the user is logged in. The "_isNewVersion" flag is removed right
        // after the request starts; the asynchronous reply sets it to "1" again only if an update
        // exists.
        getVersionCode();//获取版本更新
        SPUtils.remove(mActivity, "_isNewVersion");
    }

    //网络请求数据
    private void initEvent(){
        // Both requests run only when a userid is stored; an empty one sends nothing and leaves
        // the views unchanged.
        userid=(String) SPUtils.get(mActivity, "userid","");
        tel=(String) SPUtils.get(mActivity, "tel","");
        Logger.d("userid"+userid);
        if(!ClassPathResource.isEmptyOrNull(userid)) {
            getPersonalOkGo();
            getThreeDateOkGo();
        }
    }

    /**
     * 获取我的数据信息
     */
    private void getThreeDateOkGo(){
        // The body is the JSON object {"userId", "token"} from preferences. tag(this) lets
        // onDestroy cancel the call, and cacheKey names its OkGo cache entry.
        String userId = (String) SPUtils.get(mActivity, "userid", "");
        String token = (String) SPUtils.get(mActivity, "token", "");
        Map<String,String> paramsmap=new HashMap<>();
        paramsmap.put("userId",userId);
        paramsmap.put("token",token);
        final JSONObject jsonObject=new JSONObject(paramsmap);
        OkGo.<String>post("https://www.booksapp.example/loveHomeService/userService/getUserIndex")
                .tag(this)
                .cacheKey("threedata")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("ThreeDate"+response.body());
                        // Json.json_message reads the reply's state. "1" parses the full body,
                        // "118" posts message 2, and any other state is ignored. onError only
                        // calls super, so a failed request leaves the views as they are.
                        result= Json.json_message(response.body());
                        if (result.getState().equals("1")) {
                            Gson gson=new Gson();
                            myThreeDataBean=gson.fromJson(response.body(), new TypeToken<MyThreeDataBean>(){}.getType());
                            // The message is posted only when result is non-null, so case 4 can
                            // call getResult without checking.
                            if (myThreeDataBean.getResult()!=null){
                                handler.sendEmptyMessage(4);
                            }
                        } else if (result.getState().equals("118")) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * 版本更新
     */
    private void getVersionCode(){
        // Same request shape as the stats call, under cache key "versioncode"; with no login,
        // userId and token go out as empty strings.
        String userId = (String) SPUtils.get(mActivity, "userid", "");
        String token = (String) SPUtils.get(mActivity, "token", "");
        Map<String,String> paramsmap=new HashMap<>();
        paramsmap.put("userId",userId);
        paramsmap.put("token",token);
        final JSONObject jsonObject=new JSONObject(paramsmap);
        OkGo.<String>post("https://www.booksapp.example/loveHomeService/userService/getNewVersion")
                .tag(this)
                .cacheKey("versioncode")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("versioncode"+response.body());
                        result= Json.json_message(response.body());
                        if (result.getState().equals("1")) {
                            Gson gson=new Gson();
                            versionCodeBean=gson.fromJson(response.body(), new TypeToken<VersionCodeBean>(){}.getType());
                            // A null result sends no message, so the settings icon keeps its
                            // current image.
                            if (versionCodeBean.getResult()!=null){
                                handler.sendEmptyMessage(5);
                            }
                        } else if (result.getState().equals("118")) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Most branches open their screen only after the login check and otherwise call
        // CommonUtils.toLogin. Settings (rightBtn) and help (mine_rl9) open without the check. The
        // name only reacts when logged out, opening LoginActivity directly.
        switch (view.getId()) {
            case R.id.mine_message: //个人动态
                if (CommonUtils.getUserLocal(mActivity)) {
                    startActivity(new Intent(mActivity, NoticeActivity.class));
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.mine_name://姓名

                if (!CommonUtils.getUserLocal(mActivity)) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                }

                break;
            case R.id.mine_motto: //个人签名
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, MottoActivity.class);
                    // The shown motto is passed along so the editor starts from the current text.
                    intent.putExtra("motto", mine_motto.getText().toString());
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }

                break;
            case R.id.rightBtn:
                intent = new Intent(mActivity, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_rl2: //我的收藏
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, CollectionActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.mine_rl3: //播放记录
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, PlayHistoryActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.mine_rl4://书单
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, ManagerPlayListActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case  R.id.mine_head: //点击头像
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent=new Intent(mActivity, PersonalActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            // Same target as the buy_bt branch below; both open the VIP order screen.
            case R.id.vip_rl://购买
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, OpenVipOrderActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.integral_ll: //积分
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, MyIntegralActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.mine_rl9: //帮助
                intent = new Intent(mActivity, HelpWebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.invitation_rl: //邀请分享
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, InvitationShareActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.buy_bt: //立即续费/开通会员
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, OpenVipOrderActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.sign_in: //签到
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, SignInNewActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.mine_rl10: //缓存
                if (CommonUtils.getUserLocal(mActivity)) {
                    intent = new Intent(mActivity, DownloadsActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;
            case R.id.mine_rl11: //我的兑换码
                if (CommonUtils.getUserLocal(mActivity)) {
                    startActivity(new Intent(mActivity, ConversionCodeActivity.class));
                } else {
                    CommonUtils.toLogin(mActivity);
                }
                break;

        }

    }
    /**
     * 获取个人信息
     */
    private void getPersonalOkGo(){
        // Profile request: same body shape as the others, cache key "frgfour". Success posts
        // message 0, and "118" posts message 2.
        String userId = (String) SPUtils.get(mActivity, "userid", "");
        String token = (String) SPUtils.get(mActivity, "token", "");
        Map<String,String> paramsmap=new HashMap<>();
        paramsmap.put("userId",userId);
        paramsmap.put("token",token);
        final JSONObject jsonObject=new JSONObject(paramsmap);
        OkGo.<String>post("https://www.booksapp.example/loveHomeService/userService/getUserInfo")
                 .tag(this)
                 .cacheKey("frgfour")
                .upJson(jsonObject)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                result= Json.json_message(response.body());
                if (result.getState().equals("1")) {
                    Gson gson=new Gson();
                    personalMessageBean=gson.fromJson(response.body(), new TypeToken<PersonalMessageBean>(){}.getType());
                    // Case 0 dereferences getResult many times, so the message is only sent for a
                    // non-null result.
                    if (personalMessageBean.getResult()!=null){
                        handler.sendEmptyMessage(0);
                    }
                } else if (result.getState().equals("118")) {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still running under this fragment's tag, from all three request
        // methods.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Same split as onResume: fetch when logged in, otherwise reset to the logged-out
            // placeholders.
            if (CommonUtils.getUserLocal(mActivity)) {
                initEvent();
                mine_motto.setVisibility(View.VISIBLE);
            } else {
                home_red.setVisibility(View.INVISIBLE);
                readbook.setText("0");
                learningtime.setText("0");
                integral.setText("0");
                mine_motto.setText("");
                mine_head.setImageResource(R.mipmap.no_image);
                vip_yes.setVisibility(View.GONE);
                mine_motto.setVisibility(View.GONE);
                mine_name.setText("您好，请登录");
                sign_in_no.setVisibility(View.VISIBLE);
                sign_in_yes.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listener for the WeChat and QQ deleteOauth calls in case 1; only onComplete does anything,
     * logging the platform.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Logger.i("data=" + share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 新手引导页面
     */
    private void initGuide(){
        // The "_guide4" flag defaults to true and is set to false before the guide is shown, so
        // later calls return at once.
        boolean  _isguide4=(Boolean)SPUtils.get(mActivity,"_guide4",true);
        if (!_isguide4){
            return;
        }
        SPUtils.put(mActivity,"_guide4",false);
        ImageView  imageView4=new ImageView(mActivity);
        imageView4.setImageResource(R.mipmap.guide_src_2_1_2_4);
        // The GuideView is built once and reused; its click hides it, and isShowed stops a second
        // show while it is visible.
        if (null == guideView){
            guideView = new GuideView.Builder(mActivity)
                    .setTargetView(R.id.guidViewVode)
                    .setHintView(imageView4)
                    .setHintViewDirection(41)
                    .setmForm(1122)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            guideView.hide();
                        }
                    })
                    .create();
        }
        if (!guideView.isShowed()) {
            guideView.show();
        }
    }

    /**
     * Looks up strings through the application's resources rather than the fragment's context;
     * case 0 uses it to compare and format the VIP texts.
     */
    private String getContextResource(@StringRes  int str) {
        return App.getInstance().getResources().getString(str);
    }

}
