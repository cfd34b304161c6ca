/*
 * Defines the contract between the withdrawal-option screen and its presenter. The presenter sends
 * the WeChat binding and payment-status requests, and the view receives each server reply through
 * the callback of the same purpose.
 */
package club.bravevex.lovebook.page.withdrawal.withdrawalOption

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.PaymentUseStatusModel
import club.bravevex.lovebook.mvp.IMvp

interface IWithDrawalOptionActivity {
    interface View : IMvp.View<Presenter> {
        fun autoLoad();
        fun getBindWeChat(result: BaseDto<*>);
        fun getPaymentStatus(result: BaseDto<PaymentUseStatusModel>);
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getBindWeChat(openid: String,unionid: String, nickName: String, avatarUrl: String);
        fun checkPaymentStatus(paymentMethod: String);
    }
}
