/*
 * Shows a pull-to-refresh list in one of two modes, chosen by url. When url is left at its initial
 * empty value, the list shows items from "lanmuindex_url" in shouyeList; position 0 caches that
 * response in SharedPreferences and reads it back when offline. Otherwise url is used as a cid in
 * paged "lmshaixuan_url" queries of number items per page, collected in otherList. onResume and
 * pull-to-refresh both call setData before initData, because the initData callbacks notify the
 * adapter that setData creates. Item clicks open VodPlayActivity with extras from the clicked
 * bean, set breadcrumbs and record a track event, and the scroll position saved when scrolling
 * stops is restored on resume.
 */
package cn.ixtato.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.lanmu.LanmuAttributeBean;
import cn.ixtato.domain.bean.lanmu.LanmuDetailBean;
import cn.ixtato.ui.activity.mine.MyCollectionActivity;
import cn.ixtato.ui.adapter.ColumnCategoryAdapter;
import cn.ixtato.ui.adapter.ColumnCategorynewCategoryAdapterNew;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.AccHelper;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.SharedPreferencesUtils;
import cn.ixtato.utils.StringTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */

public class LanmuNewCategoryListFragment extends Fragment {

    private XListView lanmuXlistview;
    private String pageTitle;
    /**
     * Only position 0 writes the home response to the cache and reads it back offline.
     */
    private int position;
    private List<LanmuDetailBean.DataBean.ItemListBean> shouyeList = new ArrayList<>();
    private List<LanmuAttributeBean.ResponseBean.DocsBean> otherList = new ArrayList<>();
    private ColumnCategoryAdapter shouyeAdapter;
    private ColumnCategorynewCategoryAdapterNew otherAdapter;
    private String TAG = "LanmuNewCategoryListFragment";
    /**
     * number is the page size sent as n; page is the 1-based page sent as p.
     */
    private int number = 15, page = 1;
    /**
     * True means the next initData response replaces otherList. loadMoreData sets it false, so a
     * later initData response leaves the appended rows alone and only notifies the adapter, until
     * a refresh sets it back to true.
     */
    private boolean mIsLoadData = true;
    /**
     * First visible row index and its pixel offset, recorded when scrolling stops and passed to
     * setSelectionFromTop in onResume.
     */
    private int mScrolledx;
    private int top;
    private String url = "";
    private Button myLanmu;
    private SharedPreferencesUtils mSp;
    private Context mContext;
    /**
     * Used both as the SharedPreferences file name and as the key of the cached LanmuDetailBean.
     */
    private String mSpkeyStr = "LanmuNewCategoryList";

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        mSp = new SharedPreferencesUtils(AppContext.getInstance(), mSpkeyStr);
        View view = inflater.inflate(R.layout.fragment_lanmu_new_category_list, container,
                false);
        lanmuXlistview = (XListView) view.findViewById(R.id.lanmu_chinal_listview);
        myLanmu = (Button) view.findViewById(R.id.myLanmu);
        lanmuXlistview.setRefreshTime("下拉刷新");
        lanmuXlistview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-load-more is enabled only in the paged cid mode; the home list is fetched in one
        // request.
        if (url == "") {
            lanmuXlistview.setPullLoadEnable(false);
        } else {
            lanmuXlistview.setPullLoadEnable(true);
        }
        lanmuXlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                    // Resetting page and mIsLoadData makes the next response replace otherList
                    // instead of appending to it.
                    page = 1;
                    mIsLoadData = true;
                    setData();
                    initData();
                    // The refresh indicator is stopped at once, not when the asynchronous response
                    // arrives.
                    lanmuXlistview.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
                    // page advances before the check and is rolled back on noData.
                    page++;
                    // With number 15 and a first page of 15 rows, page becomes 2 and 15 >= 15
                    // passes, so page 2 is requested. A first page of 10 rows fails 10 >= 15,
                    // which marks the end of the list.
                    if (otherList.size() >= (page - 1) * number) {
                        loadMoreData();
                        lanmuXlistview.stopLoadMore();
                    } else {
                        page--;
                        lanmuXlistview.stopLoadMore();
                        lanmuXlistview.noData();
                    }
                }
            }

            @Override
            public void onRightSlip() {

            }

            @Override
            public void onLeftSlip() {

            }
        });

        lanmuXlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (url == "") {
                        // The clicked row maps to shouyeList index position - 1; an index out of
                        // range throws and is swallowed by the catch at the end.
                        LanmuDetailBean.DataBean.ItemListBean bean = shouyeList.get(position - 1);
                        Intent intent = new Intent();
                        // Items without a vsetId cannot be played, so only a toast is shown.
                        if (bean.getVsetId() != null && !bean.getVsetId().equals("")) {
                            intent.putExtra("title", bean.getTitle());
                            intent.putExtra("vsetid", bean.getVsetId());
                            intent.putExtra("category", 2);
                            intent.putExtra("cid", "lanmu=1");
                            intent.putExtra("columnSo", bean.getColumnSo());
                            // wch is built as a fixed prefix, then pageTitle, then "//" and the
                            // item title.
                            intent.putExtra("wch", "栏目/" + pageTitle + "//" + bean.getTitle());
                            intent.putExtra("vsetPageid", bean.getVsetPageid());
                            intent.putExtra("yijiTitle", bean.getTitle());
                            intent.setClass(getActivity(),
                                    VodPlayActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                                    R.anim.task_slide_out_left);
                            // Layer 3 of the breadcrumb is cleared and layer 4 is set to the item
                            // title before the track event is sent.
                            Crumb.setCrumb(Crumb.LAYER3.value(), "");
                            Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());
                            AppContext.setTrackEvent(bean.getTitle(), AccHelper.getCurrentLanmu(AppContext.getInstance()), "栏目", "", "", AppContext.getInstance());
                        } else {
                            Toast.makeText(mContext, "无法跳转", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        LanmuAttributeBean.ResponseBean.DocsBean otherbean = otherList.get(position - 1);
                        Intent intent = new Intent();
                        intent.putExtra("title", otherbean.getColumn_name());
                        intent.putExtra("vsetid", otherbean.getVms_video_album_id());
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", "lanmu=1");
                        intent.putExtra("vsetType", otherbean.getColumn_type());
                        intent.putExtra("wch", "栏目/" + pageTitle + "//" + otherbean.getChannel_name());
                        intent.putExtra("yijiTitle", otherbean.getColumn_name());
                        intent.setClass(getActivity(),
                                VodPlayActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.task_slide_in_right,
                                R.anim.task_slide_out_left);
                        Crumb.setCrumb(Crumb.LAYER3.value(), "");
                        Crumb.setCrumb(Crumb.LAYER4.value(), otherbean.getColumn_name());
                        AppContext.setTrackEvent(otherbean.getColumn_name(), AccHelper.getCurrentLanmu(AppContext.getInstance()), "栏目", "", "", mContext);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        lanmuXlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position is recorded only when scrolling stops, not on every scroll
                // callback.
                if (scrollState == SCROLL_STATE_IDLE) {
                    mScrolledx = lanmuXlistview.getFirstVisiblePosition();
                    View v = lanmuXlistview.getChildAt(0);
                    // With no visible child, the offset falls back to 0.
                    top = (v == null) ? 0 : v.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        myLanmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MyCollectionActivity.class);
                // The extra "column" = 1 is passed to MyCollectionActivity.
                intent.putExtra("column", 1);
                startActivity(intent);
            }
        });
        return view;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A new adapter is built over the same list on every resume, so the rows already
            // loaded show at once while initData fetches again.
            setData();
            initData();
            if (shouyeAdapter != null) {
                shouyeAdapter.notifyDataSetChanged();
            }
            lanmuXlistview.setSelectionFromTop(mScrolledx, top);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && otherAdapter != null) {
        }
    }

    private void initData() {
        if (url == "") {
            //首页
            if (!NetUtils.isNetworkAvailable(AppContext.getInstance()) && position == 0) {
                // Only position 0 reads the cache offline; other positions send the request even
                // without a network.
                LanmuDetailBean detailBean = mSp.getObject(mSpkeyStr, LanmuDetailBean.class);
                if (detailBean != null) {
                    shouyeList.clear();
                    shouyeList.addAll(detailBean.getData().getItemList());
                    shouyeAdapter.notifyDataSetChanged();
                }
            } else {
                // This local url shadows the url field inside this branch.
                String url = AppContext.getBasePath()
                        .get("lanmuindex_url");
                HttpTools.get(url, new HttpCallback() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        // Only mScrolledx is reset to 0 after a fresh home response; top keeps its
                        // last value.
                        mScrolledx = 0;
                        myLanmu.setVisibility(View.VISIBLE);
                        LanmuDetailBean detailBean = JSON.parseObject(t,
                                LanmuDetailBean.class);
                        // 缓存
                        if (position == 0) {
                            // Only position 0 overwrites the cache, so the offline fallback always
                            // holds position 0's latest response.
                            mSp.setObject(mSpkeyStr, detailBean);
                        }

                        shouyeList.clear();
                        shouyeList.addAll(detailBean.getData().getItemList());
                        shouyeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        super.onFailure(errorNo, strMsg);
                    }
                });
            }

        } else {
            //非首页栏目
            String key = "&cid=" + url;
            // With number 15 and page 1, the request is lmshaixuan_url + "&cid=" + url +
            // "&n=15&p=1&t=json".
            String url1 = AppContext.getBasePath().get("lmshaixuan_url") + key + "&n=" + number + "&p=" + page + "&t=json";
            Log.e("CCTV5", "" + url1);
            HttpTools.get(AppContext.getBasePath().get("lmshaixuan_url") + key + "&n=" + number + "&p=" + page + "&t=json", new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    if (StringTools.isEmpty(t)) {
                        return;
                    }
                    try {
                        LanmuAttributeBean detailBean = JSON.parseObject(t, LanmuAttributeBean.class);
                        if (detailBean != null && detailBean.getResponse().getDocs() != null) {
                            if (otherList != null) {
                                // After a load-more the list is kept as is, so a resumed fetch of
                                // page 1 does not drop the appended pages.
                                if (mIsLoadData) {
                                    otherList.clear();
                                    otherList.addAll(detailBean.getResponse().getDocs());
                                }

                                otherAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });
        }
    }

    private void setData() {
        // With the fragment detached, no adapter is created and the list keeps its previous
        // adapter.
        if (getContext() != null) {
            if (url == "") {
                //首页
                shouyeAdapter = new ColumnCategoryAdapter(getContext(), shouyeList);
                lanmuXlistview.setAdapter(shouyeAdapter);
            } else {
                //非首页
                otherAdapter = new ColumnCategorynewCategoryAdapterNew(otherList, getContext());
                lanmuXlistview.setAdapter(otherAdapter);
            }
        }
    }

    /**
     * Requests the current page for the same cid and appends its docs to otherList; it runs only
     * after onLoadMore has advanced page.
     */
    private void loadMoreData() {
        String key = "&cid=" + url;
        HttpTools.get(AppContext.getBasePath().get("lmshaixuan_url") + key + "&n=" + number + "&p=" + page + "&t=json", new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                if (StringTools.isEmpty(t)) {
                    return;
                }
                LanmuAttributeBean detailBean = JSON.parseObject(t, LanmuAttributeBean.class);
                // An empty body or a response without docs leaves the list and mIsLoadData
                // unchanged.
                if (detailBean == null || detailBean.getResponse() == null
                        || detailBean.getResponse().getDocs() == null) {
                    return;
                }
                // From now on, initData responses do not replace otherList until a refresh resets
                // this flag.
                mIsLoadData = false;
                otherList.addAll(detailBean.getResponse().getDocs());
                otherAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static Variables.cloumnTitleMap when this fragment is destroyed, which also
        // empties it for any other code that reads the map.
        Variables.cloumnTitleMap.clear();
    }
}
