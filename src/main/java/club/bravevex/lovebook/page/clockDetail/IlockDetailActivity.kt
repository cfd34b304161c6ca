/*
 * The contract between the punch-record detail screen and its presenter. The view supplies the
 * record id and shows the results, and the presenter carries out comments, likes and deletes.
 */
package club.bravevex.lovebook.page.clockDetail

import club.bravevex.lovebook.dto.ClockDetailBean
import club.bravevex.lovebook.mvp.IMvp

/**
 * 打卡相关的接口  <br></br>
 */
interface IlockDetailActivity {
    interface View : IMvp.View<Presenter> {
        fun autoRefresh()
        /**
         * This id becomes punchRecordId in both the detail request and the comment request.
         */
        fun getId(): String
        fun loadData(data: ClockDetailBean.ResultBean)
        /**
         * isThumb is true after a successful thumb and false after a successful cancelThumb.
         */
        fun thumbResult(id: String, isThumb: Boolean)
        fun deleteResult(id: String)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun cancelThumb(id: String)
        fun thumb(id: String)
        fun publishComment(commentContent: String, commentUserId: String)
        fun delete(id: String)
    }
}
