/*
 * Reports whether a call comes within 3000 ms of the previous one, using one static timestamp
 * shared by every caller.
 */
package club.bravevex.lovebook.utils;

/**
 * 防重复点击工具
 */

public class SingleClick {

    private static final int DEFAULT_TIME = 3000;
    private static long lastTime = 0;


    /**
     * 防重复
     * @return 是否是重复点,即距上次调用3秒以内，如果是true,否则false
     */
    public static boolean isSingle() {
        long now = System.currentTimeMillis();

        boolean flag;
        if (now - lastTime <= DEFAULT_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        // Updated on every call, so taps two seconds apart keep returning true.
        lastTime = now;
        return flag;

    }
}
