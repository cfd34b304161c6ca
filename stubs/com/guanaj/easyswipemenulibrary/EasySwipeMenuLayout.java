// Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout), not
// served by any registry here: a ViewGroup with a content view and menus beside it; a horizontal
// swipe scrolls the layout to reveal the right menu (swipe left) or the left menu (swipe right).
// XML attributes, read by name (any namespace): contentView, rightMenuView, leftMenuView
// (references to child ids), canLeftSwipe, canRightSwipe (booleans). Without ids the first child
// is the content and the second the right menu.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class EasySwipeMenuLayout extends ViewGroup {

    /** The layout whose menu is open, closed when another one starts to swipe. */
    private static EasySwipeMenuLayout sOpened;

    private int mContentId;
    private int mRightMenuId;
    private int mLeftMenuId;
    private boolean mCanLeftSwipe = true;
    private boolean mCanRightSwipe = true;

    private View mContent;
    private View mRightMenu;
    private View mLeftMenu;

    private final Scroller mScroller;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;
    private boolean mClosingTap;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("contentView".equals(name)) {
                    mContentId = attrs.getAttributeResourceValue(i, 0);
                } else if ("rightMenuView".equals(name)) {
                    mRightMenuId = attrs.getAttributeResourceValue(i, 0);
                } else if ("leftMenuView".equals(name)) {
                    mLeftMenuId = attrs.getAttributeResourceValue(i, 0);
                } else if ("canLeftSwipe".equals(name)) {
                    mCanLeftSwipe = attrs.getAttributeBooleanValue(i, true);
                } else if ("canRightSwipe".equals(name)) {
                    mCanRightSwipe = attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
    }

    /** Whether a swipe to the left may open the right menu. */
    public void setCanLeftSwipe(boolean canLeftSwipe) {
        mCanLeftSwipe = canLeftSwipe;
    }

    /** Whether a swipe to the right may open the left menu. */
    public void setCanRightSwipe(boolean canRightSwipe) {
        mCanRightSwipe = canRightSwipe;
    }

    /** Closes the open menu. */
    public void resetStatus() {
        smoothScrollTo(0);
        if (sOpened == this) {
            sOpened = null;
        }
    }

    private void findChildren() {
        mContent = null;
        mRightMenu = null;
        mLeftMenu = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int id = child.getId();
            if (id != View.NO_ID && id == mContentId) {
                mContent = child;
            } else if (id != View.NO_ID && id == mRightMenuId) {
                mRightMenu = child;
            } else if (id != View.NO_ID && id == mLeftMenuId) {
                mLeftMenu = child;
            }
        }
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
        }
        if (mRightMenu == null && mRightMenuId == 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mContent && child != mLeftMenu) {
                    mRightMenu = child;
                    break;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            LayoutParams lp = mContent.getLayoutParams();
            int widthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getChildMeasureSpec(widthMeasureSpec, padH, lp.width)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - padH), MeasureSpec.EXACTLY);
            mContent.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            contentWidth = mContent.getMeasuredWidth();
            contentHeight = mContent.getMeasuredHeight();
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        for (View menu : new View[]{mRightMenu, mLeftMenu}) {
            if (menu != null && menu.getVisibility() != GONE) {
                LayoutParams lp = menu.getLayoutParams();
                int widthSpec = lp.width >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                menu.measure(widthSpec, menuHeightSpec);
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + padH, widthMeasureSpec),
                resolveSize(contentHeight + padV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentRight = left;
        if (mContent != null) {
            contentRight = left + mContent.getMeasuredWidth();
            mContent.layout(left, top, contentRight, top + mContent.getMeasuredHeight());
        }
        if (mRightMenu != null) {
            mRightMenu.layout(contentRight, top, contentRight + mRightMenu.getMeasuredWidth(),
                    top + mRightMenu.getMeasuredHeight());
        }
        if (mLeftMenu != null) {
            mLeftMenu.layout(left - mLeftMenu.getMeasuredWidth(), top, left, top + mLeftMenu.getMeasuredHeight());
        }
    }

    private int maxScroll() {
        return mCanLeftSwipe && mRightMenu != null && mRightMenu.getVisibility() != GONE ? mRightMenu.getMeasuredWidth() : 0;
    }

    private int minScroll() {
        return mCanRightSwipe && mLeftMenu != null && mLeftMenu.getVisibility() != GONE ? -mLeftMenu.getMeasuredWidth() : 0;
    }

    /** It scrolls sideways while a menu is left to reveal, so a pager around it leaves it the swipe. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction > 0 ? getScrollX() < maxScroll() : getScrollX() > minScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                if (sOpened != null && sOpened != this) {
                    sOpened.resetStatus();
                }
                // A tap on the content while a menu is open only closes the menu.
                if (getScrollX() != 0 && mContent != null) {
                    float x = ev.getX() + getScrollX();
                    if (x >= mContent.getLeft() && x <= mContent.getRight()) {
                        return true;
                    }
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mClosingTap = getScrollX() != 0;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The press is no longer a click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    int target = (int) (getScrollX() + (mLastX - ev.getX()));
                    scrollTo(Math.max(minScroll(), Math.min(maxScroll(), target)), 0);
                } else {
                    super.onTouchEvent(ev);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    int scrollX = getScrollX();
                    // Here a menu opens only once it has been dragged past half its width, for
                    // either side. The library's EasySwipeMenuLayout sets that threshold through
                    // its fraction attribute, which this stub never reads.
                    if (scrollX > 0 && scrollX > maxScroll() / 2) {
                        smoothScrollTo(maxScroll());
                        sOpened = this;
                    } else if (scrollX < 0 && scrollX < minScroll() / 2) {
                        smoothScrollTo(minScroll());
                        sOpened = this;
                    } else {
                        resetStatus();
                    }
                } else if (mClosingTap) {
                    resetStatus();
                } else {
                    super.onTouchEvent(ev);
                }
                mDragging = false;
                mClosingTap = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void smoothScrollTo(int x) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sOpened == this) {
            sOpened = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
