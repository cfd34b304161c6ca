/*
 * Defines the contract between the check-in screen and its presenter: the view asks for image
 * upload and submission, and the presenter answers through returnImage and showSubmitResult.
 */
package club.bravevex.lovebook.page.chenxiDaka

import club.bravevex.lovebook.dto.ReadClockShareBean
import club.bravevex.lovebook.mvp.IMvp

interface IChenxiDakaInterface {
    interface Presenter : IMvp.PresenterToView<View> {
        fun submitData(imgUrls: String, punchRecord: String)
        fun upLoadQiNiuData(localUrl: List<String>)
    }

    interface View : IMvp.View<Presenter> {
        fun showSubmitResult(status: ReadClockShareBean)
        fun returnImage(resultUrl: String)
    }
}
