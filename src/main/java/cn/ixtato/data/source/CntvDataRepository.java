/*
 * Implements CntvRepository as a thin RxJava 1 layer over CntvApi. Most methods return the API's
 * Observable as is. The chat, video-info and playlist methods map the raw response string into
 * beans, and the live-chat methods also put the pinned message at the front of the first page and
 * drop it from later pages. getRecommendHome enriches the home-page bean with extra blocking
 * requests in doOnNext, before subscribers receive it.
 */
package cn.ixtato.data.source;

import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.data.api.CntvApi;
import cn.ixtato.domain.bean.ad.FocusImageAd;
import cn.ixtato.domain.bean.interaction.AcBean;
import cn.ixtato.domain.bean.interaction.ChatAgreeBean;
import cn.ixtato.domain.bean.interaction.CommentBean;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.domain.bean.vod.player.HttpVideoInfoBean;
import cn.ixtato.domain.download.M3u8;
import cn.ixtato.domain.source.CntvRepository;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatUtil;
import cn.ixtato.ui.detailspage.vr.entity.VrTopicDataBean;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CntvDataRepository implements CntvRepository {
    /**
     * The API result is converted with toObservable so callers get the same Observable type as the
     * other methods.
     */
    @Override
    public Observable<LiveBroadcastBean> getLiveMessageList(String detailUrl) {
        return CntvApi.getLiveMessageList(detailUrl).toObservable();
    }

    @Override
    public Observable<AcBean> geOnlinePeopleCount(String id) {
        return CntvApi.geOnlinePeopleCount(id);
    }

    @Override
    public Observable<AcBean> addOnlinePeopleCount(String id) {
        return CntvApi.addOnlinePeopleCount(id);
    }

    @Override
    public Observable<IWatchChat> getWatchChat(String itemId) {


        // Requests with a null lastId, whereas getWatchChatMore passes the id of the last message
        // already loaded.
        return CntvApi.getWatchChat(itemId, null).toObservable()
                .map(new Func1<String, IWatchChat>() {
                    @Override

                    public IWatchChat call(String s) {
                        IWatchChat watchChat = null;
                        try {
                            // On success the content list is replaced by the result of
                            // IWatchChatUtil.dealResultData, which is also given the raw JSON. Any
                            // exception is only printed, and the bean is still emitted, possibly
                            // null, rather than an error.
                            watchChat = JsonUtils.toBean(IWatchChat.class, s);

                            if (watchChat.getCode() == 0 && watchChat.getData() != null && watchChat.getData().getContent() != null) {
                                watchChat.getData().setContent(IWatchChatUtil.dealResultData(watchChat.getData().getContent(), s));
                            } else {
                                Observable.error(new IllegalStateException("result code is not 0"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return watchChat;
                    }
                });
    }

    @Override
    public Observable<IWatchChat> getWatchChatMore(String itemId, String lastId) {
        // Parsed the same way as getWatchChat, with lastId passed to continue past messages
        // already shown.
        return CntvApi.getWatchChat(itemId, lastId).toObservable()
                .map(new Func1<String, IWatchChat>() {
                    @Override

                    public IWatchChat call(String s) {
                        IWatchChat watchChat = null;
                        try {
                            watchChat = JsonUtils.toBean(IWatchChat.class, s);

                            //处理从服务器返回的数据类型
                            if (watchChat.getCode() == 0 && watchChat.getData() != null && watchChat.getData().getContent() != null) {
                                watchChat.getData().setContent(IWatchChatUtil.dealResultData(watchChat.getData().getContent(), s));
                            } else {
                                Observable.error(new IllegalStateException("result code is not 0"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return watchChat;
                    }
                });
    }

    @Override
    public Observable<IWatchChat> getLiveData(String itemId) {
        return CntvApi.getLiveMsg(itemId, "").toObservable().map(new Func1<String, IWatchChat>() {
            @Override
            public IWatchChat call(String s) {

                // When the reply has at least one top item, its first entry is copied into a new
                // Content flagged top, and the rebuilt list carries that copy at index 0. Example:
                // content [p1, p2, p3] with top pid p2 becomes [p2(top), p1, p3]; with top pid p9
                // it becomes [p9(top), p1, p2, p3].
                IWatchChat watchChat = JsonUtils.toBean(IWatchChat.class, s);
                //将置顶数据，加入到Content的内容，第一个位置
                if (watchChat != null && watchChat.getCode() == 0 && watchChat.getData() != null && watchChat.getData().getTop() != null && watchChat.getData().getTop().size() > 0) {
                    boolean hasTop = false;
                    List<IWatchChat.Data.Content> mList = new ArrayList<>();
                    IWatchChat.Data.Content content = new IWatchChat.Data.Content();
                    if (watchChat.getData().getTop() != null && watchChat.getData().getTop().size() > 0) {
                        content.setPics(watchChat.getData().getTop().get(0).getPics());
                        content.setAgree(watchChat.getData().getTop().get(0).getAgree());
                        content.setAuthor(watchChat.getData().getTop().get(0).getAuthor());
                        content.setDateline(watchChat.getData().getTop().get(0).getDateline());
                        content.setMessage(watchChat.getData().getTop().get(0).getMessage());
                        content.setTop(true);
                        content.setAuthorid(watchChat.getData().getTop().get(0).getAuthorid());
                        content.setPid(watchChat.getData().getTop().get(0).getPid());
                        content.setTid(watchChat.getData().getTop().get(0).getTid());
                    }

                    mList.clear();
                    mList.addAll(watchChat.getData().getContent());
                    int size = mList.size();

                    for (int i = 0; i < size; i++) {
                        // The comparison calls getPid on every content item, so each item needs a
                        // non-null pid.
                        if (mList.get(i).getPid().equals(content.getPid())) {
                            mList.remove(mList.get(i));
                            mList.add(0, content);
                            hasTop = true;
                        }
                    }

                    if (!hasTop) {
                        mList.add(0, content);
                    }

                    watchChat.getData().setContent(mList);
                }
                return watchChat;
            }
        });
    }

    @Override
    public Observable<IWatchChat> getLiveMore(String itemId, String lastId) {
        return CntvApi.getLiveMsg(itemId, lastId).toObservable().map(new Func1<String, IWatchChat>() {
            @Override
            public IWatchChat call(String s) {

                IWatchChat watchChat = JsonUtils.toBean(IWatchChat.class, s);
                // Later pages drop every entry whose pid equals the first top item's pid, matching
                // getLiveData, which already placed that item first. Example: [p4, p2, p5] with
                // top p2 becomes [p4, p5].
                if (watchChat != null && watchChat.getCode() == 0 && watchChat.getData() != null && watchChat.getData().getTop() != null && watchChat.getData().getTop().size() > 0) {
                    List<IWatchChat.Data.Content> mList = new ArrayList<>();
                    mList.clear();
                    mList.addAll(watchChat.getData().getContent());
                    int size = mList.size();

                    String mTopId = watchChat.getData().getTop().get(0).getPid();

                    for (int i = 0; i < size; i++) {
                        if (mList.get(i).getPid().equals(mTopId)) {
                            IWatchChat.Data.Content content = mList.get(i);

                            mList.remove(content);
                            // the list shrank, so stay on the same index
                            i--;
                            size--;
                        }
                    }

                    watchChat.getData().setContent(mList);
                }

                return watchChat;
            }
        });
    }

    @Override
    public Observable<ChatAgreeBean> praiseComment(String itemId, String tid, String pid) {
        return CntvApi.addWatchChatAgree(itemId, tid, pid);
    }

    @Override
    public Observable<CommentBean> postComment(String content, String itemId, String authorId, String author, String tid, String pid, String data) {
        // The argument order changes here: this method takes authorId and author before tid and
        // pid, while CntvApi.postComment takes tid and pid first.
        return CntvApi.postComment(content, itemId, tid, pid, authorId, author, data);
    }

    @Override
    public Observable<CommentBean> postComment(String content, String itemId, String authorId, String author, String data) {
        // Same request with tid and pid both null.
        return CntvApi.postComment(content, itemId, null, null, authorId, author, data);
    }

    @Override
    public Observable<RecommendedHomeBean> getRecommendHome(String url, final boolean isChunWan) {
        // doOnNext mutates the bean on the emitting thread before any subscriber sees it. The
        // requests inside use execute(), which blocks that thread, so this Observable must not
        // emit on the Android main thread.
        return CntvApi.getRecommendHomeData(url).doOnNext(new Action1<RecommendedHomeBean>() {
            @Override
            public void call(RecommendedHomeBean recommendedHomeBean) {

                if (recommendedHomeBean.getData() != null) {
                    //加载春晚焦点图
                    if (isChunWan && AppContext.getInstance().getAdvertManager().getmAdBeanPath() != null && AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone() != null &&
                            !TextUtils.isEmpty(AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_chunwanyejiaodiantu())) {
                        // The extra focus image is fetched only when isChunWan is true and the ad
                        // configuration gives a non-empty URL. An IOException just skips it.
                        try {
                            FocusImageAd mAd = HttpTools.get(AppContext.getInstance().getAdvertManager().getmAdBeanPath().getYszy_aphone().getYangshizongyi_chunwanyejiaodiantu(), FocusImageAd.class, null).execute().body();

                            // The ad is appended to bigImg only if it has an image URL; its click
                            // link becomes pcUrl and its text becomes the title. getBigImg must
                            // return a non-null list here.
                            if (mAd != null && !TextUtils.isEmpty(mAd.getUrl())) {
                                RecommendedHomeBean.DataEntity.BigImgEntity bigImgBean = new RecommendedHomeBean.DataEntity.BigImgEntity();
                                bigImgBean.setPcUrl(mAd.getClick());
                                bigImgBean.setTitle(mAd.getText());
                                bigImgBean.setImgUrl(mAd.getUrl());
                                bigImgBean.setVtype("24");
                                recommendedHomeBean.getData().getBigImg().add(bigImgBean);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    //加载新闻模块下封面轮播专题
                    if (recommendedHomeBean.getData().getNews() != null) {
                        List<RecommendedHomeBean.DataEntity.ColumnListEntity> news = recommendedHomeBean.getData().getNews();
                        if (news != null && news.size() > 0) {
                            for (int i = 0; i < news.size(); i++) {
                                // Each news entry with a template URL gets its column info
                                // fetched, one request at a time. A failing request leaves that
                                // entry's info unset and the loop continues. Example: three
                                // entries where the second has no template URL make two requests.
                                String templateUrl = news.get(i).getTemplateUrl();
                                if (!TextUtils.isEmpty(templateUrl)) {
                                    try {
                                        RecommendHomeColumnListInfo columnListInfo  = CntvApi.getRecommendHomeColumnData(templateUrl).execute().body();
                                        recommendedHomeBean.getData().getNews().get(i).setInfo(columnListInfo);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }

                    //加载横向推荐模块下封面轮播专题
                    if (recommendedHomeBean.getData().getColumnList() != null) {
                        List<RecommendedHomeBean.DataEntity.ColumnListEntity> columnList = recommendedHomeBean.getData().getColumnList();
                        if (columnList != null && columnList.size() > 0) {
                            for (int i = 0; i < columnList.size(); i++) {
                                // Same per-entry fetch as for news, applied to the horizontal
                                // column list.
                                String templateUrl = columnList.get(i).getTemplateUrl();
                                if (!TextUtils.isEmpty(templateUrl)) {
                                    try {
                                        RecommendHomeColumnListInfo columnListInfo = CntvApi.getRecommendHomeColumnData(templateUrl).execute().body();
                                        recommendedHomeBean.getData().getColumnList().get(i).setInfo(columnListInfo);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public Observable<VrTopicDataBean> getVrTopicData(String url) {
        return null;
    }

    @Override
    public Observable<HttpVideoInfoBean> getDownloadVideoInfo(String url) {
        // A parse failure is printed and emitted as a null bean rather than an error.
        return CntvApi.getVideoInfo(url).map(new Func1<String, HttpVideoInfoBean>() {
            @Override
            public HttpVideoInfoBean call(String s) {
                HttpVideoInfoBean result = null;
                try {
                    result = HttpVideoInfoBean.convertFromJsonObject(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });
    }

    @Override
    public Observable<List<M3u8>> getM3u8Url(final String hlsurl) {

        return CntvApi.getM3u8List(hlsurl).map(new Func1<String, List<M3u8>>() {
            @Override
            public List<M3u8> call(String s) {
                String host = hlsurl.substring(0, hlsurl.indexOf("/", hlsurl.indexOf("//") + 2));
                List<M3u8> list = new ArrayList<>();
                // Spaces are removed first so that splitting attributes on "," and "=" yields bare
                // values.
                String playlistWithoutSpaces = s.replace(" ", "");
                BufferedReader mReader = null;
                try {
                    mReader = new BufferedReader(new StringReader(playlistWithoutSpaces));
                    String mLine;

                    while ((mLine = mReader.readLine()) != null) {

                        // Each line containing BANDWIDTH is taken as a variant entry. Its
                        // bandwidth is read from the second comma-separated attribute, and the
                        // next line is its path, appended to host. Example:
                        // "#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=800000" followed by
                        // "/hls/800/index.m3u8" gives M3u8(800000, host + "/hls/800/index.m3u8").
                        // A non-numeric value throws NumberFormatException, which is not caught
                        // here.
                        if (mLine.contains("BANDWIDTH")) {
                            int bandWidth = Integer.parseInt(mLine.split(",")[1].split("=")[1]);
                            String url = host + mReader.readLine();
                            list.add(new M3u8(bandWidth, url));
                        }
                    }
                    mReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return list;
            }
        });

    }

    @Override
    public Observable<String> getM3u8Content(String url) {
        return CntvApi.getTs(url);
    }

    @Override
    public Observable<MicroVideoBean> loadMicroVideo(String url, String id, int page, int perPage) {
        return CntvApi.loadMicroVideo(url, id, page, perPage);
    }


}
