/*
 * Holds one comment with its replies, image URLs, like and reply counts and author details, every
 * field marked @Expose for Gson and parcelable between Android components.
 */
package club.bravevex.lovebook.dto

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentDetailInfo1(
    @Expose var commentSecondList:MutableList<CommentSecondInfo1>? = mutableListOf(),
    @Expose var commentImgUrlList:MutableList<String>? = mutableListOf(),
    @Expose var commentNum:String = "0",
    @Expose var isHot:String = "1",
    @Expose var commentId:String = "",
    @Expose var isLike:Boolean = false,
    @Expose var createTime:String = "",
    @Expose var nickName:String = "",
    @Expose var commentContent:String = "",
    @Expose var userId:String = "",
    @Expose var likeNum:String = "0",
    @Expose var avatarUrl:String = "") : Parcelable
