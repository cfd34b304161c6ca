/*
 * Shows a paged list of book exchange or pickup records with pull-to-refresh and load-more, and
 * picks the title and the presenter's endpoint from a boolean intent extra. The refresh and
 * load-more listeners set the shared page counter and ask the presenter for that page. The
 * presenter answers through getConversionRecord, which rebuilds or extends the adapter's list.
 * onLoadError rolls the counter back and shows the network error view, and onLoading(false) stops
 * both spinners when a request ends.
 */
package club.bravevex.lovebook.page.conversionRecord

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.ConversionRecord
import club.bravevex.lovebook.dto.ConversionRecordBean
import club.bravevex.lovebook.dto.ConversionRecordBeanList
import club.bravevex.lovebook.utils.RecycleViewDivider

import com.alibaba.android.arouter.facade.annotation.Route

import kotlinx.android.synthetic.main.activity_conversion_record.*
import kotlinx.android.synthetic.main.conversion_record_item.view.*

/**
 *  Description:换书/领书记录
 */
@ContentView(R.layout.activity_conversion_record)
@Route(path = "/conversionRecord/ConversionRecordActivity")
@Presenter(ConversionRecordPresenter::class)
class ConversionRecordActivity : BaseMVPActivity<IConversionRecordActivity.Presenter>(), IConversionRecordActivity.View {

    // Sent to the presenter with every request: true picks the exchangeRecord title and the
    // getConversionRecord endpoint, false picks the conversionRecord title and
    // getConversionRecord1.
    var type = false//type true-exchangeRecord false-conversionRecord

    lateinit var adapter : ConversionRecordAdapter

    // One-based page number sent as startNum; refresh resets it to 1, load-more raises it, and a
    // failed request lowers it again.
    var page = 1

    var mData: List<Any> = mutableListOf(1,1,1,1,1,1)


    override fun initViews() {
        super.initViews()

        // A missing bundle or missing key falls back to false.
        type = this.intent.extras?.getBoolean(TYPE) ?: false

        titleView.initViewsVisible(true, true, false, false)
        titleView.setOnLeftButtonClickListener(this)
        titleView.setAppTitle(resources.getString(if (type) R.string.exchangeRecord else R.string.conversionRecord))

        initRefresh()

        conversionRecordList.layoutManager = LinearLayoutManager(this)
        conversionRecordList.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage))
        adapter = ConversionRecordAdapter()
        conversionRecordList.adapter = adapter

        content_no_iv.setImageResource(R.mipmap.no_content)
        // Tapping the error view starts a refresh, so its listener reloads page 1.
        netWorkErr.setOnClickListener {
            refresh.autoRefresh()
        }
        initRefresh()
        refresh.autoRefresh()
    }

    private fun initRefresh() {
        refresh.setOnRefreshListener {
            page = 1
            presenter.getConversionRecordData(page.toString(), type = type)
        }

        refresh.setOnLoadMoreListener {
            page += 1
            presenter.getConversionRecordData(page.toString(), type = type)
        }
    }

    // A page-1 result means a fresh load, so old rows are cleared before appending; later pages
    // only append, so after two pages of 10 the adapter holds 20 rows.
    override fun getConversionRecord(result: ConversionRecord) {
        if (page == 1) {
            adapter.clear()
            // Only the first page decides the empty view, so an empty later page leaves rows
            // already shown untouched.
            if ((result.data as ConversionRecordBean).list == null || (result.data as ConversionRecordBean).list!!.isEmpty()) {
                content_no.visibility = VISIBLE
                netWorkErr.visibility = GONE
            } else {
                content_no.visibility = GONE
                netWorkErr.visibility = GONE
            }
        }
        adapter.addData((result.data as ConversionRecordBean).list ?: arrayListOf())
        // Once the last page arrives, load-more is turned off until the next refresh.
        if (result.data.isLastPage) {
            refresh.finishLoadMoreWithNoMoreData()
        }
    }


    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // If loading page 3 fails, page goes back to 2, so the next load-more asks for page 3
        // again; page 1 is never lowered.
        if (page > 1) page--
        content_no.visibility = GONE
        netWorkErr.visibility = VISIBLE
        showToast(resources.getString(R.string.okgofail))
    }

    // Called with false when a request ends, so both indicators are finished whichever one started
    // it.
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start) {
            refresh.finishLoadMore()
            refresh.finishRefresh()
        }
    }

    // Holds only the rows received so far and rebinds every row whenever the list changes.
    inner class ConversionRecordAdapter: RecyclerView.Adapter<ViewHolder>() {

        private var mData: List<ConversionRecordBeanList> = mutableListOf()


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.conversion_record_item, parent, false))
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.conversion_recore_name.text = mData[position].convertName
            holder.itemView.conversion_recore_time.text = mData[position].createTime
            // Status "1" shows the done text; any other value sets it to empty so a recycled row
            // does not keep an old label.
            if (mData[position].logStatus == "1") {
                holder.itemView.conversion_recore_statues.text = resources.getString(R.string._conversion_record_yes)
            } else {
                holder.itemView.conversion_recore_statues.text = ""
            }
        }

        fun addData(newData: List<ConversionRecordBeanList>) {
            // Builds a new list from the old one and the new rows instead of changing the old list
            // in place.
            mData = mData + newData
            notifyDataSetChanged()
        }

        fun clear() {
            mData = mutableListOf()
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    companion object {
        /**
         * Bundle key for the boolean that sets type.
         */
        const val TYPE = "_type"
    }
}
