/*
 * Shows the unfinished downloads that the presenter loads through renderList, one row each with a
 * progress bar and a state read live from FileDownloader. The fragment keeps the row list, the set
 * of selected pids and the edit flag, and the adapter reads all three on every bind, so each
 * change is followed by notifyDataSetChanged. A listener registered on FileDownloader while the
 * view exists refreshes rows on progress and state changes and reloads the list when a download
 * completes. The list is also reloaded on every resume and after each delete.
 */
package cn.ixtato.ui.fragment.download;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixtato.common.library.newbase.BaseComponentFragment;
import cn.ixtato.data.db.dao.gdbean.DownLoadBean;
import cn.ixtato.downloader.BaseDownloadTask;
import cn.ixtato.downloader.FileDownloadListener;
import cn.ixtato.downloader.FileDownloader;
import cn.ixtato.newpresenter.DownloadingPresenter;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.view.DownloadingView;
import cn.ixtato.utils.FinalBitmap;
import cn.ixtato.utils.VideoDownloadHelper;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 正在缓存: the downloads not finished yet, with their progress. A tap pauses a running download or
 * starts a paused one again; in edit mode taps select items for deletion.
 */
public class DownloadingFragment extends BaseComponentFragment<DownloadingPresenter> implements DownloadingView {

    /**
     * The bound views are set by ButterKnife.bind in onCreateView and cannot be used before it.
     */
    @BindView(R.id.head_edit_button)
    Button btnEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.all_pause_caching_botton)
    TextView btnPauseAll;
    @BindView(R.id.collectionEditLinearLayout)
    LinearLayout editLayout;
    @BindView(R.id.select_all)
    Button btnSelectAll;
    @BindView(R.id.bottom_delete_button)
    Button btnDelete;
    @BindView(R.id.lay_contents)
    View layoutContents;
    @BindView(R.id.layout_hint)
    View layoutHint;
    @BindView(R.id.head_title_text)
    TextView headTitleText;

    /**
     * Rows in display order, replaced wholesale by renderList; the adapter indexes into it
     * directly.
     */
    private final List<DownLoadBean> mList = new ArrayList<>();
    /**
     * Selected rows are kept as pids, so a selection follows the item rather than its position;
     * the set is emptied whenever the list reloads or edit mode toggles.
     */
    private final Set<String> mSelected = new HashSet<>();
    /**
     * In edit mode row taps toggle selection, and the check boxes and bottom bar are shown.
     */
    private boolean mEdit;
    private final DownloadingAdapter mAdapter = new DownloadingAdapter();

    public static DownloadingFragment newInstance() {
        return new DownloadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with removeListener in onDestroyView, so the listener is held only while the
        // views it updates exist, and a recreated view registers it once again rather than twice.
        FileDownloader.getImpl().addListener(taskDownloadListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so downloads started or finished on other screens show up on
        // return.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FileDownloader.getImpl().removeListener(taskDownloadListener);
    }

    private void initData() {
        // Skips the load when no presenter has been set.
        if (mPresenter != null) {
            mPresenter.loadData();
        }
    }

    @Override
    public void renderList(List<DownLoadBean> downLoadBeans) {
        mList.clear();
        mList.addAll(downLoadBeans);
        // Old selections are dropped because the new list may not hold those pids.
        mSelected.clear();
        onSelectChanged();
        mAdapter.notifyDataSetChanged();
        boolean empty = mList.isEmpty();
        btnEdit.setEnabled(!empty);
        layoutHint.setVisibility(empty ? View.VISIBLE : View.GONE);
        layoutContents.setVisibility(empty ? View.GONE : View.VISIBLE);
        // An empty list leaves edit mode through the same toggle the button uses, so the button
        // text and bottom bar go back to normal.
        if (empty && mEdit) {
            onEditClick(btnEdit);
        }
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @OnClick(R.id.head_back_button)
    void onCloseClick(View v) {
        getActivity().finish();
    }

    @OnClick(R.id.head_edit_button)
    void onEditClick(View v) {
        mEdit = !mEdit;
        btnEdit.setText(mEdit ? "完成" : "编辑");
        editLayout.setVisibility(mEdit ? View.VISIBLE : View.GONE);
        // Entering or leaving edit mode always starts with nothing selected.
        mSelected.clear();
        onSelectChanged();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.all_pause_caching_botton)
    void onPauseAllClick(View v) {
        // Each row reads its state from FileDownloader at bind time, so a full refresh is enough
        // to show the paused states.
        FileDownloader.getImpl().pauseAll();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.select_all)
    void onSelectClick(View v) {
        // Toggles: if every row is already selected it clears, otherwise it selects all. With an
        // empty list both sizes are 0, so it just clears.
        if (mSelected.size() == mList.size()) {
            mSelected.clear();
        } else {
            for (DownLoadBean bean : mList) {
                mSelected.add(bean.getPid());
            }
        }
        onSelectChanged();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bottom_delete_button)
    void onDeleteClick(View v) {
        // With nothing selected no dialog opens.
        if (mSelected.isEmpty()) {
            return;
        }
        LikeIosDialog dialog = new LikeIosDialog(getActivity());
        // The counts pick the wording: 3 selected of 3 rows asks the delete-all question, 2 of 3
        // the delete-selected one.
        dialog.setmUserDefinedMsg(mSelected.size() == mList.size()
                ? getString(R.string.delete_all_confirm) : getString(R.string.delete_select_confirm));
        dialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
            @Override
            public void onCertainButtonClick() {
                // The pids are copied into a new list before being handed over, then the list is
                // reloaded, and renderList clears the selection.
                FileDownloader.getImpl().delete(new ArrayList<>(mSelected));
                initData();
            }

            @Override
            public void onCancleButtonClick() {
            }
        });
        dialog.show();
    }

    private void onSelectChanged() {
        int selected = mSelected.size();
        if (selected > 0) {
            btnDelete.setText("删除(" + selected + ")");
            btnDelete.setBackgroundColor(Color.RED);
        } else {
            btnDelete.setText("删除");
            btnDelete.setBackgroundColor(Color.parseColor("#cccccc"));
        }
        // Reads 取消全选 only when every row is selected and there is at least one, e.g. 4 of 4; an
        // empty list (0 of 0) still shows 全选.
        btnSelectAll.setText(selected == mList.size() && selected > 0 ? "取消全选" : "全选");
    }

    private void onItemClick(DownLoadBean bean) {
        if (mEdit) {
            // remove returns false when the pid was not selected, so one call toggles: selected
            // pids are removed, the rest added.
            if (!mSelected.remove(bean.getPid())) {
                mSelected.add(bean.getPid());
            }
            onSelectChanged();
        } else if (FileDownloader.getImpl().contains(bean.getPid())) {
            FileDownloader.getImpl().pause(bean.getPid());
        } else {
            VideoDownloadHelper.download(getActivity(), bean.getPid(), bean.getRate(), bean.getName(), bean.getImgUrl());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every callback except connected refreshes all rows, since progress and state are read per
     * row at bind time rather than from the task.
     */
    private final FileDownloadListener taskDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void connected(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // A finished download leaves this list.
            initData();
        }

        @Override
        protected void paused(BaseDownloadTask task) {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            mAdapter.notifyDataSetChanged();
        }
    };

    private class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final DownLoadBean bean = mList.get(position);
            holder.title.setText(bean.getName());
            FinalBitmap.create(getActivity()).display(holder.image, bean.getImgUrl());
            int total = FileDownloader.getImpl().getTotal(bean.getPid());
            int soFar = FileDownloader.getImpl().getSoFar(bean.getPid());
            // Percent of bytes done, worked in long so soFar times 100 cannot overflow int: 512 of
            // 2048 bytes gives 51200 / 2048 = 25; a total of 0 or less shows 0.
            holder.progress.setProgress(total > 0 ? (int) (soFar * 100L / total) : 0);
            // The label says 正在缓存 while FileDownloader contains the pid and 已暂停 otherwise.
            holder.state.setText(FileDownloader.getImpl().contains(bean.getPid()) ? "正在缓存" : "已暂停");
            holder.check.setVisibility(mEdit ? View.VISIBLE : View.GONE);
            holder.check.setChecked(mSelected.contains(bean.getPid()));
            // A new listener per bind captures this row's bean, so a recycled row acts on the item
            // it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final CheckBox check;
            final ImageView image;
            final TextView title;
            final ProgressBar progress;
            final TextView state;

            Holder(View itemView) {
                super(itemView);
                check = (CheckBox) itemView.findViewById(R.id.downloading_check);
                image = (ImageView) itemView.findViewById(R.id.downloading_image);
                title = (TextView) itemView.findViewById(R.id.downloading_title);
                progress = (ProgressBar) itemView.findViewById(R.id.downloading_progress);
                state = (TextView) itemView.findViewById(R.id.downloading_state);
            }
        }
    }
}
