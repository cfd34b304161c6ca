/*
 * Contract in which the presenter fetches finished-reading data and the view receives the whole
 * Experience result.
 */
package club.bravevex.lovebook.page.myExperienced

import club.bravevex.lovebook.dto.Experience
import club.bravevex.lovebook.mvp.IMvp

interface IMyExperiencedActivity {

    interface View : IMvp.View<Presenter> {
        fun getExperienced(result: Experience)
    }

    interface Presenter: IMvp.PresenterToView<View> {
        fun getExperiencedData()
    }
}
