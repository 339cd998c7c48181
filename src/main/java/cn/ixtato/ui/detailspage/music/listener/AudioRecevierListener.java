package cn.ixtato.ui.detailspage.music.listener;

/**
 * Callbacks for play, next, previous and pause commands.
 */
public interface AudioRecevierListener {

    //播放
    void onPlayer();

    //下一首
    void onNext();

    //上一首
    void onUp();

    //暂停
    void onPause();
}
