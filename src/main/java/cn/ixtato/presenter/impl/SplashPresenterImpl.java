/*
 * Builds the splash presenter and, in its constructor, has BasePathInteractorImpl fetch the base
 * configuration from a fixed URL, tagged with TAG. The inherited success and failure callbacks are
 * overridden, but they only call the HttpCallback versions.
 */
package cn.ixtato.presenter.impl;

import android.content.Context;

import cn.ixtato.common.net.HttpCallback;
import cn.ixtato.interactor.impl.BasePathInteractorImpl;
import cn.ixtato.presenter.SplashPresenter;
import cn.ixtato.ui.view.SplashView;

public class SplashPresenterImpl extends HttpCallback implements SplashPresenter {

    private Context mContext;
    private SplashView mSplashView;
    private String TAG = "SplashPresenterImpl";
    private BasePathInteractorImpl mBasePathInteractor;

    public SplashPresenterImpl(Context mContext, SplashView mSplashView) {
        this.mContext = mContext;
        this.mSplashView = mSplashView;
        mBasePathInteractor = new BasePathInteractorImpl(mContext, mSplashView, this);
        // The request is sent as soon as the presenter is constructed, so no separate start call
        // is needed.
        mBasePathInteractor.getBasePath(TAG, "http://m.config.example/newconfig/index.json");
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
    }

    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
    }

}
