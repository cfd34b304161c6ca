/*
 * Declares the view and presenter contracts for changing a motto: the presenter sends the new text
 * and the view gets the result.
 */
package club.bravevex.lovebook.page.motto

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IMottoActivity {

    interface View : IMvp.View<Presenter> {

        fun getChangeMotto(result: BaseDto<Any>)

    }

    interface Presenter : IMvp.PresenterToView<View> {

        fun getChangeMottoData(motto : String)
    }
}
