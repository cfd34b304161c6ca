/*
 * Contract for the Taobao category screen: the presenter asks the view to autoLoad, the view calls
 * getGoodsType, and the results come back through View.getGoodsType.
 */
package club.bravevex.lovebook.page.taobao

import club.bravevex.lovebook.dto.TaoBaoGoodsType
import club.bravevex.lovebook.mvp.IMvp

interface ITaoBaoActivity {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getGoodsType()
    }

    interface View : IMvp.View<Presenter> {
        fun getGoodsType(result: TaoBaoGoodsType)

        fun autoLoad()
    }

}
