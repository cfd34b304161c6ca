/*
 * Holds one comment entry as plain strings, each defaulting to empty, so it can be built without
 * arguments.
 */
package club.bravevex.lovebook.dto

data class MethodCommentBean(
   var likeAmount:String = "",
    var isLike: String = "",
    var commentCentent: String = "",
    var createTime: String = "",
    var avatarUrl: String = "",
    var nickName: String = "",
    var commentId: String = "",
    var userId: String = "",
    var replayInfo: String = "",
)
