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
 * them (ContextImpl.startActivities reaches no shadow): each is started in order, as the host follows started screens.
 */
@Implements(TaskStackBuilder.class)
public class ShadowTaskStackBuilder {
    @RealObject
    private TaskStackBuilder real;

    @Implementation
    protected void startActivities(Bundle options, UserHandle userHandle) {
        Context source = ReflectionHelpers.getField(real, "mSourceContext");
        for (Intent intent : real.getIntents()) source.startActivity(intent, options);
    }
}
