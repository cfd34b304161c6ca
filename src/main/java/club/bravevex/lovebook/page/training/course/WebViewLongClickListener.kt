/*
 * Handles long presses on the activity's WebView. When the hit test reports an image, it asks for
 * confirmation and then hands the image URL to activity.downloadFile. The target folder is
 * "guoshi" under external storage, and the file name is the current time in milliseconds. Image
 * hits consume the press; other hits leave it for normal handling.
 */
package club.bravevex.lovebook.page.training.course

import android.app.AlertDialog
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.utils.ToastManager

import java.io.File
import java.util.Date

class WebViewLongClickListener(private val activity: XlyCourseDetailActivity) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val hitTestResult = activity.findViewById<WebView>(R.id.webView).hitTestResult
        // 如果是图片类型或者是带有图片链接的类型
        if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE || hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框
            val builder = AlertDialog.Builder(activity.mContext)
            builder.setTitle("提示")
            builder.setMessage("保存图片到本地")
            builder.setPositiveButton("确认") { dialog, which ->
                // 获取图片的路径
                val saveImgUrl = hitTestResult.extra
                //下载图片到本地
                if (!TextUtils.isEmpty(saveImgUrl)) {
                    activity.downloadFile(saveImgUrl, Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi", "" + Date().time)
                } else {
                    ToastManager.getInstance().show(R.string.data_errs)
                    // This only leaves the button lambda; the dialog still closes.
                    return@setPositiveButton
                }
            }
            builder.setNegativeButton("取消") { dialog, which -> }
            builder.create().show()
            return true
        }
        // Returning false lets the WebView's default long-press handling, such as text selection,
        // run.
        return false
    }

}
