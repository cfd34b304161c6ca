/*
 * Contract between the course management screen and its presenter. The presenter delivers tag and
 * page results to View, and the view asks Presenter for them, passing the page number and tag id
 * as strings.
 */
package club.bravevex.lovebook.page.ffCourseManagement

import club.bravevex.lovebook.dto.FfCourseLabel
import club.bravevex.lovebook.dto.FfCourseListBean
import club.bravevex.lovebook.mvp.IMvp

interface ICourseManagementActivity {
    interface View:IMvp.View<Presenter>{
        fun getCourseManagement(result:FfCourseListBean.ResultBean)
        fun autoRefresh()
        fun getCourseLabel(result:FfCourseLabel.Data)

    }
    interface Presenter:IMvp.PresenterToView<View>{
        fun getICourseManagementData(startNum:String,label:String)
        fun getCourseLabel()

    }
}
