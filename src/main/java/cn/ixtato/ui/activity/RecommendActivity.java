/*
 * Shows two swipeable pages of recommended apps, switched either by a two-button radio group or by
 * swiping. onCreate builds the views, registers the tab listener and checks the first tab, then
 * binds each page to an ExchangeViewManager fed by its own slot id. Any exception during this
 * setup is caught and printed, so the page opens even if setup fails partway. Tabs and pages are
 * kept in step in both directions: checking a button moves the pager, and selecting a page checks
 * its button. Both paths apply the same blue/grey text colors.
 */
package cn.ixtato.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

import com.lemon.android.animation.LemonAnimationUtils;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 *	推荐活动
 */
public class RecommendActivity extends Activity implements RadioGroup.OnCheckedChangeListener{
	
	private ViewPager mViewPager;
	private RadioGroup mTapRadioGroup;
	private RadioButton mCBoxAppRadioButton;
	private RadioButton mHotAppRadioButton;
	
	private RelativeLayout mCBoxAppRelativeLayout;
	private XListView mCBoxAppXListView;
	
	private RelativeLayout mHotAppRelativeLayout;
	private XListView mHotAppXListView;
	
	/**
	 * Slot identifiers handed to ExchangeDataService: leftSlot feeds the first page and rightSlot
	 * feeds the second.
	 */
	String leftSlot = "LEFT_SLOT_ID";
	String rightSlot = "RIGHT_SLOT_ID";
	
	@Override
	protected void onCreate(Bundle savedactivityState) {
		super.onCreate(savedactivityState);
		setContentView(R.layout.activity_recommend);
		try {
				// initView has to run first, because initAction and initData use the radio
				// buttons, lists and layouts it creates.
				initView();
				initAction();
				initData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	protected void initView(){
		Button headBackButton = (Button) findViewById(R.id.btnBack);
		headBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView headTitleButton = (TextView) findViewById(R.id.tvTitle);
		headTitleButton.setText(R.string.recommend_title_new);
		((Button) findViewById(R.id.btnTopOption)).setVisibility(View.GONE);
		mTapRadioGroup = (RadioGroup) findViewById(R.id.app_tab_radio_group);
		mCBoxAppRadioButton = (RadioButton) findViewById(R.id.cbox_app_radio_button);
		mHotAppRadioButton = (RadioButton) findViewById(R.id.hot_app_radio_button);
		mViewPager = (ViewPager) findViewById(R.id.app_recommend_view_pager);
		mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		initViewPager();
	}
	private void initViewPager(){
		LayoutInflater inflater = getLayoutInflater();
		List<View> viewList = new ArrayList<View>();
		// Both pages inflate the same item layout with no parent, and each keeps its own list
		// found inside it; only the first list gets the layout animation.
		mCBoxAppRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.activity_recommend_pager_view_item, null);
		mCBoxAppXListView = (XListView) mCBoxAppRelativeLayout.findViewById(R.id.cbox_app_list_view);
		mCBoxAppXListView.setPullLoadEnable(false);
		mCBoxAppXListView.setPullRefreshEnable(false);
		mCBoxAppXListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mCBoxAppXListView.setLayoutAnimation(LemonAnimationUtils.getAnimationController());
		viewList.add(mCBoxAppRelativeLayout);
		
		mHotAppRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.activity_recommend_pager_view_item, null);
		mHotAppXListView = (XListView) mHotAppRelativeLayout.findViewById(R.id.cbox_app_list_view);
		mHotAppXListView.setPullLoadEnable(false);
		mHotAppXListView.setPullRefreshEnable(false);
		mHotAppXListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		viewList.add(mHotAppRelativeLayout);
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(viewList);
		// Page 0 is the first list and page 1 is the second, matching the indexes used in
		// onCheckedChanged and onPageSelected.
		mViewPager.setAdapter(myPagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	protected void initData(){
		ExchangeDataService leftService = new ExchangeDataService( leftSlot );
		ExchangeDataService rightService = new ExchangeDataService( rightSlot );
		ExchangeViewManager leftExchangeViewManager = new ExchangeViewManager( this, leftService );
		ExchangeViewManager rightExchangeViewManager = new ExchangeViewManager( this, rightService );
		// Each manager fills its list from its own slot, so the two pages show separate exchange
		// data.
		leftExchangeViewManager.addView( mCBoxAppRelativeLayout, mCBoxAppXListView);
		rightExchangeViewManager.addView( mHotAppRelativeLayout, mHotAppXListView);
	}
	protected void initAction(){
		mTapRadioGroup.setOnCheckedChangeListener(this);
		// Checking after the listener is registered lets onCheckedChanged move to page 0 and set
		// the first tab's colors.
		mCBoxAppRadioButton.setChecked(true);
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			// Only pages 0 and 1 exist; setChecked then re-enters onCheckedChanged, which asks the
			// pager for the page it already shows.
			if(arg0 == 0){
				showFirstPager();
			}else if(arg0 == 1){
				showLastPager();
			}
		}
	}
	
	/** 

	 * pager适配器 继承PagerAdapter。重写里面的方法

	 */

	private static class MyPagerAdapter extends PagerAdapter{

		/**
		 * Holds the fixed set of page views; its size is the page count, which is 2 here.
		 */
		private List<View> mViews = null;
		
		public MyPagerAdapter(List<View> views) {
			
			mViews = views;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key, returned by instantiateItem, is the view itself, so identity is the
			// match.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Keeps the default result, so existing pages are treated as unchanged when the data
			// set changes.
			return super.getItemPosition(object);

		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mViews.get(arg1));
			// The returned view is the key that isViewFromObject later compares against.
			return mViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is restored in restoreState.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}
		
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,R.anim.task_slide_out_right);
	}

	/**
	 * 接口调用监听 跳转到相应的viewpager
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Moves the pager to the tab's page and colors the checked tab blue and the other grey;
		// unknown ids change nothing.
		switch (checkedId) {
		case R.id.cbox_app_radio_button:
			mViewPager.setCurrentItem(0);
			mCBoxAppRadioButton.setTextColor(getResources().getColor(R.color.blue));
			mHotAppRadioButton.setTextColor(getResources().getColor(R.color.collection_title_no_color_1));
			break;
		case R.id.hot_app_radio_button:
			mViewPager.setCurrentItem(1);
			mCBoxAppRadioButton.setTextColor(getResources().getColor(R.color.collection_title_no_color_1));
			mHotAppRadioButton.setTextColor(getResources().getColor(R.color.blue));
			break;
		default:
			break;
		}
	}
	
	private void showFirstPager(){
		mCBoxAppRadioButton.setTextColor(getResources().getColor(R.color.blue));
		mHotAppRadioButton.setTextColor(getResources().getColor(R.color.collection_title_no_color_1));
		mCBoxAppRadioButton.setChecked(true);
	}
	
	private void showLastPager(){
		mCBoxAppRadioButton.setTextColor(getResources().getColor(R.color.collection_title_no_color_1));
		mHotAppRadioButton.setTextColor(getResources().getColor(R.color.blue));
		mHotAppRadioButton.setChecked(true);
	}

}
