/*
 * MVP contract pairing a presenter that takes a context and verify name with a view that receives
 * the resulting QrCodeBean.
 */
package club.bravevex.lovebook.page.scan

import android.content.Context

import club.bravevex.lovebook.dto.QrCodeBean
import club.bravevex.lovebook.mvp.IMvp

interface IScanActivity {
    interface View : IMvp.View<Presenter>{
        fun getQrCodeInfo(result: QrCodeBean)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getQrCodeInfoData(mContext: Context, verifyName: String)
    }
}
