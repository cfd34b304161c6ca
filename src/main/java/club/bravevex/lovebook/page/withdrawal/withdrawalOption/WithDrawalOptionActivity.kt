/*
 * Lets the user choose WeChat or Alipay for a withdrawal, and opens the matching withdrawal screen
 * only after the server says that method can be used. ARouter injects the income record into obj.
 * If that record has no WeChat openId and nickname, a tap on the name starts WeChat authorization
 * and the returned profile is sent to the presenter for binding. Each tap on a method stores
 * payType first, because getPaymentStatus reads it when the reply arrives.
 */
package club.bravevex.lovebook.page.withdrawal.withdrawalOption

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.IncomeBean
import club.bravevex.lovebook.dto.PaymentUseStatusModel
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.ToastManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlinx.android.synthetic.main.activity_withdrawal_option.*

@ContentView(R.layout.activity_withdrawal_option)
@Presenter(WithDrawalOptionPresenter::class)
@Route(path = "/withdrawal/withdrawalOption/WithDrawalOptionActivity")
class WithDrawalOptionActivity : BaseMVPActivity<IWithDrawalOptionActivity.Presenter>(),
    IWithDrawalOptionActivity.View {

    // Keys for the result bundle built in finish, the two payType values, and the name of the
    // route extra that the injector reads.
    companion object {
        const val OPEBID: String = "openid";
        const val UNIONID = "unionid"
        const val NICKNAME: String = "nickName";
        const val AVATARURL: String = "avatarUrl";
        const val TYPE_WECHAT: String = "weChat";
        const val INCOMEDETAIL: String = "_incomeDetail";
        const val TYPE_ALIPAY: String = "alipay";
    }

    // Holds the serialized IncomeBean.ResultBean passed under "_incomeDetail", and stays null when
    // no such extra exists.
    @Autowired(name = INCOMEDETAIL)
    @JvmField
    public var obj: IncomeBean.ResultBean? = null
    // Profile fields from the last WeChat authorization; they stay empty until onComplete runs,
    // and finish returns them.
    private var openid: String = ""
    private var unionid: String = ""
    private var nickName: String = ""
    private var avatarUrl: String = ""
    // Set just before each checkPaymentStatus call and read when its reply arrives.
    private var payType: String = ""

    override fun initViews() {
        super.initViews()
        val titleView = titleView
        titleView.setAppTitle("提现");
        titleView.setOnLeftButtonClickListener(this)
        setData();
        txName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Already bound to WeChat: go straight to the status check
                if (!TextUtils.isEmpty(obj?.openId) && !TextUtils.isEmpty(obj?.nickName)) {
                    payType = TYPE_WECHAT;
                    presenter.checkPaymentStatus(payType)
                    return;
                }
                // The account is not bound yet, so authorization is tried only when WeChat is
                // available; the result comes back later in authListener.
                if (CommonUtils.isWeixinAvilible(mContext)) {
                    UMShareAPI.get(this@WithDrawalOptionActivity)
                        .getPlatformInfo(
                            this@WithDrawalOptionActivity,
                            SHARE_MEDIA.WEIXIN,
                            authListener
                        );
                } else {
                    ToastManager.getInstance()
                        .getToast(mContext.resources.getString(R.string.no_weixin));
                }
            }
        })
        // Alipay needs no binding step and always goes straight to the status check.
        zhiFuBaoLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                payType = TYPE_ALIPAY;
                presenter.checkPaymentStatus(payType)
            }
        })
    }

    // A bound account (non-empty openId and nickName) shows the avatar and nickname and makes the
    // WeChat row start the status check. Otherwise the avatar is hidden and a prompt string is
    // shown. When obj is null, nothing changes.
    private fun setData() {
        if (obj != null) {
            if (!TextUtils.isEmpty(obj?.openId) && !TextUtils.isEmpty(obj?.nickName)) {
                txName.setTextColor(mContext.resources.getColor(R.color.color_9899a1))
                txHead.setVisibility(View.VISIBLE);
                ImageLoader.load(mContext, txHead, obj?.avatarUrl, R.mipmap.no_image);
                txName.text = obj?.nickName;
                // This listener is attached only in the bound branch; calling setData again
                // replaces it.
                weChatLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        payType = TYPE_WECHAT;
                        presenter.checkPaymentStatus(payType)
                    }
                })
            } else {
                txHead.setVisibility(View.GONE);
                txName.text = mContext.resources.getString(R.string.bdwx);
                txName.setTextColor(mContext.resources.getColor(R.color.color_0aafa7))

            }
        }
    }

    // After the base handling, the server message is shown to the user.
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        showToast(message)
        ToastManager.getInstance().show(message)
    }

    override fun autoLoad() {

    }

    // Runs after a successful bind; the reply body is ignored. Copying the authorized fields into
    // obj makes a later tap on txName take the bound branch. When obj is null, nothing is stored.
    override fun getBindWeChat(result: BaseDto<*>) {
        obj?.openId = openid
        obj?.avatarUrl = avatarUrl
        obj?.nickName = nickName
        setData()
    }

    override fun getPaymentStatus(result: BaseDto<PaymentUseStatusModel>) {
        // isUse equal to 1 allows the method. For example, with payType "weChat" and isUse 1 the
        // WeChat withdrawal screen opens with obj's income and openId; any other isUse value shows
        // the server message instead.
        if (result.data!!.isUse == 1) {
            if (payType.equals(TYPE_WECHAT)) {
                NavigationController.goToWithDrawalWeChatActivity(
                    obj?.income,
                    obj?.openId
                );
            } else if (payType.equals(TYPE_ALIPAY)) {
                NavigationController.goToWithDrawalZhiFuBaoActivity(obj?.income, obj?.openId)
            }
        } else {
            showToast(result.message)
        }
    }

    // Every call returns RESULT_OK with the four WeChat fields, which are empty strings when no
    // authorization has completed.
    override fun finish() {
        val intent = Intent();
        val bundle = Bundle();
        bundle.putString(OPEBID, openid);
        bundle.putString(UNIONID, unionid);
        bundle.putString(NICKNAME, nickName);
        bundle.putString(AVATARURL, avatarUrl);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent)
        super.finish()
    }

    internal var authListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {
        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            // The UMeng keys "openid", "unionid", "name" and "iconurl" supply the fields used by
            // both the bind request and finish.
            openid = data.get("openid").toString()
            unionid = data.get("unionid").toString()
            nickName = data.get("name").toString()
            avatarUrl = data.get("iconurl").toString()
            if (!TextUtils.isEmpty(openid)) {
                presenter.getBindWeChat(openid, unionid, nickName, avatarUrl)
            }
        }

        // Failure and cancel only inform the user and change no state, so the row stays unbound.
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            Toast.makeText(getApplicationContext(), "授权失败：" + t.message, Toast.LENGTH_LONG).show()
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            Toast.makeText(getApplicationContext(), "授权取消", Toast.LENGTH_LONG).show()
        }
    }

}
