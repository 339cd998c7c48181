/*
 * Builds player live items from three kinds of page entry that each carry a channel id, share URL
 * and title. Each convertLiveBean overload maps null to null and otherwise passes those three
 * fields to build. The instance is a lazily created singleton, made by a synchronized getInstance.
 */
package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiItemListBean;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;

/**
 * Converts big-image entries of the category and home pages into live items.
 */
public class BigImageBeanUtils {
    private static BigImageBeanUtils mSingleInstance;
    private BigImageBeanUtils(){}
    public static synchronized BigImageBeanUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new BigImageBeanUtils();
        return mSingleInstance;
    }

    /**
     * A null source gives null. The stream and audio URLs are built from the channel id, as
     * ToutiaoBigImageUtils does; the other fields are left empty.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity build(boolean isNull, String channelId, String shareUrl, String title){
        // Every caller here passes false, having already handled null itself.
        if (isNull)
            return null;
        LiveHomeCategory.DataEntity.ItemsEntity newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
        // Empty strings, not null, stand for fields these entries do not carry.
        newBean.setInteractType("");
        newBean.setMultiChannelUrl("");
        newBean.setChannelType("");
        // Both URLs are the same fixed prefix followed by the channel id; a null id is appended as
        // the text "null".
        newBean.setAudioUrl("pa://cctv_p2p_hd"+channelId);
        newBean.setP2pUrl("pa://cctv_p2p_hd"+channelId);
        newBean.setShareUrl(shareUrl);
        newBean.setTitle(title);
        newBean.setChannelId(channelId);
        return newBean;
    }

    /**
     * The entry's other fields are not copied; only id, share URL and title reach the item.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(ClassifyNewsErJiItemListBean oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendHomeColumnListInfo.DataEntity.BigImgEntity oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendedHomeBean.DataEntity.Interactlive1Bean oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }
}
