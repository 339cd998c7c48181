/*
 * Shows one channel's program schedule for one day as a list and turns row taps into bookings or
 * playback. newInstance puts the channel and day into the argument bundle, and initViewsAndEvents
 * reads them, asks the presenter to load the list and installs the row click handler. Schedule
 * data arrives through loadJieMuList, either from the presenter or from an event-bus event whose
 * day matches this fragment's day; the first batch fills the adapter and programList and records
 * the program airing now as the back-play bean in PlayDataManage. Bus events and setState then
 * highlight the row whose start and end match that bean, clear or grey the highlight, or pause and
 * resume replay through JieMuManage. Pause and resume share mStartTime, mPlayBackUrl,
 * mCurrentPlayPos and currentPos.
 */
package cn.ixtato.ui.fragment.live;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdutil.MyLiveBespeakDbUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.LiveRestrictBean;
import cn.ixtato.domain.bean.live.JiemuBean;
import cn.ixtato.domain.bean.live.JiemuListBean;
import cn.ixtato.presenter.JiemuPresenter;
import cn.ixtato.presenter.impl.JiemuPresenterImpl;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.jiemu.JieMuManage;
import cn.ixtato.restructure.timeshift.bean.ProgramBean;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.adapter.live.JiemuRecyclerViewAdapter;
import cn.ixtato.ui.base.BaseFragment;
import cn.ixtato.ui.fragment.eventcode.ProgEventCenter;
import cn.ixtato.ui.view.JiemuListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * The fragment's own onItemClick only recolours the tapped row; the handler set on the adapter in
 * initViewsAndEvents is a separate anonymous listener that does the booking and playback work.
 */
public class JiemuDetailFragment extends BaseFragment implements JiemuListView, JiemuRecyclerViewAdapter.ItemClickListener {
    /**
     * Bundle keys written by newInstance and read back in initViewsAndEvents.
     */
    private static final String ARG_COLUMN_CHANEL = "column-chanel";
    private static final String ARG_COLUMN_DAY = "column-day";

    private String mColumnChanel;
    private String mColumnDay;
    private JiemuPresenter mPresenter;
    private JiemuRecyclerViewAdapter mAdapter;
    //是否有预约
    private boolean isYuyue;
    //当前点击到的时间戳
    private Long curTimeStatmp;
    /**
     * Snapshot of the current channel, taken in initViewsAndEvents; it supplies the channel id,
     * title and URLs for bookings and tracking.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;
    private AppContext cntvApplication;

    /**
     * The arguments are set before the fragment is attached, so initViewsAndEvents can read the
     * channel and day before it builds the presenter.
     */
    public static JiemuDetailFragment newInstance(String columnChanel, String columnDay) {
        JiemuDetailFragment fragment = new JiemuDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_CHANEL, columnChanel);
        args.putString(ARG_COLUMN_DAY, columnDay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page index, set through setPage; it is posted with event 900072 on a playback tap and
     * compared in setState.
     */
    private int mPage;
    private String mPlayBackUrl;
    /**
     * Saved replay position; -1 means nothing saved. It is filled on event 90074 and reset on each
     * playback tap, and event 90073 resumes only while it is above -1.
     */
    private int mCurrentPlayPos = -1;
    private boolean backToZhiBo = false;
    //当前已经播放的时间戳
    private long mStartTime;
    private ProgramBean programBean;
    private boolean isBackToLive;
    /**
     * The field initializer calls getPageid while pageid still holds its default, so the id starts
     * at 0 until setPageId is called.
     */
    private int pageid = getPageid();
    private boolean isNoData = false;
    /**
     * Index of the row last tapped for playback; -1 until a past or airing program is tapped.
     */
    private int currentPos = -1;

    @Override
    protected void onFirstUserVisible() {
        // Builds a new presenter from the current channel and day fields and replaces any
        // presenter created in initViewsAndEvents.
        mPresenter = new JiemuPresenterImpl(getContext(),this,mColumnChanel,mColumnDay);
    }

    @Override
    protected void onUserVisible() {

    }


    @Override
    protected void loadDataByFirstVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onUserInvisible() {

    }
    private AppContext application;
    @Override
    protected void initViewsAndEvents() {
        application = (AppContext) mContext.getApplicationContext();
        // The arguments must be read before the presenter is built, because the presenter takes
        // the channel and day.
        if (getArguments() != null) {
            mColumnChanel= getArguments().getString(ARG_COLUMN_CHANEL);
            mColumnDay = getArguments().getString(ARG_COLUMN_DAY);
        }
        // When there is no network, no load starts; the error view's retry calls loadListData
        // instead.
        if(NetUtils.isNetworkConnected(AppContext.getInstance())){
            if (mPresenter == null) {
                mPresenter = new JiemuPresenterImpl(mContext, this, mColumnChanel, mColumnDay);
            }
            mPresenter.firstLoadListData();
        }else{
            toggleNetworkError(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.loadListData();
                }
            });
        }

        mLiveBean = PlayDataManage.getInstance(mContext).getmLiveBean();
        // Both lists start empty; programList is filled only when loadJieMuList receives the first
        // schedule.
        beanList = new ArrayList<>();
        jiemu_list.setHasFixedSize(true);
        try {
            mAdapter = new JiemuRecyclerViewAdapter(beanList,getActivity(),mColumnChanel);
            programList=new ArrayList<>();
            programList.addAll(beanList);
            getPageid();
            jiemu_list.setAdapter(mAdapter);

            curTimeStatmp = application.getCurTime();
            // The adapter is told once, at setup, whether this channel allows time shift.
            mAdapter.mIsSupportShift = isSupportTimeShift();
            mAdapter.notifyDataSetChanged();
            mAdapter.setmItemClickListener(new JiemuRecyclerViewAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // A booking is looked up by channel id plus the program start time, so the
                    // start time acts as the program's key.
                    isYuyue = MyLiveBespeakDbUtils.hasInfo(mContext, mLiveBean.getChannelId(), beanList.get(position).st);
                    curTimeStatmp = application.getCurTime();
                    // Taps are ignored while the fragment is detached or an ad is playing.
                    if (getActivity()==null || Advertisement.getInstance(getActivity()).ismAdIsPlaying())return;
                    // A program that starts after the current time toggles its booking; any other
                    // program is played. For example, with st = 1000 and a current time of 900 the
                    // tap books, and with a current time of 1000 it plays.
                    if (beanList.get(position).st > curTimeStatmp) {
                        if (!isYuyue) {//未预约,进行预约操作
                            MyLiveBespeakDbUtils.saveLiveBespeak(mContext, mLiveBean.getChannelId(), beanList.get(position).showTime, mColumnDay, beanList.get(position).t, mLiveBean.getTitle(), mLiveBean.getP2pUrl(), mLiveBean.getShareUrl(), beanList.get(position).et, beanList.get(position).st);
                            ToastTools.showShort(mContext, "预约成功");
                            application.setTrackEvent(beanList.get(position).t,"直播详情页","","节目单","预约",mLiveBean.getChannelId());
                            isYuyue = true;
                        } else {//已经预约，取消预约
                            application.setTrackEvent(beanList.get(position).t,"直播详情页","","节目单","取消预约",mLiveBean.getChannelId());
                            MyLiveBespeakDbUtils.delInfo(mContext, mLiveBean.getChannelId(), beanList.get(position).st);
                            ToastTools.showShort(mContext, "已取消预约");
                            isYuyue = false;
                        }
                    } else {//进行跳转到播放
                        // Only playback needs the network; booking and unbooking work offline.
                        if(!NetUtils.isNetworkConnected(getActivity())) {
                            T.showShort(getActivity(), R.string.dialog_network_msg_new );
                            return;
                        }
                        currentPos = position;
                        // A fresh playback tap discards any replay position saved by event 90074,
                        // so a later event 90073 will not resume the old stream.
                        mCurrentPlayPos = -1;
                        if (getActivity() instanceof PlayActivity) {
                            IjkVideoView mIjkVideoView = ((PlayActivity) getActivity()).getFragment().getIjkVideoView();
                            JieMuManage.getInstance(getActivity(), mIjkVideoView).setIjkVideoView(mIjkVideoView).dealClick(beanList.get(position), getPageid(), position);
                        }
                        // Both bounds are strict: with st = 1000 and et = 2000, a current time of
                        // 1000 is treated as replay, not live.
                        if (curTimeStatmp > beanList.get(position).st && curTimeStatmp < beanList.get(position).et) {
                            //说明是正在直播的节目，不需要走回看的流程了
                            ControllerUI.getInstance().setmIsLiving(true);
                        } else {
                            ControllerUI.getInstance().setmIsLiving(false);
                            ControllerUI.getInstance().setmVideoName(beanList.get(position).t);
                            application.setTrackEvent(beanList.get(position).t,"直播详情页","","节目单","回看",mLiveBean.getChannelId());
                        }
                        mAdapter.setChangeColor(position);
                        // Posts the current page index on the bus under code 900072 after the row
                        // is highlighted.
                        EventBus.getDefault().post(new ProgEventCenter<>(900072, mPage));
                        mAdapter.notifyDataSetChanged();
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            // Exceptions thrown while building the adapter or installing the listener are printed
            // and not rethrown.
            e.printStackTrace();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bound from R.id.list in fragment_jiemu_detail_list.
     */
    @BindView(R.id.list)
    public RecyclerView jiemu_list;

    /**
     * 设置进度条播放的页面id
     */
    public void setPageId(int pageid){
        this.pageid=pageid;
    }
    public int getPageid(){
        return pageid;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_jiemu_detail_list;
    }

    /**
     * Dispatches on the event code; each branch either recolours rows through setChangeColor or
     * drives replay through JieMuManage.
     */
    @Override
    protected void onCommingEvent(EventCenter event) {
        //停点事件监听到进行相关处理
        if(event.getEventCode()== 846434){
            // The event data is cast straight to Boolean and stored as a flag on the adapter.
            mAdapter.isTingDianshi = (Boolean) event.getData();
            mAdapter.notifyDataSetChanged();
        }else if(event.getEventCode()== 56645){//接收到播放的的时间戳进行相关的高亮显示
            // Scans the rows for one whose start and end equal the stored back-play bean; the
            // match is highlighted and the loop stops, otherwise each step sets -3, so the list
            // ends with either the matching row or -3.
            programBean= PlayDataManage.getInstance(mContext).getmBackPlayBean();
            if (programList!=null) {
                for (int i = 0; i < programList.size(); i++) {
                    if (beanList.get(i) == null || programBean == null) {
                        if (mAdapter!=null) {
                            mAdapter.setChangeColor(-3);
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        if(programList.get(i).st==programBean.getSt() && programList.get(i).et==programBean.getEt()){
                            if (mAdapter!=null) {
                                mAdapter.setChangeColor(i);
                                mAdapter.notifyDataSetChanged();
                            }
                            break;
                        }else{
                            if (mAdapter!=null) {
                                mAdapter.setChangeColor(-3);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            // Clearing this flag lets setState highlight the back-play row again; event 95959591
            // sets it and so blocks that step.
            isBackToLive=false;
        }else if(event.getEventCode() == 95959591){//接收到不在回看的时间戳内的消息，将所有都置灰
            if (mAdapter!=null) {
                mAdapter.setChangeColor(-1);
                mAdapter.notifyDataSetChanged();
            }
            isBackToLive=true;
        }else if(event.getEventCode()==90073){//点击播放回溯到直播进行赋值
            // Resumes only when event 90074 saved a position after the last playback tap.
            if (mCurrentPlayPos>-1) {
                if (mAdapter != null) {
                    mAdapter.setChangeColor(currentPos);
                    mAdapter.notifyDataSetChanged();
                }

                if (getActivity() instanceof PlayActivity) {
                    IjkVideoView mIjkVideoView = ((PlayActivity) getActivity()).getFragment().getIjkVideoView();
                    // Start time and position are pushed into JieMuManage before
                    // backPlayForShareBack, so the replay restarts from the saved point.
                    JieMuManage.getInstance(getActivity(),mIjkVideoView).setmStartTime(mStartTime);
                    JieMuManage.getInstance(getActivity(),mIjkVideoView).setmCurrentPlayPos(mCurrentPlayPos);
                    JieMuManage.getInstance(getActivity(),mIjkVideoView).setIjkVideoView(mIjkVideoView).backPlayForShareBack(mPlayBackUrl);
                }
            }
        }else if(event.getEventCode()==90074){//暂停当前的回看播放，并记下播放位置
            // Pauses only when the clicked program has already ended by the current time. An index
            // of -1 (no row clicked) does not pass this check.
            if(currentPos>-1) {
                if (application.getCurTime() > programList.get(currentPos).et) {
                    if (getActivity() instanceof PlayActivity) {
                        // After the pause, the start time, URL and position are read back from
                        // JieMuManage and kept for event 90073.
                        IjkVideoView mIjkVideoView = ((PlayActivity) getActivity()).getFragment().getIjkVideoView();
                        JieMuManage.getInstance(getActivity(), mIjkVideoView).videoViewShowAll();
                        JieMuManage.getInstance(getActivity(), mIjkVideoView).backPlayPause();
                        mStartTime = JieMuManage.getInstance(getActivity(), mIjkVideoView).getmStartTime();
                        mPlayBackUrl = JieMuManage.getInstance(getActivity(), mIjkVideoView).getmPlayBackUrl();
                        mCurrentPlayPos = JieMuManage.getInstance(getActivity(), mIjkVideoView).getmCurrentPlayPos();
                    }
                }
            }
        }else if(event.getEventCode() == 90007){
            // Each fragment holds one day, so a list event is applied only when its day equals
            // mColumnDay; the null checks run before the comparison.
            if(event.getData()!=null && ((JiemuListBean)event.getData()).getDay()!=null && ((JiemuListBean)event.getData()).getDay().equals(mColumnDay)) {
                loadJieMuList((JiemuListBean) event.getData());
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Returning true registers this fragment for bus events, which onCommingEvent receives.
        return true;
    }

    private List<JiemuBean> programList;

    List<JiemuBean> beanList = null;
    @Override
    public void loadJieMuList(JiemuListBean jiemuInfo) {
        // A non-empty list clears isNoData, an empty list leaves it as it was, and a missing list
        // sets it to true.
        if (jiemuInfo!=null && jiemuInfo.program!=null) {
            if(jiemuInfo.program.size()>0){
                Logs.e("jiemudetail","data is null="+jiemuInfo.getDay());
                isNoData=false;
            }
            // The adapter is filled only while it is empty, so later lists reaching the same
            // fragment do not replace the rows.
            if (mAdapter.getItemCount() == 0) {//如果当前数据为空的时候先进行该节目单上位置的高亮处理，然后在更新数据,否则走广播处理节目单高亮
                mAdapter.setData(jiemuInfo.program);
                programList.clear();
                programList.addAll(jiemuInfo.program);
                for (int i = 0; i < jiemuInfo.program.size(); i++) {
                    if (application.getCurTime() > jiemuInfo.program.get(i).st && application.getCurTime() < jiemuInfo.program.get(i).et) {//根据时间找出当前节目
                        // Scrolls two rows above the airing program once it is at index 3 or
                        // later. For example, index 5 scrolls to 3, while index 2 scrolls to 2,
                        // because 0 does not pass the check.
                        if(i-2>0){
                            jiemu_list.scrollToPosition(i-2);
                        }else{
                            jiemu_list.scrollToPosition(i);
                        }
                        ProgramBean programBean = new ProgramBean();
                        // If the duration does not parse, the start, end, time and title setters
                        // are skipped, but the partly filled bean is still stored below.
                        try {
                            programBean.setDuration(Integer.parseInt(jiemuInfo.program.get(i).duration));
                            programBean.setEt(jiemuInfo.program.get(i).et);
                            programBean.setSt(jiemuInfo.program.get(i).st);
                            programBean.setShowTime(jiemuInfo.program.get(i).showTime);
                            programBean.setT(jiemuInfo.program.get(i).t);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The airing program becomes the back-play bean that event 56645 and
                        // setState match rows against.
                        PlayDataManage.getInstance(mContext).setmBackPlayBean(programBean);
                        break;
                    }
                }
            }
        }else {
            Logs.e("jiemudetail","data is null="+(jiemuInfo != null ? jiemuInfo.getDay() : null));
            isNoData = true;
        }
    }

    /**
     * Reports true after a schedule arrived without a program list.
     */
    public boolean getEpgDataStatus(){
        return isNoData;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (mAdapter != null) {
            mAdapter.setChangeColor(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks at the restriction entries in order and uses the first one whose channel equals the
     * live channel. "0" gives false, "1" gives true, and any other value gives false. A missing
     * area, a missing list, no matching entry or any exception also gives false.
     */
    private boolean isSupportTimeShift() {
        boolean isSupport = false;
        try {
            LiveHomeCategory.DataEntity.ItemsEntity liveBean = PlayDataManage.getInstance(mContext).getmLiveBean();
            String arearegin = getArearegin();//获取allowip传的区域段
            if(arearegin!=null) {
                List<LiveRestrictBean> liveRestrictBeans = AppContext.getLiveRestrictBeans();//获取到后台给的推流数据源头以及回看权限
                if (liveRestrictBeans != null) {
                    for (int i = 0; i < liveRestrictBeans.size(); i++) {
                        LiveRestrictBean bean = liveRestrictBeans.get(i);
                        // When the default-restriction flag is set, the first entry matches
                        // whatever its channel is.
                        if ((bean != null && bean.getChannel() != null && bean.getChannel().equals(liveBean.getChannelId()) || ControllerUI.getInstance().ismIsDefaultLiveRestrict())){
                            if (bean.getLb()!=null && bean.getLb().equals("0")) {
                                isSupport = false;
                            } else {
                                if (bean.getLb().equals("1")) {
                                    isSupport = true;
                                }
                            }
                            return isSupport;
                        }
                    }
                }
            }
        }catch (Exception e){
            isSupport = false;
        }

        return isSupport;
    }
    private String getArearegin() {
        return AppContext.getIpArea();
    }
    /**
     * 设置当前位置变色
     */
    public void setState(int page){
        if(mPage!=page && mAdapter!=null) {
            mAdapter.setChangeColor(-2);
            mAdapter.notifyDataSetChanged();
        }

        if (!isBackToLive) {
            programBean = PlayDataManage.getInstance(mContext).getmBackPlayBean();
            if (programList == null || programBean == null) {
                return;
            }
            for (int i = 0; i < programList.size(); i++) {
                if (beanList.get(i) != null && programList.get(i).st == programBean.getSt() && programList.get(i).et == programBean.getEt()) {
                    if (mAdapter != null) {
                        mAdapter.setChangeColor(i);
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                } else {
                    if (mAdapter != null) {
                        mAdapter.setChangeColor(-3);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    /**
     * Stores the page index that setState compares against and that playback taps post with event
     * 900072.
     */
    public void setPage(int page){
        mPage = page;
    }
}
