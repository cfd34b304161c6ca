/*
 * Contract pairing a presenter that fetches one page of English material with a view that supplies
 * every request filter as a string and receives the resulting EnglishDto.Data.
 */
package club.bravevex.lovebook.page.fragment.newConceptEnglish

import club.bravevex.lovebook.dto.EnglishDto
import club.bravevex.lovebook.mvp.IMvp

interface INewConceptEnglishFragment {

    interface Presenter : IMvp.PresenterToView<View> {

        fun getData()

    }

    interface View : IMvp.View<Presenter> {
        fun autoRefresh()
        fun getStartNum():String
        fun getIsFinish():String
        fun getOrderBy():String
        fun getSequence():String
        fun getLabelId():String
        fun getModuleTypeId():String
        fun getModuleId():String

        fun getData(dto: EnglishDto.Data)
    }
}
