/*
 * Contract for the user-side recommended-reading detail screen: the presenter's fetch takes no
 * ids, and the view receives a RecommendedReadingUserDetail result.
 */
package club.bravevex.lovebook.page.recommendedReadingUserDetail

import club.bravevex.lovebook.dto.RecommendedReadingUserDetail
import club.bravevex.lovebook.mvp.IMvp

interface IRecommendedReadingUserDetailActivity {

    interface View : IMvp.View<Presenter> {
        fun getRecommendedReadingDetail(result: RecommendedReadingUserDetail)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getRecommendedReadingDetailData()
    }

}
