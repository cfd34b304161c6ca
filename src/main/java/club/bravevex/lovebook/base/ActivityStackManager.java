package club.bravevex.lovebook.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities of the older pages, oldest first. base.BaseActivity adds each activity on
 * create and removes it on destroy; pages close others by class or leave the app with AppExit.
 */
public class ActivityStackManager {

    private static final ActivityStackManager sManager = new ActivityStackManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getManager() {
        return sManager;
    }

    private ActivityStackManager() {
    }

    /**
     * Adding an activity that is already there does nothing.
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes the most recently added activity.
     */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            finishActivity(activities.get(activities.size() - 1));
        }
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
