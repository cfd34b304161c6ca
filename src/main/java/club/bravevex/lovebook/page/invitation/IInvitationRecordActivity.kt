/*
 * Pairs an invitation-record view, which receives an InvitationRegisterBean, with a presenter that
 * loads records from a start number.
 */
package club.bravevex.lovebook.page.invitation

import club.bravevex.lovebook.dto.InvitationRegisterBean
import club.bravevex.lovebook.mvp.IMvp

interface IInvitationRecordActivity {
    interface View : IMvp.View<Presenter> {
        fun getInvitationRecord(result: InvitationRegisterBean)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getInvitationRecordData(startNum: String)
    }
}
