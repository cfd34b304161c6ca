/*
 * Declares the start page's view/presenter contract: the presenter sends auto-login, third-party
 * auto-login and content requests, and answers each through View.getLogin or View.setResult.
 */
package club.bravevex.lovebook.page.startPage

import club.bravevex.lovebook.dto.LoginBean
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.mvp.IMvp

interface IStartPageActivity {
    interface View : IMvp.View<Presenter>{
        fun getLogin(result: LoginBean)
        fun setResult(data: WebViewContentDto.Data)
    }

    interface Presenter : IMvp.PresenterToView<View>{
        fun getAutoLoginData(areaCode:String,loginType:String)
        fun getAutoThirdLoginData(thirdType:String,thirdId:String,areaCode:String,loginType:String)
        fun getWebViewContent(id: String)
    }


}
