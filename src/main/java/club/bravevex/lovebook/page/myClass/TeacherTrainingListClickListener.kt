/*
 * Click handler that opens the training list page for the camp id of the result's last camp
 * detail.
 */
package club.bravevex.lovebook.page.myClass

import android.view.View
import club.bravevex.lovebook.dto.ClassDetailBean
import club.bravevex.lovebook.navigation.NavigationController

internal class TeacherTrainingListClickListener(private val result: ClassDetailBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        NavigationController.goToTrainingListPage(result.data!!.lastCampDetail!!.campId)
    }
}
