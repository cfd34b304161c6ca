/*
 * Defines the contract for the class-course screen: the presenter submits teacherCourseId and the
 * joined classIds, and the view receives the response.
 */
package club.bravevex.lovebook.page.ffClassCourse

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IFfClassCourseActivity {
    interface View : IMvp.View<Presenter> {
        fun getCourseManagement(result: BaseDto<Any>)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getICourseManagementData(teacherCourseId: String, classIds: String)
    }
}
