/*
 * Lets the user swipe a screen's parentView to the right to dismiss it. Touches on that view track
 * horizontal drag from the down point, and leftward drags are clamped to zero. On release, a drag
 * beyond 40% of screen width animates the view off the right edge and then runs the callback,
 * otherwise it slides back.
 */
package club.bravevex.lovebook.page.lockScreen

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import club.bravevex.lovebook.R
import club.bravevex.lovebook.utils.ScreenSizeUtils

class UnderView(v: Activity) {

    private var mStartX: Float = 0f
    private var moveView: View = v.findViewById(R.id.parentView)
    private var screenWidth = ScreenSizeUtils.getInstance(moveView.context).screenWidth

    /**
     * Set by addCallBack, where a later call replaces the earlier one; run only after an exit
     * animation ends.
     */
    private var callBack: (() -> Unit)? = null

    init {
        moveView.setOnTouchListener { view, motionEvent ->
            onTouchEvent(motionEvent)
        }
    }

    private fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> mStartX = event.rawX
            MotionEvent.ACTION_MOVE -> handleViewMove(event.rawX)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                doTriggerEvent(event.rawX)
            }
        }
        // Consuming every event keeps the move and up events coming to this listener.
        return true
    }

    private fun doTriggerEvent(endX: Float) {
        val xLength = endX - mStartX
        // Example: with a 1080-px screen width the threshold is 432 px, so a 500-px drag exits and
        // a 400-px drag returns.
        if (xLength > screenWidth * 0.4) {
            //完成滑动动作
            autoMoveView((screenWidth - moveView.left).toFloat(), true)
        } else {
            //回到原始位置
            autoMoveView((-moveView.left).toFloat(), false)
        }
    }

    fun addCallBack(callBack: () -> Unit) {
        this.callBack = callBack
    }

    private fun autoMoveView(moveX: Float, isExit: Boolean) {
        // translationX is an offset from the layout position, so screenWidth - left puts the
        // view's left edge at the screen edge.
        val objectAnimator = ObjectAnimator.ofFloat(moveView, "translationX", moveX)
        objectAnimator.addUpdateListener { animation -> }
        objectAnimator.setDuration(250).start()
        if (isExit) {
            objectAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) { callBack?.invoke() }
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
        }
    }

    private fun handleViewMove(nowX: Float) {
        val xLength = nowX - mStartX
        val rightMargin = if (xLength < 0) {
            0f
        } else {
            (xLength).toFloat()
        }
        moveView.translationX = rightMargin
    }
}
