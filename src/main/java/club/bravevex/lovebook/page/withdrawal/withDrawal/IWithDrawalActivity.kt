/*
 * Contract for the withdrawal screen: the presenter takes an amount or WeChat account details, and
 * the view receives each BaseDto result.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawal

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IWithDrawalActivity {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getWithDrawal(withdrawMoney: String)

        fun getBindWeChat(openid: String, unionid: String, nickName: String, avatarUrl: String
        )
    }


    interface View : IMvp.View<Presenter> {
        fun autoLoad()

        /**
         * The requested amount is passed back together with its result.
         */
        fun getWithDrawal(result: BaseDto<*>, withdrawMoney: String)

        fun getBindWeChat(result: BaseDto<*>)
    }

}
