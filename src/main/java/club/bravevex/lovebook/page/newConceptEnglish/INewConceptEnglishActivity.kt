/*
 * Defines how the lesson list screen and its presenter work together: the view exposes the paging
 * and filter values the request needs and receives the results, and the presenter loads them in
 * getData.
 */
package club.bravevex.lovebook.page.newConceptEnglish

import club.bravevex.lovebook.dto.LanguageDetailBean
import club.bravevex.lovebook.mvp.IMvp

interface INewConceptEnglishActivity {

    interface View : IMvp.View<Presenter>{

        fun getData(data: LanguageDetailBean.ResultBean)

        fun getTypeId():String

        fun getModuleId():String

        fun getPage():String

        fun getPageSize():String

        fun getIsFinish():String

        fun autoRefresh()
    }


    interface Presenter : IMvp.PresenterToView<View>{
        fun getData()
    }
}
