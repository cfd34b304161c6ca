package club.bravevex.lovebook.account;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import club.bravevex.lovebook.host.Host;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper in step with real time (server replies arrive meanwhile) without following started activities. */
final class Wait {
    private Wait() {
    }

    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until ready holds (a reply is slower on a busy machine), for at most ms. */
    static void until(Host.Ready ready, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end && !ready.there()) idle(200);
    }

    /**
     * ARouter initialises once per JVM and keeps the first test's Application for navigations made
     * without an activity; point it at this test's Application.
     */
    static void freshRouter(android.app.Application app) throws Exception {
        java.lang.reflect.Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        f.setAccessible(true);
        f.set(null, app);
    }

    /** Lays the list out and taps row n. */
    static void tapRow(RecyclerView rv, int n) throws InterruptedException {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        idle(300);
    }
}
