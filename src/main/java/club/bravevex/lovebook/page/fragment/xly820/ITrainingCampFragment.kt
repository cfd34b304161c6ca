/*
 * Declares the view/presenter contract for the training camp screen: the presenter exposes four
 * fetch calls plus the base data request, and each result comes back through a matching setter on
 * the view. setResult also receives the url passed to getWebViewContent, so the view gets the
 * fetched content together with that url.
 */
package club.bravevex.lovebook.page.fragment.xly820

import club.bravevex.lovebook.dto.ListenRankDto
import club.bravevex.lovebook.dto.TrainListMainDto
import club.bravevex.lovebook.dto.TrainingMainDto
import club.bravevex.lovebook.dto.TrainingReadingStarDto
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.IMvp

interface ITrainingCampFragment {
    interface View : IMvp.View<ITrainingCampFragment.Presenter> {
        fun setData(data: TrainingMainDto.Data)

        fun setReadingStarData(data: TrainingReadingStarDto.Data)

        fun setTrainingListenData(data: ListenRankDto.Data)

        fun setResult(data: WebViewContentDto.Data?,url:String?)

        fun  setCampListData(data: TrainListMainDto.Data)
    }

    interface Presenter : IMvp.PresenterToView<ITrainingCampFragment.View> {
        fun getWebViewContent(id: String?,url: String?)

        fun getReadingStarList()

        fun getBookListeningList()

        fun getAllCampList()
    }
}
