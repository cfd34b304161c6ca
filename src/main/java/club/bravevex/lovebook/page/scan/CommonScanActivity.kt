/*
 * Runs a camera QR scanner screen. ScanManager drives the preview and reports back through
 * scanResult and scanError, and an image picked from the gallery is fed to the same ScanManager
 * through onActivityResult. A decoded text that contains one of two site prefixes and cardType=
 * has its params query value kept in verifyName and handed to the presenter. getQrCodeInfo then
 * opens a follow-up screen or popup chosen by cardType and status fields, and parseError opens
 * OpenVipNoInfoActivity. A rejected scan shows a toast and posts runnable to mHandler, so scanning
 * resumes after 3 seconds. scanManager is built in initView from onCreate and is dereferenced with
 * !! in onResume, onPause and the click handlers, so it must exist before they run.
 */
package club.bravevex.lovebook.page.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.net.Uri
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.QrCodeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.scan.zxing.ScanListener
import club.bravevex.lovebook.page.scan.zxing.ScanManager
import club.bravevex.lovebook.page.scan.zxing.decode.Utils
import club.bravevex.lovebook.page.scan.zxing.view.ZiXingView
import club.bravevex.lovebook.utils.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.zxing.Result
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@Route(path = "/scan/CommonScanActivity")
@ContentView(layoutId = R.layout.activity_scan_code)
@Presenter(ScanPresenter::class)
@RuntimePermissions
class CommonScanActivity : BaseMVPActivity<IScanActivity.Presenter>(), IScanActivity.View, ScanListener {

    override fun isShowTitle(): Boolean {
        return false
    }

    /**
     * Request code for the gallery pick. It travels through the permission check into showPictures
     * and startActivityForResult, and onActivityResult only decodes results that carry it.
     */
    val PHOTOREQUESTCODE = 1111 // 相册回调结果

    var scanManager: ScanManager? = null //扫描管理类
    /**
     * Set from the ScanMode extra in onCreate, with 768 when the extra is absent. Only 512 changes
     * the title and hint texts, and the value is also passed to ScanManager.
     */
    private var scanMode: Int = 0 //扫描模式

    /**
     * The params query value of the last accepted scan. It is sent to the presenter and later
     * forwarded to OpenVipInfoActivity as an extra, and it stays empty until a scan passes the URL
     * checks.
     */
    private var verifyName:String=""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // 保持屏幕长亮
        // Must be read before initView, which both branches on the mode and passes it to
        // ScanManager.
        scanMode = intent.getIntExtra("ScanMode", 768)
        initView()
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun showDeniedForCamera() {
        toastManager.show(R.string.permission_camera_denied)
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun showNeverAskForCamera() {
        toastManager.show(R.string.permission_camera_never_ask)
    }

    /**
     * 读取相册权限被拒绝
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForReadStorage() {
        toastManager.show(R.string.permission_read_storage_denied)
    }

    /**
     * 不再询问读取相册权限
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForReadStorage() {
        toastManager.show(R.string.permission_read_storage_never_ask)
    }

    /**
     * Only mode 512 gets its own title and hint, and any other mode keeps the layout's texts. The
     * light button's lambda reads scanManager at tap time, so it works even though ScanManager is
     * assigned after the listener is set.
     */
    private fun initView() {
        when (scanMode) {
            512 -> {
                findViewById<TextView>(R.id.common_title_TV_center).setText(R.string.scan_qrcode_title)
                findViewById<TextView>(R.id.scan_hint).setText(R.string.scan_qrcode_hint)
            }
        }
        // Goes through the permission check, which either opens the picker at once or first asks
        // for both storage permissions and opens it later from onRequestPermissionsResult.
        findViewById<TextView>(R.id.qrcode_g_gallery).setOnClickListener {
            showPicturesWithPermissionCheck(PHOTOREQUESTCODE)
        }
        findViewById<TextView>(R.id.iv_light).setOnClickListener { scanManager!!.switchLight() }
        findViewById<ImageView>(R.id.authorize_return).setOnClickListener { finish() }
        // This activity is passed as the listener, so decode results come back into scanResult or
        // scanError.
        scanManager = ScanManager(this, findViewById<SurfaceView>(R.id.capture_preview), findViewById<RelativeLayout>(R.id.capture_container),
                findViewById<RelativeLayout>(R.id.capture_crop_view), findViewById<ImageView>(R.id.capture_scan_line), scanMode, this)
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // ScanManager is resumed and paused in step with the activity's own lifecycle.
        scanManager!!.onResume()

        // The scan_image view is hidden on every resume, and nothing in this class makes it
        // visible again.
        val mScanImage = findViewById<ZiXingView>(R.id.scan_image)
        mScanImage.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        scanManager!!.onPause()
    }

    override fun scanResult(rawResult: Result, bundle: Bundle?) {
        val result = rawResult.text
        Logger.d("链接$result")
        // TextUtils.isEmpty also treats a null text as empty.
        if (TextUtils.isEmpty(result)) {
            showToast(getString(R.string.err_sacn))
            mHandler.postDelayed(runnable, 3000)
        } else if (result.contains("http://www.bravevex.club/") || result.contains("http://www.aijiadushu.com/")) {
            // This is a substring test, so a link such as "...?cardType=1&params=abc" passes and
            // verifyName becomes "abc". The cardType value itself is not checked here.
            if (result.contains("cardType=")) {
                val uri = Uri.parse(result)
                // getQueryParameter gives null when params is absent. That null is mapped to an
                // empty string, so the check below sends it down the rejection path.
                verifyName = uri.getQueryParameter("params")?:""
                if (!TextUtils.isEmpty(verifyName)) {
                    // No rescan is posted on this branch, so scanning does not restart while the
                    // lookup is pending.
                    getPresenter().getQrCodeInfoData(mContext, verifyName)
                } else {
                    showToast(getString(R.string.err_sacn))
                    mHandler.postDelayed(runnable, 3000)
                }
            } else {
                showToast(getString(R.string.err_sacn))
                mHandler.postDelayed(runnable, 3000)
            }
        } else {
            showToast(getString(R.string.err_sacn))
            mHandler.postDelayed(runnable, 3000)
        }
    }

    /**
     * Routing needs data and a non-empty cardType. Without them, and for any cardType outside 1 to
     * 7, parseError opens OpenVipNoInfoActivity with the server message. Branches that leave the
     * screen call finish right after starting the next activity, while popups finish only when
     * their confirm button is tapped.
     */
    override fun getQrCodeInfo(result: QrCodeBean) {
        if (result.data!= null&&!TextUtils.isEmpty(result.data!!.cardType)) {
            when (result.data!!.cardType) {/*根据cardType，卡的类型*/
                "1", "2", "3", "4", "7" -> {
                    // An isUse of "1" opens the activation details, "2" opens the failure screen,
                    // and any other value goes to parseError.
                    if ("1" == result.data!!.isUse) {
                        // If building or starting the intent throws, the exception is only printed
                        // and this screen stays open.
                        try {
                            val mIntent = Intent(this, OpenVipInfoActivity::class.java)
                            mIntent.putExtra("cardId", result.data!!.cardNumber)
                            mIntent.putExtra("mobile", result.data!!.mobile)
                            mIntent.putExtra("startTime", result.data!!.useTime)
                            mIntent.putExtra("endTime", result.data!!.endTime)
                            mIntent.putExtra("verifyName", verifyName)
                            // The four buy-and-give extras are added only when vipBuyGiveInfo
                            // exists and its isVipByGive is "1". Otherwise the receiver gets none
                            // of them.
                            if (result.data!!.vipBuyGiveInfo != null && "1" == result.data!!.vipBuyGiveInfo!!.isVipByGive) {
                                mIntent.putExtra("startTimes", result.data!!.vipBuyGiveInfo!!.startTime)
                                mIntent.putExtra("endTimes", result.data!!.vipBuyGiveInfo!!.endTime)
                                mIntent.putExtra("isVipByGive", result.data!!.vipBuyGiveInfo!!.isVipByGive)
                                mIntent.putExtra("ruleName", result.data!!.vipBuyGiveInfo!!.ruleName)
                            }
                            startActivity(mIntent)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else if ("2" == result.data!!.isUse) {
                        try {
                            val mIntent = Intent(this, OpenVipFailureActivity::class.java)
                            mIntent.putExtra("mobile", result.data!!.mobile)
                            mIntent.putExtra("startTime", result.data!!.useTime)
                            startActivity(mIntent)
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    } else {
                        parseError(result.status, result.message, null)
                    }
                }
                "5" -> {
                    //寻恋盈
                    if (!TextUtils.isEmpty(result.data!!.cardStatus)) {
                        // cardStatus "0", "2", "3" and "4" pass the same number as sweepType, and
                        // every other non-empty status is sent as 1. For example, "9" gives
                        // sweepType 1. Each branch passes the server message as sweepTypeMessage.
                        when (result.data!!.cardStatus) {
                            "0" -> {
                                val intent = Intent(this, XunLianYingSweepCardActivity::class.java)
                                intent.putExtra("sweepType", 0)
                                intent.putExtra("sweepTypeMessage", result.message)
                                startActivity(intent)
                                finish()
                            }
                            "2" -> {
                                val intent = Intent(this, XunLianYingSweepCardActivity::class.java)
                                intent.putExtra("sweepType", 2)
                                intent.putExtra("sweepTypeMessage", result.message)
                                startActivity(intent)
                                finish()
                            }
                            "3" -> {
                                val intent = Intent(this, XunLianYingSweepCardActivity::class.java)
                                intent.putExtra("sweepType", 3)
                                intent.putExtra("sweepTypeMessage", result.message)
                                startActivity(intent)
                                finish()
                            }
                            "4" -> {
                                val intent = Intent(this, XunLianYingSweepCardActivity::class.java)
                                intent.putExtra("sweepType", 4)
                                intent.putExtra("sweepTypeMessage", result.message)
                                startActivity(intent)
                                finish()
                            }
                            else -> {
                                val intent = Intent(this, XunLianYingSweepCardActivity::class.java)
                                intent.putExtra("sweepType", 1)
                                intent.putExtra("sweepTypeMessage", result.message)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }
                }
                "6" -> {
                    //班级
                    if (TextUtils.isEmpty(result.data!!.classJoinStatus)) {
                        // An empty classJoinStatus shows popup_change_class_alert1, the same
                        // layout used for status "5" and for unknown statuses. Only status "4"
                        // uses popup_change_class_alert, and tapping confirm in any of them
                        // finishes the activity.
                        QuickPopupBuilder.with(mContext)
                            .contentView(R.layout.popup_change_class_alert1)
                            .config(
                                QuickPopupConfig()
                                    .gravity(Gravity.CENTER)//显示的对齐方式（相对于targetView的对齐方式
                                    .withClick(R.id.confirm, {//click事件，支持View和view的id
                                        finish()
                                    }, true)
                            )
                            .show()
                    } else {
                        // Statuses "1" and "2" both open the join screen and pass the status on as
                        // a string. Status "3" opens the class change screen with the same data.
                        when (result.data!!.classJoinStatus) {
                            "1" -> {//加入班级成功
                                NavigationController.goToJoinClassActivity(result.data!!,"1")
                                finish()
                            }
                            "2" -> {//  加入班级成功 今天加入如果未成为vip  弹框提示
                                //跳转加入班级
                                NavigationController.goToJoinClassActivity(result.data!!,"2")

                                finish()
                            }
                            "3" -> {
                                //跳转转班
                                NavigationController.goToExchangeClassActivity(result.data!!)
                                finish()
                            }
                            "4" -> { // 未加入班级
                                QuickPopupBuilder.with(mContext)
                                    .contentView(R.layout.popup_change_class_alert)
                                    .config(
                                        QuickPopupConfig()
                                            .gravity(Gravity.CENTER)//显示的对齐方式（相对于targetView的对齐方式
                                            .withClick(R.id.confirm, {//click事件，支持View和view的id
                                                finish()
                                            }, true)
                                    )
                                    .show()

                            }
                            "5" -> {// 已过期班级学生 提示框
                                QuickPopupBuilder.with(mContext)
                                    .contentView(R.layout.popup_change_class_alert1)
                                    .config(
                                        QuickPopupConfig()
                                            .gravity(Gravity.CENTER)//显示的对齐方式（相对于targetView的对齐方式
                                            .withClick(R.id.confirm, {//click事件，支持View和view的id
                                                finish()
                                            }, true)
                                    )
                                    .show()
                            }
                            else -> {
                                QuickPopupBuilder.with(mContext)
                                    .contentView(R.layout.popup_change_class_alert1)
                                    .config(
                                        QuickPopupConfig()
                                            .gravity(Gravity.CENTER)//显示的对齐方式（相对于targetView的对齐方式
                                            .withClick(R.id.confirm, {//click事件，支持View和view的id
                                                finish()
                                            }, true)
                                    )
                                    .show()
                            }
                        }

                    }
                }
                else -> parseError(result.status, result.message, null)
            }
        } else {
            parseError(result.status, result.message, null)
        }
    }

    /**
     * After the base handling runs, this override tries to open OpenVipNoInfoActivity with the
     * message as its content extra and then finishes. getQrCodeInfo reaches it for unusable or
     * unknown results. If starting the activity throws, the exception is only printed.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<Any>?) {
        super.parseError(status, message, baseDto)
        try {
            val intent = Intent(this, OpenVipNoInfoActivity::class.java)
            intent.putExtra("content", message)
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A load failure only shows a toast, and no reScan is posted here.
     */
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(mContext.resources.getString(R.string.okgofail))
    }

    /**
     * The exception message is always toasted. Only a message that begins with 相机 also hides the
     * preview surface, and the rest of the layout stays visible.
     */
    override fun scanError(e: Exception?) {
        Toast.makeText(this, e!!.message, Toast.LENGTH_LONG).show()
        if (e.message != null && e.message!!.startsWith("相机")) {
            val mSurfaceView = findViewById<SurfaceView>(R.id.capture_preview)
            if (mSurfaceView != null) {
                mSurfaceView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs once both storage permissions are held, either straight from the check or through the
     * pending request's grant. It opens the system picker for images on external media, and the
     * choice returns to onActivityResult with the same requestCode.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showPictures(requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, null)
        // 调用系统图库
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, requestCode)
    }


    /**
     * Passes the grant results to the dispatcher extension. That extension resolves the pending
     * gallery request for REQUEST_SHOWPICTURES and ignores other codes.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Turns the picked content Uri into a file path for scanningImage. When the resolver returns
     * no cursor, the Uri's own path is used. When the DATA column is null, Utils.getPath is tried
     * instead. If the cursor has no rows, nothing is scanned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PHOTOREQUESTCODE) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = contentResolver.query(data!!.data!!, projection, null, null, null)
            if (cursor == null) {
                scanManager!!.scanningImage(data.data!!.path)
            } else if (cursor.moveToFirst()) {
                // 路径列为空时改用工具类解析
                var imgPath: String? = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                if (imgPath == null) {
                    imgPath = Utils.getPath(applicationContext, data.data)
                }
                scanManager!!.scanningImage(imgPath!!)
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity, so runnable runs
     * on that same thread.
     */
    var mHandler: Handler = Handler()
    /**
     * Target of the 3-second delays posted from scanResult. Any exception from reScan is printed
     * and swallowed, so a failed restart does not end the activity.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            try {
                scanManager!!.reScan()
                println("do...")
            } catch (e: Exception) {
                e.printStackTrace()
                println("exception...")
            }

        }
    }
}
