/*
 * Declares the contract for the new-class screen: the presenter takes a class name, and the view
 * gets the server's reply.
 */
package club.bravevex.lovebook.page.myClassNew

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IMyClassNewActivity {
    interface View : IMvp.View<Presenter> {
        fun getNewClass(result: BaseDto<Any>)

        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getNewClassData(className : String)
    }
}
