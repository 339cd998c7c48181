package cn.ixtato.restructure.jiemu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.library.utils.FileUtil;
import cn.ixtato.common.library.utils.MediaUtils;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.net.retrofit.Call;
import cn.ixtato.common.net.retrofit.Callback;
import cn.ixtato.common.net.retrofit.HttpParams;
import cn.ixtato.common.net.retrofit.Response;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.domain.bean.CopyRightBean;
import cn.ixtato.domain.bean.VdnLiveHLSBean;
import cn.ixtato.domain.bean.live.JiemuBean;
import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.statistical.ILiveTracker;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.timeshift.bean.ProgramBean;
import cn.ixtato.restructure.timeshift.manage.TimeShiftManager;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.CRequest;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.MD5;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.utils.VdnMD5;
import cn.ixtato.zongyichunwan.R;

import com.gridsum.videotracker.entity.VideoInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class JieMuManage {
    private final static String TAG = "JieMuManage";
    private Context mContext;
    /**
     * Pager index and item position of the previous click, both -1 before any click, so the first
     * click is never taken as a repeat.
     */
    private int mPagerIndex = -1;
    private int mCurrentClick = -1;
    private boolean mIsLive;
    private String mUrl;
    private long mStartTime;
    private long mEndTime;
    private String mP2pUrl;
    private String mPlayBackUrl;
    /**
     * Reservation last loaded by dealMyYuYue; its p2p url and times replace the clicked program's
     * values.
     */
    private ReservationBean mYuYueBean;
    private Boolean mIsSecondVdn;
    private boolean mHls4ModeOpen;
    private IjkVideoView mIjkVideoView;
    private boolean mIsClickOne;
    private int mCurrentPlayPos = -1;
    private JiemuBean mJieMuBean;
    /**
     * HashMap keys hold strong references, so each Context, usually an Activity, stays reachable
     * until release is called for it.
     */
    private static Map<Context, JieMuManage> maps = new HashMap<>();

    public static synchronized JieMuManage getInstance(Context mContext, IjkVideoView ijkVideoView) {
        // There is one instance per Context, kept in the static map until release. A later call
        // with the same Context returns the existing instance and ignores ijkVideoView, so use
        // setIjkVideoView to point it at another player.
        if (maps.get(mContext) != null) {
            return maps.get(mContext);
        } else {
            JieMuManage jieMuManage = new JieMuManage(mContext, ijkVideoView);
            maps.put(mContext, jieMuManage);
            return jieMuManage;
        }
    }

    public static synchronized void release(Context mContext) {
        maps.remove(mContext);
    }

    public JieMuManage setIjkVideoView(IjkVideoView mIjkVideoView) {
        this.mIjkVideoView = mIjkVideoView;
        return this;
    }

    /**
     * The ijkVideoView argument is not stored; the player comes from the Activity layout, so a
     * Context that is not an Activity fails the cast with a ClassCastException.
     */
    private JieMuManage(Context context, IjkVideoView ijkVideoView) {
        this.mContext = context;
        //通过context查找播放器
        this.mIjkVideoView = (IjkVideoView) ((Activity) mContext).findViewById(R.id.ijkVideoView);
    }

    /**
     * Copies the program into a ProgramBean for PlayDataManage and sets play type 2. A null or
     * non-numeric duration makes parseInt throw, and the swallowed exception then leaves both the
     * play type and the stored back bean unchanged.
     */
    private void setBackProgramBean(JiemuBean clickBean) {
        if (clickBean != null) {
            try {
                ProgramBean bean = new ProgramBean();
                bean.setDuration(Integer.parseInt(clickBean.duration));
                bean.setEt(clickBean.et);
                bean.setShowTime(clickBean.showTime);
                bean.setSt(clickBean.st);
                bean.setT(clickBean.t);
                ControllerUI.getInstance().setmPlayType(2);
                PlayDataManage.getInstance(mContext).setmBackPlayBean(bean);
            } catch (Exception e) {

            }
        }
    }

    public void dealClick(JiemuBean clickBean, int pagerIndex, int position) {
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
        mJieMuBean = clickBean;
        setBackProgramBean(mJieMuBean);
        if (mPagerIndex == pagerIndex && mCurrentClick == position) {
            mIsClickOne = true;
        } else {
            mIsClickOne = false;
        }
        mPagerIndex = 3;
        mCurrentClick = position;
        if (!ControllerUI.getInstance().ismIsGaoQing()) {
            mP2pUrl = PlayDataManage.getInstance(mContext).getmLiveBean().getP2pUrl();
            mStartTime = clickBean.st;
            mEndTime = clickBean.et;
            mUrl = AppContext.getBasePath().get("bq_url")
                    + "?channel=" + mP2pUrl + "&client=androidapp&starttime=" + mStartTime;
            Logs.e("jieMuManage", "mUrl" + pagerIndex + "position" + position);
            // With mPagerIndex just set to 3, control goes to dealCurrentDay, which decides
            // between live and catch-up from the times.
            if (mPagerIndex == 3) {
                dealCurrentDay();
            } else if (mPagerIndex <= 3) {
                mIsLive = false;
                clickBackItem();
            }
        }
    }

    /**
     * Uses strict comparisons: with st=1000 and et=2000, a current time of 1500 plays live and
     * 2500 plays back. At 500, or exactly 1000, neither branch runs, since the program has not
     * begun. At exactly 2000 the program counts as finished and plays back.
     */
    private void dealCurrentDay() {
        if (AppContext.getCurTime() > mStartTime && AppContext.getCurTime() < mEndTime) {
            //代表点击直播
            mIsLive = true;
            clickLiveItem();
        } else if (AppContext.getCurTime() > mStartTime) {
            //代表点击了回播
            mIsLive = false;
            clickBackItem();
        }
    }

    public void videoViewShowAll() {
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
    }

    private void clickLiveItem() {
        if (!isCanContinue()) return;
        ControllerUI.getInstance().setmIsLiving(true);
        ControllerUI.getInstance().setmPlayType(1);
        stopPlayer();
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
        if (ControllerUI.getInstance().ismInitLiveNoCopyright()) {
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).
                    showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
        } else {
            ControllerUI.getInstance().setmHasCopyRight(true);
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
            P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
            P2PPlayProcess.isBufferSuccess = false;
            LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).checkLiveRestrict(false);
            if (ControllerUI.getInstance().ismIsSupportShift())
                TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).resetProgressBarValue(0);
        }
    }

    public void clickBackItem() {
        if (!isCanContinue()) return;
        ControllerUI.getInstance().setmIsLiving(false);
        ControllerUI.getInstance().setmPlayType(2);
        if (CBoxP2PManager.mP2pInitSuccess)
            CBoxP2PManager.getInstance().StopChannel();
        stopPlayer();
        LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
        requestCopyRightInfo();
    }

    public void dealMyYuYue() {
        mYuYueBean = PlayDataManage.getInstance(mContext).getmReservationBean();
        if (mYuYueBean != null) {
            mP2pUrl = mYuYueBean.getP2p_url();
            mStartTime = mYuYueBean.getStartTime();
            mEndTime = mYuYueBean.getEndTime();
            mUrl = AppContext.getBasePath().get("bq_url")
                    + "?channel=" + mP2pUrl + "&client=androidapp&starttime=" + mStartTime;
            ControllerUI.getInstance().setmIsLiving(false);
            ControllerUI.getInstance().setmPlayType(2);
            requestCopyRightInfo();
            if (ControllerUI.getInstance().ismIsSupportShift())
                TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).resetProgressBarValue(mStartTime);
        }
    }

    /**
     * Pending handler work is cleared before the player is stopped and released. The tracker gets
     * the stopped state and then endPlay only when a live-play tracker exists.
     */
    private void stopPlayer() {
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
        if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
            Logs.e("国双统计", "JieMuManage执行了：" + "GSVideoState.STOPPED");
            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
            Logs.e("国双统计", "JieMuManage执行了：" + "GSVideoState.endPlay");
            PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
        }
    }

    private void requestCopyRightInfo() {
        try {
            // In encrypted mode the parameters go to the bare bq_url, and mUrl is only logged.
            // Otherwise mUrl, with its query already built, is requested as is. A request failure
            // in the encrypted path is only logged, with no toast.
            if (ControllerUI.getInstance().ismVdnEncryptOpen()) {
                HttpParams params = new HttpParams();
                long tsp = AppContext.getServerTime();
                String uid = MD5.generateOriAndroidId(AppContext.getInstance());
                String staticKey = "VDN_STATIC_KEY_PLACEHOLDER";
                params.put("client", "androidapp");
                params.put("channel", mP2pUrl);
                params.put("starttime", String.valueOf(mStartTime));
                params.put("tsp", String.valueOf(tsp));
                params.put("vn", "1");
                params.put("uid", uid);
                // wlan is "w" on Wi-Fi, "m" on mobile data and empty when neither is connected.
                params.put("wlan", NetUtils.isWifiConnected(mContext) ? "w" : NetUtils.isMobileConnected(mContext) ? "m" : "");
                // The signature is computed from the same tsp and uid values sent in the
                // parameters.
                params.put("vc", VdnMD5.mdkeMd5WithUid(tsp, 1, staticKey, uid));
                Logs.d("VDN加密+JiemuManage", "VDN+timethift数据请求走了");
                Logs.d("VDN加密+JiemuManage", mUrl);
                String url = AppContext.getBasePath().get("bq_url");
                vdnCall = HttpTools.get(url, String.class, params);
                vdnCall.enqueue(new Callback<String>() {

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            String t = response.body();
                            Logs.d("VDN加密+JiemuManage", "VDN+JiemuManage数据请求成功");
                            CopyRightBean result = CopyRightBean.convertFromJsonObject(t);
                            dealCopyRightInfo(result);
                            Logs.d("VDN加密+JiemuManage", "VDN数据请求成功");
                        } catch (Exception e) {
                            Logs.d("VDN加密+JiemuManage", "VDN数据请求失败");
                            ToastTools.showShort(mContext, "播放失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Logs.d("VDN加密+JiemuManage", "VDN数据请求失败");
                    }
                });
            } else {
                HttpTools.get(mUrl, copyRightback);
            }
        } catch (Exception e) {
            Logs.e(TAG, e.toString());
        }
    }

    HttpCallback copyRightback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                Logs.d("VDN加密+JiemuManage", "VDN+timethift数据请求成功");
                CopyRightBean result = CopyRightBean.convertFromJsonObject(t);
                dealCopyRightInfo(result);
            } catch (Exception e) {
                Logs.e(TAG, e.toString());
                ToastTools.showShort(mContext, "播放失败，请稍后重试");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);
            Logs.d("VDN加密+JiemuManage", "VDN+timethift数据请求失败");
            ToastTools.showShort(mContext, "播放失败，请稍后重试");
        }

    };

    private void dealCopyRightInfo(CopyRightBean result) {
        if (result != null) {
            //存在版权
            if ("yes".equals(result.getAck()) && "1".equals(result.get_public())) {
                ControllerUI.getInstance().setmHasCopyRight(true);
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideBufferText();
                mIsSecondVdn = true;
                getPlayLiveUrl(FileUtil.GET_VDN_URL + "?client=androidapp&channel=" + mP2pUrl, false);
            } else {
                ControllerUI.getInstance().setmIsSpacerPlay(true);
                ControllerUI.getInstance().setmHasCopyRight(false);
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showLoadingBg();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).
                        showBufferText(mContext.getResources().getString(R.string.play_live_no_copyright));
            }
        }
    }

    private Call<String> vdnCall;

    /**
     * paths and b are not read. Without a cached VDN bean this only starts requestVdnData, whose
     * success re-enters here with the bean stored.
     */
    private void getPlayLiveUrl(String paths, boolean b) {
        mHls4ModeOpen = false;
        if (PlayDataManage.getInstance(mContext).getmVdnBean() != null) {
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                PlayMediaController playMediaController = (PlayMediaController) mIjkVideoView.getmMediaController();
                // The bitrate list is refreshed only when the player currently uses a
                // PlayMediaController.
                playMediaController.setBitRateList();
            }
            if (mIsSecondVdn) {
                mIsSecondVdn = false;
                final String backUrlString = PlayDataManage.getInstance(mContext).getmVdnBean().getHls4();
                if (StringTools.isBlank(backUrlString)) {
                    // A blank hls4 means no catch-up stream, so the user is offered a switch to
                    // live instead.
                    showBackDialog();
                } else {
                    String mHls4 = PlayDataManage.getInstance(mContext).getmVdnBean().getHls4();
                    // The appended parameters begin with "&", so they join the query already in
                    // hls4; with st=1000 and et=2000 the suffix is "&start=1000&end=2000".
                    String backUrl = mHls4 + "&start=" + mStartTime + "&end=" + mEndTime;
                    Logs.e("国双统计", "JieMuManage执行了：" + "GSVideoState.beginPerparing");
                    PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(mContext);
                    if (StringTools.isNotBlank(mHls4)) {
                        Map<String, String> map = CRequest.URLRequest(mHls4);
                        if (map != null) {
                            String mode = map.get("amode");
                            // The amode query value of hls4 sets mHls4ModeOpen, which is true only
                            // for "1"; any other value, or none, leaves it false.
                            mHls4ModeOpen = "1".equals(mode);
                        }
                    }
                    //先停止P2P频道，再播放回看地址
                    if (CBoxP2PManager.mP2pInitSuccess)
                        CBoxP2PManager.getInstance().StopChannel();
                    backPlay(backUrl);
                }
            }
        } else {
            requestVdnData();
        }
    }

    private void backPlay(String backUrl) {
        try {
            mPlayBackUrl = backUrl;
            // While an ad controller is attached, it is hidden and replaced by a
            // PlayMediaController, and the start time is saved with the set-position flag on so
            // the time-shift position can be applied later. Otherwise the time-shift bar is reset
            // to the start time directly, when shifting is supported.
            if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                ControllerUI.getInstance().setmHasPrepareListen(false);
                ((AdMediaController) mIjkVideoView.getmMediaController()).hide();
                mIjkVideoView.setMediaController(new PlayMediaController(mContext));
                ControllerUI.getInstance().setmTimeShiftBackPosition(mStartTime);
                ControllerUI.getInstance().setmSetTimeShiftBackPosition(true);
            } else {
                if (ControllerUI.getInstance().ismIsSupportShift()) {
                    ControllerUI.getInstance().setmSetTimeShiftBackPosition(false);
                    TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).resetProgressBarValue(mStartTime);
                }
            }
            mIjkVideoView.setVideoURI(Uri.parse(backUrl), mContext);
            if (ControllerUI.getInstance().ismInitLiveNoCopyright())
                mIjkVideoView.start();
            // Video info is updated only when the tracker is inactive and a live-play tracker
            // exists. extendProperty7 follows the Cdn value: "p2p" gives P2P_liveback, anything
            // else CDN_liveback.
            if (!PlayVideoTracker.getInstance(mContext).isActive() && PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                VideoInfo mVideoInfo = PlayVideoTracker.getInstance(mContext).gettVideoInfo();
                mVideoInfo.VideoUrl = backUrl;
                mVideoInfo.Cdn = ControllerUI.getInstance().ismIsP2pPlay() ? "p2p" : "LIVE-HLS-CDN-FW";
                mVideoInfo.extendProperty7 = "p2p".equals(mVideoInfo.Cdn) ? "P2P_liveback" : "CDN_liveback";
                PlayVideoTracker.getInstance(mContext).getLivePlay().setVideoInfo(mVideoInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the seek target used by backPlayForShareBack; -1, the default, means no seek.
     */
    public void setmCurrentPlayPos(int mCurrentPlayPos) {
        this.mCurrentPlayPos = mCurrentPlayPos;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * Returns the player's live position, not the field set by setmCurrentPlayPos.
     */
    public int getmCurrentPlayPos() {
        return mIjkVideoView.getCurrentPosition();
    }

    public String getmPlayBackUrl() {
        return mPlayBackUrl;
    }

    public void setmPlayBackUrl(String mPlayBackUrl) {
        this.mPlayBackUrl = mPlayBackUrl;
    }

    public void backPlayPause() {
        mIjkVideoView.pause();
    }

    /**
     * Same controller handling as backPlay, but mPlayBackUrl is left unchanged. It seeks to the
     * stored position when it is 0 or more, hides loading and always starts. It then reloads the
     * tracker, and beginPerparing runs only after loading completes and a live-play tracker
     * exists.
     */
    public void backPlayForShareBack(String backUrl) {
        try {
            if (mIjkVideoView.getmMediaController() instanceof AdMediaController) {
                ControllerUI.getInstance().setmHasPrepareListen(false);
                ((AdMediaController) mIjkVideoView.getmMediaController()).hide();
                mIjkVideoView.setMediaController(new PlayMediaController(mContext));
                ControllerUI.getInstance().setmTimeShiftBackPosition(mStartTime);
                ControllerUI.getInstance().setmSetTimeShiftBackPosition(true);
            } else {
                if (ControllerUI.getInstance().ismIsSupportShift()) {
                    ControllerUI.getInstance().setmSetTimeShiftBackPosition(false);
                    TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).resetProgressBarValue(mStartTime);
                }
            }
            mIjkVideoView.setVideoURI(Uri.parse(backUrl), mContext);
            if (mCurrentPlayPos > -1)
                mIjkVideoView.seekTo(mCurrentPlayPos);
            LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
            mIjkVideoView.start();
            String s = ControllerUI.getInstance().ismIsP2pPlay() ? "p2p" : "LIVE-HLS-CDN-FW";
            PlayVideoTracker.getInstance(mContext).loadTracker(PlayDataManage.getInstance(mContext).getmLiveBean(), CommonUtils.getVersionNum(mContext) + "", s, new ILiveTracker() {
                @Override
                public void completeCallback() {
                    if (PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        Logs.e("国双统计：", JieMuManage.class.getSimpleName() + "执行了beginPerparing");
                        PlayVideoTracker.getInstance(mContext).getLivePlay().beginPerparing();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the VDN bean over the unencrypted path; an exception thrown while issuing the
     * request shows the retry toast.
     */
    private void requestVdnData() {
        try {
            HttpTools.get(FileUtil.GET_VDN_URL + "?client=androidapp&channel=" + mP2pUrl, vdnCallback);
        } catch (Exception e) {
            T.showShort(mContext, "播放失败，请稍后重试");
        }
    }

    /**
     * On success the parsed bean is stored before getPlayLiveUrl re-enters, so that call takes the
     * cached-bean branch. A null bean or a parse exception falls back to playP2p, and a network
     * failure only toasts.
     */
    HttpCallback vdnCallback = new HttpCallback() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                PlayDataManage.getInstance(mContext).setmVdnBean(VdnLiveHLSBean.convertFromJsonObject(t));
                if (PlayDataManage.getInstance(mContext).getmVdnBean() != null) {
                    getPlayLiveUrl(FileUtil.GET_VDN_URL + "?client=androidapp&channel=" + mP2pUrl, false);
                } else {
                    playP2p();
                }
            } catch (Exception e) {
                playP2p();
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg) {
            super.onFailure(errorNo, strMsg);

            T.showShort(mContext, "播放失败，请稍后重试");
        }

    };

    /**
     * The P2P fallback runs only when P2P is supported and not marked as priority; otherwise a
     * timeout toast is shown.
     */
    private void playP2p() {
        if (ControllerUI.getInstance().ismIsSupportP2p() && !ControllerUI.getInstance().ismIsPriorityP2p()) {
            HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
            P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(false);
        } else {
            T.showShort(mContext, R.string.network_link_timeout);
        }
    }

    /**
     * Cancelling or dismissing the dialog leaves the current state as is. Confirming switches the
     * state to live, resets the P2P buffer flag, runs the live restriction check and posts event
     * 10091 on the default EventBus.
     */
    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(true);
        builder.setTitle("回看提示")
                .setMessage("暂无当前回看节目，是否跳转直播？")
                .setNegativeButton(R.string.quit_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.quit_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ControllerUI.getInstance().setmPlayType(1);
                        ControllerUI.getInstance().setmIsLiving(true);
                        P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
                        P2PPlayProcess.isBufferSuccess = false;
                        LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).checkLiveRestrict(false);
                        //通知切换到直播
                        EventBus.getDefault().post(new EventCenter<Object>(10091));
                        if (ControllerUI.getInstance().ismIsSupportShift())
                            TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).resetProgressBarValue(0);
                    }
                }).show();
    }

    /**
     * Music is paused even when the result is false. Playback may continue only if back play is
     * supported, TV listening is off and the ad has ended.
     */
    private boolean isCanContinue() {
        MediaUtils.pauseMusic(mContext);
        return ControllerUI.getInstance().ismIsSupportBackPlay()
                && !ListenTvManager.getInstance(mContext).isListeningTV()
                && Advertisement.getInstance(mContext).ismAdEnd();
    }


}
