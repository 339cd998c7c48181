package cn.ixtato.common.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.ixtato.common.Constants;

/**
 * Download and version settings. The rate and the storage type are read from the preferences
 * the settings screen writes ("save_rate"/"rate", "save_path"/"store").
 */
public class SpManager {
    private static SpManager instance;
    private final Context mContext;
    private final SharedPreferences sp;

    private SpManager(Context context) {
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences("sp_manager", Context.MODE_PRIVATE);
    }

    public static synchronized SpManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpManager(context);
        }
        return instance;
    }

    public int getVersionNo() {
        return sp.getInt("version_no", 0);
    }

    public void putVersion(int versionNo) {
        sp.edit().putInt("version_no", versionNo).apply();
    }

    /**
     * Whether downloads wait for Wi-Fi; they do until the user allows mobile data.
     */
    public boolean getWifiRequired() {
        return sp.getBoolean("wifi_required", true);
    }

    public void setWifiRequired(boolean required) {
        sp.edit().putBoolean("wifi_required", required).apply();
    }

    /**
     * The download rate, 1 to 4.
     */
    public int getRate() {
        String rate = mContext.getSharedPreferences("save_rate", Context.MODE_PRIVATE)
                .getString("rate", Constants.DEFAULT_DOWNLOAD_RATE);
        try {
            return Integer.parseInt(rate);
        } catch (NumberFormatException e) {
            return Integer.parseInt(Constants.DEFAULT_DOWNLOAD_RATE);
        }
    }

    /**
     * "phone" for internal storage, "sd" for the memory card.
     */
    public String getStoreType() {
        return mContext.getSharedPreferences("save_path", Context.MODE_PRIVATE).getString("store", "phone");
    }
}
