/*
 * Pairs a view that receives the user's VIP buy log with a presenter that requests it.
 */
package club.bravevex.lovebook.page.vipChangeRecord.voucher

import club.bravevex.lovebook.dto.UserVipBuylog
import club.bravevex.lovebook.mvp.IMvp

interface IPurchaseVoucherActivity {
    interface View : IMvp.View<Presenter> {
        fun returnUserVipLogData(data: UserVipBuylog)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getUserVipLog()
    }
}
