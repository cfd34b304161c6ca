package club.bravevex.lovebook.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device, the system and other apps do for the app, and no more: starts the manifest's launcher activity and
 * each activity that the app starts (pausing the one below, handing a result back when it finishes), answers
 * permission requests as a person who allows them and image picks as a gallery would, prints toasts, and does a
 * person's clicks, typing, list picks and back presses on the screen and the windows over it (dialogs, sheets,
 * popups), showing each as the text of its view tree and a PNG.
 */
public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<Activity, Character> state = new IdentityHashMap<>();   // 'R' resumed, 'P' paused, 'S' stopped, 'N' not made yet
    private final Map<Activity, Object[]> startedBy = new IdentityHashMap<>(); // {starter, request intent}
    private final List<Object[]> picks = new ArrayList<>();                    // {starter, request intent}: a gallery is open
    private final Map<Object, Boolean> answered = new IdentityHashMap<>();
    private final File screens;
    private int shot;
    private int toasts;
    /** The device's photo store, which pickers list: photo() adds to it. */
    public final PhotoStore photos = Robolectric.buildContentProvider(PhotoStore.class).create("media").get();
    /** A person at the terminal: what could not start is printed. In a test (false) it fails the test. */
    public boolean tolerant;

    public Host(File screens) {
        this.screens = screens;
        screens.mkdirs();
        // a test's screens end with it, as on a device whose app is closed: none of them hears the next test's events
        if (last != null) last.close();
        last = this;
        // nor is its taps' debounce left on: ButterKnife lets taps again by a post that the last test's looper may never run
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // nor the app's own guard against a second tap within a second: the clock starts again with each test
        ReflectionHelpers.setStaticField(club.bravevex.lovebook.utils.CommonUtils.class, "lastClickTime", 0L);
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
                end(stack.get(i));
            } catch (Throwable ignored) {
            }
        }
        stack.clear();
        org.greenrobot.eventbus.EventBus.clearCaches();
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    /** What the system does when the app's process ends and the person opens it again: stored data stays. */
    public Activity restart() throws Exception {
        for (int i = stack.size() - 1; i >= 0; i--) end(stack.get(i));
        stack.clear();
        picks.clear();
        if (audioService != null) audioService.destroy();
        audioService = null;
        return launch();
    }

    /** Starts a screen as the system does (from the launcher, a link, a notification or another app). */
    public Activity start(Intent intent) throws Exception {
        Activity a = startFrom(null, intent, false);
        idle(100);
        return a;
    }

    @SuppressWarnings("unchecked")
    private Activity startFrom(Activity from, Intent intent, boolean covered) throws Exception {
        provideAudioService();
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // the manifest's launch mode: a singleTask screen that runs already, or a singleTop one on top, hears the intent
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException ignored) { // a library's screen that the manifest doesn't list
        }
        boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) end(stack.remove(i));
        } else if (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                    int keep = singleTask || singleTop ? i + 1 : i;  // the screens above close; a standard one is made anew
                    while (stack.size() > keep) end(stack.remove(stack.size() - 1));
                    break;
                }
            }
        }
        Activity below = current();
        if (below != null && below.getClass() == cls && (singleTask || singleTop)) {
            System.out.println("new intent to " + cls.getName());
            ActivityController<? extends Activity> c = controller(below);
            if (is(below, 'N')) make(c);
            if (is(below, 'R')) {
                c.pause();
                state.put(below, 'P');
            }
            c.newIntent(intent);
            uncover();
            return below;
        }
        if (below != null && is(below, 'R')) {
            controller(below).pause();
            state.put(below, 'P');
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        if (from != null) startedBy.put(c.get(), new Object[]{from, intent});
        state.put(c.get(), 'N');
        if (!covered) make(c);  // one that a screen started with it covers is made as it comes to the top, as on a device
        if (below != null && is(below, 'P')) {
            controller(below).stop();
            state.put(below, 'S');
        }
        return c.get();
    }

    /** A device launches a screen in one step and lays it out at the next frame, before what other threads post meanwhile. */
    private void make(ActivityController<? extends Activity> c) {
        int launch = Looper.getMainLooper().getQueue().postSyncBarrier();
        try {
            c.setup();
            state.put(c.get(), 'R');
        } catch (Throwable t) {
            stack.remove(c);
            uncover();
            throw t;
        } finally {
            Looper.getMainLooper().getQueue().removeSyncBarrier(launch);
        }
    }

    private boolean is(Activity a, char s) {
        return Character.valueOf(s).equals(state.get(a));
    }

    private ActivityController<? extends Activity> controller(Activity a) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == a) return c;
        }
        return null;
    }

    /** Takes a screen through the rest of its life: paused, stopped, destroyed. */
    private void end(ActivityController<? extends Activity> c) {
        Character s = state.remove(c.get());
        startedBy.remove(c.get());
        if (c.get().isDestroyed() || Character.valueOf('N').equals(s)) return;
        if (s == null || s == 'R') c.pause();
        if (s == null || s != 'S') c.stop();
        c.destroy();
        // The system closes the windows that a destroyed screen left open ("has leaked window").
        for (View v : allWindows()) {
            if (activityOf(v.getContext()) == c.get()) ((WindowManager) c.get().getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(v);
        }
    }

    /** The screen on top comes back to the front, as when what covered it is gone. */
    private void uncover() {
        Activity now = current();
        if (now == null || picks.size() > 0 && picks.get(picks.size() - 1)[0] == now) return;
        if (is(now, 'N')) make(controller(now));
        if (is(now, 'S')) controller(now).restart();
        if (!is(now, 'R')) controller(now).resume();
        state.put(now, 'R');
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
            settle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** What the system does between two frames: toasts, started and finished screens, permission requests. */
    private void settle() throws Exception {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        while (toasts < shown.size()) System.out.println("toast: " + toastText(shown.get(toasts++)));
        followStartedActivities();
        closeFinished();
        // the lowest screen is the task's root (a screen with a declared parent that finishes as the root opens its parent)
        for (int i = 0; i < stack.size(); i++) shadowOf(stack.get(i).get()).setIsTaskRoot(i == 0);
        Activity a = current();
        ShadowActivity.PermissionsRequest r = a == null ? null : shadowOf(a).getLastRequestedPermission();
        if (r != null && answered.put(r, true) == null) allow(a, r);
    }

    private static String toastText(Toast t) {
        String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
        if (text != null || t.getView() == null) return text;
        StringBuilder sb = new StringBuilder();
        texts(t.getView(), sb);
        return sb.toString().trim();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** A person who allows what the screen asks for: the permission dialog pauses it, then it hears the answer. */
    private void allow(Activity a, ShadowActivity.PermissionsRequest r) {
        System.out.println("permission allowed: " + String.join(", ", r.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] granted = new int[r.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        ActivityController<? extends Activity> c = controller(a);
        boolean resumed = is(a, 'R');
        if (resumed) c.pause();
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
        if (resumed) c.resume();
    }

    private void followStartedActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // in the order they were started (Robolectric hands out the newest first), each over the one before
        List<Intent> started = ReflectionHelpers.getField(Shadow.extract(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()), "startedActivities");
        for (int guard = 0; guard < 10; guard++) {
            if (started.isEmpty()) return;
            Intent next = started.remove(0);
            Activity from = current();
            if (next.getComponent() == null) {
                android.content.pm.ResolveInfo ri = app.getPackageManager().resolveActivity(next, 0);
                if (ri != null) next.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
            }
            String action = next.getAction();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) continue; // the person's answer comes in settle()
            if (next.getComponent() == null && (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action))) {
                System.out.println("gallery open (" + next + "): answer with image FILE, or back");
                if (from != null) {
                    picks.add(new Object[]{from, next});
                    controller(from).pause().stop();
                    state.put(from, 'S');
                }
                continue;
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("no app here for " + next);
                continue;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            try {
                startFrom(from, next, started.stream().anyMatch(i -> i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())));
            } catch (Throwable t) {
                System.out.println("could not start " + next.getComponent().getClassName() + ": " + t);
                if (!tolerant) throw new AssertionError("could not start " + next.getComponent().getClassName(), t);
            }
        }
    }

    /** Finished screens close; the one that started each for a result gets it, and the screen below resumes. */
    private void closeFinished() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            Activity a = c.get();
            if (!a.isFinishing() || a.isDestroyed()) continue;
            Object[] by = startedBy.get(a);
            if (is(a, 'R')) {
                c.pause();
                state.put(a, 'P');
            }
            stack.remove(i);
            if (by != null && !((Activity) by[0]).isDestroyed()) {
                result((Activity) by[0], (Intent) by[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            uncover();
            end(c);
        }
    }

    /** Hands a result to the screen that asked for it with startActivityForResult (not to one that only started). */
    private static void result(Activity to, Intent request, int code, Intent data) {
        try {
            Object instrumentation = Shadow.extract(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation());
            java.lang.reflect.Method m = instrumentation.getClass().getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            m.setAccessible(true);
            int requestCode = ReflectionHelpers.getField(m.invoke(instrumentation, request), "requestCode");
            if (requestCode < 0) return;
        } catch (ReflectiveOperationException e) {
            return;
        }
        shadowOf(to).receiveResult(request, code, data);
    }

    /** As the system or another app starts a screen: a class name (or one from ".") with KEY=VALUE extras. */
    public Activity start(String cls, String... extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, cls.startsWith(".") ? app.getPackageName() + cls : cls);
        for (String kv : extras) intent.putExtra(kv.split("=", 2)[0], kv.split("=", 2)[1]);
        return start(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A link opened in another app: a VIEW intent with it, to the launcher. */
    public Activity open(String uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(launcher.getComponent()));
    }

    /** The person opens a push notification whose extras are the KEY=VALUE fields: the push service tells the app. */
    public void push(String... extras) throws Exception {
        org.json.JSONObject json = new org.json.JSONObject();
        for (String kv : extras) json.put(kv.split("=", 2)[0], kv.split("=", 2)[1]);
        cn.jpush.android.api.NotificationMessage m = new cn.jpush.android.api.NotificationMessage();
        m.notificationExtras = json.toString();
        cn.jpush.android.api.JPushInterface.openNotification(RuntimeEnvironment.getApplication(), m);
        idle(500);
    }

    /**
     * The system's notification shade: each shown notification drawn as its own views (a PNG each), or, with key, a
     * press on the view with that id name or text in the first that has one, whose PendingIntent the shade sends.
     */
    public String notification(String key) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StringBuilder sb = new StringBuilder();
        for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
            if (shadowOf(nm).isChannelDeleted(n.getChannelId()) || n.contentView == null) continue;  // a deleted channel's are gone
            View v = n.contentView.apply(app, new android.widget.FrameLayout(app));
            v.measure(View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            if (key == null) {
                sb.append("== notification ").append(n.getChannelId()).append('\n');
                dump(v, 0, sb, app);
                picture(new ArrayList<>(Arrays.asList(v)), sb);
                continue;
            }
            View button = inShade(v, app.getResources().getIdentifier(key, "id", app.getPackageName()), key);
            if (button == null) continue;
            while (!button.hasOnClickListeners() && button.getParent() instanceof View) button = (View) button.getParent();
            button.performClick();
            idle(300);
            return "ok";
        }
        return key != null ? "no such view in a notification" : sb.length() > 0 ? sb.toString() : "(no notification)";
    }

    /** The visible view under v (in no window: the shade's) with that id or showing that text. */
    private static View inShade(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id || v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = inShade(((ViewGroup) v).getChildAt(i), id, text);
            if (r != null) return r;
        }
        return null;
    }

    /** The screen goes off (or on): the system's broadcast. */
    public void screen(boolean on) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        idle(500);
    }

    /** What a gallery app does when the person picks the file: the screen that asked gets it back. */
    public boolean image(File file) throws Exception {
        if (picks.isEmpty()) return false;
        Object[] p = picks.remove(picks.size() - 1);
        result((Activity) p[0], (Intent) p[1], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        uncover();
        idle(300);
        return true;
    }

    /** A photo taken or saved on the device: it enters the photo store, where a picker opened later lists it. */
    public void photo(File file) throws Exception {
        photos.add(file.getAbsoluteFile());
    }

    /** A QR code picture of text, as zxing's encoder makes it (what a person would photograph or keep). */
    public static File qr(String text, File png) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(img, "png", png);
        return png;
    }

    /** The windows over the screen (dialogs, sheets, popups), bottom first. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity a = current();
        if (a == null) return out;
        for (View v : allWindows()) {
            if (windowName(v).equals(Activity.class.getName()) || v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow()) continue;
            Activity owner = activityOf(v.getContext());
            if (owner == a || owner == null) out.add(v);
        }
        return out;
    }

    /** Every window's root view, the screens' own included (a copy). */
    private static List<View> allWindows() {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(Host.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
    }

    static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The class a window belongs to: the Dialog, or the PopupWindow. */
    public static String windowName(View root) {
        try {
            Object w = ReflectionHelpers.getField(root, "mWindow");
            if (w instanceof android.view.Window) {
                android.view.Window window = (android.view.Window) w;  // a screen's own window has the screen as context
                if (window.getContext() instanceof Activity) return Activity.class.getName();
                android.view.Window.Callback cb = window.getCallback();  // an AppCompat dialog's is wrapped
                while (cb instanceof androidx.appcompat.view.WindowCallbackWrapper) cb = ((androidx.appcompat.view.WindowCallbackWrapper) cb).getWrapped();
                return cb.getClass().getName();
            }
        } catch (Throwable ignored) {
        }
        try {
            Object popup = ReflectionHelpers.getField(root, "this$0");
            try {
                while (popup.getClass().isAnonymousClass()) popup = ReflectionHelpers.getField(popup, "this$0"); // BasePopupWindow's
            } catch (Throwable ignored) {
            }
            return popup.getClass().getName();
        } catch (Throwable ignored) {
        }
        return root.getClass().getName();
    }

    /** The screen's root views, topmost first: the windows over it, then its own. */
    private List<View> roots() {
        List<View> r = windows();
        java.util.Collections.reverse(r);
        for (int i = 0; i < r.size(); i++) {
            // A dialog (a sheet too) takes every touch on the screen, so what lies under it can't be reached; a popup doesn't.
            if (r.get(i).getClass().getName().equals("com.android.internal.policy.DecorView")) return new ArrayList<>(r.subList(0, i + 1));
        }
        if (current() != null) r.add(current().getWindow().getDecorView());
        return r;
    }

    public View find(String key) {
        Activity a = current();
        if (a == null) return null;
        int id = a.getResources().getIdentifier(key, "id", a.getPackageName());
        List<View> roots = roots();
        for (int pass = 0; id != 0 && pass < 2; pass++) {
            for (View root : roots) {
                View v = findId(root, id, pass == 0);
                if (v != null) return v;
            }
        }
        for (View root : roots) {
            View v = findByText(root, key);
            if (v != null) return v;
        }
        return null;
    }

    /** The view a person can touch: find's, if it is shown (a hidden one takes no tap or typing). */
    private View touchable(String key) {
        View v = find(key);
        return v != null && v.isShown() ? v : null;
    }

    private static View findId(View v, int id, boolean shown) {
        if (v.getId() == id && (!shown || v.isShown())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findId(g.getChildAt(i), id, shown);
                if (r != null) return r;
            }
        }
        return null;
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

    /** A link (ClickableSpan) whose text holds text, inside a shown TextView under v: {view, span}. */
    private static Object[] findLink(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
                if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().contains(text)) return new Object[]{v, span};
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Object[] r = findLink(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    public boolean click(String key) throws Exception {
        View v = touchable(key);
        if (v == null) {
            for (View root : roots()) {
                Object[] link = findLink(root, key);
                if (link != null) {
                    ((ClickableSpan) link[1]).onClick((View) link[0]);
                    idle(300);
                    return true;
                }
            }
            return false;
        }
        return tap(v);
    }

    /** A tap on v: the nearest view around it that takes a click hears it, or the list whose row it is in. */
    private boolean tap(View v) throws Exception {
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {  // a row of a list: the list hears which item
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int n = list.getPositionForView(target);
                list.performItemClick(target, n, list.getItemIdAtPosition(n));
                idle(300);
                return true;
            }
            target = (View) target.getParent();
        }
        (target.hasOnClickListeners() ? target : v).performClick();
        idle(300);
        return true;
    }

    /** Long-presses the shown view with that id name or text (or the nearest view around it that takes a long press, or its list row). */
    public boolean longClick(String key) throws Exception {
        View v = touchable(key);
        if (v == null) return false;
        while (!v.isLongClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView && ((AdapterView<?>) v.getParent()).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();  // a row of a list: the list hears which item
                int n = list.getPositionForView(v);
                list.getOnItemLongClickListener().onItemLongClick(list, v, n, list.getItemIdAtPosition(n));
                idle(300);
                return true;
            }
            v = (View) v.getParent();
        }
        v.performLongClick();
        idle(300);
        return true;
    }

    /** A finger's stroke from the middle of the view by dx, dy pixels, as a swipe sideways or a drag up or down. */
    public boolean swipe(String key, int dx, int dy) throws Exception {
        frame();
        View v = touchable(key);
        if (v == null) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        // Frames come as the clock moves, one a frame time, as a device's: a row held past a list's edge scrolls it on
        // every frame, and Robolectric's own frames each brought the next at once, without end.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            for (int i = 0; i <= 11; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                float f = Math.min(i, 10) / 10f;
                root.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x + dx * f, y + dy * f, 0));
                idle(20);
                frame();
            }
            idle(500);
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        }
        return true;
    }

    /** Taps the field, which takes the focus from the one that had it, and types text into it (an empty text empties it). */
    public boolean type(String key, String text) throws Exception {
        View v = touchable(key);
        if (!(v instanceof EditText)) return false;
        v.requestFocus();
        ((EditText) v).setText("");
        for (char c : text.toCharArray()) ((EditText) v).append(String.valueOf(c));  // a key at a time, as a keyboard types
        idle(100);
        return true;
    }

    /**
     * Picks item n of the first shown list (or of the list with the given id name), or taps the view with the given id
     * name or text inside item n of the first shown list whose item n has one; in the topmost window first.
     */
    public boolean pick(int n, String key) throws Exception {
        View list = null;
        if (key != null) list = touchable(key);
        List<View> lists = new ArrayList<>();
        for (View root : roots()) lists(root, lists);
        if (key != null && !(list instanceof RecyclerView || list instanceof AdapterView || list instanceof ViewPager)) {
            int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
            frame();
            for (View l : lists) {  // a view inside the row, as a person taps a row's own button, of a list on the screen
                if (!l.getGlobalVisibleRect(new android.graphics.Rect())) continue;  // a pager's other page, say
                View row = row(l, n);
                View in = row == null ? null : findId(row, id, true);
                if (row != null && in == null) in = findByText(row, key);
                if (in != null) return tap(in);
            }
            return false;
        }
        if (list == null && !lists.isEmpty()) list = lists.get(0);
        if (list instanceof RecyclerView) {
            View row = row(list, n);
            if (row == null) return false;
            row.performClick();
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

    /** The shown lists that have items under v, in the order of the view tree. */
    private static void lists(View v, List<View> out) {
        if ((v instanceof RecyclerView || v instanceof AdapterView) && v.isShown()
                && (v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0
                : ((AdapterView<?>) v).getCount() > 0)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) lists(g.getChildAt(i), out);
        }
    }

    /** Item n's view of a list (a RecyclerView lays out every item it holds first), or null. */
    private static View row(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> lv = (AdapterView<?>) list;
            return n < lv.getCount() ? lv.getChildAt(n - lv.getFirstVisiblePosition()) : null;
        }
        RecyclerView rv = (RecyclerView) list;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n);
        rv.requestLayout();  // and at the next frame back to the size its parent gives it (else it stood taller, as if at its end)
        return h == null ? null : h.itemView;
    }

    /** The back key: an open gallery is left with nothing picked; else the topmost window or the screen hears it. */
    public void back() throws Exception {
        Activity a = current();
        if (!picks.isEmpty() && picks.get(picks.size() - 1)[0] == a) {
            Object[] p = picks.remove(picks.size() - 1);
            result(a, (Intent) p[1], Activity.RESULT_CANCELED, null);
            uncover();
            idle(200);
            return;
        }
        if (a == null) return;
        List<View> w = windows();
        View top = w.isEmpty() ? a.getWindow().getDecorView() : w.get(w.size() - 1);  // the screen's key handling, then its back
        long now = android.os.SystemClock.uptimeMillis();
        top.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
        top.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        idle(200);
    }

    /** A device draws frames all the while, and each frame moves a scroll under way (a pager turned by a tab): one lets those settle. */
    private void frame() {
        View root = current() == null ? null : current().getWindow().getDecorView();
        if (root == null || root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        for (View v : windows()) v.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The text of the current screen's view tree and of each window over it, each drawn to a PNG. */
    public String show() {
        Activity a = current();
        if (a == null) return "(no activity)";
        View root = a.getWindow().getDecorView();
        frame();
        StringBuilder sb = new StringBuilder("== " + a.getClass().getName() + "\n");
        dump(root, 0, sb, a);
        List<View> layers = new ArrayList<>();
        layers.add(root);
        picture(layers, sb);
        for (View w : windows()) {
            sb.append("== window ").append(windowName(w)).append('\n');
            dump(w, 0, sb, a);
            layers.add(w);
            picture(layers, sb);
        }
        return sb.toString();
    }

    /** Draws the screen with the windows over it, each where it stands, dimmed behind where it asks for that. */
    private void picture(List<View> layers, StringBuilder sb) {
        try {
            View root = layers.get(0);
            if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            for (View v : layers) {
                android.graphics.Rect at = new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight());
                if (v != root && v.getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
                    if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor((int) (p.dimAmount * 255) << 24);
                    android.view.Gravity.apply(p.gravity == 0 ? android.view.Gravity.TOP | android.view.Gravity.START : p.gravity,
                            v.getWidth(), v.getHeight(), new android.graphics.Rect(0, 0, b.getWidth(), b.getHeight()), p.x, p.y, at);
                }
                canvas.save();
                canvas.translate(at.left, at.top);
                v.draw(canvas);
                canvas.restore();
            }
            File f = new File(screens, String.format("screen-%03d.png", ++shot));
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            sb.append("(picture: ").append(f.getPath()).append(")\n");
        } catch (Throwable t) {
            sb.append("(no picture: ").append(t).append(")\n");
        }
    }

    /** The text of the screen's view tree and its windows', as show() gives it without the pictures. */
    private String text(Activity a) {
        StringBuilder sb = new StringBuilder("== " + a.getClass().getName() + "\n");
        dump(a.getWindow().getDecorView(), 0, sb, a);
        for (View w : windows()) {
            sb.append("== window ").append(windowName(w)).append('\n');
            dump(w, 0, sb, a);
        }
        return sb.toString();
    }

    /** Runs the main looper until the current screen's text is ready (a reply may be slow to come), for at most ms. */
    public void idleUntil(java.util.function.Predicate<String> ready, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !(current() != null && ready.test(text(current())))) idle(200);
    }

    /** How long a test waits for what it checks (a reply, a screen, a toast) before it fails: ample on a busy machine. */
    public static final long PATIENCE = 30000;

    /** What a test waits for; a view, screen or value not there yet (null, another class) is not ready. */
    public interface Ready {
        boolean now() throws Exception;

        default boolean there() throws Exception {
            try {
                return now();
            } catch (RuntimeException notYet) {
                return false;
            }
        }
    }

    /** Runs the main looper until ready holds (a reply, a screen or a toast may be slow to come), for at most ms. */
    public void idleUntil(Ready ready, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !ready.there()) idle(200);
    }

    /** A person's tap on the view once it shows, a second after the last: click's answer. */
    public boolean tap(String key) throws Exception {
        idleUntil(() -> find(key) != null, PATIENCE);
        pause(1000);
        return click(key);
    }

    /** A person's pause: ms pass on the looper's clock (the app's timers) and so on the wall's (its guards against a second tap), however busy the machine. */
    public void pause(long ms) throws Exception {
        long until = android.os.SystemClock.uptimeMillis() + ms;
        idleUntil(() -> android.os.SystemClock.uptimeMillis() >= until, PATIENCE);
    }

    private static void dump(View v, int depth, StringBuilder sb, Context a) {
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
