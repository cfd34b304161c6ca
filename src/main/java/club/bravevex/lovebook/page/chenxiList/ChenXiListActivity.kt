/*
 * Shows the user's study-room screen: header statistics, a list of rooms, the opening-time slots
 * and a quick-join button, all filled from one list response. initViews registers for EventBus and
 * asks the presenter for the list and a sign-in picture, and those answers come back through
 * loadData and getDignInList. Quick join goes through the presenter to quickJoinResult, which
 * starts LivePushActivity with request code 10010. A matching result is handled in
 * onActivityResult, which reloads the list and may open the share popup. loadData stores itemData,
 * which quickJoinResult and the popup listener read afterwards.
 */
package club.bravevex.lovebook.page.chenxiList

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.ChenxiOpenTimeAdapter
import club.bravevex.lovebook.adapter.RoomListAdapter
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.activity.BaseMVPActivity
import club.bravevex.lovebook.dto.BaseDto
import club.bravevex.lovebook.dto.ChenxiListBean
import club.bravevex.lovebook.dto.QuickJoinBean
import club.bravevex.lovebook.dto.SingInListPictureBean
import club.bravevex.lovebook.eventBus.PaySuccessEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.changePassword.IChenXiListActivity
import club.bravevex.lovebook.page.chenXiShi.LivePushActivity
import club.bravevex.lovebook.page.exchange.fragment.ExangePointsFragment
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.DateUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.TimeUtil
import club.bravevex.lovebook.widget.AppTitleView
import club.bravevex.lovebook.widget.chenxi.PopExitMinShow
import club.bravevex.lovebook.widget.chenxi.ShareChenxiPopup

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import de.hdodenhof.circleimageview.CircleImageView

import dev.utils.app.toast.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The layout comes from ContentView, the presenter class from the Presenter annotation, and Route
 * registers the path used for ARouter navigation; the overridden View methods below are the
 * presenter's callbacks.
 */
@ContentView(layoutId = R.layout.activity_chen_xi_list)
@Presenter(value = [ChenXiListPresenter::class])
@Route(path = "/chenxilist/ChenXiListActivity")
class ChenXiListActivity : BaseMVPActivity<IChenXiListActivity.Presenter>(),
    IChenXiListActivity.View {
    /**
     * Set only in loadData, so the popup listener and quickJoinResult need a list response to have
     * arrived first; reading it earlier throws.
     */
    private lateinit var itemData: ChenxiListBean
    /**
     * Built once in initViews; its finish listener is what opens the share popup from that side.
     */
    private var popExitMinShow: PopExitMinShow? = null
    /**
     * Created lazily on first use, by the exit popup's listener or by onActivityResult, and then
     * reused; loadData only refreshes its data when it already exists, and onDestroy drops it.
     */
    private var shareChenxiPopup: ShareChenxiPopup? = null

    /**
     * Sets up the title, the room list and pull-to-refresh, then fires the first list and
     * sign-image requests; both replies arrive later through loadData and getDignInList.
     */
    override fun initViews() {
        super.initViews()
        titleView.run {
            initViewsVisible(true, true, false, true)
            setAppTitle(getString(R.string.chenxishi))
            this.setOnLeftButtonClickListener(this@ChenXiListActivity)
        }
        EventBus.getDefault().register(this)
        // A one-column grid lays the rooms out as a plain vertical list.
        val layoutManager = GridLayoutManager(this, 1)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_room_list)
        recyclerView.layoutManager = layoutManager
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh)
        // Pull-to-refresh simply re-requests the list; loadData ends the spinner when the new data
        // arrives.
        refreshLayout.setOnRefreshListener {
            presenter.getChenxiListData()
        }
        presenter.getChenxiListData()
        presenter.getSignImg()
        // Shows the share popup with the current itemData, the time string from the last room
        // visit and the randomly picked image URL.
        popExitMinShow = PopExitMinShow(this, PopExitMinShow.OnFinishListener {
            if (shareChenxiPopup == null) {
                shareChenxiPopup = ShareChenxiPopup(this@ChenXiListActivity)
            }
            shareChenxiPopup?.setLivePushBean(itemData.data, timeStr, imgUrlStr, "", "")
            shareChenxiPopup!!.showPopupWindow()
        })

        findViewById<ImageView>(R.id.btn_fast_entry_room).setOnClickListener {
            // When CommonUtils.isFastClick reports a repeat click, the user is told to wait a
            // minute and no join request is sent.
            if (CommonUtils.isFastClick()) {
                showToast("您的操作过于频繁，请在1分钟后再试。")
                return@setOnClickListener
            }


            DateUtils.getCurrentTime()
            if (this@ChenXiListActivity::itemData.isInitialized && itemData.data.roomList != null && itemData.data.roomList.size > 0 && itemData.data.roomList.get(
                    0
                ) != null
            ) {
                val startTime = itemData.data.roomList.get(0).nowTime
                if (startTime.isNotEmpty()) {
                    val endTime = itemData.data.roomList.get(0).nowTime
                }
            }

            // The join request goes out whether or not a list has loaded; its answer is handled in
            // quickJoinResult.
            presenter.quickJoinRequest()
        }

        findViewById<Button>(R.id.btn_check_jifen).setOnClickListener {
            NavigationController.goToExchangeActivity(ExangePointsFragment.TYPE_CHENXI)
        }
    }

    /**
     * Sticky delivery means a payment event posted before register in initViews still reaches this
     * handler; only status "1" or "10210" reloads the list, and an empty or other status is
     * ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onBuyVIPEvent(event: PaySuccessEvent) {
        val status = event.message
        if (!TextUtils.isEmpty(status)) {
            if (("1" == status) || ("10210" == status)) {
                presenter.getChenxiListData()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the return from the room started in quickJoinResult (request 10010) that sets
        // result code 10011 and carries an Intent is handled.
        if (requestCode == 10010 && resultCode == 10011 && data != null) {
            timeStr = data.getStringExtra("timeStr")
            // The list is reloaded on every matching return, even when the share step below is
            // skipped because timeStr is empty.
            presenter.getChenxiListData()
            if (timeStr.isEmpty()) {
                return;
            }
            // The popup is shown by default; it is skipped only when the room explicitly passes
            // false.
            val showShareWindow = data.getBooleanExtra("showShareWindow", true)
            if (showShareWindow) {
                if (shareChenxiPopup == null) {
                    shareChenxiPopup = ShareChenxiPopup(this@ChenXiListActivity)
                }
                if (itemData != null && itemData.data != null) {
                    shareChenxiPopup?.setLivePushBean(itemData.data, timeStr, imgUrlStr, "", "")
                    shareChenxiPopup!!.showPopupWindow()
                }
            }
        }
    }

    /**
     * Holds the time string from the last LivePushActivity result and goes into every share popup
     * update; it starts empty.
     */
    private var timeStr="";
    /**
     * Filled by getDignInList with one randomly chosen picture URL; it stays empty until a
     * non-empty list arrives.
     */
    private var imgUrlStr=""

    /**
     * Stores the response for later callbacks, stops the refresh spinner and rebuilds every
     * section of the screen from it. Blank counters show "*", so a connectTime of "" displays as
     * "*".
     */
    override fun loadData(chenxilistBean: ChenxiListBean) {
        this.itemData = chenxilistBean
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh)
        refreshLayout.finishRefresh()
        // Nickname and avatar come from saved preferences rather than from the response, and they
        // are filled only when CommonUtils.getUserLocal returns true.
        if (CommonUtils.getUserLocal(mContext)) {
            val userName = findViewById<TextView>(R.id.tv_user_text)
            userName.text = SPUtils.get(mContext, "_nickname", "") as String
            var _avatarurl = SPUtils.get(App.sApplicationContext, "_avatarurl", "") as String
            val options = RequestOptions().placeholder(R.mipmap.no_image).error(R.mipmap.no_image)
            ImageLoader.loadImage(
                this,
                _avatarurl,
                options,
                findViewById<CircleImageView>(R.id.iv_chenxi_user)
            )
        }

        val learn_times = findViewById<TextView>(R.id.tv_chenxi_time)
        val connectTime = chenxilistBean.data.connectTime
        learn_times.text = if (connectTime == null || connectTime == "") "*" else connectTime
        val learn_times_min = findViewById<TextView>(R.id.tv_chenxi_time_min)
        // The unit label "hours" follows the study-time figure.
        learn_times_min.text = "小时"

        val learn_days = findViewById<TextView>(R.id.tv_chenxi_days)
        val connectDay = chenxilistBean.data.connectDay
        learn_days.text = if (connectDay == null || connectDay == "") "*" else connectDay
        val remain_name = findViewById<TextView>(R.id.tv_reamin_time)
        val userConnectNum = chenxilistBean.data.userConnectNum
        remain_name.text = if (userConnectNum == null || userConnectNum == "") "*" else userConnectNum
        val remain_position = findViewById<TextView>(R.id.tv_reamin_postion)
        val balanceConnectNum = chenxilistBean.data.balanceConnectNum
        // The "remaining seats:" prefix stays even when the count falls back to "*".
        remain_position.text =
            "剩余位置：" + (if (balanceConnectNum == null || balanceConnectNum == "") "*" else balanceConnectNum)

        val room_in_time = findViewById<TextView>(R.id.tv_enter_room_time)
        room_in_time.text =
            "" + chenxilistBean.data.startTime + "-" + chenxilistBean.data.endTime
        val identity = SPUtils.get(mContext, "identity", "-1")
        // Identity "2" hides the bottom study-times block; any other value, including the "-1"
        // default, shows it.
        if (identity == "2") {
            val rl_bottom_enter_room_time =
                findViewById<RelativeLayout>(R.id.rl_bottom_learn_times)
            rl_bottom_enter_room_time.visibility = View.GONE
        } else {
            val rl_bottom_enter_room_time =
                findViewById<RelativeLayout>(R.id.rl_bottom_learn_times)
            rl_bottom_enter_room_time.visibility = View.VISIBLE
        }
        // A new adapter is built on every load, so a refresh replaces the whole room list rather
        // than merging into it.
        val listAdapter =
            RoomListAdapter(
                this,
                R.layout.item_chenxi_room,
                chenxilistBean.data.roomList,
                connectTime,
                connectDay
            )
        findViewById<RecyclerView>(R.id.rv_room_list).adapter = listAdapter
        if (chenxilistBean.data.roomList != null && chenxilistBean.data.roomList.size > 0) {
        } else {
            listAdapter.setEmptyView(R.layout.activity_new2_nodata)
        }
        // Opening-time slots use two columns unless there is exactly one slot, which then spans
        // the full width; for example, 3 slots become 2 rows of a 2-column grid. With no slots the
        // whole section is hidden.
        if (chenxilistBean.data.timeList != null && chenxilistBean.data.timeList.size > 0) {
            var layoutManager =
                GridLayoutManager(this, 2)
            if (chenxilistBean.data.timeList.size == 1) {
                layoutManager = GridLayoutManager(this, 1)
            }
            findViewById<RecyclerView>(R.id.rv_chenxi_open_time).layoutManager = layoutManager
            val adapter =
                ChenxiOpenTimeAdapter(
                    chenxilistBean.data.timeList
                )
            findViewById<RecyclerView>(R.id.rv_chenxi_open_time).adapter = adapter
            findViewById<RelativeLayout>(R.id.rl_chenxi_time).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_chenxi_time).visibility = View.GONE
        }

        // Keeps an already created share popup in step with the latest list, so a later show uses
        // fresh data.
        shareChenxiPopup?.setLivePushBean(itemData.data, timeStr, imgUrlStr, "", "")
    }

    /**
     * Returns whether nowTime lies between the two "HH:mm" bounds, as judged by
     * TimeUtil.isCurrentInTimeScope. A bound without ":" falls back to 05:00 for the start or
     * 07:00 for the end. For "06:30" the parts give hour 6 and minute 30. Parts after the second
     * are ignored, and a non-numeric part makes toInt throw.
     */
    fun isInRoomTime(
        nowTime: String, startTime: String, endTime: String
    ): Boolean {
        var startHour = "05"
        var startMin = "00"
        var endHour = "07"
        var endMin = "00"
        if (startTime.contains(":")) {
            val startTimes = startTime.split(":")
            startHour = startTimes[0]
            startMin = startTimes[1]
        }
        if (endTime.contains(":")) {
            val endTimes = endTime.split(":")
            endHour = endTimes[0]
            endMin = endTimes[1]
        }
        return TimeUtil.isCurrentInTimeScope(
            startHour.toInt(),
            startMin.toInt(),
            endHour.toInt(),
            endMin.toInt(),
            nowTime
        );
    }

    /**
     * Picks one URL uniformly at random, so with 4 pictures any index from 0 to 3. A null or empty
     * list leaves the previous imgUrlStr in place.
     */
    override fun getDignInList(result: SingInListPictureBean) {
        if (result.data.getList() != null && result.data.getList().size > 0) {
            imgUrlStr = result.data.getList().let { it[(it.indices).random()].getImgUrl() }
        }
    }

    override fun quickJoinResult(quickbean: BaseDto<QuickJoinBean.Data>) {
        // Status "107" means the server refused the join; its message is shown and no room is
        // opened.
        if (quickbean.status.equals("107")) {
            showToast(quickbean.message)
            return
        }
        if (quickbean.data != null && (quickbean.data != null)) {
            val roomId: String = quickbean.data.roomId
            val roomNo: String = quickbean.data.roomNo
            // The user id comes from saved preferences. The study days and hours come from
            // itemData, so a list response must have arrived before this point.
            var userId = SPUtils.get(App.sApplicationContext, "userid", "") as String

            var intent = Intent(this@ChenXiListActivity, LivePushActivity::class.java)
            //传递房间id
            intent.putExtra("room_id", roomId)
            //传递房间号
            intent.putExtra("room_no", roomNo)
            //传递用户id
            intent.putExtra("user_id", userId)
            //角色类型
            intent.putExtra("role_type", 20)
            //总计学习天数
            intent.putExtra("learn_days", itemData.data.connectDay)
            //学习小时数
            intent.putExtra("learn_hours", itemData.data.connectTime)
            // Request code 10010 ties the room's eventual result back to onActivityResult.
            startActivityForResult(intent,10010)
        } else {
            // Without room data the generic request-failure string resource is shown.
            ToastUtils.showShort(R.string.okgofail)
        }
    }

    /**
     * The EventBus registration made in initViews is removed only if it is still active, so a
     * second unregister cannot occur.
     */
    override fun onDestroy() {
        super.onDestroy()
        shareChenxiPopup = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
