package club.bravevex.lovebook.listening;

import java.lang.reflect.Field;

/**
 * The app's singletons keep the Application (and the download database) they were made with. On a device there is
 * one Application a process; Robolectric makes a new one for each test, so each test starts them (and the event
 * bus) afresh.
 */
final class AppSingletons {
    private static final String[][] STATICS = {
            {"club.bravevex.lovebook.download.DownloadManagers", "instance", "helper"},
            {"club.bravevex.lovebook.manager.PlayManager.getBook.GetBookDataManger", "instance"},
            {"club.bravevex.lovebook.manager.PlayManager.getPlayList.GetPlayListManger", "instance"},
            {"club.bravevex.lovebook.manager.InstanceManager", "instance"},
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"}, // the previous test's screens are still subscribed
    };

    static void reset() throws Exception {
        for (String[] s : STATICS) {
            Class<?> c = Class.forName(s[0]);
            for (int i = 1; i < s.length; i++) {
                Field f = c.getDeclaredField(s[i]);
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    private AppSingletons() {
    }
}
