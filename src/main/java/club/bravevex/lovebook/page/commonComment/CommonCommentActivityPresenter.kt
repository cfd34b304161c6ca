/*
 * Sends actions on one comment thread to the server and passes each outcome back to the attached
 * view. Every method reads the stored user id and token, which default to an empty string when
 * absent. It packs them with its own ids into a flat JSON object, posts that as an
 * application/json body, and hands the request to subscribeSingle with a success callback. No
 * failure handling is given here. requestData takes the comment id from the view, so a view must
 * be attached before it runs.
 */
package club.bravevex.lovebook.page.commonComment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CommonCommentActivityPresenter : BasePresenter<ICommonCommentActivity.View>(),
    ICommonCommentActivity.Presenter {

    /**
     * The reply is addressed by putting replyCommentId under the commentId key and replyUserId
     * under commentUserId. On success the view is only told to refresh; the new reply itself is
     * not handed to it.
     */
    override fun replyComment(content: String, replyUserId: String, replyCommentId: String,commentNickName:String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userid
        map["commentId"] = replyCommentId
        map["commentUserId"] = replyUserId
        map["commentContent"] = content
        map["token"] = token
        // JSONObject(map) turns the string map into flat JSON, so user 42 replying to comment 7
        // yields {"userId":"42","commentId":"7",...}; key order follows the HashMap and is not
        // fixed.
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(api.commentSecondPublish(body), Consumer {
            view.autoRefresh()
        },true)
    }

    /**
     * Second-level comments are sent under the commentSecondId key, unlike top-level ones. The
     * same id passed in is echoed to the view on success so it can remove that entry.
     */
    override fun deleteSecondComment(commentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userid
        map["token"] = token
        map["commentSecondId"] = commentId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(api.deleteCommentSecond(body), Consumer {
            view.deleteSecondCommentSuccess(commentId)
        },true)

    }

    override fun deleteComment(commentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userid
        map["token"] = token
        map["commentId"] = commentId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        // The server's message is shown as a toast before the view drops the comment locally, so
        // the user sees the response text even though the list is updated without a reload.
        subscribeSingle(api.deleteComment(body), Consumer {
            ToastManager.getInstance().show(it.message)
            view.deleteCommentSuccess(commentId)
        },true)
    }


    /**
     * thumbUp and thumbUpCancel build identical bodies and differ only in endpoint. Both pass
     * false where the other methods pass true, and both report through the same
     * commentThumbResult, which carries no payload.
     */
    override fun thumbUp(commentId: String) {

        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()

        map["userId"] = userid
        map["token"] = token
        map["commentId"] = commentId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(api.likeComment(body), Consumer {
            view.commentThumbResult()
        },false)
    }

    override fun thumbUpCancel(commentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()

        map["userId"] = userid
        map["token"] = token
        map["commentId"] = commentId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        subscribeSingle(api.likeCommentCancel(body), Consumer {
            view.commentThumbResult()
        },false)
    }

    override fun requestData() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map: MutableMap<String, String> = HashMap()
        map["userId"] = userid
        map["token"] = token
        // The comment id comes from the view rather than from a field here, so the presenter keeps
        // no state of its own between calls.
        map["commentId"] = view.getCommentId()
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )

        subscribeSingle(api.getCommentDetail(body), Consumer {

            // Only the data part of the response reaches the view, and setData expects a non-null
            // CommentDetailInfo1.
            view.setData(it.data)
        },true)

    }
}
