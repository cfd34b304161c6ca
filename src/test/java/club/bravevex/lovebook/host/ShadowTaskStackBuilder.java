package club.bravevex.lovebook.host;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system starts a task stack's activities (a notification's or a link's screen over its parents). Robolectric drops
 * them (ContextImpl.startActivities reaches no shadow): each is started, the top one first, as the host follows the
 * newest started screen first (Robolectric's order), so the bottom one opens first and each one above it over it.
 */
@Implements(TaskStackBuilder.class)
public class ShadowTaskStackBuilder {
    @RealObject
    private TaskStackBuilder real;

    @Implementation
    protected void startActivities(Bundle options, UserHandle userHandle) {
        Context source = ReflectionHelpers.getField(real, "mSourceContext");
        Intent[] intents = real.getIntents();
        for (int i = intents.length - 1; i >= 0; i--) source.startActivity(intents[i], options);
    }
}
