package cn.ixtato.utils;

/**
 * Error log with a tag, through Logs.
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        Logs.e(tag, msg);
    }
}
