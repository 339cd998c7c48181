package cn.ixtato.common.library.newbase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.ixtato.newpresenter.RxBasePresenter;
import cn.ixtato.ui.view.base.LoadDataView;
import cn.ixtato.utils.TUtil;

/**
 * Fragment whose presenter is made from its type argument and attached to the fragment (its
 * view) for the fragment's life. The presenter is either a BasePresenter (the fragment is its
 * BaseView) or an RxBasePresenter (the fragment is its LoadDataView).
 */
public class BaseComponentFragment<T> extends Fragment {
    protected T mPresenter;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = TUtil.getT(this, 0);
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).attachView((BaseView) this);
        } else if (mPresenter instanceof RxBasePresenter) {
            ((RxBasePresenter) mPresenter).attachView((LoadDataView) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).detachView();
        } else if (mPresenter instanceof RxBasePresenter) {
            ((RxBasePresenter) mPresenter).detachView();
        }
    }
}
