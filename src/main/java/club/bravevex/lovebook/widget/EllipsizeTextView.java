/*
 * TextView that, after measuring, replaces text running past maxLines with its leading characters
 * plus an ellipsis, as a spannable copy of the original. fullText keeps the caller's text. The
 * cutting flag tells setText that a call is internal, so that text is not stored as fullText. When
 * a later measure pass brings another width spec, the full text is restored and cut again for that
 * width.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that cuts spanned text longer than maxLines itself and ends it with "…", keeping the
 * spans (the platform ellipsis does not work for styled multi-line text).
 */
public class EllipsizeTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";
    private CharSequence fullText;
    private boolean cutting;
    private boolean shortened;
    private int cutWidthSpec;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!cutting) {
            fullText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a change of width spec undoes the cut; the same spec keeps the shortened text.
        if (shortened && widthMeasureSpec != cutWidthSpec && fullText != null) {
            shortened = false;
            cutting = true;
            setText(fullText);
            cutting = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        // Nothing is cut without a layout, without text, without a line limit, or when the text
        // already fits.
        if (layout == null || fullText == null || maxLines <= 0 || maxLines == Integer.MAX_VALUE
                || layout.getLineCount() <= maxLines) {
            return;
        }
        int end = layout.getLineEnd(maxLines - 1);
        // Ends one character before the last allowed line's end to make room for the ellipsis;
        // e.g. a line end of 120 gives a cut at 118, so 118 characters plus the ellipsis.
        int cut = Math.max(0, Math.min(end, fullText.length()) - ELLIPSIS.length() - 1);
        SpannableStringBuilder shortText = new SpannableStringBuilder(fullText.subSequence(0, cut));
        shortText.append(ELLIPSIS);
        cutting = true;
        setText(shortText);
        cutting = false;
        shortened = true;
        cutWidthSpec = widthMeasureSpec;
        // Measures again so the reported size matches the shortened text.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
