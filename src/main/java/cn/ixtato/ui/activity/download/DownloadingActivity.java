/*
 * Puts a DownloadingFragment into the download container on a fresh start only; after re-creation
 * the fragment manager restores it, and adding it again would stack a second copy. Closing slides
 * the screen out to the right.
 */
package cn.ixtato.ui.activity.download;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.ixtato.ui.fragment.download.DownloadingFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 正在缓存: the downloads that are not finished.
 */
public class DownloadingActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_host);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.download_container, DownloadingFragment.newInstance()).commit();
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
