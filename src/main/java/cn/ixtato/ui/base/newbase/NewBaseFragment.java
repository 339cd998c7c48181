/*
 * Wraps the subclass layout in a FrameLayout together with a hidden full-screen error TextView, so
 * showNotNetWorkAndData can cover the content without touching that layout. Each onCreateView
 * detaches any earlier presenter and dismisses any earlier loading dialog before making new ones,
 * so a rebuilt view gets a fresh presenter; teardown otherwise waits for onDestroy. The subclass
 * hooks run after attach, so they can use mPresenter, and the presenter's init() and start() run
 * after the hooks.
 */
package cn.ixtato.ui.base.newbase;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.common.GridSumBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnMoreClickBean;
import cn.ixtato.utils.LoadingUtil;

/**
 * MVP base of the home tab fragments. onCreateView inflates getContentView() into mRootView,
 * creates the presenter and attaches it with this view, the activity and the arguments, then runs
 * initView(), initData(), initListener() and the presenter's init() and start(). The error page
 * shown by showNotNetWorkAndData covers the content and restarts the presenter when tapped.
 * Clicks on views and on landing-page items go to the presenter, items with mGridSumBean.
 */
public abstract class NewBaseFragment<V, M, P extends NewBasePersenter<V, M>> extends Fragment
        implements NewBaseView, View.OnClickListener, Listener {
    public P mPresenter;
    /**
     * Handed to the presenter with each item click; it is shared by reference, so changes a
     * subclass makes go with later clicks.
     */
    public GridSumBean mGridSumBean = new GridSumBean();
    protected View mRootView;
    protected Context mContext;
    /**
     * Replaced on each onCreateView and dismissed in onDestroy; showLoading and hideLoading need
     * onCreateView to have run.
     */
    private LoadingUtil mLoading;
    private TextView mErrorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(mContext);
        // Inflated against the frame with attach false, so the layout's own LayoutParams are
        // resolved for a FrameLayout before it is added.
        mRootView = inflater.inflate(getContentView(), frame, false);
        frame.addView(mRootView);
        mErrorView = new TextView(mContext);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setBackgroundColor(Color.WHITE);
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry hides the page and calls start() again, without init().
                hideNotNewWorkAndData();
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
        // Added after the content, so it is drawn on top; it stays GONE until
        // showNotNetWorkAndData.
        frame.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // onCreateView can run again on the same fragment instance, so the old presenter is
        // detached before it is replaced.
        if (mPresenter != null) {
            mPresenter.dettach();
        }
        if (mLoading != null) {
            mLoading.dismiss();
        }
        mLoading = new LoadingUtil(mContext);
        mPresenter = initPresenter();
        // The unchecked cast holds only when the subclass implements V.
        mPresenter.attach((V) this, getActivity(), getArguments());
        initView();
        initData();
        initListener();
        mPresenter.init();
        mPresenter.start();
        return frame;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.dettach();
        }
        if (mLoading != null) {
            mLoading.dismiss();
        }
        super.onDestroy();
    }

    protected void initView() {
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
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
    public void showNotNetWorkAndData(Drawable drawable, String content) {
        mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mErrorView.setText(content);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotNewWorkAndData() {
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Forwards clicks from any view that has this fragment as its listener; mPresenter exists
        // once onCreateView has run.
        mPresenter.onClickListenr(v);
    }

    @Override
    public void onRecoomendClick(OnClickListenerBean bean, String Action) {
        mPresenter.eventClick(bean, mGridSumBean, Action);
    }

    @Override
    public void onRecommendMoreClicke(OnMoreClickBean bean, String action) {
        mPresenter.onMoreClickListeren(bean, mGridSumBean, action);
    }

    public abstract P initPresenter();

    public abstract int getContentView();

    public abstract void initData();

    public abstract void initListener();
}
