/*
 * Shows a popup listing the classes in data.list as tappable labels in a flow layout. The init
 * block builds the adapter and the item-click handler once, from the constructor data. A tap
 * passes the class id and name to the selection listener and then closes the popup. Callers
 * register the two callbacks through the two setOnSelectedListener overloads at any time before
 * the events, since both are read only when a tap or dismissal happens.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.dto.RecommendedReadingClassBean

import com.example.library.AutoFlowLayout
import com.example.library.FlowAdapter

import razerdp.basepopup.BasePopupWindow

/**
 * 选择班级
 */
class SelectClassPopup(context: Context, data: RecommendedReadingClassBean) : BasePopupWindow(context) {

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.activity_select_class_popup)
    }

    /**
     * Receives the tapped item's id and name. If it is null, a tap only dismisses.
     */
    private var onSelectedListener: OnSelectedListener? = null
    private var onSelectedDismissListener: OnSelectedDismissListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        val mFlowLayout = this.findViewById<AutoFlowLayout>(R.id.mFlowLayout)
        // Adapter over data.list. Each item view is inflated with no parent, so layout params on
        // the item root are ignored, and shows the class name for its position.
        var FlowAdapter = object : FlowAdapter<RecommendedReadingClassBean.ListBean>(data.list) {
            override fun getView(position: Int): View {
                val layout = inflater.inflate(
                    R.layout.item_activity_select_class_popup,
                    null,
                )
                var classTv = layout.findViewById<TextView>(R.id.classTv)
                classTv.text = data.list[position].className

                return layout
            }
        }
        mFlowLayout.setAdapter(FlowAdapter)
        mFlowLayout.setOnItemClickListener(object : AutoFlowLayout.OnItemClickListener {
            // Reports the tapped item and then dismisses, which fires the dismiss listener, so
            // onSelect runs before onSelectDismiss.
            override fun onItemClick(position: Int, itemView: View?) {
                if (onSelectedListener != null) {
                    onSelectedListener?.onSelect(
                        data.list[position].classId,
                        data.list[position].className
                    )
                }
                dismiss()
            }

        })
    }

    fun interface OnSelectedListener {
        fun onSelect(id: String, name: String)
    }

    fun setOnSelectedListener(onSelectedListener: OnSelectedListener) {
        this.onSelectedListener = onSelectedListener
    }

    interface OnSelectedDismissListener {
        fun onSelectDismiss()
    }

    /**
     * Overload that takes the dismiss listener; the argument's type decides which listener is set.
     */
    fun setOnSelectedListener(onSelectedDismissListener: OnSelectedDismissListener) {
        this.onSelectedDismissListener = onSelectedDismissListener
    }

    /**
     * Each call, from an item tap or elsewhere, notifies the dismiss listener after the window has
     * been dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        if (onSelectedDismissListener != null) {
            onSelectedDismissListener!!.onSelectDismiss()
        }
    }
}
