/*
 * Folds its text to three lines with an end ellipsis and toggles a switch view between collapsed
 * and expanded. setText resets the view to collapsed, then posts a check that runs after layout
 * and shows the switch only when the text was truncated. Each tap on the switch flips expanded,
 * and applyState sets the line limit, ellipsis and switch label to match.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text folded to a few lines with a "全文"/"收起" switch below it, shown only when the text is
 * longer than that. Taps on the text itself are left to the parent (e.g. a list row).
 */
public class ExpandTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView contentTv;
    private final TextView switchTv;
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        contentTv = new TextView(context);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentTv.setTextColor(Color.parseColor("#333333"));
        addView(contentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        switchTv = new TextView(context);
        switchTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        switchTv.setTextColor(Color.parseColor("#0AAFA7"));
        switchTv.setVisibility(GONE);
        addView(switchTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        switchTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                applyState();
            }
        });
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed.
        expanded = false;
        contentTv.setText(text);
        applyState();
        // Posted because the layout, and with it the line count, exists only after the next layout
        // pass.
        contentTv.post(new Runnable() {
            @Override
            public void run() {
                android.text.Layout layout = contentTv.getLayout();
                // Truncated means more than three lines, or three lines whose last line holds an
                // ellipsis, which is how a cut shows under maxLines.
                boolean longText = layout != null && (layout.getLineCount() > COLLAPSED_LINES
                        || (layout.getLineCount() == COLLAPSED_LINES && layout.getEllipsisCount(COLLAPSED_LINES - 1) > 0));
                // Kept visible while expanded so the text can be folded again.
                switchTv.setVisibility(longText || expanded ? VISIBLE : GONE);
            }
        });
    }

    public CharSequence getText() {
        return contentTv.getText();
    }

    private void applyState() {
        // Expanded removes both the line limit and the ellipsis.
        contentTv.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        contentTv.setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
        switchTv.setText(expanded ? "收起" : "全文");
    }
}
