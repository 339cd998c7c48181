/*
 * Drives the selectable episode panel on the right of a video-on-demand player: one shared
 * instance holds the panel views and shows either the series list or the picks list, both read
 * from VodManager. setParams must run before init, since init reads colours through the context,
 * and init must run before initPlayerRightView, which refills the panel and picks which list is on
 * top. Tapping a row locks further taps for five seconds, stops the player and shows loading. It
 * then writes the chosen item's vid, title and url into the shared VodPlayBean and, inside
 * VodPlayActivity, hands that bean to the ad process.
 */
package cn.ixtato.restructure.vod.process;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.T;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.ad.process.VodAdPlayProcess;
import cn.ixtato.restructure.danmu.DanMuUtil;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.adapter.PlayerSelectAdapter;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 点播播放页面列表工具类
 */
public class VodPlayListProcess {
    /**
     * Shared instance, created on first getInstance call; its view fields are replaced each time
     * init runs.
     */
    private static VodPlayListProcess singleInstance = null;

    private IjkVideoView mIjkVideoView;
    private Context mContext;
    private RelativeLayout mMoreListRelativeLayout;
    private Button mXjButton,mJxButton;
    private ListView mXjListView, mJxListView;
    /**
     * Text colour for the active tab, read from the theme in initData; it stays 0 if the context
     * was missing or the lookup threw.
     */
    private int colorSelect;
    private PlayerSelectAdapter mJxAdapter;
    private PlayerSelectAdapter mXjAdapter;
    private VodPlayMediaController mVodPlayMediaController;
    /**
     * Index of the playing video in whichever list was searched last, or -1 when it is not in that
     * list; it is passed to the adapter pointer and the list selection.
     */
    private int mPlayPosition;
    /**
     * Tap lock for list rows: cleared on an accepted tap and set back MSG_CLICK_DURATION ms (5000)
     * later.
     */
    private boolean mCanClickBoolean = true;
    private int MSG_CLICK_DURATION = 5000;
    /**
     * 隐藏控制器操作试图监听器
     */
    private View.OnTouchListener hideViewTouchListenter = new View.OnTouchListener() {
        // Every touch on a tab or list cancels the pending message 2 on the controller's handler,
        // and lifting the finger posts it again with the full SHOW_CONTROLS_DUEATION delay, so the
        // timer restarts from the last release. Returning false leaves the event to the view's own
        // click and scroll handling.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(mVodPlayMediaController!=null){
                mVodPlayMediaController.playHandler.removeMessages(2);
                if(event.getAction() == MotionEvent.ACTION_UP){
                     mVodPlayMediaController.playHandler.sendEmptyMessageDelayed(2 ,VodPlayMediaController.SHOW_CONTROLS_DUEATION);
                }
            }

            return false;
        }
    };
    /**
     * 系列点击监听器
     */
    View.OnClickListener xjClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setXjListView();
        }
    };
    /**
     * 精选点击监听器
     */
    View.OnClickListener jxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setJxListView();
        }
    };

    private VodPlayListProcess() {}

    /**
     * 获取单例
     */
    public static VodPlayListProcess getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each building an instance.
        if (singleInstance == null) {
            synchronized (VodPlayListProcess.class) {
                if (singleInstance == null) {
                    singleInstance = new VodPlayListProcess();
                }
            }
        }
        return singleInstance;
    }

    /**
     * 设置
     * @param context
     * @param IjkVideoView
     */
    public void setParams(Context context, IjkVideoView IjkVideoView) {
        // Both values are read later by the list handlers, the colour lookup and stopPlayer, so
        // they must be set before init and reset if the activity changes.
        mContext = context;
        mIjkVideoView = IjkVideoView;
    }


    /**
     * 完成初始化操作
     */
    public void init(View view) {
        // Order matters: initListener attaches handlers to the views that initView looks up.
        initView(view);
        initData();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        mMoreListRelativeLayout= (RelativeLayout) view.findViewById(R.id.container_vod_morelist);
        mXjButton = (Button) view.findViewById(R.id.btnSelect);
        mJxButton =(Button) view.findViewById(R.id.btnJx);
        mXjListView = (ListView) view.findViewById(R.id.lvRight);
        mJxListView = (ListView) view.findViewById(R.id.lvRightJx);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The theme attribute's colour becomes the selected-tab text colour, with white as the
        // fallback when the theme does not define it.
        int[] attrs = {R.attr.live_play_list_bg_p};
        try {
            if(mContext!=null){
                TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs);
                colorSelect = a.getColor(0,mContext.getResources().getColor(R.color.white));
                a.recycle();
            }
       }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        mXjButton.setOnClickListener(xjClickListener);
        mJxButton.setOnClickListener(jxClickListener);
        mXjListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Series rows also hide the danmaku input button and destroy the current danmaku,
                // which picks rows do not; when offline, a toast is shown and playback is left
                // alone.
                if (NetUtils.isNetworkConnected(mContext)) {
                    performItemClick(position, false);
                    DanMuUtil.getInstance(mContext).hideInputDanMuBtn();
                    DanMuUtil.getInstance(mContext).destroyDanMu();
                } else {
                    T.showShort(mContext,R.string.dialog_network_msg_new);
                }
            }
        });


        mJxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (NetUtils.isNetworkConnected(mContext)) {
                    performItemClick(position, true);
                } else {
                    T.showShort(mContext,R.string.dialog_network_msg_new);
                }
            }
        });


        // The same listener is attached to all four views, so any touch in the panel keeps the
        // player controls on screen.
        mXjButton.setOnTouchListener(hideViewTouchListenter);
        mJxButton.setOnTouchListener(hideViewTouchListenter);
        mXjListView.setOnTouchListener(hideViewTouchListenter);
        mJxListView.setOnTouchListener(hideViewTouchListenter);
    }

    /**
     * 初始化播放器右侧试图
     */
    public void initPlayerRightView(){
        // Cleared before either list is rebuilt, and the cached controller is replaced only when
        // the video view's controller is a VodPlayMediaController, otherwise the old reference
        // stays.
        mPlayPosition = 0;
        if (mIjkVideoView!= null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController) {
            mVodPlayMediaController = (VodPlayMediaController) mIjkVideoView.getmMediaController();
        }
        initXjViewVisiable();
        initJxViewVisiable();
        // The series tab is preferred whenever it has data; the picks list opens only when series
        // is hidden and picks has items, and with both empty neither list is refreshed.
        if (mXjButton.getVisibility() == View.VISIBLE) {
            setXjListView();
        } else {
            if (mJxListView.getVisibility() == View.VISIBLE) {
                setJxListView();
            }
        }
    }

    /**
     * 初始化系列是否显示 , 数据是否存在
     */
    private void initXjViewVisiable() {
        // Button and list share visibility, so an empty list leaves no tab to press.
        if (VodManager.getInstance().getXjList().size() > 0) {
            mXjButton.setVisibility(View.VISIBLE);
            mXjListView.setVisibility(View.VISIBLE);
        } else {
            mXjButton.setVisibility(View.GONE);
            mXjListView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化精选是否显示,数据是否存在
     */
    private void initJxViewVisiable() {
        if (VodManager.getInstance().getJxList().size() > 0) {
            mJxButton.setVisibility(View.VISIBLE);
            mJxListView.setVisibility(View.VISIBLE);
        } else {
            mJxButton.setVisibility(View.GONE);
            mJxListView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置系列
     */
    private void setXjListView() {
        // Setting the flag to false marks series as the active list before the adapter is filled.
        VodManager.getInstance().setmIsClickJxListview(false);
        initXjAndJxBtn();
        if (mXjAdapter == null) {
            mXjAdapter = new PlayerSelectAdapter(mContext);
        }
        // The adapter gets its own copy of the list, so changes to VodManager's list only show
        // after this method runs again.
        List<VodPlayVideoItemForDownload> items = new ArrayList<>();
        items.addAll(VodManager.getInstance().getXjList());
        mXjAdapter.setItems(items);
        // Must follow setItems, since mPlayPosition is reset here to the current vid's index in
        // the series list and then used as pointer and selection.
        initXjPosition();

        if(VodManager.getInstance().getmIsClickJxListview()){   //是否为精选
            mXjAdapter.setPointer(-1);
        }else{
            mXjAdapter.setPointer(mPlayPosition);
            mXjListView.setSelection(mPlayPosition);
        }

        mXjListView.setAdapter(mXjAdapter);
        mXjAdapter.notifyDataSetChanged();
        // Hides picks and shows series, so only one list is visible at a time.
        mJxListView.setVisibility(View.INVISIBLE);

        mXjListView.setVisibility(View.VISIBLE);
        mXjButton.setBackgroundColor(mContext.getResources().getColor(R.color.player_right_bg));
        mXjButton.setTextColor(colorSelect);
    }

    /**
     * 初始化系列位置
     */
    private void initXjPosition() {
        // Linear search by vid, first match wins. Example: if the playing vid equals that of
        // element 2, mPlayPosition becomes 2. A null bean, a blank vid, an empty or null list, or
        // no match leaves -1, and null entries are skipped.
        mPlayPosition = -1;
        VodPlayBean mVodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
        if(mVodPlayBean!=null && StringTools.isNotBlank(mVodPlayBean.getVid()) && VodManager.getInstance().getXjList()!= null && VodManager.getInstance().getXjList().size() >0){
            for (int i = 0; i < VodManager.getInstance().getXjList().size(); i++) {
                if (VodManager.getInstance().getXjList().get(i) != null) {
                    if (mVodPlayBean.getVid().equals(VodManager.getInstance().getXjList().get(i).getVid())) {
                        mPlayPosition = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 初始精选位置
     */
    private void initJxPosition() {
        // Same search as initXjPosition but over the picks list; it overwrites the shared
        // mPlayPosition, so the value only describes the list last built.
        mPlayPosition = -1;
        VodPlayBean mVodPlayBean = PlayDataManage.getInstance(mContext).getmVodBean();
        if(mVodPlayBean!=null && StringTools.isNotBlank(mVodPlayBean.getVid()) && VodManager.getInstance().getJxList()!= null && VodManager.getInstance().getJxList().size() >0){
            for (int i = 0; i < VodManager.getInstance().getJxList().size(); i++) {
                if (VodManager.getInstance().getJxList().get(i) != null) {
                    if (mVodPlayBean.getVid().equals(VodManager.getInstance().getJxList().get(i).getVid())) {
                        mPlayPosition = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置精选列表视图
     */
    private void setJxListView() {
        // Mirror of setXjListView for the picks list: marks picks active, copies the data, finds
        // the playing index and restyles the picks tab.
        VodManager.getInstance().setmIsClickJxListview(true);
        initXjAndJxBtn();

        if (mJxAdapter == null) {
            mJxAdapter = new PlayerSelectAdapter(mContext);
        }
        List<VodPlayVideoItemForDownload> items = new ArrayList<>();
        items.addAll(VodManager.getInstance().getJxList());
        mJxAdapter.setItems(items);
        initJxPosition();

        if(!VodManager.getInstance().getmIsClickJxListview()){   //是否为精选
            mJxAdapter.setPointer(-1);
        }else{
            mJxAdapter.setPointer(mPlayPosition);
            mJxListView.setSelection(mPlayPosition);
        }

        mJxListView.setAdapter(mJxAdapter);
        mJxAdapter.notifyDataSetChanged();
        mXjListView.setVisibility(View.INVISIBLE);
        mJxListView.setVisibility(View.VISIBLE);
        mJxButton.setBackgroundColor(mContext.getResources().getColor(R.color.player_right_bg));
        mJxButton.setTextColor(colorSelect);
    }

    /**
     * 初始化系列和精选按钮
     */
    private void initXjAndJxBtn() {
        // Puts both tabs in the unselected style and hides both lists; the caller then restores
        // one of them.
        mJxListView.setVisibility(View.INVISIBLE);
        mJxButton.setBackgroundColor(mContext.getResources().getColor(R.color.player_right_p_bg));
        mXjListView.setVisibility(View.INVISIBLE);
        mXjButton.setBackgroundColor(mContext.getResources().getColor(R.color.player_right_p_bg));

        mJxButton.setTextColor(mContext.getResources().getColor(R.color.white));
        mXjButton.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * 被点击的条目操作
     *
     * @param position
     */
    private void performItemClick(int position, boolean clickJxBoolean) {
        // Taps within five seconds of an accepted one are ignored. The re-enable runnable is
        // posted first, so the lock clears even when the steps below throw. The Handler binds to
        // the calling thread's looper, here the UI thread of the item click.
        if (mCanClickBoolean) {
            mCanClickBoolean = false;
            try {
                //设置是否可点击
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCanClickBoolean = true;
                    }
                },MSG_CLICK_DURATION);
                //处理数据
                mXjListView.setSelection(position);
                // The panel is rebuilt before the bean gets the new vid, then hidden.
                VodManager.getInstance().setmIsClickJxListview(false);
                // The ad-url timeout flag is cleared before the next video's ads are requested.
                Advertisement.getInstance(mContext).setmIsGetAdUrlTimeout(false);

                // Handlers are cleared and the player released before loading is shown, so no
                // earlier callbacks act on the new video.
                stopPlayer();
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
                //初始化右侧列表
                initPlayerRightView();
                mMoreListRelativeLayout.setVisibility(View.GONE);

                //判断是否精选
                VodPlayVideoItemForDownload item;
                // position indexes the list that was tapped, so the picks flag decides which
                // VodManager list is read.
                if(clickJxBoolean){
                     item = VodManager.getInstance().getJxList().get(position);
                }else{
                     item = VodManager.getInstance().getXjList().get(position);
                }

                VodPlayBean mVodBean =  PlayDataManage.getInstance(mContext).getmVodBean();
                // The existing shared bean is updated in place with vid, title and url and stored
                // again; the listen-TV url is then rebuilt from it.
                mVodBean.setVid(item.getVid());
                mVodBean.setTitle(item.getT());
                mVodBean.setUrl(item.getUrl());
                PlayDataManage.getInstance(mContext).setmVodBean(mVodBean);
                ListenTvManager.getInstance(mContext).setVodListenTVUrl();
                //通知ui界面直播列表消失
                EventBus.getDefault().post(new EventCenter<>(90109));
                //通知水印和控制栏恢复
                if(mIjkVideoView!=null && mIjkVideoView.getmMediaController() instanceof VodPlayMediaController){
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).hideAdView();
                }
                // Marks that playback was changed from the full-screen list.
                ControllerUI.getInstance().setmIsClickVodFullScreenList(true);


                // mContext is cast to Activity here, so a non-Activity context throws and lands in
                // the catch below; only VodPlayActivity refreshes the title and starts the ad flow
                // with the updated bean.
                if((Activity)mContext instanceof VodPlayActivity){
                    ((VodPlayMediaController)mIjkVideoView.getmMediaController()).initTitle();
                    VodAdPlayProcess.getInstance(mContext,mIjkVideoView).setIjkVideoView(mIjkVideoView).run(mVodBean);
                }
            }catch (Exception e){
                // On any failure the loading views shown above are taken down; the panel may
                // already be hidden and the player stopped.
                LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();
            }
        }
    }

    /**
     * 停止准备播放器和重置播放器
     */
    private void stopPlayer() {
        // Pending handler work is dropped before the player stops; this runs even when the video
        // view is null, since only the stop and release calls check it.
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();

        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(false);
        }
    }
}
