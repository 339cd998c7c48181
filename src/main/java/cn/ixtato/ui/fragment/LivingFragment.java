/*
 * Shows the live channel tabs and manages the player that sits on the first tab. When the fragment
 * first becomes visible it checks the base path config for the channel list key, then either asks
 * the presenter to load or shows a retry view. The presenter is built with this fragment as its
 * view. getLiveHomeData fills three parallel lists from the categories, and initViewPager builds
 * the pager and tab strip from them. Page changes, bus events and resumes pause or resume the page
 * 0 player and show or hide the bottom banner. They share state through AppContext statics such as
 * intLivePos and through ControllerUI flags.
 */
package cn.ixtato.ui.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.loading.VaryViewHelperController;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.LiveInfoBean;
import cn.ixtato.domain.bean.ad.ProcessAdImageData;
import cn.ixtato.interactor.impl.BasePathInteractorImpl;
import cn.ixtato.presenter.LivingPresenter;
import cn.ixtato.presenter.impl.LivingPresenterImpl;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.fragment.HomeLivePlayFragment;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.SearchNewActivity;
import cn.ixtato.ui.fragment.live.InterLiveFragment;
import cn.ixtato.ui.view.LiveFragmentView;
import cn.ixtato.ui.widget.MySmartTabLayout;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's LiveFragmentView, receiving the channel list and ad refresh calls, and
 * as the click listener for the search button and the ad close icon.
 */
@NBSInstrumented
public class LivingFragment extends cn.ixtato.ui.base.BaseFragment implements View.OnClickListener,
		LiveFragmentView {
	/**
	 * Gates both loading and list building: getLivingData asks for data only while this is false,
	 * and getLiveHomeData sets it true on entry, so each reset to false allows one round.
	 */
	boolean isDataLoaded = false;// 數據是否加載
	/**
	 * items, urls and channelSigns are filled together in category order, so index i in each
	 * describes page i. The size of items drives getCount.
	 */
	private List<String> items = new ArrayList<>();
	private List<String> urls = new ArrayList<>();
	private List<String> channelSigns=new ArrayList<>();
	private MySmartTabLayout mTabPageIndicator;
	private XViewPager mTvViewPager;
	private MyNewPagerAdapter mPagerAdapter;

	private LinearLayout mContainer;
	/**
	 * Holds page fragments by position and is allocated on the first getCount call with the item
	 * count at that time. Slot 0 is never cleared by destroyItem, so the page 0 player stays
	 * reachable here.
	 */
	private Fragment[] fragments;
	private int mTotalPager;
	private View mRootView;// 缓存Fragment view
    private String TAG="LivingFragment";
	/**
	 * -1 means no channel matched the requested sign.
	 */
	private int olimpicsChannelOrder=-1;
	/**
	 * showBannerAd shows the banner only when this equals 1; any other value keeps it hidden.
	 */
	private int hasBannerAd = 0;
	@Nullable
	@BindView(R.id.head_search)
	ImageButton mSearchImageButton;
	@Nullable
	@BindView(R.id.head_title)
	TextView mTitleButton;
	@Nullable
	@BindView(R.id.video_container)
	FrameLayout mVideoContainer;
	@Nullable
	@BindView(R.id.live_top)
	FrameLayout mHomeAllView;
	@Nullable
	@BindView(R.id.gonggao_buttons_container)
	RelativeLayout gonggaoButtonsContainer;
	@Nullable
	@BindView(R.id.ad_bottom_relative_layout)
	RelativeLayout adBottomRalativeLayout;
	@Nullable
	@BindView(R.id.gonggao_close)
	TextView gonggaoClose;

	@Nullable
	@BindView(R.id.iv_gonggao)
	ImageView ivGonggao;
	@Nullable
	@BindView(R.id.mViewAll)
	LinearLayout mViewAll;
	private LiveInfoBean liveInfoBean;
	private LiveInfoBean mLiveInfoBean;
	private VaryViewHelperController mVaryViewHelperController;

	private LivingPresenter mLivingPresenter;

	private String mMspKeyStr = "LivingFragmentLiveInfoBean"; // MSP
																// liveInfoBean缓存key

	protected void onFirstUserVisible() {
		Logs.e(TAG, "onFirstUserVisible once");
	}

	protected void onUserVisible() {
		Logs.e(TAG, "onUserVisible once");
	}

	protected void onUserInvisible() {
		Logs.e(TAG, "onFirstUserVisible once");
	}

	/**
	 * The loading controller wraps mContainer, which initViewsAndEvents assigns, so it is created
	 * once and only after that view exists.
	 */
	protected void loadDataByFirstVisible() {
		Logs.e(TAG, "loadDataByFirstVisible once");
		if (mContainer != null && mVaryViewHelperController == null) {
			mVaryViewHelperController = new VaryViewHelperController(mContainer);
		}

		if (AppContext.getBasePath().get("new_liveList_index_url") != null) {
			getLivingData();
		} else {
			showErrorController();
		}
	}
	/**
	 * The presenter is created lazily with a null first argument and reused for retries and by the
	 * page fragments built in getItem.
	 */
	public void getLivingData() {
		if (!isDataLoaded) {
			if (mLivingPresenter == null) {
				mLivingPresenter = new LivingPresenterImpl(null, this);
			}
			mLivingPresenter.firstLoadListData();
			Logs.e(TAG, "getLivingDat once");
		}
	}
   //网络加载失败控制
	private void showErrorController() {
		// The retry does nothing without a network. The key is checked after the wait below, which
		// leaves the main thread free for the reply. If the key is still missing, the error view
		// stays.
		mVaryViewHelperController.showNetworkError(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
					// Clearing the flag is what lets getLivingData issue a new request and lets
					// getLiveHomeData rebuild afterwards.
					isDataLoaded = false;
					// With the key already present, the delay stays 0 and the runnable runs on the
					// next pass of the main loop.
					long delay = 0;
					try {
						if (AppContext.getBasePath()
								.get("new_liveList_index_url")==null) {
							BasePathInteractorImpl mBasePathInteractor = new BasePathInteractorImpl(
									AppContext.getInstance(), null, null);
							mBasePathInteractor.getBasePath(TAG,
									"http://m.tvapp.example/newconfig/index.json");// 获取配置信息
							delay = 2000;// 等待配置信息更新后再执行后续操作
						} 
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The Handler is created in the click callback, so the runnable runs on the
					// main thread with the views.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (AppContext.getBasePath().get("new_liveList_index_url") != null) {
								getLivingData();
								if (mVaryViewHelperController != null) {
									// The error view is removed only when a load was actually
									// started.
									mVaryViewHelperController.restore();
								}
							}
						}
					}, delay);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	@Override
	protected View getLoadingTargetView() {
		// May be null until initViewsAndEvents has run.
		return mContainer;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_live;
	}

	@Override
	protected void initViewsAndEvents() {
		try {
			// Views are looked up on the cached root, so repeated calls find the same widgets. The
			// try block keeps a missing or mistyped view from stopping the rest of the setup.
			mTabPageIndicator=(MySmartTabLayout) mRootView.findViewById(R.id.indicator);
			rl_liveAd = (RelativeLayout) mRootView.findViewById(R.id.rl_liveAd);
			rl_liveAdView = (RelativeLayout) mRootView
					.findViewById(R.id.rl_liveAdView);
			mContainer = (LinearLayout) mRootView
					.findViewById(R.id.live_container);
			rl_liveAd_cancle = (ImageView) mRootView
					.findViewById(R.id.iv_liveAdClose);
            if(rl_liveAd_cancle!=null){
			rl_liveAd_cancle.setOnClickListener(this);
            }
			if(mTitleButton!=null){
			mTitleButton.setText("直播");
			}
			mTvViewPager = (XViewPager) mRootView.findViewById(R.id.tv_view_pager);
			// buttons点击事件
			if(mSearchImageButton!=null)
				mSearchImageButton.setOnClickListener(this);
			PlayVideoTracker.getInstance(mContext).setWch("直播/央视频道");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Re-applies a pending channel jump once the channel lists exist, then sets breadcrumbs and
     * forces portrait. The banner shows only outside full screen on page 0; for example, with
     * intLivePos at 2 it is hidden.
     */
    public void onResume() {
    	try {
    		if (isDataLoaded) {
    			getLivingData();
    		}
    		if(channelSigns.size()!=0){
    			selectOlimpicsChannel();
    		}
    		Crumb.setCrumb(Crumb.LIVE);
    		Crumb.setCrumb(Crumb.LAYER2.value(), "央视频道");
    		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		if (ControllerUI.getInstance().ismIsFullScreen() || AppContext.intLivePos!=0) {
				hideBannerAd();
			} else {
				showBannerAd();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	    super.onResume();
    }

	/**
	 * Returning the cached tree keeps the pager and its pages across view recreation. A view can
	 * have only one parent, so adding it to a new container while still attached would throw
	 * IllegalStateException. The layout is inflated with attachToRoot false because the fragment
	 * manager attaches it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView != null) {
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null) {
				parent.removeView(mRootView);
			}
		} else {
			mRootView = LayoutInflater.from(mContext).inflate(getContentViewLayoutID(), container, false);
		}
		return mRootView;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	/* video AD close */
	public RelativeLayout rl_liveAd;
	private ImageView iv_liveAdClose;
	private RelativeLayout rl_liveAdView;
	private ImageView rl_liveAd_cancle;

    //直播播放界面的小廣告在竖屏播放时
	public void hideBannerAd() {
		if (rl_liveAd != null) {
			rl_liveAd.setVisibility(View.GONE);
		}
	}

	//直播播放界面的小廣告在竖屏播放时
	public void showBannerAd() {
		if (rl_liveAd != null) {
			if (hasBannerAd == 1) {
				rl_liveAd.setVisibility(View.VISIBLE);
				closeAd = true;
			} else {
				rl_liveAd.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * onPageSelected sets this true on page 0 and false on any other page.
	 */
	private boolean isHasChangeToFirst = true;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Static, so one value is shared by every instance: true after showBannerAd displays the
	 * banner, false after the close icon is tapped.
	 */
	public static boolean closeAd;

	@Override
	protected void onCommingEvent(EventCenter eventCenter) {
		if(eventCenter.getEventCode() == 60003){
			if (fragments != null && fragments.length > 0 && fragments[0] != null) {
				LiveNewCategoryListFragment firFragment = (LiveNewCategoryListFragment) fragments[0];
				HomeLivePlayFragment homeLivePlayFragment = firFragment.getFragment();
				// The tab label literal contains a no-break space, so a label with an ordinary
				// space would not match.
				if (null != homeLivePlayFragment && AppContext.intLivePos == 0 && AppContext.tabStr.equals("直\u00a0播")) {
					// The listen-TV service is stopped before the video player is resumed or
					// paused, on every path that touches the player.
					if (ListenTvManager.getInstance(mContext).isListeningTV()) {
						ListenTvManager.getInstance(mContext).stopListenService();
					}
					homeLivePlayFragment.onResume();

				} else if (null != homeLivePlayFragment && AppContext.isLivePlay) {
					Logs.e("livingfragment", " homeLivePlayFragment.onPause() once");
					if (ListenTvManager.getInstance(mContext).isListeningTV()) {
						ListenTvManager.getInstance(mContext).stopListenService();
					}
					homeLivePlayFragment.onPause();
					/*统计*/
					if(null!=PlayVideoTracker.getInstance(mContext).getLivePlay()){
						Logs.e("国双统计", "直播首頁执行了：GSVideoState.STOPPED");
						PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
						Logs.e("国双统计", "直播首頁执行了：GSVideoState.endPlay");
						PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
						}
				}
			}
			
			
		}else if (eventCenter.getEventCode() == 80009) {
			if (fragments != null && fragments.length > 0 && fragments[0] != null) {
				LiveNewCategoryListFragment firFragment = (LiveNewCategoryListFragment) fragments[0];
				HomeLivePlayFragment homeLivePlayFragment = firFragment.getFragment();
				if (null != homeLivePlayFragment && AppContext.intLivePos == 0 && AppContext.tabStr.equals("直\u00a0播")) {
					// The full-screen layout is reapplied only while both full screen and live
					// playback are set, and the window background is turned black behind it.
					if (ControllerUI.getInstance().ismIsFullScreen() && ControllerUI.getInstance().ismIsLiving()) {
						homeLivePlayFragment.setFullScreenForBottomNav();
						getActivity().getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.black));
						Logs.e("LiveNewCate", "刷新 in bottom");
					}
				}

			}
		}else if (eventCenter.getEventCode() == 60008) {

			
			
			// Same rule as in onResume: the banner shows only on page 0 outside full screen.
			if (!ControllerUI.getInstance().ismIsFullScreen() && AppContext.intLivePos == 0) {
				showBannerAd();
			} else {
				hideBannerAd();
			}

		}
	}

	/*
	 * 直播央视频道事件邦
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.head_search:// 搜索
			startActivity(
					new Intent(getActivity(), SearchNewActivity.class));
			getActivity().overridePendingTransition(R.anim.task_slide_in_right,
					R.anim.task_slide_out_left);
			break;
		// Closing by hand clears closeAd, unlike hideBannerAd.
		case R.id.iv_liveAdClose:// live 滚点关闭事件
			if (rl_liveAd != null) {
				rl_liveAd.setVisibility(View.GONE);
				closeAd = false;
			}
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	

	@Override
	public void getLiveHomeData(LiveInfoBean liveInfoBeanPath) {
		if (!isDataLoaded) {
			isDataLoaded = true;
			Logs.e(TAG, "isDataLoaded = true");
		if (ControllerUI.getInstance().ismIsAddPlayer()) {
		if (fragments != null && fragments[0] != null) {
		LiveNewCategoryListFragment firFragment = (LiveNewCategoryListFragment) fragments[0];
		HomeLivePlayFragment homeLivePlayFragment = firFragment.getFragment();
		if (homeLivePlayFragment != null) {
			if (ListenTvManager.getInstance(mContext).isListeningTV()) {
				ListenTvManager.getInstance(mContext).stopListenService();
			}
			firFragment.resetLiveBean();
			homeLivePlayFragment.onResume();
		}

	}

	} else {
		if (liveInfoBeanPath!= null) {
			// The three lists are cleared together so their indexes stay aligned after the refill.
			items.clear();
			urls.clear();
			channelSigns.clear();
			this.liveInfoBean = liveInfoBeanPath;
			mTotalPager = liveInfoBean.getData().getLiveCategoryList().size();
			for (int i = 0; i < mTotalPager; i++) {
				items.add(this.liveInfoBean.getData().getLiveCategoryList()
										.get(i).getTitle()); 
				channelSigns.add(this.liveInfoBean.getData().getLiveCategoryList().get(i).getChannelSign());
				urls.add(this.liveInfoBean.getData().getLiveCategoryList().get(i).getChannelListUrl());
			}
			Logs.e(TAG, "liveInfoBean is not null addplayer once");
			
			initViewPager();
		} else {
			Logs.e(TAG, "liveInfoBean is null");
			initViewPager();
		}
	}
}
}

	/**
	 * update home ad data
	 */
	@Override
	public void getLiveHomeAdData() {
		
		if (rl_liveAd != null) {
			rl_liveAd.setVisibility(View.GONE);
		}
		if (rl_liveAdView != null) {
			rl_liveAdView.removeAllViews();
			if(NetUtils.isNetworkAvailable(AppContext.getInstance())){
			FitScreenUtil.setParams(rl_liveAdView,24);
			try {
				if (null!=AppContext.getmVideoAdBeanPath()) {
					String bottomBannerUrl = AppContext.getmVideoAdBeanPath()
							.getCbox_aphone()
							.getZhiboshouye_yedibanner();
					new ProcessAdImageData(AppContext.getInstance())
					.setImageDataUrl(
							bottomBannerUrl,
							720,
							112);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}
	}
	
	/**
	 * Each call creates a new adapter on the child fragment manager and re-binds the tab strip.
	 * Offscreen limit 1 keeps the neighbouring pages alive. The final selectOlimpicsChannel call
	 * applies a pending jump once the pages exist.
	 */
	@SuppressWarnings("deprecation")
	/** 初始化ViewPage以及TabStepIndicator */
	private void initViewPager() {
		try {
			mTvViewPager = (XViewPager) mRootView.findViewById(R.id.tv_view_pager);// 央视频道
			if (mTvViewPager != null) {
				mTabPageIndicator = (MySmartTabLayout) mRootView.findViewById(R.id.indicator);
				mPagerAdapter = new MyNewPagerAdapter(getChildFragmentManager());
				mTvViewPager.setAdapter(mPagerAdapter);
				mTvViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
				mTvViewPager.setOffscreenPageLimit(1);
				mTabPageIndicator.setViewPager(mTvViewPager);
				mTabPageIndicator.setVisibility(View.VISIBLE);

				mTabPageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public synchronized void onPageSelected(int intLivePos) {
						NBSEventTraceEngine.onPageSelectedEnter(intLivePos, this);
						try {
							AppContext.intLivePos = intLivePos;
							if (fragments != null && fragments[0] != null) {
								LiveNewCategoryListFragment firFragment = (LiveNewCategoryListFragment) fragments[0];
								HomeLivePlayFragment homeLivePlayFragment = firFragment.getFragment();
								if (intLivePos != 0) {// 切换到其他频道
									isHasChangeToFirst = false;
									if (null != homeLivePlayFragment) {// 播放时切换其它频道需要停止播放
										if (ListenTvManager.getInstance(mContext).isListeningTV()) {
											ListenTvManager.getInstance(mContext).stopListenService();
										}
										homeLivePlayFragment.onPause();
									}
									rl_liveAd.setVisibility(View.GONE);
								} else {
									isHasChangeToFirst = true;
									if (null != homeLivePlayFragment) {
										if (ListenTvManager.getInstance(mContext).isListeningTV()) {
											ListenTvManager.getInstance(mContext).stopListenService();
										}
										firFragment.resetLiveBean();
										getLiveHomeAdData();
										homeLivePlayFragment.onResume();
									}
									showBannerAd();
								}
							}
							
							// The three ControllerUI flags follow the selected page's sign. For
							// example, "gaoqing" sets GaoQing true and XiongMao false, and sets
							// Olympic true only when the config value "channel_compare_str" equals
							// that sign.
							if(channelSigns.get(intLivePos)!=null&&channelSigns.get(intLivePos).equals("xiongmao")){
								ControllerUI.getInstance().setmIsXiongMaoPinDao(true);
							}else{
								ControllerUI.getInstance().setmIsXiongMaoPinDao(false);
							}
							
							if(channelSigns.get(intLivePos)!=null&&channelSigns.get(intLivePos).equals("gaoqing")){
								ControllerUI.getInstance().setmIsGaoQing(true);
							}else{
								ControllerUI.getInstance().setmIsGaoQing(false);
							}
							if(channelSigns.get(intLivePos)!=null&&channelSigns.get(intLivePos).equals(AppContext.getBasePath().get("channel_compare_str"))){
								ControllerUI.getInstance().setmIsOlympic(true);
							}else{
								ControllerUI.getInstance().setmIsOlympic(false);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						NBSEventTraceEngine.onPageSelectedExit();
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				selectOlimpicsChannel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs at most once per request because the flag is cleared first. With no matching sign,
	 * olimpicsChannelOrder stays -1. ViewPager clamps a negative index
	 * to the first page.
	 */
	private void selectOlimpicsChannel() {
		// The static flag and sign come from outside this class. The first equal sign wins; for
		// example, with signs a, b, c and a requested sign of b, the pager moves to page 1.
		if (AppContext.isLiveOlimpicsChannel) {// 首页奥运频道点击进入直播
			AppContext.isLiveOlimpicsChannel = false;
			olimpicsChannelOrder = -1;
			for (int i = 0; i < channelSigns.size(); i++) {
				if (AppContext.olimpicsChannelSign != null&&channelSigns.get(i)!=null&&AppContext.olimpicsChannelSign.equals(channelSigns.get(i))) {
					olimpicsChannelOrder = i;
					break;
				}
			}
			Logs.e("livingFragment","channleSign=------"+olimpicsChannelOrder);
			mTvViewPager.setCurrentItem(olimpicsChannelOrder);
		}
	}

	/**
	 * Pages are built from the parallel lists and stored in fragments as they are created.
	 */
	private class MyNewPagerAdapter extends FragmentStatePagerAdapter {

		private MyNewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (position != 0) {
				super.destroyItem(container, position, object);
				if (fragments != null) {
					fragments[position] = null;
				}
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			CharSequence charSequence;
			// A position outside items falls back to a fixed error title instead of throwing.
			try {
				charSequence = items.get(position);
			} catch (Exception e) {
				e.printStackTrace();
				Logs.e(TAG,e.toString());
				charSequence = "错误";
			}
			return charSequence;
		}

		@Override
		public int getCount() {
			// The array is sized only once, from items at the first count request.
			if(fragments == null)
				fragments = new Fragment[items.size()];
			
			return items.size();
		}

		@Override
		public synchronized Fragment getItem(int position) {
			Fragment fragment = null;
			if (fragments != null) {
				if (position == 0) {
					LiveNewCategoryListFragment liveNewCate = new LiveNewCategoryListFragment(mLivingPresenter);
					liveNewCate.setmTitle(items.get(position));
					liveNewCate.setmListUrl(urls.get(position));
					liveNewCate.setLiveInfoBean(liveInfoBean);
					liveNewCate.setPosition(position);
					fragment = liveNewCate;
					getLiveHomeAdData();
				} else {
					if (channelSigns.get(position).equals("hudong")) {// 互动频道
                        InterLiveFragment tInterLiveFragment = InterLiveFragment
                                .newInstance(items.get(position), urls.get(position));
                        fragment = tInterLiveFragment;
					} else {
						LiveNewCategoryListFragment liveNewCate = new LiveNewCategoryListFragment(mLivingPresenter);
						liveNewCate.setmTitle(items.get(position));
						liveNewCate.setmListUrl(urls.get(position));
						liveNewCate.setLiveInfoBean(null);
						liveNewCate.setPosition(position);
						fragment = liveNewCate;

					}
					
				}
				fragments[position] = fragment;
				
			}
			return fragment;
				
		}
	}
	/**
	 * Returns the page 0 fragment, which is null until getItem has built it.
	 */
	public LiveNewCategoryListFragment getFragment() {
		if (fragments != null && fragments.length > 0) {
			LiveNewCategoryListFragment firFragment = (LiveNewCategoryListFragment) fragments[0];
			return firFragment;

		} else {
			return null;
		}
	}

	@Override
	protected void onNetConnected() {
		Logs.e(TAG,"onNetConnected");
		super.onNetConnected();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLivingPresenter != null) {
			mLivingPresenter.dettach();
		}
	}
}
