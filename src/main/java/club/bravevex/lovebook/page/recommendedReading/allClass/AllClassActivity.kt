/*
 * Shows the classes in a RecommendedReadingClassBean as a list separated by dividers, and returns
 * the tapped class's id to the screen that opened it. The bean arrives by ARouter autowiring under
 * the CLASSDATA key. Because data is lateinit and onCreate reads data.list, it must already be
 * injected by then. Tapping an item with an id finishes with RESULT_OK and a "classId" extra. The
 * title bar's left button finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package club.bravevex.lovebook.page.recommendedReading.allClass

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.RecommendedReadingAllClassAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.dto.RecommendedReadingClassBean
import club.bravevex.lovebook.utils.RecycleViewDivider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.listener.OnItemClickListener

import kotlinx.android.synthetic.main.activity_all_class.*

@ContentView(layoutId = R.layout.activity_all_class)
@Route(path = "/recommendedReading/allClass/AllClassActivity")
class AllClassActivity : BaseCommonActivity() {

    // CLASSDATA matches the extra key the generated injector reads. CLASSID matches the result key
    // that the click handler writes as a literal.
    companion object {
        const val CLASSDATA = "classData"
        const val CLASSID = "classId"
    }

    @Autowired(name = CLASSDATA)
    lateinit var data: RecommendedReadingClassBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        titleView.let {
            it.setAppTitle("全部班级")
            it.setOnLeftButtonClickListener(this)
        }

        allClassRv.layoutManager = LinearLayoutManager(mContext)
        // Divider size is the dp_16 dimension cut down to whole pixels, and its colour is
        // color_f7f7fa.
        allClassRv.addItemDecoration(
                RecycleViewDivider(
                        mContext,
                        LinearLayoutManager.HORIZONTAL,
                        mContext.resources.getDimension(R.dimen.dp_16).toInt(),
                        ContextCompat.getColor(mContext, R.color.color_f7f7fa)
                )
        )
        val adapter = RecommendedReadingAllClassAdapter(
                R.layout.item_all_class,
                data.list
        )
        allClassRv.adapter = adapter
        // Hand the chosen class id back to the caller
        adapter.setOnItemClickListener(
                OnItemClickListener { adapter, view, position ->
                    val bean =
                            adapter.getItem(position) as RecommendedReadingClassBean.ListBean
                    val classId = bean.classId
                    // A tap on an item with an empty id does nothing: the screen stays open and no
                    // result is set.
                    if (classId.isNotEmpty()) {
                        val intent = Intent()
                        intent.putExtra("classId", bean.classId)
                        // The caller reads the id under "classId".
                        setResult(RESULT_OK, intent)
                        // Finishing right after setResult delivers the intent to the caller's
                        // onActivityResult.
                        finish()
                    }
                }
        )
    }

    override fun isShowTitle(): Boolean {
        return true
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }
}
