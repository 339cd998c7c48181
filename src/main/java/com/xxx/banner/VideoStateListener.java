package com.xxx.banner;

/**
 * Events of a banner's video: downloaded, prepared, started, paused, resumed, completed, failed.
 */
public interface VideoStateListener {
    void onDownloaded();

    void onPrepared();

    void onStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onLoadFail();
}
