/*
 * Screen where the user types a withdrawal amount, has it checked as they type, and submits it.
 * The route extras obj and openId are injected by the ARouter syringe class; obj fills the hint
 * and openId is forwarded after success. MyTextWatcher keeps txAlert and the button background in
 * step with the amount. The click handler submits only while txAlert is hidden. A successful reply
 * opens the phone validation page with the amount and openId.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalWeChat

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ToastManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.android.synthetic.main.activity_withdrawal_wechat.*
import java.math.BigDecimal

@ContentView(R.layout.activity_withdrawal_wechat)
@Route(path = "/withdrawal/withDrawalWeChat/WithDrawalWeChatActivity")
@Presenter(WithDrawalWeChatPresenter::class)
class WithDrawalWeChatActivity :
    BaseMVPActivity<IWithDrawalWeChatActivity.Presenter>(), IWithDrawalWeChatActivity.View {
    companion object {
        const val WITHDRAWMONEY = "_withdrawMoney"
        const val OPENID = "_openId"
    }

    /**
     * Filled from the WITHDRAWMONEY extra; when non-empty, it reveals the amount layout and is
     * formatted into the hint.
     */
    @Autowired(name = WITHDRAWMONEY)
    @JvmField
    var obj: String = ""

    /**
     * Only forwarded to the validation page after a successful request.
     */
    @Autowired(name = OPENID)
    @JvmField
    var openId: String = ""

    override fun initViews() {
        super.initViews()
        getTitleView().apply {
            setAppTitle("提现")
            initViewsVisible(true, true, false, true)
            setRightTitle("提现记录")
            setOnLeftButtonClickListener(this@WithDrawalWeChatActivity)
            setOnRightButtonClickListener { NavigationController.goToWithDrawalRecordActivity() }
        }
        setData()
        txMoney.addTextChangedListener(MyTextWatcher())
        txButton.setOnClickListener {
            if (!TextUtils.isEmpty(txMoney.text)) {
                // txAlert holds the watcher's verdict: it is GONE only after an in-range amount
                // was typed, so out-of-range amounts are ignored here without a message.
                if (txAlert.visibility == View.GONE) {
                    // Normalises the text through Double, so "12" becomes "12.0"; setText fires
                    // the watcher again, which re-checks the new text before the request is sent.
                    txMoney.setText(txMoney.text.toString().toDouble().toString())
                    presenter.getWithDrawal(txMoney.text.toString().toDouble().toString())
                }
            } else showToast("请输入提现金额")
        }
    }

    private fun setData() {
        if (!TextUtils.isEmpty(obj)) {
            txMoneyLayout.visibility = View.VISIBLE
            txMoney.hint = String.format(this.mContext.resources.getString(R.string.ktxy), obj)
        }
    }

    inner class MyTextWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                // A leading dot is rejected and the field is cleared; the resulting empty text
                // re-enters this watcher and takes the empty branch.
                if (s.toString().subSequence(0, 1).toString() == ".") {
                    ToastManager.getInstance().show("非法输入")
                    txMoney.setText("")
                    return
                }
                txMoneyLeft.visibility = View.VISIBLE
                txMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.toFloat())
                // The range is inclusive at both ends: 0.3 and 5000 enable the button, while 0.29
                // or 5000.01 show txAlert. Building the lower bound from the string "0.3" keeps
                // the BigDecimal comparison exact.
                if (BigDecimal(s.toString()) >= BigDecimal(0.3.toString()) && BigDecimal(s.toString()) <= BigDecimal.valueOf(
                        5000
                    )
                ) {
                    txAlert.visibility = View.GONE
                    txButton.background = mContext.resources.getDrawable(R.mipmap.tixian_yes)
                } else {
                    txAlert.visibility = View.VISIBLE
                    txButton.background = mContext.resources.getDrawable(R.mipmap.tixian_no)
                }
            } else {
                // Empty text shrinks the font for the hint and shows the disabled button look, but
                // leaves txAlert as it was, so the click handler's empty check is what blocks
                // submission.
                txMoneyLeft.visibility = View.GONE
                txMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.toFloat())
                txButton.background = mContext.resources.getDrawable(R.mipmap.tixian_no)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

    }

    /**
     * The amount here is the one the presenter sent, not re-read from the field.
     */
    override fun getWithDrawal(result: BaseDto<*>, withdrawMoney: String) {
        NavigationController.goToValidationTelActivity(withdrawMoney, openId)
    }

    /**
     * Runs the base error handling first, then shows the server's message to the user.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        showToast(message)
        ToastManager.getInstance().show(message)
    }

    override fun autoLoad() {

    }
}
