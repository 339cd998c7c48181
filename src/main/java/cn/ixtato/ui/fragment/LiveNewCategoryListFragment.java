/*
 * Shows one live-channel category as a pull-to-refresh list, can embed a live player above it, and
 * opens the full player screen when a channel is tapped. initViewsAndEvents builds the views,
 * starts an optional refresh timer and requests the list. The request callback hands the result to
 * initContentData, which fills the adapter and may autoplay through addPlayFragment. The nested
 * PlayFragment calls back into the host fields to move the embedded video view and hide or show
 * the host activity's chrome when the player goes fullscreen or returns. The host must be given
 * its list URL, title and, for HD and autoplay decisions, a LiveInfoBean and position before its
 * views are created.
 */
package cn.ixtato.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.live.RecommendHomeCategoryCommand;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.LiveInfoBean;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.domain.bean.vod.GaoqingEpgId;
import cn.ixtato.presenter.LivingPresenter;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.fragment.HomeLivePlayFragment;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.BeanConvertUtils;
import cn.ixtato.ui.activity.LiveListNewActivity;
import cn.ixtato.ui.activity.MainActivity;
import cn.ixtato.ui.adapter.LiveCategoryAdapterNew;
import cn.ixtato.ui.view.IjkHomePlayContLayout;
import cn.ixtato.ui.widget.ViewFlow;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Host fragment; the list URL, title, position and LiveInfoBean are set from outside through the
 * setters rather than from arguments.
 */
public class LiveNewCategoryListFragment extends cn.ixtato.ui.base.BaseFragment implements ViewFlow.RecViewFlowClickCallback {
    private static final String TAG = "LiveNewCategoryListFragment";
    @BindView(R.id.chinal_listview)
    XListView mRemmendNewListView;
    @Nullable
    @BindView(R.id.back_text)
    RelativeLayout back_text;

    @Nullable
    @BindView(R.id.textview_sort)
    TextView mTvTitle;

    /**
     * Live bean built from the first live-window entry of liveInfoBean in initContentData;
     * addPlayFragment bundles it and refreshPlayContent hands it to PlayDataManage.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity bean;
    /**
     * Written by setUserVisibleHint; the timed refresh only runs while this is true.
     */
    private boolean mIsVisibleToUser = false;
    private AudioManager audioMgr;
    private int mMaxVolume;
    /**
     * The player's mount view inside mVideoViewLayout; PlayFragment re-parents it between
     * mVideoViewContainer and the list's parent when switching screen size.
     */
    private View mVideoView;

    @Nullable
    @BindView(R.id.ijkHomePlayCont)
    IjkHomePlayContLayout mIjkHomePlayContLayout;

    /**
     * Inflated once in initViewsAndEvents and added as a non-selectable list header on the first
     * data load.
     */
    private View mVideoViewLayout;
    /**
     * Embedded player created by addPlayFragment; when it is set, setUserVisibleHint pauses it and
     * refreshPlayContent reuses its video view.
     */
    private HomeLivePlayFragment fragment;
    private IMediaController controller;
    private String mListUrl;
    private String mTitle;

    @Nullable
    @BindView(R.id.guester)
    FrameLayout guester;

    public String getmListUrl() {
        return mListUrl;
    }

    public void setmListUrl(String mListUrl) {
        this.mListUrl = mListUrl;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    private LinearLayout mVideoViewContainer;
    boolean isAdd;
    private FinalBitmap fb;
    private RecommendedHomeCategoryListBean liveHomeBeans;
    private LiveCategoryAdapterNew adapter;
    /**
     * Index into the category list of liveInfoBean; -1 means unset, which skips the HD check in
     * eventClick.
     */
    private int position = -1;
    private int mWith = 0;
    private int mHeight = 0;
    private LiveInfoBean liveInfoBean;
    /**
     * Milliseconds during which further list clicks are ignored after one is accepted.
     */
    public static final int CLICK_TIME = 2000;
    /**
     * Message code for a timed list refresh; it only needs to differ from MSG_CLIICK.
     */
    private static final int MSG_REFERSH = 966669;
    private String mSpKeyStr = "LiveNewCategoryListBean";
    /**
     * Cleared on an accepted click and set again when MSG_CLIICK arrives, so at most one channel
     * opens per CLICK_TIME window.
     */
    private boolean mCanClickBoolean = true;
    private Timer mRefreshTimer;
    /**
     * 避免频繁点击的消息
     */
    public static final int MSG_CLIICK = 100;
    /**
     * Created without a Looper, so it uses the looper of the thread that builds the fragment; the
     * Timer thread posts here so the refresh runs on that thread instead of the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFERSH:
                    // Timer ticks while the page is off-screen are dropped, not queued for later.
                    if (mIsVisibleToUser) {
                        getLiveListInfo(mListUrl, true, false);
                    }
                    break;
                case MSG_CLIICK:
                    mCanClickBoolean = true;
                    break;
            }
        }
    };

    /**
     * Caller-supplied data read by eventClick for the HD flag and by initContentData for autoplay;
     * while null, both steps are skipped.
     */
    public LiveInfoBean getLiveInfoBean() {
        return liveInfoBean;
    }

    public void setLiveInfoBean(LiveInfoBean liveInfoBean) {
        this.liveInfoBean = liveInfoBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Without a presenter, the pull-to-refresh ad reload in onRefresh is skipped.
     */
    public LiveNewCategoryListFragment() {

    }

    public LiveNewCategoryListFragment(LivingPresenter mLivingPresenter) {
        this.mLivingPresenter = mLivingPresenter;
    }

    private LivingPresenter mLivingPresenter;


    @Override
    public void onRecViewFlowClickCallback(String clickStr) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {
        Logs.e("livenewcategory", "onUserVisible once");
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void loadDataByFirstVisible() {

    }

    @Override
    protected View getLoadingTargetView() {

        return guester;
    }

    /**
     * 获取高清频道的ID串
     */
    private void getGaoQingChannelEPGId() {
        // Runs on the long-running pool; on success the parsed GaoqingEpgId replaces the shared
        // value in AppContext, and on failure the previous value stays in place.
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String myURL = AppContext.getBasePath().get("channel_contrast_url");

                    HttpTools.get(myURL, new HttpCallback() {

                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);

                            GaoqingEpgId config = JSON.parseObject(t, GaoqingEpgId.class);
                            AppContext.setGaoQingChannelEPGId(config);
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    @Override
    protected void initViewsAndEvents() {
        // A failure to schedule the HD id request is caught so it cannot stop the view setup
        // below.
        try {
            getGaoQingChannelEPGId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 添加定时任务，定时刷新数据
         */
        String timeSpace = AppContext.getBasePath().get("imgrf_time");
        // The configured value is in seconds; for example "30" gives 30000 ms, so the first
        // refresh fires after 30 s and then every 30 s. A value that is not a number is caught and
        // no timer is started.
        if (!TextUtils.isEmpty(timeSpace)) {
            try {
                long longTime = Long.parseLong(timeSpace) * 1000;
                // Views can be rebuilt on the same instance, so any earlier timer is cancelled to
                // avoid two refresh cycles.
                if (mRefreshTimer != null) {
                    mRefreshTimer.cancel();
                }
                mRefreshTimer = new Timer();
                mRefreshTimer.schedule(new MyTask(), longTime, longTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Inflated with no parent because it only joins the hierarchy later, as a list header
            // in initContentData.
            mVideoViewLayout = LayoutInflater.from(mContext).inflate(R.layout.fragment_video_container, null, false);
            mVideoView = mVideoViewLayout.findViewById(R.id.test_fragment);
            mVideoViewContainer = ((LinearLayout) mVideoViewLayout.findViewById(R.id.videoView_container));

            if (mIjkHomePlayContLayout != null) {
                mIjkHomePlayContLayout.setPlayActivity(this);
            }

            if (mTvTitle != null) {
                mTvTitle.setText(mTitle);
            }

            if (null != mRemmendNewListView) {
                mRemmendNewListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                mRemmendNewListView.setPullLoadEnable(false);
                // Only pull-down refresh is enabled; load-more is off because the whole category
                // comes back in one response.
                mRemmendNewListView.setPullRefreshEnable(true);
                mRemmendNewListView.setDrawingCacheEnabled(false);
                View mFooter = LayoutInflater.from(mContext).inflate(R.layout.compelet_txt, null);
                mRemmendNewListView.addFooterView(mFooter);

                // Sends the "close_view" broadcast with tag "1" for receivers elsewhere in the
                // app.
                back_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sendBroad(getActivity(), "1");

                    }
                });

                /**
                 * 频道列表的点击事件
                 */
                mRemmendNewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int n, long id) {
                        // eventClick reads the item at n - 2, so list position 2 is the first
                        // adapter item; for example n = 5 opens item 3.
                        if (n < 1 || n > adapter.getItems().size() + 1) {
                            return;
                        }
                        //判断是否可以执行点击事件
                        if (mCanClickBoolean) {
                            mCanClickBoolean = false;

                            // Removing any pending unlock first keeps exactly one MSG_CLIICK
                            // queued, timed from the latest accepted click.
                            mHandler.removeMessages(MSG_CLIICK);

                            mHandler.sendEmptyMessageDelayed(MSG_CLIICK, CLICK_TIME);

                        } else {
                            return;
                        }
                        eventClick(n);
                    }
                });

                /**
                 * 刷新回调
                 */
                mRemmendNewListView.setXListViewListener(new XListView.IXListViewListener() {

                    @Override
                    public void onRightSlip() {

                    }

                    @Override
                    public void onRefresh() {
                        getLiveListInfo(mListUrl, true, false);
                        // The ad reload only applies to the first category page and only when a
                        // presenter was given; each LivingFragment child hides its ad layout and
                        // requests new ad data.
                        if (mLivingPresenter != null && position == 0) {
                            if (getChildFragmentManager() != null
                                    && getChildFragmentManager().getFragments() != null) {
                                if (getChildFragmentManager().getFragments().size() > 0) {
                                    for (int i = 0; i < getChildFragmentManager().getFragments().size(); i++) {
                                        if (getChildFragmentManager().getFragments().get(i) instanceof LivingFragment) {
                                            ((LivingFragment) getChildFragmentManager().getFragments().get(i)).rl_liveAd.setVisibility(View.GONE);
                                            ((LivingFragment) getChildFragmentManager().getFragments().get(i)).getLiveHomeAdData();
                                        }
                                    }
                                }
                            }
                        }
                        // Called at once, not when the request finishes, so the refresh header
                        // closes even if the response arrives later or never.
                        mRemmendNewListView.stopRefresh();
                    }

                    @Override
                    public void onLoadMore() {
                    }

                    @Override
                    public void onLeftSlip() {
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // First load; the callback runs initContentData, which needs mVideoViewLayout, so the
        // inflation above must come first.
        getLiveListInfo(mListUrl, true, false);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_new_category_list;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
    }

    @Override
    protected boolean isBindEventBusHere() {
        // true makes the base class register for EventBus; events arriving through onCommingEvent
        // are ignored.
        return true;
    }

    /**
     * Maps a list position to an adapter item (offset 2), converts it to a LiveHomeCategory bean,
     * sets the global HD flag, and starts PlayActivity with the bean and a breadcrumb label.
     */
    public void eventClick(int position) {
        List<RecommendedHomeCategoryListBean.DataEntity.ItemsEntity> beans = null;
        beans = adapter.getItems();


        RecommendedHomeCategoryListBean.DataEntity.ItemsEntity newbean = beans.get(position - 2);
        LiveHomeCategory.DataEntity.ItemsEntity bean = BeanConvertUtils.getInstance().convertLiveBean(newbean);

        // When liveInfoBean is missing or position is -1, the HD flag keeps whatever value an
        // earlier screen left in ControllerUI.
        if (liveInfoBean != null && liveInfoBean.getData() != null && this.position != -1) {
            if (!liveInfoBean.getData().getLiveCategoryList().isEmpty() && liveInfoBean.getData().getLiveCategoryList().get(this.position) != null) {
                // A category is treated as HD only when its isHD field is exactly "1"; any other
                // value, including null, clears the flag.
                if ("1".equals(liveInfoBean.getData().getLiveCategoryList().get(this.position).getIsHD())) {
                    ControllerUI.getInstance().setmIsGaoQing(true);
                } else {
                    ControllerUI.getInstance().setmIsGaoQing(false);
                }
            } else {
                ControllerUI.getInstance().setmIsGaoQing(false);
            }

        }

        Intent intent = new Intent();
        intent.putExtra("liveBean", bean);
        intent.putExtra("wch", "直播/" + mTitle);
        Crumb.setCrumb(Crumb.LAYER2.value(), mTitle);

        intent.setClass(getActivity(), PlayActivity.class);
        // Sets the shared call-pause flag before PlayActivity starts.
        ControllerUI.getInstance().setmIsCallPause(true);
        if (AppContext.getCurrentActivity() instanceof LiveListNewActivity) {
        }
        startActivity(intent);

    }

    /**
     * Reads the saved theme from default SharedPreferences, with ResourceBlueStyle as the fallback
     * when "StyleKey" was never written.
     */
    protected int getPersistStyle() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return preference.getInt("StyleKey", R.style.ResourceBlueStyle);
    }


    /**
     * 请求列表数据
     *
     * @param url
     */
    private void getLiveListInfo(String url, final boolean isFirstEnter, boolean isOnRefresh) {
        // The callback below stores the result and calls initContentData on success, or shows the
        // network error view with a retry on a null result.
        RecommendHomeCategoryCommand mRecommendHomeCommand = new RecommendHomeCategoryCommand(url);
        mRecommendHomeCommand.addCallBack("LiveHomeCallBack", new ICallBack<RecommendedHomeCategoryListBean>() {

            @Override
            public void callBack(AbstractCommand<RecommendedHomeCategoryListBean> command, RecommendedHomeCategoryListBean commend, Exception ex) {
                if (commend != null) {
                    toggleNetworkError(false, null);
                    liveHomeBeans = commend;
                    initContentData();
                } else {
                    // The retry listener reloads with the current mListUrl, not the url argument,
                    // so a changed URL is picked up on retry.
                    toggleNetworkError(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getLiveListInfo(mListUrl, true, false);
                        }
                    });
                }
            }
        });
    }

    public View getVideoView() {
        return mVideoView;
    }

    public LinearLayout getVideoContainerView() {
        return mVideoViewContainer;
    }

    /**
     * 初始化内容数据
     */
    private synchronized void initContentData() {
        try {
            // The header view and adapter are created only when the list has no adapter yet. An empty
            // adapter is refilled and set again. Otherwise the new items replace the old ones in place.
            if (adapter == null || adapter.getCount() <= 0) {
                // The header must be added before setAdapter; older ListView versions reject
                // addHeaderView after an adapter is set, and checking getAdapter keeps the header
                // from being added twice.
                if (mRemmendNewListView.getAdapter() == null) {
                    mRemmendNewListView.addHeaderView(mVideoViewLayout, null, false);
                    adapter = new LiveCategoryAdapterNew(AppContext.getInstance(), mTitle);
                }
                adapter.setItems(liveHomeBeans.getData().getItems());
                mRemmendNewListView.setAdapter(adapter);
                // Only the page with this fixed title copies its items into PlayDataManage as the
                // shared HD list.
                if (mTitle != null && mTitle.equals("高清频道")) {
                    PlayDataManage.getInstance(AppContext.getInstance()).setmGaoQingList(liveHomeBeans.getData().getItems());
                    Logs.e("livenewcate", "----------100-------->" + liveHomeBeans.getData().getItems().size());
                }
            } else {
                /**
                 * 刷新数据
                 */
                adapter.setItems(liveHomeBeans.getData().getItems());
                adapter.notifyDataSetChanged();
            }
            // Autoplay runs only when liveWinControl is "1" and the network is up; an empty
            // liveWin list makes get(0) throw, which the catch below absorbs, so nothing plays.
            if (liveInfoBean != null && liveInfoBean.getData() != null) {
                if (liveInfoBean.getData().getLiveWinControl() != null) {
                    if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                        if (liveInfoBean.getData().getLiveWinControl().equals("1")) {
                            bean = BeanConvertUtils.getInstance().convertLiveBean(liveInfoBean.getData().getLiveWin().get(0));
                            addPlayFragment();
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the caller's context because sendBroadcast needs one; a null activity here would throw.
     */
    private void sendBroad(Context context, String tag) {
        Intent it = new Intent("close_view").putExtra("close_view_tag", tag);
        context.sendBroadcast(it);
    }

    public void resetLiveBean() {
    }

    /**
     * Resets the shared advert state before a new stream: completion count 0, playing index -1, a
     * new time-based ad number, an empty ad map, and nulls in the first getmAdTotal slots of the
     * video-ad array.
     */
    private void resetAdvertFlag() {
        Advertisement.getInstance(mContext).setmAdCompleteCount(0);
        Advertisement.getInstance(mContext).setmAdIndexPlaying(-1);
        Advertisement.getInstance(mContext).setmAdNum(System.currentTimeMillis());
        Advertisement.getInstance(mContext).getmAdMap().clear();
        for (int i = 0; i < Advertisement.getInstance(mContext).getmAdTotal(); i++) {
            (Advertisement.getInstance(mContext).getmVideoAdBeans())[i] = null;
        }
    }

    /**
     * Handlers are removed before stopping so no queued player callback runs against a stopped or
     * released view.
     */
    private void stopPlayer(IjkVideoView mIjkVideoView) {
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();

        mIjkVideoView.stopPlayback();
        mIjkVideoView.release(false);
    }

    /**
     * Reuses the embedded player for a new stream: stop it, load the new bean, clear ad state,
     * rebind the P2P process, set live flags, reset the controller's live and ad views, then run
     * PlayProcess on the same video view.
     */
    private void refreshPlayContent() {

        if (fragment != null && fragment.getIjkVideoView() != null) {
            /**
             * 先释放播放器
             */
            IjkVideoView mIjkVideoView = fragment.getIjkVideoView();

            stopPlayer(mIjkVideoView);


            PlayDataManage.getInstance(mContext).setmLiveBean(bean);
            resetAdvertFlag();


            P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
            // Cleared so the P2P buffer is treated as not yet ready for the new stream.
            P2PPlayProcess.isBufferSuccess = false;

            ControllerUI.getInstance().setmPlayType(1);
            ControllerUI.getInstance().setmHomePlayType(1);
            ControllerUI.getInstance().setmIsLiving(true);

            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() != null
                    && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                ((PlayMediaController) mIjkVideoView.getmMediaController()).initBackLiveView();
                ((PlayMediaController) mIjkVideoView.getmMediaController()).hideAdView();
            }

            Advertisement.getInstance(mContext).setmAdEnd(false);
            PlayProcess.getInstance(mContext, mIjkVideoView).run();

            // 通知切换回直播模式
            EventBus.getDefault().post(new EventCenter<Integer>(101));
        }
    }

    /**
     * Starts the embedded player only on the first category (position 0 or unset) while
     * AppContext.intLivePos is not above 0. When a player was already added, it only switches
     * stream, and only when ismIsHomeNoCopyRight is set.
     */
    public void addPlayFragment() {
        try {
            if (position <= 0 && AppContext.intLivePos <= 0) {
                /**
                 * 第一次播放时需要加载一个HomeLivePlayFragment
                 */
                if (ControllerUI.getInstance().ismIsAddPlayer()) {
                    if (ControllerUI.getInstance().ismIsHomeNoCopyRight()) {
                        refreshPlayContent();
                    }
                } else {

                    if (adapter != null && liveInfoBean != null) {
                        // host is set before the commit, because the PlayFragment view callbacks
                        // read host fields as soon as they run.
                        fragment = new PlayFragment();
                        ((PlayFragment) fragment).host = this;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("liveplay", bean);
                        fragment.setArguments(bundle);
                        fragment.setListFragment(this);
                        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                        // commitAllowingStateLoss is used because this can run from an async data
                        // callback after the activity has saved its state, where commit would
                        // throw.
                        fragmentTransaction.replace(R.id.test_fragment, fragment).commitAllowingStateLoss();
                        // Set globally so later loads, on this page or others, take the refresh
                        // branch instead of creating a second player.
                        ControllerUI.getInstance().setmIsAddPlayer(true);

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeLivePlayFragment getFragment() {
        return fragment;
    }

    public void setFragment(HomeLivePlayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 定时任务
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread; it only posts MSG_REFERSH, and the handler decides
            // whether to refresh based on visibility.
            Message message = new Message();
            message.what = MSG_REFERSH;
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before super so the handler sees the new visibility at once.
        mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        //暂停全局播放器
        if (!mTitle.equals("央视频道")) {
            if (fragment != null) {
                fragment.pause();
            }
        }
    }


    @Override
    public void onDestroyView() {

        // Cancelling stops new MSG_REFERSH posts once the view is gone.
        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
        // 释放背景图
        unbindDrawables(mRemmendNewListView);
        System.gc();
        super.onDestroyView();
    }

    /**
     * Walks the tree depth first, detaching background callbacks and clearing backgrounds on API
     * 16 and up, then empties each group. AdapterView is skipped because its removeAllViews throws
     * UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        try {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                }
            }
            if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void changeScreen(int screenWidth, int screenHeight, int playerWidth, int playerHeight) {
    }

    /**
     * Player subclass that switches the host between embedded and fullscreen layouts by moving
     * host.mVideoView and toggling the MainActivity chrome; it assumes host was set by
     * addPlayFragment.
     */
    public static class PlayFragment extends HomeLivePlayFragment {
        LiveNewCategoryListFragment host;

        @Override
        protected void showTopView() {
            // Chrome changes only apply inside MainActivity; in any other activity this does
            // nothing.
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                View view = activity.findViewById(R.id.live_top);
                View indicator = activity.findViewById(R.id.indicator);
                View view_line = activity.findViewById(R.id.live_top_line);
                View home3Fragment_xViewPager = activity.findViewById(R.id.tv_view_pager);

                if (null != view) {
                    view.setVisibility(View.VISIBLE);
                }
                if (null != indicator) {
                    indicator.setVisibility(View.VISIBLE);
                }
                if (null != view_line) {
                    view_line.setVisibility(View.VISIBLE);
                }

                // Paging is turned back on when leaving fullscreen, undoing hideTopView.
                if (null != home3Fragment_xViewPager && home3Fragment_xViewPager instanceof XViewPager) {
                    ((XViewPager) home3Fragment_xViewPager).setEnableScroll(true);
                }
            }

        }

        @Override
        protected void showBottomView() {
            // The video view must leave its current parent before addView, since a view with a
            // parent cannot be added again; this returns it to the header container and shows the
            // list.
            if (host.mRemmendNewListView != null) {
                host.mRemmendNewListView.setVisibility(View.VISIBLE);
                ((LinearLayout) (host.mVideoView.getParent())).removeView(host.mVideoView);
                host.mVideoViewContainer.addView(host.mVideoView);
            }

            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                View mBottomLayout = activity.findViewById(R.id.main_bottom_layout);
                View bottomSpace = activity.findViewById(R.id.bottom_space);
                View liveadLayout = activity.findViewById(R.id.rl_liveAd);
                if (mBottomLayout != null) {
                    mBottomLayout.setVisibility(View.VISIBLE);
                }
                if (bottomSpace != null) {
                    bottomSpace.setVisibility(View.VISIBLE);
                }
                // The live ad layout comes back only while LivingFragment.closeAd is true;
                // otherwise it stays hidden.
                if (liveadLayout != null && LivingFragment.closeAd) {
                    liveadLayout.setVisibility(View.VISIBLE);
                } else if (liveadLayout != null) {
                    liveadLayout.setVisibility(View.GONE);
                }
            }


        }

        @Override
        protected void hideTopView() {
            // Hides the top bar, tab indicator and divider for fullscreen.
            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                View view = activity.findViewById(R.id.live_top);
                View indicator = activity.findViewById(R.id.indicator);
                View view_line = activity.findViewById(R.id.live_top_line);
                View home3Fragment_xViewPager = activity.findViewById(R.id.tv_view_pager);

                if (null != view) {
                    view.setVisibility(View.GONE);
                }
                if (null != indicator) {
                    indicator.setVisibility(View.GONE);
                }
                if (null != view_line) {
                    view_line.setVisibility(View.GONE);
                }

                // Swiping is disabled so horizontal gestures on the fullscreen player do not
                // change the pager page.
                if (null != home3Fragment_xViewPager && home3Fragment_xViewPager instanceof XViewPager) {
                    ((XViewPager) home3Fragment_xViewPager).setEnableScroll(false);
                }
            }

        }

        @Override
        protected void hideBottomView() {

            // Moves the video view out of the list header into the list's own parent and hides the
            // list, so the player fills the space the list used; both parents are cast to
            // LinearLayout.
            if (host.mRemmendNewListView != null) {
                ((LinearLayout) (host.mVideoView.getParent())).removeView(host.mVideoView);
                LinearLayout parent = (LinearLayout) (host.mRemmendNewListView.getParent());
                if (parent != null) {
                    parent.addView(host.mVideoView);
                }
                host.mRemmendNewListView.setVisibility(View.GONE);
            }

            Activity activity = getActivity();
            if (activity instanceof MainActivity) {
                View mBottomLayout = activity.findViewById(R.id.main_bottom_layout);
                View relativeLayout = activity.findViewById(R.id.ad_bottom_relative_layout);
                View bottomSpace = activity.findViewById(R.id.bottom_space);
                View liveadLayout = activity.findViewById(R.id.rl_liveAd);
                // All bottom-bar, ad and spacer views are hidden unconditionally for fullscreen,
                // unlike showBottomView, which brings back the live ad only when
                // LivingFragment.closeAd is set.
                if (mBottomLayout != null) {
                    mBottomLayout.setVisibility(View.GONE);
                }
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
                if (bottomSpace != null) {
                    bottomSpace.setVisibility(View.GONE);
                }
                if (liveadLayout != null) {
                    liveadLayout.setVisibility(View.GONE);
                }
                // 小屏全屏互转
                ((MainActivity) activity).setBigAdPic(host.mVideoViewLayout);
            }

        }
    }
}
