/*
 * Holds two stacked single-line TextViews, one shown and one hidden, and swaps their roles after
 * each slide, so no views are created during animation. The caller drives the slide from its own
 * animator in three steps. First, saveNextPosition fills the hidden view. Then duringAnimation is
 * called with progress from 0 to 1. Finally, onAnimationEnd swaps the two references and resets
 * both views.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One-line title that changes with a vertical slide: firstInit sets the text, saveNextPosition
 * prepares the next text, duringAnimation(0..1, direction) slides the old text out and the new
 * one in (up for direction 1, down for -1), onAnimationEnd makes the new text the current one.
 */
public class VerticalTransitionLayout extends FrameLayout {

    private TextView current;
    private TextView next;
    /**
     * Stays -1 until saveNextPosition is first called. The value is only stored for the caller,
     * and onAnimationEnd does not clear it.
     */
    private int nextPosition = -1;

    public VerticalTransitionLayout(Context context) {
        this(context, null);
    }

    public VerticalTransitionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTransitionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clipping hides each text while it is translated outside the layout's height.
        setClipChildren(true);
        current = createText(context);
        next = createText(context);
        next.setAlpha(0f);
        addView(current);
        addView(next);
    }

    private TextView createText(Context context) {
        TextView tv = new TextView(context);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    public void firstInit(String text) {
        current.setText(text);
        current.setTranslationY(0);
        current.setAlpha(1f);
        next.setAlpha(0f);
    }

    public void saveNextPosition(int position, String text) {
        nextPosition = position;
        next.setText(text);
    }

    public int getNextPosition() {
        return nextPosition;
    }

    public void duringAnimation(float value, int rotation) {
        int height = getHeight();
        // A rotation of 0 or more slides up; only negative values slide down. Example: height 100,
        // value 0.25 and direction 1 put current at -25 with alpha 0.75 and next at +75 with alpha
        // 0.25. At value 1, next sits at 0 and is fully opaque.
        int direction = rotation >= 0 ? 1 : -1;
        current.setTranslationY(-direction * value * height);
        current.setAlpha(1f - value);
        next.setTranslationY(direction * (1f - value) * height);
        next.setAlpha(value);
    }

    public void onAnimationEnd() {
        // Swapping the references reuses the old view as the next hidden one. Its translation is
        // reset so the following slide starts from 0.
        TextView old = current;
        current = next;
        next = old;
        current.setTranslationY(0);
        current.setAlpha(1f);
        next.setTranslationY(0);
        next.setAlpha(0f);
    }
}
