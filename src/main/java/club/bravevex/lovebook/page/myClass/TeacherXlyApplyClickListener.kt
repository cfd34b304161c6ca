/*
 * Click handler that opens the class apply screen with the camp, school and class ids of the
 * result's last camp detail.
 */
package club.bravevex.lovebook.page.myClass

import android.text.TextUtils
import android.view.View
import club.bravevex.lovebook.dto.ClassDetailBean
import club.bravevex.lovebook.navigation.NavigationController

internal class TeacherXlyApplyClickListener(private val result: ClassDetailBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // A null or empty camp id makes the click do nothing.
        if (!TextUtils.isEmpty(result.data!!.lastCampDetail!!.campId)) {
            NavigationController.goToClassXlyApplyActivity(
                result.data!!.lastCampDetail!!.campId,
                result.data!!.lastCampDetail!!.schoolId,
                result.data!!.lastCampDetail!!.classId
            )
        }
    }
}
