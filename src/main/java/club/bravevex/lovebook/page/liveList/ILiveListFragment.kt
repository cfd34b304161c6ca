/*
 * Defines the live-list MVP contract: the presenter fetches pages of live rooms, and the view
 * shows them or auto-refreshes.
 */
package club.bravevex.lovebook.page.liveList

import club.bravevex.lovebook.dto.LiveRoomDto
import club.bravevex.lovebook.mvp.IMvp

interface ILiveListFragment {

    interface View : IMvp.View<Presenter> {
        fun autoRefresh()

        fun getList(result: LiveRoomDto.Data)
    }

    interface Presenter:  IMvp.PresenterToView<View> {
        fun getListData(startNum:String,coupType:String)
    }
}
