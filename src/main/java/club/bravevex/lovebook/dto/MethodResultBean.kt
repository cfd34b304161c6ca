/*
 * Holds one page of a method's data: a required last-page flag, a nullable list of comments that
 * starts empty, and text fields that default to empty strings.
 */
package club.bravevex.lovebook.dto

/**
 * Only isLastPage must be passed; equals, hashCode and copy cover every listed field.
 */
data class MethodResultBean(
    var isLastPage: Boolean,
    var commentList: MutableList<MethodCommentBean>? = mutableListOf(),
    var methodDesc: String = "",
    var shareImgurl: String = "",
    var methodId: String = "",
    var methodName: String = "",
    var methodImgurl: String = "",
    var audioUrl: String = "",
    var audioTime: String = "",
    var audioId: String = "",
    var methodInfoUrl: String = "",
    var totalAmount: String = "",
    var methodInfo: String = "",
    var audioType: String = "",
    var runningTime: String = "",
    var methodShareUrl: String = ""
)
