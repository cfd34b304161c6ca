/*
 * Defines how the user fragment's view and presenter talk to each other: the presenter fetches a
 * page of reading entries, and the view receives that page or is asked to refresh.
 */
package club.bravevex.lovebook.page.recommendedReadingUserDetail.fragment

import club.bravevex.lovebook.dto.RecommendedReadingUserFragmentBean
import club.bravevex.lovebook.mvp.IMvp

/**
 * 荐读者用户fragment
 */
interface IRecommendedReadingUserFragment {
    interface View : IMvp.View<Presenter> {
        /**
         * 获取推荐阅读数据
         */
        fun getRead(result: RecommendedReadingUserFragmentBean)

        /**
         * RecommendedReadingUserFragmentPresenter.requestData calls this method.
         */
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        /**
         * 获取推荐阅读列表
         */
        fun getReadData(isFinish: String, startNum: String)
    }
}
