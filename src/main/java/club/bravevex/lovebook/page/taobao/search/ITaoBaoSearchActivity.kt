/*
 * Contract pairing a presenter that requests a goods list by category, query text, start offset,
 * sort type and coupon flag with a view that receives the result or is told to refresh.
 */
package club.bravevex.lovebook.page.taobao.search

import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.mvp.IMvp

interface ITaoBaoSearchActivity {

    interface Presenter : IMvp.PresenterToView<View> {

        fun getGoodsList(
            categoryId: String, queryName: String, startNum: String,
            type: String, hasCoupon: String
        )
    }

    interface View : IMvp.View<Presenter> {

        fun getGoodsList(result: TaoBaoListBean)

        fun autoRefresh()
    }
}
