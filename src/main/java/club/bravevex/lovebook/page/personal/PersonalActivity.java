/*
 * Loads the profile and the interest modules in onInit, fills the rows in getPersonal, and routes
 * each row tap through onClick to a picker, dialog or editor. Choices that need a save store the
 * text to display in pendingText first; updateInfo and getUpLoadLove put that text on screen only
 * when the save answers. The avatar goes through three steps: the gallery result starts
 * upLoadQiNiuData, returnImage sends the returned address with getUpHeadData, and getUpHead stores
 * and shows it. Nickname, motto and QR results update the screen and the cached bean directly,
 * while the job editor's result is saved like the dialog fields.
 */
package club.bravevex.lovebook.page.personal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.BaseDto;
import club.bravevex.lovebook.dto.LoveBookListBean;
import club.bravevex.lovebook.dto.PersonalMessageBean;
import club.bravevex.lovebook.page.changeWork.ChangeWorkActivity;
import club.bravevex.lovebook.page.motto.MottoActivity;
import club.bravevex.lovebook.page.myQrCode.MyQrCodeActivity;
import club.bravevex.lovebook.page.nickName.NickNameActivity;
import club.bravevex.lovebook.utils.GlideEngine;
import club.bravevex.lovebook.utils.ImageLoader;
import club.bravevex.lovebook.utils.SPUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 个人信息: the profile from userService/getUserInfo, each row editable. Avatar: pick a picture,
 * upload it, then save its address; nickname, motto, job and QR card open their editors and take
 * back the changed value; gender, birthday and marital status are saved through
 * perfectInformation under their field names; interests pick one of the book modules.
 */
@ContentView(layoutId = R.layout.activity_personal)
@Presenter(PersonalPresenter.class)
@Route(path = "/personal/PersonalActivity")
public class PersonalActivity extends BaseMVPActivity<IPersonalActivity.Presenter> implements IPersonalActivity.View, View.OnClickListener {
    /**
     * Request codes for the editors; they have to differ from PictureConfig.CHOOSE_REQUEST, which
     * the same switch in onActivityResult handles.
     */
    private static final int REQUEST_NAME = 2;
    private static final int REQUEST_WORK = 3;
    private static final int REQUEST_MOTTO = 4;
    private static final int REQUEST_QRCODE = 5;

    /** Gender codes sent as userSex and marital status codes sent as maritalStatus. */
    private static final String[] SEX_NAMES = {"保密", "男", "女"};
    /**
     * Index-aligned with SEX_NAMES: the chosen index picks both, e.g. index 1 sends "M" and shows
     * "男".
     */
    private static final String[] SEX_CODES = {"N", "M", "F"};
    private static final String[] MARRIAGE_NAMES = {"保密", "已婚", "未婚"};
    /**
     * Index-aligned with MARRIAGE_NAMES, e.g. "已婚" at index 1 is sent as "2".
     */
    private static final String[] MARRIAGE_CODES = {"3", "2", "1"};

    private ImageView head;
    private TextView personalName;
    private TextView personalGender;
    private TextView personalBirthday;
    private TextView personalWork;
    private TextView personalMarriage;
    private TextView personalLove;
    private TextView personalMotto;

    /**
     * Null until getPersonal receives data; the QR row and the editor results check for that.
     */
    private PersonalMessageBean personal;
    /**
     * Filled by getLoveList; while it is empty the interests row only shows an error toast.
     */
    private final List<LoveBookListBean.ListBean> loveList = new ArrayList<>();
    /** The value shown once the save of that field is answered (updateInfo / getUpLoadLove). */
    private String pendingText;
    /**
     * Address returned by the upload, held between returnImage and getUpHead.
     */
    private String pendingAvatar;

    @Override
    protected void initViews() {
        super.initViews();
        getTitleView().initViewsVisible(true, true, false, false);
        getTitleView().setAppTitle("个人信息");
        head = findViewById(R.id.head);
        personalName = findViewById(R.id.personal_name);
        personalGender = findViewById(R.id.personal_gender);
        personalBirthday = findViewById(R.id.personal_birthday);
        personalWork = findViewById(R.id.personal_work);
        personalMarriage = findViewById(R.id.personal_marriage);
        personalLove = findViewById(R.id.personal_love);
        personalMotto = findViewById(R.id.personal_motto);
        // Every row container is handled by the single onClick below.
        int[] rows = {R.id.personal_head_rl, R.id.personal_name_rl, R.id.personal_gender_rl, R.id.personal_birthday_rl,
                R.id.personal_work_rl, R.id.personal_marriage_rl, R.id.personal_love_rl, R.id.personal_motto_rl,
                R.id.personal_qrcode_rl};
        for (int row : rows) {
            findViewById(row).setOnClickListener(this);
        }
    }

    @Override
    protected void onInit() {
        // Two independent requests; nothing depends on which answers first.
        getPresenter().getPersonalData();
        getPresenter().getLoveListData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.personal_head_rl) {
            // One picture, camera allowed, cropped to a square under a circular overlay and
            // compressed; the result comes back to onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .setPictureStyle(mPictureParameterStyle)
                    .setPictureCropStyle(mCropParameterStyle)
                    .maxSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .isCamera(true)
                    .isEnableCrop(true)
                    .withAspectRatio(1, 1)
                    .circleDimmedLayer(true)
                    .isCompress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (id == R.id.personal_name_rl) {
            // The current text is passed so the editor starts from the shown value.
            startActivityForResult(new Intent(this, NickNameActivity.class)
                    .putExtra("name", personalName.getText().toString()), REQUEST_NAME);
        } else if (id == R.id.personal_work_rl) {
            startActivityForResult(new Intent(this, ChangeWorkActivity.class)
                    .putExtra("work", personalWork.getText().toString()), REQUEST_WORK);
        } else if (id == R.id.personal_motto_rl) {
            startActivityForResult(new Intent(this, MottoActivity.class)
                    .putExtra("motto", personalMotto.getText().toString()), REQUEST_MOTTO);
        } else if (id == R.id.personal_qrcode_rl) {
            if (personal == null) {
                showToast(getString(R.string.data_errs));
                return;
            }
            // Null profile fields are sent as "" so the QR screen always receives all three
            // extras.
            startActivityForResult(new Intent(this, MyQrCodeActivity.class)
                    .putExtra("qrcode", personal.qrcode == null ? "" : personal.qrcode)
                    .putExtra("nickname", personal.nickName == null ? "" : personal.nickName)
                    .putExtra("avatarurl", personal.avatarUrl == null ? "" : personal.avatarUrl), REQUEST_QRCODE);
        } else if (id == R.id.personal_gender_rl) {
            // The dialog's index selects both the code sent to the server and the label shown
            // afterwards.
            choose("性别", SEX_NAMES, which -> save("userSex", SEX_CODES[which], SEX_NAMES[which]));
        } else if (id == R.id.personal_marriage_rl) {
            choose("婚姻状况", MARRIAGE_NAMES, which -> save("maritalStatus", MARRIAGE_CODES[which], MARRIAGE_NAMES[which]));
        } else if (id == R.id.personal_love_rl) {
            if (loveList.isEmpty()) {
                showToast(getString(R.string.data_errs));
                return;
            }
            // Names are built in loveList order so the same index finds both the label and its
            // moduleId.
            String[] names = new String[loveList.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = loveList.get(i).moduleName;
            }
            choose("兴趣", names, which -> {
                // Set here directly because interests are saved through their own request, not
                // through save.
                pendingText = names[which];
                getPresenter().getUpLoadLoveData(loveList.get(which).moduleId, names[which]);
            });
        } else if (id == R.id.personal_birthday_rl) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, (view, year, month, day) -> {
                // The picker's month is zero-based, so 1 is added: year 1990, month 0, day 5 gives
                // "1990-01-05"; Locale.US keeps the digits ASCII.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                save("birthday", date, date);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Receives the index of the item tapped in a list dialog.
     */
    private interface Choice {
        void chosen(int which);
    }

    private void choose(String title, String[] items, Choice choice) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setItems(items, (dialog, which) -> choice.chosen(which))
                .show();
    }

    /**
     * The label waits in pendingText until updateInfo; a second save before the reply overwrites
     * it.
     */
    private void save(String key, String value, String shown) {
        pendingText = shown;
        getPresenter().updateInfoData(key, value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or picker, or one that returned no intent, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                if (picked != null && !picked.isEmpty()) {
                    LocalMedia media = picked.get(0);
                    // Prefers the compressed file, then the cropped one, then the real path, and
                    // falls back to getPath.
                    String path = media.isCompressed() ? media.getCompressPath()
                            : media.isCut() ? media.getCutPath()
                            : !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
                    // Uploads the file; its address comes back through returnImage.
                    getPresenter().upLoadQiNiuData(path);
                }
                break;
            case REQUEST_NAME:
                // The new nickname is shown and cached here with no save request from this screen.
                personalName.setText(data.getStringExtra("change_name"));
                if (personal != null) {
                    personal.nickName = data.getStringExtra("change_name");
                }
                break;
            case REQUEST_MOTTO:
                personalMotto.setText(data.getStringExtra("change_motto"));
                if (personal != null) {
                    personal.motto = data.getStringExtra("change_motto");
                }
                break;
            case REQUEST_WORK:
                // The job goes through save under "career", so the row changes only when
                // updateInfo answers.
                save("career", data.getStringExtra("change_work"), data.getStringExtra("change_work"));
                break;
            case REQUEST_QRCODE:
                if (personal != null) {
                    // Only the cached bean changes; no row shows the QR code.
                    personal.qrcode = data.getStringExtra("qrcode");
                }
                break;
        }
    }

    @Override
    public void getPersonal(PersonalMessageBean result) {
        personal = result.data;
        // Without data the rows keep their current text and personal stays null.
        if (personal == null) {
            return;
        }
        ImageLoader.load(mContext, head, personal.avatarUrl, R.mipmap.no_image);
        personalName.setText(personal.nickName);
        // Server codes are turned into labels; unknown codes are shown as they are.
        personalGender.setText(nameOf(personal.userSex, SEX_CODES, SEX_NAMES));
        personalBirthday.setText(personal.birthday);
        personalWork.setText(personal.career);
        personalMarriage.setText(nameOf(personal.maritalStatus, MARRIAGE_CODES, MARRIAGE_NAMES));
        personalLove.setText(personal.typeName);
        personalMotto.setText(personal.motto);
    }

    /**
     * Returns the label at the matching index, e.g. "F" gives "女"; an unknown "X" comes back as
     * "X" and null stays null, since equals(null) is false.
     */
    private static String nameOf(String code, String[] codes, String[] names) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return names[i];
            }
        }
        return code;
    }

    @Override
    public void getLoveList(LoveBookListBean result) {
        // Cleared first so a repeated load does not duplicate modules.
        loveList.clear();
        if (result.data != null && result.data.list != null) {
            loveList.addAll(result.data.list);
        }
    }

    @Override
    public void returnImage(String result) {
        // An empty address means the upload failed, so no avatar save is sent.
        if (TextUtils.isEmpty(result)) {
            showToast(getString(R.string.okgofail));
            return;
        }
        pendingAvatar = result;
        getPresenter().getUpHeadData(result);
    }

    @Override
    public void getUpHead(BaseDto<Object> result) {
        showToast(result.message);
        // The new address is persisted under "_avatarurl" as well as placed in the cached bean and
        // the header image.
        SPUtils.put(mContext, "_avatarurl", pendingAvatar);
        if (personal != null) {
            personal.avatarUrl = pendingAvatar;
        }
        ImageLoader.load(mContext, head, pendingAvatar, R.mipmap.no_image);
    }

    @Override
    public void updateInfo(BaseDto<Object> result, String key) {
        showToast(result.message);
        // Only these four keys update a row; any other key shows just the toast.
        switch (key) {
            case "userSex":
                personalGender.setText(pendingText);
                break;
            case "maritalStatus":
                personalMarriage.setText(pendingText);
                break;
            case "birthday":
                personalBirthday.setText(pendingText);
                break;
            case "career":
                personalWork.setText(pendingText);
                break;
        }
    }

    @Override
    public void getUpLoadLove(BaseDto<Object> result) {
        showToast(result.message);
        // Shows the module name stored when the interest was picked.
        personalLove.setText(pendingText);
    }

    @Override
    public void onLoadError(Throwable throwable) {
        super.onLoadError(throwable);
        // Adds a generic failure toast to the base handling of request errors.
        showToast(getString(R.string.okgofail));
    }
}
