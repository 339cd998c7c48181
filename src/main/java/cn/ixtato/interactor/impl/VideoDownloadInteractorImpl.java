/*
 * Runs the video download selection screen: it splits the cached download items into three lists,
 * builds a page view for each list and starts downloads at the chosen quality. The constructor
 * reads the saved quality into rateValue and the rate button, and loadData must run before any
 * click, paging or download method, because it fills the lists and creates the adapters and list
 * views those methods use. Taps go through downM3u8 to VideoDownloadHelper.download. Scrolling to
 * the end calls loadXJData or loadJXData, which fetch 50-item pages, append them to the shared
 * lists and refresh the adapters. showRateSelecte and onClick change the quality through setRate.
 */
package cn.ixtato.interactor.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.Variables;
import cn.ixtato.common.manager.SpManager;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.domain.bean.AixiyouList;
import cn.ixtato.domain.bean.vod.VedioType;
import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.downloader.FileDownloader;
import cn.ixtato.downloader.util.FileDownloadUtils;
import cn.ixtato.interactor.VideoDownloadInteractor;
import cn.ixtato.presenter.VideoDownloadPresenter;
import cn.ixtato.ui.activity.VideoDownloadActivity;
import cn.ixtato.ui.adapter.CacheJiShuAdapter;
import cn.ixtato.ui.adapter.VideoDownloadListViewAdapter;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.ui.widget.indicator.TabPageIndicator;
import cn.ixtato.utils.GetFileSizeUtil;
import cn.ixtato.utils.GetStorageUtil;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.StringTools;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.utils.VideoDownloadHelper;
import cn.ixtato.zongyichunwan.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's interactor and as the click listener for the four quality options in the
 * rate popup, so onClick receives only those views.
 */
public class VideoDownloadInteractorImpl implements VideoDownloadInteractor, View.OnClickListener {
    private VideoDownloadPresenter mVideoDownloadPresenter;

    /**
     * Raw lists that hold VodPlayVideoItemForDownload elements, cast on every read; the first
     * holds VedioType_XJ items, the second VedioType_JX and the third VedioType_GL. Paging appends
     * to the first two in place, and the adapters receive these same list objects.
     */
    List mPlayVideoItems = new ArrayList();
    List mPlayJXVideoItems = new ArrayList();
    List mPlayGLVideoItems = new ArrayList();

    /**
     * Created by loadData, so they stay null until it has built a list with items; the paging
     * callbacks null-check mVideoDownloadXlistView but use mJXVideoDownloadXlistView directly.
     */
    XListView mVideoDownloadXlistView = null;
    XListView mJXVideoDownloadXlistView = null;
    VideoDownloadListViewAdapter mVideoDownloadListViewAdapter = null;
    VideoDownloadListViewAdapter mJXVideoDownloadListViewAdapter = null;
    CacheJiShuAdapter cacheJiShuAdapter = null;
    /**
     * The page views handed to the presenter; loadData replaces it on every call, and the order is
     * full list (grid or list) first, then the JX list.
     */
    List<View> ViewLists;
    String mVsetType = "";
    String mVsid = "";
    /**
     * Whether another 50-item page may exist; they are set when a list first reaches 50 items and
     * again after each fetched page.
     */
    boolean load_jx = false;
    boolean load_xj = false;
    GridView mGridView;
    private Context mContext;

    /**
     * Reads the saved rate from the "save_rate" preferences and applies it through setRate, which
     * writes to mBtnSelecteRate, so the button must be assigned first as it is here.
     */
    public VideoDownloadInteractorImpl(Context context, VideoDownloadPresenter mVideoDownloadPresenter
            , String mVsetType
            , String mVsid , Button btnSelecteRate) {
        this.mContext = context;
        this.mVideoDownloadPresenter = mVideoDownloadPresenter;
        this.mVsetType = mVsetType;
        this.mVsid = mVsid;
        this.mBtnSelecteRate = btnSelecteRate;
        SharedPreferences savePreferences = context.getSharedPreferences("save_rate", Context.MODE_PRIVATE);
        String rate = savePreferences.getString("rate", Constants.DEFAULT_DOWNLOAD_RATE);
        // An empty or "0" saved value falls back to 4, which setRate shows as 超清.
        if (TextUtils.isEmpty(rate) || rate.equals("0")){
            rate = "4";
        }
        setRate(Integer.valueOf(rate));
    }

    /**
     * Works out free and total space for the chosen storage and passes the presenter a formatted
     * "free/total" string and the free share as a percentage with one decimal.
     */
    public void getPhoneSize() {
        long freeSpace;
        long allSpace;


        SharedPreferences savePreferences = mContext.getSharedPreferences("save_path", Context.MODE_PRIVATE);
        // "phone" (the default when nothing is saved) measures internal ROM; any other saved value
        // measures the SD path found by getpath_reflect.
        String store = savePreferences.getString("store", "phone");

        // 应用默认存储目录
        if (store.equals("phone")) {
            freeSpace = GetStorageUtil.getInstance().getRomAvailableSize();
            allSpace = GetStorageUtil.getInstance().getRomTotalSize();
        } else {
            freeSpace = GetStorageUtil.getInstance().getSDAvailableSize(GetStorageUtil.getInstance().getpath_reflect(mContext));
            allSpace = GetStorageUtil.getInstance().getSDTotalSize(GetStorageUtil.getInstance().getpath_reflect(mContext));
        }
        // Worked example: 30 units free of 120 gives 25.0. A total of 0 makes the float result NaN
        // or Infinity.
        float left = ((float) freeSpace / allSpace) * 100;
        // Rounds half-up to one decimal, so 33.333 becomes 33.3. BigDecimal rejects NaN and
        // Infinity with an exception, and the catch then reports 100.
        try {
            left = new BigDecimal(left).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            left = 100;
        }

        String sdVolumeOrigin = mContext.getString(R.string.video_download_sd_volume);
        String sdVolumeChange = String.format(sdVolumeOrigin, GetFileSizeUtil.getInstance().FormetFileSize(freeSpace),
                GetFileSizeUtil.getInstance().FormetFileSize(allSpace));

        mVideoDownloadPresenter.getPhoneSize(sdVolumeChange, left);
    }

    /*
    剧集数据
    mPlayVideoItems       全集
    mPlayJXVideoItems     精选
    mPlayGLVideoItems     其它
    */
    public void loadData(String mVideoTitle, String mPlayVideoStr, String mPlayJXVideoStr, String mVideoVsetName,TabPageIndicator mTabPageIndicator) {
        // Clears the three lists first, so repeated calls rebuild them instead of appending
        // duplicates.
        mPlayVideoItems.clear();
        mPlayJXVideoItems.clear();
        mPlayGLVideoItems.clear();
        //获取下载列表
        List<VodPlayVideoItemForDownload> mVideoDownloadBeans = new ArrayList<>();
        // remove() removes duplicates from AppContext.mDownloadBeans in place and returns that
        // same list, so the shared list loses its duplicate vids as well.
        if (AppContext.mDownloadBeans != null)
            mVideoDownloadBeans = remove(AppContext.mDownloadBeans);

        DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(mContext);
        List<DownLoadBean> beans = dbServiceDownload.loadAll();

        // Each item starts at state 0. It gets 1 when a database row with the same pid has
        // downState 1, -1 when the row has 0, and 2 for any other downState. When several rows
        // match, the last one wins, and an item with a null vid stays 0.
        for (int i = 0; i < mVideoDownloadBeans.size(); i++) {
            mVideoDownloadBeans.get(i).setState(0);
            for (int j = 0; j < beans.size(); j++) {
                if (mVideoDownloadBeans.get(i).getVid() != null && mVideoDownloadBeans.get(i).getVid().equals(beans.get(j).getPid())) {
                    Logs.e("下载", beans.get(j).getName() + "=" + beans.get(j).getDownState());
                    if (beans.get(j).getDownState() == 1) {// 下载中
                        mVideoDownloadBeans.get(i).setState(1);
                    } else if (beans.get(j).getDownState() == 0) {//等待下载
                        mVideoDownloadBeans.get(i).setState(-1);
                    } else {
                        mVideoDownloadBeans.get(i).setState(2);
                    }
                }

            }

            //VedioType   VedioType_XJ  选集    VedioType_JX    精选
            switch (mVideoDownloadBeans.get(i).getType()) {
                // Items go to a list by type; a type outside these three cases goes to none of
                // them and is dropped.
                case VedioType_JX:
                    Logs.e("下载列表", "VedioType_JX=精选");
                    mPlayJXVideoItems.add(mVideoDownloadBeans.get(i));
                    break;
                case VedioType_XJ:
                    Logs.e("下载列表", "VedioType_XJ=选集");
                    mPlayVideoItems.add(mVideoDownloadBeans.get(i));
                    break;
                case VedioType_GL:
                    mPlayGLVideoItems.add(mVideoDownloadBeans.get(i));
                    break;
            }
        }
        Logs.e("下载列表", "mPlayJXVideoItems=" + mPlayJXVideoItems.size());
        Logs.e("下载列表", "mPlayVideoItems=" + mPlayVideoItems.size());
        Logs.e("下载列表", "mPlayGLVideoItems=" + mPlayGLVideoItems.size());

        // A fresh list is built here, so views from an earlier call are not reused.
        ViewLists = new ArrayList<>();

        // The full-list page and its adapters are created only when there are VedioType_XJ items,
        // so with none both adapters stay null and are passed to the presenter as null.
        if(mPlayVideoItems.size()>0){
            mVideoDownloadListViewAdapter = new VideoDownloadListViewAdapter(mContext);
            mVideoDownloadListViewAdapter.setmVideoTitle(mVideoTitle);
            mVideoDownloadListViewAdapter.setItems(mPlayVideoItems);

            cacheJiShuAdapter = new CacheJiShuAdapter(mContext);
            cacheJiShuAdapter.setItems(mPlayVideoItems);
            // The Variables.isJishuShow flag picks the layout: a five-column episode grid backed
            // by cacheJiShuAdapter, or a vertical XListView backed by
            // mVideoDownloadListViewAdapter. Both adapters share mPlayVideoItems.
            if (Variables.isJishuShow) {
                mGridView = new GridView(mContext);
                mGridView.setSelector(R.color.transparent);
                mGridView.setVerticalScrollBarEnabled(false);
                if (mPlayVideoStr != null) {
                    mGridView.setTag(mPlayVideoStr);
                    mGridView.setNumColumns(5);
                    mGridView.setHorizontalSpacing(20);
                    mGridView.setAdapter(cacheJiShuAdapter);
                    //剧集item点击
                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int groupTag, long arg3) {
                            if (NetUtils.isNetworkAvailable(mContext)) {
                                Logs.e("下载", "下载点击mGridView");
                                Variables.isShiPinJiTongJi = true;
                                Variables.tag = groupTag;
                                // The grid passes position + 1 because downM3u8 reads the item at
                                // pos - 1, so tapping grid cell 0 downloads item 0. The tapped
                                // index is also stored in Variables.tag.
                                downM3u8(mPlayVideoItems, groupTag + 1, mVideoVsetName);//下载剧集列表
                            } else {
                                ToastTools.showShort(mContext, mContext.getResources().getString(R.string.dialog_network_msg));
                            }
                        }
                    });
                    // Grid paging is attached only for VMS sets that already hold 50 or more
                    // items; it starts when scrolling stops with the last cell visible.
                    if ((mPlayVideoItems.size() >= 50) && mVsetType.equals(VideoDownloadActivity.VSETTYPE_VMS)) {
                        load_xj = (mPlayVideoItems.size() >= 50);
                        //选集添加上拉加载更多
                        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                switch (scrollState) {
                                    case SCROLL_STATE_IDLE:
                                        // 判断滚动到底部
                                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                                            loadXJData();//选集数据加载
                                        }

                                        break;
                                }
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                                 int totalItemCount) {
                            }
                        });
                    }

                    //AIXIYOU、CMS类型不用加载更多
                    if ((mVsetType.equals(VideoDownloadActivity.VSETTYPE_AIXIYOU) || mVsetType.equals(VideoDownloadActivity.VSETTYPE_CMS))
                            && mVideoDownloadXlistView != null)

                        mVideoDownloadXlistView.setNoMoreData(true);

                    // The grid becomes a page only when mPlayVideoStr is non-null; otherwise
                    // ViewLists gets no full-list page.
                    ViewLists.add(mGridView);
                }

            } else {
                Logs.e("下载", "下载点击mVideoDownloadXlistView0");
                // In list mode the new XListView replaces any earlier one, and the callbacks in
                // loadXJData then refer to this instance.
                mVideoDownloadXlistView = new XListView(mContext);
                mVideoDownloadXlistView.setSelector(R.color.transparent);
                mVideoDownloadXlistView.setVerticalScrollBarEnabled(false);
                if (mPlayVideoStr != null) {
                    mVideoDownloadXlistView.setTag(mPlayVideoStr);
                    mVideoDownloadXlistView.setPullRefreshEnable(false);
                    mVideoDownloadXlistView.setDivider(mContext.getResources().getDrawable(R.color.live_play_days_gray));
                    mVideoDownloadXlistView.setDividerHeight(1);
                    mVideoDownloadXlistView.setAdapter(mVideoDownloadListViewAdapter);
                    //剧集item点击
                    mVideoDownloadXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int groupTag, long arg3) {
                            if (NetUtils.isNetworkAvailable(mContext)) {
                                // Unlike the grid, the raw list position is passed, so downM3u8
                                // downloads the item at position minus one.
                                downM3u8(mPlayVideoItems, groupTag, mVideoVsetName);//下载剧集列表
                            } else {
                                ToastTools.showShort(mContext, mContext.getResources().getString(R.string.dialog_network_msg));
                            }
                        }
                    });

                    // Only VMS sets get pull-to-load. load_xj is true when the first batch holds
                    // at least 50 items, and onLoadMore fetches the next page through loadXJData.
                    if (mVsetType.equals(VideoDownloadActivity.VSETTYPE_VMS)) {
                        load_xj = (mPlayVideoItems.size() >= 50);
                        mVideoDownloadXlistView.setPullLoadEnable(true);
                        mVideoDownloadXlistView.setXListViewListener(new XListView.IXListViewListener() {
                            @Override
                            public void onRefresh() {
                            }

                            @Override
                            public void onLoadMore() {
                                loadXJData();//选集数据加载
                            }

                            @Override
                            public void onRightSlip() {

                            }

                            @Override
                            public void onLeftSlip() {

                            }
                        });
                    } else {
                        // Other set types show no-more-data at once, because loadXJData has no URL
                        // for CMS and gives up.
                        mVideoDownloadXlistView.setNoMoreData(true);
                    }


                }

                // The list page is added only for a non-empty mPlayVideoStr, a stricter test than
                // the null check that guards its setup above.
                if (!TextUtils.isEmpty(mPlayVideoStr)) {
                    ViewLists.add(mVideoDownloadXlistView);
                }
            }
        }


        if(mPlayJXVideoItems.size()>0) {
            Logs.e("下载", "下载点击mJXVideoDownloadXlistView0");
            // The JX page is built only when there are VedioType_JX items; this adapter gets no
            // title, unlike the full-list adapter.
            mJXVideoDownloadListViewAdapter = new VideoDownloadListViewAdapter(mContext);
            mJXVideoDownloadListViewAdapter.setItems(mPlayJXVideoItems);

            mJXVideoDownloadXlistView = new XListView(mContext);
            mJXVideoDownloadXlistView.setSelector(R.color.transparent);
            mJXVideoDownloadXlistView.setVerticalScrollBarEnabled(false);

            if (mPlayJXVideoStr != null) {
                mJXVideoDownloadXlistView.setTag(mPlayJXVideoStr);
                mJXVideoDownloadXlistView.setPullLoadEnable(false);
                mJXVideoDownloadXlistView.setPullRefreshEnable(false);
                mJXVideoDownloadXlistView.setDivider(mContext.getResources().getDrawable(R.color.live_play_days_gray));
                mJXVideoDownloadXlistView.setDividerHeight(1);
                mJXVideoDownloadXlistView.setAdapter(mJXVideoDownloadListViewAdapter);
                //精选item点击
                mJXVideoDownloadXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int groupTag, long arg3) {
                        if (NetUtils.isNetworkAvailable(mContext)) {
                            downM3u8(mPlayJXVideoItems, groupTag, mVideoVsetName);//下载精选
                        } else {
                            ToastTools.showShort(mContext, mContext.getResources().getString(R.string.dialog_network_msg));
                        }
                    }
                });

                load_jx = (mPlayJXVideoItems.size() >= 50);
                // This overrides the false set a few lines above, so pull-to-load is always on for
                // the JX list, and loadJXData checks load_jx to decide whether to fetch.
                mJXVideoDownloadXlistView.setPullLoadEnable(true);
                mJXVideoDownloadXlistView.setXListViewListener(new XListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {

                    }

                    @Override
                    public void onLoadMore() {
                        loadJXData();//精选数据加载
                    }

                    @Override
                    public void onRightSlip() {

                    }

                    @Override
                    public void onLeftSlip() {

                    }
                });
            }

            //添加view
            if (!TextUtils.isEmpty(mPlayJXVideoStr)) {
                // As with the full list, an empty or null mPlayJXVideoStr keeps the JX list out of
                // the pages even though it was built.
                ViewLists.add(mJXVideoDownloadXlistView);
            }
        }


        // The tab moves to page 1 when the JX list exists but its adapter reports zero rows, or to
        // page 0 when only the full list is empty that way. A list that was never created is
        // skipped.
        if(mJXVideoDownloadXlistView!=null&&mJXVideoDownloadXlistView.getAdapter()!=null&&mJXVideoDownloadXlistView.getAdapter().getCount()==0){
            mTabPageIndicator.setCurrentItem(1);
        }else if(mVideoDownloadXlistView!=null&&mVideoDownloadXlistView.getAdapter()!=null&&mVideoDownloadXlistView.getAdapter().getCount()==0){
            mTabPageIndicator.setCurrentItem(0);
        }




        // Passes the presenter the JX adapter, the grid adapter, the list adapter (any may be
        // null) and the page views, in that order.
        mVideoDownloadPresenter.loadDataBack(mJXVideoDownloadListViewAdapter, cacheJiShuAdapter, mVideoDownloadListViewAdapter, ViewLists);
    }



    /**
     * Quality level used for new downloads: 1 流畅, 2 标清, 3 高清, 4 超清. setRate changes it.
     */
    int rateValue = 4;

    Button mBtnSelecteRate;
    /**
     * pos is one-based: the item read is pos - 1. The grid adds one to its position and the lists
     * pass their raw position, so a list with no row before the data would read one item too
     * early.
     */
    public void downM3u8(List mVideoDownloadBeans, int pos, String mVideoVsetName) {
        VodPlayVideoItemForDownload bean = (VodPlayVideoItemForDownload) mVideoDownloadBeans.get(pos - 1);
        // Status 1 from the downloader shows the item as downloading (1); any other status shows
        // it as 2. The presenter then refreshes only that item's type.
        int status = FileDownloader.getImpl().getStatus(bean.getVid());
        if (status == 1) {
            bean.setState(1);
        } else {
            bean.setState(2);
        }
        mVideoDownloadPresenter.refresh(bean.getType());
        // When Wi-Fi is required and the device is not on Wi-Fi, the item is set back to 0. This
        // happens after the refresh, so it shows on the next redraw, and the download call below
        // still runs.
        boolean wifiRequired = SpManager.getInstance(mContext).getWifiRequired();
        if (wifiRequired) {
            if (!FileDownloadUtils.isNetworkOnWifiType()) {
                bean.setState(0);
            }
        }

        // Hands the vid, the current rateValue and the series id, title and images to the helper;
        // a rate chosen later does not change downloads already started.
        VideoDownloadHelper.download(mContext, bean.getVid(), rateValue, bean.getVsid(), bean.getVsidTitle(), bean.getT(), bean.getImg(), bean.getVsidImage());
    }

    //去重复数据
    public static List<VodPlayVideoItemForDownload> remove(List<VodPlayVideoItemForDownload> list) {

        // oldlist and list are the same object, so the outer loop bound shrinks as matches are
        // removed. Walking j down from the end keeps the indexes still to be checked unchanged
        // after each removal. Every vid is read with equals, so a null vid throws.
        List<VodPlayVideoItemForDownload> oldlist = list;
        //去重复数据
        for (int i = 0; i < oldlist.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getVid().equals(oldlist.get(i).getVid())) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    public void loadXJData() {
        //选集数据上拉加载
        if (!load_xj) {
            // With no more pages, the loading footer stops and the list shows no-more-data; in
            // grid mode the list view may be null and nothing is done.
            if(mVideoDownloadXlistView!=null&&mVideoDownloadXlistView!=null){
                mVideoDownloadXlistView.stopLoadMore();
                mVideoDownloadXlistView.setNoMoreData(true);
            }

        } else {
            // Page numbers assume 50 items per page. Worked example: 50 items give p = 2 and 100
            // give p = 3. A short list such as 73 also gives p = 2.
            int p = (mPlayVideoItems.size() / 50) + 1;
            String url;
            if (mVsetType.equals(VideoDownloadActivity.VSETTYPE_VMS)) {
                url = AppContext.getBasePath().get("vlist_url") + "&vsid=" + mVsid + "&em=01&n=50&p=" + p;
            } else if (mVsetType.equals(VideoDownloadActivity.VSETTYPE_AIXIYOU)) {
                url = AppContext.getBasePath().get("xiyou21_url") + "&sort=SORT&pagenum=1&pagesize=" + p + "&format=json&albumid=" + mVsid;
            } else {
                // Only VMS and AIXIYOU have a paging URL; for any other type paging is switched
                // off for good.
                load_xj = false;
                return;
            }
            HttpTools.post(url, null, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // Stops the footer spinner before parsing, so it stops even when the response
                    // turns out to be empty or unusable.
                    if (mVideoDownloadXlistView != null)
                        mVideoDownloadXlistView.stopLoadMore();
                    if (!StringTools.isEmpty(t)) {
                        if (mVsetType.equals(VideoDownloadActivity.VSETTYPE_VMS)) {
                            XuanjiBean resultBean = JSON.parseObject(t, XuanjiBean.class);
                            if (resultBean != null && resultBean.getVideo() != null) {
                                List<XuanjiBean.VideoBean> tPlayVideoItems = resultBean.getVideo();

                                int count = tPlayVideoItems.size();

                                for (int i = 0; i < count; i++) {
                                    VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayVideoItems.get(i));
                                    downLoadBean.setType(VedioType.VedioType_XJ);
                                    downLoadBean.setVsid(mVsid);
                                    // New items take the series title and image from the first
                                    // existing item; the list is non-empty here because paging
                                    // starts only after a page of at least 50.
                                    downLoadBean.setVsidTitle(((VodPlayVideoItemForDownload) mPlayVideoItems.get(0)).getVsidTitle());
                                    downLoadBean.setVsidImage(((VodPlayVideoItemForDownload) mPlayVideoItems.get(0)).getVsidImage());
                                    mPlayVideoItems.add(downLoadBean);
                                }

                                // A page of fewer than 50 items marks the end, so the next pull
                                // shows no-more-data instead of sending another request.
                                load_xj = (tPlayVideoItems.size() >= 50);
                            } else
                                load_xj = false;
                        } else {
                            if (mVsetType.equals(VideoDownloadActivity.VSETTYPE_AIXIYOU)) {
                                AixiyouList aixiyouList = JSON.parseObject(t, AixiyouList.class);
                                // Unlike the VMS branch, this response is not null-checked, so a
                                // body that fails to parse or has no data throws in the callback.
                                List<AixiyouList.DataBean> tPlayVideoItems = aixiyouList.getData();
                                int count = tPlayVideoItems.size();

                                for (int i = 0; i < count; i++) {
                                    VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayVideoItems.get(i));
                                    downLoadBean.setType(VedioType.VedioType_XJ);
                                    downLoadBean.setVsid(mVsid);
                                    downLoadBean.setVsidTitle(((VodPlayVideoItemForDownload) mPlayVideoItems.get(0)).getVsidTitle());
                                    downLoadBean.setVsidImage(((VodPlayVideoItemForDownload) mPlayVideoItems.get(0)).getVsidImage());
                                    mPlayVideoItems.add(downLoadBean);
                                }

                                load_xj = (tPlayVideoItems.size() >= 50);

                            } else {
                                load_xj = false;
                                return;
                            }
                        }
                        // Refreshes only the adapter for the layout in use; the new items are
                        // already in mPlayVideoItems, which the other adapter shares too.
                        if (Variables.isJishuShow) {
                            cacheJiShuAdapter.setItems(mPlayVideoItems);
                            cacheJiShuAdapter.notifyDataSetChanged();
                        } else {
                            mVideoDownloadListViewAdapter.setItems(mPlayVideoItems);
                            mVideoDownloadListViewAdapter.notifyDataSetChanged();
                        }
                    } else
                        load_xj = false;
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // A failed request only stops the footer and leaves load_xj unchanged, so the
                    // next pull asks for the same page again.
                    if (mVideoDownloadXlistView != null)
                        mVideoDownloadXlistView.stopLoadMore();
                }
            });
        }
    }

    /**
     * Needs loadData to have built the JX list first, because this method and its callbacks use
     * mJXVideoDownloadXlistView and its adapter without a null check.
     */
    public void loadJXData() {
        //精选数据上拉加载
        if (!load_jx) {
            mJXVideoDownloadXlistView.stopLoadMore();
            mJXVideoDownloadXlistView.setNoMoreData(true);
        } else {
            // Same page rule as loadXJData: p = size / 50 + 1, requested from the VMS list URL
            // with em=02 and 50 items per page.
            int p = (mPlayJXVideoItems.size() / 50) + 1;

            HttpTools.post(AppContext.getBasePath().get("vlist_url") + "&vsid=" + mVsid + "&em=02&n=50&p=" + p, null, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // The spinner stops before parsing, so a failed parse still ends the loading
                    // state; the catch below only logs.
                    mJXVideoDownloadXlistView.stopLoadMore();
                    try {
                        if (!StringTools.isEmpty(t)) {
                            XuanjiBean resultBean = JSON.parseObject(t, XuanjiBean.class);

                            if (resultBean != null && resultBean.getVideo() != null) {
                                List<XuanjiBean.VideoBean> tPlayJXVideoItems = resultBean.getVideo();
                                int count = tPlayJXVideoItems.size();
                                for (int i = 0; i < count; i++) {
                                    VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayJXVideoItems.get(i));
                                    downLoadBean.setType(VedioType.VedioType_JX);
                                    downLoadBean.setVsid(mVsid);
                                    downLoadBean.setVsidTitle(((VodPlayVideoItemForDownload) mPlayJXVideoItems.get(0)).getVsidTitle());
                                    downLoadBean.setVsidImage(((VodPlayVideoItemForDownload) mPlayJXVideoItems.get(0)).getVsidImage());
                                    mPlayJXVideoItems.add(downLoadBean);
                                }
                                // A full page of 50 keeps loading on; anything shorter ends it,
                                // and an empty or unparsed body also sets load_jx to false.
                                load_jx = (tPlayJXVideoItems.size() >= 50);
                                mJXVideoDownloadListViewAdapter.setItems(mPlayJXVideoItems);
                                mJXVideoDownloadListViewAdapter.notifyDataSetChanged();
                            } else
                                load_jx = false;
                        } else
                            load_jx = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    mJXVideoDownloadXlistView.stopLoadMore();
                }
            });
        }
    }

    /**
     * The popup and its four option views are built once, on the first call, and reused after
     * that. On every call the colours are reset so that only the option matching rateValue is
     * highlighted.
     */
    public void showRateSelecte() {
        if (mPopupWindow == null) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_download_rate_selecte, null);

            mtvSuper = (TextView) contentView.findViewById(R.id.tvRateSuper);
            mTvHeight = (TextView) contentView.findViewById(R.id.tvRateHeight);
            mTvNormal = (TextView) contentView.findViewById(R.id.tvRateNormal);
            mTvFast = (TextView) contentView.findViewById(R.id.tvRateFast);

            mtvSuper.setOnClickListener(this);
            mTvHeight.setOnClickListener(this);
            mTvNormal.setOnClickListener(this);
            mTvFast.setOnClickListener(this);

            // Focusable popup with a background drawable and outside-touchable set, so a tap
            // outside the popup dismisses it.
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(true);
        }

        // All four options are reset to the normal colour before highlighting, so a rate changed
        // since the last show leaves no stale highlight.
        mTvFast.setTextColor(mContext.getResources().getColor(R.color.vod_shaixuan_text_color_1));
        mTvNormal.setTextColor(mContext.getResources().getColor(R.color.vod_shaixuan_text_color_1));
        mTvHeight.setTextColor(mContext.getResources().getColor(R.color.vod_shaixuan_text_color_1));
        mtvSuper.setTextColor(mContext.getResources().getColor(R.color.vod_shaixuan_text_color_1));
        switch (rateValue) {
            case 1:
                mTvFast.setTextColor(mContext.getResources().getColor(R.color.text_selected));
                break;
            case 2:
                mTvNormal.setTextColor(mContext.getResources().getColor(R.color.text_selected));
                break;
            case 3:
                mTvHeight.setTextColor(mContext.getResources().getColor(R.color.text_selected));
                break;
            case 4:
                mtvSuper.setTextColor(mContext.getResources().getColor(R.color.text_selected));
                break;
        }

        // The popup opens anchored below the rate button passed to the constructor.
        mPopupWindow.showAsDropDown(mBtnSelecteRate);
    }

    PopupWindow mPopupWindow;
    TextView mtvSuper, mTvHeight, mTvNormal, mTvFast;

    @Override
    public void onClick(View v) {
        // The popup closes before the rate is applied; the new rate changes only rateValue and the
        // button text, and this class does not write it back to the "save_rate" preferences.
        mPopupWindow.dismiss();
        switch (v.getId()) {
            case R.id.tvRateSuper:
                setRate(4);
                break;
            case R.id.tvRateHeight:
                setRate(3);
                break;
            case R.id.tvRateNormal:
                setRate(2);
                break;
            case R.id.tvRateFast:
                setRate(1);
                break;
        }
    }

    /**
     * Maps 1 to 4 onto a label and rateValue; any other value leaves both the button text and
     * rateValue as they were.
     */
    public void setRate(int i) {
        // Starts from the button's current text, so an unknown level writes the same text back
        // unchanged.
        String strRate = "" + mBtnSelecteRate.getText();
        switch (i) {
            case 1:
                strRate = "流畅";
                rateValue = 1;
                break;
            case 2:
                strRate = "标清";
                rateValue = 2;
                break;
            case 3:
                strRate = "高清";
                rateValue = 3;
                break;
            case 4:
                strRate = "超清";
                rateValue = 4;
                break;
        }

        mBtnSelecteRate.setText(strRate);
    }

}
