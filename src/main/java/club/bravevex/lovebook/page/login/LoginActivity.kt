/*
 * Runs the login screen, which offers WeChat authorization, phone-number login pages and links to
 * the service agreement and privacy policy. WeChat authorization goes through the Umeng share API.
 * authListener stores the returned identity fields and asks the presenter to log in, and
 * parseError reacts to the presenter's status codes by opening the phone-binding page or retrying
 * as a third-party login. A successful login arrives in getThirdLogin, which replaces the stored
 * account. The close button, a successful login and a successful result from the phone pages all
 * return a bundle with webView set to "ok" and finish, while the skip button finishes without it.
 */
package club.bravevex.lovebook.page.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.LoginBean
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent
import club.bravevex.lovebook.manager.PlayManager.upLoadData.UpLoadDataManger
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.jpush.JpushTagUtils
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.SPUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activtiy_login.*

import org.greenrobot.eventbus.EventBus

/**
 * 登录页
 * 功能：1、微信登录，2、QQ授权回调，3、手机号+密码登录，
 * 4、手机号+验证码登录，5、跳转用户协议和隐私政策
 */
@ContentView(layoutId = R.layout.activtiy_login)
@Presenter(LoginPresenter::class)
@Route(path = "/login_page/LoginPage")
class LoginActivity : BaseMVPActivity<ILoginActivity.Presenter>(), ILoginActivity.View {


    companion object {
        /**
         * Request code used for every launch of the mobile login page; onActivityResult only acts
         * on results that carry this code.
         */
        const val RESULTRCODE_REGISTER_CODE = 30
    }

    /**
     * Third-party identity fields, empty until authListener completes; parseError later forwards
     * them to the phone-binding page or to the third-party login call.
     */
    private var thirdId = ""
    private var thirdType = ""//登录类型
    private var nickName = ""
    private var avatarUrl = ""
    private var unionid = ""


    override fun initViews() {
        super.initViews()
        updateUserListenTime()//已登录则更新运行时长
        SPUtils.doClean(this)//清空数据
        val rules = mContext.resources.getString(R.string.loginRules)
        val spannableString = SpannableString(rules)
        // Characters 8 to 15 open the service agreement and 17 to the end open the privacy policy;
        // setSpan throws IndexOutOfBoundsException if the loginRules string is shorter than these
        // offsets.
        spannableString.setSpan(RulesClickableSpan(), 8, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//协议》响应事件
        spannableString.setSpan(PrivacyClickableSpan(), 17, rules.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)//隐私政策》响应事件
        loginRules.movementMethod = LinkMovementMethod.getInstance()//不加此方法textView点击会无效
        loginRules.text = spannableString

        //关闭登录页
        loginClose.setOnClickListener(View.OnClickListener {
            // Closing returns the same webView=ok bundle as a successful login does.
            val bundle = Bundle()
            bundle.putString("webView", "ok")
            backActivity(bundle)
            finish()
        })

        //微信登录
        loginWeiXin.setOnClickListener(View.OnClickListener { UMShareAPI.get(this@LoginActivity).getPlatformInfo(this@LoginActivity, SHARE_MEDIA.WEIXIN, authListener) })

        //手机号+密码登录或验证码登录
        loginTel.setOnClickListener(View.OnClickListener { NavigationController.goToLoginMobilePage(this@LoginActivity, "", "", "", "", "", 2, RESULTRCODE_REGISTER_CODE) })

        //暂不登录
        loginNo.setOnClickListener(View.OnClickListener { finish() })

        //点击密码登录
        loginMiMa.setOnClickListener(View.OnClickListener { NavigationController.goToLoginMobilePage(this@LoginActivity, "", "", "", "", "", 3, RESULTRCODE_REGISTER_CODE) })

    }

    /***第三方授权回调**/
    internal var authListener: UMAuthListener = object : UMAuthListener {
        // Copies the identity fields for WeChat or QQ and asks the presenter to log in; a missing
        // map key becomes the string "null" through toString, and for any other platform the
        // fields keep their earlier values but the presenter is still called.
        override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            if (share_media.toString() == "WEIXIN") {
                thirdId = map["openid"].toString()// 获取openid，unionid等
                thirdType = "weChat"
                unionid = map["unionid"].toString()//授权的unionId
                nickName = map["name"].toString()//授权的昵称
                avatarUrl = map["iconurl"].toString()//授权的用户头像
            } else if (share_media.toString() == "QQ") {
                thirdId = map["openid"].toString()// 获取openid，unionid等
                thirdType = "QQ"
                nickName = map["name"].toString()//授权的昵称
                avatarUrl = map["iconurl"].toString()//授权的用户头像
                // For QQ the unionid field is filled from the uid key rather than a unionid key.
                unionid = map["uid"].toString()//授权的unionId
            }
            presenter.getOrLoginData(thirdType, thirdId, unionid)
        }

        override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
            Toast.makeText(applicationContext, "授权失败：" + throwable.message, Toast.LENGTH_LONG).show()
        }

        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
            Toast.makeText(applicationContext, "授权取消", Toast.LENGTH_LONG).show()
        }

        override fun onStart(share_media: SHARE_MEDIA) {

        }
    }

    /**
     * 错误信息
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<Any>?) {
        // The base handling runs first; status 107 then sends the stored third-party fields to the
        // binding page in mode 1, 108 retries through getThirdLoginData with the flag "0", and any
        // other status gets no further handling here.
        super.parseError(status, message, baseDto)
        when (status) {
            "107"//跳转绑定手机号页面
            -> {
                NavigationController.goToLoginMobilePage(this, thirdId, thirdType, unionid, nickName, avatarUrl, 1, RESULTRCODE_REGISTER_CODE)
                showToast("微信登录授权成功，请绑定手机号")
            }
            "108"//第三方登录
            -> presenter.getThirdLoginData(thirdType, thirdId, unionid, "0")
        }
    }

    override fun onLeftButtonClick(v: View?) {
        TODO("Not yet implemented")
    }

    override fun isShowTitle(): Boolean {
        return false
    }

    /**
     * 微信登录后回调
     */
    override fun getThirdLogin(userInfoBean: LoginBean) {
        if (userInfoBean.toString().isNotEmpty()) {
            showToast(userInfoBean.message)
            // All four of mobile, userId, token and identity must be non-empty; otherwise the data
            // error toast shows and the stored account is left untouched.
            if (TextUtils.isEmpty(userInfoBean.data!!.mobile) || TextUtils.isEmpty(userInfoBean.data!!.userId) || TextUtils.isEmpty(userInfoBean.data!!.token) || TextUtils.isEmpty(userInfoBean.data!!.identity)) {//数据错误
                showToast(getString(R.string.data_err))
                return
            }
            // The old account is cleared before the new one is saved, then player data is cleared
            // and a stop event is posted on the default EventBus.
            CommonUtils.ClearUserAccount(mContext)
            CommonUtils.SaveUserAccount(mContext, userInfoBean.data)
            CommonUtils.clearPlayerData(mContext)

            EventBus.getDefault().post(ijkPlayerExitEvent("stop"))

            imPush(userInfoBean.data)
            val bundle = Bundle()
            bundle.putString("webView", "ok")
            backActivity(bundle)
            finish()
        }
    }

    private fun imPush(data: LoginBean?) {
        // Passes userId and token to JpushTagUtils; both are null when data is null.
        val userId: String? = data?.userId
        val token: String? = data?.token
        JpushTagUtils.setTagIfNotExit(this, userId, token)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from a page opened with this request code closes the login page, and
        // only if that page returns webView=ok.
        if (requestCode == RESULTRCODE_REGISTER_CODE && resultCode == Activity.RESULT_OK) {
            if ("ok" == data!!.getStringExtra("webView")) {//返回成功则关闭登录页
                val bundle = Bundle()
                bundle.putString("webView", "ok")
                backActivity(bundle)
                finish()
            }
        }
    }

    /*已登录时更新用户运行时长*/
    private fun updateUserListenTime() {
        val login = CommonUtils.getUserLocal(applicationContext)
        if (!login) {
            return
        }
        UpLoadDataManger.getInstance().addRunningTime()
    }




}
