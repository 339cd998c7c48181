/*
 * ViewPager adapter for a banner carousel that builds one page per ClassifyNewsBigImgEntity, each
 * showing its image, a title and a click handler. Clicking a page's image passes that entity to
 * the shared HomeCategoryAdapter listener. Each page's root view is itself the key object the
 * pager keeps, and destroyItem and isViewFromObject rely on that.
 */
package cn.ixtato.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.ui.adapter.vod.newsubject.HomeCategoryAdapter;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 轮播适配器
 *
 */
public class AutoScrollAdapter extends PagerAdapter {

	private List<ClassifyNewsBigImgEntity> mBigImgs;
	private LayoutInflater mInflater;
	private HomeCategoryAdapter.OnHomeCategoryClickListener mListener;
	private FinalBitmap mfinalBitmap;
	/**
	 * Width in pixels applied to every page's title view, so titles wrap at the same width on all
	 * pages.
	 */
	private int mTitleWiedth;
	private int mPosition;

	public AutoScrollAdapter(List<ClassifyNewsBigImgEntity> pBigImgs,
			Context pContext,
			HomeCategoryAdapter.OnHomeCategoryClickListener pListener,
			int pTitleWiedth, int position) {
		this.mBigImgs = pBigImgs;
		this.mInflater = LayoutInflater.from(pContext);
		this.mListener = pListener;
		this.mTitleWiedth = pTitleWiedth;
		this.mPosition = position;
		mfinalBitmap = FinalBitmap.create(pContext);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object handed back is the view that instantiateItem added, so it can be removed
		// directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mBigImgs.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// bigImg is final so the click handler below reports the entity of this page, not of
		// whatever position is current.
		final ClassifyNewsBigImgEntity bigImg = mBigImgs.get(position);
		View view = mInflater.inflate(R.layout.view_banner_viewpager_item, container, false);
		ImageView ivBigImg = (ImageView) view.findViewById(R.id.ivBigImg);
		ivBigImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mListener.onClick(bigImg);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		mfinalBitmap.display(ivBigImg ,bigImg.getImgUrl());
		TextView tvBigImgTitle = (TextView) view.findViewById(R.id.tvBigImgTitle);
		tvBigImgTitle.setText(bigImg.getTitle());
		tvBigImgTitle.setWidth(mTitleWiedth);
		// The page must be attached to the container here, because PagerAdapter leaves adding the
		// view to the adapter.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches because instantiateItem returns the page view itself as its key.
		return view == object;
	}

}
