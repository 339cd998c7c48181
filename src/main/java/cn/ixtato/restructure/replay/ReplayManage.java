/*
 * Shows and hides a replay overlay that sits beside the player view, and forwards taps on its
 * controls to an IReplay callback. Construction looks up the player by id in the Activity. init
 * then takes the player's parent as the root view, finds the overlay widgets under it and
 * registers this object as their click listener. showReplayUI stores the callback that later
 * clicks use, so init must run before the overlay can appear. Widgets missing from the layout
 * simply leave the matching calls doing nothing.
 */
package cn.ixtato.restructure.replay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 功能：重新播放视频管理类，单例模式
 */

@NBSInstrumented
public class ReplayManage implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout mReplayLayout;
    private View mRootView;
    private ImageView mReplayBackBtn;
    private ImageView mReplayBtn;
    private TextView mReplayTv;

    /**
     * The player whose parent becomes the root view on each init call.
     */
    private IjkVideoView mIjkVideoView;

    // 避免内存泄露
    private static Map<Context, WeakReference<ReplayManage>> maps = new WeakHashMap<>();
    /**
     * Keeps one weakly referenced instance per Context in a WeakHashMap, so an entry can be dropped once its Context
     * is no longer strongly held. The ijkVideoView argument is not used here; call setIjkVideoView
     * to change the view.
     */
    public static synchronized ReplayManage getInstance(Context context, IjkVideoView ijkVideoView) {
        WeakReference<ReplayManage> ref = maps.get(context);
        ReplayManage midea = ref != null ? ref.get() : null;
        if(midea == null) {
            midea = new ReplayManage(context);
            maps.put(context, new WeakReference<>(midea));
        }
        return midea;
    }
    /**
     * A new player only affects the overlay widgets once init runs again, because init is where
     * the root view and widgets are looked up. Returns this so calls can be chained.
     */
    public ReplayManage setIjkVideoView(IjkVideoView ijkVideoView) {
        mIjkVideoView = ijkVideoView;
        return this;
    }
    private void resetRootview() {
        // Without a player, the root keeps its previous value, which is null on first use.
        if(mIjkVideoView != null)
            mRootView = (View)mIjkVideoView.getParent();
    }
    private ReplayManage(Context context) {
        mContext = context;
        // The Context must be an Activity, since any other type makes this cast throw. If the id
        // is not found, init finds no overlay until setIjkVideoView supplies a player.
        mIjkVideoView = (IjkVideoView) ((Activity) mContext).findViewById(R.id.ijkVideoView);
    }

    /**
     * The order matters: the root must be resolved before widgets are looked up under it, and the
     * widgets must exist before listeners can be attached.
     */
    public void init() {
        resetRootview();
        initView();
        initListener();
    }

    private void initView() {
        // With no root, all four widget fields stay null, so every show, hide and visibility call
        // becomes a no-op.
        if(mRootView != null) {
            mReplayLayout = (RelativeLayout) mRootView.findViewById(R.id.replayContainer);
            mReplayBackBtn = (ImageView) mRootView.findViewById(R.id.replay_btnBack);
            mReplayBtn = (ImageView) mRootView.findViewById(R.id.replayBtn);
            mReplayTv = (TextView) mRootView.findViewById(R.id.replayTv);
        }
    }

    /**
     * Calling init again is harmless here, because setOnClickListener replaces the previous
     * listener rather than adding a second one.
     */
    private void initListener() {
        if(mReplayBackBtn != null)
            mReplayBackBtn.setOnClickListener(this);
        if(mReplayBtn != null)
            mReplayBtn.setOnClickListener(this);
        if(mReplayTv != null)
            mReplayTv.setOnClickListener(this);
    }

    /**
     * Replaced by each showReplayUI call and kept after hideReplayUI, so clicks go to the last
     * callback given.
     */
    private IReplay mIReplay;
    public void showReplayUI(IReplay iReplay) {
        this.mIReplay = iReplay;
        if(mReplayLayout != null)
            mReplayLayout.setVisibility(View.VISIBLE);
        // Outside full screen the back button is hidden. This method never makes it visible again,
        // so full-screen callers need showReplayBackBtn.
        if(!ControllerUI.getInstance().ismIsFullScreen()) {
            hideReplayBackBtn();
        }
    }
    /**
     * Leaves the stored callback in place.
     */
    public void hideReplayUI() {
        if(mReplayLayout != null)
            mReplayLayout.setVisibility(View.GONE);

    }
    @Override
    public void onClick(View v) {
        // The tracing engine's enter and exit calls wrap the dispatch, and the exit runs after the
        // switch whatever the id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // The replay button and its text share one action; any other id falls through without
            // a callback.
            case R.id.replayBtn:
            case R.id.replayTv:
                if(mIReplay != null)
                    mIReplay.replayClick();
                break;
            case R.id.replay_btnBack:
                if(mIReplay != null)
                    mIReplay.replayBackClick();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Also false before init has found the overlay.
     */
    public boolean isReplayUIVisiable() {
        if(mReplayLayout != null && mReplayLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    public void hideReplayBackBtn() {
        if(mReplayBackBtn != null)
            mReplayBackBtn.setVisibility(View.GONE);
    }
    public void showReplayBackBtn() {
        if(mReplayBackBtn != null)
            mReplayBackBtn.setVisibility(View.VISIBLE);
    }
}
