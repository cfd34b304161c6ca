/*
 * Holds one book comment's author, text, like state, string counts, image URLs and nested
 * NewCommentInfo replies; every field is @Expose-marked for Gson, and the class is Parcelable so
 * Android components can pass it.
 */
package club.bravevex.lovebook.dto

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentDetailInfo(
    @Expose
    var commentList: List<NewCommentInfo>? = ArrayList(),
    @Expose
    var commentImgUrlList: List<String>? = ArrayList(),
    @Expose
    var commentNum: String = "0",
    @Expose
    var isHot: String = "1",
    @Expose
    var bookCommentId: String = "",
    @Expose
    var isLike: Boolean = false,
    @Expose
    var createTime: String = "",
    @Expose
    var nickName: String = "",
    @Expose
    var commentContent: String = "",
    @Expose
    var userId: String = "",
    @Expose
    var likeNum: String = "0",
    @Expose
    var avatarUrl: String = "",
) : Parcelable
