/*
 * Pairs a request to delete one book from play history with the callback that receives its result.
 */
package club.bravevex.lovebook.page.playHistory

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IPlayHistoryActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        fun getDelete(bookId: String)
    }

    interface View : IMvp.View<Presenter> {

        fun getDelete(result: BaseDto<Any>)

    }
}
