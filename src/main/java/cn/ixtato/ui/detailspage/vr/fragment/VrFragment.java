/*
 * Shows a pull-to-refresh list of VR topic items topped by an auto-scrolling image banner. Each
 * time the view is created, and on every pull to refresh, the presenter is asked to load mUrl. Its
 * callback getDataSuccess runs initContentData, which rebuilds the banner through initBigImageItem
 * and refills the list adapter. Banner entries whose isShow is "0" are dropped, and tapping a
 * banner opens one of two activities, chosen by its vtype. mUrl stays null unless setmNewListurl
 * is called before the view is created.
 */
package cn.ixtato.ui.detailspage.vr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.newbase.BaseComponentFragment;
import cn.ixtato.ui.detailspage.vr.activtiy.VrJMPActivity;
import cn.ixtato.ui.detailspage.vr.adapter.vrTopicAdapter;
import cn.ixtato.ui.detailspage.vr.entity.VrTopicDataBean;
import cn.ixtato.ui.detailspage.vr.enumtype.VrTypeEnum;
import cn.ixtato.ui.detailspage.vr.presenter.VrPresenter;
import cn.ixtato.ui.detailspage.vr.view.VrTopicView;
import cn.ixtato.ui.widget.AutoScrollViewPager;
import cn.ixtato.ui.widget.PointView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.FitScreenUtil;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.qiwei.stereoplayer.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VrFragment extends BaseComponentFragment<VrPresenter> implements VrTopicView{

    private List<VrTopicDataBean.DataBean.SmallImgBean> mContentList = new ArrayList<>();
    private XListView mVrTopicListView;
    private vrTopicAdapter mVrTopicAdapter;
    private View mVrtopicHeadView;
    private AutoScrollViewPager mVrBanner;
    private PointView mPointView;
    private TextView mVrTopicViewTitle;
    private FinalBitmap finalBitmap;
    private List<VrTopicDataBean.DataBean.BigImgBean> mBannerList;
    private LayoutInflater mInflater;
    private FinalBitmap fb;
    private View mRootView;
    String mUrl;

    /**
     * An empty or null argument falls back to the "vr_list_url" entry of the app's base path map;
     * the value is read only when initData runs.
     */
    public void setmNewListurl(String mListurl) {
        if (!TextUtils.isEmpty(mListurl)) {
            mUrl = mListurl;
        } else {
            mUrl = AppContext.getBasePath().get("vr_list_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // fb is recreated on every call and loads the banner images, while the root view and the
        // fields set below are built once and reused.
        fb = FinalBitmap.create(AppContext.getInstance());
        // Because the root view is cached, initView runs only on the first creation and later
        // calls return the same view.
        if (mRootView == null) {
            finalBitmap = FinalBitmap.create(AppContext.getInstance());
            mInflater = LayoutInflater.from(AppContext.getInstance());
            mRootView = inflater.inflate(R.layout.fragment_vrtopic, container, false);
            initView();
        }
        return mRootView;
    }

    private void initView() {

        mVrTopicListView = (XListView) mRootView.findViewById(R.id.vrtopic_list_view);
        mVrTopicListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 设置支持刷新
        mVrTopicListView.setPullLoadEnable(false);
        mVrTopicListView.setPullRefreshEnable(true);
        mVrTopicListView.setFooterDividersEnabled(false);
        // The banner header is inflated with no parent and is attached to the list later, in
        // initBigImageItem.
        mVrtopicHeadView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.common_banner_vrtopic, null);
        mVrBanner = (AutoScrollViewPager) mVrtopicHeadView.findViewById(R.id.convenientBanner);
        mVrTopicViewTitle = (TextView) mVrtopicHeadView .findViewById(R.id.tvBannerTitle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A load is requested every time the view is created, not only the first time.
        initData();
        initAction();
    }

    private void initAction() {
        if (mVrTopicListView != null) {
            mVrTopicListView.setXListViewListener(new XListView.IXListViewListener() {

                // stopRefresh runs right after the request is issued rather than when data
                // arrives; new data reaches the list later through getDataSuccess.
                @Override
                public void onRefresh() {
                    if (mVrTopicAdapter != null) {
                        mVrTopicAdapter.notifyDataSetChanged();
                    }
                    initData();
                    mVrTopicListView.stopRefresh();
                    if (mVrBanner != null) {
                        // The no-argument call restarts scrolling with the widget's default
                        // interval, not the 5000 set in initBigImageItem.
                        mVrBanner.startAutoScroll();
                    }
                }

                @Override
                public void onLoadMore() {
                }

                @Override
                public void onRightSlip() {

                }

                @Override
                public void onLeftSlip() {

                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void initData() {
        // mPresenter comes from BaseComponentFragment; if it is null nothing is requested and the
        // list stays as it was.
        if (mPresenter != null) {
            mPresenter.loadData(mUrl);
        }
    }

    @Override
    public void getDataSuccess(VrTopicDataBean model) {
        initContentData(model);
    }

    @Override
    public void getDataFail(String msg) {
        if (mVrTopicListView != null) {
            mVrTopicListView.stopRefresh();
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {
        // Hiding the loader also ends any pull-to-refresh animation still running.
        if (mVrTopicListView != null) {
            mVrTopicListView.stopRefresh();
        }
    }

    /**
     * A null model skips the clearing and refill, so the adapter is simply handed the previous
     * mContentList again.
     */
    private void initContentData(final VrTopicDataBean mVrTopicDataBean) {
        if (mVrTopicDataBean != null) {
            mVrTopicListView.stopRefresh();
            if (mContentList != null) {
                // Clearing first makes each load replace the items rather than append to them.
                mContentList.clear();
            }
            //初始化banner
            initBigImageItem(mVrTopicDataBean);

            // getData() is assumed non-null here and again in initBigImageItem.
            VrTopicDataBean.DataBean data = mVrTopicDataBean.getData();
            if (data.getSmallImg() != null && data.getSmallImg().size() > 0) {
                for (int i = 0; i < data.getSmallImg().size(); i++) {
                    // instanceof is false for null, so null entries are skipped. Every other entry
                    // is kept in server order, whatever its show control value.
                    if (data.getSmallImg().get(i) instanceof VrTopicDataBean.DataBean.SmallImgBean) {

                        if (!TextUtils.isEmpty(data.getSmallImg().get(i).getShowControl())
                                && "1".equals(data.getSmallImg().get(i).getShowControl())) {

                        }
                        mContentList.add(data.getSmallImg().get(i));
                    }
                }
            }
        }
        // The adapter is created and attached only on the first result; later results reuse it and
        // just swap its items.
        if (mVrTopicAdapter != null) {
            mVrTopicAdapter.clear();
            mVrTopicAdapter.setItems(mContentList);
            mVrTopicAdapter.notifyDataSetChanged();
        } else {
            mVrTopicAdapter = new vrTopicAdapter(AppContext.getInstance());
            mVrTopicAdapter.clear();
            mVrTopicAdapter.setItems(mContentList);
            mVrTopicAdapter.notifyDataSetChanged();
            if (mVrTopicListView != null) {
                mVrTopicListView.setAdapter(mVrTopicAdapter);
            }
        }
    }

    private void initBigImageItem(final VrTopicDataBean mVrTopicDataBean) {
        if (mVrTopicListView != null) {
            // This guard keeps the banner from being added again on later loads. If the count is 0
            // or 1 the header is added, and once it is, the count exceeds 1. The adapter is then
            // cleared to null until initContentData sets it.
            if (mVrTopicListView.getHeaderViewsCount()<=1){
                mVrTopicListView.addHeaderView(mVrtopicHeadView);
                mVrTopicListView.setAdapter(null);
            }

        }

        //滚动图集合
        mBannerList = mVrTopicDataBean.getData().getBigImg();

        // Removing through the iterator lets items be deleted mid-loop without a
        // ConcurrentModificationException. With isShow values "1", "0" and null, two items remain,
        // because a null isShow is kept.
        Iterator<VrTopicDataBean.DataBean.BigImgBean> it = mBannerList.iterator();//Iterator迭代器，这个接口专门用来操作集合
//判断是否已经到达集合的末尾
        while (it.hasNext()) {
            VrTopicDataBean.DataBean.BigImgBean bigImgBean = it.next();
            if ((bigImgBean.getIsShow() != null) && (bigImgBean.getIsShow().equals("0"))) {
                it.remove();
                Logs.e("TAG", "滚动图remove  0++++++++++++++++");
            }
        }


        FitScreenUtil.setParams(mVrBanner, 0);
        // A new adapter is set on every load; getCount reads mBannerList each time it is called,
        // so it reflects the filtered list.
        mVrBanner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mBannerList.size();

            }


            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh ImageView stretched to fill the page. destroyItem removes
                // it from the container, and isViewFromObject matches it because the view itself
                // is the page key.
                ImageView view = new ImageView(container.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                fb.display(view, mBannerList.get(position).getImgUrl());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
        mVrTopicViewTitle = (TextView) mVrtopicHeadView
                .findViewById(R.id.tvBannerTitle);
        // With an empty list the title keeps whatever text it showed before.
        if (!mBannerList.isEmpty()) {
            mVrTopicViewTitle.setText(mBannerList.get(0).getTitle());
        }
        mPointView = (PointView) mVrtopicHeadView.findViewById(R.id.viewflowindiclay);
        // The indicator gets one point per banner left after filtering and is reset to the first
        // point.
        mPointView.setPointCount(mBannerList.size());
        mPointView.setCurrentIndex(0);
        TextView tvPoint1 = (TextView) mVrtopicHeadView.findViewById(R.id.tvPoint1);
        TextView tvPoint2 = (TextView) mVrtopicHeadView.findViewById(R.id.tvPoint2);
        mVrBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(final int i) {
                // The enter and exit calls bracket the handler for event tracing. The banner title
                // and indicator follow the selected page index.
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                mVrTopicViewTitle.setText(mBannerList.get(i).getTitle());
                mPointView.setCurrentIndex(i);
                NBSEventTraceEngine.onPageSelectedExit();
            }
        });
        mVrBanner.setScrollFactgor(5.00);
        // ViewPager keeps up to four pages on each side of the current one alive.
        mVrBanner.setOffscreenPageLimit(4);
        mVrBanner.startAutoScroll(5000);
        mVrBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {

            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {

                // A missing title is sent as an empty string.
                AppContext.setTrackEvent(TextUtils.isEmpty(mBannerList.get(position).getTitle())?"":mBannerList.get(position).getTitle(),"专题","VR全景专区","大图推荐","点击","");

                // A non-numeric vtype makes parseInt throw, and values other than 21 or 22 do
                // nothing. For example, "21" opens UnityPlayerActivity with VR_TYPE set to 1 and
                // the vid under the VR_TYPE_URL key, while "22" opens VrJMPActivity with the vid
                // under "VID".
                if (Integer.parseInt(mBannerList.get(position).getVtype())==21) {
                    String mVid = mBannerList.get(position).getVid();
                    Intent intent = new Intent();
                    // NEW_TASK is added to the intent. It is started with a slide-in-from-right
                    // transition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(VrTypeEnum.VR_TYPE.name(), 1);
                    intent.putExtra(VrTypeEnum.VR_TYPE_URL.name(), mVid);
                    intent.setClass(getActivity(), UnityPlayerActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,R.anim.task_slide_out_left);

                } else if (Integer.parseInt(mBannerList.get(position).getVtype()) == 22) {
                    String mVid = mBannerList.get(position).getVid();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("VID", mVid);
                    intent.setClass(getActivity(), VrJMPActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.task_slide_in_right,R.anim.task_slide_out_left);
                }

            }
        });


    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
