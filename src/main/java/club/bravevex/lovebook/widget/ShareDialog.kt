/*
 * Shows a popup that shares content to WeChat chat, WeChat Moments or QQ through the Umeng share
 * library. A caller first fills it with setData (link or bitmap) or with setFmData, setFromChenxi
 * or setAgencyData (link with fixed thumbnail), which build the UMWeb or UMImage kept in the
 * fields. Each button checks that the target app is installed, calls the optional OnShareClick
 * hook, shares web or image1 depending on mType, then records the share. Share outcomes reach only
 * umShareListener.
 */
package club.bravevex.lovebook.widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.RecordUtils
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import razerdp.basepopup.BasePopupWindow

/**
 * The context must be an Activity, because every button casts it to Activity when it builds the
 * ShareAction; shareType is the label each button passes to RecordUtils.recordShare.
 */
class ShareDialog(context: Context,shareType: String) : BasePopupWindow(context) {

    /**
     * Link media, built by the setters when link sharing is chosen; image is its thumbnail.
     */
    private var web: UMWeb? = null
    private var mBitmap: Bitmap? = null
    private var image: UMImage? = null
    /**
     * Bitmap media built by setData in image mode and shared in place of web.
     */
    private var image1: UMImage? = null
    private var mType = false//true 链接分享 false 图片分享
    private var mUrl = ""
    private var mPicUrl = ""
    private var mTitle = ""
    private var mDescribe = ""
    private var onShareClick: OnShareClick? = null

    init {
        val wechatShare = findViewById<TextView>(R.id.pop_share_wx)
        val friends = findViewById<TextView>(R.id.pop_share_friends)
        val qq = findViewById<TextView>(R.id.pop_share_qq)
        // All three listeners keep one order: client check, onShareClick, share, record. They read
        // umShareListener only on click, after construction, so its declaration below init does no
        // harm.
        wechatShare.setOnClickListener {
            // Without WeChat a toast is shown and nothing is notified, shared or recorded.
            if(!CommonUtils.isWeixinAvilible(context)){
                ToastManager.getInstance().show(context.resources.getString(R.string.no_weixin))
                return@setOnClickListener
            }
            onShareClick?.shareClick()
            if (mType) {
                ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share()
            } else {
                ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image1).setCallback(umShareListener).share()
            }


            // Recorded as soon as the share starts, without waiting for umShareListener, so failed
            // or cancelled shares are counted too.
            RecordUtils.recordShare(shareType)

        }

        friends.setOnClickListener {
            if(!CommonUtils.isWeixinAvilible(context)){
                ToastManager.getInstance().show(context.resources.getString(R.string.no_weixin))
                return@setOnClickListener
            }
            onShareClick?.shareClick()
            if (mType) {
                ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share()
            } else {
                ShareAction(context as Activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image1).setCallback(umShareListener).share()
            }
            RecordUtils.recordShare(shareType)
        }


        qq.setOnClickListener {
            // QQ has its own client check and no_qq message; otherwise this matches the WeChat
            // buttons.
            if(!CommonUtils.isQQClientAvailable(context)){
                ToastManager.getInstance().show(context.resources.getString(R.string.no_qq))
                return@setOnClickListener
            }
            onShareClick?.shareClick()

            if (mType) {
                ShareAction(context as Activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share()
            } else {
                ShareAction(context as Activity).setPlatform(SHARE_MEDIA.QQ).withMedia(image1).setCallback(umShareListener).share()
            }
            RecordUtils.recordShare(shareType)

        }

    }


    /**
     * 自定义回调
     */
    private val umShareListener = object : UMShareListener {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        override fun onStart(platform: SHARE_MEDIA) {
            // Each callback only writes a debug log; the user sees no message about the outcome.
            Logger.d("onStart")
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        override fun onResult(platform: SHARE_MEDIA) {
            Logger.d("onResult")
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Logger.d("onError")
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        override fun onCancel(platform: SHARE_MEDIA) {
            Logger.d("onCancel")
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnShareClick(onShareClick: OnShareClick) {
        this.onShareClick = onShareClick
    }

    interface OnShareClick {
        fun shareClick()
    }

    /**
     * type true 链接分享 false 图片分享
     * @param picUrl
     * @param bitmap
     * @param type
     */
    fun setData(url:String,title: String, picUrl: String, describe: String,  bitmap: Bitmap?, type: Boolean,shareType: String) {
        // Empty title or describe fall back to the appName and app_des strings. In link mode web
        // gets url, title, description and image as thumbnail; in image mode only image1 is built
        // from bitmap, so the text is not sent.
        mTitle=title
        mUrl = url
        mPicUrl = picUrl

        mDescribe = describe
        mBitmap = bitmap
        mType = type

        // An empty picUrl uses the bundled app icon; otherwise the remote picture is loaded with
        // compress style SCALE.
        if (TextUtils.isEmpty(mPicUrl)) {
            image = UMImage(getContext(), R.mipmap.icon)
        } else {
            image = UMImage(getContext(), picUrl)
            image?.compressStyle = UMImage.CompressStyle.SCALE
        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getContext().resources.getString(R.string.appName)
        }

        if (TextUtils.isEmpty(mDescribe)) {
            mDescribe = getContext().resources.getString(R.string.app_des)
        }
        if (mType) {
            web = UMWeb(url)
            web?.title = mTitle
            web?.setThumb(image)
            web?.description = mDescribe
        } else {
            image1 = UMImage(getContext(), bitmap)
        }

    }

    /**
     * 分享电台
     * @param url
     * @param title
     * @param describe
     * @param type
     */
    fun setFmData(url:String,title: String, describe: String, type: Boolean){
        mTitle=title
        mUrl = url
        mDescribe = describe

        // Only a link is built here, so it is always shared as a link.
        mType = true

        // The thumbnail is always fm_play_icon; there is no picUrl as in setData.
        image = UMImage(getContext(), R.mipmap.fm_play_icon)

        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getContext().resources.getString(R.string.appName)
        }

        if (TextUtils.isEmpty(mDescribe)) {
            mDescribe = getContext().resources.getString(R.string.app_des)
        }
        web = UMWeb(url)
        web?.title = mTitle
        web?.setThumb(image)
        web?.description = mDescribe

    }

    /**
     * Builds a link with a fixed title and description and tags the url with the saved user id.
     */
    fun setFromChenxi(url:String){
        mTitle="我正在星河书院APP自习室学习，快来和我一起学呀~"
        mUrl = url
        mDescribe = "和小伙伴们一起连麦视频学习"
        mType = true



        image = UMImage(getContext(), R.mipmap.icon)
        // Read with an empty default, so userId is empty when none was saved.
        var userId = SPUtils.get(App.sApplicationContext, "userid","") as String
        // page?id=5 becomes page?id=5&userId=42 and page becomes page?userId=42; an empty url
        // stays empty.
        if (!TextUtils.isEmpty(url)){
            if (url.contains("?")){
                mUrl = url+"&userId="+userId
            }else{
                mUrl = url+"?userId="+userId
            }

        }
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getContext().resources.getString(R.string.appName)
        }

        if (TextUtils.isEmpty(mDescribe)) {
            mDescribe = getContext().resources.getString(R.string.app_des)
        }
        // Built from mUrl, not url, so the shared link carries the user id.
        web = UMWeb(mUrl)
        web?.title = mTitle
        web?.setThumb(image)
        web?.description = mDescribe


    }

    /**
     * Like setFmData, but the thumbnail is the app icon.
     */
    fun setAgencyData(url:String,title: String, describe: String,  type: Boolean){
        mTitle=title
        mUrl = url
        mDescribe = describe

        // Only a link is built here, so it is always shared as a link.
        mType = true

        image = UMImage(getContext(), R.mipmap.icon)

        if (TextUtils.isEmpty(mTitle)) {
            mTitle = getContext().resources.getString(R.string.appName)
        }

        if (TextUtils.isEmpty(mDescribe)) {
            mDescribe = getContext().resources.getString(R.string.app_des)
        }
        web = UMWeb(url)
        web?.title = mTitle
        web?.setThumb(image)
        web?.description = mDescribe
    }

    /**
     * init looks up pop_share_wx, pop_share_friends and pop_share_qq in this layout, so those ids
     * must stay in it.
     */
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.layout_dialog_share)
    }

}
