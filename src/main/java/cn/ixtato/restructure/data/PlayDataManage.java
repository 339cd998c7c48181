/*
 * Holds the state of one play screen (the live, on-demand, replay and reservation beans, bit-rate
 * keys, interactive chat data and server time) so the parts of that screen can share it through
 * getters and setters. getInstance hands out one instance per Context from a static WeakHashMap,
 * so callers passing the same Context see the same fields. All accessors store or return a
 * reference, with three exceptions. setmLiveBean logs before it stores. getmServerTime and
 * setmServerTime substitute a fallback clock when the value is zero.
 */
package cn.ixtato.restructure.data;

import android.content.Context;

import cn.ixtato.AppContext;
import cn.ixtato.data.db.dao.gdbean.ReservationBean;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.VdnLiveHLSBean;
import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.timeshift.bean.ProgramBean;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.utils.Logs;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 播放页面数据管理类
 */

public class PlayDataManage {

    /**
     * Keys are held weakly, so an entry can be dropped once its Context is no longer strongly
     * reachable elsewhere. Each instance keeps only a WeakReference to its Context, so the value
     * does not keep its own key alive. All access goes through the synchronized getInstance.
     */
    private static Map<Context, PlayDataManage> maps = new WeakHashMap<>();
    private Context mIsCurrentContext;
    private boolean mIsListenerTV;
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;
    private VodPlayBean mVodBean;
    private VdnLiveHLSBean mVdnBean;
    private ReservationBean mReservationBean;
    private ProgramBean mBackPlayBean;
    private String mBitRateKey;//直播视频清晰度
    private List<IWatchChat.Data.Content> mWatchChatContent;
    private int mWatchChatTotal;//互动消息总数
    private List<LiveBroadcastBean.DataBean.LiveListBean> mMultiWatchList;//多屏全部频道列表
    private LiveBroadcastBean mInteractionPageData;//互动页初始数据
    private String mLiveItemId;//直播节目id
    private String mWatchChatLastId;//互动消息lastID
    private String mLivePlayImg;//直播封面
    private String mAutoRefershTime;
    private Context mContext;
    private WeakReference<Context> mContextRef;
    /**
     * Starts as an empty list rather than null, so getmGaoQingList returns a usable list until a
     * setter call replaces it.
     */
    private List mGaoQingList = new ArrayList();
    private long mServerTime;// 服务器时间

    public List getmGaoQingList() {
        return mGaoQingList;
    }

    public void setmGaoQingList(List mGaoQingList) {
        this.mGaoQingList = mGaoQingList;
    }

    /**
     * Private, so instances come only from getInstance. Holding the Context weakly means this
     * instance never pins its own map key.
     */
    private PlayDataManage(Context context){
        mContextRef=new WeakReference<>(context);
    }

    /**
     * Looks the Context up, and on a miss creates and registers a new instance. Because the method
     * is static synchronized, two threads asking for the same new Context get one shared instance,
     * not two.
     */
    public static synchronized PlayDataManage getInstance(Context context){
        PlayDataManage playDataManage;
        if(maps.get(context)!=null){
            playDataManage=maps.get(context);
        }else{
            playDataManage=new PlayDataManage(context);
            maps.put(context,playDataManage);
        }
        return playDataManage;
    }

    public LiveHomeCategory.DataEntity.ItemsEntity getmLiveBean() {
        return mLiveBean;
    }

    public void setmLiveBean(LiveHomeCategory.DataEntity.ItemsEntity mLiveBean) {
        try {
            // Logs whether the owning Context is a MainActivity, plus the bean's P2P URL. The
            // try/catch means a null bean (getP2pUrl throws) is still stored below; a cleared
            // reference only makes the instanceof test false.
            Logs.e("Activity：setmLiveBean:",System.currentTimeMillis()+"context是MainActivity："+(mContextRef.get() instanceof MainActivity)+",bean的url："+mLiveBean.getP2pUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mLiveBean = mLiveBean;
    }

    public boolean ismIsListenerTV() {
        return mIsListenerTV;
    }

    public void setmIsListenerTV(boolean mIsListenerTV) {
        this.mIsListenerTV = mIsListenerTV;
    }

    public VodPlayBean getmVodBean() {
        return mVodBean;
    }

    public void setmVodBean(VodPlayBean mVodBean) {
        this.mVodBean = mVodBean;
    }

    public VdnLiveHLSBean getmVdnBean() {
        return mVdnBean;
    }

    public void setmVdnBean(VdnLiveHLSBean vdnLiveHLSBean) {
        this.mVdnBean = vdnLiveHLSBean;
    }

    public ProgramBean getmBackPlayBean() {
        return mBackPlayBean;
    }

    public void setmBackPlayBean(ProgramBean mBackPlayBean) {
        this.mBackPlayBean = mBackPlayBean;
    }

    public ReservationBean getmReservationBean() {
        return mReservationBean;
    }

    public void setmReservationBean(ReservationBean mReservationBean) {
        this.mReservationBean = mReservationBean;
    }

    public String getmBitRateKey() {
        return mBitRateKey;
    }

    public void setmBitRateKey(String mBitRateKey) {
        this.mBitRateKey = mBitRateKey;
    }

    public List<IWatchChat.Data.Content> getmWatchChatContent() {
        return mWatchChatContent;
    }

    public void setmWatchChatContent(List<IWatchChat.Data.Content> mWatchChatContent) {
        this.mWatchChatContent = mWatchChatContent;
    }

    public int getmWatchChatTotal() {
        return mWatchChatTotal;
    }

    public void setmWatchChatTotal(int mWatchChatTotal) {
        this.mWatchChatTotal = mWatchChatTotal;
    }

    public List<LiveBroadcastBean.DataBean.LiveListBean> getmMultiWatchList() {
        return mMultiWatchList;
    }

    public void setmMultiWatchList(List<LiveBroadcastBean.DataBean.LiveListBean> mMultiWatchList) {
        this.mMultiWatchList = mMultiWatchList;
    }

    public LiveBroadcastBean getmInteractionPageData() {
        return mInteractionPageData;
    }

    public void setmInteractionPageData(LiveBroadcastBean mInteractionPageData) {
        this.mInteractionPageData = mInteractionPageData;
    }

    public String getmLiveItemId() {
        return mLiveItemId;
    }

    public void setmLiveItemId(String mLiveItemId) {
        this.mLiveItemId = mLiveItemId;
    }

    public String getmWatchChatLastId() {
        return mWatchChatLastId;
    }

    public void setmWatchChatLastId(String mWatchChatLastId) {
        this.mWatchChatLastId = mWatchChatLastId;
    }

    public String getmLivePlayImg() {
        return mLivePlayImg;
    }

    public void setmLivePlayImg(String mLivePlayImg) {
        this.mLivePlayImg = mLivePlayImg;
    }

    public String getmAutoRefershTime() {
        return mAutoRefershTime;
    }

    public void setmAutoRefershTime(String mAutoRefershTime) {
        this.mAutoRefershTime = mAutoRefershTime;
    }

    /**
     * These three fields have no logic in this class; they are plain slots written and read
     * through the accessors below.
     */
    private String mbeforeChgBitRateKey;
    private boolean mIsOnErrorCallback;
    private long mOnErrorCurPosition;

    public String getMbeforeChgBitRateKey() {
        return mbeforeChgBitRateKey;
    }

    public void setMbeforeChgBitRateKey(String mbeforeChgBitRateKey) {
        this.mbeforeChgBitRateKey = mbeforeChgBitRateKey;
    }

    public boolean ismIsOnErrorCallback() {
        return mIsOnErrorCallback;
    }

    public void setmIsOnErrorCallback(boolean mIsOnErrorCallback) {
        this.mIsOnErrorCallback = mIsOnErrorCallback;
    }

    public long getmOnErrorCurPosition() {
        return mOnErrorCurPosition;
    }

    public void setmOnErrorCurPosition(long mOnErrorCurPosition) {
        this.mOnErrorCurPosition = mOnErrorCurPosition;
    }

    /**
     * 获取服务器时间
     */
    public long getmServerTime() {
        // Takes the first non-zero of three sources, in order: the stored mServerTime, then
        // AppContext.getNewServerTime(), then the device clock. For example, with mServerTime 0
        // and AppContext returning 0, the result is System.currentTimeMillis(). The fallback is
        // not written back, so each call may pick a different source or a newer reading.
        long newServerTime = 0;

        if (mServerTime == 0) {
            Logs.i("cbox_encrytion","PlayDataManage服务时间为0");
            if (AppContext.getNewServerTime()==0){
                newServerTime = System.currentTimeMillis();
            }else {
                newServerTime = AppContext.getNewServerTime();
            }

        } else {
            Logs.i("cbox_encrytion","PlayDataManage服务时间bu为0");
            newServerTime = mServerTime;
        }

        return newServerTime;
    }

    public void setmServerTime(long mServerTime) {
        // Zero is never stored as is. It is replaced by the same fallback the getter uses,
        // evaluated at this moment. So after setmServerTime(0) the field holds a fixed snapshot,
        // and every later getmServerTime returns that snapshot rather than a fresh clock reading.
        if (mServerTime == 0) {
            if (AppContext.getNewServerTime()==0){
                this.mServerTime = System.currentTimeMillis();
            }else {
                this.mServerTime = AppContext.getNewServerTime();
            }

        } else {
            this.mServerTime = mServerTime;
        }
    }
}
