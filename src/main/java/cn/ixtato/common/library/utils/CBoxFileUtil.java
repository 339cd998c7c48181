package cn.ixtato.common.library.utils;

import android.os.Environment;

import java.io.File;

import cn.ixtato.AppConfig;

/**
 * Storage paths of the P2P core and removal of download folders.
 */
public class CBoxFileUtil {

    /**
     * The app's folder on external storage, ending with a separator.
     */
    public static String getAppFilePath() {
        return AppConfig.APP_PATH;
    }

    /**
     * The system folder holding app data folders ("/data/data/"), ending with a separator; the
     * package name is appended to it.
     */
    public static String getDataPath() {
        return Environment.getDataDirectory().getPath() + File.separator + "data" + File.separator;
    }

    /**
     * Deletes the folder at path with everything in it.
     */
    public static void delFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
