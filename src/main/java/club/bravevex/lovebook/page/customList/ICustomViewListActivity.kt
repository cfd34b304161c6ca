/*
 * Contract for the custom-list screen: the view supplies the column id and page that the presenter
 * sends, and it receives the loaded list data.
 */
package club.bravevex.lovebook.page.customList

import club.bravevex.lovebook.dto.CustomListDto
import club.bravevex.lovebook.mvp.IMvp

interface ICustomViewListActivity {
    interface View : IMvp.View<Presenter> {
        fun loadData(data: CustomListDto.Data)
        fun autoRefresh()
        val id: String
        val page: String
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getData()
    }
}
