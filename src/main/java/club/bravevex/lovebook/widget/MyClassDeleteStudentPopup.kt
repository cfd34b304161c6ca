/*
 * A confirmation popup shows the given name, and its confirm button reports back through an
 * optional listener. Cancel only dismisses. Confirm calls the listener if one has been set, then
 * dismisses either way, so the listener must be set before the user taps confirm.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import club.bravevex.lovebook.R

import razerdp.basepopup.BasePopupWindow

class MyClassDeleteStudentPopup constructor(
    context: Context,
    str: String
) : BasePopupWindow(context) {
    /**
     * Stays null until setOnSelectedListener is called; confirm checks it before calling.
     */
    private var onSelectedListener: OnSelectedListener? = null

    init {
        val studentName = findViewById<TextView>(R.id.studentName)
        val cancel = findViewById<TextView>(R.id.cancel)
        val confirm = findViewById<TextView>(R.id.confirm)
        studentName.text = str
        cancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }

        })
        // The listener runs before dismiss, so it is called while the popup is still showing.
        confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (null != onSelectedListener){
                    onSelectedListener!!.onSelect()
                }
                dismiss()
            }

        })

    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.popup_my_class_delete_student)

    }
    fun setOnSelectedListener(onSelectedListener: OnSelectedListener){
        this.onSelectedListener = onSelectedListener
    }
    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnSelectedListener{
        fun onSelect()
    }


}
