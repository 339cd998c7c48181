/*
 * Shows a two-tab picker of episodes to download from one video set, with free storage space and a
 * quality button. One of three static launchers turns the caller's episode lists into download
 * items, stores them in the shared AppContext.mDownloadBeans, and passes tab labels, titles, the
 * requested page and the set id as intent extras. initViewsAndEvents builds the views and the
 * presenter, and each onResume asks the presenter to load data. The VideoDownloadView callbacks
 * loadData, refresh and getPhoneSize then fill the pager, adapters and storage bar.
 * isoStartActivity decides whether loadData opens the caller's requested tab or restores the last
 * selected one.
 */
package cn.ixtato.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtato.AppContext;
import cn.ixtato.common.Variables;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.AixiyouList;
import cn.ixtato.domain.bean.CmsBean;
import cn.ixtato.domain.bean.vod.VedioType;
import cn.ixtato.domain.bean.vod.VodPlayVideoItemForDownload;
import cn.ixtato.domain.bean.vod.XuanjiBean;
import cn.ixtato.presenter.impl.VideoDownloadPresenterImpl;
import cn.ixtato.ui.activity.download.DownloadedVideoActivity;
import cn.ixtato.ui.adapter.CacheJiShuAdapter;
import cn.ixtato.ui.adapter.VideoDownloadListViewAdapter;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.view.VideoDownloadView;
import cn.ixtato.ui.widget.XViewPager;
import cn.ixtato.ui.widget.indicator.TabPageIndicator;
import cn.ixtato.utils.GestureHelper;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载
 */
@NBSInstrumented
public class VideoDownloadActivity extends BaseActivity implements
        View.OnClickListener,VideoDownloadView,TraceFieldInterface {

    TextView tvTitle;
    Button video_select_rate; //选择清晰度
    Button btnBack;
    TextView btnTopOption;
    TextView video_download_sd_volume;
    ProgressBar live_run_time_progress_bar;
    XViewPager view_pager;
    TabPageIndicator switch_indicator;
    private CacheJiShuAdapter cacheJiShuAdapter;

    /**
     * Sent as the "vsetType" extra by the matching launcher and handed to the presenter along with
     * the set id.
     */
    public static String VSETTYPE_CMS = "CMS";
    public static String VSETTYPE_AIXIYOU = "AIXIYOU";
    public static String VSETTYPE_VMS = "VMS";

    /**
     * Index of the last page picked in the indicator; loadData reopens this page once the activity
     * has been paused.
     */
    private int mIndex;
    /**
     * True from initViewsAndEvents until the first onPause, so only the first loadData jumps to
     * the caller's requested tab.
     */
    private boolean isoStartActivity;
    /**
     * Tab label for the episode list, read from the intent; the launchers send an empty string
     * when that list was empty.
     */
    String mPlayVideoStr;
    String mPlayJXVideoStr;
    /**
     * Compared with each page view's tag in loadData to choose the opening tab.
     */
    String CurrentSelectPage;
    String mVideoVsetName;
    String mVideoTitle;
    private VideoDownloadPresenterImpl mVideoDownloadPresenterImpl;
    String mVsetId = "";
    String mVsetType = "";
    private GestureHelper mGestureHelper;
    /**
     * 爱西柚专辑跳转至本页面
     */
    public static void newAxyStartAct(Context mContext,
                                      List<AixiyouList.DataBean> tPlayVideoItems,
                                      List<XuanjiBean.VideoBean> tPlayJXVideoItems,
                                      String mVideosTitle,
                                      String mVideoVsetImage,
                                      String mVideoTitle, String CurrentSelectPage,
                                      boolean tIsXinWen, String tPlayVideoStr,
                                      String tPlayJXVideoStr, String vsetId) {
        // Both labels start empty and stay empty when their list is null or empty, so the intent
        // never carries a missing label from this method.
        String mPlayVideoStr = "";
        String mPlayJXVideoStr = "";

        // The previous list is emptied in place before it is replaced, so any other holder of that
        // same list object also sees it emptied.
        if (AppContext.mDownloadBeans != null) {
            AppContext.mDownloadBeans.clear();
        }
        List<VodPlayVideoItemForDownload> tmplists = new ArrayList<VodPlayVideoItemForDownload>();
        //添加下载选集
        if (tPlayVideoItems != null && tPlayVideoItems.size() != 0) {
            int count = tPlayVideoItems.size();
            for (int i = 0; i < count; i++) {
                // Each set item is converted and tagged as a regular episode (XJ), with the set's
                // id, title and image, so every download item carries its album information.
                VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayVideoItems.get(i));
                downLoadBean.setType(VedioType.VedioType_XJ);
                downLoadBean.setVsid(vsetId);
                downLoadBean.setVsidTitle(mVideosTitle);
                downLoadBean.setVsidImage(mVideoVsetImage);
                tmplists.add(downLoadBean);
            }

            // News-style sets get fixed tab labels; other sets use the labels the caller supplied.
            if (tIsXinWen) {
                mPlayVideoStr = "选集";
            } else {
                mPlayVideoStr = tPlayVideoStr;
            }
        }
        //添加下载精选，最多50条
        if (tPlayJXVideoItems != null && tPlayJXVideoItems.size() != 0) {
            // Featured items are capped at 50, for example 73 items give count 50, so indices 0 to
            // 49 are kept and 50 to 72 are dropped.
            int count = 0;
            if (tPlayJXVideoItems.size() > 50) {
                count = 50;
            } else {
                count = tPlayJXVideoItems.size();
            }
            for (int i = 0; i < count; i++) {
                VodPlayVideoItemForDownload downLoadBean =VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayJXVideoItems.get(i));
                downLoadBean.setType(VedioType.VedioType_JX);
                downLoadBean.setVsid(vsetId);
                downLoadBean.setVsidTitle(mVideosTitle);
                downLoadBean.setVsidImage(mVideoVsetImage);
                tmplists.add(downLoadBean);
            }
            if (tIsXinWen) {
                mPlayJXVideoStr = "精选";
            } else {
                mPlayJXVideoStr = tPlayJXVideoStr;
            }
        }
        // The new list is published even when empty, so a call with no items leaves an empty list
        // in AppContext and opens nothing.
        AppContext.mDownloadBeans = tmplists;
        // The screen opens only when at least one item was built.
        if (tmplists.size() != 0) {
            Intent intent = new Intent(mContext, VideoDownloadActivity.class);
            // These extra keys are plain strings that must match the ones initData reads.
            intent.putExtra("VedioType.VedioType_XJ", mPlayVideoStr);
            intent.putExtra("VedioType.VedioType_JX", mPlayJXVideoStr);
            intent.putExtra("mVideosTitle", mVideosTitle);
            intent.putExtra("mVideoTitle", mVideoTitle);
            intent.putExtra("CurrentSelectPage", CurrentSelectPage);
            intent.putExtra("vsetType", VSETTYPE_AIXIYOU);
            intent.putExtra("vsetId", vsetId);
            // mContext must be an Activity, because the next line casts it to set the slide-in
            // transition.
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

        }
    }

    /**
     * CMS专辑跳转至本页面
     */
    public static void newCmsStartAct(Context mContext,
                                      List<CmsBean.DataBean.ItemListBean> tPlayVideoItems,
                                      List<XuanjiBean.VideoBean> tPlayJXVideoItems,
                                      String mVideosTitle,
                                      String mVideoVsetImage,
                                      String mVideoTitle, String CurrentSelectPage,
                                      boolean tIsXinWen, String tPlayVideoStr,
                                      String tPlayJXVideoStr, String vsetId) {
        // Same steps as the Aixiyou launcher, but the episodes come from CMS item beans, vsetType
        // is CMS, and neither list is capped.
        String mPlayVideoStr = "";
        String mPlayJXVideoStr = "";

        if (AppContext.mDownloadBeans != null) {
            AppContext.mDownloadBeans.clear();
        }
        List<VodPlayVideoItemForDownload> tmplists = new ArrayList<VodPlayVideoItemForDownload>();
        //添加下载选集
        if (tPlayVideoItems != null && tPlayVideoItems.size() != 0) {
            int count = tPlayVideoItems.size();
            for (int i = 0; i < count; i++) {
                VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayVideoItems.get(i));
                downLoadBean.setType(VedioType.VedioType_XJ);
                downLoadBean.setVsid(vsetId);
                downLoadBean.setVsidTitle(mVideosTitle);
                downLoadBean.setVsidImage(mVideoVsetImage);
                tmplists.add(downLoadBean);
            }

            if (tIsXinWen) {
                mPlayVideoStr = "选集";
            } else {
                mPlayVideoStr = tPlayVideoStr;
            }
        }
        //添加下载精选
        if (tPlayJXVideoItems != null && tPlayJXVideoItems.size() != 0) {
            // Unlike the other two launchers, every featured item is taken here, however many
            // there are.
            int count = tPlayJXVideoItems.size();
            for (int i = 0; i < count; i++) {
                VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayJXVideoItems.get(i));
                downLoadBean.setType(VedioType.VedioType_JX);
                downLoadBean.setVsid(vsetId);
                downLoadBean.setVsidTitle(mVideosTitle);
                downLoadBean.setVsidImage(mVideoVsetImage);
                tmplists.add(downLoadBean);
            }
            if (tIsXinWen) {
                mPlayJXVideoStr = "精选";
            } else {
                mPlayJXVideoStr = tPlayJXVideoStr;
            }
        }
        AppContext.mDownloadBeans = tmplists;
        if (tmplists.size() != 0) {
            Intent intent = new Intent(mContext, VideoDownloadActivity.class);
            intent.putExtra("VedioType.VedioType_XJ", mPlayVideoStr);
            intent.putExtra("VedioType.VedioType_JX", mPlayJXVideoStr);
            intent.putExtra("mVideosTitle", mVideosTitle);
            intent.putExtra("mVideoTitle", mVideoTitle);
            intent.putExtra("CurrentSelectPage", CurrentSelectPage);
            intent.putExtra("vsetType", VSETTYPE_CMS);
            intent.putExtra("vsetId", vsetId);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

        }
    }
    /**
     * VMS跳转至本页面
     */
    public static void newStartAct(Context mContext,
                                   List<XuanjiBean.VideoBean> tPlayVideoItems,
                                   List<XuanjiBean.VideoBean> tPlayJXVideoItems,
                                   String mVideosTitle,
                                   String mVideoVsetImage,
                                   String mVideoTitle, String CurrentSelectPage,
                                   boolean tIsXinWen, String tPlayVideoStr,
                                   String tPlayJXVideoStr, String vsetId) {
        // Same steps as the CMS launcher, but both lists come as XuanjiBean videos, both are
        // capped at 50, and vsetType is VMS.
        String mPlayVideoStr = "";
        String mPlayJXVideoStr = "";

        if (AppContext.mDownloadBeans != null) {
            AppContext.mDownloadBeans.clear();
        }
        List<VodPlayVideoItemForDownload> tmplists = new ArrayList<VodPlayVideoItemForDownload>();
        //添加下载选集，最多50条
        if (tPlayVideoItems != null && tPlayVideoItems.size() != 0) {
            // For example, 120 episodes give count 50, so only the first 50 become download items.
            int count = 0;
            if (tPlayVideoItems.size() > 50) {
                count = 50;
            } else {
                count = tPlayVideoItems.size();
            }
            for (int i = 0; i < count; i++) {
                VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayVideoItems.get(i));
                downLoadBean.setType(VedioType.VedioType_XJ);
                downLoadBean.setVsid(vsetId);
                downLoadBean.setVsidTitle(mVideosTitle);
                downLoadBean.setVsidImage(mVideoVsetImage);
                tmplists.add(downLoadBean);
            }

            if (tIsXinWen) {
                mPlayVideoStr = "选集";
            } else {
                mPlayVideoStr = tPlayVideoStr;
            }
        }
        //添加下载精选，最多50条
        if (tPlayJXVideoItems != null && tPlayJXVideoItems.size() != 0) {
            int count = 0;
            if (tPlayJXVideoItems.size() > 50) {
                count = 50;
            } else {
                count = tPlayJXVideoItems.size();
            }
            for (int i = 0; i < count; i++) {
                VodPlayVideoItemForDownload downLoadBean = VodPlayVideoItemForDownload.convertFromVodPlayVideoItem(tPlayJXVideoItems.get(i));
                downLoadBean.setType(VedioType.VedioType_JX);
                downLoadBean.setVsid(vsetId);
                downLoadBean.setVsidTitle(mVideosTitle);
                downLoadBean.setVsidImage(mVideoVsetImage);
                tmplists.add(downLoadBean);
            }
            if (tIsXinWen) {
                mPlayJXVideoStr = "精选";
            } else {
                mPlayJXVideoStr = tPlayJXVideoStr;
            }
        }
        AppContext.mDownloadBeans = tmplists;
        if (tmplists.size() != 0) {
            Intent intent = new Intent(mContext, VideoDownloadActivity.class);
            intent.putExtra("VedioType.VedioType_XJ", mPlayVideoStr);
            intent.putExtra("VedioType.VedioType_JX", mPlayJXVideoStr);
            intent.putExtra("mVideosTitle", mVideosTitle);
            intent.putExtra("mVideoTitle", mVideoTitle);
            intent.putExtra("CurrentSelectPage", CurrentSelectPage);
            intent.putExtra("vsetType", VSETTYPE_VMS);
            intent.putExtra("vsetId", vsetId);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(R.anim.task_slide_in_right, R.anim.task_slide_out_left);

        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        // Applies the saved style as a side effect of supplying the layout id, so the theme is in
        // place when the base class asks for the layout.
        setTheme(getPersistStyle());
        return R.layout.activity_video_download;
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Points the app-wide context at this instance; onResume does the same, so it follows
        // whichever instance is in front.
        AppContext.mContext = this;
        // initView must run before initData, because initData hands the quality button found here
        // to the presenter.
        this.initView();
        this.initData();
        initGesture();
        this.isoStartActivity = true;
    }


    /**
     * Reads the saved style id, falling back to the blue style when none is stored.
     */
    private int getPersistStyle() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt("StyleKey", R.style.ResourceBlueStyle);
    }

    public void initView() {
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        video_select_rate = (Button) this
                .findViewById(R.id.video_select_rate);
        btnBack = (Button) this.findViewById(R.id.btnBack);
        btnTopOption = (TextView) this.findViewById(R.id.btnTopOption);
        video_download_sd_volume = (TextView) this
                .findViewById(R.id.video_download_sd_volume);
        live_run_time_progress_bar = (ProgressBar) this
                .findViewById(R.id.live_run_time_progress_bar);


        switch_indicator = (TabPageIndicator) this.findViewById(R.id.switch_indicator);
        view_pager = (XViewPager) this.findViewById(R.id.view_pager);
        int cur_theme;
        // The indicator theme follows the saved style: the blue style maps to the first indicator
        // theme, any other style to the second.
        if (getPersistStyle() == R.style.ResourceBlueStyle) {
            cur_theme = R.style.MyTheme_StyledIndicators;
        } else {
            cur_theme = R.style.MyTheme_StyledIndicators_2;
        }
        this.setTheme(cur_theme);
        // These attributes are resolved against the indicator theme just set, not the style
        // applied in getContentViewLayoutID.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{
                R.attr.lanmu_shaixuan_textview_color_normal,
                R.attr.lanmu_shaixuan_textview_color_choose,
                R.attr.lanmu_shaixuan_imageview_background_down,
                R.attr.lanmu_shaixuan_imageview_background_up});
        a.getColor(0, getResources().getColor(R.color.white));
        a.getColor(1, getResources().getColor(R.color.text_selected));

        a.getDrawable(2);
        a.getDrawable(3);
        // TypedArray instances must be recycled after use.
        a.recycle();

        tvTitle.setText("选择要下载的视频");

        btnBack.setOnClickListener(this);
        btnTopOption.setOnClickListener(this);
        video_select_rate.setOnClickListener(this);

        if (switch_indicator != null) {
            //重复点击刷新
            switch_indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
                @Override
                public boolean onTabSelected(int position) {
                    // Every tab selection calls validataItem on the indicator.
                    switch_indicator.validataItem();
                    return false;
                }
                @Override
                public void onTabReselected(int position) {
                }
            });
            switch_indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    // Remembers the page so loadData can restore it after the activity returns
                    // from a pause.
                    mIndex = position;
                    NBSEventTraceEngine.onPageSelectedExit();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }
    public void initData(){
        // Null results here mean the extra was missing or the caller passed null; the launchers
        // send empty labels instead.
        Intent intent = getIntent();
        mPlayVideoStr = intent.getStringExtra("VedioType.VedioType_XJ");
        mPlayJXVideoStr = intent.getStringExtra("VedioType.VedioType_JX");
        CurrentSelectPage = intent.getStringExtra("CurrentSelectPage");
        mVideoVsetName = intent.getStringExtra("mVideosTitle");
        mVideoTitle = intent.getStringExtra("mVideoTitle");
        mVsetType = intent.getStringExtra("vsetType");
        mVsetId = intent.getStringExtra("vsetId");
        // The presenter receives this activity both as a Context and as its VideoDownloadView,
        // along with the set type, set id and quality button.
        mVideoDownloadPresenterImpl = new VideoDownloadPresenterImpl(this, this,
                mVsetType,
                mVsetId,video_select_rate);
    }

    /**
     * 设置手势事件
     */
    protected void initGesture() {
        // Touch events reach this helper through dispatchTouchEvent; a rightward fling closes the
        // screen, and a leftward fling does nothing.
        mGestureHelper = new GestureHelper(this);
        mGestureHelper.setOnFlingListener(new GestureHelper.OnFlingListener() {

            @Override
            public void OnFlingRight() {
                finish();
            }

            @Override
            public void OnFlingLeft() {
            }
        });
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void getPhoneSize(String sizePhone, float freePercent) {
        // sizePhone is shown as given; formatting it is left to the caller.
        video_download_sd_volume.setText(sizePhone);
        live_run_time_progress_bar.setMax(100);
        // The bar's maximum is 100, so freePercent is taken as a percentage. The cast truncates, so 37.9
        // shows as 37.
        live_run_time_progress_bar.setProgress((int) freePercent);
    }

    private VideoDownloadListViewAdapter mJXVideoDownloadListViewAdapter;
    private VideoDownloadListViewAdapter mVideoDownloadListViewAdapter;
    @Override
    public void loadData(VideoDownloadListViewAdapter jxVideoDownloadListViewAdapter,
                         CacheJiShuAdapter cacheJiShuAdapter,
                         VideoDownloadListViewAdapter videoDownloadListViewAdapter
            ,List<View> ViewLists) {
        // The adapters are kept so that refresh can notify the right one later; refresh depends on
        // loadData having run first.
        mJXVideoDownloadListViewAdapter = jxVideoDownloadListViewAdapter;
        this.cacheJiShuAdapter = cacheJiShuAdapter;
        mVideoDownloadListViewAdapter = videoDownloadListViewAdapter;
        // A new pager adapter is built on every call, which replaces any pages shown before.
        view_pager.setAdapter(new MyPagerAdapter(ViewLists));
        switch_indicator.setViewPager(view_pager);
        //页面跳转位置判断，切换到当前点击视频集数
        if (isoStartActivity) {
            // First load starts on tab 0, then moves to the page whose tag equals
            // CurrentSelectPage, if there is one.
            switch_indicator.setCurrentItem(0);
            view_pager.setEnableScroll(false);
            //详情切换选集
            if (mPlayVideoStr != null && mPlayJXVideoStr != null) {
                for (View mView : ViewLists) {
                    // Every page view needs a non-null tag; if two pages share a tag, the last
                    // match wins because the loop does not stop.
                    if (mView.getTag().equals(CurrentSelectPage)) {
                        switch_indicator.setCurrentItem(ViewLists.indexOf(mView));
                    }
                }
            }
        } else {
            // After a pause, the tab last selected by the user is restored instead of the
            // requested one.
            switch_indicator.setCurrentItem(mIndex);
            view_pager.setEnableScroll(false);
        }
        // Either list adapter may be null, for example when the set had no items of that kind.
        if (videoDownloadListViewAdapter != null) {
            videoDownloadListViewAdapter.notifyDataSetChanged();
        }
        if (jxVideoDownloadListViewAdapter != null) {
            jxVideoDownloadListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh(VedioType mVedioType) {
        // For regular episodes the grid adapter is refreshed while Variables.isJishuShow is set,
        // otherwise the list adapter; featured items always use the featured adapter.
        switch (mVedioType){
            case VedioType_XJ:
                if (Variables.isJishuShow){
                    cacheJiShuAdapter.notifyDataSetChanged();
                }else {
                    mVideoDownloadListViewAdapter.notifyDataSetChanged();
                }
                break;
            case VedioType_JX:
                mJXVideoDownloadListViewAdapter.notifyDataSetChanged();
                break;
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        private List<View> mViews = null;

        public MyPagerAdapter(List<View> views) {
            mViews = views;
        }
        @Override
        public int getCount() {
            // The pages are the views passed to loadData; this adapter does not create any views
            // itself.
            return mViews.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from the page tags, so every tag must be a CharSequence.
            return (CharSequence) mViews.get(position).getTag();
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key is its own view, which instantiateItem returns, so identity
            // comparison matches them.
            return arg0 == arg1;
        }
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
        /**
         * The view is removed from the pager but kept in mViews, so instantiateItem can add the
         * same view again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViews.get(position));
        }
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(mViews.get(arg1));
            // Returning the view itself as the page key is what isViewFromObject relies on.
            return mViews.get(arg1);
        }
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * No pager state is saved, so page positions are rebuilt by loadData rather than restored
         * by the pager.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public void startUpdate(View container) {

        }
        @Override
        public void finishUpdate(View container) {
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The click enter and exit trace calls wrap the whole switch, so each click is reported
        // once whichever button was pressed.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnTopOption://跳转到正在下载
                // The "caching" flag asks the downloads screen to open its in-progress view.
                Intent intent=new Intent(VideoDownloadActivity.this,DownloadedVideoActivity.class);
                intent.putExtra("caching",true);
                startActivity(intent);
                break;
            case R.id.video_select_rate:
                // The presenter owns the quality choice; it got the button reference when it was
                // constructed in initData.
                mVideoDownloadPresenterImpl.showRateSelecte();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the gesture helper before any child view, and the super call still
        // delivers it normally.
        mGestureHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.mContext = this;
        // Runs on every resume, including the first, so the lists and storage figures are rebuilt
        // each time the screen returns.
        mVideoDownloadPresenterImpl.loadData(mVideoTitle,
                mPlayVideoStr,mPlayJXVideoStr,mVideoVsetName,switch_indicator);
        // The list adapter is null until loadData has stored one, so the first resume skips this
        // step.
        if (mVideoDownloadListViewAdapter != null) {
            mVideoDownloadListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared after the first pause so later loads keep the user's tab instead of jumping back
        // to the requested one.
        isoStartActivity=false;
    }

    @Override
    public void finish() {
        super.finish();
        // This slide is the reverse of the launch transition, and it applies to the back button
        // and the right fling as well.
        overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
    }
    @Override
    public void onPostCreate(Bundle bundle) {
        // The post-create and post-resume events are reported to the monitoring agent before the
        // base call runs.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // The application-state monitor is told about each start and stop so it can follow
        // foreground and background changes.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
