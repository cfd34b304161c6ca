/*
 * Fixes BaseDto's type argument to a course page as a concrete class.
 */
package club.bravevex.lovebook.dto

class XunLianYingCourseList : BaseDto<XunLianYingCourseListBean>()
