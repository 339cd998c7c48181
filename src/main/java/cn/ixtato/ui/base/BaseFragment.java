/*
 * Lazily loading fragment base. It binds views with ButterKnife and tracks visibility through
 * setUserVisibleHint and onActivityCreated; the first-visible callbacks run on the second call of
 * initPrepare, one call coming from the view being ready and one from the user seeing it. It
 * registers with EventBus (when isBindEventBusHere) and with NetStateReceiver in onCreate and
 * removes both in onDestroy, so events and reconnects keep arriving while the view is destroyed.
 * The loading and error helper is made lazily over getLoadingTargetView() and dropped with the
 * view.
 */
package cn.ixtato.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.loading.VaryViewHelperController;
import cn.ixtato.common.netstatus.NetStateReceiver;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.common.netstatus.observer.NetChangeObserver;
import de.greenrobot.event.EventBus;

/**
 * Base of the lazily loading fragments. The view comes from getContentViewLayoutID() (its fields
 * bound), then initViewsAndEvents() runs. Visibility to the user is reported once as
 * onFirstUserVisible() (after loadDataByFirstVisible()), later as onUserVisible() /
 * onUserInvisible(). EventCenter events reach onCommingEvent() when isBindEventBusHere(), and a
 * regained network connection calls onNetConnected(). Loading and network error states are shown
 * over getLoadingTargetView().
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;

    /**
     * True until the user first sees the fragment; cleared by whichever of setUserVisibleHint or
     * onActivityCreated notices it first.
     */
    private boolean isFirstVisible = true;
    /**
     * The first false hint is swallowed, so onUserInvisible only fires for later hints.
     */
    private boolean isFirstInvisible = true;
    /**
     * Set by the first initPrepare call; every later call runs the first-visible callbacks.
     */
    private boolean isPrepared;
    private Unbinder mUnbinder;
    private VaryViewHelperController mVaryViewHelperController;
    /**
     * Kept in a field so that onDestroy removes the same instance it registered.
     */
    private final NetChangeObserver mNetChangeObserver = new NetChangeObserver() {
        @Override
        public void onNetConnected(NetUtils.NetType type) {
            super.onNetConnected(type);
            BaseFragment.this.onNetConnected();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isBindEventBusHere() must give the same answer in onDestroy, or the unregister does not
        // match this register.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a layout ID of 0 Fragment's default returns null, and then onViewCreated and the
        // ButterKnife binding do not run.
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initViewsAndEvents so the subclass finds its bound fields set.
        mUnbinder = ButterKnife.bind(this, view);
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment given no hint (a tab host's) is seen by the user as soon as it is created.
        if (isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            initPrepare();
        }
        initPrepare();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // The helper wraps the old view, so it is dropped here and made again over the next view.
        mVaryViewHelperController = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A visible hint that arrives before the view only sets isPrepared;
            // onActivityCreated's later initPrepare then loads. If the hint comes after the view,
            // onActivityCreated set isPrepared and this call loads.
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else if (isFirstInvisible) {
            isFirstInvisible = false;
        } else {
            onUserInvisible();
        }
    }

    /** The first visibility is reported once both the view is ready and the user sees it. */
    private synchronized void initPrepare() {
        // Once isPrepared is true it stays true, so every call from here on runs both callbacks
        // again.
        if (isPrepared) {
            loadDataByFirstVisible();
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    /**
     * EventBus delivers each posted EventCenter here on the main thread; null events are skipped.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            onCommingEvent(eventCenter);
        }
    }

    /** The loading/error helper over getLoadingTargetView(), made once that view exists. */
    private VaryViewHelperController getVaryViewHelperController() {
        // Stays null while getLoadingTargetView() is null, which turns the show and hide methods
        // below into no-ops.
        if (mVaryViewHelperController == null && getLoadingTargetView() != null) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
        return mVaryViewHelperController;
    }

    public void showLoading(String msg) {
        if (getVaryViewHelperController() != null) {
            toggleShowLoading(true, msg);
        }
    }

    public void hideLoading() {
        if (getVaryViewHelperController() != null) {
            toggleShowLoading(false, null);
        }
    }

    public void showError(String msg) {
        if (getVaryViewHelperController() != null) {
            // The getter call above has just made sure the field is set.
            mVaryViewHelperController.showError(msg, null);
        }
    }

    public void hideError() {
        if (getVaryViewHelperController() != null) {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        // Unlike showLoading, this throws when there is no target view instead of doing nothing.
        if (null == getVaryViewHelperController()) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (null == getVaryViewHelperController()) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showNetworkError(onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * Empty by default; runs just before onFirstUserVisible.
     */
    protected void loadDataByFirstVisible() {
    }

    /**
     * Empty by default; called on each reconnect the network observer reports.
     */
    protected void onNetConnected() {
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract int getContentViewLayoutID();

    protected abstract void onCommingEvent(EventCenter eventCenter);

    protected abstract boolean isBindEventBusHere();
}
