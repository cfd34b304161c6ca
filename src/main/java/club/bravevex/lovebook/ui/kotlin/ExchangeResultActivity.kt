/*
 * Shows the result of an exchange from two intent extras. On success it shows a success image, a
 * message built from the passed data string and a back button. On failure it shows a failed image
 * and starts a one-second countdown that rewrites the description and closes the screen when it
 * runs out. The back button stops the timer. On success it also closes three other activities
 * through ActivityStackManager before finishing. The timer and task are fields that only the
 * failure path schedules.
 */
package club.bravevex.lovebook.ui.kotlin

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.ActivityStackManager
import club.bravevex.lovebook.base.BasesActivity
import club.bravevex.lovebook.ui.MyIntegralActivity
import club.bravevex.lovebook.ui.SignInNewActivity
import club.bravevex.lovebook.widget.AppTitleView

import java.util.Timer
import java.util.TimerTask

class ExchangeResultActivity: BasesActivity() {

    companion object{
        /**
         * Intent extra keys: DATA is the string formatted into the success message, and RESULT is
         * a boolean that defaults to false, so a missing extra takes the failure path.
         */
        const val DATA: String = "_data"
        const val RESULT: String = "_result"
    }

    override fun setViewLayout(): Int = R.layout.activity_exchange_result
    override fun isShowTitle(): Boolean = true

    override fun initView() { val titleView = titleView
        titleView.initViewsVisible(true, true, false, false)
        titleView.setOnLeftButtonClickListener(this)
        titleView.setAppTitle(resources.getString(R.string.exchange))
    }

    /**
     * Shown before it is decremented, so the text reads 5, 4, 3, 2, 1, 0, and the screen finishes
     * on the sixth tick, about six seconds after scheduling.
     */
    var recLen = 5
    var timer = Timer()
    var task: TimerTask = object : TimerTask() {
        override fun run() {
            // The TimerTask runs on the Timer's background thread, so the view update is posted to
            // the UI thread.
            runOnUiThread(object : Runnable {
                override fun run() {
                    findViewById<TextView>(R.id.exDesTv).text = String.format(resources.getString(R.string.exchangeFailedCount), recLen--)
                    if(recLen < 0) {
                        timer.cancel()
                        finish()
                    }
                }
            })
        }
    }

    override fun initData() {
        val data = intent.getStringExtra(DATA)
        val result = intent.getBooleanExtra(RESULT, false)

        if (result) {
            findViewById<ImageView>(R.id.resultImage).setImageResource(R.mipmap.ex_success)
            findViewById<TextView>(R.id.resultTv).text = resources.getString(R.string.exchangeSuccess)
            findViewById<TextView>(R.id.exDesTv).text = String.format(resources.getString(R.string.exchangeEndData), data)
            findViewById<TextView>(R.id.exchange_back).text = String.format(resources.getString(R.string.exchangeBack), resources.getString(R.string.mine))
        } else {
            findViewById<ImageView>(R.id.resultImage).setImageResource(R.mipmap.ex_failed)
            findViewById<TextView>(R.id.resultTv).text = resources.getString(R.string.exchangeFailed)
            // The first tick comes after 1000 ms, then one every 1000 ms.
            timer.schedule(task, 1000, 1000) // timeTask
            findViewById<TextView>(R.id.exchange_back).text = String.format(resources.getString(R.string.exchangeBack), resources.getString(R.string.exchange))
        }

        findViewById<TextView>(R.id.exchange_back).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // Stops the countdown so its tick cannot call finish again after the user has
                // left.
                timer.cancel()
                if (result) {
                    ActivityStackManager.getManager().finishActivity(MyIntegralActivity::class.java)
                    ActivityStackManager.getManager().finishActivity(ExchangeActivity::class.java)
                    ActivityStackManager.getManager().finishActivity(SignInNewActivity::class.java)
                }
                finish()
            }
        })
    }

    /**
     * Handles the title bar's left button, whose listener is registered in initView.
     */
    override fun onLeftButtonClick(v: View?) {
        finish()
    }

}
