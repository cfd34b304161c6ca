/*
 * Collects an application for a tutor role: an avatar image, a province and city, a class, a level
 * and a motto of at most 30 characters, then submits it in two network steps. initData starts
 * three requests (the existing record, the class list and the motto list) and posts MSG_LOAD_DATA
 * to mHandler. mHandler then parses a bundled province.json on a background thread and sets
 * isLoaded when the parse is done. Pickers built on click fill the shared fields classId,
 * leveTuorId, opt1tx and opt2tx, and onActivityResult stores the picked image's compressed path in
 * iconPath. Submitting uploads that file first; handler message 4 then stores the returned address
 * in avatarUrl and calls getSaveTutor. Four panels are toggled so that each toggle shows one of
 * them and hides the other three.
 */
package club.bravevex.lovebook.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.BaseResultBean;
import club.bravevex.lovebook.bean.JsonBean;
import club.bravevex.lovebook.bean.QiNiuPicBean;
import club.bravevex.lovebook.bean.ReaderClassListBean;
import club.bravevex.lovebook.bean.ReaderMottoListBean;
import club.bravevex.lovebook.bean.TutorBean;
import club.bravevex.lovebook.bean.TutorDetailBean;
import club.bravevex.lovebook.callback.JsonConvert;
import club.bravevex.lovebook.callback.LzyResponse;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.GetJsonDataUtil;
import club.bravevex.lovebook.utils.GlideUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.RoundImageView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请带读师
 */

public class ApplyTutorActivity extends BasesActivity implements View.OnClickListener {
    /**
     * Two labels for the avatar source picker, album first and camera second, added in initData;
     * initPhoto reads the chosen label back and compares it with photo and picture, so these
     * strings are both display text and the switch key.
     */
    private ArrayList<String> choosePhotoBeans = new ArrayList<>();
    private RoundImageView applytutor_iv;
    private TextView applytutor_name;
    private TextView applytutor_address;
    private TextView applytutor_class;
    private TextView applytutor_level;
    private EditText applytutor_motto;
    private TextView applytutor_motto_num;
    private Button applytutor_bt;

    /**
     * Each picker is built anew on every click of its row, so these fields only hold the most
     * recently shown instance.
     */
    private OptionsPickerView pvPhotos, pvLevel, pvClass, pvMotto;
    /**
     * Filled in initData with three fixed TutorBean entries whose type ids are "1", "2" and "3";
     * the level picker copies the chosen id into leveTuorId, and getDetailTutor maps the same ids
     * back to the level1 to level3 labels.
     */
    private List<TutorBean> level = new ArrayList<>();
    /**
     * Starts empty and is replaced in getReaderClassList only by a non-empty server list; the
     * class row refuses to open its picker while the list is empty.
     */
    private List<ReaderClassListBean.ResultBean.ListBean> classList = new ArrayList<>();
    /**
     * Filled the same way by getReaderMottoList; while it is empty, tapping the motto row does
     * nothing.
     */
    private List<ReaderMottoListBean.ResultBean.ListBean> mottoList = new ArrayList<>();

    /**
     * Last result from the image picker, replaced in onActivityResult; the camera branch of
     * initPermission hands it back as already-selected media.
     */
    private List<LocalMedia> selectList = new ArrayList<>();// 图片、选择结果回调

    /**
     * Parallel lists built by initJsonData: entry i of options1Items is a province,
     * options2Items.get(i) holds that province's city names in the same order, and
     * options3Items.get(i).get(c) holds the areas of city c. The address picker is given the first
     * two levels.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set to true on the main thread when MSG_LOAD_SUCCESS arrives, and checked before the region
     * picker opens. Being static, it is one value shared by every instance of this activity.
     */
    private static boolean isLoaded = false;
    /**
     * What codes handled by mHandler; upload completion uses the literal 4 rather than a named
     * constant.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set by the motto and class pickers; classId is sent with the application and stays null
     * until a class is chosen.
     */
    private String mottoId, classId;//格言id，班级id

    private RelativeLayout applytutor_rl, applytutor_rl1, applytutor_rl2, applytutor_rl3;

    /**
     * These labels double as picker entries and as comparison keys: photo and picture select the
     * camera or the album, and level1 to level3 are shown for level ids "1" to "3".
     */
    private String photo = "相机", picture = "相册", level1 = "小爱", level2 = "挚爱", level3 = "超级爱";
    /**
     * Background thread that parses province.json; the MSG_LOAD_DATA branch creates it only while
     * this field is null, so one instance starts it at most once.
     */
    private Thread thread;
    /**
     * opt1tx and opt2tx hold the province and city sent with the application; they come from the
     * address picker or are prefilled from the existing record in getDetailTutor. address is only
     * the text shown on screen.
     */
    private String address, opt1tx, opt2tx;
    /**
     * tutor_rl1 is the form panel; together with tutor_ll2, tutor_ll3 and tutor_ll4 it forms the
     * four panels, and every toggle in this class makes exactly one of them visible.
     */
    private RelativeLayout tutor_rl1;
    private LinearLayout tutor_ll2;
    private Button applytutor_back;
    private LinearLayout tutor_ll3;
    private Button applytutor_bts;
    private LinearLayout tutor_ll4, applytutor_ll;
    private Button applytutor_bt_back;
    /**
     * Compressed path of the picked image, set in onActivityResult; submitting stops with a toast
     * while it is empty, and getPhotoUrl uploads the file at this path.
     */
    private String iconPath;
    /**
     * Parsed upload response; handler case 4 takes its result as the avatar address.
     */
    private QiNiuPicBean qiNiuPicBean;
    /**
     * Status wrapper from Json.json_message, used only to compare the upload state with
     * R.string.network_ok.
     */
    private JsonResult result;
    /**
     * Address of the uploaded avatar, set in handler case 4 and sent as imgUrl.
     */
    private String avatarUrl;
    /**
     * Server message of the save response, captured in the map step on the io thread and shown by
     * onNext on the main thread.
     */
    private String msg;
    /**
     * Level id "1" to "3" sent as readerLevel; set by the level picker or prefilled from the
     * existing record.
     */
    private String leveTuorId;
    /**
     * Empty for a new applicant; getDetailTutor replaces it with the id of the existing record,
     * which getSaveTutor then sends back.
     */
    private String readerId = "";

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_applytutor;
    }

    /**
     * Binds the views and routes clicks of the avatar, the submit and back buttons and the four
     * picker rows to onClick. It then attaches the 30-character limit to the motto field;
     * initEditText must run after applytutor_motto and applytutor_motto_num are bound.
     */
    @Override
    public void initView() {
        AppTitleView title = getTitleView();
        title.initViewsVisible(true, true, false, false);
        title.setOnLeftButtonClickListener(this);
        title.setAppTitle("带读师申请");
        applytutor_iv = (RoundImageView) findViewById(R.id.applytutor_iv);
        applytutor_iv.setOnClickListener(this);
        applytutor_name = (TextView) findViewById(R.id.applytutor_name);
        applytutor_address = (TextView) findViewById(R.id.applytutor_address);//地址
        applytutor_class = (TextView) findViewById(R.id.applytutor_class);//班级
        applytutor_level = (TextView) findViewById(R.id.applytutor_level);//老师级别
        applytutor_motto = (EditText) findViewById(R.id.applytutor_motto);
        applytutor_motto_num = (TextView) findViewById(R.id.applytutor_motto_num);
        applytutor_bt = (Button) findViewById(R.id.applytutor_bt);
        applytutor_bt.setOnClickListener(this);
        applytutor_ll = (LinearLayout) findViewById(R.id.applytutor_ll);
        applytutor_ll.setOnClickListener(this);
        applytutor_rl = findViewById(R.id.applytutor_rl);
        applytutor_rl1 = findViewById(R.id.applytutor_rl1);
        applytutor_rl2 = findViewById(R.id.applytutor_rl2);
        applytutor_rl3 = findViewById(R.id.applytutor_rl3);
        applytutor_rl.setOnClickListener(this);
        applytutor_rl1.setOnClickListener(this);
        applytutor_rl2.setOnClickListener(this);
        applytutor_rl3.setOnClickListener(this);
        tutor_rl1 = (RelativeLayout) findViewById(R.id.tutor_rl1);
        tutor_ll2 = (LinearLayout) findViewById(R.id.tutor_ll2);
        applytutor_back = (Button) findViewById(R.id.applytutor_back);
        applytutor_back.setOnClickListener(this);
        tutor_ll3 = (LinearLayout) findViewById(R.id.tutor_ll3);
        applytutor_bts = (Button) findViewById(R.id.applytutor_bts);
        applytutor_bts.setOnClickListener(this);
        tutor_ll4 = (LinearLayout) findViewById(R.id.tutor_ll4);
        applytutor_bt_back = (Button) findViewById(R.id.applytutor_bt_back);
        applytutor_bt_back.setOnClickListener(this);
        initEditText();
    }

    /**
     * Starts the three requests and the region parse; the requests return asynchronously, so the
     * class and motto pickers may still be empty when the screen first shows.
     */
    @Override
    public void initData() {
        //选择头像
        choosePhotoBeans.add(picture);
        choosePhotoBeans.add(photo);
        getDetailTutor();
        //请求老师信息
        getReaderClassList();
        getReaderMottoList();
        level.add(new TutorBean(level1, "1"));
        level.add(new TutorBean(level2, "2"));
        level.add(new TutorBean(level3, "3"));
        // Posting MSG_LOAD_DATA hands the start of parsing to mHandler, whose branch runs the
        // parse on its own thread instead of the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    /**
     * Keeps a live "n/30" counter under the motto field and trims any edit that pushes the text
     * past 30 characters.
     */
    private void initEditText() {
        applytutor_motto.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart, selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp keeps the text seen in onTextChanged; afterTextChanged checks its length to
                // decide whether to trim.
                temp = s;//记录当前输入内容
                System.out.println("s=" + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is refreshed before trimming, so an over-long edit briefly shows,
                // for example, 33/30. The setText below triggers this watcher again, which
                // rewrites it as 30/30.
                applytutor_motto_num.setText(s.length() + "/30");
                selectionStart = applytutor_motto.getSelectionStart();
                selectionEnd = applytutor_motto.getSelectionEnd();
                if (temp.length() > 30) {
                    // Removes the overflow just before the cursor, that is from the end of what
                    // was typed. Example: 28 characters with 5 pasted at position 10 gives length
                    // 33, cursor 15 and overflow 3. tempSelection = max(15 - 3, 0) = 12, so
                    // delete(12, 15) drops the last 3 pasted characters and the cursor goes to 12.
                    int tempSelection = Math.max(selectionStart - (s.length() - 30), 0);
                    s.delete(tempSelection, tempSelection + s.length() - 30);
                    // Writing the trimmed text back calls this watcher again; the length is then
                    // 30, so the branch is skipped and the recursion ends.
                    applytutor_motto.setText(s);
                    applytutor_motto.setSelection(tempSelection);
                    ToastUtils.showToastCenter(ApplyTutorActivity.this, "您最多输入30字哦!");
                }
            }
        });
    }

    /**
     * Dispatches every click registered in initView; the picker rows open their pickers, and the
     * submit button starts the upload-then-save chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.applytutor_back:
                finish();
                break;
            case R.id.applytutor_bt://提交申请
                // Only the avatar and the motto are required before uploading; the upload must
                // come first because the save request needs the returned image address.
                if (TextUtils.isEmpty(iconPath)) {
                    ToastUtils.showToast(this, "请上传头像");
                    return;
                }
                if (TextUtils.isEmpty(applytutor_motto.getText())) {
                    ToastUtils.showToast(this, "请填写您的格言");
                    return;
                }
                // getPhotoUrl returns at once; getSaveTutor runs later, from handler message 4
                // after the upload succeeds.
                getPhotoUrl();
                break;
            case R.id.applytutor_bt_back:
                finish();
                break;
            // Returns from a status panel to the application form, letting the user fill it in
            // again.
            case R.id.applytutor_bts:
                tutor_rl1.setVisibility(View.VISIBLE);
                tutor_ll2.setVisibility(View.GONE);
                tutor_ll3.setVisibility(View.GONE);
                tutor_ll4.setVisibility(View.GONE);
                break;
            case R.id.applytutor_iv://头像
                initPhoto();
                break;
            case R.id.applytutor_rl://地区
                // The region picker needs options1Items and options2Items, which are complete only
                // after the background parse has posted MSG_LOAD_SUCCESS.
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(ApplyTutorActivity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.applytutor_rl1://请选择班级
                // The class picker indexes classList by the chosen position, so it opens only when
                // the list has entries; otherwise a toast is shown.
                if (classList != null && classList.size() > 0) {
                    initClass();
                } else {
                    ToastUtils.showToast(this, "数据异常");
                }
                break;
            case R.id.applytutor_rl2://请选择您的级别
                initLevel();
                break;
            case R.id.applytutor_rl3://请选择格言
                // Unlike the class row, an empty motto list gives no toast; the tap is simply
                // ignored.
                if (mottoList != null && mottoList.size() > 0) {
                    initMotto();
                }
                break;
            default:

                break;
        }
    }

    /**
     * 格言
     */
    private void initMotto() {
        // Builds a one-level picker over mottoList. Choosing an entry writes its text into the
        // editable motto field, where the 30-character watcher applies, and stores its id in
        // mottoId. The user may still edit the text afterwards, and the field's current text is
        // what getSaveTutor sends.
        pvMotto = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mottoList.get(options1).getFlagContent();
                mottoId = mottoList.get(options1).getId();
                applytutor_motto.setText(tx);
            }
        })
                .setTitleText("选择")
                .setOutSideCancelable(true)
                .setSelectOptions(0)
                .setBackgroundId(getResources().getColor(R.color.transparent_ban)) //设置外部遮罩颜色
                .setDividerColor(getResources().getColor(R.color.view_color))
                .setTextColorCenter(getResources().getColor(R.color.text_dark))
                .setContentTextSize(14)
                .build();
        pvMotto.setPicker(mottoList);//一级选择器
        pvMotto.show();
    }

    /**
     * 班级
     */
    private void initClass() {
        // One-level picker over classList; the chosen entry's name is shown and its id kept in
        // classId for the save request.
        pvClass = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = classList.get(options1).getClassName();
                classId = classList.get(options1).getId();
                applytutor_class.setText(tx);
            }
        })
                .setTitleText("选择")
                .setOutSideCancelable(true)
                .setSelectOptions(0)
                .setBackgroundId(getResources().getColor(R.color.transparent_ban)) //设置外部遮罩颜色
                .setDividerColor(getResources().getColor(R.color.view_color))
                .setTextColorCenter(getResources().getColor(R.color.text_dark))
                .setContentTextSize(14)
                .build();
        pvClass.setPicker(classList);//一级选择器
        pvClass.show();
    }

    /**
     * 头像
     */
    private void initPhoto() {
        // One-level picker over choosePhotoBeans; either choice goes to initPermission with its
        // label, and the label decides between camera and album only after the permissions are
        // granted.
        pvPhotos = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = choosePhotoBeans.get(options1);
                if (tx.equals(photo)) {
                    //相机
                    initPermission(tx);
                } else if (tx.equals(picture)) {
                    //相册
                    initPermission(tx);
                }
            }
        })
                .setTitleText("选择")
                .setOutSideCancelable(true)
                .setSelectOptions(0)
                .setBackgroundId(getResources().getColor(R.color.transparent_ban)) //设置外部遮罩颜色
                .setDividerColor(getResources().getColor(R.color.view_color))
                .setTextColorCenter(getResources().getColor(R.color.text_dark))
                .setContentTextSize(14)
                .build();
        pvPhotos.setPicker(choosePhotoBeans);//一级选择器
        pvPhotos.show();
    }

    /**
     * 获取拍照和相册权限
     */
    private void initPermission(final String tx) {
        // Asks for the camera and both storage permissions in one request. On grant, the label tx
        // picks the camera or the album; both open a single-image, cropped, compressed selection
        // that returns through onActivityResult with PictureConfig.CHOOSE_REQUEST. On denial only
        // an error toast is shown.
        PermissionUtils.permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .callBack(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void onGranted(PermissionUtils permissionUtils) {
                        //打开相机
                        if (tx.equals(photo)) {
                            // 进入相机
                            PictureSelector.create(ApplyTutorActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 可选择图片的数量
                                    .isCamera(true)// 是否打开相机
                                    .isZoomAnim(true)// 图片选择动画效果
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .synOrAsy(true)//同步true或异步false 压缩
                                    .withAspectRatio(3, 2)
                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                    .isGif(false)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(true)// 是否圆形裁剪
                                    .showCropFrame(false)// 是否显示裁剪矩形边框
                                    .showCropGrid(true)// 是否显示裁剪矩形网格
                                    .selectionMedia(selectList)// 是否传入已选图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else if (tx.equals(picture)) {
                            //进入相册
                            PictureSelector.create(ApplyTutorActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .maxSelectNum(1)// 可选择图片的数量
                                    .isCamera(true)// 是否显示拍照按钮
                                    .isZoomAnim(true)// 图片选择动画效果
                                    .enableCrop(true)// 是否裁剪
                                    .compress(true)// 是否压缩
                                    .synOrAsy(true)//同步true或异步false 压缩
                                    .withAspectRatio(3, 2)
                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                    .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                    .isGif(false)// 是否显示gif图片
                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                    .circleDimmedLayer(true)// 是否圆形裁剪
                                    .showCropFrame(false)// 是否显示裁剪矩形边框
                                    .showCropGrid(true)// 是否显示裁剪矩形网格
                                    .selectionMedia(null)// 是否传入已选图片
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        }
                    }

                    @Override
                    public void onDenied(PermissionUtils permissionUtils) {
                        ToastTintUtils.error("请打开您的相机和存储权限");
                    }
                })
                .request();
    }

    /**
     * 级别
     */
    private void initLevel() {
        // One-level picker over the fixed level list; the chosen type name is shown and its id
        // ("1" to "3") goes to leveTuorId.
        pvLevel = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = level.get(options1).getTypeName();
                leveTuorId = level.get(options1).getTypeId();
                applytutor_level.setText(tx);
            }
        })
                .setTitleText("选择")
                .setOutSideCancelable(true)
                .setSelectOptions(0)
                .setBackgroundId(getResources().getColor(R.color.transparent_ban)) //设置外部遮罩颜色
                .setDividerColor(getResources().getColor(R.color.view_color))
                .setTextColorCenter(getResources().getColor(R.color.text_dark))
                .build();
        pvLevel.setPicker(level);//一级选择器
        pvLevel.show();
    }

    /**
     * 地址
     */
    private void showPickerView() {// 弹出选择器
        // Two-level province and city picker. The listener guards each lookup with size checks, so
        // an empty province list yields an empty opt1tx and a province with no cities yields an
        // empty opt2tx.
        final OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                opt1tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                opt2tx = options2Items.size() > 0
                        && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";
                // Province and city are joined here without a separator, while getDetailTutor
                // shows them with a space between. The request sends opt1tx and opt2tx separately,
                // so only the display differs; "A" and "B" display as "AB".
                address = opt1tx + opt2tx;
                applytutor_address.setText(address);
            }
        })
                .setTitleText("城市选择")
                .setBackgroundId(getResources().getColor(R.color.transparent_ban)) //设置外部遮罩颜色
                .setDividerColor(getResources().getColor(R.color.view_color))
                .setTextColorCenter(getResources().getColor(R.color.text_dark))
                .setContentTextSize(14)
                .setSelectOptions(3, 3, 3)
                .build();
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Created on the main thread while the activity is constructed, so handleMessage runs there.
     * The worker thread reports back only by posting messages, which keeps isLoaded changes and
     * the upload follow-up on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check prevents a second parse if MSG_LOAD_DATA is posted again.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // From here on the region row opens its picker instead of showing the waiting
                    // toast.
                    isLoaded = true;
                    break;

                // A failed parse leaves isLoaded unchanged.
                case MSG_LOAD_FAILED:
                    break;
                // Sent by getPhotoUrl after a successful upload. A non-null image address becomes
                // avatarUrl and starts getSaveTutor; a null one ends the submit without a message.
                case 4:
                    //提交
                    if (qiNiuPicBean.getResult() != null) {
                        avatarUrl = qiNiuPicBean.getResult();
                        getSaveTutor();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread: reads province.json from assets, converts it with parseData and
     * builds the city and area lists index-aligned with options1Items. Example: a province with
     * two cities gets a cityList of two names and a province_AreaList of two area lists. It ends
     * by posting MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the area names into a fresh list owned by this city's entry.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Reads the text as a JSON array and turns each element into a JsonBean with Gson. On any
     * exception it logs, posts MSG_LOAD_FAILED and still returns the entries added before the
     * error, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Clearing mHandler drops queued messages such as MSG_LOAD_SUCCESS or 4, so none of them runs
     * after the activity is gone. dispose() then deals with the Disposables that each subscription
     * here registered through addDisposable.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        dispose();
    }

    /**
     * Handles the image picker's result. Each selected item overwrites iconPath, so with one image
     * allowed the path is that image's compressed file. When the path is non-empty it is shown in
     * the avatar view, with no_image as both placeholder and error image.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getCompressPath());

                    iconPath = media.getCompressPath();
                }
                if (!TextUtils.isEmpty(iconPath)) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.no_image)
                            .error(R.mipmap.no_image);
                    GlideUtils.loadImage(this, iconPath, options, applytutor_iv);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传头像并获取图片地址
     */
    private void getPhotoUrl() {
        // The loading indicator shown here is dismissed in onFinish after either success or error.
        showLoading();
        // Multipart POST with the image file under the form key "1". On success the state in the
        // body is compared with R.string.network_ok; only then is the body parsed into
        // QiNiuPicBean and message 4 posted, which continues the submit on the handler.
        OkGo.<String>post("https://api.service.example/loveHomeService/fileService/uploadResource")
                .tag(this)
                .params("1", new File(iconPath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        result = Json.json_message(response.body());
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            qiNiuPicBean = gson.fromJson(response.body(), new TypeToken<QiNiuPicBean>() {
                            }.getType());
                            mHandler.sendEmptyMessage(4);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                        ToastUtils.showToast(ApplyTutorActivity.this, getString(R.string.okgofail));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取班级列表
     */
    private void getReaderClassList() {
        // Pattern shared by the requests below: userId and token are read from SPUtils with "" as
        // default and sent as a JSON body. JsonConvert turns the reply into an LzyResponse, whose
        // result is taken on the io scheduler and observed on the main thread.
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        Observable<LzyResponse<ReaderClassListBean.ResultBean>> observable = OkGo.<LzyResponse<ReaderClassListBean.ResultBean>>post("https://api.service.example/loveHomeService/readerService/readerClassList")
                .tag(this)
                .cacheKey("readerclasslist")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<ReaderClassListBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<ReaderClassListBean.ResultBean>>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<LzyResponse<ReaderClassListBean.ResultBean>, ReaderClassListBean.ResultBean>() {
                    @Override
                    public ReaderClassListBean.ResultBean apply(@NonNull LzyResponse<ReaderClassListBean.ResultBean> listResultBeanLzyResponse) throws Exception {
                        return listResultBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReaderClassListBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registered so that dispose() in onDestroy can end the subscription.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull ReaderClassListBean.ResultBean listResultBean) {
                        Log.e("mm", listResultBean.toString());
                        // Replaces classList only with a non-empty list, so an empty answer keeps
                        // the previous one.
                        if (listResultBean.getList() != null && listResultBean.getList().size() > 0) {
                            classList = listResultBean.getList();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An error whose message is "118" sends the user to login via
                        // CommonUtils.toLogin and shows the message of its cause; any other error
                        // shows the generic network failure text.
                        if ("118".equals(e.getMessage())) {
                            CommonUtils.toLogin(ApplyTutorActivity.this);
                            ToastUtils.showToast(ApplyTutorActivity.this, e.getCause().getMessage());
                        } else {
                            showToast(getResources().getString(R.string.okgofail));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取格言列表
     */
    private void getReaderMottoList() {
        // Same request pattern as getReaderClassList, but errors are ignored, so after a failure
        // mottoList stays empty and the motto row stays inert.
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        Observable<LzyResponse<ReaderMottoListBean.ResultBean>> observable = OkGo.<LzyResponse<ReaderMottoListBean.ResultBean>>post("https://api.service.example/loveHomeService/readerService/readerFlagList")
                .tag(this)
                .cacheKey("readermottolist")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<ReaderMottoListBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<ReaderMottoListBean.ResultBean>>());
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<LzyResponse<ReaderMottoListBean.ResultBean>, ReaderMottoListBean.ResultBean>() {
                    @Override
                    public ReaderMottoListBean.ResultBean apply(@NonNull LzyResponse<ReaderMottoListBean.ResultBean> listResultBeanLzyResponse) throws Exception {
                        return listResultBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReaderMottoListBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull ReaderMottoListBean.ResultBean listResultBean) {
                        Log.e("mm", listResultBean.toString());
                        if (listResultBean.getList() != null && listResultBean.getList().size() > 0) {
                            mottoList = listResultBean.getList();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 提交申请
     */
    private void getSaveTutor() {
        // Collects the form: motto text, the uploaded avatarUrl, readerId from the existing record
        // (empty for a new one), leveTuorId, classId and the province and city strings. Fields
        // never set by a picker or by getDetailTutor are put into the map as null.
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("readerFlag", applytutor_motto.getText().toString());
        map.put("imgUrl", avatarUrl);
        map.put("readerId", readerId);
        map.put("readerLevel", leveTuorId);
        map.put("classId", classId);
        map.put("province", opt1tx);
        map.put("city", opt2tx);
        JSONObject jsonObject = new JSONObject(map);
        Observable<LzyResponse<BaseResultBean>> saveTutor = OkGo.<LzyResponse<BaseResultBean>>post("https://api.service.example/loveHomeService/readerService/saveReaderManage")
                .tag(this)
                .cacheKey("readermottolist")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<BaseResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<BaseResultBean>>());
        saveTutor.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The loading indicator shown on subscribe is dismissed in onError or
                        // onComplete.
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<BaseResultBean>, BaseResultBean>() {
                    @Override
                    public BaseResultBean apply(@NonNull LzyResponse<BaseResultBean> baseResultBeanLzyResponse) throws Exception {
                        // msg is captured here because map passes on only the result; onNext shows
                        // it. RxJava 2 does not allow map to return null, so a null result ends in
                        // onError.
                        msg = baseResultBeanLzyResponse.msg;
                        return baseResultBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResultBean resultBean) {
                        // On success, shows the server message and switches to tutor_ll2, the same
                        // panel getDetailTutor shows for check status "1".
                        ToastUtils.showToast(ApplyTutorActivity.this, msg);
                        tutor_rl1.setVisibility(View.GONE);
                        tutor_ll2.setVisibility(View.VISIBLE);
                        tutor_ll3.setVisibility(View.GONE);
                        tutor_ll4.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        if ("118".equals(e.getMessage())) {
                            CommonUtils.toLogin(ApplyTutorActivity.this);
                            ToastUtils.showToast(ApplyTutorActivity.this, e.getCause().getMessage());
                        } else {
                            showToast(getResources().getString(R.string.okgofail));
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }


                });
    }

    /**
     * 获取带读师详情
     */
    private void getDetailTutor() {
        // Sends userId, token and the stored "tel" value as mobile to fetch this user's existing
        // application.
        String userId = (String) SPUtils.get(this, "userid", "");
        String token = (String) SPUtils.get(this, "token", "");
        String tel = (String) SPUtils.get(this, "tel", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token", token);
        map.put("mobile", tel);
        JSONObject jsonObject = new JSONObject(map);
        Observable<LzyResponse<TutorDetailBean.ResultBean>> getTutorDetail = OkGo.<LzyResponse<TutorDetailBean.ResultBean>>post("https://api.service.example/loveHomeService/readerService/getManageInfo")
                .tag(this)
                .cacheKey("tutordetail")
                .upJson(jsonObject)
                .converter(new JsonConvert<LzyResponse<TutorDetailBean.ResultBean>>() {
                })
                .adapt(new ObservableBody<LzyResponse<TutorDetailBean.ResultBean>>());
        getTutorDetail.subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .map(new Function<LzyResponse<TutorDetailBean.ResultBean>, TutorDetailBean.ResultBean>() {
                    @Override
                    public TutorDetailBean.ResultBean apply(@NonNull LzyResponse<TutorDetailBean.ResultBean> resultBeanLzyResponse) throws Exception {
                        return resultBeanLzyResponse.result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TutorDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(@NonNull TutorDetailBean.ResultBean resultBean) {
                        // Picks the panel from the check status: "1" shows tutor_ll2, "2"
                        // tutor_ll4, "3" tutor_ll3, and any other value shows the form tutor_rl1,
                        // as does a missing status.
                        if (resultBean != null && resultBean.getCheckStatus() != null) {
                            // 按审核状态切换显示的页面
                            if (resultBean.getCheckStatus().equals("1")) {
                                tutor_rl1.setVisibility(View.GONE);
                                tutor_ll2.setVisibility(View.VISIBLE);
                                tutor_ll3.setVisibility(View.GONE);
                                tutor_ll4.setVisibility(View.GONE);
                            } else if (resultBean.getCheckStatus().equals("2")) {
                                tutor_rl1.setVisibility(View.GONE);
                                tutor_ll2.setVisibility(View.GONE);
                                tutor_ll3.setVisibility(View.GONE);
                                tutor_ll4.setVisibility(View.VISIBLE);
                            } else if (resultBean.getCheckStatus().equals("3")) {
                                tutor_rl1.setVisibility(View.GONE);
                                tutor_ll2.setVisibility(View.GONE);
                                tutor_ll3.setVisibility(View.VISIBLE);
                                tutor_ll4.setVisibility(View.GONE);
                            } else {
                                tutor_rl1.setVisibility(View.VISIBLE);
                                tutor_ll2.setVisibility(View.GONE);
                                tutor_ll3.setVisibility(View.GONE);
                                tutor_ll4.setVisibility(View.GONE);
                            }
                            // Prefills the form from the record, so a resubmission keeps level,
                            // province, city and readerId unless the user picks new values. A
                            // level other than "1" to "3" leaves the level label and leveTuorId as
                            // they were.
                            applytutor_name.setText(resultBean.getReaderName());
                            if (resultBean.getReaderLevel().equals("1")) {
                                applytutor_level.setText(level1);
                                leveTuorId = "1";
                            } else if (resultBean.getReaderLevel().equals("2")) {
                                applytutor_level.setText(level2);
                                leveTuorId = "2";
                            } else if (resultBean.getReaderLevel().equals("3")) {
                                applytutor_level.setText(level3);
                                leveTuorId = "3";
                            }
                            // Shows province and city separated by a space and keeps the raw
                            // values in opt1tx and opt2tx for the save request.
                            applytutor_address.setText(resultBean.getProvince() + " " + resultBean.getCity());
                            opt1tx = resultBean.getProvince();
                            opt2tx = resultBean.getCity();
                            readerId = resultBean.getReaderId();
                        } else {
                            tutor_rl1.setVisibility(View.VISIBLE);
                            tutor_ll2.setVisibility(View.GONE);
                            tutor_ll3.setVisibility(View.GONE);
                            tutor_ll4.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        if ("118".equals(e.getMessage())) {
                            CommonUtils.toLogin(ApplyTutorActivity.this);
                            ToastUtils.showToast(ApplyTutorActivity.this, e.getCause().getMessage());
                        } else {
                            showToast(getResources().getString(R.string.okgofail));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Pairs with showLoading in doOnSubscribe; on the error path onError
                        // dismisses it instead.
                        dismissLoading();
                    }
                });
    }
}
