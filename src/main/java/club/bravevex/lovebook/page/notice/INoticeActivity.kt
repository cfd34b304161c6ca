/*
 * Contracts for the notice screen: its presenter sends delete and read requests keyed by a type
 * string, and its view receives each response.
 */
package club.bravevex.lovebook.page.notice

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface INoticeActivity {
    interface View : IMvp.View<Presenter> {
        fun getJpushDelete(result: BaseDto<Any>)
        fun getMsgRead(result: BaseDto<Any>)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getJpushDeleteData(jpushType: String)
        fun getMsgReadData(jpushType: String)
    }
}
