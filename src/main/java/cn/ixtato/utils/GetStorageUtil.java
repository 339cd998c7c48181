package cn.ixtato.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;

/**
 * Space on the phone's storage and on a memory card, and where the card is.
 */
public class GetStorageUtil {
    /**
     * Downloads need at least this much free space (200 MB).
     */
    private static final long MIN_DOWNLOAD_SPACE = 200L * 1024 * 1024;
    private static GetStorageUtil instance;

    public static synchronized GetStorageUtil getInstance() {
        if (instance == null) {
            instance = new GetStorageUtil();
        }
        return instance;
    }

    private static long available(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static long total(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Free bytes of the phone's own (primary) storage.
     */
    public long getRomAvailableSize() {
        return available(Environment.getExternalStorageDirectory().getPath());
    }

    public long getRomTotalSize() {
        return total(Environment.getExternalStorageDirectory().getPath());
    }

    public long getSDAvailableSize(String path) {
        return path == null || path.length() == 0 ? 0 : available(path);
    }

    public long getSDTotalSize(String path) {
        return path == null || path.length() == 0 ? 0 : total(path);
    }

    /**
     * The path of a writable memory card (a storage volume other than the primary one), or ""
     * when there is none.
     */
    public String getpath_reflect(Context context) {
        String extSdCard = "";
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
            String esd = Environment.getExternalStorageDirectory().getPath();
            for (String path : paths) {
                if (!path.equals(esd) && new File(path).canWrite()) {
                    extSdCard = path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extSdCard;
    }

    /**
     * True when the storage chosen for downloads ("save_path"/"store") has room for one.
     */
    public boolean isDownload(Context context) {
        String store = context.getSharedPreferences("save_path", Context.MODE_PRIVATE).getString("store", "phone");
        long free = "phone".equals(store) ? getRomAvailableSize() : getSDAvailableSize(getpath_reflect(context));
        return free >= MIN_DOWNLOAD_SPACE;
    }
}
