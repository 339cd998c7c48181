package cn.ixtato.restructure.handler;

import android.content.Context;

import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;

import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Handler管理: clears the pending messages and runnables of the play handlers before the player
 * is stopped or released, so none of them runs against a released player. One per Context.
 */
public class HandlerManager {

    private static Map<Context, HandlerManager> maps = new WeakHashMap<Context, HandlerManager>();

    private Context mContext;
    private IjkVideoView mIjkVideoView;

    public static synchronized HandlerManager getInstance(Context context, IjkVideoView ijkVideoView) {
        HandlerManager instance = maps.get(context);
        if (instance == null) {
            instance = new HandlerManager(context, ijkVideoView);
            maps.put(context, instance);
        }
        return instance;
    }

    private HandlerManager(Context context, IjkVideoView ijkVideoView) {
        this.mContext = context;
        this.mIjkVideoView = ijkVideoView;
    }

    public HandlerManager setIjkVideoView(IjkVideoView ijkVideoView) {
        this.mIjkVideoView = ijkVideoView;
        return this;
    }

    /**
     * Empties the handlers of the live ad, post-roll ad, CDN and P2P processes of this Context and
     * of the player's controller.
     */
    public void removeAllHandler() {
        LiveAdPlayProcess.getInstance(mContext, mIjkVideoView).playHandler.removeCallbacksAndMessages(null);
        VodAdAfterPlayProcess.getInstance(mContext, mIjkVideoView).playHandler.removeCallbacksAndMessages(null);
        CdnPlayProcess.getInstance(mContext, mIjkVideoView).playHandler.removeCallbacksAndMessages(null);
        P2PPlayProcess.getInstance(mContext, mIjkVideoView).playHandler.removeCallbacksAndMessages(null);
        if (mIjkVideoView != null) {
            Object controller = mIjkVideoView.getmMediaController();
            if (controller instanceof PlayMediaController) {
                ((PlayMediaController) controller).playHandler.removeCallbacksAndMessages(null);
            } else if (controller instanceof VodPlayMediaController) {
                ((VodPlayMediaController) controller).playHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
