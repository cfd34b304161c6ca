/*
 * Holds one page of a comment listing for Gson, with paging details plus an ordinary and a hot
 * comment list.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * Both lists are nullable but default to empty ArrayLists, so a default-constructed page has none.
 */
data class NewCommentListBean1(
    @Expose
    var isLastPage: Boolean = false,
    @Expose
    var startNum: String = "",
    @Expose
    var pageSize: String = "",
    @Expose
    var pageNum: Int = 0,
    @Expose
    var list: MutableList<NewCommentInfo1>? = ArrayList(),
    @Expose
    var commentHotList: MutableList<NewCommentInfo1>? = ArrayList()
)
