/*
 * Contract between the course screen and its presenter: the view requests a submission with
 * semicolon-joined user ids, and the presenter reports the response through getCourseManagement.
 */
package club.bravevex.lovebook.page.ffCourse

import club.bravevex.lovebook.dto.BaseDto

interface IFfCourseActivity {
    interface View : club.bravevex.lovebook.mvp.IMvp.View<Presenter> {
        //课程发放结果
        fun getCourseManagement(result: BaseDto<Any>)
    }

    interface Presenter : club.bravevex.lovebook.mvp.IMvp.PresenterToView<View> {
        //课程管理接口
        fun getICourseManagementData(
            teacherCourseId: String,
            userIds: String
        )
    }
}
