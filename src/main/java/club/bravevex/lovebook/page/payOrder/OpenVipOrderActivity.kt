/*
 * Shows the VIP membership price, lets the user choose WeChat or Alipay, places an order and then
 * starts the chosen payment. onCreate asks the presenter for the price, and getPrice fills the
 * money label and the VIP texts. The buy button sends that label's text as the order amount.
 * getPlaceTheOrder passes the returned payId to the signature request for payMethod. The WeChat
 * reply goes to WXPayUtils, while the Alipay reply runs PayTask on a worker thread, whose result
 * mHandler turns into the success or fail page. The buy button is disabled per order attempt and
 * re-enabled on errors and in onResume.
 */
package club.bravevex.lovebook.page.payOrder

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.PayPriceBean
import club.bravevex.lovebook.dto.PlaceOrderBean
import club.bravevex.lovebook.dto.WeiXinSignatureBean
import club.bravevex.lovebook.dto.ZhiFuBaoBean
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.wxapi.WXPayUtils
import club.bravevex.lovebook.zhifubao.PayResult

import com.alibaba.android.arouter.facade.annotation.Route
import com.alipay.sdk.app.PayTask
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The Route path lets ARouter open this activity by path, and the Presenter annotation names
 * OpenVipPresenter as the class behind presenter.
 */
@ContentView(layoutId = R.layout.activity_openviporder)
@Presenter(value = [OpenVipPresenter::class])
@Route(
    path = "/payOrder/OpenVipOrderActivity"
)
class OpenVipOrderActivity : BaseMVPActivity<IOpenVipActivity.Presenter>(),
    IOpenVipActivity.View {
    private var appTitleView: AppTitleView? = null
    override fun isShowTitle(): Boolean {
        return true
    }

    /**
     * Holds "alipay" or "weChat", compared by exact string in the buy click and in
     * getPlaceTheOrder; any other value sends no signature request.
     */
    private var payMethod = ""
    private var nickname = ""
    /**
     * endtime, isUserVipBuy and identity are read from SPUtils in initViews and decide the texts
     * set by checkVipAct.
     */
    private var endtime = ""
    private var isUserVipBuy = ""
    private var identity = ""
    /**
     * Taken at tap time from the money label, so it is whatever text getPrice last wrote there.
     */
    private var totalMoney = ""
    /**
     * Set from the order response and passed to the signature request for the selected method.
     */
    private var payId = ""

    companion object {
        /**
         * The only message code handleMessage reacts to; it marks the Alipay result posted from
         * the payment thread.
         */
        const val SDK_PAY_FLAG = 1
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) { SDK_PAY_FLAG -> {
                    val payResult =
                        PayResult(msg.obj as Map<String?, String?>)
                    val resultInfo = payResult.getResult() // 同步返回需要验证的信息
                    val resultStatus = payResult.getResultStatus()
                    Logger.d("resultInfo$resultInfo")
                    Logger.d("resultStatus$resultStatus")
                    // TextUtils.equals accepts null, so a missing status falls into the failure
                    // branch like every status other than "9000".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show()
                        val intent = Intent(
                            mContext,
                            OrderSucessFinishedActivity::class.java
                        )
                        startActivity(intent)
                        // This page is closed only on success; after a failure it stays below the
                        // fail page, and onResume re-enables the buy button for another try.
                        finish()
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show()
                        val intent = Intent(
                            mContext,
                            OrderFailFinishedActivity::class.java
                        )
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reply arrives in getPrice, or in parseError or onLoadError on failure.
        presenter.getPriceData("1")

    }

    override fun initViews() {
        super.initViews()
        // Kept in a field so checkVipAct can set the title; the calls use ?. so a missing title
        // view is skipped.
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, false, false)
        appTitleView?.setOnLeftButtonClickListener(this)

        val avatar = SPUtils.get(mContext, "_avatarurl", "") as String
        // no_image shows while the avatar loads and when loading fails.
        val options = RequestOptions().error(R.mipmap.no_image).placeholder(R.mipmap.no_image)
        Glide.with(mContext)
            .load(avatar)
            .apply(options)
            .into(findViewById(R.id.order_headimg) as CircleImageView)

        // Alipay is the method used if the user never taps a payment row.
        payMethod = "alipay"
        identity = SPUtils.get(mContext, "identity", "") as String
        isUserVipBuy = SPUtils.get(mContext, "isUserVipBuy", "") as String
        endtime = SPUtils.get(mContext, "_endtime", "") as String
        nickname = SPUtils.get(mContext, "_nickname", "") as String
        val orderName: TextView = findViewById<TextView>(R.id.order_name)
        orderName.text = nickname
        // Sets the title and button text from stored values before the price arrives; getPrice
        // calls it again with the give rule.
        checkVipAct(null)

        // The two rows act as a radio pair: pay_iv3 stands for WeChat and pay_iv4 for Alipay, and
        // each tap checks one box and clears the other.
        findViewById<RelativeLayout>(R.id.pay_wei).setOnClickListener {
            payMethod = "weChat"
            var iv_pay3: CheckBox = findViewById(R.id.pay_iv3)
            iv_pay3.setChecked(true)
            var iv_pay4: CheckBox = findViewById(R.id.pay_iv4)
            iv_pay4.setChecked(false)
        }

        findViewById<RelativeLayout>(R.id.pay_zhi).setOnClickListener {
            payMethod = "alipay"
            var iv_pay3: CheckBox = findViewById(R.id.pay_iv4)
            iv_pay3.setChecked(true)
            var iv_pay4: CheckBox = findViewById(R.id.pay_iv3)
            iv_pay4.setChecked(false)
        }
        val xyhTv = findViewById<TextView>(R.id.xyh_tv)
        // Opening the new-user order page closes this one.
        xyhTv.setOnClickListener {
            startActivity(Intent(mContext, NewUserOrderActivity::class.java))
            finish()
        }

        findViewById<Button>(R.id.buy_bt).setOnClickListener {
            // This check runs before the button is disabled, so a missing WeChat client leaves the
            // button usable.
            if ("weChat" == payMethod) {
                if (!CommonUtils.isWeixinAvilible(mContext)) {
                    showToast("请安装微信客户端")
                    return@setOnClickListener
                }
            }
            // The button is disabled before the order request is sent, so a second tap cannot
            // place a second order. It is enabled again when the request fails, in onResume, or
            // right away when no price is shown.
            if (!CommonUtils.isSingle()) {
                val orderBt = findViewById<Button>(R.id.buy_bt)
                orderBt.setEnabled(false)
                orderBt.background = resources.getDrawable(R.drawable.shape_gray)
                // If getPrice has not yet filled the label, the text is empty and the else branch
                // re-enables the button.
                totalMoney = findViewById<TextView>(R.id.money).getText().toString()
                if (!ClassPathResource.isEmptyOrNull(totalMoney)) {
                    presenter.getPlaceTheOrderData(totalMoney, "1", "")
                } else {
                    val btn_order: Button = findViewById<Button>(R.id.buy_bt)
                    btn_order.setEnabled(true)
                    btn_order.background = resources.getDrawable(R.color.red_color)
                    showToast("订单信息不全，请您确认订单详细信息")
                }
            }

        }
    }

    /**
     * Both error callbacks re-enable the buy button, so a failed price, order or signature request
     * cannot leave it disabled.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto);
        enableBuyButton()
        showToast(message);
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        enableBuyButton()
        showToast(resources.getString(R.string.okgofail))
    }

    /**
     * Builds the title and button text. Example: identity equals R.string.vip and isUserVipBuy
     * equals R.string.BuyVip, so both become "续费VIP". If ruleBean.isVipByGive is "1" and ruleName
     * is "R", the button becomes "续费VIP R" while the title stays "续费VIP". For a VIP identity,
     * order_remind also shows endtime through frg_vip_time1.
     */
    private fun checkVipAct(ruleBean: PayPriceBean.VipBuyGiveInfoBean?) {
        var buyvip = "开通VIP"
        var buyvipstr = "开通VIP"
        if (ruleBean == null) {
            if (!ClassPathResource.isEmptyOrNull(identity)) {
                if (identity == CommonUtils.getContextResource(R.string.vip)) {
                    if (CommonUtils.getContextResource(R.string.BuyVip) == isUserVipBuy) {
                        buyvip = "续费VIP"
                        buyvipstr = "续费VIP"
                    }
                    val orderRemind: TextView = findViewById(R.id.order_remind)
                    orderRemind.text =
                        String.format(CommonUtils.getContextResource(R.string.frg_vip_time1), endtime)
                }
            }
        } else {
            if (!ClassPathResource.isEmptyOrNull(identity)) {
                if (identity == CommonUtils.getContextResource(R.string.vip)) {
                    if (CommonUtils.getContextResource(R.string.BuyVip) == isUserVipBuy) {
                        buyvip = "续费VIP"
                        buyvipstr = "续费VIP"
                    }
                    val orderRemind: TextView = findViewById(R.id.order_remind)
                    orderRemind.text =
                        String.format(CommonUtils.getContextResource(R.string.frg_vip_time1), endtime)
                } else {
                    buyvip = "开通VIP"
                    buyvipstr = "开通VIP"
                }
            }
            // The rule name is added to the button text only, not to the title.
            if ("1" == ruleBean.isVipByGive) {
                buyvipstr = "$buyvipstr ${ruleBean.ruleName}"
            }
        }
        appTitleView?.setAppTitle(buyvip)
        findViewById<TextView>(R.id.buy_bt).text = buyvipstr
    }

    override fun onResume() {
        super.onResume()
        // Runs when the user returns from the WeChat app, the Alipay screen or the fail page, so
        // the button can place a new order.
        enableBuyButton()

    }

    /** Lets the button place an order again, with its enabled look. */
    private fun enableBuyButton() {
        findViewById<Button>(R.id.buy_bt).setEnabled(true)
        findViewById<Button>(R.id.buy_bt).background = resources.getDrawable(R.mipmap.order_buy)
    }
    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun getPrice(result: PayPriceBean) {
        // This runs before the new-user check, so for a new user the firstSixBuy text replaces the
        // end-time text that checkVipAct wrote.
        checkVipAct(result.data.vipBuyGiveInfo)
        findViewById<TextView>(R.id.money).text = result.data.totalMoney


        if ("1" == result.data.isNewUser) {
            findViewById<TextView>(R.id.xyh_tv).visibility = View.VISIBLE
            val orderRemind: TextView = findViewById(R.id.order_remind)
            orderRemind.text = CommonUtils.getContextResource(R.string.firstSixBuy)
        } else {
            findViewById<TextView>(R.id.xyh_tv).visibility = View.GONE
        }
    }

    override fun getPlaceTheOrder(result: PlaceOrderBean) {
        // With an empty payId nothing further happens, and the button stays disabled until
        // onResume or an error callback.
        if (!TextUtils.isEmpty(result.data.payId)) {
            payId = result.data.payId
            Logger.i("payId=$payId")
            // payMethod is read when the reply arrives, so a row tapped while the order request is
            // pending changes which signature is requested.
            if ("weChat" == payMethod) {
                presenter.getWeChatSignatureData(payId, payMethod)
            } else if ("alipay" == payMethod) {
                presenter.getAliPaySignatureData(payId, payMethod)
            }
        }
    }

    override fun getWeChatSignature(result: WeiXinSignatureBean) {
        Logger.d("gggggg" + result.data.appid)
        val appid = result.data.appid
        val partnerid = result.data.partnerid
        val prepayid = result.data.prepayid
        val packageX = result.data.packageX
        val noncestr = result.data.noncestr
        val timestamp = result.data.timestamp
        val sign = result.data.sign
        // Every payment field comes unchanged from the server reply, the sign included, and is
        // handed to WXPayUtils with pay type "OrderPay".
        WXPayUtils.WXPayBuilder()
            .setAppId(appid)
            .setPartnerId(partnerid)
            .setPrepayId(prepayid)
            .setPackageValue(packageX)
            .setNonceStr(noncestr)
            .setTimeStamp(timestamp)
            .setSign(sign)
            .setPayType("OrderPay")
            .build()
            .toWXPayNotSign(mContext,"YOUR_WECHAT_APP_ID")
    }

    override fun getAliPaySignature(result: ZhiFuBaoBean) {
        val orderInfo = result.data.result.toString()
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread rather than the UI
        // thread.
        val payRunnable = Runnable {

            // 构造PayTask 对象
            val alipay = PayTask(this@OpenVipOrderActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(orderInfo, true)
            Log.i("msp", result.toString())
            // The result map goes through mHandler because the UI work in handleMessage must run
            // on the main thread.
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }
}
