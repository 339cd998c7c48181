package cn.ixtato.common.library.base;

/**
 * Entry to the activity stack kept by BaseAppManager.
 */
public class AppManager {

    public static BaseAppManager getInstance() {
        return BaseAppManager.getInstance();
    }
}
