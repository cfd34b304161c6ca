/*
 * Pairs the presenter's three requests with the view's three callbacks in the order of the reset
 * flow: send code, check code, then set the new password. Each callback receives the server's
 * BaseDto.
 */
package club.bravevex.lovebook.page.findPassword

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IFindPasswordActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        fun getMessageData(mobile: String, mark: String, areaCode: String)
        fun getCheckMessageData(mobile: String, smsCode: String, areaCode: String)
        fun getFindOkGoData(mobile: String, smsCode: String, areaCode: String, newPasswd: String)
    }

    interface View : IMvp.View<Presenter> {
        fun getMessage(result: BaseDto<Any>)
        fun getCheckMessage(result: BaseDto<Any>)
        fun getFindOkGo(result: BaseDto<Any>)
    }
}
