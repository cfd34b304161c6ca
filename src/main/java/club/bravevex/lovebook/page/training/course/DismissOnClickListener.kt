/*
 * Click listener that closes the dialog it was given, whatever view is clicked.
 */
package club.bravevex.lovebook.page.training.course

import android.app.Dialog
import android.view.View

class DismissOnClickListener(private val dialog: Dialog) : View.OnClickListener{
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
