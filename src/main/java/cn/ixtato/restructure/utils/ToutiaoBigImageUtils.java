/*
 * Turns big-image recommendation entries and click payloads into ItemsEntity objects that can be
 * played as live channels. These sources carry no stream addresses. Each converter therefore sets
 * the interact, multi-channel and channel type fields to empty strings and builds both the audio
 * and P2P addresses by appending the channel id to one fixed prefix. getInstance returns the
 * single shared instance, which holds no state between calls.
 */
package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.olympicPage.OlymopicDateBean;

public class ToutiaoBigImageUtils {
    private static ToutiaoBigImageUtils mSingleInstance;
    private ToutiaoBigImageUtils(){
    }
    /**
     * Lazy singleton guarded by the class lock; repeated calls return the same object.
     */
    public static synchronized ToutiaoBigImageUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new ToutiaoBigImageUtils();
        return mSingleInstance;
    }

    /**
     * A null input yields null. Otherwise, for a channel id of "abc", both the audio URL and the
     * P2P URL become the prefix followed by "abc". A null channel id is appended by string
     * concatenation as the text "null". Share URL, title and channel id are copied unchanged.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendedHomeBean.DataEntity.BigImgEntity oldBean){
        LiveHomeCategory.DataEntity.ItemsEntity newBean;
        if (oldBean==null)
            newBean=null;
        else {
            newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
            // These three fields get empty strings rather than being left unset, so anyone reading
            // them sees "" instead of whatever a new ItemsEntity starts with.
            newBean.setInteractType("");
            newBean.setMultiChannelUrl("");
            newBean.setChannelType("");
            newBean.setAudioUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setP2pUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setShareUrl(oldBean.getShareUrl());
            newBean.setTitle(oldBean.getTitle());
            newBean.setChannelId(oldBean.getChannelId());
        }
        return newBean;
    }

    /**
     * Same mapping for the column-list big-image type. The prefix is repeated literally in every
     * converter, so changing it means editing each one.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendHomeColumnListInfo.DataEntity.BigImgEntity oldBean){
        LiveHomeCategory.DataEntity.ItemsEntity newBean;
        if (oldBean==null)
            newBean=null;
        else {
            newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
            newBean.setInteractType("");
            newBean.setMultiChannelUrl("");
            newBean.setChannelType("");
            newBean.setAudioUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setP2pUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setShareUrl(oldBean.getShareUrl());
            newBean.setTitle(oldBean.getTitle());
            newBean.setChannelId(oldBean.getChannelId());
        }
        return newBean;
    }

    /**
     * Same mapping for the date-page big-image type; keep it in step with the other overloads.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(OlymopicDateBean.DataBean.BigImgBean oldBean){
        LiveHomeCategory.DataEntity.ItemsEntity newBean;
        if (oldBean==null)
            newBean=null;
        else {
            newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
            newBean.setInteractType("");
            newBean.setMultiChannelUrl("");
            newBean.setChannelType("");
            newBean.setAudioUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setP2pUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setShareUrl(oldBean.getShareUrl());
            newBean.setTitle(oldBean.getTitle());
            newBean.setChannelId(oldBean.getChannelId());
        }
        return newBean;
    }

    /**
     * Same mapping applied to a click payload, so a click handler can build a playable item
     * directly from the channel id, share URL and title it carries.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(OnClickListenerBean oldBean){
        LiveHomeCategory.DataEntity.ItemsEntity newBean;
        if (oldBean==null)
            newBean=null;
        else {
            newBean=new LiveHomeCategory.DataEntity.ItemsEntity();
            newBean.setInteractType("");
            newBean.setMultiChannelUrl("");
            newBean.setChannelType("");
            newBean.setAudioUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setP2pUrl("pa://cctv_p2p_hd"+oldBean.getChannelId());
            newBean.setShareUrl(oldBean.getShareUrl());
            newBean.setTitle(oldBean.getTitle());
            newBean.setChannelId(oldBean.getChannelId());
        }
        return newBean;
    }

}
