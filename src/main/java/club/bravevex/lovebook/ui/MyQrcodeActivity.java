/*
 * Shows the user's QR code card, with the QR image, avatar and nickname from the launching intent,
 * and lets the user save, share or replace it. Save and share first render qrcode_ll into the
 * bitmap field. Share opens the board built in initShare, and save hands the bitmap to
 * SaveImageTask. Replacing is a chain: qrcode_bt opens the picker, onActivityResult takes the
 * compressed path, getPhotoUrl uploads it, handler message 1 sends the returned URL through
 * getUpHeadOkGo, and message 2 shows the new code and returns it to the caller. Network callbacks
 * pass parsed data to the handler through the fields result, qiNiuPicBean and changeQrcodeBean.
 */
package club.bravevex.lovebook.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BasesActivity;
import club.bravevex.lovebook.bean.ChangeQrcodeBean;
import club.bravevex.lovebook.bean.QiNiuPicBean;
import club.bravevex.lovebook.contants.JsonResult;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Json;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.RoundImageView;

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
import com.lzy.okgo.request.PostRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import de.hdodenhof.circleimageview.CircleImageView;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyQrcodeActivity extends BasesActivity implements View.OnClickListener {

    private RoundImageView qrcode_iv;
    private LinearLayout qrcode_ll;
    private Button qrcode_bt;
    private RelativeLayout save_qrcode;
    private RelativeLayout share_qrcode;
    private CircleImageView user_head;
    private TextView user_name;
    /**
     * URL of the QR image from the intent. initData loads it, and the save branch requires it to
     * be non-empty.
     */
    private String qrcode;
    private String nickName;
    /**
     * Avatar address from the intent, used only to show user_head. It is separate from avatarUrl,
     * which holds the uploaded image address sent in the update request.
     */
    private String avatArurl;
    private String saveurl;
    private String imgurl;
    /**
     * Last parsed response from either network call. Message 2 reads its message for the toast, so
     * the update response must be the one stored here when that message runs.
     */
    private JsonResult result;
    private ChangeQrcodeBean changeQrcodeBean;
    private QiNiuPicBean qiNiuPicBean;
    /**
     * Set by handler message 1 from the upload response, then put in the JSON body of
     * getUpHeadOkGo.
     */
    private String avatarUrl;
    /**
     * Replaced by each picker result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the compressed path of the last picked image and is only overwritten by a later pick.
     */
    private String iconPath;//上传图片


    @Override
    public int setViewLayout() {
        return R.layout.activity_myqrcode;
    }

    @Override
    public void initView() {
        AppTitleView appTitleView = this.getTitleView();
        // Shows the title's left button, wired to onLeftButtonClick below, which closes the
        // screen.
        appTitleView.initViewsVisible(true, true, false, false);
        appTitleView.setOnLeftButtonClickListener(this);
        appTitleView.setAppTitle("我的二维码");
        //初始化Intent传过来的值
        Intent intent = getIntent();
        qrcode = intent.getStringExtra("qrcode");
        nickName = intent.getStringExtra("nickname");
        // Falls back to the stored "nickname" preference when the intent has none. If neither
        // exists, only a toast is shown and nickName stays empty, so user_name shows nothing.
        if (TextUtils.isEmpty(nickName)) {
            if (SPUtils.contains(this, "nickname")) {
                nickName = (String) SPUtils.get(this, "nickname", "");
            } else {
                ToastUtils.showToast(MyQrcodeActivity.this, getResources().getString(R.string.data_errs));
            }
        }
        avatArurl = intent.getStringExtra("avatarurl");
        //初始化方法
        initShare();
        //初始化View
        user_head = (CircleImageView) findViewById(R.id.user_head);
        user_name = (TextView) findViewById(R.id.user_name);
        qrcode_ll = (LinearLayout) findViewById(R.id.qrcode_ll);
        qrcode_ll.setOnClickListener(this);
        qrcode_iv = (RoundImageView) findViewById(R.id.qrcode_iv);
        qrcode_iv.setOnClickListener(this);
        qrcode_bt = (Button) findViewById(R.id.qrcode_bt);
        qrcode_bt.setOnClickListener(this);
        save_qrcode = (RelativeLayout) findViewById(R.id.save_qrcode);
        save_qrcode.setOnClickListener(this);
        share_qrcode = (RelativeLayout) findViewById(R.id.share_qrcode);
        share_qrcode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The share drawable serves as both placeholder and error image, so a missing or failing
        // QR URL still shows a picture.
        RequestOptions mRequestOptions1 = new RequestOptions();
        mRequestOptions1.error(R.drawable.share)
                .placeholder(R.drawable.share);
        Glide.with(this).load(qrcode).apply(mRequestOptions1).into(qrcode_iv);
        RequestOptions mRequestOptions2 = new RequestOptions();
        // no_image covers both loading and failure for the avatar, including a null avatArurl.
        mRequestOptions2.error(R.mipmap.no_image)
                .placeholder(R.mipmap.no_image);
        Glide.with(this)
                .load(avatArurl)
                .apply(mRequestOptions2)
                .into(user_head);
        user_name.setText(nickName);

    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_qrcode:
                // Renders the card off-screen. Unspecified measure specs let qrcode_ll take its
                // content size, layout fixes that size at the origin, and the drawing cache then
                // holds exactly the card. The copy is made before the cache is disabled, because
                // disabling it releases the cached bitmap.
                qrcode_ll.setDrawingCacheEnabled(true);
                qrcode_ll.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                qrcode_ll.layout(0, 0, qrcode_ll.getMeasuredWidth(), qrcode_ll.getMeasuredHeight());
                qrcode_ll.setGravity(Gravity.CENTER_HORIZONTAL);
                bitmap = Bitmap.createBitmap(qrcode_ll.getDrawingCache());
                qrcode_ll.setDrawingCacheEnabled(false);
                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardBackgroundColor(Color.WHITE);
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);//设置弹出框底部居中
                config.setIndicatorVisibility(false);
                config.setCancelButtonText("取消");
                config.setCancelButtonVisibility(false);
                config.setTitleText("邀请好友注册立得20积分");
                // Opens the board. The chosen platform's callback in initShare reads the bitmap
                // captured just above.
                mShareAction.open(config);

                break;
            // 保存按钮的点击
            case R.id.save_qrcode:
                // Same off-screen render as the share branch, so the saved image matches what
                // would be shared.
                qrcode_ll.setDrawingCacheEnabled(true);
                qrcode_ll.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                qrcode_ll.layout(0, 0, qrcode_ll.getMeasuredWidth(), qrcode_ll.getMeasuredHeight());
                qrcode_ll.setGravity(Gravity.CENTER_HORIZONTAL);
                bitmap = Bitmap.createBitmap(qrcode_ll.getDrawingCache());
                qrcode_ll.setDrawingCacheEnabled(false);
                // Only shows a toast when read permission is missing. The save below still runs,
                // and a failed write appears as the task's failure message.
                if (ContextCompat.checkSelfPermission(MyQrcodeActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请在应用管理中打开“读写存储”和“相机”访问权限！", Toast.LENGTH_SHORT).show();
                }
                // The bitmap is already captured, but saving only starts when a QR URL was passed
                // in; otherwise a data-error toast is shown.
                if (!TextUtils.isEmpty(qrcode)) {
                    new SaveImageTask().execute(bitmap);
                } else {
                    ToastUtils.showToast(MyQrcodeActivity.this, getResources().getString(R.string.data_errs));
                }
                break;
            case R.id.qrcode_bt:
                // Without write permission, initPermission asks for camera and storage and opens
                // the picker only when granted. Otherwise the picker opens directly. Either way
                // the pick returns through onActivityResult with CHOOSE_REQUEST.
                if (ContextCompat.checkSelfPermission(MyQrcodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    initPermission();
                } else {
                    // A single image, cropped square and compressed. The compressed path is what
                    // onActivityResult uploads.
                    PictureSelector.create(MyQrcodeActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .isCamera(true)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .enableCrop(true)// 是否裁剪
                            .compress(true)// 是否压缩
                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                            .isGif(false)// 是否显示gif图片
                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                            .circleDimmedLayer(true)// 是否圆形裁剪
                            .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .selectionMedia(null)// 是否传入已选图片
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the share SDK so it can deliver share callbacks to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The loop keeps the last item's compressed path. With maxSelectNum(1) that is the
                // one picked image, and an empty list leaves iconPath unchanged.
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getCompressPath());
                    iconPath = media.getCompressPath();
                }
                //上传图片的逻辑
                if (!ClassPathResource.isEmptyOrNull(iconPath)) {
                    getPhotoUrl();
                }
                break;

        }
    }

    /**
     * description：okgo图片在七牛云上的连接
     */
    private void getPhotoUrl() {
        // Step two of the replace chain: uploads the picked file as multipart form field "1".
        PostRequest okGoPost = OkGo.<String>post("https://api.example/loveHomeService/fileService/uploadResource");
        // Tagged with the activity so onDestroy can cancel this request.
        okGoPost.tag(this);
        okGoPost.params("1", new File(iconPath))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //解析成功的返回
                        Logger.d("url" + response.toString());
                        result = Json.json_message(response.body().toString());
                        Logger.d("url" + result.toString());
                        // Only a state equal to the network_ok string continues the chain. Any
                        // other state ends it silently, and only a transport error shows a toast.
                        if (result.getState().equals(getString(R.string.network_ok))) {
                            Gson gson = new Gson();
                            // The whole body is parsed again as the typed bean. Its result field
                            // carries the uploaded image address read by message 1.
                            qiNiuPicBean =
                                    gson.fromJson(response.body().toString(), new TypeToken<QiNiuPicBean>() {
                                    }.getType());
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(MyQrcodeActivity.this, getString(R.string.okgofail));
                    }
                });
    }

    /**
     * description：okgo修改二维码
     */
    private void getUpHeadOkGo() {
        // Step four: sends userId, token and the uploaded avatarUrl as one JSON body. Missing
        // stored preferences are sent as empty strings.
        String userId =
                (String) SPUtils.get(MyQrcodeActivity.this, "userid", "");
        String token =
                (String) SPUtils.get(MyQrcodeActivity.this, "token", "");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("avatarUrl", avatarUrl);
        paramsMap.put("token", token);
        JSONObject jsonObject = new JSONObject(paramsMap);
        // Tagged with the activity like the upload, and cached under the key "avatarUrl".
        PostRequest okPost =
                (PostRequest) ((PostRequest) OkGo.<String>post("https://api.example/loveHomeService/userService/updateUserQRCodeInfo").tag(this))
                        .cacheKey("avatarUrl");
        okPost.upJson(jsonObject).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Logger.i("avatarUrl" + response.body().toString());
                result = Json.json_message(response.body().toString());
                //解析Json数据
                if (result.getState().equals(getString(R.string.network_ok))) {
                    Gson gson = new Gson();
                    changeQrcodeBean =
                            gson.fromJson(response.body(), new TypeToken<ChangeQrcodeBean>() {
                            }.getType());
                    handler.sendEmptyMessage(2);
                } else {
                    ToastUtils.showToast(MyQrcodeActivity.this, result.getMessage().toString());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showToast(MyQrcodeActivity.this, getString(R.string.okgofail));
            }
        });

    }

    /**
     * description：handler
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Writes the rendered card to a JPEG off the main thread and reports the outcome as a toast.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... params) {
            // Starts as the failure text, so any exception below returns it unchanged.
            String result = getResources().getString(R.string.save_picture_failed);
            try {
                String dirPath = Environment.getExternalStorageDirectory().toString();
                // Creates the Download folder under external storage if it is absent.
                File fileDir = new File(dirPath + "/Download");
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The file name is the current time in milliseconds followed by saveurl and
                // ".jpg".
                File file = new File(fileDir.getAbsolutePath(), new Date().getTime() + saveurl + ".jpg");
                FileOutputStream fOut = new FileOutputStream(file);
                Bitmap image = params[0];
                // Quality 100 keeps the card at full JPEG quality. Flushing and closing before the
                // success message means the file is complete when reported.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                result = getResources()
                        .getString(R.string.save_picture_success, fileDir.getAbsolutePath());
                //update the gallery
                Intent intentPicUpdate = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intentPicUpdate.setData(Uri.fromFile(file));
                sendBroadcast(intentPicUpdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Uses the application context for the toast.
            Toast.makeText(MyQrcodeActivity.this.getApplicationContext(), result, Toast.LENGTH_SHORT).show();
        }
    }

    //初始化分享准备设置
    //bitmap
    private Bitmap bitmap;
    private ShareAction mShareAction;

    private void initShare() {
        // Offers three platforms. The click callback builds a fresh share with the current bitmap,
        // so each share sends the latest rendered card.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        switch (share_media) {
                            case WEIXIN:
                                // The image also serves as its own thumbnail.
                                UMImage image = new UMImage(MyQrcodeActivity.this, bitmap);
                                image.setThumb(image);
                                new ShareAction(MyQrcodeActivity.this)
                                        .withMedia(image)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                            case WEIXIN_CIRCLE:
                                UMImage image2 = new UMImage(MyQrcodeActivity.this, bitmap);
                                image2.setThumb(image2);
                                new ShareAction(MyQrcodeActivity.this)
                                        .withMedia(image2)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                            case QQ:
                                UMImage image3 = new UMImage(MyQrcodeActivity.this, bitmap);
                                image3.setThumb(image3);
                                new ShareAction(MyQrcodeActivity.this).setPlatform(share_media)
                                        .withMedia(image3)
                                        .setCallback(umShareListener)
                                        .share();
                                break;
                        }
                    }
                });
    }


    /**
     * Receives outcomes of the per-platform shares from initShare. Errors and cancels are toasted
     * with the platform name, and success is only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MyQrcodeActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MyQrcodeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * @Desc 内部Handler类
     */
    public class MyHandler extends Handler {
        /**
         * Weak reference to the activity, checked before each message.
         */
        private WeakReference<Activity> mReference;

        public MyHandler(Activity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the activity is gone.
            if (mReference.get() == null) {
                return;
            }
            switch (msg.what) {
                // Upload done: a non-null address becomes avatarUrl and starts the QR update. A
                // null address ends the chain.
                case 1:
                    //七牛云图片存储
                    if (qiNiuPicBean.getResult() != null) {
                        avatarUrl = qiNiuPicBean.getResult();
                        //调接口
                        getUpHeadOkGo();
                    }
                    break;
                // Update done: shows the new QR image and the server message held in result.
                case 2:
                    if (!TextUtils.isEmpty(changeQrcodeBean.getResult().getQrcode())) {
                        RequestOptions mRequestOptions1 = new RequestOptions();
                        mRequestOptions1.error(R.drawable.share)
                                .placeholder(R.drawable.share);
                        Glide.with(MyQrcodeActivity.this).load(changeQrcodeBean.getResult().getQrcode()).apply(mRequestOptions1).into(qrcode_iv);
                        ToastUtils.showToast(MyQrcodeActivity.this, result.getMessage().toString());
                    }
                    // Sets the new QR URL under "qrcode" as the RESULT_OK data, so the caller
                    // receives it when this screen closes.
                    if (changeQrcodeBean != null && !TextUtils.isEmpty(changeQrcodeBean.getResult().getQrcode())) {
                        //向上一个页面传递二维码
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("qrcode", changeQrcodeBean.getResult().getQrcode());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);

                    }
                    break;
                default:
                    break;
            }
        }

    }

    //相机和存储权限
    private void initPermission() {
        // Requests camera, write and read storage together. On grant the picker opens with the
        // same settings as the direct path except a 3:2 crop ratio; on denial an error toast is
        // shown.
        PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).callBack(new PermissionUtils.PermissionCallBack() {
            @Override
            public void onGranted(PermissionUtils permissionUtils) {
                PictureSelector.create(MyQrcodeActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)// 最大图片选择数量
                        .isCamera(true)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .withAspectRatio(3, 2)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                        .isGif(false)// 是否显示gif图片
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                        .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                        .selectionMedia(null)// 是否传入已选图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }

            @Override
            public void onDenied(PermissionUtils permissionUtils) {
                ToastTintUtils.error("请打开您的相机和存储权限");
            }
        }).request();
    }

@Override
protected void onDestroy() {
    super.onDestroy();
    // 退出Activity取消网络请求
    OkGo.getInstance().cancelTag(this);
}

}
