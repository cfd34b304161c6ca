/*
 * Carries one comment's data as Gson-exposed fields, with counts kept as strings, its image URLs
 * and nested CommentSecondInfo1 entries, and can be passed as Serializable or Parcelable.
 */
package club.bravevex.lovebook.dto

import android.os.Parcelable
import com.google.gson.annotations.Expose
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties only, so any new field must
 * be added to the constructor to be parcelled.
 */
@Parcelize
data class NewCommentInfo1(
    @Expose
    var commentNum: String = "0",
    @Expose
    var commentId: String = "",
    @Expose
    var commentNickName: String = "",
    @Expose
    var avatarUrl: String = "",
    @Expose
    var createTime: String = "",
    @Expose
    var nickName: String = "",
    @Expose
    var commentContent: String = "",
    @Expose
    var userId: String = "",
    @Expose
    var commentUserId: String = "",
    @Expose
    var isLike: Boolean = false,
    @Expose
    var likeNum: String = "0",
    @Expose
    var isHot: String = "1",
    @Expose
    var commentImgUrlList: List<String>? = ArrayList(),
    @Expose
    var commentSecondList: List<CommentSecondInfo1>? = ArrayList()
) : Serializable, Parcelable
