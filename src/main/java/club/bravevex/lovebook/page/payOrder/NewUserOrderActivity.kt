/*
 * Runs the VIP purchase screen: it loads a package price, places an order, then starts WeChat or
 * Alipay payment with the signature data the server returns. Each request goes through the
 * presenter, and each reply comes back through a View callback. The flow is getPriceData →
 * getPrice, then the buy tap → getPlaceTheOrder → getWeChatSignature or getAliPaySignature. The
 * callbacks share payMethod, totalMoney and payId, and they share the buy button's enabled state.
 * The button is disabled while an order is in flight and re-enabled on errors or in onResume.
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
 * 新用户订单页面：
 *   * 账号不是vip或者是vip但从来没有购买过，这个时候页面就是新用户订单页面展示新用户信息
 *   * 如果账号是vip并且购买过，这时候页面就是vip续费页面，显示续费vip信息。
 */
@ContentView(layoutId = R.layout.activity_new_user_order)
@Presenter(OpenVipPresenter::class)
@Route(path = "/payOrder/NewUserOrderActivity")
class NewUserOrderActivity : BaseMVPActivity<IOpenVipActivity.Presenter>(), IOpenVipActivity.View {

    /**
     * Tags the Alipay result message that the worker thread posts; mHandler ignores messages with
     * any other what.
     */
    companion object {
        //支付宝常量
        const val SDK_PAY_FLAG = 1
    }

    private var appTitleView: AppTitleView? = null
    /**
     * Only "weChat" and "alipay" start a signature request in getPlaceTheOrder; any other value
     * leaves the placed order unpaid.
     */
    private var payMethod  :String = "" //支付方式（微信weChat、支付宝alipay）
    private var identity : String = "" //用户身份（vip或默认）
    /**
     * Compared with the R.string.BuyVip text in checkVipAct to tell a renewing VIP from a
     * first-time buyer.
     */
    private var isUserVipBuy : String = "" //用户是否是vip并且曾经购买过
    private var endtime : String = "" //当前账户vip到期时间
    private var nickname : String = "" //账户昵称
    /**
     * Read from the money view at tap time, so it is whatever getPrice last wrote there.
     */
    private var totalMoney : String = "" //支付金额
    private var payId = "" //提交订单时返回的支付id   支付时需要

    /**
     * 支付宝支付结果处理：
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        // Runs on the main thread with the map that PayTask.payV2 returned on the worker thread.
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val payResult = PayResult(msg.obj as Map<String?, String?>)
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                val resultInfo = payResult.result // 同步返回需要验证的信息
                val resultStatus = payResult.resultStatus
                Logger.d("resultInfo$resultInfo")
                Logger.d("resultStatus$resultStatus")
                // Only status "9000" counts as success; every other status, cancel included, opens
                // the fail page and leaves this activity open, so returning here runs onResume and
                // re-enables the button.
                if (TextUtils.equals(resultStatus, "9000")) {  //支付成功
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show()
                    val intent = Intent(mContext, OrderSucessFinishedActivity::class.java)
                    this@NewUserOrderActivity.startActivity(intent)
                    // Finishing means Back from the success page does not return to a finished
                    // order.
                    finish()
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show()
                    val intent = Intent(mContext, OrderFailFinishedActivity::class.java)
                    this@NewUserOrderActivity.startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this reply fills the money view, a buy tap sends whatever text that view holds,
        // and an empty text is refused below.
        presenter.getPriceData("2") //获取套餐价格

    }


    override fun initViews() {
        super.initViews()

        //标题
        appTitleView = titleView
        appTitleView?.initViewsVisible(true,true,false,false)
        appTitleView?.setOnLeftButtonClickListener(this)

        //加载头像
        var userHeadImg = SPUtils.get(mContext,"_avatarurl","") as String
        var options = RequestOptions().error(R.mipmap.no_image).placeholder(R.mipmap.no_image)
        Glide.with(mContext).load(userHeadImg).apply(options).into(findViewById<CircleImageView>(R.id.order_headimg))

        //默认支付方式为aliPay
        payMethod = "alipay"

        // These must be read before checkVipAct(null), because it compares identity and
        // isUserVipBuy; with them still empty it would always show the new-user text.
        identity = SPUtils.get(mContext,"identity","") as String
        isUserVipBuy = SPUtils.get(mContext,"isUserVipBuy","") as String
        endtime = SPUtils.get(mContext,"_endtime","") as String
        nickname = SPUtils.get(mContext,"_nickname","") as String

        //昵称
        var account = findViewById<TextView>(R.id.order_name)
        account.text = nickname

        // This first pass has no activity info, so it uses only the stored identity; getPrice runs
        // it again with the server's activity info.
        checkVipAct(null)  //判断是续费VIP还是新用户

        //微信支付
        findViewById<RelativeLayout>(R.id.pay_wei).setOnClickListener {
            payMethod = "weChat"
            // The two checkboxes are kept mutually exclusive by hand, and each row click also sets
            // payMethod.
            findViewById<CheckBox>(R.id.pay_iv3).isChecked = true
            findViewById<CheckBox>(R.id.pay_iv4).isChecked = false
        }

        //支付宝支付
        findViewById<RelativeLayout>(R.id.pay_zhi).setOnClickListener {
            payMethod = "alipay"
            findViewById<CheckBox>(R.id.pay_iv4).isChecked = true
            findViewById<CheckBox>(R.id.pay_iv3).isChecked = false
        }

        //立即购买
        findViewById<Button>(R.id.buy_bt).setOnClickListener {
            //设置规则：用户选择了微信支付，再判断用户是否安装了微信客户端
            if(payMethod == "weChat"){
                // This returns before the button is disabled, so a missing WeChat client leaves
                // the button usable.
                if(!CommonUtils.isWeixinAvilible(mContext)){
                    showToast("请安装微信客户端")
                    return@setOnClickListener
                }
            }

            // The button is disabled before the order request so a second tap cannot place a
            // second order. It is re-enabled below when the amount is empty, when the request
            // fails, or later in onResume.
            if (!CommonUtils.isSingle()) {
                // The tap only goes ahead when CommonUtils.isSingle() returns false.
                findViewById<Button>(R.id.buy_bt).isEnabled = false
                findViewById<Button>(R.id.buy_bt).background = resources.getDrawable(R.drawable.shape_gray)
                totalMoney = findViewById<TextView>(R.id.money).text.toString()
                if (!ClassPathResource.isEmptyOrNull(totalMoney)) {
                    // The amount is sent exactly as displayed; the second argument is the same "2"
                    // used for the price request.
                    presenter.getPlaceTheOrderData(totalMoney,"2","")
                } else {
                    findViewById<Button>(R.id.buy_bt).isEnabled = true
                    findViewById<Button>(R.id.buy_bt).background = resources.getDrawable(R.color.red_color)
                    showToast("订单信息不全，请您确认订单详细信息")
                }
            }
        }
    }

    /**
     * 点击返回按钮“<”
     */
    override fun onLeftButtonClick(v: View?){
        finish()
    }

    /**
     * 获取服务器返回的套餐
     */
    override fun getPrice(result: PayPriceBean) {

        //vip新用户活动
        checkVipAct(result.data.vipBuyGiveInfo)
        // This text becomes the order amount on the next buy tap.
        findViewById<TextView>(R.id.money).text = result.data.totalMoney
    }

    /**
     *获取下单返回的数据
     */
    override fun getPlaceTheOrder(result: PlaceOrderBean) {
        // An empty payId starts no payment, and the button stays disabled until onResume or an
        // error callback.
        if(!TextUtils.isEmpty(result.data.payId)){
            payId = result.data.payId
            Logger.i("payId="+payId)
            //微信支付
            if (payMethod == "weChat") {
                // payMethod is read now, not at tap time, so a row click between the tap and this
                // reply changes which payment is signed.
                presenter.getWeChatSignatureData(payId,payMethod)
            } else if (payMethod == "alipay") { //支付宝支付
                presenter.getAliPaySignatureData(payId,payMethod)
            }
        }
    }

    /**
     * 请求微信签名，获取服务器返回的数据后，拉起微信支付
     */
    override fun getWeChatSignature(result: WeiXinSignatureBean) {
        // The seven server fields are passed to the builder unchanged; the builder only adds the
        // "OrderPay" type.
        val app_Id: String = result.data.appid
        val partner_Id: String = result.data.partnerid
        val prepay_Id: String = result.data.prepayid
        val wx_Package: String = result.data.packageX
        val nonce_Str: String = result.data.noncestr
        val times_Tamp: String = result.data.timestamp
        val paySign: String = result.data.sign
        // The builder takes the server's sign as given, and toWXPayNotSign hands it to WeChat.
        WXPayUtils.WXPayBuilder().setAppId(app_Id)
            .setPartnerId(partner_Id)
            .setPrepayId(prepay_Id)
            .setPackageValue(wx_Package)
            .setNonceStr(nonce_Str)
            .setTimeStamp(times_Tamp)
            .setSign(paySign)
            .setPayType("OrderPay")
            .build().toWXPayNotSign(mContext, "YOUR_WECHAT_APP_ID")
    }

    /**
     * 请求支付宝签名，获取服务器返回的数据后，拉起支付宝支付
     */
    override fun getAliPaySignature(result: ZhiFuBaoBean) {
        // The server's Alipay order string is passed to the SDK as is.
        var payInfo = result.data.result.toString()
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result is
        // posted to mHandler because the toast and navigation need the main thread.
        val payRunnable = Runnable {
            val alipay = PayTask(this@NewUserOrderActivity)
            val result = alipay.payV2(payInfo, true) //payInfo为后台返回的支付宝支付信息
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * presenter数据加载失败回调
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        // Re-enabling here keeps a failed price, order or signature request from leaving the
        // button disabled.
        super.parseError(status, message, baseDto)
        enableBuyButton()
        showToast(message)
    }

    /**
     * 网络加载失败回调
     */
    override fun onLoadError(error: Throwable?) {
        // This covers transport failures, which parseError does not see.
        super.onLoadError(error)
        enableBuyButton()
        showToast(resources.getString(R.string.okgofail))
    }

    override fun onResume() {
        super.onResume()
        // This runs when the user returns from the WeChat app, the Alipay flow or the fail page,
        // so the user can try again.
        enableBuyButton()
    }

    /** Lets the button place an order again, with its enabled look. */
    private fun enableBuyButton() {
        findViewById<Button>(R.id.buy_bt).isEnabled = true
        findViewById<Button>(R.id.buy_bt).background = resources.getDrawable(R.mipmap.order_buy)
    }

    /**判断用户是新用户还是老用户，展示不同内容
     * 1、新用户，展示新用户的标题和购买按钮。
     * 2、老用户，展示vip业务续费标题和按钮
     * 3、有vip赠送活动时，按钮上追加活动规则名称。
     */
    private fun checkVipAct(vipBuyGiveInfoBean: PayPriceBean.VipBuyGiveInfoBean?){
        // These defaults stay when identity is empty, in both branches.
        var title = "新用户福利"  //标题
        var buy = "立即购买"  //按钮标题

        //判断是否有vip活动信息
        if(vipBuyGiveInfoBean == null) {
            // With no activity info, the renewal text is shown only when identity equals the vip
            // string and isUserVipBuy equals the BuyVip string.
            if(!ClassPathResource.isEmptyOrNull(identity)){
                if (identity == CommonUtils.getContextResource(R.string.vip) && CommonUtils.getContextResource(R.string.BuyVip)==isUserVipBuy) {
                    //老用户
                    title = "续费VIP"
                    buy = "立即续费"
                }
            }
        }else if(!ClassPathResource.isEmptyOrNull(identity)){
            //有vip活动信息
            if(identity == CommonUtils.getContextResource(R.string.vip)){
                if (CommonUtils.getContextResource(R.string.BuyVip)!=isUserVipBuy) {
                    //新用户
                    title = "新用户福利"
                    buy = "立即购买"
                } else {
                    //老用户
                    title = "续费VIP"
                    buy = "立即续费"
                }
            }else{
                title = "新用户福利"
                buy = "立即购买"
            }

            //如果isVipByGive==1返回服务器的ruleName
            if("1" == vipBuyGiveInfoBean.isVipByGive)
                buy = "$buy ${vipBuyGiveInfoBean.ruleName}"
        }

        // appTitleView is only set in initViews, so if this runs before that, the title is skipped
        // while the button text is still set.
        appTitleView?.setAppTitle(title)
        findViewById<Button>(R.id.buy_bt).text = buy
    }

    /**
     * 需要显示公用标题
     */
    override fun isShowTitle(): Boolean {
        // Returning true makes the base activity show the shared title bar, which initViews takes
        // as titleView.
        return true
    }


}
