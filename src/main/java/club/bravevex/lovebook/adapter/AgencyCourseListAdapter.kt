/*
 * Shows a course playlist and marks the course that is playing. setFmId stores the playing course
 * id and a play flag, and convert compares each row's courseId with that id. While the flag is
 * true, the matching row shows an animated GIF icon and the main text color; other rows show a
 * static icon and the default name color. setFmId does not refresh rows itself, so the marking
 * changes only when rows are bound again.
 */
package club.bravevex.lovebook.adapter

import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.AgencyPlayListBean
import com.bumptech.glide.Glide

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** 课程列表*/
class AgencyCourseListAdapter(layoutResId: Int, data: MutableList<AgencyPlayListBean.Data.ListBean>?) :
    BaseQuickAdapter<AgencyPlayListBean.Data.ListBean, BaseViewHolder>(layoutResId, data) {
    private var mPlay = false
    private var mId = ""

    override fun convert(helper: BaseViewHolder, item: AgencyPlayListBean.Data.ListBean) {
        val colorSpan =
            ForegroundColorSpan(context.resources.getColor(R.color.color_397db7))
        helper?.setText(R.id.guoShiName, item.courseName)
        //是否是已完结 2是
        if (item.isFinish == "2") {
            // Both format strings take the duration first and the play count second, so their
            // placeholders must stay in that order.
            helper?.setText(
                R.id.guoShiContent,
                String.format(
                    context.resources.getString(R.string.guoShiListItem1),
                    item.timeLength,
                    item.coursePlayAmount
                )
            )
        } else {
            helper?.setText(
                R.id.guoShiContent,
                String.format(
                    context.resources.getString(R.string.agencyListItem),
                    item.timeLength,
                    item.coursePlayAmount
                )
            )
        }
        // Both conditions must hold: a matching id with mPlay false, or mPlay true with another
        // id, falls to the static branch.
        if (mId == item.courseId && mPlay) {
            Glide.with(context).asGif().load(R.mipmap.guoshi_play).into(
                helper!!.getView<ImageView>(R.id.guoShiStatues)
            )
            (helper.getView(R.id.guoShiName) as TextView).setTextColor(context.resources.getColor(R.color.main_color))
        } else {
            (helper.getView(R.id.guoShiStatues) as ImageView).setImageResource(R.mipmap.guoshi_bftb)
            (helper.getView(R.id.guoShiName) as TextView).setTextColor(context.resources.getColor(R.color.color_36363a))
        }
    }

    fun setFmId(play: Boolean, id: String) {
        mId = id
        mPlay = play
    }

}
