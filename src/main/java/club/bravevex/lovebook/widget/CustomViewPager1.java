/*
 * ViewPager whose height tracks one registered page. Pages register their root view by position.
 * resetHeight marks which page to follow and, if that page is registered, switches the pager to
 * wrap_content and requests a layout. onMeasure then fixes the height to that page's natural
 * height.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the page currently shown: pages register their root view with
 * setObjectForPosition, and resetHeight(position) (called on page change) re-measures the pager
 * to that page's height.
 */
public class CustomViewPager1 extends ViewPager {

    /**
     * Page root views keyed by position; a later put for the same position replaces the earlier
     * view.
     */
    private final SparseArray<View> pageViews = new SparseArray<>();
    private int current;

    public CustomViewPager1(Context context) {
        super(context);
    }

    public CustomViewPager1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    public void resetHeight(int position) {
        // Stored even when no view is registered for it; onMeasure then falls back to normal
        // ViewPager measuring.
        current = position;
        if (pageViews.get(position) != null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                // wrap_content keeps the parent from handing down a fixed height, since onMeasure
                // leaves EXACTLY specs untouched.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setLayoutParams(params);
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(current);
        if (page != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Uses the page's height alone, without the pager's own padding.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
