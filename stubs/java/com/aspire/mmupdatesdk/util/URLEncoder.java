// Stand-in for the MM update SDK's URLEncoder: UTF-8 form encoding.
package com.aspire.mmupdatesdk.util;

import java.io.UnsupportedEncodingException;

public final class URLEncoder {

    private URLEncoder() {
    }

    public static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
