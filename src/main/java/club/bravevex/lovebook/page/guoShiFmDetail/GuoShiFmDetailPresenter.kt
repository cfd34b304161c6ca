/*
 * Sends comment and like actions for a GuoShiFm detail item to the server and reports each outcome
 * back to the view. All three methods build the request the same way. Each one reads the stored
 * user id and token, adds its action fields to a string map, serializes the map into a JSON body
 * and passes it to subscribeSingle with a callback. Each callback first shows the server's message
 * as a toast and then tells the view what changed.
 */
package club.bravevex.lovebook.page.guoShiFmDetail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import java.util.HashMap

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class GuoShiFmDetailPresenter :  BasePresenter<IGuoShiFmDetailActivity.View>(),IGuoShiFmDetailActivity.Presenter{


    /**
     * Posts a comment on item id as comment type 4. A blank commentUserId is always sent, and
     * imgUrls becomes an empty string when null, so every key is present in the body.
     */
    override fun addComment(comment: String, id: String, imgUrls: String?) {

        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = HashMap<String, String>()
        params["userId"] = userid
        params["token"] = token
        params["commonId"] = id
        params["commentType"] = 4.toString()
        params["commentContent"] = comment
        params["commentUserId"] = ""
        params["imgUrls"] = imgUrls?:""

        val body = RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(params).toString()
        )
        subscribeSingle(
                api.commentPublishCommons(
                        body
                ),
                Consumer { t ->
                    ToastManager.getInstance().show(t.message)
                    // The comment text the caller passed in is handed back together with the
                    // server's result data.
                    view.addCommentResult(t.data, comment)
                },true
        )

    }

    /**
     * Likes a comment, and on success reports true to the view for that commentId.
     */
    override fun thumbUp(commentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = HashMap<String, String>()
        params["userId"] = userid
        params["token"] = token
        params["commentId"] = commentId

        val body = RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(params).toString()
        )
        subscribeSingle(
                api.likeComment(
                        body
                ),
                Consumer { t ->
                    ToastManager.getInstance().show(t.message)
                    view.commentThumbResult(true, commentId)
                }, false
        )
    }

    /**
     * Mirrors thumbUp but calls the cancel endpoint, and reports false to the view for the same
     * commentId.
     */
    override fun thumbUpCancel(commentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = HashMap<String, String>()
        params["userId"] = userid
        params["token"] = token
        params["commentId"] = commentId

        val body = RequestBody.create(
                MediaType.parse("application/json"),
                JSONObject(params).toString()
        )
        subscribeSingle(
                api.likeCommentCancel(
                        body
                ),
                Consumer { t ->
                    ToastManager.getInstance().show(t.message)
                    view.commentThumbResult(false, commentId)
                }, false
        )
    }

}
