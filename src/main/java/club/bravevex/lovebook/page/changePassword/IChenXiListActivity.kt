/*
 * Contract for a list screen: the presenter exposes three parameterless requests, and the view has
 * three callbacks that receive a ChenxiListBean, a SingInListPictureBean and a BaseDto wrapping
 * QuickJoinBean.Data.
 */
package club.bravevex.lovebook.page.changePassword

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ChenxiListBean
import club.bravevex.lovebook.dto.QuickJoinBean
import club.bravevex.lovebook.dto.SingInListPictureBean
import club.bravevex.lovebook.mvp.IMvp

interface IChenXiListActivity {
    interface View : IMvp.View<Presenter> {
        fun getDignInList(singInListPictureBean: SingInListPictureBean)
        fun loadData(chenxilistBean: ChenxiListBean)
        fun quickJoinResult(baseDto: BaseDto<QuickJoinBean.Data>)

    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getChenxiListData()
        fun getSignImg()
        fun quickJoinRequest()
    }
}
