/*
 * Builds a class-invitation share popup. setData or setData1 copies a class record's share link,
 * name, inviter, school logo and QR code URL into fields, and the three link buttons send these
 * through shareType as a web card. The QR-code button works only once inviter, class name and QR
 * URL are all non-empty; it opens the inner poster popup and dismisses this one. The poster popup
 * shows the teacher, class, saved avatar and QR image, and its buttons use getBitmapBg to render
 * the poster into a bitmap, which they share as an image or save to external storage. A setData
 * call must come before any button is pressed, because the fields start empty.
 */
package club.bravevex.lovebook.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.ClassDetailBean
import club.bravevex.lovebook.dto.TeacherClassBean
import club.bravevex.lovebook.utils.FileUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.RecordUtils
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import dev.utils.app.permission.PermissionUtils
import dev.utils.app.toast.ToastTintUtils

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.util.Date

import razerdp.basepopup.BasePopupWindow

class ClassSharePopup(context: Context) : BasePopupWindow(context) {
    /**
     * Poster image returned by getBitmapBg; each call recycles it and makes a new one, so a bitmap
     * handed out earlier is unusable once another render starts.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Canvas bound to the current resultBitmap; only getBitmapBg uses it.
     */
    private var canvasTemp: Canvas? = null
    /**
     * getBitmapBg sets this to its copy of the drawing cache; the save handler then overwrites it
     * with the finished poster before writing it out.
     */
    var bitmap: Bitmap? = null

    /**
     * These fields are filled only by setData or setData1; until then shareType sends an empty URL
     * and the QR button does nothing.
     */
    private var shareurl: String = ""
    private var sharename: String = ""
    private var sharedes: String = ""
    private var sharesrc: String = ""
    private var schoolLogoUrl: String = ""
    private var inviteTeacherName: String = ""
    private var className: String = ""
    private var classQrcode: String = ""
    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_share_class)
    }


    /**
     * Wires the four buttons: three pass a platform to shareType, the fourth opens the poster
     * popup.
     */
    init {
        var pop_share_wx = findViewById<TextView>(R.id.pop_share_wx)
        var pop_share_friends = findViewById<TextView>(R.id.pop_share_friends)
        var pop_share_qq = findViewById<TextView>(R.id.pop_share_qq)
        var pop_share_qrcode = findViewById<TextView>(R.id.pop_share_qrcode)

        //微信好友
        pop_share_wx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                shareType(SHARE_MEDIA.WEIXIN)
            }
        })

        //微信朋友圈
        pop_share_friends.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                shareType(SHARE_MEDIA.WEIXIN_CIRCLE)

            }
        })

        //qq
        pop_share_qq.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                shareType(SHARE_MEDIA.QQ)

            }
        })

        //生成二维码图片
        pop_share_qrcode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // With any of the three values empty, for example before setData runs, the click
                // is ignored without feedback.
                if (inviteTeacherName.length != 0 && className.length != 0 && classQrcode.length != 0) {
                    try {
                        //                        初始化pop对象
                        var classSharePopupQrcode = classSharePopupQrcode(
                            context,
                            inviteTeacherName,
                            className,
                            classQrcode
                        )
//                        设置弹出位置
                        classSharePopupQrcode.popupGravity = Gravity.CENTER
//                        显示到屏幕
                        classSharePopupQrcode.showPopupWindow()
                        // The outer popup closes after the poster is shown, so only the poster
                        // stays on screen.
                        this@ClassSharePopup.dismiss()


                    } catch (e: Exception) {

                    }

                }
            }
        })
    }

    /**
     * Declared inner so its handlers can reach the outer getBitmapBg, the bitmap field and
     * umShareListener.
     */
    @SuppressLint("InflateParams")
    inner class classSharePopupQrcode(
        context: Context,
        teacherNames: String,
        className: String,
        qrcodeUrl: String
    ) : BasePopupWindow(context) {

        override fun onCreateContentView(): View {
            return createPopupById(R.layout.popup_share_class_qrcode)
        }

        init {
            var sharePostersLayout = findViewById<LinearLayout>(R.id.sharePostersLayout)
            val headImage = findViewById<CircleImageView>(R.id.teacherHead)
            val name = findViewById<TextView>(R.id.teacherName)
            val qrCode = findViewById<ImageView>(R.id.pop_share_qrcode)
            val classNameText = findViewById<TextView>(R.id.teacherClass)
            // Names longer than four characters are cut to their first three, so "ABCDE" shows as
            // "ABC", while "ABCD" is shown whole; the result fills the format string's
            // placeholder.
            if (teacherNames.length > 4) {
                var inviteText = String.format(
                    context.resources.getString(R.string.classQrecodeYaoQing),
                    teacherNames.substring(0, 3)
                )
                name.setText(inviteText)
            } else {
                var inviteText = String.format(
                    context.resources.getString(R.string.classQrecodeYaoQing),
                    teacherNames
                )
                name.setText(inviteText)
            }
            classNameText.setText(className)
            // Reads the avatar URL saved in preferences under "_avatarurl";
            // R.mipmap.default_userhead is passed as the fallback image.
            var avatarUrl = SPUtils.get(context, "_avatarurl", "")
            ImageLoader.load(App.sApplicationContext, headImage, avatarUrl, R.mipmap.default_userhead)
            // Loads the class QR code into the poster, with R.mipmap.share passed as the fallback
            // image.
            ImageLoader.load(
                App.sApplicationContext,
                qrCode,
                qrcodeUrl,
                R.mipmap.share
            )
            var pop_share_wx = findViewById<TextView>(R.id.pop_share_wx)
            var pop_share_friends = findViewById<TextView>(R.id.pop_share_friends)
            var pop_share_qq = findViewById<TextView>(R.id.pop_share_qq)
            var pop_share_save = findViewById<TextView>(R.id.pop_share_save)
            // pop_share is the view that each share and save handler renders into an image.
            val pop_share = findViewById<RelativeLayout>(R.id.pop_share)
            //页面点击关闭
            sharePostersLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    this@classSharePopupQrcode.dismiss()
                }
            })

            //微信好友
            pop_share_wx.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Each tap renders the poster again, which recycles the previous render.
                    val bitmap = getBitmapBg(pop_share)
                    val image = UMImage(context, bitmap)

                    // The poster image is also set as its own thumbnail.
                    image.thumb = image
                    // The cast requires the popup to be built with an Activity; any other Context
                    // throws ClassCastException here.
                    ShareAction(context as Activity)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .share()
                    // Logs the share with the same code "10" as shareType, right after share() is
                    // called, whether or not the share later succeeds.
                    RecordUtils.recordShare("10")
                }
            })

            //微信朋友圈
            pop_share_friends.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Same render-and-share flow as the button above, aimed at WEIXIN_CIRCLE.
                    val bitmap = getBitmapBg(pop_share)
                    val image = UMImage(context, bitmap)

                    image.thumb = image
                    ShareAction(context as Activity)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .share()
                    RecordUtils.recordShare("10")
                }
            })

            //qq
            pop_share_qq.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Same render-and-share flow, aimed at QQ.
                    val bitmap = getBitmapBg(pop_share)
                    val image = UMImage(context, bitmap)

                    image.thumb = image
                    ShareAction(context as Activity)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .share()
                    RecordUtils.recordShare("10")
                }
            })

            //保存到相册
            pop_share_save.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // Stored in the outer field so the permission callback below can read it
                    // later.
                    bitmap = getBitmapBg(pop_share)
                    // With the storage permission already held, the image is written at once;
                    // otherwise it is written in onGranted after the request.
                    if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (!TextUtils.isEmpty(bitmap.toString())) {
                            // The file is named after the current time in milliseconds, so saves
                            // made at least a millisecond apart never overwrite each other.
                            FileUtils.saveImg(
                                bitmap,
                                Environment.getExternalStorageDirectory()
                                    .toString() + File.separator + "guoshi", Date().time.toString()
                            )
                        } else {
                            ToastManager.getInstance()
                                .show(context.resources.getString(R.string.data_errs))
                        }
                    } else {
                        // Asks for the permission from the Activity; onGranted repeats the save
                        // branch above, and onDenied shows an error toast.
                        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .callBack(object : PermissionUtils.PermissionCallBack {
                                override fun onGranted() {
                                    // Reads the field at grant time, so it writes the most recent
                                    // render.
                                    if (!TextUtils.isEmpty(bitmap.toString())) {
                                        FileUtils.saveImg(
                                            bitmap,
                                            Environment.getExternalStorageDirectory()
                                                .toString() + File.separator + "guoshi",
                                            Date().time.toString()
                                        )
                                    } else {
                                        ToastManager.getInstance()
                                            .show(context.resources.getString(R.string.data_errs))
                                    }
                                }

                                override fun onDenied(
                                    grantedList: List<String>,
                                    deniedList: List<String>,
                                    notFoundList: List<String>
                                ) {
                                    ToastTintUtils.error("请打开您的存储权限")
                                }

                            }).request(context as Activity)
                    }

                }
            })

        }

    }

    /**
     * Copies a class-list entry into the share fields. An empty classShareUrl dismisses the popup
     * and leaves the fields unchanged. Any exception, such as a null schoolInfo, is printed, and
     * the fields assigned before it keep their new values.
     */
    fun setData(data: TeacherClassBean.ListBean) {
        try {
            // The cast throws if the stored user id is not a String; the catch below handles it.
            val userId = SPUtils.get(context, "userid", "") as String
            if (TextUtils.isEmpty(data.classShareUrl)) {
                dismiss()
                return
            }
            //根据链接是否已带参数来判断用&还是?拼接userId
            shareurl = if (data.classShareUrl.contains("?")) {
                data.classShareUrl + "&userId=" + userId
            } else {
                data.classShareUrl + "?userId=" + userId
            }
            Logger.d("gggggggggg" + shareurl)
            sharename = data.className
            sharedes = data.inviteTeacherName + "邀请您加入班级"
            // sharesrc and schoolLogoUrl both hold the school logo; shareType uses sharesrc as the
            // card thumbnail.
            sharesrc = data.schoolInfo.schoolLogoUrl
            schoolLogoUrl = data.schoolInfo.schoolLogoUrl
            inviteTeacherName = data.inviteTeacherName
            className = data.className
            classQrcode = data.classQrcode
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * Same field copying as setData, for a ClassDetailBean and without the log line.
     */
    fun setData1(data: ClassDetailBean) {
        try {
            val userId = SPUtils.get(context, "userid", "") as String
            if (TextUtils.isEmpty(data.classShareUrl)) {
                dismiss()
                return
            }
            //根据链接是否已带参数来判断用&还是?拼接userId
            shareurl = if (data.classShareUrl.contains("?")) {
                data.classShareUrl + "&userId=" + userId
            } else {
                data.classShareUrl + "?userId=" + userId
            }
            sharename = data.className
            sharedes = data.inviteTeacherName + "邀请您加入班级"
            sharesrc = data.schoolInfo.schoolLogoUrl
            schoolLogoUrl = data.schoolInfo.schoolLogoUrl
            inviteTeacherName = data.inviteTeacherName
            className = data.className
            classQrcode = data.classQrcode
        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /***
     * 分享绑定
     * */
    fun shareType(share_media: SHARE_MEDIA?) {
        // Builds a web card from the fields: shareurl is the link, sharename the title, sharedes
        // the text, and sharesrc is loaded as the thumbnail.
        val web = UMWeb(shareurl)
        web.title = sharename//标题
        web.setDescription(sharedes)//描述
        web.setThumb(UMImage(context, sharesrc))  //缩略图
        // The same Activity cast applies here; umShareListener receives the outcome.
        ShareAction(context as Activity)
            .withMedia(web)
            .setPlatform(share_media)
            .setCallback(umShareListener)
            .share()
        RecordUtils.recordShare("10")
    }


    /**
     * Shared by the link shares and the poster shares. Result, error and cancel each dismiss the
     * outer popup, not the poster, and error and cancel also show a short toast first.
     */
    val umShareListener: UMShareListener = object : UMShareListener {
        // Nothing happens when a share starts.
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onResult(platform: SHARE_MEDIA) {
            this@ClassSharePopup.dismiss()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable) {
            Toast.makeText(context, "分享失败啦", Toast.LENGTH_SHORT).show()
            this@ClassSharePopup.dismiss()
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            Toast.makeText(context, " 取消分享", Toast.LENGTH_SHORT).show()
            this@ClassSharePopup.dismiss()
        }
    }


    /**
     * Measures the view with UNSPECIFIED specs so it takes its natural size, lays it out at that
     * size, and copies its drawing cache onto a white ARGB_8888 bitmap of the same size. A
     * 720x1100 view gives 720x1100 pixels at 4 bytes each, about 3.2 MB per render.
     */
    fun getBitmapBg(popShare: RelativeLayout): Bitmap? {
        popShare.isDrawingCacheEnabled = true
        popShare.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
        )
        // Layout at the measured size is needed so the drawing cache has that size; otherwise the
        // bitmap built below would not match.
        popShare.layout(0, 0, popShare.measuredWidth, popShare.measuredHeight)
        popShare.gravity = Gravity.CENTER_HORIZONTAL

        //重复点击清空原有数据
        if (resultBitmap != null) {
            // Recycles the previous render before replacing it, so repeated taps do not hold
            // several full-size bitmaps.
            if (!resultBitmap!!.isRecycled) {
                resultBitmap!!.recycle()
            }
        }

        resultBitmap = Bitmap.createBitmap(
            popShare.measuredWidth,
            popShare.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        // The white fill makes transparent parts of the view come out white in the saved or shared
        // image.
        canvasTemp = Canvas(resultBitmap!!)
//        绘制该画布的背景色
        canvasTemp!!.drawColor(Color.WHITE)
        // Copies the cache into a separate bitmap before caching is turned off below.
        bitmap = Bitmap.createBitmap(popShare.drawingCache)
        //        把原Bitmap画到新的画布上
        canvasTemp!!.drawBitmap(bitmap!!, 0f, 0f, Paint())

        popShare.isDrawingCacheEnabled = false
        //        返回合成后的图像
        return resultBitmap

    }


}
