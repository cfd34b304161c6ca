/*
 * Shows paged camps in a RecyclerView under a SmartRefreshLayout as the view for
 * AllXunLianYingFragmentPresenter. loadData starts an automatic refresh; the refresh and load-more
 * listeners set startNum and call presenter.getData, which reads getPage and getType. setData or
 * parseError then end the refresh and update the adapter. startNum is the shared page state, and
 * the optional "_type" argument selects both the camp type and whether the title bar shows.
 */
package club.bravevex.lovebook.page.fragment.xly

import android.view.View
import android.text.TextUtils
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.XunLianYingAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.XunLianYingListBean
import club.bravevex.lovebook.eventBus.SignInEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.home.MainActivity
import club.bravevex.lovebook.page.xuefa.XuefaListActivity
import club.bravevex.lovebook.widget.AppTitleView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import dev.utils.app.BarUtils

import org.greenrobot.eventbus.Subscribe

@Presenter(AllXunLianYingFragmentPresenter::class)
@EnableEventBus
@ContentView(layoutId = R.layout.fragment_allxunlianying)
class XunLianYingMainFragment : BaseMVPFragment<IAllXunLianYingFragment.Presenter>(), IAllXunLianYingFragment.View {

    private var adapter: XunLianYingAdapter? = null
    /**
     * 1-based page index sent to the server as startNum; page 1 replaces the list, and higher
     * pages append to it.
     */
    private var startNum = 1
    /**
     * Sticky subscription, so a SignInEvent posted before this fragment registered is still
     * delivered, marking the title bar's left icon as selected.
     */
    @Subscribe(sticky = true)
    fun onReceiveSignInEvent(signInEvent: SignInEvent?) {
        requireView().findViewById<AppTitleView>(R.id.titleView).setLeftIconSelect()
    }

    override fun onInitViews() {
        super.onInitViews()

        requireView().findViewById<AppTitleView>(R.id.titleView).setOnLeftButtonClickListener(object : AppTitleView.OnLeftButtonClickListener{
            override fun onLeftButtonClick(leftView: View?) {
                NavigationController.goToSignInActivity()
            }
        })

        requireView().findViewById<AppTitleView>(R.id.titleView).setOnRightButtonClickListener(object : AppTitleView.OnRightButtonClickListener{
            override fun OnRightButtonClick(rightView: View?) {
                NavigationController.goToSearchActivity()

            }
        })

        if(MainActivity.isSignIn){
            requireView().findViewById<AppTitleView>(R.id.titleView).setLeftIconSelect()
        }


        // A non-empty "_type" hides the title bar; otherwise the root is padded by the status bar
        // height and the bar is configured.
        if(!TextUtils.isEmpty(arguments?.getString("_type"))) {
            requireView().findViewById<AppTitleView>(R.id.titleView).visibility = View.GONE
        }else{
            requireView().findViewById<LinearLayout>(R.id.rootView).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
            requireView().findViewById<AppTitleView>(R.id.titleView).setLeftIcon(R.drawable.mine_sign_in_selector_40)
            requireView().findViewById<AppTitleView>(R.id.titleView).setAppTitle("训练营")
            requireView().findViewById<AppTitleView>(R.id.titleView).initViewsVisible(false, true, false, false)
            requireView().findViewById<AppTitleView>(R.id.titleView).setRightIcon(R.mipmap.search_40)
        }



        requireView().findViewById<RecyclerView>(R.id.xunLianYingRv).layoutManager= LinearLayoutManager(mActivity)
        adapter = XunLianYingAdapter(
            R.layout.item_newxunlianying,null)


        val footerView: View? = getFooterView(View.OnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.mNestedScroll).smoothScrollTo(0,0)
        })
        // Inserted at index 0 of the footer area; setData later decides its visibility from the
        // item count.
        adapter?.addFooterView(footerView!!, 0)

        //先隐藏底部视图
        adapter?.footerLayout?.visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.xunLianYingRv).adapter = adapter


        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                startNum =1
                presenter.getData()
            }

            // Raised before the request; parseError lowers it again if this page fails.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                startNum ++
                presenter.getData()
            }
        })

    }

    private fun getFooterView(listener: View.OnClickListener?): View {
        val footerView = layoutInflater.inflate(R.layout.footer_view, requireView().findViewById<RecyclerView>(R.id.xunLianYingRv), false)
        footerView.setOnClickListener(listener)
        return footerView
    }

    override fun getPage(): Int {
        return startNum
    }

    override fun getType(): String {

        // A missing "_type" yields an empty string, which the presenter sends as campType.
        arguments?.getString("_type")?.let {
            return it
        }

        return ""
    }

    override fun setData(dto: XunLianYingListBean) {
        // Both are finished because either a refresh or a load-more may have started this request.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()

        // A null list changes nothing; a non-empty list replaces the data on page 1 and is
        // appended on later pages; an empty list shows the no-data view only on page 1 and leaves
        // the list untouched on later pages.
        if(dto.list!=null){
            if(dto.list!!.isNotEmpty()){
                if(startNum ==1){
                    adapter?.setNewInstance(dto.list?.toMutableList())
                }else{
                    adapter?.addData(dto.list!!)
                }
            }else if(startNum ==1){
                adapter?.setEmptyView(R.layout.activity_new_nodata)
            }
        }
        // Disables further load-more once the server marks this page as the last one.
        if(dto.isLastPage){
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
        }

        if(adapter?.footerLayout!=null){
            // The back-to-top footer is shown only from 5 items on: 4 loaded items keep it hidden,
            // 15 show it.
            if ((adapter?.data?.size ?: 0) <5){
                adapter?.footerLayout?.visibility = View.GONE
            }else{
                adapter?.footerLayout?.visibility = View.VISIBLE
            }
        }

        if(!TextUtils.isEmpty(dto.isClassbookRecommend)){
            setRecommendedBookEvent(dto.isClassbookRecommend)
        }


        // When the host is XuefaListActivity, that activity's title follows the camp type name
        // from the response.
        if(mActivity is XuefaListActivity){
            (mActivity as XuefaListActivity).setTitle(dto.campTypeName)
        }

    }

    override fun loadData() {
        // Triggers the refresh listener above, so a load always begins by resetting startNum to 1.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
    }

    override fun parseError(status: String?, message: String?, baseDto: BaseDto<*>?) {
        super.parseError(status, message, baseDto)
        // Undoes the increment made in onLoadMore: a failed request for page 3 leaves startNum at
        // 2, so the next load-more asks for page 3 again.
        if (startNum > 1) startNum--
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()
        // Swaps in a network error view; tapping it starts a fresh refresh from page 1.
        adapter?.setEmptyView(R.layout.activity_new_networkerr)
        adapter?.emptyLayout?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh).autoRefresh()
            }
        })
    }
}
