/*
 * Splash contract: saving the base path map and the ad URL bean, and exiting through a dialog.
 */
package cn.ixtato.ui.view;

import cn.ixtato.domain.bean.ad.VideoAdBeanPath;

import java.util.HashMap;

public interface SplashView {
    void saveBasePath(HashMap<String, String> basePath);

    void saveBaseADURL(VideoAdBeanPath videoAdBeanPath);

    void exitWithDialog();
}
