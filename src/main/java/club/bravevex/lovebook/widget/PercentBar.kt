/*
 * Draws a segmented progress bar: percentTotalNum rounded line segments in the track color, the
 * first percentProgressNum of them drawn again in the highlight color, and a label at the right
 * made of toastText plus the ratio as a percentage. The view's height comes from the bounds of a
 * sample label plus vertical padding, while each segment's width is worked out again on every draw
 * from the current width. Setting either count triggers a redraw. One Paint is shared by every
 * draw step, and each step sets the color and sizes it needs before drawing.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import club.bravevex.lovebook.R

import java.text.DecimalFormat

class PercentBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var percentBarColor: Int = ContextCompat.getColor(context, R.color.red_color)
    private var viewBgColor: Int = ContextCompat.getColor(context, R.color.bg_color)
    private var pecrentBarBgColor: Int = ContextCompat.getColor(context, R.color.cccc)
    private var percentBarTextColor: Int = ContextCompat.getColor(context, R.color.text_dark)
    private val percentBarHeight: Float = context.resources.getDimension(R.dimen.dp_5)
    private val paddingHorizontal: Float = context.resources.getDimension(R.dimen.dp_15)
    private val paddingVertical: Float = context.resources.getDimension(R.dimen.dp_18)
    private val percentBarPadding: Float = context.resources.getDimension(R.dimen.dp_10)
    private val percentBarTextLeftPadding: Float = context.resources.getDimension(R.dimen.dp_20)
    private var textSize: Float = context.resources.getDimension(R.dimen.sp_14)
    /**
     * Only measured, never drawn: its bounds set the width of the text slot and the view height,
     * so the drawn label starts at the same x whatever the percentage.
     */
    private var textFormat: String = "资料完整度 100%"
    private var toastText: String = "资料完整度"
    /**
     * Filled by getTextBounds and read by onMeasure and by every draw step.
     */
    private var mTextRect: Rect = Rect()

    /**
     * Total number of segments and the divisor for both the segment width and the shown
     * percentage.
     */
    var percentTotalNum = 9
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Values outside 0..percentTotalNum are replaced by 2, so 10 with a total of 9 stores 2. The
     * range uses the total at the time of the call.
     */
    var percentProgressNum = 2
        set(value) {
            if (value in 0..percentTotalNum) {
                field = value
                invalidate()
            } else {
                field = 2
                invalidate()
            }
        }

    /**
     * Rewritten on every draw from the current width, so a value set from outside lasts only until
     * the next onDraw.
     */
    var perPercentBarWidth = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = widthMeasureSpec

        getTextBounds()
        // Height is the text height plus paddingVertical above and below, so 54 px padding and 40
        // px text give 148. resolveSize then caps or replaces that according to the spec's mode.
        val viewHeight = (paddingVertical * 2 + mTextRect.height()).toInt()
        val resolvedHeight = resolveSize(viewHeight, heightMeasureSpec)
        setMeasuredDimension(viewWidth, resolvedHeight)
    }

    private fun getTextBounds() {
        mPaint.color = percentBarTextColor
        mPaint.textSize = textSize
        mPaint.getTextBounds(textFormat, 0, textFormat.length, mTextRect)
    }

    override fun onDraw(canvas: Canvas?) {
        drawBg(canvas)
        drawPercentBar(canvas)
    }

    private fun drawBg(canvas: Canvas?) {
        canvas?.drawColor(viewBgColor)
    }

    private fun drawPercentBar(canvas: Canvas?) {
        // Refreshes mTextRect so the width below uses the current text size.
        getTextBounds()
        // Width per segment, from view width: (width - 2*paddingHorizontal - text width - text
        // gap - (n-1) gaps) / n. With 1080, 45, 300, 60, 30 and n = 9: (1080-90-300-60-240)/9 ≈
        // 43.3.
        var percentBarWidth: Float = ((width - paddingHorizontal * 2 - mTextRect.width() - percentBarTextLeftPadding) - (percentTotalNum - 1) * percentBarPadding) / percentTotalNum
        perPercentBarWidth = percentBarWidth
        drawPercentBarBg(canvas)
        drawPercent(canvas)
        drawShowText(canvas)
    }

    private fun drawPercentBarBg(canvas: Canvas?) {
        // Skips the track when the text and gaps leave no room for segments of positive width.
        if (perPercentBarWidth <= 0) return
        mPaint.strokeWidth = percentBarHeight
        mPaint.color = pecrentBarBgColor
        mPaint.strokeCap = Paint.Cap.ROUND
        // The y of the line's center, half the text height below the top padding; the stroke of
        // percentBarHeight is centered on it.
        val top = paddingVertical + mTextRect.height() / 2
        val startX = paddingHorizontal
        // Segment i starts at startX + (w + gap) * i and is w long. With startX 45, w 43.3 and gap
        // 30, segment 1 spans 118.3 to 161.6, and the round caps extend each end by half the
        // stroke.
        for (i in 0 until percentTotalNum) {
            canvas?.drawLine(
                    startX + (perPercentBarWidth + percentBarPadding) * i,
                    top,
                    startX + (perPercentBarWidth + percentBarPadding) * i + perPercentBarWidth,
                    top,
                    mPaint)
        }
    }

    private fun drawPercent(canvas: Canvas?) {
        mPaint.strokeWidth = percentBarHeight
        mPaint.color = percentBarColor
        mPaint.strokeCap = Paint.Cap.ROUND
        val top = paddingVertical + mTextRect.height() / 2
        val startX = paddingHorizontal
        // Draws over the first percentProgressNum track segments with the same geometry, in
        // percentBarColor.
        for (i in 0 until percentProgressNum) {
            canvas?.drawLine(
                    startX + (perPercentBarWidth + percentBarPadding) * i,
                    top,
                    startX + (perPercentBarWidth + percentBarPadding) * i + perPercentBarWidth,
                    top,
                    mPaint)
        }
    }

    private fun drawShowText(canvas: Canvas?) {
        var proportion: Float = percentProgressNum.toFloat() / percentTotalNum.toFloat()
        // The 0% pattern multiplies by 100 and rounds to a whole number, so 2 of 9 gives 0.222 and
        // shows 22%.
        val decimalFormat = DecimalFormat("0%")
        val proportionRect: String = decimalFormat.format(proportion)
        mPaint.color = percentBarTextColor
        mPaint.textSize = textSize
        val fontMetrics = mPaint.fontMetrics
        // x right-aligns the measured sample label inside paddingHorizontal. y is the baseline
        // that centers the glyph box vertically: height 100, ascent -40, descent 10 and bottom 12
        // give 50 + 25 - 12 = 63.
        canvas?.drawText(
                "$toastText${proportionRect}",
                width - paddingHorizontal - mTextRect.width(),
                (this@PercentBar.height * 0.5f) + ((fontMetrics.descent - fontMetrics.ascent) * 0.5f) - fontMetrics.bottom,
                mPaint)
    }
}
