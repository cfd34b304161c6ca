/*
 * Contract for the VIP change record screen: the presenter fetches one page by startNum, and the
 * view receives the resulting bean.
 */
package club.bravevex.lovebook.page.vipChangeRecord

import club.bravevex.lovebook.dto.VipChangeRecordBean
import club.bravevex.lovebook.mvp.IMvp

interface IVipChangeRecordActivity {
    interface View : IMvp.View<Presenter> {
        fun getVipChange(result: VipChangeRecordBean)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getVipChangeData(startNum: String)
    }
}
