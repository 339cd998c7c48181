/*
 * Builds a category-list entry from intent extras and shows it through a HomeCategoryListFragment
 * marked with setFromeZhuanti. The url and the title each come from a primary key with a fallback
 * key. The title bar shows the same title, and finish adds a slide-out animation.
 */
package cn.ixtato.ui.activity.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.HomeCategoryListFragment;
import cn.ixtato.zongyichunwan.R;

/**
 * 专题二级页 (category 5): the topic page at the "zhuanTiErJiUrl" extra (or "listurl"), under
 * the "headtitle" extra (or "title"), laid out as a category list in topic mode.
 */
public class Cat5Activity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		Intent intent = getIntent();
		// Only url, title and adid are set on this entry.
		RecommendedHomeBean.DataEntity.CategoryListEntity bean = new RecommendedHomeBean.DataEntity.CategoryListEntity();
		bean.setListUrl(extra("zhuanTiErJiUrl", "listurl"));
		bean.setTitle(extra("headtitle", "title"));
		bean.setAdid(intent.getStringExtra("adid"));
		HomeCategoryListFragment fragment = HomeCategoryListFragment.getInstance(bean, true);
		fragment.setFromeZhuanti(true);
		((TextView) findViewById(R.id.gll_tvTitle)).setText(bean.getTitle());
		findViewById(R.id.gll_btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// On recreation the fragment manager restores the fragment it added before, so none is
		// added again, and the one built above goes unused.
		if (savedInstanceState == null) {
			// commitAllowingStateLoss does not throw if the activity state was already saved,
			// though the add may then be lost.
			getSupportFragmentManager().beginTransaction().add(R.id.Container, fragment)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * The first non-empty of the two extras.
	 */
	private String extra(String key, String fallbackKey) {
		String value = getIntent().getStringExtra(key);
		// Example: with zhuanTiErJiUrl missing or empty, the listurl extra is returned, and that
		// is null if it is missing too.
		return TextUtils.isEmpty(value) ? getIntent().getStringExtra(fallbackKey) : value;
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the slide pair replaces the default exit transition.
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
