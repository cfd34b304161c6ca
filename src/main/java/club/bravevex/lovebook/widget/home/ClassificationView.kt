/*
 * Shows home-screen category shortcuts in a horizontal list that snaps with GallerySnapHelper. The
 * constructor builds the layout manager, the snap helper and an empty ClassificationAdapter.
 * setData later fills the adapter and sets span, which convert reads to size each cell, so up to
 * five cells share the screen width. Taps go through the adapter's item click listener to the
 * OnSelectedListener set from outside.
 */
package club.bravevex.lovebook.widget.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.HomeDtoNew.Data.AppbarCustomListBean
import club.bravevex.lovebook.utils.GallerySnapHelper
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ScreenUtils

import kotlinx.android.synthetic.main.home_classification_item.view.*

class ClassificationView : LinearLayout {
    private var options: RequestOptions? = null
    private var adapter: ClassificationAdapter? = null
    private var span = 5
    private var onSelectedListener: OnSelectedListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.home_classification_item, this)

        val resources = context?.resources

        // The context must be non-null here, because resources is forced with !!.
        val cornerTransform = CornerTransform(context, resources!!.getDimension(R.dimen.dp_3))
        options = RequestOptions().placeholder(R.mipmap.no_booklist)
                .error(R.mipmap.no_booklist)
                .transform(MultiTransformation(CenterCrop(), cornerTransform))

        classificationRv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        GallerySnapHelper().attachToRecyclerView(classificationRv)

        adapter = ClassificationAdapter(R.layout.item_home_classification, null)
        classificationRv.adapter = adapter
        // The clicked position is turned back into its bean and passed on; if no listener has been
        // set, the tap is ignored.
        adapter?.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                val bean = adapter.getItem(position) as AppbarCustomListBean
                onSelectedListener?.onSelect(bean)
            }

        })
    }

    fun setData(list: MutableList<AppbarCustomListBean>) {
        // An empty list changes nothing, so the previous items and span stay. Otherwise the new
        // list replaces the adapter data and span becomes the list size capped at 5.
        if (list.isNotEmpty()) {
            adapter!!.setNewInstance(list)

            val size = list.size
            span = if (size > 5) 5 else size
        }
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }

    inner class ClassificationAdapter(layoutResId: Int, data: MutableList<AppbarCustomListBean>?) :
        BaseQuickAdapter<AppbarCustomListBean, BaseViewHolder>(layoutResId, data) {

        override fun convert(holder: BaseViewHolder, item: AppbarCustomListBean) {
            // Each cell's width is the screen width minus two dp_16 margins, split by span with
            // integer division. For example, 1000 px with 3 items gives 333 px each; with 8 items
            // span stays 5, so cells are 200 px and the rest scroll into view.
            val width =
                (ScreenUtils.getScreenWidth(context) - context.resources.getDimension(R.dimen.dp_16) * 2).toInt()

            val itemView = holder.itemView
            val layoutParams = itemView.layoutParams
            layoutParams.width = width / span
            // Height is fixed at dp_62 for every cell, whatever its content.
            layoutParams.height = context.resources.getDimension(R.dimen.dp_62).toInt()

            holder.itemView.layoutParams = layoutParams

            ImageLoader.loadImage(
                    context,
                    item.appbarImgurl,
                    null,
                    holder.getView(R.id.classificationIv)
            )
            holder.setText(R.id.classificationName, item.appbarName)
        }
    }

    interface OnSelectedListener {
        fun onSelect(bean: AppbarCustomListBean)
    }
}
