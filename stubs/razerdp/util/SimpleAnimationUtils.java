// Stand-in for BasePopup 2.x (razerdp.util), not served by any registry here: ready-made popup animations.
package razerdp.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SimpleAnimationUtils {
    /** Vertical slide by fractions of the view's own height, e.g. -1 -> 0 drops it in from above. */
    public static Animation getTranslateVerticalAnimation(float fromPercent, float toPercent, int durationMillis) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromPercent, Animation.RELATIVE_TO_SELF, toPercent);
        animation.setDuration(durationMillis);
        return animation;
    }
}
