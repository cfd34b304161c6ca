/*
 * Shows a web page whose URL comes from the launch intent, adds the stored user id to it, and lets
 * the page's script drive native screens through named bridge handlers. initViews sets up the
 * title bar and long-press image saving. It then calls initData, which reads the share extras,
 * configures the web view, loads the URL and registers the handlers, in that order, and subscribes
 * to EventBus. The share fields shareurl, sharename, sharedes and sharesrc are read by the
 * title-bar share button and written by initUrl, toShareData, onReceivedTitle and onPageFinished.
 * File-chooser requests from the page wait in mUploadMessage or mUploadMessageArray until the
 * picture selector result or a permission denial answers them. Login, sign-in, VIP order and
 * picker results all return through onActivityResult, keyed by the request codes.
 */
package club.bravevex.lovebook.page.webView;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.annotation.Presenter;
import club.bravevex.lovebook.base.activity.BaseMVPActivity;
import club.bravevex.lovebook.dto.WebViewBean;
import club.bravevex.lovebook.dto.WebViewShareBean;
import club.bravevex.lovebook.eventBus.PaySuccessEvent;
import club.bravevex.lovebook.navigation.NavigationController;
import club.bravevex.lovebook.network.RequestLoader;
import club.bravevex.lovebook.page.book.BookDetailActivity;
import club.bravevex.lovebook.page.login.LoginActivity;
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity;
import club.bravevex.lovebook.page.readClock.ReadClockActivity;
import club.bravevex.lovebook.page.selectedTopics.SelectedTopicsActivity;
import club.bravevex.lovebook.page.signIn.SignInActivity;
import club.bravevex.lovebook.page.training.TrainingListActivity;
import club.bravevex.lovebook.utils.CommonUtils;
import club.bravevex.lovebook.utils.Constants;
import club.bravevex.lovebook.utils.FileUtils;
import club.bravevex.lovebook.utils.GlideEngine;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;
import club.bravevex.lovebook.utils.ToastManager;
import club.bravevex.lovebook.widget.AppTitleView;
import club.bravevex.lovebook.widget.ShareDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.language.LanguageConfig;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.toast.ToastTintUtils;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

/**
 * The annotations pick the layout and presenter type for the base activity, and the route path
 * lets the router open this screen by name.
 */
@ContentView(layoutId = R.layout.activity_webview)
@Presenter(value = WebViewPresenter.class)
@Route(path = "/webView/WebViewActivity")
public class WebViewActivity extends BaseMVPActivity<IWebViewActivity.Presenter> implements IWebViewActivity.View {
    /*********************************** 变量保存 *************************************/
    private static final int RESULTRCODE_LOGIN_CODE = 10;//登录返回码
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct from each other and from PictureConfig.CHOOSE_REQUEST, which shares the same
     * switch.
     */
    private static final int RESULTRCODE_SIGNIN_CODE = 21;//签到返回码
    private static final int RESULTCODE_VIP_CODE = 23;//创建VIP订单返回码
    /**
     * Launch intent kept from initData. onActivityResult and onPaySuccessEvent read its extras,
     * not the result data, to find subjectId and selectTitle.
     */
    private Intent intent;
    /**
     * Replaced by each picker result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Path of the last file handled in the picker loop. The single-Uri legacy callback receives
     * only this last path.
     */
    private String iconPath;
    /*********************************** 视图初始化创建 *************************************/
    private BridgeWebView webView;
    private ProgressBar progressBar;
    private AppTitleView appTitleView;
    private ShareDialog shareDialog;
    private SmartRefreshLayout mRefresh;
    /**
     * Extra keys callers use to pass the page title, URL, description, cover image and record
     * type. initData reads them.
     */
    public static final String NAME = "_name";//分享标题
    public static final String URL = "_url";//分享url
    public static final String DES = "_des";//分享描述
    public static final String IMG = "_img";//分享封面
    public static final String RTYPE = "_rtype";//分享到社圈类型

    //分享参数
    private String shareurl = "";
    /**
     * Starts as the URL extra and gets the user parameters appended in initUrl. Each initUrl call
     * appends to the current value, so a later call after login adds the parameters again.
     */
    private String url;
    private String sharename = "";
    private String sharedes = "";
    private String sharesrc = "";
    /**
     * Falls back to "-1" when the extra is missing or empty, then is handed to the ShareDialog
     * constructor.
     */
    private String recourdType = "-1";

    @Override
    protected void initViews() {
        super.initViews();
        mRefresh = findViewById(R.id.refresh);
        appTitleView = getTitleView();
        // Constants.webViewTuWen is a one-shot static flag. When it is set, this opening hides the
        // second title element and clears the flag, so later openings show that element again.
        if (Constants.webViewTuWen) {
            appTitleView.initViewsVisible(true, false, true, false);
            Constants.webViewTuWen = false;
        } else {
            appTitleView.initViewsVisible(true, true, true, false);
        }
        appTitleView.setOnLeftButtonClickListener(this);
        // Only the icon is set here. The click listener is attached in initData once the share
        // fields exist.
        appTitleView.setRightIcon(R.mipmap.share);
        //进度条
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        //webview
        webView = findViewById(R.id.webview);
        //长按图片监听
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Describes the element under the last touch. The dialog's confirm button reads it
                // later, so the value is captured here.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                // 如果是图片类型或者是带有图片链接的类型
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    // 弹出保存图片的对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //获取图片的路径
                            String saveImgUrl = hitTestResult.getExtra();
                            // The file goes into a subfolder of external storage. It is named
                            // after the current time in milliseconds, so repeated saves do not
                            // collide.
                            if (!TextUtils.isEmpty(saveImgUrl))
                                downloadFile(saveImgUrl, Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi", "" + new Date().getTime());
                            else
                                showToast(getResources().getString(R.string.data_errs));
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    // Returning true consumes the long press, so the web view shows no default
                    // context menu for images.
                    return true;
                }
                // Other element types fall through to the web view's own long-press handling.
                return false;
            }
        });
        // Runs last because initData uses webView, appTitleView and mRefresh, which are found
        // above.
        initData();
    }

    @Override
    public void onLeftButtonClick(View view) {
        super.onLeftButtonClick(view);
        // RESULT_OK is set before finishing so that a caller that started this screen for a result
        // sees success.
        setResult(RESULT_OK);
        finish();
    }

    private void initData() {
        intent = getIntent();

        // Any of these extras may be null. The URL extra is required, because initUrl calls
        // contains on it.
        sharename = intent.getStringExtra(NAME);
        url = intent.getStringExtra(URL);
        sharesrc = intent.getStringExtra(IMG);
        sharedes = intent.getStringExtra(DES);
        recourdType = intent.getStringExtra(RTYPE);
        if (TextUtils.isEmpty(recourdType)) {
            recourdType = "-1";
        }
        // The dialog is built once with the record type. The share button and toShare later call
        // setData on it with their own values.
        shareDialog = new ShareDialog(mContext, recourdType);
        shareDialog.setPopupGravity(Gravity.BOTTOM);
        // Settings and clients are installed before loadUrl so the first page uses them. Loading
        // is asynchronous, so the handlers registered right after it are in place before the page
        // script runs.
        initWebView();
        initUrl();
        webViewRegisterHandler();
        // If the name extra is empty, onReceivedTitle fills in both the title and sharename from
        // the page.
        appTitleView.setAppTitle(sharename);
        appTitleView.setOnRightButtonClickListener(new AppTitleView.OnRightButtonClickListener() {
            @Override
            public void OnRightButtonClick(View v) {
                // Sharing needs shareurl, which initUrl sets to the loaded URL or toShareData
                // fills while it is empty. Otherwise a data-error toast is shown.
                if (!TextUtils.isEmpty(shareurl)) {
                    // Falls back to the app name so the share dialog never gets an empty title
                    // from this button.
                    if (TextUtils.isEmpty(sharename)) {
                        sharename = getResources().getString(R.string.appName);
                    }
                    shareDialog.setData(shareurl, sharename, sharesrc, sharedes, null, true, "-1");
                    shareDialog.showPopupWindow();
                } else {
                    showToast(getString(R.string.data_err));
                }
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the current page. onPageFinished ends the refresh
                // animation.
                webView.reload();
            }
        });
        // Subscribes to PaySuccessEvent for onPaySuccessEvent. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * Appends the stored user id as both userId and orgUserId, choosing "&" or "?" by whether the
     * URL already has a query. For example, "page?id=5" with stored id "42" becomes
     * "page?id=5&userId=42&orgUserId=42", and "page" becomes "page?userId=42&orgUserId=42". With
     * no stored id, the URL loads unchanged.
     */
    private void initUrl() {
        // The loading indicator stays up until onPageFinished dismisses it.
        showLoading();
        String userId = (String) SPUtils.get(mContext, "userid", "");
        if (!TextUtils.isEmpty(userId)) {
            if (url.contains("?")) {
                url = url + "&userId=" + userId + "&orgUserId=" + userId;
            } else {
                url = url + "?userId=" + userId + "&orgUserId=" + userId;
            }
        }
        // The share link is the loaded URL, including the user parameters.
        shareurl = url;
        Logger.e("name" + sharename + "url==" + url + "  shareurl" + shareurl + "    sharedes" + sharedes);
        webView.loadUrl(url);

    }

    /**
     * Registers the named handlers the page script can call. Most reply through
     * function.onCallBack. toHomePage, toCirclePage, toVIPPage and finish send no reply, and
     * toShare and toShareData reply only when data is non-empty.
     */
    private void webViewRegisterHandler() {
        //js给java发消息 JS调用Java中的该方法实现图片保存
        webView.registerHandler("save", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);

                // Empty data skips both the toast and the download but still gets a reply. The
                // suffix test accepts ".png", ".jpg" or "jpeg", so "a.jpeg" downloads while
                // "a.gif" shows a toast.
                if (!TextUtils.isEmpty(data)) {
                    if (!(data.endsWith(".png") || data.endsWith(".jpg") || data.endsWith("jpeg"))) {
                        showToast(getResources().getString(R.string.data_errs));
                    } else
                        downloadFile(data, Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi", "" + new Date().getTime());
                }
                //java回传给JS
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
            }
        });
        //js请求java返回userId
        webView.registerHandler("getUserId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                //java回传给JS
                String userId = (String) SPUtils.get(mContext, "userid", "");
                // Replies with an empty string when no user id is stored, so the page always gets
                // a string.
                if (TextUtils.isEmpty(userId)) {
                    function.onCallBack("");
                } else {
                    function.onCallBack(userId);
                }
            }
        });
        webView.registerHandler("goLogin", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                //java回传给JS
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
                // The reply is sent before the branch. If the user is already logged in, the page
                // reloads with the user parameters. Otherwise login starts, and a RESULT_OK return
                // reloads the page in onActivityResult.
                if (CommonUtils.getUserLocal(mContext)) {
                    shareurl = "";
                    initUrl();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULTRCODE_LOGIN_CODE);
                }
            }
        });
        webView.registerHandler("goSignIn", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // A sign-in screen started with its own request code reloads the page on
                // RESULT_OK. A user who is not logged in is sent to login instead.
                if (CommonUtils.getUserLocal(mContext)) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, SignInActivity.class);
                    startActivityForResult(intent, RESULTRCODE_SIGNIN_CODE);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULTRCODE_LOGIN_CODE);
                }
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                //java回传给JS
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
            }
        });
        webView.registerHandler("goReadClock", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                // Read-clock opens without a request code, so its result is not handled here.
                if (CommonUtils.getUserLocal(mContext)) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, ReadClockActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULTRCODE_LOGIN_CODE);
                }
                //java回传给JS
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
            }
        });

        webView.registerHandler("toBuy", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens the order screen without a request code, unlike toVIPPage, so its return
                // triggers no identity check. Completion is observed through onPaySuccessEvent
                // instead.
                if (CommonUtils.getUserLocal(mContext)) {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, OpenVipOrderActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(WebViewActivity.this, LoginActivity.class);
                    startActivityForResult(intent, RESULTRCODE_LOGIN_CODE);
                }

                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                //java回传给JS
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
            }
        });
        webView.registerHandler("toBookDetail", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    // The JSON data is parsed into WebViewBean, and a book id is required. An
                    // empty id shows a failure toast instead of opening the book.
                    WebViewBean webViewBean = new Gson().fromJson(data, new TypeToken<WebViewBean>() {
                    }.getType());
                    if (!TextUtils.isEmpty(webViewBean.getBookId())) {
                        Intent intent = new Intent(mContext, BookDetailActivity.class);
                        // Passes the book id under "_bookId" with an empty "_title".
                        intent.putExtra("_bookId", webViewBean.getBookId());
                        intent.putExtra("_title", "");
                        startActivity(intent);
                    } else {
                        showToast(getResources().getString(R.string.okgofail));
                    }
                }
                //java回传给JS
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
            }
        });
        webView.registerHandler("toCourseDetail", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    WebViewBean webViewBean = new Gson().fromJson(data, new TypeToken<WebViewBean>() {
                    }.getType());
                    // Same parse as toBookDetail, but it reads campId and opens the training list
                    // with it under "campId".
                    if (!TextUtils.isEmpty(webViewBean.getCampId())) {
                        Intent intent = new Intent(mContext, TrainingListActivity.class);
                        intent.putExtra("campId", webViewBean.getCampId());
                        startActivity(intent);
                    } else {
                        showToast(getResources().getString(R.string.okgofail));
                    }
                }
                //java回传给JS
                function.onCallBack("ImagesFromWeb exe, response data 中文 from Java");
            }
        });
        webView.registerHandler("toShare", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        WebViewShareBean webViewShareBean = new Gson().fromJson(data, new TypeToken<WebViewShareBean>() {
                        }.getType());
                        // Opens the share dialog with the page's own link, title, image and
                        // description, without touching the stored share fields. Malformed JSON is
                        // caught and only printed.
                        if (!TextUtils.isEmpty(webViewShareBean.getPathUrl())) {
                            shareDialog.setData(webViewShareBean.getPathUrl(), webViewShareBean.getTitle(), webViewShareBean.getImgUrl(), webViewShareBean.getDesc(), null, true, "-1");
                            shareDialog.showPopupWindow();
                        } else {
                            showToast(getString(R.string.data_err));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    //java回传给JS
                    function.onCallBack("Android");
                }
            }
        });
        webView.registerHandler("toShareData", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        WebViewShareBean webViewShareBean = new Gson().fromJson(data, new TypeToken<WebViewShareBean>() {
                        }.getType());
                        // The first writer wins: values from the page are taken only while
                        // shareurl is empty and the page sends a non-empty link.
                        if (TextUtils.isEmpty(shareurl) && !TextUtils.isEmpty(webViewShareBean.getPathUrl())) {
                            shareurl = webViewShareBean.getPathUrl();
                            sharedes = webViewShareBean.getDesc();
                            sharename = webViewShareBean.getTitle();
                            sharesrc = webViewShareBean.getImgUrl();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    //java回传给JS
                    function.onCallBack("Android");
                }
            }
        });
        webView.registerHandler("toHomePage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                // Both handlers hand off to NavigationController with a fixed page index and leave
                // this screen open.
                NavigationController.goToHomePage(0);
            }
        });
        webView.registerHandler("toCirclePage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                NavigationController.goToHomePage(3);
            }
        });
        webView.registerHandler("toVIPPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                Intent intent = new Intent();
                intent.setClass(WebViewActivity.this, OpenVipOrderActivity.class);
                // Started for a result so that onActivityResult can finish this screen once the
                // stored identity is "2".
                startActivityForResult(intent, RESULTCODE_VIP_CODE);
            }
        });
        webView.registerHandler("finish", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                // Closes the screen without setting a result, unlike the title and back-key paths.
                finish();
            }
        });
        webView.registerHandler("toLiveDetail", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, "handler = ImagesFromWeb, data from web = " + data);
                if (!TextUtils.isEmpty(data)) {
                    WebViewBean webViewBean = new Gson().fromJson(data, new TypeToken<WebViewBean>() {
                    }.getType());
                    // The live stream name is required. Without it, a failure toast is shown
                    // instead of navigation.
                    if (!TextUtils.isEmpty(webViewBean.getLiveStreamName())) {
                        NavigationController.goToLiveDetail(webViewBean.getLiveStreamName());
                    } else {
                        showToast(getResources().getString(R.string.okgofail));
                    }
                }
                //java回传给JS
                function.onCallBack("Android");
            }
        });

    }

    /**
     * Called after every finished load. It invokes the page-side "checkAPP" handler with "android"
     * and only logs the reply.
     */
    private void callHandler() {
        if (!isDestroyed() || !isFinishing()) {
            webView.callHandler("checkAPP", "android", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i(TAG, "回传结果：" + data);
                }
            });
        }
    }

    private void initWebView() {
        WebSettings websettings = webView.getSettings();
        // Uses single-column layout, always enables JavaScript, and skips the HTTP cache so each
        // load and reload fetches from the network.
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.setLoadsImagesAutomatically(true);
        websettings.setJavaScriptEnabled(true);
        //支持viewport
        websettings.setUseWideViewPort(true);
        //不支持缩放
        websettings.setSupportZoom(false);
        //支持多窗口
        websettings.setSupportMultipleWindows(true);
        //关闭webview中缓存
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //启用内置缩放控件
        websettings.setBuiltInZoomControls(true);
        //支持JS自动打开窗口
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用html5应用缓存
        websettings.setAppCacheEnabled(true);
        // Handles bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());
        // MyWebViewClient extends BridgeWebViewClient and falls back to super for ordinary URLs,
        // so the bridge's own URL handling keeps working.
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(webChromeClient);

    }

    /**
     * A field initializer, so it is assigned during construction and is non-null by the time
     * initWebView runs from initViews.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Hides the bar at 100. Any lower value shows it and sets the level; for example, 40
            // shows the bar at 40.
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

        // These overloads carry no @Override because WebChromeClient does not declare them. All of
        // them funnel into the one-argument form.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s2) {
            openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String s) {
            openFileChooser(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // The callback is kept until onActivityResult or cancelFilePathCallback answers it.
            mUploadMessage = valueCallback;
            initPermission();
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits this screen to invoking filePathCallback later, either with
            // the picked files or with null on denial or an empty pick.
            mUploadMessageArray = filePathCallback;
            initPermission();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title is used only when no name was passed, and it also becomes the share
            // title.
            if (TextUtils.isEmpty(sharename)) {
                appTitleView.setAppTitle(title);
                sharename = title;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时执行网页中返回方法
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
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
            // Loads blank content and clears history, then detaches the view from its parent
            // before destroying it. The field is set to null, which the null checks in
            // onActivityResult and onPaySuccessEvent rely on.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Guarded so that unregistering is attempted only when initData has registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

    }


    /**
     * Routes payment-app schemes to external apps and asks the user about SSL errors. Everything
     * else goes to the bridge client.
     */
    private class MyWebViewClient extends BridgeWebViewClient {

        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The weixin pay scheme goes to an external app through ACTION_VIEW. If the app is
            // missing, a toast is shown. Both branches return true so the web view never tries to
            // load the scheme itself.
            if (url.startsWith("weixin://wap/pay?")) {
                if (!CommonUtils.isWeixinAvilible(mContext)) {
                    showToast("请安装微信客户端");
                    return true;
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(mContext)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Defaults the share description to the app name if no extra supplied one.
            if (TextUtils.isEmpty(sharedes)) {
                sharedes = WebViewActivity.this.getResources().getString(R.string.appName);
            }
            // Runs on every finished load, including reloads and pull-to-refresh, so the loading
            // indicator and refresh animation always end here.
            dismissLoading();
            mRefresh.finishRefresh();
            callHandler();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Logs the code, description and failing URL, then leaves handling to the default.
            Logger.d("errorCode" + errorCode + "///description" + description + "///failingUrl" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
            // The load waits until the user picks a button, which calls proceed or cancel on the
            // handler.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    /**
     * Requests camera and storage permissions before picking. On grant, the picker opens for
     * PictureConfig.CHOOSE_REQUEST. On denial, the pending chooser callback is answered with null.
     */
    private void initPermission() {
        PermissionUtils.permission("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .callBack(new PermissionUtils.PermissionCallBack() {

                    @Override
                    public void onGranted() {
                        // Picks images only: between 1 and 9 in multiple mode, with a camera
                        // button. Compression is on at quality 80, and files under 100 KB are left
                        // uncompressed. Cropping is off.
                        PictureSelector.create(WebViewActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .theme(R.style.picture_WeChat_style)
                                .isWeChatStyle(true)
                                .isUseCustomCamera(true)
                                .setLanguage(LanguageConfig.CHINESE)
                                .isPageStrategy(true)
                                .setPictureStyle(mPictureParameterStyle)
                                .setPictureCropStyle(mCropParameterStyle)
                                .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)
                                .isWithVideoImage(true)
                                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                                .maxSelectNum(9)
                                .minSelectNum(1) // 最小选择数，PictureConfig.MULTIPLE模式下有效
                                .imageSpanCount(4)
                                .isReturnEmpty(false) // 未选择时不可返回
                                .closeAndroidQChangeWH(true) //如果有质量压缩 则图片宽高不会变
                                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果有压缩视频则设为true 视频宽高不会变
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 不指定屏幕方向
                                .isOriginalImageControl(true)
                                .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                                .isSingleDirectReturn(true) //单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                                .isPreviewImage(true)//  是否可预览图片
                                .isPreviewVideo(true)// 是否可预览视频
                                .isCamera(true)//是否显示拍照按钮
                                .isZoomAnim(true)// 图片列表点击 缩放效果
                                .isEnableCrop(false)// 是否裁剪
                                .isCompress(true)// 是否压缩
                                .compressQuality(80)// 图片压缩后输出质量
                                .synOrAsy(true) //同步true或异步false 压缩
                                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                                .isGif(false)// 是否显示gif图片
                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                .circleDimmedLayer(false)// 是否圆形裁剪
                                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时设为false
                                .isOpenClickSound(false)// 是否开启点击声音
                                .cutOutQuality(90)// 裁剪输出质量
                                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                    }

                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever, List<String> permissionsGranted) {
                        ToastTintUtils.error("请打开您的相机和存储权限");
                        // Without this, the page's file input would be left waiting for an answer
                        // that never comes.
                        cancelFilePathCallback();
                    }
                })
                .request(WebViewActivity.this);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single switch handles the activity request codes and the picker's CHOOSE_REQUEST.
        switch (requestCode) {
            case RESULTCODE_VIP_CODE:
                // Finishes this screen only when the stored identity is "2" after the order screen
                // returns. Any other value keeps it open.
                Object userVip = SPUtils.get(mContext, "identity", "-1");
                if (userVip.equals("2")) {
                    finish();
                }
                break;
            case RESULTRCODE_LOGIN_CODE:
                // The field holds the launch intent, so this checks whether the caller passed a
                // subjectId. If so and the stored VIP flag is "1", the topic selection screen
                // opens and this one finishes.
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle.containsKey("subjectId")) {
                        String isUserVip = (String) SPUtils.get(mContext, "_isUserVip", "-1");
                        if ("1".equals(isUserVip)) {
                            //订购VIP成功，选课
                            Intent intent = new Intent(mContext, SelectedTopicsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("subjectId", bundle.getString("subjectId"));
                            intent.putExtra("selectTitle", bundle.getString("selectTitle"));
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                Logger.d("url======================" + resultCode);
                // A successful login reloads the page so the new user id is appended to the URL.
                if (resultCode == RESULT_OK) {
                    shareurl = "";
                    initUrl();
                }
                Logger.d("url======================" + url);
                break;
            case RESULTRCODE_SIGNIN_CODE:
                // A successful sign-in reloads the page under the loading indicator.
                if (resultCode == RESULT_OK) {
                    //签到成功
                    if (webView != null) {
                        showLoading();
                        webView.reload();
                    }
                }
                break;

            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                List<Uri> imgUrls = new ArrayList<>();
                // 优先取压缩路径，其次真实路径，最后Android Q路径
                for (LocalMedia media : selectList) {
                    if (media.isCompressed()) {
                        iconPath = media.getCompressPath();
                    } else if (!TextUtils.isEmpty(media.getRealPath())) {
                        iconPath = media.getRealPath();
                    } else {
                        iconPath = media.getAndroidQToPath();
                    }
                    imgUrls.add(Uri.fromFile(new File(iconPath)));
                }
                // The array callback receives every chosen file. The legacy single callback
                // receives only the last path. An empty result cancels the pending callback.
                if (imgUrls.size() > 0) {
                    if (mUploadMessageArray != null) {
                        Uri[] uris = new Uri[imgUrls.size()];
                        for (int index = 0; index < imgUrls.size(); index++) {
                            uris[index] = imgUrls.get(index);
                        }
                        Logger.e("ttt" + uris.toString());
                        mUploadMessageArray.onReceiveValue(uris);
                        mUploadMessageArray = null;
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(Uri.fromFile(new File(iconPath)));
                        mUploadMessage = null;
                    } else {
                        Toast.makeText(mContext, "获取图片失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                } else {
                    cancelFilePathCallback();
                }
                break;
        }

    }


    /**
     * The callbacks waiting to be answered, one from each chooser style. Each is set to null as
     * soon as it is answered.
     */
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadMessageArray;

    /**
     * Answers null to tell the web view that no file was chosen. Only the first non-null callback
     * is answered, because of the else-if.
     */
    private void cancelFilePathCallback() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else if (mUploadMessageArray != null) {
            mUploadMessageArray.onReceiveValue(null);
            mUploadMessageArray = null;
        }
    }

    /**
     * 下载文件
     */
    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    })
    private void downloadFile(String url, final String path, final String filename) {
        // Fetches the image through the app's API on an IO thread and observes on a new thread.
        // The bytes are decoded into a bitmap and saved under path and filename. Errors are
        // printed or ignored, and no message reaches the user.
        RequestLoader.getApi()
                .downloadImg(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Bitmap bitmap = null;
                        try {
                            byte[] bytes = responseBody.bytes();
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            try {
                                FileUtils.saveImg(bitmap, path, filename);
                                String filePaths = path + File.separator + filename + ".jpg";

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Recycles the bitmap after saving to free its pixel memory. It is null
                        // when the read failed.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    private void showDeniedForCamera() {
        // Shows the denial message for camera and storage permissions.
        ToastManager.getInstance().show(R.string.permission_camera_denied);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    })
    private void showNeverAskForCamera() {
        // Shows the message for permissions the user has blocked from being asked again.
        ToastManager.getInstance().show(R.string.permission_camera_never_ask);
    }

    /**
     * 订购VIP成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(PaySuccessEvent clearEvent) {
        // Runs on the main thread. Only a message of "1" acts. When the launch extras carry
        // subjectId, a stored VIP flag of "1" opens topic selection and finishes this screen, and
        // "2" reloads the page.
        String orderProgress = clearEvent.getMessage();
        if (!TextUtils.isEmpty(orderProgress) && orderProgress.equals("1")) {
            //订购成功，去选课
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle.containsKey("subjectId")) {
                    String isUserVip = (String) SPUtils.get(mContext, "_isUserVip", "-1");
                    if ("1".equals(isUserVip)) {
                        //订购VIP成功，选课
                        NavigationController.goToSelectedTopicsActivity(bundle.getString("selectTitle"), bundle.getString("subjectId"));
                        finish();
                    } else if ("2".equals(isUserVip)) {
                        //未开通VIP，刷新页面
                        if (webView != null) {
                            showLoading();
                            webView.reload();
                        }
                    }
                }
            }
        }
    }

}
