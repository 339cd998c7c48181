/*
 * Keeps one manager per Context, holding the Context and player weakly. removeAllHandler empties
 * the pending work of four play processes and of the player's controller. getInstance creates the
 * entry on the first call only, so a later call with a different player keeps the first one until
 * setIjkVideoView replaces it.
 */
package cn.ixtato.restructure.handler;

import android.content.Context;

import cn.ixtato.restructure.ad.process.LiveAdPlayProcess;
import cn.ixtato.restructure.ad.process.VodAdAfterPlayProcess;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Handler管理: clears the pending messages and runnables of the play handlers before the player
 * is stopped or released, so none of them runs against a released player. One per Context.
 */
public class HandlerManager {

    /**
     * Keys are held weakly, and each value holds its Context only through a WeakReference, so an
     * entry does not keep its own key alive.
     */
    private static Map<Context, HandlerManager> maps = new WeakHashMap<Context, HandlerManager>();

    /**
     * Both references are weak so the manager does not keep the screen or player alive; either may
     * read null later.
     */
    private WeakReference<Context> mContext;
    private WeakReference<IjkVideoView> mIjkVideoView;

    public static synchronized HandlerManager getInstance(Context context, IjkVideoView ijkVideoView) {
        HandlerManager instance = maps.get(context);
        // When an instance exists, the ijkVideoView argument is ignored.
        if (instance == null) {
            instance = new HandlerManager(context, ijkVideoView);
            maps.put(context, instance);
        }
        return instance;
    }

    private HandlerManager(Context context, IjkVideoView ijkVideoView) {
        this.mContext = new WeakReference<Context>(context);
        this.mIjkVideoView = new WeakReference<IjkVideoView>(ijkVideoView);
    }

    /**
     * Returns this so the call can be chained before removeAllHandler.
     */
    public HandlerManager setIjkVideoView(IjkVideoView ijkVideoView) {
        this.mIjkVideoView = new WeakReference<IjkVideoView>(ijkVideoView);
        return this;
    }

    /**
     * Empties the handlers of the live ad, post-roll ad, CDN and P2P processes of this Context and
     * of the player's controller.
     */
    public void removeAllHandler() {
        Context context = mContext.get();
        IjkVideoView ijkVideoView = mIjkVideoView.get();
        // The process instances are looked up by Context, so without it nothing is cleared.
        if (context == null) {
            return;
        }
        // removeCallbacksAndMessages(null) drops every pending message and runnable of that
        // handler, not just one kind.
        LiveAdPlayProcess.getInstance(context, ijkVideoView).playHandler.removeCallbacksAndMessages(null);
        VodAdAfterPlayProcess.getInstance(context, ijkVideoView).playHandler.removeCallbacksAndMessages(null);
        CdnPlayProcess.getInstance(context, ijkVideoView).playHandler.removeCallbacksAndMessages(null);
        P2PPlayProcess.getInstance(context, ijkVideoView).playHandler.removeCallbacksAndMessages(null);
        // A collected player still lets the four process handlers be cleared; only the controller
        // step is skipped.
        if (ijkVideoView != null) {
            Object controller = ijkVideoView.getmMediaController();
            // Only these two controller types are cleared; any other controller, or none, is left
            // as is.
            if (controller instanceof PlayMediaController) {
                ((PlayMediaController) controller).playHandler.removeCallbacksAndMessages(null);
            } else if (controller instanceof VodPlayMediaController) {
                ((VodPlayMediaController) controller).playHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
