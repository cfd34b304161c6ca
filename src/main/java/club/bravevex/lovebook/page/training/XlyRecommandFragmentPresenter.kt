/*
 * Drives the detail fragment's three server calls: loading camp details, joining a camp, and
 * posting a second-level comment reply. Each call builds a JSON body from the stored userid and
 * token plus its own fields and posts it through the shared API. Results go back through the view.
 * Details go to setData, and a successful join goes to joinResult(true). A reply is built locally
 * and passed to updateComment, so the list updates without fetching again.
 */
package club.bravevex.lovebook.page.training

import android.text.TextUtils

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.dto.XunLianYingDetailData
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class XlyRecommandFragmentPresenter : BasePresenter<IXlyRecommandFragment.View>(), IXlyRecommandFragment.Presenter {


 override fun requestData() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["token"] = token
        // With a camp id, that specific camp is fetched. With an empty id, the recommended camp is
        // requested instead, and campId is left out of the body.
        if (TextUtils.isEmpty(view.getCid()).not()) {

            map["campId"] = view.getCid()
            val body = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
            subscribeSingle(getApi().getCampDetail(body), Consumer<XunLianYingDetailData> {
                view.setData(it.data!!)
            })
        } else {
            val body = RequestBody.create(MediaType.parse("application/json"),
                JSONObject(map).toString())
            subscribeSingle(getApi().getCampRecommendDetail(body), Consumer<XunLianYingDetailData> {
                view.setData(it.data!!)
            })
        }
    }

    override fun freeJoin() {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["token"] = token
        map["campId"] = view.getCid()
        val body = RequestBody.create(MediaType.parse("application/json"),
            JSONObject(map).toString())
        // joinResult only ever receives true here, and the response body is not inspected.
        subscribeSingle(getApi().userJoinCamp(body), Consumer<BaseDto<Any?>> {
            view.joinResult(true)
        })
    }

    override fun replyComment(
        content: String,
        replyUserId: String,
        replyCommentId: String,
        commentNickName: String
    ) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = HashMap<String, String>()
        map["userId"] = userid
        map["commentId"] = replyCommentId
        map["commentUserId"] = replyUserId
        map["commentContent"] = content
        map["token"] = token
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        // Once the server accepts the reply, the comment is assembled from the inputs and the
        // current user's stored nickname and userid rather than from the response.
        subscribeSingle(getApi().commentSecondPublish(body), Consumer<BaseDto<Any?>> {
            val comment = CommentSecondInfo1()
            comment.commentId = replyCommentId
            comment.commentUserId = replyUserId
            // With an empty replyUserId, the target nickname is cleared even if one was passed in.
            if (TextUtils.isEmpty(replyUserId)) {
                comment.commentNickName = ""
            } else {
                comment.commentNickName = commentNickName
            }
            val nickName = SPUtils.get(App.sApplicationContext, "_nickname", "") as String
            val useridComment = SPUtils.get(App.sApplicationContext, "userid", "") as String
            comment.nickName = nickName
            comment.commentContent = content
            comment.userId = useridComment
            view.updateComment(replyCommentId, comment)
        }, true)
    }


    /**
     * Refresh reruns the same detail load, including the choice between a specific camp and the
     * recommended camp.
     */
    override fun refresh() {
        requestData()
    }
}
