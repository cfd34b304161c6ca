/*
 * Holds one course's details, its comments and its play list for Gson, with every property marked
 * @Expose.
 */
package club.bravevex.lovebook.dto

import com.google.gson.annotations.Expose

/**
 * Strings default to empty and both lists to empty ArrayLists, but the lists are nullable, so
 * readers must handle null.
 */
data class CourseResultBean(
    @Expose var isLastPage: Boolean,
    @Expose var commentList: List<NewCommentInfo1>? = ArrayList(),
    @Expose var commentNum: String = "",
    @Expose var courseName: String = "",
    @Expose var courseImgurl: String = "",
    @Expose var materialTypeId: String = "",
    @Expose var linkUrl: String = "",
    @Expose var courseInfo: String = "",
    @Expose var runningTime: String = "",
    @Expose var timeLength: String = "",
    @Expose var courseJob: String = "",
    @Expose var courseId: String = "",
    @Expose var shareUrl: String = "",
    @Expose var des: String = "",
    @Expose var playCourseList: List<playCourseListBean>? = ArrayList(),

) {
}
