/*
 * Models one page of activity entries with its paging values.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * Paging numbers stay strings; list is nullable despite its empty default.
 */
data class ActivityListBean(
    /**
     * 当前数据是是否是最后一页
     */
    @Expose
    var isLastPage: Boolean,
    /**
     * startnum
     */
    @Expose
    var startNum: String = "",
    /**
     * pagesize
     */
    @Expose
    var pageSize: String = "",
    @Expose
    var isClassbookRecommend: String = "",
    @Expose
    var list: List<ActivityBean1>? = arrayListOf()
)
