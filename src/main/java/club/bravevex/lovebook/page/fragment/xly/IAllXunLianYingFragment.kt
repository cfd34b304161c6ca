/*
 * Contract for the camp list: the view provides page number and camp type, displays
 * XunLianYingListBean results, and starts loading on request.
 */
package club.bravevex.lovebook.page.fragment.xly

import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.mvp.IMvp

interface IAllXunLianYingFragment {


    interface Presenter : IMvp.PresenterToView<View> {

        fun getData()

    }

    interface View : IMvp.View<Presenter> {

        fun getPage():Int
        fun getType():String

        fun setData(dto :XunLianYingListBean)
        fun loadData()
    }
}
