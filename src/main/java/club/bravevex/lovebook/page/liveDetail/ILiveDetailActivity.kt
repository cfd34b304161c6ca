/*
 * MVP contract for a live-stream detail screen: the view supplies the stream id and receives the
 * detail data and the related camp list, and the presenter can also report a share.
 */
package club.bravevex.lovebook.page.liveDetail

import club.bravevex.lovebook.dto.LiveDetailDto
import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.mvp.IMvp

interface ILiveDetailActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        /**用户分享直播流*/
        fun userShareLiveStream()
    }

    interface View : IMvp.View<Presenter> {
        fun getStreamId(): String
        fun setData(dto: LiveDetailDto.Data)
        fun setLiveStreamCampList(dto: XunLianYingListBean)
    }
}
