package cn.ixtato.ui.detailspage.vr.activtiy;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtato.ui.detailspage.vr.fragment.VrFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * VR页: shows the VR topic list at the "url" extra under the "title" extra. An empty url
 * makes VrFragment fall back to the base path's vr_list_url.
 */
public class VRActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vr_host);

		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("url");

		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Only the first creation adds the fragment; a recreated activity gets it back from the
		// fragment manager.
		if (savedInstanceState == null) {
			VrFragment fragment = new VrFragment();
			fragment.setmNewListurl(url);
			getSupportFragmentManager().beginTransaction().add(R.id.Container, fragment).commit();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
