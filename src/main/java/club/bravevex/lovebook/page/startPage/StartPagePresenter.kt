/*
 * Sends the start page's network requests and passes each parsed response to the view. Every
 * method packs its fields into a string map, turns the map into a JSON request body and subscribes
 * to the matching api call through a BasePresenter helper. That helper's success callback forwards
 * the result to the view. Both login methods end in View.getLogin, so the view handles ordinary
 * and third-party auto-login in the same way.
 */
package club.bravevex.lovebook.page.startPage

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.LoginBean
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class StartPagePresenter : BasePresenter<IStartPageActivity.View>(), IStartPageActivity.Presenter{

    /**
     * Sends the stored user id and token together with the given area code and login type, as a
     * JSON object with the keys userId, token, areaCode and loginType.
     */
    override fun getAutoLoginData(areaCode: String, loginType: String) {
        var userId=SPUtils.get(App.sApplicationContext,"userid","") as String
        var token=SPUtils.get(App.sApplicationContext,"token","") as String
        val map = HashMap<String, String>()
        map["userId"]=userId
        map["token"]=token
        map["areaCode"]=areaCode
        map["loginType"]=loginType

        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeSingle(api.getAutoLogin(body), Consumer<LoginBean> {  v ->
            view!!.getLogin(v)
        }, false)
    }

    /**
     * The request body carries only the four parameters, under the keys thirdType, thirdId,
     * areaCode and loginType.
     */
    override fun getAutoThirdLoginData(thirdType: String, thirdId: String, areaCode: String, loginType: String) {
        var userId=SPUtils.get(App.sApplicationContext,"userid","") as String
        var token=SPUtils.get(App.sApplicationContext,"token","") as String
        val map = HashMap<String, String>()
        map["thirdType"]=thirdType
        map["thirdId"]=thirdId
        map["areaCode"]=areaCode
        map["loginType"]=loginType

        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeSingle(api.getAutoThirdLogin(body), Consumer<LoginBean> {  v ->
            view!!.getLogin(v)
        }, false)
    }

    /**
     * 获取图文详情内容
     */
    override fun getWebViewContent(id: String) {
        // The id is sent under the key plateCommonId. Only the response's data part, not the whole
        // dto, goes to View.setResult.
        val userId = SPUtils.get(mApplicationContext, "userid", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["plateCommonId"] = id
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeOnAutoLoadAsset(api.getImagetextInfo(body), Consumer<WebViewContentDto> { webViewContentDto -> view.setResult(webViewContentDto.data) }, true)
    }
}
