/*
 * Presenter for the Taobao category screen. After the base setup in requestData has run, it tells
 * the view to autoLoad, which calls back into getGoodsType. That method posts the stored user id
 * and token as a JSON body and passes the parsed TaoBaoGoodsType to the view.
 */
package club.bravevex.lovebook.page.taobao

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.TaoBaoGoodsType
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class TaoBaoPresenter : BasePresenter<ITaoBaoActivity.View>(), ITaoBaoActivity.Presenter {
    override fun requestData() {
        super.requestData()
        view.autoLoad()
    }

    override fun getGoodsType() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String,String>()
        map["userId"]=userId
        map["token"]=token
        val body = RequestBody.create(MediaType.parse("application/json"),JSONObject(map).toString())
        subscribeSingle(api.getProductTypeList(body),Consumer<TaoBaoGoodsType> { v ->
            view!!.getGoodsType(v)
        },false)
    }

}
