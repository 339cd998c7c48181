package cn.ixtato.ui.base.newbase;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnClickListenerBean;
import cn.ixtato.ui.fragment.homePage.recommend.revision.bean.OnMoreClickBean;
import cn.ixtato.utils.LoadingUtil;
import cn.ixtato.zongyichunwan.R;

/**
 * MVP base of the detail pages. onCreate sets the layout of getContentView(), creates the
 * presenter and attaches it with this view, the activity and the launch intent, then runs
 * initView(), initData(), initListener() and the presenter's init() and start(). The title bar
 * views (iv_back, tv_title) are looked up by initView(). The error page shown by
 * showNotNetWorkAndData retries through onNotNetWorkAndData() when tapped. Item clicks go to the
 * presenter's shared routing, without click tracking.
 */
public abstract class NewBaseMvpActivity<V, M, P extends NewBasePersenter<V, M>> extends FragmentActivity
        implements NewBaseView, Listener {
    public P mPresenter;
    public TextView mTitle;
    public ImageView mBack;
    private LoadingUtil mLoading;
    private TextView mErrorView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        mLoading = new LoadingUtil(this);
        mPresenter = initPresenter();
        mPresenter.attach((V) this, this, getIntent());
        initView();
        initData();
        initListener();
        mPresenter.init();
        mPresenter.start();
    }

    public void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_title);
        if (mBack != null) {
            mBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.dettach();
        }
        mLoading.dismiss();
        super.onDestroy();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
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
        if (mErrorView == null) {
            mErrorView = new TextView(this);
            mErrorView.setGravity(Gravity.CENTER);
            mErrorView.setBackgroundColor(Color.WHITE);
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideNotNewWorkAndData();
                    onNotNetWorkAndData();
                }
            });
            ((ViewGroup) findViewById(android.R.id.content)).addView(mErrorView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mErrorView.setText(content);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNotNewWorkAndData() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecoomendClick(OnClickListenerBean bean, String Action) {
        mPresenter.eventClick(bean, null, Action);
    }

    @Override
    public void onRecommendMoreClicke(OnMoreClickBean bean, String action) {
        mPresenter.onMoreClickListeren(bean, null, action);
    }

    public abstract int getContentView();

    public abstract void initData();

    public abstract void initListener();

    public abstract P initPresenter();

    /** Called when the user taps the error page to try again. */
    public abstract void onNotNetWorkAndData();
}
