package cn.ixtato.restructure.timeshift.process;

import android.content.Context;

import cn.ixtato.p2p.CBoxP2PManager;
import cn.ixtato.restructure.cdn.process.CdnPlayProcess;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.utils.Logs;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 时移处理: going back from the time-shift bar to the live stream.
 */
public class TimeShiftProcess {

	private Context mContext;
	private IjkVideoView mIjkVideoView;

	public TimeShiftProcess(Context context, IjkVideoView ijkVideoView) {
		this.mContext = context;
		this.mIjkVideoView = ijkVideoView;
	}

	/**
	 * Plays the channel live again: through P2P where the channel supports it and the P2P core is
	 * up, else from the CDN.
	 *
	 * @param isBuffer passed on to the P2P process (a restart after buffering)
	 */
	public void playP2p(boolean isBuffer) {
		Logs.e("国双统计", "时移回直播执行了：GSVideoState.beginPerparing");
		PlayVideoTracker.getInstance(mContext).addGuoShuangbeginPerparing(mContext);
		if (CBoxP2PManager.mP2pInitSuccess && ControllerUI.getInstance().ismIsSupportP2p()) {
			P2PPlayProcess.isBufferSuccess = false;
			P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run(isBuffer);
		} else {
			CdnPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).run();
		}
	}
}
