package cn.ixtato.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * MD5 digests and the device ids (IMEI, MAC, Android id) used to tell devices apart.
 */
public class MD5 {

    /**
     * The MD5 of the UTF-8 bytes of str as 32 lowercase hex digits ("" for null).
     */
    public static String Md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A device id as its MD5, cut to length; "" when the id is missing or carries no
     * information (a single repeated character, ignoring separators, as in "000000000000000"
     * or "02:00:00:00:00:00").
     */
    public static String checkParameter(String param, int length) {
        if (param == null) {
            return "";
        }
        String plain = param.replace(":", "").replace("-", "").trim();
        if (plain.length() == 0 || plain.replace(plain.substring(plain.length() - 1), "").length() == 0
                || "020000000000".equals(plain)) {
            return "";
        }
        String md5 = Md5(param);
        return md5.length() > length ? md5.substring(0, length) : md5;
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // Without the phone-state permission there is no IMEI.
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The Android id, or "" when it is missing or the one value shared by many devices.
     */
    public static String generateAndroidId(Context context) {
        String id = generateOriAndroidId(context);
        return "9774d56d682e549c".equals(id) ? "" : id;
    }

    /**
     * The Android id as the system gives it ("" when missing).
     */
    public static String generateOriAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
