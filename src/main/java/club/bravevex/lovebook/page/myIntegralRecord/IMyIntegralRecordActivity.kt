/*
 * Contract for the integral record list: the presenter loads one page per startNum value and hands
 * each MyIntegralBean result to the view.
 */
package club.bravevex.lovebook.page.myIntegralRecord

import club.bravevex.lovebook.dto.MyIntegralBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyIntegralRecordActivity {

    interface View : IMvp.View<Presenter> {
        fun getIntegral(result: MyIntegralBean)
    }

    interface Presenter : IMvp.PresenterToView<View?> {
        fun getIntegralData(startNum: String)
    }
}
