/*
 * Contract for a paged applicant list: the presenter reads getCmapId and getNum from the view,
 * loads one page, and returns it through setData.
 */
package club.bravevex.lovebook.page.training

import club.bravevex.lovebook.dto.XunLianYingApplyListBean
import club.bravevex.lovebook.mvp.IMvp

interface IXlyApplyActivity {

    interface Presenter : IMvp.PresenterToView<View> {
        fun initData()
    }

    interface View : IMvp.View<Presenter> {
        fun setData(data: XunLianYingApplyListBean)

        fun autoRefresh()
        fun getCmapId(): String

        fun getNum(): Int
    }
}
