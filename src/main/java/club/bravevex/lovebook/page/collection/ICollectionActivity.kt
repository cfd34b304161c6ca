package club.bravevex.lovebook.page.collection

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.CollectionBean
import club.bravevex.lovebook.mvp.IMvp

/**
 * Contract pairing each presenter request with the view callback that receives its reply:
 * getCollectData with getCollect, getQuCollectData with getQuCollect, and getQuCollectAll with the
 * view method of the same name.
 */
interface ICollectionActivity {
    interface View : IMvp.View<Presenter> {
        fun getCollect(result: CollectionBean)
        fun getQuCollect(result: BaseDto<Any>, pos: Int)
        fun getQuCollectAll(result: BaseDto<Any>)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getCollectData(startNum: String)
        fun getQuCollectData(bookId: String, pos: Int)
        fun getQuCollectAll()
    }
}
