/*
 * Applies the class choices made in the popup: it walks the activity adapter's class list and
 * collects the name and id of each entry whose choose flag is set. It shows the names in the
 * newRecommendedClass text, stores the ids in the activity's classIds and closes the popup.
 */
package club.bravevex.lovebook.page.newRecommendedReading

import android.view.View
import android.widget.TextView

import club.bravevex.lovebook.R

class ChooseClassConfirmClickListener(
    private val popup: NewRecommendedReadingActivity.ChooseClassPopup
): View.OnClickListener {
    override fun onClick(v: View?) {
        val classNames: ArrayList<String> = ArrayList<String>()
        val classIds: ArrayList<String> = ArrayList<String>()
        popup.activity.classIds = ""
        // The !! calls mean the confirm button must not be clicked before the activity's adapter
        // and its data exist; otherwise a NullPointerException is thrown.
        val data = popup.activity.adapter?.data!!
        data.forEachIndexed { index, classGradeListBean ->
            if (classGradeListBean!!.choose) {
                classNames.add(classGradeListBean.className)
                classIds.add(classGradeListBean.classId)
            }
        }
        val textView =
            popup.activity.findViewById<TextView>(R.id.newRecommendedClass)
        textView.text = classNames.joinToString(";")
        // Ids are joined with ";" in the same order as the names, so both strings line up entry by
        // entry.
        popup.activity.classIds = classIds.joinToString(";")
        popup.dismiss()
    }
}
