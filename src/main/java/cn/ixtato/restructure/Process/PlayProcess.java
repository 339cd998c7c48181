package cn.ixtato.restructure.Process;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.LiveRestrictBean;
import cn.ixtato.domain.bean.VdnLiveHLSBean;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.CRequest;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.vdn.IVdnCallback;
import cn.ixtato.vdn.VdnCallUtil;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class PlayProcess {
    /**
     * Last restriction entry examined by dealLbRestrict; after a match it is the entry for the
     * current channel.
     */
    private LiveRestrictBean bean;

    /**
     * Holds one instance per context until release.
     */
    private static Map<Context, PlayProcess> maps = new WeakHashMap<Context, PlayProcess>();

    private Context mContext;

    private IjkVideoView mIjkVideoView;

    /**
     * Current channel, read from PlayDataManage in run(); setBitrate and dealLbRestrict write the
     * matching bitrates into it.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;

    /**
     * VDN response parsed in requestVdnData; read by dealEncryptData and handed to PlayDataManage
     * in dealVdnData.
     */
    private VdnLiveHLSBean mVdnBean;

    /**
     * Assigned in run(); dealLbRestrict and setDefaultLiveRestrict use it, so they depend on run()
     * having been called first.
     */
    private ControllerUI controllerUI;

    private Call<String> ndnCall;

    /**
     * The view argument is not used; the view is looked up by id, so the context must be an
     * Activity, otherwise the cast throws, and a layout without that id leaves the field null.
     */
    private PlayProcess(Context context, IjkVideoView ijkVideoView) {
        this.mContext = context;
        mIjkVideoView = (IjkVideoView) ((Activity) mContext).findViewById(R.id.ijkVideoView);
    }

    /**
     * On a cache hit the view argument is ignored; callers that need another view call
     * setIjkVideoView on the result.
     */
    public static synchronized PlayProcess getInstance(Context context, IjkVideoView ijkVideoView) {
        PlayProcess instance;
        if (maps.get(context) != null){
            instance = maps.get(context);
        }else{
            instance = new PlayProcess(context, ijkVideoView);
            maps.put(context, instance);
        }
        return instance;
    }

    /**
     * Drops the process of this Context, whose fields hold the Context and its views strongly.
     */
    public static synchronized void release(Context context) {
        maps.remove(context);
    }

    /**
     * Returns this so calls can be chained, as is done with LiveAdPlayProcess and LoadingManage in
     * this class.
     */
    public PlayProcess setIjkVideoView(IjkVideoView mIjkVideoView) {
        this.mIjkVideoView = mIjkVideoView;
        return this;
    }
    /**
     * 播放入口
     */
    public void run() {
        controllerUI = ControllerUI.getInstance();
        mLiveBean = PlayDataManage.getInstance(mContext).getmLiveBean();
        // Without a current channel nothing happens: no flags are set and no request is made.
        if (mLiveBean != null){
            // Interaction playback skips the configured restriction list and always uses the fixed
            // defaults.
            if (ControllerUI.getInstance().ismIsInteractionPlay()){
                setDefaultLiveRestrict();
            }else {
                dealLbRestrict();
            }

            /** 是否是高清模式 */
            if (ControllerUI.getInstance().ismIsGaoQing()){
                // In high-definition mode no VDN request is made, so mVdnBean and the server time
                // are not refreshed by this path.
                LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
            }else {
                requestVdnData();
            }
        }

    }

    /**
     * 请求VDN加密数据
     */
    private void requestVdnData() {

        VdnCallUtil.getInstance(mContext).requestVdnData(true, 0L, false, new IVdnCallback() {
            @Override
            public void successCallback(String responseStr) {
                // An exception from parsing or from anywhere inside dealEncryptData is treated
                // like a failed request, even after part of the processing has run.
                try {
                    Logs.d("VDN加密+PlayProcess", "VDN数据请求成功");
                    mVdnBean = VdnLiveHLSBean.convertFromJsonObject(responseStr);
                    dealEncryptData();
                } catch (Exception e) {
                    Logs.d("VDN加密+PlayProcess", "VDN数据请求失败");
                    dealRequestVdnFailed();
                }
            }

            @Override
            public void failureCallback() {
                Logs.d("VDN加密+PlayProcess", "VDN数据请求失败");
                dealRequestVdnFailed();
            }
        });

    }

    /**
     * 处理VDN请求失败的情况
     */
    private void dealRequestVdnFailed() {
        // Failure forces P2P priority and turns off high definition and time shift before choosing
        // how to continue.
        ControllerUI.getInstance().setmOpenVdnRequestFailedProcess(true);
        controllerUI.setmIsPriorityP2p(true);
        controllerUI.setmIsShowGQ(false);
        controllerUI.setmIsSupportShift(false);
        // Without P2P support there is no other source, so only a toast is shown and playback does
        // not start.
        if (!ControllerUI.getInstance().ismIsSupportP2p()){
            cn.ixtato.common.library.utils.T.showShort(mContext, "播放失败，请稍后重试");
        }else {
            LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
        }
    }

    /**
     * 处理VDN数据
     */
    private void dealVdnData() {
        // Clears the failure flag that dealRequestVdnFailed may have set on an earlier attempt.
        ControllerUI.getInstance().setmOpenVdnRequestFailedProcess(false);
        PlayDataManage.getInstance(mContext).setmVdnBean(mVdnBean);
        // 判断是否支持时移
        if (mVdnBean != null && mVdnBean.getHls4() != null && !"".endsWith(mVdnBean.getHls4()) && ControllerUI.getInstance().ismIsSupportShift()) {
            ControllerUI.getInstance().setmIsSupportBackPlay(true);
            EventBus.getDefault().post(new EventCenter<Boolean>(90010, true));
        } else {
            ControllerUI.getInstance().setmIsSupportBackPlay(false);
            EventBus.getDefault().post(new EventCenter<Boolean>(90010, false));
        }

        // 全局变量
        if (mVdnBean != null) {
            AppContext.currentDlnaVedioUrl = mVdnBean.getHls4();
        }

        // 判断是否是无版权直播
        if (mVdnBean != null && mVdnBean.getPublic() != null && "1".equals(mVdnBean.getPublic())) {

            if (mContext instanceof MainActivity){
                ControllerUI.getInstance().setmIsHomeNoCopyRight(false);
            }
            ControllerUI.getInstance().setmInitLiveNoCopyright(false);
            // 隐藏解码的文字
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
            LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
        } else if (mVdnBean != null && mVdnBean.getPublic() != null && "0".equals(mVdnBean.getPublic())) {
            if (mContext instanceof MainActivity){
                ControllerUI.getInstance().setmIsHomeNoCopyRight(true);
            }
            ControllerUI.getInstance().setmHasCopyRight(false);
            ControllerUI.getInstance().setmInitLiveNoCopyright(true);
            // 直接结束广告
            setAdEnd();
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
        }
    }

    /**
     * Marks the ad sequence as over: index -1 with no ad playing, ended and totally ended.
     */
    private void setAdEnd() {
        Advertisement.getInstance(mContext).setmAdIndexPlaying(-1);
        Advertisement.getInstance(mContext).setmAdIsPlaying(false);
        Advertisement.getInstance(mContext).setmAdEnd(true);
        Advertisement.getInstance(mContext).setmAdTotalEnd(true);
    }

    /**
     * 从直播限制配置中同步当前频道的码率
     */
    private void setBitrate() {
        // Every entry is checked without breaking, so if several share the channel the last one's
        // bitrates win; mLiveBean must be non-null here.
        List<LiveRestrictBean> beans = AppContext.getLiveRestrictBeans();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                LiveRestrictBean bean = beans.get(i);
                if (bean != null && bean.getChannel() != null && bean.getChannel().equals(mLiveBean.getChannelId())) {
                    mLiveBean.setBitrate_zh(bean.getBitrate_zh());
                    mLiveBean.setPriorityBitRate(bean.getPriorityBitRate());
                }
            }
        }
    }

    /**
     * 处理LB限制
     */
    public void dealLbRestrict() {
        try {
            // A default-restriction flag already set on ControllerUI bypasses the configured list.
            if (controllerUI.ismIsDefaultLiveRestrict()){
                setDefaultLiveRestrict();
            }else {
                List<LiveRestrictBean> beans = AppContext.getLiveRestrictBeans();
                // 直播码率
                if (beans != null && !beans.isEmpty()) {
                    for (int i = 0; i < beans.size(); i++) {
                        bean = beans.get(i);
                        // The first entry matching the current channel id sets all four flags,
                        // each true only for the exact string "1" except P2P priority, which is
                        // true unless priority is "1"; e.g. sd="1", priority="1", p2p="0", lb="1"
                        // gives high definition shown, P2P not preferred, P2P unsupported, time
                        // shift on.
                        if (bean != null && bean.getChannel() != null && bean.getChannel().equals(mLiveBean.getChannelId())) {
                            mLiveBean.setBitrate_zh(bean.getBitrate_zh());
                            mLiveBean.setPriorityBitRate(bean.getPriorityBitRate());

                            // 是否默认显示高清
                            controllerUI.setmIsShowGQ("1".equals(bean.getSd()));

                            // p2p是否是优先模式
                            controllerUI.setmIsPriorityP2p(!"1".equals(bean.getPriority()));

                            // 是否支持P2P模式
                            controllerUI.setmIsSupportP2p("1".equals(bean.getP2p()));

                            // 是否支持时移
                            controllerUI.setmIsSupportShift("1".equals(bean.getLb()));

                            // Only a matched entry posts event 8463; the default paths set the
                            // shift flag without posting.
                            EventBus.getDefault().post(new EventCenter<Boolean>(8463, controllerUI.ismIsSupportShift()));
                            return;
                        }
                        // Reached on the last entry only when nothing matched, since a match
                        // returns first.
                        if (i == beans.size() - 1){
                            setDefaultLiveRestrict();
                        }
                    }
                } else {
                    setDefaultLiveRestrict();
                }
            }
        } catch (Exception e) {
            // Any exception while reading the list falls back to the defaults.
            setDefaultLiveRestrict();
        }
    }

    private void setDefaultLiveRestrict() {
        // Interaction playback keeps the configured bitrates but disables P2P, time shift and
        // radio listening and shows high definition; other playback prefers and allows P2P with
        // high definition hidden.
        if (ControllerUI.getInstance().ismIsInteractionPlay()){
            setBitrate();

            controllerUI.setmIsPriorityP2p(false);
            // 是否支持P2P模式
            controllerUI.setmIsSupportP2p(false);
            controllerUI.setmIsShowGQ(true);

            // 是否支持时移
            controllerUI.setmIsSupportShift(false);
            // 是否支持听电台
            controllerUI.setmIsSupportListenTV(false);
        }else {
            // p2p是否是优先模式
            controllerUI.setmIsPriorityP2p(true);

            // 是否支持P2P模式
            controllerUI.setmIsSupportP2p(true);

            controllerUI.setmIsShowGQ(false);
            // 是否支持时移
            controllerUI.setmIsSupportShift(false);
            // 是否支持听电台
            controllerUI.setmIsSupportListenTV(false);
        }
    }

    public LiveHomeCategory.DataEntity.ItemsEntity getmLiveBean() {
        return mLiveBean;
    }

    private void dealEncryptData() {
        // With no parsed bean none of the steps below run, so dealVdnData is not reached and
        // playback stops here.
        if (mVdnBean != null){
            String hls1 = mVdnBean.getHls1();
            String flv5 = mVdnBean.getFlv5();
            // 判断是否是CDN加密模式
            if (StringTools.isNotBlank(hls1)) {
                // The amode query parameter of hls1 turns CDN encryption mode on only when it is
                // "1"; a blank hls1 leaves the flag at its previous value.
                Map<String, String> map = CRequest.URLRequest(hls1);
                if (map != null) {
                    String mode = map.get("amode");
                    ControllerUI.getInstance().setmVdnModeOpen("1".equals(mode));
                }
            }
            if (!TextUtils.isEmpty(flv5)) {
                // flv5 is fetched only to read a server time; dealVdnData runs after the reply on
                // every outcome.
                Call<String> serverTimeCall = HttpTools.get(flv5, String.class, null);
                serverTimeCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            String result = response.body();
                            // The marker is 7 characters, so the time is the text between it and
                            // the first "}: a body {"GT":"1500"} stores 1500. A body without the
                            // marker leaves the stored time unchanged, and a missing closing "}
                            // makes substring throw, which stores 0.
                            if (StringTools.isNotBlank(result) && result.indexOf("{\"GT\":\"") != -1) {
                                String serverTimeStr = result.substring(result.indexOf("{\"GT\":\"") + 7, result.indexOf("\"}"));
                                if (StringTools.isNotBlank(serverTimeStr) && StringTools.isNumeric(serverTimeStr)) {
                                    PlayDataManage.getInstance(mContext).setmServerTime(Long.parseLong(serverTimeStr));
                                } else {
                                    PlayDataManage.getInstance(mContext).setmServerTime(0);
                                }
                            }
                        } catch (Exception e) {
                            PlayDataManage.getInstance(mContext).setmServerTime(0);
                        } finally {
                            // Runs in finally so the playback chain continues even when parsing
                            // failed.
                            dealVdnData();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        PlayDataManage.getInstance(mContext).setmServerTime(0);
                        dealVdnData();
                    }
                });
            }else {
                // Without an flv5 URL the server time is set to 0 and processing continues at
                // once.
                Logs.i("cbox_encrytion","Playprocess***flv5URL为空");
                PlayDataManage.getInstance(mContext).setmServerTime(0);
                dealVdnData();
            }
        }
    }
}
