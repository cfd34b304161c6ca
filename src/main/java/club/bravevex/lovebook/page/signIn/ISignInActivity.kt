/*
 * Defines the contract between the sign-in screen and its presenter: each Presenter method starts
 * one request, and each View method except autoLoad receives one parsed result. The two interfaces
 * name each other as type arguments of IMvp, which binds a view to exactly this presenter type.
 */
package club.bravevex.lovebook.page.signIn

import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.dto.SignInDataBean
import club.bravevex.lovebook.dto.SingInListPictureBean
import club.bravevex.lovebook.dto.TeacherClassBean
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.IMvp

interface ISignInActivity {
    interface Presenter : IMvp.PresenterToView<View> {
        fun getSignInData()
        fun getDignInListData()
        fun getShareNumData(imgId: String, shareSource: String, shareType: String, shareChannel: String)
        fun getInvitation()
        fun getWebViewContent(id: String)
        fun getClassListData(startNum: String)
        /**
         * imgUrls may be null, while comment and id must always be given.
         */
        fun addComment(comment: String, id: String, imgUrls: String?)
    }

    interface View : IMvp.View<Presenter> {
        fun autoLoad()
        fun getSignIn(result: SignInDataBean)
        fun getDignInList(result: SingInListPictureBean)
        fun getInvitation(result: InviteQrCodeBean)
        fun setResult(data: WebViewContentDto.Data)
        fun getClassList(result: TeacherClassBean)
        fun getShareNum(result: BaseDto<Any>)
    }
}
