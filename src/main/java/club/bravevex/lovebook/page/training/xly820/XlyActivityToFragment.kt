/*
 * Shows TrainingMainFragment inside a titled activity that is opened through its route path. The
 * title's back button finishes the activity. The fragment is added to contentFl only on first
 * creation, and after recreation the fragment manager restores the one already added.
 */
package club.bravevex.lovebook.page.training.xly820

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.page.fragment.xly820.TrainingMainFragment
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route

import android.os.Bundle
import android.view.View

@ContentView(layoutId = R.layout.activity_xly820_fragment)
@Route(path = "/training/xly820/XlyActivityToFragment")
class XlyActivityToFragment : BaseCommonActivity() {
    /**
     * This override does nothing; back presses are handled by the listener set in onCreate.
     */
    override fun onLeftButtonClick(v: View?) {
    }

    override fun isShowTitle(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setAppTitle("训练营")
        titleView.setOnLeftButtonClickListener(object :AppTitleView.OnLeftButtonClickListener{
            override fun onLeftButtonClick(view: View?) {
                finish()
            }
        })

        // On recreation the saved fragment is restored automatically, so adding another one here
        // would stack a second copy in contentFl.
        if (savedInstanceState != null) return
        val trainingMainFragment  = TrainingMainFragment()
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.add(R.id.contentFl,trainingMainFragment)
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, but the
        // transaction may then be lost if the activity is restored.
        beginTransaction.commitAllowingStateLoss()
    }
}
