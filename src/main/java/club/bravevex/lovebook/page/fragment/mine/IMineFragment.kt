/*
 * Defines the contract between the "mine" screen and its presenter: each Presenter request method
 * starts one data load, and the View method with the matching name receives that load's result
 * bean.
 */
package club.bravevex.lovebook.page.fragment.mine

import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.dto.MyTheLengthBean
import club.bravevex.lovebook.dto.PersonalMessageBean
import club.bravevex.lovebook.dto.VersionCodeBean
import club.bravevex.lovebook.mvp.IMvp

interface IMineFragment {
    /**
     * Request methods return nothing; their results arrive later through the View callbacks.
     */
    interface Presenter : IMvp.PresenterToView<View> {
        fun getPersonalData()

        fun getTheLengthData()

        fun getInvitation()

        fun getVersionCode()

    }

    interface View : IMvp.View<Presenter> {
        fun getPersonal(result: PersonalMessageBean)

        fun getTheLength(result: MyTheLengthBean)

        fun getInvitation(result: InviteQrCodeBean)

        fun getVersionCode(result: VersionCodeBean)
    }
}
