/*
 * Opens a category list for a topic by rebuilding a CategoryListEntity from Intent extras and
 * handing it to HomeCategoryListFragment, flagged as coming from a topic and given a second ad id.
 * onCreate must look up the views before initAction, because initAction attaches the back listener
 * to gll_btnBack and creates the gesture helper that both touch overrides call. The back button
 * and a right fling both end in finish, which clears Glide's memory cache and plays a slide
 * animation. onCreateView replaces the three plain layout tags with their AutoLayout counterparts
 * when the layout is inflated.
 */
package cn.ixtato.ui.activity.zhuanti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.HomeCategoryListFragment;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class Cat7Activity extends FragmentActivity {

	private Button gll_btnBack;
	private TextView gll_tvTitle;

	private String mTitle;

	private String mCid;
	private String mAdId;
	private String mAdId2;
	private String mCategory;

	private HomeCategoryListFragment homeCategoryListFragment;
	private String listurl;
	private RecommendedHomeBean.DataEntity.CategoryListEntity bean;
	private GestureHelper mGestureHelper;

	private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
	private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
	private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		Intent intent = this.getIntent();
		listurl = intent.getStringExtra("listurl");
		mCategory = intent.getStringExtra("category");
		mCid = intent.getStringExtra("cid");
		mAdId = intent.getStringExtra("adid");
		mAdId2 = intent.getStringExtra("adid2");
		mTitle = intent.getStringExtra("headtitle");

		gll_btnBack = (Button) findViewById(R.id.gll_btnBack);
		gll_tvTitle = (TextView) findViewById(R.id.gll_tvTitle);
		gll_tvTitle.setText(mTitle);

		// The bean carries only the list URL, category, cid, ad id and title taken from the
		// extras; "adid2" does not go into it and is passed to the fragment separately below.
		bean = new RecommendedHomeBean.DataEntity.CategoryListEntity();
		bean.setListUrl(listurl);
		bean.setCategory(mCategory);
		bean.setCid(mCid);
		bean.setAdid(mAdId);
		bean.setTitle(mTitle);
		homeCategoryListFragment = HomeCategoryListFragment.getInstance(bean,
				true);
		homeCategoryListFragment.setFromeZhuanti(true);// 从专题跳转过来的
		homeCategoryListFragment.setErjiAdid(mAdId2);

		FragmentTransaction fragmentTransaction = this
				.getSupportFragmentManager().beginTransaction();
		// commitAllowingStateLoss does not throw if the state is already saved, but the replace can
		// then be lost on restore.
		fragmentTransaction.replace(R.id.Container, homeCategoryListFragment)
				.commitAllowingStateLoss();

		// Must follow findViewById, since initAction uses gll_btnBack and sets up the gesture
		// helper that onTouchEvent and dispatchTouchEvent need.
		initAction();
	}

	protected void initAction() {
		gll_btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Cat7Activity.this.finish();
			}
		});

		mGestureHelper = new GestureHelper(this);
		mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {

            public void OnFlingRight() {
				Cat7Activity.this.finish();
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
		// The helper sees each event first, so a right fling over the list still closes the
		// screen; normal dispatch then runs unchanged.
		mGestureHelper.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {
		super.finish();
		// Releases images held in Glide's memory cache once this screen is closing.
		Glide.get(this).clearMemory();
		overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called for each tag during inflation; only exact tag names "FrameLayout", "LinearLayout" and
	 * "RelativeLayout" become AutoLayout views, so fully qualified names or other layouts go to
	 * the default path.
	 */
	@Override
	public View onCreateView(String name, Context context,
			AttributeSet attrs) {

		View view = null;

		if (name.equals(LAYOUT_FRAMELAYOUT)) {
			view = new AutoFrameLayout(context, attrs);
		}

		if (name.equals(LAYOUT_LINEARLAYOUT)) {
			view = new AutoLinearLayout(context, attrs);
		}

		if (name.equals(LAYOUT_RELATIVELAYOUT)) {
			view = new AutoRelativeLayout(context, attrs);
		}

		// Any other tag gets null from all three checks and falls back to the platform's own view
		// creation.
		if (view == null) {
			view = super.onCreateView(name, context, attrs);
		}

		return view;
	}
}
