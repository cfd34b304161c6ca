/*
 * Contract between the course detail screen and its presenter: paged fetch by page number and
 * teacher course id, result delivery, and refresh trigger.
 */
package club.bravevex.lovebook.page.ffCourseDetail

import club.bravevex.lovebook.dto.FfCourseDetailBean
import club.bravevex.lovebook.mvp.IMvp

interface IFfCourseDetailActivity {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getICourseDetailData(startNum: String, teacherCourseId: String)
    }

    interface View : IMvp.View<Presenter>{
        fun getCourseDetail(result: FfCourseDetailBean.ResultBean)
        fun autoRefresh()
    }
}
