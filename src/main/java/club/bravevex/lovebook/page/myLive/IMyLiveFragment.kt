/*
 * Contract for the live list fragment: the presenter loads pages filtered by coupType, and the
 * view shows list data and can start a refresh.
 */
package club.bravevex.lovebook.page.myLive

import club.bravevex.lovebook.dto.MyLiveListDto
import club.bravevex.lovebook.mvp.IMvp

interface IMyLiveFragment {

    interface View : IMvp.View<Presenter> {
        fun getList(result: MyLiveListDto.Data)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<View?> {
        fun getListData(startNum: String, coupType: String)
    }
}
