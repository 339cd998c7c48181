/*
 * Turns the three notification broadcasts into new start intents for MusicPlayerService, working
 * from the current item and the music list held by AppContext. Play/pause toggles on the shared
 * Constants.isMusicPlayer flag. Next and previous pick a new index, store that item back and
 * always send PLAYER. The static AudioRecevierListener is told which action ran.
 */
package cn.ixtato.ui.detailspage.music.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;
import cn.ixtato.ui.detailspage.music.listener.AudioRecevierListener;

/**
 * 通过信息传递控制service的播放或者暂停功能开启      MusicBean
 */
public class PlayerReceiver extends BroadcastReceiver {
    /**
     * Must equal the msg codes that MusicPlayerService switches on.
     */
    private final int PLAYER = 2000;
    private final int PAUSE = 2001;
    private static AudioRecevierListener mLisntener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("cn.ixtato.zycw.music.action.MUSIC_PLAYER")) {
            if (AppContext.getInstance().getItemListBean() == null) return;
            // The service sets this flag on play or seek and clears it on pause, so it decides
            // whether this press pauses or plays.
            if (Constants.isMusicPlayer) {
                startMusicService(AppContext.getInstance().getItemListBean(), PAUSE, 0, context);
                if (mLisntener != null) {
                    mLisntener.onPause();
                }
            } else {
                startMusicService(AppContext.getInstance().getItemListBean(), PLAYER, 0, context);
                if (mLisntener != null) {
                    mLisntener.onPlayer();
                }
            }

        } else if (action.equals("cn.ixtato.zycw.music.action.MUSIC_NEXT")) {
            if (AppContext.getInstance().getMusicDatas() == null) return;
            if (AppContext.getInstance().getMusicDatas().size() == 0) return;
            int index = AppContext.getInstance().getMusicDatas().indexOf(AppContext.getInstance().getItemListBean());
            // Wraps to index 1 when past the end. For example, with a list of 5 and the current
            // item at 4 the result is min(1, 4) = 1; a one-item list gives 0; an item not found
            // (-1) moves to 0.
            if ((index + 1) >= AppContext.getInstance().getMusicDatas().size()) {
                index = Math.min(1, AppContext.getInstance().getMusicDatas().size() - 1); // 因为有一获取list 使用的0，所以才存在当 > 的时候要去1
            } else {
                index += 1;
            }
            AppContext.getInstance().setItemListBean(AppContext.getInstance().getMusicDatas().get(index));
            startMusicService(AppContext.getInstance().getItemListBean(), PLAYER, 0, context);
            if (mLisntener != null) {
                mLisntener.onNext();
            }
        } else if (action.equals("cn.ixtato.zycw.music.action.MUSIC_UP")) {
            if (AppContext.getInstance().getMusicDatas() == null) return;
            if (AppContext.getInstance().getMusicDatas().size() == 0) return;
            int index = AppContext.getInstance().getMusicDatas().indexOf(AppContext.getInstance().getItemListBean());
            // Any result below 1 wraps to the last item. For example, index 2 goes to 1, while
            // index 1, 0 or -1 in a list of 5 goes to 4.
            if ((index - 1) < 1) {
                index = AppContext.getInstance().getMusicDatas().size() - 1; // 因为有一获取list 使用的0，所以才存在当  < 1 的时候要去list的最后一位
            } else {
                index -= 1;
            }
            AppContext.getInstance().setItemListBean(AppContext.getInstance().getMusicDatas().get(index));
            startMusicService(AppContext.getInstance().getItemListBean(), PLAYER, 0, context);
            if (mLisntener != null) {
                mLisntener.onUp();
            }
        }
    }

    /**
     * Items with vtype "1" get an audio URL built from the "vod_audio_url" base path and the vid;
     * otherwise the list URL is used. With neither, no url extra is sent and the service returns
     * early.
     */
    public void startMusicService(MusicBean.DataBean.ItemListBean bean, int msg, int continueTime, Context context) {
        Intent mIntent = new Intent(context, MusicPlayerService.class);
        if ("1".equals(bean.getVtype())) {
            mIntent.putExtra("url", AppContext.getBasePath().get("vod_audio_url") + "pid=" + bean.getVid() + "&only-audio=1");
        } else if (!TextUtils.isEmpty(bean.getListUrl())) {
            mIntent.putExtra("url", bean.getListUrl());
        }
        mIntent.putExtra("msg", msg);
        mIntent.putExtra("time", continueTime);
        mIntent.putExtra("title", bean.getTitle());
        mIntent.putExtra("imageurl", bean.getImgUrl());
        context.startService(mIntent);
    }

    /**
     * Static, so one listener serves every receiver instance, including the one the service
     * registers.
     */
    public static void setAudioRecevierListener(AudioRecevierListener mListener) {
        mLisntener = mListener;
    }

}
