package cn.ixtato.utils;

/**
 * Logs under the simple class name of the caller object.
 */
public class EliLog {

    public static void e(Object caller, String msg) {
        Logs.e(caller == null ? "EliLog" : caller.getClass().getSimpleName(), msg);
    }
}
