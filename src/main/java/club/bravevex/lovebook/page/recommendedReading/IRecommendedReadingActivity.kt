/*
 * Declares the MVP contract for the recommended-reading screen. The presenter fetches a class list
 * and that class's readings, and hands each parsed result back to the view through the matching
 * callback.
 */
package club.bravevex.lovebook.page.recommendedReading

import club.bravevex.lovebook.dto.RecommendedReadingBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.mvp.IMvp

/**
 * 推荐页面Activity
 */
interface IRecommendedReadingActivity {
    /**
     * MVPView层
     */
    interface View : IMvp.View<Presenter> {
        fun getRecommendedReading(result: RecommendedReadingBean.ResultBean)
        fun getRecommendedReadingClass(result: RecommendedReadingClassBean)
        //自动刷新
        fun autoRefresh()
    }

    /**
     * MVPPresenter层
     */
    interface Presenter : IMvp.PresenterToView<View?> {
        fun getRecommendedReadingClassData()
        /**
         * classId selects which class's readings are requested.
         */
        fun getRecommendedReadingData(classId: String)
    }
}
