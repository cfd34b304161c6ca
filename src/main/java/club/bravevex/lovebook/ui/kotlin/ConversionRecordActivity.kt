/*
 * Shows a paged list of the user's exchange records or redeem-code records, chosen by a boolean
 * intent extra. initView uses that flag to pick the endpoint and title, then sets up
 * pull-to-refresh and the list. initData fetches the first page. Each fetch posts the current page
 * with a page size of 10, parses the JSON reply into ConversionRecordBean and passes it to
 * showData. The page field is the shared state: refresh resets it to 1, and load-more increments
 * it before fetching.
 */
package club.bravevex.lovebook.ui.kotlin

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.BasesActivity
import club.bravevex.lovebook.bean.kotlin.ConversionRecordBean
import club.bravevex.lovebook.bean.kotlin.ConversionRecordBeanList
import club.bravevex.lovebook.interfaces.OkgoAbsCallBack
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.KotlinPostUtil
import club.bravevex.lovebook.utils.ToastUtils
import club.bravevex.lovebook.widget.RecycleViewDivider

import com.google.gson.Gson

import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.activity_conversion_record.*
import kotlinx.android.synthetic.main.conversion_record_item.view.*

class ConversionRecordActivity : BasesActivity(){

    // Sent as startNum; a value of 1 rebuilds the list instead of appending to it.
    var page = 1
    lateinit var adapter: ConversionRecordAdapter
    // Set from the TYPE extra, and false when the intent has no extras or lacks that key.
    var type :Boolean = false
    var mData: List<Any> = mutableListOf<Any>(1, 1, 1, 1, 1, 1)
    private var url = ""

    companion object {
        const val TYPE = "_type"

    }

    override fun setViewLayout(): Int {
        return R.layout.activity_conversion_record
    }

    override fun initView() {
        val extras = intent.extras
        if(extras!=null)
            type = extras.getBoolean(TYPE)
        // true: points exchange log, false: redeem code log
        if(type)
            url = "https://www.service.example/loveHomeService/pointsService/getUserPointsConvertLog"
        else
            url = "https://www.service.example/loveHomeService/redeemCodeService/getUserRedeemCodeLog"
        titleView.initViewsVisible(true,true,false,false)
        titleView.setOnLeftButtonClickListener(this)
        titleView.setAppTitle(if(type)resources.getString(R.string.exchangeRecord)else resources.getString(R.string.conversionRecord))
        initRefresh()
        conversionRecordList.layoutManager = LinearLayoutManager(this)
        conversionRecordList.addItemDecoration(RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage))
        adapter = ConversionRecordAdapter()
        conversionRecordList.adapter = adapter
        content_no_iv.setImageResource(R.mipmap.no_content)
    }

    override fun initData() {
        getConversionRecordList()
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun isShowTitle(): Boolean = true

    private fun initRefresh() {
        refresh.setOnRefreshListener {
            page = 1
            getConversionRecordList()
        }
        refresh.setOnLoadMoreListener {
            page++
            getConversionRecordList()
        }
    }

    private fun getConversionRecordList() {
        // A LinkedHashMap keeps insertion order, so startNum goes before pageSize. After the cast
        // on the next line the val is smart-cast, which lets the pageSize assignment compile.
        // Example: after two load-mores, page is 3, so startNum is "3" and pageSize is "10".
        val map: Map<String, String> = LinkedHashMap()
        (map as LinkedHashMap)["startNum"] = page.toString()
        map["pageSize"] = "10"

        val kpu : KotlinPostUtil = KotlinPostUtil(this)
        kpu.setCallBack(object : OkgoAbsCallBack<String>{
            override fun onSuccess(result: String) {
                val conversionRecord = Gson().fromJson(result,ConversionRecordBean::class.java)
                // Both indicators are stopped because this callback serves refresh and load-more
                // alike.
                refresh.finishLoadMore()
                refresh.finishRefresh()
                showData(conversionRecord)
            }

            override fun onFailure(e: Throwable) {
                refresh.finishLoadMore()
                refresh.finishRefresh()
                // A failed fetch hides the empty-content view and shows the network-error view
                // instead.
                content_no.visibility = View.GONE
                networkerr.visibility = View.VISIBLE
                // A message of exactly "118" sends the user to login and toasts the message of the
                // exception's cause. Any other failure shows the generic failure string.
                if (e.message == "118") {
                    CommonUtils.toLogin(this@ConversionRecordActivity)
                    ToastUtils.showToast(this@ConversionRecordActivity, e.cause?.message)
                } else {
                    showToast(resources.getString(R.string.okgofail))
                }
            }
        })
        kpu.getData(map, url, false, "conversionrecord")

    }

    private fun showData(conversionRecord: ConversionRecordBean) {
        // Only the first page clears the adapter and chooses between the empty view and the list.
        // Later pages just append their rows.
        if (page == 1) {
            adapter.clear()
            // A null list counts as empty, so page 1 with no records shows the empty view.
            val isEmpty = conversionRecord.list ?: arrayListOf()
            if (isEmpty.isNullOrEmpty()) {
                content_no.visibility = View.VISIBLE
                networkerr.visibility = View.GONE
            } else {
                content_no.visibility = View.GONE
                networkerr.visibility = View.GONE
            }
        }
        adapter.addData(conversionRecord.list ?: arrayListOf())
        // Once the reply flags the last page, further load-more is reported as having no more
        // data.
        if (conversionRecord.isLastPage)
            refresh.finishLoadMoreWithNoMoreData()
    }

    // Declared inner so it can reach the activity's mContext and resources. Rows change only
    // through addData and clear.
    inner class ConversionRecordAdapter : RecyclerView.Adapter<ViewHolder>(){

        /**
         * Read-only list: += builds a new list each time rather than changing this one.
         */
        private var mData = listOf<ConversionRecordBeanList>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.conversion_record_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.itemView.conversion_recore_name.text = mData[position].convertName
            holder.itemView.conversion_recore_time.text = mData[position].createTime
            // The else branch blanks the status text because recycled holders would otherwise keep
            // text from an earlier row.
            if(mData[position].logStatus == "1")
                holder.itemView.conversion_recore_statues.text = resources.getString(R.string._conversion_record_yes)
            else
                holder.itemView.conversion_recore_statues.text = ""
        }

        fun addData(newData: List<ConversionRecordBeanList>){
            mData += newData
            // The whole list is redrawn on every append and every clear.
            notifyDataSetChanged()
        }

        fun clear(){
            mData = listOf()
            notifyDataSetChanged()
        }
    }

    // Holds no view references; binding reads child views through synthetic extensions on
    // itemView.
    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

}
