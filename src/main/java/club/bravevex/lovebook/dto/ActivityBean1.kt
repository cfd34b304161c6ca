/*
 * Holds one activity record as a Gson data object; every field is a String marked @Expose, so Gson
 * serializes it even when configured to skip fields without that annotation.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, which
 * Gson can use so that JSON keys that are absent keep their default values.
 */
data class ActivityBean1(
    @Expose
    var infoTitle:String = "",
    @Expose
    var city:String = "",
    @Expose
    var provinceCode:String = "",
    @Expose
    var cityCode:String = "",
    @Expose
    var headTitle:String = "",
    @Expose
    var activityDesc:String = "",
    @Expose
    var activityId:String = "",
    @Expose
    var createTime:String = "",
    @Expose
    var imageUrl:String = "",
    @Expose
    var linkUrl:String = "",
    @Expose
    var weekDay:String = "",
    @Expose
    var clickNum:String = "",
    @Expose
    var startTime:String = "",
    @Expose
    var endTime:String = "",
    @Expose
    var activityType:String = "",
    @Expose
    var pastActUrl:String = "",
    @Expose
    var province:String = "",
    @Expose
    var fullLink:String = ""
)
