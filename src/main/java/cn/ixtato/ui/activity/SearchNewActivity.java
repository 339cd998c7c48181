/*
 * Hosts the search page. It closes at once with a toast when there is no network; otherwise it
 * puts a LiveNewSearchFragment into R.id.Container and sets up right-fling-to-close. Each time the
 * page resumes, it records the SEARCH crumb for statistics, and any failure there is only printed.
 * Closing slides the page out to the right.
 */
package cn.ixtato.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import cn.ixtato.common.Crumb;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.fragment.search.LiveNewSearchFragment;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.zongyichunwan.R;

/**
 * 搜索模块
 * 
 */

public class SearchNewActivity extends FragmentActivity {

	private GestureHelper mGestureHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!NetUtils.isNetworkConnected(this)) {
			DialogUtils.getInstance().showToast(this,
					R.string.dialog_network_msg);
			this.finish();
		} else {
			setContentView(R.layout.activity_search);

			LiveNewSearchFragment reBangFragmentNew = new LiveNewSearchFragment();

			getSupportFragmentManager() 
					.beginTransaction() 		
					.replace(R.id.Container, reBangFragmentNew) 
					.commitAllowingStateLoss(); 

			// Runs only after the layout is set, so the gesture helper exists only on the
			// networked path.
			initAction();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// 数据统计
		try {
			// Errors from the statistics call are caught so that they cannot stop the page from
			// resuming.
			Crumb.setCrumb(Crumb.SEARCH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void initAction() {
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
		// Each event goes to the fling helper before normal dispatch, so a right fling closes the
		// page even over the fragment's views.
		mGestureHelper.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,
				R.anim.task_slide_out_right);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
