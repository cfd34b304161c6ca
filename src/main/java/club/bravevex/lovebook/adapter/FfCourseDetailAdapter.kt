/*
 * Fills each course-detail row from its item: nickname, an optional child line, avatar, start and
 * end times, study length, a badge image and a study-status line. The base adapter calls convert
 * once per bound row. It only writes views and keeps no state of its own.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.FfCourseDetailBean
import club.bravevex.lovebook.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 课程Adapter
 */
class FfCourseDetailAdapter(layoutResId: Int, data: MutableList<FfCourseDetailBean.ResultBean.ListBean>?) :
        BaseQuickAdapter<FfCourseDetailBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FfCourseDetailBean.ResultBean.ListBean) {
        holder.setText(R.id.courseDetailName, item.nickName)
        // An empty or null child name hides the child line; otherwise it is shown and formatted
        // with the name and then the age.
        if (TextUtils.isEmpty(item.childrenName)){
            holder.setGone(R.id.courseDetailChild, true)
        }else{
            holder.setVisible(R.id.courseDetailChild, true)
            val content = String.format(context.resources.getString(R.string.courseDetailChild), item.childrenName, item.childrenAge)
            holder.setText(R.id.courseDetailChild, content)
        }

        ImageLoader.load(context, holder.getView<ImageView>(R.id.courseDetailIv), item.avatarUrl, R.mipmap.default_userhead )
        holder.setText(R.id.courseDetailTsSx, item.courseStartTime)
        holder.setText(R.id.courseDetailLsXx, item.studyLength)
        holder.setText(R.id.courseEndTime, item.courseEndTime)
        // Only "1" gives ty_vip_icon; null or any other value gives nd_vip_icon, so the badge is
        // always set and never hidden.
        if("1" == item.vipType)
            holder.getView<ImageView>(R.id.courseDetailType).setImageResource(R.mipmap.ty_vip_icon)
        else
            holder.getView<ImageView>(R.id.courseDetailType).setImageResource(R.mipmap.nd_vip_icon)

        // Status "1" shows the study start time in color_9899a1; any other value, null included,
        // shows the fixed text 未开始 in color_0aafa7. Both branches set the text and the color, so a
        // reused row never keeps the previous row's look.
        if ("1" == item.studyStatus) {
            holder.setText(R.id.courseDetailKsXx, item.courseStudyStartTime)
            holder.getView<TextView>(R.id.courseDetailKsXx).setTextColor(ContextCompat.getColor(context, R.color.color_9899a1))
        } else {
            holder.setText(R.id.courseDetailKsXx, "未开始")
            holder.getView<TextView>(R.id.courseDetailKsXx).setTextColor(ContextCompat.getColor(context, R.color.color_0aafa7))
        }

    }
}
