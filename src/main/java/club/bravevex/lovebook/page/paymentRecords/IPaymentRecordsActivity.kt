/*
 * Defines the contract in which the presenter requests one page of payment records and returns the
 * parsed result to the view.
 */
package club.bravevex.lovebook.page.paymentRecords

import club.bravevex.lovebook.dto.PaymentRecordsBean
import club.bravevex.lovebook.mvp.IMvp

interface IPaymentRecordsActivity {
    interface View : IMvp.View<Presenter> {
        fun getPaymentRecords(result: PaymentRecordsBean)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getPaymentRecordsData(startNum: String, classId: String)
    }
}
