/*
 * Builds the two JSON requests for the withdrawal-option screen and hands each successful reply to
 * the view. Both methods read the stored user id and token from SPUtils, with empty strings as the
 * defaults, add their own fields to a flat string map and post it as an application/json body
 * through subscribeSingle. Only a success consumer is given, and it passes the DTO straight to the
 * matching view callback.
 */
package club.bravevex.lovebook.page.withdrawal.withdrawalOption

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.PaymentUseStatusModel
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class WithDrawalOptionPresenter : BasePresenter<IWithDrawalOptionActivity.View>(),
    IWithDrawalOptionActivity.Presenter {
    /**
     * Sends the profile from WeChat authorization so the server can link it to the stored user; on
     * success the view marks the account as bound.
     */
    override fun getBindWeChat(openid: String, unionid: String, nickName: String, avatarUrl: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map: MutableMap<String, String> = HashMap();
        map["userId"] = userId;
        map["token"] = token;
        map["openId"] = openid;
        map["unionId"] = unionid;
        map["nickName"] = nickName;
        map["avatarUrl"] = avatarUrl;
        // JSONObject(map) sends every value as a JSON string, for example
        // {"nickName":"Ann","openId":"o1",...}.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(
            api.getBindWeChat(body),
            object : Consumer<BaseDto<Any>> {
                override fun accept(dto: BaseDto<Any>) {
                    view!!.getBindWeChat(dto);
                }
            },
            true
        )
    }

    /**
     * paymentMethod is the activity's payType, either "weChat" or "alipay"; the reply's isUse
     * decides whether a withdrawal screen opens.
     */
    override fun checkPaymentStatus(paymentMethod: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map: MutableMap<String, String> = HashMap();
        map["userId"] = userId;
        map["token"] = token;
        map["paymentMethod"] = paymentMethod;
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(
            api.paymentUseStatus(body),
            object : Consumer<BaseDto<PaymentUseStatusModel>> {
                override fun accept(dto: BaseDto<PaymentUseStatusModel>) {
                    view!!.getPaymentStatus(dto);
                }
            },
            true
        )
    }
    /**
     * Runs the base work first, then calls the view's autoLoad, which does nothing on this screen.
     */
    override fun requestData() {
        super.requestData()
        view.autoLoad();
    }
}
