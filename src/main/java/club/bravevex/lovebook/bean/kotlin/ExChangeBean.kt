/*
 * Holds one page of exchange entries plus userPoints, the only field here that cannot be
 * reassigned.
 */
package club.bravevex.lovebook.bean.kotlin

data class ExChangeBean(
    var isLastPage: Boolean,
    var startNum: String = "",
    var pageSize: String = "",
    val userPoints: Int = 0,
    var list: List<ExChangeBeanList>? = ArrayList()
)
