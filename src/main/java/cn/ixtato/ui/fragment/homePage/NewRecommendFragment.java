/*
 * Builds a recommend page from the url in mListurl: the first onCreateView creates the views, a
 * RecommendPresenter and one loadData call, and later calls return the same cached view. The
 * presenter answers through showLoading, hideLoading, getDataSuccess and getDataFail;
 * getDataSuccess refills the big-image and column lists that the two adapters read, then notifies
 * them. The big images are a ViewPager added as the ListView header, and each column row holds a
 * GridView of that column's items. The from-flags and mListurl must be set before the first
 * onCreateView, since they are read only there.
 */
package cn.ixtato.ui.fragment.homePage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtato.common.GridSumBean;
import cn.ixtato.domain.bean.newrecommend.RecommendHomeColumnListInfo;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeBean;
import cn.ixtato.ui.fragment.homePage.recommend.RecommendPresenter;
import cn.ixtato.ui.fragment.homePage.recommend.RecommendView;
import cn.ixtato.ui.listener.LiveChannelItemListener;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A recommend page built from the list at mListurl: the big images as a pager on top, then each
 * column with its items. Clicks go through LiveChannelItemListener, which opens the screen each
 * item's vtype names. The from-flags say which page this is (推荐, 春晚 or the 栏目 tab) for the
 * click tracking.
 */
public class NewRecommendFragment extends Fragment implements RecommendView {

    /**
     * Used once, as the argument of the only loadData call.
     */
    private String mListurl;
    private boolean isFromRecommend;
    private boolean isFromChunWan;
    private boolean isFromLanmu;

    /**
     * Cached root; non-null means the page was already built and loaded.
     */
    private View mRootView;
    private ListView mListView;
    private View mLoading;
    private View mEmpty;
    private ViewPager mBigImgPager;
    private RecommendPresenter mPresenter;
    private FinalBitmap fb;
    /**
     * One tracking bean shared by every click listener; its ex1 and ex2 are filled once at view
     * creation.
     */
    private final GridSumBean mGridSumBean = new GridSumBean();
    /**
     * Both lists belong to the fragment and are refilled only in getDataSuccess; the adapters read
     * them live.
     */
    private final List<RecommendedHomeBean.DataEntity.ColumnListEntity> mColumns = new ArrayList<>();
    private final List<RecommendedHomeBean.DataEntity.BigImgEntity> mBigImgs = new ArrayList<>();

    /**
     * Holds the picture of one big-image page.
     */
    public static class BigImageViewHolder {
        public ImageView mImageView;
    }

    public void setmListurl(String mListurl) {
        this.mListurl = mListurl;
    }

    public void setFromRecommend(boolean fromRecommend) {
        isFromRecommend = fromRecommend;
    }

    public void setFromChunWan(boolean fromChunWan) {
        isFromChunWan = fromChunWan;
    }

    public void setFromLanmu(boolean fromLanmu) {
        isFromLanmu = fromLanmu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across pager re-creations, so the page is loaded once.
        if (mRootView == null) {
            fb = FinalBitmap.create(getActivity());
            // ex1 is 栏目 for the 栏目 tab, else 首页. ex2 takes the first set flag of 春晚 then 推荐, else
            // 栏目, so isFromChunWan and isFromRecommend both true gives 春晚.
            mGridSumBean.setEx1(isFromLanmu ? "栏目" : "首页");
            mGridSumBean.setEx2(isFromChunWan ? "春晚" : (isFromRecommend ? "推荐" : "栏目"));
            mRootView = inflater.inflate(R.layout.fragment_new_recommend, container, false);
            mListView = (ListView) mRootView.findViewById(R.id.new_recommend_list);
            mLoading = mRootView.findViewById(R.id.new_recommend_loading);
            mEmpty = mRootView.findViewById(R.id.new_recommend_empty);
            mBigImgPager = new ViewPager(getActivity());
            // A fixed 180 dp height in pixels: at density 2.0 that is 360 px. Header views of a
            // ListView take AbsListView.LayoutParams.
            mBigImgPager.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (180 * getResources().getDisplayMetrics().density)));
            mBigImgPager.setAdapter(mBigImgAdapter);
            // The header is added before setAdapter, the order older ListView versions require.
            mListView.addHeaderView(mBigImgPager);
            mListView.setAdapter(mColumnAdapter);
            mPresenter = new RecommendPresenter(this);
            mPresenter.loadData(mListurl);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter exists only if onCreateView ran, hence the check.
            mPresenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        // mLoading is null until the first onCreateView, so calls before it do nothing.
        if (mLoading != null) {
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void getDataFail(String msg) {
        // An answer arriving after the fragment left its activity is dropped, since getActivity
        // would then be null for the toast.
        if (!isAdded()) {
            return;
        }
        hideLoading();
        mEmpty.setVisibility(View.VISIBLE);
        ToastTools.showShort(getActivity(), msg);
    }

    @Override
    public void getDataSuccess(RecommendedHomeBean data) {
        // A null answer or one without data changes nothing, leaving the last shown content.
        if (!isAdded() || data == null || data.getData() == null) {
            return;
        }
        mBigImgs.clear();
        if (data.getData().getBigImg() != null) {
            mBigImgs.addAll(data.getData().getBigImg());
        }
        // The pager is hidden when there are no big images; the empty view below shows only when
        // both images and columns are empty.
        mBigImgPager.setVisibility(mBigImgs.isEmpty() ? View.GONE : View.VISIBLE);
        mBigImgAdapter.notifyDataSetChanged();
        mColumns.clear();
        if (data.getData().getColumnList() != null) {
            mColumns.addAll(data.getData().getColumnList());
        }
        mColumnAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mBigImgs.isEmpty() && mColumns.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private final PagerAdapter mBigImgAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mBigImgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is inflated fresh, with no reuse; the holder is kept as the page's tag.
            BigImageViewHolder holder = new BigImageViewHolder();
            View page = LayoutInflater.from(getActivity()).inflate(R.layout.banner_ad_content, container, false);
            holder.mImageView = (ImageView) page.findViewById(R.id.image_banner);
            page.setTag(holder);
            fb.display(holder.mImageView, mBigImgs.get(position).getImgUrl());
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the whole big-image list and this page's position, so it
                    // resolves the item at click time.
                    new LiveChannelItemListener(getActivity(), mBigImgs, position, mGridSumBean).eventClickByBigImg();
                }
            });
            // The page added to the container is also the key object, matching the identity check
            // in isViewFromObject.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged, so
            // new big images replace the old pages.
            return POSITION_NONE;
        }
    };

    /**
     * One row per column; the column's items come from the info its template url filled in.
     */
    private final BaseAdapter mColumnAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mColumns.size();
        }

        @Override
        public Object getItem(int position) {
            return mColumns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; everything below is rebound on every call, including a new grid
            // adapter and click listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.new_recommend_row, parent, false);
            }
            RecommendedHomeBean.DataEntity.ColumnListEntity column = mColumns.get(position);
            ((TextView) convertView.findViewById(R.id.new_recommend_row_title)).setText(column.getTitle());
            GridView grid = (GridView) convertView.findViewById(R.id.new_recommend_row_grid);
            // Items appear only when the column's info is a RecommendHomeColumnListInfo with data
            // and an item list; any other info gives an empty grid rather than an error.
            List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> items = new ArrayList<>();
            if (column.getInfo() instanceof RecommendHomeColumnListInfo
                    && ((RecommendHomeColumnListInfo) column.getInfo()).getData() != null
                    && ((RecommendHomeColumnListInfo) column.getInfo()).getData().getItemList() != null) {
                items.addAll(((RecommendHomeColumnListInfo) column.getInfo()).getData().getItemList());
            }
            grid.setAdapter(new CellAdapter(items));
            // The listener gets all columns and the row position, so it can find the clicked
            // column.
            grid.setOnItemClickListener(new LiveChannelItemListener(getActivity(), mColumns, position, mGridSumBean));
            return convertView;
        }
    };

    /**
     * Adapter over one column's items; its list is built fresh on each row bind.
     */
    private class CellAdapter extends BaseAdapter {
        private final List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> mItems;

        CellAdapter(List<RecommendHomeColumnListInfo.DataEntity.ItemListEntity> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.new_recommend_cell, parent, false);
            }
            RecommendHomeColumnListInfo.DataEntity.ItemListEntity item = mItems.get(position);
            // Images load through the shared FinalBitmap created in onCreateView.
            fb.display((ImageView) convertView.findViewById(R.id.new_recommend_cell_image), item.getImgUrl());
            ((TextView) convertView.findViewById(R.id.new_recommend_cell_title)).setText(item.getTitle());
            return convertView;
        }
    }
}
