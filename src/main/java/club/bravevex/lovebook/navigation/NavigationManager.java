/*
 * Sets up ARouter once for the app and injects routed arguments into target objects. init builds
 * the single instance from a Config and then creates the shared navigation builder. getInstance
 * throws until init has run.
 */
package club.bravevex.lovebook.navigation;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NavigationManager {

    private static NavigationManager sManager;
    /**
     * Caches of class names autoInject has checked, so Class.forName runs once per name: whiteList
     * holds names with a generated Autowired helper, blackList names without one.
     */
    private List<String> whiteList = new ArrayList<>();
    private List<String> blackList = new ArrayList<String>();

    public static NavigationManager getInstance() {
        Objects.requireNonNull(sManager, "Please invoke init() method first!");
        return sManager;
    }

    private NavigationManager(Config config) {
        // Logging, debug mode and the logger are set before ARouter.init, because ARouter reads
        // them during init.
        if (config.debug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
            ARouter.setLogger(config.logger);
        }
        ARouter.init(config.application);
        NavigationExecutor.init();
    }

    /**
     * For example, an object of class a.b.Foo is injected only if a.b.Foo$$ARouter$$Autowired
     * loads; otherwise nothing happens, and later calls return at the blackList check.
     */
    public void autoInject(@NonNull Object target) {
        final String name = target.getClass().getName();
        if (blackList.contains(name)) {
            return;
        }
        if (whiteList.contains(name)) {
            ARouter.getInstance().inject(target);
            return;
        }
        // Inject only when ARouter generated an Autowired helper for this class
        try {
            Class.forName(name + "$$ARouter$$Autowired");
            whiteList.add(name);
            ARouter.getInstance().inject(target);
        } catch (ClassNotFoundException e) {
            blackList.add(name);
        }
    }

    /**
     * Only the first call builds the manager; later calls, even with another Config, change
     * nothing.
     */
    public static void init(Config config) {
        if (sManager == null) {
            synchronized (NavigationManager.class) {
                if (sManager == null) {
                    sManager = new NavigationManager(config);
                }
            }
        }
    }

    public static class Config {
        public boolean debug;
        public Application application;
        public ILogger logger;
    }
}
