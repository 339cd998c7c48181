/*
 * Declares the app's data operations as RxJava Observables. These cover recommended home content,
 * paged micro videos, posting and liking comments, M3u8 playlist lookups, download video info,
 * watch-chat and live message feeds with follow-up pages, online viewer counts and VR topic data.
 * The interface fixes only the parameters and result types; how and when each Observable emits is
 * left to implementations.
 */
package cn.ixtato.domain.source;

import cn.ixtato.domain.bean.interaction.AcBean;
import cn.ixtato.domain.bean.interaction.ChatAgreeBean;
import cn.ixtato.domain.bean.interaction.CommentBean;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.domain.bean.vod.player.HttpVideoInfoBean;
import cn.ixtato.domain.download.M3u8;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.detailspage.vr.entity.VrTopicDataBean;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;

import java.util.List;

import rx.Observable;

public interface CntvRepository {

    Observable<RecommendedHomeBean> getRecommendHome(String mParamKey, boolean type);

    Observable<MicroVideoBean> loadMicroVideo(String url, String postData, int type,
                                              int pageIndex);

    /**
     * The longer overload also carries coid and remoteDataURL. The shorter one below takes only
     * the live URL, user, image, content and token.
     */
    Observable<CommentBean> postComment(String liveUrl, String userId, String imgUrl, String content,
                                        String token,String coid,String remoteDataURL);

    Observable<CommentBean> postComment(String liveUrl, String userId, String imgUrl, String content,
                                        String token);

    Observable<ChatAgreeBean> praiseComment(String liveUrl, String userId, String token);

    //一个工具方法，M3u8url地址，返回文件链接，文件内容
    Observable<List<M3u8>> getM3u8Url(String url);

    /**
     * Companion to getM3u8Url. That method yields parsed M3u8 entries, while this one yields the
     * fetched content as a single String.
     */
    Observable<String> getM3u8Content(String url);

    Observable<HttpVideoInfoBean> getDownloadVideoInfo(final String vid);

    Observable<IWatchChat> getWatchChat(final String url);

    /**
     * Same result type as getWatchChat, with an extra guid argument for fetching further items.
     */
    Observable<IWatchChat> getWatchChatMore(final String url, final String guid);

    Observable<IWatchChat> getLiveData(final String url);

    /**
     * Same result type as getLiveData, with an extra stime argument for fetching further items.
     */
    Observable<IWatchChat> getLiveMore(final String url, final String stime);
    
    Observable<LiveBroadcastBean> getLiveMessageList(final String url);

    /**
     * Reads the viewer count. addOnlinePeopleCount below returns the same AcBean type after an
     * increment request.
     */
    Observable<AcBean> geOnlinePeopleCount(final String url);
    
    Observable<AcBean> addOnlinePeopleCount(final String url);

    /**
     * vr页 获取接口数据
     * @param id
     * @return
     */
    Observable<VrTopicDataBean> getVrTopicData(String id);
}
