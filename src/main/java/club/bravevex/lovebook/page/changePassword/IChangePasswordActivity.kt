/*
 * Change-password contract: getChangeData takes the new password before the old one, and getChange
 * receives the server's BaseDto.
 */
package club.bravevex.lovebook.page.changePassword

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IChangePasswordActivity {
    interface View : IMvp.View<Presenter> {
        fun getChange(result: BaseDto<Any>)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getChangeData(newPasswd: String, oldPasswd: String)
    }
}
