/*
 * Binds the students added to a course into rows with an avatar, a creation time, a nickname, a
 * VIP icon and an optional child line.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils
import android.widget.ImageView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.utils.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FfCourseAddStudentAdapter(layoutResId: Int, data: MutableList<FfCourseAddStudentListBean.Data.ListBean>?) :
    BaseQuickAdapter<FfCourseAddStudentListBean.Data.ListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: FfCourseAddStudentListBean.Data.ListBean) {
        var addStudentIve:ImageView =holder.getView(R.id.addStudentIv)
        ImageLoader.load(context,addStudentIve,item?.avatarUrl,R.mipmap.default_userhead)
        holder.setText(R.id.addStudentTime, item?.createTime)
        holder.setText(R.id.addStudentName, item?.nickName)
        // Only vipType "1" picks ty_vip_icon; null and every other value get nd_vip_icon.
        if("1" == item?.vipType){
           holder.getView<ImageView>(R.id.addStudentType).setImageResource(R.mipmap.ty_vip_icon)
        }else{
           holder.getView<ImageView>(R.id.addStudentType).setImageResource(R.mipmap.nd_vip_icon)
        }
        // A null or empty childrenName hides the child line; otherwise the courseDetailChild
        // format receives the name first and the age second.
        if(TextUtils.isEmpty(item?.childrenName)){
            holder.setGone(R.id.addStudentChild,true)
        }else{
            holder.setVisible(R.id.addStudentChild,true)
            holder.setText(R.id.addStudentChild,String.format(context.resources.getString(R.string.courseDetailChild),item?.childrenName,item?.childrenAge))
        }

    }



}
