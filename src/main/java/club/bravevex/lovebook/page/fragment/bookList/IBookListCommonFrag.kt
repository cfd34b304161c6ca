/*
 * Defines the presenter and view pair for a book list. The presenter fetches one page using seven
 * string filters, and the view starts refreshes and receives the result through getList.
 */
package club.bravevex.lovebook.page.fragment.bookList

import club.bravevex.lovebook.dto.CommonBookListBean
import club.bravevex.lovebook.mvp.IMvp

interface IBookListCommonFrag {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getListData(
            pageSize: String,
            type: String,
            startNum: String,
            isFinish: String,
            orderBy: String,
            sequence: String,
            labelId: String,
        )
    }

    interface View : IMvp.View<Presenter> {
        fun autoRefresh()
        fun getList(result: CommonBookListBean)

    }
}
