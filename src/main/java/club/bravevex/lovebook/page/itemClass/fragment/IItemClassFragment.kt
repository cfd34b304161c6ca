/*
 * Pairs a paged list view with its presenter: the presenter fetches one page by number, subclass
 * and camp type, and the view displays it.
 */
package club.bravevex.lovebook.page.itemClass.fragment

import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.mvp.IMvp

interface IItemClassFragment {
    interface View: IMvp.View<Presenter> {
        fun getData(result: XunLianYingListBean)
        fun autoRefresh()
    }
    interface Presenter : IMvp.PresenterToView<View> {
        fun getData(startNum: String, subclassId: String, campType: String)
    }
}
