/*
 * Drives the live player's right-hand channel list for one Context. It fetches category and
 * channel data over HTTP and fills one ListView per category sign. It marks the channel that
 * PlayDataManage holds as current and restarts playback when a row is clicked. Callers get the
 * instance from getInstance, pass the channel type, multi-view URL and video view to setParams,
 * then call init with the inflated root, so views are found before data loads and listeners are
 * attached. mListBeanresult and the stored category indices are shared by the loader, both list
 * builders and performItemClick. The MoreEye and GaoQing lists replace the category lists when
 * their load methods run.
 */
package cn.ixtato.restructure.playlist.process;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.utils.DialogUtils;
import cn.ixtato.common.library.utils.LiveChangeJsonUtil;
import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.common.net.HttpTools;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.domain.bean.LiveInfoBean;
import cn.ixtato.domain.bean.LiveMutiviewChannelListBean;
import cn.ixtato.domain.bean.LivePlayListBean;
import cn.ixtato.domain.bean.newrecommend.RecommendedHomeCategoryListBean;
import cn.ixtato.restructure.ListenTV.manage.ListenTvManager;
import cn.ixtato.restructure.Process.PlayProcess;
import cn.ixtato.restructure.ad.bean.Advertisement;
import cn.ixtato.restructure.controller.PlayMediaController;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.handler.HandlerManager;
import cn.ixtato.restructure.loading.LoadingManage;
import cn.ixtato.restructure.p2p.process.P2PPlayProcess;
import cn.ixtato.restructure.statistical.PlayVideoTracker;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.restructure.utils.BeanConvertUtils;
import cn.ixtato.ui.adapter.LiveChannelListAdapter;
import cn.ixtato.ui.adapter.LiveGaoQingListAdapter;
import cn.ixtato.ui.adapter.LiveMoreEyeListAdapter;
import cn.ixtato.utils.JSON;
import cn.ixtato.utils.Logs;
import cn.ixtato.zongyichunwan.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.sample.widget.media.IjkVideoView;

public class PlayListProcess {

    /**
     * One instance per Context, kept until release.
     */
    private static Map<Context, PlayListProcess> maps = new WeakHashMap<Context, PlayListProcess>();

    private Context mContext;
    //右侧列表控件
    private RelativeLayout mMoreListRelativeLayout;
    /**
     * Row holding the category buttons; loadMoreEyeData and loadGaoQingData hide it when they show
     * a single list instead.
     */
    private LinearLayout llListBtn;
    /**
     * Lists for the signs yangshi, weishi, difang and xiongmao, in that field order. With channel
     * type "1" the EPG list can also carry the multi-view items.
     */
    private ListView mEpgListView;
    private ListView mRecListView;
    private ListView mChannelListView;
    private ListView mXiongmaoListView;
    /**
     * Used only by loadMoreEyeData and loadGaoQingData, each with its own adapter field below.
     */
    private ListView mLvMorEyeRight;
    private ListView mLvGaoQingRight;
    /**
     * Buttons paired with the four category lists. Their labels come from category titles, and the
     * shown list's button takes colorSelect while the others are white.
     */
    private Button mEcpButton;
    private Button mRecommendButton;
    private Button mChannelButton;
    private Button mXiongmaoButton;
    /**
     * 防止连按
     */
    private boolean mCanClickBoolean = true;

    /** 按钮选中的颜色. */
    private int colorSelect;
    /**
     * 直播链接
     */
    private String mP2pUrl;
    /**
     * 直播分享地址
     */
    private String mShareUrl;
    /**
     * 直播频道id
     */
    private String mChannelId;
    /**
     * 直播频道Title
     */
    private String mChannelTitle;
    /**
     * 电台直播频道链接
     */
    private String mAudio_URL;
    /**
     * "1" selects the multi-view path in initData, epgListView and the ECP button handler.
     * performItemClick overwrites it with the clicked bean's type, so later clicks can change
     * which path runs.
     */
    private String mChannelType;
    /**
     * Copied from the clicked bean and read back by getBean.
     */
    private String mInteracttype;//互动模板id  1含有ecp  0说明无ecp节目单
    private String mMultiChannelUrl;//请求EPG数据的接口
    private IjkVideoView mIjkVideoView;
    //播放控制
    private ControllerUI mControllerUI;
    /**
     * Parsed category index. getData().getLiveCategoryList() holds one category per index, and
     * getItems() is appended with channel lists as they arrive through concatMap, in request
     * order, so index i is meant to address the same category in both.
     */
    private LivePlayListBean mListBeanresult;
    /**
     * Taken from the video view in checkRightListView; the touch listener uses its playHandler, so
     * touches have no effect on it before that method runs.
     */
    private PlayMediaController mPlayMediaController;
    /**
     * Category index of each sign, recorded while the lists are built and passed to
     * performItemClick as sourcePosition; each stays 0 until its sign is seen.
     */
    private int mPositionYangshi = 0;
    private int mPositionDifang = 0;
    private int mPositionWeishi = 0;
    private int mPositionXiongmao = 0;
    /**
     * Delay in milliseconds before mCanClickBoolean is set back to true after a channel switch.
     */
    private int MSG_CLICK_DURATION = 5000;
    //新的ECPEPG数据
    private List<RecommendedHomeCategoryListBean> mPlayerNewChannelBeans;
    /**
     * Items from getPlayerMutiViewChannelInfo; stays null until that request returns a non-empty
     * list, and is handed to the EPG adapter as is.
     */
    private List LiveNewMutiViewChannelBeans;
    //更多眼睛
    private List mMoreEyeList = new ArrayList();
    /**
     * Adapter for mLvMorEyeRight, created by loadMoreEyeData; the MoreEye click listener reads it,
     * so that method must run before a row is clicked.
     */
    private LiveMoreEyeListAdapter adapter;

    //高清的数据
    private List mGaoQingList = new ArrayList();
    /**
     * Adapter for mLvGaoQingRight, created by loadGaoQingData only when PlayDataManage has a
     * GaoQing list.
     */
    private LiveGaoQingListAdapter gaoQingListAdapter;

    /**
     * Private so instances come only from getInstance, keyed by this Context.
     */
    private PlayListProcess(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the cached process for the Context, or creates and stores one. Being synchronized,
     * two threads cannot create two instances for the same key. A new instance has no views or
     * params until setParams and init run.
     */
    public static synchronized PlayListProcess getInstance(Context context) {
        PlayListProcess mInstance = null;
        if (maps.get(context) != null) {
            mInstance = maps.get(context);
        } else {
            mInstance = new PlayListProcess(context);
            maps.put(context, mInstance);
        }
        return mInstance;
    }

    /**
     * Drops the process of this Context, whose fields hold the Context and its views strongly.
     */
    public static synchronized void release(Context context) {
        // A later getInstance with the same Context builds a fresh instance with empty lists and
        // default indices.
        maps.remove(context);
    }

    /**
     * Call before init: initData reads mChannelType and mMultiChannelUrl to pick its request, and
     * performItemClick uses mIjkVideoView and mControllerUI.
     */
    public void setParams(Context mContext, String mChannelType, String mMultiChannelUrl, IjkVideoView mIjkVideoView) {
        this.mContext = mContext;
        this.mIjkVideoView = mIjkVideoView;
        this.mControllerUI = ControllerUI.getInstance();
        this.mChannelType = mChannelType;
        this.mMultiChannelUrl = mMultiChannelUrl;
    }

    /**
     * Replaces only the video view, keeping the loaded lists, and returns this so calls can be
     * chained.
     */
    public PlayListProcess setIjkVideoView(IjkVideoView mIjkVideoView) {
        this.mIjkVideoView = mIjkVideoView;
        return this;
    }

    /**
     * 直播播放器右列表
     */
    public void init(View v) {
        // Order matters: initView finds the views that initData's callbacks and initListener both
        // use.
        initView(v);
        initData();
        initListener();
    }

    /**
     * Each lookup expects the layout under v to contain these ids; an id not found leaves its
     * field null.
     */
    private void initView(View v) {
        mMoreListRelativeLayout = (RelativeLayout) v.findViewById(R.id.container_moreList);
        llListBtn = (LinearLayout) v.findViewById(R.id.llListBtn);
        mEpgListView = (ListView) v.findViewById(R.id.lvEpgRight);
        mRecListView = (ListView) v.findViewById(R.id.lvRecRight);
        mChannelListView = (ListView) v.findViewById(R.id.lvChannelRight);
        mXiongmaoListView = (ListView) v.findViewById(R.id.lvXiongMaoRight);
        mLvMorEyeRight = (ListView) v.findViewById(R.id.lvMorEyeRight);
        mLvGaoQingRight = (ListView) v.findViewById(R.id.lvGaoQingRight);
        mEcpButton = (Button) v.findViewById(R.id.btnEcp);
        mRecommendButton = (Button) v.findViewById(R.id.btnRecommend);
        mChannelButton = (Button) v.findViewById(R.id.btnChannel);
        mXiongmaoButton = (Button) v.findViewById(R.id.btnXiongma);
    }

    private void initData() {
        // Reads the theme colour for the selected button, falling back to white; the TypedArray is
        // recycled right after, as the platform requires.
        int[] attrs = {R.attr.live_play_list_bg_p};
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(attrs);
        colorSelect = ta.getColor(0, mContext.getResources().getColor(R.color.white));
        ta.recycle();

        // Channel type "1" loads the multi-view list from mMultiChannelUrl. Any other type fetches
        // the category lists, unless ControllerUI reports GaoQing mode, in which case nothing is
        // fetched here.
        if (!TextUtils.isEmpty(mChannelType) && "1".equals(mChannelType)) {
            getPlayerMutiViewChannelInfo();
        } else
        if (!ControllerUI.getInstance().ismIsGaoQing()) {
            getPlayerChannelInfo();//获取右侧List数据
        }
    }

    /**
     * @Description: 获取多视角EPG数据
     */
    private void getPlayerMutiViewChannelInfo() {
        try {
            // On success with a non-null result holding at least one item, the items are kept and
            // the EPG list scrolls to its top if visible. A null result, null data, null items or
            // an empty list shows the network timeout toast. Failure does nothing beyond the base
            // callback.
            HttpTools.get(mMultiChannelUrl, new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LiveMutiviewChannelListBean result = JSON.parseObject(t, LiveMutiviewChannelListBean.class);
                    if (result != null && result.getData() != null && result.getData().getItems() != null && result.getData().getItems().size() != 0) {
                        LiveNewMutiViewChannelBeans = result.getData().getItems();
                        try {
                            // The adapter is not rebuilt here; the new items appear once
                            // epgListView or the ECP button binds a fresh adapter.
                            if (mEpgListView != null && mEpgListView.getVisibility() == View.VISIBLE) {
                                mEpgListView.setSelection(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtils.getInstance().showToast(mContext, R.string.network_link_timeout);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                }
            });


        } catch (Exception e) {

        }

    }

    private void getPlayerChannelInfo() {
        // Two-stage load. The outer Observable fetches the category index and emits one list of
        // per-category channel URLs. flatMap splits that list into single URLs, and concatMap
        // fetches them one after another, so results arrive in category order.
        Observable o = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                try {
                    // The index URL comes from the app's base path map under the key
                    // new_liveList_index_url.
                    HttpTools.get(AppContext.getBasePath().get("new_liveList_index_url"), new HttpCallback() {
                        @Override
                        public void onSuccess(String t) {
                            super.onSuccess(t);
                            try {
                                // Stores the parsed index before any channel list arrives, so
                                // onNext below has an object to append to.
                                mListBeanresult = LiveChangeJsonUtil.getLiveInfo(t, true);
                                List<String> list = new ArrayList<String>();
                                // Collects each category's channel-list URL in category order; for
                                // example, three categories give three URLs, fetched as index 0, 1
                                // and then 2.
                                for (int i = 0; i < mListBeanresult.getData().getLiveCategoryList().size(); i++) {
                                    list.add(mListBeanresult.getData().getLiveCategoryList().get(i)
                                            .getChannelListUrl());
                                }
                                // Hands the URL list to flatMap; any parse exception goes to
                                // onError instead.
                                subscriber.onNext(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            }

                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            super.onFailure(errorNo, strMsg);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
        /*1.flatmap将subscriber传递下去*/
        o.flatMap(new Func1<List<String>, Observable<String>>() {
            @Override
            public Observable<String> call(List<String> strings) {
                return Observable.from(strings);
            }
        }).concatMap(new Func1<String, Observable<RecommendedHomeCategoryListBean>>() {
            @Override
            public Observable<RecommendedHomeCategoryListBean> call(final String s) {
                return Observable.create(new Observable.OnSubscribe<RecommendedHomeCategoryListBean>() {
                    @Override
                    public void call(final Subscriber<? super RecommendedHomeCategoryListBean> subscriber) {
                        try {
                            HttpTools.get(s, new HttpCallback() {
                                @Override
                                public void onSuccess(String t) {
                                    super.onSuccess(t);
                                    // Each channel-list request emits exactly one element and then
                                    // completes, which lets concatMap move on to the next URL.
                                    subscriber.onNext(JSON.parseObject(t, RecommendedHomeCategoryListBean.class));
                                    subscriber.onCompleted();
                                }


                                @Override
                                public void onFailure(int errorNo, String strMsg) {
                                    super.onFailure(errorNo, strMsg);
                                    // A failed request emits null instead of an error, so later
                                    // lists keep their category index. The list builders skip null
                                    // entries.
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RecommendedHomeCategoryListBean>() {
                                                                @Override
                                                                public void onCompleted() {


                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {

                                                                }

                                                                // Runs on the main thread and appends each channel
                                                                // list to mListBeanresult's items, creating the list
                                                                // on first arrival. After n categories the items
                                                                // hold n entries in order.
                                                                @Override
                                                                public void onNext(RecommendedHomeCategoryListBean newMutiViewChannelBean) {
                                                                    if (mListBeanresult.getItems() == null) {
                                                                        mListBeanresult.setItems(new ArrayList<RecommendedHomeCategoryListBean>());
                                                                        mListBeanresult.getItems().add(newMutiViewChannelBean);
                                                                    } else {
                                                                        mListBeanresult.getItems().add(newMutiViewChannelBean);
                                                                    }
                                                                }
                                                            }

        );

    }

    /**
     * Rebuilds the category lists from result. For each non-null category i, it makes a
     * LiveChannelListAdapter and finds the row whose channelId equals PlayDataManage's current
     * live bean. It then binds the adapter to the list whose channelSign matches. The category
     * holding the current channel is shown, its button coloured and its row marked and scrolled
     * to. Exceptions are printed and end the loop.
     */
    public void initRightListView(LivePlayListBean result) {
        // Both stay -1 until the playing channel is found. After that they keep their values
        // through later categories, so only the matching category index equals
        // mSelectButtonPosition.
        int mSelectButtonPosition = -1;
        int mSelectItemPosition = -1;
        try {

            for (int i = 0; i < result.getItems().size(); i++) {
                if (result.getItems().get(i) != null
                        && result.getItems().get(i).getData() != null
                        && result.getItems().get(i).getData().getItems() != null) {

                    LiveChannelListAdapter adapter = new LiveChannelListAdapter(mContext);
                    adapter.setItems(result.getItems().get(i).getData().getItems());

                    // Example: if the playing channelId is the third row of category 1, this sets
                    // the button position to 1 and the item position to 2, then breaks.
                    for (int j = 0; j < result.getItems().get(i).getData().getItems().size(); j++) {
                        if (PlayDataManage.getInstance(mContext).getmLiveBean().getChannelId().equals(result.getItems().get(i).getData().getItems().get(j).getChannelId())) {
                            mSelectButtonPosition = i;
                            mSelectItemPosition = j;
                            break;
                        }
                    }
                    // The category at index i in getLiveCategoryList decides which list and button
                    // get this adapter; a sign outside the four leaves that category unbound.
                    if ("yangshi".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        mPositionYangshi = i;
                        mEcpButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionYangshi) {
                            // epgListView hides every list and shows this one. It runs before
                            // setAdapter below, so with channel type "1" its multi-view adapter is
                            // replaced by this category's adapter.
                            epgListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mEcpButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mEpgListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionYangshi) {
                            // setSelection after setAdapter scrolls the list to the playing row.
                            mEpgListView.setSelection(mSelectItemPosition);
                        }
                    } else if ("weishi".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        // Same steps as the yangshi branch, for the weishi list and the recommend
                        // button.
                        mPositionWeishi = i;
                        mRecommendButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionWeishi) {
                            recListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mRecommendButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mRecListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionWeishi) {
                            mRecListView.setSelection(mSelectItemPosition);
                        }
                    } else if ("difang".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        // Same steps for the difang list and the channel button.
                        mPositionDifang = i;
                        mChannelButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionDifang) {
                            channelListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mChannelButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mChannelListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionDifang) {
                            mChannelListView.setSelection(mSelectItemPosition);
                        }
                    } else if ("xiongmao".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        // Same steps for the xiongmao list and its button.
                        mPositionXiongmao = i;
                        mXiongmaoButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionXiongmao) {
                            xiongmaoListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mXiongmaoButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mXiongmaoListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionXiongmao) {
                            mXiongmaoListView.setSelection(mSelectItemPosition);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides all four category lists and turns all four buttons white, leaving the MoreEye and
     * GaoQing lists untouched. Each show method calls it first, so at most one category list is
     * shown by these methods.
     */
    private void initPlayerRightView() {
        mEpgListView.setVisibility(View.GONE);
        mRecListView.setVisibility(View.GONE);
        mChannelListView.setVisibility(View.GONE);
        mXiongmaoListView.setVisibility(View.GONE);
        mRecommendButton.setTextColor(mContext.getResources().getColor(R.color.white));
        mEcpButton.setTextColor(mContext.getResources().getColor(R.color.white));
        mChannelButton.setTextColor(mContext.getResources().getColor(R.color.white));
        mXiongmaoButton.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Shows the EPG list and colours its button. With channel type "1" it first binds a fresh
     * adapter over the multi-view items. Exceptions are swallowed.
     */
    private void epgListView() {
        try {
            initPlayerRightView();
            if (!TextUtils.isEmpty(mChannelType) && "1".equals(mChannelType)) {
                LiveChannelListAdapter adapter = new LiveChannelListAdapter(mContext);
                adapter.setItems(LiveNewMutiViewChannelBeans);
                mEpgListView.setAdapter(adapter);
            }
            mEpgListView.setVisibility(View.VISIBLE);
            mEcpButton.setTextColor(colorSelect);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the weishi list and colours the recommend button; exceptions are swallowed.
     */
    private void recListView() {
        try {
            initPlayerRightView();
            mRecListView.setVisibility(View.VISIBLE);
            mRecommendButton.setTextColor(colorSelect);
        } catch (Exception e) {

        }
    }

    /**
     * Shows the xiongmao list and colours its button; exceptions are swallowed.
     */
    private void xiongmaoListView() {
        try {
            initPlayerRightView();
            mXiongmaoListView.setVisibility(View.VISIBLE);
            mXiongmaoButton.setTextColor(colorSelect);
        } catch (Exception e) {

        }
    }

    /**
     * Same as the other show methods but without a try block, so an exception reaches the caller;
     * both list builders catch it.
     */
    private void channelListView() {
        initPlayerRightView();
        mChannelListView.setVisibility(View.VISIBLE);
        mChannelButton.setTextColor(colorSelect);
    }

    /**
     * Fetches the PlayMediaController from the video view, hides every list, then rebuilds the
     * lists from the stored mListBeanresult the same way initRightListView does. If nothing has
     * loaded yet, the null result throws inside the try and is only printed.
     */
    public void checkRightListView() {
        if (this.mIjkVideoView != null && this.mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
            mPlayMediaController = (PlayMediaController) mIjkVideoView.getmMediaController();
        }

        initPlayerRightView();

        LivePlayListBean result = mListBeanresult;
        int mSelectButtonPosition = -1;
        int mSelectItemPosition = -1;
        try {

            for (int i = 0; i < result.getItems().size(); i++) {
                if (result.getItems().get(i) != null && result.getItems().get(i).getData() != null
                        && result.getItems().get(i).getData().getItems() != null) {
                    LiveChannelListAdapter adapter = new LiveChannelListAdapter(mContext);
                    adapter.setItems(result.getItems().get(i).getData().getItems());
                    for (int j = 0; j < result.getItems().get(i).getData().getItems().size(); j++) {
                        if (PlayDataManage.getInstance(mContext).getmLiveBean().getChannelId()
                                .equals(result.getItems().get(i).getData().getItems().get(j).getChannelId())) {
                            mSelectButtonPosition = i;
                            mSelectItemPosition = j;
                            break;
                        }
                    }
                    if ("yangshi".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        mPositionYangshi = i;
                        mEcpButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionYangshi) {
                            epgListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mEcpButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mEpgListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionYangshi) {
                            mEpgListView.setSelection(mSelectItemPosition);
                        }
                    } else if ("weishi".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        mPositionWeishi = i;
                        mRecommendButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionWeishi) {
                            recListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mRecommendButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mRecListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionWeishi) {
                            mRecListView.setSelection(mSelectItemPosition);
                        }
                    } else if ("difang".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        mPositionDifang = i;
                        mChannelButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionDifang) {
                            channelListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mChannelButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mChannelListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionDifang) {
                            mChannelListView.setSelection(mSelectItemPosition);
                        }
                    } else if ("xiongmao".equals(result.getData().getLiveCategoryList().get(i).getChannelSign())) {
                        mPositionXiongmao = i;
                        mXiongmaoButton.setVisibility(View.VISIBLE);
                        if (mSelectButtonPosition == mPositionXiongmao) {
                            xiongmaoListView();
                            adapter.setCurrentPlayItemPosition(mSelectItemPosition);
                            adapter.notifyDataSetChanged();
                        }
                        mXiongmaoButton.setText(result.getData().getLiveCategoryList().get(i).getTitle());
                        mXiongmaoListView.setAdapter(adapter);
                        if (mSelectButtonPosition == mPositionXiongmao) {
                            mXiongmaoListView.setSelection(mSelectItemPosition);
                        }
                    }
                }
            }
            // Runs after the loop, so in Olympic mode the EPG list ends up shown whatever category
            // the loop chose.
            if (ControllerUI.getInstance().ismIsOlympic()) {
                epgListView();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        // Pending handler messages are removed first, then playback stops and the player is
        // released with false.
        HandlerManager.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).removeAllHandler();
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(false);
        }
        try {
            // 国双统计
            Logs.e("国双统计", "点播执行了：GSVideoState.STOPPED");
            // Reports the stop and then the end of play to PlayVideoTracker; any failure is
            // printed and does not stop the channel switch.
            PlayVideoTracker.getInstance(mContext).getLivePlay().onStateChanged("stopped");
            Logs.e("国双统计", "点播执行了：GSVideoState.endPlay");
            PlayVideoTracker.getInstance(mContext).getLivePlay().endPlay();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Item点击事件
     */
    private void performItemClick(int position, int sourcePosition, boolean isEpgClick) {
        // Click guard: once a switch starts, the flag stays false for MSG_CLICK_DURATION ms, so a
        // second click within 5000 ms is ignored.
        if (mCanClickBoolean) {
            // An EPG click with channel type "1" takes no action here; every other click switches
            // channel.
            if (isEpgClick && !TextUtils.isEmpty(mChannelType) && "1".equals(mChannelType)) {
                if (mEpgListView.getVisibility() == View.VISIBLE
                        && mMoreListRelativeLayout.getVisibility() != View.VISIBLE) {
                }
            } else {
                mCanClickBoolean = false;

                try {
                    // The Handler binds to the calling thread's Looper, which is the UI thread for
                    // item clicks. It sets the guard back to true after the delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCanClickBoolean = true;
                        }
                    }, MSG_CLICK_DURATION);

                    Advertisement.getInstance(mContext).setmIsGetAdUrlTimeout(false);
                    // Stops the current stream and shows the loading views before the new channel
                    // is set up.
                    stopPlayer();
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).showAll();

                    initPlayerRightView();
                    mMoreListRelativeLayout.setVisibility(View.GONE);

                    // sourcePosition is the category index recorded for the clicked list and
                    // position the row within it; for example, row 4 of the difang list reads
                    // items[mPositionDifang].data.items[4].
                    RecommendedHomeCategoryListBean.DataEntity.ItemsEntity bean = mListBeanresult.getItems()
                            .get(sourcePosition).getData().getItems().get(position);

                    // Keeps the clicked channel's fields so getBean can rebuild them. mChannelType
                    // changes here, so later clicks may switch between multi-view and normal
                    // handling.
                    mP2pUrl = bean.getP2pUrl();
                    mShareUrl = bean.getShareUrl();
                    mChannelId = bean.getChannelId();
                    mChannelTitle = bean.getTitle();
                    mAudio_URL = bean.getAudioUrl();
                    mChannelType = bean.getChannelType();

                    mControllerUI.setmIsLiving(true);
                    mControllerUI.setmIsBeginPlay(false);
                    mControllerUI.setmIsClickChannel(true);

                    mInteracttype = bean.getInteractType();

                    // Publishes the clicked channel as the current live bean, which the list
                    // rebuild below reads to mark the row.
                    LiveHomeCategory.DataEntity.ItemsEntity itemsEntity = BeanConvertUtils.getInstance().convertLiveBean(bean);
                    PlayDataManage.getInstance(mContext).setmLiveBean(itemsEntity);

                    // Rebuilds the lists so the newly set live bean is highlighted.
                    if (mListBeanresult != null) {
                        initRightListView(mListBeanresult);
                    } else {
                        getPlayerChannelInfo();
                    }
                    ListenTvManager.getInstance(mContext).setListenTVUrl();
                    resetAdvertFlag();
                    // Points the P2P process at this video view and clears its buffer flag, then
                    // marks the play type as a live-list click, before PlayProcess runs.
                    P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
                    // 重置P2P缓冲状态
                    P2PPlayProcess.isBufferSuccess = false;
                    //代表是点击的直播列表
                    ControllerUI.getInstance().setmPlayType(1);
                    ControllerUI.getInstance().setmHomePlayType(1);
                    ControllerUI.getInstance().setmIsLiving(true);
                    // The media controller shows its live back view and hides its ad view only
                    // when it is a PlayMediaController.
                    if (mIjkVideoView != null && mIjkVideoView.getmMediaController() instanceof PlayMediaController) {
                        ((PlayMediaController) mIjkVideoView.getmMediaController()).initBackLiveView();
                        ((PlayMediaController) mIjkVideoView.getmMediaController()).hideAdView();
                    }
                    Advertisement.getInstance(mContext).setmAdEnd(false);

                    // Starts playback of the live bean set above, after the ad, P2P and controller
                    // flags have been reset.
                    PlayProcess.getInstance(mContext, mIjkVideoView).run();

                    // Posts an EventCenter with code 101 on the default bus. It then clicks the
                    // ECP button, whose listener hides the other lists and shows the EPG list.
                    EventBus.getDefault().post(new EventCenter<Integer>(101));
                    mEcpButton.performClick();

                } catch (Exception e) {
                    // Any failure hides the loading views shown earlier in this method.
                    LoadingManage.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView).hideAll();

                }
            }
        }
    }

    /**
     * Clears ad state for a new channel. The completion count becomes 0, the playing index -1 and
     * the ad number the current time. The ad map is emptied and the first getmAdTotal slots of the
     * video ad array are set to null.
     */
    private void resetAdvertFlag() {
        Advertisement.getInstance(mContext).setmAdCompleteCount(0);
        Advertisement.getInstance(mContext).setmAdIndexPlaying(-1);
        Advertisement.getInstance(mContext).setmAdNum(System.currentTimeMillis());
        Advertisement.getInstance(mContext).getmAdMap().clear();
        for (int i = 0; i < Advertisement.getInstance(mContext).getmAdTotal(); i++) {
            Advertisement.getInstance(mContext).getmVideoAdBeans()[i] = null;
        }
    }

    /**
     * Builds a live bean from the fields stored by performItemClick; fields that were never set
     * stay null.
     */
    private LiveHomeCategory.DataEntity.ItemsEntity getBean() {
        LiveHomeCategory.DataEntity.ItemsEntity bean = new LiveHomeCategory.DataEntity.ItemsEntity();
        bean.setInteractType(mInteracttype);
        bean.setMultiChannelUrl(mMultiChannelUrl);
        bean.setChannelType(mChannelType);

        bean.setAudioUrl(mAudio_URL);
        bean.setP2pUrl(mP2pUrl);
        bean.setShareUrl(mShareUrl);
        bean.setTitle(mChannelTitle);
        bean.setChannelId(mChannelId);
        return bean;
    }

    /**
     * Each category list passes its stored category index to performItemClick. Only the EPG list
     * passes true for isEpgClick, and only the xiongmao list sets the XiongMaoPinDao flag to true.
     */
    private void initListener() {
        mEpgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The trace engine's enter and exit calls bracket each handler body.
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                ControllerUI.getInstance().setmIsXiongMaoPinDao(false);
                PlayListProcess.this.performItemClick(position, mPositionYangshi, true);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mRecListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                ControllerUI.getInstance().setmIsXiongMaoPinDao(false);
                PlayListProcess.this.performItemClick(position, mPositionWeishi, false);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        mChannelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                ControllerUI.getInstance().setmIsXiongMaoPinDao(false);
                PlayListProcess.this.performItemClick(position, mPositionDifang, false);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        mXiongmaoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                ControllerUI.getInstance().setmIsXiongMaoPinDao(true);
                PlayListProcess.this.performItemClick(position, mPositionXiongmao, false);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        // Unlike performItemClick, there is no click guard or stopPlayer call here. It marks the
        // row, casts the MoreEye item to a LiveHomeCategory item, sets it as the live bean, resets
        // ad and P2P state and runs PlayProcess. It relies on adapter and mMoreEyeList from
        // loadMoreEyeData.
        mLvMorEyeRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                PlayListProcess.this.adapter.setCurrentPlayItemPosition(position);
                PlayListProcess.this.adapter.notifyDataSetChanged();
                LiveHomeCategory.DataEntity.ItemsEntity bean = (LiveHomeCategory.DataEntity.ItemsEntity) mMoreEyeList
                        .get(position);
                Advertisement.getInstance(mContext).setmIsGetAdUrlTimeout(false);
                if (mMoreListRelativeLayout != null) {
                    mMoreListRelativeLayout.setVisibility(View.GONE);
                }
                PlayDataManage.getInstance(mContext).setmLiveBean(BeanConvertUtils.getInstance().convertLiveBean(bean));
                resetAdvertFlag();
                P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
                // 重置P2P缓冲状态
                P2PPlayProcess.isBufferSuccess = false;

                Advertisement.getInstance(mContext).setmAdEnd(false);
                PlayProcess.getInstance(mContext, mIjkVideoView).run();
                EventBus.getDefault().post(new EventCenter<Integer>(101));
                NBSEventTraceEngine.onItemClickExit();
            }
        });


        // GaoQing rows come from PlayDataManage's list through the application context and are
        // cast to RecommendedHomeCategoryListBean items. gaoQingListAdapter must have been created
        // by loadGaoQingData.
        mLvGaoQingRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                PlayListProcess.this.gaoQingListAdapter.setCurrentPlayItemPosition(position);
                PlayListProcess.this.gaoQingListAdapter.notifyDataSetChanged();
                RecommendedHomeCategoryListBean.DataEntity.ItemsEntity bean = (RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) PlayDataManage
                        .getInstance(AppContext.getInstance()).getmGaoQingList().get(position);
                PlayDataManage.getInstance(mContext).setmLiveBean(BeanConvertUtils.getInstance().convertLiveBean(bean));
                resetAdvertFlag();
                P2PPlayProcess.getInstance(mContext, mIjkVideoView).setIjkVideoView(mIjkVideoView);
                // 重置P2P缓冲状态
                P2PPlayProcess.isBufferSuccess = false;
                PlayProcess.getInstance(mContext, mIjkVideoView).run();

                EventBus.getDefault().post(new EventCenter<Integer>(101));
                NBSEventTraceEngine.onItemClickExit();
            }
        });


        // One listener serves all four buttons and switches on the view id.
        mEcpButton.setOnClickListener(mClickListener);
        mRecommendButton.setOnClickListener(mClickListener);
        mChannelButton.setOnClickListener(mClickListener);
        mXiongmaoButton.setOnClickListener(mClickListener);

        // Each list and button restarts the controller's delayed message on touch; the listener
        // returns false, so clicks and scrolls still reach the views.
        mEpgListView.setOnTouchListener(hideViewTouchListenter);
        mRecListView.setOnTouchListener(hideViewTouchListenter);
        mChannelListView.setOnTouchListener(hideViewTouchListenter);
        mXiongmaoListView.setOnTouchListener(hideViewTouchListenter);
        mEcpButton.setOnTouchListener(hideViewTouchListenter);
        mRecommendButton.setOnTouchListener(hideViewTouchListenter);
        mChannelButton.setOnTouchListener(hideViewTouchListenter);
        mXiongmaoButton.setOnTouchListener(hideViewTouchListenter);

        mLvMorEyeRight.setOnTouchListener(hideViewTouchListenter);
        mLvGaoQingRight.setOnTouchListener(hideViewTouchListenter);

    }

    /**
     * Hides everything through initPlayerRightView, then shows and colours the list of the pressed
     * button. ECP with channel type "1" binds a new multi-view adapter on every press.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            initPlayerRightView();
            switch (v.getId()) {
                case R.id.btnChannel:
                    mChannelListView.setVisibility(View.VISIBLE);
                    mChannelButton.setTextColor(colorSelect);
                    break;
                case R.id.btnRecommend:
                    mRecListView.setVisibility(View.VISIBLE);
                    mRecommendButton.setTextColor(colorSelect);
                    break;
                case R.id.btnEcp:

                    if (!TextUtils.isEmpty(mChannelType) && "1".equals(mChannelType)) {
                        LiveChannelListAdapter adapter = new LiveChannelListAdapter(mContext);

                        adapter.setItems(LiveNewMutiViewChannelBeans);
                        mEpgListView.setAdapter(adapter);
                    }
                    mEpgListView.setVisibility(View.VISIBLE);
                    mEcpButton.setTextColor(colorSelect);
                    break;
                case R.id.btnXiongma:
                    mXiongmaoListView.setVisibility(View.VISIBLE);
                    mXiongmaoButton.setTextColor(colorSelect);
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * Each touch removes pending message 2 from the controller's playHandler. On ACTION_UP it is
     * posted again with the SHOW_CONTROLS_DUEATION delay, so the delay counts from the last lift.
     * It does nothing until checkRightListView sets mPlayMediaController.
     */
    private View.OnTouchListener hideViewTouchListenter = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mPlayMediaController != null) {
                mPlayMediaController.playHandler.removeMessages(2);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mPlayMediaController.playHandler.sendEmptyMessageDelayed(2, PlayMediaController.SHOW_CONTROLS_DUEATION);
                }
            }
            return false;
        }
    };


    /**
     * Replaces the list that loadMoreEyeData shows; its items are cast to LiveHomeCategory items
     * there and in the click listener.
     */
    public void setMoreEyeList(List moreEyeList) {
        this.mMoreEyeList = moreEyeList;
    }

    public List getMoreEyeList() {
        return mMoreEyeList;
    }

    /**
     * Hides the weishi, difang and xiongmao lists and the button row, and shows the MoreEye list.
     * The EPG list's visibility is left as it is. It binds a new adapter marking the row whose
     * channelId equals the current live bean, or row 0 if none matches. Always returns true.
     */
    public boolean loadMoreEyeData() {
        if (mXiongmaoListView != null) {
            mXiongmaoListView.setVisibility(View.GONE);
        }
        if (mChannelListView != null) {
            mChannelListView.setVisibility(View.GONE);
        }
        if (mRecListView != null) {
            mRecListView.setVisibility(View.GONE);
        }
        if (mLvMorEyeRight != null) {
            mLvMorEyeRight.setVisibility(View.VISIBLE);
        }
        if (llListBtn != null) {
            llListBtn.setVisibility(View.GONE);
        }

        // A new adapter on each call; the MoreEye click listener reaches it through the adapter
        // field.
        adapter = new LiveMoreEyeListAdapter(mContext);
        adapter.setItems(mMoreEyeList);
        LiveHomeCategory.DataEntity.ItemsEntity bean = PlayDataManage.getInstance(mContext).getmLiveBean();
        adapter.setCurrentPlayItemPosition(0);
        for (int i = 0; i < mMoreEyeList.size(); i++) {
            if (bean.getChannelId().equals(((LiveHomeCategory.DataEntity.ItemsEntity) mMoreEyeList.get(i)).getChannelId())) {
                adapter.setCurrentPlayItemPosition(i);
                break;
            }
        }
        mLvMorEyeRight.setAdapter(adapter);

        return true;
    }


    /**
     * Stores the list and logs its size; with a null list the size call throws, and the exception
     * is caught and printed.
     */
    public void setGaoQingList(List gaoQingList) {
        this.mGaoQingList = gaoQingList;
        try {
            Logs.e("playlistprocess", "----------100-------->" + mGaoQingList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List getGaoQingList() {
        return mGaoQingList;
    }

    /**
     * Like loadMoreEyeData, but it also hides the MoreEye list and reads its rows from
     * PlayDataManage instead of mGaoQingList. Returns true whether or not a list was bound.
     */
    public boolean loadGaoQingData() {
        if (mXiongmaoListView != null) {
            mXiongmaoListView.setVisibility(View.GONE);
        }
        if (mChannelListView != null) {
            mChannelListView.setVisibility(View.GONE);
        }
        if (mRecListView != null) {
            mRecListView.setVisibility(View.GONE);
        }
        if (mLvMorEyeRight != null) {
            mLvMorEyeRight.setVisibility(View.GONE);
        }
        if (mLvGaoQingRight != null) {
            mLvGaoQingRight.setVisibility(View.VISIBLE);
        }
        if (llListBtn != null) {
            llListBtn.setVisibility(View.GONE);
        }
        // With no GaoQing list in PlayDataManage, the list is shown with whatever adapter it
        // already had.
        if (PlayDataManage.getInstance(AppContext.getInstance()) != null &&
                PlayDataManage.getInstance(AppContext.getInstance()).getmGaoQingList() != null) {
            try {
                Logs.e("playlistprocess", "----------100-------->" + PlayDataManage.getInstance(AppContext.getInstance())
                        .getmGaoQingList().size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            gaoQingListAdapter = new LiveGaoQingListAdapter(mContext);
            gaoQingListAdapter.setItems(PlayDataManage.getInstance(AppContext.getInstance()).getmGaoQingList());
            LiveHomeCategory.DataEntity.ItemsEntity bean = PlayDataManage.getInstance(mContext).getmLiveBean();
            gaoQingListAdapter.setCurrentPlayItemPosition(0);
            // Example: if the playing channel is at index 5 of the GaoQing list, row 5 is marked;
            // with no match, row 0 stays marked.
            for (int i = 0; i < PlayDataManage.getInstance(AppContext.getInstance()).getmGaoQingList().size(); i++) {
                if (bean.getChannelId().equals(((RecommendedHomeCategoryListBean.DataEntity.ItemsEntity) PlayDataManage.getInstance(AppContext.getInstance())
                        .getmGaoQingList().get(i)).getChannelId())) {
                    gaoQingListAdapter.setCurrentPlayItemPosition(i);
                    break;
                }
            }
            mLvGaoQingRight.setAdapter(gaoQingListAdapter);
            return true;
        } else {
            return true;
        }
    }
}
