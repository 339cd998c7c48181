/*
 * Builds the app's HTTP requests as static calls. Most of them look up their URL by key in the
 * AppContext.getBasePath() map, fill an HttpParams with query or form fields and headers, and pass
 * them to HttpTools.get or post. Methods that return a Call hand it back to the caller to run. The
 * others convert it with toObservable() for rx chains. The nested Factory and FactoryBing build
 * the shared identity headers that the authenticated calls start from.
 */
package cn.ixtato.data.api;

import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.domain.bean.hudong.HudongListBean;
import cn.ixtato.domain.bean.hudong.InterTvLiveBean;
import cn.ixtato.domain.bean.interaction.AcBean;
import cn.ixtato.domain.bean.interaction.ChatAgreeBean;
import cn.ixtato.domain.bean.interaction.CommentBean;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.domain.bean.newrecommend.RecommendGuessYouLove;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.mine.bean.NickName;
import cn.ixtato.ui.activity.mine.bean.NickNameAndFaceBean;
import cn.ixtato.ui.activity.mine.bean.UserFace;
import cn.ixtato.ui.activity.mine.bean.loginCertificationBean;
import cn.ixtato.ui.detailspage.music.entity.MusicMp3Bean;
import cn.ixtato.ui.detailspage.splendid.entity.SplendidTopicDataBean;
import cn.ixtato.ui.fragment.homePage.goldstar.transformer.GoldAddPraiseBean;
import cn.ixtato.ui.fragment.homePage.goldstar.transformer.GoldpraiseBean;
import cn.ixtato.ui.fragment.homePage.newmicrovideo.bean.MicroVideoBean;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.Base64Coder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import rx.Observable;

public class CntvApi {
    /**
     * Sent as the User-Agent header by login and by both auth header factories.
     */
    public static final String USER_AGENT = "CNTV_APP_CLIENT_ZONGYIAPP";
    /**
     * All three profile methods send to this one endpoint; the "method" parameter chooses the
     * operation.
     */
    public static String NICKFACEURL = "http://my.ixtato.cn/intf/napi/api.php";
    /**
     * Fetches the raw body as a String with no parameters.
     */
    public static Call<String> getBasePath(String url) {
        return HttpTools.get(url,
                String.class,
                null);
    }

    /**
     * The caller's page number is passed through, and the page size is fixed at 20.
     */
    public static Call<HudongListBean> getHudongList(String url, int page) {
        HttpParams mparams = new HttpParams();
        mparams.put("page", page);
        mparams.put("limit", "20");
        return HttpTools.get(url,
                HudongListBean.class,
                mparams);
    }

    public static Call<String> login(String username, String password) {
        String url = null;
        HttpParams mparams = null;
        try {
            url = AppContext.getBasePath().get("newlogin_url") + "service=client_transaction&from=" + URLEncoder.encode(AppContext.getBasePath().get("mark_url"), "UTF-8") + "&remuser=1";
            mparams = new HttpParams();
            mparams.put("username", username);
            mparams.put("password", password);
            // Credentials go as form fields in a POST. mark_url is also sent as the Referer.
            mparams.putHeaders("remuser", "1");
            mparams.putHeaders("Referer", AppContext.getBasePath().get("mark_url"));
            mparams.putHeaders("User-Agent", USER_AGENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpTools.post(
                url,
                String.class,
                mparams);
    }


    //根据用户输入内容自动匹配搜索内容
    public static Call<String> getAutoCompleteWords(String word) {
        HttpParams params = new HttpParams();
        params.put("q", word);
        return HttpTools.get(
                AppContext.getBasePath().get("webtvsuggest_url"),
                String.class,
                params);
    }

    /**
     * Here vdn is the complete request URL and not a key in the base path map.
     */
    public static Call<String> getVdn(String vdn, String channel) {
        HttpParams params = new HttpParams();
        params.put("client", "zongyiapp");
        params.put("channel", channel);
        return HttpTools.get(
                vdn,
                String.class,
                params);
    }

    public static Call<LiveBroadcastBean> getLiveMessageList(String nUrl) {
        return HttpTools.get(nUrl,
                LiveBroadcastBean.class,
                null);
    }

    //直播弹幕列表
    public static Call<String> getWatchChat(String channelId, String lastId) {
        HttpParams mparams = new HttpParams();
        String app = AppContext.getBasePath().get("uc_client");
        // Falls back to a fixed client name when the uc_client key is missing, so "app" is never
        // null.
        if (app == null) app = "zongyiapp";
        mparams.put("app", app);
        mparams.put("itemid", channelId == null ? "" : channelId);
        //lastId拿不到就别传
        if (!TextUtils.isEmpty(lastId))
            mparams.put("lastid", lastId);
        // Asks for 20 items per page and 20 replies each, with avatars included.
        mparams.put("prepage", 20);
        mparams.put("reply", 20);
        mparams.put("avatar", 1);
        return HttpTools.get(
                AppContext.getBasePath().get("new_itv_commentList_url"),
                String.class,
                mparams
        );
    }

    //直播频道的更多直播消息
    public static Call<String> getLiveMsg(String channelId, String lastId) {
        // Unlike getWatchChat, app and itemid are put with no null fallback. top and page are
        // fixed at 1.
        HttpParams mparams = new HttpParams();
        mparams.put("app", AppContext.getBasePath().get("uc_client"));
        mparams.put("itemid", channelId);
        mparams.put("top", 1);
        mparams.put("page", 1);
        if (!TextUtils.isEmpty(lastId))
            mparams.put("lastid", lastId);
        mparams.put("prepage", 20);

        return HttpTools.get(
                AppContext.getBasePath().get("new_itv_specialList_url"),
                String.class,
                mparams
        );
    }


    public static Observable<ChatAgreeBean> addWatchChatAgree(String itemId, String tid, String pid) {
        Random random = new Random();
        String uid = "";
        try {
            // Builds "uid=" plus a random number from 0 to 99 plus "time=" plus epoch seconds, for
            // example "uid=42time=1000". The result is Base64-encoded and then URL-encoded,
            // because Base64 can hold '+', '/' and '=', which have meaning in a query. If encoding
            // throws, data is sent as an empty string.
            uid = URLEncoder.encode(Base64Coder.encodeString("uid=" + random.nextInt(100) + "time=" + System.currentTimeMillis() / 1000), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpParams data = new HttpParams();
        data.put("app", AppContext.getBasePath().get("uc_client"));
        data.put("itemid", itemId);
        data.put("tid", tid);
        data.put("pid", pid);
        data.put("data", uid);
        return HttpTools.get(
                AppContext.getBasePath().get("new_itv_commentAgree_url"),
                ChatAgreeBean.class,
                data).toObservable();
    }

    //综艺大观直播间的在线人数
    public static Observable<AcBean> geOnlinePeopleCount(String channelId) {
        // Reads the online count for a live item. addOnlinePeopleCount sends the same itype/iid
        // pair to the update URL.
        HttpParams params = new HttpParams();
        params.put("itype", "mlive");
        params.put("iid", channelId);

        return HttpTools.get(
                AppContext.getBasePath().get("statistics_get_url"),
                AcBean.class,
                params).toObservable();
    }

    public static Observable<AcBean> addOnlinePeopleCount(String channelId) {
        HttpParams params = new HttpParams();
        params.put("itype", "mlive");
        params.put("iid", channelId);

        return HttpTools.get(
                AppContext.getBasePath().get("statistics_update_url"),
                AcBean.class,
                params).toObservable();
    }

    //发布评论
    public static Observable<CommentBean> postComment(String msg, String channelId, String tid, String pid, String authorId,
                                                      String author, String data) {

        // Starts from Factory's headers, so the verifycode cookie and user id go with the comment.
        HttpParams params = Factory.getAuthParams();
        params.put("app", AppContext.getBasePath().get("uc_client"));
        params.put("itemid", channelId);
        params.put("message", msg);
        params.put("authorid", authorId);
        params.put("author", author);
        // The thread id, the reply target (sent as replyid) and the extra data are each added only
        // when non-null.
        if (tid != null) {
            params.put("tid", tid);
        }
        if (pid != null) {
            params.put("replyid", pid);
        }
        if (data != null) {
            params.put("data", data);
        }

        return HttpTools.post(
                AppContext.getBasePath().get("new_itv_commentPost_url"),
                CommentBean.class,
                params).toObservable();
    }


    public static Observable<GoldpraiseBean> getPraiseCount(String videoid) {
        HttpParams params = new HttpParams();
        params.put("type", "other");
        // The video id is prefixed, so "123" becomes "zyapp_123". addPraiseCount builds the same
        // id, so both calls name the same item.
        params.put("id", "zyapp_" + videoid);
        return HttpTools.get(
                AppContext.getBasePath().get("praise_get_url"),
                GoldpraiseBean.class,
                params).toObservable();
    }

    //大片点赞
    public static Observable<GoldAddPraiseBean> addPraiseCount(String videoId) {
        HttpParams params = new HttpParams();
        params.put("type", "other");
        params.put("id", "zyapp_" + videoId);
        return HttpTools.get(
                AppContext.getBasePath().get("praise_add_url"),
                GoldAddPraiseBean.class,
                params).toObservable();
    }

    public static Observable<CommentBean> postDanMu(String data, String channelId, String authorId, String author, String time) {
        HttpParams params = new HttpParams();
        // Sets the verifycode cookie itself and does not use Factory, so no Referer, User-Agent or
        // user id header is sent.
        params.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(AppContext.getInstance()));
        params.put("app", AppContext.getBasePath().get("uc_client"));
        params.put("itemid", channelId);
        params.put("message", data);
        params.put("authorid", authorId);
        params.put("author", author);
        if (time != null) {
            params.put("relative_time", time);
        }
        // Clears the relative time stored in ControllerUI on every post, whether or not a time was
        // given.
        ControllerUI.getInstance().setmRelativeTime(null);

        String url = "http://newcomment.ixtato.cn/comment/post";
        return HttpTools.post(
                url,
                CommentBean.class,
                params).toObservable();
    }

    /**
     * A lastid of 0 means no previous batch, and the parameter is left out. relative_time and page
     * are always sent, with up to 100 items per page.
     */
    public static Call<String> getDanMu(String url, String channelId, int lastid, int relativetime, int page) {
        HttpParams params = new HttpParams();
        params.put("app", AppContext.getBasePath().get("uc_client"));
        params.put("itemid", channelId);
        if (lastid != 0) {
            params.put("lastid", lastid);
        }
        params.put("relative_time", relativetime);
        params.put("page", page);
        params.put("prepage", 100);
        return HttpTools.get(
                url,
                String.class,
                params);
    }

    /**
     * 精选主页面数据
     */
    public static Observable<RecommendedHomeBean> getRecommendHomeData(String url) {
        // A plain GET with no parameters, returned as an Observable. The Call-returning methods
        // below follow the same shape.
        return HttpTools.get(
                url,
                RecommendedHomeBean.class,
                null).toObservable();
    }

    /**
     * 首页数据
     */
    public static Call<RecommendHomeColumnListInfo> getRecommendHomeColumnData(String url) {
        return HttpTools.get(
                url,
                RecommendHomeColumnListInfo.class,
                null);
    }

    /**
     * 猜你喜欢数据
     */
    public static Call<RecommendGuessYouLove> getRecommendGuessYouLove(String url) {
        return HttpTools.get(
                url,
                RecommendGuessYouLove.class,
                null);
    }

    /**
     * 精彩专题数据
     */
    public static Observable<SplendidTopicDataBean> getSplendidData(String url) {
        return HttpTools.get(
                url,
                SplendidTopicDataBean.class,
                null).toObservable();
    }

    //直播频道列表
    public static Observable<InterTvLiveBean> getTvLiveData(String url) {
        return HttpTools.get(
                url,
                InterTvLiveBean.class,
                null).toObservable();
    }

    public static Call<NickNameAndFaceBean> getNickNameAndFace(String iuserid) {
        // Factory's headers carry the identity, and userid selects the account to look up.
        // changeNickName and changeUserFace use the same pattern as POSTs.
        HttpParams params = Factory.getAuthParams();
        params.put("client", AppContext.getBasePath().get("uc_client"));
        params.put("method", "user.getNickNameAndFace");
        params.put("userid", iuserid);

        return HttpTools.get(
                NICKFACEURL,
                NickNameAndFaceBean.class,
                params);
    }

    public static Call<NickName> changeNickName(String iuserid, String iName) {
        HttpParams params = Factory.getAuthParams();
        params.put("client", AppContext.getBasePath().get("uc_client"));
        params.put("method", "user.alterNickName");
        params.put("userid", iuserid);
        params.put("nickname", iName);

        return HttpTools.post(
                NICKFACEURL,
                NickName.class,
                params);
    }

    public static Call<UserFace> changeUserFace(String iuserid, File iFace) {
        HttpParams params = Factory.getAuthParams();
        params.put("client", AppContext.getBasePath().get("uc_client"));
        params.put("method", "user.alterUserFace");
        params.put("userid", iuserid);
        // Puts the File object itself as the facefile value, alongside the plain string fields.
        params.put("facefile", iFace);

        return HttpTools.post(
                NICKFACEURL,
                UserFace.class,
                params);
    }


    //是否已授权
    public static Call<loginCertificationBean> loginCertification(String userSeqId) {
        // Starts from FactoryBing's headers, which have no Cookie. It then sets a cookie holding
        // AppContext.verifycode and the given userSeqId. So userSeqId is sent as a header, in the
        // cookie and as a query field.
        HttpParams params = CntvApi.FactoryBing.getAuthParams();
        params.putHeaders("Cookie", "verifycode=" + AppContext.verifycode + ";userSeqId=" + userSeqId);
        params.put("userSeqId", userSeqId);
        params.put("formFlag", "3");

        return HttpTools.get(
                AppContext.getBasePath().get("login_isAuth"),
                loginCertificationBean.class,
                params);
    }

    /**
     * 有料影视
     */
    public static Observable<MicroVideoBean> loadMicroVideo(String url, String cate, int page, int size) {
        // Only the category is sent, as id, and only when it is non-null.
        HttpParams params = new HttpParams();
        if (cate != null) {
            params.put("id", cate);
        }
        return HttpTools.get(
                url,
                MicroVideoBean.class,
                params)
                .toObservable();
    }

    public static Observable<MusicMp3Bean> loadMusicMp3(String musicUrl) {
        return HttpTools.get(
                musicUrl,
                MusicMp3Bean.class,
                null).toObservable();
    }

    /**
     * getVideoInfo, getM3u8List and getTs all return the raw response body as a String for the
     * given absolute URL.
     */
    public static Observable<String> getVideoInfo(String url) {
        return HttpTools.get(
                url,
                String.class,
                null).toObservable();
    }

    public static Observable<String> getM3u8List(String hlsurl) {
        return HttpTools.get(
                hlsurl,
                String.class,
                null).toObservable();
    }

    public static Observable<String> getTs(String tsurl) {
        return HttpTools.get(
                tsurl,
                String.class,
                null).toObservable();
    }

    /**
     * Same Referer and User-Agent as Factory, but the user id goes under the header name userSeqId
     * and no verifycode cookie is added.
     */
    public static class FactoryBing {


        public static HttpParams getAuthParams() {
            HttpParams params = new HttpParams();
            params.putHeaders("Referer", AppContext.getBasePath().get("mark_url"));
            params.putHeaders("User-Agent", USER_AGENT);
            params.putHeaders("userSeqId", AccHelper.getUserSeqid(AppContext.getInstance()));
            return params;
        }

        private static String getVerifyCode() {
            return AccHelper.getVerifycode(AppContext.getInstance());
        }

    }

    public static class Factory {
        /**
         * Builds a new HttpParams on every call, so callers can add their own fields without
         * affecting other requests. The verifycode and user id are read from AccHelper each time,
         * so the current values are always sent.
         */
        public static HttpParams getAuthParams() {
            HttpParams params = new HttpParams();
            params.putHeaders("Referer", AppContext.getBasePath().get("mark_url"));
            params.putHeaders("User-Agent", USER_AGENT);
            params.putHeaders("Cookie", "verifycode=" + getVerifyCode());
            params.putHeaders("user_seq_id", AccHelper.getUserSeqid(AppContext.getInstance()));
            return params;
        }

        private static String getVerifyCode() {
            return AccHelper.getVerifycode(AppContext.getInstance());
        }

    }

}
