/*
 * Shows a popup that saves an image from a URL to external storage. setData binds the save button:
 * a tap checks the read-storage permission, starts the download and closes the popup. The download
 * is fetched through RequestLoader, decoded into a Bitmap and written by FileUtils.saveImg off the
 * main thread. Any failure is reported through showSaveFailed, which posts a toast to the main
 * thread. The Cancel button only dismisses, and the annotated permission handlers only show
 * toasts.
 */
package club.bravevex.lovebook.widget

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import club.bravevex.lovebook.R
import club.bravevex.lovebook.network.RequestLoader
import club.bravevex.lovebook.utils.FileUtils
import club.bravevex.lovebook.utils.ToastManager

import dev.utils.app.ResourceUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Date

import okhttp3.ResponseBody

import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied

import razerdp.basepopup.BasePopupWindow

class SavePicturePopup(context: Context) : BasePopupWindow(context) {
    private var saveurl: String? = null
    /**
     * Set in init from the constructor argument and used for the permission check, colors and
     * strings.
     */
    lateinit var mContext: Context

    init {
        mContext = context
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.cc000000))
        // Runs after the background color is set and binds Cancel.
        init()
    }

    override fun onCreateContentView(): View? {
        return createPopupById(R.layout.activity_savepicture)
    }

    fun init() {
        val options1 = findViewById<TextView>(R.id.Cancel)
        options1.setOnClickListener { dismiss() }
    }

    /**
     * Must be called before the user taps save, since the click listener is bound here. Each call
     * replaces the previous listener and url.
     */
    fun setData(url: String) {
        val save = findViewById<TextView>(R.id.save)
        save.setOnClickListener {
            // The check only shows a hint; the download below starts whether or not the permission
            // is granted.
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "请在应用管理中打开“读写存储”和“相机”访问权限！", Toast.LENGTH_SHORT).show()
            }
            if (!TextUtils.isEmpty(url)) {
                // Saves into guoshi under external storage, named with the current time in
                // milliseconds, so repeated saves get distinct names unless two fall in the same
                // millisecond.
                downloadFile(
                        url,
                        Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi",
                        Date().time.toString()
                )
                // The popup closes as soon as the request is started. Afterwards only a failure is
                // reported, by a toast.
                dismiss()
            } else {
                // An empty url shows an error toast and leaves the popup open.
                ToastManager.getInstance().show(ResourceUtils.getResources().getString(R.string.data_errs))
            }
        }
    }

    @OnPermissionDenied(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private fun downloadFile(url: String, savePatch: String, fileName: String) {
        // The request runs on an io thread and the body is read and decoded on a new thread, so
        // onNext does blocking work off the main thread and must not touch views directly.
        RequestLoader.getApi().downloadImg(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
                .subscribe(object : DisposableObserver<ResponseBody>() {
                    override fun onNext(responseBody: ResponseBody) {
                        var bitmap: Bitmap? = null
                        try {
                            // Reads the whole body into memory before decoding.
                            val bytes = responseBody.bytes()
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            // A failure while saving is caught here, so it is reported once and
                            // not again by the outer handler.
                            try {
                                FileUtils.saveImg(bitmap, savePatch, fileName)
                            } catch (e: IOException) {
                                showSaveFailed()
                                e.printStackTrace()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            showSaveFailed()
                            bitmap?.recycle()
                        }
                    }

                    // Errors from the request or its stream end here and show the same failure
                    // toast.
                    override fun onError(e: Throwable) {
                        showSaveFailed()
                    }

                    override fun onComplete() {}
                })
    }

    /** Callbacks run on a worker thread without a Looper, so the toast is posted to the main thread. */
    private fun showSaveFailed() {
        AndroidSchedulers.mainThread().scheduleDirect {
            ToastManager.getInstance().show(mContext.getString(R.string.save_picture_failed))
        }
    }

    @OnPermissionDenied(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Only shows a toast; the annotation ties it to denial of the three listed permissions.
     */
    fun showDeniedForCamera() {
        ToastManager.getInstance().show(mContext.getString(R.string.permission_camera_denied))
    }

    @OnNeverAskAgain(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    fun showNeverAskForCamera() {
        ToastManager.getInstance().show(mContext.getString(R.string.permission_camera_never_ask))
    }
}
