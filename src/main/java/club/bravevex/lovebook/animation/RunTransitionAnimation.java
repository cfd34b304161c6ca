package club.bravevex.lovebook.animation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Activities carrying this annotation (or inheriting it) slide in from the bottom when opened
 * and slide out when closed; see {@link TransitionAnimationAnnotationHelper}.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RunTransitionAnimation {
}
