/*
 * Lets the user withdraw income to an Alipay account. The amount passed in through routing becomes
 * the input hint. A text watcher checks each edit against the 0.3 to 5000 range and toggles the
 * alert and the button background. The button forwards account, name and amount to the presenter
 * only while that alert is hidden. When the presenter reports a result, a centered popup appears;
 * its confirm button posts a sticky IncomeEvent, opens the income screen and closes this one.
 * setData reads obj during initViews, so it only sees a value injected before then.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawalZhiFuBao

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.eventBus.IncomeEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ToastManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_withdrawal_zhifubao.*
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

/**
 * 描述：「提现到支付宝」
 */
@Route(path = "/withdrawal/withDrawalZhiFuBao/WithDrawalZhiFuBaoActivity")
@ContentView(layoutId = R.layout.activity_withdrawal_zhifubao)
@Presenter(WithDrawalZhiFuBaoPresenter::class)
class WithDrawalZhiFuBaoActivity : BaseMVPActivity<IWithDrawalZhiFuBaoActivity.Presenter>(), IWithDrawalZhiFuBaoActivity.View {

    /**
     * Comes from the WITHDRAWMONEY extra. When it is empty, setData leaves txMoneyLayout and the
     * input hint untouched.
     */
    @Autowired(name = WITHDRAWMONEY)
    @JvmField
    var obj = ""

    /**
     * Comes from the OPENID extra and falls back to an empty string when the extra is absent.
     */
    @Autowired(name = OPENID)
    @JvmField
    var openId = ""
    override fun autoLoad() {
    }

    override fun initViews() {
        super.initViews()
        val titleView = titleView
        titleView.setAppTitle("提现")
        titleView.initViewsVisible(true, true, false, true)
        titleView.setRightTitle("提现记录")
        titleView.setOnLeftButtonClickListener(this)
        titleView.setOnRightButtonClickListener {
            NavigationController.goToWithDrawalRecordActivity()
        }
        setData()
        txMoney.addTextChangedListener(MyTextWatcher())
        txButton.setOnClickListener {
            // The checks run in order, account fields first and then the amount, and only the
            // first failing check shows a toast.
            if (TextUtils.isEmpty(zhiFuBaoName.text.toString()) || TextUtils.isEmpty(zhiFuBaoNumber.text.toString())) {
                ToastManager.getInstance().show("请填写提现到账户的相关信息")
            } else if (TextUtils.isEmpty(txMoney.text)) {
                showToast("请输入提现金额")
            } else {
                // The watcher hides txAlert only for amounts from 0.3 to 5000 inclusive. While it
                // is visible, a click does nothing and gives no feedback.
                if (txAlert.visibility == View.GONE){
                    // The account number field is passed as accountName and the name field as
                    // realUserName, matching the presenter's parameter order.
                    presenter.userWithdrawByAlipay(zhiFuBaoNumber.text.toString(),
                            zhiFuBaoName.text.toString(),
                            txMoney.text.toString())
                }
            }
        }
    }


    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        showToast(message)
        ToastManager.getInstance().show(message)
    }

    override fun getWithDrawal(result: BaseDto<*>, withdrawMoney: String) {

    }

    override fun aliPayResult(result: BaseDto<*>, withdrawMoney: String) {
        QuickPopupBuilder.with(mContext)
                .contentView(R.layout.popup_tixianalisuccess)
                .config(QuickPopupConfig()
                        .gravity(Gravity.CENTER)
                        .withClick(R.id.confirm, View.OnClickListener {
                            // EventBus keeps a sticky event stored, so a sticky subscriber that
                            // registers after this post, including after the navigation below, can
                            // still receive it.
                            EventBus.getDefault().postSticky(IncomeEvent(true))
                            NavigationController.goToMyIncomeActivity()
                            finish()
                        }, true)
                )
                .show()
    }


    private fun setData() {
        if (!TextUtils.isEmpty(obj)) {
            txMoneyLayout.visibility = View.VISIBLE
            txMoney.hint = String.format(mContext.resources.getString(R.string.ktxy), obj)
        }
    }

    inner class MyTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            // Non-empty input shows txMoneyLeft and enlarges the text to 25sp. Clearing the input
            // hides txMoneyLeft, shrinks the text to 12sp and restores the disabled background.
            if (s.isNotEmpty()) {
                txMoneyLeft.visibility = View.VISIBLE
                txMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25f)
                // allowed amount: 0.3 to 5000
                if (s.toString().toBigDecimalOrNull()?.let { it.compareTo(BigDecimal(0.3.toString())) >= 0 && it.compareTo(5000.toBigDecimal()) <= 0 } == true) {
                    txAlert.visibility = View.GONE
                    txButton.background = mContext.resources.getDrawable(R.mipmap.tixian_yes)
                } else {
                    txAlert.visibility = View.VISIBLE
                    txButton.background = mContext.resources.getDrawable(R.mipmap.tixian_no)
                }
            } else {
                // This branch leaves txAlert as it was, but the click handler rejects empty input
                // before it looks at the alert.
                txMoneyLeft.visibility = View.GONE
                txMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                txButton.background = mContext.resources.getDrawable(R.mipmap.tixian_no)
            }
        }
    }

    companion object {

        /**
         * These must match the literal extra keys the injector reads, or the fields stay empty.
         */
        const val OPENID = "_openId"
        const val WITHDRAWMONEY = "_withdrawMoney"
    }
}
