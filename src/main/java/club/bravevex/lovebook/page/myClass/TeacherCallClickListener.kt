/*
 * Click handler for one teacher row that builds a call popup from the adapter's context and that
 * teacher's mobile number, then shows it anchored to the bottom.
 */
package club.bravevex.lovebook.page.myClass

import android.view.Gravity
import android.view.View
import club.bravevex.lovebook.dto.ClassDetailBean
import club.bravevex.lovebook.widget.CallTelPopup

internal class TeacherCallClickListener(
    private val adapter: MyClassUserActivity.TeacherAdapter,
    private val item: ClassDetailBean.ClassTeacherListBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val popup = CallTelPopup(adapter.context, item.mobile)
        popup.setAlignBackground(false)
        popup.setPopupGravity(Gravity.BOTTOM)
        popup.showPopupWindow()
    }

}
