/*
 * Shows a fixed four-column grid of category images. The data flows from setData into a private
 * adapter that only loads each item's image. Taps on an item go back to the host through
 * OnSelectedListener with the bean for that item. The view computes a horizontal gap from the
 * screen width, and SpaceItemDecoration uses it to push each item right according to its column.
 * The grid's layout manager turns off scrolling in both directions.
 */
package club.bravevex.lovebook.widget.guoShi

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.GuoShiHomeBean
import club.bravevex.lovebook.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.tools.ScreenUtils

class ClassificationView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var onSelectedListener: OnSelectedListener? = null

    private val column = 4

    private var adapter: ClassificationAdapter? = null

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.guoshi_classification_item, this)


        // Spread the remaining row width evenly as left offsets between the fixed-size items
        val width = ScreenUtils.getScreenWidth(context) - (resources.getDimension(R.dimen.dp_15) * 2).toInt()
        val itemSize = resources.getDimension(R.dimen.dp_76)
        // Integer division truncates the gap. For example, with a width of 330 px and items of 76
        // px, 330 − 304 = 26, and 26 / 12 gives a gap of 2. The columns are then offset by 0, 2, 4
        // and 6 px.
        val itemSpace = (width - (itemSize * column).toInt()) / (column * (column - 1))

        // Scrolling is off in both directions, so the grid never scrolls its own content.
        val layoutManager2 = object : GridLayoutManager(context, column) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        findViewById<RecyclerView>(R.id.classificationRv).addItemDecoration(SpaceItemDecoration(itemSpace, column))
        findViewById<RecyclerView>(R.id.classificationRv).layoutManager = layoutManager2
        adapter = ClassificationAdapter(R.layout.item_guoshi_classification, null)
        findViewById<RecyclerView>(R.id.classificationRv).adapter = adapter
        // The cast holds because the adapter is typed to AppbarBigFourListBean. If no listener has
        // been set yet, the tap does nothing.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as GuoShiHomeBean.Data.AppbarBigFourListBean
            onSelectedListener?.onSelect(bean)
        }
    }


    /**
     * An empty list is ignored, so the items shown before stay in place. The adapter is always
     * created in init, so it is never null here.
     */
    fun setData(list: MutableList<GuoShiHomeBean.Data.AppbarBigFourListBean>) {
        if (list.isNotEmpty()) {
            adapter!!.setNewInstance(list)
        }
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }


    /**
     * Only the item's image is bound. No text or click handling is set per row, because clicks go
     * through the item click listener registered in init.
     */
    private inner class ClassificationAdapter(res: Int, ls: MutableList<GuoShiHomeBean.Data.AppbarBigFourListBean>?) :
            BaseQuickAdapter<GuoShiHomeBean.Data.AppbarBigFourListBean, BaseViewHolder>(res, ls) {
        override fun convert(holder: BaseViewHolder, item: GuoShiHomeBean.Data.AppbarBigFourListBean) {
            ImageLoader.loadImage(
                    context,
                    item.appbarImgurl,
                    null,
                    holder.getView(R.id.classificationIv))
        }
    }

    /**
     * Each item gets a left inset of space times its column index, so the items shift further
     * right the further right their column is.
     */
    class SpaceItemDecoration(private val space: Int, private val column: Int) :
            RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
                outRect: Rect, view: View,
                parent: RecyclerView, state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            // The column index comes from the position in the adapter. With 4 columns, position 6
            // is in column 2 and gets a left inset of twice the gap.
            val mod = position % column
            outRect.left = space * mod
        }
    }

    interface OnSelectedListener {
        fun onSelect(bean: GuoShiHomeBean.Data.AppbarBigFourListBean)
    }
}
