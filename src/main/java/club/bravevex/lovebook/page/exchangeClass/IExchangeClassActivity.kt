/*
 * MVP contract pairing the class-change view, which receives a BaseDto result, with its
 * presenter's request.
 */
package club.bravevex.lovebook.page.exchangeClass

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IExchangeClassActivity{
interface View: IMvp.View<Presenter>{
    fun getExchangeClass(result: BaseDto<Any>)

}
interface Presenter: IMvp.PresenterToView<View>{
    fun getExchangeClassData()
}

}
