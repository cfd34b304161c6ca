/*
 * Plays the slide-from-bottom transition only for activities whose class carries
 * RunTransitionAnimation. The check also matches subclasses of an annotated activity, because the
 * annotation is @Inherited.
 */
package club.bravevex.lovebook.animation;

import android.app.Activity;

import club.bravevex.lovebook.R;

/**
 * Runs the open/close transition of activities annotated with {@link RunTransitionAnimation}.
 */
public class TransitionAnimationAnnotationHelper {

    public static void runOpenAnimation(Activity activity) {
        if (activity.getClass().isAnnotationPresent(RunTransitionAnimation.class)) {
            // Zero for the exit animation leaves the activity underneath unanimated. The call must
            // follow startActivity for the animation to apply.
            activity.overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    public static void runCloseAnimation(Activity activity) {
        if (activity.getClass().isAnnotationPresent(RunTransitionAnimation.class)) {
            // Call this right after finish(). The previous activity appears without animation
            // while this one slides down.
            activity.overridePendingTransition(0, R.anim.push_bottom_out);
        }
    }
}
