/*
 * Declares what the on-demand playback detail screen must offer, so that code holding only this
 * interface can push titles, lists of beans, images, text and visibility states into it without
 * touching its widgets. Apart from one getter, every method returns nothing, so data flows one way
 * into the screen. Many members come in pairs: an is... method taking a visibility int, and a show
 * or set method taking the content for the same piece.
 */
package cn.ixtato.ui.detailspage.vodplay.mvp.view;

import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;

import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.ui.base.BaseView;
import cn.ixtato.ui.detailspage.vodplay.entity.SingleVideoEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuMoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播的View
 */

public interface VodPlayView extends BaseView {
    /**
     * Takes a position in the CMS list, while setCMSXuanjiItem below identifies an entry by its
     * vid string instead.
     */
    void cmsScrollToPosition(int position);//CMS滚动到指定位置

    void setCollectDrawable(Drawable drawable);

    void setCommentAdapter(List<IWatchChat.Data.Content> contentList);

    void setCommentMoreAdapter(IWatchChat watchChatMore);

    void isNoComment(int visibility);

    void singleTopMargin();

    void showMoudleOneTitle(String title);

    void showMoudleTwoiTitle(String title);

    void showMoudleThreeTitle(String title);

    void showMoudleFourTitle(String title);

    void isMoudleOne(int visibility);

    void isMoudleTwo(int visibility);

    void isMoudleThree(int visibility);

    void isMoudleFour(int visibility);

    void setBrief(ArrayMap<String, String> brief);

    /**
     * Identifies the entry by its vid string rather than by position.
     */
    void setCMSXuanjiItem(String vid);

    void setCMSXuanJiAdapter(List<CmsBean.DataBean.ItemListBean> itemList);

    void setCMSXuanJiPopAdapter(List<CmsBean.DataBean.ItemListBean> itemList);

    /**
     * Takes the list together with an isMore flag; isVmsXJMore takes such a flag on its own, so
     * the flag can also change without a new list.
     */
    void setVMSXuanJiAdapter(List<XuanjiBean.VideoBean> videoList, boolean isMore);

    /**
     * Takes only an index and no list, so it works on data already handed over by an earlier call.
     */
    void setVMSXuanJiNotifyDataSetChanged(int indexOfXuanji);

    void setVMSXuanJiPopAdapter(List<XuanjiBean.VideoBean> videoList);

    void setVMSXuanJiAItem(String vid);

    /**
     * Same shape as setVMSXuanJiAdapter: the list arrives together with its own isMore flag, and
     * isVmsJXMore can change that flag later on its own.
     */
    void setVMSJingXuanAdapter(List<XuanjiBean.VideoBean> videoList, boolean isMore);

    void setVMSJingXuanNotifyDataSetChanged(int indexOfJingXuan);

    void setVMSJingXuanPopAdapter(List<XuanjiBean.VideoBean> videoList);

    void setLanMuAdapter(List<VodLanMuEntity.DataBean.ItemListBean> videoList);

    void isVmsXJMore(boolean isMore);

    void vmsXjScrollToPosition(int index);

    void vmsJxScrollToPosition(int index);//精选滚动到指定位置

    void isVmsJXMore(boolean isJXMore);

    void addBriefDetilLayout(ArrayMap<String, String> map);

    void addMoreLayout(String title);

    void addPlayFragment(VodPlayBean data);

    void setLanMuMoreAdapter(List<VodLanMuMoreEntity.ItemListBean> itemList);

    void setSingleVoidGuessYouLickAdapter(List<SingleVideoEntity.DataBean.ItemListBean> itemList);

    void setSingleVoidItem(String vid);

    void setVodPlayBean(VodPlayBean vodPlayBean);

    void setCommentTextColor(int color);

    void showComment(String count);

    void isSendComment(int visibility);

    void showPopLayout(String title);

    void isVodCommentLayout(int visibility);

    void isMaringOne(int visibility);

    void showChat(IWatchChat watchChat);

    void showNoticeContent(ArrayList<String> content);

    void retrieveChatFailed();

    void showChatMore(IWatchChat watchChatMore);

    void isMoreComment(int visibility);

    void retrieveChatMoreFailed();

    void isVodNoiceLayout(int visibility);

    void sendComment(String id, String title);

    void showShareShade(int visibility);

    void dismiss();

    /**
     * Boolean overload of isMoreComment(int visibility); the argument type decides which of the
     * two a caller reaches.
     */
    void isMoreComment(boolean isMore);

    /**
     * No-argument overload beside isMoudleFour(int), which takes a visibility value.
     */
    void isMoudleFour();

    /**
     * The only member that returns something: it hands the share ImageView back to the caller
     * instead of taking data in.
     */
    ImageView getShareView();

    /**
     * From here on, members pair an is... method taking a visibility int with a show... or set...
     * method taking the text or image URL for the same piece of the brief.
     */
    void isVodBriefLayout(int isVisibility);
    void isVodBriefTopLayout(int isVisibility);
    void isHVodIamge(int isVisibility);
    void setHVodImage(String url);
    void isVVodImage(int isVisibility);
    void showVVodImage(String url);
    void isVodLeiXing(int isVisibility);
    void showVodLeiXing(String msg);
    void isVodPinDao(int isVisibility);
    void showVodPinDao(String msg);
    void isVodDaoYan(int isVisibility);
    void showVodDaoYan(String msg);
    void isVodZhuYan(int isVisibility);
    void showVodZhuYan(String msg);
    void isVodZhuChi(int isVisibility);
    void showVodZhuChi(String msg);
    void isVodShowTime(int isVisibility);
    void ShowVodShowTime(String msg);
    void isVodStartTime(int isVisibility);
    void ShowVodStartTime(String msg);
    void isVodStartPinDao(int isVisibility);
    void showVodStartPinDao(String msg);
    void isVodDiQu(int isVisibility);
    void showVodDiQu(String msg);
    void isVodJiShu(int isVisibility);
    void showVodJiShu(String msg);
    void isVodNianFen(int isVisibility);
    void showVOdNianFen(String msg);
    /**
     * The brief body text has no visibility toggle of its own here; setBreifContenMaxLines limits
     * how many lines it shows, and setVodBriefMoreImage takes a drawable for the brief's more
     * image.
     */
    void showVodBriefContent(String msg);
    void setBreifContenMaxLines(int line);
    void setVodBriefMoreImage(Drawable drawable);
}
