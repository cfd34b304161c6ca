/*
 * Describes one course record for Gson. @Expose only matters if the Gson instance is built to
 * require it. All eleven fields are Strings that default to empty, flags and play progress
 * included.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class XunLianYingCourseBean(
    @Expose
    var courseName: String = "",
    @Expose
    var courseImgurl: String = "",//封面
    @Expose
    var timeLength: String = "",//时长
    @Expose
    var isFree: String = "",
    @Expose
    var isUpdate: String = "",
    @Expose
    var materialTypeId: String = "",
    @Expose
    var courseJob: String = "",
    @Expose
    var courseId: String = "",
    @Expose
    var userId: String = "",
    @Expose
    var playPace: String = "",//播放进度
    @Expose
    var isLastCourse: String = ""

)
