/*
 * Plays offline cached video in a full-screen VodPlayFragment. addPlayFragment stores the bean
 * from the intent in PlayDataManage, sets flags on the ControllerUI singleton and attaches the
 * fragment, and onDestroy clears the offline and full-screen flags. A global layout listener
 * compares the container size with the last recorded size and re-applies the fragment's
 * bottom-navigation full-screen layout when either dimension changes by at least the navigation
 * bar width.
 */
package cn.ixtato.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.SizeUtils;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.controller.VodPlayMediaController;
import cn.ixtato.restructure.vod.fragment.VodPlayFragment;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

/**
 * 增加离线后全屏界面
 *
 * */
public class VodPlayFullActivity extends FragmentActivity {

	/** 播放图层 */
	RelativeLayout mPlayContainer;
	private VodPlayFragment fragment;
	private int mWith = 0;
	private int mHeight = 0;

	LinearLayout mLayoutVodPlayFull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vodplayfull);
		initViewsAndEvents();
		// In onCreate the container has not been laid out yet, so these are usually 0, and the
		// first layout pass then counts as a change.
		mWith = mPlayContainer.getWidth();
		mHeight = mPlayContainer.getHeight();
		mLayoutVodPlayFull = (LinearLayout) findViewById(R.id.layoutVodPlayFull);
		mLayoutVodPlayFull
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (mPlayContainer != null
								&& ControllerUI.getInstance().ismIsFullScreen() ) {
							if (SizeUtils
                                    .checkDeviceHasNavigationBar(VodPlayFullActivity.this)) {
								ControllerUI.getInstance()
                                        .setmIsFullScreen(true);
								int tWithDiff = mWith
                                        - mPlayContainer.getWidth();
								int tHeightDiff = mHeight
                                        - mPlayContainer.getHeight();
								int navWidth = ControllerUI.getInstance()
                                        .getmNavWidth();
								// For example, with mWith 0, a container width of 1920 and
								// navWidth 126, tWithDiff is -1920, which is at most -126, so the
								// layout is refreshed and 1920 is recorded. Smaller changes leave
								// the recorded size alone.
								if (fragment != null
										&& (tWithDiff >= navWidth
												|| tWithDiff <= -navWidth
												|| tHeightDiff >= navWidth || tHeightDiff <= -navWidth)) {
                                    mWith = mPlayContainer.getWidth();
                                    mHeight = mPlayContainer.getHeight();
                                    fragment.setFullScreenForBottomNav();
									getWindow()
											.getDecorView()
											.setBackgroundColor(
													getResources()
															.getColor(
																	R.color.black));
									Logs.e("VodPlayFullActivity", "刷新");
								}

							}

						}
					}
				});
	}

	protected void initViewsAndEvents() {
		VodPlayBean mVodBean = this.getIntent().getParcelableExtra("cacheData");
		addPlayFragment(mVodBean);
	}

	void addPlayFragment(VodPlayBean mVodBean) {
		mPlayContainer = (RelativeLayout) findViewById(R.id.playContainer);
		// The offline and full-screen flags set on ControllerUI here are reset in onDestroy.
		PlayDataManage.getInstance(this).setmVodBean(mVodBean);
		ControllerUI.getInstance().setmIsInteractionPlay(false);
		ControllerUI.getInstance().setmIsFromOffline(true);
		ControllerUI.getInstance().setmIsChgClick(false);
		// The top and bottom view show and hide hooks are no-ops here, as VodPlayFragment's own are.
		fragment = new VodPlayFragment();
		Intent intent = this.getIntent();
		if (intent != null) {
			Bundle bundle = new Bundle();
			// The fragment receives the bean under the key "vodplay".
			bundle.putParcelable("vodplay", mVodBean);
			fragment.setArguments(bundle);
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// commitAllowingStateLoss lets the transaction commit even after the activity state has
		// been saved, at the cost of losing it if the state is restored.
		fragmentTransaction.replace(R.id.playContainer, fragment)
				.commitAllowingStateLoss();
		fragment.setFullScreenForBottomNav();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the activity returns to the foreground, the video view is forced back to full
		// screen and any open share panel of the media controller is dismissed.
		if (fragment != null && fragment.getIjkVideoView() != null) {
			fragment.getIjkVideoView().setFullscreen(true, this);
			if (fragment.getIjkVideoView().getmMediaController() != null
					&& fragment.getIjkVideoView().getmMediaController() instanceof VodPlayMediaController)
				((VodPlayMediaController) fragment.getIjkVideoView()
						.getmMediaController()).shareDismiss();
		}
		if (fragment != null)
			fragment.setFullScreenForBottomNav();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ControllerUI.getInstance().setmIsFromOffline(false);
		ControllerUI.getInstance().setmIsFullScreen(false);
	}

}
