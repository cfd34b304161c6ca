/*
 * Wraps a comment list result with message and status strings, each defaulting to an empty value.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class NewCommentBean(
    @Expose
    var msg: String = "",
    @Expose
    var result: NewCommentListBean =
        NewCommentListBean(),
    @Expose
    var status: String = ""
)
