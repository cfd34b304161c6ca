/*
 * Defines the presenter and view pair for the module book list. The presenter has a single
 * getData. The view supplies seven query values as strings and receives results through three
 * loaders, one for each response shape.
 */
package club.bravevex.lovebook.page.fragment.common

import club.bravevex.lovebook.dto.CommonBookListBean
import club.bravevex.lovebook.dto.DepartmentLanguageBookListBean
import club.bravevex.lovebook.dto.EnglishDto
import club.bravevex.lovebook.mvp.IMvp

interface ICommonFragment {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getData()
    }

    interface View : IMvp.View<Presenter> {
        /**
         * The presenter calls loadData for item type 3, loadData3 for type 4, and loadData2 for
         * every other type.
         */
        fun loadData(data: DepartmentLanguageBookListBean.ResultBean)
        fun loadData2(data: CommonBookListBean.ResultBean)
        fun loadData3(data: EnglishDto.Data)

        fun autoLoad()
        fun getStartNum(): String
        fun getIsFinish(): String
        fun getOrderBy(): String
        fun getSequence(): String
        fun getModuleId(): String
        fun getLabelId(): String
        fun getModuleTypeId(): String
    }
}
