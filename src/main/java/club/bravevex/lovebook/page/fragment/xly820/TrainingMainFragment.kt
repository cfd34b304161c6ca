/*
 * Builds the training camp home screen: a profile and stats header, an optional advert, a
 * resume-course card, and a three-page ViewPager with a matching MagicIndicator tab strip. The
 * presenter fills the header through setData and each page through setCampListData,
 * setReadingStarData and setTrainingListenData. Those page setters reach the child pages through
 * the companion list fragments, which onInitViews must fill before the adapter is attached.
 * Pull-to-refresh, a sticky "stop" event and a return from the course card all re-request data.
 * The advert's link type is routed through skipPage2, and type "5" goes through the presenter and
 * back into setResult.
 */
package club.bravevex.lovebook.page.fragment.xly820

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.EnableEventBus
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.base.fragment.BaseCommonFragment
import club.bravevex.lovebook.base.fragment.BaseFragment
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.ListenRankDto
import club.bravevex.lovebook.dto.TrainListMainDto
import club.bravevex.lovebook.dto.TrainingMainDto
import club.bravevex.lovebook.dto.TrainingReadingStarDto
import club.bravevex.lovebook.dto.WebViewContentDto
import club.bravevex.lovebook.eventBus.ijkPlayerExitEvent
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.fragment.xly820.subFragment.ListenerListFrag
import club.bravevex.lovebook.page.fragment.xly820.subFragment.ReadingStarFrag
import club.bravevex.lovebook.page.fragment.xly820.subFragment.TrainingListFrag
import club.bravevex.lovebook.page.home.MainActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.Constants
import club.bravevex.lovebook.utils.ImageLoader
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.CornerTransform
import club.bravevex.lovebook.widget.CustomViewPager1
import club.bravevex.lovebook.widget.ShareTrainingPopup

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

import dev.utils.app.BarUtils

import kotlinx.android.synthetic.main.fragment_training.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import club.bravevex.lovebook.widget.ScaleTransitionPagerTitleView

/**
 * 训练营主页
 */
@ContentView(layoutId = R.layout.fragment_training)
@EnableEventBus
@Presenter(TrainingCampFragmentPresenter::class)
class TrainingMainFragment : BaseMVPFragment<ITrainingCampFragment.Presenter>(), ITrainingCampFragment.View {

    /**
     * Set when the course card is tapped; onResume clears it and re-requests data once, so the
     * header reflects progress made on the opened page.
     */
    private var isAutoRefresh = false
    /**
     * Created lazily on the first share tap and reused afterwards, with fresh data pushed in
     * before each show.
     */
    private var shareTrainingPopup: ShareTrainingPopup? = null
    /**
     * Text passed to the H5 web page when an advert opens one; setData resets it to empty whenever
     * an advert is shown.
     */
    private var shareDes = ""
    override fun onInitViews() {
        super.onInitViews()
        // When hosted outside MainActivity the title bar is hidden; inside it, the root is padded
        // by the status bar height so the title sits below the bar.
        if (activity !is MainActivity) {
            titleView.visibility = View.GONE
        } else { // 状态栏标题栏改变
            rootView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
            titleView.apply {
                setLeftIcon(R.drawable.mine_sign_in_selector_40)
                setAppTitle("训练营")
                initViewsVisible(false, true, false, false)
                setRightIcon(R.mipmap.search_40)
            }
        }
        // Only pull-down refresh is used; it calls presenter.requestData, and setData ends it with
        // finishRefresh.
        trainingMainRefresh.setEnableLoadMore(false)
        // fragments lives in the companion object and is shared by every instance, so it is
        // cleared and refilled on each view setup; the index order 0, 1, 2 must match titles and
        // the casts in the three page setters.
        fragments.clear()
        fragments.add(0, TrainingListFrag())
        fragments.add(1, ReadingStarFrag())
        fragments.add(2, ListenerListFrag())
        trainingViewPager.adapter = MyAdapter(childFragmentManager, trainingViewPager)
        // With three pages and a limit of 3, no page is ever destroyed, so fragments[0..2] stay
        // attached while the presenter pushes data into them.
        trainingViewPager.offscreenPageLimit = 3
        trainingViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Passes the newly selected position to the custom pager's resetHeight; the roots
                // it works with are registered in MyAdapter.getItem.
                trainingViewPager.resetHeight(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        initIndicator()
        // Binds the tab strip to the pager so that swiping moves the indicator; tapping a title
        // moves the pager through the listener in getTitleView.
        ViewPagerHelper.bind(magic_indicator, trainingViewPager)
        initClick()
    }

    private fun initClick() {
        learnMoreLl.setOnClickListener { NavigationController.goToLearnListActivity() }
        myAchievementRl.setOnClickListener { NavigationController.goToAchievementActivity() }
        trainingMainRefresh.setOnRefreshListener { presenter.requestData() }
        backTopImage.setOnClickListener { mNestedScroll.smoothScrollTo(0, 0) }
        shareTv.setOnClickListener {
            // The result is force-unwrapped, so a null login state throws here; logged-out users
            // are sent to login instead.
            if (CommonUtils.getUserLocal(App.sApplicationContext)!!) {
                if (shareTrainingPopup == null) {
                    shareTrainingPopup = ShareTrainingPopup(mActivity, "16")
                    // The popup is fed the texts currently shown in the header, so what is shared
                    // matches whatever the last setData displayed, including the unit label.
                    shareTrainingPopup!!.setData("1", userReadingContinuTv.text.toString().trim(), learnDaysTv.text.toString().trim(), registerDaysTv.text.toString().trim(), finishCountTv.text.toString().trim(), userReadingContinuUnitTv.text.toString().trim())
                    shareTrainingPopup!!.showPopupWindow()
                } else {
                    shareTrainingPopup!!.setData("1", userReadingContinuTv.text.toString().trim(), learnDaysTv.text.toString().trim(), registerDaysTv.text.toString().trim(), finishCountTv.text.toString().trim(), userReadingContinuUnitTv.text.toString().trim())
                    shareTrainingPopup!!.showPopupWindow()
                }
            } else {
                NavigationController.goToLogin()
            }
        }
    }

    companion object {
        /**
         * Both the tab navigator and the pager adapter take their count from this list, so it must
         * stay the same length as fragments.
         */
        internal val titles = mutableListOf("训练营", "阅读之星", "听书排行")
        private val fragments = mutableListOf<BaseCommonFragment>()
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(mActivity)
        // Adjust mode spreads the three titles across the full width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.35f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 14f
                simplePagerTitleView.normalColor = ContextCompat.getColor(mActivity, R.color.color_c7c9d4)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(mActivity, R.color.color_36363a)
                // Each title captures its own index, so tapping it selects that page.
                simplePagerTitleView.setOnClickListener { trainingViewPager.currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                val indicator = WrapPagerIndicator(context)
                indicator.fillColor = ContextCompat.getColor(mActivity, R.color.color_f7f7fa)
                // The padding sizes the filled pill that WrapPagerIndicator draws around the
                // selected title.
                indicator.horizontalPadding = resources.getDimensionPixelOffset(R.dimen.dp_17)
                indicator.verticalPadding = resources.getDimensionPixelOffset(R.dimen.dp_5)
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
    }

    /**
     * 订阅接收到消息的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: ijkPlayerExitEvent) {
        val message = event.message
        if (!ClassPathResource.isEmptyOrNull(message)) {
            if (message == "stop") {
                trainingMainRefresh.autoRefresh()
            }
        }
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED; the other
     * pages stay STARTED.
     */
    class MyAdapter(fm: FragmentManager, vp: CustomViewPager1) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var mVp: CustomViewPager1
        override fun getItem(position: Int): Fragment {
            // Registers a callback that hands the page's root view to the pager under its position
            // once that view exists; the null check skips registration if no root is present yet.
            fragments[position].addOnViewCreated(object : BaseFragment.OnViewCreated {
                override fun onCreate() {
                    if (fragments[position].root != null) {
                        mVp.setObjectForPosition(
                            fragments[position].root,
                            position
                        )
                    }
                }
            })
            return fragments[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The FragmentManager may return a fragment it already holds, for example one restored
            // after recreation, instead of calling getItem.
            val item = super.instantiateItem(container, position)
            // Replacing the list entry with the fragment actually attached makes the page setters
            // update the visible page and not a detached copy.
            fragments[position] = item as BaseCommonFragment
            return item
        }

        override fun getCount(): Int {
            return titles.size
        }

        init {
            mVp = vp
        }
    }

    override fun enterPageNeedRefresh(): Boolean {  //页面进入时不刷新
        return false
    }

    override fun setData(dto: TrainingMainDto.Data) {
        trainingMainRefresh.finishRefresh()
        if (CommonUtils.getUserLocal(mActivity)!!) {
            // The avatar and nickname come from local preferences, not from dto.
            ImageLoader.load(mApplicationContext, headerCiv, SPUtils[mApplicationContext, "_avatarurl", ""] as String, R.mipmap.no_image)
            val name = SPUtils[mApplicationContext, "_nickname", ""] as String
            // Names longer than 10 characters are cut; for example, a 12-character name shows its
            // first 10 characters followed by "...".
            val showName = if (name.length > 10) {
                name.subSequence(0, 10).toString() + "..."
            } else {
                name
            }
            nameTv.text = showName
            learnDaysTv.text = dto.userReadingContinu
            //播放时间
            if (dto.playTime.isEmpty()) {
                // An empty value is normalised to "0" so the parse below succeeds and the header
                // shows 0 minutes.
                dto.playTime = "0"
            }
            try {
                // The value is treated as minutes, and anything above 9999 is shown in hours with
                // one decimal; for example, "12000" becomes 12000 / 60 = 200.0 with unit 时, while
                // "500" stays 500 with unit 分.
                if (dto.playTime.toFloat() > 9999) {
                    // String.format with no locale uses the device default, so the decimal
                    // separator follows the system locale.
                    userReadingContinuTv.text = String.format("%.1f", dto.playTime.toFloat() / 60)
                    userReadingContinuUnitTv.text = "时"
                } else {
                    userReadingContinuTv.text = dto.playTime
                    userReadingContinuUnitTv.text = "分"
                }
            } catch (e: NumberFormatException) {
                userReadingContinuTv.text = dto.playTime
                userReadingContinuUnitTv.text = "分"
            }
            registerDaysTv.text = dto.registerDays
            finishCountTv.text = dto.finishCount
            // Overwrites the login listener that the logged-out branch may have set on an earlier
            // call.
            nameTv.setOnClickListener { }
            // The school info is cached in preferences only for logged-in users; this class never
            // reads these keys back.
            SPUtils.put(App.sApplicationContext, "_schoolImgCoverUrl", dto.schoolInfo.schoolImgCoverUrl)
            SPUtils.put(App.sApplicationContext, "_schoolLogoUrl", dto.schoolInfo.schoolLogoUrl)
            SPUtils.put(App.sApplicationContext, "_schoolName", dto.schoolInfo.schoolName)
            SPUtils.put(App.sApplicationContext, "_schoolSlogan", dto.schoolInfo.schoolSlogan)
        } else {
            headerCiv.setImageResource(R.mipmap.no_image)
            nameTv.text = "您好，请登录"
            nameTv.setOnClickListener { NavigationController.goToLogin() }
            learnDaysTv.text = "***"
            userReadingContinuTv.text = "***"
            registerDaysTv.text = "***"
            finishCountTv.text = "***"
        }
        // An advert is shown only when advertisingInfo exists and has a non-empty advertisementId;
        // otherwise the image is hidden.
        if (dto.advertisingInfo != null && !TextUtils.isEmpty(dto.advertisingInfo.advertisementId)) {
            advImage.visibility = View.VISIBLE
            shareDes = ""
            val transform = CornerTransform(mActivity, resources.getDimension(R.dimen.dp_3))
            val imageOption = RequestOptions()
                .placeholder(R.mipmap.no_banner)
                .error(R.mipmap.no_banner)
                .transform(MultiTransformation(CenterCrop(), transform))
            ImageLoader.loadImage(mApplicationContext, dto.advertisingInfo.advertisementUrl, imageOption, advImage)
            // A null linkUrl becomes an empty string, so skipPage2 treats it as missing for type
            // "3".
            advImage.setOnClickListener { skipPage2(dto.advertisingInfo.linkType, dto.advertisingInfo.linkId, dto.advertisingInfo.linkUrl ?: "", "", "") }
        } else {
            advImage.visibility = View.GONE
        }
        // The course card appears only when there is a camp id to open.
        if (dto.courseLearningInfo != null && !TextUtils.isEmpty(dto.courseLearningInfo.campId)) {
            learnCourseLayout.visibility = View.VISIBLE
            val transform = CornerTransform(mActivity, resources.getDimension(R.dimen.dp_3))
            val imageOption = RequestOptions()
                .placeholder(R.mipmap.no_default2_1)
                .error(R.mipmap.no_default2_1)
                .transform(MultiTransformation(CenterCrop(), transform))
            ImageLoader.loadImage(mApplicationContext, dto.courseLearningInfo.campImgurl, imageOption, item_iamge)
            itemTv.text = dto.courseLearningInfo.campName
            // For example, courseAmount 20 and finishAmount 5 give "共20节|已学5节".
            courseNumTv.text = "共${dto.courseLearningInfo.courseAmount}节|已学${dto.courseLearningInfo.finishAmount}节"
            learnCourseLayout.setOnClickListener {
                // Arms the one-shot refresh that onResume runs when the user comes back.
                isAutoRefresh = true
                NavigationController.goToTrainingListPage(dto.courseLearningInfo.campId)
            }
        } else {
            learnCourseLayout.visibility = View.GONE
        }
    }

    override fun setCampListData(dto: TrainListMainDto.Data) {
        (fragments[0] as TrainingListFrag).setData(dto.list)
    }

    override fun setReadingStarData(dto: TrainingReadingStarDto.Data) {
        (fragments[1] as ReadingStarFrag).setData(dto.list)
    }

    override fun setTrainingListenData(dto: ListenRankDto.Data) {
        (fragments[2] as ListenerListFrag).setData(dto.list)
    }

    /**
     * Presenter callback for link type "5" in skipPage2; data is force-unwrapped, so a null result
     * throws, and url is not used.
     */
    override fun setResult(data: WebViewContentDto.Data?, url: String?) {
        // The flag is set before navigating, so the web page opened next sees it.
        Constants.webViewTuWen = true
        NavigationController.goToWebViewActivity(
            data!!.imagetextTitle,
            data.imagetextUrl,
            data.imgageUrl,
            data.imgTextDesc,
            "4"
        )
    }

    private fun skipPage2(linType: String, linkId: String, linkUrl: String, shareImage: String, title: String) {
        // Unlisted codes fall through the when and do nothing; codes 6, 7 and 8 are handled beyond
        // those in the comment.
        when (linType) {   //跳转类型:0-无跳转,1-图书详情,2-训练营详情,3-H5,4-自定义原生页面,5-图文
            "0" -> {}
            "1" -> {
                // Every code that uses an id, except "8", returns early when that id is empty; "3"
                // checks linkUrl instead.
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                NavigationController.goToBookDetailPage(linkId, "")
            }
            "2" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                NavigationController.goToTrainingListPage(linkId)
            }
            "3" -> {
                if (TextUtils.isEmpty(linkUrl)) {
                    return
                }
                // When no share text is set, the app's default description string is used.
                if (TextUtils.isEmpty(shareDes)) {
                    NavigationController.goToWebViewActivity("", linkUrl, shareImage, getString(R.string.app_des), "9")
                } else {
                    NavigationController.goToWebViewActivity("", linkUrl, shareImage, shareDes, "9")
                }
            }
            "4" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                skipLocalPage(linkId)
            }
            "5" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                // Opens nothing here; the presenter loads the page content and calls back into
                // setResult.
                presenter.getWebViewContent(linkId, linkUrl)
            }
            "6" -> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                NavigationController.goToCustomViewListActivity(linkId)
            }
            "7"-> {
                if (TextUtils.isEmpty(linkId)) {
                    return
                }
                NavigationController.goToSingleModuleListActivity(linkId)
            }
            "8"-> {
                // linkId goes through without the empty check used by the other codes.
                NavigationController.goToItemClassActivity(linkId)
            }
        }
    }

    private fun skipLocalPage(pageId: String) {
        // Maps the page id of link type "4" to a screen; ids outside "1" to "16" do nothing.
        when (pageId) {
            "1" -> NavigationController.goToModulePage("1")
            "2" -> NavigationController.goToModulePage("2")
            "3" -> NavigationController.goToSignInActivity()
            "4" -> NavigationController.goToNewUserOrderActivity()
            "5" -> NavigationController.goToInvitationShareActivity()
            "6" -> NavigationController.goToOpenVipOrderActivity()
            "7" -> NavigationController.goToExchangeActivity()
            "8" -> NavigationController.goToConversionCodeActivity()
            "9" -> NavigationController.goTojchd()
            "10" -> NavigationController.goToRecommendedListActivity()
            "11" -> NavigationController.goToLimitFreeNew()
            "12" -> NavigationController.goToBookAllClassifyActivity()
            "13" -> NavigationController.goToMyIntegralActivity("")
            "14" -> NavigationController.goToXuefaListPage("1")
            "15" -> NavigationController.goToXuefaListPage("2")
            "16" -> NavigationController.goToLiveListPage()
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before requesting, so only one refresh happens for each tap on the
        // course card.
        if (isAutoRefresh) {
            isAutoRefresh = false
            presenter.requestData()
        }
    }
}
