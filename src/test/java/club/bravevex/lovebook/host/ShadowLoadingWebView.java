package club.bravevex.lovebook.host;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * The host's part for WebView: a device tells the page's clients that it loaded (started, 100%, finished), unless the
 * view or its screen was destroyed, or the view taken out, first; Robolectric's says nothing, so loading dialogs never closed.
 */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @RealObject
    private WebView web;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity screen = Host.activityOf(web.getContext());
            if (wasDestroyCalled() || web.getParent() == null || screen != null && screen.isDestroyed()) return;
            WebViewClient client = getWebViewClient();
            WebChromeClient chrome = getWebChromeClient();
            if (client != null) client.onPageStarted(web, url, null);
            if (chrome != null) chrome.onProgressChanged(web, 100);
            if (client != null) client.onPageFinished(web, url);
        });
    }
}
