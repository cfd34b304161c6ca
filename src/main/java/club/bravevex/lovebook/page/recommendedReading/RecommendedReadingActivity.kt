/*
 * Shows the recommended readings for one class at a time and lets the user switch classes from the
 * title bar. Loading starts when the presenter calls autoRefresh, which asks for the class list.
 * The first class in that list becomes classId and triggers a readings request, whose result fills
 * the RecyclerView adapter. classId is the state shared by the first load, the class picker popup
 * and the refresh after the new-recommendation screen, so each of them requests readings for the
 * class chosen last.
 */
package club.bravevex.lovebook.page.recommendedReading

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.RecommendedReadingAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.RecommendedReadingBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.SelectClassPopup

import com.alibaba.android.arouter.facade.annotation.Route

import razerdp.util.SimpleAnimationUtils

/*
* 推荐阅读页面
* */
@ContentView(layoutId = R.layout.activity_recommended_reading)
@Presenter(RecommendedReadingPresenter::class)
@Route(path = "/recommendedReading/RecommendedReadingActivity")
class RecommendedReadingActivity :
    BaseMVPActivity<IRecommendedReadingActivity.Presenter>(),
    IRecommendedReadingActivity.View {
    lateinit var appTitleView: AppTitleView
    private var adapter: RecommendedReadingAdapter? = null
    /**
     * Class whose readings are shown. It stays "0" until a class list arrives whose first entry
     * has a non-empty classId, or until the user picks a class in the popup.
     */
    var classId: String = "0"
    override fun initViews() {
        super.initViews()
        appTitleView = getTitleView()
        appTitleView.initViewsVisible(true, true, false, true)
        appTitleView.setRightTitle("切换班级")
        appTitleView.setRightTitleColorSize(0, mContext.resources.getColor(R.color.color_ff4141))
        appTitleView.setOnLeftButtonClickListener(this)
        val recommendedReadingBt = findViewById<TextView>(R.id.recommendedReadingBt)
        // Opens the new-recommendation screen with request code BACKCODE, so onActivityResult can
        // recognise its result and reload the current class.
        recommendedReadingBt.setOnClickListener {
            NavigationController.goToNewRecommendedReadingActivity(
                this@RecommendedReadingActivity, BACKCODE
            )
        }
        findViewById<RecyclerView>(R.id.recommendedReadingRv).layoutManager = LinearLayoutManager(mContext)
        adapter = RecommendedReadingAdapter(R.layout.item_recommended_reading_fragments, null)
        findViewById<RecyclerView>(R.id.recommendedReadingRv).adapter = adapter
    }

    override fun getRecommendedReadingClass(result: RecommendedReadingClassBean) {
        val list = result.data.list
        // A null or empty class list hides the reading layout and shows the no-data view instead,
        // and in that case no readings request is sent.
        if (!list.isNullOrEmpty()) {
            (findViewById<View>(R.id.data_no) as LinearLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.recommendedLayout).visibility = View.VISIBLE
            if (list.size > 0) {
                if (!TextUtils.isEmpty(list[0].className))
                    appTitleView.setAppTitle2(list[0].className)
                // Only the first class is loaded automatically. If its classId is empty, no
                // readings request is sent and classId keeps its previous value.
                if (!TextUtils.isEmpty(list[0].classId)) {
                    classId = list[0].classId
                    presenter.getRecommendedReadingData(classId)
                }
            }
            // The listener is set again on every non-empty class-list response and captures that
            // response's data, so the popup lists the classes from the latest non-empty load.
            appTitleView.setOnRightButtonClickListener(object :
                AppTitleView.OnRightButtonClickListener {
                override fun OnRightButtonClick(view: View) {
                    val selectClassPopup = SelectClassPopup(
                        mContext,
                        result.data
                    )
                    selectClassPopup.setShowAnimation(
                        SimpleAnimationUtils.getTranslateVerticalAnimation(
                            -1f,
                            0f,
                            500
                        )
                    ).setDismissAnimation(
                        SimpleAnimationUtils.getTranslateVerticalAnimation(0f, -1f, 500)
                    )
                    selectClassPopup.setAlignBackground(true)
                    selectClassPopup.showPopupWindow(appTitleView)
                    // Picking a class updates the shared classId and the title before requesting
                    // readings, so a later refresh from onActivityResult reloads the picked class.
                    selectClassPopup.setOnSelectedListener(object : SelectClassPopup.OnSelectedListener {
                        override fun onSelect(id: String, name: String) {
                            classId = id
                            appTitleView.setAppTitle2(name)
                            presenter.getRecommendedReadingData(classId)
                        }
                    })
                }
            })
        } else {
            (findViewById<View>(R.id.data_no) as LinearLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.recommendedLayout).visibility = View.GONE
        }
    }

    override fun getRecommendedReading(result: RecommendedReadingBean.ResultBean) {
        // An empty or null list clears the old rows first, so readings of a previously selected
        // class don't stay on screen, and then shows the no-data layout as the empty view.
        if (result.list.isNullOrEmpty()) {
            adapter?.setNewInstance(null)
            adapter?.setEmptyView(R.layout.activity_new_nodata)
        } else {
            adapter?.setNewInstance(result.list)
        }
    }

    override fun autoRefresh() {
        presenter.getRecommendedReadingClassData()
    }

    /**
     * Reloads readings only when the result is RESULT_OK and the request code is BACKCODE; any
     * other result gets only the superclass handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                BACKCODE -> {
                    presenter.getRecommendedReadingData(classId)
                }
            }
        }
    }

    /**
     * Of the error statuses, only "0" shows the server message as a toast here, on top of whatever
     * the base class does.
     */
    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        when (status) {
            "0" -> showToast(message)
        }
    }

    companion object {
        const val BACKCODE = 100
    }
}
