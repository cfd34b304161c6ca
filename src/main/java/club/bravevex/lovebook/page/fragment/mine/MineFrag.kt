/*
 * Shows the "mine" screen and refreshes its data through the presenter on every resume, handing
 * each returned bean to commonView. When logged in, it reads the stored user id and requests
 * personal and invitation data; otherwise it clears commonView's cached data. Version and length
 * data are requested on every resume whether or not the user is logged in. initWaveView ties
 * fl_tv's vertical offset to waveView and makes fl_tv open the order screen or the login screen.
 */
package club.bravevex.lovebook.page.fragment.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.annotation.Presenter
import club.bravevex.lovebook.base.fragment.BaseMVPFragment
import club.bravevex.lovebook.dto.InviteQrCodeBean
import club.bravevex.lovebook.dto.MyTheLengthBean
import club.bravevex.lovebook.dto.PersonalMessageBean
import club.bravevex.lovebook.dto.VersionCodeBean
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.payOrder.NewUserOrderActivity
import club.bravevex.lovebook.utils.ClassPathResource
import club.bravevex.lovebook.utils.CommonUtils
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.SugarWaveView

import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的
 */
@ContentView(layoutId = R.layout.fragment_mine)
@Presenter(MineFragmentPresenter::class)
class MineFrag : BaseMVPFragment<IMineFragment.Presenter>(), IMineFragment.View, OnGlobalLayoutListener {

    // Set once fl_tv has a width: two thirds of that width by integer division, plus the dp_15
    // dimension; a width of 300 gives 200 plus dp_15.
    private var readClockViewMaxTransX: Float = 0.toFloat()
    private var userId: String = ""
    private var tel: String = ""

    override fun onResume() {
        super.onResume()
        // Logged out: wipe what commonView shows from a previous session and make both views
        // visible.
        if (CommonUtils.getUserLocal(mActivity)) {
            initEvent()
        } else {
            commonView.clearCacheData()
            commonView.visibility = View.VISIBLE
            waveView.visibility = View.VISIBLE
        }
        // remove new version tip
        SPUtils.remove(mActivity, "_isNewVersion")
        // get version data
        presenter.getVersionCode()
        // refresh the view
        initWaveView()
        presenter.getTheLengthData()
    }

    private fun initEvent() {
        userId = SPUtils.get(mActivity, "userid", "") as String
        tel = SPUtils.get(mActivity, "_tel", "") as String
        // The personal and invitation requests are skipped when no user id is stored, even if the
        // login check passed.
        if (!ClassPathResource.isEmptyOrNull(userId)) {
            presenter.getPersonalData()
            presenter.getInvitation()
        }
    }

    private fun initWaveView() {
        // Each wave change moves fl_tv vertically by the reported y, so fl_tv follows the wave.
        waveView.setOnWaveChangeListerner { y -> fl_tv.translationY = y }
        fl_tv.viewTreeObserver
                .addOnGlobalLayoutListener(object : OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The width stays 0 until fl_tv is laid out, and the listener removes
                        // itself only once the width is non-zero. Because initWaveView runs on
                        // every resume, a new listener is registered each time.
                        if (fl_tv.width != 0) {
                            readClockViewMaxTransX =
                                    fl_tv.width * 2 / 3 + resources.getDimension(R.dimen.dp_15)
                            fl_tv.viewTreeObserver
                                    .removeOnGlobalLayoutListener(this)
                        }
                    }
                })
        fl_tv.setOnClickListener {
            // Login is checked when the click happens, not when the listener is set.
            if (CommonUtils.getUserLocal(mActivity)) {
                val `in` = Intent(activity, NewUserOrderActivity::class.java)
                startActivity(`in`)
            } else {
                NavigationController.goToLogin()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again repeats only the login-dependent part of onResume; version
        // and length data are not requested again here.
        if (!hidden) {
            if (CommonUtils.getUserLocal(mActivity)) {
                initEvent()
            } else {
                commonView.clearCacheData()
            }
        }
    }

    override fun onGlobalLayout() {
    }

    /**
     * To get the user information
     *
     * @param result
     */
    override fun getPersonal(result: PersonalMessageBean) {
        commonView.setPersonInfoBean(result)
    }

    /**
     * to get score or length
     *
     * @param result
     */
    override fun getTheLength(result: MyTheLengthBean) {
        commonView.setScoreBean(result)

        val showOrNot = result.data.isNewUser
        // Set the activities of recommended book
        if (!TextUtils.isEmpty(result.data.isClassbookRecommend)) {
            setRecommendedBookEvent(result.data.isClassbookRecommend)
        }
    }

    /**
     * to get the qrcode of invitation
     *
     * @param result
     */
    override fun getInvitation(result: InviteQrCodeBean) {
        commonView.setInviteBean(result)
    }

    /**
     * To get the message of update
     *
     * @param result
     */
    override fun getVersionCode(result: VersionCodeBean) {
        commonView.setVersionBean(result)
    }

    override fun onLoadError(error: Throwable?) {
        super.onLoadError(error)
        // The toast text comes from the okgofail string resource and does not depend on error.
        showToast(mActivity.resources.getString(R.string.okgofail))
    }
}
