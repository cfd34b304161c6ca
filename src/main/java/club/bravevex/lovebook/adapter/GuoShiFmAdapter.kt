/*
 * Shows audio items and marks the one that is playing. setFmId stores a playing flag and an item
 * id. convert compares each row's fmId with that id and shows an animated GIF and main_color text
 * only when both match. setFmId does not refresh any rows itself, so the caller must notify the
 * adapter for the mark to move.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.GuoShiFmListBean
import club.bravevex.lovebook.utils.GlideApp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GuoShiFmAdapter(layoutResId: Int, data: MutableList<GuoShiFmListBean.Data.ListBean>?) :
        BaseQuickAdapter<GuoShiFmListBean.Data.ListBean, BaseViewHolder>(layoutResId, data) {
    private var mPlay: Boolean = false
    private var mId: String = ""
    override fun convert(helper: BaseViewHolder, item: GuoShiFmListBean.Data.ListBean) {
        var foregroundColorSpan1 = ForegroundColorSpan(context.resources.getColor(R.color.color_397db7))

        helper.setText(R.id.guoShiName, item.fmName)
        // An empty or null percent uses guoShiListItem1 with two arguments (audio time, click
        // rate); otherwise guoShiListItem adds percent as a third argument.
        if (TextUtils.isEmpty(item.percent)) {
            val content = String.format(context.resources.getString(R.string.guoShiListItem1), item.audioTime, item.clickRate)
            helper.setText(R.id.guoShiContent, content)
        } else {
            val content = String.format(context.resources.getString(R.string.guoShiListItem), item.audioTime, item.clickRate, item.percent)
            helper.setText(R.id.guoShiContent, content)
        }
        // Both the id match and the play flag are needed; a matching id with play false shows the
        // static guoshi_bftb icon and color_36363a text.
        if (mId == item.fmId && mPlay){
            GlideApp.with(context)
                    .asGif()
                    .load(R.mipmap.guoshi_play)
                    .into(helper.getView<ImageView>(R.id.guoShiStatues))
            helper.getView<TextView>(R.id.guoShiName).setTextColor(context.resources.getColor(R.color.main_color))
        }else{
            helper.getView<ImageView>(R.id.guoShiStatues).setImageResource(R.mipmap.guoshi_bftb)
            helper.getView<TextView>(R.id.guoShiName).setTextColor(context.resources.getColor(R.color.color_36363a))
        }
    }
    /**
     * Only updates the fields; rows change when they are rebound after the caller notifies the
     * adapter.
     */
    fun setFmId(play : Boolean , id : String){
        this.mId = id
        this.mPlay = play
    }

}
