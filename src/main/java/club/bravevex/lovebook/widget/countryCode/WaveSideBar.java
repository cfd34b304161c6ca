/*
 * Draws 28 index labels in a column and maps touches to them. Each label owns an equal slice of
 * the padded height. A touch stores its y and its slice index, tells the listener only when the
 * index changes, and redraws. In the redraw the chosen label turns coloured and bold, and labels
 * within four slices of the finger shift left along a cosine curve. Release or cancel clears both
 * the touch position and the choice.
 */
package club.bravevex.lovebook.widget.countryCode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index at the side of a list ("热" for the hot section, A-Z, "#"). Touching or sliding
 * over it reports the letter under the finger; letters near the finger bulge out in a wave.
 */
public class WaveSideBar extends View {

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"热", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float waveWidth;
    private OnTouchLetterChangeListener listener;
    /**
     * Index of the highlighted label, or -1 when none. touchY is -1 while no finger is down, which
     * turns the bulge off.
     */
    private int choose = -1;
    private float touchY = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        waveWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap-content width leaves room for two text sizes plus the full bulge of waveWidth; the
        // height gives each label 1.6 text sizes.
        int width = (int) (paint.getTextSize() * 2 + waveWidth);
        int height = (int) (paint.getTextSize() * 1.6f * LETTERS.length);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float itemHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        // Labels are centred one text size in from the right padding, so the bulge moves them left
        // into the free width.
        float baseX = getWidth() - getPaddingRight() - paint.getTextSize();
        for (int i = 0; i < LETTERS.length; i++) {
            float centerY = getPaddingTop() + itemHeight * (i + 0.5f);
            float offset = 0;
            if (touchY >= 0) {
                float distance = Math.abs(centerY - touchY);
                float range = itemHeight * 4;
                if (distance < range) {
                    // The shift is the full waveWidth at the finger and falls to 0 four slices
                    // away. For example, two slices off gives cos(π/4) ≈ 0.71 of waveWidth.
                    offset = (float) (waveWidth * Math.cos(distance / range * Math.PI / 2));
                }
            }
            paint.setColor(i == choose ? Color.parseColor("#0AAFA7") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Subtracting half of descent + ascent moves the baseline so the glyph is centred on
            // centerY.
            canvas.drawText(LETTERS[i], baseX - offset, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchY = event.getY();
                // Example: a padded height of 560 gives 20 px slices, so y 45 with no top padding
                // is slice 2, "B". Clamping keeps drags above or below the bar on the first or
                // last label.
                int index = (int) ((touchY - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // An unchanged index sends nothing, so sliding within one slice does not repeat
                // the callback.
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                invalidate();
                // Returning true for the down event keeps the following move and up events coming
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchY = -1;
                choose = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
