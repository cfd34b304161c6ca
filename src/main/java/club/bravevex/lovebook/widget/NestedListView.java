/*
 * ListView that takes part in nested scrolling by forwarding each NestedScrollingChild call to a
 * NestedScrollingChildHelper, which keeps the enabled flag and the current scrolling parent. The
 * constructor turns nested scrolling on for API 21 and later. onMeasure passes a very large
 * AT_MOST height, so the list measures all its rows and reports their total height instead of
 * scrolling inside a fixed height.
 */
package club.bravevex.lovebook.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedListView extends  ListView implements NestedScrollingChild {

    /**
     * Holds all the nested-scroll state. Every NestedScrollingChild method here only delegates to
     * it.
     */
    private final NestedScrollingChildHelper mScrollingChildHelper;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created before the enable call below, since setNestedScrollingEnabled reads this helper.
        mScrollingChildHelper = new NestedScrollingChildHelper(this);
        // On older API levels the helper keeps its default enabled state.
        if (Build.VERSION.SDK_INT >= 21) {
            setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The helper returns true only if a parent accepted the nested scroll on the given axes.
        return mScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow) {
        // Reports the scroll distances this view used and left over to the parent found by
        // startNestedScroll.
        return mScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The parent may take part of dx or dy first, writing what it used into consumed.
        return mScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
    
    /**
     * 以最大高度测量，使列表展开显示全部内容
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 still fits in MeasureSpec's size bits, and AT_MOST lets the list
        // report its full content height up to that limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
