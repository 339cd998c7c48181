package cn.ixtato.restructure.utils;

import android.os.Environment;

import cn.ixtato.config.AppDir;

/**
 * p2p存储路径
 */
public class CBoxFileUtil {

    /**
     * Folder where the p2p core keeps its cache on external storage.
     */
    public static String getAppFilePath() {
        return AppDir.P2P.path();
    }

    /**
     * Root of the apps' private data folders, ending in "/"; the package name follows it.
     */
    public static String getDataPath() {
        return Environment.getDataDirectory().getAbsolutePath() + "/data/";
    }
}
