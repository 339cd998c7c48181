/*
 * Shows the videos that are still downloading, keeps their state in step with the download
 * service, and lets the user pause or resume all of them or enter an edit mode to select and
 * delete items. initViewsAndEvents creates the presenter and runs loadData and initStop, then
 * initView builds the list from mCachingBeans and registers downloadChangListener. The listener
 * merges each service update into mCachingBeans by pid, and items it finds finished are removed
 * three seconds later through mHandler. Several static AppContext flags (isStopOrStart,
 * cacheIsDeleteFlag, isDowningFlag) are read and written here to track the pause-all and edit
 * states. onDestroy unregisters the listener and drops pending messages.
 */
package cn.ixtato.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.cloud.listeners.OnItemClickListener;
import cn.ixtato.cloud.listeners.download.DownloadChangListener;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.presenter.impl.CacheingPresenterImpl;
import cn.ixtato.services.CNTVDownService;
import cn.ixtato.ui.adapter.mine.CachingListViewAdapter;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.view.mine.CacheingView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class CacheingActivity extends BaseActivity implements CacheingView, View.OnClickListener {

	/**
	 * mHandler accepts this code and takes no action on it.
	 */
	private static final int MSG_CLICK = 55523;
	/**
	 * These are message codes used with mHandler. MSG_REMOVE_CACHING_BEAN carries a DownLoadBean
	 * in msg.obj.
	 */
	private static final int MSG_REMOVE_CACHING_BEAN = 250;
	/**
	 * Theme used by getPersistStyle when no style id is stored under sStyleKey in the default
	 * SharedPreferences.
	 */
	private static final int sDefaultValue = R.style.ResourceBlueStyle;
	private static final String sStyleKey = "StyleKey";
	/** 是否开启删除条目状态 */
	private boolean mIsDeleteItemStatus = false;
	/** 缓存容器是否为空 */
	private boolean mIsCachingContainerEmpty = false;



	@BindView(R.id.head_back_button)
	Button head_back_button;
	@BindView(R.id.show_status_relative_layout)
	RelativeLayout show_status_relative_layout;
	@BindView(R.id.edit_status_relative_layout)
	RelativeLayout edit_status_relative_layout;
	@BindView(R.id.head_edit_button)
	Button head_edit_button;
	@BindView(R.id.head_cancel_button)
	Button head_cancel_button;
	@BindView(R.id.select_all)
	Button select_all;
	@BindView(R.id.video_caching_listview)
	XListView video_caching_listview;
	@BindView(R.id.empty_image_view)
	ImageView empty_image_view;
	@BindView(R.id.bottom_delete_button)
	Button bottom_delete_button;
	@BindView(R.id.container_empty_data_relative_layout)
	RelativeLayout container_empty_data_relative_layout;
	@BindView(R.id.collectionEditLinearLayout)
	LinearLayout collectionEditLinearLayout;
	@BindView(R.id.all_pause_caching_botton)
	public Button all_pause_caching_botton;

	public CachingListViewAdapter mCachingListViewAdapter; // 缓存列表适配器
	/**
	 * Filled only by refreshData, together with mCachingBeans.
	 */
	public List<DownLoadBean> mAllCachingBeans = new ArrayList<DownLoadBean>();// 总缓存视频数据
	/**
	 * This one list object is passed to CNTVDownService.setTotalDownBean and to the adapter, so
	 * refreshData refills it in place instead of assigning a new list.
	 */
	public List<DownLoadBean> mCachingBeans = new ArrayList<DownLoadBean>();// 缓存中列表
	/**
	 * Captured from AppContext when the instance is constructed; initView registers the listener
	 * through this reference.
	 */
	CNTVDownService cntvDownService = AppContext.cntvDownService;
	CacheingPresenterImpl mCacheingPresenterImpl;

	@Override
	protected boolean isApplyKitKatTranslucency() {
		return false;
	}



	@Override
	protected void getBundleExtras(Bundle extras){

	}

	@Override
	protected int getContentViewLayoutID(){
		// setTheme only affects views inflated after it, so it has to run before the returned
		// layout is used; the theme attributes read in initView then resolve against the saved
		// style.
		AppContext.mContext = this;
		setTheme(getPersistStyle());
		return R.layout.activity_cacheing;
	}

	@Override
	protected void onCommingEvent(EventCenter eventCenter){

	}

	@Override
	protected View getLoadingTargetView(){
		return null;
	}

	@Override
	protected void initViewsAndEvents() {
		mCacheingPresenterImpl = new CacheingPresenterImpl(this, this);

		// loadData and initStop run before initView, which reads mCachingBeans only once to pick
		// the empty view, the adapter binding and the pause button text.
		mCacheingPresenterImpl.loadData();
		mCacheingPresenterImpl.initStop();
		// Hands over the list object itself, not a copy.
		CNTVDownService.setTotalDownBean(mCachingBeans);
		initView();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Activity 接收消息
				case MSG_REMOVE_CACHING_BEAN:
					try {
						DownLoadBean downloadbean = (DownLoadBean) msg.obj;
						boolean isRemove = false;
						// Matching by pid means a message whose item has already left the list,
						// for example after a delete or an earlier message for the same pid,
						// changes nothing in the UI.
						if (mCachingBeans != null) {
							for (int k = 0; k < mCachingBeans.size(); k++) {
								if (mCachingBeans.get(k).getPid().equals(downloadbean.getPid())) {
									isRemove = true;
									break;
								}
							}
						}
						if (isRemove) {

							mCachingBeans.remove(downloadbean);
							mCachingListViewAdapter.notifyDataSetChanged();

							// When the last item leaves, the empty view is shown and the edit bar
							// is hidden.
							if (mCachingBeans.size() == 0) {
								container_empty_data_relative_layout.setVisibility(View.VISIBLE);
								/** 隐藏编辑 */
								collectionEditLinearLayout.setVisibility(View.INVISIBLE);
							}

							// 是否全部暂停
							boolean isAllPause = true;

							// isAllPause stays true unless a remaining bean has state 0 or 3.
							// States {4, 2} keep it true and switch the button to 全部开始, and {4, 0}
							// make it false. An empty list also counts as all paused. This path
							// never switches the button back to 全部暂停.
							for (int k = 0; k < mCachingBeans.size(); k++) {
								DownLoadBean bean = mCachingBeans.get(k);
								if (bean.getDownState() == 0 || bean.getDownState() == 3) {
									isAllPause = false;
								}
							}
							if (isAllPause) {
								AppContext.isStopOrStart = true;
								all_pause_caching_botton.setText("全部开始");
							}
							// The delete label follows the adapter's selection count: 2 selected
							// gives "删除(2)" on red, and 0 gives "删除" on gray.
							int num = mCachingListViewAdapter.numSelectItem();
							if (bottom_delete_button != null) {
								if (num == 0) {
									bottom_delete_button.setText("删除");
									bottom_delete_button.setBackgroundColor(getResources().getColor(R.color.btn_bg_gray));
								} else {
									bottom_delete_button.setText("删除(" + num + ")");
									bottom_delete_button.setBackgroundColor(getResources().getColor(R.color.btn_bg_red));
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Result 202 is set for every removal message, even when no pid matched or an
					// exception was caught.
					CacheingActivity.this.setResult(202);
					break;
				case MSG_CLICK:
					break;
			}
		}
	};

	public void initView() {

		int[] titleColors = {R.attr.collection_title_selec_color, R.attr.collection_title_no_color};
		TypedArray type = getTheme().obtainStyledAttributes(titleColors);
		@SuppressWarnings("unused")
		int titleSelecColor = type.getColor(0, getResources().getColor(R.color.black));
		@SuppressWarnings("unused")
		int titleNoColor = type.getColor(1, getResources().getColor(R.color.black));
		// The TypedArray goes back to the framework pool here and must not be read after this
		// call.
		type.recycle();

		head_back_button.setOnClickListener(this);
		all_pause_caching_botton.setOnClickListener(this);
		//		编辑状态
		head_edit_button.setOnClickListener(this);
		bottom_delete_button.setOnClickListener(this);
		head_cancel_button.setOnClickListener(this);
		select_all.setOnClickListener(this);
		empty_image_view.setImageResource(R.drawable.kongkong_ru_ye);

		// 定列表
		video_caching_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		video_caching_listview.setPullLoadEnable(false);
		video_caching_listview.setPullRefreshEnable(false);
		mCachingListViewAdapter = new CachingListViewAdapter(CacheingActivity.this, all_pause_caching_botton, bottom_delete_button, select_all);
		// After each single-item delete, emptiness is recomputed from the adapter's items and the
		// edit button is recoloured.
		mCachingListViewAdapter.setDeleteItemCallback(new OnItemClickListener() {
			@Override
			public void onClick(Object item) {
				mIsCachingContainerEmpty = mCachingListViewAdapter.getItems().size() <= 0;
				// 更改编辑按钮颜色
				visibilityWithDataChange();
			}
		});
		mCachingListViewAdapter.setItems(mCachingBeans);
		mCachingListViewAdapter.setItems(mCachingBeans);

		// The adapter is attached to the list view only if items exist at this point.
		if (mCachingBeans.size() > 0) {
			container_empty_data_relative_layout.setVisibility(View.GONE);
			video_caching_listview.setAdapter(mCachingListViewAdapter);
		} else {
			container_empty_data_relative_layout.setVisibility(View.VISIBLE);
		}
		if (mCachingBeans.size() >= 1) {
			all_pause_caching_botton.setVisibility(View.VISIBLE);
		}
		// The flag starts true, so an empty list gives 全部开始 and isStopOrStart = true. Any bean
		// whose state is not 4 switches the button to 全部暂停.
		boolean allStateIsStop = true;
		for (int i = 0; i < mCachingBeans.size(); i++) {
			if (mCachingBeans.get(i).getDownState() != 4) {
				allStateIsStop = false;
				break;
			}

		}
		if (allStateIsStop) {
			all_pause_caching_botton.setText("全部开始");
			AppContext.isStopOrStart = true;
		} else {
			all_pause_caching_botton.setText("全部暂停");
			AppContext.isStopOrStart = false;
		}

		// Paired with removeDownloadChangListener in onDestroy.
		cntvDownService.addDownloadChangListener(downloadChangListener);
		mIsCachingContainerEmpty = mCachingBeans.size() <= 0;
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type){

	}

	@Override
	protected void onNetworkDisConnected(){

	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
	/**
	 * 缓存列表监听回调
	 */
	DownloadChangListener downloadChangListener = new DownloadChangListener() {
		@SuppressWarnings("unused")
		@Override
		public void downloadMessage(List<DownLoadBean> downLoadBean_temp, int startIndex, int downSum, int allSum) {
			try {

				// Keeps the service's full list in AppContext.downLoadBeans, while only beans
				// already present in mCachingBeans are updated below.
				AppContext.downLoadBeans = downLoadBean_temp;// 总的数据

				for (int i = 0; i < downLoadBean_temp.size(); i++) {
					for (int j = 0; j < mCachingBeans.size(); j++) {
						if (mCachingBeans.get(j).getPid().equals(downLoadBean_temp.get(i).getPid())) {
							// A bean counts as finished when its state is 1, or when downTsCount
							// is non-null, non-zero and equal to currentSize. For example, 120 of
							// 120 is finished, but 0 of 0 is not, because of the non-zero test.
							if (downLoadBean_temp.get(i).getDownState() == 1
									|| (downLoadBean_temp.get(i).getDownTsCount() != null && downLoadBean_temp.get(i).getDownTsCount() == downLoadBean_temp
									.get(i).getCurrentSize() && downLoadBean_temp.get(i).getDownTsCount() != 0)) {

								// The listed bean is marked state 1 and stays visible, and removal
								// of that same instance is scheduled three seconds later. Repeated
								// callbacks can queue several messages, but the pid check in
								// mHandler makes every one after the first a no-op.
								mCachingBeans.get(j).setDownState(1);
								Message msg = new Message();
								msg.obj = mCachingBeans.get(j);
								msg.what = MSG_REMOVE_CACHING_BEAN;
								mHandler.sendMessageDelayed(msg, 3000);
								if (mCachingBeans.size() == 0) {
									container_empty_data_relative_layout.setVisibility(View.VISIBLE);
								}
								mCachingBeans.get(j).setAvgTsSize(downLoadBean_temp.get(i).getAvgTsSize());

							} else {
								Logs.e("下载", "数据回调" + downLoadBean_temp.get(i).getName() + "---" + downLoadBean_temp.get(i).getTotal());
								// Otherwise the listed entry is replaced by the service's bean
								// object, so later progress comes from that object.
								mCachingBeans.set(j, downLoadBean_temp.get(i));
							}
						}
					}
				}

				// True only when every bean has state 4 or 2; {4, 2, 4} gives true, and {4, 0}
				// stops at the 0 with false. An empty list leaves it false, giving 全部暂停.
				boolean isAllPause = false;
				for (int j = 0; j < mCachingBeans.size(); j++) {
					if (mCachingBeans.get(j).getDownState() != 4 && mCachingBeans.get(j).getDownState() != 2) {
						isAllPause = false;
						break;
					} else {
						isAllPause = true;
					}
				}

				mCachingListViewAdapter.changeData(mCachingBeans);

				if (isAllPause) {
					all_pause_caching_botton.setText("全部开始");
					AppContext.isStopOrStart = true;

				} else {
					all_pause_caching_botton.setText("全部暂停");
					AppContext.isStopOrStart = false;
				}
				
				Logs.e("下载", "数据回调");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_all:// 编辑状态的全选
				selecAll();
				break;

			case R.id.bottom_delete_button :
				delBottom();
				break;

			case R.id.all_pause_caching_botton:
				// Only the button text is flipped here; isStopOrStart is not changed in this
				// method, and the presenter receives the whole list.
				if (!AppContext.isStopOrStart) {
					all_pause_caching_botton.setText("全部开始");
				} else {
					all_pause_caching_botton.setText("全部暂停");
				}// 这个全部开始和暂停在这个activity里面

				mCacheingPresenterImpl.setDownloadStatus(mCachingBeans);
				break;

			case R.id.head_back_button:
		
				finish();
				break;
		
			case R.id.head_edit_button:

				// The delete button is reset on every press, but the mode switch and the animation
				// run only when edit mode is not already on.
				bottom_delete_button.setText("删除");
				bottom_delete_button.setBackgroundColor(getResources().getColor(R.color.btn_bg_gray));
				all_pause_caching_botton.setVisibility(View.INVISIBLE);

				if (mIsDeleteItemStatus != true) {
					mIsDeleteItemStatus = true;
					show_status_relative_layout.setVisibility(View.INVISIBLE);
					edit_status_relative_layout.setVisibility(View.VISIBLE);
					collectionEditLinearLayout.setVisibility(View.VISIBLE);

				

					// 底部出来时的动画效果
					Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
					collectionEditLinearLayout.startAnimation(animationUp);	
				
					// The global delete flag is set together with the local mIsDeleteItemStatus;
					// initEditStatus, hiddenHeadCancel and onDestroy clear it.
					AppContext.cacheIsDeleteFlag = true;
					mCachingListViewAdapter.setDeleleItemProperty(true);
					mCachingListViewAdapter.setNoNeedToUpdateUI();

					mCachingListViewAdapter.notifyDataSetChanged();

					mCachingListViewAdapter.setDeleleItemProperty(true);
					mCachingListViewAdapter.notifyDataSetChanged();

				}

				break;
			case R.id.head_cancel_button:
				hiddenHeadCancel();
				all_pause_caching_botton.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	@Override
	public void delAlleData(boolean isAllPause) {
		// The empty view is shown without checking the list, and edit mode is then left without
		// animation.
		container_empty_data_relative_layout.setVisibility(View.VISIBLE);
		
		if (isAllPause) {
			AppContext.isStopOrStart = true;
			all_pause_caching_botton.setText("全部开始");
		}
		initEditStatus();
	}

	@Override
	public void delSelecteData(boolean isAllPause) {
		// The empty view is shown only when nothing remains. When items remain, the pause-all
		// button is shown again with the text that matches AppContext.isStopOrStart.
		if (mCachingBeans.size() == 0) {
			container_empty_data_relative_layout.setVisibility(View.VISIBLE);
		}
		
		// This callback can only set isStopOrStart to true, never clear it.
		if (isAllPause) {
			AppContext.isStopOrStart = true;
		}
		if (mCachingBeans.size() > 0) {
			all_pause_caching_botton.setVisibility(View.VISIBLE);
			all_pause_caching_botton.setText(AppContext.isStopOrStart ? "全部开始" : "全部暂停");
		}
		initEditStatus();
	}

	/**
	 * 当前数据为空时，编辑按钮置灰
	 */
	private void visibilityWithDataChange() {

		/* 缓存状态事件是否可用 */
		if (mIsCachingContainerEmpty) {// 空
			if (head_edit_button != null) {
				head_edit_button.setTextColor(getResources().getColor(R.color.setting_gray_text_color_2));
			}
		} else {// 非空
			if (head_edit_button != null) {
				head_edit_button.setTextColor(getResources().getColor(R.color.blue));
			}
		}
	}

	/**
	 * 编辑状态下的全选功能
	 */
	public void selecAll() {
		try {
			// The mode is taken from the button's own text, so every place that resets the text to
			// 全选 (initEditStatus, the animation end in hiddenHeadCancel) keeps this toggle
			// consistent. With 5 items selected the delete label becomes "删除(5)".
			if ("取消全选".equals(select_all.getText())) {
				select_all.setText("全选");
				mCachingListViewAdapter.setSelectAll(false);
				bottom_delete_button.setText("删除");
				bottom_delete_button.setBackgroundColor(getResources().getColor(R.color.btn_bg_gray));
				
			} else {
				select_all.setText("取消全选");
				mCachingListViewAdapter.setSelectAll(true);
				bottom_delete_button.setText("删除(" + mCachingListViewAdapter.numSelectItem() + ")");
				bottom_delete_button.setBackgroundColor(getResources().getColor(R.color.btn_bg_red));
			}
			mCachingListViewAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 隐藏HeadCancel状态 */
	public void hiddenHeadCancel() {
		try {

			AppContext.cacheIsDeleteFlag = false;

			// Guarded by mIsDeleteItemStatus, so a second call while not editing only clears the
			// global flag.
			if (mIsDeleteItemStatus) {
				mIsDeleteItemStatus = false;
				show_status_relative_layout.setVisibility(View.VISIBLE);
				edit_status_relative_layout.setVisibility(View.INVISIBLE);

				// 底部下去时的动画效果
				Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
				animationDown.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The bar is set to GONE only after the slide-down ends, so it stays
						// visible while animating, and the select-all text is restored at that
						// point too.
						collectionEditLinearLayout.setVisibility(View.GONE);
						select_all.setText("全选");// 还原编辑状态

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				collectionEditLinearLayout.startAnimation(animationDown);
				
				mCachingListViewAdapter.setDeleleItemProperty(false);
				mCachingListViewAdapter.setSelectAll(false);
				mCachingListViewAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 底部删除按钮
	 */
	public void delBottom() {
		try {
			// Nothing selected shows a toast, all selected asks to confirm and calls delAlleData,
			// and a partial selection calls delSelecteData. The adapter and the shared list go to
			// the presenter only after the user confirms.
			if (mCachingListViewAdapter.isSelectItem()) {
				if (mCachingListViewAdapter.isSelectAllItem()) {
					final LikeIosDialog deleteCommitDialog = new LikeIosDialog(CacheingActivity.this);
					deleteCommitDialog.setmUserDefinedMsg("确认删除所有缓存视频？");
					deleteCommitDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {

						@Override
						public void onCertainButtonClick() {
							mCacheingPresenterImpl.delAlleData(mCachingListViewAdapter, mCachingBeans);

						}

						@Override
						public void onCancleButtonClick() {

						}
					});
					deleteCommitDialog.show();
				} else {
					final LikeIosDialog deleteCommitDialog = new LikeIosDialog(CacheingActivity.this);
					deleteCommitDialog.setmUserDefinedMsg("确认删除缓存视频？");
					deleteCommitDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {

						@Override
						public void onCertainButtonClick() {
							mCacheingPresenterImpl.delSelecteData(mCachingListViewAdapter, mCachingBeans);
						}

						@Override
						public void onCancleButtonClick() {

						}

					});
					deleteCommitDialog.show();

				}
			} else {
				Toast.makeText(CacheingActivity.this, "请选择删除项", android.widget.Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves edit mode at once with no animation and hides the bar as INVISIBLE rather than GONE.
	 * Because onResume calls it, returning to this screen always ends edit mode. A null adapter is
	 * tolerated.
	 */
	private void initEditStatus() {

		AppContext.cacheIsDeleteFlag = false;
		mIsDeleteItemStatus = false;
		show_status_relative_layout.setVisibility(View.VISIBLE);
		edit_status_relative_layout.setVisibility(View.INVISIBLE);
		collectionEditLinearLayout.setVisibility(View.INVISIBLE);
		if (mCachingListViewAdapter != null) {
			mCachingListViewAdapter.setDeleleItemProperty(false);
			mCachingListViewAdapter.setSelectAll(false);
			mCachingListViewAdapter.notifyDataSetChanged();
		}
		bottom_delete_button.setText("删除");
		bottom_delete_button.setBackgroundColor(getResources().getColor(R.color.btn_bg_gray));
		select_all.setText("全选");
	}

	/**
	 * 主题
	 * 
	 * @return （主题）
	 */
	private int getPersistStyle() {
		// Returns the int stored under "StyleKey", or sDefaultValue when that key is absent.
		return PreferenceManager.getDefaultSharedPreferences(CacheingActivity.this).getInt(sStyleKey, sDefaultValue);
	}

	//缓存中头部切换事件 暂停和开始
	@Override
	public void setDownloadStatus() {
		// Refreshes the rows and clears the global isDowningFlag after the presenter changes
		// download states.
		mCachingListViewAdapter.notifyDataSetChanged();
		AppContext.isDowningFlag=false;
		mCachingListViewAdapter.notifyDataSetChanged();
		AppContext.isDowningFlag=false;
	}


	@Override
	public void refreshData(int mCachingNum, List<DownLoadBean> mAllCachingBeans, List<DownLoadBean> mCachingBeans) {
		this.mAllCachingBeans.clear();
		this.mCachingBeans.clear();
		this.mAllCachingBeans.addAll(mAllCachingBeans);
		this.mCachingBeans.addAll(mCachingBeans);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Each resume ends edit mode and recolours the edit button from the current emptiness
		// flag.
		initEditStatus();
		visibilityWithDataChange();
		if (mCachingListViewAdapter != null){
			mCachingListViewAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void finish() {
		super.finish();
		// The slide transition is applied after super.finish, so it covers every exit path,
		// including the back button.
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregistering stops the service from calling into this destroyed activity.
		AppContext.cntvDownService.removeDownloadChangListener(downloadChangListener);

		AppContext.cacheIsDeleteFlag = false;
		// Pending delayed removals are dropped before mHandler is nulled, so none of them runs
		// after destruction.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		show_status_relative_layout = null;
		edit_status_relative_layout = null;
		video_caching_listview = null;
		mCachingListViewAdapter = null;
		show_status_relative_layout = null;
		edit_status_relative_layout = null;
		collectionEditLinearLayout = null;
		head_edit_button = null;
		if (mCachingBeans != null) {
			// clear empties the list object itself, which is the same object passed to
			// CNTVDownService.setTotalDownBean and to the adapter.
			mCachingBeans.clear();
			mCachingBeans = null;
		}
		container_empty_data_relative_layout = null;
		video_caching_listview = null;
		mCachingListViewAdapter = null;
		select_all = null;

	}

}
