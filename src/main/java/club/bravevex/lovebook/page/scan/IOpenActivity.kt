/*
 * Declares the MVP pair for a QR open lookup: the presenter takes a context and verifyName, and
 * the view receives a QrCodeOpenBean.
 */
package club.bravevex.lovebook.page.scan

import android.content.Context
import club.bravevex.lovebook.dto.QrCodeOpenBean
import club.bravevex.lovebook.mvp.IMvp

interface IOpenActivity {

    interface Presenter : IMvp.PresenterToView<View> {
        fun getQrCodeOpenData(mContext: Context, verifyName: String)
    }

    interface View : IMvp.View<Presenter> {
        fun getQrCodeOpen(result: QrCodeOpenBean)
    }

}
