/*
 * Subclasses answer the abstract questions (layout, loading target, EventBus use, transitions,
 * status bar) and this base runs the shared lifecycle around their answers. Registrations are
 * paired: EventBus, the activity stack and the network observer are joined in onCreate and left in
 * onDestroy, so isBindEventBusHere() must give the same answer both times. setContentView is
 * overridden, so every layout set, not only the first, gets bound and may get a loading and error
 * controller.
 */
package cn.ixtato.common.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import cn.ixtato.common.library.eventbus.EventCenter;
import cn.ixtato.common.library.loading.VaryViewHelperController;
import cn.ixtato.common.netstatus.NetStateReceiver;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.common.netstatus.observer.NetChangeObserver;
import cn.ixtato.zongyichunwan.R;
import de.greenrobot.event.EventBus;

/**
 * Base of the app's activities. onCreate hands the launch extras to getBundleExtras, registers
 * on the EventBus when isBindEventBusHere() says so, joins the activity stack, sets the layout of
 * getContentViewLayoutID() (binding its views), routes network changes to onNetworkConnected /
 * onNetworkDisConnected and finally calls initViewsAndEvents(). EventCenter events arrive in
 * onCommingEvent on the main thread.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Enter/exit animation used when toggleOverridePendingTransition() is true.
     */
    public enum TransitionMode {
        LEFT, RIGHT, FADE
    }

    protected Context mContext = null;
    protected NetChangeObserver mNetChangeObserver = null;
    /**
     * Stays null when getLoadingTargetView returned null at the last setContentView; the toggle
     * helpers then throw.
     */
    private VaryViewHelperController mVaryViewHelperController = null;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and again in finish, so the chosen animation is used both
        // on entering and on leaving.
        if (toggleOverridePendingTransition()) {
            overrideTransition();
        }
        super.onCreate(savedInstanceState);
        // getBundleExtras is skipped when the intent carries no extras, so subclasses cannot count
        // on it being called.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            getBundleExtras(extras);
        }
        // Registration happens only when the flag is true; onDestroy asks again, and a different
        // answer there would leave register and unregister unpaired.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        BaseAppManager.getInstance().addActivity(this);
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on; older systems skip it even when
        // translucency is requested.
        if (isApplyStatusBarTranslucency() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A layout id of 0 is rejected with IllegalArgumentException, so every subclass must
        // supply a layout.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        // Each hook first runs the observer's own handling through super, then the subclass hook;
        // the observer stays registered until onDestroy.
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                super.onNetConnected(type);
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
        // Runs last, so views are bound, extras are read and the network observer is in place when
        // subclass setup begins.
        initViewsAndEvents();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens on every setContentView, and only the latest Unbinder is kept for
        // onDestroy to release.
        mUnbinder = ButterKnife.bind(this);
        // getLoadingTargetView runs after binding, so it may return a bound view field; it is
        // called twice, so it should return the same view each time.
        if (null != getLoadingTargetView()) {
            mVaryViewHelperController = new VaryViewHelperController(getLoadingTargetView());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removal happens here and again in onDestroy, so an activity the system destroys without
        // finish also leaves the stack.
        BaseAppManager.getInstance().removeActivity(this);
        if (toggleOverridePendingTransition()) {
            overrideTransition();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Runs on every destroy, because onCreate registers the observer unconditionally.
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        BaseAppManager.getInstance().removeActivity(this);
    }

    private void overrideTransition() {
        TransitionMode mode = getOverridePendingTransitionMode();
        // Any other mode, including null, overrides nothing, leaving the system's default
        // animation.
        if (mode == TransitionMode.LEFT) {
            overridePendingTransition(R.anim.left_enter, R.anim.left_out);
        } else if (mode == TransitionMode.RIGHT) {
            overridePendingTransition(R.anim.right_enter, R.anim.right_out);
        } else if (mode == TransitionMode.FADE) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Starts clazz and finishes this activity.
     */
    protected void readyGoThenKill(Class<?> clazz) {
        // The new screen is started first, and then this one finishes, which also plays its exit
        // transition.
        startActivity(new Intent(this, clazz));
        finish();
    }

    protected void showToast(String msg) {
        // Null or empty messages show nothing.
        if (null != msg && msg.length() > 0) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        // Throws unless the last layout set had a loading target view; passing false restores the
        // original content.
        if (null == mVaryViewHelperController) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (null == mVaryViewHelperController) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (toggle) {
            mVaryViewHelperController.showError(msg, onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * The de.greenrobot EventBus delivers to a method named onEventMainThread on the main thread;
     * null events are dropped here.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            onCommingEvent(eventCenter);
        }
    }

    /**
     * The id of the view that holds this screen's fragments; 0 when it has none.
     */
    protected int getFragmentContainerId() {
        return 0;
    }

    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract void onCommingEvent(EventCenter eventCenter);

    protected abstract void onNetworkConnected(NetUtils.NetType type);

    protected abstract void onNetworkDisConnected();

    protected abstract boolean isApplyStatusBarTranslucency();

    protected abstract boolean isBindEventBusHere();

    protected abstract boolean toggleOverridePendingTransition();

    protected abstract TransitionMode getOverridePendingTransitionMode();
}
