/*
 * A seek bar draws a pill-shaped thumb holding "current/total" time text, placed by progress or,
 * while dragging, by the touch x. Most fields and helpers come from MyBaseSeekBar. setDruation
 * only stores the times and progress, and drawSeekBarText reads them on each draw.
 * mProgressTextRect is read right after each bounds call, so the float-text measurement places the
 * thumb vertically and the seek-bar-text measurement sizes it.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import kotlin.math.abs

class MySeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MyBaseSeekBar(context, attrs, defStyleAttr) {

    override fun drawSeekBarText(canvas: Canvas) {
        getFloatTextBounds()
        val textTop = topPadding + 2 * floatTextViewPaddingTopAndBottom + mProgressTextRect.height() + floatViewMargin
        getSeekBarTextBounds()
        val textCenterY =
            textTop + mProgressTextRect.height() / 2 + seekBarTextViewPaddingTopAndBottom
        val textWidth = mProgressTextRect.width() + 2 * seekBarTextViewPaddingLefAndtRight
        val cricleRadius = mProgressTextRect.height() / 2 + seekBarTextViewPaddingTopAndBottom
        // This is the horizontal travel for the thumb's left edge. For example, width 1000,
        // leftPadding 20, textWidth 200 and shadowRadius 10 give 1000 - 40 - 200 + 10 = 770.
        val dragMax = width - 2 * leftPadding - textWidth + 2 * (shadowRadius / 2)

        // If the view is too narrow to fit the thumb, nothing is drawn.
        if (dragMax <= 0) {
            return
        }

        // Progress 50 of max 100 with dragMax 770 puts the thumb 385 px along.
        var textPaddingLeft = (progress.toFloat() / max) * (dragMax)
        if (isDrag){
            // While dragging, the touch x is mapped over the padded track: curX 520 with width
            // 1000 and leftPadding 20 gives 500/960 × 770 ≈ 401, then clamped to 0..dragMax.
            textPaddingLeft = ((curX - leftPadding)/(width -2 * leftPadding)) * (dragMax)
            if (textPaddingLeft >= dragMax){
                textPaddingLeft = dragMax
            }
            if (textPaddingLeft < 0){
                textPaddingLeft = 0f
            }
        }
        val cricleLeft = textPaddingLeft + (leftPadding - shadowRadius / 2)
        // thumbArea is set to the drawn pill plus 20 px on every side.
        thumbArea.left = cricleLeft - 20
        thumbArea.right = cricleLeft + textWidth + 20
        thumbArea.top = textCenterY-cricleRadius - 20
        thumbArea.bottom = textCenterY+cricleRadius + 20
        mPaint.setShadowLayer(shadowRadius.toFloat(), 0f, 0f, Color.parseColor("#e5e5e5"))
        mPaint.style = Paint.Style.FILL
        mPaint.color = seekBarThumbBgColor
        canvas.drawRoundRect(
            RectF(
                cricleLeft,
                textCenterY - cricleRadius,
                cricleLeft + textWidth,
                textCenterY + cricleRadius
            ), cricleRadius.toFloat(), cricleRadius.toFloat(), mPaint)
        // 绘制文字

        if (isDrag){
            // While dragging, the shown time comes from the same touch ratio: 500/960 of a 60000
            // ms duration gives 31250.
            curDuration = (((curX - leftPadding)/(width -2 * leftPadding)) * duration).toLong()
        }
        textFormat = generateTimes(curDuration) + "/" + generateTimes(duration)
        getSeekBarTextBounds()
        val textX =
           cricleLeft + seekBarTextViewPaddingLefAndtRight
        // Adding half of |ascent + descent| to the centre line puts the baseline where the glyphs
        // sit vertically centred.
        val textBaselineY =
            textCenterY + abs(mPaint.ascent() + mPaint.descent()) / 2
        mPaint.clearShadowLayer()
        canvas.drawText(textFormat, textX, textBaselineY, mPaint)

    }

    /**
     *  设置时长
     */
    fun setDruation(curDuration: Long, duration: Long, progress: Float) {
        // This only stores the values; nothing here redraws, so they appear on the next draw.
        this.duration = duration
        this.curDuration = curDuration
        this.progress = progress
    }
}
