/*
 * Contract between the course-class screen and its presenter: the presenter fetches classes on
 * request, while the view supplies the course id and the search text and receives the fetched
 * list.
 */
package club.bravevex.lovebook.page.ffCourseAddClass

import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.mvp.IMvp

interface IFfCourseAddClassActivity {

    interface View : IMvp.View<Presenter> {
        // 获取表单中的用户名
        fun getUserName():String

        // 课程班级列表回调
        fun getCourseClass(result: RecommendedReadingClassBean)

        // 自动刷新
        fun autoRefresh()

        // 获取id
        fun getCourseId(): String

    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getCourseClass()
    }
}
