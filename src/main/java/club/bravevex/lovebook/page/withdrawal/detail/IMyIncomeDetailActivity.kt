/*
 * Declares the contract for the income detail screen: the presenter loads a record by its id and
 * returns the result to the view.
 */
package club.bravevex.lovebook.page.withdrawal.detail

import club.bravevex.lovebook.dto.IncomDetailBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyIncomeDetailActivity {
    interface View: IMvp.View<Presenter>{
        fun autoLoad()
        fun getIncomeDetail(result: IncomDetailBean)
    }
    interface Presenter: IMvp.PresenterToView<View> {
        fun getIncomeDetail(userPushLogId: String)
    }
}
