package club.bravevex.lovebook.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device does for the app, and no more: starts the manifest's launcher activity, starts each activity that
 * the app starts, and does a person's clicks, typing, list picks and back presses, showing each screen as the text
 * of its view tree (and a PNG where Robolectric can draw).
 */
public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens;
    private int shot;

    public Host(File screens) {
        this.screens = screens;
        screens.mkdirs();
        // a test's screens end with it, as on a device whose app is closed: none of them hears the next test's events
        if (last != null) last.close();
        last = this;
        // ARouter starts once a JVM, but each Robolectric test has an Application of its own: route to this one.
        try {
            java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException ignored) {
        }
    }

    public Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /**
     * What the system does with the player service that the application starts at launch and every screen binds:
     * it is made and started (once) and its binder handed to each bindService. Other services bind with no binder,
     * as Robolectric does by default.
     */
    @SuppressWarnings("unchecked")
    public static Service provideAudioService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName("club.bravevex.lovebook.service.AudioService");
        ComponentName name = new ComponentName(app, cls);
        if (audioService == null || audioService.get().getApplication() != app) {
            if (audioService != null) {
                try {
                    audioService.destroy(); // the previous test's, still subscribed to the event bus
                } catch (Throwable ignored) {
                }
            }
            audioService = Robolectric.buildService(cls, new Intent().setComponent(name)).create().startCommand(0, 1);
        }
        Intent bind = new Intent().setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, audioService.get().onBind(bind));
        return audioService.get();
    }

    private static final java.nio.file.Path SERVER_LOG = java.nio.file.Paths.get("target/server.log"); // where run.sh has it

    /** Where the server stand-in's request log ends now. */
    public static long serverLogMark() throws java.io.IOException {
        return java.nio.file.Files.exists(SERVER_LOG) ? java.nio.file.Files.size(SERVER_LOG) : 0;
    }

    /** The requests the server stand-in logged since mark, with their bodies. */
    public static String requestsSince(long mark) throws java.io.IOException {
        byte[] b = java.nio.file.Files.readAllBytes(SERVER_LOG);
        return new String(b, (int) mark, b.length - (int) mark, java.nio.charset.StandardCharsets.UTF_8);
    }

    private static ServiceController<? extends Service> audioService;
    private static Host last;

    private void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (Throwable ignored) {
            }
        }
        stack.clear();
        org.greenrobot.eventbus.EventBus.clearCaches();
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        provideAudioService();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        idle(100);
        return c.get();
    }

    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** Runs the main looper for about ms milliseconds, its clock kept with real time (network replies arrive meanwhile). */
    public void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            followStartedActivities();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void followStartedActivities() throws Exception {
        for (int guard = 0; guard < 10; guard++) {
            Intent next = null;
            Activity cur = current();
            if (cur != null) next = shadowOf(cur).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null || next.getComponent() == null) return;
            System.out.println("started: " + next.getComponent().getClassName());
            try {
                start(next);
            } catch (Throwable t) {
                System.out.println("could not start " + next.getComponent().getClassName() + ": " + t);
            }
        }
    }

    public View find(String key) {
        Activity a = current();
        if (a == null) return null;
        View root = a.getWindow().getDecorView();
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        if (id != 0) {
            View v = findShown(root, id);
            if (v != null) return v;
        }
        return findByText(root, key);
    }

    private static View findShown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findShown(g.getChildAt(i), id);
                if (r != null) return r;
            }
        }
        return v.getId() == id ? v : null;
    }

    private static View findByText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findByText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    public boolean click(String key) throws Exception {
        View v = find(key);
        if (v == null) return false;
        View target = v;
        while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        (target != null && target.hasOnClickListeners() ? target : v).performClick();
        idle(300);
        return true;
    }

    public boolean type(String key, String text) throws Exception {
        View v = find(key);
        if (!(v instanceof EditText)) return false;
        ((EditText) v).setText(text);
        idle(100);
        return true;
    }

    /** Picks item n of the first shown list (or of the list with the given id name). */
    public boolean pick(int n, String key) throws Exception {
        Activity a = current();
        View list = key == null ? firstList(a.getWindow().getDecorView()) : find(key);
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
            if (h == null) return false;
            h.itemView.performClick();
        } else if (list instanceof AdapterView) {
            AdapterView<?> lv = (AdapterView<?>) list;
            if (n >= lv.getCount()) return false;
            lv.performItemClick(lv.getChildAt(n - lv.getFirstVisiblePosition()), n, lv.getItemIdAtPosition(n));
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(n);
        } else {
            return false;
        }
        idle(300);
        return true;
    }

    private static View firstList(View v) {
        if ((v instanceof RecyclerView || v instanceof AdapterView) && v.isShown()
                && (v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0
                : ((AdapterView<?>) v).getCount() > 0)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = firstList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    public void back() throws Exception {
        Activity a = current();
        if (a == null) return;
        a.onBackPressed();
        idle(200);
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
                stack.remove(i);
            }
        }
        Activity now = current();
        if (now != null && now != a) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get() == now) c.resume();
            }
        }
    }

    /** The text of the current screen's view tree; also draws it to a PNG where Robolectric can. */
    public String show() {
        Activity a = current();
        if (a == null) return "(no activity)";
        StringBuilder sb = new StringBuilder(text(a));
        try {
            View root = a.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(b));
                File f = new File(screens, String.format("screen-%03d.png", ++shot));
                try (FileOutputStream o = new FileOutputStream(f)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
                sb.append("(picture: ").append(f.getPath()).append(")\n");
            }
        } catch (Throwable t) {
            sb.append("(no picture: ").append(t).append(")\n");
        }
        return sb.toString();
    }

    /** The text of the screen's view tree, as show() gives it without the picture. */
    private static String text(Activity a) {
        StringBuilder sb = new StringBuilder("== " + a.getClass().getName() + "\n");
        dump(a.getWindow().getDecorView(), 0, sb, a);
        return sb.toString();
    }

    /** Runs the main looper until the current screen's text is ready (a reply may be slow to come), for at most ms. */
    public void idleUntil(java.util.function.Predicate<String> ready, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !(current() != null && ready.test(text(current())))) idle(200);
    }

    private static void dump(View v, int depth, StringBuilder sb, Activity a) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (v.getId() > 0) {
            try {
                id = "#" + a.getResources().getResourceEntryName(v.getId());
            } catch (Exception ignored) {
            }
        }
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace('\n', ' ') : "";
        boolean interesting = !id.isEmpty() || !text.isEmpty() || v.hasOnClickListeners()
                || v instanceof RecyclerView || v instanceof AdapterView;
        if (interesting) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(v.getClass().getSimpleName()).append(id);
            if (!text.isEmpty()) sb.append(" \"").append(text).append('"');
            if (v.hasOnClickListeners()) sb.append(" [click]");
            if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
                sb.append(" (").append(((RecyclerView) v).getAdapter().getItemCount()).append(" items)");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), interesting ? depth + 1 : depth, sb, a);
        }
    }
}
