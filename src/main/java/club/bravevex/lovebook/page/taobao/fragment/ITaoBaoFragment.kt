/*
 * Contract for the paged product list: the presenter requests a page by category, query and start
 * number, and the view receives results and can trigger a refresh.
 */
package club.bravevex.lovebook.page.taobao.fragment

import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.mvp.IMvp

interface ITaoBaoFragment {

    interface View : IMvp.View<Presenter> {

        fun getGoodsList(result: TaoBaoListBean)

        fun autoRefresh()

    }

    interface Presenter : IMvp.PresenterToView<View> {

        fun getGoodsList(categoryId: String, queryName: String, startNum: String)

    }
}
