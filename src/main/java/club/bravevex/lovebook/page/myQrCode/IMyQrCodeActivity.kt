/*
 * Pairs the QR code screen's view and presenter: the view sends a local image path, then the
 * returned string, to the presenter, and gets results through returnImage and getUpQrCode.
 */
package club.bravevex.lovebook.page.myQrCode

import club.bravevex.lovebook.dto.ChangeQrCode
import club.bravevex.lovebook.mvp.IMvp

interface IMyQrCodeActivity {

    interface View : IMvp.View<Presenter> {
        fun returnImage(result: String)
        fun getUpQrCode(result: ChangeQrCode)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getUpQrCodeData(avatarUrl: String)
        fun upLoadQiNiuData(localUrl: String)
    }

}
