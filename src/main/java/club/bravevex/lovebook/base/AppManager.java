package club.bravevex.lovebook.base;

/**
 * Older name for closing pages by class; the open activities are the ones
 * {@link ActivityStackManager} keeps.
 */
public class AppManager {

    private static final AppManager sAppManager = new AppManager();

    public static AppManager getAppManager() {
        return sAppManager;
    }

    private AppManager() {
    }

    public void finishActivity(Class<?> cls) {
        ActivityStackManager.getManager().finishActivity(cls);
    }
}
