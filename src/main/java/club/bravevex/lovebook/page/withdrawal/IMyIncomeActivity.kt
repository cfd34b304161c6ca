/*
 * Declares the view and presenter contracts for the income page: the presenter fetches pages of
 * income data and the view renders them.
 */
package club.bravevex.lovebook.page.withdrawal

import club.bravevex.lovebook.dto.IncomeBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyIncomeActivity {

    interface View : IMvp.View<Presenter> {
        fun getIncome(result: IncomeBean)
        fun autoLoad()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getIncome(startNum:String)
    }
}
