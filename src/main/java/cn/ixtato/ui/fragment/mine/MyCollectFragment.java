/*
 * Shows the user's saved favourites of one kind, either live channels (type 0) or one bucket of
 * on-demand videos (types 1 to 3), and lets the user open, select and delete them. readDataFromDB
 * clears and refills the in-memory lists from the database DAOs, then posts a message to
 * CollectHandler, which later hides the loading view, recomputes emptiness and refreshes the
 * header and the adapter. The edit and cancel header buttons belong to the hosting
 * MyCollectionActivity and are shared between tabs. Only the fragment whose collect type matches
 * the activity's current position (0 maps to 2, anything else to 3) wires or resets them. Item
 * taps are debounced for two seconds through a delayed MSG_CLICK message and then start a player
 * activity with extras copied from the tapped bean. Deletion is delegated to the adapters, whose
 * delete callbacks refresh the empty state.
 */
package cn.ixtato.ui.fragment.mine;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.ixtato.AppContext;
import cn.ixtato.common.Constants;
import cn.ixtato.common.Crumb;
import cn.ixtato.common.Variables;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.LiveChannelBean;
import cn.ixtato.data.db.dao.gdbean.VodCollectBean;
import cn.ixtato.data.db.dao.gdutil.DianboCollectionDao;
import cn.ixtato.data.db.dao.gdutil.LiveChannelDao;
import cn.ixtato.domain.bean.LiveHomeCategory;
import cn.ixtato.restructure.activity.PlayActivity;
import cn.ixtato.ui.activity.mine.MyCollectionActivity;
import cn.ixtato.ui.adapter.callback.DeleteAdapterItemCallback;
import cn.ixtato.ui.adapter.min.CollectionVodAdapter;
import cn.ixtato.ui.adapter.mine.CollectionLiveAdapter;
import cn.ixtato.ui.detailspage.vodplay.activity.VodPlayActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.zongyichunwan.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lemon.android.animation.LemonAnimationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by MyCollectionActivity, because initView, handleReadDataSuccess and setButton
 * cast getActivity() to it. Any other host activity would throw ClassCastException.
 */
public class MyCollectFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key for the collect type. newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_COLLECT_TYPE = "param1";
    /**
     * Page length. It sets the slice size copied from a vod bucket and the row count above which
     * pull-to-load is enabled.
     */
    private final int mPageSize = 20;
    /**
     * Delay in milliseconds before MSG_CLICK re-enables item taps. A tap at time t blocks further
     * taps until t + 2000.
     */
    private static final int MSG_CLICK_DURATION = 2000;
    private static final int MSG_CLICK = 55523;
    private static final int MSG_READ_DATA_SUCCESS = 0x191;// 成功,来自于成功,需要更新对应的界面
    /**
     * Handled by stopping the list refresh, making the edit button clickable again and rereading
     * the database.
     */
    private static final int MSG_GET_CLOUD_DATA_SUCCESS = 0x192;
    private static final int MSG_READ_DATA_FAIL = 0x193;// 数据库读取失败
    /**
     * Posted after a confirmed delete-all, so the reload runs on a later message, after the
     * adapter has finished deleting.
     */
    private static final int HANDLER_DELETE_ALL = 0x195;// 点击全部删除时,只读取第一页
    private static final int MSG_REFRESH_LIST = 0x194;// 刷新当前列表
    /**
     * Checked at the start of handleMessage. While it is false, every message is dropped.
     */
    private boolean mIsActivityEffective = true;

    private RelativeLayout mShowStatusRelativeLayout;
    private RelativeLayout mEditStatusRelativeLayout;
    private LinearLayout mEditBottomLinearLayout;
    private Button headEditButton;
    private Button headCancelButton;
    private Button bottomDeleteButton;
    private Button selecAllButton;

    /**
     * Start index of the slice copied from a vod bucket, and the page argument for the live DAO
     * query. It keeps its default of 0 in this class, so the first page is what gets loaded.
     */
    private int mPage;// 分页用的
    /**
     * 0 selects live channels. 1, 2 and 3 select the vod buckets mFieids, mVideos and
     * mSingleVideos. Without arguments it stays 0.
     */
    private int mCollectType;

    private CollectionVodAdapter mCollectionVodAdapter;
    private CollectionLiveAdapter mCollectionLiveAdapter;

    /**
     * The list view has a header row at position 0, so every listener subtracts one to get an
     * index into the data list.
     */
    private XListView mXlvCollects;
    private View mEmptyNofityLayout;

    /**
     * Row count of the active source. It decides pull-to-load and bounds the vod slice loops.
     */
    private int mDataSize;

    /**
     * Progress view, hidden when the read succeeds or fails.
     */
    private View mLoadingDialog;

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep it strongly
     * reachable. The handler is bound to the Looper of the thread that constructs the fragment.
     */
    private static class CollectHandler extends Handler {
        private WeakReference<MyCollectFragment> mActivity;

        public CollectHandler(MyCollectFragment activity) {
            mActivity = new WeakReference<MyCollectFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyCollectFragment tCollectFragment = mActivity.get();
            if (!tCollectFragment.mIsActivityEffective) {
                return;
            }
            int what = msg.what;
            // Each case runs on the handler's thread, so the UI changes below happen after the
            // posting code has returned.
            switch (what) {
                case MSG_READ_DATA_SUCCESS:
                    // The database read finished, so the loading view, empty state, header and
                    // list are brought up to date.
                    tCollectFragment.handleReadDataSuccess();

                    break;
                case MSG_GET_CLOUD_DATA_SUCCESS:
                    // The refresh indicator is stopped first, then the data is reloaded, which in
                    // turn posts MSG_READ_DATA_SUCCESS.
                    tCollectFragment.mXlvCollects.stopRefresh();
                    tCollectFragment.handleGetCloudDataSuccess();
                    break;
                case MSG_READ_DATA_FAIL:
                    // Failure path. Only the refresh indicator and the loading view are cleared,
                    // and the lists keep whatever readDataFromDB left in them.
                    tCollectFragment.mXlvCollects.stopRefresh();
                    tCollectFragment.mLoadingDialog.setVisibility(View.GONE);
                    break;
                case HANDLER_DELETE_ALL:
                    // A full reload after delete-all. It clears every list and posts
                    // MSG_READ_DATA_SUCCESS, which resets edit mode for the active tab.
                    tCollectFragment.readDataFromDB();
                    break;
                case MSG_CLICK:
                    // Ends the two-second tap lock started in the item click listener.
                    tCollectFragment.mCanClickBoolean = true;
                    break;
            }
        }
    }

    /**
     * Created during field initialisation, so it exists before onCreateView posts to it. onDestroy
     * sets it to null, which is why callers check for null before sending.
     */
    private CollectHandler mHandler = new CollectHandler(this);

    /**
     * Backing list of mCollectionLiveAdapter. It is cleared and refilled in place, so the adapter
     * sees new rows after notifyDataSetChanged without being rebound.
     */
    private List<LiveChannelBean> mLiveChannelBeans = new ArrayList<>();

    /**
     * Backing list of mCollectionVodAdapter. It holds at most mPageSize beans from the bucket
     * matching mCollectType.
     */
    private List<VodCollectBean> mVodCollectBeans = new ArrayList<>();
    /**
     * The three buckets are refilled by readDataFromDB, and each vod bean goes into exactly one of
     * them.
     */
    private List<VodCollectBean> mSingleVideos = new ArrayList<>();
    private List<VodCollectBean> mVideos = new ArrayList<>();
    private List<VodCollectBean> mFieids = new ArrayList<>();
    /**
     * True when the list for the current type is empty. It greys the edit button and blocks
     * entering edit mode.
     */
    private boolean mIsVideoContainerEmpty = false;
    /**
     * Edit mode. While it is true, item taps are ignored and the header shows the edit layout.
     */
    private boolean mIsDeleteItemStatus = false;
    /**
     * Taken from the application in onCreateView. It decides whether navigation waits for
     * LemonAnimationUtils' click animation.
     */
    private boolean mIsUseClickAnimation = true;
    /**
     * Tap lock. An accepted tap clears it and MSG_CLICK sets it again.
     */
    private Boolean mCanClickBoolean = true;

    public MyCollectFragment() {
        // Required empty public constructor
    }

    /**
     * Tab position 0 becomes type 2, and any other position becomes type 3. For example,
     * newInstance(1) stores 3. Types 0 and 1 are reached only when arguments are missing (0) or
     * set elsewhere.
     */
    public static MyCollectFragment newInstance(int fragPosition) {
        int collectType = (fragPosition == 0) ? 2 : 3;

        MyCollectFragment fragment = new MyCollectFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLLECT_TYPE, collectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mCollectType stays 0, so the fragment runs in live-channel mode.
        if (getArguments() != null) {
            mCollectType = getArguments().getInt(ARG_COLLECT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View tViewRoot = inflater.inflate(R.layout.fragment_my_collect, container, false);
        // Publishes the hosting activity through the static AppContext.mContext field.
        AppContext.mContext = getActivity();

        registerBoradcastReceiver();
        // initView must run before initList because the adapter callbacks use bottomDeleteButton
        // and selecAllButton. initList must run before readDataFromDB because that method calls
        // setPullLoadEnable on mXlvCollects.
        initView(tViewRoot);
        initList(tViewRoot);

        // Reads synchronously. The UI update it posts runs after onCreateView has returned and the
        // view is attached.
        readDataFromDB();

        AppContext mMainApplication = (AppContext) getActivity().getApplication();
        mIsUseClickAnimation = mMainApplication.ismIsUseClickAnimation();
        return tViewRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 读取数据库成功后回调的方法
     */
    private void handleReadDataSuccess() {
        // Picks the list to test from mCollectType. For example, a vod type with zero beans sets
        // mIsVideoContainerEmpty to true.
        mLoadingDialog.setVisibility(View.GONE);
        if (mCollectType == 0) {
            mIsVideoContainerEmpty = (null == mLiveChannelBeans || mLiveChannelBeans.size() == 0);
        } else {
            mIsVideoContainerEmpty =  (null == mVodCollectBeans || mVodCollectBeans.size() == 0);
        }
        // Same position-to-type mapping as newInstance. A fragment for another tab must not change
        // the shared header buttons.
        int tPosition = ((MyCollectionActivity) getActivity()).getPosition() == 0 ? 2 : 3;
        if (mCollectType == tPosition) {
            visibilityWithDataChange();
            initEditStatus();
        }
        // Redraws only the adapter attached for this type, from the list readDataFromDB just
        // refilled.
        if (mCollectType == 0) {
            notifyLiveList();
        } else {
            notifyVodList();
        }
    }

    /**
     * 根据是否有数据改变显示的控件
     */
    private void visibilityWithDataChange() {
        // Empty list means a grey edit button and the empty notice shown. Otherwise the button is
        // blue and the notice hidden. The null checks cover views cleared in onDestroy.
        if (mIsVideoContainerEmpty) {
            if (null != headEditButton) {
                headEditButton.setTextColor(getResources().getColor(R.color.setting_gray_text_color_2));
            }
            if (mEmptyNofityLayout != null) {
                mEmptyNofityLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != headEditButton) {
                headEditButton.setTextColor(getResources().getColor(R.color.blue));
            }
            if (mEmptyNofityLayout != null) {
                mEmptyNofityLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null-safe because onDestroy sets both adapters to null.
     */
    public void notifyVodList() {
        if (mCollectionVodAdapter != null) {
            mCollectionVodAdapter.notifyDataSetChanged();
        }
    }

    public void notifyLiveList() {
        if (mCollectionLiveAdapter != null) {
            mCollectionLiveAdapter.notifyDataSetChanged();
        }
    }

    private void handleGetCloudDataSuccess() {
        // Makes the edit button clickable again before reloading, so edit mode can be entered once
        // fresh data arrives.
        headEditButton.setClickable(true);
        readDataFromDB();
    }

    /**
     * 初始化列表
     */
    private void initList(View viewRoot) {
        // 初始化点播接口
        mCollectionVodAdapter = new CollectionVodAdapter(getActivity(), mVodCollectBeans, mCollectType);
        // Recomputes the delete button and the select-all label from the selection counts of both
        // adapters. It reads mCollectionLiveAdapter, which is assigned later in initList, so it
        // relies on being called only after initList has returned.
        mCollectionVodAdapter.setOnItemClick(new CollectionVodAdapter.OnItemClick() {
            @Override
            public void onBoxClick() {
                int deleteNum = mCollectionVodAdapter.numSelectItem() + mCollectionLiveAdapter.numSelectItem();
                int total = mVodCollectBeans.size() + mLiveChannelBeans.size();
                // No selection shows a grey "删除". Otherwise the button turns red with a count, for
                // example 2 selected gives "删除(2)".
                if (deleteNum == 0) {
                    bottomDeleteButton.setText("删除");
                    bottomDeleteButton.setBackgroundColor(getResources().getColor(
                            R.color.btn_bg_gray));
                } else {
                    bottomDeleteButton.setBackgroundColor(Color.RED);
                    bottomDeleteButton.setBackgroundColor(getResources().getColor(
                            R.color.btn_bg_red));
                    bottomDeleteButton.setText("删除(" + deleteNum + ")");
                }
                // readDataFromDB fills only one of the two lists, so the sums reduce to the active
                // list. For example, 5 of 5 selected switches the label to "取消全选", and 4 of 5
                // keeps "全选".
                if (deleteNum == total) {
                    selecAllButton.setText("取消全选");
                } else {
                    selecAllButton.setText("全选");
                }
            }
        });

        // After the vod adapter removes items, emptiness is recomputed from mVodCollectBeans so
        // the header colour and the empty notice follow.
        mCollectionVodAdapter.setDeleteItemCallback(new DeleteAdapterItemCallback() {
            @Override
            public void onDeleteItemCallback() {
                mIsVideoContainerEmpty = mVodCollectBeans.size() <= 0;
                visibilityWithDataChange();
            }
        });


        mXlvCollects = (XListView) viewRoot.findViewById(R.id.my_collection_vod_listview);
        // Both pull gestures start disabled. readDataFromDB enables pull-to-load only when
        // mDataSize exceeds mPageSize.
        mXlvCollects.setPullLoadEnable(false);
        mXlvCollects.setPullRefreshEnable(false);
        mXlvCollects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l) {
                // 减去列表头部
                final int position = i - 1;
                // Rejects taps in edit mode, on the header row and past the end of the active
                // list. For example, i = 0 gives position -1, and with 3 live beans i = 4 gives
                // position 3, which is also rejected.
                if (mIsDeleteItemStatus || position < 0 || (mCollectType == 0 && position >= mLiveChannelBeans.size() || (mCollectType > 0 && position >= mVodCollectBeans.size()))) {
                    return;
                }
                // Two-second lock. Any pending MSG_CLICK is removed before a new one is scheduled,
                // so the lock always lasts a full duration from the latest accepted tap.
                if (!mCanClickBoolean) {
                    return;
                }
                mCanClickBoolean = false;
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_CLICK);
                    mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);
                }
                // With animation on, navigation runs in the animation-end callback, using the
                // captured final position.
                if (mIsUseClickAnimation) {
                    LemonAnimationUtils.doingClickAnimation(view, new LemonAnimationUtils.DoingAnimationListener() {
                        @Override
                        public void onDoingAnimationEnd() {
                            if (mCollectType == 0) {
                                gotoLive(position);
                            } else {
                                gotoVod(position);
                            }
                        }
                    });
                } else {
                    // Without animation, navigation runs at once, and any exception it throws is
                    // printed and swallowed, so the list keeps working.
                    try {
                        if (mCollectType == 0) {
                            gotoLive(position);
                        } else {
                            gotoVod(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Long press asks for confirmation. On confirm, it flags the bean at the header-adjusted
        // index and asks the active adapter to delete the flagged items, whose delete callback
        // then refreshes the empty state.
        mXlvCollects.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final int tPosition = position - 1;
                new MaterialDialog.Builder(getActivity())
                        .content("是否删除本条记录？")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (mCollectType == 0) {
                                    // Live beans use setDeleteFlag and vod beans use
                                    // setmDeleteFlag. Each adapter's deleteSelec acts on the beans
                                    // flagged this way.
                                    mLiveChannelBeans.get(tPosition).setDeleteFlag(true);
                                    mCollectionLiveAdapter.deleteSelec(false);
                                } else {
                                    mVodCollectBeans.get(tPosition).setmDeleteFlag(true);
                                    mCollectionVodAdapter.deleteSelec();
                                }
                                dialog.dismiss();
                            }
                        }).show();
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                return true;
            }
        });

        // 初始化直播接口
        mCollectionLiveAdapter = new CollectionLiveAdapter(getActivity(), mLiveChannelBeans);
        mCollectionLiveAdapter.setOnItemClick(new CollectionLiveAdapter.OnItemClick() {
            @Override
            public void onBoxClick() {
                // Same rule as the vod callback, including the selected count in the delete
                // label, for example "删除(3)".
                int deleteNum = mCollectionVodAdapter.numSelectItem() + mCollectionLiveAdapter.numSelectItem();
                int total = mVodCollectBeans.size() + mLiveChannelBeans.size();
                if (deleteNum == 0) {
                    bottomDeleteButton.setBackgroundColor(getResources().getColor(
                            R.color.btn_bg_gray));
                    bottomDeleteButton.setText("删除");
                } else {
                    bottomDeleteButton.setBackgroundColor(getResources().getColor(
                            R.color.btn_bg_red));
                    bottomDeleteButton.setText("删除(" + deleteNum + ")");
                }
                if (deleteNum == total) {
                    selecAllButton.setText("取消全选");
                } else {
                    selecAllButton.setText("全选");
                }
            }
        });

        // After the live adapter removes items, emptiness is recomputed from mLiveChannelBeans
        // before the header and the empty notice are updated.
        mCollectionLiveAdapter.setDeleteItemCallback(new DeleteAdapterItemCallback() {
            @Override
            public void onDeleteItemCallback() {
                if (null != mCollectionLiveAdapter) {
                    mIsVideoContainerEmpty = mLiveChannelBeans.size() <= 0;
                }
                visibilityWithDataChange();
            }
        });
        // Both adapters are built for every type because the box-click, select-all and delete
        // handlers call both without null checks. Only the adapter matching mCollectType is
        // attached.
        if (mCollectType == 0) {
            mXlvCollects.setAdapter(mCollectionLiveAdapter);
        } else {
            mXlvCollects.setAdapter(mCollectionVodAdapter);
        }

    }

    private void gotoVod(int position) {
        // Offline taps only show a toast and open nothing.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.dialog_network_msg,
                    Toast.LENGTH_SHORT).show();

        } else {
            // The index was range-checked by the click listener against the same list.
            VodCollectBean bean = mVodCollectBeans.get(position);
            Intent intent = new Intent();
            if (bean != null) {
                // Each type has its own required field. Type 1 needs a non-empty vsetid, type 2 a
                // non-null vsetid and type 3 a non-empty pid. If the field is missing, the tap
                // does nothing.
                if (mCollectType == 1) {// 栏目

                    if (bean.getVsetid() != null && !bean.getVsetid().equals("")) {

                        intent.putExtra("vsetid", bean.getVsetid());
                        // Type 1 always sends category 2 and a fixed cid. The wch path ends with
                        // the title, so title "X" gives "点播~推荐~列表~X".
                        intent.putExtra("category", 2);
                        intent.putExtra("cid", "lanmu=1");
                        intent.putExtra("vsetType", bean.getVsetType());
                        intent.putExtra("columnSo", bean.getColumnSo());
                        intent.putExtra("wch", "点播~推荐~列表~" + bean.getTitle());
                        intent.putExtra("vsetPageid", bean.getVsetPageid());
                        // 对应于一级标题
                        intent.putExtra("yijiTitle", getActivity().getResources().getString(R.string.vod_title));
                        intent.setClass(getActivity(),
                                VodPlayActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(
                                R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                        // Clears crumb layers 2 and 3 and sets layer 4 to the title, so the crumb
                        // path reflects this entry point.
                        Crumb.setCrumb(Crumb.LAYER2.value(), "");
                        Crumb.setCrumb(Crumb.LAYER3.value(), "");
                        Crumb.setCrumb(Crumb.LAYER4.value(),
                                bean.getTitle());
                        // Constants.lanmuColumn chooses between two label sets for the tracking
                        // event. Either event is sent only when the network is reported available.
                        if (Constants.lanmuColumn) {
                            if (NetUtils
                                    .isNetworkAvailable(getActivity())) {
                                AppContext.setTrackEvent(
                                        bean.getTitle(),
                                        "我的栏目",
                                        "栏目_精选",
                                        "",
                                        "",
                                        getActivity());
                            }
                        } else {
                            if (NetUtils
                                    .isNetworkAvailable(getActivity())) {
                                AppContext.setTrackEvent(
                                        bean.getTitle(),
                                        "栏目",
                                        "我的收藏",
                                        bean.getVsetid(),
                                        "视频观看",
                                        getActivity());
                            }
                        }
                    }

                } else if (mCollectType == 2) {// 剧集
                    if (bean.getVsetid() != null) {
                        intent.putExtra("vsetid", bean.getVsetid());
                        intent.putExtra("listUrl", bean.getListUrl());

                        // Category, cid and hot URL come from the bean. A null cid is sent as an
                        // empty string.
                        intent.putExtra("category", bean.getCategory());
                        String tCid = "";
                        if (bean.getCid() != null) {
                            tCid = bean.getCid();
                        }
                        intent.putExtra("cid", tCid);
                        intent.putExtra("hotUrl", bean.getHotUrl());
                        intent.putExtra("vsetType", bean.getVsetType());
                        // Type 2 sends a fixed wch label and fromHis set to true instead of a
                        // built path.
                        intent.putExtra("wch", "播放历史");
                        intent.putExtra("fromHis", true);
                        intent.putExtra("pid", bean.getPid());
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("columnSo", bean.getColumnSo());
                        intent.putExtra("vsetPageid", bean.getVsetPageid());
                        intent.setClass(getActivity(), VodPlayActivity.class);
                        getActivity().startActivity(intent);

                        getActivity().overridePendingTransition(
                                R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                        Crumb.setCrumb(Crumb.LAYER2.value(), "");
                        Crumb.setCrumb(Crumb.LAYER3.value(), "");
                        Crumb.setCrumb(Crumb.LAYER4.value(), bean.getTitle());

                        if (NetUtils.isNetworkAvailable(getActivity())) {
                            AppContext.setTrackEvent(bean.getTitle(),
                                    "剧集", "我的收藏", bean.getVsetid(),
                                    "视频观看", getActivity());
                        }
                    }

                } else if (mCollectType == 3) {
                    // Single-video entries are opened by pid, with singleVideo and
                    // ScreenOrientation set to true.
                    if (bean.getPid() != null && !bean.getPid().equals("")) {
                        intent.putExtra("pid", bean.getPid());
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("imgUrl", bean.getImg());
                        intent.putExtra("singleVideo", true);
                        intent.putExtra("ScreenOrientation", true);
                        intent.putExtra("yijiTitle", getActivity().getResources().getString(R.string.vod_title));
                        // The middle segment comes from the "tongjivod" preferences key "daohang",
                        // which defaults to "推荐". With that default and title "X", the result is
                        // "点播~推荐~列表~X".
                        intent.putExtra("wch", "点播~" + getActivity().getSharedPreferences("tongjivod", Context.MODE_PRIVATE).getString("daohang", "推荐") + "~列表~" + bean.getTitle());
                        intent.putExtra("adid", bean.getAdid());
                        // Putting imgUrl again replaces the value set above, so the player
                        // receives the Variables.mHistoryImgMap entry for this pid.
                        intent.putExtra("imgUrl", Variables.mHistoryImgMap.get(bean.getPid()));
                        intent.setClass(getActivity(), VodPlayActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(
                                R.anim.task_slide_in_right, R.anim.task_slide_out_left);
                        if (NetUtils.isNetworkAvailable(getActivity())) {
                            AppContext.setTrackEvent(bean.getTitle(),
                                    "节目", "我的收藏", bean.getVsetid(),
                                    "视频观看", getActivity());
                        }
                    }
                }
            }
        }
    }

    private void gotoLive(int position) {
        if (!NetUtils.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), R.string.dialog_network_msg,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Copies the stored channel into an ItemsEntity, the type PlayActivity reads under
            // "liveBean". The multi-channel URL and channel type are sent as empty strings.
            LiveChannelBean bean = mLiveChannelBeans.get(position);
            // 为了承接数据改为这种entity
            LiveHomeCategory.DataEntity.ItemsEntity newBean = new LiveHomeCategory.DataEntity.ItemsEntity();
            newBean.setInteractType(bean.getInteractType());
            newBean.setMultiChannelUrl("");
            newBean.setChannelType("");
            // The audio URL is a fixed prefix followed by the channel id.
            newBean.setAudioUrl("pa://cctv_p2p_hd" + bean.getChannelId());
            newBean.setP2pUrl(bean.getP2pUrl());
            newBean.setShareUrl(bean.getShareUrl());
            newBean.setTitle(bean.getTitle());
            newBean.setChannelId(bean.getChannelId());
            Intent intent = new Intent();
            // This putExtra overload needs ItemsEntity to be Parcelable or Serializable in order
            // to compile.
            intent.putExtra("liveBean", newBean);
            intent.setClass(getActivity(), PlayActivity.class);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(
                    R.anim.task_slide_in_right, R.anim.task_slide_out_left);

            // The tracking event is sent only when the network is reported available, labelled as
            // a live view from favourites.
            if (NetUtils.isNetworkAvailable(getActivity())) {
                AppContext.setTrackEvent(bean.getTitle(), "直播", "我的收藏",
                        bean.getChannelId(), "视频观看", getActivity());
            }
        }
    }

    protected void initView(View viewRoot) {
        // The empty notice, loading view, bottom bar and bottom buttons come from this fragment's
        // root. The show and edit header layouts and their buttons come from the activity's head
        // view, which all tabs share.
        mEmptyNofityLayout = viewRoot.findViewById(R.id.container_empty_data_relative_layout);
        mLoadingDialog = viewRoot.findViewById(R.id.my_collection_progress);
        TypedArray type = getActivity().getTheme().obtainStyledAttributes(
                new int[]{
                        // 0
                        R.attr.collection_title_selec_color,
                        // 1
                        R.attr.collection_title_no_color,});
        type.recycle();
        MyCollectionActivity tActivity = (MyCollectionActivity) getActivity();
        View tHeadView = tActivity.getHeadView();

        mShowStatusRelativeLayout = (RelativeLayout) tHeadView.findViewById(R.id.show_status_relative_layout);
        mEditStatusRelativeLayout = (RelativeLayout) tHeadView.findViewById(R.id.edit_status_relative_layout);

        mEditBottomLinearLayout = (LinearLayout) viewRoot.findViewById(R.id.collectionEditLinearLayout);
        headEditButton = (Button) tHeadView.findViewById(R.id.head_edit_button);
        headCancelButton = (Button) tHeadView.findViewById(R.id.head_cancel_button);
        // Only the active tab registers itself as click listener on the shared header buttons.
        // Otherwise one tab's listener could replace another's.
        int tPosition = ((MyCollectionActivity) getActivity()).getPosition() == 0 ? 2 : 3;
        if (mCollectType == tPosition) {
            headEditButton.setOnClickListener(this);
            headCancelButton.setOnClickListener(this);
        }

        bottomDeleteButton = (Button) viewRoot.findViewById(R.id.bottom_delete_button);
        // Delete button. With nothing selected it shows a toast. If both adapters report
        // everything selected, it asks the delete-all question; otherwise it asks the plain delete
        // question. Exceptions in this handler are swallowed.
        bottomDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!mCollectionLiveAdapter.isSelectItem() && !mCollectionVodAdapter.isSelectItem()) {
                        Toast.makeText(getActivity(), "请选择删除项", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mCollectionLiveAdapter.isSelectAllItem() && mCollectionVodAdapter.isSelectAllItem()) {
                            LikeIosDialog deleteCommitDialog = new LikeIosDialog(
                                    getActivity());
                            deleteCommitDialog.setmUserDefinedMsg("确认删除所有收藏？");
                            deleteCommitDialog
                                    .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                        @Override
                                        public void onCertainButtonClick() {
                                            // Delete-all clears the matching bucket before the
                                            // adapter deletes. The posted HANDLER_DELETE_ALL then
                                            // rereads everything, and that reload leaves edit mode
                                            // through handleReadDataSuccess when this tab is
                                            // active.
                                            if (mCollectType == 0) {
                                                mCollectionLiveAdapter.deleteSelec(false);
                                            } else {
                                                if (mCollectType == 1) {
                                                    mFieids.clear();
                                                } else if (mCollectType == 2) {
                                                    mVideos.clear();
                                                } else if (mCollectType == 3) {
                                                    mSingleVideos.clear();
                                                }
                                                mCollectionVodAdapter.deleteSelec();
                                            }
                                            if (mHandler != null) {
                                                mHandler.sendEmptyMessage(HANDLER_DELETE_ALL);
                                            }
                                        }

                                        @Override
                                        public void onCancleButtonClick() {
                                        }
                                    });
                            deleteCommitDialog.show();
                        } else {
                            LikeIosDialog deleteCommitDialog = new LikeIosDialog(getActivity());
                            deleteCommitDialog.setmUserDefinedMsg("确认删除收藏？");
                            deleteCommitDialog
                                    .setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                                        @Override
                                        public void onCertainButtonClick() {
                                            // A partial delete removes the selected rows and then
                                            // calls initEditStatus directly, since no reload
                                            // follows.
                                            if (mCollectType == 0) {
                                                mCollectionLiveAdapter.deleteSelec(false);
                                            } else {
                                                mCollectionVodAdapter.deleteSelec();
                                            }
                                            initEditStatus();
                                        }

                                        @Override
                                        public void onCancleButtonClick() {
                                        }
                                    });
                            deleteCommitDialog.show();

                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        selecAllButton = (Button) viewRoot.findViewById(R.id.select_all);
        // The button's current label is the select state. Pressing "取消全选" deselects everything in
        // both adapters and greys the delete button; pressing "全选" selects everything.
        selecAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ("取消全选".equals(selecAllButton.getText())) {
                        selecAllButton.setText("全选");
                        mCollectionVodAdapter.setSelectAll(false);
                        mCollectionLiveAdapter.setSelectAll(false);
                        bottomDeleteButton.setText("删除");
                        bottomDeleteButton.setBackgroundColor(getResources().getColor(
                                R.color.btn_bg_gray));
                    } else {
                        selecAllButton.setText("取消全选");
                        mCollectionVodAdapter.setSelectAll(true);
                        mCollectionLiveAdapter.setSelectAll(true);
                        // The count is taken after selection, so with 7 rows the button reads
                        // "删除(7)".
                        int num = mCollectionVodAdapter.numSelectItem() + mCollectionLiveAdapter.numSelectItem();
                        bottomDeleteButton.setText("删除(" + num + ")");
                        bottomDeleteButton.setBackgroundColor(getResources().getColor(
                                R.color.btn_bg_red));
                    }
                    // Both adapters are notified because setSelectAll changed the state in both.
                    notifyLiveList();
                    notifyVodList();
                } catch (Exception e) {

                }


            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always drops edit mode and any selection. onPause runs before
        // onDestroy clears the header and bottom views.
        initEditStatus();
    }

    /**
     * 从数据库读取数据
     */
    private void readDataFromDB() {
        // Runs synchronously on the caller's thread. Clearing every list first means repeated
        // reloads never duplicate rows, and any exception becomes MSG_READ_DATA_FAIL.
        try {
            mLiveChannelBeans.clear();
            mVodCollectBeans.clear();
            mSingleVideos.clear();
            mVideos.clear();
            mFieids.clear();
            if (mCollectType == 0) {
                LiveChannelDao liveChannelDao = LiveChannelDao.getInstance(getActivity());
                // Live mode takes its count from the DAO and loads one page at offset mPage
                // through getLiveData.
                mDataSize = liveChannelDao.getSize();
                getLiveData();// 读取直播信息

            } else {
                DianboCollectionDao dianboCollectionDao = DianboCollectionDao.getInstance(getActivity());
                // A null result skips classification and slicing, so the vod lists stay empty.
                List<VodCollectBean> vodTemp = dianboCollectionDao.queryInfoLimit50();
                if (vodTemp != null) {
                    for (VodCollectBean bean : vodTemp) {
                        // Each bean goes into one bucket. A vsetid equal to the marker string goes
                        // to mSingleVideos; otherwise an empty or null fieid goes to mVideos, and
                        // anything else to mFieids. A null vsetid throws here, which the catch
                        // turns into MSG_READ_DATA_FAIL.
                        if (bean.getVsetid().equals("danshipingid")) {
                            mSingleVideos.add(bean);
                        } else if (!bean.getVsetid().equals("danshipingid")
                                && (bean.getFieid() == null || bean.getFieid().equals(""))) {
                            mVideos.add(bean);
                        } else if (!bean.getVsetid().equals("danshipingid") && bean.getFieid() != null
                                && !bean.getFieid().equals("")) {
                            mFieids.add(bean);
                        }
                    }
                    // Only the bucket matching mCollectType is paged into mVodCollectBeans, which is
                    // the list the vod adapter was built with. mDataSize is that bucket's size,
                    // not the total read.
                    if (mCollectType == 3) {
                        mDataSize = mSingleVideos.size();
                        getSingleVideo();
                    } else if (mCollectType == 2) {
                        mDataSize = mVideos.size();
                        getVideos();
                    } else if (mCollectType == 1) {
                        mDataSize = mFieids.size();
                        getFieids();
                    }
                }
            }
            // Pull-to-load is offered only when there are more rows than one page.
            if (mDataSize <= mPageSize) {
                mXlvCollects.setPullLoadEnable(false);
            } else {
                mXlvCollects.setPullLoadEnable(true);
            }
            if (mHandler != null) {
                // UI work is posted rather than done here, so it runs on the handler's thread
                // after the current call returns.
                mHandler.sendEmptyMessage(MSG_READ_DATA_SUCCESS);
            }
        } catch (Exception e) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_READ_DATA_FAIL);
            }
            e.printStackTrace();
        }
    }

    /**
     * 重置为非编辑模式
     */
    private void initEditStatus() {
        // Back to display mode: the show header is visible, the edit header invisible and the
        // bottom bar gone. Callers must run this while the header and bottom views are still set,
        // before onDestroy nulls them.
        mIsDeleteItemStatus = false;
        mShowStatusRelativeLayout.setVisibility(View.VISIBLE);
        mEditStatusRelativeLayout.setVisibility(View.INVISIBLE);
        mEditBottomLinearLayout.setVisibility(View.GONE);
        // Only the adapter for the current type is unselected, taken out of delete mode and
        // redrawn.
        if (mCollectType == 0) {
            if (null != mCollectionLiveAdapter) {
                mCollectionLiveAdapter.setSelectAll(false);
                mCollectionLiveAdapter.setDeleleItemProperty(false);
                mCollectionLiveAdapter.notifyDataSetChanged();
            }
        } else {
            if (null != mCollectionVodAdapter) {
                mCollectionVodAdapter.setSelectAll(false);
                mCollectionVodAdapter.setDeleleItemProperty(false);
                mCollectionVodAdapter.notifyDataSetChanged();
            }
        }
        // Restores the idle labels and the grey delete button, matching the state when nothing is
        // selected.
        bottomDeleteButton.setText("删除");
        bottomDeleteButton.setBackgroundColor(getResources().getColor(R.color.btn_bg_gray));
        selecAllButton.setText("全选");
    }

    public void registerBoradcastReceiver() {
        try {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter
                    .addAction("android.net.conn.CONNECTIVITY_CHANGE");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void unRegisterBoradcastReceiver() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are removed before the fields are nulled, so no queued handler case
        // runs against cleared views. The handler is then nulled, which the mHandler != null
        // checks rely on.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mShowStatusRelativeLayout = null;
        mEditStatusRelativeLayout = null;
        mShowStatusRelativeLayout = null;
        mEditStatusRelativeLayout = null;
        mEditBottomLinearLayout = null;
        // Lists are cleared and dropped, so any later access through these fields fails rather
        // than showing stale data.
        if (mLiveChannelBeans != null) {
            mLiveChannelBeans.clear();
            mLiveChannelBeans = null;
        }
        if (mVodCollectBeans != null) {
            mVodCollectBeans.clear();
            mVodCollectBeans = null;
        }
        mCollectionVodAdapter = null;
        mXlvCollects = null;
        mCollectionLiveAdapter = null;
        mEmptyNofityLayout = null;
        selecAllButton = null;
        unRegisterBoradcastReceiver();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_edit_button:
                // Edit mode is entered only when the list has rows and the fragment is not already
                // editing. Otherwise the press does nothing.
                if (mIsVideoContainerEmpty || mIsDeleteItemStatus) {

                } else {
                    // Swaps to the edit header, slides the bottom bar up, puts both adapters into
                    // delete mode and redraws the active list.
                    mIsDeleteItemStatus = true;
                    mShowStatusRelativeLayout.setVisibility(View.INVISIBLE);
                    mEditStatusRelativeLayout.setVisibility(View.VISIBLE);
                    mEditBottomLinearLayout.setVisibility(View.VISIBLE);
                    Animation animationUp = AnimationUtils.loadAnimation(getActivity(),
                            R.anim.bottom_up);
                    mEditBottomLinearLayout.startAnimation(animationUp);
                    if (mCollectionVodAdapter != null) {
                        mCollectionVodAdapter.setDeleleItemProperty(true);
                    }
                    if (mCollectionLiveAdapter != null) {
                        mCollectionLiveAdapter.setDeleleItemProperty(true);
                    }
                    if (mCollectType == 0) {
                        notifyLiveList();
                    } else {
                        notifyVodList();
                    }
                }
                break;
            case R.id.head_cancel_button:
                // Cancel acts only while editing.
                if (!mIsDeleteItemStatus) {

                } else {
                    mIsDeleteItemStatus = false;
                    mShowStatusRelativeLayout.setVisibility(View.VISIBLE);
                    mEditStatusRelativeLayout.setVisibility(View.INVISIBLE);
                    Animation animationDown = AnimationUtils.loadAnimation(getActivity(),
                            R.anim.bottom_down);
                    // The bar is hidden and the labels reset at the animation's end, so the
                    // slide-down stays visible before the bar becomes GONE.
                    animationDown.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {


                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mEditBottomLinearLayout.setVisibility(View.GONE);
                            selecAllButton.setText("全选");
                            bottomDeleteButton.setText("删除");
                            bottomDeleteButton.setBackgroundColor(getResources().getColor(
                                    R.color.btn_bg_gray));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mEditBottomLinearLayout.startAnimation(animationDown);
                    // Both adapters leave delete mode and drop their selection at once, while the
                    // bar is still animating out.
                    if (mCollectionVodAdapter != null) {
                        mCollectionVodAdapter.setDeleleItemProperty(false);
                        mCollectionVodAdapter.setSelectAll(false);
                    }
                    if (mCollectionLiveAdapter != null) {
                        mCollectionLiveAdapter.setDeleleItemProperty(false);
                        mCollectionLiveAdapter.setSelectAll(false);
                    }
                    if (mCollectType == 0) {
                        notifyLiveList();
                    } else {
                        notifyVodList();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the host hand over new header buttons. Only the active tab takes them, registers as
     * their listener, re-syncs the edit button colour and leaves edit mode.
     */
    public void setButton(Button buttonEdit, Button buttonCancel) {
        int tPosition = ((MyCollectionActivity) getActivity()).getPosition() == 0 ? 2 : 3;
        if (mCollectType == tPosition) {
            headEditButton = buttonEdit;
            headCancelButton = buttonCancel;
            headEditButton.setOnClickListener(this);
            headCancelButton.setOnClickListener(this);
            visibilityWithDataChange();
            initEditStatus();
        }
    }

    private void getLiveData() {
        LiveChannelDao liveChannelDao = LiveChannelDao.getInstance(getActivity());
        // Loads one page at offset mPage. A null result leaves mLiveChannelBeans empty.
        List<LiveChannelBean> liveTemp = liveChannelDao.queryInfoLimit20(mPage);
        if (liveTemp != null) {
            mLiveChannelBeans.addAll(liveTemp);
        }
    }

    /**
     * Copies indices mPage to min(mPage + mPageSize, mDataSize) - 1. With mPage 0 and 45 single
     * videos it copies 0 to 19, and with 12 it copies 0 to 11. mDataSize must equal
     * mSingleVideos.size(), which readDataFromDB sets just before calling this.
     */
    private void getSingleVideo() {
        int tCount = mPage + mPageSize;
        if (tCount >= mDataSize) {
            tCount = mDataSize;
        }
        for (int i = mPage; i < tCount; i++) {
            mVodCollectBeans.add(mSingleVideos.get(i));
        }
    }

    /**
     * Same slice as getSingleVideo, over mVideos. It relies on mDataSize having been set to
     * mVideos.size().
     */
    private void getVideos() {
        int tCount = mPage + mPageSize;
        if (tCount >= mDataSize) {
            tCount = mDataSize;
        }
        for (int i = mPage; i < tCount; i++) {
            mVodCollectBeans.add(mVideos.get(i));
        }
    }

    /**
     * Same slice over mFieids, bounded by mDataSize, which readDataFromDB sets to mFieids.size().
     */
    private void getFieids() {
        int tCount = mPage + mPageSize;
        if (tCount >= mDataSize) {
            tCount = mDataSize;
        }
        for (int i = mPage; i < tCount; i++) {
            mVodCollectBeans.add(mFieids.get(i));
        }
    }
}
