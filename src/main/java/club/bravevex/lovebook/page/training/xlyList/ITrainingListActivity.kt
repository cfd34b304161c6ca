/*
 * Defines the contract for a paged camp list screen: the view supplies the camp type and page
 * number, and the presenter fetches data and passes it back.
 */
package club.bravevex.lovebook.page.training.xlyList

import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.mvp.IMvp

interface ITrainingListActivity {

    interface View : IMvp.View<Presenter> {
        fun setData(data: XunLianYingListBean)

        fun getType(): String

        fun getPage(): Int

        fun loadData()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getData()
    }

}
