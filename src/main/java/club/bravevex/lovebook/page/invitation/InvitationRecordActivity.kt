/*
 * Shows a paged list of the user's invitation registration records and lets the user open a share
 * popup built from values passed in the launching intent. onCreate copies the share values from
 * the intent, and initViews sets up the title, the list and the refresh layout, then starts the
 * first refresh. The presenter answers each request by calling getInvitationRecord. startNum is
 * the page counter they all share: refresh resets it to 1, load-more increments it, and a failed
 * load above page 1 steps it back. onLoading stops both spinners once a request ends.
 */
package club.bravevex.lovebook.page.invitation

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.InvitationRegisterAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.InvitationRegisterBean
import club.bravevex.lovebook.utils.RecycleViewDivider
import club.bravevex.lovebook.widget.ShareInvitationPopup

import com.alibaba.android.arouter.facade.annotation.Route
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_invitation_recond.*

/**
 * 描述： 邀请注册页面的记录页面
 */
@ContentView(layoutId = R.layout.activity_invitation_recond)
@Presenter(InvitationRecordPresenter :: class)
@Route(path = "/invitation/InvitationRecordActivity")
class InvitationRecordActivity : BaseMVPActivity<IInvitationRecordActivity.Presenter>() , IInvitationRecordActivity.View{

    private lateinit var adapter: InvitationRegisterAdapter
    // Created on the first valid share tap and reused afterwards, with the current data set again
    // before each show.
    private var sharePopup: ShareInvitationPopup? = null
    // Share values copied from the intent, each defaulting to an empty string so the share button
    // can refuse incomplete data.
    private var qrcode : String = ""
    private var nickname: String = ""
    private var img: String = ""
    private var day: String = ""
    private var time: String = ""
    private var count: String = ""
    // 1-based page number sent to the presenter; page 1 replaces the list and updates the header
    // views, while any higher page is appended.
    private var startNum: Int = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qrcode = intent.getStringExtra(InvitationShareActivity.K_QRCODE) ?: ""
        nickname = intent.getStringExtra(InvitationShareActivity.K_NAME) ?: ""
        img = intent.getStringExtra(InvitationShareActivity.K_IMG) ?: ""
        day = intent.getStringExtra(InvitationShareActivity.K_DAY) ?: ""
        time = intent.getStringExtra(InvitationShareActivity.K_TIME) ?: ""
        count = intent.getStringExtra(InvitationShareActivity.K_COUNT) ?: ""
        // A missing nickname falls back to the R.string.shuYou text, so an absent name alone does
        // not block sharing.
        nickname = if (!TextUtils.isEmpty(nickname)) nickname else mContext.resources.getString(R.string.shuYou)
    }

    override fun initViews() {
        super.initViews()
        titleView.initViewsVisible(true,true,false,false)
        titleView.showView = false
        titleView.appTitle = "邀请记录"
        titleView.setOnLeftButtonClickListener(this)
        registerRecordRv.layoutManager = LinearLayoutManager(mContext)
        registerRecordRv.addItemDecoration(RecycleViewDivider(mContext,LinearLayoutManager.HORIZONTAL,R.drawable.divider_mileage))
        // Starts with no data; getInvitationRecord fills or extends it.
        adapter = InvitationRegisterAdapter(R.layout.item_invitation_register,null)
        registerRecordRv.adapter = adapter

        mRefresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, after pages 1 and 2 have loaded, the next load-more asks for page
                // 3; onLoadError undoes this step if that request fails.
                startNum += 1
                presenter.getInvitationRecordData(startNum.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 makes the response replace the list instead of appending to
                // it.
                startNum = 1
                presenter.getInvitationRecordData(startNum.toString())

            }

        })
        // Fires onRefresh, which requests page 1, so this must follow the listener setup above.
        mRefresh.autoRefresh()

        registerRecordShare.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // All six share values must be non-empty; otherwise only the data_errs toast is
                // shown and no popup opens.
                if (!TextUtils.isEmpty(day) && !TextUtils.isEmpty(time) && !TextUtils.isEmpty(img) && !TextUtils.isEmpty(qrcode) && !TextUtils.isEmpty(nickname) &&!TextUtils.isEmpty(count)){
                    if (sharePopup == null){
                        sharePopup = ShareInvitationPopup(mContext)
                        sharePopup?.setAlignBackground(false)
                        sharePopup?.popupGravity = Gravity.BOTTOM
                        sharePopup?.setData(day,time,img,qrcode,nickname,count)
                        sharePopup?.showPopupWindow()
                    }else{
                        sharePopup?.setData(day,time,img,qrcode,nickname,count)
                        sharePopup?.showPopupWindow()
                    }
                }else{
                    showToast(mContext.resources.getString(R.string.data_errs))
                }
            }

        })

    }

    // A non-empty page 1 shows the header, the invite count and replaces the list, and later
    // non-empty pages are appended. An empty page 1 switches to the empty state, where
    // invitationTv closes the screen, while an empty later page changes nothing. A null list skips
    // both branches.
    override fun getInvitationRecord(result: InvitationRegisterBean) {
        if (result.data.list != null){
            if (!result.data.list.isEmpty()) {
                if (startNum == 1) {
                    registerRecordTitle.visibility = View.VISIBLE
                    invitationNumLayout.visibility = View.VISIBLE
                    registerRecordShare.visibility = View.VISIBLE
                    invitationEmpty.visibility = View.GONE
                    invitationLayout.visibility = View.VISIBLE
                    invitationNum.text = result.data.inviteUserCount.toString()
                    adapter.setNewData(result.data.list)
                } else {
                    adapter.addData(result.data.list)
                }
            }else{
                if (startNum == 1){
                    registerRecordTitle.visibility = View.GONE
                    invitationNumLayout.visibility = View.GONE
                    registerRecordShare.visibility = View.GONE
                    invitationEmpty.visibility = View.VISIBLE
                    invitationLayout.visibility = View.GONE
                    invitationTv.setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            finish()
                        }
                    })
                }
            }
        }
        // Checked for every response, including a null list, so the last page turns off further
        // load-more.
        if (result.data.isIsLastPage){
            mRefresh.finishLoadMoreWithNoMoreData()
        }
    }

    // Rolls the page back, hides the count and share button and shows the list with a
    // network-error empty view; tapping that view retries through autoRefresh, which restarts from
    // page 1.
    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // For example, a failed request for page 3 leaves startNum at 2, so the next load-more
        // asks for page 3 again; page 1 stays at 1.
        if (startNum > 1) startNum -= 1
        invitationNumLayout.visibility = View.GONE
        registerRecordShare.visibility = View.GONE
        invitationEmpty.visibility = View.GONE
        invitationLayout.visibility = View.VISIBLE

        adapter.setEmptyView(R.layout.activity_networkerr1)
        adapter.emptyLayout?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                mRefresh.autoRefresh()
            }

        })
    }

    // Both finish calls run because the request may have come from either a refresh or a
    // load-more.
    override fun onLoading(start: Boolean) {
        super.onLoading(start)
        if (!start){
            mRefresh.finishRefresh()
            mRefresh.finishLoadMore()
        }
    }


}
