/*
 * Contract for the integral screen: a presenter fetches data when asked and delivers one
 * MyIntegralTaskBean result to its view.
 */
package club.bravevex.lovebook.page.myIntegral

import club.bravevex.lovebook.dto.MyIntegralTaskBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyIntegralActivity {

    interface View : IMvp.View<Presenter> {
        fun getIntegral(result: MyIntegralTaskBean)
    }

    interface Presenter : IMvp.PresenterToView<View?> {
        fun getIntegralData()
    }
}
