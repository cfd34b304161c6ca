/*
 * Lists a user's finished books grouped by finish time. The presenter fetches the data when the
 * screen starts and again when the network-error panel is tapped. getExperienced and onLoadError
 * switch between the list, the empty-data panel and the error panel. The title bar has a rules
 * popup, and a button opens MainActivity with selected position 0.
 */
package club.bravevex.lovebook.page.myExperienced

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.ExperienceAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.Experience
import club.bravevex.lovebook.dto.ExperienceInfo
import club.bravevex.lovebook.page.home.MainActivity
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route

import razerdp.basepopup.QuickPopupBuilder
import razerdp.basepopup.QuickPopupConfig

@ContentView(layoutId = R.layout.activity_my_experienced)
@Presenter(MyExperiencedPresenter::class)
@Route(path = "/myExperienced/MyExperiencedActivity")
class MyExperiencedActivity: BaseMVPActivity<IMyExperiencedActivity.Presenter>(), IMyExperiencedActivity.View {

    companion object {
        val mContext = this
    }
    private var adapter : ExperienceAdapter? = null

    override fun initViews() {
        super.initViews()
        val appTitle = getTitleView()
        appTitle.initViewsVisible(true, true, true, false)
        appTitle.setAppTitle("读完")
        appTitle.onLeftButtonClickListener = this
        appTitle.setRightIcon(R.mipmap.rule_icon)
        appTitle.onRightButtonClickListener = object : AppTitleView.OnRightButtonClickListener {
            override fun OnRightButtonClick(view: android.view.View) {
                // The click handler is empty; the true flag passed with it lets underStand_tv
                // dismiss the popup.
                QuickPopupBuilder.with(mContext)
                        .contentView(R.layout.experience_rule_popup)
                        .config(QuickPopupConfig().gravity(Gravity.CENTER)
                                .withClick(R.id.underStand_tv, View.OnClickListener { }, true))
                        .show()
            }
        }

        findViewById<TextView>(R.id.readBook_tv).setOnClickListener {
            val intent = Intent(mContext, MainActivity::class.java)
            intent.putExtra("_selectedPosition", 0)
            startActivity(intent)
            // Finishing after starting MainActivity means Back does not return to this screen.
            this@MyExperiencedActivity.finish()
        }

        // Tapping the error panel retries the same fetch, whose result again reaches
        // getExperienced or onLoadError.
        findViewById<LinearLayout>(R.id.netWorkErr).setOnClickListener { _ ->
            presenter.getExperiencedData()
        }

        adapter = ExperienceAdapter()
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recylerView).apply {
            this.layoutManager = layoutManager
            adapter = this@MyExperiencedActivity.adapter
        }
        // The adapter is attached before this first fetch, so getExperienced always has an adapter
        // to add rows to.
        presenter.getExperiencedData()
    }

    override fun getExperienced(result: Experience) {
        // A successful load hides the error panel first, then shows either the empty panel or the
        // list.
        findViewById<LinearLayout>(R.id.netWorkErr).apply {
            this.visibility = View.GONE
        }
        val finishList = result.data.finishList
        if (finishList.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.noData_ll).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recylerView)?.visibility = View.GONE
        }else{
            findViewById<LinearLayout>(R.id.noData_ll).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recylerView)?.visibility = View.VISIBLE
        }
        // A null finishList becomes an empty list, so doArray and the adapter always receive a
        // non-null list.
        adapter?.addData(doArray(result.data.finishList?: ArrayList()))
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        showToast(getString(R.string.okgofail))
        findViewById<LinearLayout>(R.id.netWorkErr).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.noData_ll).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recylerView)?.visibility = View.GONE
    }

    //按完成时间分组，时间相同的放在一起
    fun doArray(data:List<ExperienceInfo>): List<List<ExperienceInfo>> {
        // Groups follow the order in which each finishTime first appears, and items keep their
        // input order. For example, times A,B,A,C give [[A,A],[B],[C]]. An empty input returns an
        // empty list.
        val resultList = mutableListOf<List<ExperienceInfo>>()
        var nowDatas = data
        // Each pass takes the time of the first remaining item and keeps only items with other
        // times for the next pass. It then collects every matching item from the full input, so
        // the loop ends once each distinct time has been used.
        while (nowDatas.isNotEmpty()){
            val nowTime = nowDatas[0].finishTime
            val lastDatas = mutableListOf<ExperienceInfo>()
            nowDatas.forEach {
                if (it.finishTime != nowTime){
                    lastDatas.add(it)
                }
            }
            nowDatas = lastDatas
            val innerList = mutableListOf<ExperienceInfo>()
            data.forEach {
                if (it.finishTime == nowTime){
                    innerList.add(it)
                }
            }
            resultList.add(innerList)
        }
        return resultList
    }
}
