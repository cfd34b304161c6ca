/*
 * Describes one page of conversion records: last-page flag, paging values and entries.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class ConversionRecordBean(
    @Expose
    var isLastPage: Boolean,
    @Expose
    var startNum: String = "",
    @Expose
    var pageSize: String = "",
    @Expose
    var list: MutableList<ConversionRecordBeanList>? = mutableListOf(),
)
