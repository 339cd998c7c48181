package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.newserach.SearchChannelListBean;

/**
 * Converts channels found by a search into live items.
 */
public class SearchLiveResultBeanUtils {
    private static SearchLiveResultBeanUtils mSingleInstance;
    private SearchLiveResultBeanUtils(){}
    public static synchronized SearchLiveResultBeanUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new SearchLiveResultBeanUtils();
        return mSingleInstance;
    }

    /**
     * A null source gives null. The stream and audio URLs are built from the channel id, as
     * ToutiaoBigImageUtils does; the other fields are left empty.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity build(boolean isNull, String channelId, String shareUrl, String title){
        if (isNull)
            return null;
        LiveHomeCategory.DataEntity.ItemsEntity newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
        newBean.setInteractType("");
        newBean.setMultiChannelUrl("");
        newBean.setChannelType("");
        newBean.setAudioUrl("pa://cctv_p2p_hd"+channelId);
        newBean.setP2pUrl("pa://cctv_p2p_hd"+channelId);
        newBean.setShareUrl(shareUrl);
        newBean.setTitle(title);
        newBean.setChannelId(channelId);
        return newBean;
    }

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(SearchChannelListBean.TvChannelEntity oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), "", oldBean.getTitle());
    }
}
