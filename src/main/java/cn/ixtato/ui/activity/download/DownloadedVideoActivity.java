package cn.ixtato.ui.activity.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.ixtato.ui.fragment.download.DownloadedVideoFragment;
import cn.ixtato.ui.fragment.download.DownloadedVideoSetFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 离线下载: the finished downloads. With a "vid" extra it shows the episodes of that one set
 * (titled by the "title" extra) instead. With "caching" true the screen of unfinished downloads
 * is opened on top of it.
 */
public class DownloadedVideoActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_host);
		Intent intent = getIntent();
		if (savedInstanceState == null) {
			String vid = intent.getStringExtra("vid");
			Fragment fragment = TextUtils.isEmpty(vid) ? DownloadedVideoFragment.newInstance()
					: DownloadedVideoSetFragment.newInstance(intent.getStringExtra("title"), vid);
			getSupportFragmentManager().beginTransaction().add(R.id.download_container, fragment).commit();
			if (intent.getBooleanExtra("caching", false)) {
				startActivity(new Intent(this, DownloadingActivity.class));
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
