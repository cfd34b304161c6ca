/*
 * Contract for the purchased list screen: the presenter loads a page given as startNum, and the
 * view receives each XunLingYingData result.
 */
package club.bravevex.lovebook.page.myPurchased

import club.bravevex.lovebook.dto.XunLingYingData
import club.bravevex.lovebook.mvp.IMvp

interface IMyPurchasedActivity {

    interface View: IMvp.View<Presenter?> {
        fun myPurchased(result: XunLingYingData)
    }

    interface Presenter : IMvp.PresenterToView<View?> {
        fun myPurchasedData(startNum: String)
    }
}
