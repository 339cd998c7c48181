package com.xxx.banner;

/**
 * Told when VideoPlayer starts from the beginning, resumes or pauses.
 */
public interface PlayListener {
    void onStart();

    void onResume();

    void onPause();
}
