/*
 * Holds one page of comments with paging numbers kept as strings and isLastPage required.
 */
package club.bravevex.lovebook.dto

data class MethodListResultBean(
    var isLastPage: Boolean,
    var startNum: String = "",
    var pageSize: String = "",
    var pageNum: String = "",
    var list: MutableList<MethodCommentBean>? = arrayListOf()
)
