/*
 * The contract between the book-choice screen for reading clocks and its presenter, where the view
 * supplies the page number and displays the loaded history.
 */
package club.bravevex.lovebook.page.chooseBook

import club.bravevex.lovebook.dto.PlayHistoryBean
import club.bravevex.lovebook.mvp.IMvp

interface IChooseBookReadClockActivity {
    interface View : IMvp.View<Presenter> {
        fun autoRefresh()
        fun loadData(data: PlayHistoryBean.ResultBean)
        fun getPage(): Int
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getData()
    }

}
