/*
 * Runs the sign-in screen: it shows today's sign-in card with date, time, QR code, picture, saying
 * and avatars, and lets the user edit that card and then save or share it as one image. Calls to
 * the presenter fill the card through the view callbacks below: getInvitation sets school, saying,
 * picture and the teacher or student layout, getSignIn sets date, time and QR code, and
 * getClassList feeds the paged QR picker. The popups built in initPops talk back through listeners
 * that write into the card's views, so whatever is on screen goes into the next snapshot.
 * getBitmapBg renders ll_share_layout into a white-backed bitmap that both the save button and the
 * share button use. pageNum, qrcodeStr and selectQrcode are shared state between the QR change
 * button, the picker's paging callbacks and getClassList.
 */
package club.bravevex.lovebook.page.signIn

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.dto.SignInDataBean
import club.bravevex.lovebook.dto.SingInListPictureBean
import club.bravevex.lovebook.dto.TeacherClassBean
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.eventBus.SignInEvent
import club.bravevex.lovebook.page.signIn.pop.EditWordsPop
import club.bravevex.lovebook.page.signIn.pop.SignInChosePicPop
import club.bravevex.lovebook.page.signIn.pop.SignSharePop
import club.bravevex.lovebook.page.signIn.pop.SignShareQrcodePop
import club.bravevex.lovebook.page.signIn.pop.SignSuccPop
import club.bravevex.lovebook.utils.FileUtils
import club.bravevex.lovebook.utils.GlideEngine
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.CornerTransform

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.animators.AnimationType
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.tools.SdkVersionUtils

import de.hdodenhof.circleimageview.CircleImageView

import dev.utils.app.ResourceUtils
import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils

import java.io.File
import java.io.FileOutputStream
import java.util.Date

import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied

/**
 * File description: 签到活动
 */
@Presenter(SignInPresenter::class)
@ContentView(layoutId = R.layout.activity_sign_in_new)
@Route(path = "/signIn/SignInNewActivity")
class SignInNewActivity : BaseMVPActivity<ISignInActivity.Presenter>(), ISignInActivity.View {
    //签到成功弹窗
    private var signSuccPop: SignSuccPop? = null
    //通过相册还是相机选择照片
    private var chosePicPop: SignInChosePicPop? = null
    //编辑签到文字
    private var editWordsPop: EditWordsPop? = null
    //展示该教师名下的班级的二维码
    private var signQrcodePop: SignShareQrcodePop? = null
    //分享的二级页面
    private var signSharePop: SignSharePop? = null
    //二维码地址
    private var qrcodeStr = ""
    /**
     * Used to open the keyboard when the edit-words popup is shown and to close it again when that
     * popup is dismissed.
     */
    private var imm: InputMethodManager? = null
    //图片选择器的正确集合
    protected var selectList: List<LocalMedia> = ArrayList()
    //当前页面
    private var pageNum = 1
    //选择的当前二维码
    private var selectQrcode = ""

    /**
     * Latest snapshot of the share card; getBitmapBg sets it, and the save button then replaces it
     * with the returned white-backed composite.
     */
    var bitmap: Bitmap? = null
    /**
     * Canvas that getBitmapBg uses to draw the snapshot onto resultBitmap; it is rebuilt on every
     * capture.
     */
    private var canvasTemp: Canvas? = null

    /**
     * Owned by getBitmapBg, which recycles it at the start of the next capture, so a bitmap
     * returned earlier is invalid once a new snapshot is taken.
     */
    private var resultBitmap: Bitmap? = null

    /**
     * Order matters: initPops must run before setListener, because setListener registers callbacks
     * on the popups with safe calls and would silently skip any popup that is still null.
     */
    override fun initViews() {
        super.initViews()

        //初始化页面
        initTitle()

        //初始化数据
        initData()

        //初始化弹窗
        initPops()

        //设置监听事件
        setListener()
    }

    /******************************************** 请求数据集合 ****************************************************/
    private fun initData() {
        // Loads invitation data; getInvitation below puts it on the card.
        presenter.getInvitation()
    }

    /******************************************** 弹出框集合 ****************************************************/

    private fun initPops() {

        //输入法
        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //签到成功弹窗
        signSuccPop = SignSuccPop(this)

        //通过相册还是相机选择照片
        chosePicPop = SignInChosePicPop(this)

        //编辑签到文字
        editWordsPop = EditWordsPop(this, findViewById<TextView>(R.id.btn_edit_word))

        //二维码分享
        signQrcodePop = SignShareQrcodePop(this)

        // 签到分享弹窗
        signSharePop = SignSharePop(this)
    }

    /********************************************  title ****************************************************/
    private fun initTitle() {
        // Title bar with a share icon on the right; the left button is handled by this activity as
        // its listener.
        titleView.initViewsVisible(true, true, true, true)
        titleView.setAppTitle(getString(R.string.signin))
        titleView.setRightIcon(R.mipmap.share)
        titleView.setOnLeftButtonClickListener(this)

        // The snapshot is taken at click time, so the shared image shows the current picture,
        // saying and QR code, including unsaved edits.
        titleView.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(v: View?) {

                //分享弹出框
                if (null != signSharePop) {
                    // getBitmapBg recycles the bitmap it returned before, so the share popup gets
                    // a freshly rendered image on each click.
                    signSharePop?.setShareImage(getBitmapBg(findViewById(R.id.ll_share_layout)))
                    signSharePop?.showPopupWindow()
                }
            }
        })
    }

    /********************************************  监听 ****************************************************/
    private fun setListener() {

        //更换图片
        findViewById<TextView>(R.id.btn_change_pic).setOnClickListener {
            // The popup only lets the user pick camera or gallery; the result comes back through
            // the ChosePhotoClick listener registered below.
            chosePicPop?.showPopupWindow()
        }

        //编辑文字
        findViewById<TextView>(R.id.btn_edit_word).setOnClickListener {
            // Brings up the keyboard together with the edit popup; the dismiss listener below
            // hides it again.
            imm?.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            editWordsPop?.showPopupWindow()
        }

        //保存图片
        findViewById<TextView>(R.id.btn_save_picture).setOnClickListener(object : View.OnClickListener {
            // Captures the card first, then saves it into a "guoshi" folder under external storage
            // with the current epoch milliseconds as the file name, asking for write permission if
            // it is not yet granted.
            override fun onClick(v: View?) {
                bitmap = getBitmapBg(findViewById(R.id.ll_share_layout))
                // With permission already granted the image is saved at once; otherwise the save
                // happens only in onGranted after the request.
                if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//先判断有没有权限
                    if (!TextUtils.isEmpty(bitmap.toString())) {//当有数据时
                        FileUtils.saveImg(bitmap,
                                Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi",
                                Date().time.toString() + "")//保存图片
                    } else {
                        //没有数据
                        ToastManager.getInstance().show(resources.getString(R.string.data_errs))
                    }
                } else {
                    // Requests write-storage permission at runtime for this activity; the callback
                    // decides whether the save goes ahead.
                    PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callBack(object : PermissionUtils.PermissionCallBack {
                                override fun onGranted() {//获取到权限
                                    //判断有没有数据
                                    if (!TextUtils.isEmpty(bitmap.toString())) {
                                        FileUtils.saveImg(bitmap,
                                                Environment.getExternalStorageDirectory().toString() + File.separator + "guoshi",
                                                Date().time.toString() + "")//保存图片
                                    } else {
                                        ToastManager.getInstance().show(resources.getString(R.string.data_errs))
                                    }
                                }

                                // When denied, nothing is saved and only an error toast is shown;
                                // the user must press the button again after granting.
                                override fun onDenied(grantedList: MutableList<String>, deniedList: MutableList<String>, notFoundList: MutableList<String>) {
                                    //没获取到权限
                                    ToastTintUtils.error("请打开您的存储权限")
                                }
                            })
                            .request(this@SignInNewActivity)
                }
            }
        })

        //更换二维码
        findViewById<TextView>(R.id.btn_change_ewm).setOnClickListener {
            // Each press restarts paging at page 1; getClassList then opens the QR picker with the
            // first page.
            pageNum = 1
            //请求当前管理的二维码
            presenter.getClassListData(pageNum.toString())
        }

        //监听选择的二维码
        signQrcodePop?.setOnQrcodeChange(object : SignShareQrcodePop.OnQrcodeChange {
            // Paging callbacks from the QR picker: loadMore asks for the next page and refresh
            // resets to page 1, both sharing pageNum with the change button.
            override fun loadMore() {
                pageNum++
                presenter.getClassListData(pageNum.toString())

            }

            override fun refresh() {
                pageNum = 1
                presenter.getClassListData(pageNum.toString())
            }

            // The picker must pass a non-null value, because the !! below throws on null.
            override fun ensureQrcode(qrcodeStr: String?) {
                // Stored so the next list load can mark this QR code as selected in the picker.
                selectQrcode = qrcodeStr!!
                // Zero corner radius keeps the QR code square; CenterInside scales it to fit
                // without cropping.
                val transform = CornerTransform(App.sApplicationContext, resources.getDimension(R.dimen.dp_0))
                val options1 = RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.kcfm)
                        .transform(MultiTransformation(CenterInside(), transform))
                // Shows the chosen QR code on the card, replacing the default sign-in QR that
                // getSignIn loaded.
                ImageLoader.loadImage(App.sApplicationContext, qrcodeStr, options1, findViewById(R.id.pop_sign_img))
            }
        })

        //键盘和弹窗的互斥
        editWordsPop?.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // Uses the window token of the saying field on the card to close the keyboard that
                // was opened with the popup.
                imm!!.hideSoftInputFromWindow(findViewById<TextView>(R.id.et_sign_words).windowToken, 0)
            }
        })

        //编辑签到文字
        editWordsPop?.setOnTextShowListener(object : EditWordsPop.OnTextShowListener {
            // Copies the popup's text into the card so the saving and sharing snapshots include
            // the edited saying.
            override fun onTextShow(textStr: String?) {
                findViewById<TextView>(R.id.et_sign_words).text = textStr
            }
        })

        //通过相册还是相机选择照片
        chosePicPop?.setChosePhotoClick(object : SignInChosePicPop.ChosePhotoClick {
            // Both choices launch the picker with request code PictureConfig.CHOOSE_REQUEST and
            // then close the chooser popup; the picked image arrives in onActivityResult.
            override fun takePhoto() {
                openCamera()
                chosePicPop!!.dismiss()
            }

            override fun chosePic() {
                openGallery()
                chosePicPop!!.dismiss()
            }
        })
    }

    /**
     * Renders the view off screen: UNSPECIFIED measure specs let it take its natural content size,
     * and layout at (0,0) places it so its drawing cache can be read.
     */
    fun getBitmapBg(pop_share: RelativeLayout): Bitmap? {
        pop_share.setDrawingCacheEnabled(true)
        pop_share.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        pop_share.layout(0, 0, pop_share.getMeasuredWidth(), pop_share
                .getMeasuredHeight())

        pop_share.setGravity(Gravity.CENTER_HORIZONTAL)
        // Frees the previous composite before making a new one, so repeated saves or shares do not
        // keep old full-size bitmaps alive.
        if (null != this.resultBitmap) {
            if (!this.resultBitmap!!.isRecycled()) {
                this.resultBitmap!!.recycle()
            }
        }
        // ARGB_8888 at the measured size; a view that measures to zero width or height makes
        // createBitmap throw IllegalArgumentException.
        resultBitmap = Bitmap.createBitmap(pop_share.getMeasuredWidth(),
                pop_share.getMeasuredHeight(), Bitmap.Config.ARGB_8888)
        canvasTemp = Canvas(resultBitmap!!)
        // White fill first, so transparent parts of the layout become white in the saved or shared
        // image.
        canvasTemp!!.drawColor(Color.WHITE)
        // The drawing cache is drawn onto resultBitmap before the cache is turned off below, since
        // disabling it may release the cache bitmap.
        bitmap = Bitmap.createBitmap(pop_share.getDrawingCache())
        canvasTemp!!.drawBitmap(bitmap!!, 0f, 0f, Paint())
        pop_share.setDrawingCacheEnabled(false)
        return resultBitmap
    }

    //拍照
    private fun openCamera() {

        // This opens the camera. openGallery() opens the gallery instead, and both
        // use request code 188, so onActivityResult handles their results the same way.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(LanguageConfig.CHINESE)// 设置语言
                .isPageStrategy(true)// 是否开启分页策略 & 每页多少条；默认开启
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)// 列表动画效果
                .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true) //如果图片有旋转角度则需要加此属性
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则需要加此属性
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩图片
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(4, 3)// 裁剪比例
                .hideBottomControls(true) // 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false) // 是否开启点击声音
                .selectionData(ArrayList())//已选中的数据集合
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    /**
     * Shows a short toast when camera or storage permission is denied.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showDeniedForCamera() {
        Toast.makeText(this, getString(R.string.permission_camera_denied), Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a different toast when the user has chosen never to be asked again for these
     * permissions.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showNeverAskForCamera() {
        Toast.makeText(mContext, getString(R.string.permission_camera_never_ask), Toast.LENGTH_SHORT).show()
    }

    //相册
    @OnPermissionDenied(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun openGallery() {// 进入相册
        // Gallery picker, configured the same way as the camera launch: one image, 4:3 crop, 80%
        // compression, images under 100 KB left uncompressed, and the result returned under
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .theme(R.style.picture_WeChat_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .isUseCustomCamera(false)// 是否使用自定义相机
                .setLanguage(LanguageConfig.CHINESE)// 设置语言
                .isPageStrategy(true)// 是否开启分页策略 & 每页多少条；默认开启
                .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                .setRecyclerAnimationMode(AnimationType.SLIDE_IN_BOTTOM_ANIMATION)// 列表动画效果
                .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true) //如果图片有旋转角度则需要加此属性
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 如果视频有旋转角度则需要加此属性
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩图片
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(true)//同步true或异步false 压缩
                .withAspectRatio(4, 3)// 裁剪比例
                .hideBottomControls(true) // 隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false) // 是否开启点击声音
                .selectionData(ArrayList())//已选中的数据集合
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调onActivityResult code
    }

    /**
     * Handles results from both openCamera and openGallery, since they use the same request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                // An empty or cancelled result returns at the next line and leaves the current
                // picture on the card.
                selectList = PictureSelector.obtainMultipleResult(data)
                if (selectList.size <= 0) return
                val size = selectList.size
                var path = ""
                // With single selection the list has one entry; if there were more, only the last
                // entry's path would be kept.
                for (i in 0 until size) {
                    val media = selectList[i]
                    // Path priority: the cropped file when the image was cut, else realPath when
                    // it is non-empty, else androidQToPath.
                    path = if (media.isCut) {
                        //裁剪过
                        media.cutPath
                    } else if (!TextUtils.isEmpty(media.realPath)) {
                        //原图
                        media.realPath
                    } else {
                        media.androidQToPath
                    }
                }
                // Corner radius dp_3 with CenterInside; no_booklist is shown while loading and
                // kcfm if loading fails.
                val transform = CornerTransform(App.sApplicationContext, resources.getDimension(R.dimen.dp_3))
                val options1 = RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.kcfm)
                        .transform(MultiTransformation(CenterInside(), transform))
                ImageLoader.loadImage(App.sApplicationContext, path, options1, findViewById(R.id.iv_pic))
                return
            }
        }
    }

    /**
     * Returns early when the payload has no data, leaving date, time and QR code as they were.
     */
    override fun getSignIn(result: SignInDataBean) {
        if (null == result.data) {
            return
        }
        val dataBean = result.data
        // Only isAlerdySign equal to "0" counts as a new sign-in: it posts SignInEvent and shows
        // the success popup; any other non-empty value just updates the card.
        if (!TextUtils.isEmpty(dataBean?.isAlerdySign)) {
            if (dataBean?.isAlerdySign.equals("0")) {
                //签到成功
                sendBusEvent(SignInEvent())
                signSuccPop?.setSignData(result)
                signSuccPop?.showPopupWindow()
                // 使用postDelayed方法延迟三秒后关闭签到成功弹窗
                findViewById<TextView>(R.id.tv_date_normal).postDelayed({ signSuccPop?.dismiss() }, 3000)
            }
        }
        // Expects nowDateNew to hold a date part and a time part split by a space; for "D T"
        // indexspace is 1, time is "T" and datetime is "D", and with more spaces time keeps
        // everything after the first one.
        val nowdatenew = dataBean!!.nowDateNew
        val indexspace = nowdatenew.indexOf(" ")
        val time = nowdatenew.substring(indexspace + 1, nowdatenew.length)
        val datetime = nowdatenew.substring(0, nowdatenew.indexOf(" "))

        //标题日期
        findViewById<TextView>(R.id.tv_date_normal).text = datetime + " " + dataBean.dayOfWeek

        //标题时间
        findViewById<TextView>(R.id.tv_time_normal).text = time

        //签到二维码
        qrcodeStr = dataBean.qrcode
        // Same square, fit-inside settings as ensureQrcode, so the default QR and a picked class
        // QR look the same.
        val transform = CornerTransform(App.sApplicationContext, resources.getDimension(R.dimen.dp_0))
        val options1 = RequestOptions().placeholder(R.mipmap.no_booklist).error(R.mipmap.kcfm)
            .transform(MultiTransformation(CenterInside(), transform))
        ImageLoader.loadImage(App.sApplicationContext, qrcodeStr, options1, findViewById(R.id.pop_sign_img))

        // Each sign-in load resets the picker's selection to this QR code, and getClassList later
        // offers it as the first entry on page 1.
        selectQrcode = qrcodeStr
    }

    override fun getDignInList(result: SingInListPictureBean) {
        result.message.toString()
    }

    /**
     * Loads the sign-in background list and then the sign-in data.
     */
    override fun autoLoad() {
        //签到背景图片
        presenter.getDignInListData()
        //签到数据
        presenter.getSignInData()
    }

    /********************************************  更新班级二维码信息 ****************************************************/
    override fun getClassList(result: TeacherClassBean) {
        // Stops without opening the picker when there is no data or the page is empty, so a
        // loadMore past the end leaves the popup as it was.
        val data = result.data
        if (null == data) {
            return
        }

        //展示出来
        val list = data.list
        if (null == list || list.size <= 0) {
            return
        }

        if (null != signQrcodePop) {
            //官方二维码集合
            if (pageNum == 1) {
                // Only on page 1 the invitation entry holding qrcodeStr is put in front, so it
                // appears once at the top; qrcodeStr is still empty if getSignIn has not run yet.
                list.add(0,TeacherClassBean.ListBean("邀请二维码",qrcodeStr))
            }
            // isLastPage tells the picker whether to allow more paging, and selectQrcode lets it
            // mark the current choice.
            signQrcodePop?.setListData(list, data.isLastPage,selectQrcode, pageNum)
            // Called again for every page load, including refresh and loadMore, so the popup is
            // shown with whatever list it now holds.
            signQrcodePop?.showPopupWindow()
        }
    }

    /**
     * Ignores the response unless data is present and status is "1".
     */
    override fun getInvitation(result: InviteQrCodeBean) {
        val data = result.data
        if (null == data || result.status != "1") {
            return
        }
        val schoolInfo = data.schoolInfo //学校信息
        val signImgMap = data.signImgMap //图片信息
        //学校名称
        if (schoolInfo.schoolName.isEmpty()) {
            // An empty school name falls back to the app name.
            findViewById<TextView>(R.id.tv_school_name).text = getString(R.string.appName)
        } else {
            findViewById<TextView>(R.id.tv_school_name).text = schoolInfo.schoolName
        }
        //口令
        editWordsPop?.setEditsign_word(signImgMap.saying)
        // The saying goes both to the edit popup, as its starting text, and to the card itself.
        findViewById<TextView>(R.id.et_sign_words).text = signImgMap.saying

        //用户头像和学校头像
        val dimension = mContext.resources.getDimension(R.dimen.dp_3)
        // These options are reused for the school logo and the user avatar, both with dp_3 corners
        // and default_userhead as placeholder and error image.
        val transform = CornerTransform(mContext, dimension)
        val options = RequestOptions().placeholder(R.mipmap.default_userhead)
            .error(R.mipmap.default_userhead).transform(MultiTransformation(CenterInside(), transform))
        if (schoolInfo.schoolLogoUrl.isEmpty()) {
            // An empty logo URL shows the built-in icon instead of a network image.
            findViewById<CircleImageView>(R.id.iv_icon).setImageResource(R.mipmap.icon)
        } else {
            ImageLoader.loadImage(mContext, schoolInfo.schoolLogoUrl, options, findViewById(R.id.iv_icon))
        }

        //学校天数
        if (null != data.registerDays) {
            val registerDays = data.registerDays
            // The prefix before %s is 6 characters, so the number starts at index 6; for
            // registerDays "12" the span colours indices 6 to 8, exactly the number.
            val studyDaysText = String.format("我已累计学习%s天，邀请你一起来成长", registerDays)
            val style = SpannableStringBuilder(studyDaysText)
            //设置指定位置文字的颜色
            val color = ContextCompat.getColor(this, R.color.color_36363a)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // end of the number.
            style.setSpan(ForegroundColorSpan(color), 6, 6 + registerDays.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.tv_sign_current_time).text = style
        }

        //用户头像
        val head_imgurl = SPUtils.get(mContext, "_avatarurl", "") as String
        // The avatar URL is read from SPUtils under "_avatarurl", defaulting to an empty string,
        // in which case the loader's error image is shown.
        ImageLoader.loadImage(mContext, head_imgurl, options, findViewById(R.id.sign_head_normal))
        //签到图片
        val imgOptions = RequestOptions().placeholder(R.mipmap.kcfm).error(R.mipmap.kcfm)
            .transform(MultiTransformation(CenterInside(), CornerTransform(mContext, mContext.resources.getDimension(R.dimen.dp_5))))
        // Sign-in picture with dp_5 corners; onActivityResult replaces it when the user picks
        // another image.
        ImageLoader.loadImage(mContext, signImgMap.imgUrl, imgOptions, findViewById(R.id.iv_pic))

        // Teachers get the QR change button, no personal avatar and left-aligned date and time;
        // other users get the reverse, with everything centred.
        if (data.isTeacher) {
            //老师的样式
            findViewById<TextView>(R.id.btn_change_ewm).visibility = View.VISIBLE
            findViewById<CircleImageView>(R.id.sign_head_normal).visibility = View.GONE
            findViewById<TextView>(R.id.tv_date_normal).gravity = Gravity.LEFT
            findViewById<TextView>(R.id.tv_time_normal).gravity = Gravity.LEFT
        } else {
            //普通用户的样式
            findViewById<TextView>(R.id.btn_change_ewm).visibility = View.GONE
            findViewById<CircleImageView>(R.id.sign_head_normal).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_date_normal).gravity = Gravity.CENTER
            findViewById<TextView>(R.id.tv_time_normal).gravity = Gravity.CENTER
        }
    }

    /**
     * Drops the popup references; the photo chooser's callback is cleared first so it no longer
     * holds on to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != signSuccPop) {
            signSuccPop = null
        }
        if (null != chosePicPop) {
            chosePicPop?.setChosePhotoClick(null)
            chosePicPop = null
        }
    }

    override fun getShareNum(result: BaseDto<Any>) {

    }

    override fun setResult(data: WebViewContentDto.Data) {
    }

    /**
     * 异步保存图片
     */
    private class SaveImageTask : AsyncTask<Bitmap, Void, String>() {
        override fun onPostExecute(msg: String) {
            //提示保存信息
            Toast.makeText(App.sApplicationContext, msg, Toast.LENGTH_SHORT).show()
        }

        override fun doInBackground(vararg params: Bitmap?): String {
            //保存文件
            var result: String = ResourceUtils.getResources().getString(R.string.save_picture_failed)
            try {
                val sdCard = Environment.getExternalStorageDirectory().toString()
                val dir = File("$sdCard/Download")
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir.absolutePath, "${Date().time}.jpg")
                val fOut = FileOutputStream(file)
                val b = params[0]
                b?.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
                fOut.flush()
                fOut.close()
                result = ResourceUtils.getResources().getString(R.string.save_picture_success, dir.absolutePath)
                try {
                    //最后通知图库更新
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    intent.data = Uri.fromFile(file)
                    App.sApplicationContext.sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

    }
}
