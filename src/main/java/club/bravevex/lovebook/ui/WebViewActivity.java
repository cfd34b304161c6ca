/*
 * Hosts one web page inside a bridged WebView, adds the stored user id to its URL, lets the user
 * share the page, and exposes native actions to the page's script. onCreate reads the intent
 * extras and builds the final URL. initView then wires the toolbar, and initEvent configures the
 * WebView, installs the chrome and bridge clients, loads the URL and registers the "save",
 * "goLogin" and "toBookDetail" handlers. A file upload from a page form goes from the chrome
 * client's chooser callbacks to initPermission, then to the image picker, then to
 * onActivityResult, which hands the chosen file URIs to whichever pending callback field is set.
 * When a page finishes loading, MyWebViewClient copies its title into the toolbar and the share
 * name, then calls the page's "checkAPP" handler.
 */
package club.bravevex.lovebook.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import club.bravevex.lovebook.dto.WebViewBean;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.DownLoadManager;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastUtils;
import club.bravevex.lovebook.widget.ShareDialog;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import dev.utils.app.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Callers start this activity with an Intent carrying the NAME, URL, IMG and DES extras. If a user
 * id is stored, onCreate calls contains on the URL extra, so a null URL there throws.
 */
public class WebViewActivity extends BaseActivity {
    public static final String NAME = "_name";//标题
    public static final String URL = "_url";//内容地址
    public static final String IMG = "_img";//分享图片位置
    public static final String DES = "_des";//分享描述
    private BridgeWebView webView;
    private String url;
    private TextView title;//标题
    private RelativeLayout rightBtn_click;//分享按钮
    private ImageView rightBtn;//分享按钮
    private LinearLayout back;
    /**
     * Starts empty and is replaced in onCreate by the final URL, user id included. The share
     * button refuses to share while it is empty.
     */
    private String shareurl = "";
    private String sharename = "";
    private String sharedes = "";
    private String sharesrc = "";
    Context context;
    private ProgressBar progressBar;
    /**
     * Each chooser request sets only one of these two fields: older WebViews call openFileChooser,
     * which fills mUploadMessage, and newer ones call onShowFileChooser, which fills
     * mUploadMessageArray. Each field is nulled after it is answered so the same request is never
     * answered twice.
     */
    ValueCallback<Uri> mUploadMessage;                // 表单的数据信息
    ValueCallback<Uri[]> mUploadMessageArray;         // 5.0及以上表单的数据信息


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circleactivitywebview);
        context = this;
        Intent intent = getIntent();
        sharename = intent.getStringExtra(NAME);
        url = intent.getStringExtra(URL);
        sharesrc = intent.getStringExtra(IMG);
        sharedes = intent.getStringExtra(DES);
        Logger.e("name" + sharename + "url==" + url + "  shareurl" + shareurl + "    sharedes" + sharedes);
        String userid = (String) SPUtils.get(this,"userid","");
        if (!TextUtils.isEmpty(userid)){
            if (url.contains("?")){
                url += "&userId="+userid;
            }else {
                url += "?userId="+userid;
            }
        }
        // Assigned after the append, so the shared link carries the same userId parameter as the
        // loaded page.
        shareurl = url;
        // initView must run before initEvent because initEvent uses webView and progressBar. The
        // loading indicator shown next is dismissed in onPageFinished.
        initView();
        initEvent();
        showLoading();
    }


    private void initView() {
        webView = (BridgeWebView) findViewById(R.id.webview);
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightBtn_click = (RelativeLayout) findViewById(R.id.rightBtn_click);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn_click.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.share);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set on every tap, whether the tap goes back in history or finishes
                // the activity.
                WebViewActivity.this.setResult(RESULT_OK);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    return;
                }
            }
        });
        rightBtn_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(shareurl)) {
                    ToastUtils.showToast(WebViewActivity.this, getString(R.string.data_err));
                } else {
                    // The share name is read from the toolbar text at tap time, which
                    // onPageFinished keeps in step with the page title. It falls back to the app
                    // name when empty.
                    sharename = title.getText().toString();//得到标题
                    if (TextUtils.isEmpty(sharename)) {
                        sharename = getResources().getString(R.string.app_name);
                    }
                    ShareDialog shareDialog = new ShareDialog(WebViewActivity.this);
                    shareDialog.share(shareurl, sharename, sharesrc, sharedes, null, true);
                    shareDialog.show();
                }
            }
        });
        // Horizontal style, so the 0 to 100 values passed in onProgressChanged map directly onto
        // its default range.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

    }

    private void initEvent() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript must stay enabled for the bridge handlers registered below to be reachable
        // from the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setSupportMultipleWindows(true);
        // With LOAD_NO_CACHE, every load fetches from the network instead of reusing cached
        // responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        // Receives bridge messages the page sends without naming a registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        // MyWebViewClient extends the bridge's client, and each of its overrides calls super so
        // the bridge keeps working.
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient() {
            /**
             * 显示当前进度
             */
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value makes it visible again and updates its
                // progress, so a second navigation shows it anew.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            // These overloads are not overrides. Older WebView versions look them up by name, and
            // all of them route to the single-argument form, ignoring acceptType and capture.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                initPermission();
            }

            //Android 5.0+ 上传文件load
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadMessageArray = filePathCallback;
                initPermission();
                // Returning true commits the app to answering filePathCallback later.
                // onActivityResult or cancelFilePathCallback does this with URIs or with null.
                return true;
            }
        });
        webView.loadUrl(url);
        //进行图集下载储存(注册可供js调用的方法)
        webView.registerHandler("save", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    // The check is case-sensitive, and "jpeg" has no leading dot. So "a.jpeg"
                    // downloads, while "a.PNG" shows the failure toast.
                    if (data.endsWith(".png") || data.endsWith(".jpg") || data.endsWith("jpeg")) {
                        DownLoadManager.downLoadImage(context, data);
                    } else {
                        ToastUtils.showToast(WebViewActivity.this, getResources().getString(R.string.okgofail));
                    }
                }
                // The page gets the same fixed reply whether the data was empty, downloaded or
                // rejected.
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");

            }
        });

        //去登录
        webView.registerHandler("goLogin", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                // Any non-empty payload opens login; its content is not inspected.
                if (!TextUtils.isEmpty(data)) {
                    CommonUtils.toLogin(WebViewActivity.this);
                }
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");

            }
        });

        //去书籍详情
        webView.registerHandler("toBookDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    // The payload is parsed as JSON, for example {"bookId":"7"}. A non-empty
                    // bookId opens BookDetailActivity with "_bookId" set to 7 and an empty
                    // "_title"; an empty one shows the failure toast.
                    WebViewBean viewBean = new Gson().fromJson(data, new TypeToken<WebViewBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(viewBean.getBookId())){
                        Intent intent = new Intent(WebViewActivity.this,BookDetailActivity.class);
                        intent.putExtra("_bookId",viewBean.getBookId());
                        intent.putExtra("_title","");
                        startActivity(intent);
                    }else {
                        showToast(getResources().getString(R.string.okgofail));
                    }
                }
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key first steps back through page history. In every other case, including keys
        // other than back, RESULT_OK is set and the superclass handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            setResult(RESULT_OK);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page content and history are cleared, and the view is detached from its parent
            // before destroy() is called. The field is then nulled so this block does not run
            // twice.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * 权限设置
     */
    private void initPermission() {
        // All three permissions are requested together. The picker opens only when they are
        // granted; on denial the pending chooser callback gets null, so the page's file input is
        // not left waiting.
        PermissionUtils.permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .callBack(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void onGranted(PermissionUtils permissionUtils) {
                        // maxSelectNum of Integer.MAX_VALUE sets no practical limit. The selection
                        // comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                        PictureSelector.create(WebViewActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(Integer.MAX_VALUE)// 最大图片选择数量
                                .isCamera(true)// 是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .compress(true)// 是否压缩
                                .synOrAsy(true)//compress 开启压缩时使用 是否同步压缩
                                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                .hideBottomControls(true)// 是否显示底部控件
                                .isGif(false)// 是否显示gif图片
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    }

                    @Override
                    public void onDenied(PermissionUtils permissionUtils) {
                        ToastTintUtils.error("请打开您的相机和存储权限");
                        cancelFilePathCallback();
                    }
                })
                .request();
    }

    private String iconPath;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_REQUEST is handled, and resultCode is not read; an empty selection is what
        // cancels the pending callback.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                List<Uri> list = new ArrayList<>();
                for (LocalMedia media : selectList) {
                    Log.i("图片-----》", media.getPath());
                    // iconPath ends as the last path in the loop, so the legacy single-Uri
                    // callback gets only the last image. Picking a, b and c sends three URIs to
                    // the array callback but only c to the single one.
                    iconPath = media.getPath();
                    list.add(Uri.fromFile(new File(iconPath)));
                }
                if (list == null || list.size() <= 0) {
                    //取消
                    cancelFilePathCallback();
                    return;
                }
                // The array callback is answered first if it is pending. The toast below appears
                // only when no callback is pending.
                if (mUploadMessageArray != null) {
                    Uri[] urls = new Uri[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        urls[i] = list.get(i);
                    }
                    Logger.e("ttt" + urls.toString());
                    mUploadMessageArray.onReceiveValue(urls);
                    mUploadMessageArray = null;
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(Uri.fromFile(new File(iconPath)));
                    mUploadMessage = null;
                } else {
                    Toast.makeText(context, "获取图片失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
        }

    }

    /**
     * 用户已取消
     */
    private void cancelFilePathCallback() {
        // Only one callback is answered per call, the legacy one first. Passing null tells the
        // WebView that no file was chosen.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mUploadMessageArray != null) {
            mUploadMessageArray.onReceiveValue(null);
            mUploadMessageArray = null;
        }
    }

    /**
     * WebViewClient 另一种扩展
     */
    private class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both of these overrides defer entirely to the bridge client.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A non-empty page title replaces the toolbar text and the share name; an empty one
            // keeps the previous values.
            String netTitle = view.getTitle();
            if (!TextUtils.isEmpty(netTitle)) {
                title.setText(netTitle);
                sharename = netTitle;
            }
            // If the intent gave no description, the share description defaults to the app name
            // from the first finished page onward.
            if (TextUtils.isEmpty(sharedes)) {
                sharedes = getResources().getString(R.string.app_name);
            }
            dismissLoading();
            // Skipped only when the activity is both destroyed and finishing. This runs after
            // every page finish, in-page navigations included.
            if (!WebViewActivity.this.isDestroyed() || !WebViewActivity.this.isFinishing()) {
                // Sends "android" to the page's checkAPP handler; the page's reply is only logged.
                webView.callHandler("checkAPP", "android", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Log.i(TAG, "回传结果：" + data);
                    }
                });
            }
        }
    }
}
