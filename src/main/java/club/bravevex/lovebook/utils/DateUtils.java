/*
 * Formats the current time with fixed patterns and turns millisecond durations into clock-style or
 * minute text. Every duration method clamps negative input to 0 and drops partial seconds.
 */
package club.bravevex.lovebook.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长格式化
 */
public class DateUtils {

    private static String format(String pattern, Date date) {
        // A new SimpleDateFormat is built per call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getTodayDateTimess() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * 当前日期时间 yyyy-MM-dd HH:mm
     */
    public static String getTodayDateTimes() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    public static String getDateNow(String pattern) {
        return format(pattern, new Date());
    }

    /**
     * 毫秒 -> mm:ss（分钟可超过60）
     */
    public static String generateTime(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        // 3725000 ms is 3725 s, shown as "62:05", since minutes are not wrapped into hours.
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 毫秒 -> mm:ss，超过1小时为 HH:mm:ss
     */
    public static String generateTimes(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        // The same 3725 s gives hours 1, then 3725 % 3600 / 60 = 2 minutes, so "01:02:05". Under
        // an hour the output matches generateTime.
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, totalSeconds % 3600 / 60, totalSeconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    /**
     * 毫秒 -> 整分钟数，如 "25分钟"
     */
    public static String generateTimeMin(long millis) {
        // Integer division drops the remainder: 150000 ms gives "2分钟".
        return Math.max(millis, 0) / 60000 + "分钟";
    }

    /**
     * 毫秒 -> HH:mm:ss
     */
    public static String generateTimeLong(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60);
    }
}
