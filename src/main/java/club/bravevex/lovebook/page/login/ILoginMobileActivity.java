/*
 * Declares the contract between the phone login screen and its presenter. The presenter sends SMS
 * code requests, password or code logins, and phone binding for third-party accounts. Each result
 * comes back through the matching View callback: the SMS request as a status string, the rest as a
 * LoginBean.
 */
package club.bravevex.lovebook.page.login;

import club.bravevex.lovebook.dto.LoginBean;
import club.bravevex.lovebook.mvp.IMvp;

public interface ILoginMobileActivity {
    interface View extends IMvp.View<Presenter> {
        void getLoginPassword(LoginBean loginBean);
        void getLoginMobile(LoginBean loginBean);
        void getMessageOkGo(String result);
        void getBindMobile(LoginBean loginBean);

    }

    interface Presenter extends IMvp.PresenterToView<View> {
        void getLoginPasswordData(String phone, String areaCode, String token, String loginType, String pass);
        void getLoginMobileData(String phone, String areaCode, String token, String loginType, String verify,String referPhone);
        void getMessageOkGoData(String phone, String mark, String areaCode);
        void getBindMobileData( String phone, String verify, String uniqueId, String openId, String unionId, String logo,
                                String name, String areaCode, String loginType,String referPhone);

    }
}
