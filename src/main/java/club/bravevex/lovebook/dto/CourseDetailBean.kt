/*
 * Specializes BaseDto with CourseResultBean as its type argument and adds nothing.
 */
package club.bravevex.lovebook.dto

class CourseDetailBean : BaseDto<CourseResultBean>() {
}
