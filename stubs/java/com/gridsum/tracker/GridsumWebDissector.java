// Stand-in for Gridsum's GridsumWebDissector. Analytics: records nothing.
package com.gridsum.tracker;

import android.app.Activity;
import android.app.Application;
import android.util.Pair;

import java.util.ArrayList;

public class GridsumWebDissector {

    private static final GridsumWebDissector sInstance = new GridsumWebDissector();

    public static GridsumWebDissector getInstance() {
        return sInstance;
    }

    public void trackEvent(Activity activity, String category, String action, String label, int value,
                           ArrayList<Pair<String, String>> params) {
    }

    public void enableActivityTracking(Application application) {
    }

    public void setUrls(String[] urls) {
    }

    public void setApplication(Application application) {
    }

    public void enableCrashHandler() {
    }
}
