/*
 * Builds the rows of a mixed category feed for an Android list. getView reads each entry's
 * classify type and hands the entry to one of five builders: a titled header, an auto-scrolling
 * banner, a row of two tiles, a row of three tiles, or a horizontal strip. Tiles show an image and
 * a caption taken from brief, then vset type. A lanmu tile whose CMS image type is not "1" shows
 * the first video fetched for its vsetId instead; getNewInfo and getLanmuImageBean load it on an
 * IO thread, merge it into mResult by row position and tile index, and notifyDataSetChanged then
 * redraws the row. One ad view, mAdLayout, is inflated while mBolAdLoad is true and then moved
 * into each tile slot whose icon URL qualifies, and resetCount arms the next inflation.
 */
package cn.ixtato.ui.adapter.vod.newsubject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.Classify.ClassifyEntityHorizontalList;
import cn.ixtato.domain.bean.Classify.ClassifyEntityList;
import cn.ixtato.domain.bean.Classify.ClassifyEntityTHrList;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsBigImgEntity;
import cn.ixtato.domain.bean.Classify.ClassifyNewsErJiItemListBean;
import cn.ixtato.domain.bean.Classify.ClassifyNewsItemListEntity;
import cn.ixtato.domain.bean.Classify.ClassifyType;
import cn.ixtato.domain.bean.Classify.HomeCategoryEnum;
import cn.ixtato.domain.bean.vodnew.LanmuImageBean;
import cn.ixtato.ui.adapter.HomeStubListAdapter;
import cn.ixtato.ui.listener.BigImgItemListener;
import cn.ixtato.ui.listener.BigImgListener;
import cn.ixtato.ui.widget.AutoScrollViewPager;
import cn.ixtato.ui.widget.HomeCatrgoryOnClickListener;
import cn.ixtato.ui.widget.HorizontalListView;
import cn.ixtato.ui.widget.PointView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.LiveChangeJsonUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.ViewHolder;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.RequestManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeCategoryAdapter extends BaseAdapter {

	/**
	 * Inflater for every row and ad view. The constructor with an ad id leaves it null when it
	 * gets a null context, while getConverView and the ad slots call it whenever they inflate.
	 */
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Image loader supplied by the caller. It draws the banner pages, tile images, strip items and
	 * default placeholders.
	 */
	private FinalBitmap fb;
	/**
	 * Row data, one ClassifyType per list row. The two longer constructors and updateData keep the
	 * caller's list by reference, so setData and clear change that list too.
	 */
	private List<ClassifyType> mDatas = new ArrayList<ClassifyType>();
	/**
	 * Click handler for the header block and receiver of the new list in updateData. Both uses
	 * accept null.
	 */
	private HomeCatrgoryOnClickListener mListener;
	private BigImgListener mBigImgListener;
	private FinalBitmap finalBitmap;
	/**
	 * Fetched lanmu results. The row position maps to a tile index, which maps to the parsed bean
	 * whose first vlist entry supplies the caption and image. Only the two longer constructors
	 * create it, and updateData empties it.
	 */
	private Map<Integer, Map<Integer, LanmuImageBean>> mResult;
	private String TAG = "HomeCategoryAdapter";
	private Bitmap bitmap;
	/**
	 * Receives tile, strip and more-button clicks. Every such click handler calls it directly, so
	 * it must be set before the user taps.
	 */
	OnHomeCategoryClickListener onHomeCategoryClickListener;
	private String mTitle;

	RequestManager manager;
	private String mAdId;// 广告id
	/**
	 * The single ad view shared by every ad slot. A View can have only one parent at a time, so
	 * each slot takes it over through addAdLayout.
	 */
	private RelativeLayout mAdLayout;
	private BigImgItemListener mBigImgItemListener;
	/**
	 * True means the next ad slot inflates a fresh mAdLayout. That slot sets it to false, so later
	 * slots reuse the same view until resetCount sets it true again.
	 */
	private boolean mBolAdLoad = true;
	/**
	 * Passed on to BigImgItemListener together with the title.
	 */
	private boolean isFromeZhuanti;

	/**
	 * Sets only the inflater, context and image loader. mResult, the click listeners and the
	 * banner item listener stay null, so rows that read them need one of the longer constructors.
	 */
	public HomeCategoryAdapter(Context context, FinalBitmap fBitmap) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		fb = fBitmap;
	}

	public HomeCategoryAdapter(Context context, List<ClassifyType> datas,
			FinalBitmap fBitmap,
			OnHomeCategoryClickListener onHomeCategoryClickListener,
			String title, boolean isFromeZhuanti) {
		// Kept by reference, not copied.
		mDatas = datas;
		this.isFromeZhuanti = isFromeZhuanti;
		mInflater = LayoutInflater.from(context);
		mContext = context;
		fb = fBitmap;
		mResult = new HashMap<Integer, Map<Integer, LanmuImageBean>>();
		this.onHomeCategoryClickListener = onHomeCategoryClickListener;
		mBigImgListener = new BigImgListener();
		// Banner page clicks from initBigImg are sent to this listener.
		mBigImgItemListener = new BigImgItemListener(mContext, title,
				isFromeZhuanti);
		finalBitmap = FinalBitmap.create(context);
		mTitle = title;
	}

	public HomeCategoryAdapter(Context context, List<ClassifyType> datas,
			FinalBitmap fBitmap,
			OnHomeCategoryClickListener onHomeCategoryClickListener,
			String title, boolean isFromeZhuanti, String adId) {
		mDatas = datas;
		this.isFromeZhuanti = isFromeZhuanti;
		// The application context serves system services and the header's image loader, while the
		// inflater below uses the given context.
		mContext = AppContext.getInstance();
		// Without a context the inflater stays null. An exception while creating it is printed,
		// and the adapter is still built.
		if (context != null)
			try {
				mInflater = LayoutInflater.from(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		fb = fBitmap;
		mResult = new HashMap<Integer, Map<Integer, LanmuImageBean>>();
		this.onHomeCategoryClickListener = onHomeCategoryClickListener;
		mBigImgListener = new BigImgListener();
		// Same wiring as the other constructor, but adId is passed on and also kept in mAdId.
		mBigImgItemListener = new BigImgItemListener(context, title,
				isFromeZhuanti, adId);
		finalBitmap = FinalBitmap.create(context);
		mTitle = title;
		mAdId = adId;
	}

	/**
	 * Copies infos into the current list in place and does not notify, so call
	 * notifyDataSetChanged afterwards. If infos is that same list, clear empties it first and
	 * addAll then adds nothing, leaving no rows.
	 */
	public void setData(List<ClassifyType> infos) {
		mDatas.clear();
		mDatas.addAll(infos);
	}

	public void setListener(OnHomeCategoryClickListener monHomeCategoryClickListener) {
		this.onHomeCategoryClickListener = monHomeCategoryClickListener;
	}

	/**
	 * Reuses convertView when the list offers one; otherwise it inflates layoutRes without
	 * attaching it and rescales it with AutoUtils. Reuse works because the list only passes back
	 * views of the same item view type, so a recycled view already has the right layout.
	 */
	private View getConverView(View convertView, int layoutRes, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(layoutRes, parent, false);
			AutoUtils.autoSize(view);
		}
		return view;
	}

	/**
	 * Builds the banner row. It filters the entry's banner list, binds a fresh PagerAdapter over
	 * it, keeps the title and point indicator in step with the page, starts auto-scrolling and
	 * routes page clicks to mBigImgItemListener.
	 */
	private View initBigImg(View convertView, int position, ViewGroup parent) {
		final ClassifyNewsBean bigImg = (ClassifyNewsBean) mDatas
				.get(position);
		final List<ClassifyNewsBigImgEntity> mBannerList = bigImg.getBigImg();
		// Entries with isShow "0" are removed from the bean's own list, so the filter persists
		// across later binds. A null isShow keeps the entry: for values "1", "0" and null, two
		// entries remain. An exception is printed, and any entries not yet checked stay.
		try {
			Iterator<ClassifyNewsBigImgEntity> bigImgIterator = mBannerList
					.iterator();
			while (bigImgIterator.hasNext()) {
				ClassifyNewsBigImgEntity data = bigImgIterator.next();
				if (data.getIsShow() != null
						&& data.getIsShow().equals("0")) {
					bigImgIterator.remove();
					Logs.e(TAG, "二级页大图： remove +++++++++++");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final View mView = getConverView(convertView,
				R.layout.common_auto_scroll_pager, parent);
		final AutoScrollViewPager mConvenientBanner = ViewHolder.get(mView,
				R.id.convenientBanner);
		final TextView mViewFlowTitle = ViewHolder.get(mView, R.id.tvBannerTitle);
		final PointView mPointView = ViewHolder.get(mView,
				R.id.viewflowindiclay);
		FitScreenUtil.setParams(mConvenientBanner, 0);
		// A new PagerAdapter is set on each bind, so the pager rebuilds its pages from the
		// filtered list every time the row is redrawn.
		mConvenientBanner.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mBannerList.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are inflated from the application context with no parent. With a null root
				// the attach flag has no effect, and the layout's root view is returned.
				View view = LayoutInflater.from(AppContext.getInstance())
						.inflate(R.layout.banner_ad_content, null, true);
				fb.display((ImageView) view.findViewById(R.id.image_banner),
						mBannerList.get(position).getImgUrl());
				// Entries whose order is "ad" reveal the ad label. Each page is inflated fresh, so
				// every other page keeps the layout's default visibility for it.
				if ("ad".equals(mBannerList.get(position).getOrder()))
					view.findViewById(R.id.text_ad).setVisibility(View.VISIBLE);
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Each page is keyed by its own view, so isViewFromObject compares identity and
				// destroyItem removes exactly that view.
				container.removeView((View) object);
			}
		});
		// The first banner's title is read here when at least one entry remains after
		// filtering.
		if (!mBannerList.isEmpty())
			mViewFlowTitle.setText(mBannerList.get(0).getTitle());
		// The dot count follows the filtered size and restarts at the first dot on each bind,
		// matching the pager's new adapter.
		mPointView.setPointCount(mBannerList.size());
		mPointView.setCurrentIndex(0);
		mConvenientBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// The selected index reads the same filtered list the adapter shows, so the titles and
			// dots stay aligned with the pages.
			public void onPageSelected(final int arg0) {
				mViewFlowTitle.setText(mBannerList.get(arg0).getTitle());
				mPointView.setCurrentIndex(arg0);
			}
		});
		mConvenientBanner.setScrollFactgor(5);
		// ViewPager keeps up to four pages alive on each side of the current one.
		mConvenientBanner.setOffscreenPageLimit(4);
		// Auto-scrolling is started again every time this row is bound.
		mConvenientBanner.startAutoScroll(3000);
		mConvenientBanner
				.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
					@Override
					public void onPageClick(AutoScrollViewPager viewPager,
							int position) {
						// The click position indexes the filtered list, so the listener gets the
						// entry that is on screen.
						mBigImgItemListener.eventClick(mBannerList
								.get(position));
					}
				});
		return mView;
	}

	/**
	 * Builds a section header. A null or empty title hides the header block; otherwise it shows
	 * the title, an ad image when adImgUrl is non-empty, and a more button only when moreUrl is
	 * non-empty.
	 */
	private View initGroup(View convertView, int position, ViewGroup parent) {
		View view = getConverView(convertView, R.layout.home_group_item, parent);
		// 存的数据
		final ClassifyNewsItemListEntity groupData = (ClassifyNewsItemListEntity) mDatas
				.get(position);
		final RelativeLayout relativeLayout = ViewHolder.get(view, R.id.llHomeGroupItem);
		// Set before the title check, so a recycled header always carries the current mListener,
		// even when that is null.
		relativeLayout.setOnClickListener(mListener);
		if (groupData.getTitle() == null || groupData.getTitle().equals("")) {
			relativeLayout.setVisibility(View.GONE);
		} else {
			relativeLayout.setVisibility(View.VISIBLE);
			TextView textView = ViewHolder.get(view, R.id.tvHomeGroupItem);
			textView.setText(groupData.getTitle());
			ImageView sportAd_img = ViewHolder.get(view, R.id.sportAd_img);
			if (!TextUtils.isEmpty(groupData.getAdImgUrl())) {
				sportAd_img.setVisibility(View.VISIBLE);
				// This image is drawn by a new FinalBitmap created from mContext, not by fb.
				FinalBitmap.create(mContext).display(sportAd_img,
						groupData.getAdImgUrl());
			} else {
				sportAd_img.setVisibility(View.GONE);
			}
			RelativeLayout moreButton = ViewHolder.get(view,
					R.id.rvHomeGroupMoreItem);
			if (TextUtils.isEmpty(groupData.getMoreUrl())) {
				moreButton.setVisibility(View.GONE);
			} else {
				moreButton.setVisibility(View.VISIBLE);
				// The listener is set again on each bind because it captures this bind's
				// groupData, which is then passed to onHomeCategoryClickListener.
				moreButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onHomeCategoryClickListener.onClick(groupData);

					}
				});
			}
		}

		return view;
	}

	/**
	 * Builds a horizontal strip from the entry's beans. Its height follows the screen, and tapping
	 * item n passes the bean at index n to onHomeCategoryClickListener.
	 */
	private View initHomeHorizontalList(View convertView, int position,
			ViewGroup parent) {
		View view = getConverView(convertView, R.layout.home_style3_item,
				parent);
		final List<ClassifyNewsErJiItemListBean> list = ((ClassifyEntityHorizontalList) mDatas
				.get(position)).getBeans();
		HorizontalListView hlv_item = ViewHolder.get(view, R.id.hlvItem);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		ViewGroup.LayoutParams lp1 = hlv_item.getLayoutParams();
		// The height is 23 percent of the display height, truncated to an int: a 1920-pixel screen
		// gives (int) 441.6 = 441 pixels.
		lp1.height = (int) (display.getHeight() * 0.23);

		hlv_item.setLayoutParams(lp1);

		// A new HomeStubListAdapter is created on every bind and shares this adapter's inflater
		// and image loader.
		hlv_item.setAdapter(new HomeStubListAdapter(mInflater, list, fb));

		hlv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				onHomeCategoryClickListener
						.onClick(list.get(position));

			}
		});

		return view;
	}

	/**
	 * Fills one tile from its bean and from mResult, by group (row) index and child (tile) index.
	 * A non-lanmu bean, or a lanmu bean with no CMS image type or with type "1", shows imgUrl plus
	 * a caption of brief, else vset type, else no caption; brief "Ep 12" wins over vset type
	 * "drama". A lanmu bean with any other CMS type shows the first fetched video's title and
	 * image once mResult holds it, and is left untouched until then.
	 */
	void initLanmuImageBeanWithData(
			ClassifyNewsErJiItemListBean homeStyleData,
			ImageView imageView, TextView updateTitleTextView, int groupposition, int childposition) {
		if ("1".equals(homeStyleData.getIsLanmu())) {
			if (homeStyleData.getCmsImgType() != null) {
				if ("1".equals(homeStyleData.getCmsImgType())) {
					fb.display(imageView, homeStyleData.getImgUrl());
					if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
						updateTitleTextView.setText(homeStyleData.getBrief());
					} else if (!TextUtils.isEmpty(homeStyleData.getVsetType())) {
						updateTitleTextView.setText(homeStyleData.getVsetType());
					} else {
						updateTitleTextView.setVisibility(View.GONE);
					}
				} else {
					if (mResult != null
							&& mResult.get(groupposition) != null
							&& mResult
									.get(groupposition).get(childposition) != null) {
						// The caption is made visible only here. The other branches set text
						// without touching visibility, so a caption hidden earlier stays hidden.
						updateTitleTextView.setVisibility(View.VISIBLE);
						updateTitleTextView.setText(mResult
								.get(groupposition)
								.get(childposition).getVlist().get(0).getT());
						fb.display(imageView, mResult
								.get(groupposition)
								.get(childposition).getVlist().get(0).getImg());
					}
				}
			} else {
				fb.display(imageView, homeStyleData.getImgUrl());
				if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
					updateTitleTextView.setText(homeStyleData.getBrief());
				} else if (!TextUtils.isEmpty(homeStyleData.getVsetType())) {
					updateTitleTextView.setText(homeStyleData.getVsetType());
				} else {
					updateTitleTextView.setVisibility(View.GONE);
				}
			}

		} else {
			fb.display(imageView, homeStyleData.getImgUrl());
			if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
				updateTitleTextView.setText(homeStyleData.getBrief());
			} else if (!TextUtils.isEmpty(homeStyleData.getVsetType())) {
				updateTitleTextView.setText(homeStyleData.getVsetType());
			} else {
				updateTitleTextView.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Arms mBolAdLoad, so the next ad slot to be bound inflates a new ad view. The previous view
	 * stays in whichever slot currently holds it.
	 */
	public void resetCount() {
		mBolAdLoad = true;
	}

	/**
	 * Moves the shared ad layout into the given container, detaching it from any slot that holds
	 * it.
	 */
	private void addAdLayout(RelativeLayout container) {
		// mAdLayout must already be inflated. Detaching first is needed because ViewGroup.addView
		// throws IllegalStateException for a child that still has a parent.
		ViewGroup oldParent = (ViewGroup) mAdLayout.getParent();
		if (oldParent != null) {
			oldParent.removeView(mAdLayout);
		}
		container.addView(mAdLayout);
	}

	/**
	 * Builds a row of two tiles from a ClassifyEntityList. Each tile resets its slot, sets a click
	 * handler and an optional corner badge, becomes the shared ad slot when its icon URL
	 * qualifies, then draws image and caption by the same lanmu rules as
	 * initLanmuImageBeanWithData. Afterwards the row starts one fetch of lanmu results if any tile
	 * needs them and mResult has none for this row yet.
	 */
	private View initHomeInteractiveTwo(View convertView, int position,
			ViewGroup parent) {
		View view = getConverView(convertView, R.layout.home_style1_item,
				parent);
		// 输入数据源
		LinearLayout elcyGroup1 = ViewHolder.get(view, R.id.llHomeStGroup1);
		final ClassifyEntityList classifyNewsErJiBeanList = (ClassifyEntityList) mDatas
				.get(position);

		// A null or empty bean list makes the whole row INVISIBLE, which keeps its height in the
		// list.
		if (classifyNewsErJiBeanList.getBeans() != null
				&& !classifyNewsErJiBeanList.getBeans().isEmpty()) {
			// Made visible again because a recycled view may have been hidden by an earlier empty
			// row.
			view.setVisibility(View.VISIBLE);
			elcyGroup1.setVisibility(View.VISIBLE);
			if (classifyNewsErJiBeanList.getBeans().get(0) instanceof ClassifyNewsErJiItemListBean) {
				final ClassifyNewsErJiItemListBean homeStyleData = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
						.getBeans().get(0);
				RelativeLayout relativeLayout = ViewHolder.get(view, R.id.rlHomeStGroup1);
				RelativeLayout relativeLayout_ad = ViewHolder.get(view,
						R.id.rlHomeStGroup1_ad);
				// Resets the slot for recycling: the content block is shown and the ad container
				// hidden and emptied. removeAllViews also detaches mAdLayout if this slot held it
				// last.
				relativeLayout.setVisibility(View.VISIBLE);
				relativeLayout_ad.setVisibility(View.GONE);
				relativeLayout_ad.removeAllViews();
				String url = homeStyleData.getIconUrl();
				elcyGroup1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onHomeCategoryClickListener
								.onClick(homeStyleData);
					}
				});
				// The badge needs both text and colour. Color.parseColor reads forms such as
				// "#FF5500" and throws IllegalArgumentException for a string it cannot parse.
				if (homeStyleData.getCornerStr() != null
						&& !TextUtils.isEmpty(homeStyleData
						.getCornerStr())
						&& homeStyleData.getCornerColour() != null
						&& !TextUtils.isEmpty(homeStyleData
						.getCornerColour())) {
					TextView classify_type1 = ViewHolder.get(view,
							R.id.classify_type1);
					classify_type1.setVisibility(View.VISIBLE);
					classify_type1.setText(homeStyleData.getCornerStr());
					classify_type1.setBackgroundColor(Color
							.parseColor(homeStyleData.getCornerColour()));
					Logs.e("字符串转换颜色", "====>"
							+ Color.parseColor(homeStyleData
							.getCornerColour()));
				} else {
					// INVISIBLE rather than GONE keeps the badge's space when a recycled tile has
					// no badge.
					ViewHolder.get(view, R.id.classify_type1).setVisibility(View.INVISIBLE);
				}
				ImageView imageView1 = ViewHolder.get(view, R.id.ivHomeStBigImg1);
				FitScreenUtil.setParams(imageView1, 33);
				TextView textView1 = ViewHolder.get(view, R.id.tvHomeStPlayTime1);
				// A non-empty icon URL switches this tile to the ad slot: the content block is
				// hidden and the shared ad view is moved in. The second tile requires the URL to
				// start with "http", so "banner.png" converts this tile but not that one.
				if (url != null) {
					try {
						if (!"".equals(url)) {
							Log.e(TAG, "显示");
							FitScreenUtil.setParams(relativeLayout_ad, 33);
							relativeLayout.setVisibility(View.GONE);
							relativeLayout_ad.setVisibility(View.VISIBLE);
							Log.e(TAG, "relativeLayout_ad是：" + relativeLayout_ad);
							// The first ad slot bound after resetCount inflates mAdLayout, and
							// every later slot reuses it. When two slots qualify, the one bound
							// last holds the ad, and the earlier container stays visible but
							// empty.
							if (mBolAdLoad) {
								mBolAdLoad = false;
								mAdLayout = (RelativeLayout) mInflater.inflate(
										R.layout.layout_ad_item, parent, false);
								FitScreenUtil.setParams(mAdLayout, 33);
							}
							Log.e(TAG, "设置广告View进去。。。：mRelativeLayout 是：" + mAdLayout);
							addAdLayout(relativeLayout_ad);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Captions from brief are left-aligned and captions from vset type right-aligned,
				// in every tile branch of this row.
				if ("1".equals(homeStyleData.getIsLanmu())) {
					if (homeStyleData.getCmsImgType() != null) {
						if ("1".equals(homeStyleData.getCmsImgType())) {
							fb.display(imageView1, homeStyleData.getImgUrl());
							if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
								textView1.setVisibility(View.VISIBLE);
								textView1.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL);
								textView1.setText(homeStyleData.getBrief());
							} else if (!TextUtils.isEmpty(homeStyleData.getVsetType())) {
								textView1.setVisibility(View.VISIBLE);
								textView1.setGravity(Gravity.RIGHT
										| Gravity.CENTER_VERTICAL);
								textView1.setText(homeStyleData.getVsetType());
							} else {
								textView1.setVisibility(View.GONE);
							}
						} else {
							// Uses the fetched result stored for tile 0 of this row once it
							// exists. Until then the caption is hidden and the default image
							// shown; the redraw after the fetch fills them in.
							if (mResult != null
									&& mResult.get(position) != null
									&& mResult.get(position).get(0) != null) {
								textView1.setVisibility(View.VISIBLE);
								textView1.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL);
								textView1.setText(mResult
										.get(position)
										.get(0)
										.getVlist().get(0).getT());
								fb.display(imageView1, mResult
										.get(position)
										.get(0)
										.getVlist().get(0).getImg());
							} else {
								textView1.setVisibility(View.GONE);
								fb.display(imageView1,
										R.drawable.default_img_1);
							}
						}
					} else {
						fb.display(imageView1,
								homeStyleData.getImgUrl());
						if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
							textView1.setVisibility(View.VISIBLE);
							textView1.setGravity(Gravity.LEFT
									| Gravity.CENTER_VERTICAL);
							textView1.setText(homeStyleData
									.getBrief());
						} else if (!TextUtils.isEmpty(homeStyleData
								.getVsetType())) {
							textView1.setVisibility(View.VISIBLE);
							textView1.setGravity(Gravity.RIGHT
									| Gravity.CENTER_VERTICAL);
							textView1.setText(homeStyleData
									.getVsetType());
						} else {
							textView1.setVisibility(View.GONE);
						}
					}
				} else {
					fb.display(imageView1,
							homeStyleData.getImgUrl());
					if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
						textView1.setVisibility(View.VISIBLE);
						textView1.setGravity(Gravity.LEFT
								| Gravity.CENTER_VERTICAL);
						textView1.setText(homeStyleData.getBrief());
					} else if (!TextUtils.isEmpty(homeStyleData
							.getVsetType())) {
						textView1.setVisibility(View.VISIBLE);
						textView1.setGravity(Gravity.RIGHT
								| Gravity.CENTER_VERTICAL);
						textView1.setText(homeStyleData.getVsetType());
					} else {
						textView1.setVisibility(View.GONE);
					}
				}

				final TextView textView = ViewHolder.get(view, R.id.tvHomeStTitle1);
				// The date view below shows brief as well.
				textView.setText(homeStyleData.getTitle());
				TextView tv_group1_date = ViewHolder.get(view, R.id.tvHomeStDate1);
				tv_group1_date.setText(homeStyleData.getBrief());
			}
			LinearLayout elcyGroup2 = ViewHolder.get(view, R.id.llHomeStGroup2);
			// A single bean hides the second tile with INVISIBLE, so the first tile keeps its
			// place in the layout.
			if (classifyNewsErJiBeanList.getBeans().size() == 1) {
				elcyGroup2.setVisibility(View.INVISIBLE);
			} else {
				elcyGroup2.setVisibility(View.VISIBLE);
				if (classifyNewsErJiBeanList.getBeans().get(0) instanceof ClassifyNewsErJiItemListBean) {
					// The second tile draws bean 1.
					final ClassifyNewsErJiItemListBean homeStyleData = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
							.getBeans().get(1);
					RelativeLayout relativeLayout_ad = ViewHolder.get(
							view, R.id.rlHomeStGroup2_ad);
					RelativeLayout relativeLayout = ViewHolder.get(view, R.id.rlHomeStGroup2);
					relativeLayout.setVisibility(View.VISIBLE);
					relativeLayout_ad.setVisibility(View.GONE);
					relativeLayout_ad.removeAllViews();
					String url = homeStyleData.getIconUrl();
					elcyGroup2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							onHomeCategoryClickListener
									.onClick(homeStyleData);
						}
					});
					if (homeStyleData.getCornerStr() != null
							&& !TextUtils.isEmpty(homeStyleData
							.getCornerStr())
							&& homeStyleData.getCornerColour() != null
							&& !TextUtils.isEmpty(homeStyleData
							.getCornerColour())) {
						TextView classify_type2 = ViewHolder.get(view, R.id.classify_type2);
						classify_type2.setVisibility(View.VISIBLE);
						classify_type2.setText(homeStyleData
								.getCornerStr());
						classify_type2.setBackgroundColor(Color
								.parseColor(homeStyleData
										.getCornerColour()));
						Logs.e("字符串转换颜色", "===="
								+ ">"
								+ Color.parseColor(homeStyleData
								.getCornerColour()));
					} else {
						ViewHolder.get(view, R.id.classify_type2).setVisibility(View.INVISIBLE);
					}

					ImageView imageView2 = ViewHolder.get(
							view, R.id.ivHomeStBigImg2);
					FitScreenUtil.setParams(imageView2, 33);

					TextView textView2 = ViewHolder.get(
							view, R.id.tvHomeStPlayTime2);
					if (url != null) {
						try {
							// An ad slot here needs an icon URL that starts with "http"; a
							// non-empty URL without that prefix leaves the tile as content.
							if (url.startsWith("http")) {
								Logs.e("homecateGroy",
										"url init once 2222=" + url);
								FitScreenUtil.setParams(
										relativeLayout_ad, 33);
								relativeLayout_ad
										.setVisibility(View.VISIBLE);
								relativeLayout.setVisibility(View.GONE);
								if (mBolAdLoad) {
									mBolAdLoad = false;
									mAdLayout = (RelativeLayout) mInflater
											.inflate(R.layout.layout_ad_item,
													parent, false);
									FitScreenUtil.setParams(mAdLayout, 33);
								}
								addAdLayout(relativeLayout_ad);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if ("1".equals(homeStyleData.getIsLanmu())) {
						if (homeStyleData.getCmsImgType() != null) {
							if ("1".equals(homeStyleData.getCmsImgType())) {
								fb.display(imageView2, homeStyleData
										.getImgUrl());
								if (!TextUtils.isEmpty(homeStyleData
										.getBrief())) {
									textView2
											.setVisibility(View.VISIBLE);
									textView2
											.setGravity(Gravity.LEFT
													| Gravity.CENTER_VERTICAL);
									textView2.setText(homeStyleData
											.getBrief());
								} else if (!TextUtils
										.isEmpty(homeStyleData.getVsetType())) {
									textView2
											.setVisibility(View.VISIBLE);
									textView2
											.setGravity(Gravity.RIGHT
													| Gravity.CENTER_VERTICAL);
									textView2.setText(homeStyleData
											.getVsetType());
								} else {
									textView2.setVisibility(View.GONE);
								}
							} else {
								// Tile two reads the fetched result stored under tile index 1 and
								// shows the default image until that result arrives.
								if (mResult != null
										&& mResult.get(position) != null
										&& mResult.get(position).get(1) != null) {
									textView2
											.setVisibility(View.VISIBLE);
									textView2
											.setGravity(Gravity.LEFT
													| Gravity.CENTER_VERTICAL);
									textView2.setText(mResult
											.get(position)
											.get(1)
											.getVlist().get(0).getT());
									fb.display(imageView2, mResult
											.get(position)
											.get(1)
											.getVlist().get(0).getImg());
								} else {
									fb.display(imageView2,
											R.drawable.default_img_1);
								}
							}
						} else {
							fb.display(imageView2, homeStyleData
									.getImgUrl());
							if (!TextUtils.isEmpty(homeStyleData
									.getBrief())) {
								textView2.setVisibility(View.VISIBLE);
								textView2.setText(homeStyleData
										.getBrief());
								textView2.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL);
							} else if (!TextUtils.isEmpty(homeStyleData
									.getVsetType())) {
								textView2.setVisibility(View.VISIBLE);
								textView2.setGravity(Gravity.RIGHT
										| Gravity.CENTER_VERTICAL);
								textView2.setText(homeStyleData
										.getVsetType());
							} else {
								textView2.setVisibility(View.GONE);
							}
						}
					} else {
						fb.display(imageView2, homeStyleData
								.getImgUrl());
						if (!TextUtils.isEmpty(homeStyleData
								.getBrief())) {
							textView2.setVisibility(View.VISIBLE);
							textView2.setGravity(Gravity.LEFT
									| Gravity.CENTER_VERTICAL);
							textView2.setText(homeStyleData.getBrief());
						} else if (!TextUtils.isEmpty(homeStyleData
								.getVsetType())) {
							textView2.setVisibility(View.VISIBLE);
							textView2.setGravity(Gravity.RIGHT
									| Gravity.CENTER_VERTICAL);
							textView2.setText(homeStyleData.getVsetType());
						} else {
							textView2.setVisibility(View.GONE);
						}
					}
					TextView textView_right_title2 = ViewHolder.get(
							view, R.id.tvHomeStTitle2);
					textView_right_title2.setText(homeStyleData.getTitle());
					TextView textView_right_date2 = ViewHolder.get(
							view, R.id.tvHomeStDate2);
					textView_right_date2.setText(homeStyleData.getBrief());
				}

				// Decides whether this row needs a lanmu fetch. A bean counts when isLanmu is "1"
				// and its CMS image type is anything but "1", null included. So isLanmu "1" with a
				// null cmsImgType still triggers a fetch, even though that tile draws its own
				// imgUrl.
				if (classifyNewsErJiBeanList.getBeans() != null
						&& (((classifyNewsErJiBeanList.getBeans()
						.get(0) != null && classifyNewsErJiBeanList
						.getBeans()
						.get(0) instanceof ClassifyNewsErJiItemListBean)) || (((classifyNewsErJiBeanList
						.getBeans().get(1) != null && classifyNewsErJiBeanList
						.getBeans()
						.get(1) instanceof ClassifyNewsErJiItemListBean))))) {
					ClassifyNewsErJiItemListBean homeStyleData2 = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
							.getBeans().get(1);
					ClassifyNewsErJiItemListBean homeStyleData1 = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
							.getBeans().get(0);
					if ((homeStyleData1 != null
							&& "1".equals(homeStyleData1.getIsLanmu())&& !"1"
							.equals(homeStyleData1.getCmsImgType()))
							|| (homeStyleData2 != null
							&& "1".equals(homeStyleData2.getIsLanmu())&& !"1"
							.equals(homeStyleData2.getCmsImgType()))) {
						// mResult gains a key for this row once any result is merged, even an
						// empty one, which stops later binds from fetching again. The variable row
						// captures the position for the error callback.
						if (mResult.get(position) == null) {
							final int row = position;
							// getNewInfo issues one request per bean and delivers the results on
							// the main thread, so the map updates and redraws below run on the UI
							// thread.
							getNewInfo(position,classifyNewsErJiBeanList.getBeans()).subscribe(new Subscriber<Map<Integer, Map<Integer, LanmuImageBean>>>() {
								Map<Integer, LanmuImageBean> tempMap = new HashMap<Integer, LanmuImageBean>();
								@Override
								public void onStart() {
									super.onStart();
								}

								@Override
								public void onCompleted() {
									// flatMap completes only after every per-bean request has
									// completed, so this redraw shows all merged results for the
									// row.
									notifyDataSetChanged();
								}

								@Override
								public void onError(Throwable e) {
									Logs.e(TAG, e.toString());
									// After an error the row is redrawn only if some result for it
									// was merged before the failure.
									if (mResult.get(row) != null)
										notifyDataSetChanged();

								}

								@Override
								public void onNext(Map<Integer, Map<Integer, LanmuImageBean>> resultMap) {
									// Merges per row. An existing row map receives the emitted
									// tile entries; a missing row key takes the emitted map whole.
									// For example, emissions {3:{0:a}} and then {3:{1:b}} leave
									// mResult holding {3:{0:a, 1:b}}.
									for (Map.Entry<Integer, Map<Integer, LanmuImageBean>> maps : resultMap.entrySet()) {
										if (mResult.containsKey(maps.getKey())) {
											if (maps.getValue()!=null)
												mResult.get(maps.getKey()).putAll(maps.getValue());
										}else {
											mResult.putAll(resultMap);
										}
									}
								}
							});
						}
					}
				}
			}
		} else {
			view.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	/**
	 * Builds a row of three tiles from a ClassifyEntityTHrList. It follows the same steps as the
	 * two-tile row, but passes 11 instead of 33 to FitScreenUtil.setParams, uses a non-empty icon
	 * URL as the ad condition for each tile, and checks all three beans before starting a fetch.
	 */
	private View initHomeInteractiveThr(View convertView, int position,
			ViewGroup parent) {
		View view = getConverView(convertView, R.layout.home_style2_item,
				parent);
		final ClassifyEntityTHrList classifyNewsErJiBeanList = (ClassifyEntityTHrList) mDatas
				.get(position);
		if (classifyNewsErJiBeanList.getBeans() != null
				&& !classifyNewsErJiBeanList.getBeans().isEmpty()) {
			// 第一个数据
			if (classifyNewsErJiBeanList.getBeans().get(0) instanceof ClassifyNewsErJiItemListBean) {
				final ClassifyNewsErJiItemListBean homeStyleData = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
						.getBeans().get(0);
				LinearLayout elcyGroup1 = ViewHolder.get(view,
						R.id.llHomeStGroup1);
				RelativeLayout relativeLayout = ViewHolder.get(view,
						R.id.rlHomeStGroup1);
				RelativeLayout relativeLayout_ad = ViewHolder.get(view,
						R.id.rlHomeStGroup1_ad);
				relativeLayout.setVisibility(View.VISIBLE);
				relativeLayout_ad.setVisibility(View.GONE);
				relativeLayout_ad.removeAllViews();
				String url = homeStyleData.getIconUrl();
				elcyGroup1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						onHomeCategoryClickListener
								.onClick(homeStyleData);
					}
				});
				ImageView imageView1 = ViewHolder.get(view,
						R.id.ivHomeStBigImg1);
				FitScreenUtil.setParams(imageView1, 11);
				TextView textView1 = ViewHolder.get(view,
						R.id.tvHomeStPlayTime1);

				if (url != null) {
					try {
						if (!"".equals(url)) {
							Logs.e("homecateGroy", "url init once ="
									+ url);
							FitScreenUtil.setParams(relativeLayout_ad, 11);
							relativeLayout.setVisibility(View.GONE);
							relativeLayout_ad.setVisibility(View.VISIBLE);
							if (mBolAdLoad) {
								mBolAdLoad = false;
								Log.e(TAG, "加载View。。。");
								mAdLayout = (RelativeLayout) mInflater.inflate(
										R.layout.layout_ad_item, parent, false);
								FitScreenUtil.setParams(mAdLayout, 11);
							}
							Log.e(TAG, "设置广告View进去。。。：mAdLayout 是：" + mAdLayout);
							addAdLayout(relativeLayout_ad);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if ("1".equals(homeStyleData.getIsLanmu())) {
					if (homeStyleData.getCmsImgType() != null) {
						if ("1".equals(homeStyleData.getCmsImgType())) {
							fb.display(imageView1, homeStyleData.getImgUrl());
							if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
								textView1.setVisibility(View.VISIBLE);
								textView1.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL);
								textView1.setText(homeStyleData.getBrief());
							} else if (!TextUtils.isEmpty(homeStyleData
									.getVsetType())) {
								textView1.setVisibility(View.VISIBLE);
								textView1.setGravity(Gravity.RIGHT
										| Gravity.CENTER_VERTICAL);
								textView1.setText(homeStyleData.getVsetType());
							} else {
								textView1.setVisibility(View.GONE);
							}

						} else {
							if (mResult != null
									&& mResult.get(position) != null
									&& mResult.get(position).get(0) != null) {
								textView1.setVisibility(View.VISIBLE);
								textView1.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL);
								textView1.setText(mResult.get(position).get(0)
										.getVlist().get(0).getT());
								fb.display(imageView1, mResult.get(position)
										.get(0).getVlist().get(0).getImg());
							} else {
								// Until tile 0's result arrives the default image is shown, and
								// the caption keeps whatever visibility it had before.
								fb.display(imageView1, R.drawable.default_img_1);
							}

						}
					} else {
						fb.display(imageView1, homeStyleData.getImgUrl());
						if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
							textView1.setVisibility(View.VISIBLE);
							textView1.setGravity(Gravity.LEFT
									| Gravity.CENTER_VERTICAL);
							textView1.setText(homeStyleData.getBrief());
						} else if (!TextUtils.isEmpty(homeStyleData
								.getVsetType())) {
							textView1.setVisibility(View.VISIBLE);
							textView1.setGravity(Gravity.RIGHT
									| Gravity.CENTER_VERTICAL);
							textView1.setText(homeStyleData.getVsetType());
						} else {
							textView1.setVisibility(View.GONE);
						}
					}
				} else {
					fb.display(imageView1, homeStyleData.getImgUrl());
					if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
						textView1.setVisibility(View.VISIBLE);
						textView1.setGravity(Gravity.LEFT
								| Gravity.CENTER_VERTICAL);
						textView1.setText(homeStyleData.getBrief());
					} else if (!TextUtils
							.isEmpty(homeStyleData.getVsetType())) {
						textView1.setVisibility(View.VISIBLE);
						textView1.setGravity(Gravity.RIGHT
								| Gravity.CENTER_VERTICAL);
						textView1.setText(homeStyleData.getVsetType());
					} else {
						textView1.setVisibility(View.GONE);
					}
				}

				TextView textView_title1 = ViewHolder.get(view,
						R.id.tvHomeStTitle1);
				textView_title1.setText(homeStyleData.getTitle());

				TextView tv_group1_date = ViewHolder.get(view,
						R.id.tvHomeStDate1);
				tv_group1_date.setText(homeStyleData.getBrief());
			}
			// 第二个数据
			// 绘制第二个item数据
			LinearLayout elcyGroup2 = ViewHolder.get(view,
					R.id.llHomeStGroup2);
			// One bean hides both the second and the third tile.
			if (classifyNewsErJiBeanList.getBeans().size() == 1) {
				elcyGroup2.setVisibility(View.INVISIBLE);
				// 只有一个布局就直接让第三个布局为没有
				ViewHolder.get(view, R.id.llHomeStGroup3).setVisibility(
						View.INVISIBLE);
			} else {
				elcyGroup2.setVisibility(View.VISIBLE);
				// Each later tile checks its own bean's type before drawing it.
				if (classifyNewsErJiBeanList.getBeans().get(1) instanceof ClassifyNewsErJiItemListBean) {
					final ClassifyNewsErJiItemListBean homeStyleData = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
							.getBeans().get(1);
					elcyGroup2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							onHomeCategoryClickListener
									.onClick(homeStyleData);

						}
					});
					RelativeLayout relativeLayout = ViewHolder.get(view,
							R.id.rlHomeStGroup2);
					RelativeLayout relativeLayout_ad = ViewHolder.get(view,
							R.id.rlHomeStGroup2_ad);
					relativeLayout.setVisibility(View.VISIBLE);
					relativeLayout_ad.setVisibility(View.GONE);
					relativeLayout_ad.removeAllViews();
					String url = homeStyleData.getIconUrl();
					ImageView imageView2 = ViewHolder.get(view,
							R.id.ivHomeStBigImg2);
					FitScreenUtil.setParams(imageView2, 11);
					TextView textView2 = ViewHolder.get(view,
							R.id.tvHomeStPlayTime2);
					if (url != null) {
						try {
							if (!"".equals(url)) {
								Logs.e("homecateGroy",
										"url init once =" + url);
								FitScreenUtil.setParams(relativeLayout_ad, 11);
								relativeLayout.setVisibility(View.GONE);
								relativeLayout_ad.setVisibility(View.VISIBLE);
								if (mBolAdLoad) {
									mBolAdLoad = false;
									Log.e(TAG, "加载View。。。");
									mAdLayout = (RelativeLayout) mInflater
											.inflate(R.layout.layout_ad_item,
													parent, false);
									FitScreenUtil.setParams(mAdLayout, 11);
								}
								Log.e(TAG, "设置广告View进去。。。：mAdLayout 是："
										+ mAdLayout);
								addAdLayout(relativeLayout_ad);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if ("1".equals(homeStyleData.getIsLanmu())) {
						if (homeStyleData.getCmsImgType() != null) {
							if ("1".equals(homeStyleData.getCmsImgType())) {
								fb.display(imageView2, homeStyleData
										.getImgUrl());
								if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
									textView2.setVisibility(View.VISIBLE);
									textView2.setGravity(Gravity.LEFT
											| Gravity.CENTER_VERTICAL);
									textView2.setText(homeStyleData.getBrief());
								} else if (!TextUtils.isEmpty(homeStyleData
										.getVsetType())) {
									textView2.setVisibility(View.VISIBLE);
									textView2.setGravity(Gravity.RIGHT
											| Gravity.CENTER_VERTICAL);
									textView2.setText(homeStyleData
											.getVsetType());
								} else {
									textView2.setVisibility(View.GONE);
								}
							} else {
								if (mResult != null
										&& mResult.get(position) != null
										&& mResult.get(position).get(1) != null) {
									textView2.setVisibility(View.VISIBLE);
									textView2.setGravity(Gravity.LEFT
											| Gravity.CENTER_VERTICAL);
									textView2.setText(mResult.get(position)
											.get(1).getVlist().get(0).getT());
									fb.display(imageView2, mResult
											.get(position).get(1).getVlist()
											.get(0).getImg());
								} else {
									fb.display(imageView2,
											R.drawable.default_img_1);
								}

							}
						} else {
							fb.display(imageView2, homeStyleData.getImgUrl());
							if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
								textView2.setVisibility(View.VISIBLE);
								textView2.setText(homeStyleData.getBrief());
								textView2.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL);
							} else if (!TextUtils.isEmpty(homeStyleData
									.getVsetType())) {
								textView2.setVisibility(View.VISIBLE);
								textView2.setGravity(Gravity.RIGHT
										| Gravity.CENTER_VERTICAL);
								textView2.setText(homeStyleData.getVsetType());
							} else {
								textView2.setVisibility(View.GONE);
							}
						}
					} else {
						fb.display(imageView2, homeStyleData.getImgUrl());
						if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
							textView2.setVisibility(View.VISIBLE);
							textView2.setGravity(Gravity.LEFT
									| Gravity.CENTER_VERTICAL);
							textView2.setText(homeStyleData.getBrief());
						} else if (!TextUtils.isEmpty(homeStyleData
								.getVsetType())) {
							textView2.setVisibility(View.VISIBLE);
							textView2.setGravity(Gravity.RIGHT
									| Gravity.CENTER_VERTICAL);
							textView2.setText(homeStyleData.getVsetType());
						} else {
							textView2.setVisibility(View.GONE);
						}
					}
					TextView textView_title2 = ViewHolder.get(view,
							R.id.tvHomeStTitle2);
					textView_title2.setText(homeStyleData.getTitle());
					TextView tv_group2_date = ViewHolder.get(view,
							R.id.tvHomeStDate2);
					tv_group2_date.setText(homeStyleData.getBrief());

				}

				LinearLayout elcyGroup3 = ViewHolder.get(view,
						R.id.llHomeStGroup3);
				// Two beans hide only the third tile; reaching the else branch means at least
				// three beans.
				if (classifyNewsErJiBeanList.getBeans().size() == 2) {
					elcyGroup3.setVisibility(View.INVISIBLE);
				} else {
					elcyGroup3.setVisibility(View.VISIBLE);
					// 第三个数据绘制
					if (classifyNewsErJiBeanList.getBeans().get(2) instanceof ClassifyNewsErJiItemListBean) {
						final ClassifyNewsErJiItemListBean homeStyleData = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
								.getBeans().get(2);
						elcyGroup3.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								onHomeCategoryClickListener
										.onClick(homeStyleData);

							}
						});
						// 根据数据绘制第三个item
						RelativeLayout relativeLayout = ViewHolder.get(view,
								R.id.rlHomeStGroup3);
						RelativeLayout relativeLayout_ad = ViewHolder.get(view,
								R.id.rlHomeStGroup3_ad);
						relativeLayout.setVisibility(View.VISIBLE);
						relativeLayout_ad.setVisibility(View.GONE);
						relativeLayout_ad.removeAllViews();
						String url = homeStyleData.getIconUrl();
						ImageView imageView3 = ViewHolder.get(view,
								R.id.ivHomeStBigImg3);
						FitScreenUtil.setParams(imageView3, 11);
						TextView textView3 = ViewHolder.get(view,
								R.id.tvHomeStPlayTime3);
						if (url != null) {
							try {
								if (!"".equals(url)) {
									Logs.e("homecateGroy",
											"url init once =" + url);
									FitScreenUtil
											.setParams(relativeLayout_ad, 11);
									relativeLayout.setVisibility(View.GONE);
									relativeLayout_ad.setVisibility(View.VISIBLE);
									if (mBolAdLoad) {
										mBolAdLoad = false;
										Log.e(TAG, "加载View。。。");
										mAdLayout = (RelativeLayout) mInflater
												.inflate(R.layout.layout_ad_item,
														parent, false);
										FitScreenUtil.setParams(mAdLayout, 11);
									}
									Log.e(TAG, "设置广告View进去。。。：mAdLayout 是："
											+ mAdLayout);
									addAdLayout(relativeLayout_ad);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if ("1".equals(homeStyleData.getIsLanmu())) {
							if (homeStyleData.getCmsImgType() != null) {
								if ("1".equals(homeStyleData.getCmsImgType())) {
									fb.display(imageView3, homeStyleData
											.getImgUrl());
									if (!TextUtils.isEmpty(homeStyleData
											.getBrief())) {
										textView3.setVisibility(View.VISIBLE);
										textView3.setGravity(Gravity.LEFT
												| Gravity.CENTER_VERTICAL);
										textView3
												.setText(homeStyleData.getBrief());
									} else if (!TextUtils
											.isEmpty(homeStyleData.getVsetType())) {
										textView3.setVisibility(View.VISIBLE);
										textView3.setGravity(Gravity.RIGHT
												| Gravity.CENTER_VERTICAL);
										textView3.setText(homeStyleData
												.getVsetType());
									} else {
										textView3.setVisibility(View.GONE);
									}
								} else {
									if (mResult != null
											&& mResult.get(position) != null
											&& mResult.get(position).get(2) != null) {
										textView3.setVisibility(View.VISIBLE);
										textView3.setGravity(Gravity.LEFT
												| Gravity.CENTER_VERTICAL);
										textView3.setText(mResult
												.get(position).get(2).getVlist()
												.get(0).getT());
										fb.display(imageView3, mResult
												.get(position).get(2).getVlist()
												.get(0).getImg());
									} else {
										fb.display(imageView3,
												R.drawable.default_img_1);
									}

								}
							} else {
								fb.display(imageView3, homeStyleData.getImgUrl());
								if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
									textView3.setVisibility(View.VISIBLE);
									textView3.setGravity(Gravity.LEFT
											| Gravity.CENTER_VERTICAL);
									textView3.setText(homeStyleData.getBrief());
								} else if (!TextUtils.isEmpty(homeStyleData
										.getVsetType())) {
									textView3.setVisibility(View.VISIBLE);
									textView3.setGravity(Gravity.RIGHT
											| Gravity.CENTER_VERTICAL);
									textView3.setText(homeStyleData.getVsetType());
								} else {
									textView3.setVisibility(View.GONE);
								}
							}
						} else {
							fb.display(imageView3, homeStyleData.getImgUrl());
							if (!TextUtils.isEmpty(homeStyleData.getBrief())) {
								textView3.setVisibility(View.VISIBLE);
								textView3.setGravity(Gravity.LEFT
										| Gravity.CENTER_VERTICAL);
								textView3.setText(homeStyleData.getBrief());
							} else if (!TextUtils.isEmpty(homeStyleData
									.getVsetType())) {
								textView3.setVisibility(View.VISIBLE);
								textView3.setGravity(Gravity.RIGHT
										| Gravity.CENTER_VERTICAL);
								textView3.setText(homeStyleData.getVsetType());
							} else {
								textView3.setVisibility(View.GONE);
							}
						}
						TextView textView_title3 = ViewHolder.get(view,
								R.id.tvHomeStTitle3);
						textView_title3.setText(homeStyleData.getTitle());
						TextView tv_group3_date = ViewHolder.get(view,
								R.id.tvHomeStDate3);
						tv_group3_date.setText(homeStyleData.getBrief());

					}
					// The fetch starts if any of the three beans is lanmu with a CMS type other
					// than "1", null included. The casts below read beans 0, 1 and 2, which the
					// size checks above guarantee exist.
					if (classifyNewsErJiBeanList.getBeans() != null
							&& (((classifyNewsErJiBeanList.getBeans()
									.get(0) != null && classifyNewsErJiBeanList
									.getBeans()
									.get(0) instanceof ClassifyNewsErJiItemListBean))
									|| ((classifyNewsErJiBeanList.getBeans()
											.get(1) != null && classifyNewsErJiBeanList
											.getBeans()
											.get(1) instanceof ClassifyNewsErJiItemListBean)) || (((classifyNewsErJiBeanList
									.getBeans().get(2) != null && classifyNewsErJiBeanList
									.getBeans()
									.get(2) instanceof ClassifyNewsErJiItemListBean))))) {
						ClassifyNewsErJiItemListBean homeStyleData2 = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
								.getBeans().get(1);
						ClassifyNewsErJiItemListBean homeStyleData1 = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
								.getBeans().get(0);
						ClassifyNewsErJiItemListBean homeStyleData3 = (ClassifyNewsErJiItemListBean) classifyNewsErJiBeanList
								.getBeans().get(2);
						if ((homeStyleData1 != null
								&& "1".equals(homeStyleData1.getIsLanmu())&& !"1"
									.equals(homeStyleData1.getCmsImgType()))
								|| (homeStyleData2 != null
										&& "1".equals(homeStyleData2.getIsLanmu())&& !"1"
											.equals(homeStyleData2.getCmsImgType()))
								|| (homeStyleData3 != null
										&& "1".equals(homeStyleData3.getIsLanmu())&& !"1"
											.equals(homeStyleData3.getCmsImgType()))) {
							// Same once-per-row guard as the two-tile row: a row that already has
							// a key in mResult is not fetched again.
							if (mResult.get(position) == null) {
								getNewInfo(position,classifyNewsErJiBeanList.getBeans()).subscribe(new Subscriber<Map<Integer, Map<Integer, LanmuImageBean>>>() {
									Map<Integer, LanmuImageBean> tempMap = new HashMap<Integer, LanmuImageBean>();
									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onCompleted() {
										notifyDataSetChanged();
									}

									// Errors are dropped here, so a failed fetch causes no redraw
									// of this row.
									@Override
									public void onError(Throwable e) {

									}

									@Override
									public void onNext(Map<Integer, Map<Integer, LanmuImageBean>> resultMap) {
										// Same per-row merge as the two-tile row.
										for (Map.Entry<Integer, Map<Integer, LanmuImageBean>> maps : resultMap.entrySet()) {
											if (mResult.containsKey(maps.getKey())) {
												if (maps.getValue()!=null)
													mResult.get(maps.getKey()).putAll(maps.getValue());
											}else {
												mResult.putAll(resultMap);
											}
										}
									}
								});
							}
						}
					}
				}
			}

		} else {
			view.setVisibility(View.INVISIBLE);
		}

		return view;
	}


	// 重写获取数据方法
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the row data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so they shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The classify type doubles as the view type. The list needs it in the range 0 to
		// getViewTypeCount() - 1 for recycling, so each type value must be below the number of
		// HomeCategoryEnum constants.
		return mDatas.get(position).getClassifyType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If a type matches none of the five branches, view stays null and null is returned.
		View view = null;
		if (getItemViewType(position) == HomeCategoryEnum.CATEGORY_TYPE.value()) {
			view = initGroup(convertView, position, parent);
		} else if (getItemViewType(position) == HomeCategoryEnum.BIGIMG_TYPE.value()) {
			view = initBigImg(convertView, position, parent);
		} else if (getItemViewType(position) == HomeCategoryEnum.ITEM_TWO_TYPE.value()) {
			view = initHomeInteractiveTwo(convertView, position, parent);
		} else if (getItemViewType(position) == HomeCategoryEnum.ITEM_THR_TYPE.value()) {
			view = initHomeInteractiveThr(convertView, position, parent);
		} else if (getItemViewType(position) == HomeCategoryEnum.HORI_LIST_TYPE.value()) {
			view = initHomeHorizontalList(convertView, position, parent);
		}
		return view;
	}

	// 布局的种类数
	@Override
	public int getViewTypeCount() {

		// One view type per HomeCategoryEnum constant; this sets how many recycle pools the list
		// keeps.
		return HomeCategoryEnum.values().length;

	}

	/**
	 * First empties the current list, which is the one the caller handed in earlier, unless datas
	 * is that same list, and drops fetched lanmu results; then takes datas by reference. Later
	 * changes to datas therefore show up in this adapter.
	 */
	public void updateData(List<ClassifyType> datas) {
		if (mDatas != datas)
			mDatas.clear();
		// mResult is keyed by row position, which the new list need not match, so fetched results
		// are dropped and fetched again on the next binds.
		if (mResult != null)
			mResult.clear();

		mDatas = datas;
		if (mListener != null) {
			mListener.setDatas(datas);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		// Empties mDatas in place, which may be the caller's list, and redraws. mResult keeps its
		// entries.
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Click callbacks overloaded by entry type. The header's more button sends its
	 * ClassifyNewsItemListEntity, and tiles and strip items send their
	 * ClassifyNewsErJiItemListBean. Java picks the overload from the argument's static type.
	 */
	public interface OnHomeCategoryClickListener {

		void onClick(ClassifyNewsItemListEntity data);

		void onClick(ClassifyNewsBigImgEntity data);

		void onClick(ClassifyNewsErJiItemListBean data);

	}

	/**
	 * Turns a row's beans into one stream of lanmu results. Each element is treated as a
	 * ClassifyNewsErJiItemListBean and fetched through getLanmuImageBean with its index in data.
	 * Work is subscribed on the IO scheduler and observed on the Android main thread, and nothing
	 * runs until a subscriber attaches.
	 */
	public Observable<Map<Integer, Map<Integer, LanmuImageBean>>>  getNewInfo(final int position, final List data){
		return  Observable.from(data)
				.flatMap(new Func1<ClassifyNewsErJiItemListBean, Observable<Map<Integer, Map<Integer, LanmuImageBean>>>>() {
					@Override
					public Observable<Map<Integer, Map<Integer, LanmuImageBean>>>  call(final ClassifyNewsErJiItemListBean classifyNewsErJiItemListBean) {
					// indexOf compares with equals, so two equal beans both map to the first one's
					// index, and the later result overwrites the earlier one during the merge.
					return getLanmuImageBean(position,data.indexOf(classifyNewsErJiItemListBean),classifyNewsErJiItemListBean);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	 /**
	  * Wraps one HTTP request in an Observable. On success it emits {groupposition: {position:
	  * first parsed LanmuImageBean}}, or {groupposition: {}} when parsing yields null or an empty
	  * list, and then completes; a parse exception becomes onError. For group 4, tile 1 and a
	  * parsed list [x, y], it emits {4: {1: x}}.
	  */
	 Observable<Map<Integer, Map<Integer, LanmuImageBean>>> getLanmuImageBean(final int groupposition , final int position, final ClassifyNewsErJiItemListBean classifyNewsErJiItemListBean){
		return Observable.create(new Observable.OnSubscribe<Map<Integer, Map<Integer, LanmuImageBean>>>() {
			@Override
			public void call(final Subscriber<? super Map<Integer, Map<Integer, LanmuImageBean>>> subscriber) {
				try {
					// The URL is the configured "vlist_url" base path followed by the bean's
					// vsetId as vsid and p=1, n=1, g=1. The appended parameters start with "&", so
					// the base path is expected to end inside a query string.
					HttpTools.get(AppContext.getBasePath().get("vlist_url") + "&vsid=" + classifyNewsErJiItemListBean.getVsetId() + "&p=1&n=1&g=1", new HttpCallback() {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							try {
								List<LanmuImageBean> result = LiveChangeJsonUtil.getLanmuImgData(s);
								if (result != null && !result.isEmpty()) {
									Map<Integer, LanmuImageBean> tempMap = new HashMap<Integer, LanmuImageBean>();
									// Only the first parsed entry is kept.
									tempMap.put(position, result.get(0));
									Map<Integer, Map<Integer, LanmuImageBean>> integerMapMap = new HashMap<Integer, Map<Integer, LanmuImageBean>>();
									integerMapMap.put(groupposition, tempMap);
									subscriber.onNext(integerMapMap);
								} else {
									Map<Integer, Map<Integer, LanmuImageBean>> integerMapMap = new HashMap<Integer, Map<Integer, LanmuImageBean>>();
									// The empty tile map still gives the row a key in mResult,
									// which stops the once-per-row fetch from repeating.
									integerMapMap.put(groupposition, new HashMap<Integer, LanmuImageBean>());
									subscriber.onNext(integerMapMap);
								}
								// Completion follows each emission, which lets flatMap in
								// getNewInfo finish once every request has reported.
								subscriber.onCompleted();
							} catch (Exception e) {
								e.printStackTrace();
								Logs.e(TAG, e.toString());
								subscriber.onError(e);
							}
						}
					});
				} catch (Exception e) {
					// An exception from HttpTools.get itself is only logged, and the subscriber
					// then receives neither a value nor completion.
					e.printStackTrace();
					Logs.e(TAG, e.toString());
				}
			}
		});
	}



	/**
	 * 请求获取栏目数据
	 */
	public void getNewInfo(final ClassifyNewsErJiItemListBean itemBean, String url, final int groupposition , final int position) {
		try {
			// Fetches one tile's data from the given URL, stores the first parsed entry in mResult
			// and redraws. It puts a new single-entry map for the row, replacing whatever the row
			// held, so a result for tile 1 removes a stored tile 0. Empty results and parse
			// failures change nothing.
			HttpTools.get(url, new HttpCallback() {
				@Override
				public void onSuccess(String s) {
					super.onSuccess(s);
					try {
						List<LanmuImageBean> result = LiveChangeJsonUtil.getLanmuImgData(s);
						if (result != null && !result.isEmpty()) {
							Map<Integer, LanmuImageBean> tempMap = new HashMap<Integer, LanmuImageBean>();
							tempMap.put(position, result.get(0));
							mResult.put(groupposition, tempMap);
							HomeCategoryAdapter.this.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Logs.e(TAG, e.toString());
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Logs.e(TAG, e.toString());
		}
	}

}
