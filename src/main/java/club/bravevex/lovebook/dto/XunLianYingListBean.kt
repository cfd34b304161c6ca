/*
 * Holds one page of XunLianYingBean entries with paging fields; startNum and pageSize are strings,
 * and only totalAmount and list are nullable.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class XunLianYingListBean (
    @Expose
    var isLastPage: Boolean,
    @Expose
    var startNum: String = "",
    @Expose
    var pageSize: String = "",
    @Expose
    var isClassbookRecommend: String = "",
    @Expose
    var campTypeName: String = "",
    @Expose
    var totalAmount: String? = "",
    @Expose
    var list: MutableList<XunLianYingBean>? = mutableListOf()
)
