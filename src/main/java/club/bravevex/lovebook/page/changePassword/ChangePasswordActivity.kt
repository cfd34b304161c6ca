/*
 * Change-password screen: the title bar's right button validates the three password fields and
 * asks the presenter to submit them, the success callback opens the success page, and server or
 * network errors appear as toasts.
 */
package club.bravevex.lovebook.page.changePassword

import android.view.View
import android.widget.EditText

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route

@ContentView(layoutId = R.layout.activity_changepassword)
@Presenter(ChangePasswordPresenter::class)
@Route(path = "/changePassword/ChangePasswordActivity")
class ChangePasswordActivity : BaseMVPActivity<IChangePasswordActivity.Presenter>(),
        IChangePasswordActivity.View {

    override fun initViews() {
        super.initViews()
        titleView.run {
            initViewsVisible(true, true, false, true)
            setAppTitle("修改密码")
            setRightTitle("确定")
            setOnLeftButtonClickListener(this@ChangePasswordActivity)
            setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
                override fun OnRightButtonClick(v: View?) {
                    // All three inputs are trimmed first, so surrounding spaces do not count
                    // towards the six-character minimum; " 12345 " becomes length 5 and is
                    // rejected.
                    val oldPass = this@ChangePasswordActivity.findViewById<EditText>(R.id.change_old).text.toString().trim()
                    val newPass = this@ChangePasswordActivity.findViewById<EditText>(R.id.change_new).text.toString().trim()
                    val surePass = this@ChangePasswordActivity.findViewById<EditText>(R.id.change_sure).text.toString().trim()
                    // Checks run in order and only the first failure is shown: old password, new
                    // length, confirm length, then equality, so the mismatch message appears only
                    // once both new entries reach six characters.
                    if (oldPass.isEmpty()) showToast("请输入原密码")
                    else if (newPass.isEmpty() || newPass.length < 6) showToast("请输入6位以上新密码")
                    else if (surePass.isEmpty() || surePass.length < 6) showToast("请输入6位以上新密码")
                    else if (newPass != surePass) showToast("两次密码输入不一致")
                    else {
                        // The new password goes first and the old one second, matching
                        // getChangeData's parameter order.
                        presenter.getChangeData(newPass, oldPass)
                    }
                }

            })
        }
    }


    override fun getChange(result: BaseDto<Any>) {
        // 修改密码成功,跳转到密码修改成功页面
        NavigationController.goToPasswordSuccessActivity()
        // Finishing after navigation removes this screen from the back stack.
        finish();
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<Any>?) {
        super.parseError(status, message, baseDto)
        // Status "107" also sends the user to login and closes this screen; every other status
        // only shows the message.
        if (status == "107") {
            showToast(message)
            NavigationController.goToLogin()
            finish()
        } else showToast(message)
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(mContext.resources.getString(R.string.okgofail))
    }
}
