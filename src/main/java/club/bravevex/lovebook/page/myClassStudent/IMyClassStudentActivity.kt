/*
 * Contract for the class-student screen: the presenter loads a page of students and a class list,
 * deletes one student, and moves a set of students, with each result going to its matching view
 * callback.
 */
package club.bravevex.lovebook.page.myClassStudent

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyClassStudentActivity {
    interface View : IMvp.View<Presenter> {
        fun getCourseClassList(result: RecommendedReadingClassBean)
        fun getCourseUser(result: FfCourseAddStudentListBean.Data)
        /**
         * The position given to the delete request comes back unchanged, so the view knows which
         * row it concerns.
         */
        fun getCourseUserDelete(result: BaseDto<Any>, position: Int)
        fun getCourseUserReplace(result: BaseDto<Any>)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getCourseUserData(startNum:String, classId :String)
        fun getCourseClassList(classId :String)
        fun getCourseUserReplace(userIds:String, classId: String)
        fun getCourseUserDelete(classId :String, userId :String, position: Int)
    }
}
