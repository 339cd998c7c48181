/*
 * Copies live-channel entries from three different response types into the single ItemsEntity
 * shape, so a caller holding any of them gets an object that code expecting ItemsEntity can use.
 * getInstance lazily creates one shared instance under the class lock. The converters read and
 * write no fields of this class, so they can be called in any order and from any thread.
 */
package cn.ixtato.restructure.utils;

import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.hudong.InterTvLiveBean;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.olympicPage.OlymopicDateBean;

public class LiveBeanUtils {
    private static LiveBeanUtils mSingleInstance;
    private LiveBeanUtils(){}
    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances; the first call creates the object and every later call returns it.
     */
    public static synchronized LiveBeanUtils getInstance(){
        if (mSingleInstance==null)
            mSingleInstance=new LiveBeanUtils();
        return mSingleInstance;
    }

    /**
     * A null input returns null instead of throwing, so callers must check the result. Otherwise
     * it builds a fresh ItemsEntity and copies eight fields one to one: interact type,
     * multi-channel URL, channel type, audio URL, P2P URL, share URL, title and channel id. No
     * other field is set here.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(RecommendedHomeBean.DataEntity.NormalLiveListEntity oldBean){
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
     * Same field-for-field copy, for the interactive TV list type. If the set of copied fields
     * changes, change it in all three converters so their results stay alike.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertTvLiveBean(InterTvLiveBean.DataBean.NrmalLiveListBean oldBean){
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
     * This overload of convertLiveBean is picked by the compile-time type of the argument. A bare
     * null literal would be ambiguous between the two convertLiveBean overloads and would not
     * compile, so callers must pass a typed reference.
     */
    public LiveHomeCategory.DataEntity.ItemsEntity convertLiveBean(OlymopicDateBean.DataBean.NormalLiveListBean oldBean){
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
}
