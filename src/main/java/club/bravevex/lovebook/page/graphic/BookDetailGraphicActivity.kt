/*
 * Shows one web page in a WebView under a title bar, with a share button, VIP page interception
 * and long-press image saving. onCreate reads the page url, share fields and book name from intent
 * extras, then sets up the title bar and calls initEvent to configure and load the WebView. The
 * WebViewClient redirects one fixed VIP page address to the order or login screen. A long press on
 * an image asks for confirmation and then calls downloadFile, which fetches, decodes and writes
 * the image on background threads. onBackPressed walks the WebView history first, and onDestroy
 * empties, detaches and destroys the WebView.
 */
package club.bravevex.lovebook.page.graphic

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.network.RequestLoader
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.FileUtils
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.ShareDialog
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_bookdetailgraphic.*
import okhttp3.ResponseBody
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * The layout is supplied through the ContentView annotation, and the synthetic titleView and
 * webView properties are read from it.
 */
@ContentView(layoutId = R.layout.activity_bookdetailgraphic)
class BookDetailGraphicActivity : BaseCommonActivity() {
    private var appTitleView: AppTitleView? = null
    //banner跳转内容的url
    private var url = ""

    /**
     * If this stays empty, the share button shows an error toast instead of opening the share
     * dialog.
     */
    private var shareUrl = ""

    private var shareName = ""

    private var shareDes = ""

    private var shareSrc = ""

    /**
     * Shown as the title bar text.
     */
    private var bookName = ""

    /**
     * Intent extra keys that callers must use to pass the page url, share link, share title,
     * description, share image source and book name.
     */
    companion object {
        const val K_GRAPHICURL = "k_graphic"
        const val K_GRAPHICSHAREURL = "k_graphicShareUrl"
        const val K_GRAPHICSHARENAME = "k_graphicShareName"
        const val K_GRAPHICSHAREDES = "k_graphicShareDes"
        const val K_GRAPHICSHARESRC = "k_graphicShareSrc"
        const val K_BOOKNAME = "k_bookName"
    }

    override fun isShowTitle(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as an empty string.
        url = intent.getStringExtra(K_GRAPHICURL) ?: ""
        shareUrl = intent.getStringExtra(K_GRAPHICSHAREURL) ?: ""
        shareName = intent.getStringExtra(K_GRAPHICSHARENAME) ?: ""
        shareDes = intent.getStringExtra(K_GRAPHICSHAREDES) ?: ""
        shareSrc = intent.getStringExtra(K_GRAPHICSHARESRC) ?: ""
        bookName= intent.getStringExtra(K_BOOKNAME) ?: ""

        //titleView更改
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, true, false)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle(bookName)
        // The right icon is the share button, and its click is handled by the listener below.
        appTitleView?.setRightIcon(R.mipmap.share)
        appTitleView?.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(v: View?) {
                // The dialog receives shareUrl, shareName, shareSrc and shareDes in that order, so
                // callers must fill these extras for sharing to carry real content.
                if (!TextUtils.isEmpty(shareUrl)){
                    val dialog = ShareDialog(mContext, "1")
                    dialog.setPopupGravity(Gravity.BOTTOM)
                    dialog.setData(
                        shareUrl,
                        shareName,
                        shareSrc,
                        shareDes,
                        null,
                        true,
                        "1"
                    )
                    dialog.showPopupWindow()
                }else{
                    ToastManager.getInstance().show(getString(R.string.data_err))
                }
            }
        })
        initEvent()
    }


    override fun onLeftButtonClick(v: View) {
        finish()
    }

    private fun initEvent() {
        // The page may run scripts and use DOM storage, but file access is turned off.
        // LOAD_DEFAULT lets the HTTP cache headers decide whether cached copies are used.
        val setting: WebSettings = webView.settings
        setting.setJavaScriptEnabled(true)
        setting.setLoadsImagesAutomatically(true)
        setting.setDomStorageEnabled(true)
        setting.setAllowFileAccess(false)
        setting.setAppCacheEnabled(true)
        setting.setCacheMode(WebSettings.LOAD_DEFAULT)
        setting.setDomStorageEnabled(true)
        webView.loadUrl(url)


        webView.setWebViewClient(object : WebViewClient() {
            // Each navigation is checked against one fixed VIP page address using an exact string
            // match. Any other address, even one differing only by a query string, falls through
            // to the else branch.
            override fun shouldOverrideUrlLoading(view: WebView?, webResourceRequest: WebResourceRequest?): Boolean {
                // A null request falls back to the page url this activity was opened with.
                val requestUrl = webResourceRequest?.url?.toString() ?: url
                if (requestUrl.contentEquals("http://203.0.113.10:8010/vip.jsp")){
                    // CommonUtils.getUserLocal decides the branch: when it is true the VIP order
                    // screen opens, otherwise the login flow starts. In both cases this activity
                    // finishes, and returning true stops the WebView from loading the VIP page.
                    if (CommonUtils.getUserLocal(mContext)) {
                        val intent = Intent(mContext, OpenVipOrderActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        CommonUtils.toLogin(mContext)
                        finish()
                    }
                    return true
                }else{
                    view?.loadUrl(requestUrl)
                    return false
                }

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the base activity's loading indicator each time a page in the WebView
                // finishes loading.
                dismissLoading()
            }
        })
        webView.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                // The hit test describes what lay under the press; only plain images and linked
                // images offer the save dialog.
                val hitTestResult:WebView.HitTestResult = webView.hitTestResult
                if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    val builder = AlertDialog.Builder(mContext)
                    builder.setTitle("提示")
                    builder.setMessage("保存图片到本地");
                    builder.setPositiveButton("确认"){ dialogInterface: DialogInterface, i: Int ->
                        val path = hitTestResult.extra
                        if (!TextUtils.isEmpty(path)){
                            // The image is saved in a fixed subfolder of external storage and
                            // named with the current time in milliseconds, so repeated saves get
                            // distinct names.
                            downloadFile(
                                path,
                                Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi",
                                Date().time.toString()
                            )
                        }else{
                            ToastManager.getInstance().show(resources.getString(R.string.data_errs))
                        }
                    }
                    builder.setNegativeButton("取消"){ dialogInterface: DialogInterface, i: Int ->
                    }
                    builder.create().show()
                    // Returning true consumes the long press so the WebView skips its own
                    // handling. For non-image targets, false lets the default behaviour run.
                    return true
                }
                return false
            }

        })
    }

    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * The image is fetched on the io scheduler and handled on a new thread, then its bytes are
     * decoded into a Bitmap and written through FileUtils.saveImg into savePatch under fileName.
     */
    internal fun downloadFile(url: String, savePatch: String, fileName: String) {
        RequestLoader.getApi().downloadImg(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(object : DisposableObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    var bitmap: Bitmap? = null
                    try {
                        // bytes() reads the whole response body into memory before decoding.
                        val byteStream = responseBody.bytes()
                        // decodeByteArray returns null when the bytes are not a decodable image.
                        bitmap = BitmapFactory.decodeByteArray(byteStream, 0, byteStream.size)
                        try {
                            FileUtils.saveImg(bitmap, savePatch, fileName)
                            val imgPath = "$savePatch${File.separator}$fileName.jpg"
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                            showSaveFailed()
                        }

                    } catch (e: IOException) {
                        e.printStackTrace()
                        showSaveFailed()
                        // On a read failure, any bitmap that was already decoded is recycled to
                        // free its pixel memory.
                        if (null != bitmap) {
                            bitmap!!.recycle()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // Network or stream errors show the same failure toast as a failed write.
                    showSaveFailed()
                }

                override fun onComplete() {

                }
            })
    }

    /** The save runs on a worker thread, so its failure toast is posted to the main thread. */
    private fun showSaveFailed() {
        runOnUiThread { ToastManager.getInstance().show(resources.getString(R.string.save_picture_failed)) }
    }

    /**
     * Back first steps through the WebView's own history and leaves the activity only when there
     * is no earlier page.
     */
    override fun onBackPressed() {
        //后退
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (webView != null) {
            // The WebView is blanked and its history cleared, then it is removed from its parent
            // before destroy() is called, because a WebView should be detached from the view
            // hierarchy before it is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            webView.clearHistory()
            (webView.parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }


    @OnPermissionDenied(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * PermissionsDispatcher calls this when the camera or storage permissions are refused, and it
     * shows a toast.
     */
    fun showDeniedForCamera() {
        toastManager.show(R.string.permission_camera_denied)
    }


    @OnNeverAskAgain(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Called when the user has chosen never to be asked again for these permissions, and it shows
     * a different toast.
     */
    fun showNeverAskForCamera() {
        toastManager.show(R.string.permission_camera_never_ask)
    }
}
