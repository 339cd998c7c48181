/*
 * Declares one void method with no arguments, so any result must come back some other way.
 */
package cn.ixtato.interactor;

/**
 * P层接口类,获取首页列表数据
 */
public interface HomeRecListInteractor {
    void getHomeRecData();
}
