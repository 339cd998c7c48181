/*
 * Maps each constant to a directory under the app's external cache or files area and hands out
 * that path after creating it on disk. The constructor picks the base from the constant's Type and
 * appends its subpath. Callers then call path(), which makes sure the directory exists before
 * returning it. DOWNLOAD works out its path again on every call, following the stored storage-type
 * preference.
 */
package cn.ixtato.config;

import android.content.Context;
import android.os.Build;

import cn.ixtato.AppContext;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.utils.FileUtils;
import cn.ixtato.utils.GetStorageUtil;

import java.io.File;

public enum AppDir {
    APP_CACHE("", Type.CACHE),
    IMAGE("image", Type.CACHE),
    CAMERA("camera", Type.CACHE),
    CRASH("zycwcrash", Type.FILE),
    PLAYER("player", Type.FILE),
    /**
     * The path field is overwritten on every call, so a change to the store type takes effect the
     * next time path() is called.
     */
    DOWNLOAD("download", Type.FILE) {
        public String path() {
            Context mContext = AppContext.getInstance();
            String strType = SpManager.getInstance(mContext).getStoreType();
            path = filePath + "download";
            if ("sd".equals(strType)) {
                if (Build.VERSION.SDK_INT >= 19) {
                    File[] files = mContext.getExternalFilesDirs("download");
                    // On API 19+, the second array entry is the secondary external volume. If
                    // there is no second volume, the default under filePath stays in place.
                    if(files != null && files.length > 1 && files[1] != null){
                        path = files[1].getAbsolutePath();
                    }
                }else{
                    path = GetStorageUtil.getInstance().getpath_reflect(mContext)+ File.separator+"zycwcntv/download";
                }
            }
            return super.path();
        }

    },
    P2P("p2p", Type.FILE);

    enum Type {
        CACHE, FILE
    }

    /**
     * Field initializers run before the constructor body, so both bases are ready when the
     * constructor reads them.
     */
    String cachePath = AppContext.getInstance().getExternalCacheDir() + File.separator;
    String filePath = AppContext.getInstance().getExternalFilesDir(null) + File.separator;
    String path;

    AppDir(String subpath, Type type) {
        this.path = type == Type.CACHE ? cachePath + subpath : filePath + subpath;
    }

    public String path() {

        FileUtils.createFile(path);
        return path;
    }
}
