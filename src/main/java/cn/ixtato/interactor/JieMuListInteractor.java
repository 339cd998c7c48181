/*
 * Declares one void request taking an id and a type string.
 */
package cn.ixtato.interactor;

/**
 * P层接口类，节目列表数据
 */
public interface JieMuListInteractor {
    void getJieMuListData(String id, String type);
}
