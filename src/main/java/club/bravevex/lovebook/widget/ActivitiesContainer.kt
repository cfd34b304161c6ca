/*
 * A LinearLayout that shows a pull-to-refresh, load-more list of ActivityBean1 entries, swapping
 * among the list, an empty panel and a network-error panel. It can only be created through
 * Builder, whose build passes the context, initial data and optional fragment to copyFromBuilder,
 * which then calls init to inflate the layout and wire listeners. Refresh and load-more gestures
 * are forwarded to the fragment when it implements the matching listener. The fragment feeds
 * results back through notify or notifyAdd and stops the indicators with hideRefreshLayout. The
 * adapter reads mData directly, so replacing mData and notifying is how the list changes.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.ActivityBean1
import club.bravevex.lovebook.page.webView.WebViewActivity
import club.bravevex.lovebook.utils.IconTextSpan
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.utils.ToastManager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activities_container_layout.view.*
import kotlinx.android.synthetic.main.activities_item.view.*

class ActivitiesContainer : LinearLayout {
    lateinit var mContext: Context
    // Read by the adapter on every bind and count; notify and notifyAdd replace this reference
    // rather than mutating the list.
    var mData:List<ActivityBean1> = arrayListOf()
    // Built in init and used for every item image: a placeholder and error image, full disk
    // caching, then center-crop followed by 10-pixel rounded corners.
    private lateinit var options: RequestOptions
    private lateinit var mAdapter: ActivitiesAdapter
    private var mFragment: Fragment? = null
    // Reassigned on every bind, so it only ever holds the most recently bound title.
    private lateinit var spannableString: SpannableString


    // Creates an empty view; nothing is inflated until copyFromBuilder runs init.
    private constructor(context: Context) : super(context) {

    }

    fun copyFromBuilder(builder: Builder) {
        mContext = builder.bContext
        mData = builder.bData
        mFragment = builder.bFragment
        init()
    }

    fun init() {
        options = RequestOptions().placeholder(R.mipmap.no_image21).
        error(R.mipmap.no_image21).
        diskCacheStrategy(DiskCacheStrategy.ALL).
        transforms(CenterCrop(), RoundedCorners(10))
        // Attaching to this container is what lets the synthetic references below
        // (activities_list, refresh, netWorkErr, record_no) resolve, so this must come before
        // them.
        LayoutInflater.from(mContext).inflate(R.layout.activities_container_layout, this, true)
        activities_list.layoutManager = LinearLayoutManager(mContext)
        activities_list.addItemDecoration(RecycleViewDivider(mContext,0,R.drawable.divider_mileage))
        mAdapter = ActivitiesAdapter()
        activities_list.adapter = mAdapter
        // If mFragment is null or does not implement the listener, the gesture is ignored here and
        // only hideRefreshLayout ends it.
        refresh.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                when(mFragment) {
                    is OnRefreshListener -> (mFragment as OnRefreshListener).onRefresh(it)
                }
            }

        })
        refresh.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                when(mFragment) {
                    is OnLoadMoreListener -> (mFragment as OnLoadMoreListener).onLoadMore(it)
                }
            }

        })
        // Tapping the error panel retries by triggering a refresh, which reaches the fragment
        // through the listener above.
        netWorkErr.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                refresh.autoRefresh()
            }
        })

        // Starts the first load as soon as the container is built, so the fragment should be ready
        // to handle onRefresh.
        refresh.autoRefresh()
    }

    fun getRecyler():RecyclerView{
       return activities_list
    }

    fun doRefresh() {
        refresh.autoRefresh()
    }

    fun showNoDataUi() {
        activities_list.visibility = View.GONE
        record_no.visibility = View.VISIBLE
        netWorkErr.visibility = View.GONE
    }

    fun showNetErrorUi() {
        activities_list.visibility = View.GONE
        record_no.visibility = View.GONE
        netWorkErr.visibility = View.VISIBLE
    }

    fun showNormalUi(){
        netWorkErr.visibility = View.GONE
        activities_list.visibility = View.VISIBLE
        record_no.visibility = View.GONE
    }

    // Switches to the list only when it is hidden, e.g. after an error panel was shown.
    fun checkIsNormalUi(){
        if (activities_list.visibility != View.VISIBLE) {
            showNormalUi()
        }
    }

    // A null result is stored as an empty list, which then shows the no-data panel.
    fun notify(data: List<ActivityBean1>?) {
        mData = data ?: arrayListOf()
        notifyDataSetChanged()
    }

    fun notifyAdd(data: List<ActivityBean1>?) {
        // Builds a new combined list, e.g. 10 existing plus 5 new gives 15; a null page adds
        // nothing.
        mData = mData.let { it.plus(data ?: arrayListOf()) }
        notifyDataSetChanged()
    }

    // Only switches to the empty panel; it never switches back, so callers use showNormalUi or
    // checkIsNormalUi when data arrives after an empty or error state.
    fun notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged()
        if (mData.isEmpty()) {
            showNoDataUi()
        }
    }

    // Ends both indicators because the container does not track which gesture is running.
    fun hideRefreshLayout(){
        refresh.finishLoadMore()
        refresh.finishRefresh()
    }

    fun finishLoadMoreWithNoMoreData() {
        refresh.finishLoadMoreWithNoMoreData()
    }

    // Collects construction arguments: a context is required, data defaults to an empty list and
    // the fragment is optional.
    class Builder {
        internal var bContext: Context
        internal var bData: List<ActivityBean1> = arrayListOf()
        var bFragment: Fragment? = null

        constructor(context: Context) {
            this@Builder.bContext = context
        }

        fun setData(list: List<ActivityBean1>):Builder{
            bData = list
            return this
        }

        fun applyFragment(fragment: Fragment):Builder{
            bFragment = fragment
            return this
        }

        fun build():ActivitiesContainer {
            var container = ActivitiesContainer(bContext)
            container.copyFromBuilder(this)
            return container
        }
    }

    // Inner so it can read the container's mData, options and mContext.
    inner class ActivitiesAdapter : RecyclerView.Adapter<ActivitiesAdapter.ProvienceHolder>() {

        override fun onBindViewHolder(holder: ProvienceHolder, position: Int) {
            ImageLoader.loadImage(context,mData[position].imageUrl,options,holder.itemView.actPic)
            // Defaults to the first prefix; activityType "2" selects the second prefix, shows the
            // address and uses the offline color, while any other value uses the online color.
            var prefix = resources.getStringArray(R.array.activitesType)[0]
            var bgColor:Int
            if (mData[position].activityType == "2"){
                holder.itemView.actAdressTv.visibility = View.VISIBLE
                prefix = resources.getStringArray(R.array.activitesType)[1]
                bgColor = R.color.offline_color
            }else{
                holder.itemView.actAdressTv.visibility = View.GONE
                bgColor = R.color.online_color
            }
            // The prefix is prepended to the title and IconTextSpan covers only its characters,
            // e.g. a 2-character prefix gets a span over 0 to 2; exclusive bounds keep text
            // inserted at the edges outside the span.
            spannableString = SpannableString("$prefix${mData[position].infoTitle}")
            spannableString.setSpan(IconTextSpan(mContext, R.color.white, bgColor,mContext.resources.getDimension(R.dimen.sp_12),prefix),0,
                prefix.length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.itemView.actTitleTv.text = spannableString
            holder.itemView.actBeginTimeTv.text = String.format(
                resources.getString(R.string.actStartTime), mData[position].startTime, mData[position].weekDay
            )
            // Address text is filled even when the row hides it.
            holder.itemView.actAdressTv.text = String.format(
                resources.getString(R.string.actAdress), mData[position].province, mData[position].city
            )

            // With a non-empty fullLink, opens WebViewActivity with title, link, image,
            // description and type "9"; otherwise shows a data-error toast.
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    if (mData[position].fullLink.length > 0 ){
                        var intent = Intent(mContext, WebViewActivity::class.java)
                        intent.putExtra("_name",mData[position].infoTitle)
                        intent.putExtra("_url",mData[position].fullLink)
                        intent.putExtra("_img",mData[position].imageUrl)
                        intent.putExtra("_des",mData[position].activityDesc)
                        intent.putExtra("_rtype","9")
                        mContext.startActivity(intent)
                    }else {
                        ToastManager.getInstance().show(R.string.data_err)
                    }
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvienceHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.activities_item, parent, false)
            return ProvienceHolder(view)
        }

        override fun getItemCount(): Int {
            // The count follows whatever list mData currently references.
            return mData!!.size
        }

        /**
         * Empty holder; row views are reached through synthetic properties on itemView.
         */
        inner class ProvienceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        }
    }
}
