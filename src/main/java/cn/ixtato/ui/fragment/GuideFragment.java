/*
 * Shows swipeable guide pages with a row of dot indicators and tells a Listener when a click
 * should close the guide. onCreateView inflates and binds the layout, then initViewAndEvent gets
 * the pages from GuidePageUtil, builds one dot per page and sets the adapter. Scroll callbacks
 * move the highlighted dot, and onClick calls the listener's close.
 */
package cn.ixtato.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixtato.common.library.utils.GuidePageUtil;
import cn.ixtato.ui.adapter.GuidePageAdapter;
import cn.ixtato.ui.base.BaseComponentFragment;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 引导页Fragment
 */
@NBSInstrumented
public class GuideFragment extends BaseComponentFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{

	@BindView(R.id.vp_guide)
	ViewPager mViewPager;
	@BindView(R.id.layout_dotView)
	LinearLayout mDotLinearLayout;
	/**
	 * Its size fixes mDotCount and the length of mDotImageViews.
	 */
	private List<View> mPageList;
	private ImageView[] mDotImageViews;
	private int mDotCount;
	private Listener mListener;

	public GuideFragment() {
	}

	public static GuideFragment newInstance() {
		return new GuideFragment();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_guide,
				container, false);

        ButterKnife.bind(this,rootView);

		// Returning true marks every touch handled, so touches go no further than this root view.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Must follow ButterKnife.bind, since it uses mViewPager and mDotLinearLayout.
		initViewAndEvent();
		return rootView;
	}


    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    private void initViewAndEvent(){
		// 滑动页面监听
		mViewPager.addOnPageChangeListener(this);
		// 获得各页面
		mPageList = GuidePageUtil.getPageList(getActivity(), this);
		// 小圆点数量与页面数一致
		mDotCount = mPageList.size();
		//引导页小圆点被选中的样式
		initDots();
		setPageSelect();
	}

	/**
	 * 设置引导页适配器
	 */
	private void setPageSelect() {
		// Set after initDots, so scroll callbacks, which index mDotImageViews, only start once the
		// array is filled.
		mViewPager.setAdapter(new GuidePageAdapter(mPageList));
	}

	private void initDots() {
		mDotImageViews = new ImageView[mDotCount];
		for (int i = 0; i < mDotCount; i++) {
			ImageView dotView = new ImageView(getActivity());
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.jiaodiantu);
			} else {
				dotView.setBackgroundResource(R.drawable.dot_white);
			}
			mDotImageViews[i] = dotView;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: 7 on each side, 14 between neighbours.
			params.setMargins(7, 0, 7, 0);
			dotView.setLayoutParams(params);
			// An exception from addView is ignored; the dot stays in the array, so the scroll loop
			// still sets its background.
			try {
				mDotLinearLayout.addView(dotView);
			} catch (Exception e) {
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}


	/**
	 * 监听滚动事件
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Highlights the dot at position and resets the rest; with 3 pages and position 1, dot 1
		// gets jiaodiantu and dots 0 and 2 get dot_white.
		for (int i = 0; i < mDotCount; i++) {
			if (i == position) {
				mDotImageViews[i] .setBackgroundResource(R.drawable.jiaodiantu);
			} else {
				mDotImageViews[i] .setBackgroundResource(R.drawable.dot_white);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		NBSEventTraceEngine.onPageSelectedEnter(position, this);
		NBSEventTraceEngine.onPageSelectedExit();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Both cases are empty, so every click reaches the close call below.
		switch (v.getId()) {
			case R.id.btnStart:
			case R.id.btnJump: {

			} break;
		}

        if (mListener != null) {
            mListener.close();
        }
		NBSEventTraceEngine.onClickEventExit();
	}


	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void hideLoading() {

	}

    public interface Listener {

        public void close();
    }
}
