/*
 * Holds one applicant's profile and camp progress for Gson, with every field exposed and kept as
 * text.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * All parameters default to empty strings, so no argument is required.
 */
data class XunLianYingApplyBean(
    @Expose
    var avatarUrl: String = "",
    @Expose
    var nickName: String = "",
    @Expose
    var mobile: String = "",
    @Expose
    var finishAmount: String = "",
    @Expose
    var campCourseAmount: String = "",//课数
    @Expose
    var className: String = ""//班级
)
