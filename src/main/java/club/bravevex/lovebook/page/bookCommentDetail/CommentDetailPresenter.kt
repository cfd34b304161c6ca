/*
 * Builds JSON request bodies for the comment-detail screen's network calls and hands each response
 * to the matching View callback. Every method reads the stored userid and token through SPUtils,
 * adds its own parameters, posts the body through api via subscribeSingle, and passes the parsed
 * result to view. No state is kept between calls. Each callback dereferences view with !!, so a
 * view must be attached when a response arrives.
 */
package club.bravevex.lovebook.page.bookCommentDetail

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CommentDetailBean
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class CommentDetailPresenter : BasePresenter<ICommentDetailActivity.View>(), ICommentDetailActivity.Presenter {
    /**
     * type picks the endpoint: true posts to getCommentZan and false to getQuCommentZan. Both send
     * the same body and report through view.getZan.
     */
    override fun getZanData(bookCommentId: String, type: Boolean) {

        // The cast throws if the stored value is not a String.
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String;
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String;

        val long = HashMap<String, String>()
        long["userId"] = userid
        long["token"] = userToken
        long["bookCommentId"] = bookCommentId.toString()
        // Serializing the map gives a body such as {"userId":"…","token":"…","bookCommentId":"42"}
        // for bookCommentId "42"; the HashMap decides key order.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(long).toString());

        if (type){
            subscribeSingle(this.api.getCommentZan(requestBody), Consumer<BaseDto<Any>> { result ->
                this.view!!.getZan(result)
            })
        }else{
            subscribeSingle(this.api.getQuCommentZan(requestBody), Consumer<BaseDto<Any>> { result ->
                this.view!!.getZan(result)
            })
        }
    }

    /**
     * Besides userId and token, sends the reply text, the comment it belongs to and commentUserId.
     * The answer goes to view.getreplyComment.
     */
    override fun getReplyCommentData(commentContent: String,bookCommentId: String,commentUserId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String;
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String;

        // The map is typed Any, but every value put in is a String, so the JSON has the same shape
        // as the String-map calls.
        val long = HashMap<String, Any>()
        long["userId"] = userid
        long["token"] = userToken
        long["bookCommentId"] = bookCommentId.toString()
        long["commentUserId"] = commentUserId.toString()
        long["commentContent"] = commentContent.toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(long).toString());
        subscribeSingle(this.api.getReplyComment(requestBody), Consumer<BaseDto<Any>> { result ->
            this.view!!.getreplyComment(result)
        })
    }

    /**
     * Deletes by bookCommentId. Unlike getCommentSecondDeleteData, it does not hand the id back to
     * the view.
     */
    override fun getCommentDeleteData(bookCommentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String;
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String;


            val long = HashMap<String, Any>()
            long["userId"] = userid
            long["token"] = userToken
            long["bookCommentId"] = bookCommentId.toString()
            val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(long).toString());
            subscribeSingle(this.api.getCommentDelete(requestBody), Consumer<BaseDto<Any>> { result ->
                this.view!!.getCommentDelete(result)
            })


    }

    /**
     * This is the only call whose response is parsed as CommentDetailBean instead of BaseDto<Any>.
     */
    override fun getCommentDetailData(bookCommentId: String) {

        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String;
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String;

        val long = HashMap<String, String>()
        long["userId"] = userid
        long["token"] = userToken
        long["bookCommentId"] = bookCommentId
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(long).toString());

        subscribeSingle(this.api.getBookCommentDetail(requestBody), Consumer<CommentDetailBean>{
            result -> this.view!!.getCommentDetail(result)
        })
    }
    //删除二级评论
    override fun getCommentSecondDeleteData(commentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String;
        val userToken = SPUtils.get(App.sApplicationContext, "token", "") as String;

        val long = HashMap<String, Any>()
        long["userId"] = userid
        long["token"] = userToken
        long["commentId"] = commentId.toString()
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(long).toString());
        subscribeSingle(this.api.getDeleteCommentSecond(requestBody), Consumer<BaseDto<Any>>{
                result -> this.view!!.getCommentSecondDelete(result,commentId)
        })
    }

}
