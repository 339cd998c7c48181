package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.newlive.LiveChannelBean;
import cn.ixtato.domain.bean.LiveHomeCategory;

/**
 * Converts stored live channels shown by the search screen into live items.
 */
public class SearchLiveBeanUtils {
    private static SearchLiveBeanUtils mSingleInstance;
    private SearchLiveBeanUtils(){}
    public static synchronized SearchLiveBeanUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new SearchLiveBeanUtils();
        return mSingleInstance;
    }

    /**
     * A null input gives null; the fields the source carries are copied one for one.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(LiveChannelBean oldBean){
        LiveHomeCategory.DataEntity.ItemsEntity newBean;
        if (oldBean==null)
            newBean=null;
        else {
            newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
            newBean.setInteractType(oldBean.getInteractType());
            newBean.setP2pUrl(oldBean.getP2pUrl());
            newBean.setShareUrl(oldBean.getShareUrl());
            newBean.setTitle(oldBean.getTitle());
            newBean.setChannelId(oldBean.getChannelId());
            newBean.setAudioUrl(oldBean.getAudioUrl());
            newBean.setChannelType(oldBean.getChannelType());
            newBean.setMultiChannelUrl(oldBean.getMultiChannelUrl());
        }
        return newBean;
    }
}
