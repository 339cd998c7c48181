/*
 * Shows the chat rows for one item in a pull-to-refresh list and serves as the view for a
 * ChatPresenter. The presenter is created in the constructor and reports back through showChat,
 * showChatMore and their failure callbacks. Pull-to-refresh reloads the first page, and load-more
 * sends the last id from the previous response as a paging cursor. A Timer thread posts a tick
 * every five seconds to a Handler, which reloads only while the first row is fully visible.
 * Callers set the item id, call start, and end the ticking with closeTimer.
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

import cn.ixtato.newpresenter.ChatPresenter;
import cn.ixtato.restructure.interaction.watchchat.IWatchChat;
import cn.ixtato.ui.adapter.base.RecyclerArrayAdapter;
import cn.ixtato.ui.adapter.interaction.ChatAdapter;
import cn.ixtato.ui.adapter.listener.CommentListener;
import cn.ixtato.ui.view.ChatView;
import cn.ixtato.ui.widget.swiperefresh.EasyRecyclerView;
import cn.ixtato.ui.widget.swiperefresh.SwipeRefreshLayout;
import cn.ixtato.utils.Logs;
import cn.ixtato.utils.SharedPrefUtils;
import cn.ixtato.utils.ToastTools;
import cn.ixtato.zongyichunwan.R;

import java.util.Timer;
import java.util.TimerTask;

public class ChatLayout extends FrameLayout implements ChatView, ChatAdapter.Listener<IWatchChat.Data.Content> {
    private EasyRecyclerView mRecyclerView;
    private View mChatNoData;
    /**
     * Message code shared by MyTask and mHandler; both sides must use this same constant.
     */
    private static final int CHATMSG_REFERSH = 156789;
    /**
     * Assigned only in the scroll listener and starts false, so timer ticks reload nothing until a
     * scroll event has reported the top row.
     */
    private boolean mIsVisibleToUser;

    /**
     * Paging cursor for load-more: set from each response's last id and cleared by
     * pull-to-refresh.
     */
    private String mLastId;
    private String mItemId;
    private ChatAdapter mChatAdapter;
    private ChatPresenter mChatPresenter;
    private Timer timer;
    private CommentListener mListener;

    public ChatLayout(Context context) {
        this(context, null);
    }

    /**
     * Declared after the first constructor, but field initializers run after super() and before
     * the constructor body, so this listener and mOnMoreListener already exist when
     * initRecyclerView registers them.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clearing the cursor first means a load-more fired before the new first page arrives
            // sends null instead of an id from the old list.
            mLastId = null;
            mChatPresenter.getWatchChatData(mItemId);
        }
    };
    private RecyclerArrayAdapter.OnLoadMoreListener mOnMoreListener = new RecyclerArrayAdapter.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            mChatPresenter.loadMoreChat(mItemId, mLastId);
        }
    };

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChatPresenter = new ChatPresenter();
        // The presenter gets this layout as its view, so its results return through showChat and
        // the other ChatView callbacks.
        mChatPresenter.setView(this);

        LayoutInflater.from(context).inflate(R.layout.fragment_chat, this, true);
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.rv_chat);
        mChatNoData = findViewById(R.id.zb_chat_nodata);
        initRecyclerView(context);
        //聊天信息自动刷新
        try {
            timer = new Timer();
            // The first tick fires at once (delay 0 ms) and then every 5000 ms on the Timer's own
            // thread. MyTask only hands each tick to mHandler and does not touch views there. An
            // exception from scheduling is printed and leaves the layout without auto refresh.
            timer.schedule(new MyTask(), 0 * 1000, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns this so it can be chained with start(). It must run before start, because every load
     * and the refresh listener use mItemId.
     */
    public ChatLayout setItemId(String itemId) {
        mItemId = itemId;
        return this;
    }


    public void start() {
        mChatPresenter.getWatchChatData(mItemId);
    }

    //聊天室布局初始化

    private void initRecyclerView(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mChatAdapter = new ChatAdapter(context, this);
        mRecyclerView.setAdapter(mChatAdapter);
        mRecyclerView.setRefreshListener(mRefreshListener);
        mChatAdapter.setMore(R.layout.view_more, mOnMoreListener);
        mChatAdapter.setNoMore(R.layout.view_nomore);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findFirstCompletelyVisibleItemPosition returns 0 only when row 0 is wholly on
                // screen. A partly visible first row, or an empty list where it returns
                // NO_POSITION (-1), counts as not at the top.
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {// 滚动到顶部
                    mIsVisibleToUser = true;
                } else {
                    mIsVisibleToUser = false;// 不在顶部
                }


            }
        });

    }

    public void setListener(CommentListener listener) {
        mListener = listener;
    }

    @Override
    public void showChat(IWatchChat watchChat){
        // With a zero total the placeholder replaces the list. A later non-empty load shows the
        // list again.
        if (watchChat.getData().getTotal() == 0) {
            mChatNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mChatNoData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mChatAdapter.setData(watchChat.getData().getContent());
            // Stored as the cursor for the next load-more; a null last id from the response is
            // stored as it is.
            mLastId = watchChat.getData().getLastid();
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void retrieveChatFailed() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void showChatMore(IWatchChat watchChat) {
        // Appends the page and advances the cursor, so each load-more continues after the rows
        // already shown.
        mChatAdapter.addAll(watchChat.getData().getContent());
        mLastId = watchChat.getData().getLastid();
    }

    @Override
    public void retrieveChatMoreFailed() {
        mChatAdapter.stopMore();
    }

    @Override
    public void praiseSuccess(IWatchChat.Data.Content content) {
    }

    @Override
    public void praiseFailed(String msg) {
        ToastTools.showShort(getContext(), msg);
    }

    @Override
    public void praise(IWatchChat.Data.Content content) {
        Log.d("content3", content.getAgree() + "");
        // The count is raised and saved under the post id before the server call, so the list
        // shows it at once. On failure praiseFailed only shows a toast and the raised count stays.
        // Example: agree 4 becomes 5 and the string "5" is saved under getPid().
        content.setAgree(content.getAgree() + 1);
        SharedPrefUtils.getInstance(getContext()).putString(content.getPid(), String.valueOf(content.getAgree()));
        mChatAdapter.notifyDataSetChanged();
        mChatPresenter.praiseCommit(mItemId, content);
    }

    @Override
    public void comment(IWatchChat.Data.Content content) {
        // With no listener set, a comment tap does nothing; otherwise the post id and tid are
        // passed on.
        if (mListener != null) {
            mListener.postComment(content.getPid(), content.getTid());
        }
    }


    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }


    // 聊天室定时刷新
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only posts a message, so the reload itself happens on
            // the Handler's thread.
            Message message = new Message();
            message.what = CHATMSG_REFERSH;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that builds the
     * layout, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CHATMSG_REFERSH:
                    Logs.d("listFresh", "刷新了");
                    // Ticks are skipped unless the first row is fully visible; start() then
                    // requests the first page again.
                    if (mIsVisibleToUser) {
                        start();
                    }
                    break;
            }
        }
    };

    /**
     * The null check makes repeated calls do nothing. Until this runs, the Timer thread keeps
     * ticking.
     */
    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
