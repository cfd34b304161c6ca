/*
 * Contract for a paged topic list: the view supplies the page start and module id, and receives a
 * SelectedTopicsBean.ResultBean to display.
 */
package club.bravevex.lovebook.page.fragment.xingfu

import club.bravevex.lovebook.dto.SelectedTopicsBean
import club.bravevex.lovebook.mvp.IMvp

interface IXingfuFragment {

    interface Presenter : IMvp.PresenterToView<View> {

        fun getData()

    }

    interface View : IMvp.View<Presenter> {

        fun getStartNum():String
        fun autoLoad()
        fun getModuleId():String
        fun loadData(data:SelectedTopicsBean.ResultBean)

    }

}
