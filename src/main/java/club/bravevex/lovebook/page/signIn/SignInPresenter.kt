/*
 * Turns the stored login and the call arguments into JSON request bodies, sends them through the
 * inherited api, and passes each parsed response to the matching view callback. requestData only
 * triggers view.autoLoad, so the view chooses which loads start. Most requests read userid and
 * token from SPUtils on every call, while getWebViewContent sends userid alone. The class declares
 * no fields of its own, and addComment answers with a toast instead of a view callback.
 */
package club.bravevex.lovebook.page.signIn

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.dto.SignInDataBean
import club.bravevex.lovebook.dto.SingInListPictureBean
import club.bravevex.lovebook.dto.TeacherClassBean
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class SignInPresenter : BasePresenter<ISignInActivity.View>(), ISignInActivity.Presenter {
    /**
     * The base requestData runs before the view is asked to autoLoad.
     */
    override fun requestData() {
        super.requestData()
        view.autoLoad()
    }

    override fun getSignInData() {
        // Both values fall back to an empty string when nothing is stored, so the request still
        // goes out with an empty userId and token.
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        // JSONObject(map) yields a flat object such as {"userId":"u1","token":"t1"}, which is
        // posted as application/json.
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        subscribeSingle(api.getExperienced(body), Consumer<SignInDataBean> { result ->
            view.getSignIn(result)
        })

    }

    override fun getDignInListData() {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // the token is left out of the log
        Logger.e("gggg" + JSONObject(map - "token").toString())
        subscribeSingle(api.getDignInList(body), Consumer<SingInListPictureBean> { result ->
            view.getDignInList(result)
        })
    }

    /**
     * The four arguments go into the body unchanged, as strings beside userId and token.
     */
    override fun getShareNumData(imgId: String, shareSource: String, shareType: String, shareChannel: String) {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["imgId"] = imgId
        map["shareSource"] = shareSource
        map["shareType"] = shareType
        map["shareChannel"] = shareChannel
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeSingle(api.getShareNum(body), Consumer<BaseDto<Any>> { result ->
            view.getShareNum(result)
        })
    }

    override fun getInvitation() {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        // This call passes false as the third argument of subscribeSingle, as getClassListData
        // does. addComment passes true, and the first three requests leave the argument out.
        subscribeSingle(api.getInvitation(body), Consumer<InviteQrCodeBean> { result ->
            view.getInvitation(result)
        }, false)
    }

    override fun getWebViewContent(id: String) {
        // Reads userid through mApplicationContext rather than App.sApplicationContext, and puts
        // no token in this body.
        val userId = SPUtils[mApplicationContext, "userid", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId

        map["plateCommonId"] = id


        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // Only the data part of the response reaches setResult. This is the one request sent
        // through subscribeOnAutoLoadAsset.
        subscribeOnAutoLoadAsset(api.getImagetextInfo(body), Consumer<WebViewContentDto> {
            view.setResult(it.data!!)
        }, true)
    }

    override fun getClassListData(startNum: String) {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["startNum"] = startNum
        // Page size is fixed at ten and sent as a string, like startNum, so only the caller's
        // startNum changes which page is asked for.
        map["pageSize"] = "10"
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // the token is left out of the log
        Logger.e("ggggg" + JSONObject(map - "token").toString())
        subscribeSingle(api.getTeacherClass(body), Consumer<TeacherClassBean> { result ->
            view.getClassList(result)
        }, false)
    }

    override fun addComment(comment: String, id: String, imgUrls: String?) {
        val userId = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = userId
        map["token"] = token
        map["commonId"] = id
        // Every comment sent from this screen carries commentType "5" and an empty commentUserId.
        map["commentType"] = "5"
        map["commentContent"] = comment
        map["commentUserId"] = ""
        // A null imgUrls is sent as an empty string, so addComment("hi", "7", null) posts
        // "imgUrls":"".
        map["imgUrls"] = imgUrls?:""
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // The server's message is shown as a toast, and no view method is called.
        subscribeSingle(api.commentTodayCommon(body), Consumer<BaseDto<Any>> { result ->
            ToastManager.getInstance().show(result.message)
        }, true)
    }
}
