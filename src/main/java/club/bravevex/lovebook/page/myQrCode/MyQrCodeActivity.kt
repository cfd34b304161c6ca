/*
 * Shows the user's QR code image, nickname and avatar taken from intent extras, and offers three
 * actions. Save downloads the QR code URL and writes it under external storage, asking for write
 * permission first when needed. Share draws the qrcode_ll layout into the bitmap field and opens
 * the share board built by initShare, whose callback sends that bitmap; onDestroy recycles it. The
 * qrcode_bt button opens the picker, and the chosen path goes from onActivityResult to
 * upLoadQiNiuData, then returnImage, then getUpQrCodeData, then getUpQrCode, which shows the new
 * code and hands it back to the caller as the "qrcode" extra.
 */
package club.bravevex.lovebook.page.myQrCode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.ChangeQrCode
import club.bravevex.lovebook.network.RequestLoader
import club.bravevex.lovebook.utils.FileUtils
import club.bravevex.lovebook.utils.GlideEngine
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.RecordUtils
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.AppTitleView

import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.tools.SdkVersionUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.shareboard.ShareBoardConfig

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Date

import okhttp3.ResponseBody

import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils

/*
 * 我的二维码界面
 */
@Presenter(MyQrCodePresenter::class)
@ContentView(layoutId = R.layout.activity_myqrcode)
class MyQrCodeActivity : BaseMVPActivity<IMyQrCodeActivity.Presenter>(), IMyQrCodeActivity.View {

    private var appTitleView: AppTitleView? = null
    /**
     * URL of the QR code image, read from the "qrcode" extra; the save handler downloads from it
     * and refuses to run while it is empty.
     */
    private var qrcode = ""
    /**
     * Read from the "nickname" extra, falling back to the "_nickname" preference when that extra
     * is empty.
     */
    private var nickName = ""
    private var avatarUrl = ""
    /**
     * Built once by initShare; while it is null the share handler's safe call opens nothing.
     */
    private var mShareAction: ShareAction? = null
    private val saveurl = ""
    /**
     * Last picker result; it is handed back to the picker through selectionData so the previous
     * pick shows as selected, and each CHOOSE_REQUEST result replaces it.
     */
    private var selectList: List<LocalMedia> = ArrayList()
    /**
     * Snapshot of qrcode_ll taken on every share tap and read by the share board callbacks, so it
     * must be set before the board opens; onDestroy recycles whichever snapshot is held last.
     */
    private var bitmap: Bitmap? = null

    override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, false, false)
        // Left title button clicks arrive in onLeftButtonClick, which closes the screen.
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle("我的二维码")

        // Runs before the click handlers are wired so mShareAction already exists when share is
        // tapped.
        initShare()

        qrcode = intent.getStringExtra("qrcode")
        nickName = intent.getStringExtra("nickname")

        // If the extra and the stored preference are both missing, only a toast is shown and the
        // name view gets the empty string.
        if (TextUtils.isEmpty(nickName)) {
            if (SPUtils.contains(mContext, "_nickname")) {
                nickName = SPUtils[mContext, "_nickname", ""] as String
            } else {
                showToast(resources.getString(R.string.data_errs))
            }
        }

        avatarUrl = intent.getStringExtra("avatarurl")
        // The QR code value is treated as an image URL both here and by the save handler.
        ImageLoader.load(mContext, findViewById<ImageView>(R.id.qrcode_iv), qrcode, R.drawable.share)

        ImageLoader.load(mContext, findViewById<CircleImageView>(R.id.user_head), avatarUrl, R.mipmap.no_image)

        findViewById<TextView>(R.id.user_name).text = nickName

        findViewById<RelativeLayout>(R.id.save_qrcode).setOnClickListener {
            if (!TextUtils.isEmpty(qrcode)) {
                // The file name is the current time in milliseconds, so each save gets its own
                // name in the "guoshi" folder. Without storage permission it is asked for first,
                // and onRequestPermissionsResult taps save again once it is granted.
                if (PermissionChecker.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    downloadFile(qrcode, Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi", Date().time.toString())
                } else {
                    PermissionChecker.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                }
            } else {
                // An empty QR code value means there is nothing to download, so only the data
                // error toast appears.
                showToast(resources.getString(R.string.data_errs))
            }
        }

        // Measuring with UNSPECIFIED lets the layout take the size its content wants, and laying
        // it out at the origin gives the drawing cache that full size before it is copied.
        findViewById<RelativeLayout>(R.id.share_qrcode).setOnClickListener {
            findViewById<LinearLayout>(R.id.qrcode_ll).isDrawingCacheEnabled = true
            findViewById<LinearLayout>(R.id.qrcode_ll).measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
            findViewById<LinearLayout>(R.id.qrcode_ll).layout(0, 0, findViewById<LinearLayout>(R.id.qrcode_ll).measuredWidth, findViewById<LinearLayout>(R.id.qrcode_ll).measuredHeight);
            findViewById<LinearLayout>(R.id.qrcode_ll).gravity = Gravity.CENTER_HORIZONTAL
            // The cache is copied before caching is switched off, since turning it off drops the
            // cache bitmap.
            bitmap = Bitmap.createBitmap(findViewById<LinearLayout>(R.id.qrcode_ll).drawingCache)
            findViewById<LinearLayout>(R.id.qrcode_ll).isDrawingCacheEnabled = false

            // The board sits at the bottom on white, with no indicator and the cancel button
            // hidden.
            val config =  ShareBoardConfig()
            config.setShareboardBackgroundColor(Color.WHITE)
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)
            config.setIndicatorVisibility(false)
            config.setCancelButtonText("取消")
            config.setCancelButtonVisibility(false)
            config.setTitleText("邀请好友注册并登录立得3天VIP")

            // Picking a platform on the board runs the callback set up in initShare, which shares
            // the bitmap captured just above.
            mShareAction?.open(config)

        }


        // The request code PictureConfig.CHOOSE_REQUEST (188) given to forResult is the one
        // onActivityResult checks.
        findViewById<Button>(R.id.qrcode_bt).setOnClickListener {
            takePhoto()
        }
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    /**
     * Opens the picker for one image with a square crop and compression; the picked file comes
     * back to onActivityResult under CHOOSE_REQUEST.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun takePhoto() {
        // With SINGLE mode, maxSelectNum(1) and isSingleDirectReturn, one tap returns at once;
        // withAspectRatio(1, 1) sets the starting crop frame, while freeStyleCropEnabled still
        // lets the user drag it.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .isWeChatStyle(true)
                .isUseCustomCamera(true)// 是否使用自定义相机
                .setLanguage(2)// 设置语言
                .isPageStrategy(true)// 是否开启分页策略
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setRecyclerAnimationMode(2)// 列表动画效果
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                .isOriginalImageControl(true) // 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)//单选模式
                .isSingleDirectReturn(true) // 单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(selectList)// 是否传入已选图片
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)

    }

    /**
     * Downloads the image at url and saves it as fileName inside savePath. Because onNext runs on
     * a new thread, decoding and file writing stay off the main thread, and failures reach the
     * user only through showSaveFailed; a successful save shows no message.
     */
    private fun downloadFile(url: String, savePath: String, fileName: String) {
        RequestLoader.getApi().downloadImg(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(object : DisposableObserver<ResponseBody>() {
                    override fun onNext(body: ResponseBody) {
                        var bitmap: Bitmap? = null
                        try {
                            // bytes() reads the whole body into memory; a read failure lands in
                            // the outer catch.
                            val bytes = body.bytes()
                            // Bytes that cannot be decoded give a null bitmap, which is still
                            // passed on to saveImg.
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                            try {
                                FileUtils.saveImg(bitmap, savePath, fileName)
                                val saveurl = savePath + File.separator + fileName + ".jpg"
                            } catch (e: IOException) {
                                e.printStackTrace()
                                showSaveFailed()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            showSaveFailed()
                            if (null != bitmap) {
                                bitmap.recycle()
                            }
                        }
                    }

                    // Network or stream errors give the same failure toast as a failed write.
                    override fun onError(e: Throwable) {
                        showSaveFailed()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /** The save runs on a worker thread, so its failure toast is posted to the main thread. */
    private fun showSaveFailed() {
        runOnUiThread { showToast(mContext.resources.getString(R.string.save_picture_failed)) }
    }


    /**
     * Does nothing when the returned QR code is empty. Otherwise it shows the new image, with the
     * share drawable as placeholder and error image, toasts the server message, and sets RESULT_OK
     * with the "qrcode" extra so the caller receives the new URL when this screen closes.
     */
    override fun getUpQrCode(result: ChangeQrCode) {
        Logger.d("ggg==nnn" + result.data.qrcode)
        if (!TextUtils.isEmpty(result.data.qrcode)) {
            val options1 = RequestOptions().placeholder(R.drawable.share).error(R.drawable.share)
            ImageLoader.loadImage(mContext, result.data.qrcode, options1, findViewById<ImageView>(R.id.qrcode_iv))
            showToast(result.message)
            val intent = Intent()
            val bundle = Bundle()
            bundle.putString("qrcode", result.data.qrcode)
            intent.putExtras(bundle)
            setResult(Activity.RESULT_OK, intent)
        }
    }

    /**
     * Gets the upload result string and, when it is not empty, asks the presenter for a new QR
     * code built from it; any exception from that call is swallowed.
     */
    override fun returnImage(result: String) {
        Logger.d("ggg==" + result)
        try {
            if (!TextUtils.isEmpty(result)) {
                presenter.getUpQrCodeData(result)
            }
        } catch (e: Exception) {
        }
    }

    override fun isShowTitle() = true

    /**
     * After the base handling, every load error shows the same generic failure toast.
     */
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(mContext.resources.getString(R.string.okgofail))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1, sent by the save handler, is handled; if any entry in grantResults
        // is a denial, verifyPermissions is false and nothing happens.
        if (requestCode == 1 && PermissionUtils.verifyPermissions(*grantResults)) {
            findViewById<RelativeLayout>(R.id.save_qrcode).performClick()
        }
    }

    /**
     * Every result is passed to the share SDK first so share flows can finish, before the picker
     * result is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data)

                // The loop keeps the last item's path; with single selection that is the only
                // item. Priority is compressPath, then cutPath, then realPath, then
                // androidQToPath, so a cropped and compressed image yields compressPath.
                var mImagePath = ""
                for (media in selectList) {
                    mImagePath = when {
                        media.isCompressed -> {
                            media.compressPath
                        }
                        media.isCut -> {
                            media.cutPath
                        }
                        else -> {
                            if(!TextUtils.isEmpty(media.realPath)) {
                                media.realPath
                            }else{
                                media.androidQToPath
                            }
                        }
                    }
                }
                // An empty selection leaves the path empty, so nothing is uploaded.
                if (!TextUtils.isEmpty(mImagePath)) {
                    presenter.upLoadQiNiuData(mImagePath)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds the share action that lists three platforms. For each of them the board callback
     * wraps the current bitmap in a UMImage, uses it as its own thumbnail, shares it through a
     * fresh ShareAction reporting to umShareListener, and records the share with RecordUtils; any
     * other platform does nothing.
     */
    private fun initShare() {
        mShareAction = ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setShareboardclickCallback { snsPlatform, share_media ->
                    when (share_media) {
                        SHARE_MEDIA.WEIXIN -> {
                            var image = UMImage(this, bitmap)
                            image.setThumb(image)
                            ShareAction(this).withMedia(image).setPlatform(share_media).setCallback(umShareListener).share()
                            RecordUtils.recordShare("11")
                        }
                        SHARE_MEDIA.WEIXIN_CIRCLE -> {
                            var image = UMImage(this, bitmap)
                            image.setThumb(image)
                            ShareAction(this).withMedia(image).setPlatform(share_media).setCallback(umShareListener).share()
                            RecordUtils.recordShare("11")
                        }
                        SHARE_MEDIA.QQ -> {
                            var image = UMImage(this, bitmap)
                            image.setThumb(image)
                            ShareAction(this).withMedia(image).setPlatform(share_media).setCallback(umShareListener).share()
                            RecordUtils.recordShare("11")
                        }
                        else -> {
                        }
                    }
                }
    }

    /**
     * On success it only logs; error and cancel toast the platform name, and start does nothing.
     */
    private val umShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA) {
            Log.d("plat", "platform" + platform)
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(this@MyQrCodeActivity, platform.toString() + " 分享失败啦", Toast.LENGTH_SHORT).show()
            Log.d("throw", "throw:" + t.message)
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(this@MyQrCodeActivity, platform.toString() + " 分享取消了", Toast.LENGTH_SHORT).show()
        }

        override fun onStart(platform: SHARE_MEDIA) {

        }
    }

    /**
     * Recycling waits until the screen is destroyed, because the share callbacks may read the
     * bitmap at any time before that.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != bitmap) {
            bitmap!!.recycle()
        }
    }

    /**
     * Shows the camera-denied message when the camera or storage permissions are refused.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForCamera() {
        getToastManager().show(R.string.permission_camera_denied)
    }

    /**
     * Shows the never-ask message once the user has blocked those permission prompts for good.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForCamera() {
        getToastManager().show(R.string.permission_camera_never_ask)
    }
}
