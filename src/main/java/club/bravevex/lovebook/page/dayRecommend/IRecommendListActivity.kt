/*
 * Contract for the daily recommendation screen: the presenter reads the view's page to fetch list
 * data, fetches image-text content by id, and returns results through loadData or setResult.
 */
package club.bravevex.lovebook.page.dayRecommend

import club.bravevex.lovebook.dto.RecommendListDto
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.IMvp

interface IRecommendListActivity {
    interface View : IMvp.View<Presenter> {
        fun loadData(data: RecommendListDto.Data)
        fun autoRefresh()
        fun setResult(data: WebViewContentDto.Data)
        val page: String
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getData()
        fun getWebViewContent(id:String)
    }
}
