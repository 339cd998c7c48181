/*
 * Declares one void first-load call with no parameters.
 */
package cn.ixtato.interactor;

/**
 * 首次加载直播列表数据的边界类
 */
public interface LivingInteractor {
    void firstLoadListData();
}
