/*
 * Sends the comment-detail screen's network actions and routes each success back to the view.
 * Every method reads the stored userid and token, with empty strings as defaults, and puts them in
 * a string map with the ids it needs. It then serializes the map to a JSON request body and hands
 * the matching api call to subscribeSingle with a success consumer. Replies ask the view to reload
 * through autoRefresh, deletions return the deleted id so the view can drop that entry, likes and
 * unlikes only signal commentThumbResult, and requestData loads the detail for the id the view
 * exposes.
 */
package club.bravevex.lovebook.page.guoShiComment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CommentDetailBean1
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class GuoShiCommentDetailPresenter : BasePresenter<IGuoShiFmCommentDetailActivity.View>(),
        IGuoShiFmCommentDetailActivity.Presenter {

    /**
     * The reply is posted as a second-level comment: replyCommentId is sent as commentId and
     * replyUserId as commentUserId, and on success the whole detail is reloaded instead of being
     * updated locally.
     */
    override fun replyComment(content: String, replyUserId: String, replyCommentId: String, commentNickName: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = mutableMapOf<String, String>()
        params["userId"] = userId
        params["commentId"] = replyCommentId
        params["commentUserId"] = replyUserId
        params["commentContent"] = content
        params["token"] = token
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        subscribeSingle(api.commentSecondPublish(body), Consumer<BaseDto<Any>?> {
            view.autoRefresh()
        }, true)
    }

    /**
     * Deletes a reply by its id under the commentSecondId key; the same id is handed back to the
     * view so it knows which entry went away.
     */
    override fun deleteSecondComment(commentId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = mutableMapOf<String, String>()
        params["userId"] = userId
        params["token"] = token
        params["commentSecondId"] = commentId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        subscribeSingle(api.deleteCommentSecond(body), Consumer<BaseDto<Any>?> {
            view.deleteSecondCommentSuccess(commentId)
        }, true)
    }

    /**
     * Unlike the other callbacks, this consumer reads the response, showing the server's message
     * as a toast before telling the view which top-level comment was removed.
     */
    override fun deleteComment(commentId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = mutableMapOf<String, String>()
        params["userId"] = userId
        params["token"] = token
        params["commentId"] = commentId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        subscribeSingle(api.deleteComment(body), Consumer<BaseDto<Any>> {
            ToastManager.getInstance().show(it.message)
            view.deleteCommentSuccess(commentId)
        }, true)
    }

    /**
     * Like and unlike differ only in the api call; both send the same three keys and pass false
     * where the other actions pass true to subscribeSingle.
     */
    override fun thumbUp(commentId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = mutableMapOf<String, String>()
        params["userId"] = userId
        params["token"] = token
        params["commentId"] = commentId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        subscribeSingle(api.likeComment(body), Consumer<BaseDto<Any>?> {
            view.commentThumbResult()
        }, false)
    }

    override fun thumbUpCancel(commentId: String) {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = mutableMapOf<String, String>()
        params["userId"] = userId
        params["token"] = token
        params["commentId"] = commentId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        subscribeSingle(api.likeCommentCancel(body), Consumer<BaseDto<Any>?> {
            view.commentThumbResult()
        }, false)
    }

    /**
     * The comment id is taken from the view at call time, and the response's data field is passed
     * straight to setData.
     */
    override fun requestData() {
        val userId = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val params = mutableMapOf<String, String>()
        params["userId"] = userId
        params["token"] = token
        params["commentId"] = view.commentId
        val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(params).toString())
        subscribeSingle(api.getCommentDetail(body), Consumer<CommentDetailBean1> {
            view.setData(it.data!!)
        }, true)
    }
}
