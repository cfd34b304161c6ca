package club.bravevex.lovebook.host;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** The host's part for WebView: a device tells the page's clients that it loaded (started, 100%, finished); Robolectric's says nothing, so loading dialogs never closed. */
@Implements(WebView.class)
public class ShadowLoadingWebView extends ShadowWebView {
    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url, headers);
    }
}
