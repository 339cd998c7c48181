/*
 * Shows a ranking page made of titled groups of entries, loaded once from a URL that the app's
 * base-path map stores under "paihangerjiye_url". The first onCreateView inflates and caches the
 * root view, sets up the pull list, and starts an HTTP GET. The success callback parses the reply
 * into NewRankBean, keeps the groups that have items, and pre-inflates one grid section per group
 * into a SparseArray that NewRankAdapter serves. Each section has an expand/collapse button that
 * shares iFirstPosition with the other sections. Item taps go through eventClick, which picks a
 * target screen from the item's vtype, fills the Intent extras, and records tracking and crumb
 * data.
 */
package cn.ixtato.ui.fragment.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.hotrank.NewRankBean;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.restructure.utils.RankBeanUtils;
import cn.ixtato.ui.activity.ChatDetailActivity;
import cn.ixtato.ui.activity.HudongWebActivity;
import cn.ixtato.ui.activity.zhuanti.Cat11Activity;
import cn.ixtato.ui.activity.zhuanti.Cat5Activity;
import cn.ixtato.ui.activity.zhuanti.Cat6Activity;
import cn.ixtato.ui.activity.zhuanti.Cat7Activity;
import cn.ixtato.ui.adapter.homePage.NewRankAdapter;
import cn.ixtato.ui.adapter.homePage.NewRankListAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.widget.GridViewWithHeaderAndFooter;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜.
 */

public class RankFragment extends Fragment {

    public static final String RANKBEAN = "rankbean";
    private static final String TAG = "RankFragment";
    /**
     * Kept for the fragment's lifetime, so later onCreateView calls reuse it instead of inflating
     * again and reloading.
     */
    private View mRootView;
    private XListView mListView;
    private String mListUrl;
    /**
     * Set by each successful parse; initContentData reads its data list and must not run before it
     * is set.
     */
    private NewRankBean mRankBean;

    /**
     * One slot shared by every section: the list's first visible row, saved when a section expands
     * and scrolled back to when any section collapses. Expanding a second section overwrites the
     * saved row.
     */
    private int iFirstPosition;
    private NewRankAdapter newRankAdapter;
    private FinalBitmap fb;

    /**
     * Holds only groups with at least one item, in reply order. A section's index here equals its
     * key in the SparseArray, and item clicks use that index to find their group.
     */
    private List<NewRankBean.DataBean> mContentList = new ArrayList<>();


    /**
     * Fragments need a public no-argument constructor so the framework can rebuild them.
     */
    public RankFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            // initView must come before initData, because the HTTP callback uses mListView to set
            // the adapter and stop the refresh indicator.
            mRootView = inflater.inflate(R.layout.fragment_main_new_rank, container, false);
            initView();
            initData();
            initAction();
        }
        return mRootView;
    }


    /**
     * Turns pull-to-refresh on, turns pull-to-load off, and removes overscroll glow. The footer is
     * added here, before any adapter is set, which older ListView versions require.
     */
    protected void initView() {
        mListView = (XListView) mRootView.findViewById(R.id.rank_new_list_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setFooterDividersEnabled(false);
        // The footer is inflated with no parent, so its root layout params are not applied.
        mListView.addFooterView(LayoutInflater.from(AppContext.getInstance())
                .inflate(R.layout.compelet_txt, null));
    }

    /**
     * When the fragment is hidden, for example in a pager, this clears Glide's memory cache and
     * asks the VM to collect garbage. System.gc is only a request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            Glide.get(AppContext.getInstance()).clearMemory();
            System.gc();
        }
    }

    /**
     * If the base-path map is null or has no entry for the key, no request is sent and the list
     * stays empty.
     */
    protected void initData() {
        if (AppContext.getBasePath() != null) {
            mListUrl = AppContext.getBasePath().get(
                    "paihangerjiye_url");
        }
        if (mListUrl != null) {
            //加载数据
            getRankListInfo(mListUrl);
        }
    }

    /**
     * Only the success path is handled. If the JSON parse returns null, nothing is built and the
     * refresh indicator is left as it is.
     */
    private void getRankListInfo(String url) {
        HttpTools.get(url, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                mRankBean = JSON.parseObject(t, NewRankBean.class);
                if (mRankBean != null) {
                    initContentData();
                }
            }
        });
    }

    /**
     * Holds the views of one pre-inflated ranking section. convertView is the section's root and
     * the others are children found inside it.
     */
    public static class ViewHolder {

        public View convertView;
        public View mGridView;
        public LinearLayout mGridViewTextContent;
        public TextView mGridViewLabel;
        public View mLineView;
        public ImageView ad_iv;
        public Button mMoreView;
    }

    /**
     * Synchronized on the fragment, so two callbacks that finish together cannot interleave their
     * appends to mContentList.
     */
    private synchronized void initContentData() {

        // Filters out empty groups. For example, if the reply has three groups and the second has
        // no items, mContentList gets groups 0 and 2, which become sections 0 and 1.
        List<NewRankBean.DataBean> mList = mRankBean.getData();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getItems().size() != 0) {
                mContentList.add(mList.get(i));
            }
        }
        if (mContentList != null) {
            // Keyed by section index, matching the positions NewRankAdapter sees in mContentList.
            SparseArray<ViewHolder> convertViews = new SparseArray<ViewHolder>();
            for (int i = 0; i < mContentList.size(); i++) {
                final ViewHolder holder = new ViewHolder();
                // Inflated with no parent, so each section is a standalone view until
                // NewRankAdapter hands it to the list.
                holder.convertView = LayoutInflater.from(AppContext.getInstance()).inflate(
                        R.layout.newrank_item_gridview_item
                        , null, true);
                holder.mGridView = holder.convertView
                        .findViewById(R.id.normal_gridview);
                holder.mGridViewTextContent = (LinearLayout) holder.convertView.findViewById(R.id.home_grid_title);
                holder.mLineView = holder.convertView.findViewById(R.id.rank_item_gridview_line);

                holder.mGridViewLabel = (TextView) holder.convertView.findViewById(R.id.label);
                holder.ad_iv = (ImageView) holder.convertView.findViewById(R.id.classify_ad_iv);
                holder.mMoreView = (Button) holder.convertView.findViewById(R.id.button_more);

                // The first section hides its title bar. Every later section shows its group
                // title, formatted through the vodnew_title_replace string.
                if (i == 0) {
                    holder.mGridViewTextContent.setVisibility(View.GONE);
                } else {
                    holder.mGridViewTextContent.setVisibility(View.VISIBLE);
                    holder.mGridViewLabel.setText(String
                            .format(AppContext.getInstance().getString(R.string.vodnew_title_replace),
                                    mContentList.get(i).getTitle()));
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mGridViewTextContent
                        .getLayoutParams();
                // setMargins takes raw pixels, so the 40 px top gap looks different on different
                // screen densities. It is set even on the hidden first title bar.
                layoutParams.setMargins(0, 40, 0, 0);

                ((GridViewWithHeaderAndFooter) holder.mGridView).setNumColumns(1);
                ((GridViewWithHeaderAndFooter) holder.mGridView).setVerticalSpacing(0);
                // Each section gets its own adapter. The button below flips that adapter's open
                // flag and redraws only this section's grid.
                final NewRankListAdapter adapter = new NewRankListAdapter(AppContext.getInstance());
                adapter.setItems(mContentList.get(i).getItems());
                ((GridViewWithHeaderAndFooter) holder.mGridView).setAdapter(adapter);

                // Toggles this section between open and closed and swaps the button text to match.
                holder.mMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adapter.ismIsOpen()) {
                            adapter.setmIsOpen(false);
                            holder.mMoreView.setText("显示更多");
                            adapter.notifyDataSetChanged();
                            // Posting delays the scroll until the list has laid out the shorter
                            // collapsed section, so the scroll target is valid.
                            mListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mListView.smoothScrollToPosition(iFirstPosition);
                                }
                            });
                        } else {
                            adapter.setmIsOpen(true);
                            holder.mMoreView.setText("收起展开");
                            adapter.notifyDataSetChanged();
                            // The row is saved on expand, so collapsing this section or another
                            // one returns to where the list was before the last expand.
                            iFirstPosition = mListView.getFirstVisiblePosition();
                        }
                    }
                });

                // The anonymous listener needs an effectively final copy of the loop index to know
                // which group it belongs to.
                final int finalI = i;
                ((GridViewWithHeaderAndFooter) holder.mGridView)
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // Assumes the grid position equals the index in the group's items,
                                // which holds only while the grid has no header rows.
                                List<NewRankBean.DataBean.ItemsBean> items = mContentList.get(finalI).getItems();
                                NewRankBean.DataBean.ItemsBean itemsBean = items.get(position);
                                NewRankBean.DataBean dataBean = mContentList.get(finalI);
                                String category = dataBean.getTitle();
                                // The group title is passed as the category for tracking, the
                                // crumb trail and the "wch" path.
                                eventClick(itemsBean, category);
                            }
                        });
                // holder is created just above and is never null, so every section index gets an
                // entry.
                if (holder != null) {
                    convertViews.put(i, holder);
                }
            }
            // The adapter gets both the groups and their pre-built section views, so the rows come
            // from convertViews.
            newRankAdapter = new NewRankAdapter(AppContext.getInstance());
            newRankAdapter.setItems(mContentList);
            newRankAdapter.setConvertViews(convertViews);
            //设置数据
            mListView.setAdapter(newRankAdapter);

        }
        // Ends the pull indicator once the content is in place.
        if (mListView != null) {
            mListView.stopRefresh();
        }
    }


    /**
     * Pull-to-refresh only closes the indicator. It does not fetch again, so the data stays as
     * first loaded. The other callbacks do nothing.
     */
    protected void initAction() {
        if (mListView != null) {

            mListView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {

                    mListView.stopRefresh();

                }

                @Override
                public void onRightSlip() {
                }

                @Override
                public void onLeftSlip() {
                }

                @Override
                public void onLoadMore() {
                }
            });

        }
    }

    /**
     * vtype is a string parsed with Integer.valueOf, so a null or non-numeric value throws
     * NumberFormatException before any screen opens. The "wch" extra joins category and title with
     * no separator: category "A" and title "B" give "推荐/排行/AB".
     */
    private void eventClick(final NewRankBean.DataBean.ItemsBean bean, final String category) {
        int type = Integer.valueOf(bean.getVtype());
        Intent intent = new Intent();
        switch (type) {

            // A missing or empty vid opens nothing, but the slide transition after the switch
            // still runs.
            case 1:// 单个视频

                if (bean.getVid() != null && !bean.getVid().equals("")) {
                    intent.putExtra("pid", bean.getVid());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("shareUrl", bean.getShareUrl());
                    intent.putExtra("imgUrl", bean.getImgUrl());
                    intent.putExtra("singleVideo", true);
                    intent.putExtra("ScreenOrientation", true);
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources()
                            .getString(R.string.vod_title));
                    intent.putExtra("wch", "推荐/排行/" + category + bean.getTitle());
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.setClass(AppContext.getInstance(),
                            VodPlayActivity.class);
                    startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), category,
                            "推荐_排行", bean.getVid(), "视频观看", AppContext.getInstance());
                    Crumb.setCrumb(Crumb.LAYER3.value(), category);

                }

                break;

            // Types 2 and 3 differ only in the category extra: type 2 sends 1 and type 3 sends 2.
            // Both need a non-empty vsetId.
            case 2:
            case 3:// 专辑

                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());
                    if (type == 2) {
                        intent.putExtra("category", 1);
                        intent.putExtra("cid", bean.getVsetCid());
                    } else {
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", bean.getVsetCid());
                    }
                    intent.putExtra("wch", "推荐/排行/" + category + bean.getTitle());
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources()
                            .getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(),
                            VodPlayActivity.class);
                    startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), category,
                            "推荐_排行", bean.getVsetId(), "视频观看", AppContext.getInstance());
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            category);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());
                    // Writes the current crumb trail to standard output with no newline.
                    System.out.print(Crumb.getCrumb());

                }
                break;

            // Column items use the fixed cid "lanmu=1" and category 2, and need a non-empty
            // vsetId.
            case 4:// 栏目

                if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                    intent.putExtra("vsetid", bean.getVsetId());
                    intent.putExtra("category", 2);
                    intent.putExtra("cid", "lanmu=1");
                    intent.putExtra("vsetType", bean.getVsetType());
                    intent.putExtra("columnSo", bean.getColumnSo());
                    intent.putExtra("wch", "推荐/排行/" + category + bean.getTitle());
                    intent.putExtra("vsetPageid", bean.getVsetPageid());
                    intent.putExtra("yijiTitle", AppContext.getInstance().getResources()
                            .getString(R.string.vod_title));
                    intent.setClass(AppContext.getInstance(),
                            VodPlayActivity.class);
                    startActivity(intent);
                    AppContext.setTrackEvent(bean.getTitle(), category,
                            "推荐_排行", bean.getVsetId(), "视频观看", AppContext.getInstance());
                    Crumb.setCrumb(Crumb.LAYER3.value(),
                            category);
                    Crumb.setCrumb(Crumb.LAYER4.value(),
                            bean.getTitle());

                }
                break;

            // Unlike types 2 to 4, these types open the player without checking vsetId. Type 5
            // maps to category 4 and type 6 to category 3. Both use the fixed cid "cid=cn00" and
            // also pass listUrl.
            case 5:
            case 6:

                intent.putExtra("wch", "推荐/排行/" + category + bean.getTitle());
                intent.putExtra("vsetid", bean.getVsetId());
                intent.putExtra("listUrl", bean.getListUrl());
                if (type == 5) {
                    intent.putExtra("category", 4);
                } else {
                    intent.putExtra("category", 3);
                }

                intent.putExtra("cid", "cid=cn00");
                intent.putExtra("vsetType", bean.getVsetType());
                intent.putExtra("columnSo", bean.getColumnSo());
                intent.putExtra("vsetPageid", bean.getVsetPageid());
                intent.putExtra("yijiTitle", AppContext.getInstance()
                        .getResources().getString(R.string.vod_title));
                intent.setClass(AppContext.getInstance(),
                        VodPlayActivity.class);

                startActivity(intent);
                AppContext.setTrackEvent(bean.getTitle(), category,
                        "推荐_排行", bean.getVsetId(), "视频观看", AppContext.getInstance());
                Crumb.setCrumb(Crumb.LAYER3.value(),
                        category);
                Crumb.setCrumb(Crumb.LAYER4.value(),
                        bean.getTitle());

                break;

            // Opens the item's pcUrl in the web screen with blank title, image and statistics
            // extras, and records a "图文浏览" action instead of "视频观看".
            case 7:// 图文

                intent.putExtra("mPath", bean.getPcUrl());
                intent.putExtra("mTitle", "");
                intent.putExtra("mImgUrl", "");
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                intent.putExtra("isFromRecommend", true);
                intent.setClass(AppContext.getInstance(),
                        HudongWebActivity.class);
                startActivity(intent);

                AppContext
                        .setTrackEvent(bean.getTitle(), category,
                                "推荐_排行", bean.getPcUrl(), "图文浏览",
                                AppContext.getInstance());
                break;

            // The rank item is converted into a live-channel bean for PlayActivity. The crumb's
            // third layer is set to "列表" instead of the group title.
            case 8:// 直播频道

                LiveHomeCategory.DataEntity.ItemsEntity newbean = RankBeanUtils.getInstance().convertLiveBean(bean);
                intent.putExtra("liveBean", newbean);
                intent.setClass(AppContext.getInstance(),
                        PlayActivity.class);
                startActivity(intent);
                AppContext
                        .setTrackEvent(bean.getTitle(), category,
                                "推荐_排行", bean.getChannelId(), "视频观看",
                                AppContext.getInstance());
                Crumb.setCrumb(Crumb.LAYER3.value(), "列表");
                break;

            // Dispatches on categoryId. An empty id returns before the transition at the end. Ids
            // other than 5, 6, 7, 8, 9 and 11 open nothing but still reach the transition.
            case 9:// 专题

                intent.putExtra("wch", "推荐/排行/" + category + bean.getTitle());
                String categoryId = bean.getCategoryId();
                if (TextUtils.isEmpty(categoryId)) {
                    return;
                }
                if (categoryId.equals("5")) {
                    intent.putExtra("zhuanTiErJiUrl", bean.getCategoryUrl());
                    intent.putExtra("headtitle", bean.getTitle());
                    intent.setClass(AppContext.getInstance(), Cat5Activity.class);
                    startActivity(intent);
                } else if (categoryId.equals("6")) {
                    // Sets a global flag before Cat6Activity starts.
                    Variables.catSixOne = true;
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.setClass(AppContext.getInstance(), Cat6Activity.class);
                    startActivity(intent);

                } else if (categoryId.equals("7") || categoryId.equals("8") || categoryId.equals("9")) {

                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("tag", "专题");
                    // Passes the category id itself, for example "8", so one screen serves ids 7,
                    // 8 and 9.
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    //  广告
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.putExtra("headtitle", bean.getTitle());
                    intent.putExtra("order", "3");
                    intent.setClass(AppContext.getInstance(), Cat7Activity.class);
                    startActivity(intent);
                } else if (categoryId.equals("11")) {

                    intent.putExtra("listurl", bean.getCategoryUrl());
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("tag", "奥运专题");
                    //专题展示样式，专题十一
                    intent.putExtra("category", categoryId);
                    intent.putExtra("cid", bean.getVsetCid());
                    //  广告
                    intent.putExtra("adid", bean.getCategoryAid());
                    intent.setClass(AppContext.getInstance(),
                            Cat11Activity.class);
                    startActivity(intent);
                }
                break;

            // Types 11, 12 and 13 send the same extras to the web screen, with interactid as the
            // path. They record no tracking event and no crumb.
            case 11:// 投票
                intent.setClass(AppContext.getInstance(),
                        HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid()); // 标识
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                startActivity(intent);
                break;

            case 12:// 调查
                intent.setClass(AppContext.getInstance(),
                        HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                startActivity(intent);
                break;

            case 13:// 留言
                intent.setClass(AppContext.getInstance(),
                        HudongWebActivity.class);
                intent.putExtra("mPath", bean.getInteractid());
                intent.putExtra("mTitle", bean.getTitle());
                intent.putExtra("mImgUrl", bean.getImgUrl());
                intent.putExtra("statisticsTag", "");
                intent.putExtra("statisticsId", "");
                startActivity(intent);
                break;

            // Opens the chat screen with interactid as its id.
            case 14:// 聊天室
                intent.setClass(AppContext.getInstance(),
                        ChatDetailActivity.class);
                intent.putExtra("mId", bean.getInteractid()); // 标识
                startActivity(intent);
                break;

            // Any other type, including 10, opens nothing but still applies the transition below.
            default:

                break;

        }
        // Runs after every case except the early return in type 9. It needs the fragment to be
        // attached, or getActivity returns null.
        getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                R.anim.task_slide_out_left);
    }


    /**
     * The cached root view outlives this call, so the next onCreateView returns it without
     * reloading data.
     */
    @Override
    public void onDestroyView() {
        Logs.e(TAG, "onDestroyView++++++++++++++");
        super.onDestroyView();
    }
}
