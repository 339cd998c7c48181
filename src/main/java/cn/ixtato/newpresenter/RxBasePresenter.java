/*
 * Contract for presenters that attach to and detach from a LoadDataView.
 */
package cn.ixtato.newpresenter;

import cn.ixtato.ui.view.base.LoadDataView;

/**
 * <pre>
 *     desc   : RxPresenter接口
 * </pre>
 */
public interface RxBasePresenter<V extends LoadDataView> {

    void attachView(V o);

    void detachView();

}
