/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday, career, marital
 * status and reading type. onCreate binds the views, then starts two OkGo requests: one loads the
 * profile and one loads the list of book types. Their callbacks store the parsed beans in fields
 * and post message codes to MyHandler, which fills the TextViews on the main thread. Pickers and
 * the career screen only change the TextViews and the three code fields sexid, marriagid and
 * loveid. Pressing back posts all of them through getPerfectkOkGo, and the page closes only after
 * the server answers with the success state.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.changeWork.ChangeWorkActivity;
import club.bravevex.lovebook.adapter.LoveBookAdapter;
import club.bravevex.lovebook.adapter.PerfectAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.LoveBookListBean;
import club.bravevex.lovebook.bean.PerfectBean;
import club.bravevex.lovebook.bean.PersonalMessageBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//完善信息页面
public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout back;
    private TextView title,right_tv;
    /**
     * Parsed status of the last response from any of the three requests. Each callback overwrites
     * it, and message 2 shows its message, so the toast text belongs to whichever request reported
     * the token error.
     */
    private JsonResult result;
    private CircleImageView head;
    private TextView perfect_name,personal_sex,personal_day,personal_work,perfect_marriage,perfect_love;
    private RelativeLayout perfect_rl,perfect_rl2,perfect_rl3,perfect_rl4,perfect_rl5,perfect_choose,right_tv_click;
    private View choose_view;
    private ImageView perfect_cancel;
    private Context context;
    /**
     * Set by the profile callback before message 1 is sent. Message 1 reads it without a null
     * check, so it must only be posted after this is set.
     */
    private PersonalMessageBean personalMessageBean;
    /**
     * sexid, marriagid and loveid are the codes sent on save. Message 1 seeds them and the pickers
     * overwrite them. change_work carries the career from onActivityResult to message 3.
     */
    private String change_work,loveid,marriagid,sexid;
    private ListView perfect_lv;
    private PerfectAdapter adapter;
    /**
     * Picker rows pair a shown title with the code that is submitted. initData fills these lists.
     */
    List<PerfectBean>  sexlist,marriagelist,lovelist;
    /**
     * Starts empty and is replaced by the server list when the reading-type picker opens. The item
     * click reads from this same list, so the clicked index matches the row shown.
     */
    private List<LoveBookListBean.ResultBean.BookTypeListBean> list = new ArrayList<>();
    /**
     * Written by the book-type callback. It stays null until that response arrives, which the
     * reading-type picker checks.
     */
    private LoveBookListBean loveBookListBean;
    /**
     * Built while the activity is constructed, which happens on the main thread. The no-arg
     * Handler constructor therefore binds it to the main looper, so every message below updates
     * views on the UI thread.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Turns message codes from the network callbacks into UI work: 0 closes the page, 1 fills the
     * profile, 2 sends the user to login, and 3 shows the returned career. Any other code,
     * including 4, falls to default and does nothing.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the message once the activity has been collected.
            if (reference.get() == null)
                return;
            switch (msg.what) {
                case 0://完善信息返回
                    finish();
                    break;
                case 1://获取个人信息返回
                    //返回时整页保存：未改动的性别、婚姻、领读按原值提交
                    sexid = personalMessageBean.getResult().getUserSex();
                    marriagid = personalMessageBean.getResult().getMaritalStatus();
                    loveid = personalMessageBean.getResult().getTypeId();
                    //加载头像
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getAvatarUrl())) {
                        //glide加载图片
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.no_image);
                        options.error(R.mipmap.no_image);
                        Glide.with(context).load(personalMessageBean.getResult().getAvatarUrl()).into(head);
                    }
                    //性别
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getUserSex())){
                        // Maps the sex code to a label, for example "M" to 男. A code outside N/M/F
                        // leaves the current text untouched.
                        if (personalMessageBean.getResult().getUserSex().equals("N")){
                            personal_sex.setText("保密");
                        }else if (personalMessageBean.getResult().getUserSex().equals("M")){
                            personal_sex.setText("男");
                        }else if (personalMessageBean.getResult().getUserSex().equals("F")){
                            personal_sex.setText("女");
                        }
                    }
                    //生日
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getBirthday())){
                        personal_day.setText(personalMessageBean.getResult().getBirthday());
                    }
                    //职业
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getCareer())){
                        personal_work.setText(personalMessageBean.getResult().getCareer());
                    }
                    //婚姻状态
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getMaritalStatus())){
                        // The raw code is set first, then replaced for known codes, for example
                        // "2" becomes 已婚. An unknown code such as "4" stays shown as "4".
                        perfect_marriage.setText(personalMessageBean.getResult().getMaritalStatus());
                        if (personalMessageBean.getResult().getMaritalStatus().equals("1")){
                            perfect_marriage.setText("未婚");
                        }else if (personalMessageBean.getResult().getMaritalStatus().equals("2")){
                            perfect_marriage.setText("已婚");
                        }else if (personalMessageBean.getResult().getMaritalStatus().equals("3")){
                            perfect_marriage.setText("保密");
                        }
                    }
                    //领读
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getTypeName())){
                        perfect_love.setText(personalMessageBean.getResult().getTypeName());
                    }
                    //姓名
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getNickName())){
                        perfect_name.setText(personalMessageBean.getResult().getNickName());
                    }
                    break;
                case 2://token过期
                    // The toast is shown first, then LoginActivity is started on top. This page is
                    // not finished.
                    ToastUtils.showToast(context, result.getMessage().toString());
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    startActivity(intent2);
                    break;
                case 3://设置职业
                    personal_work.setText(change_work);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Request code for ChangeWorkActivity. onActivityResult matches it to pick up the new career.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinformation);
        context = this;
        // initView must run before initValue, because initValue attaches listeners to the views
        // that initView looks up.
        initView();
        initValue();
        //获取个人中心完善资料数据
        getPersonalOkGo();
        //获取领读list服务
        getLoveListOkGo();
        // The picker lists are built after the requests start. Clicks are only handled after
        // onCreate returns, so both lists exist before any picker can open.
        initData();
    }

    private void initView(){
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        head = (CircleImageView) findViewById(R.id.head);
        perfect_name = (TextView) findViewById(R.id.perfect_name);
        choose_view = findViewById(R.id.choose_view);
        perfect_rl = (RelativeLayout) findViewById(R.id.perfect_rl);
        personal_sex = (TextView) findViewById(R.id.personal_iv1);
        perfect_rl2 = (RelativeLayout) findViewById(R.id.perfect_rl2);
        personal_day = (TextView) findViewById(R.id.personal_day);
        perfect_rl3 = (RelativeLayout) findViewById(R.id.perfect_rl3);
        personal_work = (TextView) findViewById(R.id.personal_work_et);
        perfect_rl4 = (RelativeLayout) findViewById(R.id.perfect_rl4);
        perfect_marriage = (TextView) findViewById(R.id.perfect_marriage);
        perfect_rl5 = (RelativeLayout) findViewById(R.id.perfect_rl5);
        perfect_love = (TextView) findViewById(R.id.perfect_love);
        perfect_choose = (RelativeLayout) findViewById(R.id.perfect_choose);
        perfect_cancel = (ImageView) findViewById(R.id.perfect_cancel);
        perfect_lv = (ListView) findViewById(R.id.perfect_lv);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv = (TextView) findViewById(R.id.right_tv);
    }

    private void initValue(){
        back.setOnClickListener(this);
        title.setText("完善资料");
        perfect_rl.setOnClickListener(this);
        perfect_rl2.setOnClickListener(this);
        perfect_rl4.setOnClickListener(this);
        perfect_rl5.setOnClickListener(this);
        perfect_cancel.setOnClickListener(this);
        perfect_rl3.setOnClickListener(this);
        right_tv_click.setOnClickListener(this);
        // The save button is hidden, so in practice the back button is the path that saves.
        right_tv_click.setVisibility(View.GONE);
        right_tv.setText("保存");
    }

    private void initData(){
        sexlist = new ArrayList<>();
        // Each bean is a title/code pair. Picking index 1 shows 男 and sets sexid to "M".
        sexlist.add(new PerfectBean("保密","N"));
        sexlist.add(new PerfectBean("男","M"));
        sexlist.add(new PerfectBean("女","F"));

        marriagelist = new ArrayList<>();
        // The order here sets the rows shown. Index 0 submits "3" and index 2 submits "1".
        marriagelist.add(new PerfectBean("保密","3"));
        marriagelist.add(new PerfectBean("已婚","2"));
        marriagelist.add(new PerfectBean("未婚","1"));

    }

    //获取个人中心完善资料数据
    private void getPersonalOkGo(){
        // An empty string is the default when nothing is stored, so the request still goes out,
        // with blank userId and token.
        String userid = (String) SPUtils.get(PerfectInformationActivity.this,"userid","");
        String token = (String) SPUtils.get(PerfectInformationActivity.this,"token","");
        HashMap map = new HashMap();
        map.put("userId", userid);
        map.put("token", token);

        JSONObject jsonObject = new JSONObject(map);
        // The body is a JSON object of userId and token. The request is tagged with this activity
        // and cached under its own key.
        OkGo.<String>post("https://api.example/loveHomeService/userService/getUserInfo").tag(this).cacheKey("frgfour").upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("four"+response.body().toString());
                        result = Json.json_message(response.body().toString());
                        // The state string is compared with the network_ok and tokenerr resources.
                        // Any other state is ignored silently.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            personalMessageBean = gson.fromJson(response.body().toString(), new TypeToken<PersonalMessageBean>() {
                            }.getType());
                            // The handler is posted only when the payload has a result, so message
                            // 1 never sees a bean without one.
                            if (personalMessageBean.getResult()!= null){
                                handler.sendEmptyMessage(1);
                            }
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    //获取领读list服务
    private void getLoveListOkGo(){
        String userid = (String) SPUtils.get(PerfectInformationActivity.this,"userid","");
        String token = (String) SPUtils.get(PerfectInformationActivity.this,"token","");
        HashMap map = new HashMap();
        map.put("userId", userid);
        map.put("token", token);

        JSONObject jsonObject = new JSONObject(map);
        // Same body as the profile request, but aimed at the book type list. The result is kept
        // only in loveBookListBean.
        OkGo.<String>post("https://api.example/loveHomeService/bookService/getBookTypeList").tag(this).cacheKey("lovelist").upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("list"+response.body().toString());
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            loveBookListBean = gson.fromJson(response.body().toString(), new TypeToken<LoveBookListBean>() {
                            }.getType());
                            // getResult() is dereferenced here without a check, so a success
                            // response lacking a result would throw inside the callback.
                            if (loveBookListBean.getResult().getBookTypeList()!= null){
                                handler.sendEmptyMessage(4);
                            }
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //返回时保存资料
                getPerfectkOkGo();
                break;
            case R.id.perfect_rl://选择性别
                // The panel is shown before the adapter is set, and the click listener replaces
                // any listener left by another picker.
                bottomIn();
                adapter = new PerfectAdapter(PerfectInformationActivity.this,sexlist);
                perfect_lv.setAdapter(adapter);
                perfect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String title = sexlist.get(i).getTitle();
                        // Only the code is kept for submission, and the label goes to the
                        // TextView.
                        sexid = sexlist.get(i).getType();
                        personal_sex.setText(title);
                        bottomOut();
                    }
                });
                break;
            case R.id.perfect_rl2://选择生日
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(PerfectInformationActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Formats the picked date as zero-padded year-month-day. That text is sent
                        // unchanged as the birthday on save.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String format = formatter.format(date);
                        personal_day.setText(format);
                    }
                }).build();
                pvTime.show();
                break;
            case R.id.perfect_rl3://去工作页面
                //Intent传值
                Intent intent = new Intent();
                // Passes the career currently shown, so ChangeWorkActivity can start from it.
                intent.putExtra("work", personal_work.getText().toString());
                //指定intent要启动的是Activity
                intent.setClass(PerfectInformationActivity.this, ChangeWorkActivity.class);
                // If ChangeWorkActivity is already in the task, any activities above it are
                // cleared instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.perfect_rl4://选择婚姻
                adapter = new PerfectAdapter(PerfectInformationActivity.this,marriagelist);
                perfect_lv.setAdapter(adapter);
                bottomIn();
                perfect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String title = marriagelist.get(i).getTitle();
                        marriagid = marriagelist.get(i).getType();
                        perfect_marriage.setText(title);
                        bottomOut();
                    }
                });
                break;
            case R.id.perfect_rl5://领读
                // Uses the server list only when it has arrived and is non-empty. Otherwise it
                // falls back to the current list, which is empty until a server list has been
                // taken once.
                if (loveBookListBean != null && loveBookListBean.getResult() != null
                        && loveBookListBean.getResult().getBookTypeList() != null
                        && loveBookListBean.getResult().getBookTypeList().size()>0){
                    list = loveBookListBean.getResult().getBookTypeList();
                    LoveBookAdapter adapter = new LoveBookAdapter(PerfectInformationActivity.this,list);
                    perfect_lv.setAdapter(adapter);
                } else {
                    // An empty adapter still opens the panel, but it has no rows, so nothing can
                    // be picked.
                    perfect_lv.setAdapter(new LoveBookAdapter(PerfectInformationActivity.this,list));
                }
                bottomIn();
                perfect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The index comes from the adapter built on this same list, so the get
                        // stays in range.
                        String typeName = list.get(i).getTypeName();
                        loveid = list.get(i).getTypeId();
                        perfect_love.setText(typeName);
                        bottomOut();
                    }
                });
                break;
            case R.id.perfect_cancel:
                bottomOut();
                break;
            case R.id.right_tv_click:
                String sex = personal_sex.getText().toString();
                String favoriteBook = perfect_love.getText().toString();
                String marriage = perfect_marriage.getText().toString();
                String work = personal_work.getText().toString();
                String day = personal_day.getText().toString();
                //修改完善资料
                getPerfectkOkGo();
                break;
            default:
                break;
        }
    }

    //修改完善资料
    private void getPerfectkOkGo(){
        // Read from the context field set in onCreate, with empty-string defaults like the other
        // requests.
        String userid = (String) SPUtils.get(context,"userid","");
        String token = (String) SPUtils.get(context,"token","");
        HashMap map = new HashMap();
        map.put("userId", userid);
        // Codes come from the fields seeded by message 1 or set by a picker. Birthday, career and
        // typeName are read from the shown text at save time.
        map.put("userSex", sexid);
        map.put("birthday", personal_day.getText().toString());
        map.put("career", personal_work.getText().toString());
        map.put("maritalStatus", marriagid);
        map.put("typeId", loveid);
        map.put("token", token);
        map.put("typeName", perfect_love.getText().toString());

        JSONObject jsonObject = new JSONObject(map);
        // Runs through RxJava instead of a callback. The network work happens on the io scheduler
        // and the results are observed on the main thread.
        OkGo.<String>post("https://api.example/loveHomeService/userService/perfectInformation")
                .tag(this)
                .cacheKey("perfect")
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        // doOnSubscribe sits downstream of subscribeOn, so it runs on the thread
                        // calling subscribe. That is the main thread here, so showLoading can
                        // touch views.
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // The disposable is handed to the base activity's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> response) {
                        Logger.d("changename"+response.body().toString());
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            // Only the success state closes the page. A token error routes to
                            // login, and any other state leaves the loading view to onComplete.
                            handler.sendEmptyMessage(0);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // On failure the loading view is dismissed here, because onComplete is not
                        // called after onError.
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.okgofail));
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Dismisses the loading view after onNext has handled the single response.
                        dismissLoading();
                    }
                });

    }

    /**
     * 重写onActivityResult处理ChangeWorkActivity页面返回的职业
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // requestCode即所启动的Activity的标志
            case SCANNIN_GREQUEST_CODE:
                // A cancelled career screen returns another result code, so the career is left as
                // it was.
                if (resultCode == RESULT_OK) {
                    //ChangeWorkActivity传过来的bundle值
                    change_work = data.getExtras().getString("change_work");
                    handler.sendEmptyMessage(3);
                }
                break;
            default:
                break;
        }
    }

    //隐藏选择
    private void bottomOut(){
        // The views are hidden first, then scale_out_2 runs on the hidden panel.
        choose_view.setVisibility(View.GONE);
        perfect_choose.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.scale_out_2);
        perfect_choose.startAnimation(animation);
    }

    //显示选择
    private void bottomIn(){
        // The panel is made visible before scale_in_2 starts, so the entry animation is drawn.
        choose_view.setVisibility(View.VISIBLE);
        perfect_choose.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.scale_in_2);
        perfect_choose.startAnimation(animation);

    }
}
