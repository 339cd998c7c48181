/*
 * Records playback history and reads it back. saveHistory copies a VodPlayBean into a
 * HisRecordDbBean and takes over the id of a matching earlier record: by video id for single
 * videos, by set id otherwise. It then saves the bean and stores the id returned by saveNote
 * through HistorySharedUtils. queryHistoryLast loads the record under that stored id, so it finds
 * something only after saveHistory has run. getPlayTime reads the saved position for one video id.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.content.Context;

import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.utils.HistorySharedUtils;

public class MyHistoryDbUtil {
    //保存观看历史
    public static void saveHistory(Context context, VodPlayBean vodPlayBean) {
        DbServiceHisRecord dao = DbServiceHisRecord.getInstance(context);
        HisRecordDbBean tBean = new HisRecordDbBean();
        tBean.setVsetid(vodPlayBean.getVsid());//保存专辑ID
        tBean.setCid(vodPlayBean.getCid()+"");//CID
        tBean.setCategory(vodPlayBean.getCategory());//视频类型
        tBean.setImg(vodPlayBean.getImg());//视频图片
        tBean.setVideoTitle(vodPlayBean.getTitle());//title
        tBean.setPid(vodPlayBean.getVid());//gid
        tBean.setTime((long) vodPlayBean.getTime());//播放时间
        tBean.setListUrl(vodPlayBean.getUrl());//保存播放的视频列表
        tBean.setPlayTime(System.currentTimeMillis() + "");//播放时间
        // The total duration, converted to text, is kept in the hotUrl field, so readers of this
        // record must take it from there.
        tBean.setHotUrl(vodPlayBean.getToalTime() + "");
        tBean.setColumnSo(vodPlayBean.getColumnSo());
        tBean.setVsetPageid(vodPlayBean.getVsetPageid());


        // tBean already copied the vsid above, so the fixed string set next changes only the
        // caller's bean, not the stored record. A single video is matched by its vid; a set is
        // matched by its set id, which keeps one history entry per set whichever episode is
        // played.
        if (vodPlayBean.isSingleVideo()) {
            vodPlayBean.setVsid("danshipingid");
            HisRecordDbBean tBeanVideo = dao.hasInfoPid(vodPlayBean.getVid());
            if (tBeanVideo != null) {
                // Carries over the matching record's id so the new bean is saved under that id,
                // with position, title and play time refreshed.
                tBean.setId(tBeanVideo.getId());
                tBean.setTime((long) vodPlayBean.getTime());//播放时间
                tBean.setTitle(vodPlayBean.getTitle());//title
                tBean.setPlayTime(System.currentTimeMillis() + "");//播放时间
            }

        } else {
            HisRecordDbBean tBeanVideos = dao.hasInfoVsetId(vodPlayBean.getVsid());
            if (tBeanVideos != null) {
                // For a set, the image and vid are also refreshed, so the entry follows the
                // episode played most recently.
                tBean.setId(tBeanVideos.getId());
                tBean.setImg(vodPlayBean.getImg());//视频图片
                tBean.setPid(vodPlayBean.getVid());//gid
                tBean.setTime((long) vodPlayBean.getTime());//播放时间
                tBean.setTitle(vodPlayBean.getTitle());//title
                tBean.setPlayTime(System.currentTimeMillis() + "");//播放时间
            }
        }

        HistorySharedUtils tUtils = new HistorySharedUtils(context);
        // The id returned by saveNote is the one queryHistoryLast later loads.
        tUtils.saveId(dao.saveNote(tBean));
    }

    //获取最后播放的历史记录
    public static HisRecordDbBean queryHistoryLast(Context context) {
        HisRecordDbBean bean;
        HistorySharedUtils tUtils = new HistorySharedUtils(context);
        Long tId = tUtils.getId();
        // A negative stored id, such as -1, returns null without querying the database.
        if (tId < 0) {
            bean = null;
        } else {
            DbServiceHisRecord dao = DbServiceHisRecord.getInstance(context);
            bean = dao.loadNote(tId);
        }
        return bean;
    }

    //获取gid的播放时长
    public static Long getPlayTime(Context context, String pid) {
        DbServiceHisRecord dao = DbServiceHisRecord.getInstance(context);
        HisRecordDbBean tBean = dao.hasInfoPid(pid);
        // Returns 0 when no history record has this video id.
        return tBean == null ? Long.valueOf(0L) : tBean.getTime();
    }

}
