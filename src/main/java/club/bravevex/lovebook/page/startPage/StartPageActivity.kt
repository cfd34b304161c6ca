/*
 * Drives the launch screen until the next page is chosen. After a two-second delay it asks for
 * privacy consent once. It then either follows a link carried in the launch intent's "key" query
 * parameter or tries an automatic login from stored credentials through the presenter. Login
 * results and errors come back through the View callbacks, which lead to isWelcomeGuide or the
 * home page. isWelcomeGuide shows the welcome guide after a version change; otherwise it shows the
 * saved splash ad and starts a countdown driven by MyHandler messages, where what 2 ticks once a
 * second and what 3 opens the ad target through skipPage2.
 */
package club.bravevex.lovebook.page.startPage

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.ActivityStack
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.AdvertisingBean
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.LoginBean
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.manager.PlayManager.upLoadData.UpLoadDataManger
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.book.BookDetailActivity
import club.bravevex.lovebook.page.bookClassify.BookAllClassifyActivity
import club.bravevex.lovebook.page.category.ModuleActivity
import club.bravevex.lovebook.page.conversionCode.ConversionCodeActivity
import club.bravevex.lovebook.page.customList.CustomViewListActivity
import club.bravevex.lovebook.page.dayRecommend.DayRocommendListActivity
import club.bravevex.lovebook.page.exchange.ExchangePointActivity
import club.bravevex.lovebook.page.invitation.InvitationShareActivity
import club.bravevex.lovebook.page.itemClass.ItemClassActivity
import club.bravevex.lovebook.page.jpush.JpushTagUtils
import club.bravevex.lovebook.page.limitList.LimitedBookMoreNewActivity
import club.bravevex.lovebook.page.liveList.LiveListActivity
import club.bravevex.lovebook.page.login.LoginActivity
import club.bravevex.lovebook.page.myIntegral.MyIntegralActivity
import club.bravevex.lovebook.page.payOrder.NewUserOrderActivity
import club.bravevex.lovebook.page.payOrder.OpenVipOrderActivity
import club.bravevex.lovebook.page.signIn.SignInActivity
import club.bravevex.lovebook.page.singleModle.SingleModuleBookListActivity
import club.bravevex.lovebook.page.training.TrainingListActivity
import club.bravevex.lovebook.page.training.xly820.XlyActivityToFragment
import club.bravevex.lovebook.page.webView.WebViewActivity
import club.bravevex.lovebook.page.xuefa.XuefaListActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.Constants
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.PhoneUtil
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.mobClick.MobClickUtil

import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.makeramen.roundedimageview.RoundedImageView
import com.umeng.analytics.MobclickAgent

import dev.utils.app.AppUtils

import java.lang.ref.WeakReference

import org.json.JSONException
import org.json.JSONObject

/**
 * @function 启动页面
 */
@ContentView(layoutId = R.layout.activity_start_page)
@Presenter(value = StartPagePresenter::class)
class StartPageActivity : BaseMVPActivity<IStartPageActivity.Presenter>(), IStartPageActivity.View {

    /**
     * Filled by getLogin from the "_thirdId" key. It is used only when no userid and token pair is
     * stored and thirdType is also non-empty.
     */
    private var thirdId: String? = ""//登录用户的第三方id

    /**
     * Filled from "_thirdType". getLogin assigns a String to both third-party fields before the
     * check, so the !! in getAutoThirdLoginData sees non-null values.
     */
    private var thirdType: String? = ""//登录用户的第三方类型

    /**
     * Filled from "token". Together with userid it selects the token-based auto login, but this
     * class does not pass it to getAutoLoginData.
     */
    private var token: String? = ""//登录用户的token

    /**
     * Filled from "userid". Both userid and token must be non-empty for the token-based path.
     */
    private var userid: String? = ""//登录用户的id

    /**
     * Splash image URL copied from the saved ad. If it is still empty after isWelcomeGuide, no ad
     * image or click handler is set up. It is also passed to skipPage2 as the share image.
     */
    private var splashurl = ""//广告信息

    /**
     * Passed to skipPage2 as the share title when the ad is clicked.
     */
    private var splashTitle = ""//广告信息

    /**
     * Link type of the saved ad. "0" makes the ad image ignore clicks; any other value goes
     * through skipPage2's type switch.
     */
    private var splashType = ""//linkType

    /**
     * Link id handed to skipPage2 together with splashType. Its meaning depends on the type, such
     * as a book id or a local page id.
     */
    private var splashCommonId = ""//linkId

    /**
     * Replaced by the stored "countryName" only when both country keys exist. getLogin deletes
     * those keys after one launch has read them.
     */
    private var countryName = "中国"

    /**
     * Calling code sent with both auto-login requests. It stays "86" unless a stored pair
     * overrides it for this launch.
     */
    private var countryCode = "86"

    /**
     * Ad description passed to skipPage2 as the share description.
     */
    private var splashInfo = ""

    /**
     * Seconds left on the splash countdown. getCount decrements it before each display, so the
     * label reads 3, 2, 1, 0, and the screen leaves on the tick that reaches 0.
     */
    private var recLen: Int = 4

    /**
     * Ad web link. It is nullable because skipPage2 takes a nullable URL, and type "3" returns
     * without navigating when it is null or empty.
     */
    private var splashFullLink: String? = ""//fullLinkUrl


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏，隐藏虚拟导航栏,不需要改变主题
        ImmersionBar.with(this).reset().transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init()
        // Analytics event counted on every creation of this screen, before the consent check.
        MobclickAgent.onEvent(this, "START_ACTIVITY")
    }

    override fun initViews() {
        super.initViews()

        // Delays the consent check by two seconds on the activity's handler, so the start page
        // stays visible at least that long. onDestroy clears this runnable if the activity goes
        // away first.
        handlers.postDelayed({
            privacyProtection()
        }, 2000)
    }

    /**
     * 监测隐私协议
     */
    private fun privacyProtection() {
        // Only a stored true skips straight to doSomething. Both a missing key and a stored false
        // show the consent overlay.
        var privacyProtection = false

        privacyProtection = if (SPUtils.contains(mContext, "privacyProtection")) {
            SPUtils.get(mContext, "privacyProtection", false) as Boolean
        } else {
            false
        }

        if (privacyProtection) {
            doSomething()
        } else {
            showPrivacyProtection()
        }
    }

    /**
     * 隐私协议
     */
    private fun showPrivacyProtection() {
        // The consent UI is an overlay inside this layout, not a dialog. Nothing proceeds until
        // one of its buttons is pressed.
        val privacyProtectionLayout = findViewById<RelativeLayout>(R.id.privacyProtectionLayout)
        val privacyProtectionContent = findViewById<TextView>(R.id.privacyProtectionContent)
        val privacyProtectionNo = findViewById<TextView>(R.id.privacyProtectionNo)
        val privacyProtectionOk = findViewById<TextView>(R.id.privacyProtectionOk)

        privacyProtectionLayout.visibility = View.VISIBLE

        val privacyProtectionContent1 = mContext.resources.getString(R.string.privacyProtectionContent1)

        // The shown text is the first string followed by the second. The link ranges below are
        // offsets into the second string, shifted by the first string's length, so they must be
        // moved if either resource text changes.
        val first = privacyProtectionContent1 + mContext.resources.getString(R.string.privacyProtectionContent)
        val spanned = SpannableString(first)

        // First link covers indices length+4 up to, but not including, length+10 of the combined
        // text. For a 20-character first string that is indices 24 to 29. Tapping it opens the
        // service agreement page in the rules web view.
        spanned.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { // 改变文字颜色
                ds.color = Color.parseColor("#5d8bb5")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                NavigationController.goWebViewRules(
                        "https://www.app.example/activityManager/html/rule/fuwu-rule.html",
                        "示例书院用户服务协议"
                )
            }

        }, privacyProtectionContent1.length + 4, privacyProtectionContent1.length + 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Second link covers length+11 up to length+17, which is indices 31 to 36 for a
        // 20-character first string. Tapping it opens the privacy policy page.
        spanned.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) { // 改变文字颜色
                ds.color = Color.parseColor("#5d8bb5")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                NavigationController.goWebViewRules(
                        "https://www.app.example/activityManager/html/rule/help-Privacy.html",
                        "示例书院隐私政策"
                )
            }

        }, privacyProtectionContent1.length + 11, privacyProtectionContent1.length + 17, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the ClickableSpans are drawn but receive no taps.
        privacyProtectionContent.movementMethod = LinkMovementMethod.getInstance()

        privacyProtectionContent.text = spanned

        // Declining exits the whole app through the activity stack. The flag stays unset, so the
        // overlay appears again on the next launch.
        privacyProtectionNo.setOnClickListener {
            // 不同意则退出应用
            ActivityStack.getInstance().AppExit()
        }

        // Accepting stores the flag so later launches skip the overlay. It then hides the overlay
        // and continues down the same path as a launch that already had consent.
        privacyProtectionOk.setOnClickListener {
            SPUtils.put(mContext, "privacyProtection", true)

            privacyProtectionLayout.visibility = View.GONE

            doSomething()
        }
    }

    /**
     * Runs once consent is known. The listen-time and version checks always run first. A launch
     * intent with a usable link then goes straight to its target; otherwise getLogin starts.
     */
    private fun doSomething() {
        updateUserListenTime()
        //检查是否更新了版本
        checkVersionUpdate()

        // The "key" query parameter must hold a JSON object. If it is absent, empty or not
        // parsable, json stays null and the flow falls through to getLogin.
        val uri: Uri? = intent.data
        if (uri != null) {
            val uriType = uri.getQueryParameter("key") ?: ""
            val json = if (TextUtils.isEmpty(uriType)) null else try {
                JSONObject(uriType)
            } catch (e: JSONException) {
                null
            }
            if (json != null) {
                val tagType = json.optString("linkType")
                val tagId = json.optString("linkId")
                val tagUrl = json.optString("linkUrl")
                val media = json.optString("recommendImgurl")
                val message = json.optString("recommendDesc")
                val msgTitle = json.optString("recommendTitle")

                // Type "0" never counts as a target, "3" needs a URL, "8" always counts even with
                // an empty id, and every other type needs a non-empty id. For example,
                // {"linkType":"1","linkId":"42"} opens a book, while {"linkType":"1"} falls back
                // to auto login.
                val hasTarget = when (tagType) {
                    "0" -> false
                    "3" -> !TextUtils.isEmpty(tagUrl)
                    "8" -> true
                    else -> !TextUtils.isEmpty(tagId)
                }
                if (hasTarget) {
                    // Unknown types that carry an id also pass hasTarget and end on the home page
                    // inside skipPage2. Both ad-click analytics events are counted for these link
                    // entries as well.
                    skipPage2(tagType, tagId, tagUrl, media, message, msgTitle)
                    MobClickUtil.singleTon().mobClick("click_ad_total")
                    MobClickUtil.singleTon().mobClick("click_splash_ad")
                    // Returning here means getLogin, and with it the welcome guide and splash ad,
                    // is skipped for this launch.
                    return
                }
            }
        }
        getLogin()
    }

    /**
     * 检查用户是否登陆，自动登陆
     */
    private fun getLogin() {
        //登录用户的token
        token = SPUtils.get(mContext, "token", "") as String

        //登录用户的userid
        userid = SPUtils.get(mContext, "userid", "") as String

        //登录用户的第三方id
        thirdId = SPUtils.get(mContext, "_thirdId", "") as String

        //第三方登陆类型
        thirdType = SPUtils.get(mContext, "_thirdType", "") as String

        // A stored country pair overrides the defaults only when both keys exist. One key on its
        // own is ignored.
        if (SPUtils.contains(mContext, "countryName") && SPUtils.contains(mContext, "countryCode")) {
            countryName = SPUtils.get(mContext, "countryName", "中国") as String
            countryCode = SPUtils.get(mContext, "countryCode", "86") as String
        }

        // Token login is tried when both userid and token are stored. The third-party path is
        // tried only without them. With neither, the flow goes directly to isWelcomeGuide without
        // a request.
        if (!TextUtils.isEmpty(userid)
                && !TextUtils.isEmpty(token)
        ) {
            // The answer arrives in getLogin(result), or in parseError or onLoadError when the
            // request fails.
            presenter.getAutoLoginData(countryCode, "1")

        } else if (!TextUtils.isEmpty(thirdId)
                && !TextUtils.isEmpty(thirdType)
        ) {

            presenter.getAutoThirdLoginData(thirdType!!, thirdId!!, countryCode, "1")
        } else {
            isWelcomeGuide()
        }

        // The country values were already passed to the request above, so deleting the keys here
        // limits them to this one launch.
        if (SPUtils.contains(mContext, "countryName") && SPUtils.contains(mContext, "countryCode")) {
            //删除登陆的国家区号
            SPUtils.remove(mContext, "countryName")
            SPUtils.remove(mContext, "countryCode")
        }
    }

    /**
     * 版本是否进行升级
     */
    private fun checkVersionUpdate() {
        //判断版本是否升级---是否需要清除缓存
        val savedVersionCode = SPUtils.get(mContext, "_version", 0) as Int
        // Acts only when the stored version is older than the installed one. The stored value is
        // not updated here; isWelcomeGuide writes it later.
        if (savedVersionCode < AppUtils.getAppVersionCode()) {
            // SPUtils.clear runs only when the installed version code is exactly 4000. Upgrades to
            // any other version leave preferences untouched.
            if (AppUtils.getAppVersionCode() == (4000).toLong()) {
                SPUtils.clear(App.sApplicationContext)
            }
        }
    }

    private fun updateUserListenTime() {
        //没有登录不更新
        if (!CommonUtils.getUserLocal(applicationContext)) {
            return
        }
        UpLoadDataManger.getInstance().addRunningTime()
    }

    /**
     * 获取登陆返回数据
     */
    override fun getLogin(result: LoginBean) {
        // A response whose data is null saves nothing, but the flow still continues to
        // isWelcomeGuide, just as after a successful login.
        val loginBean: LoginBean? = result.data
        if (loginBean != null) {
            //清除之前用户的登陆信息
            CommonUtils.ClearUserAccount(mContext)
            //保存登陆信息
            CommonUtils.SaveUserAccount(mContext, loginBean)
            //设置推送标签
            ImPush(loginBean)
            //前往首页
            isWelcomeGuide()
        } else {
            isWelcomeGuide()
        }
    }

    /**
     * 请求出错
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        // Base handling runs first. "107" clears preferences and continues the normal launch path.
        // "103" shows the server message and opens the home page. Any other status gets no further
        // handling here.
        super.parseError(status, message, baseDto)
        when (status) {
            "107" -> {
                //用户身份验证失败
                //清除之前用户的登陆信息
                SPUtils.clear(App.sApplicationContext)
                //前往首页
                isWelcomeGuide()
            }
            "103" -> {
                //设备被迁移
                showToast(message)
                NavigationController.goToHomePage(0)
            }
        }
    }

    /**
     * 网络请求错误
     */
    override fun onLoadError(error: Throwable?) {
        // Any request failure shows a generic message from resources and opens the home page,
        // skipping the welcome guide and the splash ad.
        super.onLoadError(error)
        showToast(mContext.resources.getString(R.string.okgofail))
        // 网络请求错误，跳转到首页去
        NavigationController.goToHomePage(0)
    }


    /**
     * 设置推送标签
     */
    private fun ImPush(loginBean: LoginBean) {
        //用户id
        val sendUserId: String = loginBean.userId
        //Token
        val token: String = loginBean.token
        //JPush Tag
        JpushTagUtils.setTagIfNotExit(mContext, sendUserId, token)
    }

    /**
     * Chooses between the welcome guide and the splash ad by comparing the stored "_version" with
     * the installed version code. On a first launch the default of 0 is lower, so the guide is
     * shown.
     */
    private fun isWelcomeGuide() {
        val savedVersionCode = SPUtils.get(mContext, "_version", 0) as Int
        if (savedVersionCode < AppUtils.getAppVersionCode()) {
            // After 500 ms the current version is saved, so the guide appears only once per
            // version increase, and this activity then finishes.
            findViewById<RelativeLayout>(R.id.parent).postDelayed({
                SPUtils.put(mContext, "_version", PhoneUtil.getVersionCode(mContext))
                NavigationController.goToWelcomeGuideActivity()
                finish()
            }, 500)
        } else {
            // The saved ad is a JSON string that Gson turns into AdvertisingBean. Only non-empty
            // fields overwrite this class's fields, so an empty value leaves the initial value in
            // place.
            if (SPUtils.contains(mContext, "_advertisingput")) {
                //广告持久化对象
                val _advertisingput = SPUtils.get(mContext, "_advertisingput", "") as String
                if (!TextUtils.isEmpty(_advertisingput)) {
                    //解析广告信息
                    val advertisingBean = Gson().fromJson(
                            _advertisingput,
                            AdvertisingBean::class.java
                    )
                    if (!TextUtils.isEmpty(advertisingBean.startPageImgurl)) {
                        splashurl = advertisingBean.startPageImgurl
                    }
                    if (!TextUtils.isEmpty(advertisingBean.startPageTitle)) {
                        splashTitle = advertisingBean.startPageTitle
                    }
                    if (!TextUtils.isEmpty(advertisingBean.linkType)) {
                        splashType = advertisingBean.linkType
                    }
                    if (!TextUtils.isEmpty(advertisingBean.linkId)) {
                        splashCommonId = advertisingBean.linkId
                    }
                    if (!TextUtils.isEmpty(advertisingBean.startPageDesc)) {
                        splashInfo = advertisingBean.startPageDesc
                    }
                    if (!TextUtils.isEmpty(advertisingBean.linkUrl)) {
                        splashFullLink = advertisingBean.linkUrl
                    }

                    // School branding is shown only when a name exists, cut to 12 characters; a
                    // 15-character name shows indices 0 to 11. Without a logo URL the app icon is
                    // set, and that icon is also passed to ImageLoader as the fallback.
                    advertisingBean.schoolInfo?.run {
                        if (!schoolName.isNullOrEmpty()) {
                            val customName = findViewById<TextView>(R.id.customName)
                            customName.text = if (schoolName.length > 12) {
                                schoolName.substring(0, 12)
                            } else {
                                schoolName
                            }
                            if (schoolLogoUrl.isNullOrEmpty()) {
                                findViewById<RoundedImageView>(R.id.customIcon).setImageResource(R.mipmap.icon)
                            } else {
                                ImageLoader.load(
                                        mContext,
                                        findViewById<RoundedImageView>(R.id.customIcon),
                                        schoolLogoUrl,
                                        R.mipmap.icon
                                )
                            }
                        }
                    }
                }
            }

            // Ad image and click handling are set up only when a splash image URL was found.
            if (!TextUtils.isEmpty(splashurl)) {
                initAdvertising()
            }
            // Starts the countdown whether or not an ad exists. The first tick comes one second
            // later.
            handlers.sendEmptyMessageDelayed(2, 1000)
        }
    }

    /**
     * Loads the splash image and makes it clickable. A click that ClassPathResource does not flag
     * as too fast cancels the pending tick and sends message 3, which opens the ad target and
     * finishes. Ads of type "0" ignore clicks, so their countdown keeps running.
     */
    private fun initAdvertising() {
        //获取图片地址
        ImageLoader.loadImage(mContext, splashurl, null, findViewById<ImageView>(R.id.advertising_bg))
        findViewById<ImageView>(R.id.advertising_bg).setOnClickListener {
            if (!ClassPathResource.isFastClick()) {
                val splashType = splashType
                if (splashType != "0") {
                    handlers.removeMessages(2)
                    handlers.sendEmptyMessage(3)
                }
            }
        }
    }

    /**
     * Receives the content fetched by presenter.getWebViewContent for link type "5". It sets the
     * shared Constants.webViewTuWen flag, then opens the web view with its parent stack.
     */
    override fun setResult(data: WebViewContentDto.Data) {
        //图文
        val intent1 = Intent(mContext, WebViewActivity::class.java)
        intent1.putExtra("_name", data.imagetextTitle) //标题
        intent1.putExtra("_url", data.imagetextUrl) //地址
        intent1.putExtra("_img", data.imgageUrl) //图片
        intent1.putExtra("_des", data.imgTextDesc)//图文描述
        intent1.putExtra("_rtype", "4")
        Constants.webViewTuWen = true
        val stackBuilder: TaskStackBuilder =
                TaskStackBuilder.create(mContext).addParentStack(WebViewActivity::class.java)
        stackBuilder.addNextIntent(intent1)
        stackBuilder.startActivities()
    }

    /**
     * Maps a link type code to a destination, following the list in the comment below. Each
     * destination starts through TaskStackBuilder with the activity's declared parent stack, so
     * Back leads to those parents. Types other than "8" return without navigating when their id or
     * URL is empty, and unknown types open the home page.
     */
    private fun skipPage2(
            linType: String,
            linkId: String,
            linkUrl: String?,
            recommendImgurl: String,
            recommendDesc: String,
            shareTitle: String?
    ) {
        when (linType) {
            //0:无需跳转 1:单独跳转图书 2:训练营 3:跳转网页 4:跳转本地页面 5:图文ID 6:自定义版块 7:单个模块 8:图书分栏
            "0" -> {
            }
            "1" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                val intent1 = Intent(mContext, BookDetailActivity::class.java)
                intent1.putExtra("_bookId", linkId)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(BookDetailActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "2" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                val intent1 = Intent(mContext, TrainingListActivity::class.java)
                intent1.putExtra("campId", linkId)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(TrainingListActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "3" -> {
                if (TextUtils.isEmpty(linkUrl)) {
                    return
                }
                val intent1 = Intent(mContext, WebViewActivity::class.java)
                intent1.putExtra("_name", "") //标题
                intent1.putExtra("_url", linkUrl) //地址
                intent1.putExtra("_img", recommendImgurl) //图片
                intent1.putExtra("_des", recommendDesc)//图文描述
                intent1.putExtra("_rtype", "9")
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(WebViewActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "4" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                skipLocalPage(linkId)
            }
            "5" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                // Asynchronous: the page opens later in setResult, once the presenter delivers the
                // content.
                presenter.getWebViewContent(linkId)
            }
            "6" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                val intent1 = Intent(mContext, CustomViewListActivity::class.java)
                intent1.putExtra("_plateCommonId", linkId)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(CustomViewListActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "7" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                val intent1 = Intent(mContext, SingleModuleBookListActivity::class.java)
                intent1.putExtra("_id", linkId)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(SingleModuleBookListActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "8" -> {
                // Type "8" has no empty check, so an empty id is passed on as the item class type.
                val intent1 = Intent(mContext, ItemClassActivity::class.java)
                intent1.putExtra("_itemClassType", linkId)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(ItemClassActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            else -> {
                // Any unlisted type code ends here, even one that carries an id.
                NavigationController.goToHomePage(0)
            }
        }
    }


    /**
     * 跳转内部聚合跳转
     */
    private fun skipLocalPage(pageId: String) {
        // Maps in-app page ids to activities. Pages that need login call goToLogin first; when it
        // returns false, the login screen has already started and the target is not opened.
        // Unlisted ids, such as "17", fall back to the home page.
        when (pageId) {
            //1.主题课堂；2.系列课程；3.每日签到；4.新人专区；5.邀请有奖；6.会员专享；7.积分兑换；8.虚拟兑换；9.全部活动；10.每日推荐；11.限免专区；12.图书分类；13.我的积分；14.学法（视频）；15.学法（讲书）；16.直播预告
            "1" -> {
                val intent1 = Intent(mContext, ModuleActivity::class.java)
                intent1.putExtra("_typeId", "1")
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(ModuleActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "2" -> {
                val intent1 = Intent(mContext, ModuleActivity::class.java)
                intent1.putExtra("_typeId", "2")
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(ModuleActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "3" -> {
                //登陆处理
                if (goToLogin()) {
                    val intent1 = Intent(mContext, SignInActivity::class.java)
                    val stackBuilder: TaskStackBuilder =
                            TaskStackBuilder.create(mContext).addParentStack(SignInActivity::class.java)
                    stackBuilder.addNextIntent(intent1)
                    stackBuilder.startActivities()
                }
            }
            "4" -> {
                //登陆处理
                if (goToLogin()) {
                    val intent1 = Intent(mContext, NewUserOrderActivity::class.java)
                    val stackBuilder: TaskStackBuilder =
                            TaskStackBuilder.create(mContext).addParentStack(NewUserOrderActivity::class.java)
                    stackBuilder.addNextIntent(intent1)
                    stackBuilder.startActivities()
                }
            }
            "5" -> {
                //登陆处理
                if (goToLogin()) {
                    val intent1 = Intent(mContext, InvitationShareActivity::class.java)
                    val stackBuilder: TaskStackBuilder =
                            TaskStackBuilder.create(mContext).addParentStack(InvitationShareActivity::class.java)
                    stackBuilder.addNextIntent(intent1)
                    stackBuilder.startActivities()
                }
            }
            "6" -> {
                //登陆处理
                if (goToLogin()) {
                    val intent1 = Intent(mContext, OpenVipOrderActivity::class.java)
                    val stackBuilder: TaskStackBuilder =
                            TaskStackBuilder.create(mContext).addParentStack(OpenVipOrderActivity::class.java)
                    stackBuilder.addNextIntent(intent1)
                    stackBuilder.startActivities()
                }
            }
            "7" -> {
                //登陆处理
                if (goToLogin()) {
                    val intent1 = Intent(mContext, ExchangePointActivity::class.java)
                    val stackBuilder: TaskStackBuilder =
                            TaskStackBuilder.create(mContext).addParentStack(ExchangePointActivity::class.java)
                    stackBuilder.addNextIntent(intent1)
                    stackBuilder.startActivities()
                }
            }
            "8" -> {
                //登陆处理
                if (goToLogin()) {
                    val intent1 = Intent(mContext, ConversionCodeActivity::class.java)
                    val stackBuilder: TaskStackBuilder =
                            TaskStackBuilder.create(mContext).addParentStack(ConversionCodeActivity::class.java)
                    stackBuilder.addNextIntent(intent1)
                    stackBuilder.startActivities()
                }
            }
            "9" -> {
                // Id "9" is delegated to NavigationController instead of building a task stack
                // here.
                NavigationController.goTojchd()
            }
            "10" -> {
                val intent1 = Intent(mContext, DayRocommendListActivity::class.java)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(DayRocommendListActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "11" -> {
                val intent1 = Intent(mContext, LimitedBookMoreNewActivity::class.java)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(LimitedBookMoreNewActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "12" -> {
                val intent1 = Intent(mContext, BookAllClassifyActivity::class.java)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(ModuleActivity::class.java)
                stackBuilder.addNextIntent(intent1)
                stackBuilder.startActivities()
            }
            "13" -> {
                //登陆处理
                if (goToLogin()) {
                    val intent = Intent(mContext, MyIntegralActivity::class.java)
                    // An empty string is passed as the points value.
                    intent.putExtra(MyIntegralActivity.K_INTEGRALNUM, "")
                    val stackBuilder: TaskStackBuilder =
                            TaskStackBuilder.create(mContext).addParentStack(MyIntegralActivity::class.java)
                    stackBuilder.addNextIntent(intent)
                    stackBuilder.startActivities()
                }
            }
            "14" -> {
                val intent = Intent(mContext, XuefaListActivity::class.java)
                intent.putExtra("_type", "1")
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(XuefaListActivity::class.java)
                stackBuilder.addNextIntent(intent)
                stackBuilder.startActivities()
            }
            "15" -> {
                val intent = Intent(mContext, XuefaListActivity::class.java)
                intent.putExtra("_type", "2")
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(XuefaListActivity::class.java)
                stackBuilder.addNextIntent(intent)
                stackBuilder.startActivities()
            }
            "16" -> {
                val intent = Intent(mContext, LiveListActivity::class.java)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(LiveListActivity::class.java)
                stackBuilder.addNextIntent(intent)
                stackBuilder.startActivities()
            }
            "18" -> {
                val intent = Intent(mContext, XlyActivityToFragment::class.java)
                val stackBuilder: TaskStackBuilder =
                        TaskStackBuilder.create(mContext).addParentStack(XlyActivityToFragment::class.java)
                stackBuilder.addNextIntent(intent)
                stackBuilder.startActivities()
            }
            else -> {
                NavigationController.goToHomePage(0)
            }
        }
    }

    /**
     * Returns false; this screen's bar styling is done in onCreate instead.
     */
    override fun isImmersionBarEnabled(): Boolean {
        return false
    }

    /**
     * The start page shows no title bar.
     */
    override fun isShowTitle(): Boolean {
        return false
    }

    /**
     * Although declared after initViews, this property is initialized when the object is
     * constructed, so it exists before initViews posts to it.
     */
    private val handlers = MyHandler(this)

    /**
     * Drives the splash timing: what 2 is one countdown tick and what 3 is an ad click. Messages
     * are ignored once the weak reference has been cleared.
     */
    inner class MyHandler(activity: Activity?) :
            Handler() {
        //持有弱引用HandlerActivity,GC回收时会被回收掉.
        private val mActivity: WeakReference<Activity?> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            if (mActivity.get() == null) {
                return
            }
            when (msg.what) {
                2 -> {
                    //倒计时
                    findViewById<LinearLayout>(R.id.advertising_rl).visibility = View.VISIBLE
                    // getCount runs before the label text is built, so the first tick shows 3, and
                    // the tick that reaches 0 has already started the home page.
                    findViewById<TextView>(R.id.advertising_tv).text = "" + getCount() + "S  关闭 "

                    // 倒计时结束后不再继续发送
                    if (recLen > 0) {
                        // Reposting only while recLen > 0 ends the chain. Starting from 4, the
                        // ticks show 3, 2, 1, 0, and no message follows the 0 tick.
                        handlers.sendEmptyMessageDelayed(2, 1000)
                    }

                    // The skip control opens the home page and cancels further ticks before
                    // finishing. Its listener is set again on every tick, replacing the previous
                    // one.
                    findViewById<LinearLayout>(R.id.advertising_rl).setOnClickListener {
                        //跳转到首页
                        NavigationController.goToHomePage(0)
                        handlers.removeMessages(2)
                        finish()
                    }
                }
                3 -> {
                    MobClickUtil.singleTon().mobClick("click_ad_total")
                    MobClickUtil.singleTon().mobClick("click_splash_ad")

                    // Uses the saved ad fields: the image URL as the share image, and the
                    // description and title as share text.
                    skipPage2(
                            splashType,
                            splashCommonId,
                            splashFullLink,
                            splashurl,
                            splashInfo,
                            splashTitle
                    )
                    // Finishes right after dispatching the ad target, so the countdown's own exit
                    // does not run.
                    finish()
                }
            }
        }
    }

    /**
     * Decrements first and navigates at zero. The caller still shows the returned value, so the
     * last label reads 0 while the home page opens.
     */
    private fun getCount(): Int {
        recLen--
        if (recLen == 0) {
            //跳转到首页
            NavigationController.goToHomePage(0)
            finish()
        }
        return recLen
    }

    /**
     * Every exit through finish, including the countdown, skip and ad paths, uses the bottom push
     * animations.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out)
    }

    override fun onDestroy() {
        // Drops pending countdown ticks and the delayed consent check, so none of them run after
        // destruction.
        handlers.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 如果没有登陆，就跳到登陆页面
     */
    private fun goToLogin(): Boolean {
        // Returns true when the user is logged in locally. Otherwise it starts the login screen
        // with its parent stack and returns false, and the caller opens nothing else.
        val loginLocal: Boolean = CommonUtils.getUserLocal(mContext)
        if (!loginLocal) {
            //去登陆界面
            val stackBuilder: TaskStackBuilder =
                    TaskStackBuilder.create(mContext).addParentStack(LoginActivity::class.java)
            val intent1 = Intent(mContext, LoginActivity::class.java)
            stackBuilder.addNextIntent(intent1)
            stackBuilder.startActivities()
            return false
        }
        return true
    }

}
