/*
 * Pairs an invite-share view, which receives an InviteQrCodeBean, with a presenter that requests
 * it.
 */
package club.bravevex.lovebook.page.invitation

import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.mvp.IMvp

interface IInviteShareActivity{
    interface View : IMvp.View<Presenter> {
        fun setInvitation(result: InviteQrCodeBean)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getInvitation()
    }
}
