/*
 * Fetches the data shown on the vod play details page and reports each result by posting an
 * EventCenter on the default EventBus instead of returning it. Most methods read a base URL from
 * AppContext.getBasePath() by key, append query parameters, request it through HttpTools, parse
 * the JSON body into a bean and post a success code with that bean, or a paired failure code with
 * no payload. getCmsData instead fetches synchronously through HttpURLConnectionUtil, and
 * getCommentData subscribes to an Rx observable from DataHelper. Callers must listen on the bus
 * for these codes, since no method returns anything.
 */
package cn.ixtato.ui.detailspage.vodplay.mvp.moudle;

import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.AixiyouDetail;
import cn.ixtato.domain.bean.AixiyouList;
import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.domain.bean.live.LanmuDetail;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.detailspage.vodplay.entity.SingleVideoEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuEntity;
import cn.ixtato.ui.detailspage.vodplay.entity.VodLanMuMoreEntity;
import cn.ixtato.utils.HttpURLConnectionUtil;
import cn.ixtato.utils.JSON;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

/**
 * Has no fields, so nothing carries over between calls, and overlapping requests are told apart
 * only by the event codes they post.
 */
public class VodPlayMOudleImpl implements VodPlayMoudle {


    @Override
    public void getSingleVideo(String id) {
        // Falls back to the built-in URL when the "getvideoImg_url" key is missing or maps to an
        // empty string.
        String tUrl = AppContext.getBasePath().get("getvideoImg_url");
        if (TextUtils.isEmpty(tUrl)){
            tUrl = "http://api.video-service.example/video/videoinfoByGuid/?serviceId=zyapp";
        }
        // The base URL already carries a query string, so the id is joined with "&"; with the
        // fallback and id "abc" the request becomes "...serviceId=zyapp&guid=abc".
        tUrl += "&guid=" + id;
        HttpTools.get(tUrl, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Posts the raw response body unparsed under 20000013, so the subscriber does the
                // parsing; only onSuccess is overridden, so a failed request posts no event from
                // this method.
                EventBus.getDefault().post(new EventCenter(20000013, t));
            }
        });
    }

    @Override
    public void getSingleVideoGuessYouLike(String id) {
        String path = AppContext.getBasePath().get("cainixihuan_url");
        // A missing key becomes an empty string, so HttpTools.post is never handed a null path.
        path = path == null ? "" : path;
        HttpTools.post(path, null, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    SingleVideoEntity loveBean = JSON.parseObject(t, SingleVideoEntity.class);
                    // Success needs a non-empty item list; an empty list, a parse exception and a
                    // network failure all post the same 11010110, so the subscriber cannot tell
                    // them apart.
                    if (loveBean != null && loveBean.getData() != null && loveBean.getData().getItemList() != null&&loveBean.getData().getItemList().size()>0) {
                        EventBus.getDefault().post(new EventCenter(11010101, loveBean));
                    } else {
                        EventBus.getDefault().post(new EventCenter(11010110));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(11010110));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11010110));
            }
        });
    }

    @Override
    public void getCmsData(String url) {
        // The body is returned directly rather than through a callback, so this call holds the
        // calling thread until the fetch ends, unlike the other methods here.
        String resulStr = HttpURLConnectionUtil.getJsonStr(url, 6);
        CmsBean cmsBean = null;
        try {
            cmsBean = JSON.parseObject(resulStr, CmsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse exception leaves cmsBean null and falls through to 11000111, whose payload is
        // then that null value.
        if (cmsBean!=null)
            EventBus.getDefault().post(new EventCenter(11000110, cmsBean));
        else
            EventBus.getDefault().post(new EventCenter(11000111, cmsBean));
    }

    @Override
    public void getAxyData(String vsid) {
        // The full request URL is kept in a local so it can be attached to the parsed bean below.
        String aixiyouurl = AppContext.getBasePath().get("xiyou22_url") + "&albumid=" + vsid;
        HttpTools.get(aixiyouurl, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    AixiyouDetail aixiyouDetail = JSON.parseObject(t, AixiyouDetail.class);
                    if (aixiyouDetail != null && aixiyouDetail.getData() != null && aixiyouDetail.getData().size() > 0) {
                        // Stores the request URL on the bean as its share URL before posting, so
                        // the subscriber receives it with the data.
                        aixiyouDetail.setShareUrl(aixiyouurl);
                        EventBus.getDefault().post(new EventCenter(11000100, aixiyouDetail));
                    } else {
                        EventBus.getDefault().post(new EventCenter(11000101));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(11000101));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11000101));
            }
        });
    }

    @Override
    public void getAxyXuanJiData(String vsid) {
        // Paging is fixed at the first page of up to 100 sorted entries, so only one page is ever
        // requested for an album.
        String path = AppContext.getBasePath().get("xiyou21_url") + "&sort=SORT&pagenum=1&pagesize=100&format=json&albumid=" + vsid;
        HttpTools.get(path, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    AixiyouList AixiyouList = JSON.parseObject(t, AixiyouList.class);
                    if (AixiyouList != null && AixiyouList.getData() != null && AixiyouList.getData().size() > 0) {
                        EventBus.getDefault().post(new EventCenter(11001101, AixiyouList));
                    } else {
                        EventBus.getDefault().post(new EventCenter(11001110));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(11001110));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11001110));
            }
        });
    }

    @Override
    public void getVMSData(String vsid) {
        String path = AppContext.getBasePath().get("vlist_url");
        // Asks for a single result (n=1) for the given vsid.
        path += "&vsid=" + vsid + "&n=1";
        HttpTools.get(path, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    LanmuDetail videoDetail = JSON.parseObject(t, LanmuDetail.class);
                    // Success requires the whole chain down to the bean's description; a response
                    // lacking the description posts 11010100 like any failure.
                    if (videoDetail != null && videoDetail.getVideoset() != null && videoDetail.getVideoset().getBean() != null && videoDetail.getVideoset().getBean().getDesc() != null) {
                        EventBus.getDefault().post(new EventCenter(11010011, videoDetail));
                    } else {
                        EventBus.getDefault().post(new EventCenter(11010100));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(11010100));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11010100));
            }
        });
    }

    @Override
    public void getVMSXuanJiData(String vsid, final int pager) {
        // Requests 50 entries per page with em=01, e.g. pager 2 appends "&em=01&n=50&p=2";
        // getVMSJingXuanData builds the same URL with em=02 and posts different codes so the two
        // lists stay separate.
        String mXuanJiUrl = AppContext.getBasePath().get("vlist_url") + "&vsid=" + vsid + "&em=01&n=50&p=" + pager;
        HttpTools.get(mXuanJiUrl, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // Only a non-empty body is parsed; an empty one posts neither the success nor
                    // the failure code.
                    if (!CommonUtils.isEmpty(t)) {
                        XuanjiBean resultBean = JSON.parseObject(t, XuanjiBean.class);
                        if (resultBean != null && resultBean.getVideo() != null && resultBean.getVideo().size() > 0) {
                            EventBus.getDefault().post(new EventCenter(11001000, resultBean));
                        } else {
                            EventBus.getDefault().post(new EventCenter(11001001));
                        }
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new EventCenter(11001001));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11001001));
            }
        });
    }

    @Override
    public void getVMSJingXuanData(String vsid, final int pager) {
        // Same request shape as getVMSXuanJiData except em=02, and unlike it an empty body is
        // passed straight to the parser.
        String mJingxuanUrl = AppContext.getBasePath().get("vlist_url") + "&vsid=" + vsid + "&em=02&n=50&p=" + pager;
        HttpTools.get(mJingxuanUrl, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    XuanjiBean resultBean = JSON.parseObject(t, XuanjiBean.class);
                    if (resultBean != null && resultBean.getVideo() != null && resultBean.getVideo().size() > 0) {
                        EventBus.getDefault().post(new EventCenter(11001010, resultBean));
                    } else {
                        EventBus.getDefault().post(new EventCenter(11001011));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(11001011));
                }

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11001011));
            }
        });
    }

    @Override
    public void getLanMuData(String vsid) {
        // vsid is appended with no separator, so the configured "lanmu_news" value must end
        // exactly where the id belongs.
        String path = AppContext.getBasePath().get("lanmu_news") + vsid;
        HttpTools.get(path, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    VodLanMuEntity entity = JSON.parseObject(t, VodLanMuEntity.class);
                    // Only a non-null data object is required here; no size check is made, so an
                    // empty payload still posts 11001111.
                    if (entity != null && entity.getData() != null)
                        EventBus.getDefault().post(new EventCenter(11001111, entity));
                    else
                        EventBus.getDefault().post(new EventCenter(11010000));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(11010000));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11010000));
            }
        });
    }

    @Override
    public void getLanMuMore(String url) {
        // The URL is used exactly as the caller gives it; no base path or parameters are added.
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    VodLanMuMoreEntity entity = JSON.parseObject(t, VodLanMuMoreEntity.class);
                    if (entity != null && entity.getItemList() != null && entity.getItemList().size() > 0) {
                        EventBus.getDefault().post(new EventCenter(11010111, entity));
                    } else {
                        EventBus.getDefault().post(new EventCenter(11011000));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventCenter(11011000));
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                EventBus.getDefault().post(new EventCenter(11011000));
            }
        });
    }

    @Override
    public void getCommentData(String itemId, String lasted) {
        // The second parameter is not used; the chain is keyed by itemId alone and goes through
        // Transformers.applySchedulers before subscribing.
        DataHelper.getCntvRepository().getWatchChat(itemId)
                .compose(Transformers.applySchedulers())
                .subscribe(new Subscriber<IWatchChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the observable chain posts 11010010, the same code onNext
                        // uses for an empty result.
                        EventBus.getDefault().post(new EventCenter(11010010));
                    }

                    @Override
                    public void onNext(IWatchChat watchChat) {
                        // Success needs a positive total and a non-empty content list, so a valid
                        // reply with zero comments posts the failure code 11010010.
                        if (watchChat != null && watchChat.getData() != null && watchChat.getData().getTotal() > 0 && watchChat.getData().getContent() != null && watchChat.getData().getContent().size() > 0)
                            EventBus.getDefault().post(new EventCenter(11010001, watchChat));
                        else
                            EventBus.getDefault().post(new EventCenter(11010010));
                    }
                });
    }

}
