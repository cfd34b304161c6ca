// Stand-in for BasePopup 2.x (razerdp.basepopup), not served by any registry here (only 3.x is, with
// another API). Own small implementation over android.widget.PopupWindow: a full-screen window with
// a tinted mask and the content view from onCreateContentView(), placed by the popup gravity (on the
// screen, or next to an anchor view). Tapping the mask outside the content and Back close it; the
// show/dismiss animations run on the content view.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import razerdp.util.SimpleAnimationUtils;

public abstract class BasePopupWindow {
    private final Context mPopupContext;
    private final PopupLayout mPopupLayout;
    private final View mContentView;
    private final PopupWindow mPopupWindow;

    private int mPopupGravity = Gravity.NO_GRAVITY;
    private boolean mAlignBackground;
    private boolean mOutSideDismiss = true;
    private Animation mShowAnimation;
    private Animation mDismissAnimation;
    private OnDismissListener mOnDismissListener;
    private EditText mAutoShowInputView;
    private View mAnchorView;
    private boolean mDismissing;
    private boolean mRealDismiss;

    public BasePopupWindow(Context context) {
        this(context, 0);
    }

    /** layoutId != 0 inflates that layout instead of asking onCreateContentView (used by QuickPopup). */
    BasePopupWindow(Context context, int layoutId) {
        mPopupContext = context;
        trackTopActivity(context);
        mPopupLayout = new PopupLayout(context);
        mContentView = layoutId != 0 ? createPopupById(layoutId) : onCreateContentView();
        if (mContentView != null) {
            ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mPopupLayout.addView(mContentView, lp);
        }
        mPopupWindow = new PopupWindow(mPopupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                // Back and the system close the window through here: route them through the
                // animated dismiss of the popup.
                if (mRealDismiss) {
                    super.dismiss();
                } else {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDismissing = false;
                BasePopupWindow.this.onDismiss();
            }
        });
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Called after every dismissal; notifies the OnDismissListener. */
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mPopupContext).inflate(layoutId, mPopupLayout, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public Context getContext() {
        return mPopupContext;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public int getPopupGravity() {
        return mPopupGravity;
    }

    public void setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
    }

    /** With an anchor, true leaves the area above the anchor's bottom edge untinted. */
    public BasePopupWindow setAlignBackground(boolean alignBackground) {
        mAlignBackground = alignBackground;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        mOutSideDismiss = outSideDismiss;
        return this;
    }

    /** Colour of the mask around the content. */
    public BasePopupWindow setBackgroundColor(int color) {
        mPopupLayout.mMaskPaint.setColor(color);
        mPopupLayout.invalidate();
        return this;
    }

    public BasePopupWindow setShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
        return this;
    }

    public BasePopupWindow setDismissAnimation(Animation dismissAnimation) {
        mDismissAnimation = dismissAnimation;
        return this;
    }

    /** Focuses the EditText and opens the keyboard each time the popup is shown. */
    public BasePopupWindow setAutoShowInputMethod(EditText editText, boolean autoShow) {
        mAutoShowInputView = autoShow ? editText : null;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        return this;
    }

    /** Vertical slide by fractions of the content's own height (e.g. 1 -> 0 slides up from below). */
    protected Animation getTranslateVerticalAnimation(float fromPercent, float toPercent, int durationMillis) {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(fromPercent, toPercent, durationMillis);
    }

    public void showPopupWindow() {
        Activity activity = findActivity(mPopupContext);
        View parent = activity == null ? null : activity.getWindow().getDecorView();
        show(parent, null);
    }

    public void showPopupWindow(View anchorView) {
        show(anchorView, anchorView);
    }

    private void show(final View parent, final View anchor) {
        if (parent == null || isShowing()) {
            return;
        }
        if (parent.getWindowToken() == null) {
            // Not attached yet (e.g. called from onCreate): show once the window exists.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    if (parent.getWindowToken() != null) {
                        show(parent, anchor);
                    }
                }
            });
            return;
        }
        mAnchorView = anchor;
        mDismissing = false;
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        Animation animation = mShowAnimation != null ? mShowAnimation : onCreateShowAnimation();
        if (animation != null && mContentView != null) {
            mContentView.startAnimation(animation);
        }
        if (mAutoShowInputView != null) {
            final EditText editText = mAutoShowInputView;
            editText.requestFocus();
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) mPopupContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }, 150);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    /** animateDismiss false closes at once, without the dismiss animation. */
    public void dismiss(boolean animateDismiss) {
        // Nothing asks the OnDismissListener before closing here, unlike BasePopup, where the
        // listener's onBeforeDismiss can return false to keep the popup open.
        if (!isShowing() || mDismissing) {
            return;
        }
        mDismissing = true;
        Animation animation = !animateDismiss ? null
                : mDismissAnimation != null ? mDismissAnimation : onCreateDismissAnimation();
        if (animation == null || mContentView == null) {
            dismissNow();
            return;
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mPopupLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissNow();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        mContentView.startAnimation(animation);
    }

    private void dismissNow() {
        if (mContentView != null) {
            mContentView.clearAnimation();
        }
        mRealDismiss = true;
        try {
            mPopupWindow.dismiss();
        } finally {
            mRealDismiss = false;
            mDismissing = false;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return sTopActivity;
    }

    // As the library does: a popup made with a non-activity context (the application) shows over
    // the top resumed activity, which it follows through the activity lifecycle.
    private static Application sTrackedApp;
    private static Activity sTopActivity;

    private static void trackTopActivity(Context context) {
        if (!(context.getApplicationContext() instanceof Application) || context.getApplicationContext() == sTrackedApp) {
            return;
        }
        sTrackedApp = (Application) context.getApplicationContext();
        sTopActivity = null;
        sTrackedApp.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { sTopActivity = a; }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { if (sTopActivity == a) sTopActivity = null; }
        });
    }

    /** Full-screen root: draws the mask and places the content by the popup gravity. */
    private class PopupLayout extends FrameLayout {
        final Paint mMaskPaint = new Paint();
        private final Rect mAnchorRect = new Rect();
        private final int[] mLocation = new int[2];
        private boolean mAbove;

        PopupLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            mMaskPaint.setColor(0x88000000);
        }

        /** Anchor bounds in this layout's coordinates, or false without an anchor. */
        private boolean anchorRect() {
            if (mAnchorView == null) {
                return false;
            }
            mAnchorView.getLocationOnScreen(mLocation);
            int x = mLocation[0];
            int y = mLocation[1];
            getLocationOnScreen(mLocation);
            mAnchorRect.set(x - mLocation[0], y - mLocation[1],
                    x - mLocation[0] + mAnchorView.getWidth(), y - mLocation[1] + mAnchorView.getHeight());
            return true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            if (mContentView == null) {
                return;
            }
            int usedHeight = 0;
            mAbove = false;
            if (anchorRect() && (mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP
                    && (mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.CENTER_VERTICAL) {
                usedHeight = Math.max(0, Math.min(height, mAnchorRect.bottom));
                // As a drop-down does: content that does not fit below the anchor shows above it.
                measureChildWithMargins(mContentView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0);
                mAbove = mContentView.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                        && mContentView.getMeasuredHeight() > height - usedHeight && mAnchorRect.top >= mContentView.getMeasuredHeight();
                if (mAbove) {
                    usedHeight = height - mAnchorRect.top;
                }
            }
            measureChildWithMargins(mContentView,
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0,
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), usedHeight);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            if (mContentView == null) {
                return;
            }
            int width = right - left;
            int height = bottom - top;
            int w = mContentView.getMeasuredWidth();
            int h = mContentView.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) mContentView.getLayoutParams();
            int x;
            int y;
            if (anchorRect()) {
                int horizontal = mPopupGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                int vertical = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (horizontal == Gravity.CENTER_HORIZONTAL) {
                    x = mAnchorRect.centerX() - w / 2;
                } else if (horizontal == Gravity.RIGHT) {
                    x = mAnchorRect.right;
                } else if (horizontal == Gravity.LEFT) {
                    x = mAnchorRect.left - w;
                } else {
                    x = mAnchorRect.left + lp.leftMargin;
                }
                if (vertical == Gravity.TOP || mAbove) {
                    y = mAnchorRect.top - h;
                } else if (vertical == Gravity.CENTER_VERTICAL) {
                    y = mAnchorRect.centerY() - h / 2;
                } else {
                    y = mAnchorRect.bottom + lp.topMargin;
                }
                x = Math.max(0, Math.min(x, width - w));
                y = Math.max(0, Math.min(y, height - h));
            } else {
                Rect container = new Rect(0, 0, width, height);
                Rect out = new Rect();
                int gravity = mPopupGravity == Gravity.NO_GRAVITY ? Gravity.CENTER : mPopupGravity;
                Gravity.apply(gravity, w + lp.leftMargin + lp.rightMargin, h + lp.topMargin + lp.bottomMargin,
                        container, out);
                x = out.left + lp.leftMargin;
                y = out.top + lp.topMargin;
            }
            mContentView.layout(x, y, x + w, y + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int maskTop = 0;
            if (mAlignBackground && anchorRect()) {
                maskTop = Math.max(0, mAnchorRect.bottom);
            }
            canvas.drawRect(0, maskTop, getWidth(), getHeight(), mMaskPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches the content does not consume end here.
            if (event.getAction() == MotionEvent.ACTION_UP && mOutSideDismiss && mContentView != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (x < mContentView.getLeft() || x > mContentView.getRight()
                        || y < mContentView.getTop() || y > mContentView.getBottom()) {
                    dismiss();
                }
            }
            return true;
        }
    }

    /** Listener called after the popup was dismissed. */
    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
    }
}
