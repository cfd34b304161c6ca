/*
 * MVP contract for a paged book list: the view supplies a module id, a page and an update flag,
 * starts loading through autoLoad, and receives each ResultBean.
 */
package club.bravevex.lovebook.page.limitList

import club.bravevex.lovebook.dto.LimitedMoreBean
import club.bravevex.lovebook.mvp.IMvp

interface ILimiteListActivity {
    interface Presenter : IMvp.PresenterToView<View> {
       fun getData()
    }

    interface View : IMvp.View<Presenter> {
        fun loadData(data: LimitedMoreBean.ResultBean)
        fun getId(): String

        fun getPage():String
        fun isUpdate():Boolean
        fun autoLoad()
    }
}
