/*
 * Binds each viewer in a connection list to a row with a nickname, an avatar and a video tip icon,
 * choosing the avatar source and the tip's visibility from the item's fields.
 */
package club.bravevex.lovebook.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.ConnectUserListBean
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.md5.StringUtil

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/*
 * 观众列表适配器
 */
class ChenxiAudienceAdapter(layoutResId: Int, data: MutableList<ConnectUserListBean>?) : BaseQuickAdapter<ConnectUserListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: ConnectUserListBean) {
        holder.setText(R.id.tv_audience_name, StringUtil.checkNullString(item.nickName))
        val ivAudienceIcon: ImageView = holder.getView(R.id.iv_audience_icon)
        // The avatar loads only for a non-empty URL; otherwise the view shows the default
        // placeholder.
        if (item.avatarUrl != null && item.avatarUrl.isNotEmpty()) {
            ImageLoader.loadRoundImage(
                item.avatarUrl,
                ivAudienceIcon,
                R.mipmap.mrtx,
                0,
                ContextCompat.getColor(context, R.color.white)
            )
        } else {
            // Clearing the Glide request cancels any load still pending for this recycled view, so
            // an earlier viewer's avatar cannot replace the placeholder set next.
            Glide.with(context).clear(ivAudienceIcon)
            ivAudienceIcon.setImageResource(R.mipmap.mrtx)
        }
        // The video tip shows only for isConnect "2"; null or empty hides it.
        if (item.isConnect != null && item.isConnect.isNotEmpty()) {
            // A non-empty value other than "2" also hides the tip, so every branch sets visibility
            // and none of it carries over from a recycled row.
            holder.setVisible(R.id.iv_video_tip, "2" == item.isConnect)
        } else {
            holder.setVisible(R.id.iv_video_tip, false)
        }
    }
}
