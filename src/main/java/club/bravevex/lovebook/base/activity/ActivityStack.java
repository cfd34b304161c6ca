package club.bravevex.lovebook.base.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, oldest first. Base activities add themselves on create and leave on
 * destroy, so a page can close others by class.
 */
public class ActivityStack {

    private static final ActivityStack sInstance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();
    private long lastClickTime = 0;

    public static ActivityStack getInstance() {
        return sInstance;
    }

    protected ActivityStack() {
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
     * For "press back twice to exit": true when more than {@code interval} ms have passed since
     * the previous call (a first press), false for a second press within the interval.
     */
    public boolean outOfClickExitInterval(long interval) {
        long now = System.currentTimeMillis();
        boolean out = now - lastClickTime > interval;
        lastClickTime = now;
        return out;
    }

    /**
     * Finishes every open activity.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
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
}
