/*
 * Runs a code scanner that reads a code either from the live camera preview or from a gallery
 * image, then turns a recognised card link into a server lookup. ScanManager drives the camera and
 * reports back through scanResult or scanError. scanResult accepts only text containing the card
 * path and a cardType= parameter, pulls verifyName from the query string, and getQrCodeInfo posts
 * it with the stored user id and token. The parsed reply is passed to MyHandler as message 1 or 2,
 * which opens a follow-up screen and finishes. Every rejection shows a toast and posts the shared
 * runnable 3000 ms later so that scanning starts again.
 */
package club.bravevex.lovebook.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.bean.QrCodeBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.ui.zxing.ScanListener;
import club.bravevex.lovebook.ui.zxing.ScanManager;
import club.bravevex.lovebook.ui.zxing.decode.Utils;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CommonScanActivity extends Activity implements ScanListener, View.OnClickListener {
    /**
     * Built in initView, which onCreate runs before any onResume, so onResume and onPause can call
     * it without a null check.
     */
    ScanManager scanManager;
    SurfaceView scanPreview = null;
    View scanContainer;
    ImageView scanLine;
    View scanCropView;
    /**
     * Read from the "ScanMode" intent extra with 768 as the default, then passed to ScanManager; a
     * value of 512 also switches the title and hint texts.
     */
    private int scanMode;
    ImageView scan_image;

    //顶部标题和提示
    TextView title;
    TextView scan_hint;
    TextView qrcode_g_gallery;
    TextView iv_light;
    ImageView authorize_return;
    /**
     * Request code passed by the gallery button to showPictures and matched again in
     * onActivityResult.
     */
    final int PHOTOREQUESTCODE = 1111;
    /**
     * Main-thread handler used only to post the delayed rescan; MyHandler below handles the lookup
     * results.
     */
    Handler mHandler = new Handler();
    TextView tv_scan_result;
    //重新识别
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                scanManager.reScan();
                System.out.println("do...");
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera is aiming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan_code);
        // Permissions are requested before the scanner is built, but the scanner is built either
        // way; a denial only shows an error toast.
        initPermission();
        scanMode = getIntent().getIntExtra("ScanMode", 768);

        initView();

    }

    void initView() {

        scanPreview = findViewById(R.id.capture_preview);
        scanContainer = findViewById(R.id.capture_container);
        scanCropView = findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);

        qrcode_g_gallery = findViewById(R.id.qrcode_g_gallery);
        qrcode_g_gallery.setOnClickListener(this);

        iv_light = findViewById(R.id.iv_light);
        scan_image = findViewById(R.id.scan_image);

        authorize_return = findViewById(R.id.authorize_return);
        title = findViewById(R.id.common_title_TV_center);
        scan_hint = findViewById(R.id.scan_hint);
        tv_scan_result = findViewById(R.id.tv_scan_result);
        if (scanMode == 512) {
            title.setText(R.string.scan_qrcode_title);
            scan_hint.setText(R.string.scan_qrcode_hint);
        }
        iv_light.setOnClickListener(this);
        authorize_return.setOnClickListener(this);
        // The scanner gets the preview surface, the crop area, the animated line, the mode, and
        // this activity as its ScanListener.
        scanManager = new ScanManager(this, scanPreview, scanContainer, scanCropView, scanLine, scanMode, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        scanManager.onResume();
        // The result image is hidden on every resume, so a returning user sees only the live
        // preview.
        scan_image.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any lookup request still tagged with this activity from getQrCodeInfo.
        OkGo.getInstance().cancelTag(this);
    }

    private String params, type;
    /**
     * verifyName is set by scanResult, read by getQrCodeInfo's caller, and later forwarded by
     * MyHandler to OpenVipInfoActivity.
     */
    private String verifyName, cardType;

    @Override
    public void scanResult(Result rawResult, Bundle bundle) {

        String s = rawResult.getText();
        Logger.d("链接"+s.toString());

        // Empty decoded text is treated as a failed scan: toast, then a rescan after 3 seconds.
        if(TextUtils.isEmpty(s)){
            ToastUtils.showToast(CommonScanActivity.this,getString(R.string.err_sacn));
            mHandler.postDelayed(runnable, 3000);
            return;
        }

        // Only text containing the card path is accepted. Anything else falls to the final else
        // and is rejected with a rescan.
        if(s.contains("http://www.service.example/ajdsproxymanager/card?")){
            if(s.contains("cardType=")){
                // Keeps everything after the first '?'. For example, text ending in
                // "card?cardType=7" yields "cardType=7".
                String s1 = s.substring(s.indexOf("?") + 1, s.length());
                if(!TextUtils.isEmpty(s1)){
                        Map<String, String> map = CommonUtils.getMap(s1);
                        // Each entry overwrites verifyName, so it ends up holding the value of the
                        // last entry the map iterates. With the single parameter "cardType=7",
                        // that value is "7".
                        for (Map.Entry<String,String> entry:map.entrySet()) {
                            Logger.e("k="+entry.getKey()+"       value="+entry.getValue());
                            verifyName = entry.getValue();
                        }
                    // The lookup starts only when the extracted value is non-empty.
                    if(!TextUtils.isEmpty(verifyName)){
                        getQrCodeInfo(verifyName);
                    }
                }

            }else{
                ToastUtils.showToast(CommonScanActivity.this,getString(R.string.err_sacn));
                mHandler.postDelayed(runnable, 3000);
            }
        }else{
            ToastUtils.showToast(CommonScanActivity.this,getString(R.string.err_sacn));
            mHandler.postDelayed(runnable, 3000);
        }
    }

    private JsonResult result;

    private void getQrCodeInfo(String verifyName) {
        // Credentials come from shared preferences and default to empty strings when absent.
        String userId = (String) SPUtils.get(CommonScanActivity.this, "userid", "");
        String token = (String) SPUtils.get(CommonScanActivity.this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("token",token);
        map.put("verifyName", verifyName);
        // The request body is a flat JSON object with userId, token and verifyName.
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<String>post("https://www.service.example/loveHomeService/userService/showQRCodeInfo")
                .tag(this)                              //设置Tag是为了取消请求用的
                .cacheKey("QrCodeInfo")               //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .upJson(jsonObject)                 //将Map转成json上传
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Logger.d("获取二维码信息"+response.body());
                        // The state field decides the branch. "1" parses the full body into
                        // QrCodeBean and sends message 1, "107" sends message 2, and any other
                        // state rejects the scan and schedules a rescan.
                        result = Json.json_message(response.body());
                        if (result.getState().equals("1")){
                            Gson gson = new Gson();
                            // qrCodeBean is assigned before the message is sent, because MyHandler
                            // reads the field rather than the message.
                            qrCodeBean =gson.fromJson(response.body(),new TypeToken<QrCodeBean>() {}.getType());
                            handler.sendEmptyMessage(1);
                        }else if (result.getState().equals("107")){
                            handler.sendEmptyMessage(2);
                        }else{
                            ToastUtils.showToast(CommonScanActivity.this,getString(R.string.err_sacn));
                            mHandler.postDelayed(runnable, 3000);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or HTTP failure is reported with a generic toast, and scanning
                        // resumes after 3 seconds.
                        ToastUtils.showToast(CommonScanActivity.this, getResources().getString(R.string.okgofail));
                        mHandler.postDelayed(runnable, 3000);
                    }
                });
    }



    @Override
    public void scanError(Exception e) {
        // Every scanner error is shown. Messages starting with "相机" also hide the preview surface.
        Toast.makeText(CommonScanActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        if (e.getMessage() != null && e.getMessage().startsWith("相机")) {
            scanPreview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 启动相册
     */
    public void showPictures(int requestcode) {
        // Opens a picker for external images; the chosen URI comes back through onActivityResult
        // with the given request code.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestcode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other result codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTOREQUESTCODE://相册图片解析的返回
                    // Queries the DATA column to turn the picked content URI into a file path for
                    // scanningImage.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 获取选中图片的路径
                    Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
                    // With no cursor, the raw path of the URI is used instead.
                    if (cursor == null) {
                        scanManager.scanningImage(data.getData().getPath());
                    } else {
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            String photoPath = cursor.getString(column_index);
                            // If the DATA column is null, Utils.getPath resolves a path from the
                            // URI.
                            if (photoPath == null) {
                                photoPath = Utils.getPath(getApplicationContext(), data.getData());
                            }
                            scanManager.scanningImage(photoPath);
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Routes clicks: back closes the screen, the gallery button opens the picker, and the
        // light button is handed to ScanManager.
        switch (view.getId()) {
            case R.id.authorize_return:     //返回键

                finish();

                break;
            case R.id.qrcode_g_gallery://打开相册
                showPictures(PHOTOREQUESTCODE);
                break;
            case R.id.iv_light:
                scanManager.switchLight();
                break;

        }
    }

    private void initPermission() {
        // Camera access is needed for the preview, and storage read access for resolving gallery
        // image paths.
        PermissionUtils.permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                .callBack(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void onGranted(PermissionUtils permissionUtils) {

                    }

                    @Override
                    public void onDenied(PermissionUtils permissionUtils) {
                        ToastTintUtils.error("请打开您的相机和存储权限");
                    }
                })
                .request();
    }

    QrCodeBean qrCodeBean =null;

    /**
     * MyHandler holds the activity only weakly and ignores messages once that reference is
     * cleared.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Because this is an inner class, MyHandler reads qrCodeBean and verifyName straight from the
     * activity instead of from the message.
     */
    public class MyHandler extends android.os.Handler {
        private WeakReference<Activity> reference;

        public MyHandler(Activity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if(reference.get() != null){
                switch (msg.what) {
                    case 1:
                        // isUse "1" opens the info screen with card number, mobile, start and end
                        // time and verifyName. "2" opens the failure screen with mobile and start
                        // time. A null result or any other isUse does nothing and schedules no
                        // rescan.
                        if (qrCodeBean != null && qrCodeBean.getResult() != null) {
                            if ("1".equals(qrCodeBean.getResult().getIsUse())) {
                                //启用状态
                                Intent intent = new Intent(CommonScanActivity.this, OpenVipInfoActivity.class);
                                intent.putExtra("cardId", qrCodeBean.getResult().getCardNumber());
                                intent.putExtra("mobile", qrCodeBean.getResult().getMobile());
                                intent.putExtra("startTime", qrCodeBean.getResult().getUseTime());
                                intent.putExtra("endTime", qrCodeBean.getResult().getEndTime());
                                intent.putExtra("verifyName",verifyName);
                                startActivity(intent);
                                finish();
                            }else if("2".equals(qrCodeBean.getResult().getIsUse())){
                                //作废状态
                                Intent intent = new Intent(CommonScanActivity.this, OpenVipFailureActivity.class);
                                intent.putExtra("mobile", qrCodeBean.getResult().getMobile());
                                intent.putExtra("startTime", qrCodeBean.getResult().getUseTime());
                                startActivity(intent);
                                finish();
                            }
                        }
                        break;
                    // Sent for server state "107": opens the no-info screen with no extras and
                    // closes the scanner.
                    case 2:
                        Intent intent6 = new Intent(CommonScanActivity.this, OpenVipNoInfoActivity.class);
                        startActivity(intent6);
                        finish();
                        break;
                }
            }

        }
    }
}
