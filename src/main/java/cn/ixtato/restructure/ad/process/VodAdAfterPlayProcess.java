/*
 * Runs the advertising step that follows on-demand playback, then moves on to the next episode or
 * a replay screen. run either skips ads and posts the next-episode event, or calls init. init
 * installs an AdMediaController, resets the shared Advertisement state and requests video info. Ad
 * descriptors are then requested one index at a time, played in slot order through the player
 * listeners, and playVideo makes the final choice. State is shared through the Advertisement,
 * ControllerUI and VodManager singletons and through playHandler messages for timeouts, the
 * countdown, setting the URI and network recovery. Instances are cached per Context until release.
 */
package cn.ixtato.restructure.ad.process;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.VideoAdCallBean;
import cn.ixtato.domain.bean.vod.player.HttpVideoInfoBean;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.replay.IReplay;
import cn.ixtato.restructure.replay.ReplayManage;
import cn.ixtato.restructure.status.IjkVideoStatus;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.restructure.vod.process.VodPlayProcess;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.dialog.LikeIosWithOnlyCertainDialog;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.StringTools;
import cn.ixtato.vdn.VdnCallUtil;
import cn.ixtato.zongyichunwan.R;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 控制UI、广告 点播后播放广告
 */
public class VodAdAfterPlayProcess {
    /**
     * Keyed by Context through its equals/hashCode. getInstance only adds entries and release is
     * the only place that removes them.
     */
    private static Map<Context, VodAdAfterPlayProcess> maps = new HashMap<>();
    private Context mContext;
    /**
     * 广告逻辑
     */
    private Advertisement advertisement;
    /**
     * 广告媒体控制器
     */
    private AdMediaController advertMediaController;
    private ControllerUI controllerUI;
    private IjkVideoView mIjkVideoView;
    private VodPlayBean mVodPlayBean;
    /**
     * 广告是否正在播放
     */
    private boolean mIsPlaying = false;

    /**
     * 上次记录的播放位置
     */
    private int mOldPosition = 0;
    /**
     * 当前是否为wifi状态
     */
    private boolean mIsWifiState = true;

    /**
     * The view is found in the Activity layout by R.id.ijkVideoView. The Context is cast to
     * Activity, so any other Context type throws ClassCastException here.
     */
    private VodAdAfterPlayProcess(Context context, IjkVideoView ijkVideoView) {
        mContext = context;
        mIjkVideoView =  (IjkVideoView) ((Activity)mContext).findViewById(R.id.ijkVideoView);
    }

    /**
     * There is one instance per Context until release. Later calls return the existing one
     * unchanged, so callers pass a new view through setIjkVideoView.
     */
    public static synchronized VodAdAfterPlayProcess getInstance(Context context,IjkVideoView ijkVideoView) {
        VodAdAfterPlayProcess instance ;
        if(maps.get(context) != null){
            instance = maps.get(context) ;
        }else{
            instance = new VodAdAfterPlayProcess(context,ijkVideoView);
            maps.put(context,instance);
        }
        return instance ;
    }

    /**
     * Drops the process of this Context, whose fields hold the Context and its views strongly.
     */
    public static synchronized void release(Context context) {
        maps.remove(context);
    }

    /**
     * Returns this so calls can chain, as in getInstance(ctx, v).setIjkVideoView(v).run(bean),
     * which ReplayManage and LoadingManage calls in this file also do.
     */
    public VodAdAfterPlayProcess setIjkVideoView(IjkVideoView mIjkVideoView) {
        this.mIjkVideoView = mIjkVideoView;
        return this ;
    }

    /**
     * 运行程序
     *
     * @param vodPlayBean 点播播放bean对象
     */
    public void run(VodPlayBean vodPlayBean) {
        // Set before any branch, so every path through run leaves ControllerUI marked as being in
        // the post-playback ad flow.
        ControllerUI.getInstance().setmIsPlayVodAfterAd(true);
        this.mVodPlayBean = vodPlayBean;
        // 隐藏点播控制栏
        if (mIjkVideoView != null) {
            // Only a VodPlayMediaController gets its bar hidden and its anchor disabled. Any other
            // controller on the view is left as it is until init replaces it.
            if (mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
                ((VodPlayMediaController) mIjkVideoView.getmMediaController()).setViewHidden();
                ((VodPlayMediaController) mIjkVideoView.getmMediaController()).mAnchor.setEnabled(false);
            }
        }
        // Offline or interaction playback skips ads. Only advertisement and controllerUI are
        // assigned; no ad controller or listeners are installed, and playVideo chooses replay or
        // the next item at once.
        if(ControllerUI.getInstance().ismIsFromOffline() || ControllerUI.getInstance().ismIsInteractionPlay()){
            advertisement = Advertisement.getInstance(mContext);
            controllerUI = ControllerUI.getInstance();
            this.playVideo();
        }else {
            // 自动连播且为移动网络时直接播放下一集
            SharedPreferences spt = mContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
            // All four conditions must hold to skip ads: autoplay not "0" (unset reads as "1"), a
            // multi-episode bean, a mobile connection, and not the last episode. For example, on
            // wifi with autoplay on, the ad path in init still runs.
            if (mVodPlayBean != null && !"0".equals(spt.getString("autoplay_on_off", "1")) && !mVodPlayBean.isSingleVideo() &&
                    NetUtils.isMobileConnected(mContext) && !ControllerUI.getInstance().ismIsVodCurrentLastVideo()) {
                // The click-next flag is set before event 91011 is posted. playVideo uses the same
                // pair to advance to the next episode.
                ControllerUI.getInstance().setmIsClickNextPlay(true);
                EventBus.getDefault().post(new EventCenter<Object>(91011));
            } else {
                // init starts the asynchronous info request, and the player listeners are attached
                // right after. No ad URI reaches the view until message 6122, so the listeners are
                // in place before any ad is prepared.
                init();
                initIjkViewListener();
            }
        }

    }

    /**
     * 初始化参数
     */
    private void init() {
        // Reuses an AdMediaController already on the view. Otherwise one is created once per
        // instance and installed, so repeated runs do not build new controllers.
        advertisement = Advertisement.getInstance(mContext);
        controllerUI = ControllerUI.getInstance();
        if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
            advertMediaController = (AdMediaController) mIjkVideoView.getmMediaController();
        } else {
            if (advertMediaController == null) {
                advertMediaController = new AdMediaController(mContext);
            }
            mIjkVideoView.setMediaController(advertMediaController);
        }
        if (advertMediaController != null) {
            advertMediaController.hide();
        }
        // Starts a fresh round: the URL list comes from the global advert manager, the total
        // equals its size, and the bean array has that length, so URL slot i and bean slot i share
        // an index.
        advertisement.setmAdCompleteCount(0);
        // 设置全局广告播放地址
        advertisement.setmAdPlayUrls(AppContext.getInstance().getAdvertManager().getmVodAdCallUrl());
        advertisement.setmAdTotal(AppContext.getInstance().getAdvertManager().getmVodAdCallUrl().size());
        advertisement.setmVideoAdBeans(new VideoAdCallBean[advertisement.getmAdTotal()]);
        // Clearing the timeout flag lets checkAdRequestComplete drive the request chain again in
        // this round.
        advertisement.setmIsGetAdUrlTimeout(false);
        //注册广播变量
        registerBoradcastReceiver();
        //请求点播视频信息
        requestVideoInfo();
    }

    /**
     * 请求视频信息
     */
    private void requestVideoInfo() {
        // Exceptions are only printed. If the call throws, no callback arrives and the flow
        // neither plays an ad nor moves on.
        try {
            VdnCallUtil.getInstance(mContext).requestVdnData(false,AppContext.getServerTime(),false,videoInfoCallback);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 请求点播视频信息回调
     */
    HttpCallback videoInfoCallback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // The vid is read here before the body is checked, so a null bean throws into the
                // catch below and the flow stops.
                Logs.e("HttpVideoInfoBean", "vod_url" + FileUtil.GET_VOD_URL + mVodPlayBean.getVid());
                HttpVideoInfoBean result = new HttpVideoInfoBean();
                // The literal {"ack":"no"} body is only logged. Nothing after it starts ads or
                // playback.
                if (t != null && t.equals("{\"ack\":\"no\"}")) {
                    Logs.e(VodAdAfterPlayProcess.class.getSimpleName(), "请求数据失败");
                } else {
                    result = HttpVideoInfoBean.convertFromJsonObject(t);
                    dealVideoInfoData(result);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        // Only the superclass handler runs, so a failed info request ends the flow at this point.
        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
        }

    };

    private void dealVideoInfoData(HttpVideoInfoBean result) {
        // A null result goes straight to playBefore. Only an exact "0" public flag shows the
        // dialog and returns, so nothing is played.
        if (null != result) {
            if (!("").equals(result.get_public()) && "0".equals(result.get_public())) {
                //获得视频授权状况状况,为0时不是公开视频,不能播出,其他为公开视频
                showPublicDialog();
                return;
            } else {
                ControllerUI.getInstance().setmTongJiFlag(result.getCdn());
                VodManager.getInstance().setmPlayUrl(result.getHls_url());
                try {
                    // The length is parsed as a float and truncated, for example "125.8" gives
                    // 125. If parsing fails, the length stored earlier in VodManager stays in
                    // place.
                    float t = Float.valueOf(result.getLength());
                    VodManager.getInstance().setmVideoLength((int) t);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        playBefore();
    }

    /**
     * 不是公开视频弹框
     */
    private void showPublicDialog() {
        // The dialog cannot be cancelled and its only button just dismisses it, so no playback
        // follows a non-public video.
        final LikeIosWithOnlyCertainDialog likeIosDialog = new LikeIosWithOnlyCertainDialog(mContext);
        likeIosDialog.setmUserDefinedTitle(mContext.getResources().getString(R.string.dialog_friend_hit));
        likeIosDialog.setmUserDefinedMsg(mContext.getResources().getString(R.string.vod_no_public));
        likeIosDialog.setCancelable(false);
        likeIosDialog.setOnCertainButtonClickListener(new LikeIosWithOnlyCertainDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                likeIosDialog.dismiss();
            }
        });
        likeIosDialog.show();
    }

    /**
     * 注册广播变量
     */
    private void registerBoradcastReceiver() {
        // Builds a filter with the two actions that mBroadcastReceiver checks for.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("网络通啦！");
        myIntentFilter.addAction("nonetwork");
    }

    /**
     * 开始播放之前
     */
    private void playBefore() {
        // 如果听过台标，默认切换到点播
        PlayDataManage.getInstance(mContext).setmIsListenerTV(false);
        // Ads are fetched only when ad play is enabled and at least one URL exists. Message 337 is
        // armed with getmAdTimeout as the deadline for the whole request chain, and the chain
        // starts at index 0.
        if (advertisement.ismIsPlayAd() && advertisement.getmAdTotal() != 0) {
            resetAdvertFlag();
            playHandler.sendEmptyMessageDelayed(337, ControllerUI.getInstance().getmAdTimeout());
            getAdVideo(0);
        } else {
            playVideo();
        }
    }

    /**
     * 重置广告标记
     */
    private void resetAdvertFlag() {
        //重置广告标记，防止停留在最后一广告
        advertisement.setmAdCompleteCount(0);
        // An index of -1 means no ad has been picked. playFirstAd and playNextAd both scan from
        // it, and playFirstAd falls back to playVideo when it is still -1.
        advertisement.setmAdIndexPlaying(-1);
        advertisement.setmAdNum(System.currentTimeMillis());
        // Clearing the map and every bean slot keeps results from an earlier round from being
        // played in this one.
        advertisement.getmAdMap().clear();
        for (int i = 0; i < advertisement.getmAdTotal(); i++) {
            advertisement.getmVideoAdBeans()[i] = null;
        }
    }

    /**
     * 获取广告视频
     *
     * @param index
     */
    private void getAdVideo(final int index) {
        // A blank vid only shows a toast. Message 337, armed in playBefore, still fires later, and
        // playFirstAd finds every slot null and calls playVideo.
        if (StringTools.isBlank(mVodPlayBean.getVid())) {
            //视频id为空
            T.showShort(mContext, "播放地址错误，切换其他视频试试");
        } else {
            //非wifi下打乱广告请求顺序
            if (!NetUtils.isWifiConnected(mContext) && advertisement.getmAdPlayUrls() != null) {
                // The shuffle runs before every request in the chain, so off wifi the list order
                // can change between one index and the next.
                Collections.shuffle(advertisement.getmAdPlayUrls());
            }
            String adVideoUrl;
            try {
                // If the URL cannot be built, that index counts as answered with a null slot, and
                // the chain moves on through checkAdRequestComplete.
                adVideoUrl = dealAdVideoUrl(index);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                advertisement.setmAdCompleteCount(advertisement.getmAdCompleteCount() + 1);
                advertisement.getmVideoAdBeans()[index] = null;
                advertisement.getmAdMap().put(index, null);
                checkAdRequestComplete();
                return;
            }

            // Built per request so the callback captures the index it fills.
            HttpCallback mVideoAdCallback = new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    try {
                        VideoAdCallBean result = VideoAdCallBean.convertFromJsonObject(t);
                        // The count rises before the body is inspected, so every parsed response,
                        // usable or not, moves the chain forward.
                        advertisement.setmAdCompleteCount(advertisement.getmAdCompleteCount() + 1);
                        if (result != null) {
                            if (StringTools.isNotBlank(result.getUrl())) {
                                advertisement.getmVideoAdBeans()[index] = result;
                                // A non-numeric duration adds 0 to the running total instead of
                                // failing the response.
                                int timead = 0;
                                try {
                                    timead = Integer.parseInt(result.getDuration());
                                } catch (Exception e) {
                                }
                                advertisement.setmAdTotalTime(advertisement.getmAdTotalTime() + timead);
                            } else {
                                advertisement.getmVideoAdBeans()[index] = null;
                            }
                            // The path URLs are stored under the index even when the ad URL is
                            // blank, so the map can hold entries for slots whose bean is null.
                            advertisement.getmAdMap().put(index, result.getPathUrls());
                        } else {
                            advertisement.getmVideoAdBeans()[index] = null;
                            advertisement.getmAdMap().put(index, null);
                        }
                        checkAdRequestComplete();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                        // A parse error here, or a network failure below, abandons the remaining
                        // ads and goes straight to playVideo.
                        playVideo();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    playVideo();
                }
            };
            try {
                // Any {videosetid} placeholder still left is removed before the request. A
                // throwing request also falls back to playVideo.
                HttpTools.get(adVideoUrl.replace("{videosetid}", ""), mVideoAdCallback);
            } catch (Exception e) {
                playVideo();
            }
        }
    }

    /**
     * 处理广告视频url
     *
     * @param index
     * @return
     */
    private String dealAdVideoUrl(int index) {
        // The part of the URL from the first "compare" to the end is replaced by itself plus "yes"
        // or "no". With an ad second of "30" and a video length of 125, 30 < 125 gives
        // "...compare=yes". Without "compare", indexOf returns -1 and substring throws, which
        // getAdVideo catches.
        String adVideoUrl = advertisement.getmAdPlayUrls().get(index);
        String replaceString;
        // A blank or non-numeric ad-second value always gives "no".
        if (StringTools.isNotBlank(ControllerUI.getInstance().getmAdSecond()) && StringTools.isNumeric(ControllerUI.getInstance().getmAdSecond())) {
            //视频时长大于adsecond为yes，否则为no
            if (Integer.parseInt(ControllerUI.getInstance().getmAdSecond()) < VodManager.getInstance().getmVideoLength()) {
                replaceString = "yes";
            } else {
                replaceString = "no";
            }
        } else {
            replaceString = "no";
        }
        adVideoUrl = adVideoUrl.replace(adVideoUrl.substring(adVideoUrl.indexOf("compare")), adVideoUrl.substring(adVideoUrl.indexOf("compare")) + replaceString);
        adVideoUrl = adVideoUrl.replace("{catalog}", String.valueOf(mVodPlayBean.getAdId()));
        //点播正片时长
        adVideoUrl = adVideoUrl.replace("{duration}", String.valueOf(VodManager.getInstance().getmVideoLength()));
        // Category 3 fills {videosetid} with the MD5 of the bean URL; every other category uses
        // the vsid.
        if (mVodPlayBean.getCategory() == 3) {
            adVideoUrl = adVideoUrl.replace("{videosetid}", MD5.Md5(mVodPlayBean.getUrl())).replace("{videosetid}", "");
        } else {
            adVideoUrl = adVideoUrl.replace("{videosetid}", String.valueOf(mVodPlayBean.getVsid())).replace("{videosetid}", "");
        }
        adVideoUrl = adVideoUrl.replace("{videoid}", mVodPlayBean.getVid());
        return adVideoUrl;
    }

    /**
     * 检测广告请求是否结束
     */
    private void checkAdRequestComplete() {
        // Requests are strictly sequential because the next index equals the count. With a total
        // of 3, the answers bring the count to 1, 2 and 3, and the third calls playFirstAd. Once
        // message 337 has set the timeout flag, later answers are stored but start nothing.
        if (advertisement.getmAdCompleteCount() <= advertisement.getmAdTotal()) {
            if (!advertisement.ismIsGetAdUrlTimeout()) {
                if (advertisement.getmAdCompleteCount() == advertisement.getmAdTotal()) {
                    //所有广告都返回了
                    playHandler.removeMessages(337);
                    playFirstAd();
                } else {
                    //继续请求广告数据
                    getAdVideo(advertisement.getmAdCompleteCount());
                }
            }
        }
    }

    /**
     * 播放第一个广告
     */
    private void playFirstAd() {
        boolean isWifi;
        // Wifi state is read once here and decides how many per-ad durations are kept.
        if (NetUtils.getAPNType(mContext) == NetUtils.NetType.WIFI) {
            isWifi = true;
        } else {
            isWifi = false;
        }
        // Per-ad seconds use the bean's duration, or 15 if it is not numeric, and 0 for null
        // slots. Off wifi the loop stops after the first usable slot, so beans [null, A(20),
        // B(10)] give [0, 20, 0].
        advertisement.setmAdPerTime(new int[advertisement.getmAdTotal()]);
        int i = 0;
        for (i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
            if (advertisement.getmVideoAdBeans()[i] != null) {
                try {
                    advertisement.getmAdPerTime()[i] = Integer.parseInt(advertisement.getmVideoAdBeans()[i].getDuration());
                } catch (Exception e) {
                    advertisement.getmAdPerTime()[i] = 15;
                }
                if (!isWifi) {
                    break;
                }
            } else {
                advertisement.getmAdPerTime()[i] = 0;
            }
        }

        // Plays the lowest non-null slot. Message 338 is armed as a 6 s load timeout, and
        // beginPlay removes it once the video size is reported.
        for (i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
            if (advertisement.getmVideoAdBeans()[i] != null) {
                advertisement.setmAdIndexPlaying(i);
                ControllerUI.getInstance().setmIsPlayFirAd(true);
                Logs.e("广告监测", "开始加载第一联广告视频");
                playHandler.sendEmptyMessageDelayed(338, 6000);
                advertisement.setmCurAdUrl(advertisement.getmVideoAdBeans()[i].getUrl());
                advertisement.setmAdVideoClickUrl(advertisement.getmVideoAdBeans()[i].getClick());
                playStart();
                break;
            }
        }

        // Still -1 when no slot was usable, including when message 337 fires before any response
        // has arrived.
        if (advertisement.getmAdIndexPlaying() == -1) {
            //如果所有广告视频都为null
            playVideo();
        }
    }

    /**
     * 开始广告,如果获取到了广告视频播放下一联广告
     *
     * @return boolean
     */
    private boolean playNextAd() {
        // Scans from the slot after the current one and returns false when none is left. Every
        // caller then falls back to playVideo.
        boolean vodStart = false;
        VideoAdCallBean[] mVideoAdBeans = advertisement.getmVideoAdBeans();

        //获取的视频不为空
        for (int i = advertisement.getmAdIndexPlaying() + 1; i < mVideoAdBeans.length; i++) {
            if (mVideoAdBeans[i] != null) {
                advertisement.setmAdIndexPlaying(i);
                ControllerUI.getInstance().setmIsPlayFirAd(false);
                // Clearing this flag lets onPrepared start the next ad. While the flag is true,
                // onPrepared only resets it.
                advertisement.setmAdIsPlaying(false);
                // A non-numeric duration falls back to 15 seconds, as in playFirstAd.
                try {
                    advertisement.setmAdTime(Integer.parseInt(mVideoAdBeans[i].getDuration()));
                } catch (Exception e) {
                    advertisement.setmAdTime(15);
                }
                advertisement.setmAdVideoClickUrl(mVideoAdBeans[i].getClick());
                ControllerUI.getInstance().setmContinueTime(0);

                Logs.e("广告监测", "开始加载下一联广告视频");
                playHandler.sendEmptyMessageDelayed(338, 6000);
                advertisement.setmCurAdUrl(mVideoAdBeans[i].getUrl());
                playStart();
                vodStart = true;
                break;
            }
        }
        return vodStart;
    }

    /**
     * 广告开始播放
     */
    private void playStart() {
        // Removing first means several calls within 300 ms collapse into one setVideoURI, which
        // uses the latest mCurAdUrl.
        playHandler.removeMessages(6122);
        playHandler.sendEmptyMessageDelayed(6122, 300);
    }

    /**
     * 设置视频播放器相关回调监听
     */
    private void initIjkViewListener() {
        // Replaces whatever listeners the shared view had, so its callbacks come here until
        // another process installs its own.
        mIjkVideoView.setOnInfoListener(onInfoListener);
        mIjkVideoView.setOnPreparedListener(onPreparedListener);
        mIjkVideoView.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        mIjkVideoView.setOnCompletionListener(onCompletionListener);
        mIjkVideoView.setOnErrorListener(onErrorListener);
    }

    /**
     * 播放完成回调 错误回调中执行播放完成的回调代码
     **/
    public void dealAdPlayComplete(){
        Logs.d("zycw_onerror", "是点播前帖，调用播放完成");
        // The ad controller's receiver is unregistered before moving on. This path is shared by
        // normal completion and by errors.
        if (mIjkVideoView.getmMediaController() instanceof AdMediaController){
            ((AdMediaController)mIjkVideoView.getmMediaController()).unRegisterReceiver();
        }
        Logs.i("cbox_ad", "onCompletionListener，播放器播放完成");

        dealVideoCompletion();
    }

    /**
     * 视频准备完成
     */
    IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Starts playback only when the share UI is hidden and the ad-playing flag is clear.
            // When the replay screen is up, it shows the loading background instead of starting.
            if (!ControllerUI.getInstance().ismIsShowShare() && !advertisement.ismAdIsPlaying()) {
                if (ControllerUI.getInstance().ismIsShowReplayUI()) {
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
                } else {
                    //开始播放
                    Advertisement.getInstance(mContext).setmAdEnd(false);
                    Logs.e("广告监测", "开始播放");
                    mIjkVideoView.start();
                }
            } else {
                // A prepare that arrives while the flag is set does not start playback; it only
                // clears the flag.
                advertisement.setmAdIsPlaying(false);
            }
        }
    };

    /**
     * 视频播放中的信息处理回调（缓冲监测）
     */
    IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            // 701 and 702 are the standard buffering start and end info codes. Every code returns
            // true as handled.
            switch (what) {
                //开始缓冲
                case 701:
                    Logs.e("广告监测", "开始缓冲");
                    // Every 701 replaces any pending 6 s timeout, and 702 does not remove it. When a
                    // timeout fires, only mBufferFinish decides whether the ad is treated as
                    // finished.
                    mBufferFinish = false;
                    // 缓冲超时设置为6秒
                    playHandler.removeCallbacks(bufferTimeOut);
                    playHandler.postDelayed(bufferTimeOut, 6000);
                    // Restarts the one-second stall poll. checkBuffering reposts itself until
                    // showReplayUI removes it.
                    playHandler.removeCallbacks(checkBuffering);
                    playHandler.postDelayed(checkBuffering, 1000);
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    break;
                //缓冲完成
                case 702:
                    Logs.e("广告监测", "缓冲结束");
                    mBufferFinish = true;
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
                    //当用户手动暂停时，不要播放视频
                    if (!ListenTvManager.getInstance(mContext).isListeningTV() && !mp.isPlaying() && mIjkVideoView.isPlaying()) {
                        // Resumes only when the view reports playing but the underlying player
                        // does not, which skips a user pause. It seeks back to the last polled
                        // position when that is nonzero.
                        if (kaDunPosition != 0) {
                            mp.seekTo(kaDunPosition);
                        }
                        mp.start();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    /**
     * 广告是否缓冲完成
     */
    private boolean mBufferFinish ;
    /**
     * Fires 6 s after the latest 701. If no 702 has come since, the current ad is handled as
     * completed.
     */
    private Runnable bufferTimeOut = new Runnable() {
        @Override
        public void run() {
            playHandler.removeCallbacks(bufferTimeOut);
            if (!mBufferFinish) {// 6秒超时
                Logs.e("广告监测", "缓冲了6秒超时了");
                dealVideoCompletion();
            }
        }
    };

    /**
     * 视频size变化处理回调
     */
    IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            // Nothing is done while listening to TV. When ads have ended or a duration is known,
            // beginPlay cancels the load timeout and the loading views are hidden.
            if (!ListenTvManager.getInstance(mContext).isListeningTV()) {
                if (advertisement.ismAdEnd() || mIjkVideoView.getDuration() >= 0) {
                    beginPlay();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
                    //广告未结束时，重新计算广告剩余时间
                    if (!advertisement.ismAdEnd() && isAdPlaying()) {
                        advertisement.setmAdIsPlaying(true);
                        // Remaining seconds = per-ad seconds of later non-null slots + the current
                        // ad's seconds - elapsed. For [15, 20, 10], playing slot 0 at 3 s, that is
                        // 20 + 10 + 15 - 3 = 42.
                        int time = mIjkVideoView.getCurrentPosition() / 1000;
                        advertisement.setmAdTotalTime(0);
                        //不是wifi，清空之前的广告,
                        if (!NetUtils.isWifiConnected(mContext) && advertisement.getmVideoAdBeans() != null) {
                            // Off wifi every other slot is cleared, so the countdown covers only
                            // the current ad and playNextAd finds nothing after it.
                            for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
                                if (advertisement.getmVideoAdBeans()[i] != null && advertisement.getmAdIndexPlaying() != i) {
                                    advertisement.getmVideoAdBeans()[i] = null;
                                    advertisement.getmAdPerTime()[i] = 0;
                                }
                            }
                        }
                        for (int i = advertisement.getmAdIndexPlaying() + 1; i < advertisement.getmVideoAdBeans().length; i++) {
                            if (advertisement.getmVideoAdBeans()[i] != null) {
                                if (advertisement.getmAdPerTime() == null) {
                                    advertisement.setmAdPerTime(new int[advertisement.getmAdTotal()]);
                                }
                                advertisement.setmAdTotalTime(advertisement.getmAdPerTime()[i] + advertisement.getmAdTotalTime());
                            }
                        }
                        try {
                            // Exceptions, such as a -1 index, are swallowed and the countdown is
                            // then not started.
                            advertisement.setmAdTotalTime(advertisement.getmAdTotalTime() + advertisement.getmAdPerTime()[advertisement.getmAdIndexPlaying()] - time);
                            playHandler.removeMessages(7090);
                            playHandler.sendEmptyMessageDelayed(7090, 200);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    };

    /**
     * 获取广告是否正在播放
     **/
    private boolean isAdPlaying() {
        // True only when mCurAdUrl matches a stored bean's URL. After message 9877 clears the
        // beans, it returns false.
        if (advertisement.getmVideoAdBeans() != null) {
            for (VideoAdCallBean bean : advertisement.getmVideoAdBeans()) {
                if (bean != null) {
                    if (advertisement.getmCurAdUrl() != null && bean.getUrl() != null) {
                        if (advertisement.getmCurAdUrl().equals(bean.getUrl())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            Logs.d("zycw_onerror", "点播广告播放完成回调");
            dealAdPlayComplete();
        }
    };
    IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            Logs.d("zycw_onerror", "点播广告播放错误回调,错误回调中执行播放完成的回调代码");
            dealAdPlayComplete();
            return true;
        }
    };
    /**
     * 广告视频开始播放
     */
    private void beginPlay() {
        // Acts only while the ad controller is installed. It cancels the 338 load timeout and the
        // self-repeating message 1000.
        if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
            //取消广告视频加载超时
            playHandler.removeMessages(338);
            mIsPlaying = true;
            playHandler.removeMessages(1000);
        }
    }

    private int kaDunPosition;
    /**
     * Counters shared by checkBuffering and messages 9876 and 9877.
     */
    int ml_total = 0;
    int ml_count = 0;
    /**
     * Runs on the Looper of the thread that builds the instance. The message codes are private to
     * this class, apart from 200 and 604, which nothing here sends.
     */
    public Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int msgNum = msg.what;
            switch (msgNum) {
                // Marks the request chain as timed out, so late answers start nothing, then plays
                // whatever has arrived.
                case 337:
                    Logs.e("广告监测", "请求广告数据6秒超时了");

                    advertisement.setmIsGetAdUrlTimeout(true);
                    playFirstAd();
                    break;
                case 338:
                    Logs.e("广告监测", "加载广告视频6秒超时了");

                    advertisement.setmIsGetAdVideoTimeout(true);
                    // The player is stopped. Off wifi the flow goes straight to playVideo; on wifi
                    // the next usable slot is tried first.
                    stopPlayer();
                    // 不是wifi，直接播节目
                    if (NetUtils.getAPNType(mContext) != NetUtils.NetType.WIFI) {
                        playVideo();
                    } else {
                        if (!playNextAd()) {
                            playVideo();
                        }
                    }
                    break;
                // Shows the remaining seconds and subtracts one only if the position has moved
                // since the last tick, so a paused or stalled player does not count down. From 42
                // with progress, the next tick shows 41.
                case 7090:
                    //刷新广告倒计时
                    if (playHandler != null && advertMediaController != null && advertisement != null) {
                        advertMediaController.setAdTime("广告剩余" + advertisement.getmAdTotalTime() + "秒");
                        try {
                            int curPositiong = mIjkVideoView.getCurrentPosition();
                            if (curPositiong != mOldPosition) {
                                advertisement.setmAdTotalTime(advertisement.getmAdTotalTime() - 1);
                            }
                            mOldPosition = curPositiong;
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        // The countdown stops and hides the controller one tick after 0 is shown.
                        if (advertisement.getmAdTotalTime() < 0) {
                            mOldPosition = 0;
                            advertMediaController.hide();
                            playHandler.removeMessages(7090);
                        } else {
                            playHandler.sendEmptyMessageDelayed(7090, 1000);
                        }
                    }
                    break;
                // Loads the ad URL chosen by playFirstAd or playNextAd. Its preparation then
                // reaches onPrepared and the other listeners.
                case 6122:
                    mIjkVideoView.setVideoURI(Uri.parse(advertisement.getmCurAdUrl()),mContext);

                    break;
                case 7091:
                    dealNetChange();
                    break;
                // Each 9876 adds one to ml_total and reschedules itself after one second. At 30,
                // both counters return to 0.
                case 9876:

                    ml_total = ml_total + 1;

                    if (ml_total < 30) {
                        if (ml_count >= 3) {
                        }
                         playHandler.removeMessages(9876);

                    } else {
                        ml_total = 0;
                        ml_count = 0;
                         playHandler.removeMessages(9876);
                    }

                    playHandler.sendEmptyMessageDelayed(9876, 1000);
                    break;
                // Ends any unfinished ad run by clearing every slot and posting 338. That path
                // stops the player, playNextAd finds nothing, and playVideo runs.
                case 9877:
                    //广告还没有完全播放完时，直接设置超时
                    if (!advertisement.ismAdEnd()) {
                        for (int i = 0; i < advertisement.getmVideoAdBeans().length; i++) {
                            advertisement.getmVideoAdBeans()[i] = null;
                        }
                        playHandler.removeMessages(7090);
                        playHandler.sendEmptyMessage(338);
                        ml_count = 0;
                        ml_total = 0;
                    }
                    break;
                case 604:

                    mIjkVideoView.getmMediaController().hideBufferText();

                    break;
                // Clears the seek flag and repeats every second while restarting 9876. beginPlay
                // removes it.
                case 1000:
                    ControllerUI.getInstance().setmIsSeek(false);
                    playHandler.removeMessages(1000);

                    playHandler.sendEmptyMessageDelayed(1000, 1000);
                    playHandler.removeMessages(9876);
                    playHandler.sendEmptyMessageDelayed(9876, 1000);
                    break;
                default:
                    break;
            }
            // Returning false also passes the message to Handler.handleMessage, which does nothing
            // on this plain Handler.
            return false;
        }
    });

    /**
     * 检查是否缓冲结束
     */
    public Runnable checkBuffering = new Runnable() {
        @Override
        public void run() {
            // mOldPosition is shared with the 7090 countdown, so both compare against the latest
            // value either one wrote.
            try {
                kaDunPosition = mIjkVideoView.getCurrentPosition();

                // During a seek only the position is recorded, so the jump is not read as progress
                // or stall.
                if (ControllerUI.getInstance().ismIsSeek()) {
                    mOldPosition = kaDunPosition;
                    return;
                }
                // The same position as one second ago counts as a stall: the progress bar shows
                // and the 9876 counter loop starts.
                if (kaDunPosition == mOldPosition) {
                    ml_count++;

                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showProgressBar();
                    playHandler.removeMessages(9876);
                    playHandler.sendEmptyMessageDelayed(9876, 1000);
                } else {
                    playHandler.removeMessages(9876);
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideProgressBar();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
                }
                mOldPosition = kaDunPosition;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Reposted even after an exception, so polling continues until showReplayUI removes
            // it.
            playHandler.postDelayed(checkBuffering, 1000);
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles the two actions named in the filter; any other action is ignored.
            String action = intent.getAction();
            if (action.equals("网络通啦！")) {
                advertisement.setmAdNum(1);
                String changeString = intent.getStringExtra("changetype");
                // With no ad playing, pending request, load and URI messages are cancelled and
                // playback stops before the change type is examined.
                if (changeString != null) {
                    if (!advertisement.ismAdIsPlaying()) {
                        mIsPlaying = false;
                        //切网停止手动请求广告
                        playHandler.removeMessages(337);
                        playHandler.removeMessages(338);
                        advertisement.setmIsGetAdVideoTimeout(false);
                        playHandler.removeMessages(6122);
                        mIjkVideoView.stopPlayback();
                    }
                    //接收到广播事件之后处理
                    if (changeString.equals("wifi3g")) {// 连接状态 wifi->移动网络
                        // Mobile after wifi: a playing ad is paused with its countdown and the
                        // user is asked whether to continue.
                        mIsWifiState = false;
                        //如果是移动网数据，弹dialog
                        if (advertisement.ismAdIsPlaying() && mIjkVideoView.isPlaying()) {
                            //播放广告中...
                            mIjkVideoView.pause();
                            advertisement.setmIsADPause(true);
                            playHandler.removeMessages(7090);
                        }
                        showWifiTo3G();
                    } else if (changeString.equals("3gwifi")) {// 连接状态 ->wifi
                        // Recovery through message 7091 is scheduled only when no ad is playing,
                        // and it ends in playVideo rather than resuming the ads.
                        mIsWifiState = true;
                        if (!advertisement.ismAdIsPlaying()) {
                            playHandler.sendEmptyMessageDelayed(7091, 2000);
                        }
                        DialogUtils.getInstance().showToast(mContext, "已切换到wifi下继续播放");
                    } else {// 其他网络变化
                        mIsWifiState = false;
                        if (!advertisement.ismAdIsPlaying()) {
                            playHandler.sendEmptyMessageDelayed(7091, 2000);
                        }
                    }
                }
            } else if (action.equals("nonetwork")) {
                //网络断开
                advertisement.setmAdNum(1);
                // Only the wifi state, a toast and the ad number change here; playback is left as
                // it is.
                mIsWifiState = false;
                if (!advertisement.ismAdIsPlaying()) {
                    playHandler.removeMessages(200);

                }
                DialogUtils.getInstance().showToast(mContext, R.string.dialog_network_msg);
            }
        }

    };

    /**
     * 处理网络变化
     * 播放下一集
     */
    private void dealNetChange() {
        // Cancels the countdown, restarts message 1000 and then goes to the next-step decision
        // instead of resuming ads.
        playHandler.removeMessages(7090);
        playHandler.sendEmptyMessage(1000);
        playVideo();
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        mIsPlaying = false;
        // Clears the handlers that HandlerManager holds, then stops and releases the player, so
        // the next ad starts from a new setVideoURI.
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
    }

    /**
     * 处理广告播放完成
     */
    protected void dealVideoCompletion() {
        Logs.d("zycw_onerror", "开始处理广告播放完成");
        // Before the ad end flag is set, a completion moves to the next ad on wifi. Off wifi it
        // waits 1 s and then recovers through message 7091.
        if (!advertisement.ismAdEnd()) {
            //本次视频播放完成
            playHandler.removeMessages(7090);
            stopPlayer();
            if (mIsWifiState) {
                //继续播放下一联广告
                if (!playNextAd()) {
                    playVideo();
                }
            } else {
                playHandler.sendEmptyMessageDelayed(7091, 1000);
            }
        } else {
            //点播流程
            playVideo();
        }

    }

    /**
     * 播放下一个视频
     */
    private void playVideo() {
        // Micro-video tab playback outside VodPlayActivity is checked first. In full screen, or
        // off wifi, it shows the replay screen; otherwise it posts 91012.
        SharedPreferences spt = mContext.getSharedPreferences("setting_on_off", Context.MODE_PRIVATE);
        //点播后是微视频tab
        if (ControllerUI.getInstance().ismIsMicroVideoTab() && !(mContext instanceof VodPlayActivity)) {
            Logs.i("cbox_microvideo", "播放完毕，通知播放下一个微视频");
            if (ControllerUI.getInstance().ismIsFullScreen()) {
                showReplayUI();
            } else {
                //检测网络状态
                if (NetUtils.isWifiConnected(AppContext.getInstance())) {
                    ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideReplayUI();
                    EventBus.getDefault().post(new EventCenter<Object>(91012));
                    ControllerUI.getInstance().setmIsClickNextPlay(true);
                } else {
                    showReplayUI();
                }
            }
        } else if (mVodPlayBean.isSingleVideo()) {
            showReplayUI();
        } else if ("0".equals(spt.getString("autoplay_on_off", "1"))) {
            showReplayUI();
        } else {
            // The replay screen is shown for a single video, for autoplay "0" and for the last
            // episode. Every other case advances to the next episode.
            if (ControllerUI.getInstance().ismIsVodCurrentLastVideo()) {
                showReplayUI();
            } else {
                ControllerUI.getInstance().setmIsClickNextPlay(true);
                EventBus.getDefault().post(new EventCenter<Object>(91011));
            }
        }
    }

    /**
     * 广告播放完成，显示重播UI
     */
    private void showReplayUI() {
        // Stops the stall poll and sets the ad end flag, so any later completion goes straight to
        // playVideo.
        playHandler.removeCallbacks(checkBuffering);
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
        //点播结束
        setAdEnd();
        if (null != advertMediaController) {
            Logs.e("广告监测", "开始播放整片，隐藏广告view");
            advertMediaController.hide();
        }
        //播放完成
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        // The flag also makes onPrepared show the loading background instead of starting playback.
        ControllerUI.getInstance().setmIsShowReplayUI(true);
        ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showReplayUI(
                new IReplay() {
                    // Full screen returns to the small player; otherwise the Activity, whose
                    // Context was cast earlier, is finished.
                    @Override
                    public void replayBackClick() {
                        if (ControllerUI.getInstance().ismIsFullScreen()) {
                            //return to small screen
                            ControllerUI.getInstance().setmIsDoShare(false);
                            ControllerUI.getInstance().setmIsFullScreen(false);
                            mIjkVideoView.setFullscreen(false,mContext);
                            ControllerUI.getInstance().setmIsClickExitFull(true);
                        } else {
                            //return to detail activity
                            ((Activity) mContext).finish();
                        }
                    }

                    // Single videos restart through VodPlayProcess with the no-ad flag set. Others
                    // go through VodAdPlayProcess with the flag cleared.
                    @Override
                    public void replayClick() {
                        ControllerUI.getInstance().setmIsShowReplayUI(false);
                        VodManager.getInstance().setmContinueTime(0);
                        ReplayManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideReplayUI();
                        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
                        // History is recorded only when the host is a VodPlayActivity.
                        if(mContext instanceof VodPlayActivity){
                            ((VodPlayActivity)mContext).mPresenter.recodeHis(false);
                        }
                        if (mVodPlayBean.isSingleVideo()) {
                            ControllerUI.getInstance().setmNoAdRePlay(true);
                            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
                            VodPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(mVodPlayBean);
                        } else {
                            IjkVideoStatus.getInstance(mContext).setmIsUserPause(false);
                            ControllerUI.getInstance().setmNoAdRePlay(false);
                            VodAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(mVodPlayBean);
                        }
                    }
                }
        );
    }

    /**
     * 设置广告播放完成
     */
    private void setAdEnd() {
        // advertisement is assigned only once run has started, so this check guards calls made
        // before that.
        if (advertisement != null) {
            advertisement.setmAdIsPlaying(false);
            advertisement.setmAdEnd(true);
            advertisement.setmAdTotalEnd(true);
        }
    }

    /**
     * 更换网络弹出是否继续播放框
     */
    private void showWifiTo3G() {
        // The dialog cannot be cancelled. Exit finishes the host, so the Context must be an
        // Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle("网络变化通知").setMessage("您正在使用移动数据网络，所产生的流量费由当地运营商收取，是否继续？")
                .setPositiveButton("继续观看", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A paused ad resumes together with its countdown; otherwise network
                        // recovery is scheduled through message 7091.
                        if (advertisement.ismAdIsPlaying()) {
                            //广告继续播放
                            mIjkVideoView.start();
                            advertisement.setmIsADPause(false);
                            playHandler.sendEmptyMessage(7090);
                        } else {
                            //处理网络切换
                            playHandler.sendEmptyMessageDelayed(7091, 2000);
                        }
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((Activity) mContext).finish();
            }
        }).show();
    }
}
