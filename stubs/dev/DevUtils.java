// Stand-in for DevUtils (dev.DevUtils), not served by any registry here: keeps the application
// context for the dev.utils.app helpers and tracks the Activity on top, which the permission
// helpers and AppUtils.startActivity need.
package dev;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class DevUtils {

    private static Context sContext;
    private static final List<Activity> sActivities = new ArrayList<>();

    private DevUtils() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sContext instanceof Application) {
            ((Application) sContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    sActivities.remove(activity);
                    sActivities.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The resumed Activity becomes the top one.
                    sActivities.remove(activity);
                    sActivities.add(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    sActivities.remove(activity);
                }
            });
        }
    }

    public static Context getContext() {
        return sContext;
    }

    /** The last created or resumed Activity that is not destroyed, or null. */
    public static Activity getTopActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
