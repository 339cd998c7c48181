package com.xxx.util;

/**
 * Told when a download has finished, with its result.
 */
public interface LoadCallback {
    void onLoaded(Object result);
}
