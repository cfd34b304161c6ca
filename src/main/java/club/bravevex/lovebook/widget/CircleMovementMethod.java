/*
 * Handles touches on a TextView's spannable text and keeps the touched span and the highlight it
 * added in fields between events. ACTION_DOWN finds the ClickableSpan under the finger and puts a
 * background span over it, or over the whole text when there is none. ACTION_UP and ACTION_CANCEL
 * remove that highlight, and UP clicks the span only if the finger is still over the same span.
 */
package club.bravevex.lovebook.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for comment rows: a touched ClickableSpan gets a pressed background colour
 * and is clicked on release; a touch outside any span shows the second colour behind the whole
 * text and leaves the click to the TextView itself.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int clickableSpanBgColor;
    private final int wholeTextBgColor;
    /**
     * Span found on the last ACTION_DOWN; null when the touch began outside any span.
     */
    private ClickableSpan pressedSpan;
    /**
     * The exact highlight span this class added, kept so that same object can be removed later.
     */
    private BackgroundColorSpan pressedBg;

    public CircleMovementMethod(int clickableSpanBgColor, int wholeTextBgColor) {
        this.clickableSpanBgColor = clickableSpanBgColor;
        this.wholeTextBgColor = wholeTextBgColor;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedBg = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(pressedBg, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Clears any text selection so pressing a span leaves none behind.
                Selection.removeSelection(buffer);
                return true;
            }
            pressedBg = new BackgroundColorSpan(wholeTextBgColor);
            buffer.setSpan(pressedBg, 0, buffer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Returning false leaves the touch to the TextView's own handling, such as its click,
            // while the whole-text highlight stays until UP or CANCEL.
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            ClickableSpan span = pressedSpan;
            // The highlight is cleared before the span check, so it goes away whether or not a
            // click follows.
            clearPressed(buffer);
            // Lifting the finger off the span, or over a different one, cancels the click.
            if (span != null && span == findSpan(widget, buffer, event)) {
                span.onClick(widget);
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            clearPressed(buffer);
        }
        // For moves and other actions, the touch stays consumed only while a span is pressed.
        return pressedSpan != null;
    }

    private void clearPressed(Spannable buffer) {
        if (pressedBg != null) {
            buffer.removeSpan(pressedBg);
            pressedBg = null;
        }
        pressedSpan = null;
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Turns view coordinates into layout coordinates by removing the total padding and adding
        // the scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch in the empty part of a line, left or right of its text, counts as no span;
        // without this check getOffsetForHorizontal would snap to the nearest character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap, the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
