/*
 * Declares the contract between a screen that shows a camp type's subclasses and its presenter,
 * which fetches those subclasses by type string.
 */
package club.bravevex.lovebook.page.itemClass

import club.bravevex.lovebook.dto.CampTypeSubClassBean
import club.bravevex.lovebook.mvp.IMvp

interface IItemClassActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        fun getCampTypeSubclass(campType: String)
    }

    interface View : IMvp.View<Presenter> {
        fun autoLoad()
        fun getCampTypeSubclass(result: CampTypeSubClassBean)
    }
}
