/*
 * Sends the course-detail, comment-list, reply, delete and publish requests for a training-camp
 * course, and hands each result back to the view. Each request method reads the user id and token
 * from shared preferences, puts them in a string map with its own ids, and posts the map as a JSON
 * body through subscribeSingle. requestData only triggers the detail load. Image upload is a
 * separate first step: its joined URL string returns to the view with the pending comment text,
 * and the view can then pass that string to addComment as imgUrls.
 */
package club.bravevex.lovebook.page.training.course

import android.text.TextUtils

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class XlyVideoCourseDetailPresenter : BasePresenter<IXlyCourseDetailActivity.View>(), IXlyCourseDetailActivity.Presenter {

    override fun requestData() {
        getDetail()
    }

    /**
     * 得到课程详情
     */
    override fun getDetail() {
        // Credentials are read again on every call rather than cached, so the current stored
        // values are always used; the `as String` cast throws if the stored value has another
        // type.
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = mutableMapOf<String, String>()
        map["userId"] = userid
        // courseId and campId come from the view, so the view must be able to supply both ids
        // whenever requestData or getDetail runs.
        map["courseId"] = view.getIds()
        map["campId"] = view.getCIds()
        map["token"] = token
        // The flat string map becomes one JSON object, e.g.
        // {"userId":"7","courseId":"12","campId":"3","token":"…"}, and every request in this class
        // is built the same way.
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        subscribeSingle(
                api.getCampCourseDetail(requestBody),
                Consumer { t -> view.setData(t) },
                true
        )
    }


    override fun getCommonNew(startNum: String, commonId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        val map = mutableMapOf<String, String>()
        map["userId"] = userid
        map["startNum"] = startNum
        map["commonId"] = commonId
        map["token"] = token
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        // startNum and commonId are sent exactly as given, and the whole result is handed to
        // getCommonNewSuceess.
        subscribeSingle(
                api.getCampCourseCommentList(requestBody),
                Consumer { t -> view.getCommonNewSuceess(t) },
                true
        )
    }

    override fun replyComment(content: String, replyUserId: String, replyCommentId: String, commentNickName: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String
        
        val map = mutableMapOf<String, String>()
        map["userId"] = userid
        // The parameter names map to different keys: replyCommentId is sent as commentId and
        // replyUserId as commentUserId.
        map["commentId"] = replyCommentId
        map["commentUserId"] = replyUserId
        map["commentContent"] = content
        map["token"] = token
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
        subscribeSingle(
                api.commentSecondPublish(requestBody),
                Consumer {resultBean->
                    val commentSecondInfo = CommentSecondInfo1()
                    // The new reply is built locally from the request inputs rather than read from
                    // resultBean. This lets the view insert it under replyCommentId without
                    // reloading the list.
                    commentSecondInfo.commentId = replyCommentId
                    commentSecondInfo.commentUserId = replyUserId
                    // An empty replyUserId blanks the target nickname even when one was passed,
                    // e.g. replyUserId "" with commentNickName "x" stores "".
                    if(TextUtils.isEmpty(replyUserId)){
                        commentSecondInfo.commentNickName = ""
                    }else{
                        commentSecondInfo.commentNickName = commentNickName
                    }
                    // The author nickname comes from the separate "_nickname" preference, while
                    // userId reuses the id read at the start of the call.
                    commentSecondInfo.nickName = SPUtils.get(App.sApplicationContext, "_nickname", "") as String
                    commentSecondInfo.commentContent = content
                    commentSecondInfo.userId = userid
                    view.updateReply(replyCommentId,commentSecondInfo)
                },
                true
        )
    }

    override fun deleteComment(commentId: String) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = mutableMapOf<String, String>()
        map["userId"] = userid
        map["token"] = token
        map["commentId"] = commentId
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        subscribeSingle(
                api.deleteComment(requestBody),
                Consumer { t ->
                    ToastManager.getInstance().show(t.message)
                    // The server message is shown first, and then the view is told to remove the
                    // same commentId that was requested.
                    view.deleteCommentSuccess(commentId)
                               },
                true
        )
    }

    override fun deleteSecondComment(commentId: String) {

    }

    override fun addComment(comment: String, id: String, imgUrls: String?) {
        val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
        val token = SPUtils.get(App.sApplicationContext, "token", "") as String

        val map = mutableMapOf<String, String>()
        map["userId"] = userid
        map["token"] = token
        map["commonId"] = id
        // Every comment published here uses commentType "3" and an empty commentUserId.
        map["commentType"] = "3"
        map["commentContent"] = comment
        map["commentUserId"] = ""
        // A null imgUrls is sent as "", so the key is always present in the body.
        map["imgUrls"] = imgUrls?:""
        val requestBody = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())

        subscribeSingle(
                api.commentPublishCommon(requestBody),
                Consumer { t -> ToastManager.getInstance().show(t.message)
                    view.addCommentResult()},
                true
        )
    }

    override fun thumbUp(commentId: String) {

    }

    override fun thumbUpCancel(commentId: String) {

    }

    override fun upLoadQiNiuData(localUrl: MutableList<String>, commentTextTemp: String) {
        uploadImages(localUrl, object : IUploadImagesSuccess {
            override fun uploadSuccess(imgUrls: ArrayList<String>?) {
                // A null or empty list sends nothing back to the view, while a list ["u1","u2"]
                // reaches it as "u1;u2".
                if (imgUrls != null && imgUrls.size > 0) {
                    // uploaded image urls are joined with ';'
                    view.returnImage(imgUrls.joinToString(";") { it },commentTextTemp)
                }
            }
        }, object : IUploadImagesFailed {
            override fun uploadFailed(e: Throwable?) {
                // When the upload fails, the view still gets commentTextTemp together with an
                // empty image string, so it can go on with a text-only comment.
                view.returnImage("",commentTextTemp)
            }
        })
    }

}
