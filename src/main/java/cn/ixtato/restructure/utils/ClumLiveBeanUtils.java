/*
 * Builds player live items from seven kinds of grid, list, banner and presenter entries. Each
 * carries a channel id, a share URL and a title. Every convertLiveBean overload maps null to null
 * and otherwise passes those three fields to the shared build, so all seven produce items of the
 * same shape. The instance is a lazily created singleton, made by a synchronized getInstance.
 */
package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.detailspage.splendid.entity.SplendidTopicDataBean;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.ui.fragment.olympicPage.OlymopicDateBean;

/**
 * Converts grid and list entries of the column pages into live items.
 */
public class ClumLiveBeanUtils {
    private static ClumLiveBeanUtils mSingleInstance;
    private ClumLiveBeanUtils(){}
    public static synchronized ClumLiveBeanUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new ClumLiveBeanUtils();
        return mSingleInstance;
    }

    /**
     * A null source gives null. The stream and audio URLs are built from the channel id, as
     * ToutiaoBigImageUtils does; the other fields are left empty.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity build(boolean isNull, String channelId, String shareUrl, String title){
        // Every overload here passes false, since each has already returned null for a null entry.
        if (isNull)
            return null;
        LiveHomeCategory.DataEntity.ItemsEntity newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
        // The three fields set to empty strings are the ones none of these entries supply.
        newBean.setInteractType("");
        newBean.setMultiChannelUrl("");
        newBean.setChannelType("");
        // Audio and stream URLs are identical: the fixed prefix and the channel id. An id of 12
        // gives the prefix followed by 12, and a null id gives the prefix followed by "null".
        newBean.setAudioUrl("pa://cctv_p2p_hd"+channelId);
        newBean.setP2pUrl("pa://cctv_p2p_hd"+channelId);
        newBean.setShareUrl(shareUrl);
        newBean.setTitle(title);
        newBean.setChannelId(channelId);
        return newBean;
    }

    /**
     * Adding a new entry type only needs another overload like these, reading the same three
     * getters.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(OlymopicDateBean.DataBean.GridListBean oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendHomeColumnListInfo.DataEntity.ItemListEntity oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendedHomeBean.DataEntity.InteractPersonBean oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    /**
     * Banner entries take the same path as grid and list entries; no banner-specific field is
     * copied.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendedHomeBean.DataEntity.BannerListEntity oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(SplendidTopicDataBean.DataBean.ItemListBean oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(MicroVideoBean.DataBean.PresenterBean oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }

    /**
     * PresenterBean and ItemListBean of MicroVideoBean map identically; the item does not record
     * which one it came from.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(MicroVideoBean.DataBean.ItemListBean oldBean){
        return oldBean==null ? null : build(false, oldBean.getChannelId(), oldBean.getShareUrl(), oldBean.getTitle());
    }
}
