/*
 * Screen where the user edits a motto and saves it through MottoPresenter, then hands the saved
 * text back to the screen that opened it. initViews sets up the title bar and fills the edit field
 * from the "motto" intent extra. The right title button reads the field and passes it to the
 * presenter. On success, getChangeMotto puts the text in the result under "change_motto" with
 * RESULT_OK and finishes. A load error only shows a toast and leaves the screen open so the user
 * can retry.
 */
package club.bravevex.lovebook.page.motto

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.widget.AppTitleView

import kotlinx.android.synthetic.main.activity_changemotto.*

@ContentView(layoutId = R.layout.activity_changemotto)
@Presenter(MottoPresenter::class)
class MottoActivity : BaseMVPActivity<IMottoActivity.Presenter>() , IMottoActivity.View {
    private var appTitleView: AppTitleView? = null
    private var motto : String = ""

    override fun initViews() {
        super.initViews()

        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, false, true)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle("座右铭")
        appTitleView?.setRightTitle("保存")
        appTitleView?.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: android.view.View) {
                // The field is stored before the request is sent, so getChangeMotto later returns
                // exactly the text that was submitted, even if the user edits the box while
                // waiting.
                motto = motto_et.text.toString()
                if (ClassPathResource.isEmptyOrNull(motto)) {
                   showToast("请填写您修改的个性签名")
                } else {
                    presenter.getChangeMottoData(motto)
                }
            }
        })

        motto = intent.getStringExtra("motto")
        motto_et.setText(motto)

    }

    override fun onLeftButtonClick(v: android.view.View?) {
        finish()
    }

    override fun getChangeMotto(result: BaseDto<Any>) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putString("change_motto", motto)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        showToast(result.message)
        finish()
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(mContext.resources.getString(R.string.okgofail))
    }

    override fun isShowTitle(): Boolean {
        return true
    }

}
