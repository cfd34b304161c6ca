// Stand-in for DevUtils' AppUtils (dev.utils.app.AppUtils), not served by any registry here:
// starts Activities, reads the app's version code and tells whether the app is in the foreground.
package dev.utils.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import dev.DevUtils;

public final class AppUtils {

    private AppUtils() {
    }

    /** Starts the Activity from the top Activity, or from the application context in a new task. */
    public static boolean startActivity(Intent intent) {
        Activity top = DevUtils.getTopActivity();
        try {
            if (top != null) {
                top.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DevUtils.getContext().startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The version code of this app, or -1 if it cannot be read. */
    public static long getAppVersionCode() {
        Context context = DevUtils.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** True when this app's process runs with foreground importance. */
    public static boolean isAppForeground() {
        Context context = DevUtils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
