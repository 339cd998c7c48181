/*
 * Static helpers for favourites. Live channels are saved, checked and deleted through
 * LiveChannelDao, keyed by channel id. On-demand items (single videos, multi-video sets and
 * columns) are copied from a VodPlayBean into a VodCollectBean and stored through
 * DianboCollectionDao, then checked or deleted by the set id and video id pair. Each call looks up
 * its DAO through getInstance, and the class keeps no state of its own.
 */
package cn.ixtato.data.db.dao.gdutil;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;
import cn.ixtato.data.db.dao.gdbean.VodCollectBean;
import cn.ixtato.restructure.vod.bean.VodPlayBean;

public class MyColletDbUtils {

    //保存直播视频
    public static void saveLiveVideo(Context context, String title, String channelId, String p2pUrl) {

        // The stored record holds only title, channel id and P2P URL, and the passed context is
        // used to look up the DAO.
        LiveChannelBean tBean = new LiveChannelBean();
        tBean.setTitle(title);
        tBean.setChannelId(channelId);
        tBean.setP2pUrl(p2pUrl);

        LiveChannelDao liveChannelDao = LiveChannelDao.getInstance(context);
        liveChannelDao.addInfo(tBean);

    }

    //查询直播视频
    public static boolean hasLiveVideo(Context context, String channelId) {
        LiveChannelDao liveChannelDao = LiveChannelDao.getInstance(context);
        return liveChannelDao.hasInfo(channelId);
    }

    //删除直播视频
    public static void delLiveVideo(Context context, String channelId) {
        LiveChannelDao liveChannelDao = LiveChannelDao.getInstance(context);
        liveChannelDao.deleteByChannelId(channelId);
    }

    //存储 单视频
    public static void saveCollectSingVideo(Context context, VodPlayBean vodPlayBean) {
        // Overwrites the caller's vsid with a fixed string before saving, so every single video is
        // stored under the same set id and is told apart only by its vid. The change stays on the
        // passed bean after the call.
        vodPlayBean.setVsid("danshipingid");
        saveVideos(context, vodPlayBean, "");
    }

    //存储 多视频
    public static void saveMultiVideo(Context context, VodPlayBean vodPlayBean) {
        saveVideos(context, vodPlayBean, "");
    }
    //存储 专栏
    public static void saveColumn(Context context, VodPlayBean vodPlayBean) {
        saveVideos(context, vodPlayBean, "");
    }

    /**
     * Each of the three public save methods passes an empty column, so fieid is always stored
     * empty. The DAO is taken from AppContext.getInstance() rather than from the context argument.
     */
    private static void saveVideos(Context context, VodPlayBean vodPlayBean, String column) {
        DianboCollectionDao dianboCollectionDao = DianboCollectionDao.getInstance(AppContext.getInstance());

        VodCollectBean tBean = new VodCollectBean();
        // vsid becomes vsetid and vid becomes pid; these two are the keys hasInfo and delInfo
        // match on. url is stored as listUrl.
        tBean.setVsetid(vodPlayBean.getVsid());
        tBean.setTitle(vodPlayBean.getTitle());
        tBean.setImg(vodPlayBean.getImg());
        tBean.setPid(vodPlayBean.getVid());
        tBean.setFieid(column);
        tBean.setCategory(vodPlayBean.getCategory());
        tBean.setCid(vodPlayBean.getCid());
        tBean.setListUrl(vodPlayBean.getUrl());
        tBean.setHotUrl(vodPlayBean.getHotUrl());
        tBean.setColumnSo(vodPlayBean.getColumnSo());
        tBean.setVsetPageid(vodPlayBean.getVsetPageid());
        dianboCollectionDao.addInfo(tBean);

    }

    //查询 点播
    public static boolean hasInfo(Context context, String vestId, String pid) {
        // Matches the vsetid and pid pair written by saveVideos, using the same
        // application-instance DAO.
        DianboCollectionDao dianboCollectionDao = DianboCollectionDao.getInstance(AppContext.getInstance());
        return dianboCollectionDao.hasInfo(vestId, pid);
    }

    //删除收藏
    public static void delInfo(Context context, String vestId, String pid) {
        DianboCollectionDao dianboCollectionDao = DianboCollectionDao.getInstance(AppContext.getInstance());
        dianboCollectionDao.deleteInfo(vestId, pid);
    }

}
