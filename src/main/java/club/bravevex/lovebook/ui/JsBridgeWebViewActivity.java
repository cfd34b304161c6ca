/*
 * Hosts a web page in a JS-bridge WebView, passes the stored phone number and nickname into it,
 * lets the page ask the app to pick images, and offers a share board for the page link. onCreate
 * reads the url, image and description extras. When both credentials are stored, it appends them
 * as query parameters to the loaded URL but keeps the bare URL for sharing. It then wires the
 * views, WebView settings and bridge handlers. After the first page load the credentials are
 * pushed to the page through getUserInfo, and the page title becomes the share title. When the
 * page calls ImagesFromWeb with a count, the app requests permissions and opens the picture
 * selector, and onActivityResult returns the chosen file URI to the page's getImagesInfo handler
 * and to any pending file-chooser callback.
 */
package club.bravevex.lovebook.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-screen activity; the share fields below are filled in onCreate and refreshed from the
 * page title before each share.
 */
public class JsBridgeWebViewActivity extends BaseActivity {
    private BridgeWebView webView;
    private LinearLayout back;
    private TextView title;
    private RelativeLayout rightBtn_click;
    private ImageView rightBtn;
    /**
     * URL actually loaded; it may carry the appended mobile and name query.
     */
    private String url ;
    /**
     * Bare "url" extra, set once in onCreate; when empty, no share action is built and the share
     * button only shows an error toast.
     */
    private String shareurl = "";
    private String sharename = "";
    private String sharedes = "";
    private String sharesrc = "";
    private ProgressBar progressBar;
    Context context;


    /**
     * Built by initShare only when shareurl is non-empty, which the share button's early return
     * relies on.
     */
    private ShareAction mShareAction;
    /**
     * Replaced on every share-board click with fresh title, description and thumbnail values.
     */
    private UMWeb web;


    /**
     * File-chooser callbacks captured by MyWebChromeClient; onActivityResult completes only the
     * array form.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private List<LocalMedia> selectList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_bridge_webview);
        context=JsBridgeWebViewActivity.this;

        // Missing extras come back as null; the url extra is assumed present, since it is
        // concatenated and loaded below.
        Intent intent=getIntent();
        url = intent.getStringExtra("url");
        sharesrc = intent.getStringExtra("imgurl");
        sharedes = intent.getStringExtra("des");
        Logger.e( "url=="+url+"  shareurl"+ shareurl +"    sharedes"+ sharedes);
        shareurl = url;
        String tel = (String) SPUtils.get(this, "tel", "");
        String userName = (String) SPUtils.get(this, "nickname", "");
        // Both values must be non-empty; if either is missing, the page loads without the query.
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(userName)) {
            url += "?mobile=" + tel + "&name=" + userName;
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("name", "李四");
                jsonObject.put("age", 99);
                jsonObject.put("hobby", "爱好是练习截拳道");

            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                Log.d(TAG, "jsonObject:" + jsonObject);

            }
        }
        // initView must run first because initEvent configures the webView that it looks up.
        initView();
        initEvent();
        showLoading();
        // Defaults are applied only when there is a link to share, so initShare always sees a
        // non-empty description and thumbnail source.
        if (!TextUtils.isEmpty(shareurl)) {
            if (TextUtils.isEmpty(sharedes)) {
                sharedes = getResources().getString(R.string.app_name);
            }
            if (TextUtils.isEmpty(sharesrc)) {
                sharesrc = "R.mipmap.icon";
            }
            initShare();
        }
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);

        rightBtn_click = findViewById(R.id.rightBtn_click);
        rightBtn = findViewById(R.id.rightBtn);
        // The right-hand button is forced visible and shows the share icon.
        rightBtn_click.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.share);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightBtn_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard is the only protection against calling open on a null mShareAction,
                // because initShare is skipped when shareurl is empty.
                if (TextUtils.isEmpty(shareurl)) {
                    ToastUtils.showToast(JsBridgeWebViewActivity.this, getString(R.string.data_err));
                    return;
                }
                // The current title text wins over the value set in onPageFinished; an empty title
                // falls back to the app name.
                sharename = title.getText().toString();
                if (TextUtils.isEmpty(sharename)) {
                    sharename = getResources().getString(R.string.app_name);
                }

                ShareBoardConfig config = new ShareBoardConfig();
                config.setShareboardBackgroundColor(Color.WHITE);//调节背景颜色
                config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
                config.setIndicatorVisibility(false);
                config.setCancelButtonText("取消");
                config.setTitleText("分享");
                // The platform the user picks is delivered to the ShareBoardlistener set in
                // initShare.
                mShareAction.open(config);
            }
        });
        //创建一个横向的ProgressBar
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

    }

    /**
     * True until the first onPageFinished, so credentials are sent to the page only once per
     * activity instance.
     */
    boolean isFirst = true;

    private void initEvent() {
        WebSettings wSet = webView.getSettings();
        // JavaScript must be on for the bridge. Cross-origin and file-URL access from file pages
        // stays off, while plain file access, DOM storage and databases are enabled.
        wSet.setJavaScriptEnabled(true);
        wSet.setLoadsImagesAutomatically(true);
        //允许访问文件
        wSet.setAllowFileAccess(true);
        wSet.setAppCacheEnabled(true);
        wSet.setAllowUniversalAccessFromFileURLs(false);
        wSet.setAllowFileAccessFromFileURLs(false);
        wSet.setCacheMode(WebSettings.LOAD_DEFAULT);   //设置 缓存模式
        wSet.setDomStorageEnabled(true);
        wSet.setDatabaseEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient(webView));
        MyWebChromeClient mMyWebChromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(mMyWebChromeClient);
        mMyWebChromeClient.openFileChooser(mUploadMessage);
        mMyWebChromeClient.onShowFileChooser(webView, mUploadCallbackAboveL, null);
        //选择图片
        webView.registerHandler("ImagesFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                // The page sends the remaining image allowance as text. "0" only shows the limit
                // toast, and any other value must parse as a decimal integer before permissions
                // are requested.
                if (data.equals("0")) {

                    ToastUtils.showToast(JsBridgeWebViewActivity.this, "最多还可上传" + data + "张图片");
                } else {
                    // For example, "3" sets imageCount to 3 and caps the selector at three images.
                    imageCount = Integer.parseInt(data);

                    initPermission(imageCount);
                }

                // The reply is sent right away in both branches, before any image is picked; the
                // picked image arrives later through getImagesInfo.
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history and closes the activity only when no earlier page
        // is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Teardown order: blank the page, drop history, detach from the parent, then destroy
            // and null the reference so later callbacks see null.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();

    }

    /**
     * Extends the bridge's client so bridge traffic keeps being handled, and adds title,
     * credential and loading-state handling on page finish.
     */
    private class MyWebViewClient extends BridgeWebViewClient {


        public MyWebViewClient(BridgeWebView view) {
            super(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // Any certificate error cancels the load, so the page is not shown.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Calling the base bridge client first keeps its handling in place before this
            // override adds its own.
            super.onPageFinished(view, url);

            String titleString = view.getTitle();
            // An empty page title leaves the previous header and share name unchanged.
            if (!TextUtils.isEmpty(titleString)) {
                title.setText(titleString);
                sharename = titleString;
            }

            // The page receives one string joined with a semicolon, for example "138;Tom"; the
            // reply is only logged.
            if (isFirst) {
                String tel = (String) SPUtils.get(JsBridgeWebViewActivity.this, "tel", "");
                String name = (String) SPUtils.get(JsBridgeWebViewActivity.this, "nickname", "");


                if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(name)) {

                    tel += ";" + name;
                    webView.callHandler("getUserInfo", tel, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            //收到web回调的数据后的操作
                            Log.d(TAG, "getUserInfo = " + data);
                        }
                    });

                }

            }
            // Cleared after every finish, and the loading indicator from onCreate is dismissed on
            // each page load.
            isFirst = false;
            dismissLoading();
        }
    }

    /**
     * Builds the share board with three platforms; the click listener reads the share fields when
     * it fires, so later title changes are picked up.
     */
    private void initShare() {

        mShareAction = new ShareAction(this).setDisplayList(
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ
        ).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                                // All three platform branches do the same work: they wrap shareurl
                                // with the current title, description and thumbnail and share
                                // directly to the chosen platform. Any other platform does
                                // nothing.
                                switch (share_media) {
                                    case WEIXIN:
                                        web = new UMWeb(shareurl);
                                        web.setTitle(sharename);//标题
                                        web.setDescription(sharedes);//描述
                                        web.setThumb(new UMImage(JsBridgeWebViewActivity.this, sharesrc));
                                        new ShareAction(JsBridgeWebViewActivity.this).withMedia(web)
                                                .setPlatform(share_media)
                                                .setCallback(umShareListener)
                                                .share();
                                        break;
                                    case WEIXIN_CIRCLE:
                                        web = new UMWeb(shareurl);
                                        web.setTitle(sharename);//标题
                                        web.setDescription(sharedes);//描述
                                        web.setThumb(new UMImage(JsBridgeWebViewActivity.this, sharesrc));
                                        new ShareAction(JsBridgeWebViewActivity.this).withMedia(web)
                                                .setPlatform(share_media)
                                                .setCallback(umShareListener)
                                                .share();
                                        break;

                                    case QQ:
                                        web = new UMWeb(shareurl);
                                        web.setTitle(sharename);//标题
                                        web.setDescription(sharedes);//描述
                                        web.setThumb(new UMImage(JsBridgeWebViewActivity.this, sharesrc));
                                        new ShareAction(JsBridgeWebViewActivity.this).withMedia(web)
                                                .setPlatform(share_media)
                                                .setCallback(umShareListener)
                                                .share();
                                        break;
                                    default:
                                        break;
                                }
            }
        });
    }

    /**
     * Reports the outcome of each share with a toast naming the platform; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }


        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(JsBridgeWebViewActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(JsBridgeWebViewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is logged only when present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(JsBridgeWebViewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Runs a page function with one string argument; for example js "show" and data "ok" load
     * javascript:show("ok"). The data is inserted between the quotes as is.
     */
    private void reloadJs(String js, String data) {

        String call = String.format("javascript:%s(\"%s\")", js, data);
        webView.loadUrl(call);
    }

    /**
     * Grants location, drives the progress bar, and captures the file-chooser callbacks for later
     * completion.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location to any requesting origin; retain is false, so the grant is not
            // remembered between prompts.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        //这里是加载网页时显示进度条。
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows the bar if needed and updates it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                progressBar.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }


        /**
         * Legacy single-Uri chooser entry point; it only stores the callback.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;

        }


        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the callback before deferring to the default behaviour, so a later image pick
            // can complete it.
            mUploadCallbackAboveL = filePathCallback;

            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }


    /**
     * Path of the last image picked; it is overwritten for each selected item.
     */
    private String iconPath;//头像图片路径
    /**
     * Default image cap of 6, overwritten by each numeric ImagesFromWeb request.
     */
    int imageCount = 6;

    /**
     * Asks for camera and storage permissions together; only when all are granted does the gallery
     * open.
     */
    private void initPermission(final int count) {


        PermissionUtils.permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")
                .callBack(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void onGranted(PermissionUtils permissionUtils) {
                        // Images only, with no GIFs, and a camera entry. Selection is capped at
                        // count, thumbnails are sized 160 by 160, and the result returns to
                        // onActivityResult with CHOOSE_REQUEST.
                        PictureSelector.create(JsBridgeWebViewActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(count)//最大选择的图片数量
                                .isCamera(true)//是否显示照相机
                                .isZoomAnim(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .hideBottomControls(true)
                                .isGif(false)
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    }

                    @Override
                    public void onDenied(PermissionUtils permissionUtils) {
                        // Denial shows only an error toast, and no reply is sent to the page.
                        ToastTintUtils.error("请打开您的相机和存储权限");
                    }
                }).request();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks are passed to the base class only.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // Each path is logged, but only the last one survives in iconPath; for example,
            // picking /a.jpg then /b.jpg leaves /b.jpg.
            for (LocalMedia media : selectList) {
                Log.e("图片-----》", media.getPath());
                iconPath = media.getPath();
                Logger.e(String.valueOf(Uri.fromFile(new File(iconPath))));


            }

            webView.callHandler("getImagesInfo", Uri.fromFile(new File(iconPath))+"", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    //收到web回调的数据后的操作

                    Uri[] results = {Uri.fromFile(new File(iconPath))};
                    Logger.e("data"+results.toString());
                    // The same single URI completes the pending file-chooser callback, if one was
                    // captured.
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(results);
                    }
                    Logger.e("getImagesInfo = " + data);
                }
            });

        }
    }

}
