/*
 * String checks and a click throttle: empty-text testing, two mobile-number patterns, and a
 * one-second guard whose last accepted time is static and shared by all callers.
 */
package club.bravevex.lovebook.utils;

import java.util.regex.Pattern;

/**
 * 字符串校验工具
 */
public class ClassPathResource {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * null、空白或 "null" 都算空
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 距上次点击不足1秒为快速点击，返回true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < MIN_CLICK_DELAY_TIME;
        if (!fast) {
            // Only an accepted click moves the window, so taps stay blocked until one second after
            // the last accepted one.
            lastClickTime = now;
        }
        return fast;
    }

    /**
     * 手机号：1开头，第二位3-9，共11位
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
    }

    /**
     * 宽松手机号：1开头的11位数字
     */
    public static boolean isMobileNO3(String mobile) {
        // "12812345678" passes here but fails isMobileNO, whose second digit must be 3-9.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile.trim());
    }
}
