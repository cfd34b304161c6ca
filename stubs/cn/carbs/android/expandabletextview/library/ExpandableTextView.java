// Stand-in for carbs' ExpandableTextView (cn.carbs.android.expandabletextview.library), not served
// by any registry here: a TextView that shows its text cut to a few lines with a "展开" hint and
// the whole text with a "收起" hint, switching on click and telling an OnExpandListener.
// The collapsed line count can be given in XML as etv_MaxLinesOnShrink (read by name).
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows its text cut to mMaxLinesOnShrink lines with an ellipsis and a colored expand hint, or
 * whole with a shrink hint, and switches between the two on click. From XML this stub reads only
 * etv_MaxLinesOnShrink, matched by name, and the hint texts and their color are fixed constants;
 * the library instead also reads its etv_ attributes for the ellipsis, the hint texts and the hint
 * colors.
 */
public class ExpandableTextView extends TextView {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    private static final String ELLIPSIS = "...";
    private static final String HINT_EXPAND = " 展开";
    private static final String HINT_SHRINK = " 收起";
    private static final int HINT_COLOR = 0xFF3F72AF;

    private CharSequence mOrigText;
    private int mState;
    private int mMaxLinesOnShrink;
    private int mFutureWidth;
    private boolean mToggleable;
    private boolean mApplying;
    private OnExpandListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxLinesOnShrink = 2;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("etv_MaxLinesOnShrink".equals(attrs.getAttributeName(i))) {
                    mMaxLinesOnShrink = Math.max(1, attrs.getAttributeIntValue(i, 2));
                }
            }
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        applyState();
    }

    public void setExpandListener(OnExpandListener listener) {
        mListener = listener;
    }

    public int getExpandState() {
        return mState;
    }

    /** Sets the text and state for a recycled row; width is the view's width once laid out (0 if not known yet). */
    public void updateForRecyclerView(CharSequence text, int futureWidth, int expandState) {
        mFutureWidth = futureWidth;
        mState = expandState;
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (mApplying) {
            super.setText(text, type);
            return;
        }
        mOrigText = text == null ? "" : text;
        applyState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    applyState();
                }
            });
        }
    }

    private void toggle() {
        if (!mToggleable) {
            return;
        }
        mState = mState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        applyState();
        if (mListener != null) {
            if (mState == STATE_EXPAND) {
                mListener.onExpand(this);
            } else {
                mListener.onShrink(this);
            }
        }
    }

    /** Shows mOrigText cut or whole, depending on mState and the room available. */
    private void applyState() {
        if (mOrigText == null) {
            return;
        }
        int width = (getWidth() > 0 ? getWidth() : mFutureWidth) - getPaddingLeft() - getPaddingRight();
        CharSequence shown = mOrigText;
        mToggleable = false;
        if (width > 0) {
            Layout layout = layout(mOrigText, width);
            if (layout.getLineCount() > mMaxLinesOnShrink) {
                mToggleable = true;
                if (mState == STATE_EXPAND) {
                    shown = withHint(mOrigText, "", HINT_SHRINK);
                } else {
                    int end = layout.getLineEnd(mMaxLinesOnShrink - 1);
                    CharSequence cut = withHint(trimEnd(mOrigText.subSequence(0, end)), ELLIPSIS, HINT_EXPAND);
                    while (end > 0 && layout(cut, width).getLineCount() > mMaxLinesOnShrink) {
                        end--;
                        cut = withHint(trimEnd(mOrigText.subSequence(0, end)), ELLIPSIS, HINT_EXPAND);
                    }
                    shown = cut;
                }
            }
        }
        mApplying = true;
        super.setText(shown, BufferType.NORMAL);
        mApplying = false;
    }

    private Layout layout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == ' ')) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private static CharSequence withHint(CharSequence text, String ellipsis, String hint) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (!TextUtils.isEmpty(ellipsis)) {
            builder.append(ellipsis);
        }
        int start = builder.length();
        builder.append(hint);
        builder.setSpan(new ForegroundColorSpan(HINT_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
