package cn.ixtato.common.library.utils;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small checks and date texts shared by the interaction screens.
 */
public class CommonUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * The app's versionCode, or 0 when it cannot be read.
     */
    public static int getVersionNum(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int systemVersions() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A time in seconds since the epoch as "MM月dd日 HH:mm".
     */
    public static String getMonthDayTime(long timeSeconds) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(timeSeconds * 1000));
    }

    /**
     * A time in seconds since the epoch, given as text, as "yyyy-MM-dd HH:mm"; text that is not
     * a number is returned unchanged.
     */
    public static String getFullDateTime(String timeSeconds) {
        try {
            long time = Long.parseLong(timeSeconds.trim()) * 1000;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
        } catch (NumberFormatException e) {
            return timeSeconds;
        }
    }
}
