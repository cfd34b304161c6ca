/*
 * Declares the contract between the third-party login screen and its presenter: the presenter
 * takes third-party identifiers, and the view receives the resulting LoginBean.
 */
package club.bravevex.lovebook.page.login;

import club.bravevex.lovebook.dto.LoginBean;
import club.bravevex.lovebook.mvp.IMvp;

/**
 * 约定了具体的接口方法
 */

public interface ILoginActivity {
    interface View extends IMvp.View<Presenter> {
        void getThirdLogin(LoginBean result);
    }

    interface Presenter extends IMvp.PresenterToView<View> {
        void getOrLoginData(String thirdType,String thirdId,String unionid);
        void getThirdLoginData(String thirdType,String thirdId,String unionid,String loginType);
    }
}
