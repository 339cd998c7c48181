/*
 * Shows the list of finished downloads, the count of unfinished ones, and storage usage, and lets
 * the user select and delete entries. The presenter loads data in onResume and calls back into the
 * render methods, and the adapter reports selection changes through selectListener. A downloader
 * listener is registered between onViewCreated and onDestroyView, and each completed download
 * triggers a reload. The edit, select-all and delete buttons keep their state in their own labels
 * and colours, and onPause resets those labels and colours.
 */
package cn.ixtato.ui.fragment.download;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtato.common.library.newbase.BaseComponentFragment;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.downloader.BaseDownloadTask;
import cn.ixtato.downloader.FileDownloadListener;
import cn.ixtato.downloader.FileDownloader;
import cn.ixtato.newpresenter.DownloadedVideoPresenter;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.ui.activity.download.DownloadingActivity;
import cn.ixtato.ui.adapter.download.DownloadedVideoAdapter;
import cn.ixtato.ui.adapter.download.SelectListener;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.view.DownloadedVideoView;
import cn.ixtato.utils.StorageUtil;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

public class DownloadedVideoFragment extends BaseComponentFragment<DownloadedVideoPresenter> implements DownloadedVideoView {

    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.head_edit_button)
    Button btnEdit;
    @BindView(R.id.lay_content)
    RelativeLayout layContent;
    @BindView(R.id.collectionEditLinearLayout)
    LinearLayout editLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.textview_progress)
    TextView tvStorage;
    @BindView(R.id.select_all)
    Button btnSelectAll;
    @BindView(R.id.bottom_delete_button)
    Button btnDelete;
    @BindView(R.id.layout_tip)
    RelativeLayout layTip;
    @BindView(R.id.cache_cacheing_layout)
    View uncompleteView;
    @BindView(R.id.textview_progress2)
    TextView textviewProgress2;
    @BindView(R.id.no_net_bottom)
    RelativeLayout noNetBottom;

    /**
     * Created in initRecyclerView during onCreateView, so the click handlers and onPause rely on
     * the view having been created first.
     */
    private DownloadedVideoAdapter mAdapter;

    public DownloadedVideoFragment() {
    }

    public static DownloadedVideoFragment newInstance() {
        return new DownloadedVideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded_video, container, false);
        // Binding must come before initViewAndEvent, which uses recyclerView.
        ButterKnife.bind(this, view);
        initViewAndEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ControllerUI.getInstance().setmIsMicroVideoTab(false);
        // Paired with the removal in onDestroyView, so completion callbacks only arrive while this
        // fragment's views exist.
        FileDownloader.getImpl().addListener(taskDownloadListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        ControllerUI.getInstance().setmIsMicroVideoTab(false);
        // Reloads on every resume, so the list reflects downloads that finished or were deleted
        // while another screen was shown.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileDownloader.getImpl().removeListener(taskDownloadListener);
    }

    private void initData() {
        // The presenter can be null here, and then nothing is loaded.
        if (mPresenter != null) {
            mPresenter.loadList();
        }
    }

    public void loadStorage() {
        tvStorage.setText(StorageUtil.getPhotoSize(mContext));
    }

    private void initViewAndEvent() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DownloadedVideoAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        // The adapter reports selection counts and completed deletions back through
        // selectListener.
        mAdapter.setListener(selectListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Puts the delete and select-all buttons back to their idle labels and grey colour when
        // the fragment pauses.
        btnDelete.setText("删除");
        btnDelete.setBackgroundColor(Color.parseColor("#cccccc"));
        btnSelectAll.setText("全选");
        mAdapter.onDownPause();
    }

    @OnClick(R.id.head_back_button)
    void onCloseClick(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.layout_uncompleted_size)
    void onClick() {
        Intent intent = new Intent(mContext, DownloadingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.select_all)
    void onSelectClick(View v) {
        // The button's current label serves as the select-all state: "全选" means nothing is fully
        // selected yet, so a click selects all and switches the label.
        if ("全选".equals(btnSelectAll.getText())) {
            mAdapter.selectAll();
            btnSelectAll.setText("取消全选");
        } else {
            mAdapter.unSelectAll();
            btnSelectAll.setText("全选");
        }
    }

    @OnClick(R.id.bottom_delete_button)
    void onDeleteClick(View v) {
        // With no selection the click does nothing. Otherwise the confirmation text depends on
        // whether every item is selected.
        if (mAdapter.hasItemSelected()) {
            String s;
            if (mAdapter.isSelectAll()) {
                s = getString(R.string.delete_all_confirm);
            } else {
                s = getString(R.string.delete_select_confirm);
            }
            LikeIosDialog deleteCommitDialog = new LikeIosDialog(mContext);
            deleteCommitDialog.setmUserDefinedMsg(s);
            deleteCommitDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {
                    // 确认
                    mAdapter.deleteSelectedTask();

                }

                @Override
                public void onCancleButtonClick() {

                }
            });
            deleteCommitDialog.show();
        }
    }

    @OnClick(R.id.head_edit_button)
    void onEditClick() {
        // The adapter's edit flag decides which way the toggle goes.
        if (mAdapter.edit) {
            btnEdit.setText("编辑");
            mAdapter.setEdit(false);
            Animation animationDown = AnimationUtils.loadAnimation(mContext, R.anim.bottom_down);
            animationDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The bar stays visible while it slides down and is hidden only once the
                    // animation finishes.
                    editLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            editLayout.startAnimation(animationDown);
        } else {
            btnEdit.setText("完成");
            mAdapter.setEdit(true);
            // Made visible before the slide-up starts, otherwise the animation would run on a view
            // that is not drawn.
            editLayout.setVisibility(View.VISIBLE);
            Animation animationUp = AnimationUtils.loadAnimation(mContext, R.anim.bottom_up);
            editLayout.startAnimation(animationUp);
        }
    }

    @Override
    public void renderList(final List<DownLoadBean> list) {
        mAdapter.setData(list);
        // Editing is only possible when there is at least one item. An empty list disables the
        // edit button.
        if (list.size() > 0) {
            btnEdit.setEnabled(true);
        } else {
            btnEdit.setEnabled(false);
        }
    }

    @Override
    public void renderUncompletedCount(int count) {
        // For a count of 3, the in-progress row is shown with the downloading_xx_video string
        // formatted with 3. A count of 0 or less hides the row.
        if (count > 0) {
            uncompleteView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.downloading_xx_video, count));
        } else {
            uncompleteView.setVisibility(View.GONE);
        }
    }

    @Override
    public void renderContent() {
        // renderContent and renderTip set layTip, textviewProgress2, noNetBottom and layContent to
        // opposite visibilities, so the two states exclude each other.
        loadStorage();
        layTip.setVisibility(View.GONE);
        btnEdit.setTextColor(mContext.getResources().getColor(R.color.material_blue_700));
        textviewProgress2.setVisibility(View.GONE);
        noNetBottom.setVisibility(View.GONE);
        layContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderTip() {
        // In the tip state the storage figure goes into textviewProgress2 instead of tvStorage,
        // and editing is disabled.
        textviewProgress2.setText(StorageUtil.getPhotoSize(mContext));
        layTip.setVisibility(View.VISIBLE);
        btnEdit.setTextColor(mContext.getResources().getColor(R.color.gray));
        textviewProgress2.setVisibility(View.VISIBLE);
        noNetBottom.setVisibility(View.VISIBLE);
        layContent.setVisibility(View.GONE);
        btnEdit.setEnabled(false);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Built when the fragment is constructed, so it already exists when onViewCreated registers
     * it. Only the completed callback acts.
     */
    private FileDownloadListener taskDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task) {

        }

        @Override
        public void connected(BaseDownloadTask originTask, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Reloads the list, so a newly finished download moves into this screen and the
            // uncompleted count drops.
            initData();
        }

        @Override
        protected void paused(BaseDownloadTask task) {

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {

        }
    };

    private SelectListener selectListener = new SelectListener() {

        @Override
        public void onSelectChanged(int selected, int total) {
            // For 2 of 5 selected, the button reads "删除(2)" on red and select-all reads "全选". For
            // 5 of 5, select-all switches to "取消全选". At 0 of 0 the two counts are also equal, so
            // that label is shown too.
            if (selected > 0) {
                btnDelete.setText("删除(" + selected + ")");
                btnDelete.setBackgroundColor(Color.RED);
            } else {
                btnDelete.setText("删除");
                btnDelete.setBackgroundColor(Color.parseColor("#cccccc"));
            }
            if (selected == total) {
                btnSelectAll.setText("取消全选");
            } else {
                btnSelectAll.setText("全选");
            }
        }

        @Override
        public void onDeleteSelected() {
            // Leaves edit mode after a deletion by resetting the label and hiding the bottom bar
            // without animation, then reloads the data.
            btnEdit.setText("编辑");
            editLayout.setVisibility(View.GONE);
            initData();
        }
    };
}
