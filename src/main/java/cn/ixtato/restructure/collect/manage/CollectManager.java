/*
 * Toggles and queries favorites for the live channel or on-demand video that is currently playing,
 * stored through MyColletDbUtils. Each method first reads the current bean from PlayDataManage.
 * The toggle methods add or remove the record and show a toast. They then rerun the matching
 * query, so the CollectListener receives the new collected state. One instance is cached per
 * Context.
 */
package cn.ixtato.restructure.collect.manage;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.data.db.dao.gdutil.MyColletDbUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.collect.xinterface.CollectListener;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.ToastTools;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class CollectManager {
    private Context mContext;
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;
    private VodPlayBean mVodBean;



    private static CollectManager single= null;

    //静态 工厂方法
    public static synchronized CollectManager getInstance(Context con) {
        // Instances are cached per Context in a WeakHashMap, with each value held weakly. An
        // instance that has been garbage collected is simply recreated and cached again.
        WeakReference<CollectManager> ref = maps.get(con);
        CollectManager instance = ref != null ? ref.get() : null;
        if (instance == null) {
            instance = new CollectManager(con);
            maps.put(con, new WeakReference<CollectManager>(instance));
        }
        return instance;
    }

    private static Map<Context, WeakReference<CollectManager>> maps = new WeakHashMap<Context, WeakReference<CollectManager>>();


    /**
     * Requires PlayDataManage to hold a live bean; the callback receives whether its channel id is
     * stored as a favorite.
     */
    public void isHasCollected(CollectListener collectListener){
        mLiveBean = PlayDataManage.getInstance(mContext).getmLiveBean();
        collectListener.isHasCollectedCallback(MyColletDbUtils.hasLiveVideo(mContext, mLiveBean.getChannelId()));
    }

    /**
     * Does nothing when there is no on-demand bean. For category 3, the vsid is first replaced
     * with the MD5 of the URL, so the lookup uses the same key that runVodCollect saves under.
     */
    public void isVodHasCollected(CollectListener collectListener){
        mVodBean = PlayDataManage.getInstance(mContext).getmVodBean();
        if(mVodBean!=null){
            if (mVodBean.getCategory() == 3) {
                mVodBean.setVsid(MD5.Md5(mVodBean.getUrl()));
            }
            collectListener.isHasCollectedCallback(MyColletDbUtils.hasInfo(mContext, mVodBean.getVsid(), mVodBean.getVid()));
        }
    }


    public void runLiveCollect(CollectListener collectListener){
        mLiveBean = PlayDataManage.getInstance(mContext).getmLiveBean();
            // Collecting a live channel is allowed only when multi-view is off, a live bean
            // exists, and its channel id is null or does not contain the configured
            // channel_compare_str value. Otherwise a "not supported" toast is shown.
            if(!ControllerUI.getInstance().ismIsMuliWatch() && (mLiveBean != null && (mLiveBean.getChannelId()==null || !mLiveBean.getChannelId().contains((CharSequence) AppContext.getBasePath().get("channel_compare_str"))))){
            if (MyColletDbUtils.hasLiveVideo(mContext, mLiveBean.getChannelId())) {
                MyColletDbUtils.delLiveVideo(mContext, mLiveBean.getChannelId());
                T.showShort(mContext, "已取消收藏");
            } else {
                MyColletDbUtils.saveLiveVideo(mContext, mLiveBean.getTitle(), mLiveBean.getChannelId(), mLiveBean.getP2pUrl());
                T.showShort(mContext, "收藏成功");
            }
            isHasCollected(collectListener);
        }else{
            ToastTools.showShort(mContext,"该频道不支持收藏功能");
        }
    }

    public void runVodCollect(CollectListener collectListener){
        mVodBean = PlayDataManage.getInstance(mContext).getmVodBean();
        // Category 4 cannot be collected. Every other category toggles the record keyed by vsid
        // and vid.
        if (mVodBean.getCategory() == 4) {
            T.showShort(mContext, "爱西柚暂不支持收藏功能");
        } else {
            if (mVodBean.getCategory() == 3) {
                mVodBean.setVsid(MD5.Md5(mVodBean.getUrl()));
            }
            if (MyColletDbUtils.hasInfo(mContext, mVodBean.getVsid(), mVodBean.getVid())) {
                MyColletDbUtils.delInfo(mContext, mVodBean.getVsid(), mVodBean.getVid());
                T.showShort(mContext, "已取消收藏");
            } else {
                // The save method depends on the bean type: a single video, a column (cid equal to
                // "lanmu=1"), or a multi-episode set.
                if (mVodBean.isSingleVideo()) {
                    MyColletDbUtils.saveCollectSingVideo(mContext, mVodBean);
                } else if ("lanmu=1".equals(mVodBean.getCid())) {
                    MyColletDbUtils.saveColumn(mContext, mVodBean);
                } else {
                    MyColletDbUtils.saveMultiVideo(mContext, mVodBean);
                }
                T.showShort(mContext, "收藏成功");
            }
            isVodHasCollected(collectListener);
        }
    }








    public CollectManager(Context context){
        mContext = context;
    }
}
