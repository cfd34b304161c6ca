/*
 * Binds each course entry of a home list into a row through BaseQuickAdapter's convert, which the
 * library calls for each row it shows. The row gets the course name, a play count with a fixed
 * suffix, the creation time, a type label with a matching start icon, an access badge, and a cover
 * image loaded through ImageLoader with rounded corners. The divider view is hidden on the last
 * row.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.HomeDtoNew
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.widget.CornerTransform

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AgencyAllCourseAdapter(layoutResId: Int, data: MutableList<HomeDtoNew.Data.CustomTutoringCourseListBean>?) :
    BaseQuickAdapter<HomeDtoNew.Data.CustomTutoringCourseListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: HomeDtoNew.Data.CustomTutoringCourseListBean) {
        holder?.setText(R.id.agencyName, item.courseName)
        holder?.setText(R.id.agencyClick, "${item.coursePlayAmount}人学过")
        holder?.setText(R.id.agencyTime, item.createTime)
        var agencyType:TextView = holder?.getView(R.id.tv_agency_type) as TextView
        // courseType "1" gives the audio label and icon and "2" the video ones; any other value
        // sets neither text nor icon.
        if("1"== item.courseType){
            agencyType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.tb_yp,0,0,0)
            agencyType.text = "音频"
        }else if("2" == item.courseType){
            agencyType.text = "视频"
            agencyType.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.tb_sp,0,0,0)
        }
        if("1"== item.courseAuthType){
            holder?.setImageResource(R.id.iv_vip_icon,R.mipmap.vip_icon)
        }else if("2" == item.courseAuthType){
            holder!!.setImageResource(R.id.iv_vip_icon,R.mipmap.mf_icon)
        }
        val imageView: ImageView = holder!!.getView(R.id.agencyTypeIv)

        // The corner radius comes from the dp_3 dimension, already in pixels, and is applied after
        // CenterInside so the scaled image is what gets rounded.
        val corner = CornerTransform(context, context.resources.getDimension(R.dimen.dp_3))
        //设置图片圆角角度
        val options = RequestOptions()
            .placeholder(R.mipmap.no_booklist)
            .error(R.mipmap.kcfm)
            .transform(MultiTransformation(CenterInside(),corner))
        var imgUrl : String = item.imgUrl
        // An empty URL loads the same resource that the options use as the error image.
        if(TextUtils.isEmpty(imgUrl)){
            ImageLoader.loadImage(context, R.mipmap.kcfm,options, imageView)
        }else{
            ImageLoader.loadImage(context, imgUrl,options, imageView)
        }
        try {
            holder.setGone(R.id.agencyView, holder.adapterPosition == data.size -1)
        }catch (e: Exception) {

        }
    }

}
