/*
 * Hosts a live category list fragment for the URL and title passed in the launching intent. With
 * no network it shows a toast and finishes without setting a layout. Otherwise it shows the title,
 * puts a LiveNewCategoryListFragment configured with the intent's "url" and "title" into
 * R.id.Container, and then wires up the back button and right-fling gesture. Both of these close
 * the page with a slide-out to the right.
 */
package cn.ixtato.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.fragment.LiveNewCategoryListFragment;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.zongyichunwan.R;

public class LiveListNewActivity extends FragmentActivity {
	/**
	 * 数据链接URL
	 */
	private String mListUrl;
	
	private String mTitle;
	private GestureHelper mGestureHelper;
	private Button gll_btnBack;
	private TextView gll_tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!NetUtils.isNetworkConnected(this)) {
			DialogUtils.getInstance().showToast(this,R.string.dialog_network_msg);
			this.finish();
		} else {

			setContentView(R.layout.activity_test);

			Intent intent = getIntent();

			mListUrl = intent.getStringExtra("url");
			mTitle = intent.getStringExtra("title");
			
			gll_btnBack=(Button)findViewById(R.id.gll_btnBack);
			gll_tvTitle=(TextView)findViewById(R.id.gll_tvTitle);
			gll_tvTitle.setText(mTitle);

			LiveNewCategoryListFragment liveNewCategory = new LiveNewCategoryListFragment();
			liveNewCategory.setmTitle(mTitle);
			liveNewCategory.setmListUrl(mListUrl);
			liveNewCategory.setLiveInfoBean(null);
			// commitAllowingStateLoss lets the commit go through even after the activity state has
			// been saved, at the cost of the change possibly being lost if that state is later
			// restored.
			getSupportFragmentManager()							// 获取FragmentManager
		    .beginTransaction()									// 开启一个配置Fragment的事务
		    .replace(R.id.Container, liveNewCategory)		// 配置的内容
		    .commitAllowingStateLoss();							// 提交事务

			// Runs only on the networked path, after findViewById has filled gll_btnBack.
			initAction();
		}
	}
	
	
	protected void initAction(){
		
		gll_btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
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
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureHelper.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch reaches the fling helper before normal dispatch, so a right fling closes the
		// page even over the fragment's views.
		mGestureHelper.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,R.anim.task_slide_out_right);

	}


    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    }

}
