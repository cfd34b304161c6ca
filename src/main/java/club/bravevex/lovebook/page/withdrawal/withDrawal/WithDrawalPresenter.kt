/*
 * Sends the withdrawal and WeChat-binding requests to the server. Each method starts from userMap,
 * adds its own fields, turns the map into a JSON body with body, and passes the call to
 * subscribeSingle, whose success handler gives the reply to the view. requestData runs the
 * base-class work first and then has the view load itself.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawal

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * 描述：「提现」: checks the amount (checkUserIncomeMoney) and binds the WeChat account
 * (updateUserThirdInfo), each with the stored userId and token.
 */
class WithDrawalPresenter : BasePresenter<IWithDrawalActivity.View>(), IWithDrawalActivity.Presenter {

    override fun getWithDrawal(withdrawMoney: String) {
        val map = userMap()
        map["withdrawMoney"] = withdrawMoney
        subscribeSingle(api.getWithDrawal(body(map)), Consumer {
            // The amount that was sent goes back to the view along with the reply.
            view!!.getWithDrawal(it, withdrawMoney)
        }, true)
    }

    override fun getBindWeChat(openid: String, unionid: String, nickName: String, avatarUrl: String) {
        val map = userMap()
        map["openId"] = openid
        map["unionId"] = unionid
        map["nickName"] = nickName
        map["avatarUrl"] = avatarUrl
        subscribeSingle(api.getBindWeChat(body(map)), Consumer {
            view!!.getBindWeChat(it)
        }, true)
    }

    override fun requestData() {
        super.requestData()
        view.autoLoad()
    }

    /**
     * Every request carries the login pair stored by SPUtils under "userid" and "token". The
     * as-String casts expect both keys to hold strings.
     */
    private fun userMap(): MutableMap<String, String> {
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = SPUtils.get(App.sApplicationContext, "userid", "") as String
        map["token"] = SPUtils.get(App.sApplicationContext, "token", "") as String
        return map
    }

    /**
     * org.json writes the map as one flat object, for example
     * {"userId":…,"token":…,"withdrawMoney":"10"}, sent with type application/json.
     */
    private fun body(map: Map<String, String>): RequestBody =
        RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
}
