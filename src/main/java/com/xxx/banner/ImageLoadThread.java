/*
 * Fetches an image for a NetImageView off the UI thread. It first asks CacheManager for a bitmap
 * under the view's url and cacheKey. On a miss it downloads from imageUrl through downloadBitmap,
 * caches the result and writes it to ImageFileStore. Each bitmap goes to the view through its
 * handler, so the view is only touched on the handler's thread.
 */
package com.xxx.banner;

import android.graphics.Bitmap;
import android.os.Message;

final class ImageLoadThread extends Thread {
    private NetImageView owner;
    private String cacheKey;
    private String imageUrl;

    ImageLoadThread(NetImageView owner, String cacheKey, String imageUrl) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        Bitmap downloadedBitmap = com.xxx.cache.CacheManager.getInstance().getBitmap(owner.url,
                cacheKey, true);
        if (downloadedBitmap != null) {
            Message msg = new Message();
            msg.obj = downloadedBitmap;
            owner.handler.sendMessage(msg);
        } else {
            // Allows three attempts, and each null result waits 30 seconds, the last one included,
            // so a URL that always fails keeps this thread alive for about 90 seconds.
            int loadRetries = 3;
            while (loadRetries > 0) {
                try {
                    downloadedBitmap = owner.downloadBitmap(imageUrl);
                    if (downloadedBitmap != null) {
                        // Zeroing the counter ends the loop after this pass, even if a later step
                        // in the pass throws.
                        loadRetries = 0;

                        com.xxx.cache.CacheManager.getInstance().putBitmap(owner.url,
                                imageUrl, true, downloadedBitmap);
                        Message msg = new Message();
                        msg.obj = downloadedBitmap;
                        owner.handler.sendMessage(msg);
                        // For an image URL ending in banner.png the suffix is .png, which matches
                        // regardless of case. If the URL has no dot, substring throws; the catch
                        // below swallows it and nothing is written to the file store.
                        String stuffix = imageUrl.substring(imageUrl.lastIndexOf("."));
                        if (".PNG".equalsIgnoreCase(stuffix)) {
                            com.xxx.storage.ImageFileStore.getInstance().saveBitmap(owner.url,
                                    cacheKey, downloadedBitmap, Bitmap.CompressFormat.PNG);
                        } else {
                            com.xxx.storage.ImageFileStore.getInstance().saveBitmap(owner.url,
                                    cacheKey, downloadedBitmap);
                        }
                    } else {
                        loadRetries--;
                        Thread.sleep(30000L);
                    }
                } catch (Exception exception) {
                }
            }
        }
    }
}
