/*
 * The header's pulled height is the height of an inner layout wrapped in a non-selectable header
 * row. Touch moves change that height, and a release either holds it at the trigger height while a
 * refresh runs or folds it away. The footer row is added and removed by hand, with mFooterAdded
 * tracking it. A set of flags for pulling, loading and no more data keeps onRefresh and onLoadMore
 * from firing again until the caller ends them with stopRefresh, stopLoadMore or setNoMoreData. A
 * GestureDetector sees every touch before the pull logic does.
 */
package cn.ixtato.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header and a load-more footer. Pulling the header past its
 * trigger height and releasing calls {@link IXListViewListener#onRefresh()}; pulling up at the end
 * of the list (or tapping the footer) calls {@link IXListViewListener#onLoadMore()}. A mostly
 * horizontal fling reports onLeftSlip/onRightSlip.
 */
public class XListView extends ListView {
    /**
     * Pull resistance: the header grows by finger travel divided by 1.8, so 90 px of travel gives
     * 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Scaled by density in the constructor, so at density 3 the trigger is 180 px.
     */
    private static final int TRIGGER_DP = 60;

    private final LinearLayout mHeaderView;
    private final TextView mHeaderHint;
    private final TextView mHeaderTime;
    private final TextView mFooterView;
    private final int mTriggerHeight;
    private final GestureDetector mGestureDetector;

    private IXListViewListener mListener;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mNoMoreData;
    private boolean mFooterAdded;
    /**
     * -1 means there is no reference point. The next event then takes its own raw y, so its delta
     * is 0.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerHeight = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderTime = new TextView(context);
        mHeaderTime.setVisibility(View.GONE);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        // The list measures a header of height 0 as wrap_content, so the pulled part sits in a wrapper.
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeaderView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // The header is not selectable, so it takes no clicks as a list item.
        addHeaderView(header, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        // Vertical padding is a quarter of the trigger height, which is 45 px at density 3.
        mFooterView.setPadding(0, mTriggerHeight / 4, 0, mTriggerHeight / 4);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when it is mostly horizontal, with the x speed above twice
                // the y speed. A positive x speed, the finger moving right, reports onRightSlip.
                if (mListener != null && Math.abs(velocityX) > Math.abs(velocityY) * 2) {
                    if (velocityX > 0) {
                        mListener.onRightSlip();
                    } else {
                        mListener.onLeftSlip();
                    }
                }
                return false;
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Only collapses the header; a refresh already running is not ended.
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mNoMoreData = false;
            mPullLoading = false;
            mFooterView.setText("查看更多");
            // mFooterAdded keeps the footer from being added twice.
            if (!mFooterAdded) {
                mFooterAdded = true;
                addFooterView(mFooterView, null, false);
            }
        } else if (!mNoMoreData && mFooterAdded) {
            mFooterAdded = false;
            removeFooterView(mFooterView);
        }
    }

    /** Shows that the last page has been reached and stops further loading. */
    public void noData() {
        mNoMoreData = true;
        mEnablePullLoad = false;
        mPullLoading = false;
        mFooterView.setText("没有更多数据了");
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
    }

    /** true: the last page was reached and the footer says so; false: loading may go on. */
    public void setNoMoreData(boolean noMoreData) {
        // Clears the loading flag first, so the next load can start.
        stopLoadMore();
        if (noMoreData) {
            noData();
        } else {
            setPullLoadEnable(true);
        }
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
        mHeaderTime.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // Folds the header even when no refresh was running.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            if (!mNoMoreData) {
                mFooterView.setText("查看更多");
            }
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Never negative, so pushing up past the fold stops at 0.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void startLoadMore() {
        // Each move at the end of the list calls here, so these flags limit onLoadMore to one call
        // per load.
        if (!mEnablePullLoad || mPullLoading || mNoMoreData) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        if (mLastY == -1) {
            // Raw screen y is used, so the list's own scrolling does not shift the reference.
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger would make the delta jump, so the reference is reset.
                mLastY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is pulled at the top of the list while it is open or while the finger
                // moves down, so moving up while it is open shrinks it again.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getHeaderHeight() > mTriggerHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list at its top while the header changes.
                    setSelection(0);
                } else if (deltaY < 0 && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                break;
            default:
                // Up, cancel and every other action end the pull.
                mLastY = -1;
                if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > 0) {
                    // Past the trigger, the header is held at trigger height while the refresh
                    // runs; short of it, the header folds away.
                    if (getHeaderHeight() > mTriggerHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在加载...");
                        setHeaderHeight(mTriggerHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Every event also goes to ListView, so the list still scrolls normally.
        return super.onTouchEvent(ev);
    }

    /** Callbacks of the pull gestures. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onLeftSlip();

        void onRightSlip();
    }
}
