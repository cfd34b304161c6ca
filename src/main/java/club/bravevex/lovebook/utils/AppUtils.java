/*
 * Helpers for collections, number parsing and dp-to-pixel conversion that accept null input.
 */
package club.bravevex.lovebook.utils;

import android.content.Context;

import java.util.Collection;

/**
 * 通用小工具
 */
public class AppUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 解析失败或为空时返回0
     */
    public static long safeParseLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // The value is trimmed first, so " 42 " gives 42. Decimals like "4.2" and values
            // beyond long range throw and fall back to 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10dp at density 2.75 is 27.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
