/*
 * A custom View draws an audio progress bar: a background track, a secondary track, the played
 * track, a label drawn by a subclass, and a rounded time bubble shown while the user drags.
 * Position is kept twice: in milliseconds (curDuration out of duration) and as progress scaled to
 * max. A touch maps x between leftPadding and width - leftPadding to a time. On release it seeks
 * the AudioService if it is prepared, and otherwise sets hasDragged. Calling setMediaPlayer or
 * doInvalidate starts a one-second polling loop that copies the service's position while it plays.
 * All drawing shares mPaint and mProgressTextRect, so each step sets its own colour and size
 * before using them.
 */
package club.bravevex.lovebook.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import club.bravevex.lovebook.R
import club.bravevex.lovebook.base.App
import club.bravevex.lovebook.dto.BookDetailBean
import club.bravevex.lovebook.service.AudioService
import club.bravevex.lovebook.service.OnPlayClickListener
import club.bravevex.lovebook.service.PrepareCallBack
import kotlin.math.abs

/**
 * Subclasses must implement drawSeekBarText. They may override the bar drawing, showFloatView and
 * the text-bounds methods.
 */
abstract class MyBaseSeekBar : View {


    /**
     * Property initializers run after the super call and before this body, so the defaults below
     * are set first and then replaced by any attributes given.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mPaint.isAntiAlias = true
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.MySeekBar,
            defStyleAttr,
            0
        )
        val n = typedArray.indexCount
        // getIndex returns only attributes actually present, so any attribute not set keeps its
        // default.
        for (i in 0 until n) {
            val index = typedArray.getIndex(i)
            // These numbers are positions within the R.styleable.MySeekBar array, so reordering
            // that declaration changes which field each attribute sets.
            when (index) {
                0 -> floatViewBgColor =
                    typedArray.getColor(index, floatViewBgColor)

                1 -> floatViewMargin =
                    typedArray.getDimension(index, floatViewMargin)

                2 -> floatViewTextColor =
                    typedArray.getColor(index, floatViewTextColor)

                3 -> floatViewTextSize =
                    typedArray.getDimension(index, floatViewTextSize)
                4 -> seekBarBgColor =
                    typedArray.getColor(index, seekBarBgColor)
                5 -> seekBarColor =
                    typedArray.getColor(index, seekBarColor)
                6 -> seekBarSecondaryBgColor =
                    typedArray.getColor(index, seekBarSecondaryBgColor)
                7 -> seekBarTextSize =
                    typedArray.getDimension(index, seekBarTextSize)
                8 -> seekBarThumbBgColor =
                    typedArray.getColor(index, seekBarThumbBgColor)
                9 -> seekBarThumbTextColor =
                    typedArray.getColor(index, seekBarThumbTextColor)
            }
        }
        typedArray.recycle()
    }

    /**
     * This is the inset on both sides of the track. The usable track length used in both the touch
     * and drawing maths is width - 2 * leftPadding.
     */
    protected var leftPadding = 30.0F
        set(value) {
            field = value
        }
        get() {
            return field
        }
    protected var topPadding = context.resources.getDimension(R.dimen.dp_3)
    protected val shadowRadius = 15.0F
    protected val seekBarHeight = context.resources.getDimension(R.dimen.dp_3)
    protected val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var floatViewTextColor = Color.WHITE

    protected var floatViewBgColor = ContextCompat.getColor(context, R.color.text_dark)
    protected var floatViewMargin = context.resources.getDimension(R.dimen.dp_15)

    private var floatViewTextSize = context.resources.getDimension(R.dimen.sp_12)
    private var floatTextViewPaddingLefAndtRight = context.resources.getDimension(R.dimen.dp_5)
    protected var floatTextViewPaddingTopAndBottom = context.resources.getDimension(R.dimen.dp_5)

    private var seekBarBgColor = ContextCompat.getColor(context, R.color.color_e6)
    private var seekBarSecondaryBgColor = ContextCompat.getColor(context, R.color.bf)
    protected var seekBarColor = ContextCompat.getColor(context, R.color.red_color)
    protected var seekBarThumbBgColor = Color.WHITE
    private var seekBarThumbTextColor = ContextCompat.getColor(context, R.color.color_36363a)
    private var seekBarTextSize = context.resources.getDimension(R.dimen.sp_10)

    protected var seekBarTextViewPaddingLefAndtRight = context.resources.getDimension(R.dimen.dp_5)
    protected var seekBarTextViewPaddingTopAndBottom = context.resources.getDimension(R.dimen.dp_2)

    /**
     * Set only from the first accepted ACTION_MOVE until UP or CANCEL. While set, the played bar
     * and bubble follow curX, and polling leaves progress alone.
     */
    protected var isDrag = false

    //设置进度后重绘
    var progress: Float = 0F
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The setter compares this against 95 and 100 directly, while drawing divides it by max.
     */
    private var secondaryProgress: Float = 0F

    protected var max = 100.0F

    //文字的宽高
    protected var mProgressTextRect = Rect()

    /**
     * Measured to size the bubble and label. The initial pattern gives a size before any drag, and
     * drawFloatView replaces it with the real times.
     */
    protected var textFormat = "00:00/00:00"
    /**
     * Set when the user releases while no prepared service exists, so a caller can apply
     * curDuration later. reset and resetHasDragged clear it.
     */
    private var hasDragged = false

    //最小移动距离
    private val minDxy = 5.0F

    private var downX = 0F
    private var downY = 0F

    protected var audioService: AudioService? = null
    /**
     * Prevents doInvalidate from starting a second polling chain while one is already rescheduling
     * itself.
     */
    private var isLoop = false

    protected var curDuration = 0L
    protected var duration = 0L

    /**
     * A touch down is accepted only inside this area. onMeasure sets its vertical extent and
     * onDraw sets its right edge.
     */
    private var effectiveArea = RectF()
    /**
     * ACTION_MOVE starts a drag only if the previous touch x lies between this rect's left and
     * right.
     */
    protected var thumbArea = RectF()

    private var curY = 0F
    protected var curX = 0F

    private var onDragedListener: (() -> Unit)? = null
    private var onDragedDownListener: (() -> Unit)? = null
    private var onDragedUpistener: (() -> Unit)? = null

    /**
     * Converts milliseconds to mm:ss without wrapping into hours. For example, 3,725,000 ms gives
     * 3725 s, which prints as 62:05.
     */
    protected fun generateTimes(time: Long): String {
        val totalSeconds = time / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    /**
     * Example: duration 180000 and curDuration 45000 give "02:15".
     */
    val remanentTime: String
        get() = generateTimes(duration - curDuration)
    val durations: Long
        get() = duration
    val seekBarCurDuration: Long
        get() = curDuration

    /**
     * Returns true from ACTION_DOWN only inside effectiveArea. By Android's dispatch rules, a view
     * that returns false on down receives no further events from that gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var dragged = false
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                isDrag = false
                downX = event.x
                downY = event.y
                curX = event.x
                curY = event.y
                // Stops ancestors from intercepting later moves, so a scrolling parent does not
                // steal the drag.
                if (downY >= effectiveArea.top && downY <= effectiveArea.bottom && downX >= effectiveArea.left && downX <= effectiveArea.right) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    dragged = true
                }
                // Fires on every down, even outside the accepted area.
                onDragedDownListener?.invoke()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDrag = false
                // Maps x to time. With width 660, leftPadding 30 and curX 330, the fraction is
                // 300/600 = 0.5 of duration. On a plain tap, curX is still the down x, so a tap
                // seeks to the tapped point.
                curDuration = (duration * ((curX - leftPadding) / (width - leftPadding * 2))).toLong()

                // Seeks only when the service reports itself prepared. Otherwise the target time
                // stays in curDuration, and hasDragged marks that it is pending.
                if (audioService != null && audioService?.isPrepare == true) {
                    audioService?.seekTo(curDuration)
                } else {
                    hasDragged = true
                }
                // This guard avoids dividing by zero before any duration is known.
                if (duration != 0L)
                    progress = curDuration.toFloat() / duration * max

                onDragedUpistener?.invoke()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // The thumb check uses curX from the previous event. A gesture that starts off the
                // thumb is therefore ignored until a drag is already running.
                if ((abs(downX - event.x) <= minDxy && abs(downY - event.y) <= minDxy) || (curX !in thumbArea.left..thumbArea.right && !isDrag))
                    return true
                curX = event.x
                // Keeps the finger position on the track so the time stays within 0..duration.
                if (curX < leftPadding)
                    curX = leftPadding
                if (curX > width - leftPadding)
                    curX = width - leftPadding
                isDrag = true
                // Only curDuration changes here. progress is updated on release, and the played
                // bar is drawn from curX while dragging.
                curDuration = (duration * ((curX - leftPadding) / (width - leftPadding * 2))).toLong()
                //通知刷新秒数ui
                onDragedListener?.invoke()
                invalidate()
                return true
            }
        }
        return dragged
    }

    fun isAudioServiceEmpty(): Boolean {
        return audioService == null
    }

    /**
     * Adds new listeners on every call. Both callbacks call doInvalidate, so polling restarts when
     * playback starts or preparation finishes.
     */
    fun setMediaPlayer(mMediaPlayer: AudioService?) {
        audioService = mMediaPlayer
        doInvalidate()
        audioService?.addOnPlayClickListener(object : OnPlayClickListener {
            override fun onPlayStart() {
                doInvalidate()
            }
        })
        audioService?.addOnPreparedListener(object : PrepareCallBack {
            override fun onPrepared() {
                doInvalidate()
            }

            override fun onStartPrepare() {

            }
        })
    }


    /**
     * Drops the current service and sets the start position and length for a new track. A pending
     * poll that finds no service stops by itself.
     */
    fun reset(mp3Bean: BookDetailBean.ResultBean.Mp3ListBean?) {
        audioService = null
        isLoop = false
        mp3Bean?.let {
            // Resumes from runningTime only when the app-wide isSetSeekTo flag is on. Otherwise
            // the new track starts at 0.
            curDuration = if (App.getInstance().isSetSeekTo) {
                it.runningTime?.toLong() ?: 0
            } else
                0
        }
        mp3Bean?.let {
            // Parses "mm:ss": "03:25" gives 3*60000 + 25000 = 205000 ms. Any other shape keeps the
            // previous duration, and a part that is not a number makes toLong throw
            // NumberFormatException.
            val s = it.mp3Time ?: "00:00"
            val array = s.split(":")
            if (array.size == 2) {
                duration = array[0].toLong() * 60 * 1000 + array[1].toLong() * 1000
            }
        }
        if (duration != 0L)
            progress = curDuration.toFloat() / duration * max
        resetHasDragged()
    }

    /**
     * Redraws now, then after one second starts polling unless a loop is already running.
     */
    fun doInvalidate() {
        invalidate()
        postDelayed({
            if (!isLoop)
                startLoop()
        }, 1000L)
    }

    /**
     * While the service plays, this copies position and duration, caps the position at duration,
     * updates progress unless dragging, and reschedules itself every second.
     */
    private fun startLoop() {
        if (audioService?.isPlaying == true) {
            isLoop = true
            curDuration = audioService?.currentPosition ?: 0
            duration =
                audioService?.duration ?: 0
            if (curDuration > duration)
                curDuration = duration
            if (!isDrag && duration != 0L)
                progress = curDuration.toFloat() / duration * max
            postDelayed({
                startLoop()
            }, 1000L)
        } else {
            // When playback has stopped, this ends the loop and syncs once more. If less than 1000
            // ms remain, it snaps to the end, so 204400 of 205000 shows a full bar.
            isLoop = false
            audioService?.let {
                if (curDuration != it.currentPosition && it.duration != 0L) {
                    curDuration = audioService?.currentPosition ?: 0
                    duration =
                        audioService?.duration ?: 0
                    if (duration - curDuration < 1000)
                        curDuration = duration
                    if (!isDrag)
                        progress = curDuration.toFloat() / duration * max
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // With no service, the next poll takes the not-playing branch and ends the loop.
        audioService = null
    }

    /**
     * Layers are drawn in order, so later ones paint over earlier ones. The right edge of the
     * touch area is reset to the actual width each frame.
     */
    override fun onDraw(canvas: Canvas?) {
        effectiveArea.right = width.toFloat()
        canvas?.let {
            drawBgBar(it)
            drawSecondaryBar(it)
            drawPrimarySeekBar(it)
            drawSeekBarText(it)
            drawFloatView(it)
        }
    }

    /**
     * Values above 95 become 100. For example, 96 fills the whole secondary track when max is 100.
     */
    fun setSecondaryProgress(secondaryProcess: Float) {
        secondaryProgress = secondaryProcess
        if (secondaryProgress > 95)
            secondaryProgress = 100F
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getFloatTextBounds()
        // This is the height of the bubble row: the text height plus the margin, two topPadding
        // and the bubble's vertical padding.
        val floatBottom =
            mProgressTextRect.height() + floatViewMargin + 2 * topPadding + floatTextViewPaddingTopAndBottom * 2

        getSeekBarTextBounds()
        val seekBarBottom =
            floatBottom + (mProgressTextRect.height() + seekBarTextViewPaddingTopAndBottom * 2)
        effectiveArea.left = 0F
        // The accepted touch band extends 20 px above the label row and 20 px below the measured
        // bottom.
        effectiveArea.top = floatBottom - 20F
        effectiveArea.right = widthMeasureSpec.toFloat()
        effectiveArea.bottom = seekBarBottom + 20F
        val desireHeight = seekBarBottom
        val width = widthMeasureSpec
        // The desired height is the bubble row plus the label row. resolveSize then fits it to the
        // parent's constraint.
        setMeasuredDimension(width, resolveSize(desireHeight.toInt(), heightMeasureSpec))
    }

    private fun drawBgBar(canvas: Canvas) {

        getFloatTextBounds()
        val floatBottom =
            mProgressTextRect.height() + floatViewMargin + 2 * topPadding + floatTextViewPaddingTopAndBottom * 2

        getSeekBarTextBounds()
        // Puts the track's centre line at the vertical middle of the label row, below the bubble
        // row.
        val seekBarBottom =
            floatBottom + (mProgressTextRect.height() / 2 + seekBarTextViewPaddingTopAndBottom)

        mPaint.color = seekBarBgColor
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = seekBarHeight
        mPaint.clearShadowLayer()
        canvas.drawLine(
            leftPadding,
            seekBarBottom,
            width - leftPadding,
            seekBarBottom,
            mPaint
        )

    }

    protected open fun drawSecondaryBar(canvas: Canvas) {
        getFloatTextBounds()
        val floatBottom =
            mProgressTextRect.height() + floatViewMargin + 2 * topPadding + floatTextViewPaddingTopAndBottom * 2

        getSeekBarTextBounds()
        val seekBarBottom =
            floatBottom + (mProgressTextRect.height() / 2 + seekBarTextViewPaddingTopAndBottom)


        mPaint.color = seekBarSecondaryBgColor
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = seekBarHeight
        var totalProgressLength = width - leftPadding * 2
        // The length is proportional to secondaryProgress/max and capped at the full track.
        var secondaryLength = (secondaryProgress / max) * totalProgressLength
        if (secondaryLength > totalProgressLength)
            secondaryLength = totalProgressLength
        if (secondaryLength >= 0) {
            mPaint.clearShadowLayer()
            canvas.drawLine(
                leftPadding,
                seekBarBottom,
                leftPadding + secondaryLength,
                seekBarBottom,
                mPaint
            )
        }
    }

    protected open fun drawPrimarySeekBar(canvas: Canvas) {
        getFloatTextBounds()
        val floatBottom =
            mProgressTextRect.height() + floatViewMargin + 2 * topPadding + floatTextViewPaddingTopAndBottom * 2

        getSeekBarTextBounds()
        val seekBarBottom =
            floatBottom + (mProgressTextRect.height() / 2 + seekBarTextViewPaddingTopAndBottom)

        var totalProgressLength = width - leftPadding * 2
        mPaint.color = seekBarColor
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeWidth = seekBarHeight
        var progressLength = (progress / max) * totalProgressLength
        if (isDrag)
            // While dragging, the length comes from the finger position instead of progress, so
            // the bar follows the finger before any seek.
            progressLength = (curX - leftPadding) / (width - leftPadding * 2) * totalProgressLength
        if (progressLength > totalProgressLength)
            progressLength = totalProgressLength
        if (progressLength < 0)
            progressLength = 0F
        if (progressLength >= 0) {
            mPaint.clearShadowLayer()
            canvas.drawLine(
                leftPadding,
                seekBarBottom,
                leftPadding + progressLength,
                seekBarBottom,
                mPaint
            )
        }
    }


    /**
     * Draws a pill-shaped time bubble: two half-circles of radius arcR joined by a rectangle. It
     * is drawn only during a drag.
     */
    private fun drawFloatView(canvas: Canvas) {
        if (!showFloatView())
            return
        mPaint.clearShadowLayer()
        if (isDrag) {
            getFloatTextBounds()
            val arcR = mProgressTextRect.height() / 2 + floatTextViewPaddingTopAndBottom
            val textWidth = mProgressTextRect.width().toFloat()
            val floatViewWidth = textWidth + 2 * floatTextViewPaddingLefAndtRight
            var xPosition = width - floatViewWidth
            // Skips drawing when the view is narrower than the bubble.
            if (xPosition <= 0)
                return
            // Maps the track fraction to 0..width - floatViewWidth, so the bubble slides across
            // the full width and stays inside the view.
            xPosition =
                ((curX - leftPadding) / (width - leftPadding * 2)) * (width - floatViewWidth)
            if (xPosition >= width - floatViewWidth) {
                xPosition = width - floatViewWidth
            }
            if (xPosition < 0)
                xPosition = 0F
            val top = topPadding + arcR - arcR
            val botton = topPadding + arcR + arcR
            val cirLeft = RectF(xPosition, top, xPosition + 2 * arcR, botton)
            mPaint.style = Paint.Style.FILL
            mPaint.color = floatViewBgColor
            // The sweep from 90 to 270 degrees fills the left half of the circle.
            canvas.drawArc(cirLeft, 90F, 180F, false, mPaint)

            //绘制中间的全铺满的矩形
            canvas.drawRect(
                RectF(xPosition + arcR - 1F, top, xPosition + arcR + (floatViewWidth - 2 * arcR) + 1F, botton),
                mPaint
            )

            val cirRight = RectF(
                xPosition + floatViewWidth - 2 * arcR,
                top,
                xPosition + floatViewWidth,
                botton
            )
            canvas.drawArc(cirRight, 270F, 180F, false, mPaint)

            // Sets the paint back to the text colour and size before drawing the text, since the
            // fill colour was the bubble background. It still measures the previous textFormat.
            getFloatTextBounds()
            textFormat = "${generateTimes(curDuration)}/${generateTimes(duration)}"
            canvas.drawText(
                textFormat,
                xPosition + floatTextViewPaddingLefAndtRight,
                topPadding + arcR + abs(mPaint.ascent() + mPaint.descent()) / 2,
                mPaint
            )
        }
    }

    /**
     * Subclasses can return false to hide the drag bubble entirely.
     */
    protected open fun showFloatView(): Boolean {
        return true
    }

    /**
     * Called after the played bar and before the bubble, so the bubble paints over this label.
     */
    protected abstract fun drawSeekBarText(canvas: Canvas)

    /**
     * Changes the shared paint's colour and size as well as measuring. drawFloatView relies on
     * this to style its text.
     */
    protected open fun getFloatTextBounds() {
        mPaint.color = floatViewTextColor
        mPaint.textSize = floatViewTextSize
        mPaint.getTextBounds(textFormat, 0, textFormat.length, mProgressTextRect)
    }

    protected open fun getSeekBarTextBounds() {
        mPaint.color = seekBarThumbTextColor
        mPaint.textSize = seekBarTextSize
        mPaint.getTextBounds(textFormat, 0, textFormat.length, mProgressTextRect)
    }

    fun hasDragged(): Boolean {
        return hasDragged
    }

    fun resetHasDragged() {
        hasDragged = false
    }

    /**
     * Called on each accepted move, after curDuration is updated for the new finger position.
     */
    fun setOnDraggerListener(listener: (() -> Unit)?) {
        onDragedListener = listener
    }

    fun setOnDraggerDownListener(listener: (() -> Unit)?) {
        onDragedDownListener = listener
    }

    fun setOnDraggerUpListener(listener: (() -> Unit)?) {
        onDragedUpistener = listener
    }
}
