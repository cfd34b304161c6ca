/*
 * Contract between the course list screen and its presenter: paged fetch by page number, result
 * delivery, and refresh trigger.
 */
package club.bravevex.lovebook.page.ffCourseList

import club.bravevex.lovebook.dto.FfCourseListBean
import club.bravevex.lovebook.mvp.IMvp

interface ICourseListActivity {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getICourseListData(startNum: String)
    }

    interface View : IMvp.View<Presenter>{
        fun getCourseList(result: FfCourseListBean.ResultBean)
        fun autoRefresh()
    }
}
