/*
 * Fetches the audio list from a URL and reports the result only through EventBus, so callers must
 * subscribe rather than read a return value. A MusicBean whose data holds a non-empty item list is
 * posted with code 20001100. An empty list, a parse exception or a request failure each post
 * 20001101 with no data.
 */
package cn.ixtato.ui.detailspage.music.moudle;

import android.text.TextUtils;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.ui.detailspage.music.entity.MusicBean;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

public class MusicPlayerMoudle {


    public void getMusicAudioData(String strUrl) {

        // An empty or null URL sends no request and posts no event, so a subscriber waiting for
        // either code hears nothing.
        if (!TextUtils.isEmpty(strUrl)) {

            HttpTools.get(strUrl, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);

                    MusicBean tMusicBean;
                    try {
                        tMusicBean = JSON.parseObject(t, MusicBean.class);

                        // Each link is checked in turn, so a body missing data or an item list
                        // counts as an empty list.
                        if (tMusicBean != null && tMusicBean.getData() != null && tMusicBean.getData().getItemList() != null && tMusicBean.getData().getItemList().size() != 0) {
                            EventBus.getDefault().post(new EventCenter(20001100, tMusicBean));
                        } else {
                            EventBus.getDefault().post(new EventCenter(20001101));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new EventCenter(20001101));
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    EventBus.getDefault().post(new EventCenter(20001101));
                }
            });
        }
    }
}
