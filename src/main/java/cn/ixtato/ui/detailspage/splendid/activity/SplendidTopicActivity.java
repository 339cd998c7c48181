package cn.ixtato.ui.detailspage.splendid.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtato.ui.detailspage.splendid.fragment.SplendidTopicFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 精彩专题页: shows the topic list at the "url" extra under the "title" extra.
 */
public class SplendidTopicActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splendid_topic_host);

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
			SplendidTopicFragment fragment = SplendidTopicFragment.newInstance();
			fragment.setmNewListurl(url, title);
			getSupportFragmentManager().beginTransaction().add(R.id.Container, fragment).commit();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
