/*
 * A seek bar draws a round thumb with no text, placed by progress or, while dragging, by the touch
 * x. init replaces the base class's padding and margin with fixed values, and showFloatView
 * returns true. drawSeekBarText draws a shadowed circle in the thumb background colour, then a
 * circle 5 px smaller in seekBarColor on top, giving a ring. setDruation only stores values for
 * the next draw.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import club.bravevex.lovebook.R

/**
 * 视频播放的进度条
 */

class MyVideoSimpleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyBaseSeekBar(context, attrs, defStyleAttr) {

    init {
        // These fixed values replace whatever the base class set, and they feed every position
        // computed below.
        leftPadding = 10f
        floatViewMargin = context.resources.getDimension(R.dimen.dp_8)
        topPadding = 0f
    }

    override fun showFloatView(): Boolean = true

    override fun drawSeekBarText(canvas: Canvas) {
        getFloatTextBounds()
        val textTop =
            topPadding + 2 * floatTextViewPaddingTopAndBottom + mProgressTextRect.height() + floatViewMargin
        getSeekBarTextBounds()
        val textCenterY =
            textTop + mProgressTextRect.height() / 2 + seekBarTextViewPaddingTopAndBottom


        mPaint.color = seekBarThumbBgColor
        mPaint.setShadowLayer(shadowRadius.toFloat(), 0f, 0f, Color.parseColor("#e5e5e5"))
        mPaint.style = Paint.Style.FILL
        mPaint.color = seekBarThumbBgColor


        // The radius is taken from the seek-bar text height even though no text is drawn, then
        // reduced by 2 px.
        val cricleRadius = mProgressTextRect.height() / 2 + seekBarTextViewPaddingTopAndBottom -2
        //绘制圆
        val dragMax = width - 2 * leftPadding - 2 * cricleRadius + 2 * (shadowRadius / 2)

        if (dragMax <= 0) {
            return
        }
        // Progress 25 of max 100 with dragMax 966 puts the thumb 241.5 px along.
        var textPaddingLeft = (progress.toFloat() / max) * (dragMax)
        if (isDrag){
            // The touch x is mapped over the padded track and clamped to 0..dragMax.
            textPaddingLeft = ((curX - leftPadding)/(width -2 * leftPadding)) * (dragMax)
            if (textPaddingLeft >= dragMax){
                textPaddingLeft = dragMax
            }
            if (textPaddingLeft < 0){
                textPaddingLeft = 0f
            }
        }
        // Adding the radius turns the left offset into the circle's centre x.
        val cricleLeft = textPaddingLeft + (leftPadding - shadowRadius / 2) +  cricleRadius
        // The hit area is the circle's bounding box plus 20 px on every side.
        thumbArea.left = cricleLeft - cricleRadius - 20
        thumbArea.right = cricleLeft + cricleRadius + 20
        thumbArea.top = textCenterY - cricleRadius - 20
        thumbArea.bottom = textCenterY + cricleRadius + 20
        canvas.drawCircle(
            cricleLeft,
            textCenterY,
            cricleRadius.toFloat(),
            mPaint
        )



        // The shadow is cleared so only the outer circle casts it; the inner circle then shows
        // seekBarColor inside a 5 px rim.
        mPaint.clearShadowLayer()
        mPaint.color = seekBarColor
        canvas.drawCircle(
            cricleLeft,
            textCenterY,
            cricleRadius.toFloat() - 5,
            mPaint
        )
    }

    /**
     * 设置时长
     */
    fun setDruation(curDuration: Long, duration: Long, progress: Float) {
        // The values are stored without a redraw; the stored progress is what places the thumb
        // when not dragging.
        this.duration = duration
        this.curDuration = curDuration
        this.progress = progress
    }
}
