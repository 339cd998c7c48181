/*
 * Builds and holds Gridsum video tracking sessions for live and on-demand playback in one shared
 * instance. addVodTracker creates the VideoTracker on a background thread and stores it in
 * mTracker. loadTracker and loadVodTracker then fill a VideoInfo from the channel or VOD bean,
 * crumb path, version and network type, open a LivePlay or VodPlay, and call the given callback.
 * The add*beginPerparing methods start a load while isActive is false; otherwise they report the
 * playing state on the existing play object. Each load and end prints and swallows its exceptions,
 * so a null mTracker only skips the session and its callback.
 */
package cn.ixtato.restructure.statistical;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.Logs;

import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class PlayVideoTracker {
    private String wch; //网宣栏目标识
    private String tg; //视频标签，例：直播视频/点播视频/B轮高清/A轮高清
    private String ex7; //视频播放类型 如：直播/点播/片花/客户端正片回看

    /**
     * Set by callers; when true, the add*beginPerparing methods report playing instead of loading
     * a new session.
     */
    private boolean isActive;
    private static PlayVideoTracker mPlayVideoTracker = null;
    private IjkVideoView mIjkVideoView;
    private VideoTracker mTracker;
    private LivePlay mLivePlay;
    private VodPlay mVodPlay;
    private LiveMetaInfo mLiveMetaInfo;
    private VodMetaInfo mVodMetaInfo;
    private Context mContext = AppContext.getInstance();
    /**
     * Rebuilt by every live or VOD load and shared between them, so it always reflects the most
     * recent load.
     */
    private VideoInfo tVideoInfo;
    /**
     * The argument is ignored, and the instance keeps the application Context held in mContext.
     */
    private PlayVideoTracker(Context mContext) {
    }

    public static PlayVideoTracker getInstance(Context mContext) {

        // This reassigns the parameter, not the field, so whatever Context the caller passes is
        // replaced by the application Context.
        mContext = AppContext.getInstance();
        if(mPlayVideoTracker == null) {
            synchronized (PlayVideoTracker.class){
                // Checked again inside the lock so that only the first thread to take it creates
                // the instance.
                if(mPlayVideoTracker == null) {
                    mPlayVideoTracker = new PlayVideoTracker(mContext);
                }
            }
        }
        return mPlayVideoTracker;
    }
    public void setEx7(String ex7) {
        this.ex7 = ex7;
    }
    public void setWch(String wch) {
        this.wch = wch;
    }
    public void setTg(String tg) {
        this.tg = tg;
    }
    /**
     * Runs on the caller's thread, unlike loadVodTracker. A null liveEntity or null mTracker
     * throws inside the try and is swallowed, and then completeCallback is not called.
     */
    public void loadTracker(LiveHomeCategory.DataEntity.ItemsEntity liveEntity, String version,String cdn, final ILiveTracker mILiveTracker,String...urls) {
        try {
                tVideoInfo = new VideoInfo(liveEntity.getChannelId()+"");
                // Play type 1 uses the channel id as the name; any other type uses the
                // controller's current video name.
                tVideoInfo.VideoName = (ControllerUI.getInstance().getmPlayType() == 1) ? liveEntity.getChannelId()+"" : ControllerUI.getInstance().getmVideoName();
                tVideoInfo.VideoUrl = liveEntity.getMultiChannelUrl();
                // Exactly one non-empty url replaces the channel's multi-channel URL; no url, an
                // empty one or several keep it.
                if( urls!=null && urls.length==1 && !TextUtils.isEmpty(urls[0])){
                    String url = urls[0];
                    tVideoInfo.VideoUrl = url;
                }
            tVideoInfo.VideoTVChannel = liveEntity.getChannelId()+"";
            // Only the literal "p2p" is stored as given; any other value, including "", falls back
            // to the controller's statistics flag.
            if("p2p".equals(cdn)){
                tVideoInfo.Cdn = cdn;
            }else {
                tVideoInfo.Cdn = ControllerUI.getInstance().getmTongJiFlag();
            }
                // Concatenating with "" turns a null crumb into the text "null" rather than
                // leaving the field null.
                tVideoInfo.VideoWebChannel = Crumb.getCrumb() + "";
                Logs.e("新金来面包屑路径：", Crumb.getCrumb()+ "");
                // Discards any value given through setWch, since the web channel comes from the
                // crumb instead.
                wch = null;
                tVideoInfo.extendProperty1="综艺春晚app_android";
                tVideoInfo.extendProperty2="综艺春晚app_android_"+version;
                // Network type is sampled once when the session opens, so a later switch between
                // wifi and mobile data is not reflected.
                if (NetUtils.isWifiConnected(AppContext.getInstance())) {
                    tVideoInfo.extendProperty3="wifi";
                }else {
                    tVideoInfo.extendProperty3="数据流量";
                }

                // Both methods return 0, so the tracker never receives a live frame rate or
                // bitrate.
                ILiveInfoProvider tILiveInfoProvider = new ILiveInfoProvider() {
                    //用户每秒获取动态的视频帧率
                    @Override
                    public double getFramesPerSecond() {
                        return 0;
                    }

                    //用户每秒获取动态的视频码率
                    @Override
                    public double getBitrate() {
                        return 0;
                    }
                };
                mLivePlay = mTracker.newLivePlay(tVideoInfo,  tILiveInfoProvider);
                // Called whether or not newLivePlay returned null; the callers in this class check
                // getLivePlay themselves.
                mILiveTracker.completeCallback();
                if(mLivePlay!=null){
                 Logs.e("83","直播视频播放初始化一个Play对象------------------------->>>>"+ Crumb.getCrumb());
                }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Creates the live meta info only once, and later calls keep the first object. Bitrate and
     * frame rate are fixed at zero and marked as not changeable.
     */
    public void setMetaInfoData() {
        if(mLiveMetaInfo == null) {
            mLiveMetaInfo = new LiveMetaInfo();
            mLiveMetaInfo.setBitrateKbps(0);
            mLiveMetaInfo.setFramesPerSecond(0);
            mLiveMetaInfo.setIsBitrateChangeable(false);
        }
    }
    public LivePlay getLivePlay() {
        return mLivePlay;
    }
    public LiveMetaInfo getLiveMetaInfo() {
        return mLiveMetaInfo;
    }
    /**
     * The work runs on a new thread, so the callback also runs there, not on the UI thread, and
     * returns before the session exists.
     */
    public void loadVodTracker(final VodPlayBean vodEntity, final String version, final ILiveTracker mILiveTracker) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    tVideoInfo = new VideoInfo(vodEntity.getVid());

                    tVideoInfo.VideoName = vodEntity.getTitle();
                    // The URL comes from VodManager's current play URL, not from the bean.
                    tVideoInfo.VideoUrl = VodManager.getInstance().getmPlayUrl();
                    tVideoInfo.VideoTVChannel = "-";
                // When the statistics flag is empty, Cdn is left unset.
                if(!TextUtils.isEmpty(ControllerUI.getInstance().getmTongJiFlag())){
                    tVideoInfo.Cdn = ControllerUI.getInstance().getmTongJiFlag();
                }
                    tVideoInfo.VideoWebChannel = Crumb.getCrumb() + "";
                    Logs.e("新金来面包屑路径：", Crumb.getCrumb()+ "");
                    wch = null;
                    // A null tag from setTg is sent as an empty string.
                    tVideoInfo.setVideoTag(tg != null ? tg : "");
                    Logs.e("面包屑路径：", tg + "");
                    tVideoInfo.extendProperty1="综艺春晚app_android";
                    tVideoInfo.extendProperty2="综艺春晚app_android_"+version;
                    tVideoInfo.extendProperty7="点播";
                    // extendProperty8 is set only for a non-empty vsid other than the literal
                    // "danshipingid".
                    if(!TextUtils.isEmpty(vodEntity.getVsid()) && !"danshipingid".equals(vodEntity.getVsid())  ){
                        tVideoInfo.extendProperty8= vodEntity.getVsid();
                    }
                    if (NetUtils.isWifiConnected(AppContext.getInstance())) {
                        tVideoInfo.extendProperty3="wifi";
                    }else {
                        tVideoInfo.extendProperty3="数据流量";
                    }

                    IVodInfoProvider tIVodInfoProvider = new IVodInfoProvider() {
                        //用户每秒获取动态的视频帧率
                        @Override
                        public double getFramesPerSecond() {
                            return 0;
                        }

                        //用户每秒获取动态的视频码率
                        @Override
                        public double getBitrate() {
                            return 0;
                        }
                        //返回当前视频播放位置（单位：秒）,有统计时间相关的统计点都会调此函数获取当前位置时间
                        @Override
                        public double getPosition() {
                            // The US locale keeps "." as the decimal separator, so Double.valueOf
                            // can parse the text back; a comma separator would make it throw.
                            DecimalFormat tDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                            double tPosition = 0;
                            if (mIjkVideoView != null) {
                                // Milliseconds are converted to seconds rounded to two decimals,
                                // e.g. 1234567 ms becomes 1234.567 and then 1234.57. The player is
                                // read at call time, and 0 is returned while none is set.
                                tPosition = Double.valueOf(tDecimalFormat.format(mIjkVideoView.getCurrentPosition() / 1000.0));
                            }
                            return tPosition;
                        }
                    };
                    mVodPlay = mTracker.newVodPlay(tVideoInfo,  tIVodInfoProvider );
                    // As on the live path, the callback fires even when newVodPlay returned null.
                    mILiveTracker.completeCallback();
                    if(mVodPlay!=null){
                        Logs.e("mVodPlay","点播统计初始化成功--------------------->>>>"+Crumb.getCrumb());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Without a player, this does nothing and the previous meta info stays. Each call creates a
     * new object, unlike the live version.
     */
    public void setVodMetaInfoData() {
        if(mIjkVideoView != null) {
            mVodMetaInfo = new VodMetaInfo();
            // Integer division truncates to whole seconds, e.g. 125900 ms becomes 125.
            long duration = (mIjkVideoView.getDuration() / 1000);
            mVodMetaInfo.videoDuration = duration;
            // Writes back the object's own values, so bitrate and frame rate stay at VodMetaInfo's
            // defaults.
            mVodMetaInfo.setBitrateKbps(mVodMetaInfo.getBitrateKbps());
            mVodMetaInfo.setFramesPerSecond(mVodMetaInfo.getFramesPerSecond());
            mVodMetaInfo.setIsBitrateChangeable(true);
        }
    }
    public VodPlay getVodPlay() {
        return mVodPlay;
    }

    public VodMetaInfo getVodMetaInfo() {
        return mVodMetaInfo;
    }
    public void setIjkVideoView(IjkVideoView ijkVideoView) {
        this.mIjkVideoView = ijkVideoView;
    }

    /**
     * Runs on its own thread and sends "stopped" before endPlay. mVodPlay keeps the ended session
     * until the next loadVodTracker replaces it.
     */
    public void endVodplay(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                if(mVodPlay!=null){
                    mVodPlay.onStateChanged("stopped");
                    mVodPlay.endPlay();
                    Logs.e("tongji:","run vod endPlay");
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Builds the tracker used by both loadTracker and loadVodTracker. Because it runs on a thread,
     * loads started before it finishes find mTracker null.
     */
    public void addVodTracker() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoTracker tTracker = null;
                try {
                    VideoTracker.setConfigSource("http://config.broadcaster.example/special/gridsum/");
                    VideoTracker.setBackupConfigSource("http://cfg-vd.gridsumdissector.com/");
                    tTracker = VideoTracker.getInstance( "YOUR_GVD_PROFILE_ID" , "YOUR_GSD_PROFILE_ID",AppContext.getInstance());
                    //注入用户ID，如果没有独立的用户ID系统不需调用
                    String tUserId = null;
                    if (AccHelper.getUserId(AppContext.getInstance()) != null)
                        tUserId = AccHelper.getUserId(AppContext.getInstance());
                    // A user id is set only when it is non-null and non-empty.
                    if (tUserId != null && !tUserId.equals("")) {
                        tTracker.setUserId(tUserId);
                    }
                /*
                 * 以下为终端信息（日志端查询用）
                 */
                    // 设置机型
                    VideoTracker.setMfrs(android.os.Build.MODEL);
                    // 设置设备
                    VideoTracker.setDevice("Android");
                    // 设置芯片信息
                    VideoTracker.setChip("Android_" + android.os.Build.VERSION.RELEASE);
                    // Assigned only after setup succeeds; if setup throws, mTracker keeps its
                    // previous value.
                    mTracker = tTracker;
                    if(mTracker!=null){
                        Logs.e("mTracker","VodTracker初始化成功");
                    }
                 } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isActive() {
        return isActive;
    }

    public VideoInfo gettVideoInfo() {
        return tVideoInfo;
    }

    public void settVideoInfo(VideoInfo tVideoInfo) {
        this.tVideoInfo = tVideoInfo;
    }

    /**
     * 国双统计新增直播
     * */
    public void addGuoShuangbeginPerparing(final Context mContext) {
        // Goes through the shared instance rather than this. The "" passed as the only url keeps
        // the multi-channel URL, and the "" cdn selects the controller flag.
        if(!getInstance(mContext).isActive()) {
            getInstance(mContext).loadTracker(PlayDataManage.getInstance(mContext).getmLiveBean(), CommonUtils.getVersionNum(mContext) + "","", new ILiveTracker() {
                @Override
                public void completeCallback() {
                    // The Context must be an Activity for this cast. beginPerparing is skipped
                    // once that Activity is finishing or when no LivePlay was created.
                    if (!((Activity) mContext).isFinishing() && PlayVideoTracker.getInstance(mContext).getLivePlay() != null) {
                        PlayVideoTracker.getInstance(mContext).getLivePlay().beginPerparing();
                    }
                }
            },"");
        }else {
            Logs.e("国双统计","执行了：GSVideoState.PLAYING");
            // Nothing is reported when no live session was ever created.
            if(getInstance(mContext).getLivePlay()!=null) {
                getInstance(mContext).getLivePlay().onStateChanged("playing");
            }
        }
    }

    public void addVodGuoShuangbeginPerparing(final Context mContext,IjkVideoView ijkVideoView) {

        if(!getInstance(mContext).isActive()) {
            // Set before the load so that getPosition and setVodMetaInfoData can read the player.
            PlayVideoTracker.getInstance(mContext).setIjkVideoView(ijkVideoView);
            getInstance(mContext).loadVodTracker(PlayDataManage.getInstance(mContext).getmVodBean(), CommonUtils.getVersionNum(mContext) + "", new ILiveTracker() {
                @Override
                public void completeCallback() {
                    // Runs on the worker thread started by loadVodTracker, after the VodPlay has
                    // been created.
                    if (!((Activity) mContext).isFinishing() && PlayVideoTracker.getInstance(mContext).getVodPlay() != null) {
                        Logs.e("国双统计","执行了：GSVideoState.beginPerparing");
                        PlayVideoTracker.getInstance(mContext).getVodPlay().beginPerparing();
                    }
                }
            });
        }else {
            Logs.e("国双统计","执行了：GSVideoState.PLAYING");
            if(getInstance(mContext).getVodPlay()!=null) {
                getInstance(mContext).getVodPlay().onStateChanged("playing");
            }
        }
    }

}
