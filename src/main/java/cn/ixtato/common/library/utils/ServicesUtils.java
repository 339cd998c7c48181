/*
 * Scans the system's list of running services for an exact class-name match.
 */
package cn.ixtato.common.library.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Running-service checks.
 */
public class ServicesUtils {

    /**
     * True when a service whose class name is serviceName is running.
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are checked, and a missing ActivityManager or list
        // counts as not running.
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(100);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            // Compares the full class name, so serviceName must include the package.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
