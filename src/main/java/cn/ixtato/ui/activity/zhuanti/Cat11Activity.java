/*
 * Shows a topic screen hosting an OlympicFragment, or leaves at once with a network toast when
 * there is no connection. When connected, onCreate reads "title", "listurl" and "adid" from the
 * launching Intent, shows the title and sets up back handling. initAction then creates the gesture
 * helper that both touch overrides rely on. The back button and a right fling both go through the
 * overridden finish, so each exit plays the same slide animation.
 */
package cn.ixtato.ui.activity.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtato.common.Crumb;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.ui.fragment.olympicPage.OlympicFragment;
import cn.ixtato.utils.DialogUtils;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.zongyichunwan.R;

public class Cat11Activity extends FragmentActivity {

	private TextView tvTitle;
	private Button btnBack;
	private GestureHelper mGestureHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The check runs before setContentView, so on failure no layout or fragment is built and
		// only the toast and finish happen.
		if (!NetUtils.isNetworkConnected(this)) {
			DialogUtils.getInstance().showToast(this,
					R.string.dialog_network_msg);
			finish();
		} else {
			setContentView(R.layout.activity_test);

			Intent intent = getIntent();

			String mTitle = intent.getStringExtra("title");
			String mListurl = intent.getStringExtra("listurl");
			String adid = intent.getStringExtra("adid");

			tvTitle = (TextView) findViewById(R.id.gll_tvTitle);
			tvTitle.setText(mTitle);
			btnBack = (Button) findViewById(R.id.gll_btnBack);
			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Cat11Activity.this.finish();
				}
			});

			// With an empty or missing "listurl" the container stays empty and no breadcrumb is
			// set, but the title and back handling still work.
			if (!TextUtils.isEmpty(mListurl)) {
				OlympicFragment olympicFragment = new OlympicFragment();
				olympicFragment.setmURl(mListurl);
				olympicFragment.setmAdid(adid);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.Container, olympicFragment)
						.commitAllowingStateLoss();
				Crumb.setCrumb(Crumb.LAYER2.value(), "2016奥运会");
			}

			initAction();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	protected void initAction() {
		mGestureHelper = new GestureHelper(this);
		mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {

            public void OnFlingRight() {
				Cat11Activity.this.finish();
            }

            public void OnFlingLeft() {
            }

		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mGestureHelper.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event reaches the helper before children see it, so a fling is detected even over
		// views that consume touches; the normal dispatch result is kept.
		mGestureHelper.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the exit uses the left and right slide animations instead
		// of the default transition.
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
