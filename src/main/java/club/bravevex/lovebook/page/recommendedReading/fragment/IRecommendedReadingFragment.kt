/*
 * Contract between the recommended reading fragment and its presenter: the presenter loads data by
 * class id, and the view gets results or refresh requests.
 */
package club.bravevex.lovebook.page.recommendedReading.fragment

import club.bravevex.lovebook.dto.RecommendedReadingBean
import club.bravevex.lovebook.mvp.IMvp

interface IRecommendedReadingFragment {

    interface View : IMvp.View<Presenter> {
        fun getRecommendedReading(result: RecommendedReadingBean.ResultBean)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getRecommendedReadingData(classId: String)
    }

}
