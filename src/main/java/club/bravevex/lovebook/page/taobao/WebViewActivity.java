/*
 * Opens a URL taken from the intent inside an in-layout WebView through the Alibaba trade SDK,
 * under a title bar whose back button closes the screen. onCreate configures the WebView's
 * settings, then hands the view and URL to openByUrl. openByUrl bundles display and tracking
 * parameters and passes them, with plain WebView and Chrome clients, to AlibcTrade.openByUrl. A
 * callback logs the outcome and shows a toast only for error code -1.
 */
package club.bravevex.lovebook.page.taobao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;
import club.bravevex.lovebook.annotation.ContentView;
import club.bravevex.lovebook.base.activity.BaseCommonActivity;
import club.bravevex.lovebook.widget.AppTitleView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;

import java.util.HashMap;

@ContentView(layoutId = R.layout.webview_activity)
public class WebViewActivity extends BaseCommonActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTitleView titleView = getTitleView();
        titleView.setAppTitle("授权登录");
        titleView.setOnLeftButtonClickListener(this);

        Intent intent = getIntent();
        // With no intent the WebView is never configured or loaded, leaving an empty page under
        // the title.
        if (intent != null) {
            WebView webView;
            // The URL may be null if the "url" extra is missing; it is passed on unchecked.
            String url = intent.getStringExtra("url");
            webView = (WebView) findViewById(R.id.taoBaoWebView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setLoadsImagesAutomatically(true);
            // JavaScript and script-opened windows are enabled so the loaded pages can run scripts
            // and open pop-ups; multiple-window support is turned on alongside.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(false);
            webSettings.setSupportMultipleWindows(true);
            // LOAD_NO_CACHE makes every load go to the network, ignoring cached copies.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setAppCacheEnabled(true);
            //通过URL打开页面
            openByUrl(url, webView);

        }

    }


    /**
     * 根据url在传入的WebView中打开页面
     */
    private void openByUrl(String url, WebView webView) {
        AlibcShowParams showParams = new AlibcShowParams();
        showParams.setOpenType(OpenType.Native);
        showParams.setClientType("taobao");
        showParams.setBackUrl("alisdk://");
        showParams.setShowTitleBar(false);
        // The tracking parameters start from empty strings, and only the pid is set afterwards.
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");

        taokeParams.setPid("YOUR_TAOKE_PID");
        // No extra tracking values are sent; the map is empty.
        HashMap<String, String> trackParams = new HashMap<>();
        // The activity's own WebView is passed in, together with new default clients, so a page
        // that is not opened natively loads in that view.
        AlibcTrade.openByUrl(WebViewActivity.this, "", url,
                webView,
                new WebViewClient(),
                new WebChromeClient(), showParams, taokeParams, trackParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult tradeResult) {
                        // Success is only logged; the screen stays open.
                        AlibcLogger.i("WebViewActivity", "request success");

                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        AlibcLogger.e("WebViewActivity", "code=" + code + ", msg=" + msg);
                        // Only code -1 reaches the user as a toast with the SDK's message; every
                        // other failure is only logged.
                        if (code == -1) {
                            Toast.makeText(WebViewActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });



    }

    @Override
    public void onLeftButtonClick(View v) {
        finish();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
