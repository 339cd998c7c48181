/*
 * Builds a category-list entry from intent extras and shows it through a HomeCategoryListFragment.
 * The fragment also gets a second ad id of its own through setErjiAdid. The title bar shows the
 * same title, and finish plays a slide-out animation.
 */
package cn.ixtato.ui.activity.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.HomeCategoryListFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 更多: the whole list of one group of a category page, at the "zhuantiUrl" extra, under the
 * "moretext" caption. "cat" and "adid" are the category's, "adid2" the group's ad id.
 */
public class ClassifyMoreActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		Intent intent = getIntent();
		RecommendedHomeBean.DataEntity.CategoryListEntity bean = new RecommendedHomeBean.DataEntity.CategoryListEntity();
		bean.setListUrl(intent.getStringExtra("zhuantiUrl"));
		bean.setCategory(intent.getStringExtra("cat"));
		bean.setAdid(intent.getStringExtra("adid"));
		// There is no fallback key: a missing moretext extra leaves the entry titled null and the
		// title bar empty.
		bean.setTitle(intent.getStringExtra("moretext"));
		HomeCategoryListFragment fragment = HomeCategoryListFragment.getInstance(bean, true);
		// adid2 goes to the fragment directly and is kept apart from the entry's adid set above.
		fragment.setErjiAdid(intent.getStringExtra("adid2"));
		((TextView) findViewById(R.id.gll_tvTitle)).setText(bean.getTitle());
		findViewById(R.id.gll_btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only a fresh start adds the fragment; after recreation the manager restores the earlier
		// one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.Container, fragment)
					.commitAllowingStateLoss();
		}
	}


	@Override
	public void finish() {
		super.finish();
		// Overrides the exit transition of the finish just requested.
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
