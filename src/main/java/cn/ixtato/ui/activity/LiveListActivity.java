/*
 * Shows a list of live categories loaded from the URL passed in the launching intent, and opens a
 * player for the item the user taps. onCreate reads the "url" and "title" extras and applies the
 * stored theme. It then calls initView, initData and initAction in that order, because each later
 * step uses views found by initView. initData either starts a RecommendHomeCategoryCommand through
 * MainService or shows the no-network view, and the command's callback stores the result and
 * builds the list adapter. mIsViewEffective is true from onCreate until onDestroy; callbacks check
 * it so that a late network result does not touch views that onDestroy has set to null.
 */
package cn.ixtato.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.command.AbstractCommand;
import cn.ixtato.command.ICallBack;
import cn.ixtato.command.live.RecommendHomeCategoryCommand;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.SortVodInstance;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.LiveListBeanUtils;
import cn.ixtato.services.MainService;
import cn.ixtato.ui.adapter.homePage.RecommendCategoryAdapter;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.lemon.android.animation.LemonAnimationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LiveListActivity extends Activity {
	/**
	 * 加载中视图
	 */
	private LinearLayout mLoadingLinearLayout = null;
	/**
	 * 无网络视图
	 */
	private LinearLayout mNoNetworkView = null;

	/**
	 * 点击无网络图片，更新无网络数据
	 */
	private ImageView mNoNetworkImageView = null;

	/**
	 * Chooses what a tap on the no-network image does: while false the tap retries the load, while
	 * true it keeps the no-network view shown and hides the loading view.
	 */
	private boolean isAvailable = false;
	private XListView mRemmendNewListView ;
	private RecommendCategoryAdapter adapter;
	private View  back_text;
	private LayoutInflater mLayoutInflater;
	
	private FinalBitmap fb ;
	/**
	 * 是否开启按钮动画效果在播放动画结束执行按钮事件
	 */
	private boolean mIsUseClickAnimation;
	/**
	 * 当前内容页是否可用
	 */
	private boolean mIsViewEffective = false;
	/**
	 * 更多数据未返回数据完成的数量
	 */
	private int  mRecOtherCompleteCount = 0;

	/**
	 * 数据链接URL
	 */
	private String mListUrl;
	
	private String mTitle;
	
	/**
	 * 直播列表数据
	 */
	private RecommendedHomeCategoryListBean liveHomeBeans;
	/**
	 * Receives every touch event through dispatchTouchEvent so that a right fling anywhere on the
	 * screen closes the activity.
	 */
	private GestureHelper mGestureHelper;
	private static int MSG_CLICK_DURATION = 2000;
	

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be set before setContentView so that the layout is inflated with the
		// user's stored style.
		setTheme(getPersistStyle());
		setContentView(R.layout.activity_live_list);
		
		Intent intent = getIntent();
		
		mListUrl = intent.getStringExtra("url");
		mTitle = intent.getStringExtra("title");
		mIsViewEffective = true;
		// Records this list's title in the shared SortVodInstance and clears its new flag before
		// any content loads.
		SortVodInstance.getInstance().setSort(mTitle);
		SortVodInstance.getInstance().setNewFlag(false);
		
		fb= FinalBitmap.create(this); 
		
		initView();
		
		initData();
		
		initAction();
	}
	
	protected void initView() {
		
		((TextView)findViewById(R.id.textview_sort)).setText(mTitle);
		
		mRemmendNewListView = (XListView) findViewById(R.id.livechinal_listview);
		back_text = findViewById(R.id.back_text);
		// Pull-to-load and pull-to-refresh are both off, so the list shows only the single page
		// fetched in initData.
		mRemmendNewListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mRemmendNewListView.setPullLoadEnable(false);
		mRemmendNewListView.setPullRefreshEnable(false);
		mRemmendNewListView.setDrawingCacheEnabled(false);
		// 获取网络失败时的交互视图
		mLoadingLinearLayout = (LinearLayout) findViewById(R.id.home_more_info_loading_layout);
		mNoNetworkView = (LinearLayout) findViewById(R.id.no_network_view);
		mNoNetworkImageView = (ImageView) findViewById(R.id.no_network_image_view);
		mNoNetworkImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap retries the load only while isAvailable is false; otherwise the no-network
				// view stays visible and the loading spinner is hidden.
				if (isAvailable) {
					mNoNetworkView.setVisibility(View.VISIBLE);
					mLoadingLinearLayout.setVisibility(View.GONE);
				} else {
					onNoNetworkImageViewClicked();
				}

			}
		});
		
		
	}
	
	/**
	 * 加载网络数据
	 */
	protected void initData(){
		// The result is kept in mIsNetworkAvailable, and the no-network retry updates it again
		// later.
		mIsNetworkAvailable = checkNet(this);
		if (mIsNetworkAvailable){
			getLiveListInfo(mListUrl, true, false);
		}else {
			mNoNetworkView.setVisibility(View.VISIBLE);
		}
	}
	
	protected void initAction(){
		back_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
				
			}
		});
		
		mRemmendNewListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// List positions are shifted by one against adapter items, because eventClick
				// reads position - 1. With 3 items, positions 1 to 3 open items 0 to 2, and
				// position 0 or any position above 3 is ignored.
				if (position >= 1
						&& position <= adapter
								.getItems().size()) {

					// With the click animation on, the click runs only after the animation ends;
					// otherwise it runs at once. Either way the same final position is used.
					if (mIsUseClickAnimation) {
						LemonAnimationUtils
								.doingClickAnimation(
										view,
										new LemonAnimationUtils.DoingAnimationListener() {

											@Override
											public void onDoingAnimationEnd() {
												eventClick(position);
											}
										});

					} else {
						eventClick(position);
					}
				}
			}
		});
		
		mGestureHelper = new GestureHelper(this);
		mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {

			@Override
			public void OnFlingRight() {
				finish();
				
			}

			@Override
			public void OnFlingLeft() {
		
			}

		});
	
	}
	
	/**
	 * Every close, from the back view or a right fling, slides the page out to the right, which
	 * reverses the transition eventClick uses to open the player.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,
				R.anim.task_slide_out_right);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child consumed reach the helper here too, on top of the pass made in
		// dispatchTouchEvent.
		return mGestureHelper.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The helper sees each event before the views do, so flings are detected even over the
		// list, which would otherwise consume them; the event is still dispatched as usual.
		mGestureHelper.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
	
	public void eventClick(int position){
		
		 Intent intent = new Intent();
		 // The position was already range-checked by the item click listener, so position - 1 is a
		 // valid index into the adapter's items.
		 List<RecommendedHomeCategoryListBean.DataEntity.ItemsEntity> beans = adapter.getItems();	    	
		 RecommendedHomeCategoryListBean.DataEntity.ItemsEntity newbean = beans.get(position-1);
		
		 // PlayActivity receives the item as a LiveHomeCategory entry, so the recommended-list
		 // bean is converted before it is put under the "liveBean" extra.
		 LiveHomeCategory.DataEntity.ItemsEntity bean = LiveListBeanUtils.getInstance().convertLiveBean(newbean);
		 intent.putExtra("liveBean", bean);
		 intent.setClass(this , PlayActivity.class);
		 startActivity(intent);
		 overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);
		
	}

	/**
	 * 获取当前样式值
	 */
	private int getPersistStyle() {
		// Reads the theme resource id stored under "StyleKey"; when nothing is stored yet, it
		// falls back to ResourceBlueStyle.
		return PreferenceManager.getDefaultSharedPreferences(this).getInt("StyleKey", R.style.ResourceBlueStyle);
	}


	private boolean mIsNetworkAvailable;

	/**
	 * * 判断是否有可用网络  
	 * 
	 */
	public static boolean checkNet(Context mainApplication) {
		boolean newWorkOK = false;

		ConnectivityManager connectivity = (ConnectivityManager) mainApplication.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Any non-null active network info counts as available; its connected state is not looked
		// at.
		if (connectivity.getActiveNetworkInfo() != null) {
			newWorkOK = true;
		}

		return newWorkOK;
	
	}
	
	/**
	 * 点击无网络按钮事件
	 */
	private void onNoNetworkImageViewClicked() {
		mIsNetworkAvailable = checkNet(this);
		// The no-network view is hidden only when a network is found, so a failed retry leaves it
		// on screen for another tap.
		if (mIsNetworkAvailable) {
			// The retry loads the url from the intent.
			getLiveListInfo(mListUrl, true, false);
			mNoNetworkView.setVisibility(View.GONE);
		}
	}
	

	/**
	 * 加载直播首页数据
	 */
	private void getLiveListInfo(String url, boolean isLoading,
			boolean isOnRefresh) {
		// A fetch starts only while no result is stored and a URL exists. After a successful load,
		// further retries do nothing. With a null "url" extra nothing is requested, and the
		// loading view stays visible.
		if (liveHomeBeans==null && url != null) {
			RecommendHomeCategoryCommand mRecommendHomeCommand = new RecommendHomeCategoryCommand(url);
			mRecommendHomeCommand.addCallBack("LiveHomeCallBack",
					new ICallBack<RecommendedHomeCategoryListBean>() {
						@Override
						public void callBack(AbstractCommand<RecommendedHomeCategoryListBean> command,
								RecommendedHomeCategoryListBean result, Exception ex) {
							// Results that arrive after onDestroy are dropped, because the views
							// they would fill have been set to null.
							if (mIsViewEffective) {
								if (result != null) {
									// The result is stored before initContentData, which reads the
									// item list from liveHomeBeans.
									liveHomeBeans = result;
									Logs.e("result", "" + result);

									initContentData();	//填充数据到页面
									mRemmendNewListView.stopRefresh();
									SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
									mRemmendNewListView.setRefreshTime(getString(R.string.xlistview_header_last_time)+ format.format(new Date(System.currentTimeMillis())));
								} else {
									// A null result leaves the loading view up and liveHomeBeans
									// null, so a later retry may fetch again.
									DialogUtils.getInstance().showToast(
											LiveListActivity.this,
											R.string.network_link_timeout);
								}
							}
						}
					});
			// The command runs through MainService, and its result comes back through the
			// "LiveHomeCallBack" callback registered above.
			MainService.addTaskAtFirst(mRecommendHomeCommand);
		}
	}
	
	


    /**
     * Called only after a non-null result is stored. It hides the loading view and attaches a new
     * adapter built from that result's items.
     */
    private void initContentData(){
    	mLoadingLinearLayout.setVisibility(View.GONE);
		adapter = new RecommendCategoryAdapter(this); 
	    adapter.setItems(liveHomeBeans.getData().getItems()); 
	    mRemmendNewListView.setAdapter(adapter);   
    }


    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Cleared first so that a command still running sees the page as gone before the views
    	// below are set to null.
    	mIsViewEffective = false;
    	
    	mLayoutInflater = null;
    	
    	fb = null;
    	// 获取网络失败时的交互视图
    	mNoNetworkView = null;

    	mNoNetworkImageView = null;
    	mLoadingLinearLayout = null;
    	mRemmendNewListView = null;
    	// The adapter is set only after a successful load, so it may still be null here.
    	if (adapter != null){
    		adapter.clearMemCache();
    		adapter.clear();
    		adapter=null;
    	} 
    	if (liveHomeBeans != null) {
    		liveHomeBeans.getData().getItems().clear();
    	}
    	liveHomeBeans=null;
    	mListUrl = null;
    	mTitle = null;
    	back_text = null;
    	mGestureHelper = null;
    }

}
