package cn.ixtato.common.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic and formatting of the time-shift bar.
 */
public class DateUtil {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The date as "yyyy-MM-dd" (the day only).
     */
    public static String DateToString(Date date) {
        return DateToStringCustom(date, DATE_PATTERN);
    }

    public static String DateToStringCustom(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Parses "yyyy-MM-dd" to midnight of that day; null when the text does not parse.
     */
    public static Date StringToDate(String str) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date getAfterMilli(Date date, long milli) {
        return new Date(date.getTime() + milli);
    }

    /**
     * Milliseconds from start to end.
     */
    public static int TimeDiff(Date end, Date start) {
        return (int) (end.getTime() - start.getTime());
    }
}
