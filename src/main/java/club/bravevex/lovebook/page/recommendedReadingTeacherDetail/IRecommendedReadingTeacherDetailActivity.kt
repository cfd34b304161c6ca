/*
 * Contract for the recommended reading detail screen: the presenter loads the detail for a class
 * id and book id, and the view receives a RecommendedReadingDetail.
 */
package club.bravevex.lovebook.page.recommendedReadingTeacherDetail

import club.bravevex.lovebook.dto.RecommendedReadingDetail
import club.bravevex.lovebook.mvp.IMvp

interface IRecommendedReadingTeacherDetailActivity {

    interface View : IMvp.View<Presenter> {
        fun getRecommendedReadingDetail(result: RecommendedReadingDetail)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getRecommendedReadingDetailData(
            classId: String,
            bookId: String
        )
    }

}
