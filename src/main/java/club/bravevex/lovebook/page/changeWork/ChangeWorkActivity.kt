/*
 * Edits the user's occupation: the field is filled from the launching intent's work extra, and the
 * save button returns the edited text to the caller as the change_work extra with RESULT_OK.
 */
package club.bravevex.lovebook.page.changeWork

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.widget.AppTitleView

@ContentView(layoutId = R.layout.activity_changework)
class ChangeWorkActivity : BaseCommonActivity() {
    private var appTitleView: AppTitleView? = null
    private var work = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appTitleView = titleView
        appTitleView?.initViewsVisible(true, true, false, true)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle("修改信息")
        appTitleView?.setRightTitle("保存")
        appTitleView?.setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(v: View?) {
                // The text is read at click time and is not trimmed; that raw text is what
                // isEmptyOrNull checks and what is returned.
                work = findViewById<EditText>(R.id.work_et).text.toString()
                if (ClassPathResource.isEmptyOrNull(work)) toastManager.show("请填写您的职业")
                else {
                    // Inside the nested apply, this is the Bundle, so the intent is reached
                    // through the intent label; setResult comes before finish so the caller
                    // receives the result.
                    Intent().apply intent@{
                        Bundle().apply {
                            putString("change_work", work)
                            this@intent.putExtras(this)
                            setResult(Activity.RESULT_OK, this@intent)
                        }
                        finish()
                    }
                }

            }
        })
        // The launching intent must carry a work extra, because a missing one yields null and the
        // cast to String throws.
        work = intent.getStringExtra("work") as String
        findViewById<EditText>(R.id.work_et).setText(work)
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun isShowTitle(): Boolean {
        return true
    }
}
