/*
 * Defines the contract for the withdrawal screen: the presenter sends withdrawal requests built
 * from the entered amount and account details, and passes each server result back to the matching
 * view callback.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalZhiFuBao

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IWithDrawalZhiFuBaoActivity {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getWithDrawal(withdrawMoney: String)

        fun userWithdrawByAlipay(accountName: String, realUserName: String, withdrawMoney: String)
    }

    interface View: IMvp.View<Presenter> {
        fun getWithDrawal(result: BaseDto<*>, withdrawMoney: String)

        fun autoLoad()

        fun aliPayResult(result: BaseDto<*>, withdrawMoney: String)

    }
}
