/*
 * Declares the contract between the add-student screen and its presenter. The view supplies the
 * search name and course id and receives class and student results. The presenter fetches classes
 * and pages of students by class.
 */
package club.bravevex.lovebook.page.ffCourseAddStudent

import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.mvp.IMvp

interface IFfCourseAddStudentActivity {

    interface View : IMvp.View<Presenter> {
        fun getCourseUser(result: FfCourseAddStudentListBean.Data);

        fun getCourseClass(result: RecommendedReadingClassBean);

        fun autoRefresh();

        fun getUserName(): String;

        fun getCourseId(): String;

    }

    interface Presenter : IMvp.PresenterToView<View> {
        /**
         * startNum is the 1-based page number as text, and classId selects which class's students
         * are listed.
         */
        fun getCourseUserData(startNum: String, classId: String)

        fun getCourseClass();
    }
}
