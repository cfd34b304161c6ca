/*
 * Holds one comment under a book review: its author, text, time, like state, images and
 * second-level replies. It can be passed as a Parcel, through Java serialization, or as JSON
 * through Gson, where @Expose marks every field.
 */
package club.bravevex.lovebook.dto

import android.os.Parcelable
import com.google.gson.annotations.Expose
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize builds the parcel code from the constructor fields. The counts stay strings, and the
 * two lists are nullable, so a null from the payload can replace their empty defaults.
 */
@Parcelize
data class NewCommentInfo(
    @Expose
    var commentNum: String = "0",// 评论数
    @Expose
    var bookCommentId: String = "",// 书评id
    @Expose
    var commentId: String = "",//评论ID
    @Expose
    var commentNickName: String = "",// 评论人昵称
    @Expose
    var avatarUrl: String = "",// 评论人头像
    @Expose
    var createTime: String = "",// 评论时间
    @Expose
    var nickName: String = "",// 书评用户昵称
    @Expose
    var commentContent: String = "",// 评论内容
    @Expose
    var userId: String = "",// 用户id
    @Expose
    var commentUserId: String = "",// 评论用户id
    @Expose
    var isLike: Boolean = false,//是否点赞
    @Expose
    var likeNum: String = "0",//点赞数
    @Expose
    var isHot: String = "1",//是否是热评
    @Expose
    var commentImgUrlList: MutableList<String>? = mutableListOf(),
    @Expose
    var commentSecondList: MutableList<CommentSecondInfo>? = mutableListOf()
): Serializable, Parcelable
