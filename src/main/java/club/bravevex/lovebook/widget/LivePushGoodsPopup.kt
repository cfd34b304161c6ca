/*
 * A popup lists training camps in a vertical list, with a title count, an optional VIP entry row
 * and a close button. All setup happens in init: the constructor's type decides whether the VIP
 * row shows and how the title count is worked out, then the list is handed to the inner adapter,
 * which binds each row. The adapter is an inner class, so it reads the popup's context for
 * resources and image loading. The show and dismiss animations mirror each other, sliding
 * vertically in portrait and horizontally in landscape.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.XunLianYingBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import razerdp.basepopup.BasePopupWindow

/**
 * 直播商品类表
 */

class LivePushGoodsPopup constructor(
    context: Context,
    data: MutableList<XunLianYingBean>?,
    type: String
) : BasePopupWindow(context) {

    /**
     * Only TYPE is ever compared against the constructor's type, so any other value, TYPE1
     * included, takes the VIP branch.
     */
    companion object {
        const val TYPE = "1"
        const val TYPE1 = "2"
    }

    /**
     * findViewById here expects the content view built from onCreateContentView to contain all
     * three ids.
     */
    init {
        val vipLayout = findViewById<LinearLayout>(R.id.vipLayout)
        val closeImage = findViewById<ImageView>(R.id.closeImage)
        val titleTv = findViewById<TextView>(R.id.title_tv)
        // With TYPE the VIP row is hidden and the title counts only list items, so 3 items give a
        // count of 3.
        if (TYPE == type) {
            vipLayout.visibility = View.GONE
            // A null or empty list uses the goodsList string as is, with no format argument.
            if (null == data) {
                titleTv.text = context.resources.getString(R.string.goodsList)
            } else {
                if (data.isEmpty()) {
                    titleTv.text = context.resources.getString(R.string.goodsList)
                } else {
                    titleTv.text = String.format(context.resources.getString(R.string.goodsList),data.size)
                }
            }
        } else {
            // With any other type the VIP row is shown and counted as one extra entry, so null or
            // empty gives "1" and 3 items give 4.
            vipLayout.visibility = View.VISIBLE
            if (null == data) {
                titleTv.text = String.format(context.resources.getString(R.string.goodsList),"1")
            } else {
                if (data.isEmpty()) {
                    titleTv.text = String.format(context.resources.getString(R.string.goodsList),"1")
                } else {
                    titleTv.text = String.format(context.resources.getString(R.string.goodsList),data.size + 1)
                }
            }
        }

        val msgRecycler = findViewById<RecyclerView>(R.id.msgRecycler)
        msgRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter starts with no data; it gets the list only when data is non-null, so a null
        // list leaves the recycler empty.
        val adapter = LivePushGoodsAdapter(R.layout.item_newxunlianying1, null)
        msgRecycler.adapter = adapter
        if (null != data) {
            adapter.setNewInstance(data)
        }


        vipLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // If CommonUtils.getUserLocal returns true the VIP order screen opens; otherwise
                // the user is sent to login.
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToOpenVipOrderActivity()
                } else {
                    CommonUtils.toLogin(context)
                }
            }

        })
        closeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

    }

    /**
     * Declared inner so convert can use the popup's context for strings, dimensions and image
     * loading.
     */
    inner class LivePushGoodsAdapter(layoutResId: Int, data: MutableList<XunLianYingBean>?) :
        BaseQuickAdapter<XunLianYingBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: XunLianYingBean) {
            // isFree "1" shows xunLianFree and hides xunLianPay; any other value, null included,
            // does the reverse.
            if ("1" == item.isFree) {
                holder.setGone(R.id.xunLianFree, false)
                holder.setGone(R.id.xunLianPay, true)
            } else {
                holder.setGone(R.id.xunLianFree, true)
                holder.setGone(R.id.xunLianPay, false)
            }
            holder.setText(R.id.title, item.campName);
            val discountMoney = holder.getView<TextView>(R.id.discountMoney)
            // The price string is parsed as a float: "0" or "0.00" shows the free label at sp_12
            // and hides the yuan sign, while "9.9" is shown as is at sp_15. A null value throws at
            // the !!, and non-numeric text throws at toFloat.
            if (item.discountMoney!!.toFloat() == 0.0f) {
                discountMoney.text = context.resources.getString(R.string.free)
                // COMPLEX_UNIT_PX is used because getDimension already returns pixels, so no
                // second scaling is applied.
                discountMoney.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_12)
                )
                holder.setGone(R.id.yuan, true)
            } else {
                discountMoney.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.sp_15)
                )
                discountMoney.text = item.discountMoney
                holder.setGone(R.id.yuan, false)
            }
            holder.setText(
                R.id.content,
                String.format(context.resources.getString(R.string.xunLianYingNum), item.courseAmount)
            )


            // The options are rebuilt on every bind; the same image serves as placeholder and
            // error image, and corners are rounded with a dp_3 radius.
            val mImgRequestOptions =
                RequestOptions().placeholder(R.mipmap.no_default1_1).error(R.mipmap.no_default1_1)
                    .transform(CornerTransform(context, context.resources.getDimension(R.dimen.dp_3)))
            ImageLoader.loadImage(context, item.campImgurl, mImgRequestOptions, holder.getView(R.id.imgv))
            // A tap on the row opens the training list for that camp's campId.
            holder.itemView.setOnClickListener {
                NavigationController.goToTrainingListPage(item.campId)
            }
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_livepush_goods)
    }

    /**
     * Portrait moves vertically from the 1f offset to 0f over 100 ms; landscape starts one parent
     * width to the right and moves to 0 with y fixed, also over 100 ms.
     */
    override fun onCreateShowAnimation(): Animation? {
        return if (context.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            getTranslateVerticalAnimation(1f, 0f, 100)
        } else {
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT,
                0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
            )
            translateAnimation.duration = 100
            translateAnimation
        }
    }

    /**
     * This is the reverse of the show animation: portrait goes from 0f to 1f, and landscape leaves
     * to the right by one parent width, both over 100 ms.
     */
    override fun onCreateDismissAnimation(): Animation? {
        return if (context.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            getTranslateVerticalAnimation(0f,1f, 100)
        } else {
            val translateAnimation = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
            )
            translateAnimation.duration = 100
            translateAnimation
        }
    }

}
