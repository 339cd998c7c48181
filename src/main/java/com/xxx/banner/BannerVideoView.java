/*
 * Plays a banner video in the player that VideoContainerView owns, and turns both the player's
 * play-listener calls and its state changes into VideoStateListener calls. The constructor picks
 * the video source, and may start a background download into the file cache. onStateChanged
 * decides when autoplay starts, taking into account any restart that the superclass already
 * handles.
 */
package com.xxx.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adsame.main.AdsameVideoController;
import com.xxx.cache.CacheManager;
import com.xxx.model.VideoData;
import com.xxx.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * A video item of the banner, played muted. A cached file is played at once; otherwise the video
 * is streamed while a copy is downloaded into the cache (reported as downloaded). It starts by
 * itself when autoPlay is 1. Player events reach the {@link VideoStateListener} on the main
 * thread.
 */
public final class BannerVideoView extends VideoContainerView implements AdsameVideoController {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoData data;
    private final VideoStateListener listener;

    public BannerVideoView(Context context, final String cacheDir, VideoData data, VideoStateListener listener) {
        super(context);
        this.data = data;
        this.listener = listener;
        // Start, resume and pause come from the player's play listener; prepared, completion and
        // failure come through onStateChanged below.
        player.setPlayListener(new PlayListener() {
            @Override
            public void onStart() {
                notifyListener(new Runnable() {
                    @Override
                    public void run() {
                        BannerVideoView.this.listener.onStart();
                    }
                });
            }

            @Override
            public void onResume() {
                notifyListener(new Runnable() {
                    @Override
                    public void run() {
                        BannerVideoView.this.listener.onResume();
                    }
                });
            }

            @Override
            public void onPause() {
                notifyListener(new Runnable() {
                    @Override
                    public void run() {
                        BannerVideoView.this.listener.onPause();
                    }
                });
            }
        });
        // The file cache here is com.xxx.util.CacheManager, keyed by cache folder and video URL;
        // closeQuietly further down comes from the bitmap cache class of the same name.
        final com.xxx.util.CacheManager files = com.xxx.util.CacheManager.getInstance();
        if (files.hasFile(cacheDir, data.videoUrl)) {
            player.setVideoPath(files.getFile(cacheDir, data.videoUrl).getAbsolutePath());
        } else {
            player.setVideoPath(data.videoUrl);
            // The copy is fetched apart from the streaming playback, so a later view of the same
            // URL finds it with hasFile and plays the saved file.
            new Thread() {
                @Override
                public void run() {
                    InputStream in = null;
                    try {
                        in = new URL(BannerVideoView.this.data.videoUrl).openStream();
                        // The whole video is held in memory before it is written; any failure,
                        // including one while saving, is only logged, and onDownloaded is then not
                        // sent.
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                        files.save(cacheDir, BannerVideoView.this.data.videoUrl, out.toByteArray());
                        notifyListener(new Runnable() {
                            @Override
                            public void run() {
                                BannerVideoView.this.listener.onDownloaded();
                            }
                        });
                    } catch (Exception e) {
                        Utils.log("video download failed " + e);
                    } finally {
                        CacheManager.closeQuietly(in);
                    }
                }
            }.start();
        }
    }

    /**
     * Returns 0 when the player has no MediaPlayer yet, or when the MediaPlayer is in a state that
     * refuses getCurrentPosition.
     */
    public int getCurrentPosition() {
        try {
            return player.getMediaPlayer() == null ? 0 : player.getMediaPlayer().getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Events are dropped when there is no listener; otherwise they are posted to the main looper,
     * since the download runs on its own thread.
     */
    private void notifyListener(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void onStateChanged(VideoPlayer videoPlayer, int state) {
        // pendingPlay is read before super clears it: when it was set, the superclass already
        // calls play() for state 3, so autoPlay must not call it a second time.
        boolean resumed = pendingPlay;
        super.onStateChanged(videoPlayer, state);
        // State 3 is reported as prepared, 4 as completion and 7 as a load failure; other states
        // send nothing.
        if (state == 3) {
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                }
            });
            if (data.autoPlay == 1 && !resumed) {
                videoPlayer.play();
            }
        } else if (state == 4) {
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    listener.onCompletion();
                }
            });
        } else if (state == 7) {
            notifyListener(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadFail();
                }
            });
        }
    }
}
