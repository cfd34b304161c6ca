/*
 * Shows a failed-order page that closes itself after a countdown, or sooner when the user taps the
 * order_course view or the title bar's left button. BaseCommonActivity drives the countdown
 * through startTimer, updateTime and stopTimer, while this class keeps only the remaining count
 * and the label text.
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
import club.bravevex.lovebook.widget.AppTitleView

@ContentView(layoutId = R.layout.activity_orderfailfinished)
class OrderFailFinishedActivity  : BaseCommonActivity() {
    private  var appTitleView //标题栏

            : AppTitleView? = null
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appTitleView = titleView
        appTitleView?.initViewsVisible(false, true, false, false)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle("开通VIP会员")
        startTimer()
        val tv_home = findViewById<TextView>(R.id.order_course)
        tv_home.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Decremented before each display, so the ticks show 4, 3, 2, 1, 0 and then -1, and the page
     * finishes on that sixth tick.
     */
    private var recLen = 5 //跳过倒计时提示5秒
    override fun isShowTitle(): Boolean
        = true

    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun updateTime() {
        super.updateTime()
        recLen--
        val builder = SpannableString(recLen.toString() + "秒钟后跳转至开通VIP")
        // Colors characters 0 and 1 red: for a one-digit count that is the digit and the next
        // character, and on the last tick it is the whole "-1".
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#FF0000")),
            0,
            2,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        val tvTime = findViewById<TextView>(R.id.tv_err)
        tvTime.text = builder
        if (recLen < 0) {
            stopTimer()
            findViewById<TextView>(R.id.tv_err).visibility = View.GONE
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }


    /**
     * The timer stops on pause and nothing here restarts it, so the countdown stays frozen after
     * the screen is left.
     */
    override fun onPause() {
        super.onPause()
        stopTimer()
    }
}
