/*
 * Shows a fixed help page in a WebView under a title bar. The title's left button and the hardware
 * back key both step back through the page history first. They close the activity only when there
 * is no history left. Page start and finish show and hide the base class loading indicator, and
 * onDestroy detaches and destroys the WebView.
 */
package club.bravevex.lovebook.page.webView

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.utils.Logger

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_helpwebview.*

@ContentView(layoutId = R.layout.activity_helpwebview)
@Route(path = "/webView/HelpWebViewActivity")
class HelpWebViewActivity : BaseCommonActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getTitleView().setAppTitle("帮助中心")

        getTitleView().setOnLeftButtonClickListener(this)
        initEvent()
    }

    // Follows the same history-first rule as onKeyDown, so both back paths behave alike.
    override fun onLeftButtonClick(v: View) {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }
    override fun isShowTitle(): Boolean {
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initEvent() {
        Logger.i("url="+"https://www.readingapp.example/activityManager/html/rule/help.html")
        // The settings are applied before loadUrl, so the first page loads with JavaScript, DOM
        // storage and caching already on.
        val webSettings = webView.settings
        //WebView加载的界面是否可以运行JavaScript脚本。
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.domStorageEnabled = true
        //WebView加载的界面是否支持使用文件。
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.domStorageEnabled = true
        webView.loadUrl("https://www.readingapp.example/activityManager/html/rule/help.html")
        webView.webViewClient = object : WebViewClient() {
            // Loading the URL in the same view and returning true keeps every followed link inside
            // this WebView instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading()

            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                dismissLoading()

            }
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Check if the key event was the Back button and if there's history
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        // If it wasn't the Back key or there's no web page history, bubble up to
        // the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event)
    }
    override fun onDestroy() {

        if (webView  != null) {
            // The content is blanked and the history cleared first. Then the view is removed from
            // its parent before destroy(), because a WebView should not be destroyed while it is
            // still attached.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()

            (webView.getParent() as ViewGroup).removeView(webView)
            webView.destroy()

        }
        // super.onDestroy runs last, so the base class tears down after the WebView is gone.
        super.onDestroy()

    }
}
