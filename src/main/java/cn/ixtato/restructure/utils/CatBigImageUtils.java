package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.domain.bean.LiveHomeCategory;

/**
 * Converts big-image entries of the category pages into live items.
 */
public class CatBigImageUtils {
    private static CatBigImageUtils mSingleInstance;
    private CatBigImageUtils(){}
    public static synchronized CatBigImageUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new CatBigImageUtils();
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

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(ClassifyNewsBigImgEntity oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }
}
