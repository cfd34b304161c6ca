/*
 * Presenter for the book-comment screen. Each request method packs the stored userid and token
 * plus its own arguments into a JSON body, posts it through api, and passes the whole response to
 * the View method of the matching name. Image upload is separate: upLoadQiNiuData uploads local
 * files through uploadImages and reports back through returnImage, carrying the pending comment
 * text along unchanged. The URL string it produces has the same ";"-joined form as the imgUrls
 * argument of getCommentData.
 */
package club.bravevex.lovebook.page.bookComment

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils

import io.reactivex.functions.Consumer

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class BookCommentPresenter : BasePresenter<IBookCommentActivity.View>(), IBookCommentActivity.Presenter {


    override fun getCommentData(
        bookId: String,
        commentContent: String,
        commentUserId: String,
        imgUrls: String
    ) {
        // Credentials are read with an empty-string default; the four arguments are copied into
        // the body under their own names.
        val id = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = id
        map["token"] = token
        map["bookId"] = bookId
        map["commentContent"] = commentContent
        map["commentUserId"] = commentUserId
        map["imgUrls"] = imgUrls

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )

        // The whole BaseDto goes to the view rather than an extracted data field.
        subscribeSingle(api.getComment(body), Consumer { baseDto ->
            getView()!!.getComment(baseDto)
        })

    }

    override fun getCommentListData(bookId: String, startNum: String) {
        val id = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String

        val map = HashMap<String, String>()
        map["userId"] = id
        map["token"] = token
        map["bookId"] = bookId
        // startNum is the caller's paging value, passed through as given.
        map["startNum"] = startNum

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )

        subscribeSingle(api.getCommentLists(body), Consumer { newCommentInfoDao ->
            getView()!!.getCommentList(newCommentInfoDao)
        })
    }

    override fun upLoadQiNiuData(localUrl: MutableList<String>, commentTextTemp: String) {
        // Each path ends in returnImage except one: a successful upload that yields a null or
        // empty list leaves the view uncalled.
        uploadImages(localUrl, object : IUploadImagesSuccess {
            override fun uploadSuccess(list: ArrayList<String>?) {
                if (list != null && list.size > 0) {
                    // URLs are joined with ";" in list order, e.g. [a.jpg, b.jpg] becomes
                    // "a.jpg;b.jpg"; the lambda returns each item unchanged.
                    var imgUrls = list.joinToString(";") {
                        it
                    }
                    getView()!!.returnImage(imgUrls, commentTextTemp)
                }
            }
        }, object : IUploadImagesFailed {
            override fun uploadFailed(es: Throwable?) {
                // On failure the view still receives the comment text, paired with an empty URL
                // string, so it keeps the pending text.
                getView()!!.returnImage("", commentTextTemp)
            }
        })
    }

    override fun getReplyCommentData(
        commentContent: String,
        bookCommentId: String,
        commentUserId: String,
        commentNickName: String
    ) {
        val id = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        // Besides the text, the reply body carries the parent comment id and the replied-to user's
        // id and nickname.
        val map = HashMap<String, String>()
        map["userId"] = id
        map["token"] = token
        map["bookCommentId"] = bookCommentId
        map["commentUserId"] = commentUserId
        map["commentContent"] = commentContent
        map["commentNickName"] = commentNickName

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )
        // The view receives the four reply arguments back together with the response.
        subscribeSingle(api.getReplyComment(body), Consumer { baseDto ->
            getView()!!.getReplyComment(baseDto, commentContent, bookCommentId, commentUserId, commentNickName)
        })

    }

    override fun getCommentDelete(bookId: String, bookCommentId: String) {
        val id = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token = SPUtils[App.sApplicationContext, "token", ""] as String
        val map = HashMap<String, String>()
        map["userId"] = id
        map["token"] = token
        // Deletion sends both the book id and the comment id.
        map["bookId"] = bookId
        map["bookCommentId"] = bookCommentId

        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(map).toString()
        )

        subscribeSingle(api.getCommentDelete(body), Consumer { baseDto ->
            getView()!!.getCommentDelete(baseDto)
        })
    }
}
