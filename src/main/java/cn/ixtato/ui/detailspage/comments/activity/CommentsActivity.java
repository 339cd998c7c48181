/*
 * Shows a pull-to-refresh, pageable list of comments and hands each user action to
 * CommentsPersenter, which reports back through the CommentsView callbacks. Setup runs only when
 * the network is connected; otherwise the screen shows a toast and closes. The first page and
 * every refresh come from mPresenter.start() and replace the list through updateView. Load-more
 * calls loadMoreChat with mLastId and appends through laodMoreData. Both paths store the returned
 * lastid, which is the only paging state this class keeps.
 */
package cn.ixtato.ui.detailspage.comments.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.domain.bean.AixiyouList;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.adapter.interaction.ChatAdapter;
import cn.ixtato.ui.base.BaseMvpTitleActivity;
import cn.ixtato.ui.detailspage.comments.mvp.persenter.CommentsPersenter;
import cn.ixtato.ui.detailspage.comments.mvp.view.CommentsView;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.ArrayList;
import java.util.List;

public class CommentsActivity extends BaseMvpTitleActivity<CommentsView, CommentsPersenter> implements CommentsView, ChatAdapter.Listener<IWatchChat.Data.Content> {


    private EasyRecyclerView mCommentsRecyclerview;

    /**
     * 评论的展示recyclerview适配器
     */
    private ChatAdapter mCommentsRecyclerviewAdapter;

    /**
     * 评论数据集合
     */
    private List<AixiyouList.DataBean> mCommentsRecyclerviewList = new ArrayList<>();


    /**
     * Paging cursor taken from the last response and passed to loadMoreChat. Pull-to-refresh
     * resets it to null before start() reloads the first page.
     */
    private String mLastId;

    private TextView mCommentsTv;

    private TextView mNoConmment;

    private ImageView mIvShareShade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isNetworkConnected = NetUtils.isNetworkConnected(this);

        // Without a connection the layout is never set and the init methods never run, so view
        // fields such as mIvShareShade stay null. That is why showShareShade checks for null.
        if (isNetworkConnected) {

            setContentView(R.layout.activity_comments);

            initView();
            initData();
            initListtener();
        } else {
            ToastTools.showShort(this, R.string.dialog_network_msg);
            finish();
        }


    }

    @Override
    public CommentsPersenter initPresenter() {
        return new CommentsPersenter();
    }

    @Override
    public void initView() {
        super.initView();
        mTitleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mTitle.setTextColor(getResources().getColor(R.color.black));
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("更多评论");
        mCommentsRecyclerview = (EasyRecyclerView) findViewById(R.id.activity_comments_recyclerview);
        mCommentsRecyclerview.setLayoutManager(new LinearLayoutManager(this));

        mCommentsRecyclerviewAdapter = new ChatAdapter(this,  this);
        mCommentsRecyclerview.setAdapter(mCommentsRecyclerviewAdapter);
        // mRefreshListener and mOnMoreListener are field initializers, which run when the activity
        // object is built. They are therefore already assigned here, even though they are declared
        // lower in the class.
        mCommentsRecyclerview.setRefreshListener(mRefreshListener);
        // setMore pairs the view_more footer with mOnMoreListener as the load-more callback, and
        // setNoMore sets the view_nomore footer.
        mCommentsRecyclerviewAdapter.setMore(R.layout.view_more, mOnMoreListener);
        mCommentsRecyclerviewAdapter.setNoMore(R.layout.view_nomore);

        mCommentsTv = (TextView) findViewById(R.id.comments_tv);
        mNoConmment = (TextView) findViewById(R.id.tv_no_comment);
        mIvShareShade = (ImageView) findViewById(R.id.ivShareShade);

    }

    @Override
    public void initData() {
        mPresenter.start();
    }

    @Override
    public void initListtener() {
        // Only the comment text view is routed to onClick here, and onClick passes the clicked
        // view to the presenter unchanged.
        mCommentsTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mPresenter.onClickListenr(v);
    }

    @Override
    public void showLoading() {
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        mLoading.dismiss();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void toast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    @Override
    public void setRightVisibility(int visibility) {
        mRight.setVisibility(visibility);
    }

    /**
     * Replaces the whole adapter list with the returned content, whereas laodMoreData appends to
     * it.
     */
    @Override
    public void updateView(IWatchChat watchChat) {
        //刷新adapter数据
        mCommentsRecyclerviewAdapter.setData(watchChat.getData().getContent());
        // Stored after the data is replaced, so the next load-more sends this page's lastid.
        mLastId = watchChat.getData().getLastid();
        //隐藏progressbar
        mCommentsRecyclerview.setRefreshing(false);
    }

    /**
     * Only stops the refresh spinner; comments already shown stay in the adapter.
     */
    @Override
    public void updateErrorView() {
        //隐藏progressbar
        mCommentsRecyclerview.setRefreshing(false);
    }

    @Override
    public void laodMoreData(IWatchChat data) {
        // Appends the next page after the existing items and moves mLastId to the id returned with
        // it, so repeated load-mores step forward one page at a time.
        mCommentsRecyclerviewAdapter.addAll(data.getData().getContent());
        mLastId = data.getData().getLastid();
    }

    @Override
    public void laodMoreErrorData() {
        // Stops the load-more footer after a failed page. mLastId is left unchanged, so a later
        // load-more sends the same cursor again.
        mCommentsRecyclerviewAdapter.stopMore();
    }

    @Override
    public void isNoComment(int visibility, int rvvisibility) {
        mNoConmment.setVisibility(visibility);
        mCommentsRecyclerview.setVisibility(rvvisibility);
    }

    @Override
    public void praise(IWatchChat.Data.Content content) {
        // The count is raised and the pid is saved in shared preferences with the value "set"
        // before the presenter call. For example, agree 4 becomes 5, notifyDataSetChanged redraws
        // the row at once, and praiseCommit then sends the praise.
        content.setAgree(content.getAgree() + 1);
        //缓存点赞过的id
        SharedPrefUtils.getInstance(this).putString(content.getPid(), "set");
        mCommentsRecyclerviewAdapter.notifyDataSetChanged();
        mPresenter.praiseCommit(content);
    }

    @Override
    public void comment(IWatchChat.Data.Content content) {
        // Hands the selected comment and the mCommentsTv view to the presenter.
        mPresenter.comment(content, mCommentsTv);
    }

    @Override
    public void showShareShade(int visibility) {
        if (mIvShareShade != null) {
            mIvShareShade.setVisibility(visibility);
        }
    }

    /**
     * 评论下拉刷新的 监听器
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Cleared so the cursor from earlier paging is dropped until updateView stores the new
            // first page's lastid.
            mLastId = null;
            mPresenter.start();
        }
    };

    /**
     * 评论lodemore的回调
     */
    private RecyclerArrayAdapter.OnLoadMoreListener mOnMoreListener = new RecyclerArrayAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Uses the cursor stored by the last successful page, which is null if no page has
            // arrived since the last refresh.
            mPresenter.loadMoreChat(mLastId);
        }
    };

}
