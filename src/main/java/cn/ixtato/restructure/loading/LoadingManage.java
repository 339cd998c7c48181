package cn.ixtato.restructure.loading;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.zongyichunwan.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * 加载管理类
 *
 */
public class LoadingManage {
	/**
	 * One instance per Context. Keys and values are weak; initView has the root view hold the
	 * instance, so it lives as long as the screen's views and no longer.
	 */
	private static Map<Context, WeakReference<LoadingManage>> maps = new WeakHashMap<>();

	private Context mContext;

	private View mRootView;

	private LinearLayout mLoadingBg;// 界面背景
	private ImageView mIvLoadingbg;
	private ProgressBar mLoadingProgressBar;// loadingProgressBar

	private TextView mBufferSpeed;// 缓冲速度显示文字

	private IjkVideoView mIjkVideoView;

	public static synchronized LoadingManage getInstance(Context context,
														 IjkVideoView videoView) {
		// A cleared WeakReference counts as absent, so a new manager replaces it under the same
		// Context.
		WeakReference<LoadingManage> ref = maps.get(context);
		LoadingManage cached = ref != null ? ref.get() : null;
		if (cached != null) {
			return cached;
		}

		LoadingManage mLoading = new LoadingManage(context, videoView);
		maps.put(context, new WeakReference<>(mLoading));
		return mLoading;
	}

	/**
	 * 构造方法
	 *
	 * @param context
	 * @param videoView
	 */
	private LoadingManage(Context context, IjkVideoView videoView) {
		// The Context must be an Activity holding R.id.ijkVideoView, or the cast throws. The
		// videoView argument is not used here, and setIjkVideoView can replace the found view
		// later.
		if (context != null) {
			this.mContext = context;
			mIjkVideoView = (IjkVideoView) ((Activity) this.mContext)
					.findViewById(R.id.ijkVideoView);
		}
	}

	public LoadingManage setIjkVideoView(IjkVideoView videoView) {
		this.mIjkVideoView = videoView;
		return this;
	}

	private void resetRootview() {
		if (mIjkVideoView != null) {
			// The overlay views are looked up from this parent, so they must lie somewhere under
			// it.
			mRootView = (View) mIjkVideoView.getParent();
		}
	}

	/**
	 * 初始化UI
	 */
	public void initView() {
		resetRootview();
		if (mRootView != null) {
			// 加载界面背景
			mLoadingBg = (LinearLayout) mRootView.findViewById(R.id.llLoadingBg);
			mIvLoadingbg = (ImageView) mRootView.findViewById(R.id.iv_loadingbg);
			mLoadingProgressBar = (ProgressBar) mRootView.findViewById(R.id.pbLoading);

			mBufferSpeed = (TextView) mRootView.findViewById(R.id.tvBufferSpeed);
			mRootView.setTag(R.id.llLoadingBg, this);
		}
	}

	/**
	 * 全部加载显示
	 */
	public void showAll() {
		// This refreshes only mRootView, and the overlay views stay those bound by the last
		// initView, so call initView again after setIjkVideoView.
		resetRootview();
		showLoadingBg();
		showProgressBar();
	}

	/**
	 * 全部加载隐藏
	 */
	public void hideAll() {
		resetRootview();
		hideLoadingBg();
		hideProgressBar();
	}

	/**
	 * 显示加载背景
	 */
	public void showLoadingBg() {
		if (mLoadingBg != null) {
			mLoadingBg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载背景
	 */
	public void hideLoadingBg() {
		if (mLoadingBg != null) {
			mLoadingBg.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示加载loading菊花图
	 */
	public void showProgressBar() {
		if (mLoadingProgressBar != null) {

			if (!ControllerUI.getInstance().ismHasCopyRight()) {
				mLoadingProgressBar.setVisibility(View.GONE);
			} else {
				mLoadingProgressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 隐藏加载loading菊花图
	 */
	public void hideProgressBar() {
		if (mLoadingProgressBar != null) {
			mLoadingProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示缓冲速度文字
	 *
	 * @param bufferSpeed (String)
	 */
	public void showBufferText(String bufferSpeed) {
		// Requires initView to have found the label first.
		mBufferSpeed.setVisibility(View.VISIBLE);
		mBufferSpeed.setText(bufferSpeed);
	}

	/**
	 * 隐藏显示加载速度
	 */
	public void hideBufferText() {
		if (mBufferSpeed != null) {
			mBufferSpeed.setVisibility(View.GONE);
			mBufferSpeed.setText("");
		}
	}

	public ImageView getmIvLoadingbg() {
		return mIvLoadingbg;
	}

	public void setmIvLoadingbg(ImageView mIvLoadingbg) {
		this.mIvLoadingbg = mIvLoadingbg;
	}


}
