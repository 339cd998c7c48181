package cn.ixtato.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import cn.ixtato.ui.fragment.GuideFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * Shown in place of MainActivity on the first start after an install or upgrade. It shows the
 * guide pages full screen; when they are closed, MainActivity starts with everything this screen
 * was given (the ad extras, the push extras or the deep-link Uri).
 */
public class GuideActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide_host);

		GuideFragment guideFragment = GuideFragment.newInstance();
		guideFragment.setListener(new GuideFragment.Listener() {
			@Override
			public void close() {
				goMain();
			}
		});
		getSupportFragmentManager().beginTransaction().replace(R.id.guide_container, guideFragment)
				.commitAllowingStateLoss();
	}

	private void goMain() {
		Intent intent = new Intent(this, MainActivity.class);
		Intent from = getIntent();
		if (from.getExtras() != null) {
			intent.putExtras(from.getExtras());
		}
		if (from.getData() != null) {
			intent.setData(from.getData());
		}
		startActivity(intent);
		finish();
	}
}
