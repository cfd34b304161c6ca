/*
 * Runs the checkout screen for buying one training camp. initViews fills the order summary from
 * intent extras and wires the two payment rows and the pay button. A press places an order through
 * the presenter, and getPlaceTheOrder then asks for a WeChat or an Alipay signature depending on
 * payMethod. The matching callback hands that signature to the payment SDK. Alipay results reach
 * the views through mHandler, while onPaySuccessEvent handles PaySuccessEvent messages; both end
 * in a success or failure popup. The pay button stays disabled while a request is in flight and is
 * re-enabled on errors and in onResume.
 */
package club.bravevex.lovebook.page.payOrder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.PayPriceBean
import club.bravevex.lovebook.dto.PlaceOrderBean
import club.bravevex.lovebook.dto.WeiXinSignatureBean
import club.bravevex.lovebook.dto.ZhiFuBaoBean
import club.bravevex.lovebook.eventBus.PaySuccessEvent
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.wxapi.WXPayUtils
import club.bravevex.lovebook.zhifubao.PayResult

import com.alipay.sdk.app.PayTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

/**
 * 功能：训练营-订单页面
 */
@ContentView(layoutId = R.layout.activity_xunlianyingorder)
@EnableEventBus
@Presenter(OpenVipPresenter::class)
class XunLianYingOrderActivity : BaseMVPActivity<IOpenVipActivity.Presenter>(), IOpenVipActivity.View {

    private var appTitleView: AppTitleView? = null
    /**
     * Holds either "weChat" or "alipay". The two payment rows set it, and it is read at button
     * press and again in getPlaceTheOrder to choose the signature request. It defaults to WeChat,
     * so pressing pay without touching a row takes the WeChat path.
     */
    private var payMethod = "weChat"
    /**
     * Copied from the payNum text at press time, so it holds whichever price initViews displayed.
     */
    private var totalMoney = ""
    /**
     * Order id returned by order placement; it is passed on unchanged to the signature request.
     */
    private var payId = ""
    /**
     * Stays empty when the intent lacks the CAMPID extra, and that blocks order placement in the
     * pay button's check.
     */
    private var campId = ""
    companion object {
        /**
         * Message.what value that routes the Alipay result posted from the worker thread to
         * mHandler.
         */
        const val SDK_PAY_FLAG = 1
        /**
         * Keys for the intent extras that initViews reads.
         */
        const val IMGURL = "_imgUrl"
        const val PAYTITLE = "_payTitle"
        const val SECTION = "_section"
        const val NOWPRICE = "_nowPrice"
        const val YUANPRICE = "_yuanPrice"
        const val IDENTITYTYPE = "_identityType"
        /**
         * Only IDENTITYTYPEZHEKOU is compared against the extra, so any other value, including a
         * missing one, shows the original price.
         */
        const val IDENTITYTYPEZHEKOU = "2"
        const val IDENTITYTYPEYUAN = "1"
        const val CAMPID = "_campId"
    }
    public override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, false, false)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle("结算")
        //获取传递过来的参数
        val imgUrl = intent.getStringExtra(IMGURL)
        val title = intent.getStringExtra(PAYTITLE)
        val section = intent.getStringExtra(SECTION)
        val nowPrice = intent.getStringExtra(NOWPRICE)
        val yuanPrice = intent.getStringExtra(YUANPRICE)
        // With IDENTITYTYPE equal to "2", the VIP badge shows and nowPrice becomes both the
        // displayed and the payable amount; otherwise yuanPrice fills both.
        if (intent.getStringExtra(IDENTITYTYPE) == IDENTITYTYPEZHEKOU){//代表享受折扣价格
            findViewById<ImageView>(R.id.orderVip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.nowPrice).text = java.lang.String.format(mContext.resources.getString(R.string.xunLianYin_price), nowPrice)
            // The payNum text is what the pay button later submits as the order amount.
            findViewById<TextView>(R.id.payNum).text = nowPrice
        }else{
            findViewById<ImageView>(R.id.orderVip).visibility = View.GONE
            findViewById<TextView>(R.id.nowPrice).text = java.lang.String.format(mContext.resources.getString(R.string.xunLianYin_price), yuanPrice)
            findViewById<TextView>(R.id.payNum).text = yuanPrice
        }
        campId = intent.getStringExtra(CAMPID) ?: ""
        //显示图片
        ImageLoader.newBuilder(mContext, findViewById<ImageView>(R.id.imageBg), imgUrl, R.mipmap.no_default1_1)
                .roundCorner(mContext.resources.getDimension(R.dimen.dp_2).toInt()).build()
        findViewById<TextView>(R.id.payTitle).text = title
        // The section extra is inserted into the xunLianYingNum format string.
        findViewById<TextView>(R.id.section).text = java.lang.String.format(mContext.resources.getString(R.string.xunLianYingNum), section)
        //支付宝
        findViewById<RelativeLayout>(R.id.pay_zhi).setOnClickListener{
            // The two rows act as a radio group: each one sets payMethod, checks its own box and
            // clears the other.
            payMethod = "alipay"
            findViewById<CheckBox>(R.id.zhiFuBao).isChecked = true
            findViewById<CheckBox>(R.id.weiXin).isChecked = false
        }
        //微信支付
        findViewById<RelativeLayout>(R.id.pay_wei).setOnClickListener{
            payMethod = "weChat"
            findViewById<CheckBox>(R.id.weiXin).isChecked = true
            findViewById<CheckBox>(R.id.zhiFuBao).isChecked = false
        }
        //确定支付
        findViewById<TextView>(R.id.payButton).setOnClickListener {
            // The WeChat client check runs before the repeat-press gate, so a missing client only
            // shows a toast and leaves the button enabled.
            if (payMethod == "weChat") {
                if (!CommonUtils.isWeixinAvilible(mContext)) {
                    showToast("请安装微信客户端")
                    return@setOnClickListener
                }
            }
            // The press proceeds only when CommonUtils.isSingle() returns false. The button is
            // then disabled and greyed until an error callback, onResume or the incomplete-data
            // branch below enables it again.
            if (!CommonUtils.isSingle()){
                findViewById<TextView>(R.id.payButton).isEnabled = false
                findViewById<TextView>(R.id.payButton).background = resources.getDrawable(R.color.text_gray)
                totalMoney = findViewById<TextView>(R.id.payNum).text.toString()
                // Both the amount and campId must be non-empty. Otherwise the button is restored
                // at once and no request is sent.
                if (!ClassPathResource.isEmptyOrNull(totalMoney) && !TextUtils.isEmpty(campId)){
                    presenter.getPlaceTheOrderData(totalMoney, "3", campId)
                }else{
                    findViewById<TextView>(R.id.payButton).isEnabled = true
                    findViewById<TextView>(R.id.payButton).background = resources.getDrawable(R.color.red_color)
                    showToast("订单信息不全，请您确认订单详细信息")
                }
            }
        }
    }

    override fun isShowTitle(): Boolean
        = true

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    /**
     * Left empty; the prices shown here come from intent extras.
     */
    override fun getPrice(result: PayPriceBean) {}

    override fun getPlaceTheOrder(result: PlaceOrderBean) {
        // An empty payId ends the flow here with no signature request. Otherwise payMethod picks
        // which presenter call follows.
        if (!TextUtils.isEmpty(result.data.payId)) {
            payId = result.data.payId
            Logger.i("payId=$payId")
            if (payMethod == "weChat"){//微信支付
                presenter.getWeChatSignatureData(payId, payMethod)
            }else if (payMethod == "alipay"){//支付宝支付
                presenter.getAliPaySignatureData(payId, payMethod)
            }
        }
    }

    /**
     * Reads the signing fields from the server response and passes them to WXPayUtils. An empty
     * appid, or any exception while reading or building, shows the failure popup instead. No
     * payment result is handled in this method; this class reacts to outcomes in
     * onPaySuccessEvent.
     */
    override fun getWeChatSignature(result: WeiXinSignatureBean) {
        try {
            val appId = result.data.appid
            val partnerId = result.data.partnerid
            val prepayId = result.data.prepayid
            val packageValue = result.data.packageX
            val nonceStr = result.data.noncestr
            val timeStamp = result.data.timestamp
            val sign = result.data.sign
            if (TextUtils.isEmpty(appId)) {
                payFailed()
            } else {
                WXPayUtils.WXPayBuilder().setAppId(appId)
                        .setPartnerId(partnerId)
                        .setPrepayId(prepayId)
                        .setPackageValue(packageValue)
                        .setNonceStr(nonceStr)
                        .setTimeStamp(timeStamp)
                        .setSign(sign)
                        .setPayType("RechargePay")
                        .build().toWXPayNotSign(mContext, "YOUR_WECHAT_APP_ID")
            }
        }catch (e: Exception){
            payFailed()
        }
    }

    override fun getAliPaySignature(result: ZhiFuBaoBean) {
        // The server's signed order string is passed unchanged to payV2.
        val orderInfo = result.data.result.toString()
        // payV2 must run off the main thread, so it runs on a new thread. Its result map is posted
        // as an SDK_PAY_FLAG message so that mHandler can update the views on the main thread.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@XunLianYingOrderActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start() }
    /**
     * Both load-error callbacks re-enable the pay button and show a toast, so the user can retry
     * after a failed request.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        enablePayButton()
        showToast(message)
    }
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        enablePayButton()
        showToast(resources.getString(R.string.okgofail))
    }

    /**
     * Re-enables the pay button each time the screen returns to the foreground, including after
     * switching back from another app.
     */
    override fun onResume() {
        super.onResume()
        enablePayButton()
    }

    /** Lets the button place an order again, with its enabled look. */
    private fun enablePayButton() {
        findViewById<TextView>(R.id.payButton).isEnabled = true
        findViewById<TextView>(R.id.payButton).background = resources.getDrawable(R.color.red_color)
    }

    /**
     * Handler() with no Looper binds to the thread that builds the activity, which is the main
     * thread, so handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // The cast relies on msg.obj being the map that payV2 returned; PayResult
                    // reads the status and result strings from it.
                    @Suppress("UNCHECKED_CAST")
                    val result = msg.obj as Map<String, String>
                            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                            val payResult = PayResult(result)
                            val resultInfo = payResult.result// 同步返回需要验证的信息
                            val resultStatus = payResult.resultStatus
                            // 判断resultStatus 为9000则代表支付成功
                            Logger.d("resultInfo$resultInfo")
                            Logger.d("resultStatus$resultStatus")
                            // Status "9000" hides payAlert and shows the success popup. "6001"
                            // shows "订单未支付". Any other status, or a null one, shows "订单支付失败".
                            // Every path other than success ends in payFailed.
                            if (resultStatus != null) {
                                when (resultStatus) {
                                    "9000" -> {
                                        findViewById<TextView>(R.id.payAlert).visibility = View.GONE
                                        paySuccessful()
                                    }
                                    "6001" -> {
                                        findViewById<TextView>(R.id.payAlert).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.payAlert).text = "订单未支付"//支付宝主动取消也回调此结果
                                        payFailed()
                                    }
                                    else -> {
                                        findViewById<TextView>(R.id.payAlert).visibility = View.VISIBLE
                                        findViewById<TextView>(R.id.payAlert).text = "订单支付失败"
                                        payFailed()
                                    }
                                }
                            }else{
                                findViewById<TextView>(R.id.payAlert).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.payAlert).text = "订单支付失败"
                                payFailed()
                            }
                }
                else -> {}
            }
        }
    }

    /**
     * Shows a centred popup whose order_success button finishes this activity.
     */
    fun paySuccessful(){
        QuickPopupBuilder.with(mContext).contentView(R.layout.popup_xunlianyingsuccess)
                .config(QuickPopupConfig().gravity(Gravity.CENTER).withClick(R.id.order_success, View.OnClickListener { finish() }, true))
                .show()
    }

    /**
     * Shows a centred popup whose order_failed button has an empty listener, so the user stays on
     * this screen.
     */
    fun payFailed(){
        QuickPopupBuilder.with(mContext).contentView(R.layout.popup_xunlianyingfailed)
                .config(QuickPopupConfig().gravity(Gravity.CENTER).withClick(R.id.order_failed, View.OnClickListener {  }, true))
                .show()
    }

    /**
     * Runs on the main thread. Message "3" shows the success popup and "5" shows "订单未支付"; any
     * other non-empty message shows "订单支付失败". An empty message changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: PaySuccessEvent){
        val message = event.message
        if (!TextUtils.isEmpty(message)){
            when(message){
                "3" ->{
                    findViewById<TextView>(R.id.payAlert).visibility = View.GONE
                    paySuccessful()
                }
                "5" ->{
                    findViewById<TextView>(R.id.payAlert).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.payAlert).text = "订单未支付"
                    payFailed()
                }
                else ->{
                    findViewById<TextView>(R.id.payAlert).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.payAlert).text = "订单支付失败"
                    payFailed()
                }
            }
        }
    }
}
