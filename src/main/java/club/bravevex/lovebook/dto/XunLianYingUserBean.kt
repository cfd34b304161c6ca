/*
 * Carries one user's avatar, name, mobile and course progress counts as strings, each defaulting
 * to empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class XunLianYingUserBean(
    @Expose var avatarUrl: String = "",
    @Expose var nickName: String = "",
    @Expose var mobile: String = "",
    @Expose var finishAmount: String = "",
    @Expose var campCourseAmount: String = ""
)
