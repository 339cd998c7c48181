/*
 * Callback that page JavaScript in a WebView can call to pass a share title and URL.
 */
package cn.ixtato.utils;

import android.webkit.JavascriptInterface;

public interface JSKit {
    @JavascriptInterface
    void getShareMsg(String title, String url);
}
