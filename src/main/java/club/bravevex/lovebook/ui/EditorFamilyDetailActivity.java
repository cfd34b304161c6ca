/*
 * Shows one family-tree member's details and lets the user edit and save them. onCreate reads the
 * member id from the intent, finds and wires the views, and then requests the member's detail.
 * When that request succeeds, handler message 1 fills the form and, if the member has a name,
 * requests the relationship list, which message 3 binds to the bottom sheet. Saving checks the
 * input, posts an update, and message 5 closes the screen. Every network callback writes the
 * shared `result` field and hands UI work to MyHandler by message code, and code 2 opens the login
 * screen.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.adapter.QinListAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.FamilyDetailBean;
import club.bravevex.lovebook.bean.QiNiuPicBean;
import club.bravevex.lovebook.bean.QinListBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.StatusBarUtil;
import club.bravevex.lovebook.utils.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Because the activity implements OnClickListener, a single onClick switch handles every view
 * registered in initValue, and views are told apart by id.
 */
public class EditorFamilyDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the last parsed response envelope and is overwritten by each callback. Handler cases 2
     * and 5 read its message, so they show whichever response arrived most recently.
     */
    private JsonResult result;
    private LinearLayout back;
    private TextView title;
    private TextView right_tv;
    private RelativeLayout right_tv_click;
    private EditText add_et1;
    private RelativeLayout perfect_rl2;
    private RelativeLayout perfect_rl3;
    private EditText add_et2;
    private Context context;
    private View bottom_view;
    private RelativeLayout bottom_choose;
    private ImageView bottom_cancel;
    private ListView bottom_lv;
    private TextView add_day;
    private TextView add_tv3;
    /**
     * Holds the relation options shown in bottom_lv. Message 3 replaces it, and the item listener
     * indexes into this same list, so click positions match the adapter.
     */
    private List<QinListBean.ResultBean.RelationListBean> list = new ArrayList<>();
    private QinListBean qinListBean;
    private CircleImageView head;
    private View choose_view;
    private LinearLayout choose_image;
    private TextView choose_camera;
    private TextView choose_cancel;
    private TextView choose_libaray;
    /**
     * Holds the local image path that getPhotoUrl uploads. It must be non-null at that point,
     * because new File(null) throws NullPointerException.
     */
    private String iconPath;
    /**
     * Set by handler message 4 from the upload result and sent as memberImageUrl on save.
     */
    private String avatarUrl;
    private QiNiuPicBean qiNiuPicBean;
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private static final int NAME_GREQUEST_CODE = 2;
    private FamilyDetailBean familyDetailBean;
    private String id;
    /**
     * Holds the relation to save. It is first taken from the member detail in message 1 and then
     * overwritten when a row of the relation list is clicked.
     */
    private String relationId;
    /**
     * Created while the activity is constructed, so it handles messages on that same thread. It
     * keeps only a weak reference to the activity.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        // setNavigationBarColor exists only from API 21, so older devices skip the call and keep
        // the default bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.virtual_buttons));
        }
        setContentView(R.layout.activity_editorfamilydetail);
        context = this;
        // The member id drives both the detail request and the memberId sent on save. It is null
        // if the caller passed no "id" extra.
        id = getIntent().getStringExtra("id");
        // The order matters here: views must be found before listeners are attached to them, and
        // both must happen before the detail request, whose callback writes into these views.
        initView();
        initValue();
        getDetailOkGo();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv = (TextView) findViewById(R.id.right_tv);
        add_et1 = (EditText) findViewById(R.id.add_et1);
        perfect_rl2 = (RelativeLayout) findViewById(R.id.perfect_rl2);
        perfect_rl3 = (RelativeLayout) findViewById(R.id.perfect_rl3);
        add_et2 = (EditText) findViewById(R.id.add_et2);
        bottom_view = findViewById(R.id.bottom_view);
        bottom_choose = (RelativeLayout) findViewById(R.id.bottom_choose);
        bottom_cancel = (ImageView) findViewById(R.id.bottom_cancel);
        head = (CircleImageView) findViewById(R.id.head);
        add_day = (TextView) findViewById(R.id.add_day);
        add_tv3 = (TextView) findViewById(R.id.add_tv3);
        bottom_lv = (ListView) findViewById(R.id.bottom_lv);
        choose_view = findViewById(R.id.choose_view);
        choose_image = (LinearLayout) findViewById(R.id.choose_image);
        choose_camera = (TextView) findViewById(R.id.choose_camera);
        choose_cancel = (TextView) findViewById(R.id.choose_cancel);
        choose_libaray = (TextView) findViewById(R.id.choose_libaray);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("家谱详情");
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv_click.setOnClickListener(this);
        right_tv.setText("保存");
        bottom_cancel.setOnClickListener(this);
        perfect_rl2.setOnClickListener(this);
        perfect_rl3.setOnClickListener(this);
        head.setOnClickListener(this);
        choose_image.setOnClickListener(this);
        choose_camera.setOnClickListener(this);
        choose_cancel.setOnClickListener(this);
        choose_libaray.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.bottom_cancel:
                bottomOut();
                break;
            case R.id.choose_camera:
                bottomOuts();
                break;
            case R.id.choose_cancel:
                bottomOuts();
                break;
            case R.id.choose_libaray:
                bottomOuts();
                break;
            case R.id.head:
                bottomIns();
                break;
            case R.id.perfect_rl2:
                // The picker's callback formats the chosen date as yyyy-MM-dd, so 5 March 1990
                // becomes "1990-03-05". It writes that into add_day, which is what save later
                // sends as birthday.
                TimePickerBuilder mSelectTime = new TimePickerBuilder(EditorFamilyDetailActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String time = sdf.format(date);
                        add_day.setText(time);
                    }
                });
                mSelectTime.build().show();
                break;
            case R.id.perfect_rl3:
                bottomIn();
                break;
            case R.id.right_tv_click:
                // Name, date and relation are required, and each failed check shows a toast and
                // breaks out of the switch. getUpFamilyData therefore runs only after every check
                // passes.
                String name = add_et1.getText().toString();
                String day = add_day.getText().toString();
                String tv3 = add_tv3.getText().toString();
                String et2 = add_et2.getText().toString();
                if (ClassPathResource.isEmptyOrNull(name)) {
                    ToastUtils.showToast(context, "请输入姓名");
                    break;
                }
                if (ClassPathResource.isEmptyOrNull(day)) {
                    ToastUtils.showToast(context, "请选择日期");
                    break;
                }
                if (ClassPathResource.isEmptyOrNull(tv3)) {
                    ToastUtils.showToast(context, "请选择亲属关系");
                    break;
                }
                // The phone number is optional. An empty field skips the format check, and only a
                // non-empty value must pass isMobileNO3.
                if (!ClassPathResource.isEmptyOrNull(et2)) {
                    if (!ClassPathResource.isMobileNO3(et2)) {
                        ToastUtils.showToast(context, "请输入正确的电话号码");
                        break;
                    }
                }
                getUpFamilyData();
                break;
            default:

        }
    }

    /**
     * Reads the field text again rather than taking it from onClick. The user id and token come
     * from SPUtils and default to an empty string when they are not stored.
     */
    private void getUpFamilyData() {
        String userid = ((String) SPUtils.get(context, "userid", ""));
        String token = ((String) SPUtils.get(context, "token", ""));
        String name = add_et1.getText().toString();
        String day = add_day.getText().toString();
        String tv3 = add_tv3.getText().toString();
        String et2 = add_et2.getText().toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("token", token);
        params.put("memberName", name);
        params.put("relationId", relationId);
        params.put("memberImageUrl", avatarUrl);
        params.put("birthday", day);
        params.put("mobile", et2);
        params.put("memberId", id);

        // The logged copy is built separately from the same map, so removing a key from it leaves
        // the request body unchanged.
        JSONObject jsonObject = new JSONObject(params);
        // 日志中不输出 token
        JSONObject logObject = new JSONObject(params);
        logObject.remove("token");
        Logger.d("0000000"+logObject.toString());

        // tag(this) links the request to this activity so that cancelTag in onDestroy can cancel
        // it. cacheKey names the cache entry OkGo uses for this request.
        OkGo.<String>post("https://family-app.example/loveHomeService/familyTreeService/updateFamilyMemberInfo")//
                .tag(this)//
                .cacheKey("changefamily")//
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("修改" + response.body().toString());
                        // A success state posts message 5, which shows a toast and finishes. A
                        // token-error state posts message 2, which redirects to login. Any other
                        // state shows the server's message as a toast.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(5);
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(context, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, getString(R.string.okgofail));
                    }
                });
    }

    /**
     * Fetches the selectable relationships for the given relationId. It posts message 3 only when
     * the relation list is non-null, so case 3 can read it without checking again.
     */
    private void getQiListOkGo(String relationId) {
        final String userid = ((String) SPUtils.get(context, "userid", ""));
        final String token = ((String) SPUtils.get(context, "token", ""));

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("token", token);
        params.put("relationId", relationId);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://family-app.example/loveHomeService/familyTreeService/getFamilyRelationship")//
                .tag(this)//
                .cacheKey("qilist")//
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("亲属列表" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            qinListBean = gson.fromJson(response.body().toString(), new TypeToken<QinListBean>() {
                            }.getType());
                            if (qinListBean.getResult().getRelationList() != null) {
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(context, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, getString(R.string.okgofail));
                    }
                });
    }

    /**
     * Loads the member identified by id. It posts message 1 only when the result is non-null,
     * because case 1 dereferences getResult() without a further check.
     */
    private void getDetailOkGo() {
        final String userid = ((String) SPUtils.get(context, "userid", ""));
        final String token = ((String) SPUtils.get(context, "token", ""));
        HashMap<String, String> params = new HashMap<>();
        params.put("memberId", id);
        params.put("userId", userid);
        params.put("token", token);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://family-app.example/loveHomeService/familyTreeService/getFamilyMenberDetail")//
                .tag(this)//
                .cacheKey("detail")//
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("个人关系详情" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            familyDetailBean = gson.fromJson(response.body().toString(), new TypeToken<FamilyDetailBean>() {
                            }.getType());
                            if (familyDetailBean.getResult() != null) {
                                handler.sendEmptyMessage(1);
                            }
                        } else {
                            if (result.getState().equals(getString(R.string.tokenerr))) {
                                handler.sendEmptyMessage(2);
                            } else {
                                ToastUtils.showToast(context, result.getMessage());
                            }
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, getString(R.string.okgofail));
                    }
                });
    }

    /**
     * Dispatches on msg.what. Code 1 fills the form from the detail, 2 handles a token error by
     * showing a toast and opening login, 3 binds the relation list, 4 stores the uploaded image
     * URL, and 5 confirms the save and closes the screen.
     */
    public class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message once the referenced activity has been garbage collected.
            if (reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The image is loaded into the circular head view only when the detail carries
                    // a non-empty URL. Otherwise the layout's own image stays.
                    if (!ClassPathResource.isEmptyOrNull(familyDetailBean.getResult().getMemberImageUrl())) {
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.no_image);
                        options.error(R.mipmap.no_image);
                        Glide.with(context).load(familyDetailBean.getResult().getMemberImageUrl()).into(head);
                    }
                    // The relation-list request is chained here only when the member has a name. A
                    // member with an empty name never loads the list, and relationId is not taken
                    // from the detail.
                    if (!ClassPathResource.isEmptyOrNull(familyDetailBean.getResult().getMemberName())) {
                        add_et1.setText(familyDetailBean.getResult().getMemberName());
                        relationId = familyDetailBean.getResult().getRelationId();
                        getQiListOkGo(relationId);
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
                case 2:
                    ToastUtils.showToast(context, result.getMessage().toString());
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    // The listener below reads from this same list instance, so each clicked
                    // position matches the row the adapter displayed.
                    list = qinListBean.getResult().getRelationList();
                    QinListAdapter qinListAdapter = new QinListAdapter(context, list);
                    bottom_lv.setAdapter(qinListAdapter);
                    bottom_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The displayed identity and relationId are set together, so the id
                            // sent on save matches the text shown. The sheet then closes.
                            add_tv3.setText(list.get(position).getIdentity());
                            relationId = list.get(position).getRelationId();
                            bottomOut();
                        }
                    });
                    break;
                case 4:
                    // A null upload result leaves any earlier avatarUrl in place.
                    if (qiNiuPicBean.getResult() != null) {
                        avatarUrl = qiNiuPicBean.getResult();
                    }
                    break;
                case 5:
                    ToastUtils.showToast(context, result.getMessage().toString());
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged with this activity, so that no callback touches the
        // views after the activity is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 亲属关系选择框消失动画
     */
    private void bottomOut() {
        // The dim overlay and the relation sheet always change visibility together, so the overlay
        // is never shown without its sheet.
        bottom_view.setVisibility(View.GONE);
        bottom_choose.setVisibility(View.GONE);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.scale_out_2);
        bottom_choose.startAnimation(bottomAnim);
    }

    /**
     * 亲属关系选择框进入动画
     */
    private void bottomIn() {
        // Shows the overlay and the relation sheet together, then plays the scale-in animation on
        // the sheet.
        bottom_view.setVisibility(View.VISIBLE);
        bottom_choose.setVisibility(View.VISIBLE);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.scale_in_2);
        bottom_choose.startAnimation(bottomAnim);
    }

    /**
     * 头像选择框消失动画
     */
    private void bottomOuts() {
        // Hides the overlay and the avatar chooser together, mirroring bottomIns for the avatar
        // chooser.
        choose_view.setVisibility(View.GONE);
        choose_image.setVisibility(View.GONE);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.scale_out_2);
        choose_image.startAnimation(bottomAnim);
    }

    /**
     * 头像选择框进入动画
     */
    private void bottomIns() {
        choose_view.setVisibility(View.VISIBLE);
        choose_image.setVisibility(View.VISIBLE);
        Animation bottomAnim = AnimationUtils.loadAnimation(this, R.anim.scale_in_2);
        choose_image.startAnimation(bottomAnim);
    }

    /**
     * Uploads the file at iconPath as a multipart field named "1". On success it parses the body
     * and posts message 4, which stores the URL for the next save. Other states produce no
     * message.
     */
    private void getPhotoUrl() {
        OkGo.<String>post("https://family-app.example/loveHomeService/fileService/uploadResource")//
                .tag(this)//
                .params("1", new File(iconPath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("url" + result.toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            qiNiuPicBean = gson.fromJson(response.body().toString(), new TypeToken<QiNiuPicBean>() {
                            }.getType());
                            handler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(context, getString(R.string.okgofail));
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs only on ACTION_DOWN, before the touch reaches any child view. The event is always
        // passed on to super, so the tap still reaches its target after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds in window coordinates. For a field at (0,200) sized 1080x120, a touch at y=250
     * returns false and one at y=350 returns true. Because the comparisons are strict, a touch
     * exactly on an edge, such as y=320, counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * A view that is not attached to a window has a null token, and this check skips that case.
     * HIDE_NOT_ALWAYS leaves the keyboard visible if it was shown with SHOW_FORCED.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
