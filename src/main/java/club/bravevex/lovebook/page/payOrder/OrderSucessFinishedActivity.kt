/*
 * Shows the order-success page, saves purchase flags to shared preferences, and then closes
 * through a countdown like the failure page. Leaving through the order_course view or at the end
 * of the countdown posts a sticky PaySuccessEvent before finishing, so a subscriber that registers
 * later still gets it. The title bar's left button finishes without posting, and back presses are
 * ignored.
 */
package club.bravevex.lovebook.page.payOrder

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.eventBus.PaySuccessEvent
import club.bravevex.lovebook.utils.SPUtils
import club.bravevex.lovebook.widget.AppTitleView

import org.greenrobot.eventbus.EventBus

@ContentView(layoutId = R.layout.activity_ordersucessfinished)
class OrderSucessFinishedActivity  : BaseCommonActivity() {
    override fun isShowTitle(): Boolean
        = true
    private  var appTitleView //标题栏

            : AppTitleView? = null
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appTitleView = titleView
        appTitleView?.initViewsVisible(false, true, false, false)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle("订单详情")
        // The flags are written as soon as the page opens, before any user action; the first call
        // uses mContext and the other two use the activity as the context.
        SPUtils.put(mContext, "_isNewUser","2")
        SPUtils.put(this, "identity","2")
        SPUtils.put(this, "isUserVipBuy","1")
        startTimer()
        val tv_home = findViewById<TextView>(R.id.order_course)
        tv_home.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventBus.getDefault().postSticky(PaySuccessEvent("1"))
                finish()
            }
        })
    }

    /**
     * Counts down from 5 just as on the failure page: the shown values run from 4 to -1, and the
     * sixth tick posts the event and finishes.
     */
    private var recLen = 5 //跳过倒计时提示5秒

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun onBackPressed() {
        // 不返回
    }

    override fun updateTime() {
        super.updateTime()
        recLen--
        val builder = SpannableString(recLen.toString() + "秒钟后跳转至上一页")
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF0000")),
            0,
            2,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val tvTime = findViewById<TextView>(R.id.tv_success)
        tvTime.text = builder
        if (recLen < 0) {
            stopTimer()
            findViewById<TextView>(R.id.tv_success).visibility = View.GONE
            EventBus.getDefault().postSticky(PaySuccessEvent("1"))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }


    /**
     * Because nothing restarts the timer, a paused page never reaches the auto-finish branch, and
     * the event is then posted only if the user taps order_course.
     */
    override fun onPause() {
        super.onPause()
        stopTimer()
    }
}
