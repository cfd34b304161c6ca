/*
 * setAdapter inflates and binds one card per item up front, and everything after that is driven by
 * a single fractional position, the index of the front card. placeCards turns that position into
 * translation, scale and alpha for each card; layout, each drag move and each frame of the settle
 * animation call it. Touch follows a fixed order: DOWN records the start, MOVE sets the position
 * directly, and UP or CANCEL animates to a whole index, whose end reports the new front card
 * through notifyDisplaying.
 */
package club.bravevex.lovebook.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * Horizontal pile of cards: the current card is in front at the left, the following ones are
 * stacked behind it to the right, smaller. Swiping moves through the cards; the adapter is told
 * which card is in front (displaying) and about taps on a card (onItemClick). getmRotation tells
 * the direction of the last move: 1 forward, -1 backward.
 */
public class PileLayout extends ViewGroup {

    /**
     * Cards are inflated from getLayoutId and bound once each in setAdapter; nothing is recycled,
     * so every item keeps its own view.
     */
    public abstract static class Adapter {
        public abstract int getLayoutId();

        public abstract int getItemCount();

        public void bindView(View view, int position) {
        }

        public void displaying(int position) {
        }

        public void onItemClick(View view, int position) {
        }
    }

    private static final int VISIBLE_BEHIND = 3;
    private static final float SCALE_STEP = 0.1f;

    private Adapter adapter;
    /**
     * Fractional index of the front card, kept between 0 and the last index while dragging; 1.5
     * means halfway from card 1 to card 2.
     */
    private float position;
    /**
     * Index last reported through displaying(), -1 before the first report.
     */
    private int displayed = -1;
    private int rotation = 1;
    private int cardWidth;
    private int cardHeight;
    /**
     * Horizontal distance between the right edges of neighbouring cards behind the front one, and
     * also the finger travel that moves the pile by one card.
     */
    private int step;
    private float downX;
    /**
     * Position at the start of the drag; moves are measured against it rather than added up event
     * by event.
     */
    private float downPosition;
    private boolean dragging;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Old cards and any running settle are dropped, and the pile restarts at the first card.
        removeAllViews();
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        position = 0;
        displayed = -1;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int index = i;
            View card = inflater.inflate(adapter.getLayoutId(), this, false);
            adapter.bindView(card, i);
            // Each card captures its own index, so a tap reports the item position wherever the
            // card has been moved or scaled.
            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PileLayout.this.adapter.onItemClick(v, index);
                }
            });
            addView(card);
        }
        // With at least one item this reports card 0; rotation keeps its value because no card was
        // reported before.
        notifyDisplaying();
        requestLayout();
    }

    public int getmRotation() {
        return rotation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        // For a 1100px width with no padding: card width 500 (1100/2.2), height 666 (4:3), step
        // (1100-500)/3=200.
        cardWidth = (int) (available / 2.2f);
        cardHeight = cardWidth * 4 / 3;
        step = (available - cardWidth) / VISIBLE_BEHIND;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY));
        }
        int height = cardHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every card gets the same frame at the left; only placeCards' translations spread
            // them out.
            child.layout(getPaddingLeft(), top, getPaddingLeft() + cardWidth, top + cardHeight);
        }
        placeCards();
    }

    /** Moves, scales and fades the cards for the current (fractional) position. */
    private void placeCards() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float d = i - position;
            // Scaling around the left edge and the vertical centre keeps smaller cards centred
            // vertically.
            child.setPivotX(0);
            child.setPivotY(cardHeight / 2f);
            if (d >= 0) {
                // With the numbers above, d=1 gives scale 0.9 and translation 200+50=250, so the
                // card's right edge is at 750; d=3 gives 0.7 and 750, right edge 1100, the far
                // edge of the content. The right edge always lands at d*step+cardWidth.
                float scale = 1f - SCALE_STEP * d;
                child.setTranslationX(d * step + cardWidth * (1f - scale));
                child.setScaleX(scale);
                child.setScaleY(scale);
                // Cards up to three behind are opaque; between 3 and 4 behind they fade out, and
                // from 4 on alpha is 0.
                child.setAlpha(d > VISIBLE_BEHIND ? Math.max(0f, VISIBLE_BEHIND + 1 - d) : 1f);
            } else {
                // A card already passed slides left by its full width plus the left padding per
                // unit of d, so at d=-1 its right edge reaches 0, and it fades to transparent on
                // the way.
                child.setTranslationX(d * (cardWidth + getPaddingLeft()));
                child.setScaleX(1f);
                child.setScaleY(1f);
                child.setAlpha(Math.max(0f, 1f + d));
            }
        }
        invalidate();
    }

    /**
     * Reversing the order puts index 0 on top, so a passed card, having a lower index, is drawn
     * over the front card while it slides off.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Cards further back are drawn first.
        return childCount - 1 - drawingPosition;
    }

    private void notifyDisplaying() {
        // The rounded position decides the front card: settling from 2 to 3 with displayed 2 sets
        // rotation to 1 and reports 3. Out-of-range or unchanged values report nothing.
        int current = Math.round(position);
        if (adapter != null && current != displayed && current >= 0 && current < adapter.getItemCount()) {
            if (displayed >= 0) {
                // Only a change from an earlier report sets the direction, so the first report
                // leaves it at its default of 1.
                rotation = current > displayed ? 1 : -1;
            }
            displayed = current;
            adapter.displaying(current);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returns false so the DOWN still reaches the card for clicks; the clickable cards
                // take the DOWN themselves, so this is where the drag origin gets recorded.
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel past the touch slop steals the gesture; the parent is
                // then told not to intercept, so it cannot take the remaining moves.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startDrag(MotionEvent ev) {
        // Cancelling a running settle also ends it, which runs its end listener and reports the
        // card nearest the position where it was caught.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        downX = ev.getX();
        downPosition = position;
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored with no cards, or before a measure gives a positive step, which also
        // keeps step from being 0 in the division during MOVE.
        if (getChildCount() == 0 || step <= 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when the DOWN lands where no card takes it.
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float max = getChildCount() - 1;
                // Dragging left raises the position: with step 200, a 300px leftward drag from
                // position 1 gives 2.5, clamped to 0..count-1.
                position = Math.max(0f, Math.min(max, downPosition - (event.getX() - downX) / step));
                placeCards();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                int target = Math.round(position);
                // A fling faster than 1000px/s that has not yet passed half a card still moves one
                // card: starting from 2, a leftward fling ending at 2.3 targets 3. A drag already
                // past halfway just rounds.
                if (Math.abs(velocity) > 1000 && target == Math.round(downPosition)) {
                    target += velocity < 0 ? 1 : -1;
                }
                settleTo(Math.max(0, Math.min(getChildCount() - 1, target)));
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void settleTo(int target) {
        settleAnimator = ValueAnimator.ofFloat(position, target);
        // 250ms with deceleration, starting from the fractional position so the cards continue
        // from where the finger left them.
        settleAnimator.setDuration(250);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                placeCards();
            }
        });
        settleAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // The front card is reported only once motion stops, never during drag moves or
                // animation frames.
                notifyDisplaying();
            }
        });
        settleAnimator.start();
    }
}
