/*
 * Builds the profile ("mine") screen: it inflates mine_layout, sends clicks on its rows to
 * NavigationController destinations, and fades a header in as the NestedScrollView scrolls. Server
 * data comes in through four setters, one each for personal data, score data, version data and
 * invite data. Each setter stores its bean in a field and renders it, and click handlers and the
 * other binders read those fields later. Personal and score data may arrive in either order, so
 * bindData1 and bindData2 share syncDataFlag to settle the VIP end-time label. Some values are
 * also written to SPUtils preferences, and clearCacheData puts the visible fields back to
 * logged-out defaults.
 */
package club.bravevex.lovebook.page.fragment.mine

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.adapter.ExcellentCourseAdapter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.ExcellentCourse
import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.dto.MyTheLengthBean
import club.bravevex.lovebook.dto.PersonalMessageBean
import club.bravevex.lovebook.dto.VersionCodeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.webView.WebViewActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.utils.ToastManager
import club.bravevex.lovebook.utils.mobClick.MobClickUtil
import club.bravevex.lovebook.widget.ShareMinePopup
import club.bravevex.lovebook.widget.decoration.GridItemDecoration

import com.bumptech.glide.request.RequestOptions
import com.luck.picture.lib.entity.LocalMedia

import dev.utils.app.AppUtils

import kotlinx.android.synthetic.main.mine_layout.view.*

class MineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    View.OnClickListener {

    // Last personal data bound by setPersonInfoBean; bindData2 reads its endTime when the VIP type
    // needs it.
    private var personalMessageBean: PersonalMessageBean? = null
    // Last score data bound by setScoreBean; the myClass and myRecommended clicks read isReader
    // from it, and bindData1 reads userVipType from it.
    private var myThreeDataBean: MyTheLengthBean? = null
    // Read only by bindData3.
    private var versionCodeBean: VersionCodeBean? = null
    // Only stored by setInviteBean; the yqyl_ll click checks its qrcode at click time.
    private var inviteQrCodeBean: InviteQrCodeBean? = null
    // Created on the first xxts_tll or dsscLayout click and reused for every later click, with
    // fresh data each time.
    private var shareMinePopup: ShareMinePopup? = null
    // Scroll distance in pixels at which the header becomes fully opaque; it stays 0 until the
    // header has been measured, and the scroll listener ignores scrolling until then.
    private var scrollToShowTitleHeight = 0f

    // Profile values cached from personal data and passed to the share popup; an empty field in a
    // later bean leaves the old value in place.
    private var imageUrl: String? = ""
    private var nickName: String? = ""
    private var motto: String? = ""
    private var qrcode: String? = ""
    // Passed to the points screen; stays empty until score data has been bound.
    private var totalPoints: String? = ""
    private var selectList: List<LocalMedia> = ArrayList()

    //如果是刚登录过来，然后还没有请求到用户信息，有可能没有获取到到期时间
    private var syncDataFlag = false

    // The layout is inflated into this view first, because initView and initValue reach the child
    // views through synthetic references that need the inflated children.
    init {
        LayoutInflater.from(context).inflate(R.layout.mine_layout, this, true)
        initView()
        initValue()
    }

    private fun initView() {
        // Two-column grid for the excellent-course list; bindData2 replaces its adapter on every
        // score bind.
        exellentCourseRecycler.layoutManager = GridLayoutManager(context, 2)
        // The decoration is added here once, so repeated bindData2 calls only swap the adapter and
        // do not stack spacing.
        exellentCourseRecycler.addItemDecoration(GridItemDecoration(10f, 0f))
    }


    private fun initValue() {

        // Top padding equal to the status bar height keeps the header content below the system
        // status bar.
        mine_head_ll.setPadding(0, getStatusBarHeight(), 0, 0)
        if (scrollToShowTitleHeight == 0f) {
            // The header height is unknown until layout, so a global-layout listener waits for it.
            mine_head_ll.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Layout passes that report height 0 are skipped, and the listener removes
                    // itself after the first nonzero height, so the threshold is computed only
                    // once. For example, if the dimension resolves to 600 px and the header is 150
                    // px tall, the header reaches full opacity after 450 px of scrolling.
                    if (mine_head_ll.height != 0) {
                        scrollToShowTitleHeight =
                            resources.getDimension(R.dimen.dp_232) - mine_head_ll.height
                        mine_head_ll.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
        // These start values equal the minAlpha arguments used in the scroll listener, so the view
        // looks the same at scrollY 0 before and after the first scroll.
        mine_head_ll.background.alpha = 0
        person_info_area_layout.background.alpha = 240
        // Every view registered below goes through onClick, which dispatches on the view id.
        mine_message.setOnClickListener(this)
        rightBtn.setOnClickListener(this)
        wdyg_ll.setOnClickListener(this)
        my_collect_ll.setOnClickListener(this)
        my_history_ll.setOnClickListener(this)
        buy_vip_rl.setOnClickListener(this)
        jfdh_ll.setOnClickListener(this)
        cjwt_ll.setOnClickListener(this)
        jchd_ll.setOnClickListener(this)
        yqyl_ll.setOnClickListener(this)
        qd_ll.setOnClickListener(this)
        mine_head_image.setOnClickListener(this)
        userNameTv.setOnClickListener(this)
        wdxz_ll.setOnClickListener(this)
        dhm_ll.setOnClickListener(this)
        kq_ll.setOnClickListener(this)
        ytw_ll.setOnClickListener(this)
        xxts_tll.setOnClickListener(this)
        userVipEndTimeTv.setOnClickListener(this)
        dsscLayout.setOnClickListener(this)
        yjfk_ll.setOnClickListener(this)
        myClass.setOnClickListener(this)
        scanIconLayout.setOnClickListener(this)
        myRecommended.setOnClickListener(this)
        wdsy_ll.setOnClickListener(this)
        my_liveplay_ll.setOnClickListener(this)
        myCourseManagement.setOnClickListener(this)
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // The tag records scroll direction. It becomes false while content scrolls down
                // (positive dy) and true when scrolling back up or on reaching the top; a zero dy
                // away from the top leaves it unchanged.
                val dy = scrollY - oldScrollY
                if (dy > 0) {
                    scrollView.tag = false
                } else if (dy < 0 || scrollY == 0) {
                    scrollView.tag = true
                }

                // With a zero threshold, caculateAlpha would return maxAlpha and make the header
                // opaque at the top, so alpha updates wait until the threshold is measured.
                if (scrollToShowTitleHeight == 0f) {
                    return
                }
                // The header fades linearly from 0 to 255 and the info area from 240 to 255. With
                // a 400 px threshold and scrollY 100 (25%), the header gets 63 and the info area
                // 240 + 3 = 243.
                val titleAlpha = caculateAlpha(scrollY, scrollToShowTitleHeight.toInt(), 255, 0)
                mine_head_ll.background.alpha = titleAlpha
                val infoAlpha = caculateAlpha(scrollY, scrollToShowTitleHeight.toInt(), 255, 240)
                person_info_area_layout.background.alpha = infoAlpha

                // Past the threshold, the compact header shows the user name copied from
                // userNameTv; below it, the name becomes invisible and mineTopView is removed from
                // layout.
                if (scrollY > scrollToShowTitleHeight) {
                    mine_head_name.visibility = VISIBLE
                    mine_head_name.text = userNameTv.text
                    mineTopView.visibility = VISIBLE
                } else {
                    mine_head_name.visibility = INVISIBLE
                    mineTopView.visibility = GONE
                }
            }
        })
        scrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // After the finger lifts, the direction tag is read 100 ms later, so scroll
                // changes that follow the lift can update it first. False hides the global media
                // controller and true shows it.
                if (event.action == MotionEvent.ACTION_UP) {
                    scrollView.postDelayed({
                        val `object` = scrollView.tag
                        // The tag is null until the first scroll event, so a tap before any
                        // scrolling does nothing.
                        if (`object` == null || `object` !is Boolean) {
                            return@postDelayed
                        }
                        if (!`object`) {
                            App.mediaControllerView.animBottomHide()
                        } else {
                            App.mediaControllerView.animTopShow()
                        }
                    }, 100)
                }
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // the gesture.
                return false
            }
        })
    }

    // Resets the visible labels, badges and images to logged-out defaults. It leaves the stored
    // beans, cached strings, syncDataFlag and preferences as they are.
    fun clearCacheData() {
        myClass_myRecommended.visibility = View.GONE
        activityIv.visibility = View.GONE
        mine_red.visibility = View.INVISIBLE
        ytw_tv.text = "0"
        dssc_tv.text = "0"
        xxts_tv.text = "0"
        mine_head_image.setImageResource(R.mipmap.no_image)
        userNameTv.text = CommonUtils.getContextResource(R.string.clickLogin)
        userVipEndTimeTv.text = CommonUtils.getContextResource(R.string.firstSixBuy)
        qdljf_tv.text = CommonUtils.getContextResource(R.string.signGetPoint)
        mine_head_name.text = userNameTv.text
        setSignInLayoutSelect(false)
        buy_vip_image.setImageResource(R.mipmap.vip_kt_bg)
    }

    // The selected state goes to each child of qd_ll rather than qd_ll itself. bindData2 passes
    // false when isSignin is "2" and true otherwise.
    private fun setSignInLayoutSelect(isSelect: Boolean) {
        for (i in 0 until qd_ll.childCount) {
            qd_ll.getChildAt(i).isSelected = isSelect
        }
    }

    // Most entries check CommonUtils.getUserLocal and send the user to login when it is false;
    // their analytics events fire only on the logged-in path. rightBtn, jchd_ll, cjwt_ll, yjfk_ll
    // and myCourseManagement navigate without that check.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.mine_head_image -> {
                //个人中心
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToPersonalActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            // Same destination as tapping the avatar.
            R.id.mine_head_name,
            R.id.userNameTv ->           //个人中心
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToPersonalActivity()
                } else {
                    NavigationController.goToLogin()
                }

            R.id.rightBtn -> NavigationController.goToSettingActivity()

            R.id.wdyg_ll -> if (CommonUtils.getUserLocal(context)) {
                MobClickUtil.singleTon().mobClick("click_myBuys_mine")
                NavigationController.goToMyPurchasedActivity()
            } else {
                NavigationController.goToLogin()
            }

            R.id.my_collect_ll -> if (CommonUtils.getUserLocal(context)) {  //我的收藏
                MobClickUtil.singleTon().mobClick("click_myCollects_mine")
                NavigationController.goToCollectionActivity()
            } else {
                NavigationController.goToLogin()
            }

            R.id.my_history_ll -> if (CommonUtils.getUserLocal(context)) {  //播放记录
                MobClickUtil.singleTon().mobClick("click_myPlayHistory_mine")
                NavigationController.goToPlayHistoryActivity()
            } else {
                NavigationController.goToLogin()
            }

            R.id.jfdh_ll -> if (CommonUtils.getUserLocal(context)) {  //我的积分
                MobClickUtil.singleTon().mobClick("click_myPoints_mine")
                // Passes the points text taken from the last score bind, or an empty string if
                // score data has not been bound yet.
                NavigationController.goToMyIntegralActivity(totalPoints)
            } else {
                NavigationController.goToLogin()
            }

            R.id.buy_vip_rl ->    //购买VIP界面
                if (CommonUtils.getUserLocal(context)) {
                    MobClickUtil.singleTon().mobClick("click_openVip_mine")
                    NavigationController.goToOpenVipOrderActivity()
                } else {
                    NavigationController.goToLogin()
                }

            R.id.jchd_ll -> {
                NavigationController.goTojchd()
                MobClickUtil.singleTon().mobClick("click_jchd_mine")
            }

            R.id.cjwt_ll -> { //常见问题
                NavigationController.goToHelpWebViewActivity()
                MobClickUtil.singleTon().mobClick("click_commonQues_mine")
            }

            R.id.yqyl_ll -> {
                // 邀请有礼
                if (CommonUtils.isFastClick()) {
                    return
                }
                if (CommonUtils.getUserLocal(context)) {
                    // With invite data present but an empty qrcode, the click does nothing; with
                    // no bean or no data, a toast is shown instead.
                    if (inviteQrCodeBean?.data != null) {
                        if (!TextUtils.isEmpty(inviteQrCodeBean!!.data.qrcode)) {
                            MobClickUtil.singleTon().mobClick("click_invest_mine")
                            NavigationController.goToInvitationShareActivity()
                        }
                    } else {
                        ToastManager.getInstance()
                            .show(CommonUtils.getContextResource(R.string.data_errs))
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.mine_message -> {
                //消息界面
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToNoticeActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.qd_ll -> {
                // 签到
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToSignInActivity()
                    MobClickUtil.singleTon().mobClick("click_Sign_mine")
                    MobClickUtil.singleTon().mobClick("click_Sign_total")
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.kq_ll -> {
                if (CommonUtils.getUserLocal(context)) {
                    MobClickUtil.singleTon().mobClick("click_myCards_mine")
                    NavigationController.goToMyCardTicketActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.yjfk_ll -> {
                NavigationController.goToFeedBackActivity()
                MobClickUtil.singleTon().mobClick("click_davice_mine")
                MobClickUtil.singleTon().mobClick("click_davice_total")
            }

            R.id.ytw_ll -> {
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToMyExperiencedActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.xxts_tll -> {
                if (CommonUtils.getUserLocal(context)) {
                    // The first tap creates the popup; every tap, including the first, resets its
                    // data with type "1", the current xxts_tv text and the cached avatar, qrcode,
                    // nickname and motto before showing it.
                    if (shareMinePopup == null) {
                        shareMinePopup = ShareMinePopup(context)
                        shareMinePopup!!.setData(
                            "1",
                            xxts_tv.text.toString(),
                            imageUrl,
                            qrcode,
                            nickName,
                            motto
                        )
                        shareMinePopup!!.showPopupWindow()
                    } else {
                        shareMinePopup!!.setData(
                            "1",
                            xxts_tv.text.toString(),
                            imageUrl,
                            qrcode,
                            nickName,
                            motto
                        )
                        shareMinePopup!!.showPopupWindow()
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.userVipEndTimeTv -> {
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToVipChangeRecordActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.dsscLayout -> {
                if (CommonUtils.getUserLocal(context)) {
                    // Shares the popup with the xxts_tll branch; type "2" and the dssc_tv text
                    // replace that branch's values on each show.
                    if (shareMinePopup == null) {
                        shareMinePopup = ShareMinePopup(context)
                        shareMinePopup!!.setData(
                            "2",
                            dssc_tv.text.toString(),
                            imageUrl,
                            qrcode,
                            nickName,
                            motto
                        )
                        shareMinePopup!!.showPopupWindow()
                    } else {
                        shareMinePopup!!.setData(
                            "2",
                            dssc_tv.text.toString(),
                            imageUrl,
                            qrcode,
                            nickName,
                            motto
                        )
                        shareMinePopup!!.showPopupWindow()
                    }
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.dhm_ll -> {
                if (CommonUtils.getUserLocal(context)) {
                    MobClickUtil.singleTon().mobClick("click_exchangeCode_mine")
                    NavigationController.goToConversionCodeActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.wdxz_ll -> {
                if (CommonUtils.getUserLocal(context)) {
                    MobClickUtil.singleTon().mobClick("click_myDowns_mine")
                    NavigationController.goToDownloadsActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.scanIconLayout -> {
                if (CommonUtils.getUserLocal(context)) {
                    NavigationController.goToCommonScanActivity()
                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.myClass -> {
                if (CommonUtils.getUserLocal(context)) {
                    MobClickUtil.singleTon().mobClick("click_myClass_mine")
                    // isReader is typed Any and compared through toString, so a numeric 1 or 2
                    // matches just as the strings do. A missing bean, missing data or a null
                    // isReader ends the click after the analytics event.
                    var isReader: Any? = null
                    if (null != myThreeDataBean && null != myThreeDataBean!!.data) {
                        isReader = myThreeDataBean!!.data.isReader
                    }
                    if (null == isReader) {
                        return
                    }
                    // "1" opens the teacher screen and "2" the student screen; any other value
                    // does nothing.
                    when (isReader.toString()) {
                        //老师
                        "1" -> {
                            NavigationController.goToMyClassTeacherActivity()
                        }

                        //学生
                        "2" -> {
                            NavigationController.goToMyClassStudentActivity("")
                        }
                    }


                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.myRecommended -> {
                if (CommonUtils.getUserLocal(context)) {
                    MobClickUtil.singleTon().mobClick("click_myReadRecommod_mine")

                    // Same isReader routing as myClass, but to the recommended-reading screens.
                    var isReader: Any? = null
                    if (null != myThreeDataBean && null != myThreeDataBean!!.data) {
                        isReader = myThreeDataBean!!.data.isReader
                    }
                    if (null == isReader) {
                        return
                    }
                    when (isReader.toString()) {
                        //老师
                        "1" -> {
                            NavigationController.goToRecommendedReadingActivity()
                        }

                        //学生
                        "2" -> {
                            NavigationController.goToRecommendedReadingUserDetailActivity()
                        }
                    }

                } else {
                    NavigationController.goToLogin()
                }
            }

            R.id.wdsy_ll -> if (CommonUtils.getUserLocal(context)) {
                MobClickUtil.singleTon().mobClick("click_myIncome_mine")
                NavigationController.goToMyIncomeActivity()
            } else {
                NavigationController.goToLogin()
            }

            R.id.my_liveplay_ll -> if (CommonUtils.getUserLocal(context)) {
                NavigationController.goToMineLiveActivity()
            } else {
                NavigationController.goToLogin()
            }

            R.id.myCourseManagement -> {
                NavigationController.goToCourseManagementActivity()
                MobClickUtil.singleTon().mobClick("click_lessonManage_mine")
            }

            else -> {
                // Ids with no entry above are ignored.
                return
            }
        }
    }

    // Renders personal data and writes parts of it to preferences. An empty nickname clears both
    // name labels, while empty avatar, motto or qrcode values keep their earlier cached values.
    // Only Resources.NotFoundException is caught, so other exceptions reach the caller.
    private fun bindData1() {
        try {
            //绑定数据
            if (!ClassPathResource.isEmptyOrNull(personalMessageBean?.data?.avatarUrl))
                this.imageUrl = personalMessageBean?.data?.avatarUrl
            if (!ClassPathResource.isEmptyOrNull(personalMessageBean?.data?.nickName)) {
                nickName = personalMessageBean?.data?.nickName
                userNameTv.text = nickName
                mine_head_name.text = nickName
            } else {
                userNameTv.text = ""
                mine_head_name.text = ""
            }
            if (!ClassPathResource.isEmptyOrNull(personalMessageBean?.data?.identity)) {
                // The identity key is removed and then written again. isUserVipBuy is stored only
                // when identity is non-empty.
                if (SPUtils.contains(context, "identity"))
                    SPUtils.remove(context, "identity")
                SPUtils.put(
                    context,
                    "identity",
                    personalMessageBean?.data?.identity
                )
                SPUtils.put(
                    context,
                    "isUserVipBuy",
                    personalMessageBean?.data?.isUserVipBuy
                )
                // Identity and purchase flag are compared with string resources. Only an identity
                // equal to R.string.vip combined with a purchase flag equal to R.string.BuyVip
                // shows vip_xf_bg; every other combination shows vip_kt_bg.
                if (personalMessageBean?.data?.identity == CommonUtils.getContextResource(R.string.vip)) {
                    if (personalMessageBean?.data?.isUserVipBuy == CommonUtils.getContextResource(
                            R.string.BuyVip
                        )
                    ) {
                        buy_vip_image.setImageResource(R.mipmap.vip_xf_bg)
                    } else {
                        buy_vip_image.setImageResource(R.mipmap.vip_kt_bg)
                    }
                } else {
                    buy_vip_image.setImageResource(R.mipmap.vip_kt_bg)
                }
            }
            if (!TextUtils.isEmpty(personalMessageBean?.data?.motto)) {
                motto = personalMessageBean?.data?.motto
            }
            if (!TextUtils.isEmpty(personalMessageBean?.data?.qrcode)) {
                qrcode = personalMessageBean?.data?.qrcode
            }
            // The stored avatar URL is used only when neither this bean nor an earlier one
            // supplied one. The value is cast to String, so the key must hold a string.
            val avatarUrl = SPUtils.get(context, "_avatarurl", "") as String
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = avatarUrl
            }
            // The same no_image drawable shows while loading and on failure.
            val options = RequestOptions()
                .placeholder(R.mipmap.no_image)
                .error(R.mipmap.no_image)
            ImageLoader.loadImage(context, imageUrl, options, mine_head_image)
            // endTime is persisted under "_endtime" only when present, so an empty endTime keeps
            // the earlier stored value.
            if (!ClassPathResource.isEmptyOrNull(personalMessageBean?.data?.endTime)) {
                SPUtils.remove(context, "_endtime")
                SPUtils.put(
                    context,
                    "_endtime",
                    personalMessageBean?.data?.endTime
                )
                // syncDataFlag is set by bindData2 when the VIP type needs an end time but the
                // personal data has not arrived yet; on a reload bindData2 may have used the last
                // personal data instead, so a VIP's end time is written again here. Either way the
                // result is the same whichever of setPersonInfoBean and setScoreBean is called
                // first.
                if (syncDataFlag || myThreeDataBean?.data?.userVipType.toString() in listOf("1", "2")) {
                    syncDataFlag = false
                    userVipEndTimeTv.text = String.format(
                        CommonUtils.getContextResource(R.string.frg_vip_time1),
                        personalMessageBean!!.data.endTime
                    )
                }
            }
            // These writes happen on every bind, and the !! reads need data to be non-null. A null
            // VIPDayCount is stored as "-1".
            SPUtils.put(context, "_isgiveup", personalMessageBean!!.data.isGiveVip)
            if (personalMessageBean!!.data.VIPDayCount == null) {
                SPUtils.put(context, "_vipdaycount", "-1")
            } else {
                SPUtils.put(context, "_vipdaycount", personalMessageBean!!.data.VIPDayCount)
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    // Renders score data, with most sections wrapped in their own try so one failure does not stop
    // the rest. An empty bookFinishAmount keeps the old text, while empty runningTime or
    // registerDays reset their labels to "0".
    private fun bindData2() {
        try {
            if (!ClassPathResource.isEmptyOrNull(myThreeDataBean?.data?.bookFinishAmount)) ytw_tv.text =
                myThreeDataBean?.data?.bookFinishAmount
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (!ClassPathResource.isEmptyOrNull(myThreeDataBean?.data?.runningTime)) dssc_tv.text =
                myThreeDataBean?.data?.runningTime
            else dssc_tv.text = "0"
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        // If the bean or field is null, toString gives the text "null", which is not empty, so
        // totalPoints becomes "null".
        if (!TextUtils.isEmpty(myThreeDataBean?.data?.totalPoints.toString())) {
            totalPoints = myThreeDataBean?.data?.totalPoints.toString()
        }

        try {
            if (!ClassPathResource.isEmptyOrNull(myThreeDataBean?.data?.registerDays)) {
                xxts_tv.text = myThreeDataBean?.data?.registerDays
            } else xxts_tv.text = "0"
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
        try {
            // The message badge caps its text. For example, 150 shows "99+" and 5 shows "5"; zero
            // or a missing value hides the badge but keeps its space.
            if ((myThreeDataBean?.data?.messageAmount ?: 0) > 0) {
                mine_red.visibility = VISIBLE
                if (myThreeDataBean!!.data.messageAmount > 99) mine_red.text =
                    "99+" else mine_red.text =
                    myThreeDataBean?.data?.messageAmount.toString()
            } else {
                mine_red.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // isSignin "2" means not yet signed in. The points hint is replaced only when
            // signPoints parses above 0; otherwise the previous text stays. A non-numeric
            // signPoints throws NumberFormatException before the layout selection is updated, and
            // that exception is caught.
            if ("2" == myThreeDataBean?.data?.isSignin) {
                val signPoints = myThreeDataBean?.data?.signPoints ?: "0"
                if (signPoints.toInt() > 0) {
                    val s = String.format(
                        CommonUtils.getContextResource(R.string.mine_sign1),
                        myThreeDataBean?.data?.signPoints
                    )
                    qdljf_tv.text = s
                }
                setSignInLayoutSelect(false)
            } else {
                setSignInLayoutSelect(true)
                qdljf_tv.text = CommonUtils.getContextResource(R.string.yqd_string)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
        // A new adapter is built on every bind, using an empty list when none was sent. The
        // section is shown only for a non-empty list.
        val list: MutableList<ExcellentCourse> =
            myThreeDataBean?.data?.excellentCourseList ?: arrayListOf()
        val adapter = ExcellentCourseAdapter(list)
        adapter.setShowText(false)
        exellentCourseRecycler.adapter = adapter
        if (myThreeDataBean?.data?.excellentCourseList != null) {
            if (myThreeDataBean!!.data.excellentCourseList.size > 0) {
                excellentCourseLayout.visibility = VISIBLE
            } else {
                excellentCourseLayout.visibility = View.GONE
            }
        } else {
            excellentCourseLayout.visibility = View.GONE
        }

        //买就送
        if ((myThreeDataBean?.data?.vipBuyGiveInfoBean?.isVipByGive.toString() != "1")) {
            buy_vip_text.text = resources.getString(R.string.vip_default_string)
        } else {
            buy_vip_text.text = myThreeDataBean?.data?.vipBuyGiveInfoBean?.ruleName
        }
        //VIP到期时间
        when (myThreeDataBean?.data?.userVipType.toString()) {
            "0" -> {
                userVipEndTimeTv.text = CommonUtils.getContextResource(R.string.firstSixBuy)
            }

            "3" -> {
                userVipEndTimeTv.text = CommonUtils.getContextResource(R.string.vipOutTime)
            }

            "2", "1" -> {
                if (null != personalMessageBean?.data) {
                    userVipEndTimeTv.text = String.format(
                        CommonUtils.getContextResource(R.string.frg_vip_time1),
                        personalMessageBean!!.data.endTime
                    )
                } else {
                    syncDataFlag = true
                }
            }
        }
        // The banner appears only when imgUrl is non-empty. Its click listener reads
        // myThreeDataBean when tapped, so it uses the latest bound bean, and opens the web page
        // only when shareUrl is non-empty.
        if (myThreeDataBean?.data?.advertisingInfo != null) {
            if (!TextUtils.isEmpty(myThreeDataBean?.data?.advertisingInfo?.imgUrl)) {
                ImageLoader.loadImage(
                    context,
                    myThreeDataBean!!.data.advertisingInfo.imgUrl,
                    null,
                    activityIv
                )
                activityIv.visibility = VISIBLE
                activityIv.setOnClickListener {
                    if (!TextUtils.isEmpty(myThreeDataBean!!.data.advertisingInfo.shareUrl)) {
                        val intent = Intent(context, WebViewActivity::class.java).apply {
                            putExtra("_name", myThreeDataBean!!.data.advertisingInfo.shareName)
                            putExtra("_url", myThreeDataBean!!.data.advertisingInfo.shareUrl)
                            putExtra("_img", myThreeDataBean!!.data.advertisingInfo.shareImgurl)
                            putExtra("_des", myThreeDataBean!!.data.advertisingInfo.shareDesc)
                        }
                        AppUtils.startActivity(intent)
                    }
                }
            } else activityIv.visibility = View.GONE
        } else activityIv.visibility = View.GONE
    }

    // isNewVersion 0 shows set_icon_dark; 1 shows set_icon_darks and stores "_isNewVersion" as
    // "1". Other values change nothing, and this code never clears the stored flag.
    private fun bindData3() {
        if (!TextUtils.isEmpty(versionCodeBean?.data?.isNewVersion.toString())) {
            if (versionCodeBean!!.data.isNewVersion == 0) {
                setIcon.setImageResource(R.mipmap.set_icon_dark)
            } else if (versionCodeBean!!.data.isNewVersion == 1) {
                setIcon.setImageResource(R.mipmap.set_icon_darks)
                SPUtils.put(context, "_isNewVersion", "1")
            }
        }
    }

    // Stores the bean before binding, because bindData1 reads it through the field.
    fun setPersonInfoBean(personalMessageBean: PersonalMessageBean) {
        this.personalMessageBean = personalMessageBean
        //绑定数据
        bindData1()
    }

    // data is read without a null check, so it must be non-null. Visibility flags are set first,
    // then bindData2 renders the shared fields, then the class section is updated. An empty
    // isNewPointsActive leaves jfhd_new as it was.
    fun setScoreBean(myThreeDataBean: MyTheLengthBean) {
        this.myThreeDataBean = myThreeDataBean
        if ("2" == myThreeDataBean.data.isHostUser) {
            myContentLl.visibility = VISIBLE
        } else {
            myContentLl.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(myThreeDataBean.data.isNewPointsActive)) {
            if ("1" == myThreeDataBean.data.isNewPointsActive) {
                jfhd_new.visibility = VISIBLE
            } else {
                jfhd_new.visibility = View.INVISIBLE
            }
        }

        bindData2()

        // An empty isClassUser leaves the class section untouched; "1" shows it and any other
        // value hides it.
        if (!myThreeDataBean.data.isClassUser.isNullOrEmpty()) {
            if ("1" == myThreeDataBean.data.isClassUser) {
                myClass_myRecommended.visibility = VISIBLE

                // A null schoolInfo leaves the school logo and name from an earlier bind.
                if (myThreeDataBean.data.schoolInfo != null) {
                    if (!TextUtils.isEmpty(myThreeDataBean.data.schoolInfo.schoolLogoUrl)) {
                        wdbj_school.visibility = VISIBLE
                        ImageLoader.load(
                            context,
                            wdbj_school,
                            myThreeDataBean.data.schoolInfo.schoolLogoUrl,
                            R.mipmap.icon
                        )
                    } else {
                        wdbj_school.visibility = GONE
                    }

                    wdbj_tv.text = myThreeDataBean.data.schoolInfo.schoolName
                }

                if (!TextUtils.isEmpty(myThreeDataBean.data.isClassbookRecommend)) {
                    if ("1" == myThreeDataBean.data.isClassbookRecommend) {
                        myRecommendedNew.visibility = VISIBLE
                    } else {
                        myRecommendedNew.visibility = View.INVISIBLE
                    }
                }

                if (!TextUtils.isEmpty(myThreeDataBean.data.isUserCourse)) {
                    if ("1" == myThreeDataBean.data.isUserCourse) {
                        myClassNew.visibility = VISIBLE
                    } else {
                        myClassNew.visibility = View.INVISIBLE
                    }
                }
                // Only "1" shows course management; any other value, including null, makes it
                // invisible while keeping its space.
                if ("1" == myThreeDataBean.data.isHaveCourse) {
                    //教师课程管理
                    myCourseManagement.visibility = VISIBLE
                } else {
                    myCourseManagement.visibility = View.INVISIBLE
                }


            } else {
                myClass_myRecommended.visibility = View.GONE
            }
        }
    }

    fun setVersionBean(versionCodeBean: VersionCodeBean) {
        this.versionCodeBean = versionCodeBean
        bindData3()
    }

    // Only stores the bean; nothing is rendered until the invite row is tapped.
    fun setInviteBean(inviteQrCodeBean: InviteQrCodeBean) {
        this.inviteQrCodeBean = inviteQrCodeBean
    }

    // Reads the framework "status_bar_height" dimension from the "android" package through the
    // system Resources, so it does not depend on this app's resources.
    private fun getStatusBarHeight(): Int {
        val system = Resources.getSystem()
        val resourceId = system.getIdentifier("status_bar_height", "dimen", "android")
        return system.getDimensionPixelSize(resourceId)
    }

    // Linear interpolation from minAlpha to maxAlpha over totalY pixels, for example scrollY 200
    // of 400 with range 0 to 255 gives 127. A scrollY past totalY, or a totalY of 0, returns
    // maxAlpha, which also avoids dividing by zero.
    private fun caculateAlpha(
        scrollY: Int,
        totalY: Int,
        maxAlpha: Int,
        minAlpha: Int
    ): Int {
        return if (scrollY > totalY || totalY == 0) {
            maxAlpha
        } else {
            val percent = scrollY.toFloat() / totalY
            ((maxAlpha - minAlpha) * percent).toInt() + minAlpha
        }
    }
}
