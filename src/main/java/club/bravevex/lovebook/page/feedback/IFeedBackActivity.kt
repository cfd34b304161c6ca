/*
 * Contract for the feedback screen: the presenter uploads and submits, and reports back to the
 * view through returnImage and getFeedback.
 */
package club.bravevex.lovebook.page.feedback

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.mvp.IMvp

interface IFeedBackActivity {
    interface View : IMvp.View<Presenter> {
        fun getFeedback(result: BaseDto<Any>)
        fun returnImage(result: String)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getFeedbackData(content: String, imgUrls: String)

        fun upLoadQiNiuData(localUrl: List<String>)
    }
}
