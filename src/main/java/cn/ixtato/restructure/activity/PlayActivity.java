/*
 * Runs the live-channel playback screen: it reads the channel item from the launching intent's
 * "liveBean" extra, places a PlayFragment player in the play container, and builds the tabbed
 * lower panel whose pages depend on the channel type, the gaoqing flag and the channel's interact
 * type. The share button, collect button and volume keys all act on the player held in the shared
 * `fragment` field; in multi-view mode that field is switched to the inner player of the
 * DuoShiJiaoFragment tab. The current channel bean is kept in PlayDataManage so that sharing,
 * collecting and event code 101 all read the same item. Global flags in ControllerUI and Variables
 * are set during play and reset in onDestroy.
 */
package cn.ixtato.restructure.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.CommonUtils;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.live.InteractTypeBean;
import cn.ixtato.domain.bean.vod.GaoqingEpgId;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.controller.AdMediaController;
import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.collect.manage.CollectManager;
import cn.ixtato.restructure.collect.xinterface.CollectListener;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.fragment.LivePlayFragment;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.timeshift.manage.TimeShiftManager;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.adapter.live.LiveTabAdapter;
import cn.ixtato.ui.dialog.ShareToPopupWindow;
import cn.ixtato.ui.fragment.live.DuoShiJiaoFragment;
import cn.ixtato.ui.fragment.live.JiemuFragment;
import cn.ixtato.ui.fragment.live.LiveChatFragment;
import cn.ixtato.ui.fragment.live.WangpaiFragment;
import cn.ixtato.utils.HttpURLConnectionUtil;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IMediaController;
import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * The base class supplies the container, view pager, tab layout and lifecycle hooks such as
 * addPlayFragment, setBottom and initVoicecontrol that this class overrides.
 */
public class PlayActivity extends BasePlayActivity {
    private RelativeLayout mLayoutplay;

    /**
     * The player whose controls this activity drives; besides the PlayFragment created here, the
     * layout listener and the share-dismiss listener overwrite it with the inner player of a
     * DuoShiJiaoFragment when multi-view is on.
     */
    private LivePlayFragment fragment;

    /**
     * Tab pages in the same order as titles; it is set to null in onDestroy, which is why the
     * readers below check it for null.
     */
    List<Fragment> fragments = new ArrayList<>();

    /**
     * Tab labels, two or three of them, filled by setBottom; refresh rebuilds the pages but keeps
     * this list as it is.
     */
    private List<String> titles;

    private LiveTabAdapter mAdapter;

    /**
     * Width and height the layout listener last adapted to; both start at 0, so the first layout
     * whose container exceeds 100 px in either dimension triggers an adaptation.
     */
    int mWith = 0;

    int mHeight = 0;

    private LiveHomeCategory.DataEntity.ItemsEntity bean;

    private ImageView btnXdhShare, ivShareShade;

    private ImageView btnXdhCollect;

    private ShareToPopupWindow mSharePoupWindow;
    private String mChannelType;
    String mChannelId; //频道ID
    String mEPGId; //频道EPGID
    String mChannelTitle;//频道标题
    String mShareUrl;//频道分享url
    String mPlayingTitle;
    private AdMediaController adMediaController;
    private LiveHomeCategory.DataEntity.ItemsEntity mLiveBean;
    /**
     * Media controller chosen for the last volume key; it is kept between presses, so if no new
     * one is picked the previous one is reused.
     */
    private IMediaController controller;
    private AudioManager audioMgr;// 声音调节
    /**
     * Upper bound of the music stream, read in initVoicecontrol and used to clamp volume-up steps.
     */
    private int mMaxVolume;
    @Override
    protected void onStart() {
        super.onStart();
        // Hands this activity to the base class's play layout so it can call back into it.
        mIjkPlayContLayout.setPlayActivity(this);
        GaoqingEpgId gaoqingEpgId = AppContext.getGaoQingChannelEPGId();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void addPlayFragment() {
        try {
            // Marks the current playback as a normal live play rather than an interaction play in
            // the shared UI state.
            ControllerUI.getInstance().setmIsInteractionPlay(false);
        // If the extra is missing, bean is null and the next line throws; the catch below swallows
        // it, so no player is added.
        bean= (LiveHomeCategory.DataEntity.ItemsEntity) getIntent().getParcelableExtra("liveBean");
        mChannelType = bean.getChannelType();
        if(!"1".equals(mChannelType)) {
            //如果开启听 台 服务
            if(ListenTvManager.getInstance(mContext).isListeningTV()){
                ListenTvManager.getInstance(mContext).stopListenService();
            }
            // With an existing player no new transaction is made: the collect icon is refreshed
            // and the fragment's onResume is called directly.
            if(fragment != null){
                initCollectBtn();
                fragment.onResume();
            }else{
                fragment = new PlayFragment();
                ((PlayFragment) fragment).host = this;
                Intent intent = getIntent();
                if (intent != null) {
                    Bundle bundle = new Bundle();
                    // The same intent item is passed to the fragment under the key "liveplay".
                    bundle.putParcelable("liveplay", intent.getParcelableExtra("liveBean"));
                    fragment.setArguments(bundle);
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved.
                fragmentTransaction.replace(R.id.playContainer, fragment).commitAllowingStateLoss();


                // Sized once right after the commit; the layout listener in setBottom resizes it
                // again when the container changes by more than 100 px.
                fragment.setFullScreenForBottomNav();
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
            }

        }
    } catch (Exception e) {
        e.printStackTrace();

    }
    }
    @Override
void initVoicecontrol(){ // 声音调节
        audioMgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {// 按键响应，按下音量增大  按键，音量增大一格；按下音量减小  按键，音量减小一格。
        try {
        int action = event.getAction();
        int keycode = event.getKeyCode();
        switch (keycode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
        if (action == KeyEvent.ACTION_UP) {
        // In multi-view the first tab's DuoShiJiaoFragment supplies the controller; otherwise the
        // single player does.
        if (ControllerUI.getInstance().ismIsMuliWatch()) {
        if(fragments!=null&&fragments.size()>0){
        if (fragments.get(0) instanceof DuoShiJiaoFragment) {
        DuoShiJiaoFragment t_fragment = (DuoShiJiaoFragment) fragments.get(0);
        controller= t_fragment.getIjkVideoView().getmMediaController();
        }}
        }else{
        controller=fragment.getIjkVideoView().getmMediaController();
        }
        // The step is taken from the system stream volume, not from the controller, so it always
        // starts from the real current level.
        int curVol=audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        curVol++;
        if (curVol > mMaxVolume)
        curVol = mMaxVolume;
        if(controller!=null){
        controller.setVoice(curVol);}

        }
        return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        if (action == KeyEvent.ACTION_UP) {
        if (ControllerUI.getInstance().ismIsMuliWatch()) {
        if(fragments!=null&&fragments.size()>0){
        if (fragments.get(0) instanceof DuoShiJiaoFragment) {
        DuoShiJiaoFragment t_fragment = (DuoShiJiaoFragment) fragments.get(0);
        controller= t_fragment.getIjkVideoView().getmMediaController();
        }}
        }else{
        controller=fragment.getIjkVideoView().getmMediaController();
        }
        // Same as volume up, but clamped at 0; e.g. a current 0 stays 0.
        int curVol=audioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        curVol--;
        if (curVol < 0)
        curVol = 0;
        if(controller!=null){
        controller.setVoice(curVol);}
        }
        return true;
        default:
        break;
        }} catch (Exception e) {
        e.printStackTrace();
        }
        return super.dispatchKeyEvent(event);
        }
    /**
     * 根据对应关系，查到直播ID
     *
     * @param mChannelId liveId
     * @return 返回 EPGId
     */
    public String getEpgId(String mChannelId) {
        GaoqingEpgId gaoqingEpgId = AppContext.getGaoQingChannelEPGId();

        if (gaoqingEpgId != null && gaoqingEpgId.getData() != null && !gaoqingEpgId.getData().isEmpty()) {

            for (int i = 0; i < gaoqingEpgId.getData().size(); i++) {
                GaoqingEpgId.DataEntity entry = gaoqingEpgId.getData().get(i);

                if (entry != null && entry.getChannelId() != null && mChannelId != null && mChannelId.equals(entry.getChannelId())) {
                    if (!TextUtils.isEmpty(entry.getEpgId())) {
                        mChannelId = entry.getEpgId();
                        return mChannelId;
                    }
                }
            }

            return mChannelId;
        }

        return mChannelId;
    }
    /**
     * Makes a blocking HTTP request to the configured "getchanneinfo_url" with "&id=" and the
     * channel id appended, and returns the interact type from the parsed reply; an empty reply, a
     * parse with no data, or any exception yields null.
     */
    public String getLiveBeanByChannelId(String mChannelId){
        String jsonStr = null;
        try {
            jsonStr = HttpURLConnectionUtil.getJsonStr(AppContext.getBasePath().get("getchanneinfo_url") + "&id=" + mChannelId, 2);
            if(!TextUtils.isEmpty(jsonStr)) {
                InteractTypeBean interactTypeBean = JSON.parseObject(jsonStr, InteractTypeBean.class);
                if (interactTypeBean != null && interactTypeBean.getData() != null) {
                    return interactTypeBean.getData().getInteractType();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
    @Override
    protected void setBottom() {
        bean= (LiveHomeCategory.DataEntity.ItemsEntity) getIntent().getParcelableExtra("liveBean");
        // Unlike addPlayFragment, nothing here catches a missing "liveBean" extra.
        Logs.e("SSUJUN",bean.getChannelId());
        String chanelId=bean.getChannelId();
        mChannelType = bean.getChannelType();

        titles = new ArrayList<String>();
        // Type "1" gives two tabs, the multi-view page and recommendations, and sets the global
        // multi-view flag that the volume, layout, share and event code read.
        if (!TextUtils.isEmpty(mChannelType) && "1".equals(mChannelType)) {

            //多视角页面
            fragments.add(DuoShiJiaoFragment.newInstance(chanelId, bean.getMultiChannelUrl()));
            titles.add("多视角");
            titles.add("推荐");

            fragments.add(WangpaiFragment.newInstance("cctv3"));

            ControllerUI.getInstance().setmIsMuliWatch(true);
        } else {

            // In gaoqing mode the channel id is mapped through getEpgId first, and the mapped id
            // is used for the program list, the chat tab and initChannel.
            if(ControllerUI.getInstance().ismIsGaoQing()){
                String mEpgId = getEpgId(chanelId);
                fragments.add(JiemuFragment.newInstance(mEpgId));
                titles.add("节目单");
                titles.add("王牌节目");
                fragments.add(WangpaiFragment.newInstance("cctv3"));
                // A third tab appears only when an interact type is known, first from the bean and
                // otherwise from the server; its label is that interact type text.
                if(!TextUtils.isEmpty(bean.getInteractType())) {
                    titles.add(bean.getInteractType());
                    fragments.add(LiveChatFragment.newInstance(mEpgId));
                }else{
                    String interactTypeStr = getLiveBeanByChannelId(mEpgId);
                    if(!TextUtils.isEmpty(interactTypeStr)) {
                        titles.add(interactTypeStr);
                        fragments.add(LiveChatFragment.newInstance(mEpgId));
                    }
                }
                initChannel(mEpgId);
            }else{
                fragments.add(JiemuFragment.newInstance(chanelId));
                titles.add("节目单");
                titles.add("王牌节目");
                // A channel id starting with the configured "channel_compare_str" gets the "cctv5"
                // recommendations, any other id gets "cctv3".
                if (chanelId != null && !TextUtils.isEmpty(AppContext.getBasePath().get("channel_compare_str")) && chanelId.startsWith(AppContext.getBasePath().get("channel_compare_str"))) {
                    fragments.add(WangpaiFragment.newInstance("cctv5"));
                } else {
                    fragments.add(WangpaiFragment.newInstance("cctv3"));
                }

                if(!TextUtils.isEmpty(bean.getInteractType())) {
                    titles.add(bean.getInteractType());
                    fragments.add(LiveChatFragment.newInstance(chanelId));
                }else{
                    String interactTypeStr = getLiveBeanByChannelId(chanelId);
                    if(!TextUtils.isEmpty(interactTypeStr)) {
                        titles.add(interactTypeStr);
                        fragments.add(LiveChatFragment.newInstance(chanelId));
                    }
                }
                initChannel(chanelId);
            }
        }

        // titles holds two or three entries here, so indexes 0 and 1 always exist and index 2 is
        // used only when there are three.
        mAdapter = new LiveTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mAdapter);
        tab_indictor.setTabMode(TabLayout.MODE_FIXED);
        tab_indictor.addTab(tab_indictor.newTab().setText(titles.get(0)));
        tab_indictor.addTab(tab_indictor.newTab().setText(titles.get(1)));
        if (titles.size() == 3) {
            tab_indictor.addTab(tab_indictor.newTab().setText(titles.get(2)));
        }
        tab_indictor.setupWithViewPager(viewpager);


        btnXdhShare = (ImageView) findViewById(R.id.btnXdhShare);
        ivShareShade = (ImageView) findViewById(R.id.ivShareShade);
        btnXdhCollect = (ImageView) findViewById(R.id.btnXdhCollect);
        // Stored so that openShare, the collect callback, refresh and event code 101 read the
        // current channel from PlayDataManage.
        PlayDataManage.getInstance(mContext).setmLiveBean(bean);
        initCollectBtn();

        btnXdhShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShare();

            }
        });
        btnXdhCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the collected state after the action; only when it is
                // collected and a program title is known is a tracking event sent.
                CollectManager.getInstance(mContext).runLiveCollect(new CollectListener() {
                    @Override
                    public void isHasCollectedCallback(boolean isCollected) {
                        btnXdhCollect.setBackgroundResource(isCollected ? R.drawable.zbcollect_p : R.drawable.zbcollect_n);
                        if (isCollected && PlayDataManage.getInstance(PlayActivity.this).getmBackPlayBean() != null
                                && !CommonUtils. isEmpty(PlayDataManage.getInstance(PlayActivity.this).getmBackPlayBean().getT())){
                            String mPlayingTitle = PlayDataManage.getInstance(PlayActivity.this).getmBackPlayBean().getT();
                            AppContext.setTrackEvent(mPlayingTitle, "收藏", "直播" + bean.getChannelId(), "",
                                    "", AppContext.getInstance());
                        }

                    }
                });
            }
        });


        mLayoutplay = (RelativeLayout) findViewById(R.id.layoutplay);

        // Runs on every layout pass; only a change above 100 px in width or height resizes the
        // player, e.g. stored 0x0 and a 1080x608 container adapts and stores 1080x608, while a
        // later 1080x650 (difference 42) is ignored.
        mLayoutplay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (mPlayContainer != null) {
                    int tWithDiff = mWith - mPlayContainer.getWidth();

                    int tHeightDiff = mHeight - mPlayContainer.getHeight();


                    // In multi-view the field is switched to the inner player before sizing, which
                    // also changes the player the other handlers use.
                    if (ControllerUI.getInstance().ismIsMuliWatch()) {
                        if (fragments != null) {
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) instanceof DuoShiJiaoFragment) {
                                    fragment = ((DuoShiJiaoFragment) fragments.get(i)).getFragment();
                                }
                            }
                        }
                    }

                    if (fragment != null) {
                        // 播放区域尺寸变化超过100像素时重新适配
                        if (tWithDiff > 100 || tWithDiff < -100 || tHeightDiff > 100 || tHeightDiff < -100) {

                            mWith = mPlayContainer.getWidth();

                            mHeight = mPlayContainer.getHeight();

                            fragment.setFullScreenForBottomNav();
                            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
                            Logs.e("PlayActivity", "刷新");
                        }
                    }

                }

            }
        });

    }

    /**
     * 清理handler和关闭播放器
     */
    private void stopPlayer() {
        if (fragment != null) {
            HandlerManager.getInstance(mContext, fragment.getIjkVideoView()).setIjkVideoView(fragment.getIjkVideoView()).removeAllHandler();

            if (fragment.getIjkVideoView() != null) {
                fragment.getIjkVideoView().stopPlayback();
                fragment.getIjkVideoView().release(false);
            }
        }

    }

    @Override
    protected void messageSubmit() {

        // Reports a chat submission, labelled with the current intent bean's channel id.
        AppContext.setTrackEvent("", "边看边聊", "直播_" + bean.getChannelId(), bean.getChannelId(), "评论", this);
    }

    /**
     * Sets the collect icon to the pressed or normal drawable according to the collected state
     * reported to the callback.
     */
    private void initCollectBtn() {
        //直播收藏按钮
        CollectManager.getInstance(mContext).isHasCollected(new CollectListener() {
            @Override
            public void isHasCollectedCallback(boolean isCollected) {
                btnXdhCollect.setBackgroundResource(isCollected ? R.drawable.zbcollect_p : R.drawable.zbcollect_n);
            }
        });
    }

    public void changeScreen(int w, int h, int oldw, int oldh) {
    }

    /**
     * 分享
     */
    private void openShare() {
        IjkVideoView mIjkVideoView = null;
        if (fragment != null) {
            mIjkVideoView = fragment.getIjkVideoView();
        }
        LiveHomeCategory.DataEntity.ItemsEntity bean = PlayDataManage.getInstance(mContext).getmLiveBean();
        mChannelId = bean.getChannelId(); //频道ID
        mEPGId = bean.getChannelId(); //频道EPGID
        mChannelTitle = bean.getTitle();//频道标题
        mShareUrl = bean.getShareUrl();//频道分享url
        mPlayingTitle = bean.getTitle();
        // A time-shift start is used only when the seek bar exists, its progress is above 0 and a
        // begin time above 0 is set; otherwise the start is 0.
        if (mIjkVideoView != null && TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar() != null &&
                TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getSeekBar().getProgress() > 0
                && TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime() != null
                && TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).getTimeShiftBeginTime().getTime() > 0
                ){
            // Progress is scaled by 1000 and added to the begin time, then divided by 1000; e.g.
            // progress 30 and begin time 5000000 give (30000 + 5000000) / 1000 = 5030.
            Variables.start = (TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView). getSeekBar().getProgress() * 1000 +
                    TimeShiftManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView). getTimeShiftBeginTime().getTime()) / 1000;
        }else{
            Variables.start=0;
        }
        // Sets the global flag when the channel id contains the configured "channel_compare_str";
        // onDestroy resets it to false.
        if (mChannelId != null && !TextUtils.isEmpty(AppContext.getBasePath().get("channel_compare_str")) && mChannelId.contains(AppContext.getBasePath().get("channel_compare_str"))) {
            Variables.isAoYun = true; //是否是奥运频道
        } else {
            Variables.isAoYun = false; //是否是奥运频道
        }


        // The current program title from the back-play bean replaces the channel title when it is
        // non-empty.
        if(PlayDataManage.getInstance(this).getmBackPlayBean() != null
                && !CommonUtils. isEmpty(PlayDataManage.getInstance(this).getmBackPlayBean().getT())){
            mPlayingTitle = PlayDataManage.getInstance(this).getmBackPlayBean().getT();
        }

        String picUrl = bean.getImgUrl() ;

        // Dismissing an earlier window also runs that window's dismiss listener before the new one
        // is built.
        if (mSharePoupWindow != null) {
            mSharePoupWindow.dismiss();
        }
        // The shade is shown while the window is open and hidden again by the dismiss listener.
        ivShareShade.setVisibility(View.VISIBLE);
        mSharePoupWindow = new ShareToPopupWindow(mChannelId, true, PlayActivity.this, mChannelTitle, picUrl, mShareUrl, mPlayingTitle);
        mSharePoupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mSharePoupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSharePoupWindow.setBackgroundDrawable(new ColorDrawable(0xAF000000));
        mSharePoupWindow.showAtLocation(btnXdhShare, Gravity.BOTTOM, 0, 0);

        // The listener captures the player that was current when the window opened.
        final IjkVideoView view = mIjkVideoView;
        mSharePoupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ivShareShade.setVisibility(View.GONE);

                // When an ad is playing, the ad player is restarted and message 7090 is removed
                // before being sent again, so only one such message is queued.
                if(Advertisement. getInstance( mContext).ismAdIsPlaying()&& view!=null){
                    LiveAdPlayProcess. getInstance( mContext,view).setIjkVideoView(view).playHandler.removeMessages(7090);
                    view.start();
                    LiveAdPlayProcess. getInstance( mContext,view).setIjkVideoView(view).playHandler.sendEmptyMessage(7090);
                }else{
                IjkVideoView fragmentIjkVideoView = null;
                // Outside ad play, multi-view resumes the inner player of the DuoShiJiaoFragment
                // tab, otherwise the captured player; the pause icon is set and the loading bar
                // hidden.
                if (ControllerUI.getInstance().ismIsMuliWatch()) {
                    if (fragments != null) {
                        for (int i = 0; i < fragments.size(); i++) {
                            if (fragments.get(i) instanceof DuoShiJiaoFragment) {
                                fragment = ((DuoShiJiaoFragment) fragments.get(i)).getFragment();
                                fragmentIjkVideoView = fragment.getIjkVideoView();
                            }
                        }
                    }
                } else {
                    fragmentIjkVideoView = view;
                }
                if (fragmentIjkVideoView != null) {
                    fragmentIjkVideoView.start();
                    //直播的
                    if (fragmentIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                        ((PlayMediaController) fragmentIjkVideoView.getmMediaController()).setBtnPlayBgResource(R.drawable.quanping_zanting);
                    }
                    LoadingManage.getInstance(mContext, fragmentIjkVideoView).hideProgressBar();// 立即隐藏
                }}
            }
        });

        // onResume clears this flag again.
        ControllerUI.getInstance().setmIsShowShare(true);

        //暂停播放器
        if (mIjkVideoView != null&&Advertisement. getInstance( mContext).ismAdIsPlaying()) {//如果是播放广告，暂停倒计时
            LiveAdPlayProcess. getInstance( mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).playHandler.removeMessages(7090);
            mIjkVideoView.pause();
        }else {
            if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                ((PlayMediaController) mIjkVideoView.getmMediaController()).dealSharePlayPause();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (mSharePoupWindow != null) {
            mSharePoupWindow.dismiss();//如果通话回来。。。取消分享
        }

        ControllerUI.getInstance().setmIsCallPause(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ControllerUI.getInstance().setmIsShowShare(false);

        //通话回来
        if (fragment != null && fragment.getIjkVideoView() != null && fragment.getIjkVideoView().getmMediaController() != null
                && fragment.getIjkVideoView().getmMediaController() instanceof PlayMediaController) {
            ((PlayMediaController) fragment.getIjkVideoView().getmMediaController()).shareDismiss();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Glide's memory cache is cleared through the activity context and through the application
        // context.
        Glide.get(this).clearMemory();


        Glide.get(AppContext.getInstance()).clearMemory();
    }


    public LivePlayFragment getFragment() {
        return fragment;
    }

    public void setFragment(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * event事件处理
     *
     * @param eventCenter
     */
    @Override
    public void onEventMainThread(EventCenter eventCenter) {
        super.onEventMainThread(eventCenter);
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case 101:
                    if (ControllerUI.getInstance().ismIsMuliWatch()) {

                        if (fragments != null) {
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) instanceof DuoShiJiaoFragment) {
                                    ((DuoShiJiaoFragment) fragments.get(i)).refreshListPosition(PlayDataManage.getInstance(PlayActivity.this).getmLiveBean().getChannelId());
                                }
                            }

                            refreshTJ(PlayDataManage.getInstance(PlayActivity.this).getmLiveBean().getChannelId());

                        }

                    } else {
                        refresh();
                    }
                    break;


                default:

                    break;
            }

        }

    }

    /**
     * Rebuilds the pages for the PlayDataManage channel and restores the selected tab by its
     * position; outside multi-view it always makes three pages with "cctv3" recommendations, and
     * the existing titles list is passed to the new adapter unchanged.
     */
    public void refresh() {
          fragments.clear();

         String   chanelId = PlayDataManage.getInstance(mContext).getmLiveBean().getChannelId();
          String  mChannelType = PlayDataManage.getInstance(mContext).getmLiveBean().getChannelType();
        if (!TextUtils.isEmpty(mChannelType) && "1".equals(mChannelType)) {

            //多视角页面
            fragments.add(DuoShiJiaoFragment.newInstance(chanelId, bean.getMultiChannelUrl()));
            fragments.add(WangpaiFragment.newInstance("cctv3"));

            ControllerUI.getInstance().setmIsMuliWatch(true);

               } else {

            fragments.add(JiemuFragment.newInstance(chanelId));
            fragments.add(WangpaiFragment.newInstance("cctv3"));
            fragments.add(LiveChatFragment.newInstance(chanelId));

        }

        mAdapter = new LiveTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(tab_indictor.getSelectedTabPosition());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ControllerUI.getInstance().ismIsFullScreen()) {
                ControllerUI.getInstance().setmFromLivePlayPage(true);
            }else if(ControllerUI.getInstance().ismIsFullScreen()&&fragment!=null&&fragment.getIjkVideoView()!=null&&fragment.getIjkVideoView().getmMediaController()!=null){//若是全屏先终止全屏再返回
                fragment.getIjkVideoView().getmMediaController().setSmallWindow();
                return true;
            }

            if (event.getRepeatCount() == 0) {

            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        Logs.e("playactivity", "stopListenService..ok");
        ListenTvManager.getInstance(mContext).stopListenService();
        //重置奥运设置为false
        Variables.isAoYun = false; //是否是奥运频道
        ControllerUI.getInstance().setmFromLivePlayPage(true);
        ControllerUI.getInstance().setmIsMuliWatch(false);
        //代码ViewPager 并不见得清空不占内存，这里显式置空
        fragment = null;
        fragments.clear();
        fragments = null;

        setContentView(R.layout.activity_blank);
        Glide.get(this).clearMemory();
        Glide.get(AppContext.getInstance()).clearMemory();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppOnForeground()) {
            Logs.e("isAppOnForeground", "程序在后台台运行");
        }
    }

    /**
     * 检查当前应用是否处于前台
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService
                (Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo
                    .IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();


    }

    /**
     * Every WangpaiFragment page is refreshed with the fixed key "cctv3"; the channel id passed in
     * is not read.
     */
    public void refreshTJ(String nChannelId) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof WangpaiFragment) {
                    ((WangpaiFragment) fragments.get(i)).refreshData("cctv3");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSharePoupWindow != null && mSharePoupWindow.isTencentShare()) {//分享 QQ
            Tencent.onActivityResultData(requestCode, resultCode, data, mSharePoupWindow.getQQBackListener());
        }
        if(fragment != null && fragment.getIjkVideoView() != null && fragment.getIjkVideoView().getmMediaController() != null
                && fragment.getIjkVideoView().getmMediaController() instanceof PlayMediaController
                &&  ((PlayMediaController)fragment.getIjkVideoView().getmMediaController()).shareWin!=null
               &&  ((PlayMediaController)fragment.getIjkVideoView().getmMediaController()).shareWin.isTencentShare()){
            Tencent.onActivityResultData(requestCode, resultCode, data, ((PlayMediaController)fragment.getIjkVideoView().getmMediaController()).shareWin.getQQBackListener());

        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
        if (fragment != null) {
            fragment.onNetworkChange(type);
        }
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Player fragment whose bottom-view show and hide toggle the activity's layoutContainer, two
     * levels up from the fragment's root view, and switch between the small and big ad pictures;
     * host must be set before either is called.
     */
    public static class PlayFragment extends LivePlayFragment {
        PlayActivity host;

        @Override
        protected void showTopView() {
        }

        @Override
        protected void showBottomView() {
            // Refreshes the collect icon, shows the container and sets the small ad picture.
            if (mRootView != null) {
                host.initCollectBtn();
                View parent = (View) mRootView.getParent().getParent();
                if (parent != null) {
                    parent.findViewById(R.id.layoutContainer).setVisibility(View.VISIBLE);

                    host.setSmallAdPic(parent);
                }
            }
        }

        @Override
        protected void hideTopView() {
        }

        @Override
        protected void hideBottomView() {
            // Hides the container and switches to the big ad picture; the parent is checked for
            // null first.
            if (mRootView != null && mRootView.getParent() != null) {

                View parent = (View) mRootView.getParent().getParent();
                if (parent != null) {
                    parent.findViewById(R.id.layoutContainer).setVisibility(View.GONE);
                    host.setBigAdPic(parent);
                }
            }
        }
    }
}
