/*
 * Lists classes with checkboxes and reports selection changes to a registered OnSelectedListener.
 * setData stores the preselected classes and a type value that convert reads. It triggers no
 * redraw, so it takes effect only for rows bound after it runs. Tapping a row toggles its
 * checkbox, which fires onSelect with the row position, the new state and the item.
 */
package club.bravevex.lovebook.adapter

import android.widget.CheckBox

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.RecommendedReadingClassBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FfCourseAddClassAdapter(layoutResId: Int, data: MutableList<RecommendedReadingClassBean.ListBean>?) :
    BaseQuickAdapter<RecommendedReadingClassBean.ListBean, BaseViewHolder>(layoutResId, data) {
    private var itemCheckList : List<RecommendedReadingClassBean.ListBean>?= null
    private var onSelectedListener : OnSelectedListener?=null
    private var mType = ""

    override fun convert(holder: BaseViewHolder,  item: RecommendedReadingClassBean.ListBean) {
        // Type "1" shows the checkbox and shows yff only for items whose isSend is "1"; any other
        // type hides both.
        if("1" == mType){
            holder.setVisible(R.id.addClassCb,true)
            if ("1" == item.isSend){
                holder.setVisible(R.id.yff,true)
            }else{
                holder.setGone(R.id.yff,true)
            }
        }else{
            holder.setGone(R.id.addClassCb,true)
            holder.setGone(R.id.yff,true)
        }

        var itemCheckBox : CheckBox = holder.getView(R.id.addClassCb)
        holder.setText(R.id.addClassName, item.className)
        holder.itemView.setOnClickListener {
            itemCheckBox.isChecked = !itemCheckBox.isChecked
        }
        itemCheckBox.setOnCheckedChangeListener { _, _ ->
            onSelectedListener?.onSelect(holder.adapterPosition,
                itemCheckBox.isChecked,item)
        }

        // The listener is attached above, so restoring the check state here also calls onSelect
        // whenever the value changes; matching relies on the item's equals.
        if (!itemCheckList.isNullOrEmpty()){
            itemCheckBox.isChecked = itemCheckList!!.contains(item)
        }

    }
    interface OnSelectedListener{
        fun onSelect(id:Int,choice:Boolean,item : RecommendedReadingClassBean.ListBean)
    }
    public fun setData(data: List<RecommendedReadingClassBean.ListBean>?,type : String){
        itemCheckList = data
        mType = type
    }


    fun setOnSelectedListener(onSelectedListener: OnSelectedListener){
        this.onSelectedListener = onSelectedListener
    }
}
