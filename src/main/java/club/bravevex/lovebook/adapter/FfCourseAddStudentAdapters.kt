/*
 * Shows a checkable list of students: each row has an avatar, an optional child line, a send
 * marker and a membership badge, and it reports check changes to a registered listener. The base
 * adapter calls convert for each bound row. Tapping the row flips its checkbox, and the checkbox's
 * change listener passes the current adapter position, the new state and the item to
 * OnSelectedListener. setData supplies items that should appear checked; while that list is
 * non-empty, convert sets each checkbox by whether the list contains the row's item.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FfCourseAddStudentAdapters(layoutResId: Int, data: MutableList<FfCourseAddStudentListBean.Data.ListBean>?) :
    BaseQuickAdapter<FfCourseAddStudentListBean.Data.ListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Items to show as checked, matched against rows in convert; a null or empty list leaves every
     * checkbox's state untouched.
     */
    private var itemCheckList: List<FfCourseAddStudentListBean.Data.ListBean>? = null
    private var onSelectedListener: OnSelectedListener? = null

    override fun convert(holder: BaseViewHolder, item: FfCourseAddStudentListBean.Data.ListBean) {
        val userIv = holder.getView<ImageView>(R.id.addStudentIv)
        val itemCheckBox = holder.getView<CheckBox>(R.id.addStudentCb)
        ImageLoader.load(context,userIv,item.avatarUrl, R.mipmap.default_userhead)

        // Without a child name the child block is hidden and the send marker ("1") shows in
        // addStudentFf; with one, the marker moves to addStudentFf1 and addStudentFf is hidden.
        if(TextUtils.isEmpty(item.childrenName)){
            holder.setGone(R.id.addStudentChildLayout, true)
            if("1" == item.isSend) holder.setVisible(R.id.addStudentFf, true) else holder.setGone(R.id.addStudentFf, true)
        }else{
            holder.setVisible(R.id.addStudentChildLayout, true)
            holder.setGone(R.id.addStudentFf, true)
            if("1" == item.isSend) holder.setVisible(R.id.addStudentFf1, true) else holder.setGone(R.id.addStudentFf1, true)
            // The resource string takes the child name and then the age as its two format
            // arguments.
            val content = String.format(context.resources.getString(R.string.courseDetailChild),
                item.childrenName, item.childrenAge)
            holder.setText(R.id.addStudentChild, content)
        }

        holder.setText(R.id.addStudentName, item.nickName)
        // "1" selects nd_vip_icon and "2" selects ty_vip_icon; other values set no image here.
        if ("1" == item.vipType)
            holder.getView<ImageView>(R.id.addStudentType).setImageResource(R.mipmap.nd_vip_icon)
        else if ("2" == item.vipType)
            holder.getView<ImageView>(R.id.addStudentType).setImageResource(R.mipmap.ty_vip_icon)
        // The badge is hidden only for "0"; "1", "2" or any other value leaves it shown.
        holder.setGone(R.id.addStudentType, item.vipType.equals("0"))
        //当点击事件在Item不在checkBox上时，模拟checkBox的点击
        holder.itemView.setOnClickListener { itemCheckBox.isChecked = !itemCheckBox.isChecked }
        itemCheckBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                onSelectedListener?.apply {
                    // holder.adapterPosition is read when the change happens, not when the row was
                    // bound, so it gives the row's position at that moment.
                    onSelect(holder.adapterPosition, itemCheckBox.isChecked, item)
                }
            }
        })

        // contains relies on ListBean equality to match rows against the checked list.
        if (!(itemCheckList == null || itemCheckList!!.isEmpty())) {
            val isChecked = itemCheckList!!.contains(item)
            itemCheckBox.isChecked = isChecked
        }
    }

    /**
     * Despite its name, this stores the checked-items list only; the rows the adapter displays are
     * unchanged.
     */
    fun setData(data: List<FfCourseAddStudentListBean.Data.ListBean>?) {
        this.itemCheckList = data
    }

    interface OnSelectedListener {
        /**
         * id receives the adapter position of the row whose checkbox changed.
         */
        fun onSelect(id: Int, choice: Boolean, item: FfCourseAddStudentListBean.Data.ListBean)
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }

}
