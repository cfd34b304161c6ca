/*
 * Drives a phone-number screen that handles three cases chosen by the type extra: binding a phone
 * to a third-party account (1), SMS-code login (2) and password login (3). In code and password
 * modes the title's right button switches between the two. initViews wires the clicks and text
 * watchers. The code button and the login button check the number and then call the presenter,
 * whose answers come back through getMessageOkGo, getLoginMobile, getBindMobile, getLoginPassword,
 * parseError and onLoadError. The right title text doubles as the mode flag, and loginCheckTel is
 * the single error line that the watchers hide and the handlers fill.
 */
package club.bravevex.lovebook.page.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.LoginBean
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.jpush.JpushTagUtils
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommentUtils
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.md5.StringUtil
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.XEditText

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_loginmobile.*

import org.greenrobot.eventbus.EventBus

import kotlin.jvm.JvmField

/**
 * 手机号登录
 */
@ContentView(layoutId = R.layout.activity_loginmobile)
@Presenter(LoginMobilePresenter::class)
@Route(path = "/login_page/LoginMobilePage")
class LoginMobileActivity : BaseMVPActivity<ILoginMobileActivity.Presenter>(), ILoginMobileActivity.View {

    override fun isShowTitle(): Boolean {
        return true
    }
    /**------------------------第三方登录将带下面数据---------------------------------**/
    @JvmField
    @Autowired(name = "type")
    var type: Int = 0
    /**
     * These fields are filled from Intent extras of the same name by the Autowired injector; for
     * type 1, initViews reads the strings from the intent again.
     */
    @JvmField
    @Autowired()
    var thirdId: String? = ""
    @JvmField
    @Autowired()
    var thirdType: String? = ""
    @JvmField
    @Autowired()
    var unionid: String? = ""
    @JvmField
    @Autowired()
    var nickName: String? = ""
    @JvmField
    @Autowired()
    var avatarUrl: String? = ""
    private var appTitleView: AppTitleView? = null
    /**
     * Countdown for the code button; it is created in initViews, started only when the presenter
     * reports success in getMessageOkGo, and cancelled in onDestroy.
     */
    private var time: TimeCount? = null
    /**
     * inputTel, inputCode and inputPasswprd record whether each field is non-empty; the text
     * watchers combine them to enable or disable loginBt.
     */
    private var inputTel: Boolean = false
    private var inputCode: Boolean = false //是否有输入验证码
    private var inputPasswprd: Boolean = false //是否有输入密码
    /**
     * True only for type 1; it makes the code button send "3" instead of "4" and makes the login
     * button call getBindMobileData.
     */
    private var bindMobiles: Boolean = false  //标志是否是绑定账号
    /**
     * Request code that onActivityResult matches against the CountryCodeActivity result.
     */
    private val RESULTRCODE_COUNTRYCODE_CODE = 0x0001
    internal var countryName = "中国"
    /**
     * Default country; onActivityResult and onResume may replace it, and the value "86" turns on
     * the 11-character check and the length filter.
     */
    internal var countryCode = "86"
    private var pwdIsVisible = false //密码是否可见
    override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setShowView(false)
        //获取国别号
        if (SPUtils.contains(this.mContext, "_countryName") && SPUtils.contains(this.mContext, "_countryCode")) {
            countryName = SPUtils.get(this.mContext, "countryName", "中国") as String
            countryCode = SPUtils.get(this.mContext, "countryCode", "86") as String
            bindingTvCountry.text = "+" + countryCode + "   " + countryName
        } else {
            bindingTvCountry.text = "+" + countryCode + "   " + countryName
        }
        // 60000 ms in total with 1000 ms ticks gives a 60-second resend lockout on the code
        // button.
        time = TimeCount(60000, 1000)  // 构造CountDownTimer对象
        //type等于1判断是否是第三方登录，则执行绑定
        if (type == 1) {
            // Bind mode passes false as the last initViewsVisible argument, unlike the other
            // modes, and sets no right title; the third-party values read here are later sent by
            // getBindMobileData.
            appTitleView?.initViewsVisible(true, false, false, false)
            loginType.text = mContext.resources.getString(R.string.bindMobile)
            bindMobiles = true
            thirdId = intent.getStringExtra("thirdId")
            thirdType = intent.getStringExtra("thirdType")
            unionid = intent.getStringExtra("unionid")
            avatarUrl = intent.getStringExtra("avatarUrl")
            nickName = intent.getStringExtra("nickName")
            loginMobileAlert.visibility = View.INVISIBLE
        } else if (type == 2) {
            appTitleView?.initViewsVisible(true, false, false, true)
            // The right title names the mode that a tap switches to, so "密码登录" here means the
            // screen starts in code mode.
            appTitleView?.setRightTitle("密码登录")
            loginType.text = mContext.resources.getString(R.string.loginMobile)
            bindMobiles = false
            loginMobileAlert.visibility = View.VISIBLE
        } else if (type == 3) {
            appTitleView?.initViewsVisible(true, false, false, true)
            appTitleView?.setRightTitle("验证码登录")
            loginType.text = mContext.resources.getString(R.string.loginPassword)
            bindMobiles = false
            // Password mode hides the code row and shows the password row and the forgot-password
            // link; both inputs are cleared so that stale text cannot enable the login button.
            binding_code.visibility = View.GONE
            login_password.visibility = View.VISIBLE
            forgotPassword.visibility = View.VISIBLE
            loginMobileAlert.visibility = View.INVISIBLE
            login_password_et.text.clear()
            bindingCodeEt.text.clear()

        }
        // Toggles between code and password mode by reading the current right title. Each branch
        // swaps the visible rows and clears both inputs, which also resets inputCode and
        // inputPasswprd through their watchers.
        appTitleView?.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: View) {
                if (appTitleView?.rightTextValue == "密码登录") {
                    appTitleView?.setRightTitle("验证码登录")
                    binding_code.visibility = View.GONE
                    login_password.visibility = View.VISIBLE
                    forgotPassword.visibility = View.VISIBLE
                    loginType.text = mContext.resources.getString(R.string.loginPassword)
                    loginMobileAlert.visibility = View.INVISIBLE
                    login_password_et.text.clear()
                    bindingCodeEt.text.clear()
                } else if (appTitleView?.rightTextValue == "验证码登录") {
                    appTitleView?.setRightTitle("密码登录")
                    loginType.text = mContext.resources.getString(R.string.loginMobile)
                    bindingCodeEt.text.clear()
                    login_password_et.text.clear()
                    loginMobileAlert.visibility = View.VISIBLE
                    binding_code.visibility = View.VISIBLE
                    login_password.visibility = View.GONE
                    forgotPassword.visibility = View.GONE
                }
            }
        })
        // 找回密码
        forgotPassword.setOnClickListener {
            NavigationController.goToFindPasswordActivity()
        }
        //获取剪切板中相关数据
        getClipboardData()
        appTitleView = titleView
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setShowView(false)
        // Picking another country cancels any running countdown and re-enables the code button, so
        // a code can be requested at once for the new prefix.
        bindingTvCountry.setOnClickListener {
            if (time != null) {
                time!!.cancel()
                bindingCodeBt.text = mContext.resources.getText(R.string.register_getcode)
                bindingCodeBt.isEnabled = true
                bindingCodeBt.setTextColor(mContext.resources.getColor(R.color.text_6))
            }
            val intent = Intent(mContext, CountryCodeActivity::class.java)
            startActivityForResult(intent, RESULTRCODE_COUNTRYCODE_CODE)
        }
        bindMobile.addTextChangedListener(MyTextWatcher())
        bindingCodeEt.addTextChangedListener(MyTextWatcher1())
        login_password_et.addTextChangedListener(MyTextWatcher2())
        // Checks the number, then asks the presenter to send a code; the countdown starts later in
        // getMessageOkGo, not here.
        bindingCodeBt.setOnClickListener {
            tel = bindMobile?.text?.trim().toString()
            if (TextUtils.isEmpty(tel)) {
                loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), mContext.resources.getText(R.string.register_number))
                loginCheckTel.visibility = View.VISIBLE
                return@setOnClickListener
            }
            var names = ""
            // Only the "86" prefix is checked: ClassPathResource.isMobileNO must accept the number
            // and it must be exactly 11 characters long. A 10-digit entry, for example, shows
            // loginCheckTel; other prefixes pass unchecked.
            if (countryCode == "86") {
                if (!ClassPathResource.isMobileNO(tel)) {
                    loginCheckTel.text = mContext.resources.getString(R.string.loginMobileCheck)
                    loginCheckTel.visibility = View.VISIBLE
                    return@setOnClickListener
                }
                loginCheckTel.visibility = View.INVISIBLE
                if (tel.length > 11 || tel.length < 11) {
                    loginCheckTel.text = mContext.resources.getString(R.string.loginMobileCheck)
                    loginCheckTel.visibility = View.VISIBLE
                    return@setOnClickListener
                }
                loginCheckTel.visibility = View.INVISIBLE
            } else {
                loginCheckTel.visibility = View.INVISIBLE
            }
            // The second argument is "3" while binding and "4" otherwise.
            if (bindMobiles)
                names = "3"
            else
                names = "4"
            presenter.getMessageOkGoData(tel, names, countryCode)
        }
        // Applies the same number checks as the code button, then branches on the current mode.
        loginBt.setOnClickListener {
            tel = bindMobile?.text?.trim().toString()
            if (TextUtils.isEmpty(tel)) {
                loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), mContext.resources.getText(R.string.register_number))
                loginCheckTel.visibility = View.VISIBLE
                return@setOnClickListener
            }
            //国内手机号验证
            if (countryCode == "86") {
                if (!ClassPathResource.isMobileNO(tel)) {
                    loginCheckTel.text = mContext.resources.getString(R.string.loginMobileCheck)
                    loginCheckTel.visibility = View.VISIBLE
                    return@setOnClickListener
                }
                loginCheckTel.visibility = View.INVISIBLE
                if (tel.length > 11 || tel.length < 11) {
                    loginCheckTel.text = mContext.resources.getString(R.string.loginMobileCheck)
                    loginCheckTel.visibility = View.VISIBLE
                    return@setOnClickListener
                }
                loginCheckTel.visibility = View.INVISIBLE
            } else {
                loginCheckTel.visibility = View.INVISIBLE
            }
            //手机登录 or 密码登录
            if (appTitleView?.rightTextValue == "验证码登录") {
                password = login_password_et?.text?.trim().toString()
                // A password shorter than 6 characters after trimming is rejected before any
                // request; for example, "12345" shows the error.
                if (TextUtils.isEmpty(password) || password.length < 6) {
                    loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), mContext.resources.getText(R.string.toast_login_pwd))
                    loginCheckTel.visibility = View.VISIBLE
                    return@setOnClickListener
                }
                // The request receives the makeMd5 result, not the typed password.
                val md5Password = StringUtil.makeMd5(password);
                presenter.getLoginPasswordData(tel, countryCode, "", "0", md5Password)
            } else if (appTitleView?.rightTextValue == "密码登录" || bindMobiles) {
                code = bindingCodeEt?.text?.trim().toString()
                if (TextUtils.isEmpty(code)) {
                    loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), mContext.resources.getText(R.string.register_message))
                    loginCheckTel.visibility = View.VISIBLE
                    return@setOnClickListener
                } else {
                    if (bindMobiles)
                        // inviteUserId is empty unless the clipboard held text when
                        // getClipboardData ran.
                        presenter.getBindMobileData(tel, code, thirdType, thirdId, unionid, avatarUrl, nickName, countryCode, "0", inviteUserId)
                    else
                        presenter.getLoginMobileData(tel, countryCode, "", "0", code, inviteUserId)
                }
            }
        }
        login_new_password_visible.setOnClickListener {
            // Switches between plain and masked display of the password and updates the eye icon
            // to match.
            pwdIsVisible = !pwdIsVisible
            if (pwdIsVisible) {
                login_password_et?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                login_new_password_visible?.setImageResource(R.mipmap.login_img_visible)
            } else {
                login_password_et?.transformationMethod = PasswordTransformationMethod.getInstance()
                login_new_password_visible?.setImageResource(R.mipmap.login_img_gone)
            }
            // Changing the transformation method resets the cursor, so it is moved back to the end
            // of the text.
            login_password_et?.setSelection(login_password_et.text.length)
        }
    }

    //监听手机号
    inner class MyTextWatcher : TextWatcher {
        /**
         * Enables login when the number is non-empty and either a code or a password has been
         * typed; any edit also hides the error line.
         */
        override fun afterTextChanged(s: Editable) {
            inputTel = s.isNotEmpty()
            if (loginCheckTel.visibility == View.VISIBLE) {
                loginCheckTel.visibility = View.INVISIBLE
            }
            if (s.isNotEmpty() && inputCode) { //当验证码不为空时
                loginBt.background = mContext.resources.getDrawable(R.drawable.shape_register)
                loginBt.isEnabled = true
            } else if (s.isNotEmpty() && inputPasswprd) { //当输入密码不为空时
                loginBt.background = mContext.resources.getDrawable(R.drawable.shape_register)
                loginBt.isEnabled = true
            } else {
                loginBt.background = mContext.resources.getDrawable(R.drawable.shape_c7c9d4)
                loginBt.isEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                   count: Int) {
        }
    }

    //监听验证码
    inner class MyTextWatcher1 : TextWatcher {
        /**
         * Enables login only when both the code and the number are non-empty.
         */
        override fun afterTextChanged(s: Editable) {
            inputCode = s.isNotEmpty()
            if (loginCheckTel.visibility == View.VISIBLE) {
                loginCheckTel.visibility = View.INVISIBLE
            }
            //重点关注bindingCodeET.getText().length()是否大于0
            if (s.isNotEmpty() && inputTel) {
                loginBt.background = mContext.resources.getDrawable(R.drawable.shape_register)
                loginBt.isEnabled = true
            } else {
                loginBt.background = mContext.resources.getDrawable(R.drawable.shape_c7c9d4)
                loginBt.isEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                   count: Int) {
        }
    }

    //监听password密码
    inner class MyTextWatcher2 : TextWatcher {
        /**
         * Follows the same rule as the code watcher, keyed on the password field.
         */
        override fun afterTextChanged(s: Editable) {
            inputPasswprd = s.isNotEmpty()
            if (loginCheckTel.visibility == View.VISIBLE) {
                loginCheckTel.visibility = View.INVISIBLE
            }
            if (s.isNotEmpty() && inputTel) {
                loginBt.background = mContext.resources.getDrawable(R.drawable.shape_register)
                loginBt.isEnabled = true
            } else {
                loginBt.background = mContext.resources.getDrawable(R.drawable.shape_c7c9d4)
                loginBt.isEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                       after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                   count: Int) {
        }
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    /**
     * Success needs a non-empty data.mobile. The previous account is then replaced, playback is
     * stopped through clearPlayerData and the ijkPlayerExitEvent("stop") post, and the push tag is
     * set. Finally a bundle with webView=ok goes to backActivity before the screen finishes.
     */
    override fun getLoginMobile(result: LoginBean) {
        // Once any login answer arrives, a pasted invite id counts as used, so the clipboard is
        // cleared.
        if (inviteUserId.isNotEmpty()) CommentUtils.clipboardClear(this.mContext)
        if (result.toString().isNotEmpty()) {
            showToast(result.message)
            if (result.data.mobile.isNotEmpty()) {
                CommonUtils.ClearUserAccount(this.mContext)
                CommonUtils.SaveUserAccount(this.mContext, result.data)
                CommonUtils.clearPlayerData(mContext)
                EventBus.getDefault().post(ijkPlayerExitEvent("stop"))
                imPush(result.data!!)
                val bundle = Bundle()
                bundle.putString("webView", "ok")
                backActivity(bundle)
                this.finish()
            } else {
                loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), getString(R.string.data_err))
                loginCheckTel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the string "1" starts the countdown; any other result leaves the code button enabled.
     */
    override fun getMessageOkGo(result: String) {
        if (result == "1") {
            time?.start()
        }
    }

    override fun getBindMobile(result: LoginBean) {
        if (inviteUserId.isNotEmpty()) CommentUtils.clipboardClear(this.mContext)
        if (result.toString().isNotEmpty()) {
            showToast(result.message)
            // Stricter than getLoginMobile: mobile, userId, token and identity must all be
            // non-empty before the account is saved.
            if (!TextUtils.isEmpty(result.data.mobile) && !TextUtils.isEmpty(result.data.userId) && !TextUtils.isEmpty(result.data.token) && !TextUtils.isEmpty(result.data.identity)) {
                CommonUtils.ClearUserAccount(this.mContext)
                CommonUtils.SaveUserAccount(this.mContext, result.data)
                CommonUtils.clearPlayerData(mContext)
                EventBus.getDefault().post(ijkPlayerExitEvent("stop"))
                imPush(result.data!!)
                val bundle = Bundle()
                bundle.putString("webView", "ok")
                backActivity(bundle)
                finish()
            } else {
                loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), getString(R.string.data_err))
                loginCheckTel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Follows the same success path as getBindMobile, but leaves the clipboard alone because
     * password login sends no inviteUserId.
     */
    override fun getLoginPassword(result: LoginBean) {
        if (result.toString().isNotEmpty()) {
            showToast(result.message)
            if (!TextUtils.isEmpty(result.data.mobile) && !TextUtils.isEmpty(result.data.userId) && !TextUtils.isEmpty(result.data.token) && !TextUtils.isEmpty(result.data.identity)) {
                CommonUtils.ClearUserAccount(this.mContext)
                CommonUtils.SaveUserAccount(this.mContext, result.data)
                CommonUtils.clearPlayerData(mContext)
                EventBus.getDefault().post(ijkPlayerExitEvent("stop"))
                imPush(result.data!!)
                val bundle = Bundle()
                bundle.putString("webView", "ok")
                backActivity(bundle)
                finish()
            } else {
                loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), getString(R.string.data_err))
                loginCheckTel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * After the base handling, the message returned by the server is shown in the error line.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<Any>?) {
        super.parseError(status, message, baseDto)
        loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), message)
        loginCheckTel.visibility = View.VISIBLE
    }

    /**
     * Load failures show the okgofail text rather than the message of the throwable.
     */
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        loginCheckTel.text = String.format(mContext.resources.getString(R.string.loginMobileChecks), mContext.resources.getString(R.string.okgofail))
        loginCheckTel.visibility = View.VISIBLE
    }

    /**
     * A null Intent is ignored even for the country request; with RESULT_OK the picked name and
     * code replace the current ones and refresh the label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULTRCODE_COUNTRYCODE_CODE) {
            if (data == null) {
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                countryName = data.getStringExtra("name")!!
                countryCode = data.getStringExtra("code")!!
                bindingTvCountry.text = "+" + countryCode + "   " + countryName
            }
            Logger.d("requestCode$requestCode")
            Logger.d("resultCode$resultCode")
            Logger.d("data$data")
        }
    }

    /**
     * Runs on first show and again after the country picker returns, because onActivityResult is
     * delivered before onResume. Stored SPUtils values, when present, replace the current country.
     */
    override fun onResume() {
        super.onResume()
        //获取国别号
        if (SPUtils.contains(mContext, "countryName") && SPUtils.contains(mContext, "countryCode")) {
            countryName = SPUtils.get(mContext, "countryName", "中国") as String
            countryCode = SPUtils.get(mContext, "countryCode", "86") as String
            bindingTvCountry.text = "+$countryCode   $countryName"
        } else {
            bindingTvCountry.text = "+$countryCode   $countryName"
        }
        // With "86", input is capped at 11 characters to match the login check; other prefixes get
        // no practical limit, and a stale number error is hidden.
        if (countryCode == "86") {
            bindMobile.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        } else {
            bindMobile.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(Integer.MAX_VALUE))
            if (loginCheckTel.visibility == View.VISIBLE) {
                loginCheckTel.visibility = View.INVISIBLE
            }
        }
    }
    /**
     * Stops the countdown so its ticks stop updating the button once the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (time != null)
            time?.cancel()
    }
    /**定义变量*/
    private var tel = ""
    private var password = "" //手机号密码
    private var code = "" //验证码
    /**
     * Filled from the clipboard by getClipboardData; it stays empty when the clipboard has no
     * text.
     */
    private var inviteUserId: String = ""//邀请人id
    /**im推送*/
    private fun imPush(loginBean: LoginBean) {
        val userId = loginBean.userId
        val token = loginBean.token
        JpushTagUtils.setTagIfNotExit(this.mContext, userId, token)
    }

    /****************验证码后台60秒时间板************************/
    inner class TimeCount//参数依次为总时长,和计时的时间间隔
    (millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        // After 60 seconds the button reads "重新获取" and accepts taps again.
        override fun onFinish() {//计时完毕时触发
            bindingCodeBt!!.text = "重新获取"
            bindingCodeBt!!.isEnabled = true
            bindingCodeBt!!.setTextColor(mContext.resources.getColor(R.color.text_6))
        }

        // Disables the button and shows the whole seconds left; for example, 42500 ms left shows
        // "42秒" because the division truncates.
        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            bindingCodeBt!!.isEnabled = false
            bindingCodeBt!!.text = (millisUntilFinished / 1000).toString() + "秒"
            bindingCodeBt!!.setTextColor(mContext.resources.getColor(R.color.text_gray))
        }
    }

    /**--------------------------------------获取剪切板数据-----------------------------------------**/
    /**
     * 获取剪切板数据
     */
    private fun getClipboardData() {
        // Deferred with decorView.post so the read runs on the main thread after initViews has
        // finished; an empty clipboard leaves inviteUserId unchanged.
        window.decorView.post {
            if (!TextUtils.isEmpty(CommentUtils.clipboardPaste(this@LoginMobileActivity.mContext))) {
                this@LoginMobileActivity.inviteUserId = CommentUtils.clipboardPaste(this@LoginMobileActivity.mContext)
            }
        }
    }
}
