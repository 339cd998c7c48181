/*
 * Delivers a resolved play URL with its item, title and sharing details.
 */
package com.ralrobex.good.roundimage;

public interface PlayDataCallback {
    void onSuccessCallback(String Img, String name, String itemId, String playUrl, String title, String shareImageUlr, String vtype);
}
