/*
 * Holds one page of ExChangeBeanList items with paging values and userPoints; only the list may be
 * null.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ExChangeBean(
    @Expose var isLastPage: Boolean,
    @Expose var startNum: String = "",
    @Expose var pageSize: String = "",
    @Expose val userPoints: Int = 0,
    @Expose var list: List<ExChangeBeanList>? = ArrayList(),
) {
}
