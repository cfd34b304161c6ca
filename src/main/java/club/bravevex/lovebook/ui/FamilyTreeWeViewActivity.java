/*
 * Shows a family-member web page for the stored user in a WebView and turns taps on some links
 * into native screens. onCreate sets up the views and click handlers once. Each onResume
 * configures the WebView, loads the page with the saved user id in the query, and shows a loading
 * indicator that onPageFinished dismisses. Intercepted member links open either the add-spouse
 * screen or a member detail screen. A login page URL is swallowed, and any other URL loads in the
 * WebView. The back key walks the WebView history before leaving, and onDestroy tears the WebView
 * down.
 */
package club.bravevex.lovebook.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.base.BaseActivity;
import club.bravevex.lovebook.utils.ClassPathResource;
import club.bravevex.lovebook.utils.Logger;
import club.bravevex.lovebook.utils.SPUtils;

import com.umeng.socialize.UMShareAPI;

/*家庭树新*/
public class FamilyTreeWeViewActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private WebView webView;
    private LinearLayout back;
    private TextView title;
    private RelativeLayout right_tv_click;
    private TextView right_tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familywebview);
        context = this;
        initView();
        initValue();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from a screen opened by link interception
        // reloads the page and shows the loading indicator again.
        initEvent();
        showLoading();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        right_tv_click = (RelativeLayout) findViewById(R.id.right_tv_click);
        right_tv = (TextView) findViewById(R.id.right_tv);
        webView = (WebView) findViewById(R.id.webview);
    }

    private void initValue() {
        back.setOnClickListener(this);
        title.setText("管理家谱");
        right_tv_click.setVisibility(View.VISIBLE);
        right_tv.setText("管理");
        right_tv_click.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_tv_click:
                openActivity(FamilyTreeManagementActivity.class);
                break;

        }

    }

    private void initEvent() {
        // When no user id is stored, the default is appended to the query as it is.
        String userid = (String) SPUtils.get(context, "userid", "");
        String url = "http://www.app-service.example/ajdswebmanager/familyMember/index?userId=" + userid;
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);// 设置能够解析Javascript
        webSetting.setLoadsImagesAutomatically(true);// 支持自动加载图片
        webSetting.setDomStorageEnabled(true);// 设置适应Html5
        webSetting.setAllowFileAccess(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        webSetting.setDomStorageEnabled(true);       // 开启 DOM storage API 功能
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {

            /**
             *  拦截 url ，处理回调方法
             **/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("shouldOverrideUrlLoading=" + url);
                if (url.contains("http://www.app-service.example/ajdswebmanager/showMemberInfo?memberId=")) {
                    // The first '=' in the URL is taken as the start of the member value. For
                    // example, "…showMemberInfo?memberId=42" gives substring "=42", and replace
                    // then removes every '=' to leave "42".
                    int i = url.indexOf("=");
                    String substring = url.substring(i);
                    String s = substring.replace("=", "");
                    Logger.d("classidfirst" + substring);
                    Logger.d("classidsecond" + s);
                    if (!ClassPathResource.isEmptyOrNull(s)) {
                        // The special value "spouse" opens the add-member screen with type
                        // "spouse" instead of a detail screen for a member id.
                        if (s.equals("spouse")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "spouse");
                            openActivity(AddFamilyActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", s);
                            openActivity(FamilyDetailActivity.class, bundle);
                        }

                    }
                    // Returning true keeps the WebView from navigating, even when the extracted
                    // value is empty and no screen is opened.
                    return true;
                } else if (url.matches("http://www.app-service.example/ajdswebmanager/login.jsp")) {
                    Logger.d("fase=" + url);
                    return true;
                }

                // False lets the WebView load every other URL itself.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.d("onPageStarted=" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with showLoading in onResume, so the indicator clears once each page load
                // completes.
                dismissLoading();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through in-page history first, and only closes the activity when there is
        // nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is blanked and its history cleared. It is detached from its parent
            // before destroy(), as the Android WebView API expects. Nulling the field stops later
            // callbacks from reusing it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

}
