/*
 * Contract for the course list screen: the presenter loads a page by number and filters, and the
 * view receives each page or restarts from page 1.
 */
package club.bravevex.lovebook.page.agencyCourseList

import club.bravevex.lovebook.dto.AgencyPlayListBean
import club.bravevex.lovebook.mvp.IMvp

interface IAgencyCourseListActivity {
    interface View : IMvp.View<Presenter>{
        fun getAgencyList(result: AgencyPlayListBean.Data)
        fun autoRefresh()
    }

    interface Presenter:IMvp.PresenterToView<View>{
        fun getAgencyListData(startNum:String,schoolId:String,tutoringCourseTypeId:String)
    }
}
