/*
 * Confirms a withdrawal with a code sent to the stored phone number. The amount and openId come
 * from intent extras under MONEY and OPENID, which the ARouter injector class copies into the
 * fields. initViews masks the phone number and wires the code button and the submit button to the
 * presenter. A "1" reply to the code request starts a countdown that disables the code button, and
 * onDestroy cancels it. Success and status "121" each show a popup leading to MainActivity, and
 * any other error appears inline.
 */
package club.bravevex.lovebook.page.withdrawal.validationTel

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.page.home.MainActivity
import club.bravevex.lovebook.utils.SPUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_validationtel.*
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@ContentView(layoutId = R.layout.activity_validationtel)
@Presenter(ValidationTelPresenter::class)
@Route(path = "/withdrawal/validationTel/ValidationTelActivity")
class ValidationTelActivity : BaseMVPActivity<IValidationTelActivity.Presenter>(), IValidationTelActivity.View {

    /**
     * The amount string sent as withdrawMoney. It stays "" when no extra is supplied.
     */
    @Autowired(name = MONEY)
    @JvmField
    var obj: String = ""
    @Autowired(name = OPENID)
    @JvmField
    var openId: String = ""

    /**
     * Keys read by the injector, and they must match the extras set by whoever opens this screen.
     */
    companion object {
        const val MONEY = "_money"
        const val OPENID = "_openId"
    }

    private var time: TimeCount? = null

    override fun initViews() {
        super.initViews()
        titleView.setAppTitle("账号确认")
        titleView.setOnLeftButtonClickListener(this)
        // 60000 ms in total with 1000 ms ticks, so the code button counts down in whole seconds.
        time = TimeCount(60000, 1000)
        val tel = SPUtils.get(mContext, "_tel", "") as String
        // The length check keeps substring(7) in range. Example: "12345678901" shows as
        // "123****8901". Shorter numbers leave txTel unchanged.
        if (!TextUtils.isEmpty(tel) && tel.length > 7) {
            val new_tel = tel.substring(0, 3) + "****" + tel.substring(7)
            txTel.text = new_tel
        }
        txGetCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The unmasked number is sent. With no stored number, the screen shows a toast and
                // closes.
                if (!TextUtils.isEmpty(tel)) {
                    presenter.getMessageOkGoData(tel, "4", "86")
                } else {
                    showToast(mContext.resources.getString(R.string.okgofail))
                    finish()
                }
            }
        })
        txButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only emptiness of the code is checked here. Its correctness is left to the
                // server, and failures come back through parseError.
                if (!TextUtils.isEmpty(txCode.text)) {
                    presenter.getWithDrawal(tel, obj, txCode.text.toString(), openId)
                } else {
                    showToast(mContext.resources.getString(R.string.register_message))
                }
            }
        })
    }

    /**
     * Left empty, so nothing loads automatically on this screen.
     */
    override fun autoLoad() {
    }

    /**
     * The result's content is not read. Any successful reply shows the success popup.
     */
    override fun getWithDrawal(result: BaseDto<*>) {
        QuickPopupBuilder.with(mContext)
                .contentView(R.layout.popup_tixiansuccess)
                .config(QuickPopupConfig().gravity(Gravity.CENTER)
                        .withClick(R.id.confirm, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                val intent = Intent(mContext, MainActivity::class.java)
                                intent.putExtra("_selectedPosition", 4)
                                startActivity(intent)
                                finish()
                            }
                        }, true))
                .show()

    }

    /**
     * Any reply other than "1", including null, leaves the button enabled and the timer idle.
     */
    override fun getMessageOkGo(result: String?) {
        if (result == "1") {
            time?.start()
        }
    }

    /**
     * Status "121" shows a separate popup with the same navigation to MainActivity. Every other
     * status puts the message in txAlert, which stays visible afterwards.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        when (status) {
            "121" -> {
                QuickPopupBuilder.with(mContext)
                        .contentView(R.layout.popup_tixiansuccess1)
                        .config(QuickPopupConfig().gravity(Gravity.CENTER)
                                .withClick(R.id.confirm, object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        val intent = Intent(mContext, MainActivity::class.java)
                                        intent.putExtra("_selectedPosition", 4)
                                        startActivity(intent)
                                        finish()
                                    }
                                }, true))
                        .show()


            }
            else -> {
                txAlert.visibility = android.view.View.VISIBLE
                txAlert.text = message
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from touching txGetCode once the activity is gone.
        time?.let {
            it?.cancel()
        }
    }


    /**
     * An inner class so it can reach txGetCode. Example: a tick at 42000 ms disables the button
     * and shows "42秒". onFinish enables it again for another request.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
            CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {//计时完毕时触发
            txGetCode.text = "重新获取"
            txGetCode.isEnabled = true
        }


        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            txGetCode.isEnabled = false
            txGetCode.text = "${millisUntilFinished / 1000}秒"
        }
    }


}
