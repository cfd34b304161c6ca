/*
 * Defines the contract between the live push screen and its presenter: the view calls Presenter
 * methods with a room id and options, and the presenter reports back through the matching View
 * callbacks. startWheat answers through startUserWheat, endWheat through endUserWheat, getSignImg
 * through getDignInList, and getRoomUsersList through getRoomUserListResult. getLivePushData
 * answers through loadData, while userExitRoom and startMCUMixTranscode have no View callback.
 */
package club.bravevex.lovebook.page.chenXiShi

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ChenxiListBean
import club.bravevex.lovebook.dto.LivePushBean
import club.bravevex.lovebook.dto.RoomUserBean
import club.bravevex.lovebook.dto.SingInListPictureBean
import club.bravevex.lovebook.mvp.IMvp

interface ILivePushActivity {
    interface Presenter : IMvp.PresenterToView<View>{
        fun getLivePushData(roomId : String)
        fun startWheat(roomId : String,connectType : String)
        fun endWheat(roomId : String,startTimeLong : Long,isFinish : Boolean,goPayVIP : Boolean,showShareWindow : Boolean,connectType : String)
        fun userExitRoom(roomId : String)
        fun getSignImg()
        /**
         * The flags and userId are for the presenter to hand back unchanged in
         * getRoomUserListResult, so the view can match a result to the request it made.
         */
        fun getRoomUsersList(roomId : String,startNum : String,pageSize : String,isConnect : String,isShowLoading : Boolean,available : Boolean,userId:String)
        fun startMCUMixTranscode(roomId : String)
    }

    interface View : IMvp.View<Presenter>{
        fun loadData(baseDto: BaseDto<LivePushBean.Data>)
        fun startUserWheat(status : String,connectType: String)
        fun endUserWheat(baseDto: BaseDto<ChenxiListBean.Data>,isFinish : Boolean,goPayVIP : Boolean,showShareWindow : Boolean,connectType: String)
        fun getDignInList(singInListPictureBean: SingInListPictureBean)
        fun getRoomUserListResult(roomUserBean: RoomUserBean, isConnect: String, isShowLoading: Boolean,available: Boolean,userId : String)
    }
}
