package club.bravevex.lovebook.base;

import club.bravevex.lovebook.base.activity.ActivityStack;

/**
 * The open activities of the older pages, oldest first. base.BaseActivity adds each activity on
 * create and removes it on destroy; pages close others by class or leave the app with AppExit.
 * It keeps its own list, with the newer pages' ActivityStack methods.
 */
public class ActivityStackManager extends ActivityStack {

    private static final ActivityStackManager sManager = new ActivityStackManager();

    public static ActivityStackManager getManager() {
        return sManager;
    }

    private ActivityStackManager() {
    }
}
