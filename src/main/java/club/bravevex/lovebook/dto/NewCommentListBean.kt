/*
 * One page of comments: paging fields plus a regular list and a separate hot list, both of
 * NewCommentInfo, which default to empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class NewCommentListBean(
        @Expose
        var isLastPage: Boolean = false,
        @Expose
        var startNum: String = "",
        @Expose
        var pageSize: String = "",
        @Expose
        var pageNum: Int = 0,
        @Expose
        var list: List<NewCommentInfo>? = java.util.ArrayList(),
        @Expose
        var commentHotList: List<NewCommentInfo>? = java.util.ArrayList()
)
