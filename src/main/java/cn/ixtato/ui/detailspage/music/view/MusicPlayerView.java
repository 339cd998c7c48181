/*
 * Declares what a music player screen exposes to its controller. It can set titles, times,
 * artwork, control drawables and progress, start or stop a rotation effect, supply and refresh the
 * playlist, scroll to a position, and start or stop the playback service.
 */
package cn.ixtato.ui.detailspage.music.view;

import android.graphics.drawable.Drawable;

import cn.ixtato.ui.base.BaseView;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;

import java.util.List;

public interface MusicPlayerView extends BaseView {

    void setTitle(String title);

    void setPlayImage(String url);

    void setToalTime(String time);

    void setPlayTime(String time);

    void setPlayTitle(String title);

    void setPlayDrawable(Drawable drawable);

    void setPlayPatternDrawable(Drawable drawable);

    void onMusicData(List<MusicBean.DataBean.ItemListBean> list);

    void stopRotate();

    void startRotate();

    void stopService();

    List<MusicBean.DataBean.ItemListBean> getPlaylist();

    void startMusicService(MusicBean.DataBean.ItemListBean itemListBean, int msg, int continueTime);

    void setScroll(int pos);

    void adapterNotify();

    void setPlayProgress(int progress);
}
