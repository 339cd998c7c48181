/*
 * Declares a single no-argument first-load operation that returns nothing.
 */
package cn.ixtato.interactor;

/**
 * 首次加载列表数据的边界类
 */
public interface LanmuInteractor {
    void firstLoadListData();
}
