/*
 * Contract tying a presenter to a LoadDataView, with resume and pause hooks.
 */
package cn.ixtato.newpresenter;

import cn.ixtato.ui.view.base.LoadDataView;

/**
 * <pre>
 *     desc   : Presenter基类
 * </pre>
 */
public interface Presenter<V extends LoadDataView> {

    void setView(V o);
    void resume();
    void pause();

    }
