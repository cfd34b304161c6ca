/*
 * Builds a 44dp title bar in code as a FrameLayout with three layers. The first is a horizontal
 * row with the back button, an optional left icon, a stretching spacer, the right icon and the
 * right text. A title is centred over that row, and a one-pixel divider sits under it. The public
 * setters only change visibility, text, images and colours of these fixed child views. Clicks on
 * either left view go to one left listener and clicks on either right view go to one right
 * listener; both are read at click time, so they can be set or replaced after construction.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.bravevex.lovebook.R;

/**
 * Title bar: back button (or a custom left icon) on the left, title in the middle, an icon or a
 * text button on the right, and a thin line along the bottom. Built in code.
 */
public class AppTitleView extends FrameLayout {

    public interface OnLeftButtonClickListener {
        void onLeftButtonClick(View leftView);
    }

    public interface OnRightButtonClickListener {
        void OnRightButtonClick(View rightView);
    }

    private final ImageView leftBack;
    private final ImageView leftIcon;
    private final TextView titleTv;
    private final ImageView rightIcon;
    private final TextView rightTv;
    private final View bottomLine;
    private final LinearLayout bar;
    /**
     * May be null; clicks on the left views then do nothing.
     */
    private OnLeftButtonClickListener onLeftButtonClickListener;
    private OnRightButtonClickListener onRightButtonClickListener;

    public AppTitleView(Context context) {
        this(context, null);
    }

    public AppTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes go through dp(), so the bar is 44dp tall at every screen density.
        int barHeight = dp(44);
        int pad = dp(12);
        setBackgroundColor(Color.WHITE);

        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        leftBack = new ImageView(context);
        leftBack.setImageResource(R.mipmap.back);
        leftBack.setPadding(pad, 0, pad, 0);
        leftIcon = new ImageView(context);
        leftIcon.setPadding(pad, 0, pad, 0);
        // The left icon, right icon and right text start hidden; only the back button and the
        // title show until a setter turns the others on.
        leftIcon.setVisibility(GONE);
        bar.addView(leftBack, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        bar.addView(leftIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        // Zero width with weight 1 makes this spacer take all the free width, pushing the right
        // icon and right text to the far end.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        rightIcon = new ImageView(context);
        // A fixed id from resources lets other code look up the right icon by id.
        rightIcon.setId(R.id.app_title_right_icon);
        rightIcon.setPadding(pad, 0, pad, 0);
        rightIcon.setVisibility(GONE);
        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setPadding(pad, 0, pad, 0);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightTv.setTextColor(Color.parseColor("#333333"));
        rightTv.setVisibility(GONE);
        bar.addView(rightIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        bar.addView(rightTv, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        // The row height is fixed at the bar height, which the title and divider below line up
        // with.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        // The title is a separate FrameLayout child centred across the whole width, not part of
        // the row, so it stays centred whatever shows at the left or right.
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight, Gravity.CENTER_HORIZONTAL);
        // 70dp margins on both sides keep a long title clear of the buttons; the title is cut with
        // an ellipsis at the end instead.
        titleLp.leftMargin = titleLp.rightMargin = dp(70);
        addView(titleTv, titleLp);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // A top margin equal to the bar height puts the line just under the row, so with
        // wrap_content the view is the bar height plus one pixel.
        lineLp.topMargin = barHeight;
        addView(bottomLine, lineLp);

        // One handler serves both left views and passes on the clicked view, so the listener can
        // tell the back button from the icon.
        OnClickListener left = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftButtonClickListener != null) {
                    onLeftButtonClickListener.onLeftButtonClick(v);
                }
            }
        };
        leftBack.setOnClickListener(left);
        leftIcon.setOnClickListener(left);
        // Same pattern for the right side: icon and text share one listener and the clicked view
        // is passed on.
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightButtonClickListener != null) {
                    onRightButtonClickListener.OnRightButtonClick(v);
                }
            }
        };
        rightIcon.setOnClickListener(right);
        rightTv.setOnClickListener(right);
    }

    private int dp(float value) {
        // The result is truncated, not rounded: 44dp at density 2.625 is 115.5, which gives 115.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows or hides the parts: back button, title, right icon, right text.
     */
    public void initViewsVisible(boolean isLeftButtonVisible, boolean isTitleVisible,
                                 boolean isRightIconVisible, boolean isRightTitleVisible) {
        leftBack.setVisibility(isLeftButtonVisible ? VISIBLE : GONE);
        // Only the title uses INVISIBLE, so it keeps its layout space; hidden buttons use GONE and
        // the spacer takes their width.
        titleTv.setVisibility(isTitleVisible ? VISIBLE : INVISIBLE);
        rightIcon.setVisibility(isRightIconVisible ? VISIBLE : GONE);
        rightTv.setVisibility(isRightTitleVisible ? VISIBLE : GONE);
    }

    public void setAppTitle(String title) {
        titleTv.setText(title);
    }

    /** Title of a switchable list (e.g. the current class): same title text, set by the switch popup. */
    public void setAppTitle2(String title) {
        // Plain alias of setAppTitle; it writes the same title view.
        setAppTitle(title);
    }

    public String getAppTitle() {
        return titleTv.getText().toString();
    }

    /** Bottom divider line. */
    public void setShowView(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean getShowView() {
        return bottomLine.getVisibility() == VISIBLE;
    }

    public void setRightTitle(String text) {
        rightTv.setText(text);
        // Setting text also shows the right text view, so no separate visibility call is needed.
        rightTv.setVisibility(VISIBLE);
    }

    public String getRightTextValue() {
        return rightTv.getText().toString();
    }

    /** Text size in sp (0 keeps the current size) and text color of the right text. */
    public void setRightTitleColorSize(int textSizeSp, int color) {
        // Values of 0 or below keep the current size; the colour is applied either way.
        if (textSizeSp > 0) {
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        rightTv.setTextColor(color);
    }

    /** Shows the right icon; 0 hides it. */
    public void setRightIcon(int resId) {
        if (resId == 0) {
            // Clears the drawable as well as hiding it, so making the view visible again without a
            // new resource shows nothing.
            rightIcon.setImageDrawable(null);
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setImageResource(resId);
            rightIcon.setVisibility(VISIBLE);
        }
    }

    /** Shows a custom icon on the left (next to/in place of the back button). */
    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        // The back button is left as it is; initViewsVisible can hide it when the icon should take
        // its place.
        leftIcon.setVisibility(VISIBLE);
    }

    /** Puts the left icon into its selected state (e.g. signed in). */
    public void setLeftIconSelect() {
        // Only sets the selected state, so the change shows only if the icon's drawable reacts to
        // that state.
        leftIcon.setSelected(true);
    }

    public void setAppBackground(int color) {
        setBackgroundColor(color);
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        this.onLeftButtonClickListener = listener;
    }

    public OnLeftButtonClickListener getOnLeftButtonClickListener() {
        return onLeftButtonClickListener;
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        this.onRightButtonClickListener = listener;
    }

    public OnRightButtonClickListener getOnRightButtonClickListener() {
        return onRightButtonClickListener;
    }
}
