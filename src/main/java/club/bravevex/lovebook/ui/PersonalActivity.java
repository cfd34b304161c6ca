/*
 * Shows and edits the signed-in user's profile. On creation it fetches the profile and the list of
 * book types from the server, then lets the user change the avatar, nickname, email, gender,
 * birthday, career, marital status, book type and motto, and open a QR code screen. Gender,
 * birthday, career, marital status, book type and avatar changes are posted to the server from
 * here, using userId and token read from SPUtils. The email, nickname and motto screens return a
 * value that this class only shows. Network callbacks store parsed data in fields and post a
 * numbered message to the handler, which copies those fields into the views, so each field must be
 * assigned before its message is sent.
 */
package club.bravevex.lovebook.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.Log;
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
import club.bravevex.lovebook.page.nickName.NickNameActivity;
import club.bravevex.lovebook.page.motto.MottoActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.changeWork.ChangeWorkActivity;
import club.bravevex.lovebook.adapter.LoveBookAdapter;
import club.bravevex.lovebook.adapter.PerfectAdapter;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.bean.LoveBookListBean;
import club.bravevex.lovebook.bean.PerfectBean;
import club.bravevex.lovebook.bean.PersonalMessageBean;
import club.bravevex.lovebook.bean.QiNiuPicBean;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One onClick handles every clickable row and button, switching on the view id. The listeners are
 * registered in initView and initValue, so a new clickable row needs both a listener there and a
 * case here.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. Each
     * returning screen needs its own value so that its result reaches the right case. The email
     * screen uses the literal 1, which has the same value as SCANNIN_GREQUEST_CODE.
     */
    private static final int MOTTO_GREQUEST_CODE = 4;
    private static final int NAME_GREQUEST_CODE = 2;
    private static final int QRCODE_GREQUEST_CODE = 5;
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private static final int WORK_GREQUEST_CODE = 3;

    private CircleImageView head;
    private RelativeLayout personal_name_rl;
    private TextView personal_name;
    private RelativeLayout personal_head_rl;
    private TextView title;
    private LinearLayout back;
    /**
     * Passed to the picker through selectionMedia so the picker opens with the previous choice
     * selected; onActivityResult replaces it with the picker's result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the JsonResult from whichever network callback parsed a response last. Handler message
     * 2 reads its message at the time it is handled.
     */
    private JsonResult result;
    /**
     * Compressed file path of the picked image, which getPhotoUrl uploads.
     */
    private String iconPath;
    private Context context;
    /**
     * Avatar address returned by the upload. getUpHeadOkGo sends it to the server, and handler
     * cases 1 and 12 load it into the head view.
     */
    private String avatarUrl;
    /**
     * Parsed upload response; handler case 1 reads its result as the new avatar address.
     */
    private QiNiuPicBean qiNiuPicBean;
    private RelativeLayout personal_email_rl;
    private String change_email;
    private TextView personal_email;
    private String change_name;
    private RelativeLayout personal_rl4;
    private LinearLayout choose_image;
    private TextView choose_camera;
    private TextView choose_libaray;
    private TextView choose_cancel;
    private String choose_sex;
    /**
     * Option lists for the shared bottom list panel. Each entry pairs a label shown to the user
     * with the code that is sent to the server.
     */
    List<PerfectBean> sexlist;
    List<PerfectBean> marriagelist;
    /**
     * Replaced on every gender or marriage click, so the panel always shows the list that was
     * tapped last.
     */
    private PerfectAdapter adapter;
    /**
     * Code of the chosen gender or marital status, as sent in the update request.
     */
    private String sexid;
    private String marriagid;
    private String choose_marriage;
    private String choose_love;
    private String change_work;
    private RelativeLayout perfect_choose;
    private ImageView perfect_cancel;
    private ListView perfect_lv;
    /**
     * Dimming layer shared by the photo chooser and the list panel; showing or hiding either panel
     * also shows or hides it.
     */
    private View choose_view;
    /**
     * Last profile loaded by getPersonalOkGo. The QR row stays inactive while it or its result is
     * null.
     */
    private PersonalMessageBean personalMessageBean;
    private String change_motto;
    private RelativeLayout personal_work_rl;
    private LoveBookListBean loveBookListBean;
    /**
     * Book types offered in the list panel. It starts empty and is filled only by handler case 5.
     */
    private List<LoveBookListBean.ResultBean.BookTypeListBean> lovelist = new ArrayList<>();
    private RelativeLayout personal_gender_rl;
    private RelativeLayout personal_birthday_rl;
    private RelativeLayout personal_marriage_rl;
    private RelativeLayout personal_love_rl;
    private RelativeLayout personal_motto_rl;
    private TextView personal_gender;
    private TextView personal_birthday;
    /**
     * Birthday chosen in the time picker as yyyy-MM-dd text; handler case 7 writes it to the
     * birthday label.
     */
    private String format;
    private TextView personal_work;
    private TextView personal_marriage;
    private TextView personal_love;
    private TextView personal_motto;
    private RelativeLayout personal_qrcode_rl;
    /**
     * QR code text passed to the QR screen. It is set from the profile in case 4 and replaced when
     * that screen returns RESULT_OK.
     */
    private String qrCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The light status bar mode is set before setContentView so the window already has the
        // right flags when the layout is drawn.
        super.onCreate(savedInstanceState);
        StatusBarUtil.StatusBarLightMode(this);
        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default navigation bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.virtual_buttons));
        }
        setContentView(R.layout.activity_personalmessage);
        // Kept so the handler and the network callbacks can reach the activity as a Context.
        context = this;
        // initView must run before initValue, because initValue attaches listeners to views that
        // initView looks up; swapping them would call methods on null fields.
        initView();
        initValue();
        // Both requests are asynchronous and finish later through the handler. initDatas builds
        // the gender and marriage lists synchronously, so they are ready before any click can
        // reach onClick.
        getPersonalOkGo();
        initDatas();
        getLoveListOkGo();
    }

    /**
     * Looks up every view this screen touches and attaches the click listener to the rows
     * registered here. The rest are registered in initValue.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        personal_head_rl = (RelativeLayout) findViewById(R.id.personal_head_rl);
        head = (CircleImageView) findViewById(R.id.head);
        personal_name_rl = (RelativeLayout) findViewById(R.id.personal_name_rl);
        personal_name = (TextView) findViewById(R.id.personal_name);
        personal_email_rl = (RelativeLayout) findViewById(R.id.personal_email_rl);
        personal_email = (TextView) findViewById(R.id.personal_email);
        personal_rl4 = (RelativeLayout) findViewById(R.id.personal_rl4);
        choose_image = (LinearLayout) findViewById(R.id.choose_image);
        choose_camera = (TextView) findViewById(R.id.choose_camera);
        choose_libaray = (TextView) findViewById(R.id.choose_libaray);
        choose_cancel = (TextView) findViewById(R.id.choose_cancel);
        choose_view = findViewById(R.id.choose_view);
        personal_gender_rl = (RelativeLayout) findViewById(R.id.personal_gender_rl);
        personal_gender = (TextView) findViewById(R.id.personal_gender);
        personal_gender_rl.setOnClickListener(this);
        personal_birthday_rl = (RelativeLayout) findViewById(R.id.personal_birthday_rl);
        personal_birthday = (TextView) findViewById(R.id.personal_birthday);
        personal_birthday_rl.setOnClickListener(this);
        personal_work_rl = (RelativeLayout) findViewById(R.id.personal_work_rl);
        personal_work = (TextView) findViewById(R.id.personal_work);
        personal_work_rl.setOnClickListener(this);
        personal_marriage_rl = (RelativeLayout) findViewById(R.id.personal_marriage_rl);
        personal_marriage = (TextView) findViewById(R.id.personal_marriage);
        personal_marriage_rl.setOnClickListener(this);
        personal_love_rl = (RelativeLayout) findViewById(R.id.personal_love_rl);
        personal_love = (TextView) findViewById(R.id.personal_love);
        personal_love_rl.setOnClickListener(this);
        perfect_choose = (RelativeLayout) findViewById(R.id.perfect_choose);
        perfect_cancel = (ImageView) findViewById(R.id.perfect_cancel);
        perfect_lv = (ListView) findViewById(R.id.perfect_lv);
        perfect_cancel.setOnClickListener(this);
        personal_motto_rl = (RelativeLayout) findViewById(R.id.personal_motto_rl);
        personal_motto = (TextView) findViewById(R.id.personal_motto);
        personal_motto_rl.setOnClickListener(this);
        personal_qrcode_rl = (RelativeLayout) findViewById(R.id.personal_qrcode_rl);
        personal_qrcode_rl.setOnClickListener(this);
    }

    /**
     * Sets the title and registers the remaining click targets: back, avatar, email, nickname, the
     * extra-info row and the three photo chooser buttons.
     */
    private void initValue() {
        back.setOnClickListener(this);
        title.setText("个人信息");
        personal_head_rl.setOnClickListener(this);
        personal_email_rl.setOnClickListener(this);
        personal_name_rl.setOnClickListener(this);
        personal_rl4.setOnClickListener(this);
        choose_camera.setOnClickListener(this);
        choose_libaray.setOnClickListener(this);
        choose_cancel.setOnClickListener(this);
    }

    /**
     * The list order sets the row positions in the panel. For example, tapping position 1 of
     * sexlist gives the label 男 and the code M. The codes match the ones decoded in handler case
     * 4: N, M and F for gender, and 1, 2 and 3 for marital status.
     */
    private void initDatas() {
        sexlist = new ArrayList<>();
        sexlist.add(new PerfectBean("保密", "N"));
        sexlist.add(new PerfectBean("男", "M"));
        sexlist.add(new PerfectBean("女", "F"));
        marriagelist = new ArrayList<>();
        marriagelist.add(new PerfectBean("保密", "3"));
        marriagelist.add(new PerfectBean("已婚", "2"));
        marriagelist.add(new PerfectBean("未婚", "1"));
    }

    /**
     * Does nothing beyond super. The profile is fetched only in onCreate, so returning to this
     * screen does not reload it.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the extra-information screen without waiting for a result, so nothing here
            // refreshes when it closes.
            case R.id.personal_rl4:
                startActivity(new Intent(PersonalActivity.this, PerfectInformationActivity.class));
                break;
            // Only CAMERA is checked here. When it is missing, initPermission asks for camera and
            // storage together and opens the gallery picker once they are granted.
            case R.id.choose_camera:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    initPermission();
                } else {
                    // Opens the camera for a single image that is cropped at 3:2 and compressed.
                    // The result comes back to onActivityResult under
                    // PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(PersonalActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .glideOverride(160, 160)// 将选中的图片加载到imageview的大小 参数详情请参考glide的override方法
                            .hideBottomControls(true)// 是否隐藏uCrop工具栏
                            .isGif(false)// 是否显示gif图片
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .selectionMedia(selectList)// 是否传入已选图片
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    // Hides the photo chooser as soon as the picker is launched, so it is closed
                    // when the user comes back.
                    bottomOut();
                }
                break;
            // The gallery path checks WRITE_EXTERNAL_STORAGE only, and uses the same picker
            // settings as the camera path.
            case R.id.choose_libaray:
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    initPermission();
                } else {
                    PictureSelector.create(PersonalActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .isCamera(true)
                            .isZoomAnim(true)
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .glideOverride(160, 160)// 将选中的图片加载到imageview的大小 参数详情请参考glide的override方法
                            .hideBottomControls(true)// 是否隐藏uCrop工具栏
                            .isGif(false)// 是否显示gif图片
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .selectionMedia(selectList)// 是否传入已选图片
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    bottomOut();
                }
                break;
            case R.id.choose_cancel:
                bottomOut();
                break;
            // Passes the current email as an extra and waits under request code 1.
            // onActivityResult shows the returned value but does not post it anywhere.
            case R.id.personal_email_rl:
                Intent intent1 = new Intent();
                intent1.putExtra("email", personal_email.getText().toString());
                intent1.setClass(this, ChangeEmailActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent1, 1);
                break;
            // The nickname screen gets the current name. Its result, under NAME_GREQUEST_CODE, is
            // only shown through handler message 3.
            case R.id.personal_name_rl:
                Intent intent3 = new Intent();
                intent3.putExtra("name", personal_name.getText().toString());
                intent3.setClass(this, NickNameActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent3, NAME_GREQUEST_CODE);
                break;
            // The career screen returns under WORK_GREQUEST_CODE. onActivityResult then posts the
            // value and shows it only after the server confirms.
            case R.id.personal_work_rl:
                Intent intent4 = new Intent();
                intent4.putExtra("work", personal_work.getText().toString());
                intent4.setClass(this, ChangeWorkActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent4, WORK_GREQUEST_CODE);
                break;

            // Closes the list panel without sending anything.
            case R.id.perfect_cancel:
                bottomOuts();
                break;
            // Opens the photo chooser with its camera, library and cancel buttons.
            case R.id.personal_head_rl:
                bottomIn();
                break;
            // perfect_lv is shared by the gender, marriage and book type lists. The adapter and
            // the item listener are replaced together so that a tapped position always indexes the
            // same list that is on screen.
            case R.id.personal_gender_rl:
                adapter = new PerfectAdapter(this, sexlist);
                perfect_lv.setAdapter(adapter);
                bottomIns();
                perfect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The label is stored before the request because handler case 6 reads
                        // choose_sex once the server accepts. For example, position 2 stores 女 and
                        // sends F.
                        choose_sex = sexlist.get(position).getTitle();
                        sexid = sexlist.get(position).getType();
                        // The gender label changes only after the server accepts, through message
                        // 6. A failed request leaves the old label and shows a toast.
                        getGenderOkGo(sexid);
                        bottomOuts();
                    }
                });
                break;
            // Opens a date picker. The chosen date is formatted and posted, and the label is
            // updated only after the server accepts.
            case R.id.personal_birthday_rl:
                TimePickerBuilder pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // A date of 5 March 1990, for example, becomes the string 1990-03-05,
                        // which is the format sent as birthday.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        format = formatter.format(date);
                        getBirthdayOkGo(format);
                    }
                });
                pvTime.build().show();
                break;
            // Works the same way as gender, but with marriagelist. For example, position 2 stores
            // 未婚 and sends code 1, and message 9 then shows the label.
            case R.id.personal_marriage_rl:
                adapter = new PerfectAdapter(this, marriagelist);
                perfect_lv.setAdapter(adapter);
                bottomIns();
                perfect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        choose_marriage = marriagelist.get(position).getTitle();
                        marriagid = marriagelist.get(position).getType();
                        getMarriedOkGo(marriagid);
                        bottomOuts();
                    }
                });
                break;

            // The panel opens only once handler case 5 has filled lovelist. With an empty list the
            // row shows nothing when tapped.
            case R.id.personal_love_rl:
                if (lovelist.size() > 0) {
                    LoveBookAdapter loveBookAdapter = new LoveBookAdapter(this, lovelist);
                    perfect_lv.setAdapter(loveBookAdapter);
                    bottomIns();
                }
                perfect_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Both the type name and its id are sent, and the name is kept for handler
                        // case 10 to display.
                        choose_love = lovelist.get(position).getTypeName();
                        String typeId = lovelist.get(position).getTypeId();
                        getLoveOkGo(typeId, choose_love);
                        bottomOuts();
                    }
                });
                break;

            // The motto screen gets the current motto. Its result, under MOTTO_GREQUEST_CODE, is
            // only shown through handler message 11.
            case R.id.personal_motto_rl:
                Intent intent5 = new Intent();
                intent5.putExtra("motto", personal_motto.getText().toString());
                intent5.setClass(this, MottoActivity.class);
                intent5.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent5, MOTTO_GREQUEST_CODE);
                break;
            // The QR screen needs the nickname and avatar from the loaded profile, so the tap is
            // ignored until getPersonalOkGo has succeeded.
            case R.id.personal_qrcode_rl:
                if (personalMessageBean == null || personalMessageBean.getResult() == null) {
                    break;
                }
                Intent intent6 = new Intent();
                // qrCode may be an empty string when the profile had none. The QR screen can hand
                // back a new value, which onActivityResult stores.
                intent6.putExtra("qrcode", qrCode);
                intent6.putExtra("nickname", personalMessageBean.getResult().getNickName());
                intent6.putExtra("avatarurl", personalMessageBean.getResult().getAvatarUrl());
                intent6.setClass(this, MyQrcodeActivity.class);
                intent6.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent6, QRCODE_GREQUEST_CODE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on requestCode alone. Every case except the picker also checks for
        // RESULT_OK before reading the extras.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // Each item overwrites iconPath, so the last compressed path wins; with
                // maxSelectNum(1) there is at most one. An empty result leaves iconPath at its
                // earlier value.
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getCompressPath());
                    iconPath = media.getCompressPath();
                }
                // Uploads only when a path is present, so an empty or null path never reaches new
                // File.
                if (!ClassPathResource.isEmptyOrNull(iconPath)) {
                    getPhotoUrl();
                }
                break;
            // This is the email screen's result. Extras are read only on RESULT_OK, so a cancelled
            // screen, which may return null data, is ignored.
            case 1:
                if (resultCode == RESULT_OK) {
                    change_email = data.getExtras().getString("change_email");
                    // Message 0 copies change_email into the email label; the new address is not
                    // sent to the server from this class.
                    handler.sendEmptyMessage(0);
                }
                break;
            case NAME_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    change_name = data.getExtras().getString("change_name");
                    handler.sendEmptyMessage(3);
                }
                break;
            case WORK_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    change_work = data.getExtras().getString("change_work");
                    // Unlike the name and motto screens, a career change is posted right away, and
                    // message 8 shows it after the server accepts.
                    getWORKOkGo(change_work);
                }
                break;

            case MOTTO_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    change_motto = data.getExtras().getString("change_motto");
                    handler.sendEmptyMessage(11);
                }
                break;
            case QRCODE_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Kept so that the next time the QR screen opens, it gets the value it
                    // returned.
                    qrCode = data.getExtras().getString("qrcode");
                }
                break;
        }
    }

    /**
     * Uploads the picked image as a multipart file. The request is tagged with this activity so
     * onDestroy can cancel it.
     */
    private void getPhotoUrl() {
        OkGo.<String>post("https://www.app-server.example/loveHomeService/fileService/uploadResource")
                .tag(this)
                .params("1", new File(iconPath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("url" + response.toString());
                        // Json.json_message pulls the state and message out of the body. The body
                        // is then parsed a second time into QiNiuPicBean only when the state
                        // matches network_ok.
                        result = Json.json_message(response.body().toString());
                        Logger.d("url" + result.toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            qiNiuPicBean = gson.fromJson(response.body().toString(), new TypeToken<QiNiuPicBean>() {
                            }.getType());
                            // Message 1 takes the uploaded address, sends it to the user record
                            // and shows it.
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure only shows a toast, so the avatar stays as it was.
                        ToastUtils.showToast(PersonalActivity.this, getString(R.string.okgofail));
                    }
                });
    }


    /**
     * Created without a Looper argument, the Handler binds to the looper of the thread that builds
     * the activity. Every message here changes views, and each case reads a field that its sender
     * assigned first.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes: 0 email, 1 uploaded avatar, 2 token error, 3 nickname, 4 whole
            // profile, 5 book types, 6 to 11 a single field after a change, and 12 reloads
            // avatarUrl.
            switch (msg.what) {
                case 0:
                    personal_email.setText(change_email);
                    break;
                case 1:
                    // Skips the update when the upload response carried no address.
                    if (qiNiuPicBean.getResult() != null) {
                        avatarUrl = qiNiuPicBean.getResult();
                        // getUpHeadOkGo reads the avatarUrl field, so the field must be assigned
                        // on the line before this call.
                        getUpHeadOkGo();
                        // Also stored locally under avatarurl, alongside the server update.
                        SPUtils.put(context, "avatarurl", avatarUrl);
                        RequestOptions requestOptions = new RequestOptions();
                        requestOptions.placeholder(R.mipmap.no_image);
                        requestOptions.error(R.mipmap.no_image);
                        Glide.with(context).load(avatarUrl).into(head);
                    }
                    break;

                // Reads the shared result, so the toast shows the message of whichever callback
                // last assigned it. The login screen is started without finishing this activity.
                case 2:
                    ToastUtils.showToast(context, result.getMessage().toString());
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    startActivity(intent2);
                    break;
                case 3:
                    personal_name.setText(change_name);
                    break;
                case 4:
                    // getPersonalOkGo sends message 4 only when personalMessageBean and its result
                    // are non-null, so this case reads them without checking.
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getAvatarUrl())) {
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.no_image);
                        options.error(R.mipmap.no_image);
                        Glide.with(context).load(personalMessageBean.getResult().getAvatarUrl()).into(head);
                    }

                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getNickName())) {
                        personal_name.setText(personalMessageBean.getResult().getNickName());
                    }

                    // An empty email shows a hint instead of text.
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getEmail())) {
                        personal_email.setText(personalMessageBean.getResult().getEmail());
                    } else {
                        personal_email.setHint("请输入你的邮箱");
                    }

                    // Maps the server code to a label; for example, F shows 女. Any other code
                    // leaves the label as the layout set it.
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getUserSex())) {
                        if (personalMessageBean.getResult().getUserSex().equals("N")) {
                            personal_gender.setText("保密");
                        } else if (personalMessageBean.getResult().getUserSex().equals("M")) {
                            personal_gender.setText("男");
                        } else if (personalMessageBean.getResult().getUserSex().equals("F")) {
                            personal_gender.setText("女");
                        }
                    }

                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getBirthday())) {
                        personal_birthday.setText(personalMessageBean.getResult().getBirthday());
                    } else {
                        personal_birthday.setHint("暂未填写");
                    }

                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getCareer())) {
                        personal_work.setText(personalMessageBean.getResult().getCareer());
                    }

                    // Maps 1, 2 and 3 to the same labels that marriagelist pairs with those codes.
                    // An empty value shows a hint.
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getMaritalStatus())) {
                        if (personalMessageBean.getResult().getMaritalStatus().equals("1")) {
                            personal_marriage.setText("未婚");
                        } else if (personalMessageBean.getResult().getMaritalStatus().equals("2")) {
                            personal_marriage.setText("已婚");
                        } else if (personalMessageBean.getResult().getMaritalStatus().equals("3")) {
                            personal_marriage.setText("保密");
                        }
                    } else {
                        personal_marriage.setHint("暂未填写");
                    }

                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getTypeName())) {
                        personal_love.setText(personalMessageBean.getResult().getTypeName());
                    } else {
                        personal_love.setHint("暂未填写");
                    }

                    // This block sets the nickname too, and adds a hint when the profile has none.
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getNickName())) {
                        personal_name.setText(personalMessageBean.getResult().getNickName());
                    } else {
                        personal_name.setHint("暂未填写");
                    }

                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getMotto())) {
                        personal_motto.setText(personalMessageBean.getResult().getMotto());
                    } else {
                        personal_motto.setHint("暂未填写");
                    }

                    // Stores an empty string rather than null when the profile has no QR code, so
                    // the QR screen always gets a value.
                    if (!ClassPathResource.isEmptyOrNull(personalMessageBean.getResult().getQrcode())) {
                        qrCode = personalMessageBean.getResult().getQrcode();
                    } else {
                        qrCode = "";
                    }
                    break;
                case 5:
                    // getLoveListOkGo checks that the list is non-null before sending message 5.
                    // An empty list leaves lovelist as it was.
                    if (loveBookListBean.getResult().getBookTypeList().size() > 0) {
                        lovelist = loveBookListBean.getResult().getBookTypeList();
                    }
                    break;
                // Cases 6 to 11 show a value that the sender stored in a field before its request
                // or result arrived.
                case 6:
                    personal_gender.setText(choose_sex);
                    break;
                case 7:
                    personal_birthday.setText(format);
                    break;

                case 8:
                    personal_work.setText(change_work);
                    break;
                case 9:
                    personal_marriage.setText(choose_marriage);
                    break;
                case 10:
                    personal_love.setText(choose_love);
                    break;
                case 11:
                    personal_motto.setText(change_motto);
                    break;
                case 12:
                    // Loads avatarUrl into the head view.
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.no_image);
                    options.error(R.mipmap.no_image);
                    Glide.with(context).load(avatarUrl).into(head);
                    break;
            }
        }
    };

    /**
     * Sends the new avatar address with userId and token as a JSON body. Missing preferences fall
     * back to empty strings.
     */
    private void getUpHeadOkGo() {
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        params_time.put("avatarUrl", avatarUrl);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/updateAvatarUrl")
                .tag(this)
                .cacheKey("avatarUrl")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.i("avatarUrl" + response.body().toString());
                        result = Json.json_message(response.body().toString());
                        // Only a failure state is reported, as a toast of the server's message;
                        // success gives no feedback beyond the image already shown.
                        if (!result.getState().equals(getString(R.string.network_ok))) {
                            ToastUtils.showToast(PersonalActivity.this, result.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(PersonalActivity.this, getString(R.string.okgofail));
                    }
                });
    }

    /**
     * Fetches the whole profile for the stored user. On success with a non-null result it fills
     * personalMessageBean and sends message 4 to populate every row.
     */
    private void getPersonalOkGo() {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/getUserInfo")
                .tag(this)
                .cacheKey("Personal")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e("Personal" + response.body().toString());
                        result = Json.json_message(response.body().toString());
                        // The state is compared against resource strings: network_ok means
                        // success, and tokenerr sends message 2, which leads to the login screen.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            personalMessageBean = gson.fromJson(response.body().toString(), new TypeToken<PersonalMessageBean>() {
                            }.getType());
                            if (personalMessageBean.getResult() != null) {
                                handler.sendEmptyMessage(4);
                            }
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    // A transport failure shows nothing, and the rows keep their layout defaults.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Fetches the book types offered by the book type row and hands them to handler case 5.
     */
    private void getLoveListOkGo() {
        String userid = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/bookService/getBookTypeList")
                .tag(this)
                .cacheKey("lovelist")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.e("lovelist" + response.body().toString());
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            loveBookListBean = gson.fromJson(response.body().toString(), new TypeToken<LoveBookListBean>() {
                            }.getType());
                            // Assumes getResult is non-null once the state is ok; only the list
                            // itself is checked before message 5.
                            if (loveBookListBean.getResult().getBookTypeList() != null) {
                                handler.sendEmptyMessage(5);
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

    /**
     * Hides the dimming layer and the photo chooser, then plays scale_out_2 on the chooser.
     */
    private void bottomOut() {
        choose_view.setVisibility(View.GONE);
        choose_image.setVisibility(View.GONE);
        Animation up = AnimationUtils.loadAnimation(this, R.anim.scale_out_2);
        choose_image.startAnimation(up);
    }

    /**
     * Shows the dimming layer and the photo chooser, then plays scale_in_2 on the chooser.
     */
    private void bottomIn() {
        choose_view.setVisibility(View.VISIBLE);
        choose_image.setVisibility(View.VISIBLE);
        Animation up = AnimationUtils.loadAnimation(this, R.anim.scale_in_2);
        choose_image.startAnimation(up);
    }

    /**
     * Closes the list panel. Since choose_view is shared, this also removes the dimming used by
     * the photo chooser.
     */
    private void bottomOuts() {
        choose_view.setVisibility(View.GONE);
        perfect_choose.setVisibility(View.GONE);
        Animation up = AnimationUtils.loadAnimation(this, R.anim.scale_out_2);
        perfect_choose.startAnimation(up);
    }

    /**
     * Opens the list panel used for gender, marriage and book type.
     */
    private void bottomIns() {
        choose_view.setVisibility(View.VISIBLE);
        perfect_choose.setVisibility(View.VISIBLE);
        Animation up = AnimationUtils.loadAnimation(this, R.anim.scale_in_2);
        perfect_choose.startAnimation(up);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, so that pending callbacks stop
        // after the screen closes.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Posts one profile field to the shared update service. This method and the next four differ
     * only in the field they send and the success message they raise: 6 for gender, 7 for
     * birthday, 8 for career, 9 for marital status and 10 for book type.
     */
    private void getGenderOkGo(String sex) {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        // sex is a code from sexlist (N, M or F), not the label shown in the list.
        params_time.put("userSex", sex);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/perfectInformation")
                .tag(this)
                .cacheKey("Gender")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A tokenerr state sends message 2, and any other failure state is ignored
                        // without feedback.
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(6);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A transport failure leaves the label unchanged and shows a toast.
                        ToastUtils.showToast(PersonalActivity.this, getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the yyyy-MM-dd string built in onClick; message 7 then shows the format field.
     */
    private void getBirthdayOkGo(String birthday) {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        params_time.put("birthday", birthday);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/perfectInformation")
                .tag(this)
                .cacheKey("Gender")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            // The label is read from the format field, not from the birthday
                            // parameter, so format must still hold the date that was sent.
                            handler.sendEmptyMessage(7);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(PersonalActivity.this, getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the career text returned by the career screen; message 8 shows change_work.
     */
    private void getWORKOkGo(String career) {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        params_time.put("career", career);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/perfectInformation")
                .tag(this)
                .cacheKey("Gender")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(8);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(PersonalActivity.this, getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the marital status code from marriagelist (1, 2 or 3); message 9 shows
     * choose_marriage.
     */
    private void getMarriedOkGo(String marriad) {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        params_time.put("maritalStatus", marriad);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/perfectInformation")
                .tag(this)
                .cacheKey("Gender")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(9);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(PersonalActivity.this, getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends both the book type id and its name; message 10 shows choose_love.
     */
    private void getLoveOkGo(String typeId, String typeName) {
        String userid = (String) SPUtils.get(context, "userid", "");
        String token = (String) SPUtils.get(context, "token", "");
        Map<String, String> params_time = new HashMap<>();
        params_time.put("userId", userid);
        params_time.put("typeId", typeId);
        params_time.put("typeName", typeName);
        params_time.put("token", token);
        JSONObject jsonObject = new JSONObject(params_time);
        OkGo.<String>post("https://www.app-server.example/loveHomeService/userService/perfectInformation")
                .tag(this)
                .cacheKey("Gender")
                .upJson(jsonObject)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body().toString());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            handler.sendEmptyMessage(10);
                        } else if (result.getState().equals(getString(R.string.tokenerr))) {
                            handler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(PersonalActivity.this, getResources().getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Requests camera, storage write and storage read permissions in one prompt through
     * PermissionUtils.
     */
    private void initPermission() {
        PermissionUtils.permission(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).callBack(new PermissionUtils.PermissionCallBack() {
            @Override
            public void onGranted(PermissionUtils permissionUtils) {
                // Once the permissions are granted, it opens the gallery picker with the same
                // settings as the library button, whichever button led here.
                PictureSelector.create(PersonalActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .glideOverride(160, 160)// 将选中的图片加载到imageview的大小 参数详情请参考glide的override方法
                        .hideBottomControls(true)// 是否隐藏uCrop工具栏
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .selectionMedia(selectList)// 是否传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                // Hides the photo chooser after launching the picker, as the button paths do.
                bottomOut();
            }

            @Override
            public void onDenied(PermissionUtils permissionUtils) {
                // When permission is refused, only a toast asking the user to grant camera and
                // storage access is shown.
                ToastTintUtils.error("请打开您的相机和存储权限");
            }
        }).request();
    }
}
