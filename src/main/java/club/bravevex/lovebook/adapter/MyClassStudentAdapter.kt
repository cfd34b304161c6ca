/*
 * Binds class members into list rows showing avatar, name, join time, an optional child line and a
 * VIP badge. In selection mode, when `mType` is "1", each row shows a checkbox instead of the join
 * time. `setChoice` switches the mode and rebinds every row. The listener set through
 * `setOnSelectedListener` is called on each checkbox change. Tapping a row toggles its checkbox
 * only in selection mode, so row taps reach that listener through the checkbox.
 */
package club.bravevex.lovebook.adapter

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.ImageView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean
import club.bravevex.lovebook.dto.FfCourseAddStudentListBean.Data.ListBean
import club.bravevex.lovebook.utils.ImageLoader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 班级成员 (管理列表)
 */
class MyClassStudentAdapter(layoutResId: Int, data: MutableList<FfCourseAddStudentListBean.Data.ListBean>?) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Called with the row's adapter position, the checkbox's new state and the bound member.
     */
    fun interface OnSelectedListener {
        fun onSelect(id: Int, choice: Boolean, item: ListBean)
    }

    private var onSelectedListener: OnSelectedListener? = null

    /**
     * "1" means selection mode; the default "" and any other value mean plain display.
     */
    private var mType: String = ""

    override fun convert(holder: BaseViewHolder, item: ListBean) {
        holder.setText(R.id.addStudentTime, item.createTime)
        val itemCheckBox = holder.getView<CheckBox>(R.id.addStudentCb)
        // A reused row always starts unchecked, so no check state survives a rebind such as the
        // one `setChoice` triggers.
        itemCheckBox.isChecked = false

        // In mode "1" the checkbox replaces the time; otherwise the time is shown and the checkbox
        // is hidden.
        if (mType == "1") {
            holder.setGone(R.id.addStudentCb, false)
            holder.setGone(R.id.addStudentTime, true)
        } else {
            holder.setGone(R.id.addStudentCb, true)
            holder.setVisible(R.id.addStudentTime, true)
        }

        ImageLoader.load(context, holder.getView(R.id.addStudentIv), item.avatarUrl, R.mipmap.default_userhead)
        if (TextUtils.isEmpty(item.childrenName)) {
            holder.setGone(R.id.addStudentChild, true)
        } else {
            holder.setVisible(R.id.addStudentChild, true)
            val format = context.resources.getString(R.string.courseDetailChild)
            // The `courseDetailChild` format takes the child's name first, then the age.
            val child = String.format(format, item.childrenName, item.childrenAge)
            holder.setText(R.id.addStudentChild, child)
        }
        holder.setText(R.id.addStudentName, item.nickName)
        // Made visible first because a reused row may have had the badge hidden by the else branch
        // below.
        holder.setVisible(R.id.addStudentType, true)
        // "1" and "2" each pick a different badge image; any other `vipType`, including null,
        // hides the badge.
        when (item.vipType) {
            "1" -> {
                holder.getView<ImageView>(R.id.addStudentType).setImageResource(R.mipmap.nd_vip_icon)
            }
            "2" -> {
                holder.getView<ImageView>(R.id.addStudentType).setImageResource(R.mipmap.ty_vip_icon)
            }
            else -> {
                holder.setGone(R.id.addStudentType, true)
            }
        }
        // The position is read when the box changes, not when the row is bound, so it follows
        // later moves in the list.
        itemCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectedListener?.onSelect(holder.adapterPosition, itemCheckBox.isChecked, item)
        }

        holder.itemView.setOnClickListener {
            if (mType == "1") {
                // The toggle goes through the checkbox's listener, so a row tap reports the same
                // way as a direct tick.
                itemCheckBox.setChecked(!itemCheckBox.isChecked)
            }
        }
    }

    /**
     * Rebinding every row applies the new mode and resets all checkboxes to unchecked.
     */
    fun setChoice(type: String) {
        mType = type
        notifyDataSetChanged()
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }
}
