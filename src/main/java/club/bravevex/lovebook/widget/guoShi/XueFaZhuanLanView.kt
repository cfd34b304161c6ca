/*
 * Shows a block of learning-method courses as a two-column grid, with a "more" link. Setup runs
 * once from every constructor: it inflates the layout, works out the column gap from the screen
 * width, and builds the image options that the adapter reads later when binding. setData then
 * attaches a fresh XueFaAdapter, whose convert fills each cell and routes a cell tap to the
 * training list for that camp. SpaceItemDecoration shifts each cell after the first in its row by
 * the computed gap.
 */
package club.bravevex.lovebook.widget.guoShi

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.GuoShiHomeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.mobClick.MobClickUtil
import club.bravevex.lovebook.widget.CornerTransform

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ScreenUtils

import kotlinx.android.synthetic.main.xue_fa_zhuan_lan_item.view.*

class XueFaZhuanLanView : LinearLayout {
    private var adapter: XueFaAdapter? = null

    private lateinit var mContext: Context
    private var options: RequestOptions? = null
    // Column count shared by the grid layout manager, the gap calculation and SpaceItemDecoration,
    // so changing it affects all three.
    private val column = 2

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.xue_fa_zhuan_lan_item, this)
        ButterKnife.bind(this)

        // The gap is the width left after two dp_27 margins and two dp_140 cells, divided by
        // column*(column-1), which is 2 for two columns; for example, 1000 px of usable width
        // minus 840 px of cells gives an 80 px gap.
        val size = ScreenUtils.getScreenWidth(context) - (resources.getDimension(R.dimen.dp_27) * 2).toInt()
        val itemSize = (resources.getDimension(R.dimen.dp_140) * column).toInt()
        val space = (size - itemSize) / (column * (column - 1))
        val gridLayoutManager = object : GridLayoutManager(context, column) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        XueFaRv.addItemDecoration(SpaceItemDecoration(space, column))
        XueFaRv.layoutManager = gridLayoutManager
        val cornerTransform = CornerTransform(mContext, resources.getDimension(R.dimen.dp_3))
        // Placeholder and error show the same image; the bitmap is center-cropped first and then
        // given rounded corners of dp_3.
        options = RequestOptions().placeholder(R.mipmap.no_default2_1)
            .error(R.mipmap.no_default2_1)
            .transform(MultiTransformation(CenterCrop(), cornerTransform))

        moreLl.setOnClickListener {
            NavigationController.goToItemClassActivity("2")
            MobClickUtil.singleTon().mobClick("click_xuefa_total")
            MobClickUtil.singleTon().mobClick("click_xuefa_guoshi_more")
        }
    }

    fun setData(list: MutableList<GuoShiHomeBean.Data.LearningMethodListBean>) {
        // Each call replaces the adapter with a new one, so an empty list leaves the grid with no
        // items rather than keeping older data.
        adapter = XueFaAdapter(R.layout.item_xue_fa_zhuan_lan, null)
        XueFaRv.adapter = adapter
        if (list.isNotEmpty()) {
            adapter!!.setNewInstance(list)
        }
    }

    private inner class XueFaAdapter(layoutId: Int, data: MutableList<GuoShiHomeBean.Data.LearningMethodListBean>?) :
        BaseQuickAdapter<GuoShiHomeBean.Data.LearningMethodListBean, BaseViewHolder>(layoutId, data) {

        override fun convert(holder: BaseViewHolder, item: GuoShiHomeBean.Data.LearningMethodListBean) {
            ImageLoader.loadImage(
                mContext, item.campImgurl, options,
                holder.getView(R.id.xueFaIv)
            )
            holder.setText(R.id.xueFaTitle, item.campName)
            holder.setText(R.id.xueFaLearn, item.campPlayAmount)
            // Only an isFree of exactly "1" shows the free badge; any other value, null included,
            // shows the paid badge instead.
            if ("1" == item.isFree) {
                holder.setGone(R.id.xunLianFree, false)
                holder.setGone(R.id.xunLianPay, true)
            } else {
                holder.setGone(R.id.xunLianFree, true)
                holder.setGone(R.id.xunLianPay, false)
            }
            val money = item.discountMoney
            // discountMoney must parse as a number because toFloat throws otherwise; "0" and
            // "0.00" both count as zero and show the free label at the smaller size with the yuan
            // view hidden.
            if (money.toFloat() == 0f) {
                holder.setText(R.id.tvDiscountPrice, context.resources.getString(R.string.free))
                // getDimension returns pixels, so the size is set in px units to avoid scaling it
                // a second time.
                holder.getView<TextView>(R.id.tvDiscountPrice).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_12))
                holder.setGone(R.id.yuan, true)
            } else {
                holder.getView<TextView>(R.id.tvDiscountPrice).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_15))
                holder.setText(R.id.tvDiscountPrice, item.discountMoney)
                holder.setGone(R.id.yuan, false)
            }
            holder.itemView.setOnClickListener {
                NavigationController.goToTrainingListPage(item.campId)
            }
        }
    }

    class SpaceItemDecoration(private val space: Int, private val column: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the left offset is set: the cell's index within its row times space, so with
            // two columns the first cell gets 0 and the second gets the full gap.
            val position = parent.getChildAdapterPosition(view) % column
            outRect.left = position * space
        }
    }
}
