/*
 * Sends the book detail screen's actions to the server and reports each response back to the view.
 * Every request method reads the stored user id and token (empty strings if absent), adds its own
 * arguments to a map, serializes it as a JSON body, runs the matching api call through
 * subscribeSingle and passes the response to the view callback of the same name. upLoadQiNiuData
 * differs: it uploads local image files and returns their URLs as one string through returnImage.
 * The presenter keeps no fields of its own, so the calls do not depend on each other.
 */
package club.bravevex.lovebook.page.book

import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.NewCommentInfoDao
import club.bravevex.lovebook.mvp.BasePresenter
import club.bravevex.lovebook.utils.SPUtils
import io.reactivex.functions.Consumer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class BookDetailPresenter: BasePresenter<IBookDetailActivity.View>(), IBookDetailActivity.Presenter {
    override fun getAddPlayListData(bookId: String) {
        // 添加到播放列表
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        // The single book id goes under the key bookIds, while the other book requests here use
        // bookId.
        params["bookIds"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getAddPlayList(body), Consumer {
            view!!.getAddPlayList(it) }, true
        )

    }
    /**
     * type is not sent to the server; it and bookId are handed back unchanged to
     * getDeletePlayList, so the callback can tell which entry and which case the response belongs
     * to.
     */
    override fun getDeletePlayListData(bookId: String, type: String) {
        // 移除播放列表
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getDeletePlayList(body), Consumer {
            view!!.getDeletePlayList(it,type,bookId) }, true)
    }



    override fun getCommentData(bookId: String,commentContent:String,commentUserId:String,imgUrls:String) {
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        // An empty bookId ends the call before any request, so the view gets no getComment
        // callback, and the preferences read above go unused.
        if(bookId.isEmpty()){
            return
        }


        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        // commentUserId and imgUrls are forwarded without checks, so an empty string is sent as
        // such.
        params["commentContent"] = commentContent
        params["commentUserId"] = commentUserId
        params["imgUrls"] = imgUrls
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        // Unlike the playlist, collect and like calls, the comment calls pass no third argument to
        // subscribeSingle and use its default.
        subscribeSingle(api.getComment(body), Consumer {
            view!!.getComment(it) }
        )
    }

    override fun getCommentListData(bookId: String,startNum:String) {
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        // startNum is the caller's page marker, passed through as a string with no page size
        // alongside it.
        params["startNum"] = startNum
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getCommentList(body), Consumer {
            view!!.getCommentList(it) }
        )
    }

    /**
     * The comment text plays no part in the upload; it is returned unchanged with whichever result
     * arrives.
     */
    override fun upLoadQiNiuData(localUrl: List<String>, commentTextTemp: String) {
        uploadImages( localUrl, object : IUploadImagesSuccess {
            override fun uploadSuccess(urls:ArrayList<String>?) {
                // A null or empty URL list from a successful upload produces no callback at all,
                // so the view gets neither URLs nor its text back.
                if(urls != null && urls.size > 0){
                    // Joins the URLs with ';': for example ["a.jpg", "b.jpg"] becomes
                    // "a.jpg;b.jpg", and a single URL comes back with no separator.
                    var ldPicPath = urls.joinToString(";") { it }
                    view!!.returnImage(ldPicPath, commentTextTemp)
                }
            }
        }, object :IUploadImagesFailed{
            override fun uploadFailed(error:Throwable) {
                // On failure the view still gets its text, paired with an empty URL string, so the
                // typed comment is not lost.
                view!!.returnImage("", commentTextTemp)
            }
        })
    }

    /**
     * Replies target an existing comment by bookCommentId, so unlike getCommentData no bookId is
     * sent and no empty-id check is made.
     */
    override fun getReplyCommentData(commentContent: String, bookCommentId: String,commentUserId:String,commentNickName:String) {
        //二级评论
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookCommentId"] = bookCommentId
        params["commentUserId"] = commentUserId
        params["commentContent"] = commentContent
        params["commentNickName"] = commentNickName
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getReplyComment(body), Consumer {
            // The four request values are passed back with the response, so the callback receives
            // both the server result and what was sent.
            view!!.getReplyComment(it,commentContent,bookCommentId,commentUserId,commentNickName) }
        )
    }

    /**
     * Deletion identifies the comment by bookCommentId and also sends its bookId.
     */
    override fun getCommentDelete(bookId: String, bookCommentId: String) {
        // 删除评论
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        params["bookCommentId"] = bookCommentId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getCommentDelete(body), Consumer {
            view!!.getCommentDelete(it) }
    )}

    /**
     * Collect and uncollect send identical bodies; only the endpoint and the view callback differ.
     */
    override fun getCollectData(bookId: String) {
        // 收藏
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getCollect(body), Consumer {
            view!!.getCollect(it) }, false
        )
    }

    override fun getQuCollectData(bookId: String) {
        // 取消收藏
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getQuCollect(body), Consumer {
            view!!.getQuCollect(it) }, false
        )
    }

    /**
     * Like and unlike mirror the collect pair: the same body of user id, token and bookId, with a
     * different endpoint and callback.
     */
    override fun getZanData(bookId: String) {
        // 点赞
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getZan(body), Consumer {
            view!!.getZan(it) }, false
        )
    }

    override fun getQuZanData(bookId: String) {
        // 取消点赞
        val userid: String = SPUtils[App.sApplicationContext, "userid", ""] as String
        val token: String = SPUtils[App.sApplicationContext, "token", ""] as String

        val params = HashMap<String, Any>()
        params["userId"] = userid
        params["token"] = token
        params["bookId"] = bookId
        val body = RequestBody.create(
            MediaType.parse("application/json"),
            JSONObject(params).toString()
        )
        subscribeSingle(api.getQuZan(body), Consumer {
            view!!.getQuZan(it) }, false
        )
    }


}
