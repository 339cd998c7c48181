/*
 * Builds a category-list entry from the url, category, cid and adid extras and shows it through a
 * HomeCategoryListFragment. Only the title has a fallback key. The title bar shows that title, the
 * back button finishes, and finish plays a slide-out animation.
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
 * 分类页 (category 6): the category list at the "listurl" extra with its "category", "cid" and
 * "adid", under the "headtitle" extra (or "title").
 */
public class Cat6Activity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		Intent intent = getIntent();
		// Every field read from the intent may be null if its extra is absent.
		RecommendedHomeBean.DataEntity.CategoryListEntity bean = new RecommendedHomeBean.DataEntity.CategoryListEntity();
		bean.setListUrl(intent.getStringExtra("listurl"));
		bean.setCategory(intent.getStringExtra("category"));
		bean.setCid(intent.getStringExtra("cid"));
		bean.setAdid(intent.getStringExtra("adid"));
		// Only the title has a fallback; the url comes from listurl alone.
		bean.setTitle(extra("headtitle", "title"));
		HomeCategoryListFragment fragment = HomeCategoryListFragment.getInstance(bean, true);
		((TextView) findViewById(R.id.gll_tvTitle)).setText(bean.getTitle());
		findViewById(R.id.gll_btnBack).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A recreated activity keeps the fragment the manager restores, so the fragment built
		// above is added only on first creation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.Container, fragment)
					.commitAllowingStateLoss();
		}
	}

	/**
	 * The first non-empty of the two extras.
	 */
	private String extra(String key, String fallbackKey) {
		// Example: headtitle set to an empty string and title set to a name gives that name; if
		// both are missing the result is null.
		String value = getIntent().getStringExtra(key);
		return TextUtils.isEmpty(value) ? getIntent().getStringExtra(fallbackKey) : value;
	}

	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish to replace the default exit transition.
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
