/*
 * MVP contract for the purchased list: the view exposes its current page and receives each loaded
 * XunLingYingData result.
 */
package club.bravevex.lovebook.page.learnList

import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.mvp.IMvp

interface ILearnListActivity {
    interface Presenter : IMvp.PresenterToView<View> {
    }

    interface View : IMvp.View<Presenter> {
        val page: Int
        fun myPurchased(result: XunLingYingData)
    }
}
