/*
 * Holds one page of conversion records, whose nullable list defaults to an empty ArrayList.
 */
package club.bravevex.lovebook.bean.kotlin

data class ConversionRecordBean(
    var isLastPage: Boolean,
    var startNum: String = "",
    var pageSize: String = "",
    var list: List<ConversionRecordBeanList>? = ArrayList()
)
