/*
 * Shows the outcome of a points exchange from three intent extras: a RESULT flag that is false
 * when absent, a TYPE compared with the exchange fragment's types, and DATA, which is formatted in
 * as the VIP end date. On success the text and image depend on the type; on failure a one-second
 * countdown starts and finishes the screen by itself. The back link, the title's left button and
 * system back each leave this screen and close MyIntegralActivity, ExchangePointActivity and
 * SignInActivity through ActivityStack. The exception is the back link after a failure, which
 * leaves those screens open.
 */
package club.bravevex.lovebook.page.exchange

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.ActivityStack
import club.bravevex.lovebook.base.activity.BaseThemeActivity
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.page.exchange.fragment.ExangePointsFragment
import club.bravevex.lovebook.page.myIntegral.MyIntegralActivity
import club.bravevex.lovebook.page.signIn.SignInActivity

import com.alibaba.android.arouter.facade.annotation.Route

import java.util.Timer
import java.util.TimerTask

@ContentView(layoutId = R.layout.activity_exchange_result)
@Route(path = "/exchange/ExchangeResultActivity")
class ExchangeResultActivity : BaseThemeActivity() {

    companion object {
        const val RESULT = "_result"
        const val TYPE = "_type"
        const val DATA = "_data"
    }
    /**
     * Seconds shown in the failure message. The task prints the value and then decrements it, so
     * the ticks show 5, 4, 3, 2, 1 and 0. The sixth tick, about six seconds after scheduling,
     * drops the value to -1, cancels the timer and finishes the screen.
     */
    var recLen =5
    var  timer =Timer()
    /**
     * This runs on the Timer's background thread, so the view update and finish are posted to the
     * UI thread.
     */
    var task :TimerTask= object : TimerTask(){
        override fun run() {
            runOnUiThread(object :Runnable {
                override fun run() {
                    findViewById<TextView>(R.id.exDesTv).text =String.format(resources.getString(R.string.exchangeFailedCount),recLen)
                    recLen--
                    if (recLen<0){
                        timer.cancel()
                        finish()
                    }
                }
            })
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.run {
            initViewsVisible(true, true, false, false)
            setOnLeftButtonClickListener(this@ExchangeResultActivity)
            setAppTitle(resources.getString(R.string.exchange))
        }
        val data = intent.getStringExtra(DATA)
        val result = intent.getBooleanExtra(RESULT,false)
        val type = intent.getStringExtra(TYPE)
        if (result){
            findViewById<ImageView>(R.id.resultImage).setImageResource(R.mipmap.ex_success)
            findViewById<TextView>(R.id.resultTv).text = resources.getString(R.string.exchangeSuccess)
            // Only VIP and TYPE_CHENXI get extra text. Any other type keeps the success image and
            // title, with the layout's own description and link text.
            if (type == ExangePointsFragment.TYPE_VIP){
                findViewById<TextView>(R.id.exDesTv).text =String.format(resources.getString(R.string.exchangeEndData),data)
                findViewById<TextView>(R.id.exchange_back).text = String.format(resources.getString(R.string.exchangeBack), resources.getString(R.string.mine))
            }else if (type == ExangePointsFragment.TYPE_CHENXI){
                findViewById<ImageView>(R.id.resultImage).setImageResource(R.mipmap.cg)
                findViewById<TextView>(R.id.exDesTv).text = resources.getString(R.string.exchangeChenxiSuccNote)
                findViewById<TextView>(R.id.exchange_back).text = resources.getString(R.string.go_chenxi);
            }
        }else{
            findViewById<ImageView>(R.id.resultImage).setImageResource(R.mipmap.ex_failed)
            findViewById<TextView>(R.id.resultTv).text = resources.getString(R.string.exchangeFailed)
            // The first tick comes after one second, then one every second until the task cancels
            // the timer.
            timer.schedule(task,1000,1000)
            findViewById<TextView>(R.id.exchange_back).text = String.format(resources.getString(R.string.exchangeBack), resources.getString(R.string.exchange))
        }
        findViewById<TextView>(R.id.exchange_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Stops a running countdown so it cannot call finish again after this click. On
                // success the timer was never scheduled.
                timer.cancel()
                // Only a successful exchange closes the earlier screens; after a failure they stay
                // open behind this one.
                if (result){
                    ActivityStack.getInstance().finishActivity(MyIntegralActivity::class.java)
                    ActivityStack.getInstance().finishActivity(ExchangePointActivity::class.java)
                    ActivityStack.getInstance().finishActivity(SignInActivity::class.java)
                }

                if (type == ExangePointsFragment.TYPE_VIP){
                }else if(type == ExangePointsFragment.TYPE_CHENXI){
                    NavigationController.goToChenxiActivity()
                }
                finish()
            }
        })
    }

    override fun onLeftButtonClick(v: View?) {
        ActivityStack.getInstance().finishActivity(MyIntegralActivity::class.java)
        ActivityStack.getInstance().finishActivity(ExchangePointActivity::class.java)
        ActivityStack.getInstance().finishActivity(SignInActivity::class.java)
        finish()
    }
    override fun onBackPressed() {
        ActivityStack.getInstance().finishActivity(MyIntegralActivity::class.java)
        ActivityStack.getInstance().finishActivity(ExchangePointActivity::class.java)
        ActivityStack.getInstance().finishActivity(SignInActivity::class.java)
        super.onBackPressed()
    }
    override fun isShowTitle(): Boolean {
        return true
    }
}
