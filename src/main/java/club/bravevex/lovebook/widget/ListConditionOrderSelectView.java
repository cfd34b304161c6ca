/*
 * A sort bar with a time tab and a hot tab stacked in a frame, plus an optional filter text on the
 * right. A two-slot order array holds the sort type and the direction. The click handlers change
 * that array and call resetOrder, which updates selection states, brings the chosen tab to the
 * front, sets the arrow on the time text and reports the order to the listener. The filter text
 * only forwards its clicks, and its icon is set from outside through OnScreenResult.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import club.bravevex.lovebook.R;

/**
 * Sort selection by time or hot, and a filter item
 */
public class ListConditionOrderSelectView extends LinearLayout {
    private RelativeLayout timeLayout, hotLayout;
    private FrameLayout frameLayout;
    private Context mContext;
    /**
     * textView is set by resetOrder to the time tab's first child, the text that carries the
     * direction arrow.
     */
    private TextView textView,screenTv;
    //order[0]: 0 by time, 1 by hot; order[1]: 0 forward, 1 reverse
    private int order[] = {0,0};

    public ListConditionOrderSelectView(Context context) {
        this(context,null);
    }

    public ListConditionOrderSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ListConditionOrderSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs,defStyleAttr,0);
    }

    /**
     * resetOrder runs once here to draw the default time/forward state; no order listener can be
     * set yet, so that first report reaches no one.
     */
    public ListConditionOrderSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        resetOrder();
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.list_condition_select_layout,this);
        timeLayout = findViewById(R.id.timeLayout);
        frameLayout = findViewById(R.id.frameLayout);
        hotLayout = findViewById(R.id.hotLayout);
        screenTv = findViewById(R.id.screenTv);
        // The filter item starts hidden until setRightTextVisibilty shows it.
        setRightTextVisibilty(View.GONE);

        timeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //If sorting by hot, switch to sorting by time
                if (order[0] != 0) {
                    // Switching back from hot keeps the earlier direction instead of resetting it
                    // to forward.
                    order[0] = 0;
                }
                //If already sorting by time, toggle the direction
                else {
                    //Forward sort, reverse sort
                    if (order[1] == 0)
                        order[1] = 1;
                     else
                        order[1] = 0;
                }
                // Every time-tab tap reports an order, because either the type or the direction
                // changes.
                resetOrder();
            }
        });
        hotLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping hot while already on hot does nothing and reports nothing; hot never
                // changes the direction slot.
                if (order[0] != 1) {
                    order[0] = 1;
                    resetOrder();
                }
            }
        });

        screenTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightTextClickListener!=null)
                    onRightTextClickListener.onClick(v);
            }
        });

    }

    /**
     * Updates the views from order and notifies the listener. The first child of each tab layout
     * is its label.
     */
    private void resetOrder() {
        textView = (TextView) timeLayout.getChildAt(0);
        if (order[0]==0) {
            timeLayout.setSelected(true);
            hotLayout.setSelected(false);
            timeLayout.getChildAt(0).setSelected(true);
            hotLayout.getChildAt(0).setSelected(false);
            //Show in front
            frameLayout.bringChildToFront(timeLayout);
        } else if (order[0] == 1) {
            timeLayout.setSelected(false);
            hotLayout.setSelected(true);
            timeLayout.getChildAt(0).setSelected(false);
            hotLayout.getChildAt(0).setSelected(true);
            //Show in front
            frameLayout.bringChildToFront(hotLayout);
        } else {
            //Cancel text color selection
            timeLayout.setSelected(false);
            hotLayout.setSelected(false);
            timeLayout.getChildAt(0).setSelected(false);
            hotLayout.getChildAt(0).setSelected(false);
            // For a type other than 0 or 1, the arrow update and the listener call below are both
            // skipped.
            textView = null;
        }
        //Change the arrow on the right of the time text
        if (textView!=null) {
            // Only the time text gets an arrow. Under hot it shows the unselected arrow, and under
            // time it points down for forward and up for reverse.
            Drawable rightDrawable = null;
            //Sorting by hot, unselected arrow
            if (order[0] == 1) {
                rightDrawable = ContextCompat.getDrawable(mContext,R.mipmap.unselect_arrow);
            }
            //Sorting by time, display arrows by direction
            else {
                //Positive order
                if (order[1] == 0) {
                    rightDrawable = ContextCompat.getDrawable(mContext,R.mipmap.arrow_down);
                }
                //Reverse the arrow
                else {
                    rightDrawable = ContextCompat.getDrawable(mContext,R.mipmap.arrow_up);
                }

            }
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,rightDrawable,null);
            if (onOrderSelected!=null) {
                // reverse follows order[1] even under hot. Starting at {0,0}: time gives (0,true),
                // hot then gives (1,true), and time again gives (0,true).
                onOrderSelected.onOrdered(order[0], (order[1] == 1 ? true : false));
            }
        }
    }

    private OnOrderSelected onOrderSelected;

    public void setOnOrderSelected(OnOrderSelected onOrderSelected) {
        this.onOrderSelected = onOrderSelected;
    }

    public interface OnOrderSelected{
        /**
         * Retrieves the sort selection type
         * @param orderType 0 by time, 1 by hot
         * @param reverse true if reversed
         */
        void onOrdered (int orderType, boolean reverse);
    }

    private View.OnClickListener onRightTextClickListener;

    public void setOnRightTextClickListener(View.OnClickListener onRightTextClickListener) {
        this.onRightTextClickListener = onRightTextClickListener;
    }

    /**
     * Set the visibility of the filter item
     * @param visibilty
     */
    public void setRightTextVisibilty(int visibilty) {
        // The null check lets these setters be called safely; screenTv and frameLayout are
        // assigned in init, so by the time a constructor returns they are set.
        if (screenTv!=null)
            screenTv.setVisibility(visibilty);
    }

    /**
     * Set the visibility of the sort items
     * @param visibilty
     */
    public void setLeftTextVisibilty(int visibilty) {
        if (frameLayout!=null)
            frameLayout.setVisibility(visibilty);
    }

    /**
     * Dynamically change the filter item state
     * @param isSelect
     */
    public void OnScreenResult(boolean isSelect) {
        // The filter icon goes on the start side of the text and uses the "yes" image when a
        // filter is active.
        Drawable selectDrawable = ContextCompat.getDrawable(mContext,R.mipmap.screen_no);
        if (isSelect)
            selectDrawable = ContextCompat.getDrawable(mContext,R.mipmap.screen_yes);
        if (screenTv!=null)
            screenTv.setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable,null,null,null);
    }

}
