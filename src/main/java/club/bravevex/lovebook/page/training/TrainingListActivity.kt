/*
 * Hosts the training detail fragment and lets it push data and scroll progress back into the
 * activity. The fragment is created with the campId extra. The fragment hands details to getData,
 * which sets the title and wires the share button. changeTitleUi fades that title as the content
 * scrolls. Sharing opens a bottom popup for logged-in users and sends everyone else to the login
 * screen.
 */
package club.bravevex.lovebook.page.training

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.dto.XunLianYingDetail
import club.bravevex.lovebook.page.login.LoginActivity
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.widget.ShareXueFaPopup

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/training/TrainingListActivity")
@ContentView(R.layout.activity_training_list)
class TrainingListActivity : BaseCommonActivity() {

    private var shareXueFaPopup: ShareXueFaPopup? = null

    companion object {
        //训练营的id
        const val ID: String = "campId"
    }

    override fun onCreate(savedInstanceState: Bundle?)  {
        super.onCreate(savedInstanceState)

        // Add the fragment only on a fresh start; after recreation the fragment manager restores
        // it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = XlyRecommandFragment.instance(intent.getStringExtra(ID))
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.contenerFl, fragment)
            transaction.commitAllowingStateLoss()
        }
        findViewById<LinearLayout>(R.id.detail_back).setOnClickListener {
            finish()

        }
    }

    //分享
    fun getData(data: XunLianYingDetail) {
        findViewById<RelativeLayout>(R.id.rightBtn_click).setOnClickListener {
            if (CommonUtils.getUserLocal(mContext)){
                // The popup is built on the first click and then reused; every click rebinds it to
                // this data before showing it.
                if (shareXueFaPopup == null) {
                    shareXueFaPopup = ShareXueFaPopup(mContext)
                    shareXueFaPopup?.setAlignBackground(false)
                    shareXueFaPopup?.popupGravity = Gravity.BOTTOM
                    shareXueFaPopup?.setData2(data)
                    shareXueFaPopup?.showPopupWindow()
                } else {

                    shareXueFaPopup?.setData2(data)
                    shareXueFaPopup?.showPopupWindow()
                }
            }else{

                    val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
            }
        }


        findViewById<TextView>(R.id.book_title_tv).text = data.campName
    }

    /**
     * Example: y=30 and totalY=100 give alpha 0.7, so the title opacity becomes 0.3 and it is
     * hidden. It is shown only when alpha drops below 0.1, that is, when y passes 90% of totalY,
     * exceeds totalY, or totalY is zero.
     */
    fun changeTitleUi(y: Int, totalY: Int) {
        val alpha = caculateAlpha(y, totalY).toDouble()
        findViewById<TextView>(R.id.book_title_tv).alpha = 1 - alpha.toFloat()
        if (alpha < 0.1) {
            findViewById<TextView>(R.id.book_title_tv).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.book_title_tv).visibility = View.INVISIBLE

        }
    }
    override fun isShowTitle(): Boolean {
        return false
    }

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    /**
     * Returns 1 at y=0, falling linearly to 0 at y=totalY. It returns 0 when y exceeds totalY or
     * totalY is zero, and the zero check also avoids dividing by zero.
     */
    private fun caculateAlpha(y: Int, totalY: Int): Float {
        val minVal = 1f
        var alpha = 0f
        if (y <= totalY && totalY != 0) {
            alpha = minVal * (minVal - y.toFloat() / totalY)
        }
        return alpha
    }
}
