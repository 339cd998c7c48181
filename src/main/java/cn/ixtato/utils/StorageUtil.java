package cn.ixtato.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Storage permission and the storage line of the downloads screen.
 */
public class StorageUtil {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Asks for storage access when it has not been granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * "已用X，剩余Y" for the phone's storage.
     */
    public static String getPhotoSize(Context context) {
        GetStorageUtil storage = GetStorageUtil.getInstance();
        GetFileSizeUtil size = GetFileSizeUtil.getInstance();
        long total = storage.getRomTotalSize();
        long free = storage.getRomAvailableSize();
        return "已用" + size.FormetFileSize(total - free) + "，剩余" + size.FormetFileSize(free);
    }
}
