/*
 * Contract for the nickname screen: the presenter submits a new name and the view receives the
 * server's BaseDto reply.
 */
package club.bravevex.lovebook.page.nickName

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface INickNameActivity {

    interface View : IMvp.View<Presenter> {
        fun getChangeName(result: BaseDto<Any>)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getChangeNameData(name: String)
    }

}
