/*
 * Groups camp, material type and course identifiers as strings, each defaulting to empty.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

data class playCourseListBean(
    @Expose var campId: String = "",
    @Expose var materialTypeId: String = "",
    @Expose var courseId: String = ""
)
