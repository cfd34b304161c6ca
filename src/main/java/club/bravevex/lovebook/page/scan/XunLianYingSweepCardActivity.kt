/*
 * Shows the result of a card scan as an icon, a message and one button, chosen by an integer type
 * passed in the intent. The caller supplies the type under SWEEPTYPE and a message under
 * SWEEPTYPEMESSAGE, and a non-empty message replaces the default text for that type. Type 0 gives
 * a success view whose button calls NavigationController.goToMyPurchasedActivity and also finishes
 * CommonScanActivity. Every other type's button only closes this screen.
 */
package club.bravevex.lovebook.page.scan

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import club.bravevex.lovebook.R
import club.bravevex.lovebook.annotation.ContentView
import club.bravevex.lovebook.base.activity.ActivityStack
import club.bravevex.lovebook.base.activity.BaseCommonActivity
import club.bravevex.lovebook.navigation.NavigationController
import club.bravevex.lovebook.widget.AppTitleView

@ContentView(layoutId = R.layout.activity_xunlianyingsweepcard)
class XunLianYingSweepCardActivity : BaseCommonActivity() {
    /**
     * Title bar from the base class; onCreate sets this activity as its left-button listener, so
     * presses reach onLeftButtonClick.
     */
    private var appTitleView: AppTitleView? = null
    /**
     * Result code read from the intent; it is 0 when the extra is absent.
     */
    private var type  = 0
    private var message  = ""
    companion object {
         /**
          * Intent extra keys that the launching screen must set.
          */
         const val SWEEPTYPE = "sweepType"
         const val SWEEPTYPEMESSAGE = "sweepTypeMessage"

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appTitleView = getTitleView()
        appTitleView?.initViewsVisible(true, true, false, false)
        appTitleView?.setOnLeftButtonClickListener(this)
        appTitleView?.setAppTitle(mContext!!.resources.getString(R.string.appName))
        // A missing type extra defaults to 0, which selects the success branch.
        type =  intent.getIntExtra(SWEEPTYPE,0)
        // The message extra is required: getStringExtra returns null when it is absent, and !!
        // then throws. An empty string is allowed and falls back to the default text below.
        message =  intent.getStringExtra(SWEEPTYPEMESSAGE)!!
        // Each branch sets the same three views; only the icon, default text and button label
        // differ. Example: type 2 with an empty message shows order_fail and the
        // xunLianYingSweepCardShiYong string.
        when (type){
            0 ->{
                findViewById<ImageView>(R.id.sweepCardIv).setImageResource(R.mipmap.order_sucess)
                findViewById<TextView>(R.id.sweepCardTv).text = if (!TextUtils.isEmpty(message)) message else mContext!!.resources.getString(R.string.xunLianYingSweepCardChengGong)
                findViewById<TextView>(R.id.sweepCardBt).text = mContext!!.resources.getString(R.string.xunLianYingSweepCardChengGongChaKan)
                findViewById<TextView>(R.id.sweepCardBt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Besides navigating, this also finishes CommonScanActivity through
                        // ActivityStack, so both the scanner and this screen close.
                        NavigationController.goToMyPurchasedActivity()
                        ActivityStack.getInstance().finishActivity(CommonScanActivity::class.java)
                        finish()
                    }
                })
            }
            // Types 1, 3, 4 and any unlisted value share the order_shixiao icon and differ only in
            // their default text.
            1 ->{
                findViewById<ImageView>(R.id.sweepCardIv).setImageResource(R.mipmap.order_shixiao)
                findViewById<TextView>(R.id.sweepCardTv).text = if (!TextUtils.isEmpty(message)) message else mContext!!.resources.getString(R.string.xunLianYingSweepCardShiXiao)
                findViewById<TextView>(R.id.sweepCardBt).text = mContext!!.resources.getString(R.string.xunLianYingSweepCardChengGongQueRen)
                findViewById<TextView>(R.id.sweepCardBt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
            }
            2 ->{
                findViewById<ImageView>(R.id.sweepCardIv).setImageResource(R.mipmap.order_fail)
                findViewById<TextView>(R.id.sweepCardTv).text = if (!TextUtils.isEmpty(message)) message else  mContext!!.resources.getString(R.string.xunLianYingSweepCardShiYong)
                findViewById<TextView>(R.id.sweepCardBt).text = mContext!!.resources.getString(R.string.xunLianYingSweepCardChengGongQueRen)
                findViewById<TextView>(R.id.sweepCardBt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
            }
            // Type 3 and the else branch use the same default text, xunLianYingSweepCardChongFu.
            3 ->{
                findViewById<ImageView>(R.id.sweepCardIv).setImageResource(R.mipmap.order_shixiao)
                findViewById<TextView>(R.id.sweepCardTv).text = if (!TextUtils.isEmpty(message)) message else  mContext!!.resources.getString(R.string.xunLianYingSweepCardChongFu)
                findViewById<TextView>(R.id.sweepCardBt).text = mContext!!.resources.getString(R.string.xunLianYingSweepCardChengGongQueRen)
                findViewById<TextView>(R.id.sweepCardBt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
            }
            4 ->{
                findViewById<ImageView>(R.id.sweepCardIv).setImageResource(R.mipmap.order_shixiao)
                // Only type 4 uses the xunLianYingSweepCardChongFu1 text.
                findViewById<TextView>(R.id.sweepCardTv).text = if (!TextUtils.isEmpty(message)) message else  mContext!!.resources.getString(R.string.xunLianYingSweepCardChongFu1)
                findViewById<TextView>(R.id.sweepCardBt).text = mContext!!.resources.getString(R.string.xunLianYingSweepCardChengGongQueRen)
                findViewById<TextView>(R.id.sweepCardBt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
            }
            else ->{
                // Any type outside 0 to 4, including negative values, lands here.
                findViewById<ImageView>(R.id.sweepCardIv).setImageResource(R.mipmap.order_shixiao)
                findViewById<TextView>(R.id.sweepCardTv).text = if (!TextUtils.isEmpty(message)) message else  mContext!!.resources.getString(R.string.xunLianYingSweepCardChongFu)
                findViewById<TextView>(R.id.sweepCardBt).text = mContext!!.resources.getString(R.string.xunLianYingSweepCardChengGongQueRen)
                findViewById<TextView>(R.id.sweepCardBt).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        finish()
                    }
                })
            }
        }
    }

    /**
     * The title bar's back button just closes this screen, without the navigation that the type 0
     * button performs.
     */
    override fun onLeftButtonClick(v: View?) {
        finish()
    }

    override fun isShowTitle(): Boolean {
        return true
    }

}
