package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;

/**
 * Converts live-list entries of the category list, and copies live items, into the ItemsEntity the player uses.
 */
public class BeanConvertUtils {
    private static BeanConvertUtils mSingleInstance;
    private BeanConvertUtils(){}
    public static synchronized BeanConvertUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new BeanConvertUtils();
        return mSingleInstance;
    }

    /**
     * A null input gives null; the fields the source carries are copied one for one.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendedHomeCategoryListBean.DataEntity.ItemsEntity oldBean){
        LiveHomeCategory.DataEntity.ItemsEntity newBean;
        if (oldBean==null)
            newBean=null;
        else {
            newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
            newBean.setInteractType(oldBean.getInteractType());
            newBean.setMultiChannelUrl(oldBean.getMultiChannelUrl());
            newBean.setChannelType(oldBean.getChannelType());
            newBean.setAudioUrl(oldBean.getAudioUrl());
            newBean.setP2pUrl(oldBean.getP2pUrl());
            newBean.setShareUrl(oldBean.getShareUrl());
            newBean.setTitle(oldBean.getTitle());
            newBean.setChannelId(oldBean.getChannelId());
        }
        return newBean;
    }

    /**
     * A null input gives null; the fields the source carries are copied one for one.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(LiveHomeCategory.DataEntity.ItemsEntity oldBean){
        LiveHomeCategory.DataEntity.ItemsEntity newBean;
        if (oldBean==null)
            newBean=null;
        else {
            newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
            newBean.setInteractType(oldBean.getInteractType());
            newBean.setMultiChannelUrl(oldBean.getMultiChannelUrl());
            newBean.setChannelType(oldBean.getChannelType());
            newBean.setAudioUrl(oldBean.getAudioUrl());
            newBean.setP2pUrl(oldBean.getP2pUrl());
            newBean.setShareUrl(oldBean.getShareUrl());
            newBean.setTitle(oldBean.getTitle());
            newBean.setChannelId(oldBean.getChannelId());
            newBean.setPriorityBitRate(oldBean.getPriorityBitRate());
        }
        return newBean;
    }
}
