/*
 * Mirrors CommentSecondInfo field for field, except that commentSecondId replaces bookCommentId;
 * all nine strings are mutable and default to empty.
 */
package club.bravevex.lovebook.dto

import android.os.Parcelable
import com.google.gson.annotations.Expose
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentSecondInfo1(
    @Expose var commentId: String = "",
    @Expose var commentNickName: String = "",
    @Expose var avatarUrl: String = "",
    @Expose var createTime: String = "",
    @Expose var nickName: String = "",
    @Expose var commentSecondId: String = "",
    @Expose var commentContent: String = "",
    @Expose var userId: String = "",
    @Expose var commentUserId: String = ""

) :
    Serializable, Parcelable
