/*
 * Declares the contract for an all-courses screen: the presenter is asked for one page of courses,
 * and the view receives that page or restarts loading.
 */
package club.bravevex.lovebook.page.agencyAllCourse

import club.bravevex.lovebook.dto.AgencyAllCourseListBean
import club.bravevex.lovebook.mvp.IMvp

interface IAgencyAllCourseActivity {
    interface View : IMvp.View<Presenter>{
        fun getCourseList(result: AgencyAllCourseListBean.Data)
        fun autoRefresh()
    }

    interface Presenter:IMvp.PresenterToView<View>{
        fun getICourseListData(startNum:String,schoolId:String,tutoringCourseTypeId:String)

    }
}
