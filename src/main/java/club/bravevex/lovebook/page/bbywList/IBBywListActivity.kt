/*
 * Contract for the book list screen: the view supplies paging and filter values as strings and
 * receives a ResultBean page, while the presenter only fetches.
 */
package club.bravevex.lovebook.page.bbywList

import club.bravevex.lovebook.dto.LanguageDetailBean
import club.bravevex.lovebook.mvp.IMvp

interface IBBywListActivity {
    interface View:IMvp.View<Presenter>{
        fun autoLoad()
        fun getModuleId() : String
        fun getTypeId() : String
        fun getPage() : String
        fun getIsFinish() : String
        fun loadData(data: LanguageDetailBean.ResultBean)
    }
    interface Presenter: IMvp.PresenterToView<View> {
        fun getData()
    }
}
