/*
 * Each instance runs one CountDownTimer that writes the remaining time to a TextView every second
 * and calls the listener at the end. Static helpers parse dates and read times from clock strings.
 * hourOf underlies both parseTimeStr and isCurrentInTimeScope: it takes the text after the last
 * space and reads the number before the first colon.
 */
package club.bravevex.lovebook.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具，实例为一个显示在TextView上的倒计时
 */
public class TimeUtil {

    public interface OnTimeUpListener {
        void onTimeUp();
    }

    private final TextView mTextView;
    /** 计时器编号，区分多个倒计时 */
    private final int mTimerId;
    private CountDownTimer mTimer;
    private OnTimeUpListener mListener;

    public TimeUtil(TextView textView, int timerId) {
        this.mTextView = textView;
        this.mTimerId = timerId;
    }

    public void setOnTimeUpListener(OnTimeUpListener listener) {
        this.mListener = listener;
    }

    /**
     * 开始倒计时（毫秒），每秒刷新剩余时间，结束回调 onTimeUp
     */
    public void RunTimer(long millis) {
        // Cancels any running timer first, so a second RunTimer restarts the countdown instead of
        // running two timers on the same view.
        cancle();
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTextView != null) {
                    mTextView.setText(DateUtils.generateTimes(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                if (mTextView != null) {
                    // Writes zero at the end, because the last tick can fire while some time is
                    // still left.
                    mTextView.setText(DateUtils.generateTimes(0));
                }
                if (mListener != null) {
                    mListener.onTimeUp();
                }
            }
        };
        mTimer.start();
    }

    public void cancle() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public static long getSystemTime() {
        return System.currentTimeMillis();
    }

    public static long stringToLong(String time, String format) throws ParseException {
        // Parsing follows the given pattern; text the pattern cannot read throws ParseException.
        return new SimpleDateFormat(format, Locale.CHINA).parse(time).getTime();
    }

    /**
     * 开放时间段的称呼："HH:mm" 开始时间 -> 上午/下午/晚上
     */
    public static String parseTimeStr(String startTime) {
        int hour = hourOf(startTime);
        if (hour < 0) {
            return startTime;
        }
        // Hours 0 to 11 give 上午, 12 to 17 give 下午, and 18 or later give 晚上; a string with no
        // readable hour comes back unchanged.
        return hour < 12 ? "上午" : hour < 18 ? "下午" : "晚上";
    }

    /**
     * nowTime（"HH:mm" 或 "yyyy-MM-dd HH:mm[:ss]"）是否在 [开始, 结束) 内
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin, String nowTime) {
        int hour = hourOf(nowTime);
        if (hour < 0) {
            return false;
        }
        String clock = nowTime.trim();
        // For a date and time string, the text after the last space is the clock part.
        clock = clock.substring(clock.lastIndexOf(' ') + 1);
        // Unlike the hour, the minute is parsed without a catch, so a non-numeric minute throws
        // NumberFormatException.
        int minute = Integer.parseInt(clock.split(":")[1].trim());
        int now = hour * 60 + minute;
        // Compares minutes since midnight with the end excluded: for 9:00 to 12:00, 11:59 is 719 <
        // 720 and gives true, while 12:00 gives false. A range that crosses midnight never
        // matches.
        return now >= beginHour * 60 + beginMin && now < endHour * 60 + endMin;
    }

    private static int hourOf(String time) {
        if (time == null || !time.contains(":")) {
            return -1;
        }
        String clock = time.trim();
        // With no space, lastIndexOf gives -1 and the whole trimmed string is used.
        clock = clock.substring(clock.lastIndexOf(' ') + 1);
        try {
            return Integer.parseInt(clock.split(":")[0].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
