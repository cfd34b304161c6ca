/*
 * Pairs the GuoShiFm list view, which shows page data and can trigger a refresh, with a presenter
 * that fetches by start number.
 */
package club.bravevex.lovebook.page.guoShiFm

import club.bravevex.lovebook.dto.GuoShiFmListBean
import club.bravevex.lovebook.mvp.IMvp

interface IGuoShiFmActivity {
    interface View : IMvp.View<Presenter> {
        fun getGuoShiFmList(result: GuoShiFmListBean.Data)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getGuoShiFmListData(startNum: String)
    }
}
