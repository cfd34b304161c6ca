/*
 * Defines the live-playback MVP contract: the view supplies the stream id and displays status,
 * camp list and amount, while the presenter starts, stops, queries and shares the stream.
 */
package club.bravevex.lovebook.page.livePlay

import club.bravevex.lovebook.dto.QueryLiveDto
import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.mvp.IMvp

interface ILivePlayActivity {
    interface View : IMvp.View<Presenter> {
        val id:String
        fun setLiveStatus(dto: QueryLiveDto.Data)
        fun setLiveStreamCampList(dto: XunLianYingListBean)
        fun setAmount(amount:String)


    }

    interface Presenter : IMvp.PresenterToView<View> {

        fun startPull()
        fun stopPull()
        fun getLiveStatus()
        fun getUserCont()
        fun userShareLiveStream()


    }
}
