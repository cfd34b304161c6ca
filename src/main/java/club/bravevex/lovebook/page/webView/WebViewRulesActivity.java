/*
 * Shows a web page named by pageUrl under the title from pageTitle; subclasses such as the
 * questionnaire page override these two to read other extras. onCreate sets the title, turns on
 * JavaScript and DOM storage, keeps link taps inside this WebView, then loads the URL. The back
 * key and the title's left button both step back through the page history before closing.
 * onDestroy detaches and destroys the WebView.
 */
package club.bravevex.lovebook.page.webView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A plain web page under a title bar: rules, agreements and other pages opened with the extras
 * "url" and "title" (NavigationController.goWebViewRules). Links stay in this page; back walks
 * the page history first.
 */
@ContentView(layoutId = R.layout.activity_helpwebview)
@Route(path = "/webView/WebViewRulesActivity")
public class WebViewRulesActivity extends BaseCommonActivity {
    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = pageTitle();
        // A missing title shows an empty title rather than null.
        getTitleView().setAppTitle(TextUtils.isEmpty(title) ? "" : title);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view keeps it in the WebView's history, so back can
                // return to the earlier page.
                view.loadUrl(url);
                return true;
            }
        });
        String url = pageUrl();
        // With no URL the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    protected String pageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onLeftButtonClick(View v) {
        // Same rule as the back key: step back through the page history first, close only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
