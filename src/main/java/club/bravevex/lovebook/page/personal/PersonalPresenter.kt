/*
 * Builds requests for the personal page and hands each reply to the matching view callback. Each
 * network method reads the saved user id and token, puts them in a map with its own parameters,
 * turns the map into a JSON request body, and passes the api call to subscribeSingle. The consumer
 * given to subscribeSingle forwards the result to the paired View method. Image upload goes
 * through uploadImages with a one-item list instead. Because every callback uses view!!, a view
 * must be attached when a reply arrives.
 */
package club.bravevex.lovebook.page.personal

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class PersonalPresenter : BasePresenter<IPersonalActivity.View>(), IPersonalActivity.Presenter {
    override fun getUpHeadData(avatarUrl: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, Any>()
        map["userId"] = userId
        map["token"] = token
        map["avatarUrl"] = avatarUrl
        // JSONObject(map) yields a flat object, for example {"userId":…,"token":…,"avatarUrl":…},
        // sent with the application/json media type.
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
        // Only getUpHeadData and getPersonalData pass the extra true argument, and the other
        // requests leave it out.
        subscribeSingle(api.getUpHead(body), Consumer {
            view!!.getUpHead(it)
        }, true)
    }

    override fun getPersonalData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, Any>()
        map["userId"] = userId
        map["token"] = token
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
        subscribeSingle(api.getPersonal(body), Consumer {
            view!!.getPersonal(it)
        }, true)
    }

    override fun getLoveListData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, Any>()
        map["userId"] = userId
        map["token"] = token
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
        subscribeSingle(api.getLoveList(body), Consumer {
            view!!.getLoveList(it)
        })
    }

    override fun getUpLoadLoveData(typeId: String, typeName: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, Any>()
        map["userId"] = userId
        map["token"] = token
        map["typeId"] = typeId
        map["typeName"] = typeName
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
        subscribeSingle(api.getUpLoadLove(body), Consumer {
            view!!.getUpLoadLove(it)
        })
    }

    override fun updateInfoData(key: String, value: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, Any>()
        map["userId"] = userId
        map["token"] = token
        // The caller picks the field name. For example, updateInfoData("nickName", "x") sends
        // userId, token and nickName. A key of "userId" or "token" would replace the saved value
        // written above.
        map[key] = value
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
        subscribeSingle(api.updateInfo(body), Consumer {
            // The key is passed back with the result, so the view knows which field the reply is
            // for.
            view!!.updateInfo(it, key)
        })
    }

    override fun upLoadQiNiuData(localUrl: String) {
        // uploadImages takes a list, so the single local path is wrapped in a one-item list.
        var imageList: ArrayList<String> = ArrayList()
        imageList.add(localUrl)
        // An empty result is reported to the view when the upload fails
        uploadImages(imageList, IUploadImagesSuccess {
            // If the success list is null or empty, the view gets no call at all. Otherwise it
            // receives only the first uploaded address.
            if (it != null && it.size > 0) {
                view!!.returnImage(it.get(0))
            }
        }, IUploadImagesFailed {
            view!!.returnImage("")
        })
    }
}
