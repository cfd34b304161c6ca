/*
 * Implements the course detail presenter. Most request methods follow one path: read userid and
 * token from SPUtils, fall back to empty strings, put them with the call's arguments into a flat
 * JSON body, and send it through subscribeSingle with the matching api call. The success consumer
 * then forwards the result to a View callback. The camp and course ids for the detail come from
 * the view itself. Image upload uses BasePresenter.uploadImages and reports back through
 * returnImage, both on success and on failure.
 */
package club.bravevex.lovebook.page.training.course

import android.text.TextUtils

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CommentSecondInfo1
import club.bravevex.lovebook.dto.CourseDetailBean
import club.bravevex.lovebook.dto.NewCommentBean1
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class XlyCourseDetailPresenter : BasePresenter<IXlyCourseDetailActivity.View>(),
    IXlyCourseDetailActivity.Presenter {
    override fun requestData() {
      // The initial load is only the detail request; comments are fetched separately through
      // getCommonNew.
      getDetail()
    }

  override fun thumbUp(commentId: String) {
  }

  override fun thumbUpCancel(commentId: String) {
  }

  override fun replyComment(
    content: String,
    replyUserId: String,
    replyCommentId: String,
    commentNickName: String,
  ) {
    // A missing preference yields an empty string, so the request still goes out with a blank
    // userId or token.
    val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
    val token = SPUtils.get(App.sApplicationContext, "token", "") as String
    val map = hashMapOf<String, String>()
    map["userId"] = userid
    map["commentId"] = replyCommentId
    map["commentUserId"] = replyUserId
    map["commentContent"] = content
    map["token"] = token
    // All values are strings, giving a body such as {"userId":"u1","commentId":"c9",...}.
    val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
    // The response body is ignored; the view gets a reply built from this call's own arguments.
    subscribeSingle(api.commentSecondPublish(body), Consumer<BaseDto<Any>> {
      // 手动造一个二级评论，用来更新
      val reply = CommentSecondInfo1()
      reply.commentId = replyCommentId
      reply.commentUserId = replyUserId
      // An empty replyUserId gives an empty nickname; otherwise the caller's name is kept.
      if (TextUtils.isEmpty(replyUserId)) {
        reply.commentNickName = ""
      } else {
        reply.commentNickName = commentNickName
      }
      // The author name comes from the _nickname preference, so it shows the current user.
      reply.nickName = SPUtils.get(App.sApplicationContext, "_nickname", "") as String
      reply.commentContent = content
      reply.userId = userid
      view.updateReply(replyCommentId, reply)
    }, true)
  }

  override fun deleteSecondComment(commentId: String) {
  }

  override fun addComment(comment: String, id: String, imgUrls : String?) {
    val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
    val token = SPUtils.get(App.sApplicationContext, "token", "") as String
    val map = hashMapOf<String, String>()
    map["userId"] = userid
    map["token"] = token
    map["commonId"] = id
    // Every comment sent here uses commentType "3" and a blank commentUserId.
    map["commentType"] = "3"
    map["commentContent"] = comment
    map["commentUserId"] = ""
    // A null imgUrls is sent as an empty string, so the key is always present.
    map["imgUrls"] = imgUrls ?: ""
    val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
    subscribeSingle(api.commentPublishCommon(body), Consumer<BaseDto<Any>> {
      ToastManager.getInstance().show(it.message)
      view.addCommentResult()
    }, true)
  }

  override fun deleteComment(commentId: String) {
    val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
    val token = SPUtils.get(App.sApplicationContext, "token", "") as String
    val map = hashMapOf<String, String>()
    map["userId"] = userid
    map["token"] = token
    map["commentId"] = commentId
    val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
    subscribeSingle(api.deleteComment(body), Consumer<BaseDto<Any>> {
      ToastManager.getInstance().show(it.message)
      // The view gets the id it asked to delete, not one read from the response.
      view.deleteCommentSuccess(commentId)
    }, true)
  }

  override fun upLoadQiNiuData(localUrl: MutableList<String>, commentTextTemp: String) {
    this.uploadImages(localUrl, object : BasePresenter.IUploadImagesSuccess {
      override fun uploadSuccess(list: ArrayList<String>?) {
        // A null or empty list sends nothing to the view, while the failure path below still
        // reports an empty result.
        if (list?.size ?: 0 > 0) {
          // URLs are joined with semicolons; for example, [a.jpg, b.jpg] becomes "a.jpg;b.jpg".
          val result = list!!.joinToString(separator = ";") {
            it
          }
          view.returnImage(result, commentTextTemp)
        }
      }
    }, object : BasePresenter.IUploadImagesFailed {
      override fun uploadFailed(e: Throwable?) {
        // On failure the saved comment text still comes back, paired with an empty URL string.
        view.returnImage("", commentTextTemp)
      }
    })
  }
  /**
   *获取营课程评论
   */
  override fun getCommonNew(startNum: String, commonId: String) {
    val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
    val token = SPUtils.get(App.sApplicationContext, "token", "") as String
    val map = hashMapOf<String, String>()
    map["userId"] = userid
    map["startNum"] = startNum
    map["commonId"] = commonId
    map["token"] = token
    val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
    // The whole NewCommentBean1 response goes to the view; startNum is sent to the server as
    // given.
    subscribeSingle(api.getCampCourseCommentList(body), Consumer<NewCommentBean1> {
      with(view) {
        getCommonNewSuceess(it)
      }
    }, true)
  }
  /**
   * 获取课程详情
   */
  override fun getDetail() {
    val userid = SPUtils.get(App.sApplicationContext, "userid", "") as String
    val token = SPUtils.get(App.sApplicationContext, "token", "") as String
    val map = hashMapOf<String, String>()
    map["userId"] = userid
    // Both ids are read from the view when the call runs, so the view must already hold them
    // before requestData or getDetail.
    map["courseId"] = view.getIds()
    map["campId"] = view.getCIds()
    map["token"] = token
    val body = RequestBody.create(MediaType.parse("application/json"), JSONObject(map).toString())
    subscribeSingle(api.getCampCourseDetail(body), Consumer<CourseDetailBean> {
      with(view) {
        setData(it)
      }
    }, true)
  }

}
