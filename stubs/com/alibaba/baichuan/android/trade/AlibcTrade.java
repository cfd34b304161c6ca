// Stand-in for Alibaba Baichuan (com.alibaba.baichuan), not served by any registry here: the shop
// service. No Taobao client is installed on this host: openByUrl loads the page into the WebView
// the caller gives (with the caller's clients) and returns 0; without a WebView it fails through
// onFailure(-1, ...) and returns -1. No trade ever completes, so onTradeSuccess is never called.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient,
                                AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> trackParams, AlibcTradeCallback callback) {
        if (webView == null || url == null || url.isEmpty()) {
            if (callback != null) callback.onFailure(-1, "淘宝客户端未安装");
            return -1;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        if (webViewClient != null) webView.setWebViewClient(webViewClient);
        if (webChromeClient != null) webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
        return 0;
    }
}
