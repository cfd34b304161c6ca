/*
 * Stateless singleton click handler that opens the course list screen, whatever view was clicked.
 */
package club.bravevex.lovebook.page.myClass

import android.view.View
import club.bravevex.lovebook.navigation.NavigationController

internal object FfCourseListClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        NavigationController.goToFfCourseListActivity()
    }
}
