/*
 * Declares the view-presenter contract for confirming a withdrawal by phone. The presenter
 * requests a verification code and submits the withdrawal, and the view receives each reply.
 */
package club.bravevex.lovebook.page.withdrawal.validationTel

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IValidationTelActivity {
    interface View : IMvp.View<Presenter> {
        fun autoLoad()

        fun getWithDrawal(result: BaseDto<*>)
        fun getMessageOkGo(result: String?)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getWithDrawal(mobile: String, withdrawMoney: String, smsCode: String, openId: String)
        fun getMessageOkGoData(mobile: String?, mark: String?, areaCode: String?)
    }

}
