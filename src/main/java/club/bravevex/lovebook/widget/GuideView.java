/*
 * A Builder fills the private fields of one GuideView, and create() adds the hint as its child.
 * show() or showOnWidnow() then puts the view over a window's decor view, and hide() removes it.
 * onLayout does all the geometry: it finds the target, either as a given view or looked up lazily
 * by id, turns its window position into a hole rectangle in the guide's own coordinates, and
 * places the hint from that rectangle. onDraw only paints the mask and erases the stored hole. The
 * hole and hint are computed once per layout pass, so a target that moves needs reSizeHintView()
 * before the guide follows it.
 */
package club.bravevex.lovebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * First-use guide: dims the whole window except a hole around the target view and shows a hint
 * view (usually an image) next to the target. A tap anywhere calls the click listener, or hides
 * the guide when none was set. The hint direction uses Gravity bits: TOP puts the hint above the
 * target (otherwise below), LEFT/RIGHT puts it to that side of the target's centre (otherwise
 * centred); dx/dy shift it.
 */
public class GuideView extends FrameLayout {

    /**
     * Black at alpha 0xB3, about 70% opaque, so the screen stays visible under the mask.
     */
    private static final int MASK_COLOR = 0xB3000000;

    /**
     * Paints with CLEAR, which makes the pixels under the shape transparent, punching the hole
     * into the mask drawn just before it.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF holeRect = new RectF();
    /**
     * Reused buffer for getLocationInWindow, filled twice per layout: first with the guide's
     * position, then with the target's.
     */
    private final int[] location = new int[2];
    private View targetView;
    /**
     * Used only while targetView is null; 0 means no id was given.
     */
    private int targetId;
    private View hintView;
    private int hintWidth;
    private int hintHeight;
    private int direction = Gravity.TOP;
    private int form;
    private int dx;
    private int dy;
    private int hintMarginRight;
    private boolean showed;
    private Window window;

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this the mask and hole would never be
        // painted.
        setWillNotDraw(false);
        // A software layer gives the view its own buffer, so CLEAR erases only the mask in that
        // buffer and the window content beneath shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Default tap behaviour; Builder.setOnClickListener replaces it, so a custom listener has
        // to call hide() itself for the guide to go away.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /** Shows the guide over the activity window. */
    public void show() {
        // Does nothing when no Activity is found in the context's wrapper chain.
        Activity activity = findActivity(getContext());
        if (activity != null) {
            attachTo(activity.getWindow());
        }
    }

    /** Shows the guide over the given window (e.g. a dialog's). */
    public void showOnWidnow(Window window) {
        attachTo(window);
    }

    private void attachTo(Window window) {
        // A null window or a guide that is already attached makes the call a no-op, so a second
        // show never adds the view twice.
        if (window == null || getParent() != null) {
            return;
        }
        // Kept so resolveTarget can search this window first, which matters for targets inside a
        // dialog's window.
        this.window = window;
        ViewGroup decor = (ViewGroup) window.getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Stays true after hide(), while isShowing() turns false again.
        showed = true;
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** True once the guide has been shown. */
    public boolean isShowed() {
        return showed;
    }

    /** True while the guide is attached. */
    public boolean isShowing() {
        return getParent() != null;
    }

    /** Places the hint view again, e.g. after the window size changed. */
    public void reSizeHintView() {
        // requestLayout reruns onLayout, which recomputes the hole and the hint position;
        // invalidate repaints the mask with the new hole.
        requestLayout();
        invalidate();
    }

    private View resolveTarget() {
        // A view given to the builder wins over an id; after a successful lookup the view is
        // cached in targetView, so later layouts skip the search.
        if (targetView == null && targetId != 0) {
            if (window != null) {
                targetView = window.findViewById(targetId);
            }
            Activity activity = findActivity(getContext());
            // Falls back to the activity when the window lookup fails or no window has been set
            // yet.
            if (targetView == null && activity != null) {
                targetView = activity.findViewById(targetId);
            }
        }
        return targetView;
    }

    private static Activity findActivity(Context context) {
        // Walks down through wrappers such as theme wrappers until an Activity is found; the walk
        // returns null at the first context that is not a ContextWrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered by the parent; as a MATCH_PARENT child of the decor view
        // that is the whole window.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        if (hintView != null) {
            // A positive builder width or height is forced exactly; 0 or less leaves that side
            // unspecified, so the hint takes its natural size, such as an image's own size.
            int w = hintWidth > 0 ? MeasureSpec.makeMeasureSpec(hintWidth, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = hintHeight > 0 ? MeasureSpec.makeMeasureSpec(hintHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            hintView.measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View target = resolveTarget();
        // With no target the rectangle stays empty: nothing is cleared and the hint is placed
        // against the point 0,0.
        holeRect.setEmpty();
        if (target != null) {
            getLocationInWindow(location);
            int ox = location[0];
            // Subtracting the guide's own window position gives the target in guide coordinates; a
            // guide at (0,0) and a 200x80 target at (100,400) give a hole from (100,400) to
            // (300,480).
            int oy = location[1];
            target.getLocationInWindow(location);
            holeRect.set(location[0] - ox, location[1] - oy,
                    location[0] - ox + target.getWidth(), location[1] - oy + target.getHeight());
        }
        if (hintView == null) {
            return;
        }
        int w = hintView.getMeasuredWidth();
        int h = hintView.getMeasuredHeight();
        int hintTop;
        // For that hole and a 240x150 hint with dx=dy=0, TOP gives hintTop 400-150=250; any other
        // vertical bits put the hint's top at the hole's bottom, 480.
        if ((direction & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            hintTop = (int) holeRect.top - h + dy;
        } else {
            hintTop = (int) holeRect.bottom + dy;
        }
        int horizontal = direction & Gravity.HORIZONTAL_GRAVITY_MASK;
        int hintLeft;
        // With the same numbers, LEFT ends the hint at the hole's centre (200-240=-40), RIGHT
        // starts it there (200), and anything else centres it on it (200-120=80).
        if (horizontal == Gravity.LEFT) {
            hintLeft = (int) holeRect.centerX() - w + dx;
        } else if (horizontal == Gravity.RIGHT) {
            hintLeft = (int) holeRect.centerX() + dx;
        } else {
            hintLeft = (int) holeRect.centerX() - w / 2 + dx;
        }
        int width = right - left;
        // Left is kept between 0 and width-w-hintMarginRight, so the -40 above becomes 0; the top
        // is only kept from going above 0, and the bottom is not bounded.
        hintLeft = Math.max(0, Math.min(hintLeft, width - w - hintMarginRight));
        hintTop = Math.max(0, hintTop);
        hintView.layout(hintLeft, hintTop, hintLeft + w, hintTop + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(MASK_COLOR);
        if (!holeRect.isEmpty()) {
            if (form == 0) {
                // The radius is half the longer side so the circle covers the whole target: a
                // 200x80 hole gets radius 100 and spills beyond the short sides.
                float radius = Math.max(holeRect.width(), holeRect.height()) / 2f;
                canvas.drawCircle(holeRect.centerX(), holeRect.centerY(), radius, clearPaint);
            } else {
                // The corner radius is a quarter of the shorter side, 20 for a 200x80 hole.
                float radius = Math.min(holeRect.width(), holeRect.height()) / 4f;
                canvas.drawRoundRect(holeRect, radius, radius, clearPaint);
            }
        }
    }

    public static class Builder {
        /**
         * Holds the one GuideView being configured; each setter writes straight into its fields.
         */
        private final GuideView guideView;

        public Builder(Context context) {
            guideView = new GuideView(context);
        }

        /**
         * Takes priority over an id set by the other setTargetView, because the id is looked up
         * only while no view is set.
         */
        public Builder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public Builder setTargetView(int targetId) {
            guideView.targetId = targetId;
            return this;
        }

        public Builder setHintView(View hintView) {
            guideView.hintView = hintView;
            return this;
        }

        public Builder setWidth(int width) {
            guideView.hintWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            guideView.hintHeight = height;
            return this;
        }

        public Builder setHintViewDirection(int direction) {
            guideView.direction = direction;
            return this;
        }

        /** Shape of the hole: 0 is a circle, anything else a rounded rectangle. */
        public Builder setmForm(int form) {
            guideView.form = form;
            return this;
        }

        public Builder setDx(int dx) {
            guideView.dx = dx;
            return this;
        }

        public Builder setDy(int dy) {
            guideView.dy = dy;
            return this;
        }

        /**
         * Gap kept between the hint and the guide's right edge when the hint would otherwise run
         * past it.
         */
        public Builder setHintViewMarginRight(int marginRight) {
            guideView.hintMarginRight = marginRight;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            guideView.setOnClickListener(listener);
            return this;
        }

        /**
         * The hint is added here, not in setHintView, so the setters may be called in any order
         * before create.
         */
        public GuideView create() {
            if (guideView.hintView != null) {
                guideView.addView(guideView.hintView);
            }
            return guideView;
        }
    }
}
