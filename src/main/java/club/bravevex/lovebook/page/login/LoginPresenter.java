/*
 * Sends third-party login requests for ILoginActivity. Each request is a JSON body built from a
 * map of the given identifiers and passed to subscribeSingle.
 */
package club.bravevex.lovebook.page.login;

import club.bravevex.lovebook.mvp.BasePresenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<ILoginActivity.View> implements ILoginActivity.Presenter {

    /**
     * @param thirdType 第三方登录类型
     * @param thirdId   第三方登录用户Id
     * @param unionid
     */
    @Override
    public void getOrLoginData(String thirdType, String thirdId, String unionid) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("thirdType", thirdType);
        map.put("thirdId", thirdId);
        map.put("unionid", unionid);
        // Unlike getThirdLoginData, this call gets a null callback, so the response is not
        // forwarded to the view.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        subscribeSingle(getApi().orLogin(body), null);

    }

    /**
     * 第三方登录
     *
     * @param thirdType 第三方登录类型
     * @param thirdId   第三方登录用户Id
     * @param unionid
     * @param loginType 登录方式
     */
    @Override
    public void getThirdLoginData(String thirdType, String thirdId, String unionid, String loginType) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put("thirdType", thirdType);
        map.put("thirdId", thirdId);
        map.put("unionid", unionid);
        map.put("loginType", loginType);
        // The body is the same as in getOrLoginData plus loginType; the response LoginBean is
        // delivered to getThirdLogin.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new JSONObject(map).toString());
        subscribeSingle(getApi().thirdLogin(body), loginBean -> {
            getView().getThirdLogin(loginBean);
        }, true);

    }

}
