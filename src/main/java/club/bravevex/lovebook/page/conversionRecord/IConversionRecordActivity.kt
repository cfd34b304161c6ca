/*
 * Contract between screen and presenter: the screen asks for a page by startNum and type, and the
 * presenter returns the ConversionRecord through getConversionRecord.
 */
package club.bravevex.lovebook.page.conversionRecord

import club.bravevex.lovebook.dto.ConversionRecord
import club.bravevex.lovebook.mvp.IMvp

interface IConversionRecordActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        fun getConversionRecordData(startNum: String, type: Boolean)
    }

    interface View : IMvp.View<Presenter> {
        fun getConversionRecord(result: ConversionRecord)
    }
}
