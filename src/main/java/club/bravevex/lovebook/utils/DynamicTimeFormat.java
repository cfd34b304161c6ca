/*
 * DateFormat for a refresh header's update time. format picks a pattern by comparing the date with
 * now, fills the text into the caller's %s template, and appends the result.
 */
package club.bravevex.lovebook.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新头的"更新于"时间：今天/昨天只显示时分，其余显示日期
 */
public class DynamicTimeFormat extends DateFormat {

    private final String mFormat;

    /**
     * @param format 含一个 %s，如 "更新于 %s"
     */
    public DynamicTimeFormat(String format) {
        this.mFormat = format;
        // DateFormat methods such as getTimeZone read the inherited calendar field, so it is
        // filled here rather than left null.
        this.calendar = Calendar.getInstance();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else {
            // Compares day of year within the same year. A difference of 0 gives "今天 21:05" and 1
            // gives "昨天 21:05"; with template "更新于 %s" the output is "更新于 昨天 21:05".
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                pattern = "今天 HH:mm";
            } else if (days == 1) {
                pattern = "昨天 HH:mm";
            } else {
                pattern = "MM-dd HH:mm";
            }
        }
        String text = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        return toAppendTo.append(String.format(mFormat, text));
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }
}
