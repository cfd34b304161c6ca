/*
 * Vertical bar made of a row of equal-width tabs, a divider, and a frame stacking the content, a
 * dimming mask and the selector container, so the selectors draw above the mask and the mask above
 * the content. setDropDownMenu builds one tab per title and pairs tab i with selector view i.
 * switchMenu shows one selector and flips its arrow; closeMenu() hides everything. The public
 * closeMenu(position, ...) also records a choice in conditions and passes a copy to the listener.
 * currentTab holds the open tab, or -1 when none is open.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import club.bravevex.lovebook.R;

/**
 * Filter bar: a row of tabs above the content. Tapping a tab drops its selector view down over
 * the dimmed content; the selector reports a choice with closeMenu(position, code, name), which
 * shows the name on the tab, stores the code for that position and hands all codes (in tab
 * order) to the OnMenuClosedListener.
 */
public class DropDownMenu extends LinearLayout {

    public interface OnMenuClosedListener {
        void onClosed(String[] condition);
    }

    public interface OnMenuExpandListener {
        void onExpand();
    }

    private final LinearLayout tabBar;
    private final FrameLayout container;
    private final View maskView;
    private final FrameLayout popupContainer;
    /**
     * One code per tab, null until a choice is made for that tab; resized in setDropDownMenu.
     */
    private String[] conditions = new String[0];
    /**
     * -1 means no selector is open.
     */
    private int currentTab = -1;
    private OnMenuClosedListener onMenuClosedListener;
    private OnMenuExpandListener onMenuExpandListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        // The tab bar is 44 dp high, followed by a 1 px divider, and the container takes the
        // remaining height.
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88000000);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the mask closes without a choice, so OnMenuClosedListener is not
                // called.
                closeMenu();
            }
        });
        popupContainer = new FrameLayout(context);
        popupContainer.setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the tab titles, the selector view of each tab (same order) and the content below.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clears earlier tabs and views so the menu can be rebuilt; clearing container also
        // detaches the mask and the popup container, which are added back below.
        tabBar.removeAllViews();
        container.removeAllViews();
        popupContainer.removeAllViews();
        // A new array drops every earlier choice; all entries start null.
        conditions = new String[tabTexts.size()];
        for (int i = 0; i < tabTexts.size(); i++) {
            // Copied into a final local so each click listener opens its own tab.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.parseColor("#333333"));
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
            tab.setCompoundDrawablePadding(dp(4));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        for (int i = 0; i < popupViews.size(); i++) {
            View popup = popupViews.get(i);
            // Selectors start hidden; switchMenu shows only the one at the tapped index.
            popup.setVisibility(GONE);
            popupContainer.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // Add order sets drawing order: content at the bottom, mask over it, selectors on top.
        container.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(popupContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void switchMenu(int position) {
        // Tapping the tab that is already open closes it, so each tab toggles.
        if (currentTab == position) {
            closeMenu();
            return;
        }
        for (int i = 0; i < popupContainer.getChildCount(); i++) {
            // Selector i belongs to tab i, so popupViews must follow the order of tabTexts.
            popupContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    i == position ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0);
        }
        currentTab = position;
        maskView.setVisibility(VISIBLE);
        popupContainer.setVisibility(VISIBLE);
        if (onMenuExpandListener != null) {
            // Called on every open, including a switch straight from one tab to another.
            onMenuExpandListener.onExpand();
        }
    }

    private void closeMenu() {
        // All arrows go back to down; no choice is reported here.
        currentTab = -1;
        maskView.setVisibility(GONE);
        popupContainer.setVisibility(GONE);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.arrow_down, 0);
        }
    }

    /**
     * Closes the open menu. With a valid position and a condition {code, name} (an array passed
     * as one argument is unpacked), the code is stored for that tab, the name shown on it and
     * the listener told; position -1 only closes.
     */
    @SafeVarargs
    public final <T> void closeMenu(int position, T... condition) {
        closeMenu();
        // Out-of-range positions, e.g. -1 or the tab count, and a null array only close the menu.
        if (position < 0 || position >= conditions.length || condition == null) {
            return;
        }
        Object[] values = condition;
        // A sole argument that is itself an Object array is used as the code and name pair.
        if (values.length == 1 && values[0] instanceof Object[]) {
            values = (Object[]) values[0];
        }
        if (values.length > 0) {
            // For closeMenu(1, code, name), the string value of code goes to conditions[1] and
            // name becomes the text of tab 1; a null code clears the stored value.
            conditions[position] = values[0] == null ? null : String.valueOf(values[0]);
        }
        if (values.length > 1 && values[1] != null && position < tabBar.getChildCount()) {
            ((TextView) tabBar.getChildAt(position)).setText(String.valueOf(values[1]));
        }
        if (onMenuClosedListener != null) {
            // The listener gets a copy, so changes it makes don't touch the stored codes.
            onMenuClosedListener.onClosed(conditions.clone());
        }
    }

    public boolean isShowing() {
        // True while a selector is open.
        return currentTab != -1;
    }

    public void setOnMenuClosedListener(OnMenuClosedListener listener) {
        this.onMenuClosedListener = listener;
    }

    public void setOnMenuExpandListener(OnMenuExpandListener listener) {
        this.onMenuExpandListener = listener;
    }
}
