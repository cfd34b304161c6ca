/*
 * Draws its whole look in onDraw from the playing flag: a white ring always, then either a filled
 * triangle or two bars. play() and pause() only flip the flag and request a redraw.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Play/pause button of the video player: a ring with a play triangle, or two pause bars while
 * playing (play() / pause() switch the look).
 */
public class MyENPlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int defaultSize;
    private boolean playing;

    public MyENPlayView(Context context) {
        this(context, null);
    }

    public MyENPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyENPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 50dp converted to pixels, the size used when the parent leaves the size free.
        defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        paint.setColor(Color.WHITE);
        // Clickable so it receives taps and its click listeners fire; the view has no click
        // handling of its own.
        setClickable(true);
    }

    /** Shows the pause bars (the video is playing). */
    public void play() {
        playing = true;
        invalidate();
    }

    /** Shows the play triangle (the video is paused or stopped). */
    public void pause() {
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses 50dp under UNSPECIFIED, the smaller of 50dp and the limit under
        // AT_MOST, and the given size under EXACTLY.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sized from the shorter side so the icon stays round and centred in a non-square view;
        // with a 100px side the ring has radius 45 and stroke 4, so its outer edge at 47 stays
        // inside.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f * 0.9f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 25f);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        // The icon's half-height r is 45% of the ring radius, 20.25 for a 100px view.
        float r = radius * 0.45f;
        if (playing) {
            // Each bar is 0.45r wide (about 9px) with its outer edge 0.65r (about 13px) from the
            // centre, leaving a gap of about 8px between the bars.
            float barWidth = r * 0.45f;
            canvas.drawRect(cx - r * 0.65f, cy - r, cx - r * 0.65f + barWidth, cy + r, paint);
            canvas.drawRect(cx + r * 0.65f - barWidth, cy - r, cx + r * 0.65f, cy + r, paint);
        } else {
            path.reset();
            // The triangle runs from 0.6r left of the centre to a tip r right of it, so it is not
            // centred on cx.
            path.moveTo(cx - r * 0.6f, cy - r);
            path.lineTo(cx + r, cy);
            path.lineTo(cx - r * 0.6f, cy + r);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
