package cn.ixtato.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of chat messages, sign-in age and player positions.
 */
public class TimeUtil {

    public static long getCurrentMillisTime() {
        return System.currentTimeMillis();
    }

    /**
     * Whole days from a time in milliseconds until now.
     */
    public static long getTimeDiff(long time) {
        return (System.currentTimeMillis() - time) / (24L * 60 * 60 * 1000);
    }

    /**
     * A message time (seconds since the epoch) as "刚刚", "n分钟前", "HH:mm" for today, or
     * "MM-dd HH:mm" for earlier days.
     */
    public static String getChatTime(long timeSeconds) {
        long time = timeSeconds * 1000;
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Milliseconds as "HH:mm:ss", or "mm:ss" below one hour.
     */
    public static String generateTime(long time) {
        return StringTools.fromTimeToString(time);
    }
}
