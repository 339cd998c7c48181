/*
 * Callbacks for audio duration, playback progress, completion, errors and stopping the service.
 */
package cn.ixtato.ui.detailspage.music.listener;

public interface AudioProgressListener {
    //持续时间
    void onDuration(int duration);

    //播放进度
    void onProgress(int progress);

    //播放完毕
    void onCompletion(boolean isError);

    //播放出错
    void onError();

    //停止服务
    void onStop(boolean isDestroy);
}
