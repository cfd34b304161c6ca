/*
 * Fills each course-list row with its name and end time, and picks an icon by course type; convert
 * writes only the views and keeps no state.
 */
package club.bravevex.lovebook.adapter

import android.widget.ImageView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.FfCourseListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 课程Adapter
 */
class FfCourseListAdapter(layoutResId: Int, data: MutableList<FfCourseListBean.ResultBean.ListBean>?) :
        BaseQuickAdapter<FfCourseListBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: FfCourseListBean.ResultBean.ListBean) {
        holder.setText(R.id.courseName, item.courseName)
        holder.setText(R.id.courseEndTime, item.courseEndTime)
        // Only the exact string "1" picks the audio icon; null or any other value falls to the
        // video icon.
        if("1" == item.courseType)//1：语音课；其他：视频课
            holder.getView<ImageView>(R.id.courseIv).setImageResource(R.mipmap.agency_audio_icon)
        else
            holder.getView<ImageView>(R.id.courseIv).setImageResource(R.mipmap.agency_video_icon)

    }
}
