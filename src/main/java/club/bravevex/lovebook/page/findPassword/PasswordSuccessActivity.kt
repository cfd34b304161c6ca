/*
 * Shows a password-reset success screen that counts down and then returns to login. onCreate sets
 * the title, writes the alert text formatted with recLen, and schedules a Timer task. Each second
 * the task moves to the UI thread, lowers recLen, rewrites the text, and at zero cancels the
 * timer, opens login and finishes. The button, the title's left button and the countdown all end
 * the screen the same way, and onDestroy cancels the timer so ticks stop once the screen is gone.
 */
package club.bravevex.lovebook.page.findPassword

import android.os.Bundle
import android.view.View
import android.widget.TextView
import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.widget.AppTitleView
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.Timer
import java.util.TimerTask

@ContentView(layoutId = R.layout.activity_password_success)
@Route(path = "/findPassword/PasswordSuccessActivity")
class PasswordSuccessActivity : BaseCommonActivity(), AppTitleView.OnLeftButtonClickListener {
    /**
     * Seconds left. Starting at 5, the ticks show 4, 3, 2, 1, 0, and the fifth tick, about five
     * seconds after onCreate, navigates.
     */
    var recLen = 5
    var timers: Timer? = null //定义一个计时器
    private lateinit var task: TimerTask


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.initViewsVisible(true, true, false, false)
        titleView.setOnLeftButtonClickListener(this)
        titleView.setAppTitle("重设密码")

        // The format string is read once and reused by every tick, so it must take the integer
        // recLen as its argument.
        val alertFormat: String = mContext.getResources().getString(R.string.passwordSuccessAlert)
        findViewById<TextView>(R.id.successTv).text = String.format(alertFormat, recLen)

        findViewById<TextView>(R.id.successBt).setOnClickListener {
            NavigationController.goToLogin()
            finish()
        }

        // 定时器启动
           timers = Timer()
          task = object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the view updates and navigation are
                // posted to the UI thread.
                runOnUiThread {
                    recLen--
                    findViewById<TextView>(R.id.successTv).text = String.format(alertFormat, recLen)
                    if (recLen < 1) {
                        timers?.cancel()
                        findViewById<TextView>(R.id.successTv).visibility = View.GONE
                        NavigationController.goToLogin()
                        finish()
                    }
                }
            }
        }
        //1000ms后执行TimerTask的run方法，每隔1000ms执行一次
        timers?.schedule(task, 1000, 1000)
    }

    override fun onLeftButtonClick(v: View) {
        NavigationController.goToLogin()
        finish()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // 页面finish  使定时器立即关闭 不再重复加载
        timers?.cancel()
    }

    override fun isShowTitle(): Boolean {
        return true
    }
}
