/*
 * Shows the downloaded episodes for one video id and lets the user select and delete them.
 * newInstance stores the title and vid in the fragment arguments, and onCreate reads them back.
 * onCreateView binds the views with ButterKnife and builds the adapter, then onViewCreated asks
 * the presenter to load the list; renderList puts the loaded items into the adapter. The adapter
 * reports selection counts and deletions through selectListener, which updates the bottom buttons
 * and reloads through initData. Edit mode is held by the adapter's edit flag, and onEditClick
 * toggles it while sliding the bottom edit bar in or out.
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
import cn.ixtato.newpresenter.DownloadedVideoSetPresenter;
import cn.ixtato.ui.adapter.download.DownloadedVideoSetAdapter;
import cn.ixtato.ui.adapter.download.SelectListener;
import cn.ixtato.ui.dialog.LikeIosDialog;
import cn.ixtato.ui.view.DownloadedVideoSetView;
import cn.ixtato.zongyichunwan.R;

import java.util.List;

//缓存视频集数列表页面
public class DownloadedVideoSetFragment extends BaseComponentFragment<DownloadedVideoSetPresenter> implements DownloadedVideoSetView{
    @BindView(R.id.head_title_text)
    TextView headTitleText;
    @BindView(R.id.head_edit_button)
    Button btnEdit;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.select_all)
    Button btnSelectAll;
    @BindView(R.id.bottom_delete_button)
    Button btnDelete;
    @BindView(R.id.lay_content)
    RelativeLayout layContent;
    /**
     * Empty-state view, shown in place of layContent when renderList gets no items.
     */
    @BindView(R.id.layout_tip)
    View layTip;
    /**
     * Bottom bar with the select-all and delete buttons; it is made visible on entering edit mode
     * and hidden only when the slide-down animation ends.
     */
    @BindView(R.id.collectionEditLinearLayout)
    LinearLayout editLayout;
    /**
     * Both values are copied from the arguments in onCreate; vid is the key passed to the
     * presenter on every load.
     */
    private String title;
    private String vid;
    /**
     * Created in initRecyclerView during onCreateView; it holds the list plus the selection and
     * edit state that the click handlers read.
     */
    private DownloadedVideoSetAdapter mAdapter;

    public DownloadedVideoSetFragment() {
    }

    /**
     * The keys "title" and "vid" must match the ones read in onCreate; keeping them in the
     * arguments lets them survive the fragment being recreated.
     */
    public static DownloadedVideoSetFragment newInstance(String title, String vid) {
        DownloadedVideoSetFragment fragment = new DownloadedVideoSetFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("vid", vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance; with no arguments, data is null and
        // the next line throws.
        Bundle data = getArguments();
        title = data.getString("title");
        vid = data.getString("vid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloaded_video_set, container, false);
        // Binding must come before initViewAndEvent, which uses headTitleText and recyclerView.
        ButterKnife.bind(this, view);
        initViewAndEvent();
        return view;
    }

    private void initViewAndEvent() {
        headTitleText.setText(title);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DownloadedVideoSetAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
        // Selection changes and deletions in the adapter call back into this fragment through this
        // listener.
        mAdapter.setListener(selectListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already run at this point, so mAdapter exists when renderList needs it.
        initData();
    }

    private void initData() {
        // Also called from onDeleteSelected to reload the remaining items after a deletion.
        mPresenter.loadList(vid);
    }

    @OnClick({R.id.head_back_button})
    void onCloseClick(View v) {
        getActivity().finish();
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void renderList(List<DownLoadBean> list) {
        // The adapter gets the list even when it is empty; in that case the edit button is
        // disabled, so edit mode cannot be entered with nothing to select.
        mAdapter.setData(list);
        if (list.size() > 0) {
            btnEdit.setEnabled(true);
            layTip.setVisibility(View.GONE);
            layContent.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setEnabled(false);
            layTip.setVisibility(View.VISIBLE);
            layContent.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.select_all)
    void onSelectClick(View view) {
        // The button's current label is the toggle state: if it shows the select-all text, every
        // item is selected and the label flips to cancel; otherwise all items are cleared.
        // selectListener also rewrites this label whenever counts change.
        if ("全选".equals(btnSelectAll.getText())) {
            mAdapter.selectAll();
            btnSelectAll.setText("取消全选");
        } else {
            mAdapter.unSelectAll();
            btnSelectAll.setText("全选");
        }
    }

    @OnClick(R.id.bottom_delete_button)
    void onDeleteClick(View view) {
        // Does nothing when no item is selected. The confirmation text depends on whether every
        // item is selected: 3 of 3 selected uses delete_all_confirm, while 1 of 3 uses
        // delete_select_confirm.
        if (mAdapter.hasItemSelected()) {
            String s = mAdapter.isSelectAll() ? getString(R.string.delete_all_confirm) : getString(R.string.delete_select_confirm);
            LikeIosDialog deleteCommitDialog = new LikeIosDialog(mContext);
            deleteCommitDialog.setmUserDefinedMsg(s);
            deleteCommitDialog.setOnCertainButtonClickListener(new LikeIosDialog.OnCertainButtonClickListener() {
                @Override
                public void onCertainButtonClick() {
                    // Deletion happens only on confirm and is left to the adapter; cancel changes
                    // nothing.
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
        // The adapter's edit flag decides the mode, and the button label is switched to match it.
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
                    // The bar is hidden only after the slide-down finishes; hiding it first would
                    // cut the animation off.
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
            // Made visible before the slide-up starts, because an animation on a GONE view is not
            // shown.
            editLayout.setVisibility(View.VISIBLE);
            Animation animationUp = AnimationUtils.loadAnimation(mContext, R.anim.bottom_up);
            editLayout.startAnimation(animationUp);
        }
    }

    private SelectListener selectListener = new SelectListener() {
        @Override
        public void onSelectChanged(int selected, int total) {
            //全选跟删除监听
            if (selected > 0) {
                // With 2 selected, the button turns red and shows the count in parentheses; with 0
                // selected, it goes back to grey with no count.
                btnDelete.setText("删除(" + selected + ")");
                btnDelete.setBackgroundColor(Color.RED);
            } else {
                btnDelete.setText("删除");
                btnDelete.setBackgroundColor(Color.parseColor("#cccccc"));
            }
            // Equal counts switch the select-all button to its cancel label; 0 selected of 0 total
            // also counts as equal.
            if (selected == total) {
                btnSelectAll.setText("取消全选");
            } else {
                btnSelectAll.setText("全选");
            }
        }

        @Override
        public void onDeleteSelected() {
            // Resets the edit label and reloads the list from the presenter so the removed items
            // disappear.
            btnEdit.setText("编辑");
            initData();
        }
    };
}
