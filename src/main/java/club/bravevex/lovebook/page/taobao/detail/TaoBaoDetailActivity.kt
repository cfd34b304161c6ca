/*
 * Shows one product received through routing: it fills in the title, image, shop, monthly sales
 * and several price labels, fades in a custom title bar as the page scrolls, and hands purchases
 * to the AlibcTrade SDK. initViews reads obj and finishes the activity when it is null. Otherwise
 * it builds the views and listeners and sets categoryId. autoLoad only asks the presenter for
 * related items once categoryId is non-empty, and the results reach the list adapter through
 * getYouLike. The buy button reads and writes the shared Constant.taoBaoIsOAuth flag. While that
 * flag is "1" and CommonUtils.getUserLocal holds, a tap opens the authorization page and sets the
 * flag to "2". Otherwise a tap opens the coupon or item link.
 */
package club.bravevex.lovebook.page.taobao.detail

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebChromeClient
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.TaoBaoAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.ActivityStack
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.configer.Constant
import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.taobao.TaoBaoActivity
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.CenterAlignImageSpan

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.baichuan.android.trade.AlibcTrade
import com.alibaba.baichuan.android.trade.AlibcTradeSDK
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback
import com.alibaba.baichuan.android.trade.model.AlibcShowParams
import com.alibaba.baichuan.android.trade.model.OpenType
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams
import com.alibaba.baichuan.trade.biz.login.AlibcLogin
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback
import com.alibaba.baichuan.trade.common.utils.AlibcLogger
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.activity_taobao_detail.*

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.jvm.JvmField

@ContentView(layoutId = R.layout.activity_taobao_detail)
@Presenter(TaoBaoDetailPresenter::class)
@Route(path = "/taobao/detail/TaoBaoDetailActivity")
class TaoBaoDetailActivity : BaseMVPActivity<ITaoBaoDetailActivity.Presenter>(), ITaoBaoDetailActivity.View {
    /**
     * Intent extra keys. The generated injector uses them to fill obj and isOAuth.
     */
    companion object {
        const val TAOBAODETAIL = "_taoBaoDetail"
        const val ISOAUTH = "isOAuth"
    }

    private var adapter: TaoBaoAdapter? = null
    /**
     * Bottom edge of signIn_titles in pixels. It stays 0 until the first layout pass that reports
     * a nonzero bottom, and the scroll fade does nothing while it is 0.
     */
    private var signInTitleheigth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is transparent with dark icons, so content draws beneath it. That is why
        // signIn_titles is given top padding equal to getStatusBarHeight below.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.virtual_buttons)
                .init()
    }

    /**
     * 产品详情对象
     */
    @Autowired(name = TAOBAODETAIL)
    @JvmField
    var obj: TaoBaoListBean.ResultBean.ProductListBean? = null

    @Autowired(name = ISOAUTH)
    @JvmField
    var isOAuth: String = ""

    /**
     * 分类id
     */
    private var categoryId: String = ""

    override fun isShowTitle(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        // The authorization URL is built once here, using the userid read at this moment as its
        // state parameter. Only the buy-button handlers below use it.
        val url = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=http://www.bookapp.example/openclose.html&state=${userId}&view=wap"
        // With no product extra the activity finishes, but the back, buy and list setup after this
        // block still runs.
        if (obj != null) {
            obj?.let { obj ->
                categoryId = obj.categoryId.toString()
                val spannableString: SpannableString
                spannableString =
                        SpannableString("   " + obj.title)
                var drawable: Drawable? = null
                /**
                 * userType 1：表示天猫，其他：淘宝
                 */
                if (obj.userType != null && 1 == obj.userType!!.toInt()) {
                    taoBaoPrice1.text = mContext.resources.getString(R.string.taoBaoPrice1, obj.zkFinalPrice)
                    drawable = ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.tianmao
                    )
                } else {
                    taoBaoPrice1.text = mContext.resources.getString(R.string.taoBaoPrice2, obj.zkFinalPrice)
                    drawable = ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.taobao
                    )
                }
                drawable?.let {
                    // An ImageSpan draws nothing until its drawable has bounds, so the drawable is
                    // sized to its minimum width and height.
                    it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                }
                drawable?.let {
                    spannableString.setSpan(
                            CenterAlignImageSpan(it),
                            0,
                            1,
                            1
                    )
                } ?: kotlin.run {
                    throw NullPointerException()
                }
                taoBaoTitle.text = spannableString
                ImageLoader.load(mContext, taoBaoIcon, obj.pictUrl, R.mipmap.no_default1_1)
                if (!(TextUtils.isEmpty(obj.nick))) {
                    taoBaoShop.text = obj.nick
                }
                /**
                 * 月销量
                 */
                if (obj.volume.isNullOrEmpty()) {
                    // Sales are hidden when volume is null or an empty string.
                    taoBaoMai.visibility = View.GONE
                } else {
                    taoBaoMai.visibility = View.VISIBLE
                    taoBaoMai.text = mContext.resources.getString(R.string.taoBaoMai, obj.volume)
                }
                // 无优惠券时按 zkFinalPrice 显示，有优惠券时显示 zkFinalPrice - couponAmount
                try {
                    if (obj.couponAmount.isNullOrEmpty()) {
                        // The number is split on "." into an integer part (yuan) and a fraction
                        // part (data). formatToNumber always writes two decimals, so both parts
                        // are normally present, and data stays empty only if no dot appears.
                        val zkFinalPrice = formatToNumber(
                                BigDecimal(obj.zkFinalPrice ?: throw NullPointerException())
                        )
                                .toString().split(".")
                        if (zkFinalPrice.isNotEmpty()) {
                            var data = ""
                            val yuan = zkFinalPrice[0]
                            if (zkFinalPrice.size == 2) {
                                data = zkFinalPrice[1]
                            }
                            // The integer part is drawn at 1.5 times the text size and the
                            // fraction part at normal size.
                            val sizeSpan01 = RelativeSizeSpan(1.5f)
                            val sizeSpan02 = RelativeSizeSpan(1.0f)
                            var string = SpannableString(
                                    mContext.resources.getString(
                                            R.string.juanHouJia,
                                            yuan, data
                                    )
                            )
                            // These offsets assume yuan starts at index 4 of the formatted
                            // juanHouJia text and that data starts one character after yuan ends.
                            // For yuan "24" and data "50" the spans cover 4..6 and 7..9. Changing
                            // the resource text means changing these offsets.
                            string.setSpan(sizeSpan01, 4, 4 + yuan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            string.setSpan(sizeSpan02, 5 + yuan.length, 5 + yuan.length + data.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                            taoBaoPriceTv.text = string

                            // The same layout applied to taoBaoPrice, where yuan is assumed to
                            // start at index 1.
                            string = SpannableString(mContext.resources.getString(R.string.taoBaoPrice, yuan, data))
                            string.setSpan(sizeSpan01, 1, 1 + yuan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            string.setSpan(sizeSpan02, 2 + yuan.length, 2 + yuan.length + data.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            zuanXiangPrice.text = string
                        }
                    } else {
                        // Same rendering as the no-coupon branch, but on zkFinalPrice minus
                        // couponAmount.
                        obj.couponAmount?.let {
                            // Example: zkFinalPrice "30" and couponAmount "5.5" give 24.5. That
                            // formats as "24.50" and splits into yuan "24" and data "50".
                            val zkFinalPrice = formatToNumber(
                                    BigDecimal(obj.zkFinalPrice ?: throw NullPointerException()).subtract(
                                            BigDecimal(obj.couponAmount ?: throw NullPointerException())
                                    )
                            )
                                    .toString().split(".")
                            if (zkFinalPrice.isNotEmpty()) {
                                var data = ""
                                val yuan = zkFinalPrice[0]
                                if (zkFinalPrice.size == 2) {
                                    data = zkFinalPrice[1]
                                }
                                val sizeSpan01 = RelativeSizeSpan(1.5f)
                                val sizeSpan02 = RelativeSizeSpan(1.0f)
                                var string = SpannableString(
                                        mContext.resources.getString(
                                                R.string.juanHouJia,
                                                yuan, data
                                        )
                                )
                                string.setSpan(sizeSpan01, 4, 4 + yuan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                string.setSpan(sizeSpan02, 5 + yuan.length, 5 + yuan.length + data.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                                taoBaoPriceTv.text = string

                                string = SpannableString(mContext.resources.getString(R.string.taoBaoPrice, yuan, data))
                                string.setSpan(sizeSpan01, 1, 1 + yuan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                string.setSpan(sizeSpan02, 2 + yuan.length, 2 + yuan.length + data.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                zuanXiangPrice.text = string
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                signIn_titles.setPadding(
                        0,
                        getStatusBarHeight(),
                        0,
                        0
                )
                val background: Drawable = signIn_titles.background
                // The title bar starts fully transparent, and scrolling raises its alpha.
                background.alpha = 0
                signIn_titles.viewTreeObserver
                        .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // bottom reads 0 before the view is laid out. The listener stays
                                // registered until it sees a nonzero value, then removes itself so
                                // it does not run on every later layout pass.
                                signInTitleheigth = signIn_titles.bottom
                                if (signInTitleheigth != 0) {
                                    signIn_titles.viewTreeObserver
                                            .removeOnGlobalLayoutListener(this)
                                }
                            }
                        })
                scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                        if (signInTitleheigth != 0) {
                            // The fade runs over twice the title bar height. Past that distance
                            // the bar stays fully opaque.
                            val alphaAnimValue: Int = caculateAlpha(scrollY, signInTitleheigth * 2)
                            val background: Drawable = signIn_titles.background
                            background.alpha = alphaAnimValue
                            // mutate() gives each view its own drawable state, so changing the
                            // alpha here does not change other users of the same resource. The
                            // share and back buttons fade out as the bar fades in.
                            sign_shares.background.mutate().alpha = 255 - alphaAnimValue
                            sign_new_tv_sign_backs.background.mutate().alpha = 255 - alphaAnimValue
                            // 255 / 2 is 127 in Int arithmetic, so the title text first appears at
                            // alpha 128.
                            if (alphaAnimValue > 255 / 2) {
                                titleTv.visibility = View.VISIBLE
                            } else {
                                titleTv.visibility = View.GONE
                            }
                        }
                    }
                })
                sign_new_tv_sign_backs.setOnClickListener { finish() }
                // taoBaoPriceTvs always shows the undiscounted zkFinalPrice, even when a coupon
                // exists.
                val zkFinalPrice = formatToNumber(
                        BigDecimal(obj.zkFinalPrice ?: throw NullPointerException())
                )
                        .toString().split(".")
                if (zkFinalPrice.isNotEmpty()) {
                    var data = ""
                    val yuan = zkFinalPrice[0]
                    if (zkFinalPrice.size == 2) {
                        data = zkFinalPrice[1]
                    }
                    val sizeSpan01 = RelativeSizeSpan(1.5f)
                    val sizeSpan02 = RelativeSizeSpan(1.0f)
                    var string = SpannableString(mContext.resources.getString(R.string.taoBaoPrice, yuan, data))
                    string.setSpan(sizeSpan01, 1, 1 + yuan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    string.setSpan(sizeSpan02, 2 + yuan.length, 2 + yuan.length + data.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    taoBaoPriceTvs.text = string
                }

            }
        } else {
            finish()
        }
        back.setOnClickListener {
            // Any TaoBaoActivity left in the stack is finished before navigating to that page.
            ActivityStack.getInstance().finishActivity(TaoBaoActivity::class.java)
            NavigationController.goTaoBaoActivity()
        }
        taoBaoButton.setOnClickListener {
            val alibcLogin = AlibcLogin.getInstance()
            if (alibcLogin.isLogin)  // 已登录
            {
                // The authorization page is opened only while the shared flag is "1". Setting the
                // flag to "2" first means later taps, including on other detail pages, go to the
                // product link instead.
                if (Constant.taoBaoIsOAuth == "1" && CommonUtils.getUserLocal(mContext)) {
                    Constant.taoBaoIsOAuth = "2"
                    openByUrl(url)
                } else {
                    goToOpenByUrl()
                }
            } else {
                // A successful login applies the same flag check. A failed login only shows a
                // toast.
                alibcLogin.showLogin(object : AlibcLoginCallback {
                    override fun onSuccess(result: Int, openId: String?, userNick: String?) {
                        if (Constant.taoBaoIsOAuth == "1" && CommonUtils.getUserLocal(mContext)) {
                            Constant.taoBaoIsOAuth = "2"
                            openByUrl(url)
                        } else {
                            goToOpenByUrl()
                        }
                    }

                    override fun onFailure(p0: Int, p1: String?) {
                        showToast("授权失败")
                    }
                })
            }
        }
        youLikeRv.layoutManager = LinearLayoutManager(mContext)
        // The list starts with no data, and getYouLike fills it later.
        adapter = TaoBaoAdapter(R.layout.item_taobao1, null)
        youLikeRv.adapter = adapter
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as TaoBaoListBean.ResultBean.ProductListBean
            // This page closes before the next detail opens, so repeated taps replace it instead
            // of adding more pages. The current global flag is passed along.
            finish()
            NavigationController.goTaoBaoDetailActivity(item, Constant.taoBaoIsOAuth)
        }
    }

    internal fun goToOpenByUrl() {
        // The coupon share link is used when present. Otherwise the plain item link is used.
        if (TextUtils.isEmpty(obj?.couponShareUrl)) {
            openByUrl(obj?.itemUrl.toString())
        } else {
            openByUrl(obj?.couponShareUrl.toString())
        }
    }

    /**
     * 百川（detail）
     */
    internal fun openByUrl(payUrl: String) {
        //1. 构造AlibcShowParams对象，设置openType（跳转方式）
        val showParams = AlibcShowParams()
        showParams.openType = OpenType.Auto
        showParams.clientType = "taobao"
        showParams.backUrl = "alisdk://"
        // If the native client cannot be opened, this failure mode sends the page to the H5 view.
        showParams.nativeOpenFailedMode = AlibcFailModeType.AlibcNativeFailModeJumpH5
        //设置页面隐藏标题栏
        showParams.showTitleBar = false
        // The constructor gets empty strings, and pid and adzoneid are then set one by one.
        val taokeParams = AlibcTaokeParams(
                "",
                "",
                ""
        )

        //设置淘客pid
        taokeParams.pid = "YOUR_TAOBAO_PID"
        //设置淘客adzoneId
        taokeParams.adzoneid = "YOUR_TAOBAO_ADZONE_ID"
        // A fresh map is created so the app key and the sellerId can be added to it. sellerId may
        // be null, which the value type allows.
        taokeParams.extraParams = HashMap<String, String?>()
        taokeParams.extraParams
                .put("taokeAppkey", "YOUR_TAOBAO_APP_KEY")

        //卖家ID
        taokeParams.extraParams["sellerId"] = obj?.sellerId
        // Tracking parameters are passed as an empty map.
        val trackParam: Map<String, String> =
                HashMap<String, String>()
        //2.使用AlibcTrade接口打开页面
        AlibcTrade.openByUrl(
                this@TaoBaoDetailActivity,
                "", payUrl, null, WebViewClient(),
                WebChromeClient(), showParams, taokeParams, trackParam, object : AlibcTradeCallback {
            // Both callbacks only write to AlibcLogger. Nothing on this page changes after a
            // trade.
            override  fun onTradeSuccess(tradeResult: AlibcTradeResult) {
                //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                AlibcLogger.i(
                        "MainActivity",
                        "request success" + tradeResult.payResult.toString()
                )
            }

            override fun onFailure(code: Int, msg: String) {
                //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                AlibcLogger.e("MainActivity", "code=$code, msg=$msg")
            }
        })
    }

    override fun autoLoad() {
        // categoryId is filled only by initViews from obj, so no request is made before that
        // happens or when obj was null.
        if (!TextUtils.isEmpty(categoryId)) {
            presenter.getYouLike(categoryId)
        }
    }

    /**
     * 您可能会喜欢的
     */
    override fun getYouLike(result: TaoBaoListBean) {
        // result.data is cast to ResultBean, and only its productList is shown.
        adapter?.setNewInstance((result.data as TaoBaoListBean.ResultBean).productList)
    }

    private fun caculateAlpha(scrollY: Int, totalY: Int): Int {
        // Alpha grows linearly from 0 to 255 up to totalY. For example, totalY 200 and scrollY 100
        // give (255 * 0.5).toInt() = 127. Any scrollY past totalY, or a totalY of 0, gives 255.
        return if (scrollY <= totalY && totalY != 0) (0xFF * (scrollY.toFloat() / totalY)).toInt() else 0xFF
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // The status bar height is looked up as the system "status_bar_height" dimension, and the
        // result is 0 if that resource is not found.
        val resourceId = applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = applicationContext.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Always two decimals. 12.5 gives "12.50". A value between 0 and 1 needs a "0" prefix because
     * "#.00" drops the leading digit, so 0.5 gives "0" + ".50". Zero is returned as "0.00"
     * directly.
     */
    fun formatToNumber(obj: BigDecimal): String? {
        val decimalFormat = DecimalFormat("#.00")
        return if (obj.compareTo(BigDecimal.ZERO) == 0) {
            "0.00"
        } else if (obj.compareTo(BigDecimal.ZERO) > 0 && obj.compareTo(BigDecimal(1)) < 0) {
            "0" + decimalFormat.format(obj).toString()
        } else if (obj.compareTo(BigDecimal.ZERO) < 0 && obj.compareTo(BigDecimal(-1)) > 0) {
            // Negative values between -1 and 0 use the "0.00" pattern, which keeps the leading
            // zero, so -0.5 gives "-0.50".
            DecimalFormat("0.00").format(obj)
        } else {
            decimalFormat.format(obj).toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 释放百川SDK
        AlibcTradeSDK.destory()
    }
}
