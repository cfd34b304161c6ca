/*
 * Reads device and app details: brand and OS version from Build, version name and code from this
 * package's PackageInfo, and ANDROID_ID through the application context held by App. When
 * information is missing, the version readers and the ID reader return an empty string or 0
 * instead of null.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

import club.bravevex.lovebook.base.App;

/**
 * 设备与版本信息
 */
public class PhoneUtil {

    /**
     * 手机品牌，如 "OPPO"
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本，如 "10"
     */
    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 asks for basic package info only. NameNotFoundException becomes null, which both
     * callers turn into "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getPhoneUniqueID() {
        // App.sApplicationContext must already be set when this runs.
        String id = Settings.Secure.getString(App.sApplicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMyUUID() {
        // A new random UUID is made on every call, so the value differs from call to call.
        return UUID.randomUUID().toString();
    }
}
