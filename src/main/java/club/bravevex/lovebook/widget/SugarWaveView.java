/*
 * Draws a filled, translucent sine wave that scrolls sideways for as long as the view is attached
 * to a window. An animator started in onAttachedToWindow sweeps phase from 0 to 2π every 2000 ms.
 * On each frame it stores the phase, reports waveOffset at 80% of the width to the listener, and
 * invalidates. onDraw then samples the same waveOffset across the width. onDetachedFromWindow
 * cancels and drops the animator, and a later attach builds a new one.
 */
package club.bravevex.lovebook.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Animated sine wave along the bottom of a screen. While it runs it reports the current wave
 * offset at the right part of the view (where a floating button rides on it) to the
 * OnWaveChangeListener, which moves that button up and down with the wave.
 */
public class SugarWaveView extends View {

    public interface OnWaveChangeListener {
        void onWaveHeightChange(float height);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float amplitude;
    /**
     * Shift of the wave in radians, 0..2π, written by the animator and read by waveOffset for both
     * the listener call and onDraw, so the reported height matches the frame drawn next.
     */
    private float phase;
    private ValueAnimator animator;
    private OnWaveChangeListener listener;

    public SugarWaveView(Context context) {
        this(context, null);
    }

    public SugarWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugarWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        amplitude = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        paint.setColor(Color.parseColor("#330AAFA7"));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnWaveChangeListerner(OnWaveChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap-content height is four amplitudes (20dp), leaving room above and below for a wave
        // that swings ±amplitude around the vertical middle.
        int defaultHeight = (int) (amplitude * 4);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                // No height is reported until the view has been laid out with a non-zero width.
                if (listener != null && getWidth() > 0) {
                    // Example: width 1000 and phase 0 give sin(2π·800/1000) = sin(1.6π) ≈ -0.95,
                    // so the listener receives about -0.95 × amplitude.
                    listener.onWaveHeightChange(waveOffset(getWidth() * 0.8f));
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    private float waveOffset(float x) {
        // Width is floored at 1 so the division never uses zero before layout. One full sine
        // period spans the whole width, and negative results lie above the middle line on screen.
        int width = Math.max(getWidth(), 1);
        return (float) (amplitude * Math.sin(2 * Math.PI * x / width + phase));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float base = height / 2f;
        path.reset();
        // The path runs from the bottom-left corner along the wave, sampled every 4 px, then down
        // to the bottom-right corner, and closes, so the fill covers everything below the wave.
        // When width is not a multiple of 4, the last sample falls short and the edge to (width,
        // height) covers the rest.
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, base + waveOffset(x));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
