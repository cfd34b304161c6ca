/*
 * Sends the phone login requests for ILoginMobileActivity. Each method copies its arguments into a
 * map under the server's field names and serialises it with JSONObject into a UTF-8 JSON request
 * body. It then passes the matching getApi() call to subscribeSingle, whose callback hands the
 * response to the matching View method.
 */
package club.bravevex.lovebook.page.login;

import club.bravevex.lovebook.mvp.BasePresenter;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginMobilePresenter extends BasePresenter<ILoginMobileActivity.View> implements ILoginMobileActivity.Presenter {
    /**
     * 获取短信验证码
     * @param mobile 手机号
     * @param mark
     * @param areaCode 国际区域代码*/
    @Override
    public void getMessageOkGoData(String mobile, String mark, String areaCode) {
        // The map entries become the JSON fields mobile, mark and areaCode.
        HashMap<Object, Object> map=new HashMap<>();
        map.put("mobile",mobile);
        map.put("mark",mark);
        map.put("areaCode",areaCode);
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        subscribeSingle(getApi().verificationCode(body), loginBean -> {
            // Only the response status is passed on to the view, not the whole response object.
            getView().getMessageOkGo(loginBean.status);
        }, true);

    }
    /**
     *  密码登录
     * @param mobile 手机号
     * @param token 设备识别码
     * @param loginType 登录方式
     * @param passwd 密码*/
    @Override
    public void getLoginPasswordData(String mobile, String areaCode, String token, String loginType, String passwd) {
        // The password goes into the body under the key passwd, and the whole LoginBean response
        // is delivered to getLoginPassword.
        HashMap<Object, Object> map=new HashMap<>();
        map.put("mobile",mobile);
        map.put("areaCode",areaCode);
        map.put("token",token);
        map.put("loginType",loginType);
        map.put("passwd",passwd);
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        subscribeSingle(getApi().passwordLogin(body), loginBean -> {
           getView().getLoginPassword(loginBean);
        }, true);

    }

    /**
     * 验证码登录
     * @param mobile 手机号
     * @param token 设备识别码
     * @param loginType 登录方式
     * @param smsCode 短信验证码*/
    @Override
    public void getLoginMobileData(String mobile, String areaCode, String token, String loginType, String smsCode,String referPhone) {
        HashMap<Object, Object> map=new HashMap<>();
        map.put("mobile",mobile);
        map.put("areaCode",areaCode);
        map.put("token",token);
        map.put("loginType",loginType);
        map.put("smsCode",smsCode);
        // referPhone is sent under the key inviteUserId.
        map.put("inviteUserId",referPhone);
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        subscribeSingle(getApi().mobileLogin(body), loginBean -> {
            getView().getLoginMobile(loginBean);
        }, true);

    }
    /**
     * 第三方登录绑定手机号
     * @param mobile 手机号
     * @param token 第三方登录类型
     * @param unionId
     * @param smsCode 短信验证码
     * @param openId
     * @param logo 头像
     * @param name 昵称
     * @param areaCode 国际区域代码
     * @param loginType 登录方式 */
    @Override
    public void getBindMobileData(String mobile, String smsCode, String token, String openId, String unionId, String logo, String
            name,String areaCode, String loginType,String referPhone) {
        // Parameter names differ from the interface. The third argument, named token here, is sent
        // as thirdType; openId goes as thirdId, unionId as unionid, logo as avatarUrl and name as
        // nickName. referPhone again goes out as inviteUserId.
        HashMap<Object, Object> map=new HashMap<>();
        map.put("mobile",mobile);
        map.put("smsCode",smsCode);
        map.put("thirdType",token);
        map.put("thirdId",openId);
        map.put("unionid",unionId);
        map.put("avatarUrl",logo);
        map.put("nickName",name);
        map.put("areaCode",areaCode);
        map.put("loginType",loginType);
        map.put("inviteUserId",referPhone);
        RequestBody body= RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
        subscribeSingle(getApi().mobileBindLogin(body), loginBean -> {
            getView().getBindMobile(loginBean);
        }, true);

    }


}
