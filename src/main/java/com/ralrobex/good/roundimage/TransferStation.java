/*
 * Resolves a detail URL into a playable stream URL and hands it, with the item's title, share
 * image, type and the first message's image and name, to a PlayDataCallback. A caller first calls
 * navigateToWatchChatPlace, which records the detail URL and contexts on the shared singleton and
 * opens MainActivity. requestPlayData then fetches the detail, and its liveType picks the
 * on-demand path (requestVideoInfo) or the live path (requestVdnData, dealEncryptData,
 * filterPlayUrl). Each path is signed or plain depending on the encryption flag in ControllerUI,
 * ends in playStart or playLiveStart, and passes an empty URL when a request or parse fails. All
 * request state lives in instance fields, so a new request overwrites the previous one's values.
 */
package com.ralrobex.good.roundimage;

import android.content.Context;
import android.content.Intent;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.manager.Transformers;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.DataHelper;
import cn.ixtato.domain.bean.VdnLiveHLSBean;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.domain.bean.vod.player.HttpVideoInfoBean;
import cn.ixtato.restructure.ad.process.VodAdPlayProcess;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.CRequest;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.VdnMD5;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.Subscriber;

public class TransferStation {
    /**
     * Lazily created single instance shared by every caller; getInstance is synchronized so
     * concurrent first calls create only one.
     */
    private static TransferStation mInstance;
    /**
     * Application context from the last navigateToWatchChatPlace call, used for the network-type
     * check when signing requests.
     */
    private Context mContext;
    /**
     * Weakly held caller context passed to PlayDataManage; get() can return null once that context
     * has been collected.
     */
    private WeakReference<Context> mPlayContext;
    /**
     * On-demand video id taken from liveUrl when liveType is 3 and sent as the pid.
     */
    private static String mVid;
    /**
     * Handles of the most recently enqueued signed live and on-demand calls.
     */
    private Call<String> vdnCall;
    private Call<String> vodVdnCall;
    /**
     * Detail URL recorded by navigateToWatchChatPlace; requestPlayData reads it, so navigation
     * must happen first.
     */
    String mDetailUrl;
    /**
     * Receiver of the result; playStart and playLiveStart do nothing while it is null.
     */
    private PlayDataCallback mPlayDataCallback;
    /**
     * Item id, title, share image and type are copied from the detail response and sent with every
     * callback.
     */
    String mItemId;
    String mTitle;
    String mShareImageUlr;
    String mVtype;
    /**
     * Image and name from the detail's first message entry.
     */
    String mImg;
    String mName;
    /**
     * Parsed live stream response; dealEncryptData reads its hls1 and flv5 URLs.
     */
    VdnLiveHLSBean mVdnBean;

    public static synchronized TransferStation getInstance() {
        if (mInstance == null) {
            mInstance = new TransferStation();
        }
        return mInstance;
    }

    public void navigateToWatchChatPlace(Context context, String detailUrl) {
        navigateToWatchChatPlace(context, detailUrl, false);
    }

    /**
     * Stores both contexts and the URL before starting MainActivity so the later requestPlayData
     * call finds them. With newTask true, the new-task flag lets a non-activity context start it,
     * and clear-top removes activities above an existing MainActivity.
     */
    public void navigateToWatchChatPlace(Context context, String detailUrl, boolean newTask) {
        mContext = context.getApplicationContext();
        mPlayContext = new WeakReference<Context>(context);
        mDetailUrl = detailUrl;
        Intent intent = new Intent(context, MainActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extras carry the client key from the base path map and the signed-in user's name, id
        // and verify code, read through AccHelper.
        intent.putExtra("app", AppContext.getBasePath().get("uc_client"));
        intent.putExtra("author", AccHelper.getUserName(AppContext.MainContext));
        intent.putExtra("authorid", AccHelper.getUserId(AppContext.MainContext));
        intent.putExtra("verifyCode", AccHelper.getVerifycode(AppContext.MainContext));
        context.startActivity(intent);
    }

    public void requestPlayData(final PlayDataCallback playDataCallback) {
        mPlayDataCallback = playDataCallback;
        // The VDN and VOD endpoint bases are written into static FileUtil fields here; GET_VOD_URL
        // ends with pid= so the plain on-demand request can append mVid directly.
        FileUtil.GET_VDN_URL = AppContext.getBasePath().get("zbvdn_url");
        FileUtil.GET_VOD_URL = AppContext.getBasePath().get("dianbo_url") + "pid=";
        Logs.e("mDetailUrl", " mDetailUrl = " + mDetailUrl);
        // Fetches the detail on the schedulers set by Transformers.applySchedulers; the
        // subscriber's onNext drives the rest of the chain.
        DataHelper.getCntvRepository()
                .getLiveMessageList(mDetailUrl)
                .compose(Transformers.applySchedulers())
                .subscribe(new Subscriber<LiveBroadcastBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // When the detail request fails, playback gets an empty URL.
                    @Override
                    public void onError(Throwable e) {
                        playStart("");
                    }

                    @Override
                    public void onNext(LiveBroadcastBean bean) {
                        if (bean.data != null) {

                            // These fields are set before the branch so the later playStart or
                            // playLiveStart callbacks carry them.
                            mItemId = bean.data.liveId;
                            mTitle = bean.data.liveTitle;
                            mShareImageUlr = bean.data.liveImage;
                            mVtype = bean.data.vtype;

                            if (bean.data != null) {
                                int mLiveType = 0;
                                // A missing or non-numeric liveType stays 0, which matches neither
                                // branch, so playback gets an empty URL.
                                if (StringTools.isNumeric(bean.data.liveType)) {
                                    mLiveType = Integer.parseInt(bean.data.liveType);
                                }
                                // For example, a liveType of "3" parses to 3 and takes the
                                // on-demand path with liveUrl as the video id, while "2" takes the
                                // live path with liveUrl as the channel.
                                if (mLiveType == 3) {
                                    // 点播
                                    mVid = bean.data.liveUrl;
                                    requestVideoInfo();
                                } else if (mLiveType == 2) {
                                    // 直播
                                    requestVdnData(bean.data.liveUrl);
                                } else {
                                    playStart("");
                                }
                            }
                        }
                        // Only the first message entry supplies the image and name; an empty or
                        // absent list leaves the previous values in place.
                        if (bean != null && bean.msgList != null && bean.msgList.size() > 0) {
                            LiveBroadcastBean.MsgListBean entity = bean.msgList.get(0);
                            mImg = entity.rwImg;
                            mName = entity.rwName;
                        }
                    }
                });
    }


    /**
     * Chooses the signed request when ControllerUI's encryption flag is on, otherwise a plain GET
     * with client and channel in the query. Both continue in dealEncryptData, and an exception
     * thrown while sending starts playback with an empty URL.
     */
    private void requestVdnData(String mP2pUrl) {
        try {
            if (ControllerUI.getInstance().ismVdnEncryptOpen()) {
                VdndEncrypt(mP2pUrl);
            } else {
                HttpTools.get(FileUtil.GET_VDN_URL + "?client=androidapp" + "&channel=" + mP2pUrl, vdnCallback);
            }
        } catch (Exception e) {
            playLiveStart("");
        }
    }

    private void VdndEncrypt(String mP2pUrl) {
        HttpParams params = new HttpParams();
        // The signature vc is computed from the same tsp, vn value 1, static key and uid that are
        // sent as parameters, so these must stay in step.
        long tsp = AppContext.getServerTime();
        String uid = MD5.generateOriAndroidId(AppContext.getInstance());
        String staticKey = "YOUR_VDN_STATIC_KEY";
        params.put("client", "androidapp");
        params.put("channel", mP2pUrl);
        params.put("tsp", String.valueOf(tsp));
        params.put("vn", "1");
        params.put("uid", uid);
        // wlan is w on Wi-Fi, m on mobile data and empty when neither is connected.
        params.put("wlan", NetUtils.isWifiConnected(mContext) ? "w" : NetUtils.isMobileConnected(mContext) ? "m" : "");
        params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));
        Logs.d("VDN加密+秀场", "VDN+秀场数据请求走了");

        vdnCall = HttpTools.get(FileUtil.GET_VDN_URL, String.class, params);
        vdnCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Any exception from reading the body, parsing it or running dealEncryptData
                    // falls to the catch and starts playback with an empty URL.
                    String t = response.body();

                    Logs.d("VDN加密+秀场", "VDN+秀场数据请求成功");
                    mVdnBean = VdnLiveHLSBean.convertFromJsonObject(t);
                    dealEncryptData();
                    Logs.d("VDN加密+秀场", "VDN秀场数据请求成功");
                } catch (Exception e) {
                    Logs.d("VDN加密+秀场", "VDN秀场数据请求失败");
                    // 获取数据结尾，播放默认url
                    playLiveStart("");
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logs.d("VDN加密+秀场", "VDN秀场数据请求失败");
                // 获取数据结尾，播放默认url
                playLiveStart("");
            }
        });
    }

    /**
     * When mVdnBean is null playback starts with an empty URL. Otherwise playback starts after
     * the flv5 time request, whether that request succeeds or fails.
     */
    private void dealEncryptData() {
        if (mVdnBean != null) {
            String hls1 = mVdnBean.getHls1();
            String flv5 = mVdnBean.getFlv5();
            if (StringTools.isNotBlank(hls1)) {
                // When hls1 has an amode query parameter, a value of exactly 1 turns the VDN mode
                // flag on and any other value turns it off; without a parsed map the flag is left
                // unchanged.
                Map<String, String> map = CRequest.URLRequest(hls1);
                if (map != null) {
                    String mode = map.get("amode");
                    ControllerUI.getInstance().setmVdnModeOpen("1".equals(mode));
                }
            }
            // 请求服务器时间
            Call<String> serverTimeCall = HttpTools.get(flv5, String.class, null);
            // The flv5 address is requested as a time source; its reply sets mServerTime before
            // playback starts.
            serverTimeCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        String result = response.body();
                        // Takes the text between the 7-character marker {"GT":" and the next "};
                        // for a body of {"GT":"12345"} that is 12345, stored as the server time,
                        // while a non-numeric value stores 0. A body without the marker leaves the
                        // server time unchanged.
                        if (StringTools.isNotBlank(result) && result.indexOf("{\"GT\":\"") != -1) {
                            String serverTimeStr = result.substring(result.indexOf("{\"GT\":\"") + 7, result.indexOf("\"}"));
                            if (StringTools.isNotBlank(serverTimeStr) && StringTools.isNumeric(serverTimeStr)) {
                                PlayDataManage.getInstance(mPlayContext.get()).setmServerTime(Long.parseLong(serverTimeStr));
                            } else {
                                PlayDataManage.getInstance(mPlayContext.get()).setmServerTime(0);
                            }
                        }
                    } catch (Exception e) {
                        PlayDataManage.getInstance(mPlayContext.get()).setmServerTime(0);
                    } finally {
                        // Placed in finally so playback starts with the filtered hls1 URL whether
                        // parsing succeeded, failed or found no marker.
                        playLiveStart(filterPlayUrl(mVdnBean.getHls1()));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // On a failed time request the server time resets to 0, and playback still
                    // uses hls1.
                    PlayDataManage.getInstance(mPlayContext.get()).setmServerTime(0);
                    playLiveStart(filterPlayUrl(mVdnBean.getHls1()));
                }
            });

        } else {
            playLiveStart("");
        }

    }

    /**
     * Appends the query fragment stored under the current bit rate key, joining with & when the
     * URL already has a query and with ? otherwise; for example, a/x.m3u8 with the fragment b=800
     * becomes a/x.m3u8?b=800. A blank key, the key AD in any letter case, or a missing bit rate
     * table leaves the URL as is, and an exception returns it unchanged.
     */
    private String filterPlayUrl(String playUrl) {
        try {
            String bitRateKey = PlayDataManage.getInstance(mPlayContext.get()).getmBitRateKey();
            if (!StringTools.isBlank(bitRateKey) && !"AD".equalsIgnoreCase(bitRateKey) && AppContext.getBitRateUrl() != null) {
                playUrl = playUrl + (playUrl.indexOf("?") != -1 ? "&" : "?") + AppContext.getBitRateUrl().getString(bitRateKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return playUrl;
    }

    /**
     * Handles the plain live request the same way as the signed one: it parses into mVdnBean,
     * continues in dealEncryptData, and starts with an empty URL on a parse error or a request
     * failure.
     */
    HttpCallback vdnCallback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                mVdnBean = VdnLiveHLSBean.convertFromJsonObject(t);
                dealEncryptData();
            } catch (Exception e) {
                e.printStackTrace();
                // 获取数据结尾，播放默认url
                playLiveStart("");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            // 获取数据结尾，播放默认url
            playLiveStart("");
        }
    };

    /**
     * 点播
     **/
    private void requestVideoInfo() {
        try {
            // Same flag choice as the live path; the plain request appends mVid to GET_VOD_URL,
            // which already ends with pid=.
            if (ControllerUI.getInstance().ismVdnEncryptOpen()) {
                VodVdndEncrypt();
            } else {
                HttpTools.get(FileUtil.GET_VOD_URL + mVid, videoInfoCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            playStart("");
        }
    }

    private void VodVdndEncrypt() {
        HttpParams params = new HttpParams();
        long tsp = AppContext.getServerTime();
        String uid = MD5.generateOriAndroidId(AppContext.getInstance());
        String staticKey = "YOUR_VDN_STATIC_KEY";
        params.put("client", "androidapp");
        params.put("pid", mVid);
        params.put("tsp", String.valueOf(tsp));
        params.put("vn", "1");
        params.put("uid", uid);
        params.put("wlan", NetUtils.isWifiConnected(mContext) ? "w" : NetUtils.isMobileConnected(mContext) ? "m" : "");
        params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));
        Logs.d("VDN加密+秀场", "VDN+秀场数据请求走了");

        // The signed request goes to dianbo_url without the pid= suffix, because pid travels as a
        // parameter.
        vodVdnCall = HttpTools.get(AppContext.getBasePath().get("dianbo_url"), String.class, params);
        vodVdnCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String t = response.body();
                    Logs.e("HttpVideoInfoBean", "vod_url" + FileUtil.GET_VOD_URL + mVid);
                    // A reply of exactly {"ack":"no"} means there is no data and ends with an
                    // empty URL; otherwise the parsed bean's hls URL is played, or an empty URL
                    // when parsing yields null.
                    if (t != null && t.equals("{\"ack\":\"no\"}")) {
                        playStart("");
                        Logs.e(VodAdPlayProcess.class.getSimpleName(), "请求数据失败");
                        return;
                    }
                    HttpVideoInfoBean result = HttpVideoInfoBean.convertFromJsonObject(t);
                    if (result != null) {
                        playStart(result.getHls_url());
                    } else {
                        playStart("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    playStart("");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logs.d("VDN加密+秀场", "VDN秀场数据请求失败");
                // 获取数据结尾，播放默认url
                playStart("");
            }
        });
    }

    /**
     * Plain on-demand counterpart of the signed handler, with the same ack check and the same
     * empty-URL fallbacks.
     */
    HttpCallback videoInfoCallback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                Logs.e("HttpVideoInfoBean", "vod_url" + FileUtil.GET_VOD_URL + mVid);
                if (t != null && t.equals("{\"ack\":\"no\"}")) {
                    playStart("");
                    Logs.e(VodAdPlayProcess.class.getSimpleName(), "请求数据失败");
                    return;
                }
                HttpVideoInfoBean result = HttpVideoInfoBean.convertFromJsonObject(t);
                if (result != null) {
                    playStart(result.getHls_url());
                } else {
                    playStart("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                playStart("");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            playStart("");
        }
    };

    /**
     * 点播启动
     */
    private void playStart(String playUrl) {
        // Both start methods forward the stored fields together with the given URL, and no call is
        // made if no callback was registered.
        if (mPlayDataCallback != null) {
            mPlayDataCallback.onSuccessCallback(mImg, mName, mItemId, playUrl, mTitle, mShareImageUlr, mVtype);
        }
    }

    /**
     * 直播启动
     */
    private void playLiveStart(String playHls) {
        if (mPlayDataCallback != null) {
            mPlayDataCallback.onSuccessCallback(mImg, mName, mItemId, playHls, mTitle, mShareImageUlr, mVtype);
        }
    }

}
