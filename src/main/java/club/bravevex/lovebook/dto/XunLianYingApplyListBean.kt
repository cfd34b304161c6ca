/*
 * Holds one page of applicant entries, with its paging values kept as strings.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * isLastPage has no default, so every construction must pass it.
 */
data class XunLianYingApplyListBean(
    @Expose
    var isLastPage: Boolean,
    @Expose
    var startNum: String = "",
    @Expose
    var pageSize: String = "",
    @Expose
    var list:MutableList<XunLianYingApplyBean>? = mutableListOf()
)
