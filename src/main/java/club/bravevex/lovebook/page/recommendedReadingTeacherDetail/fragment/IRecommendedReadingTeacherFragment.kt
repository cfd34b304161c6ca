/*
 * Contract between the teacher reading-list fragment and its presenter: the presenter fetches
 * pages of reading records and pushes each result, or a refresh request, back to the view.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail.fragment

import club.bravevex.lovebook.dto.RecommendedReadingFragmentBean
import club.bravevex.lovebook.mvp.IMvp

interface IRecommendedReadingTeacherFragment {

    interface View : IMvp.View<Presenter> {
        fun getRead(result: RecommendedReadingFragmentBean)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getReadData(isFinish: String, startNum: String, bookId: String, classId: String)
    }

}
