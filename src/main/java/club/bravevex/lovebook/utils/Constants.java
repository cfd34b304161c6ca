package club.bravevex.lovebook.utils;

/**
 * 页面间共享的运行时标记
 */
public class Constants {
    /**
     * 下次打开的网页是图文页
     */
    public static boolean webViewTuWen = false;
    /**
     * 刚添加过打卡
     */
    public static boolean isAddClock = false;
}
