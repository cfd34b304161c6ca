/*
 * Contracts for a paged card list: the presenter loads a page by start number and coupon type, and
 * the view shows the result or refreshes itself.
 */
package club.bravevex.lovebook.page.myCardTicket

import club.bravevex.lovebook.dto.MyCardTicket
import club.bravevex.lovebook.mvp.IMvp

interface IMyCardTicketFragment {

    interface View : IMvp.View<Presenter> {

        fun getCard(result: MyCardTicket)

        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {

        fun getCardData(startNum:String,coupType:String)
    }
}
