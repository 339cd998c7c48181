/*
 * Builds the personal-center screen: a header with search and settings buttons, a login card, and
 * three horizontal strips for recent play history, collections and downloads read from the local
 * database. Each strip is filled by a Runnable field run on ThreadManager's short pool, which
 * posts its rows to mHandler; the handler refills the matching shared list on the main thread,
 * then shows or hides the strip and refreshes its adapter. onResume queues all three reads and
 * redraws the login card, while onCreate queues the download read and the event-bus callback
 * re-reads history or collections on request. Most clicks share one debounce flag,
 * mCanClickBoolean, which a delayed MSG_CLICK message sets back to true.
 */
package cn.ixtato.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.ThreadManager;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdbean.HisRecordDbBean;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;
import cn.ixtato.data.db.dao.gdbean.VodCollectBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.data.db.dao.gdservice.DbServiceHisRecord;
import cn.ixtato.data.db.dao.gdutil.DianboCollectionDao;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.services.WebService;
import cn.ixtato.ui.activity.SearchNewActivity;
import cn.ixtato.ui.activity.download.DownloadedVideoActivity;
import cn.ixtato.ui.activity.mine.CircleImageView;
import cn.ixtato.ui.activity.mine.LiveReservePagerActivity;
import cn.ixtato.ui.activity.mine.LoginActivity;
import cn.ixtato.ui.activity.mine.LoginPersonalInfo;
import cn.ixtato.ui.activity.mine.MyCollectionActivity;
import cn.ixtato.ui.activity.mine.PlayHistoryActivity;
import cn.ixtato.ui.activity.mine.SettingActivity;
import cn.ixtato.ui.adapter.download.DownloadedVideoHorizonTalAdapter;
import cn.ixtato.ui.adapter.min.MyHistoryAdapter;
import cn.ixtato.ui.adapter.mine.MyCollectionAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.TimeUtil;
import cn.ixtato.zongyichunwan.R;

import com.lemon.android.animation.LemonAnimationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MineFragment extends cn.ixtato.ui.base.BaseFragment implements View.OnClickListener{
	
	/**
	 * Handler code that re-enables clicks; it differs from the read codes 1 to 3, so the same
	 * handler switch can tell the debounce timeout from a data delivery.
	 */
	private static final int MSG_CLICK = 55523;
	/**
	 * Debounce window in milliseconds passed to sendEmptyMessageDelayed; a guarded click at t=0
	 * blocks every other guarded click until MSG_CLICK runs at about t=2000.
	 */
	private static int MSG_CLICK_DURATION = 2000;//防止连续点击

	private View mRootView;
	private CircleImageView mImageView;
	private TextView mLoginTitle;
	private TextView mLoginDesc;
	private RecyclerView mHisRecycleView;
	private RecyclerView mCollRecycleView;
	private MyHistoryAdapter myHistoryAdapter;
	private MyCollectionAdapter myCollectionAdapter;
	/**
	 * Assigned by readDownloadRunner on the pool thread each time it runs.
	 */
	DbServiceDownload dbServiceDownload;
	private RecyclerView mDownloadRecycleView;
	private DownloadedVideoHorizonTalAdapter myDownloadAdapter;
	/**
	 * Hidden only when a collection result is delivered; history and download results leave it as
	 * it is.
	 */
	private View loadingLayout;

//  动画
    private boolean mIsUseClickAnimation = false;//是否启用点击动画

    //控制点击时间
    private Boolean mCanClickBoolean = true;

	/**
	 * These lists are shared by reference with their adapters, so they are refilled in place, on
	 * the main thread from what the runners hand over, and never reassigned.
	 */
	private List<HisRecordDbBean> mHisRecordBeans = new ArrayList<>();
	private List<Object> mCollectionBeans = new ArrayList<>();
	
	private static final int MSG_READ_HISTORY_DATA_SUCCESS = 1;
	private static final int MSG_READ_COLLECTION_DATA_SUCCESS = 2;
	private static final int MSG_READ_DOWNLOAD_DATA_SUCCESS = 3;
	/**
	 * Passed to the download adapter through setData in initRecycleView and again after each
	 * refill, instead of through the adapter constructor.
	 */
	public List<DownLoadBean> downLoadBeen = new ArrayList<>();

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * the list refills and view updates below run on that thread rather than on the pool threads
	 * that post the messages.
	 */
	private Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			if(mHandler == null){
				return ;
			}
			switch (msg.what) {
			case MSG_READ_HISTORY_DATA_SUCCESS:
				mHisRecordBeans.clear();
				// The unchecked cast matches the List<HisRecordDbBean> that readHistoryRunner
				// posts; a message with this code and any other payload type would fail here.
				mHisRecordBeans.addAll((List<HisRecordDbBean>) msg.obj);
				handleReadDataSuccess();
				break;
			case MSG_READ_COLLECTION_DATA_SUCCESS:
				mCollectionBeans.clear();
				mCollectionBeans.addAll((List<Object>) msg.obj);
				handleReadCollectionDataSuccess();
				// Only the collection result ends the loading state, so with no collection message
				// the loading layout stays visible.
				loadingLayout.setVisibility(View.GONE);
				break;
				case MSG_READ_DOWNLOAD_DATA_SUCCESS:
					downLoadBeen.clear();
					downLoadBeen.addAll((List<DownLoadBean>) msg.obj);
					handleReadDownloadDataSuccess();
					break;
			case MSG_CLICK:
				// All guarded click paths share this one flag, so a single delayed message
				// re-opens every one of them at once.
				mCanClickBoolean = true;
					break;
			default:
				super.handleMessage(msg);
			}
		}
	};
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout params are not resolved against a
		// container; the view is kept for the findViewById calls in initViewsAndEvents and
		// initRecycleView.
		mRootView = inflater.inflate(R.layout.fragment_mine, null);

		return mRootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WebService is started each time the fragment is created, and the download read queued
		// here is queued again by onResume.
		Intent intent = new Intent(getActivity(), WebService.class);
		getActivity().startService(intent);	
		readDownloadDataFromDB();
		// 更换head
		ControllerUI.getInstance().setmIsMicroVideoTab(false);

	}
	
	@Override
	protected void onFirstUserVisible() {
		
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected View getLoadingTargetView() {
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		
		// Adapters are bound to the shared lists before the header views are looked up.
		initRecycleView();
		loadingLayout = mRootView.findViewById(R.id.loading_layout);
		
		FrameLayout my_top = (FrameLayout) mRootView.findViewById(R.id.my_top);
		if(my_top != null){
			my_top.setVisibility(View.VISIBLE);
		}
		ImageView searchImageButton = (ImageView) mRootView.findViewById(R.id.head_search);
		searchImageButton.setOnClickListener(this);
		TextView  titleTextView =  (TextView) mRootView.findViewById(R.id.head_title);
        titleTextView.setText("个人中心");
        ImageView downloadImageView = (ImageView) mRootView.findViewById(R.id.head_download);
        // The header's download slot is reused as the settings button by swapping its icon; its id
        // still routes to the settings case in onClick.
        downloadImageView.setImageResource(R.drawable.icon_shezhi);
        downloadImageView.setOnClickListener(this);
		// INVISIBLE rather than GONE, so the history icon keeps its space in the header layout.
		mRootView.findViewById(R.id.head_history).setVisibility(View.INVISIBLE);;

		mLoginTitle  = (TextView) mRootView.findViewById(R.id.my_login_title);
		mLoginDesc = (TextView) mRootView.findViewById(R.id.my_login_desc);
		mImageView = (CircleImageView) mRootView.findViewById(R.id.imageView);
		View loginView = mRootView.findViewById(R.id.help_of_setting);
		loginView.setOnClickListener(this);
		
		LinearLayout myOrder  = (LinearLayout) mRootView.findViewById(R.id.my_order);
		myOrder.setOnClickListener(this);
		
		LinearLayout myPlayRecord  = (LinearLayout) mRootView.findViewById(R.id.my_play_record);
		myPlayRecord.setOnClickListener(this);
		
		//我的收藏
		LinearLayout myCollection  = (LinearLayout) mRootView.findViewById(R.id.my_collection);
		myCollection.setOnClickListener(this);
		
		//我的离线
		LinearLayout myCache  = (LinearLayout) mRootView.findViewById(R.id.my_cache);
		myCache.setOnClickListener(this);
	}

	@Override
	protected int getContentViewLayoutID() {
		// Returns 0; the view is inflated directly in onCreateView instead.
		return 0;
	}

	@Override
	protected void onCommingEvent(EventCenter eventCenter) {
		
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}
	
	/**
	 * Every case is bracketed by NBSEventTraceEngine enter and exit calls, so each early return
	 * inside the switch calls onClickEventExit itself before leaving.
	 */
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view,this);
		Intent intent = new Intent();
		switch (view.getId()) {
		//设置
			case R.id.head_download:
				// Any pending MSG_CLICK is removed before a fresh one is scheduled, so the
				// two-second window always restarts from the latest accepted click.
				if (!mCanClickBoolean) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);
				// With animation enabled, navigation waits for the animation-end callback; the
				// flag starts false, so the direct call below is taken.
				if (mIsUseClickAnimation)
				{
					LemonAnimationUtils.doingClickAnimation(view, new LemonAnimationUtils.DoingAnimationListener() {
						@Override
						public void onDoingAnimationEnd() {
							goSomeWhere("设置", SettingActivity.class);
						}
					});

				} else
				{
					goSomeWhere("设置", SettingActivity.class);
				}
				break;
			//搜索
			case R.id.head_search:
				// Search is the one header action without the debounce guard; it records a
				// tracking event and starts the activity directly.
				AppContext.setTrackEvent("我的", "导航", "", "", "搜索", "");
				intent.setClass(getActivity(), SearchNewActivity.class);
				getActivity().startActivity(intent);
				break;
			//帮助设置
			case R.id.help_of_setting:

				if (!mCanClickBoolean) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);

				// Login state picks the target: the login screen when logged out, the
				// personal-info screen otherwise.
				if (!AccHelper.isLogin(getContext())){
					goSomeWhere("登录/注册",LoginActivity.class);
				}else {
					goSomeWhere("用户信息",LoginPersonalInfo.class);
				}

				break;
			//本地缓存
			case R.id.my_cache:
				if (!mCanClickBoolean) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);

				if (mIsUseClickAnimation)
				{
					LemonAnimationUtils.doingClickAnimation(view, new LemonAnimationUtils.DoingAnimationListener() {
						@Override
						public void onDoingAnimationEnd() {
							goSomeWhere("离线下载", DownloadedVideoActivity.class);
						}
					});

				} else
				{
					goSomeWhere("离线下载", DownloadedVideoActivity.class);
				}
				break;
			//我的收藏
			case R.id.my_collection:

				if (!mCanClickBoolean) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);

				if (mIsUseClickAnimation)
				{
					LemonAnimationUtils.doingClickAnimation(view, new LemonAnimationUtils.DoingAnimationListener() {
						@Override
						public void onDoingAnimationEnd() {
							goSomeWhere("我的收藏", MyCollectionActivity.class);
						}
					});

				} else
				{
					goSomeWhere("我的收藏", MyCollectionActivity.class);
				}

				break;
			//直播预约
			case R.id.my_order:
				if (!mCanClickBoolean) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);

				if (mIsUseClickAnimation)
				{
					LemonAnimationUtils.doingClickAnimation(view, new LemonAnimationUtils.DoingAnimationListener() {
						@Override
						public void onDoingAnimationEnd() {
							goSomeWhere("直播预约", LiveReservePagerActivity.class);
						}
					});

				} else
				{
					goSomeWhere("直播预约", LiveReservePagerActivity.class);
				}

				break;
			//播放记录
			case R.id.my_play_record:
				if (!mCanClickBoolean) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				mCanClickBoolean = false;
				mHandler.removeMessages(MSG_CLICK);
				mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);
				if (mIsUseClickAnimation)
				{
					LemonAnimationUtils.doingClickAnimation(view, new LemonAnimationUtils.DoingAnimationListener() {
						@Override
						public void onDoingAnimationEnd() {
							goSomeWhere("观看历史", PlayHistoryActivity.class);
						}
					});

				} else
				{
					goSomeWhere("观看历史", PlayHistoryActivity.class);
				}


				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}


	/**
	 * Sets up the three strips the same way: horizontal LinearLayoutManager, default item animator
	 * and an adapter backed by a list field. History and collections get click listeners;
	 * downloads get none here.
	 */
	private void initRecycleView() {
		
		myHistoryAdapter = new MyHistoryAdapter(getActivity(), mHisRecordBeans);
		mHisRecycleView = (RecyclerView) mRootView.findViewById(R.id.personal_center_his_recycler);
		mHisRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
		mHisRecycleView.setItemAnimator(new DefaultItemAnimator());
		mHisRecycleView.setAdapter(myHistoryAdapter);
		myHistoryAdapter.setOnItemClickLitener(new MyHistoryAdapter.OnItemClickLitener() {
			
			@Override
			public void onItemClick(View view, int position) {
				
				// History clicks need both the debounce flag and getCloudDataFinish before
				// anything happens.
				if(mCanClickBoolean){
					if(getCloudDataFinish){
						mCanClickBoolean = false;
						mHandler.removeMessages(MSG_CLICK);
						mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);
						// position <= size - 1 is the same as position < size; the debounce window
						// has already started, so an out-of-range position opens nothing yet still
						// blocks clicks for two seconds.
						if(position >= 0 && position <= mHisRecordBeans.size() -1){
							gotoHisVod(mHisRecordBeans.get(position));
						}
					}
				}
				
			}
		});

		myDownloadAdapter = new DownloadedVideoHorizonTalAdapter(getActivity());
		mDownloadRecycleView = (RecyclerView) mRootView.findViewById(R.id.personal_center_download_recycler);
		mDownloadRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
		mDownloadRecycleView.setItemAnimator(new DefaultItemAnimator());
		mDownloadRecycleView.setAdapter(myDownloadAdapter);

		// The download adapter receives its list through setData, and the same call is repeated
		// after each refill.
		myDownloadAdapter.setData(downLoadBeen);

		myCollectionAdapter = new MyCollectionAdapter(getActivity(), mCollectionBeans);
		mCollRecycleView = (RecyclerView) mRootView.findViewById(R.id.personal_center_collcetion_recycler);
		mCollRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
		mCollRecycleView.setItemAnimator(new DefaultItemAnimator());
		mCollRecycleView.setAdapter(myCollectionAdapter);
		myCollectionAdapter.setOnItemClickLitener(new MyCollectionAdapter.OnItemClickLitener() {
			
			@Override
			public void onItemClick(View view, int position) {
				// Here the bounds check comes before the debounce, unlike history, so an
				// out-of-range position never starts the click window.
				if (position >= 0 && position <= mCollectionBeans.size() -1) {
					if (mCanClickBoolean) {
						mCanClickBoolean = false;
						mHandler.removeMessages(MSG_CLICK);
						mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);
						Object object = mCollectionBeans.get(position);
						// Crumbs are set before the type check, so an item that is neither
						// VodCollectBean nor LiveChannelBean still sets them but opens nothing.
						Crumb.setCrumb(Crumb.COLLECT);
						Crumb.setCrumb(Crumb.LAYER2.value(), "");
						Crumb.setCrumb(Crumb.LAYER3.value(), "");
						if (object instanceof VodCollectBean) {
							gotoCollectionVod(object);
						} else if (object instanceof LiveChannelBean) {
							gotoCollectionLive(object);
						}
					
				}
				
			}
			}
		});
		
	}
	
	/**
	 * Opens VodPlayActivity for a collected video when the network is connected, or shows a toast
	 * otherwise. Any exception, including a ClassCastException from the cast, is printed and
	 * swallowed.
	 */
	private void gotoCollectionVod(Object object) {
		try {
			if (!NetUtils.isNetworkConnected(getActivity())) {
				Toast.makeText(getActivity(), R.string.dialog_network_msg,
						Toast.LENGTH_SHORT).show();
			} else {
				VodCollectBean bean = (VodCollectBean) object;
				Intent intent = new Intent();
				// For the sentinel vsetid only the single-video flag and a title string are sent;
				// any other value sends the full set of list identifiers, with a null cid replaced
				// by an empty string.
				if (bean.getVsetid() != null
						&& bean.getVsetid().equals("danshipingid")) {
					intent.putExtra("singleVideo", true);
					intent.putExtra(
							"yijiTitle",
							getActivity().getResources().getString(
									R.string.vod_title));
				} else {
					intent.putExtra("vsetid", bean.getVsetid());
					intent.putExtra("listUrl", bean.getListUrl());
					intent.putExtra("category", bean.getCategory());
					String tCid = "";
					if (bean.getCid() != null) {
						tCid = bean.getCid();
					}
					intent.putExtra("cid", tCid);
					intent.putExtra("hotUrl", bean.getHotUrl());
					intent.putExtra("vsetType", bean.getVsetType());
					intent.putExtra("fromHis", true);
					intent.putExtra("columnSo", bean.getColumnSo());
					intent.putExtra("vsetPageid", bean.getVsetPageid());
				}
				// The wch extra joins four parts with '~': a fixed prefix, the navigation name
				// saved in the tongjivod preferences (default 推荐), a fixed list label and the
				// title; a saved name N and title T give 点播~N~列表~T.
				intent.putExtra(
						"wch",
						"点播~"
								+ getActivity()
								        .getSharedPreferences("tongjivod",
                                                Context.MODE_PRIVATE)
                                        .getString("daohang", "推荐") + "~"
                                + "列表" + "~" + bean.getTitle());
				intent.putExtra("imgUrl", bean.getImg());
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("pid", bean.getPid());
				intent.setClass(getActivity(), VodPlayActivity.class);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Converts the stored channel into a LiveHomeCategory item and passes it to PlayActivity as
	 * the liveBean extra. Without a network connection only a toast is shown, and exceptions are
	 * printed and swallowed.
	 */
	private void gotoCollectionLive(Object object) {
		try {
			if (!NetUtils.isNetworkConnected(getActivity())) {
				Toast.makeText(getActivity(), R.string.dialog_network_msg,
						Toast.LENGTH_SHORT).show();
			} else {
				LiveChannelBean bean = (LiveChannelBean) object;
				LiveHomeCategory.DataEntity.ItemsEntity newBean = new LiveHomeCategory.DataEntity.ItemsEntity();
				newBean.setInteractType(bean.getInteractType());
				// Multi-channel URL and channel type are set to empty strings, not copied from the
				// stored channel.
				newBean.setMultiChannelUrl("");
				newBean.setChannelType("");
				// The audio URL is a fixed prefix with the channel id appended.
				newBean.setAudioUrl("pa://cctv_p2p_hd" + bean.getChannelId());
				newBean.setP2pUrl(bean.getP2pUrl());
				newBean.setShareUrl(bean.getShareUrl());
				newBean.setTitle(bean.getTitle());
				newBean.setChannelId(bean.getChannelId());
				Intent intent = new Intent();
				intent.putExtra("liveBean", newBean);
				intent.setClass(getActivity(),
                        PlayActivity.class);
				getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.task_slide_in_right,R.anim.task_slide_out_left);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void loadDataByFirstVisible() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 更换head
		ControllerUI.getInstance().setmIsMicroVideoTab(false);
		// Crumb state is cleared on every resume; the item click handlers set it again just before
		// they navigate.
		Crumb.clearAll();
		// All three reads are queued on every resume, so returning from a detail or management
		// screen shows current data.
		readHistoryDataFromDB();

		readCollectionDataFromDB();
		
		readDownloadDataFromDB();

		// With a stored cookie time, a TimeUtil.getTimeDiff result of 15 or more triggers
		// outLogin, and only then does the login check below run to pick the header state.
		if (!TextUtils.isEmpty(AccHelper.getCookieTime(AppContext.getInstance()))){
            long timeDiff=TimeUtil.getTimeDiff(Long.parseLong(AccHelper.getCookieTime(AppContext.getInstance())));
            Logs.d("timediff", timeDiff + "MineFragment");

            if (timeDiff >= 15){
                AccHelper.outLogin(AppContext.mContext);
            }
         }

		// A logged-in user sees nickname, source platform and avatar; otherwise a fixed prompt and
		// the default icon are shown and the title is hidden.
		if (AccHelper.isLogin(getActivity())) {
			mLoginDesc.setText(AccHelper.getFromPlatform(getActivity()));
			mLoginTitle.setVisibility(View.VISIBLE);
			mLoginTitle.setText(AccHelper.getNickName(getActivity()));
			FinalBitmap.create(getActivity()).nickFaceDisplay(mImageView, AccHelper.getUserface(getActivity()));
		} else {
			mLoginTitle.setText("点击登录");
			mLoginDesc.setText("注册/登录");
			mImageView.setImageResource(R.drawable.icon_zhanghao);
			mLoginTitle.setVisibility(View.GONE);
		}
	}
	
	private void readHistoryDataFromDB() {
		// Each read reuses a single Runnable field; when the pool reports that instance as
		// contained, cancel is called on it before it is executed again.
		if(ThreadManager.getShortPool().contains(readHistoryRunner)){
			ThreadManager.getShortPool().cancel(readHistoryRunner);
		}
		ThreadManager.getShortPool().execute(readHistoryRunner);
	}

	private void readDownloadDataFromDB(){
		if (ThreadManager.getShortPool().contains(readDownloadRunner)){
			ThreadManager.getShortPool().cancel(readDownloadRunner);
		}
		ThreadManager.getShortPool().execute(readDownloadRunner);
	}

	private void readCollectionDataFromDB() {
		if(ThreadManager.getShortPool().contains(readCollectionRunner)){
			ThreadManager.getShortPool().cancel(readCollectionRunner);
		}
		ThreadManager.getShortPool().execute(readCollectionRunner);
	}
	
	
	/**
	 * An empty result hides the collection strip instead of showing an empty row; a non-empty one
	 * is shown and scrolled back to its first item before the adapter is notified.
	 */
	private void handleReadCollectionDataSuccess() {
		if (mCollectionBeans != null) {
			if (mCollectionBeans.size() > 0) {
				mCollRecycleView.setVisibility(View.VISIBLE);
				mCollRecycleView.scrollToPosition(0);
			} else {
				mCollRecycleView.setVisibility(View.GONE);
			}
		}
		if(myCollectionAdapter != null){
			myCollectionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same show, hide and scroll rule as the other strips, but the adapter is refreshed with
	 * setData rather than notifyDataSetChanged.
	 */
	private void handleReadDownloadDataSuccess() {
		if (downLoadBeen != null) {
			if (downLoadBeen.size() > 0) {
				mDownloadRecycleView.setVisibility(View.VISIBLE);
				mDownloadRecycleView.scrollToPosition(0);
			} else {
				mDownloadRecycleView.setVisibility(View.GONE);
			}
		}
		if(myDownloadAdapter != null){
			myDownloadAdapter.setData(downLoadBeen);
		}
	}
	
	private void handleReadDataSuccess() {
		if (mHisRecordBeans != null) {
			if (mHisRecordBeans.size() > 0) {
				mHisRecycleView.setVisibility(View.VISIBLE);
				mHisRecycleView.scrollToPosition(0);
			} else {
				mHisRecycleView.setVisibility(View.GONE);
			}
		}

		if(myHistoryAdapter!=null){
			myHistoryAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * For history the sentinel vsetid adds the single-video and orientation flags, yet unlike
	 * collections the list fields are sent either way. The image URL is looked up in
	 * Variables.mHistoryImgMap by pid.
	 */
	public void gotoHisVod(Object object) {
		try {
			if (!NetUtils.isNetworkConnected(getActivity())) {
				Toast.makeText(getActivity(), R.string.dialog_network_msg,
						Toast.LENGTH_SHORT).show();
			} else {
				Crumb.setCrumb(Crumb.HISTORY);
				Crumb.setCrumb(Crumb.LAYER2.value(), "");
				Crumb.setCrumb(Crumb.LAYER3.value(), "");
				HisRecordDbBean bean = (HisRecordDbBean) object;
				Intent intent = new Intent();
				// A null bean sets the crumbs but starts no activity.
				if (bean != null) {
					if (bean.getVsetid() != null
							&& bean.getVsetid().equals("danshipingid")) {
						intent.putExtra("vsetid", bean.getVsetid());
						intent.putExtra("singleVideo", true);
						intent.putExtra("ScreenOrientation", true);
					} else {
						intent.putExtra("vsetid", bean.getVsetid());
						intent.putExtra("singleVideo", false);
					}
					intent.putExtra("listUrl", bean.getListUrl());
					intent.putExtra("category", bean.getCategory());
					intent.putExtra("cid", bean.getCid());
					intent.putExtra("hotUrl", bean.getHotUrl());
					intent.putExtra("vsetType", bean.getVsetType());
					intent.putExtra("wch", "播放历史");
					intent.putExtra("fromHis", true);
					intent.putExtra("pid", bean.getPid());
					intent.putExtra("title", bean.getVideoTitle());
					intent.putExtra("columnSo", bean.getColumnSo());
					intent.putExtra("vsetPageid", bean.getVsetPageid());
					intent.putExtra("imgUrl",Variables.mHistoryImgMap.get(bean.getPid()));
					intent.setClass(getActivity(), VodPlayActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim
							.task_slide_in_right, R.anim.task_slide_out_left);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	Runnable readHistoryRunner = new Runnable() {
		
		@Override
		public void run() {
			try {
				DbServiceHisRecord dao = DbServiceHisRecord.getInstance(getActivity());
				// The rows are read on the pool thread and handed to the main thread, which refills
				// the shared list and notifies the adapter. If the query throws, no message is sent
				// and the view keeps its previous state.
				mHandler.obtainMessage(MSG_READ_HISTORY_DATA_SUCCESS, dao.loadTenNote()).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * When queryInfo returns null, an empty list is still posted, so the collection strip is
	 * hidden and the loading layout is dismissed.
	 */
	Runnable readCollectionRunner = new Runnable() {
		
		@Override
		public void run() {
			List<Object> beans = new ArrayList<>();
			DianboCollectionDao dianboCollectionDao = DianboCollectionDao
					.getInstance(getActivity());
			if(dianboCollectionDao.queryInfo() != null){
				// Rows come from queryInfoLimit50, a separate query from the null check above.
				beans.addAll(dianboCollectionDao.queryInfoLimit50());
			}
			mHandler.obtainMessage(MSG_READ_COLLECTION_DATA_SUCCESS, beans).sendToTarget();
		}
	};

	/**
	 * Read only by the history click handler; it starts true, so history clicks are allowed.
	 */
	private boolean getCloudDataFinish = true;

	/**
	 * Starts clazz with a plain intent and the right-to-left slide transition used by the other
	 * navigation paths.
	 */
	private void goSomeWhere(String where,Class clazz) {
            Intent i= new Intent();
            i.setClass(getActivity(),clazz);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.task_slide_in_right,R.anim.task_slide_out_left);
	}

	Runnable readDownloadRunner = new Runnable() {
		@Override
		public void run() {
			dbServiceDownload = DbServiceDownload.getInstance(getActivity());
			List<DownLoadBean> downLoadList = dbServiceDownload
                    .loadDowanHoriByGroup();
			// A null result posts nothing, so the download strip keeps whatever it last showed.
			if (downLoadList != null) {
				List<DownLoadBean> beans = new ArrayList<>();
				// The list is capped at 20 entries; for example, 35 grouped downloads show the
				// first 20. The main thread refills downLoadBeen from what is handed over.
				if(downLoadList.size() > 20){
					beans.addAll(downLoadList.subList(0,20));
				}else{
					beans.addAll(downLoadList);
				}
				mHandler.obtainMessage(MSG_READ_DOWNLOAD_DATA_SUCCESS, beans).sendToTarget();
			}
		}
	};
	
	/**
	 * Only the two refresh codes are handled and every other event is ignored; each handled code
	 * just queues the matching read, whose result comes back through mHandler.
	 */
	@Override
	public void onEventMainThread(EventCenter eventCenter) {
		// 5000001: 刷新播放历史, 5000002: 刷新收藏
		if (eventCenter.getEventCode() == 5000001) {
			readHistoryDataFromDB();
		} else if (eventCenter.getEventCode() == 5000002) {
			readCollectionDataFromDB();
		}
	}
	
}
