package cn.ixtato.utils;

/**
 * The check code ("vc") of a signed VDN request.
 */
public class VdnMD5 {

    /**
     * MD5 over the request time, the signing version, the static key and the device uid, in
     * that order.
     */
    public static String mdkeMd5WithUid(long tsp, int vn, String staticKey, String uid) {
        return MD5.Md5(tsp + String.valueOf(vn) + staticKey + uid);
    }
}
