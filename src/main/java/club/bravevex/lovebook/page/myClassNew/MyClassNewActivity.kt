/*
 * Screen where the user types a class name and submits it. A non-blank name goes to the presenter,
 * and any reply closes the screen with RESULT_OK so the caller can react to the new class.
 */
package club.bravevex.lovebook.page.myClassNew

import android.app.Activity
import android.text.TextUtils
import android.view.View

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_my_class_new.*

@Route(path = "/myClassNew/MyClassNewActivity")
@ContentView(layoutId = R.layout.activity_my_class_new)
@Presenter(MyClassNewPresenter::class)
class MyClassNewActivity : BaseMVPActivity<IMyClassNewActivity.Presenter>(), IMyClassNewActivity.View {

    override fun initViews() {
        super.initViews()
        tvRightComplete.setOnClickListener {
            // The text is trimmed before the check and again before sending, so input made only of
            // spaces shows the alert and sends nothing.
            if (!TextUtils.isEmpty(myClassNew.text.toString().trim())){
                myClassNewAlert.visibility = View.GONE
                presenter.getNewClassData(myClassNew.text.toString().trim())
            }else{
                myClassNewAlert.visibility = View.VISIBLE
            }
        }

        llLeftGoBack.setOnClickListener {
            finish()
        }
    }

    // Any reply delivered here is treated as success; the result body is not read.
    override fun getNewClass(result: BaseDto<Any>) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun autoRefresh() {}

    override fun isShowTitle(): Boolean {
        return false
    }
}
