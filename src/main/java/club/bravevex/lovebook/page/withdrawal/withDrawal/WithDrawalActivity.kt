/*
 * Shows a withdrawal screen for the income record passed in through the "_incomeDetail" extra. It
 * lets the user link a WeChat account, enter an amount and ask the presenter to start a
 * withdrawal. setData switches the layout between a linked state (avatar, nickname and amount
 * input) and an unlinked state (bind prompt and read-only balance), and it runs again after a bind
 * succeeds. The text watcher marks an amount as valid by hiding txAlert, and the submit click
 * reads that visibility instead of checking the amount again. WeChat details from the auth
 * callback are kept in fields and handed back to the caller when the screen finishes.
 */
package club.bravevex.lovebook.page.withdrawal.withDrawal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.IncomeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_withdrawal.*

import java.math.BigDecimal

import kotlin.jvm.JvmField

@ContentView(R.layout.activity_withdrawal)
@Presenter(WithDrawalPresenter::class)
@Route(path = "/withdrawal/withdrawal/detail/WithDrawalActivity")
class WithDrawalActivity:BaseMVPActivity<IWithDrawalActivity.Presenter>(), IWithDrawalActivity.View {


    /**
     * Filled from the intent extra before initViews runs. When it is null, setData leaves the
     * layout as inflated, and submit shows the bind prompt because a null openId counts as empty.
     */
    @Autowired(name = "_incomeDetail")
    @JvmField
    var obj: IncomeBean.ResultBean? = null

    /**
     * finish() uses these keys for the result bundle. INCOMEDETAIL matches the name of the
     * autowired extra.
     */
    companion object{
        const val INCOMEDETAIL = "_incomeDetail"
        const val OPEBID = "openid"
        const val UNIONID = "unionid"
        const val NICKNAME = "nickName"
        const val AVATARURL = "avatarUrl"
    }
    /**
     * These are set only by a completed WeChat auth. Otherwise they stay empty and finish()
     * returns them empty.
     */
    private var openid = ""
    private var unionid = ""
    private var nickName = ""
    private var avatarUrl = ""
    override fun initViews() {
        super.initViews()
        titleView.setAppTitle("提现")
        titleView.initViewsVisible(true,true,false,true)
        titleView.setRightTitle("提现记录")
        titleView.setOnLeftButtonClickListener(this)
        titleView.setOnRightButtonClickListener(object :AppTitleView.OnRightButtonClickListener{
            override fun OnRightButtonClick(rightbView: View) {
                NavigationController.goToWithDrawalRecordActivity()
            }

        })
        setData()
        txMoney.addTextChangedListener(MyTextWatcher())
        // The tap starts WeChat auth only when the record lacks an openId or a nickname. When both
        // are set the account counts as linked and the tap does nothing.
        txName.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(obj?.openId) && !TextUtils.isEmpty(obj?.nickName ?: null)){
                    return
                }
                if (CommonUtils.isWeixinAvilible(mContext)){
                    UMShareAPI.get(this@WithDrawalActivity).getPlatformInfo(this@WithDrawalActivity, SHARE_MEDIA.WEIXIN, authListener)
                }else{
                    ToastManager.getInstance().getToast(mContext.getResources().getString(R.string.no_weixin))
                }
            }
        })
        txButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A missing openId is checked before the amount, so the bind prompt wins even if
                // an amount was typed.
                if (TextUtils.isEmpty(obj?.openId)){
                    showToast(mContext.getResources().getString(R.string.bdwx))
                }else if (!TextUtils.isEmpty(txMoney.getText())){
                    // txAlert is GONE only after the watcher accepted the amount, so an
                    // out-of-range entry does nothing here.
                    if (txAlert.getVisibility() == View.GONE){//可提现
                        getPresenter().getWithDrawal(txMoney.getText().toString())
                    }
                }else{
                    showToast("请输入提现金额")
                }
            }
        })
    }

    /**
     * The linked branch needs both openId and nickName to be non-empty. It returns early so the
     * unlinked settings below are not applied.
     */
    private fun setData(){

        if (obj != null){

            if (!TextUtils.isEmpty(obj?.openId) && !TextUtils.isEmpty(obj?.nickName)){
                txWeiXin.setText(mContext.getResources().getString(R.string.bdzh1))
                txName.setTextColor(mContext.getResources().getColor(R.color.color_9899a1))
                txHead.setVisibility(View.VISIBLE)
                ImageLoader.load(mContext,txHead,obj?.avatarUrl, R.mipmap.no_image)
                txName.setText(obj?.nickName)
                ktxMoney.setVisibility(View.GONE)
                txMoneyLayout.setVisibility(View.VISIBLE)
                // The available income goes into the input hint here. In the unlinked state below
                // it goes into ktxMoney instead.
                txMoney.setHint(String.format(mContext.getResources().getString(R.string.ktxy),obj?.income))
                return
            }
            txWeiXin.setText(mContext.getResources().getString(R.string.bdzh))
            txHead.setVisibility(View.GONE)
            txName.setText(mContext.getResources().getString(R.string.bdwx))
            txName.setTextColor(mContext.getResources().getColor(R.color.color_0aafa7))
            ktxMoney.setVisibility(View.VISIBLE)
            txMoneyLayout.setVisibility(View.GONE)
            ktxMoney.setText(String.format(mContext.getResources().getString(R.string.ktxy),obj?.income))
        }

    }
    override fun autoLoad() {
    }

    /**
     * Passed to UMShareAPI.getPlatformInfo by the name tap. Only onComplete changes state; the
     * other callbacks just show a message.
     */
    internal var authListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {

        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            // A string template turns a missing key into the text "null", so each field is
            // non-empty unless the map holds an empty string.
            openid = "${data["openid"]}"
            unionid = "${data["unionid"]}"
            nickName = "${data["name"]}"
            avatarUrl = "${data["iconurl"]}"
            // Because of the template conversion, this is false only for an empty "openid" value.
            // A missing key becomes "null" and still triggers the bind call.
            if (!TextUtils.isEmpty(openid)){
                getPresenter().getBindWeChat(openid,unionid,nickName,avatarUrl)
            }
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            Toast.makeText(getApplicationContext(), "授权失败：" + t.message, Toast.LENGTH_LONG).show()

        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * On success, goes to phone validation with the amount the presenter passes back and the
     * record's openId.
     */
    override fun getWithDrawal(result: BaseDto<*>, withdrawMoney: String) {
        NavigationController.goToValidationTelActivity(withdrawMoney,obj?.openId)
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        showToast(message)
        ToastManager.getInstance().show(message)
    }
    
    /**
     * After the server accepts the bind, the values from auth are copied into obj and setData
     * redraws the linked state. When obj is null, nothing is redrawn.
     */
    override fun getBindWeChat(result: BaseDto<*>) {
        if (obj!=null) {
            obj?.openId = openid
        }
        if (obj!=null) {
            obj?.avatarUrl = avatarUrl
        }
        if (obj!=null) {
            obj?.nickName = nickName
        }
        setData()
    }
    inner class MyTextWatcher: TextWatcher {
        /**
         * Unit 2 in setTextSize is scaled pixels (sp). For non-empty text, the amount must parse
         * and lie in [0.3, 5000]. For example, "0.30" and "5000" pass, while "0.29", "5000.01",
         * "." and "abc" fail.
         */
        override fun afterTextChanged(s: Editable) {
            if (s.length>0){
                txMoneyLeft.setVisibility(View.VISIBLE)
                txMoney.setTextSize(2,25f)
                val amount = s.toString().toBigDecimalOrNull()
                // The lower bound is built from the string "0.3", so it is exactly 0.3 rather than
                // the nearest double. compareTo ignores scale, so "0.300" is treated as equal to
                // 0.3.
                if (amount != null && amount.compareTo(BigDecimal(0.30.toString())) >= 0 &&
                        amount.compareTo(BigDecimal.valueOf(5000)) <= 0){
                    txAlert.setVisibility(View.GONE)
                    txButton.setBackground(mContext.getResources().getDrawable(R.mipmap.tixian_yes))
                }else {
                    txAlert.setVisibility(View.VISIBLE)
                    txButton.setBackground(mContext.getResources().getDrawable(R.mipmap.tixian_no))
                }
            }else{
                // Clearing the input leaves txAlert as it was. Submit still stops at the
                // empty-amount check.
                txMoneyLeft.setVisibility(View.GONE)
                txMoney.setTextSize(2,12f)
                txButton.setBackground(mContext.getResources().getDrawable(R.mipmap.tixian_no))
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Every finish, including back navigation, returns RESULT_OK with the four WeChat fields.
     * These are empty strings if no auth completed.
     */
    override fun finish() {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString(OPEBID,openid)
        bundle.putString(UNIONID,unionid)
        bundle.putString(NICKNAME,nickName)
        bundle.putString(AVATARURL,avatarUrl)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK,intent)
        super.finish()
    }
}
