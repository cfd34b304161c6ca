/*
 * Runs a two-step password reset screen. In step one the user enters a phone number and an SMS
 * code. The code button asks the presenter to send a code, and a successful reply starts a
 * 60-second countdown. The title's right button checks the code. Once getCheckMessage hides the
 * first layout and shows the second, the same button checks and submits the new password.
 * countryCode is sent with all three requests and is refreshed from SharedPreferences in initViews
 * and onResume, and from the country picker result. Statuses "107" and "108" send the user to
 * login.
 */
package club.bravevex.lovebook.page.findPassword

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.login.CountryCodeActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.Logger
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route

@ContentView(layoutId = R.layout.activity_findpasswordone)
@Presenter(FindPasswordPresenter::class)
@Route(path = "/findPassword/FindPasswordActivity")
class FindPasswordActivity : BaseMVPActivity<IFindPasswordActivity.Presenter>(), IFindPasswordActivity.View {

    private var appTitleView: AppTitleView? = null
    /**
     * Created in initViews, started by getMessage and cancelled in onDestroy, so its ticks stop
     * updating views after the activity is gone.
     */
    private var time: TimeCount? = null
    /**
     * Request code that onActivityResult matches to recognise the CountryCodeActivity result.
     */
    private val RESULTRCODE_COUNTRYCODE_CODE = 1
    /**
     * Defaults shown and sent when SharedPreferences hold no saved country; countryCode goes out
     * as areaCode on every request.
     */
    internal var countryName: String = "中国"
    internal var countryCode: String = "86"
    /**
     * Captured in step one and reused by getFindOkGoData in step two, while the step-one fields
     * are hidden.
     */
    private var tel = ""
    private var code = ""
    override fun initViews() {
        super.initViews()
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, false, true)
        appTitleView?.setAppTitle(mContext!!.getResources().getString(R.string.find_password))
        appTitleView?.setRightTitle("下一步")
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: View) {
                // The first layout's visibility selects the step; only getCheckMessage sets it to
                // GONE, so the step advances only after the code check succeeds.
                if (findViewById<LinearLayout>(R.id.findPasswordLayout1).visibility == View.VISIBLE) {
                    tel = findViewById<EditText>(R.id.find_tel).text.toString().trim()
                    code = findViewById<EditText>(R.id.find_code_et).text.toString().trim()
                    if (ClassPathResource.isEmptyOrNull(tel)) {
                        showToast(getResources().getString(R.string.register_number))
                        return
                    }
                    if (ClassPathResource.isEmptyOrNull(code)) {
                        showToast(getResources().getString(R.string.register_message))
                        return
                    }
                    presenter.getCheckMessageData(tel, code, countryCode)
                } else {
                    val pwd = findViewById<EditText>(R.id.find_password_et).text.toString().trim()
                    val pwdOk = findViewById<EditText>(R.id.find_password_sure).text.toString().trim()
                    // The length check alone already rejects empty input: "12345" fails and
                    // "123456" passes.
                    if (pwd.isEmpty() || pwd.length < 6) {
                        showToast(mContext!!.getResources().getString(R.string.toast_login_pwd))
                        return
                    }
                    if (TextUtils.isEmpty(pwdOk)) {
                        showToast(mContext!!.getResources().getString(R.string.toast_login_pwd_sure))
                        return
                    }
                    if (pwd != pwdOk) {
                        showToast("两次密码不一致")
                        return
                    }
                    // Sends the tel and code captured in step one, not re-read from the fields.
                    presenter.getFindOkGoData(tel, code, countryCode, pwd)
                }
            }
        })
        var edit = findViewById<EditText>(R.id.find_tel)
        // Prefills the phone field from the stored "_tel" value when one exists.
        var phone = SPUtils.get(mContext, "_tel", "") as String
        if (!ClassPathResource.isEmptyOrNull(phone)) {
            edit.setText(phone)
        }

        // 60000 ms in total with a tick every 1000 ms; onTick shows whole seconds left.
        time = TimeCount(60000, 1000)// 60s，间隔1S

        // Uses the saved country when both keys exist; otherwise the defaults stay. onResume
        // repeats this same logic.
        if (SPUtils.contains(mContext, "countryName") && SPUtils.contains(this, "countryCode")) {
            countryName = SPUtils.get(mContext, "countryName", "中国") as String
            countryCode = SPUtils.get(mContext, "countryCode", "86") as String
            findViewById<TextView>(R.id.find_tv_country).text = "+$countryCode   $countryName"
        } else {
            findViewById<TextView>(R.id.find_tv_country).text = "+$countryCode   $countryName"
        }
        // The chosen country comes back through onActivityResult with
        // RESULTRCODE_COUNTRYCODE_CODE.
        findViewById<TextView>(R.id.find_switch).setOnClickListener {
            val Intent = Intent(this@FindPasswordActivity, CountryCodeActivity::class.java)
            startActivityForResult(Intent, RESULTRCODE_COUNTRYCODE_CODE)
        }
        findViewById<TextView>(R.id.find_code_bt).setOnClickListener {
            // Reads the field again at click time, so edits made after the prefill are the ones
            // sent.
            edit = findViewById<EditText>(R.id.find_tel)
            phone = edit.text.toString().trim()
            if (phone.isEmpty()) {
                showToast(getResources().getString(R.string.register_number))
                return@setOnClickListener
            }
            // The fixed mark "2" is passed through unchanged, with the current countryCode as
            // areaCode.
            presenter.getMessageData(phone, "2", countryCode)
        }
    }

    override fun getMessage(result: BaseDto<Any>) {
        // Runs only through the presenter's success consumer, so the countdown starts only after a
        // reply arrives.
        time?.start()
        showToast(result.message)
    }

    override fun getCheckMessage(result: BaseDto<Any>) {
        // Moves to step two; the right-button handler reads this visibility to choose its branch.
        findViewById<LinearLayout>(R.id.findPasswordLayout1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.findPasswordLayout2).visibility = View.VISIBLE
        // Relabels the button for the final submit.
        appTitleView?.setRightTitle("确定")
    }

    override fun getFindOkGo(result: BaseDto<Any>) {
        // finish() removes this screen from the back stack after opening the success page.
        NavigationController.goToPasswordSuccessActivity()
        finish()
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(mContext!!.getResources().getString(R.string.okgofail))
    }

    /**
     * The base handling runs first. Statuses "107" and "108" both open login, and any other status
     * only shows the server message.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<Any>?) {
        super.parseError(status, message, baseDto)
        when (status) {
            "107" -> {
                NavigationController.goToLogin()
            }
            "108" -> {
                NavigationController.goToLogin()
            }
            else -> {
                showToast(message)
            }
        }
    }


    /**
     * Only a result for the picker request code, with non-null data and RESULT_OK, updates the
     * country; null data returns before the logging.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULTRCODE_COUNTRYCODE_CODE) {
            if (data == null) {
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                countryName = data.getStringExtra("name")
                countryCode = data.getStringExtra("code")
                findViewById<TextView>(R.id.find_tv_country).text = "+$countryCode   $countryName"
            }
            Logger.d("requestCode" + requestCode)
            Logger.d("resultCode" + resultCode)
            Logger.d("data$data")
        }
    }

    /**
     * onActivityResult runs before onResume, so a country saved in preferences is read again here
     * and replaces the label and code set by the picker.
     */
    override fun onResume() {
        super.onResume()
        if (SPUtils.contains(mContext, "countryName") && SPUtils.contains(mContext, "countryCode")) {
            countryName = SPUtils.get(mContext, "countryName", "中国") as String
            countryCode = SPUtils.get(mContext, "countryCode", "86") as String
            findViewById<TextView>(R.id.find_tv_country).text = "+$countryCode   $countryName"
        } else {
            findViewById<TextView>(R.id.find_tv_country).text = "+$countryCode   $countryName"
        }
        // Country code "86" limits the phone field to 11 characters; any other code, e.g. "1",
        // lifts the limit to Integer.MAX_VALUE.
        if (("86" == countryCode)) {
            findViewById<EditText>(R.id.find_tel).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        } else {

            findViewById<EditText>(R.id.find_tel).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(Integer.MAX_VALUE)))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        time?.cancel()
    }

    // 倒数讲述时间内部类
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Enables the code button again and restores its colour so a new code can be requested.
         */
        override fun onFinish() {// 计时完毕时触发
            findViewById<TextView>(R.id.find_code_bt).text = "重新获取"
            findViewById<TextView>(R.id.find_code_bt).setEnabled(true)
            findViewById<TextView>(R.id.find_code_bt).setTextColor(mContext!!.getResources().getColor(R.color.text_6))
        }

        /**
         * Keeps the button disabled on every tick, so repeated sends are blocked until onFinish.
         */
        override fun onTick(millisUntilFinished: Long) {// 计时过程显示
            findViewById<TextView>(R.id.find_code_bt).setEnabled(false)
            // Integer division drops the fraction: 45300 ms left shows "45秒".
            findViewById<TextView>(R.id.find_code_bt).setText((millisUntilFinished / 1000).toString() + "秒")
            findViewById<TextView>(R.id.find_code_bt).setTextColor(mContext!!.getResources().getColor(R.color.text_gray))
        }
    }
}
