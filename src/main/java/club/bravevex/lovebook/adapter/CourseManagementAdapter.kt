/*
 * Binds each course in a management list to a row with a date, a title and a type icon chosen from
 * courseType.
 */
package club.bravevex.lovebook.adapter

import android.widget.ImageView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.FfCourseListBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CourseManagementAdapter(layoutResId: Int, data: MutableList<FfCourseListBean.ResultBean.ListBean>?) :
    BaseQuickAdapter<FfCourseListBean.ResultBean.ListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: FfCourseListBean.ResultBean.ListBean) {
        holder?.setText(R.id.dateTimeTv,item.dateTime)
        holder?.setText(R.id.courseTitleTv,item.courseName)
        // Only "1" selects the audio icon; "2", null and any other value select the video icon, so
        // every row gets an icon.
        if("1" == item.courseType){//课程类型 1音频 2视频
            val statusIv :ImageView =holder!!.getView(R.id.courseTypeIv)
            statusIv.setImageResource(R.mipmap.agency_audio_icon)
        }else{
            val statusIv :ImageView =holder!!.getView(R.id.courseTypeIv)
            statusIv.setImageResource(R.mipmap.agency_video_icon)
        }
    }

}
