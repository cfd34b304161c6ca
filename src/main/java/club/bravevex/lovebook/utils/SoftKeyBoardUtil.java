/*
 * Watches the decor view's visible window height through a global layout listener and reports
 * keyboard show or hide when that height shrinks or grows by more than 200 pixels. The listener
 * and its view sit in static fields, so only one registration exists at a time across the app, and
 * each call removes the previous one before adding a new one.
 */
package club.bravevex.lovebook.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起（根布局可见高度变化超过200像素即视为键盘状态改变）
 */
public class SoftKeyBoardUtil {

    public interface OnSoftKeyBoardListener {
        void keyBoardShow();

        void keyBoardHide();
    }

    private static ViewTreeObserver.OnGlobalLayoutListener sLayoutListener;
    private static View sRootView;

    /**
     * listener 为 null 时移除监听
     */
    public static void addOnSoftKeyBoardListener(Activity activity, final OnSoftKeyBoardListener listener) {
        // Removing the earlier registration first means a call for another Activity, or with null,
        // leaves no stale listener attached to the old view.
        if (sRootView != null && sLayoutListener != null) {
            sRootView.getViewTreeObserver().removeOnGlobalLayoutListener(sLayoutListener);
            sRootView = null;
            sLayoutListener = null;
        }
        if (listener == null) {
            return;
        }
        final View rootView = activity.getWindow().getDecorView();
        sLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastVisibleHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout pass only records a baseline height; no callback fires for it.
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                // The baseline moves only when an event fires, so small changes never add up: a
                // drop from 1800 to 1000 is 800, keyBoardShow fires and 1000 becomes the new
                // baseline.
                if (lastVisibleHeight - visibleHeight > 200) {
                    listener.keyBoardShow();
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    listener.keyBoardHide();
                    lastVisibleHeight = visibleHeight;
                }
            }
        };
        sRootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(sLayoutListener);
    }
}
