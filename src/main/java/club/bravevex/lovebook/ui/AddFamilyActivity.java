/*
 * Screen for adding a family-tree member. On creation it loads the relationship list from the
 * server, then collects name, birth date, relationship and an optional phone from the form,
 * validates them and posts them to the save endpoint. Network callbacks store the parsed responses
 * in the shared fields result, qinListBean and qiNiuPicBean, then send a message code to
 * MyHandler. The handler does the UI follow-up: it fills the relationship list, finishes on
 * success or opens login on a token error. Two panels are shown and hidden by the
 * bottomIn/bottomOut and bottomIns/bottomOuts pairs, and touching outside a focused text field
 * hides the keyboard.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import club.bravevex.lovebook.bean.QiNiuPicBean;
import club.bravevex.lovebook.bean.QinListBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 添加家谱成员
 *
 * */
public class AddFamilyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title;
    private TextView right_tv;
    private Context context;
    private JsonResult result;
    private RelativeLayout right_tv_click;
    private EditText add_et1;
    private EditText add_et2;
    private TextView add_day;
    private TextView add_tv3;
    private RelativeLayout perfect_rl2;
    private RelativeLayout perfect_rl3;
    private View bottom_view;
    private ImageView bottom_cancel;
    private RelativeLayout bottom_choose;
    private CircleImageView head;
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private static final int NAME_GREQUEST_CODE = 2;
    private String iconPath;
    private View choose_view;
    private LinearLayout choose_image;
    private TextView choose_camera;
    private TextView choose_cancel;
    private TextView choose_libaray;
    private ListView bottom_lv;
    private String type;
    private QinListBean qinListBean;
    /**
     * Relationship rows shown in bottom_lv; handler message 3 replaces this list with the server
     * list, and item clicks index into it by the position the list view reports.
     */
    private List<QinListBean.ResultBean.RelationListBean> list = new ArrayList<>();
    /**
     * Id of the chosen relationship, sent as relationId on save; it is set to the first row when
     * the list loads and changed on each row click, so it stays null if no list ever arrives.
     */
    private String relationId;
    /**
     * Image URL sent as memberImageUrl on save; only handler message 4 sets it, after getPhotoUrl
     * succeeds, so otherwise it is still null when saving.
     */
    private String avatarUrl;
    /**
     * Value sent as isAll to the relationship-list request: "2" when the launching intent carries
     * a non-empty type extra, "1" otherwise.
     */
    private String isAll;
    private QiNiuPicBean qiNiuPicBean;
    /**
     * Every network callback hands its UI work to this handler by message code: 0 does nothing, 1
     * means saved, 2 means token error, 3 means the relation list is ready and 4 means the image
     * URL is ready.
     */
    private final MyHandler handler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addfamily);
        type = getIntent().getStringExtra("type");
        // The type extra only chooses the isAll value; for example, launching with type "x"
        // requests the list with isAll "2".
        if (!ClassPathResource.isEmptyOrNull(type)) {
            isAll = "2";
        } else {
            isAll = "1";
        }
        context = this;
        // initView must run before initValue, which attaches listeners to the views it looked up,
        // and both must run before the request whose callback fills bottom_lv.
        initView();
        initValue();
        getQiListOkGo(isAll);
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
        choose_view = findViewById(R.id.choose_view);
        choose_image = (LinearLayout) findViewById(R.id.choose_image);
        choose_camera = (TextView) findViewById(R.id.choose_camera);
        choose_cancel = (TextView) findViewById(R.id.choose_cancel);
        choose_libaray = (TextView) findViewById(R.id.choose_libaray);
        bottom_lv = (ListView) findViewById(R.id.bottom_lv);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("添加成员");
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
            // Save checks name, birthday and relationship in that order, and the first empty one
            // shows a toast and stops; the phone is optional, but if typed it must pass
            // isMobileNO3.
            case R.id.right_tv_click:
                String name = add_et1.getText().toString();
                // The birthday is read back from the label that only the date picker writes, so
                // the user cannot type it.
                String birthday = add_day.getText().toString();
                // The relationship label is usually already filled, because message 3 preselects
                // the first row when the list loads.
                String relation = add_tv3.getText().toString();
                String mobile = add_et2.getText().toString();
                if (ClassPathResource.isEmptyOrNull(name)) {
                    ToastUtils.showToast(context, "请输入姓名");
                    return;
                }
                if (ClassPathResource.isEmptyOrNull(birthday)) {
                    ToastUtils.showToast(context, "请选择日期");
                    return;
                }
                if (ClassPathResource.isEmptyOrNull(relation)) {
                    ToastUtils.showToast(context, "请选择亲属关系");
                    return;
                }
                if (!ClassPathResource.isEmptyOrNull(mobile)) {
                    if (!ClassPathResource.isMobileNO3(mobile)) {
                        ToastUtils.showToast(context, "请输入正确的电话号码");
                        return;
                    }
                }
                //请求添加
                getAddFamilyOkGo();
                break;
            // Each of the three choice-panel buttons only closes the panel.
            case R.id.choose_libaray:
                bottomOuts();
                break;
            case R.id.choose_cancel:
                bottomOuts();
                break;
            case R.id.choose_camera:
                bottomOuts();
                break;
            // Tapping the avatar opens the choice panel.
            case R.id.head:
                bottomIns();
                break;
            // Closes the relationship panel without changing the selection.
            case R.id.bottom_cancel:
                bottomOut();
                break;
            case R.id.perfect_rl2:

                // The picker writes the chosen date as yyyy-MM-dd into add_day; for example, 2
                // March 1990 becomes 1990-03-02, which is the string the save check and request
                // then read.
                TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String format = formatter.format(date);
                        add_day.setText(format);
                    }

                });
                pvTime.build().show();
                break;
            case R.id.perfect_rl3:
                // Opens the relationship panel whose rows were filled by message 3.
                bottomIn();
                break;
        }
    }

    //网络请求  添加
    private void getAddFamilyOkGo() {
        // Credentials come from shared preferences with empty-string defaults, so a user with
        // nothing stored sends empty values.
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        // The fields are read again here rather than passed in from onClick, so they hold the form
        // content at the moment of sending.
        String memberName = add_et1.getText().toString();//成员名称
        String birthday = add_day.getText().toString();//出生日期
        String relation = add_tv3.getText().toString();//关系
        String mobile = add_et2.getText().toString();//联系电话
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("memberName", memberName);
        params.put("relationId", relationId);
        params.put("memberImageUrl", avatarUrl);
        params.put("birthday", birthday);
        params.put("mobile", mobile);
        JSONObject jsonObject = new JSONObject(params);
        // tag(this) ties the request to this activity so that onDestroy can cancel it.
        OkGo.<String>post("https://www.family-app.example/loveHomeService/familyTreeService/saveFamilyMember")
                .tag(this)
                .cacheKey("changefamily")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is parsed into the shared result field, which handler messages
                        // 1 and 2 later read for their toast text.
                        result = Json.json_message(response.body().toString());
                        Logger.d("添加" + response.body().toString());
                        // A state equal to the network_ok string counts as saved and sends message
                        // 1, which closes the screen.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(1);
                        } else {
                            // A token-error state sends message 2 to open login; any other state
                            // shows the server message; then message 0 is sent, which does
                            // nothing.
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
                        // A transport failure only shows a toast, and the form stays as it was.
                        ToastUtils.showToast(context,getString(R.string.okgofail));
                    }
                });
    }

    // 获取亲属关系列表
    private void getQiListOkGo(String isAll) {
        String userId = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("token", token);
        // isAll comes from onCreate and picks which relationship set the server returns.
        params.put("isAll", isAll);
        JSONObject jsonObject = new JSONObject(params);
        OkGo.<String>post("https://www.family-app.example/loveHomeService/familyTreeService/getFamilyRelationship")
                .tag(this)
                .cacheKey("qilist")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        Logger.d("亲属列表" + response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            // The body is parsed a second time into the full typed bean; message 3
                            // is sent only when the relation list is non-null, so a null list
                            // leaves the panel empty and the relationship unset.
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
                        ToastUtils.showToast(context,getString(R.string.okgofail));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity when the screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so it runs
     * there and can update views for callbacks.
     */
    public class MyHandler extends Handler {
        /**
         * handleMessage does nothing once the referenced activity has been garbage-collected.
         */
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (reference.get() != null) {
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        // Shows the server's save message and closes the screen.
                        ToastUtils.showToast(context, result.getMessage().toString());
                        finish();
                        break;
                    case 2:
                        // Starts the login screen on a token error; this screen stays in the back
                        // stack.
                        ToastUtils.showToast(context, result.getMessage().toString());
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        // The adapter and row listener are rebuilt from the newly loaded list, and
                        // the first row becomes the default; a list [A, B] preselects A and its
                        // relationId, so saving works without opening the panel.
                        list = qinListBean.getResult().getRelationList();
                        QinListAdapter adapter = new QinListAdapter(context, list);
                        bottom_lv.setAdapter(adapter);
                        if (!list.isEmpty()) {
                            relationId = list.get(0).getRelationId();
                            add_tv3.setText(list.get(0).getIdentity());
                        }
                        bottom_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A row tap copies that row's label and id, then closes the panel.
                                add_tv3.setText(list.get(position).getIdentity());
                                relationId = list.get(position).getRelationId();
                                bottomOut();
                            }
                        });
                        break;
                    case 4://获得图片路径成功
                        // avatarUrl changes only when the upload result is non-null, so an earlier
                        // value survives a null result.
                        if (qiNiuPicBean.getResult() != null) {
                            avatarUrl = qiNiuPicBean.getResult();
                        }
                        break;
                }

            }
        }
    }

    //下拉框退出
    private void bottomOut() {
        // Hides the dimming view and the relationship panel, then plays the exit animation on the
        // panel.
        bottom_view.setVisibility(View.GONE);
        bottom_choose.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.scale_out_2);
        bottom_choose.startAnimation(animation);
    }

    //下拉框进入
    private void bottomIn() {
        // Both views are made visible before the enter animation starts, so the animation plays on
        // a shown view.
        bottom_view.setVisibility(View.VISIBLE);
        bottom_choose.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.scale_in_2);
        bottom_choose.startAnimation(animation);
    }

    //底部下拉框退出
    private void bottomOuts() {
        // Same hide-then-animate order as bottomOut, but for the avatar choice panel.
        choose_view.setVisibility(View.GONE);
        choose_image.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.scale_out_2);
        choose_image.startAnimation(animation);
    }

    //底部下拉框进入
    private void bottomIns() {
        // Shows the avatar choice panel and its backing view, then plays the enter animation.
        choose_view.setVisibility(View.VISIBLE);
        choose_image.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.scale_in_2);
        choose_image.startAnimation(animation);
    }


    //请求获取图片的路径
    private void getPhotoUrl() {
        // Uploads the file at iconPath, which must be set first, as a multipart field named "1";
        // on an OK state the body becomes qiNiuPicBean and message 4 stores its URL, while a
        // non-OK state is dropped without a toast.
        OkGo.<String>post("https://www.family-app.example/loveHomeService/fileService/uploadResource")
                .tag(this)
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
                        ToastUtils.showToast(context,getString(R.string.okgofail));
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked; the event is still passed to super, so a tap outside
        // a field both hides the keyboard and reaches the tapped view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true when the focused view is an EditText and the touch lies outside its rectangle
     * in window coordinates. The edges are exclusive, so a touch exactly on a border counts as
     * outside. For example, a field at (20,100) sized 200x50 spans x 20–220 and y 100–150, so a
     * touch at (230,120) returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }


    private void hideSoftInput(IBinder token) {
        // A view that is not attached has no window token, so nothing is hidden.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
