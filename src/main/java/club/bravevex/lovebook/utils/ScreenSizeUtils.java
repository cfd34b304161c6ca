/*
 * Singleton that reads the current screen size in pixels, plus static dp and sp to pixel
 * conversions from the display metrics.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class ScreenSizeUtils {

    private static ScreenSizeUtils instance;
    private final Context mContext;

    public static synchronized ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the caller's, so no Activity is held;
            // synchronized so two concurrent first calls still build one instance.
            instance = new ScreenSizeUtils(context.getApplicationContext());
        }
        return instance;
    }

    private ScreenSizeUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 屏幕宽（像素），每次现取，横竖屏切换后也准确
     */
    public int getScreenWidth() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: 10dp at density
        // 2.625 is 26.25, plus 0.5 is 26.75, giving 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
