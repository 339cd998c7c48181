/*
 * Keeps one shared, lazily created object full of playback, screen, ad and network flags, plus a
 * few strings and numbers, which any part of the app can read or write after calling getInstance.
 * Almost every member is a plain getter or setter over its own field, so each value means what its
 * last writer put there and stays in place until another caller overwrites it. Most booleans start
 * false, but several start true, and two ints start at fixed values. A few members do more than
 * plain access: two string getters turn null into an empty string, getmNavWidth recomputes its
 * value on every call, setmIsShowShare(false) also clears mIsDoShare, and isActivityDestroy checks
 * the lifecycle state of a Context without touching any field.
 */
package cn.ixtato.restructure.ui.bean;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cn.ixtato.AppContext;
import cn.ixtato.utils.AndroidUtil;

/**
 * The private constructor leaves getInstance as the only place in this class that creates an
 * instance, so all callers share one set of field values.
 */
public class ControllerUI {
    /**
     * Stays null until the first getInstance call and is never reassigned or cleared afterwards,
     * so every flag below keeps its value for as long as the class stays loaded.
     */
    private static ControllerUI controllerUI;

    public boolean ismIsFirstPos() {
        return mIsFirstPos;
    }

    public void setmIsFirstPos(boolean mIsFirstPos) {
        this.mIsFirstPos = mIsFirstPos;
    }

    private boolean mIsFirstPos;

    /**
     * Reads the first of the two fields covered by the javadoc below, while mIsVod4GAutoPlay has
     * its accessors near the end of the class. Writing one of these two flags never changes the
     * other.
     */
    public boolean ismIsMicro4GAutoPlay() {
        return mIsMicro4GAutoPlay;
    }

    public void setmIsMicro4GAutoPlay(boolean mIsMicro4GAutoPlay) {
        this.mIsMicro4GAutoPlay = mIsMicro4GAutoPlay;
    }

    /**
     * 小视频 微视频 之间切换 4G 自动播放
     * 往期 点播 4G自动播放
     */
    private boolean mIsMicro4GAutoPlay;
    /**
     * Not part of any accessor pair nearby: ismIsVod4GAutoPlay and setmIsVod4GAutoPlay, further
     * down, are its only readers and writers.
     */
    private boolean mIsVod4GAutoPlay;



    /**
     * Builds the instance on the first call and returns the same object after that. Nothing here
     * resets the fields, so a flag set on one screen can still be seen on a later screen unless
     * some caller writes it again.
     */
    public static ControllerUI getInstance() {
        if (controllerUI == null) {
            controllerUI = new ControllerUI();
        }
        return controllerUI;
    }

    /**
     * Because the constructor is private, code outside the class has to go through getInstance.
     * The field initialisers still run at construction, which is when the flags that default to
     * true get their starting value.
     */
    private ControllerUI() {
    }

    /**
     * Its getter and setter sit further down, next to the mIsMicroVideoTab accessors. Its default
     * is false.
     */
    private boolean mMicroAutoPlayStatus;


    public boolean ismDanmuShow() {
        return mDanmuShow;
    }

    public void setmDanmuShow(boolean mDanmuShow) {
        this.mDanmuShow = mDanmuShow;
    }

    private boolean mDanmuShow;

    /**
     * Returns the stored string as it is, so the result is null until setmRelativeTime is called.
     * getmLogoPh behaves differently and maps null to an empty string.
     */
    public String getmRelativeTime() {
        return mRelativeTime;
    }

    public void setmRelativeTime(String mRelativeTime) {
        this.mRelativeTime = mRelativeTime;
    }

    //点播页面发送弹幕时作为是否允许弹幕下载控制的依据
    private boolean mDanMuOpend;

    public boolean ismDanMuOpend() {
        return mDanMuOpend;
    }

    public void setmDanMuOpend(boolean mDanMuOpend) {
        this.mDanMuOpend = mDanMuOpend;
    }

    //相对时间
    private String mRelativeTime;

    public boolean ismIsShowSendDanMu() {
        return mIsShowSendDanMu;
    }

    public void setmIsShowSendDanMu(boolean mIsShowSendDanMu) {
        this.mIsShowSendDanMu = mIsShowSendDanMu;
    }

    private boolean mIsShowSendDanMu;

    public boolean ismIsHomeFragment() {
        return mIsHomeFragment;
    }

    public void setmIsHomeFragment(boolean mIsHomeFragment) {
        this.mIsHomeFragment = mIsHomeFragment;
    }

    /**
     * Starts true, so ismIsHomeFragment reports true before any caller has set it.
     */
    private boolean mIsHomeFragment = true;

    private String mLogoPh;

    public String getmLogoPh() {

        // Turns the null starting state, or an explicit setmLogoPh(null), into an empty string, so
        // callers never get null from this getter. A non-null value comes back unchanged.
        return mLogoPh == null ? "" : mLogoPh;
    }

    public void setmLogoPh(String mLogoPh) {
        this.mLogoPh = mLogoPh;
    }

    /**
     * 是否为登录异常的情况
     */
    private boolean mLoginIsError;

    public boolean ismLoginIsError() {
        return mLoginIsError;
    }

    public void setmLoginIsError(boolean mLoginIsError) {
        this.mLoginIsError = mLoginIsError;
    }


    /**
     * The long field below starts at 0, and the setter accepts any long value without checking it.
     */
    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    private long mTime;

    public boolean ismMicroClickPlayed() {
        return mMicroClickPlayed;
    }

    public void setmMicroClickPlayed(boolean mMicroClickPlayed) {
        this.mMicroClickPlayed = mMicroClickPlayed;
    }

    /**
     * 微视频页面点击过视频播放器 即为true
     */
    private boolean mMicroClickPlayed;

    /**
     * Serves the field declared near getInstance; this getter and its setter are the only code in
     * the class that touches that field.
     */
    public boolean ismMicroAutoPlayStatus() {
        return mMicroAutoPlayStatus;
    }

    public void setmMicroAutoPlayStatus(boolean mMicroAutoPlayStatus) {
        this.mMicroAutoPlayStatus = mMicroAutoPlayStatus;
    }

    public boolean ismIsMicroVideoTab() {
        return mIsMicroVideoTab;
    }

    public void setmIsMicroVideoTab(boolean mIsMicroVideoTab) {
        this.mIsMicroVideoTab = mIsMicroVideoTab;
    }

    private boolean mIsMicroVideoTab;

    public boolean ismIsClickWangPai() {
        return mIsClickWangPai;
    }

    public void setmIsClickWangPai(boolean mIsClickWangPai) {
        this.mIsClickWangPai = mIsClickWangPai;
    }

    /**
     * 微视频页面 点击网拍按钮跳转h5 即为true
     * 1）通过h5下拉加载更多，或者返回		为true ，视频滚动到最顶端
     * 2）其他点击首页微视频进入为false，不需要滚动
     * 3）从微视频内容页滑动播放，滑出界面则为false， 不需要滚动
     */
    private boolean mIsClickWangPai;


    /**
     * Reads mIsSupportShift, which is declared a few lines below. Java allows a method to use a
     * field declared later, and the field starts false.
     */
    public boolean ismIsSupportShift() {
        return mIsSupportShift;
    }

    public boolean ismIsOlympic() {
        return mIsOlympic;
    }

    public void setmIsOlympic(boolean mIsOlympic) {
        this.mIsOlympic = mIsOlympic;
    }

    //是否是直播内容，进入 直播内容页面的时候点击变为true
    // 进入home之后再为false
    private boolean mIsOlympic;

    public void setmIsSupportShift(boolean mIsSupportShift) {
        this.mIsSupportShift = mIsSupportShift;
    }

    private boolean mIsSupportShift;

    public boolean ismIsSupportListenTV() {
        return mIsSupportListenTV;
    }

    public void setmIsSupportListenTV(boolean mIsSupportListenTV) {
        this.mIsSupportListenTV = mIsSupportListenTV;
    }

    private boolean mIsSupportListenTV;
    /**
     * This field's getter and setter come later, after the P2P flags. Its default is false.
     */
    private boolean mIsSupportBackPlay;

    public boolean ismIsShowGQ() {
        return mIsShowGQ;
    }

    public void setmIsShowGQ(boolean mIsShowGQ) {
        this.mIsShowGQ = mIsShowGQ;
    }

    //标记点击的是高清，区分高清和普清的切换
    private boolean mIsShowGQ;


    public boolean ismIsPriorityP2p() {
        return mIsPriorityP2p;
    }

    public void setmIsPriorityP2p(boolean mIsPriorityP2p) {
        this.mIsPriorityP2p = mIsPriorityP2p;
    }

    //vdn鉴权后返回参数，是否优先走p2p流
    private boolean mIsPriorityP2p;

    /**
     * Reads a flag that stays separate from mIsPriorityP2p and mIsP2pPlay. Setting any one of
     * these three leaves the other two as they were.
     */
    public boolean ismIsSupportP2p() {
        return mIsSupportP2p;
    }

    public void setmIsSupportP2p(boolean mIsSupportP2p) {
        this.mIsSupportP2p = mIsSupportP2p;
    }

    //是否走的P2p流，默认开启p2p的流为不走cdn流
    private boolean mIsSupportP2p;
    /**
     * 是否支持时移
     */
    public boolean ismIsSupportBackPlay() {
        return mIsSupportBackPlay;
    }

    public void setmIsSupportBackPlay(boolean mIsSupportBackPlay) {
        this.mIsSupportBackPlay = mIsSupportBackPlay;
    }


    public boolean ismIsMicOrSubTVListenerStop() {
        return mIsMicOrSubTVListenerStop;
    }

    public void setmIsMicOrSubTVListenerStop(boolean mIsMicOrSubTVListenerStop) {
        this.mIsMicOrSubTVListenerStop = mIsMicOrSubTVListenerStop;
    }

    //收听电视功能被加入之后，点击后台，麦克风取消或者开关机导致收听电视中断的状态
    private boolean mIsMicOrSubTVListenerStop;

    public boolean ismIsFullScreen() {
        return mIsFullScreen;
    }

    public void setmIsFullScreen(boolean mIsFullScreen) {
        this.mIsFullScreen = mIsFullScreen;
    }

    //标记当前是否处于全屏状态
    private boolean mIsFullScreen;

    public boolean ismIsShowAnimation() {
        return mIsShowAnimation;
    }

    public void setmIsShowAnimation(boolean mIsShowAnimation) {
        this.mIsShowAnimation = mIsShowAnimation;
    }

    //启动程序的首页是否 需要展示电视剧逐个展示title和简介
    private boolean mIsShowAnimation = true;

    public boolean ismIsUserLock() {
        return mIsUserLock;
    }

    public void setmIsUserLock(boolean mIsUserLock) {
        this.mIsUserLock = mIsUserLock;
    }

    //用户是否点击锁按钮
    private boolean mIsUserLock;

    public boolean ismIsBeginPlay() {
        return mIsBeginPlay;
    }

    public void setmIsBeginPlay(boolean mIsBeginPlay) {
        this.mIsBeginPlay = mIsBeginPlay;
    }

    //详情页面播放视频时，用户是否开始完成了第一次播放
    private boolean mIsBeginPlay;

    /**
     * 1,直播 2,点播
     * 平台接口要求的
     */
    private int mPlayType = 1;

    /**
     * 在首页传入该值
     * 详情中可以转化为mPlayType 的值就能满足接口的要求
     */
    private int mHomePlayType = 1;

    public int getmPlayType() {
        return mPlayType;
    }

    public void setmPlayType(int mPlayType) {
        this.mPlayType = mPlayType;
    }

    public int getmHomePlayType() {
        return mHomePlayType;
    }

    public void setmHomePlayType(int mHomePlayType) {
        this.mHomePlayType = mHomePlayType;
    }

    public boolean ismIsLiving() {
        return mIsLiving;
    }

    public void setmIsLiving(boolean mIsLiving) {
        this.mIsLiving = mIsLiving;
    }

    //详情页面是否是本市并且p2p,cdn同时无效网络卡片
    private boolean mIsLiving;

    public boolean ismIsClickChannel() {
        return mIsClickChannel;
    }

    public void setmIsClickChannel(boolean mIsClickChannel) {
        this.mIsClickChannel = mIsClickChannel;
    }

    //是否可点击频道
    private boolean mIsClickChannel;

    public boolean ismIsTimeShiftCreate() {
        return mIsTimeShiftCreate;
    }

    public void setmIsTimeShiftCreate(boolean mIsTimeShiftCreate) {
        this.mIsTimeShiftCreate = mIsTimeShiftCreate;
    }

    //是否是从直播切入时移未播放的状态
    private boolean mIsTimeShiftCreate;

    public boolean ismIsClickIntoFull() {
        return mIsClickIntoFull;
    }

    public void setmIsClickIntoFull(boolean mIsClickIntoFull) {
        this.mIsClickIntoFull = mIsClickIntoFull;
    }

    //是否点击进入全屏
    private boolean mIsClickIntoFull;
    /**
     * One primitive field sits behind two accessor pairs, a boxed Boolean pair and a primitive
     * boolean pair, and both pairs read and write the same value.
     */
    private boolean mIsClickExitFull;

    /**
     * Autoboxes the primitive field, so this getter returns Boolean.TRUE or Boolean.FALSE and
     * never null.
     */
    public Boolean getmIsClickExitFull() {
        return mIsClickExitFull;
    }

    /**
     * Unboxes its argument when it assigns it, so a null argument throws NullPointerException and
     * the field keeps its old value. Callers must pass a non-null Boolean.
     */
    public void setmIsClickExitFull(Boolean mIsClickExitFull) {
        this.mIsClickExitFull = mIsClickExitFull;
    }

    /**
     * Returns the same field as getmIsClickExitFull, without boxing, so a value written through
     * either setter is visible through both getters.
     */
    public boolean ismIsClickExitFull() {
        return mIsClickExitFull;
    }

    public void setmIsClickExitFull(boolean mIsClickExitFull) {
        this.mIsClickExitFull = mIsClickExitFull;
    }

    public boolean ismIsYuyuePlay() {
        return mIsYuyuePlay;
    }

    public void setmIsYuyuePlay(boolean mIsYuyuePlay) {
        this.mIsYuyuePlay = mIsYuyuePlay;
    }

    //点播预约播放，首页直播剧中剧（分享点击进入收听电视），首页二级直播(沿用预约播放的方案)
    private boolean mIsYuyuePlay;

    public boolean ismIsDefaultLiveRestrict() {
        return mIsDefaultLiveRestrict;
    }

    public void setmIsDefaultLiveRestrict(boolean mIsDefaultLiveRestrict) {
        this.mIsDefaultLiveRestrict = mIsDefaultLiveRestrict;
    }


    //直播默认播放为非版权和版权播放的标记
    private boolean mIsDefaultLiveRestrict;

    public boolean ismIsSeek() {
        return mIsSeek;
    }

    public void setmIsSeek(boolean mIsSeek) {
        this.mIsSeek = mIsSeek;
    }

    //标记是否滑动seekbar过，返回之后事件退出处理。
    private boolean mIsSeek;

    public boolean ismIsP2pPlay() {
        return mIsP2pPlay;
    }

    public void setmIsP2pPlay(boolean mIsP2pPlay) {
        this.mIsP2pPlay = mIsP2pPlay;
    }

    /**
     * mIsP2pPlay, mIsCdnPlay, mIsChangeP2p, mIsChangeCdn and mIsForceCdnPlay are separate
     * booleans. Nothing in this class stops two of them from being true at once, so callers decide
     * which combinations can occur.
     */
    private boolean mIsP2pPlay;


    public boolean ismIsCdnPlay() {
        return mIsCdnPlay;
    }

    public void setmIsCdnPlay(boolean mIsCdnPlay) {
        this.mIsCdnPlay = mIsCdnPlay;
    }

    //标记是否是走的cdn流媒体地址
    private boolean mIsCdnPlay;

    public boolean ismIsChangeP2p() {
        return mIsChangeP2p;
    }

    public void setmIsChangeP2p(boolean mIsChangeP2p) {
        this.mIsChangeP2p = mIsChangeP2p;
    }

    //是否是代码切换回来p2p流
    private boolean mIsChangeP2p;

    public boolean ismIsChangeCdn() {
        return mIsChangeCdn;
    }

    public void setmIsChangeCdn(boolean mIsChangeCdn) {
        this.mIsChangeCdn = mIsChangeCdn;
    }

    //是否是代码切换回来cdn流
    private boolean mIsChangeCdn;

    public int getmContinueTime() {
        return mContinueTime;
    }

    public void setmContinueTime(int mContinueTime) {
        this.mContinueTime = mContinueTime;
    }

    //切换p2p流或者cdn流的时候，详情传给s的时间值
    private int mContinueTime;

    public boolean ismIsCallPause() {
        return mIsCallPause;
    }

    public void setmIsCallPause(boolean mIsCallPause) {
        this.mIsCallPause = mIsCallPause;
    }

    //第一次进入直播内容，p2p流，cdn流均有问题时，为true，否则为false；
    private boolean mIsCallPause = true;

    public boolean ismIsForceCdnPlay() {
        return mIsForceCdnPlay;
    }

    public void setmIsForceCdnPlay(boolean mIsForceCdnPlay) {
        this.mIsForceCdnPlay = mIsForceCdnPlay;
    }

    //标记用户点击了强制切换成cdn流
    private boolean mIsForceCdnPlay;

    public boolean ismIsBufferOnce() {
        return mIsBufferOnce;
    }

    public void setmIsBufferOnce(boolean mIsBufferOnce) {
        this.mIsBufferOnce = mIsBufferOnce;
    }

    //至少有一次处于缓冲状态
    private boolean mIsBufferOnce;

    public boolean ismIsGaoQing() {
        return mIsGaoQing;
    }

    public void setmIsGaoQing(boolean mIsGaoQing) {
        this.mIsGaoQing = mIsGaoQing;
    }

    //用户手动切换的高清或者普清
    private boolean mIsGaoQing;
    private boolean mHasCopyRight = true;

    /**
     * 直播多画面
     * @return  true 表示运营商下发的字段有多画面，否则无
     */
    public boolean ismIsMuliWatch() {
        return mIsMuliWatch;
    }

    public void setmIsMuliWatch(boolean mIsMuliWatch) {
        this.mIsMuliWatch = mIsMuliWatch;
    }

    /**
     * 是否有多画面
     */
    private boolean mIsMuliWatch;

    public boolean ismIsLive() {
        return mIsLive;
    }

    public void setmIsLive(boolean mIsLive) {
        this.mIsLive = mIsLive;
    }

    //非接口url标记是否为直播
    private boolean mIsLive;


    /**
     * 收听电视和手机直播有用
     */

    private boolean mHasPrepareListen = true;

    public boolean ismIsFromOffline() {
        return mIsFromOffline;
    }

    public void setmIsFromOffline(boolean mIsFromOffline) {
        this.mIsFromOffline = mIsFromOffline;
    }

    //是否从离线页面切入播放
    private boolean mIsFromOffline;

    public boolean ismIsFromHis() {
        return mIsFromHis;
    }

    public void setmIsFromHis(boolean mIsFromHis) {
        this.mIsFromHis = mIsFromHis;
    }

    //是否从历史看创建界面
    private boolean mIsFromHis;

    public boolean ismIsHasXj() {
        return mIsHasXj;
    }

    public void setmIsHasXj(boolean mIsHasXj) {
        this.mIsHasXj = mIsHasXj;
    }

    //是否有选集
    private boolean mIsHasXj;

    public boolean ismIsHasJx() {
        return mIsHasJx;
    }

    public void setmIsHasJx(boolean mIsHasJx) {
        this.mIsHasJx = mIsHasJx;
    }

    //是否是精选
    private boolean mIsHasJx;
    /**
     * Only works as a cache for getmNavWidth: each getter call overwrites it, so a value stored
     * through setmNavWidth lasts only until the next read.
     */
    private int mNavWidth;

    public boolean ismIsUserPause() {
        return mIsUserPause;
    }

    public void setmIsUserPause(boolean mIsUserPause) {
        this.mIsUserPause = mIsUserPause;
    }

    //用户主动点击暂停
    private boolean mIsUserPause;

    public boolean ismIsPlaying() {
        return mIsPlaying;
    }

    public void setmIsPlaying(boolean mIsPlaying) {
        this.mIsPlaying = mIsPlaying;
    }

    //点播换p2p,或者点击赤兔电影,或者直播回到主界面不做接口请求
    private boolean mIsPlaying;

    public boolean ismIsAddPlayer() {
        return mIsAddPlayer;
    }

    public void setmIsAddPlayer(boolean mIsAddPlayer) {
        this.mIsAddPlayer = mIsAddPlayer;
    }

    //上次进来是不是需要添加播放器，用于收听时点击主界面直接收听界面的处理
    private boolean mIsAddPlayer;

    public boolean ismIsShowShare() {
        return mIsShowShare;
    }

    /**
     * Writes the field first. Only when the new value is false does it also call
     * setmIsDoShare(false). Example: with mIsDoShare true, setmIsShowShare(false) leaves both
     * flags false, while setmIsShowShare(true) leaves mIsDoShare true.
     */
    public void setmIsShowShare(boolean mIsShowShare) {
        this.mIsShowShare = mIsShowShare;
        if (!mIsShowShare)
            setmIsDoShare(false);
    }

    //标记右上角分享按钮是否可以在播放时点击
    private boolean mIsShowShare;

    public boolean ismIsSpacerPlay() {
        return mIsSpacerPlay;
    }

    public void setmIsSpacerPlay(boolean mIsSpacerPlay) {
        this.mIsSpacerPlay = mIsSpacerPlay;
    }

    //标记是否是空格暂停
    private boolean mIsSpacerPlay;
    /**
     * This int starts at 0. Unlike most members here, its accessors have no m prefix in their
     * names.
     */
    private int beforeCloseVoice;

    public int getBeforeCloseVoice() {
        return beforeCloseVoice;
    }

    public void setBeforeCloseVoice(int beforeCloseVoice) {
        this.beforeCloseVoice = beforeCloseVoice;
    }

    public boolean ismIsListenerTV() {
        return mIsListenerTV;
    }

    public void setmIsListenerTV(boolean mIsListenerTV) {
        this.mIsListenerTV = mIsListenerTV;
    }

    //是否收听电视，收听电视是由二维码进入,不可以分享
    private boolean mIsListenerTV;

    public boolean ismIsDoShare() {
        return mIsDoShare;
    }

    public void setmIsDoShare(boolean mIsDoShare) {
        this.mIsDoShare = mIsDoShare;
    }

    /**
     * Two calls write this field: its own setter, and setmIsShowShare when that setter is called
     * with false.
     */
    private boolean mIsDoShare;


    public boolean ismIsHomeLiveActive() {
        return mIsHomeLiveActive;
    }

    public void setmIsHomeLiveActive(boolean mIsHomeLiveActive) {
        this.mIsHomeLiveActive = mIsHomeLiveActive;
    }

    //点击直播 频道数据展示之前，片子的能否点击状态
    private boolean mIsHomeLiveActive;

    public boolean ismIsXiongMaoPinDao() {
        return mIsXiongMaoPinDao;
    }

    public void setmIsXiongMaoPinDao(boolean mIsXiongMaoPinDao) {
        this.mIsXiongMaoPinDao = mIsXiongMaoPinDao;
    }

    //是否为熊猫频道
    private boolean mIsXiongMaoPinDao;


    public boolean ismIsBitRateChange() {
        return mIsBitRateChange;
    }

    public void setmIsBitRateChange(boolean mIsBitRateChange) {
        this.mIsBitRateChange = mIsBitRateChange;
    }

    //码率切换时标记是否进行过切换
    private boolean mIsBitRateChange;

    /**
     * Starts at 0, so before any setter call the getter returns position 0, which is also a valid
     * index. The flag mIsBitRateChange is the separate way to tell whether a switch has happened.
     */
    public int getmBitRatePosition() {
        return mBitRatePosition;
    }

    public void setmBitRatePosition(int mBitRatePosition) {
        this.mBitRatePosition = mBitRatePosition;
    }

    //点击码率时对应的码率字段，根据position标记
    private int mBitRatePosition;

    public boolean ismOpenVdnRequestFailedProcess() {
        return mOpenVdnRequestFailedProcess;
    }

    public void setmOpenVdnRequestFailedProcess(boolean mOpenVdnRequestFailedProcess) {
        this.mOpenVdnRequestFailedProcess = mOpenVdnRequestFailedProcess;
    }

    //是否开启vdn请求失败的处理
    private boolean mOpenVdnRequestFailedProcess;

    //代表内容是否有版权
    public boolean ismHasCopyRight() {
        return mHasCopyRight;
    }

    public void setmHasCopyRight(boolean mHasCopyRight) {
        this.mHasCopyRight = mHasCopyRight;
    }

    /**
     * This flag and mTimeShiftBackPosition have separate setters, and neither setter changes the
     * other field. While the position still holds its default of 0, this flag is the only way here
     * to tell an unset back point from a stored value of 0.
     */
    public boolean ismSetTimeShiftBackPosition() {
        return mSetTimeShiftBackPosition;
    }

    public void setmSetTimeShiftBackPosition(boolean mSetTimeShiftBackPosition) {
        this.mSetTimeShiftBackPosition = mSetTimeShiftBackPosition;
    }

    /**
     * 是否进行过设置时移回退点
     */
    private boolean mSetTimeShiftBackPosition;

    public long getmTimeShiftBackPosition() {
        return mTimeShiftBackPosition;
    }

    public void setmTimeShiftBackPosition(long mTimeShiftBackPosition) {
        this.mTimeShiftBackPosition = mTimeShiftBackPosition;
    }

    /**
     * 时移回退点
     */
    private long mTimeShiftBackPosition;


    public boolean ismHasPrepareListen() {
        return mHasPrepareListen;
    }

    public void setmHasPrepareListen(boolean mHasPrepareListen) {
        this.mHasPrepareListen = mHasPrepareListen;
    }


    /**
     * The comment above the setter below belongs to that method. The field itself starts false.
     */
    private boolean mFromLivePlayPage;

    //进入直播页面
    public void setmFromLivePlayPage(boolean mFromLivePlayPage) {
        this.mFromLivePlayPage = mFromLivePlayPage;
    }

    public boolean ismFromLivePlayPage() {
        return mFromLivePlayPage;
    }

    public boolean ismHomeNoPlay() {
        return mHomeNoPlay;
    }

    public void setmHomeNoPlay(boolean mHomeNoPlay) {
        this.mHomeNoPlay = mHomeNoPlay;
    }

    private boolean mHomeNoPlay;

    public boolean ismInitLiveNoCopyright() {
        return mInitLiveNoCopyright;
    }

    public void setmInitLiveNoCopyright(boolean mInitLiveNoCopyright) {
        this.mInitLiveNoCopyright = mInitLiveNoCopyright;
    }

    private boolean mInitLiveNoCopyright;

    /**
     * 播放暂停广告，标记下，留着倒计时用
     */
    private boolean mIsClickPauseAd;

    public boolean ismIsClickPauseAd() {
        return mIsClickPauseAd;
    }

    public void setmIsClickPauseAd(boolean mIsClickPauseAd) {
        this.mIsClickPauseAd = mIsClickPauseAd;
    }


    /**
     * The explicit false here is the same as the default value, so the class starts in the
     * with-ads state until setmIsNoAdVersion(true) is called.
     */
    private boolean mIsNoAdVersion = false;

    /**
     * 判断是否是无广告版本
     *
     * @return true 无广告 false 有广告
     */
    public boolean ismIsNoAdVersion() {
        return mIsNoAdVersion;
    }

    public void setmIsNoAdVersion(boolean mIsNoAdVersion) {
        this.mIsNoAdVersion = mIsNoAdVersion;
    }


    /**
     * These UI flags, starting with this one and running through mIsClickNextPlay, are set and
     * read only through their own accessors. None of them affects another field.
     */
    private boolean mIsClickVodFullScreenList;

    public boolean ismIsClickVodFullScreenList() {
        return mIsClickVodFullScreenList;
    }

    public void setmIsClickVodFullScreenList(boolean mIsClickVodFullScreenList) {
        this.mIsClickVodFullScreenList = mIsClickVodFullScreenList;
    }

    /**
     * 用户是否点击了切换cdn，或者p2p，用于统计
     */
    private boolean mIsChgClick;

    public boolean ismIsChgClick() {
        return mIsChgClick;
    }

    public void setmIsChgClick(boolean mIsChgClick) {
        this.mIsChgClick = mIsChgClick;
    }

    /**
     * 统计标记
     */
    private String mTongJiFlag;

    public String getmTongJiFlag() {
        return mTongJiFlag;
    }

    public void setmTongJiFlag(String mTongJiFlag) {
        this.mTongJiFlag = mTongJiFlag;
    }


    /**
     * 播放视频的名字
     */
    private String mVideoName;

    public String getmVideoName() {
        return mVideoName;
    }

    public void setmVideoName(String mVideoName) {
        this.mVideoName = mVideoName;
    }

    /**
     * 广告倒计时
     */
    private String mAdSecond;

    public String getmAdSecond() {
        return mAdSecond;
    }

    public void setmAdSecond(String mAdSecond) {
        this.mAdSecond = mAdSecond;
    }

    /**
     * 广告详情页面返回
     */
    private boolean mIsAdDetailBack;

    public boolean ismIsAdDetailBack() {
        return mIsAdDetailBack;
    }

    public void setmIsAdDetailBack(boolean mIsAdDetailBack) {
        this.mIsAdDetailBack = mIsAdDetailBack;
    }

    /**
     * 是否有片头片尾广告图片
     */
    private boolean mIsHasAdPic;

    public boolean ismIsHasAdPic() {
        return mIsHasAdPic;
    }

    public void setmIsHasAdPic(boolean mIsHasAdPic) {
        this.mIsHasAdPic = mIsHasAdPic;
    }

    /**
     * 无广告状态下自动重播
     */
    private boolean mNoAdRePlay;

    public boolean ismNoAdRePlay() {
        return mNoAdRePlay;
    }

    public void setmNoAdRePlay(boolean mNoAdRePlay) {
        this.mNoAdRePlay = mNoAdRePlay;
    }

    /**
     * 首页内容无版权
     */
    private boolean mIsHomeNoCopyRight;

    public boolean ismIsHomeNoCopyRight() {
        return mIsHomeNoCopyRight;
    }

    public void setmIsHomeNoCopyRight(boolean mIsHomeNoCopyRight) {
        this.mIsHomeNoCopyRight = mIsHomeNoCopyRight;
    }

    /**
     * 是否第一次切换直播tab
     */
    private boolean mIsFirstChgLiveTab = true;

    public boolean ismIsFirstChgLiveTab() {
        return mIsFirstChgLiveTab;
    }

    public void setmIsFirstChgLiveTab(boolean mIsFirstChgLiveTab) {
        this.mIsFirstChgLiveTab = mIsFirstChgLiveTab;
    }


    /**
     *广告结束后继续播放往期点播
     */
    private boolean mIsPlayVodAfterAd;

    public boolean ismIsPlayVodAfterAd() {
        return mIsPlayVodAfterAd;
    }

    public void setmIsPlayVodAfterAd(boolean mIsPlayVodAfterAd) {
        this.mIsPlayVodAfterAd = mIsPlayVodAfterAd;
    }


    private boolean mIsReturnFromAdDetail;

    public boolean ismIsReturnFromAdDetail() {
        return mIsReturnFromAdDetail;
    }

    public void setmIsReturnFromAdDetail(boolean mIsReturnFromAdDetail) {
        this.mIsReturnFromAdDetail = mIsReturnFromAdDetail;
    }


    private boolean mIsClickAdDetail;

    public boolean ismIsClickAdDetail() {
        return mIsClickAdDetail;
    }

    public void setmIsClickAdDetail(boolean mIsClickAdDetail) {
        this.mIsClickAdDetail = mIsClickAdDetail;
    }


    private boolean mIsShowReplayUI;

    public boolean ismIsShowReplayUI() {
        return mIsShowReplayUI;
    }

    public void setmIsShowReplayUI(boolean mIsShowReplayUI) {
        this.mIsShowReplayUI = mIsShowReplayUI;
    }

    private boolean mIsVodCurrentLastVideo;

    public boolean ismIsVodCurrentLastVideo() {
        return mIsVodCurrentLastVideo;
    }

    public void setmIsVodCurrentLastVideo(boolean mIsVodCurrentLastVideo) {
        this.mIsVodCurrentLastVideo = mIsVodCurrentLastVideo;
    }

    private boolean mIsVodVideoPlayComplete;

    public boolean ismIsVodVideoPlayComplete() {
        return mIsVodVideoPlayComplete;
    }

    public void setmIsVodVideoPlayComplete(boolean mIsVodVideoPlayComplete) {
        this.mIsVodVideoPlayComplete = mIsVodVideoPlayComplete;
    }

    /**
     * Its accessors, ismIsPlayFirAd and setmIsPlayFirAd, sit near the end of the class, after the
     * voice flags.
     */
    private boolean mIsPlayFirAd;

    public boolean ismIsVodActivityDestroy() {
        return mIsVodActivityDestroy;
    }

    public void setmIsVodActivityDestroy(boolean mIsVodActivityDestroy) {
        this.mIsVodActivityDestroy = mIsVodActivityDestroy;
    }

    private boolean mIsVodActivityDestroy;

    /**
     * The getter returns 6000 until setmAdTimeout replaces it. The setter stores any int, zero and
     * negative values included.
     */
    private int mAdTimeout = 6000;
    public int getmAdTimeout() {
        return mAdTimeout;
    }

    public void setmAdTimeout(int mAdTimeout) {
        this.mAdTimeout = mAdTimeout;
    }


    private boolean mIsInteractionPlay;
    public boolean ismIsInteractionPlay() {
        return mIsInteractionPlay;
    }

    public void setmIsInteractionPlay(boolean mIsInteractionPlay) {
        this.mIsInteractionPlay = mIsInteractionPlay;
    }

    private boolean mIsHasWatchChat;

    public boolean ismIsHasWatchChat() {
        return mIsHasWatchChat;
    }

    public void setmIsHasWatchChat(boolean mIsHasWatchChat) {
        this.mIsHasWatchChat = mIsHasWatchChat;
    }

    private boolean mIsHasMultiWatch;

    public boolean ismIsHasMultiWatch() {
        return mIsHasMultiWatch;
    }

    public void setmIsHasMultiWatch(boolean mIsHasMultiWatch) {
        this.mIsHasMultiWatch = mIsHasMultiWatch;
    }

    private boolean mIsInteractionPlayerLive;

    public boolean ismIsInteractionPlayerLive() {
        return mIsInteractionPlayerLive;
    }

    public void setmIsInteractionPlayerLive(boolean mIsInteractionPlayerLive) {
        this.mIsInteractionPlayerLive = mIsInteractionPlayerLive;
    }

    private boolean mIsChgToWifiOrMobile;

    public boolean ismIsChgToWifiOrMobile() {
        return mIsChgToWifiOrMobile;
    }

    public void setmIsChgToWifiOrMobile(boolean mIsChgToWifiOrMobile) {
        this.mIsChgToWifiOrMobile = mIsChgToWifiOrMobile;
    }

    private boolean mIsSeekToInterPlayHistory;

    public boolean ismIsSeekToInterPlayHistory() {
        return mIsSeekToInterPlayHistory;
    }

    public void setmIsSeekToInterPlayHistory(boolean mIsSeekToInterPlayHistory) {
        this.mIsSeekToInterPlayHistory = mIsSeekToInterPlayHistory;
    }

    public boolean ismIsVod4GAutoPlay() {
        return mIsVod4GAutoPlay;
    }

    public void setmIsVod4GAutoPlay(boolean mIsVod4GAutoPlay) {
        this.mIsVod4GAutoPlay = mIsVod4GAutoPlay;
    }

    /**
     * This flag has no tie to mIsNoAdVersion. A value here does not change what ismIsNoAdVersion
     * returns.
     */
    private boolean mIsHomePlayNoAd;

    public boolean ismIsHomePlayNoAd() {
        return mIsHomePlayNoAd;
    }

    public void setmIsHomePlayNoAd(boolean mIsHomePlayNoAd) {
        this.mIsHomePlayNoAd = mIsHomePlayNoAd;
    }

    private boolean mIsFromInterPlayExist;

    public boolean ismIsFromInterPlayExist() {
        return mIsFromInterPlayExist;
    }

    public void setmIsFromInterPlayExist(boolean mIsFromInterPlayExist) {
        this.mIsFromInterPlayExist = mIsFromInterPlayExist;
    }


    /**
     * Ignores any earlier stored value. Each call passes the AppContext instance to
     * AndroidUtil.getVirtualKeyHeight, stores the result in mNavWidth and returns it, so the
     * result always comes from the helper and never from setmNavWidth.
     */
    public int getmNavWidth() {
        //获取虚拟键高度
        mNavWidth = AndroidUtil.getVirtualKeyHeight(AppContext.getInstance());
        return mNavWidth;
    }

    /**
     * The value set here is overwritten by the next getmNavWidth call, so for now only a read of
     * the field inside the class could ever see it.
     */
    public void setmNavWidth(int mNavWidth) {
        this.mNavWidth = mNavWidth;
    }

    /**
     * json处理使用精选点击直接跳转 不全屏的3个推荐界面
     */
    private boolean mIsClickHomePlayer;

    public boolean ismIsClickHomePlayer() {
        return mIsClickHomePlayer;
    }

    public void setmIsClickHomePlayer(boolean mIsClickHomePlayer) {
        this.mIsClickHomePlayer = mIsClickHomePlayer;
    }

    /**
     * 是否重复利用播放控制器
     */
    private boolean mReusePlayController;

    /**
     * Unlike most accessors here, this getter and its setter drop the m prefix, so search for
     * ReusePlayController when looking for callers.
     */
    public boolean isReusePlayController() {
        return mReusePlayController;
    }

    public void setReusePlayController(boolean reusePlayController) {
        mReusePlayController = reusePlayController;
    }

    /**
     * p2p 日志是否开启
     */
    private boolean mIsUseP2pLog;

    public boolean ismIsUseP2pLog() {
        return mIsUseP2pLog;
    }

    public void setmIsUseP2pLog(boolean mIsUseP2pLog) {
        this.mIsUseP2pLog = mIsUseP2pLog;
    }


    private boolean mIsHideInterPlayPart;
    /**
     * 切换外卡仿制屏幕闪烁,3):设置不显示外卡播放流程的内容,show /hide
     */
    public boolean ismIsHideInterPlayPart() {
        return mIsHideInterPlayPart;
    }

    public void setmIsHideInterPlayPart(boolean mIsHideInterPlayPart) {
        this.mIsHideInterPlayPart = mIsHideInterPlayPart;
    }

    /**
     * activity是否销毁或正在结束
     * @param mContext
     * @return
     */
    public boolean isActivityDestroy(Context mContext) {
        // Starts as true, so a null Context skips the whole block and is reported as destroyed.
        boolean ret = true;
        if (mContext != null) {
            try {
                // For a Context that is not an Activity, such as an application context, the cast
                // throws ClassCastException. The catch below handles it, and execution goes on to
                // ret = false, so such a Context counts as not destroyed.
                Activity mActivity = (Activity) mContext;
                // Activity.isDestroyed exists only from API level 17 (JELLY_BEAN_MR1), so older
                // devices use the isFinishing test below as their only lifecycle check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mActivity == null || mActivity.isDestroyed()) {
                        return ret;
                    }
                } else if (mActivity == null) {
                    return ret;
                }
                // Runs on every API level. An Activity that is finishing counts as destroyed here
                // even if it is not yet destroyed.
                if (mActivity.isFinishing()) {
                    return ret;
                }
            } catch (Exception e) {
                // Only prints the stack trace and does not rethrow, so the method still returns a
                // value.
                e.printStackTrace();
            }
            // Reached when the Context is non-null and no check above has returned, including
            // after a caught exception. Example: a running Activity that is not finishing gives
            // false.
            ret = false;
        }
        return ret;
    }


    /**
     * vnd 加密模式是否开启
     */
    private boolean mVdnModeOpen;

    public boolean ismVdnModeOpen() {
        return mVdnModeOpen;
    }

    public void setmVdnModeOpen(boolean mVdnModeOpen) {
        this.mVdnModeOpen = mVdnModeOpen;
    }


    /**
     * cntv dat文件下载路径
     */
    private String mCntvDatFilePath;

    public String getmCntvDatFilePath() {
        // Works the same way as getmLogoPh. A null path, the starting state, comes back as an
        // empty string, so callers get no null from this getter.
        return mCntvDatFilePath == null ? "" : mCntvDatFilePath;
    }

    public void setmCntvDatFilePath(String mCntvDatFilePath) {
        this.mCntvDatFilePath = mCntvDatFilePath;
    }

    /**
     * cntv  加密文件是否下载成功
     */
    private boolean mEncryptionFileStateOpen;

    /**
     * This flag and mVdnModeOpen and mVdnEncryptOpen are separate and all start false. Setting one
     * has no effect on the others.
     */
    public boolean ismEncryptionFileStateOpen() {
        return mEncryptionFileStateOpen;
    }

    public void setmEncryptionFileStateOpen(boolean mEncryptionFileStateOpen) {
        this.mEncryptionFileStateOpen = mEncryptionFileStateOpen;
    }


    /**
     * 点播播放是否准备完成
     */
    private boolean mIsVodPlayPrepared;

    /**
     * The parameter name differs from the field, but the setter copies it straight into
     * mIsVodPlayPrepared.
     */
    public void setmIsVodPlayPrepared(boolean isPerpared) {
        this.mIsVodPlayPrepared = isPerpared;
    }

    public boolean ismIsVodPlayPrepared() {
        return mIsVodPlayPrepared;
    }


    private boolean mIsVoiceKeyDown;

    public boolean ismIsVoiceKeyDown() {
        return mIsVoiceKeyDown;
    }

    public void setmIsVoiceKeyDown(boolean mIsVoiceKeyDown) {
        this.mIsVoiceKeyDown = mIsVoiceKeyDown;
    }

    /**
     * VDN 加密,
     */
    private boolean mVdnEncryptOpen;

    public boolean ismVdnEncryptOpen() {
        return mVdnEncryptOpen;
    }

    public void setmVdnEncryptOpen(boolean mVdnEncryptOpen) {
        this.mVdnEncryptOpen = mVdnEncryptOpen;
    }

    public boolean ismIsPlayerError() {
        return mIsPlayerError;
    }

    /**
     * Starts true, so ismIsPlayerError reports an error state until setPlayerError(false) is
     * called. Note that the setter's name has no m prefix.
     */
    private boolean mIsPlayerError = true;

    public void setPlayerError(boolean isError) {
        mIsPlayerError = isError;
    }

    /**
     * The explicit false is the same as the default. setIsPause and isPause use different naming
     * from the ismX and setmX pattern used elsewhere.
     */
    private boolean mIsPause = false;

    public void setIsPause(boolean isPause) {
        mIsPause = isPause;
    }

    public boolean isPause() {
        return mIsPause;
    }

    /**
     * This flag has no tie to beforeCloseVoice. Setting it does not change the stored int, and
     * setting the int does not change this flag.
     */
    private boolean mIsClickCloseVoice;

    public boolean ismIsClickCloseVoice() {
        return mIsClickCloseVoice;
    }

    public void setmIsClickCloseVoice(boolean mIsClickCloseVoice) {
        this.mIsClickCloseVoice = mIsClickCloseVoice;
    }

    /**
     * Reads the field declared back near the VOD completion flags. That field starts false.
     */
    public boolean ismIsPlayFirAd() {
        return mIsPlayFirAd;
    }

    public void setmIsPlayFirAd(boolean mIsPlayFirAd) {
        this.mIsPlayFirAd = mIsPlayFirAd;
    }

    //非直播播放暂停播放广告
    private boolean mIsPauseStreamPlay;

    public boolean ismIsPauseStreamPlay() {
        return mIsPauseStreamPlay;
    }

    public void setmIsPauseStreamPlay(boolean mIsPauseStreamPlay) {
        this.mIsPauseStreamPlay = mIsPauseStreamPlay;
    }

    //是否点击回看，回看UI状态
    private boolean mIsClickBackLive;

    public boolean ismIsClickBackLive() {
        return mIsClickBackLive;
    }

    public void setmIsClickBackLive(boolean mIsClickBackLive) {
        this.mIsClickBackLive = mIsClickBackLive;
    }

    /**
     * This flag starts false and is read and written only through the two methods below.
     */
    private boolean mIsClickNextPlay;

    public boolean ismIsClickNextPlay() {
        return mIsClickNextPlay;
    }

    public void setmIsClickNextPlay(boolean mIsClickNextPlay) {
        this.mIsClickNextPlay = mIsClickNextPlay;
    }

}
