/*
 * Base for activities driven by a presenter. onCreate builds the subclass's presenter, attaches it
 * with this activity and the launching intent, creates a LoadingUtil, and registers a network
 * observer. That observer's callbacks reach two overridable hooks that do nothing by default.
 * onDestroy detaches the presenter, unregisters the observer and clears Glide's memory cache. Two
 * helpers show or hide a pause-ad layout, found by ID inside a given view, depending on flags in
 * the ControllerUI singleton.
 */
package cn.ixtato.ui.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import cn.ixtato.common.netstatus.NetStateReceiver;
import cn.ixtato.common.netstatus.NetUtils;
import cn.ixtato.common.netstatus.observer.NetChangeObserver;
import cn.ixtato.restructure.ui.bean.ControllerUI;
import cn.ixtato.utils.LoadingUtil;
import cn.ixtato.zongyichunwan.R;

import com.bumptech.glide.Glide;

public abstract class BaseMvpActivity<V, T extends BasePersenter<V>> extends FragmentActivity implements View.OnClickListener {
    public LoadingUtil mLoading;
    public T mPresenter;
    protected NetChangeObserver mNetChangeObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
        // The unchecked cast to V holds only when the subclass implements its own view interface,
        // as AtlasActivity and ChunWanReviewActivity do.
        mPresenter.attach((V) this, this, getIntent());
        mLoading = new LoadingUtil(this);
        netStateChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public abstract void initListtener();

    public abstract void initView();

    public abstract void initData();

    public abstract T initPresenter();

    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    protected void onNetworkDisConnected() {
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached first, before the framework's own teardown runs.
        if (mPresenter != null) {
            mPresenter.dettach();
        }
        super.onDestroy();
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        Glide.get(this).clearMemory();
        System.gc();
    }

    public void setSmallAdPic(View view) {
        if (view != null) {
            RelativeLayout mAdRelativeLayout = (RelativeLayout) view.findViewById(R.id.rlAdPause);
            if(mAdRelativeLayout!=null) {
                mAdRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the pause-ad layout only when the ad-detail-back flag is set and an ad picture exists,
     * then clears the flag, so the layout shows once for each time the flag is set. Otherwise the
     * layout is hidden.
     */
    public void setBigAdPic(View view) {
        if (view != null) {
            RelativeLayout mAdRelativeLayout = (RelativeLayout) view.findViewById(R.id.rlAdPause);
            if (ControllerUI.getInstance().ismIsAdDetailBack()) {//广告回流
                if (ControllerUI.getInstance().ismIsHasAdPic() && mAdRelativeLayout != null) {
                    mAdRelativeLayout.setVisibility(View.VISIBLE);
                }
                ControllerUI.getInstance().setmIsAdDetailBack(false);
            } else {
                if(mAdRelativeLayout!=null){
                    mAdRelativeLayout.setVisibility(View.GONE);
                }
            }
        }
    }
    private void  netStateChange(){
        if(mNetChangeObserver == null){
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
        }
    }
}
