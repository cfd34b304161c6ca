/*
 * Shows a LinearLayout that lists activity entries in a RecyclerView inside a pull-to-refresh
 * layout, with separate empty-list and network-error views. A Builder collects the context, the
 * data list and an optional fragment. build() creates the container and calls copyFromBuilder,
 * which runs init() to inflate the layout and attach the adapter, so the other methods rely on
 * that having happened first. The container and its inner adapter share mData, which notify and
 * notifyAdd replace before redrawing. Refresh and load-more gestures are passed to the fragment,
 * which later ends them through hideRefreshLayout or finishLoadMoreWithNoMoreData.
 */
package club.bravevex.lovebook.widget.kotlin

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import club.bravevex.lovebook.R
import club.bravevex.lovebook.bean.kotlin.ActivityBean1
import club.bravevex.lovebook.page.webView.WebViewActivity
import club.bravevex.lovebook.utils.GlideUtils
import club.bravevex.lovebook.utils.IconTextSpan
import club.bravevex.lovebook.utils.ToastUtils
import club.bravevex.lovebook.widget.RecycleViewDivider

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activities_container_layout.view.*
import kotlinx.android.synthetic.main.activities_item.view.*

class ActivitiesContainer private constructor(context: Context):LinearLayout(context) {
    // Holds the same context that was given to the constructor, copied from the Builder; reading
    // it before copyFromBuilder throws because it is lateinit.
    lateinit var mContext: Context
    // Shared with the adapter, which reads its size and items on every bind; it is replaced as a
    // whole, never changed in place.
    var mData:List<ActivityBean1> = ArrayList()
    private var mFragment:Fragment? = null
    private lateinit var options: RequestOptions
    private lateinit var spannableString: SpannableString
    private lateinit var mAdapter:ActivitiesAdapter
    // Called once by Builder.build right after construction, so mData and mFragment are set before
    // init creates the adapter that reads them.
    fun copyFromBuilder(builder: Builder){
        mContext = builder.bContext
        mData = builder.bData
        mFragment = builder.bFragment
        init()
    }

    fun init(){
        // The same image shows while loading and on failure; CenterCrop runs before
        // RoundedCorners, so the corners are rounded on the cropped image.
        options = RequestOptions()
            .placeholder(R.mipmap.no_image21)
            .error(R.mipmap.no_image21)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transforms(CenterCrop(), RoundedCorners(10))
        // Attaching to this view makes the inflated children reachable through the synthetic
        // properties used below.
        LayoutInflater.from(mContext).inflate(R.layout.activities_container_layout, this, true)
        activities_list.layoutManager = LinearLayoutManager(mContext)
        activities_list.addItemDecoration(RecycleViewDivider(
            mContext,
            LinearLayoutManager.HORIZONTAL,
            R.drawable.divider_mileage
        ))
        // The adapter must exist before any notify call, since mAdapter is lateinit.
        mAdapter = ActivitiesAdapter()
        activities_list.adapter = mAdapter

        // refresh and load-more are forwarded to the fragment when it handles them
        refresh.setOnRefreshListener {
            // If the fragment is null or does not implement the listener, the gesture is ignored.
            if (mFragment is OnRefreshListener){
                (mFragment as OnRefreshListener).onRefresh(it)
            }
        }
        refresh.setOnLoadMoreListener {
            if (mFragment is OnLoadMoreListener){
                (mFragment as OnLoadMoreListener).onLoadMore(it)
            }
        }
    }

    // Data defaults to an empty list and the fragment to null when their setters are not called.
    class Builder(context: Context){
        internal var bContext:Context = context
        internal var bData:List<ActivityBean1> = ArrayList()
        var bFragment:Fragment? = null

        fun setData(list:List<ActivityBean1>):Builder{
            bData = list
            return this
        }

        fun applyFragment(fragment:Fragment):Builder{
            bFragment = fragment
            return this
        }

        fun build():ActivitiesContainer{
            val container = ActivitiesContainer(bContext)
            container.copyFromBuilder(this)
            return container
        }
    }

    // Each of the three show methods leaves exactly one of the list, the empty view and the error
    // view visible.
    fun showNoDataUi(){
        activities_list.visibility = View.GONE
        playlist_no.visibility = View.VISIBLE
        networkerr.visibility = View.GONE
    }
    fun showNetErrorUi(){
        activities_list.visibility = View.GONE
        playlist_no.visibility = View.GONE
        networkerr.visibility = View.VISIBLE
    }
    fun showNormalUi(){
        networkerr.visibility = View.GONE
        activities_list.visibility = View.VISIBLE
        playlist_no.visibility = View.GONE
    }

    // Restores the list after an empty or error state, since notifyDataSetChanged never switches
    // back to the list on its own.
    fun checkIsNormalUi(){
        if (activities_list.visibility != View.VISIBLE){
            showNormalUi()
        }
    }

    // Null data becomes an empty list, which then brings up the empty view.
    fun notify(data:List<ActivityBean1>?){
        if (data != null)
            mData = data
        else mData = ArrayList()
        notifyDataSetChanged()
    }

    fun notifyAdd(data: List<ActivityBean1>?){
        // Because mData is a read-only List, += builds a new list with the old items followed by
        // the new ones; 10 items plus 5 gives 15, and null appends nothing.
        mData += (data ?: ArrayList())
        notifyDataSetChanged()
    }

    // Only an empty list changes the visible view; a non-empty list leaves whichever view is
    // currently showing.
    fun notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged()
        if (mData.isEmpty()){
            showNoDataUi()
        }
    }

    // Ends both the load-more and refresh states, so it can follow either gesture.
    fun hideRefreshLayout(){
        refresh.finishLoadMore()
        refresh.finishRefresh()
    }

    fun finishLoadMoreWithNoMoreData(){
        refresh.finishLoadMoreWithNoMoreData()
    }

    inner class ActivitiesAdapter: RecyclerView.Adapter<ActivitiesAdapter.ProvienceHolder>(){

        inner class ProvienceHolder(itemView: View)
            : RecyclerView.ViewHolder(itemView)

        override fun getItemCount(): Int {
            return mData.size
        }

        override fun onBindViewHolder(holder: ProvienceHolder, position: Int) {
            GlideUtils.loadImage(context, mData[position].imageUrl, options, holder.itemView.actPic)
            var typeLabel = resources.getStringArray(R.array.activitesType)[0]
            var colorRes = R.color.online_color
            // activity type "2" shows its address and uses the second type label
            if (mData[position].activityType == "2") {
                // Visibility is set in both branches because recycled holders keep the state of
                // their last item.
                holder.itemView.actAdressTv.visibility = View.VISIBLE
                typeLabel = resources.getStringArray(R.array.activitesType)[1]
                colorRes = R.color.offline_color
            } else {
                holder.itemView.actAdressTv.visibility = View.GONE
            }
            // The badge span covers only the label prefix: a 2-character label before a
            // 10-character title gives 12 characters with the span on [0, 2).
            spannableString = SpannableString(typeLabel + mData[position].infoTitle)
            spannableString.setSpan(
                IconTextSpan(
                    mContext,
                    R.color.white,
                    colorRes,
                    mContext.resources.getDimension(R.dimen.sp_12),
                    typeLabel
                ), 0, typeLabel.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.itemView.actTitleTv.text = spannableString

            holder.itemView.actBeginTimeTv.text =
                String.format(
                    resources.getString(R.string.actStartTime),
                    mData[position].startTime,
                    mData[position].weekDay
                )
            holder.itemView.actAdressTv.text =
                String.format(
                    resources.getString(R.string.actAdress),
                    mData[position].province,
                    mData[position].city
                )
            // The listener reads mData at click time using the position captured at bind; an empty
            // fullLink shows a toast instead of opening the web view.
            holder.itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    if (mData[position].fullLink.isNotEmpty()) {
                        mContext.startActivity(Intent(mContext, WebViewActivity::class.java).apply {
                            putExtra("_name", mData[position].infoTitle)
                            putExtra("_url", mData[position].fullLink)
                            putExtra("_img", mData[position].imageUrl)
                            putExtra("_des", mData[position].activityDesc)
                        })
                    }else ToastUtils.showToast(mContext, resources.getString(R.string.data_err))
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProvienceHolder {
            // Inflated without attaching, since RecyclerView adds the item view itself.
            val view = LayoutInflater.from(mContext).inflate(R.layout.activities_item, parent, false)
            return ProvienceHolder(view)
        }

    }

}
