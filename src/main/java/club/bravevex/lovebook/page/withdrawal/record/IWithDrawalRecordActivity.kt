/*
 * Declares the view-presenter contract for the paged withdrawal record list. The presenter fetches
 * a page by its start number, and the view renders each result or starts the first load.
 */
package club.bravevex.lovebook.page.withdrawal.record

import club.bravevex.lovebook.dto.WithDrawalRecordBean
import club.bravevex.lovebook.mvp.IMvp

interface IWithDrawalRecordActivity {
    interface View : IMvp.View<Presenter> {
        fun getWithDrawalRecord(result: WithDrawalRecordBean)
        fun autoLoad()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getWithDrawalRecord(startNum: String)
    }
}
