/*
 * Carries one comment record as nine mutable strings, each defaulting to empty, so Gson can fill
 * it from JSON and Android can pass it between components.
 */
package club.bravevex.lovebook.dto

import android.os.Parcelable
import com.google.gson.annotations.Expose
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommentSecondInfo(
    @Expose var bookCommentId: String = "",
    @Expose var commentNickName: String = "",
    @Expose var avatarUrl: String = "",
    @Expose var createTime: String = "",
    @Expose var nickName: String = "",
    @Expose var commentId: String = "",
    @Expose var commentContent: String = "",
    @Expose var userId: String = "",
    @Expose var commentUserId: String = ""
) :
    Serializable, Parcelable
