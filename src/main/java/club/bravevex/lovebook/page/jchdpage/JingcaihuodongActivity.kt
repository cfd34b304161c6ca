/*
 * Screen that shows an ActivitiesFragment beneath its own AppTitleView. onCreate inflates the
 * layout and sets up the title bar so its left button finishes the activity. It then adds the
 * fragment to the main_fragment container, but only on first creation.
 */
package club.bravevex.lovebook.page.jchdpage

import android.os.Bundle
import android.view.View

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.page.fragment.circle.ActivitiesFragment
import club.bravevex.lovebook.widget.AppTitleView

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/jchdpage/JingcaihuodongActivity")
class JingcaihuodongActivity : BaseCommonActivity() {

    /**
     * Returning false tells the base activity not to show its title, because this layout supplies
     * its own AppTitleView.
     */
    override fun isShowTitle(): Boolean
        = false
    override fun onLeftButtonClick(v: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jifenhuodong)
        findViewById<AppTitleView>(R.id.title_View).initViewsVisible(true, true, false, false)
        findViewById<AppTitleView>(R.id.title_View).setOnLeftButtonClickListener(object : AppTitleView.OnLeftButtonClickListener {
            override fun onLeftButtonClick(view: View) {
                finish()
            }
        })
        findViewById<AppTitleView>(R.id.title_View).setAppTitle("\u7cbe\u5f69\u6d3b\u52a8")
        // After recreation the fragment manager restores the fragment that was already added, so
        // adding it again would put a second copy in the container.
        if (savedInstanceState != null) return
        //获取FragmentManager
        val fragmentActivitiesManager = getSupportFragmentManager()
        // 获取FragmentTransaction
        val transaction = fragmentActivitiesManager.beginTransaction()
        val fragmentActivities = ActivitiesFragment()
        transaction.add(R.id.main_fragment, fragmentActivities)
        transaction.show(fragmentActivities)
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost that the transaction may be missing on restore.
        transaction.commitAllowingStateLoss()
    }

}
