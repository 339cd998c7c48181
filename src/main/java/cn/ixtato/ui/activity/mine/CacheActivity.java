/*
 * Lists finished downloads from CachePresenterImpl and lets the user play them, open them or
 * delete them. Each onResume asks the presenter to reload. The presenter answers through
 * refreshData with the count of unfinished items and two lists, and through setBottomShowProgress
 * with the status text. An edit mode, entered with the edit button and left with cancel or after a
 * partial delete, makes rows selectable through CachedListViewAdapter and mirrors that state in
 * AppContext.cacheIsDeleteFlag. Opening a single video builds a local http address served by
 * WebService and hands it to VodPlayFullActivity.
 */
package cn.ixtato.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import cn.ixtato.presenter.impl.CachePresenterImpl;
import cn.ixtato.restructure.vod.bean.VodPlayBean;
import cn.ixtato.services.WebService;
import cn.ixtato.ui.activity.VodPlayFullActivity;
import cn.ixtato.ui.adapter.mine.CachedListViewAdapter;
import cn.ixtato.ui.base.BaseActivity;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.view.mine.CacheView;
import cn.ixtato.ui.widget.XListView;
import cn.ixtato.utils.M3u8ServerUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载 (older layout): the finished downloads, one row per video set, with an entry to the
 * unfinished ones on top. A set opens its episode list; a single video plays from the local web
 * server that serves the cached files.
 */
public class CacheActivity extends BaseActivity implements CacheView, View.OnClickListener {

    @BindView(R.id.head_back_button)
    Button head_back_button;
    @BindView(R.id.cache_cacheing_layout)
    LinearLayout cache_cacheing_layout;
    @BindView(R.id.cache_cacheing_iv_background)
    ImageView cache_cacheing_iv_background;
    @BindView(R.id.video_cache_listview)
    XListView video_cache_listview;
    @BindView(R.id.bottom_delete_button)
    Button bottom_delete_button;
    @BindView(R.id.select_all)
    Button select_all;
    @BindView(R.id.cache_cacheing_num)
    TextView cache_cacheing_num;
    @BindView(R.id.show_status_relative_layout)
    RelativeLayout show_status_relative_layout;
    @BindView(R.id.head_edit_button)
    Button head_edit_button;
    @BindView(R.id.edit_status_relative_layout)
    RelativeLayout edit_status_relative_layout;
    @BindView(R.id.collectionEditLinearLayout)
    LinearLayout collectionEditLinearLayout;
    @BindView(R.id.head_cancel_button)
    Button head_cancel_button;
    @BindView(R.id.container_empty_data_relative_layout)
    RelativeLayout container_empty_data_relative_layout;
    @BindView(R.id.textview_progress)
    TextView textview_progress;
    @BindView(R.id.empty_image_view)
    ImageView empty_image_view;

    private CachePresenterImpl mCachePresenterImpl;
    private CachedListViewAdapter mCachedListViewAdapter;
    /**
     * The rows of the list. refreshData replaces this list, so the adapter is handed the new list
     * each time instead of relying on in-place updates.
     */
    private List<DownLoadBean> mCachedBeans = new ArrayList<DownLoadBean>();
    /**
     * True while edit mode is on; item taps then do nothing and the edit button is ignored.
     */
    private boolean mIsDeleteItemStatus;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        // Sets the shared AppContext.mContext to this activity each time the layout id is
        // requested.
        AppContext.mContext = this;
        return R.layout.activity_cache_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The cached files are played through the local web service, started once per process.
        if (!AppContext.isWebServerRun) {
            AppContext.isWebServerRun = true;
            startService(new Intent(this, WebService.class));
        }
        mCachePresenterImpl = new CachePresenterImpl(this, this);
        // Paging and pull-to-refresh are off, so the list is refilled only from the presenter.
        video_cache_listview.setPullLoadEnable(false);
        video_cache_listview.setPullRefreshEnable(false);
        head_back_button.setOnClickListener(this);
        head_edit_button.setOnClickListener(this);
        head_cancel_button.setOnClickListener(this);
        select_all.setOnClickListener(this);
        bottom_delete_button.setOnClickListener(this);
        cache_cacheing_layout.setOnClickListener(this);
        mCachedListViewAdapter = new CachedListViewAdapter(this, bottom_delete_button, select_all);
        mCachedListViewAdapter.setItems(mCachedBeans);
        video_cache_listview.setAdapter(mCachedListViewAdapter);
        video_cache_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list's header.
                if (!mIsDeleteItemStatus && position >= 1 && position <= mCachedBeans.size()) {
                    // Position 1 maps to the first row, index 0; the upper bound skips any
                    // position past the last row.
                    openCached(mCachedBeans.get(position - 1));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Downloads may have finished or been deleted on the screens this one opens.
        mCachePresenterImpl.loadData();
        mCachePresenterImpl.setBottomShowProgress();
    }

    @Override
    public void refreshData(int what, List<DownLoadBean> mListDownloadInfo, List<DownLoadBean> mListDownloadIng) {
        // The second list becomes the rows and the first goes to the adapter whole. what is the
        // number shown on the 正在缓存 bar, which hides when what is zero or less.
        mCachedBeans = mListDownloadIng;
        mCachedListViewAdapter.setAllDownLoadBean(mListDownloadInfo);
        mCachedListViewAdapter.setItems(mCachedBeans);
        mCachedListViewAdapter.notifyDataSetChanged();
        cache_cacheing_layout.setVisibility(what > 0 ? View.VISIBLE : View.GONE);
        cache_cacheing_num.setText("正在缓存(" + what + ")");
        // The empty view shows only when there are no rows and what is 0. For example, 0 rows with
        // what equal to 2 shows the 正在缓存(2) bar instead.
        container_empty_data_relative_layout.setVisibility(mCachedBeans.isEmpty() && what == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void delAllBack() {
        // Leaves edit mode before reloading, so the reloaded rows show no selection marks.
        initEditStatus();
        mCachePresenterImpl.loadData();
    }

    @Override
    public void setBottomShowProgress(String bottomShow) {
        textview_progress.setText(bottomShow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back_button:
                finish();
                break;
            case R.id.cache_cacheing_layout:
                startActivity(new Intent(this, CacheingActivity.class));
                break;
            case R.id.head_edit_button:
                // Edit mode cannot start on an empty list, or start again while it is already on.
                if (!mIsDeleteItemStatus && !mCachedBeans.isEmpty()) {
                    mIsDeleteItemStatus = true;
                    // This static flag mirrors mIsDeleteItemStatus for code outside this class,
                    // and initEditStatus clears both.
                    AppContext.cacheIsDeleteFlag = true;
                    show_status_relative_layout.setVisibility(View.INVISIBLE);
                    edit_status_relative_layout.setVisibility(View.VISIBLE);
                    collectionEditLinearLayout.setVisibility(View.VISIBLE);
                    collectionEditLinearLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_up));
                    mCachedListViewAdapter.setDeleleItemProperty(true);
                    mCachedListViewAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.head_cancel_button:
                initEditStatus();
                break;
            case R.id.select_all:
                // The button's own label holds the toggle state: any label other than 取消全选 means
                // the next tap selects all.
                boolean all = !"取消全选".equals(select_all.getText());
                select_all.setText(all ? "取消全选" : "全选");
                mCachedListViewAdapter.setSelectAll(all);
                // The count is read after setSelectAll, so it reflects the new selection.
                bottom_delete_button.setText(all ? "删除(" + mCachedListViewAdapter.numSelectItem() + ")" : "删除");
                mCachedListViewAdapter.notifyDataSetChanged();
                break;
            case R.id.bottom_delete_button:
                delClick();
                break;
            default:
                break;
        }
    }

    private void delClick() {
        // Nothing is asked until at least one row is selected.
        if (!mCachedListViewAdapter.isSelectItem()) {
            Toast.makeText(this, "请选择删除项", Toast.LENGTH_SHORT).show();
            return;
        }
        // Read before the dialog opens, so the branch taken on confirm matches the message the
        // dialog showed.
        final boolean all = mCachedListViewAdapter.isSelectAllItem();
        LikeIosDialog deleteCommitDialog = new LikeIosDialog(this);
        deleteCommitDialog.setmUserDefinedMsg(all ? "确认删除所有缓存视频？" : "确认删除缓存视频？");
        deleteCommitDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                if (all) {
                    // Deleting everything goes through the presenter. A partial delete is done by
                    // the adapter, then delAllBack leaves edit mode and reloads.
                    mCachePresenterImpl.delAll(mCachedListViewAdapter);
                } else {
                    mCachedListViewAdapter.deleteSelec();
                    delAllBack();
                }
            }

            @Override
            public void onCancleButtonClick() {
            }
        });
        deleteCommitDialog.show();
    }

    /**
     * Back to view mode, with nothing selected.
     */
    private void initEditStatus() {
        AppContext.cacheIsDeleteFlag = false;
        mIsDeleteItemStatus = false;
        show_status_relative_layout.setVisibility(View.VISIBLE);
        edit_status_relative_layout.setVisibility(View.INVISIBLE);
        collectionEditLinearLayout.setVisibility(View.GONE);
        mCachedListViewAdapter.setDeleleItemProperty(false);
        // The selection is cleared as well as hidden, and the button labels below are reset with
        // it.
        mCachedListViewAdapter.setSelectAll(false);
        mCachedListViewAdapter.notifyDataSetChanged();
        bottom_delete_button.setText("删除");
        select_all.setText("全选");
    }

    /**
     * A set opens its episodes; a single video plays its cached file, and a row whose file is
     * gone is dropped.
     */
    private void openCached(DownLoadBean bean) {
        // A non-empty vset id marks a set, and the whole bean goes to CacheVsetActivity under
        // "vset".
        if (!TextUtils.isEmpty(bean.getVsetId())) {
            Intent intent = new Intent(this, CacheVsetActivity.class);
            intent.putExtra("vset", bean);
            startActivity(intent);
            return;
        }
        String playUrl = "http://" + M3u8ServerUtils.getLocalIpAddressIpv4() + ":" + WebService.PORT + bean.getDownSaveUrl();
        // The folder of the saved file, up to and including the last slash: /sdcard/v/1/index.m3u8
        // gives /sdcard/v/1/. A null path gives an empty string.
        String cachepath = bean.getDownSaveUrl() == null ? "" : bean.getDownSaveUrl().substring(0, bean.getDownSaveUrl().lastIndexOf('/') + 1);
        // Only the folder's existence is checked, not the file itself. When the folder is gone,
        // the record is deleted by pid and the list reloads.
        if (!new File(cachepath).exists()) {
            ToastTools.showLong(this, "找不到该条视频");
            DbServiceDownload.getInstance(this).deleteNote(bean.getPid());
            mCachePresenterImpl.loadData();
            return;
        }
        // Built from the vset id, which is empty on this path, the pid, the local play address,
        // the saved image and the name.
        VodPlayBean vodPlayBean = new VodPlayBean(bean.getVsetId(), "", "", 3, "", bean.getPid(), playUrl, false,
                bean.getImgUrl(), bean.getName());
        Intent intent = new Intent(this, VodPlayFullActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cacheData", vodPlayBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onCommingEvent(EventCenter eventCenter) {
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
}
