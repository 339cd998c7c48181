package cn.ixtato.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of text.
 */
public class Base64Coder {

    /**
     * The UTF-8 bytes of s in Base64, without line breaks.
     */
    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
