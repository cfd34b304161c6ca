/*
 * Lets the user pick students for a course, one class at a time, and hands the picked list back to
 * the caller as the activity result. The presenter's requestData calls autoRefresh, which asks for
 * the course's classes. getCourseClass then selects the first class and triggers a pull-refresh.
 * The refresh requests page 1 of that class's students, filtered by the search text and the course
 * id. Picks are kept in checkList, which starts as the caller's "courseUser" list and is handed
 * back under the same key on completion. Paging state lives in startNum, which the load-more,
 * refresh, success and error callbacks all change.
 */
package club.bravevex.lovebook.page.ffCourseAddStudent

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.FfCourseAddStudentAdapters
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.widget.SelectClassPopup
import club.bravevex.lovebook.widget.XEditText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable
import kotlin.jvm.JvmField
import razerdp.util.SimpleAnimationUtils

@ContentView(layoutId = R.layout.activity_ffcourse_add_student)
@Presenter(FfCourseAddStudentPresenter::class)
@Route(path = "/ffCourseAddStudent/FfCourseAddStudentActivity")
class FfCourseAddStudentActivity : BaseMVPActivity<IFfCourseAddStudentActivity.Presenter>(), IFfCourseAddStudentActivity.View {

    var adapter: FfCourseAddStudentAdapters? = null
    /**
     * Stays empty until getCourseClass picks a class, and is sent with every student page request.
     */
    var classId: String = "";

    /**
     * The field is exposed so the ARouter injector can assign it directly before initViews runs.
     */
    @JvmField
    @Autowired(name = "courseId")
    var courseId: String = "";

    override fun initViews() {
        super.initViews()

        // The caller must supply a serializable list under "courseUser", because a missing extra
        // makes this cast throw; the caller's earlier picks become the starting selection.
        checkList = intent.getSerializableExtra("courseUser") as MutableList<FfCourseAddStudentListBean.Data.ListBean>;

        findViewById<RecyclerView>(R.id.studentRv).layoutManager = LinearLayoutManager(mContext)
        // The adapter starts empty, and rows only arrive through getCourseUser.
        adapter = FfCourseAddStudentAdapters(R.layout.item_course_student, null);
        findViewById<RecyclerView>(R.id.studentRv).adapter = adapter;

        // Selecting a row adds a new ListBean built from the row's fields, but only when contains
        // finds no equal entry, so repeated selection does not duplicate. Deselecting removes the
        // entry that contains matches.
        adapter?.setOnSelectedListener(object : FfCourseAddStudentAdapters.OnSelectedListener{
            override fun onSelect(position: Int, choice: Boolean, itemData: FfCourseAddStudentListBean.Data.ListBean) {
                if(choice){
                    if (checkList != null) {
                        if (!checkList!!.contains(itemData)) {
                            checkList?.add(FfCourseAddStudentListBean.Data.ListBean(itemData.childrenAge, itemData.nickName,
                                itemData.childrenName, itemData.vipType, itemData.userId, itemData.avatarUrl, itemData.createTime));
                        }
                    } else {
                        checkList?.add(FfCourseAddStudentListBean.Data.ListBean(itemData.childrenAge, itemData.nickName,
                            itemData.childrenName, itemData.vipType, itemData.userId, itemData.avatarUrl, itemData.createTime));
                    }
                } else if (checkList != null) {
                    if (checkList!!.contains(itemData)) {
                        checkList?.remove(itemData);
                    }
                }
            }
        });

        // Pages are 1-based. A load-more bumps startNum before the request, and onLoadError undoes
        // the bump; a refresh resets startNum to 1.
        findViewById<SmartRefreshLayout>(R.id.mRefresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                startNum ++;
                presenter.getCourseUserData(startNum.toString(), classId);
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum = 1;
                presenter.getCourseUserData(startNum.toString(), classId);
            }
        })

        findViewById<LinearLayout>(R.id.llLeftGoBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish();
            }
        })

        // An empty selection only shows a toast prompt. Otherwise the selection goes back as
        // RESULT_OK under the same "courseUser" key it came in on.
        findViewById<TextView>(R.id.tvRightComplete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(checkList!=null && checkList!!.size == 0){
                    ToastManager.getInstance().showToastViewCenter(mContext, "请选择学生")
                } else {
                    val intent = Intent();
                    intent.putExtra("courseUser", checkList as Serializable);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        })

        // autoRefresh fires onRefresh, so a search always restarts at page 1 with the current text
        // read through getUserName.
        findViewById<TextView>(R.id.searchUserBut).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh();
            }
        })

        findViewById<XEditText>(R.id.searchUser).setOnXTextChangeListener(object:XEditText.OnXTextChangeListener{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Clearing the search box reloads the unfiltered list without needing the search
            // button.
            override fun afterTextChanged(s: Editable?) {
                if(TextUtils.isEmpty(s)){
                    findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh();
                }
            }

        })

    }

    override fun isShowTitle(): Boolean {
        return false
    }

    private var startNum:Int = 1

    /**
     * An empty page 1 clears the rows and picks an empty view: a no-results layout when search
     * text is present, otherwise a no-data layout. An empty later page leaves the existing rows
     * alone. A non-empty page hands checkList to the adapter first. Page 1 then replaces the rows
     * and later pages append. isLastPage stops further load-more regardless of which branch ran.
     */
    override fun getCourseUser(result: FfCourseAddStudentListBean.Data) {
        if (null == result.list || result.list.isEmpty()) {
            if (startNum == 1) {
                adapter?.setNewInstance(null)
                if (!TextUtils.isEmpty(findViewById<XEditText>(R.id.searchUser).text.toString())) {
                    adapter?.setEmptyView(R.layout.activity_new_nosearch)
                } else {
                    adapter?.setEmptyView(R.layout.activity_new_nodata)
                }
            }
        } else {
            adapter?.setData(checkList);
            if(startNum == 1){
                adapter?.setNewInstance(result.list)
            } else {
                adapter?.addData(result.list)
            }
        }
        if (result.isLastPage) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * With no classes nothing happens, so no student request is ever made. Otherwise the first
     * class becomes the default and its students load.
     */
    override fun getCourseClass(result: RecommendedReadingClassBean) {
        if (null == result.data.list || result.data.list.isEmpty()) {
        } else {
            findViewById<TextView>(R.id.className).text = result.data.list[0].className;
            classId = result.data.list[0].classId;
            findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh();

            findViewById<LinearLayout>(R.id.classNameLayout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The classNameView overlay is shown while the popup is open and is hidden
                    // again by the dismiss listener.
                    findViewById<View>(R.id.classNameView).visibility = View.VISIBLE;
                    val popup = SelectClassPopup(mContext, result.data)
                    popup.setShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(-1f, 0f, 500))
                    popup.setDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0f, -1f, 500))
                    popup.setAlignBackground(true)
                    popup.showPopupWindow(findViewById<RelativeLayout>(R.id.classNameRelativeLayout))
                    // Picking a class switches classId, clears the current rows and refreshes from
                    // page 1, so pages from two classes never mix.
                    popup.setOnSelectedListener(object : SelectClassPopup.OnSelectedListener{
                        override fun onSelect(selectId: String, selectText: String) {
                            findViewById<TextView>(R.id.className).text = selectText;
                            classId = selectId
                            adapter?.setNewInstance(null)
                            findViewById<SmartRefreshLayout>(R.id.mRefresh).autoRefresh();
                        }
                    })
                    // This call takes a dismiss listener type, so it registers a second callback
                    // instead of replacing the selection listener above.
                    popup.setOnSelectedListener(object : SelectClassPopup.OnSelectedDismissListener{
                        override fun onSelectDismiss() {
                            findViewById<View>(R.id.classNameView).visibility = View.GONE;
                        }
                    })
                }
            })
        }
    }

    /**
     * The presenter's requestData calls this to start the chain: classes first, then students.
     */
    override fun autoRefresh() {
        presenter.getCourseClass();
    }

    /**
     * Returns the search text, or an empty string when the box is empty; the presenter sends it as
     * nickName.
     */
    override fun getUserName(): String {
        var nickName:String = "";
        if (!TextUtils.isEmpty(findViewById<XEditText>(R.id.searchUser).text.toString())) {
            nickName = findViewById<XEditText>(R.id.searchUser).text.toString();
        }
        return nickName;
    }

    override fun getCourseId(): String {
        return courseId;
    }

    /**
     * Holds the picked students across class switches and searches, because it is never cleared
     * when the rows are reloaded.
     */
    private var checkList: MutableList<FfCourseAddStudentListBean.Data.ListBean>? = ArrayList();
    /**
     * When a request ends, both the refresh and load-more indicators are stopped, because either
     * kind of request can be the one finishing.
     */
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishRefresh();
            findViewById<SmartRefreshLayout>(R.id.mRefresh).finishLoadMore();
        }
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // The counter is only rolled back when a load-more failed, so a retry asks for the same
        // page. For example, if page 3 fails, startNum returns to 2 and the next load-more asks
        // for 3 again.
        if (findViewById<SmartRefreshLayout>(R.id.mRefresh).isLoading && startNum > 1) startNum--;
    }

}
