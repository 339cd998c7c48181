/*
 * Runs the side panel of the interaction player, which holds two lists: a chat list with
 * pull-to-refresh and a program list of other live or on-demand streams. One shared instance gets
 * a Context and IjkVideoView through setParams. Then init binds it to a root view, reads a theme
 * color, attaches listeners and, in full screen, decides which buttons and list show. The two
 * button listeners open, switch or close the lists. Picking a program stops the current player,
 * shows loading, rebuilds the panel and asks the hosting InteractionLayerActivity to open a VOD or
 * live fragment. Touches on the panel restart the media controller's auto-hide timer.
 */
package cn.ixtato.restructure.interaction;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixtato.domain.bean.interaction.LiveBroadcastBean;
import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.interaction.watchchat.IMultiWatchAdapter;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatAdapter;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatCallback;
import cn.ixtato.restructure.interaction.watchchat.IWatchChatUtil;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.restructure.vod.manage.VodManager;
import cn.ixtato.restructure.vod.process.VodPlayListProcess;
import cn.ixtato.ui.activity.InteractionLayerActivity;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

/**
 * Keeps view references and list state between calls; setParams must run before init, because
 * initView, initData and the button coloring read mContext and mIjkVideoView.
 */
public class IVodPlayListProcess {

	private static IVodPlayListProcess singleInstance ;
	private Context mContext ;
	private IjkVideoView mIjkVideoView ;
	/**
	 * Gate for program clicks: a click clears it and a delayed Runnable sets it back after
	 * MSG_CLICK_DURATION ms (5000), so a second pick within five seconds is ignored.
	 */
	private boolean mCanClickBoolean = true ;
	private int MSG_CLICK_DURATION = 5000;
	private LinearLayout mVodBottomView;
	/**
	 * Set when the chat button is clicked and cleared by initPlayerRightView; setXjListView gives
	 * the chat button the highlight color only while it is true.
	 */
	private boolean mIsClickFirBtn ;
	/**
	 * Set by initPlayerRightView when both the chat button and program list are visible; the click
	 * listeners then switch between lists instead of only toggling the panel.
	 */
	private boolean mHasTwoBtn ;
	private IVodPlayMediaController mVodPlayMediaController ;
	private IPlayMediaController mPlayMediaController ;
	private Button mXjButton;
	private Button mJxButton;
	private ImageView mSpaceLine;
	private RelativeLayout mListviewParentLayout;
	private LinearLayout mMoreListRelativeLayout ;
	private int colorSelect ;
	private ListView mJxListView ;
	private XListView mXjListView;
	private IWatchChatAdapter mXjAdapter ;
	private IMultiWatchAdapter mJxAdapter ;
	/**
	 * Index highlighted in a list and handed to VodManager on a program pick; the position lookups
	 * leave it at -1 when nothing matches.
	 */
	private int mPlayPosition ;
	private int page =1 ;
	/**
	 * liveUrl of the last picked program, matched against the program list by initJxPosition.
	 */
	private String mSelectedId ;
	private View mRootView ;
	/**
	 * Last id from the most recent chat refresh; the chat button copies it into PlayDataManage
	 * when it is non-empty.
	 */
	private String tempLastId ;

	
	/**	监听器 */
	XListView.IXListViewListener watchChatListener = new XListView.IXListViewListener(){

		@Override
		public void onRefresh() {
			// A refresh starts again from page 1 and clears the no-more flag, so the footer can
			// load again after a failed load marked the end.
			page =1;
			mXjListView.setNoMoreData(false);
			showList();

		}

		@Override
		public void onLoadMore() {
			// Each load-more raises the page count and reopens the footer before requesting the
			// next chunk.
			page ++ ;
			mXjListView.setNoMoreData(false);
			loadMoreData();

		}

		// Horizontal slips on the chat list are ignored.
		@Override
		public void onRightSlip() {
		}

		@Override
		public void onLeftSlip() {
		}
		
	};

	private IVodPlayListProcess(){

	}
	/**
	 * 获取单例对象
	 * @return
	 */
	public static IVodPlayListProcess getInstance() {
		// Double-checked creation: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both passed the outer test from each creating one.
		if (singleInstance == null) {
			synchronized (VodPlayListProcess.class) {
				if(singleInstance == null){
					singleInstance = new IVodPlayListProcess() ;
				}
			}
		}
		return singleInstance;
	}

	/**
	 * 设置成员
	 * @param context
	 * @param ijkVideoView 
	 */
	public void setParams(Context context, IjkVideoView ijkVideoView) {
		// Only stores the references; no view is bound until init is called.
		this.mContext = context ;
		this.mIjkVideoView = ijkVideoView ;
	}
	
	/**
	 *初始化  
	 */
	public void init(View v){
		// A null view makes init do nothing and keeps the earlier bindings.
		if(null != v){
			initView(v);
			initData();
			initListener();
			// Button and list visibility are only decided here in full screen; otherwise they keep
			// their current state until initPlayerRightView or showWatchChat runs.
			if (ControllerUI.getInstance().ismIsFullScreen()) {
				initPlayerRightView() ;
			}
		}
	}
	
	/**
	 * 初始化视图
	 * @param v 
	 */
	private void initView(View v){
		mRootView = v ;

		// The more-list container uses a different id in the live interaction layout than in the
		// VOD layout.
		if(ControllerUI.getInstance().ismIsInteractionPlayerLive()){
			mMoreListRelativeLayout = (LinearLayout) v.findViewById(R.id.container_moreList);
		}else{
			mMoreListRelativeLayout = (LinearLayout) v.findViewById(R.id.container_vod_morelist);
		}
		
		mVodBottomView = (LinearLayout) v.findViewById(R.id.llNsyVodBigPlayBottom);
		mXjButton = (Button) v.findViewById(R.id.btnSelect);
		mJxButton = (Button) v.findViewById(R.id.btnJx);
		mSpaceLine = (ImageView) v.findViewById(R.id.ivListBtnLine1);
		mListviewParentLayout = (RelativeLayout) v.findViewById(R.id.listviewParentLayout);
		mXjListView = (XListView) v.findViewById(R.id.lvRight);
		mJxListView = (ListView) v.findViewById(R.id.lvRightJx);

		// The controller is cached under whichever of the two controller types it is, and the
		// touch listener reads these cached fields later.
		if(mIjkVideoView!=null){
			if(mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController){
				mVodPlayMediaController = (IVodPlayMediaController) mIjkVideoView.getmMediaController();
			}
			if(mIjkVideoView.getmMediaController() instanceof IPlayMediaController){
				mPlayMediaController = (IPlayMediaController) mIjkVideoView.getmMediaController();
			}
			
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		if (mContext != null) {
			// Reads the theme's list background attribute into colorSelect, falling back to white
			// when the theme lacks it; recycle returns the TypedArray to the framework.
			int[] attrs =  new int[]{cn.ixtato.zongyichunwan.R.attr.live_interaction_play_list_bg_p};
			TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(
					attrs);
			colorSelect = typedArray.getColor(0, mContext.getResources()
					.getColor(R.color.white));
			typedArray.recycle();
		}
	}

	/**
	 *初始化 监听器 
	 */
	private void initListener(){

		mXjButton.setOnClickListener(xjClickListener);
		
		mJxButton.setOnClickListener(jxClickListener);
		
        // A program click goes through performItemClick, wrapped in the NBS trace enter and exit
        // calls.
        mJxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                performItemClick(position, true);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        
		// Turns on the load-more footer so onLoadMore can fire.
		mXjListView.setPullLoadEnable(true);
		mXjListView.setXListViewListener(watchChatListener);
		
		// The same touch listener goes on both buttons, the panel and both lists, so a touch
		// anywhere there resets the controller hide timer.
		mXjButton.setOnTouchListener(hideViewTouchListenter);
		mJxButton.setOnTouchListener(hideViewTouchListenter);
		mListviewParentLayout.setOnTouchListener(hideViewTouchListenter);
		mXjListView.setOnTouchListener(hideViewTouchListenter);
		mJxListView.setOnTouchListener(hideViewTouchListenter);
	}
	
	/**
	 * 显示列表页
	 */
	private void showList(){
		
		// An empty last id asks for the first chunk. The result replaces the adapter items, and
		// the refresh header is only stopped on success once setXjListView has created the
		// adapter.
		IWatchChatUtil.getWatchChatData(mContext, "", new IWatchChatCallback() {
			
			@Override
			public void onSuccessCallback(List<IWatchChat.Data.Content> mWatchChatContent, int total,
					String lastId) {
				// Kept so the chat button can seed PlayDataManage's paging id with the id returned
				// for the first chunk.
				tempLastId = lastId ;
				
				if (mXjAdapter != null) {
					mXjAdapter.setItems(mWatchChatContent);
					mXjAdapter.notifyDataSetChanged();
					mXjListView.stopRefresh();
				}
			}
			
			@Override
			public void onFailCallback() {
				mXjListView.stopRefresh();
			}
		});
	}


	/**
	* 方法描述：loadMoreData(加载更多) 
	*/
	private void loadMoreData(){
		
		// Paging continues from the id stored in PlayDataManage, not tempLastId; IWatchChatUtil
		// stores each loaded page's last id there so the next load advances.
		IWatchChatUtil.getWatchChatData(mContext,
				PlayDataManage.getInstance(mContext).getmWatchChatLastId(), new IWatchChatCallback() {
					
					@Override
					public void onSuccessCallback(List<IWatchChat.Data.Content> mWatchChatContent, int total,
							String lastId) {

						// New items are appended to the existing ones rather than replacing them.
						if(mXjAdapter != null){
							mXjAdapter.addItems(mWatchChatContent);
							mXjListView.stopLoadMore();							
						}

						
					}
					
					@Override
					public void onFailCallback() {
						// A failure ends paging: the footer stops and stays marked as having no
						// more data until a refresh or a chat-button click clears it.
						mXjListView.stopLoadMore();
						mXjListView.setNoMoreData(true);
						
					}
				});
	}

	/**
	 * 初始化互动画面
	 */
	public void initPlayerRightView() {
		
		// Clearing this first means setXjListView below leaves the chat button unhighlighted until
		// the user clicks it.
		mIsClickFirBtn = false ;
		initXjViewVisiable() ; 
		initJxViewVisiable() ;
		
		// The program list is tested instead of its button because
		// initJxViewVisiable shows or hides them together.
		if (mXjButton.getVisibility() == View.VISIBLE && mJxListView.getVisibility() == View.VISIBLE) {
			mHasTwoBtn = true ;
			if (mSpaceLine != null) {
				mSpaceLine.setVisibility(View.VISIBLE) ;
			}
		} else {
			if (mSpaceLine != null) {
				mSpaceLine.setVisibility(View.GONE) ;
			}
		}

		// The chat list is preferred as the first selection; the program list is chosen only when
		// no chat button shows.
		if (mXjButton.getVisibility() == View.VISIBLE) {
			//预置首先选中的列表
			setXjListView() ;
		} else if (mJxListView.getVisibility() == View.VISIBLE) {
			//预置首先选中的列表
			setJxListView() ;
		}
	}

	/**
	 * 显示更多列表页面
	 */
	public void showWatchChat(){
		
		//初始化交互按钮背景色
		initXjAndJxBtn() ;
		
		// Each available feature shows its button and collapses the list container, so the panel
		// starts closed.
		if(ControllerUI.getInstance().ismIsHasWatchChat() && mXjButton!=null){
			mXjButton.setVisibility(View.VISIBLE);
			if(mListviewParentLayout != null){
				mListviewParentLayout.setVisibility(View.GONE);
			}
		}
		
		if(ControllerUI.getInstance().ismIsHasMultiWatch() && mJxButton!=null){
			mJxButton.setVisibility(View.VISIBLE);
			if(mListviewParentLayout != null){
				mListviewParentLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 隐藏小节按钮
	 */
	public void hideWatchChat(){
		if(mXjButton != null){
			mXjButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The click listener for {@link #mXjButton}.
	 */
	View.OnClickListener xjClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);

			// Both controller types are checked because the player may carry either, and each
			// hides its time-shift view before the list opens.
			if(mIjkVideoView!=null && mIjkVideoView.getmMediaController()!=null){
				if(mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController){
					((IVodPlayMediaController)mIjkVideoView.getmMediaController()).hideNoWithTimeShiftView();
				}
				if(mIjkVideoView.getmMediaController() instanceof IPlayMediaController){
					((IPlayMediaController)mIjkVideoView.getmMediaController()).hideNoWithTimeShiftView();
				}
			}


			// The layout params are read and set back unchanged; setLayoutParams makes the panel
			// request a new layout pass.
			if(mVodBottomView!=null && mListviewParentLayout!=null){
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListviewParentLayout.getLayoutParams();
				mListviewParentLayout.setLayoutParams(layoutParams);
			}
			
			// Seeds the paging id with the first chunk's last id, so a later load-more continues
			// after the items already shown.
			if(!TextUtils.isEmpty(tempLastId)){
				PlayDataManage.getInstance(mContext).setmWatchChatLastId(tempLastId);
			}
			
			// Opening the chat list resets paging to page 1 and reopens the footer.
			page = 1 ;
			mXjListView.setNoMoreData(false);
			mIsClickFirBtn = true ; 
			setXjListView();
			// With two buttons and the chat list hidden, the click switches to the chat list.
			// Otherwise it toggles the panel: for example, a second chat click on an open chat
			// list sets the panel and list to GONE, and initXjAndJxBtn removes the highlight.
			if (mHasTwoBtn && mXjListView.getVisibility()!=View.VISIBLE) {
				mListviewParentLayout.setVisibility(View.VISIBLE);
				mXjListView.setVisibility(View.VISIBLE);
				mJxListView.setVisibility(View.GONE);
			} else {
				if(mListviewParentLayout.getVisibility() == View.GONE){
					mListviewParentLayout.setVisibility(View.VISIBLE);
					mXjListView.setVisibility(View.VISIBLE);
				}else{
					mListviewParentLayout.setVisibility(View.GONE);
					mXjListView.setVisibility(View.GONE);
					initXjAndJxBtn() ;
				}
		
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};
	/**
	 * The click listener for {@link #mJxButton}.
	 */
	View.OnClickListener jxClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			NBSEventTraceEngine.onClickEventEnter(view, this);
			
			if(mIjkVideoView!=null && mIjkVideoView.getmMediaController()!=null){
				if(mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController){
					((IVodPlayMediaController)mIjkVideoView.getmMediaController()).hideNoWithTimeShiftView();
				}
				if(mIjkVideoView.getmMediaController() instanceof IPlayMediaController){
					((IPlayMediaController)mIjkVideoView.getmMediaController()).hideNoWithTimeShiftView();
				}
			}
			
			if(mVodBottomView!=null && mListviewParentLayout!=null){
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListviewParentLayout.getLayoutParams();
				mListviewParentLayout.setLayoutParams(layoutParams);
			}
			// Unlike the chat button, this one leaves paging alone; setJxListView marks the
			// program list as active and highlights its button.
			setJxListView();
			// Same switch-or-toggle logic as the chat button, with the roles of the two lists
			// swapped.
			if (mHasTwoBtn && mJxListView.getVisibility()!=View.VISIBLE) {
				mListviewParentLayout.setVisibility(View.VISIBLE);
				mJxListView.setVisibility(View.VISIBLE);
				mXjListView.setVisibility(View.GONE);
			} else {
				if(mListviewParentLayout.getVisibility() == View.GONE){
					mListviewParentLayout.setVisibility(View.VISIBLE);
					mJxListView.setVisibility(View.VISIBLE);
				}else{
					mListviewParentLayout.setVisibility(View.GONE);
					mJxListView.setVisibility(View.GONE);
					initXjAndJxBtn() ;
				}
		
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	};

	/**
	 * 初始化小节列表的按钮
	 */
	private void initXjViewVisiable() {
		// The label comes from the interaction page data's topicTag, so that data and its data
		// field must be non-null whenever chat is enabled.
		if(ControllerUI.getInstance().ismIsHasWatchChat()){
			mXjButton.setVisibility(View.VISIBLE);
			mXjButton.setText(PlayDataManage.getInstance(mContext)
					.getmInteractionPageData().data.topicTag);
			mXjListView.setVisibility(View.GONE);
		}else{
			mXjButton.setVisibility(View.GONE);
			mXjListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化节目列表的按钮
	 */
	private void initJxViewVisiable() {
		// The program button and list are shown only when multi-watch is enabled and the stored
		// list has at least one entry; the label is whichTag.
		if ((PlayDataManage.getInstance(mContext).getmMultiWatchList() != null 
				&& PlayDataManage.getInstance(mContext).getmMultiWatchList().size() > 0 )
				&& ControllerUI.getInstance().ismIsHasMultiWatch()) {

			mJxButton.setText(PlayDataManage.getInstance(mContext)
					.getmInteractionPageData().data.whichTag);
			mJxButton.setVisibility(View.VISIBLE);
			mJxListView.setVisibility(View.VISIBLE);
		} else {
			mJxButton.setVisibility(View.GONE);
			mJxListView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置小节列表的数据与选中项
	 */
	private void setXjListView() {
		// Marks the chat list as the active one in VodManager before filling it.
		VodManager.getInstance().setmIsClickJxListview(false) ;
		
		initXjAndJxBtn() ;
		
		if (mXjAdapter == null) {
			mXjAdapter = new IWatchChatAdapter(mContext) ;		
		}
		// Items come from the chat content already stored in PlayDataManage; no new request is
		// made here.
		List<IWatchChat.Data.Content> items = PlayDataManage.getInstance(mContext).getmWatchChatContent() ;
        mXjAdapter.setItems(items) ;
          
        if(VodManager.getInstance().getmIsClickJxListview()){
        	mXjAdapter.setPointer(-1) ;
        }else{
        	mXjAdapter.setPointer(mPlayPosition);
        	mXjListView.setSelection(mPlayPosition);
        }
        mXjListView.setAdapter(mXjAdapter);
        mXjAdapter.notifyDataSetChanged() ;

        // The chat button is highlighted only after an actual click, not when the list is
        // preselected by initPlayerRightView.
        if (mIsClickFirBtn) {
    		mXjButton.setBackgroundColor(mContext.getResources().getColor(R.color.inter_more_btn_line_color)); 
		}
	}

	/**
	 * 初始化小节列表中当前播放的位置
	 */
	private void initXjPosition() {
		// Looks up the current VOD's vid in VodManager's XjList. Null entries are skipped and the
		// first match wins; the result stays -1 with no vid, an empty list or no match.
		mPlayPosition = -1;
		VodPlayBean mVodPlayBean = PlayDataManage.getInstance(mContext)
				.getmVodBean(); 
		if (mVodPlayBean != null
				&& StringTools.isNotBlank(mVodPlayBean.getVid())
				&& VodManager.getInstance().getXjList() != null
				&& VodManager.getInstance().getXjList().size() > 0) {

			for (int i = 0; i < VodManager.getInstance().getXjList().size(); i++) {
				if (VodManager.getInstance().getXjList().get(i) != null ) {
					if(mVodPlayBean.getVid().equals(VodManager.getInstance().getXjList().get(i).getVid())){
						mPlayPosition = i;
						break;
					}
				}
			}
		}
	}

	/**
	 * 初始化节目列表中当前选中的位置
	 */
	private void initJxPosition() {
		// Matches mSelectedId against each program's liveUrl. Null entries are skipped and the
		// first match wins; the result stays -1 when the id is blank or the list is empty.
		mPlayPosition = -1;
		
		if (StringTools.isNotBlank(mSelectedId)
				&& PlayDataManage.getInstance(mContext).getmMultiWatchList() != null
				&& PlayDataManage.getInstance(mContext).getmMultiWatchList().size() > 0) {
			for (int i = 0; i < PlayDataManage.getInstance(mContext)
					.getmMultiWatchList().size(); i++) {
				if (PlayDataManage.getInstance(mContext).getmMultiWatchList()
						.get(i) != null) {
					if(mSelectedId.equals(PlayDataManage.getInstance(mContext)
							.getmMultiWatchList().get(i).liveUrl)){
						mPlayPosition = i;
						break;
					}
			
				}
	
			}
		}
	}


	/**
	 * 设置节目列表的数据与选中项
	 */
	private void setJxListView() {
		
		VodManager.getInstance().setmIsClickJxListview(true) ;
		
		initXjAndJxBtn() ;
		
		if (mJxAdapter == null) {
			mJxAdapter = new IMultiWatchAdapter(mContext) ;		
		}
		// The adapter gets its own ArrayList rather than PlayDataManage's list. addAll needs the
		// stored program list to be non-null.
		List<LiveBroadcastBean.DataBean.LiveListBean> items = new ArrayList<LiveBroadcastBean.DataBean.LiveListBean>() ;
		items.addAll(PlayDataManage.getInstance(mContext).getmMultiWatchList()) ;
        mJxAdapter.setItems(items) ;
        
        if(!VodManager.getInstance().getmIsClickJxListview()){
        	mJxAdapter.setPointer(-1) ;
        }else{
        	mJxAdapter.setPointer(mPlayPosition) ;
        	mJxListView.setSelection(mPlayPosition) ;  
        }
        mJxListView.setAdapter(mJxAdapter);
        mJxAdapter.notifyDataSetChanged() ;
        
		// Unlike the chat button, the program button is highlighted on every call.
		mJxButton.setBackgroundColor(mContext.getResources().getColor(R.color.inter_more_btn_line_color)); 
	}
	
	/**
	 * 初始化小节与节目按钮
	 */
	private void initXjAndJxBtn(){
		// Both buttons go back to the unselected background with white text; the null checks allow
		// calls before initView has bound them.
		if(mJxButton != null){
			mJxButton.setBackgroundColor(mContext.getResources().getColor(R.color.player_right_p_bg)); 
			mJxButton.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		if(mXjButton != null){
			mXjButton.setBackgroundColor(mContext.getResources().getColor(R.color.player_right_p_bg)); 
			mXjButton.setTextColor(mContext.getResources().getColor(R.color.white));
		}
	}
	
	private void performItemClick(int position,boolean isJx ) {
		
		// A click while the gate is closed is dropped entirely.
		if (mCanClickBoolean) {
			try {
				mCanClickBoolean = false;
				mPlayPosition = position ;
				// 五秒钟后才能再次点击
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mCanClickBoolean = true;
					}
				}, MSG_CLICK_DURATION);

				// Scrolls the chat list to the picked position before the player is torn down.
				mXjListView.setSelection(position);

				VodManager.getInstance().setmIsClickJxListview(false) ;
				VodManager.getInstance().setmPlayPosition(position);
				Advertisement.getInstance(mContext).setmIsGetAdUrlTimeout(false);
				// The current stream is stopped and its handlers removed before the loading
				// overlay appears.
				stopPlayer();
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();
				// Rebinding re-runs initPlayerRightView in full screen; the panel is then hidden
				// so the new stream is uncovered.
				init(mRootView);
				mListviewParentLayout.setVisibility(View.GONE);

					LiveBroadcastBean.DataBean.LiveListBean data = PlayDataManage
							.getInstance(mContext).getmMultiWatchList()
							.get(position);
					mSelectedId = data.liveUrl;
					// liveType is parsed only when numeric; otherwise it stays -1 and no fragment
					// is added. Example: "3" opens a VOD fragment with title, url and image, "2"
					// opens a live fragment with url, title and image in that order.
					int mLiveType = -1;
					if (StringTools.isNumeric(data.liveType)) {
						mLiveType = Integer.parseInt(data.liveType);
					}
					
					// The cast needs mContext to be an Activity; a failed cast lands in the catch
					// below.
					if ((((Activity) (mContext))) instanceof InteractionLayerActivity) {
						if (mLiveType == 3) {
							((InteractionLayerActivity) (mContext)).fragment
									.addVodPlayFragment(data.liveTitle,
											data.liveUrl, data.liveImage);
						} else if (mLiveType == 2) {
							((InteractionLayerActivity) (mContext)).fragment
									.addLivePlayFragment(data.liveUrl,
											data.liveTitle, data.liveImage);

						}
					}
					// Only the VOD controller has an ad view to hide after a program pick.
					if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController) {
						((IVodPlayMediaController)mIjkVideoView.getmMediaController()).hideAdView();
					}

				ControllerUI.getInstance().setmIsClickVodFullScreenList(true);
			} catch (Exception e) {
				LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll() ;
			}
		}
	}
	
	/**
	 * 停止播放
	 */
	private void stopPlayer() {
		// Pending player handler messages are removed first so none act on the player while it
		// stops and releases.
		HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
		mIjkVideoView.stopPlayback();
		mIjkVideoView.release(false);
		//国双实时统计上传
		if(PlayVideoTracker.getInstance(mContext).getLivePlay()!=null){
			Logs.e("国双统计","互动播放页执行了：GSVideoState.STOPPED");
			PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
			Logs.e("国双统计","互动播放页执行了：GSVideoState.endPlay");
			PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
		}
	}

	/**
	 * 防止影响IjkVideoController隐藏展示
	 */
	View.OnTouchListener hideViewTouchListenter = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
					
			// Message 2 on playHandler is removed on every touch event and posted again only on
			// ACTION_UP, so the SHOW_CONTROLS_DUEATION delay counts from when the finger lifts.
			if(mIjkVideoView.getmMediaController() instanceof IVodPlayMediaController){
				// If the view was bound before this controller was cached, the touch passes
				// through with no timer change.
				if(mVodPlayMediaController == null){
					return false ;
				}
				mVodPlayMediaController.playHandler.removeMessages(2);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mVodPlayMediaController.playHandler.sendEmptyMessageDelayed(2,
							IVodPlayMediaController.SHOW_CONTROLS_DUEATION);
					break;
				}
			}
			
			if(mIjkVideoView.getmMediaController() instanceof IPlayMediaController){
				if(mPlayMediaController == null){
					return false ; 
				}
				mPlayMediaController.playHandler.removeMessages(2);
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					mPlayMediaController.playHandler.sendEmptyMessageDelayed(2,
							IPlayMediaController.SHOW_CONTROLS_DUEATION);
					break;
				}
			}
			

			// Returning false leaves the event to the touched view, so clicks and scrolling still
			// work.
			return false;
		}
	};
	public String getmSelectedId() {
		return mSelectedId;
	}
	public void setmSelectedId(String mSelectedId) {
		this.mSelectedId = mSelectedId;
	}

	public int getmPlayPosition() {
		return mPlayPosition;
	}

	public void setmPlayPosition(int mPlayPosition) {
		this.mPlayPosition = mPlayPosition;
	}

	/**
	 * Lets callers set the id that the chat button copies into PlayDataManage.
	 */
	public void setTempLastId(String tempLastId) {
		this.tempLastId = tempLastId;
	}
	
}
