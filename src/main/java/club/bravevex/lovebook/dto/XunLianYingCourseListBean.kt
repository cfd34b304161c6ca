/*
 * Holds one page of courses. The paging numbers are Strings, and list is nullable even though it
 * defaults to empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class XunLianYingCourseListBean(

    @Expose
    var isLastPage: Boolean = false,
    @Expose
    var startNum: String = "",
    @Expose
    var pageSize: String = "",
    @Expose
    var pageNum: String = "",
    @Expose
    var list: MutableList<XunLianYingCourseBean>? = ArrayList()

)
