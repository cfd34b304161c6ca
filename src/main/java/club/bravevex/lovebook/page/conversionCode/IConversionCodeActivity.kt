/*
 * Pairs the redeem-code screen with its presenter. Each presenter call takes the raw code, and its
 * result comes back through the matching view method.
 */
package club.bravevex.lovebook.page.conversionCode

import club.bravevex.lovebook.dto.CheckConversionCodeBean
import club.bravevex.lovebook.dto.CheckConversionCodeVipBean
import club.bravevex.lovebook.mvp.IMvp

interface IConversionCodeActivity {

    interface View : IMvp.View<Presenter> {
        fun getCheckCode(result: CheckConversionCodeBean)
        /**
         * Receives the redemption response for the code sent by getConversionCodeViptData.
         */
        fun getConversionCodeVip(result: CheckConversionCodeVipBean)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getCheckCodeData(redeemCode: String)
        fun getConversionCodeViptData(redeemCode: String)
    }

}
