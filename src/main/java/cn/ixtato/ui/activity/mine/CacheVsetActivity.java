/*
 * Shows the cached videos of one video set and lets the user play them or delete them.
 * initViewsAndEvents reads the set bean from the "vset" intent extra, asks CacheVsetPresenterImpl
 * to load it, and wires the list, header and bottom buttons. Items arrive through the
 * CacheVsetView callback loadData, and the delete callbacks return the screen to browse mode.
 * Playback goes through a local web server, started only while AppContext.isWebServerRun is false,
 * using a URL made from the device's IPv4 address, WebService.PORT and the item's saved path. Edit
 * mode is tracked in mIsDeleteItemStatus and mirrored in AppContext.cacheIsDeleteFlag; it puts the
 * adapter into selection mode and blocks item clicks until it is left.
 */
package cn.ixtato.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.ixtato.AppContext;
import cn.ixtato.common.library.base.BaseAppCompatActivity;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.data.db.dao.gdservice.DbServiceDownload;
import cn.ixtato.presenter.impl.CacheVsetPresenterImpl;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.services.WebService;
import cn.ixtato.ui.activity.VodPlayFullActivity;
import cn.ixtato.ui.adapter.mine.CacheVsetAdapter;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.view.mine.CacheVsetView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.M3u8ServerUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.lemon.android.animation.LemonAnimationUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 已缓存视频集列表
 *
 */
public class CacheVsetActivity extends BaseActivity implements CacheVsetView, View.OnClickListener {
    /**
     * Video set passed in the "vset" extra. It stays null if that extra is missing or is not a
     * DownLoadBean; the title then keeps its layout text and the presenter still receives null.
     */
    private DownLoadBean						vsetBean;

    // Default value
    private static final int					sDefaultValue					= R.style.ResourceBlueStyle;

    /**
     * Preference key for the stored theme resource id; when the key is absent, getPersistStyle
     * falls back to ResourceBlueStyle.
     */
    private static final String					sStyleKey						= "StyleKey";

    /**
     * Reads from the app's default shared preferences, so any theme id stored under this key
     * applies the next time this screen is created.
     */
    private int getPersistStyle() {
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(sStyleKey, sDefaultValue);
    }

    @BindView(R.id.head_back_button)
    Button									head_back_button;
    @BindView(R.id.head_title_text)
    TextView								head_title_text;
    @BindView(R.id.show_status_relative_layout)
    RelativeLayout							show_status_relative_layout;
    @BindView(R.id.head_edit_button)
    Button									head_edit_button;
    @BindView(R.id.edit_status_relative_layout)
    RelativeLayout							edit_status_relative_layout;
    @BindView(R.id.collectionEditLinearLayout)
    LinearLayout							collectionEditLinearLayout;
    @BindView(R.id.head_cancel_button)
    Button									head_cancel_button;

    /**
     * When true, a tapped row plays its click animation first and starts playback only when that
     * animation ends.
     */
    private boolean							mIsUseClickAnimation			= true;

    /**
     * What code of the handler message that re-enables item clicks; MSG_CLICK_DURATION is its
     * delay in milliseconds.
     */
    private static final int				MSG_CLICK						= 55523;	// 这里发送消息的id
    private static final int				MSG_CLICK_DURATION				= 2000;	// 点击间隔时长
    /**
     * Cleared by an accepted item click and set back by mHandler 2000 ms later, so taps inside
     * that window are ignored.
     */
    private Boolean							mCanClickBoolean				= true;

    // 已缓存视频列表
    @BindView(R.id.cache_vset_listview)
    XListView								cache_vset_listview;
    private CacheVsetAdapter				mCachedListViewAdapter;
    @BindView(R.id.bottom_delete_button)
    Button									bottom_delete_button;
    @BindView(R.id.select_all)
    Button									select_all;
    // 是否处于编辑状态
    private boolean							mIsDeleteItemStatus				= false;

    /**
     * Cached items of this set, indexed by list position minus one; loadData replaces it, and
     * startCacheForMedia removes entries whose files are gone.
     */
    private List<DownLoadBean>				mCachedBeans					= new ArrayList<DownLoadBean>();				// 当前剧集已缓存的数据
    CacheVsetPresenterImpl					mCacheVsetPresenterImpl;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        // setTheme only affects views created after it runs, so the stored theme is applied here
        // before the layout id is handed back. The global context set here is the one
        // startCacheForMedia uses for its toast.
        AppContext.mContext = this;
        setTheme(getPersistStyle());
        return R.layout.activity_cache_vset;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
        mCacheVsetPresenterImpl = new CacheVsetPresenterImpl(this, this);
        // The extra is checked with instanceof, so a missing extra or one of a different type
        // leaves vsetBean null instead of throwing.
        Serializable obj = getIntent().getSerializableExtra("vset");
        if (obj instanceof DownLoadBean) {
            vsetBean = (DownLoadBean) obj;
        }
        if (vsetBean != null && !TextUtils.isEmpty(vsetBean.getVsetName())) {
            head_title_text.setText(vsetBean.getVsetName());
        }
        // The presenter gets the set bean even when it is null; the items come back through
        // loadData.
        mCacheVsetPresenterImpl.loadData(vsetBean);
        initView();
    }

    public void initView() {
        // The shared flag is set before the service is started, so later screens skip the start
        // even if the service has not come up yet. The local server is what the http playback URLs
        // in startCacheForMedia point at.
        if (!AppContext.isWebServerRun) {
            AppContext.isWebServerRun = true;
            //启动webservice
            Intent intent = new Intent(this, WebService.class);
            startService(intent);
        }
        TypedArray type = getTheme().obtainStyledAttributes(new int[] { R.attr.collection_title_selec_color, R.attr.collection_title_no_color });
        type.recycle();
        // 频道集数列表
        cache_vset_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-load and pull-to-refresh are both turned off, so gestures never reload this
        // list.
        cache_vset_listview.setPullLoadEnable(false);
        cache_vset_listview.setPullRefreshEnable(false);
        head_back_button.setOnClickListener(this);
        head_edit_button.setOnClickListener(this);
        head_cancel_button.setOnClickListener(this);
        select_all.setOnClickListener(this);
        bottom_delete_button.setOnClickListener(this);
        mCachedListViewAdapter = new CacheVsetAdapter(this, bottom_delete_button, select_all);
        mCachedListViewAdapter.setItems(mCachedBeans);
        cache_vset_listview.setAdapter(mCachedListViewAdapter);
        // A tap is accepted only when edit mode is off, the position is between 1 and the item
        // count, and no tap was accepted in the last 2000 ms. Position 0 is not a cached item, so
        // position n maps to index n - 1; for example, position 1 plays the first bean.
        cache_vset_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 防止短时间内重复点击
                if (!mIsDeleteItemStatus && position >= 1 && position <= mCachedBeans.size() && mCanClickBoolean) {
                    // Taps are blocked and the re-enable is scheduled; removing any pending
                    // MSG_CLICK first leaves a single timer running.
                    mCanClickBoolean = false;
                    mHandler.removeMessages(MSG_CLICK);
                    mHandler.sendEmptyMessageDelayed(MSG_CLICK, MSG_CLICK_DURATION);
                    if (mIsUseClickAnimation) {
                        // position is final so the animation callback can start the same row once
                        // the animation has finished.
                        LemonAnimationUtils.doingClickAnimation(view, new LemonAnimationUtils.DoingAnimationListener() {
                            @Override
                            public void onDoingAnimationEnd() {
                                startCacheForMedia(position);
                            }
                        });
                    } else {
                        startCacheForMedia(position);
                    }
                }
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void loadData(List<DownLoadBean> mAllCacheBeans, List<DownLoadBean> mCacheBeans) {
        // Keeps the second list as this set's items; startCacheForMedia reads it by position - 1.
        this.mCachedBeans = mCacheBeans;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 恢复可点击状态
                case MSG_CLICK:
                    mCanClickBoolean = true;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_button:
                // Hands result code 102 back to the launching activity before closing.
                setResult(102);
                finish();
                break;
            case R.id.head_edit_button:
                // The delete button goes back to its gray label without a count on every press,
                // even if edit mode is already on.
                bottom_delete_button.setText("删除");
                bottom_delete_button.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_gray));
                if (!mIsDeleteItemStatus) {
                    mIsDeleteItemStatus = true;
                    show_status_relative_layout.setVisibility(View.INVISIBLE);
                    edit_status_relative_layout.setVisibility(View.VISIBLE);
                    collectionEditLinearLayout.setVisibility(View.VISIBLE);
                    Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
                    collectionEditLinearLayout.startAnimation(animationUp);
                    // Edit mode is also recorded in the global flag; hiddenHeadCancel and
                    // initEditStatus clear it again.
                    AppContext.cacheIsDeleteFlag = true;
                    mCachedListViewAdapter.setDeleleItemProperty(true);
                    mCachedListViewAdapter.setNoNeedToUpdateUI();
                    mCachedListViewAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.head_cancel_button:
                hiddenHeadCancel();
                break;
            case R.id.select_all:
                try {
                    // The current label sets the direction. "取消全选" means all items are selected,
                    // so this press clears the selection. Any other label selects all and shows
                    // the count, for example "删除(5)" when five items are selected.
                    if ("取消全选".equals(select_all.getText())) {
                        select_all.setText("全选");
                        mCachedListViewAdapter.setSelectAll(false);
                        bottom_delete_button.setText("删除");
                        bottom_delete_button.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_gray));
                    } else {
                        select_all.setText("取消全选");
                        mCachedListViewAdapter.setSelectAll(true);
                        bottom_delete_button.setText("删除" + "(" + mCachedListViewAdapter.numSelectItem() + ")");
                        bottom_delete_button.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_red));
                    }
                    mCachedListViewAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                break;
            case R.id.bottom_delete_button:
                delClick();
                break;
            default:
                break;
        }
    }

    /**
     * 删除所有数据
     */
    @Override
    public void delAllData() {
        // Both delete callbacks end the same way, returning the screen to browse mode through
        // initEditStatus.
        initEditStatus();
    }

    /**
     * 删除已选数据
     */
    @Override
    public void delSelecteData() {
        initEditStatus();
    }

    /**
     * With nothing selected, only a toast is shown. With every item selected, the dialog asks
     * about deleting all cached videos and then calls the presenter's delAllData; otherwise it
     * asks about the selection and calls delSelecteData. Cancel does nothing, and leaving edit
     * mode is left to the view's delete callbacks.
     */
    public void delClick() {
        try {
            if (mCachedListViewAdapter.isSelectItem()) {
                if (mCachedListViewAdapter.isSelectAllItem()) {
                    LikeIosDialog deleteCommitDialog = new LikeIosDialog(this);
                    deleteCommitDialog.setmUserDefinedMsg("确认删除所有缓存视频？");
                    deleteCommitDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                        @Override
                        public void onCertainButtonClick() {
                            mCacheVsetPresenterImpl.delAllData(mCachedListViewAdapter);
                        }

                        @Override
                        public void onCancleButtonClick() {

                        }
                    });
                    deleteCommitDialog.show();
                } else {
                    LikeIosDialog deleteCommitDialog = new LikeIosDialog(this);
                    deleteCommitDialog.setmUserDefinedMsg("确认删除缓存视频？");
                    deleteCommitDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                        @Override
                        public void onCertainButtonClick() {
                            mCacheVsetPresenterImpl.delSelecteData(mCachedListViewAdapter);
                        }

                        @Override
                        public void onCancleButtonClick() {

                        }
                    });
                    deleteCommitDialog.show();
                }
            } else {
                Toast.makeText(this, "请选择删除项", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The global flag is cleared even when edit mode is not on. The header switches back at once,
     * and the adapter drops selection mode and all selections right away. The bottom bar slides
     * down and is set to GONE, with its select-all label reset, only when the animation ends.
     */
    public void hiddenHeadCancel() {
        try {
            AppContext.cacheIsDeleteFlag = false;
            if (mIsDeleteItemStatus) {
                mIsDeleteItemStatus = false;
                show_status_relative_layout.setVisibility(View.VISIBLE);
                edit_status_relative_layout.setVisibility(View.INVISIBLE);
                Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
                animationDown.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        collectionEditLinearLayout.setVisibility(View.GONE);
                        select_all.setText("全选");
                    }
                });
                collectionEditLinearLayout.startAnimation(animationDown);
                mCachedListViewAdapter.setDeleleItemProperty(false);
                mCachedListViewAdapter.setSelectAll(false);
                // 自动去更新UI
                mCachedListViewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 播放缓存地址
     */
    private void startCacheForMedia(int pos) {
        try {
            // Checked again here because the click animation can finish after edit mode has been
            // entered.
            if (!mIsDeleteItemStatus) {
                StringBuffer sBuffer = new StringBuffer();
                sBuffer.append("http://").append(M3u8ServerUtils.getLocalIpAddressIpv4()).append(":").append(WebService.PORT);
                String playUrl = sBuffer.toString() + mCachedBeans.get(pos - 1).getDownSaveUrl();
                Intent intent = new Intent();// 传递的参数
                // 预算一下该缓存文件是否存在
                String tempurl = playUrl.replace("://", "::");
                int startIndex = tempurl.indexOf('/');
                String cachepath = playUrl.substring(startIndex + 1, playUrl.lastIndexOf('/'));
                // A missing directory means the cached files are gone: a toast is shown, the
                // database record keyed by the item's pid is deleted, and the row is dropped from
                // the in-memory list.
                if (!new File(cachepath).exists()) {
                    // 该缓存地址不存在,提示并删除记录
                    ToastTools.showLong(AppContext.mContext, "找不到该条视频");
                    DbServiceDownload dbServiceDownload = DbServiceDownload.getInstance(this);
                    // 获取当前视频对应的id 删除数据库
                    dbServiceDownload.deleteNote(mCachedBeans.get(pos - 1).getPid());
                    mCachedBeans.remove(pos - 1);
                    mCachedListViewAdapter.notifyDataSetInvalidated();
                } else {
                    // The player receives the set id, item pid, local playback URL, image URL and
                    // name in a parcelable under the "cacheData" key.
                    VodPlayBean vodPlayBean = new VodPlayBean(mCachedBeans.get(pos - 1).getVsetId(), "",
                            "",
                            3, "",
                            mCachedBeans.get(pos - 1).getPid(), playUrl, false, mCachedBeans.get(pos - 1).getImgUrl(), mCachedBeans.get(pos - 1).getName());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("cacheData", vodPlayBean);
                    intent.putExtras(bundle);
                    Logs.e("离线视频集播放地址", "url = " + playUrl);
                    intent.setClass(CacheVsetActivity.this, VodPlayFullActivity.class);
                    CacheVsetActivity.this.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns to browse mode without animation after a deletion. Both flags are cleared, the
     * header is shown, the adapter selection is cleared, and both bottom labels are restored. The
     * bottom bar is set INVISIBLE, so unlike in hiddenHeadCancel it keeps its layout space.
     */
    private void initEditStatus() {
        AppContext.cacheIsDeleteFlag = false;
        mIsDeleteItemStatus = false;
        show_status_relative_layout.setVisibility(View.VISIBLE);
        edit_status_relative_layout.setVisibility(View.INVISIBLE);
        collectionEditLinearLayout.setVisibility(View.INVISIBLE);
        // The null check lets this run even before initView has created the adapter.
        if(mCachedListViewAdapter != null) {
            mCachedListViewAdapter.setDeleleItemProperty(false);
            mCachedListViewAdapter.setSelectAll(false);
            mCachedListViewAdapter.notifyDataSetChanged();
        }
        bottom_delete_button.setText("删除");
        bottom_delete_button.setBackgroundColor(mContext.getResources().getColor(R.color.btn_bg_gray));
        select_all.setText("全选");
    }
}
