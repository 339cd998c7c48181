package cn.ixtato.common.library.base;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * The stack of open activities: each BaseAppCompatActivity adds itself when created and removes
 * itself when it finishes or is destroyed.
 */
public class BaseAppManager {
    private static BaseAppManager instance;
    private final List<Activity> mActivities = new LinkedList<Activity>();

    private BaseAppManager() {
    }

    public static synchronized BaseAppManager getInstance() {
        if (instance == null) {
            instance = new BaseAppManager();
        }
        return instance;
    }

    public synchronized int size() {
        return mActivities.size();
    }

    /**
     * The activity opened last, or null when none is open.
     */
    public synchronized Activity getForwardActivity() {
        return size() > 0 ? mActivities.get(size() - 1) : null;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity, newest first.
     */
    public synchronized void clear() {
        List<Activity> activities = new LinkedList<Activity>(mActivities);
        mActivities.clear();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
