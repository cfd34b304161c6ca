/*
 * Contract between a paged list screen, which shows results and can trigger its own refresh, and a
 * presenter that fetches pages by start number.
 */
package club.bravevex.lovebook.page.Jfhd

import club.bravevex.lovebook.dto.JfhdBean
import club.bravevex.lovebook.mvp.IMvp

class IJfhdActivity {
    interface View : IMvp.View<Presenter> {
        fun loadData(jfhdBean: JfhdBean)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun loadJchdList(stratNum: String)
    }
}
