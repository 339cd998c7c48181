/*
 * Runs once the expand delay ends: it loads the expanded image, keyed by its URL's hash, and lets
 * ExpandClickListener accept clicks again.
 */
package com.xxx.banner;

final class ExpandRunnable implements Runnable {
    private ExpandClickListener clickHandler;

    ExpandRunnable(ExpandClickListener listener) {
        this.clickHandler = listener;
    }

    @Override
    public final void run() {
        clickHandler.imageView.setImageUrl(clickHandler.itemData.expandedUrl, String.valueOf(clickHandler.itemData.expandedUrl.hashCode()));
        clickHandler.ready = true;
    }
}
