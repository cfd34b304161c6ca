/*
 * MVP contract for a class's member list, pairing presenter data requests with view callbacks for
 * users and class detail.
 */
package club.bravevex.lovebook.page.myClass

import club.bravevex.lovebook.dto.ClassDetailBean
import club.bravevex.lovebook.dto.UserListBean
import club.bravevex.lovebook.mvp.IMvp

interface IMyClassUserActivity {
    interface View : IMvp.View<Presenter> {
        fun getUserList(result : UserListBean)
        fun getTeacherClassDetail(result : ClassDetailBean)
    }

    interface Presenter : IMvp.PresenterToView<View> {
        fun getUserListData(startNum : String, classId : String)
        /**
         * Takes no class id, unlike getTeacherClassDetailData, and the view declares no separate
         * callback for it.
         */
        fun getUserClassDetailData()
        fun getTeacherClassDetailData(classId : String)
    }
}
