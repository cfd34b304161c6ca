/*
 * Contract for the class sign-up screen: the view takes page results and can trigger a refresh,
 * and the presenter loads a page for given ids.
 */
package club.bravevex.lovebook.page.training.classXly

import club.bravevex.lovebook.dto.XunLianYingApplyListBean
import club.bravevex.lovebook.mvp.IMvp

interface IClassXlyApplyActivity {
    interface View : IMvp.View<IClassXlyApplyActivity.Presenter> {
        fun setData(data: XunLianYingApplyListBean)
        fun autoRefresh()
    }

    interface Presenter : IMvp.PresenterToView<IClassXlyApplyActivity.View> {
        fun initData(startNum: String, campId: String, schoolId: String, classId: String)
    }
}
