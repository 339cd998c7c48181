package cn.ixtato.newpresenter;

import cn.ixtato.ui.view.base.LoadDataView;

/**
 * <pre>
 *     desc   : RxPresenter基类, holding the attached view
 * </pre>
 */
public class RxPresenter<V extends LoadDataView> implements RxBasePresenter<V> {

    /**
     * Null until attachView and after detachView; subclasses check it before reporting.
     */
    protected V mView;

    @Override
    public void attachView(V o) {
        this.mView = o;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }
}
