/*
 * Helpers that animate views for the player bar and detail panels: an endless spin for a loading
 * icon, plus slide and fade moves on a view's translation and alpha. startLoadingAnimation returns
 * its animator, and that same animator must be handed to stopAnimation to halt the spin and reset
 * the angle. Every slide uses the shared half-second duration. MoveToLocation zeroes both
 * translations, so it undoes MoveToBottom and MoveToLeft alike.
 */
package club.bravevex.lovebook.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * 播放条/图标动画
 */
public class AnimationUtil {

    private static final long DURATION = 500;

    /**
     * 加载中：图标不停旋转
     */
    public static ObjectAnimator startLoadingAnimation(ImageView view) {
        // One full turn per second, linear so the speed stays even, repeating until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    /**
     * 停止旋转并回到原始角度
     */
    public static void stopAnimation(ObjectAnimator animator, ImageView view) {
        if (animator != null) {
            animator.cancel();
        }
        if (view != null) {
            view.setRotation(0f);
        }
    }

    /**
     * 向下移出屏幕
     */
    public static void MoveToBottom(View view, Context context) {
        // Before layout the height is 0, so the move falls back to the screen height minus the
        // view's top, which still carries the view past the bottom edge.
        float distance = view.getHeight() > 0 ? view.getHeight()
                : context.getResources().getDisplayMetrics().heightPixels - view.getTop();
        view.animate().translationY(distance).setDuration(DURATION).start();
    }

    /**
     * 回到原来的位置
     */
    public static void MoveToLocation(View view) {
        view.animate().translationX(0f).translationY(0f).setDuration(DURATION).start();
    }

    /**
     * 详情向左收起，让出关闭按钮的位置
     */
    public static void MoveToLeft(View view, Context context, View invisibleView) {
        // Falls back to 40dp when the spacer is not yet measured; at density 3.0 that is 120px.
        float distance = invisibleView.getWidth() > 0 ? invisibleView.getWidth()
                : 40 * context.getResources().getDisplayMetrics().density;
        view.animate().translationX(-distance).setDuration(DURATION).start();
    }

    /**
     * 详情向右展开回到原位
     */
    public static void MoveToRight(View view) {
        view.animate().translationX(0f).setDuration(DURATION).start();
    }

    /**
     * 向上收起并隐藏整个控件
     */
    public static void mHiddenAction(View view, final View parent) {
        // The view ends at alpha 0, and MoveToLocation restores only translation. The parent turns
        // GONE only once the animation ends.
        view.animate().translationY(-view.getHeight()).alpha(0f).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        parent.setVisibility(View.GONE);
                    }
                }).start();
    }
}
