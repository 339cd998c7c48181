/*
 * Shows the live commentary rows for one item in a pull-to-refresh list with dividers, and serves
 * as the view for a LivePresenter. The presenter's first-page and load-more results come back
 * through showLive and showLiveMore, with a last id kept as the paging cursor. A Timer whose
 * period comes from PlayDataManage posts ticks to a Handler, which reloads the first page only
 * while the top row is fully visible. setItemId passes the id to both this layout and the adapter,
 * and closeTimer ends the ticking.
 */
package cn.ixtato.ui.container;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixtato.newpresenter.LivePresenter;
import cn.ixtato.restructure.data.PlayDataManage;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.adapter.interaction.LiveAdapter;
import cn.ixtato.ui.adapter.listener.CommentListener;
import cn.ixtato.ui.view.LiveView;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Timer;
import java.util.TimerTask;

public class LiveLayout extends FrameLayout implements LiveView, LiveAdapter.Listener<IWatchChat.Data.Content> {

    private EasyRecyclerView mRecyclerView;
    private View mZbShiKungNoData;
    /**
     * Message code shared by MyTask and mHandler; both sides must use this same constant.
     */
    private static final int LIVEMSG_REFERSH = 966669;
    /**
     * Assigned only in the scroll listener and starts false, so ticks do nothing until a scroll
     * has reported the top row.
     */
    private boolean mIsVisibleToUser;
    /**
     * Refresh interval in seconds, read once in initViewAndEvent.
     */
    private long autoReTime;
    /**
     * Starts empty rather than null. Pull-to-refresh sets it to null, and responses overwrite it
     * only with a non-null id.
     */
    private String mLastId = "";
    private String mItemId;
    private CommentListener mListener;
    private LiveAdapter mLiveAdapter;
    private LivePresenter mLivePresenter;
    private Timer timer;
    private Context mContext;

    public LiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        mLivePresenter = new LivePresenter();
        mLivePresenter.setView(this);

        LayoutInflater.from(context).inflate(R.layout.fragment_live2, this, true);
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.rv_liveShow);
        mZbShiKungNoData = findViewById(R.id.zb_shikuang_nodata);

        initViewAndEvent();
    }

    public LiveLayout setItemId(String itemId) {
        mItemId = itemId;
        // The adapter already exists because the constructor ran initViewAndEvent, so this can be
        // called at any time after construction.
        mLiveAdapter.setmShipinId(itemId);
        Log.d("noShowReply4", "********liveid=" + mItemId);
        return this;
    }

    public void start() {
        mLivePresenter.getLiveData(mItemId);
    }

    public void setListener(CommentListener listener) {
        mListener = listener;
    }

    public LiveLayout(Context context) {
        this(context, null);
    }

    private void initViewAndEvent() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                .size(1)
                .color(R.color.divider)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        Log.d("noShowReply2", "********liveid=" + mItemId);
        // mContext is assigned before initViewAndEvent runs, so the adapter and the divider
        // builder get a non-null context.
        mLiveAdapter = new LiveAdapter(mContext, this);
        mRecyclerView.setAdapter(mLiveAdapter);
        mRecyclerView.setRefreshListener(mRefreshListener);
        mLiveAdapter.setMore(R.layout.view_more, mOnMoreListener);
        mLiveAdapter.setNoMore(R.layout.view_nomore);

        // The stored value is parsed as a whole number of seconds. A non-numeric string throws
        // NumberFormatException here, outside the try block.
        autoReTime = Long.parseLong(PlayDataManage.getInstance(getContext()).getmAutoRefershTime());
        //让界面自动刷新

        try {
            // Example: a stored "30" gives 30000 ms, so the first tick comes after 30 s and then
            // every 30 s. A value of 0 or less makes Timer.schedule throw
            // IllegalArgumentException; it is printed, and timer stays set but never fires.
            long refertime = autoReTime * 1000;
            timer = new Timer();
            // refertime毫秒后执行第一次，以后每间隔refertime毫秒再次执行
            timer.schedule(new MyTask(), refertime, refertime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstCompletelyVisibleItemPosition is 0 only when row 0 is wholly on screen;
                // an empty list yields -1 and counts as not at the top.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {// 滚动到顶部
                    mIsVisibleToUser = true;
                } else {
                    mIsVisibleToUser = false;// 不在顶部
                }
            }
        });
    }

    /**
     * Declared below the constructors, but field initializers run before the constructor body, so
     * both listeners exist when initViewAndEvent registers them.
     */
    private RecyclerArrayAdapter.OnLoadMoreListener mOnMoreListener = new RecyclerArrayAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mLivePresenter.loadMoreLive(mItemId, mLastId);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            // After a refresh the cursor stays null unless the new response carries a last id.
            mLastId = null;
            mLivePresenter.getLiveData(mItemId);
        }
    };

    @Override
    public void praise(IWatchChat.Data.Content content) {
        // The count is raised and saved under the post id before the server call, so the row
        // updates at once. On failure only a toast appears and the raised count stays. Example:
        // agree 9 becomes 10 and "10" is saved under getPid().
        content.setAgree(content.getAgree() + 1);
        SharedPrefUtils.getInstance(getContext()).putString(content.getPid(), String.valueOf
                (content.getAgree()));
        mLiveAdapter.notifyDataSetChanged();
        mLivePresenter.praiseCommit(mItemId, content);
    }

    @Override
    public void comment(IWatchChat.Data.Content content) {
        // With no listener set, a comment tap does nothing.
        if (mListener != null) {
            mListener.postComment(content.getPid(), content.getTid());
        }
    }

    @Override
    public void praiseSuccess(IWatchChat.Data.Content content) {
    }

    @Override
    public void praiseFailed(String msg) {
        ToastTools.showShort(getContext(), msg);
    }

    @Override
    public void showLive(IWatchChat watchChat) {
        // With a zero total the placeholder replaces the list. A later non-empty load shows the
        // list again.
        if (watchChat.getData().getTotal() == 0) {
            mZbShiKungNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mZbShiKungNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mLiveAdapter.setData(watchChat.getData().getContent());
            mRecyclerView.setRefreshing(false);
            // A null last id keeps the current cursor, so a page without one does not reset
            // paging.
            if (watchChat.getData().getLastid() != null) {
                mLastId = watchChat.getData().getLastid();
            }
        }
    }

    @Override
    public void retrieveLiveFailed() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showLiveMore(IWatchChat watchChat) {
        // Appends the page; the cursor advances only when the response has a last id.
        mLiveAdapter.addAll(watchChat.getData().getContent());
        if (watchChat.getData().getLastid() != null) {
            mLastId = watchChat.getData().getLastid();
        }
    }

    @Override
    public void retrieveLiveMoreFailed() {
        mLiveAdapter.stopMore();
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    // 定时刷新
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, so views are touched on the
            // Handler's thread.
            Message message = new Message();
            message.what = LIVEMSG_REFERSH;
            mHandler.sendMessage(message);
        }

    }

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that constructs the
     * layout.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case LIVEMSG_REFERSH:
                    if (mIsVisibleToUser) {
                        // Makes the same request as start(); mLastId is left unchanged.
                        mLivePresenter.getLiveData(mItemId);
                    }
                    break;
            }
        }
    };

    /**
     * The null check makes repeated calls do nothing. The Timer thread keeps ticking until this
     * runs.
     */
    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
