/*
 * MVP contract for the detail screen: the presenter fetches items by category id, and the view
 * receives them as a TaoBaoListBean.
 */
package club.bravevex.lovebook.page.taobao.detail

import club.bravevex.lovebook.dto.TaoBaoListBean
import club.bravevex.lovebook.mvp.IMvp

interface ITaoBaoDetailActivity {

    interface View : IMvp.View<Presenter> {

        fun autoLoad()

        fun getYouLike(result: TaoBaoListBean)

    }

    interface Presenter : IMvp.PresenterToView<View> {

        fun getYouLike(categoryId: String)

    }

}
