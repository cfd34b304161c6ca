package club.bravevex.lovebook.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin front to greenrobot's default EventBus, used by the base pages and presenters.
 */
public class EventManager {

    private static final EventManager sInstance = new EventManager();

    public static EventManager getInstance() {
        return sInstance;
    }

    private EventManager() {
    }

    /**
     * Registering twice is ignored.
     */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void send(Object event) {
        EventBus.getDefault().post(event);
    }
}
