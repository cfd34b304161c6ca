/*
 * Shows a web page inside the app through an embedded WebView. init inflates the layout and
 * configures the WebView settings once; each loadUrl call makes the WebView visible, starts
 * loading the URL, then installs a client that keeps navigation inside the view only for URLs
 * containing one of two site prefixes. Any other link hides the WebView instead of opening it.
 */
package club.bravevex.lovebook.widget.training;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import club.bravevex.lovebook.R;

public class XiangQingView extends LinearLayout {

    private WebView webView;
    private Context mContext;

    public XiangQingView(Context context) {
        this(context,null);
    }

    public XiangQingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XiangQingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.xiangqing_view, this, true);
        webView = (WebView) findViewById(R.id.webView);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(true);
        //缓存
        settings.setAppCacheEnabled(true);
        // Pages are fetched from the network rather than read from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        //缩放
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        //禁止显示缩放按钮
        settings.setDisplayZoomControls(false);
    }

    private void setWebViewUrl(String filePath) {
        webView.setVisibility(VISIBLE);
        webView.loadUrl(filePath);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 防止加载网页时调起系统浏览器
                String url = "";
                // With a null request the URL stays "" and falls into the hiding branch.
                if (request != null){
                    url = request.getUrl().toString();
                }
                if (url != null && (url.contains("http://www.site-one.example/") ||(url.contains("http://www.site-two.example/")))){
                    view.loadUrl(url);
                    // Both branches return true, so the WebView never follows a link on its own;
                    // matching links are reloaded by hand here, and other links load nothing.
                    return true;
                }else {
                    webView.setVisibility(GONE);
                    return true;
                }
            }

        });
    }

    /**
     * Each call installs a new WebViewClient in place of the previous one.
     */
    public void loadUrl(String url){
        setWebViewUrl(url);
    }
    
}
