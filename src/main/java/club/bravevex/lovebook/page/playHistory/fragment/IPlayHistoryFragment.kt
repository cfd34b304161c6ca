/*
 * Contract between the play history screen and its presenter. The presenter fetches paged history
 * and deletes entries by book id, then hands each server result back through the matching view
 * callback.
 */
package club.bravevex.lovebook.page.playHistory.fragment

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.PlayHistoryBean
import club.bravevex.lovebook.mvp.IMvp

interface IPlayHistoryFragment {

    interface View : IMvp.View<Presenter> {
        fun getHistoryList(result: PlayHistoryBean)
        fun getDelete(result: BaseDto<Any>)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getHistoryListData(startNum : String,type : String)
        fun getDelete(bookId : String)
    }

}
