/*
 * Contract for the WeChat withdrawal screen: the presenter submits an amount, and the view gets
 * the server result together with that same amount.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalWeChat

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IWithDrawalWeChatActivity {
    interface View : IMvp.View<Presenter> {
        fun autoLoad()
        fun getWithDrawal(result: BaseDto<*>, withdrawMoney: String)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getWithDrawal(withdrawMoney: String)
    }
}
