/*
 * Shows a vertical list of course entries with a "more" link. The host passes the list through
 * setData, and the adapter binds one row per entry. Each row shows a free or paid badge, the name,
 * the price, the course count, the number of plays and a cover image with rounded corners. Tapping
 * a row opens that entry's training list by its campId. Tapping the "more" link opens the item
 * class screen with "7" and records two click events.
 */
package club.bravevex.lovebook.widget.guoShi

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.GuoShiHomeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.mobClick.MobClickUtil
import club.bravevex.lovebook.widget.CornerTransform
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SubjectSupermarketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {


    /**
     * The adapter is public and can be replaced from outside. setData writes through whatever
     * adapter is set here.
     */
    var adapter: SubjectSupermarketAdapter? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.subject_supermark_item_guo_shi, this)
        findViewById<RecyclerView>(R.id.subjectRv).layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
        )
        adapter = SubjectSupermarketAdapter(R.layout.item_subject_supermark_guo_shi, null)
        findViewById<RecyclerView>(R.id.subjectRv).adapter = adapter

        // Both analytics events are sent on every tap, after the navigation call.
        findViewById<LinearLayout>(R.id.moreLl).setOnClickListener {
            NavigationController.goToItemClassActivity("7")
            MobClickUtil.singleTon().mobClick("click_xueke_total")
            MobClickUtil.singleTon().mobClick("click_xueke_guoshiMore")
        }

    }

    /**
     * A null list leaves the current rows unchanged. An empty list is passed through and clears
     * the rows.
     */
    fun setData(data: MutableList<GuoShiHomeBean.Data.SubjectMarketListBean>?) {
        data?.also {
            adapter?.setNewInstance(it)
        }
    }


    inner class SubjectSupermarketAdapter(res: Int, data: MutableList<GuoShiHomeBean.Data.SubjectMarketListBean>?) :
            BaseQuickAdapter<GuoShiHomeBean.Data.SubjectMarketListBean, BaseViewHolder>(res, data) {
        override fun convert(holder: BaseViewHolder, item: GuoShiHomeBean.Data.SubjectMarketListBean) {
            // Both badges are set in each branch. Rows are recycled, so a badge left over from an
            // earlier item would otherwise still show.
            if ("1" == item.isFree) {
                holder.setGone(R.id.xunLianFree, false)
                holder.setGone(R.id.xunLianPay, true)
            } else {
                holder.setGone(R.id.xunLianFree, true)
                holder.setGone(R.id.xunLianPay, false)
            }
            holder.setText(R.id.xunLianName, item.campName)
            // A price of zero shows the free text at the smaller size and hides the currency unit.
            // Any other value is shown at the larger size with the unit visible. The size is set
            // in both branches for the same reason the badges are.
            if(item.discountMoney.toFloat() == 0F){
                holder.setText(R.id.xunLianMoney, context.resources.getString(R.string.free))
                holder.getView<TextView>(R.id.xunLianMoney).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_12))
                holder.setGone(R.id.yuan, true)
            }else{
                holder.getView<TextView>(R.id.xunLianMoney).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.sp_15))
                holder.setText(R.id.xunLianMoney, item.discountMoney)
                holder.setGone(R.id.yuan, false)
            }
            // The flags are overwritten with strikethrough only, and then the original-price view
            // is always hidden.
            val textView = holder.getView<TextView>(R.id.yuanPrice)
            textView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            textView.paint.isAntiAlias = true
            textView.visibility = View.GONE
            // The course count is put into the formatted string resource.
            holder.setText(R.id.xunLianTotalClass, String.format(context.resources.getString(R.string.xunLianYingNum), item.courseAmount))
            // A new corner transform and new request options are built on every bind. The same
            // placeholder image serves for loading and for errors.
            val transform = CornerTransform(context, context.resources.getDimension(R.dimen.dp_3))
            val options = RequestOptions()
                    .placeholder(R.mipmap.no_default1_1)
                    .error(R.mipmap.no_default1_1)
                    .transform(transform)
            ImageLoader.loadImage(context, item.campImgurl, options, holder.getView(R.id.bookImg))
            // The listener is set again on every bind, so a recycled row opens the campId of the
            // item it shows now.
            holder.itemView.setOnClickListener {
                NavigationController.goToTrainingListPage(item.campId)
            }
            holder.setText(R.id.subjectLearn,item.campPlayAmount)
        }

    }


}
